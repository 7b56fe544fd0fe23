/*
 * Hosts five TerminalFragment pages for one station, whose id comes from the bundle's DATA value.
 * The pages show all piles, pile type 1, pile type 0, work status 1 and work status 2, in that
 * order. Five tab texts jump to pages 0 to 4 on click. On each page change, reduction resets every
 * tab's style and the selected tab is then highlighted. Only the first page loads at setup; the
 * others load when they become visible.
 */
package com.dorvolio.newtrip.main.fragment.pile;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvolio.newtrip.R;
import com.dorvolio.newtrip.core.activity.MyActivity;
import com.dorvolio.newtrip.core.fragment.MyFragment;
import com.dorvolio.newtrip.core.ui.DetailsAdapter;
import com.dorvolio.newtrip.core.ui.MyViewPager;

import java.util.ArrayList;

public class TerminalListFragment extends MyFragment implements View.OnClickListener {
    MyViewPager terminal_list_pager;
    /**
     * The tab texts follow the pager's page order: all, direct, alternating, free, in use.
     */
    TextView all_list_text, direct_list_text, alternating_list_text, free_list_text, use_list_text;
    LinearLayout title_linear;

    public static TerminalListFragment newInstance(Bundle bundle) {
        TerminalListFragment fragment = new TerminalListFragment();
        Bundle args = new Bundle();
        args.putBundle("BUNDLE", bundle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.activity = (MyActivity) getActivity();

        }
    }

    @Override
    protected void finId() {
        terminal_list_pager = view.findViewById(R.id.terminal_list_pager);
        all_list_text = view.findViewById(R.id.all_list_text);
        direct_list_text = view.findViewById(R.id.direct_list_text);
        alternating_list_text = view.findViewById(R.id.alternating_list_text);
        free_list_text = view.findViewById(R.id.free_list_text);
        use_list_text = view.findViewById(R.id.use_list_text);
        title_linear = view.findViewById(R.id.title_linear);
    }

