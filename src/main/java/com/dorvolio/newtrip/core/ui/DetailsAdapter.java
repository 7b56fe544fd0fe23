package com.dorvolio.newtrip.core.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dorvolio.newtrip.core.fragment.MyFragment;

import java.util.ArrayList;

/**
 * 类描述：Fragment分页适配器
 */
public class DetailsAdapter extends FragmentPagerAdapter {

    private ArrayList<MyFragment> fragments;
    private CharSequence[] titles;

    public DetailsAdapter(FragmentManager fm, ArrayList<MyFragment> fragments) {
        this(fm, fragments, new CharSequence[0]);
    }

    public DetailsAdapter(FragmentManager fm, ArrayList<MyFragment> fragments, CharSequence[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position < titles.length ? titles[position] : null;
    }
}
