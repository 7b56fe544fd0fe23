/*
 * Pages banner images for a ViewPager whose list is padded with a copy of the last image in front
 * and a copy of the first image at the end, so the owner can loop by jumping between copies and
 * real pages. Each page is inflated on demand, added to the container, and removed again in
 * destroyItem. Tapping an image opens WebActivity when its entry allows it.
 */
package com.dorvolio.newtrip.main.adapter;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorvolio.newtrip.R;
import com.dorvolio.newtrip.core.activity.MyActivity;
import com.dorvolio.newtrip.core.http.MyImageLoader;
import com.dorvolio.newtrip.main.activity.WebActivity;
import com.dorvolio.newtrip.main.http.model.HomeKey;

import java.util.ArrayList;

public class HomeBannerAdapter extends PagerAdapter {

    ArrayList<HomeKey> data;
    MyActivity activity;

    public HomeBannerAdapter(MyActivity activity) {
        this.activity = activity;
        this.data = new ArrayList<>();
    }

    /**
     * Appends to the list already held, then puts a copy of the last given item first and a copy
     * of the first given item last, so [A,B,C] becomes [C,A,B,C,A]. In this body, data refers to
     * the parameter. The given list has to be non-empty, or get(-1) throws an
     * IndexOutOfBoundsException.
     */
    public void setDatas(ArrayList<HomeKey> data) {
        this.data.addAll(data);
        this.data.add(0, data.get(data.size() - 1));//添加在集合首部，用于循环轮播;
        this.data.add(data.get(0));
        notifyDataSetChanged();
    }

    public ArrayList<HomeKey> getData() {
        return data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Each page's key object is the inflated view that instantiateItem returns.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = LayoutInflater.from(activity).inflate(R.layout.home_banner_item_view, null);
        final ImageView bannerImage = view.findViewById(R.id.home_banner_image);
        MyImageLoader.ImageLoaderShow(data.get(position).getImage(), bannerImage, 8, -1);
        bannerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The link opens only when getEnable() returns 0.
                if (data.get(position).getEnable() != 1 && data.get(position).getEnable() == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("URL", data.get(position).getUrl());
                    activity.setIntent(activity, WebActivity.class, bundle, 0);
                }
            }
        });

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