    @Override
    protected void action() {
        all_list_text.setOnClickListener(this);
        direct_list_text.setOnClickListener(this);
        alternating_list_text.setOnClickListener(this);
        free_list_text.setOnClickListener(this);
        use_list_text.setOnClickListener(this);

        // The order in which pages are added fixes the indices that onClick and onPageSelected
        // use, so adding or reordering a page means updating both switches.
        ArrayList<MyFragment> pagers = new ArrayList<>();
        {
            Bundle bundle = new Bundle();
            bundle.putString("CHARGING_STATION_ID", this.bundle.getString("DATA"));
            // Only this first page loads at once; pages with RUN false wait for their own
            // onVisible.
            bundle.putBoolean("RUN", true);
            pagers.add(TerminalFragment.newInstance(bundle));
        }
        {
            Bundle bundle = new Bundle();
            bundle.putString("CHARGING_STATION_ID", this.bundle.getString("DATA"));
            // Pile type "1" is sent as chargingPileType by TerminalFragment.
            bundle.putString("CHARGING_PILE_TYPE", "1");
            bundle.putBoolean("RUN", false);
            pagers.add(TerminalFragment.newInstance(bundle));
        }
        {
            Bundle bundle = new Bundle();
            bundle.putString("CHARGING_STATION_ID", this.bundle.getString("DATA"));
            // Pile type "0" is the other filter value for this tab.
            bundle.putString("CHARGING_PILE_TYPE", "0");
            bundle.putBoolean("RUN", false);
            pagers.add(TerminalFragment.newInstance(bundle));
        }
        {
            Bundle bundle = new Bundle();
            bundle.putString("CHARGING_STATION_ID", this.bundle.getString("DATA"));
            // The work status codes follow TerminalFragment's comment: "1" here and "2" in the
            // next block.
            bundle.putString("WORK_STATUS", "1");
            bundle.putBoolean("RUN", false);
            pagers.add(TerminalFragment.newInstance(bundle));
        }
        {
            Bundle bundle = new Bundle();
            bundle.putString("CHARGING_STATION_ID", this.bundle.getString("DATA"));
            bundle.putString("WORK_STATUS", "2");
            bundle.putBoolean("RUN", false);
            pagers.add(TerminalFragment.newInstance(bundle));
        }
        // The titles array is empty, and the pages are passed in the same order as the tabs.
        terminal_list_pager.setAdapter(new DetailsAdapter(getFragmentManager(), pagers, new CharSequence[0]));
        // The limit equals the page count (5), so every page stays alive while the user switches
        // tabs.
        terminal_list_pager.setOffscreenPageLimit(pagers.size());
        terminal_list_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every tab is reset to the unselected style first; without this, the previously
                // selected tab would stay highlighted. A position outside 0 to 4 leaves all five
                // unselected.
                reduction();
                switch (position) {
                    case 0:
                        all_list_text.setBackgroundResource(R.drawable.frame_13_0191ff);
                        all_list_text.setTextColor(ContextCompat.getColor(activity, R.color.color_F4F4F4));
                        break;
                    case 1:
                        direct_list_text.setBackgroundResource(R.drawable.frame_13_0191ff);
                        direct_list_text.setTextColor(ContextCompat.getColor(activity, R.color.color_F4F4F4));
                        break;
                    case 2:
                        alternating_list_text.setBackgroundResource(R.drawable.frame_13_0191ff);
                        alternating_list_text.setTextColor(ContextCompat.getColor(activity, R.color.color_F4F4F4));
                        break;
                    case 3:
                        free_list_text.setBackgroundResource(R.drawable.frame_13_0191ff);
                        free_list_text.setTextColor(ContextCompat.getColor(activity, R.color.color_F4F4F4));
                        break;
                    case 4:
                        use_list_text.setBackgroundResource(R.drawable.frame_13_0191ff);
                        use_list_text.setTextColor(ContextCompat.getColor(activity, R.color.color_F4F4F4));
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    protected int setContentView(Bundle savedInstanceState) {
        return R.layout.fragment_terminal_list;
    }


    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }


    /**
     * Resets all five tabs to the frame_13_ffffff_1_9f9ca0 background and color_353535 text. It
     * uses activity for colour lookup, so activity must be set.
     */
    void reduction() {
        all_list_text.setBackgroundResource(R.drawable.frame_13_ffffff_1_9f9ca0);
        direct_list_text.setBackgroundResource(R.drawable.frame_13_ffffff_1_9f9ca0);
        alternating_list_text.setBackgroundResource(R.drawable.frame_13_ffffff_1_9f9ca0);
        free_list_text.setBackgroundResource(R.drawable.frame_13_ffffff_1_9f9ca0);
        use_list_text.setBackgroundResource(R.drawable.frame_13_ffffff_1_9f9ca0);

        all_list_text.setTextColor(ContextCompat.getColor(activity, R.color.color_353535));
        direct_list_text.setTextColor(ContextCompat.getColor(activity, R.color.color_353535));
        alternating_list_text.setTextColor(ContextCompat.getColor(activity, R.color.color_353535));
        free_list_text.setTextColor(ContextCompat.getColor(activity, R.color.color_353535));
        use_list_text.setTextColor(ContextCompat.getColor(activity, R.color.color_353535));
    }

    /**
     * setCurrentItem with false jumps without a scroll animation, and the tab restyling is left to
     * onPageSelected. Tapping the current tab changes nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.all_list_text:
                terminal_list_pager.setCurrentItem(0, false);
                break;
            case R.id.direct_list_text:
                terminal_list_pager.setCurrentItem(1, false);
                break;
            case R.id.alternating_list_text:
                terminal_list_pager.setCurrentItem(2, false);
                break;
            case R.id.free_list_text:
                terminal_list_pager.setCurrentItem(3, false);
                break;
            case R.id.use_list_text:
                terminal_list_pager.setCurrentItem(4, false);
                break;
        }
    }
}
