/*
 * Shows the user's orders on three swipeable pages of MyOrderListFragment, with three header tabs
 * that mirror the pager. Tapping a tab moves the pager, and every page change resets all headers
 * through reduction before highlighting the selected one. A month filter lives in the static field
 * time: either date control opens a picker, stores the choice or null there, refreshes the page
 * whose visible hint is set and updates the month label. Collapsing the app bar slides a date
 * button in, and expanding it slides the button out.
 */
package com.dorvolio.newtrip.main.activity.order;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvolio.newtrip.R;
import com.dorvolio.newtrip.core.activity.MyActivity;
import com.dorvolio.newtrip.core.fragment.MyFragment;
import com.dorvolio.newtrip.core.ui.AppBarStateChangeListener;
import com.dorvolio.newtrip.core.ui.DetailsAdapter;
import com.dorvolio.newtrip.core.ui.MyViewPager;
import com.dorvolio.newtrip.core.ui.animation.MyAnimation;
import com.dorvolio.newtrip.core.ui.dialog.TagDialog;
import com.dorvolio.newtrip.core.util.MyOnClickListener;
import com.dorvolio.newtrip.main.activity.invoice.ApplicationInvoiceActivity;
import com.dorvolio.newtrip.main.fragment.order.MyOrderListFragment;

import java.util.ArrayList;

public class MyOrderActivity extends MyActivity implements View.OnClickListener {
    /**
     * Because this field is static, the chosen month outlives this activity instance, so action
     * shows the last choice on the label again when the screen is reopened. Null means no month
     * filter and leaves the label blank.
     */
    public static String time;
    ImageView top_back_image;
    LinearLayout invoice_linear;
    ImageView selection_date_image;
    CollapsingToolbarLayout toolbar_layout;
    FloatingActionButton selection_date_fab;
    AppBarLayout app_bar;
    FrameLayout all_frame;
    FrameLayout have_frame;
    FrameLayout complete_frame;
    TextView all_text;
    TextView have_text;
    TextView complete_text;
    View all_view;
    View have_view;
    View complete_view;
    TextView month_display_text;
    MyViewPager my_order_pager;
    ArrayList<MyFragment> myFragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
    }

    @Override
    protected void finId() {
        top_back_image = findViewById(R.id.top_back_image);
        invoice_linear = findViewById(R.id.invoice_linear);
        selection_date_image = findViewById(R.id.selection_date_image);
        toolbar_layout = findViewById(R.id.toolbar_layout);
        selection_date_fab = findViewById(R.id.selection_date_fab);
        app_bar = findViewById(R.id.app_bar);
        all_frame = findViewById(R.id.all_frame);
        have_frame = findViewById(R.id.have_frame);
        complete_frame = findViewById(R.id.complete_frame);
        all_text = findViewById(R.id.all_text);
        have_text = findViewById(R.id.have_text);
        complete_text = findViewById(R.id.complete_text);
        all_view = findViewById(R.id.all_view);
        have_view = findViewById(R.id.have_view);
        complete_view = findViewById(R.id.complete_view);
        my_order_pager = findViewById(R.id.my_order_pager);
        month_display_text = findViewById(R.id.month_display_text);
    }

    @Override
    protected void action() {
        top_back_image.setOnClickListener(this);
        toolbar_layout.setTitle("我的订单");
        month_display_text.setText(time);
        invoice_linear.setOnClickListener(this);
        all_frame.setOnClickListener(this);
        have_frame.setOnClickListener(this);
        complete_frame.setOnClickListener(this);
        selection_date_image.setOnClickListener(this);
        selection_date_fab.setOnClickListener(this);
        myFragments = new ArrayList<>();
        Bundle bundle = new Bundle();
        // The order in which pages are added sets the tab indices: page 0 gets a null DATA with
        // RUN true, page 1 gets "2" and page 2 gets "1", both with RUN false. onPageSelected and
        // onClick rely on this order.
        bundle.putString("DATA", null);
        bundle.putBoolean("RUN", true);
        myFragments.add(MyOrderListFragment.newInstance(bundle));
        Bundle bundle1 = new Bundle();
        bundle1.putString("DATA", "2");
        bundle1.putBoolean("RUN", false);
        myFragments.add(MyOrderListFragment.newInstance(bundle1));
        Bundle bundle2 = new Bundle();
        bundle2.putString("DATA", "1");
        bundle2.putBoolean("RUN", false);
        myFragments.add(MyOrderListFragment.newInstance(bundle2));
        my_order_pager.setAdapter(new DetailsAdapter(getSupportFragmentManager(), myFragments, new CharSequence[0]));
        // Setting the offscreen limit to the page count, 3, keeps every page alive in the pager,
        // so switching tabs does not rebuild a list.
        my_order_pager.setOffscreenPageLimit(myFragments.size());
        my_order_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // reduction clears all three headers first, so only the selected one ends bold,
                // coloured and underlined. The case numbers match the order in which pages were
                // added.
                reduction();
                switch (position) {
                    case 0:
                        all_text.setTypeface(Typeface.DEFAULT_BOLD);
                        all_text.setTextColor(ContextCompat.getColor(MyOrderActivity.this, R.color.color_0191FF));
                        all_view.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        have_text.setTypeface(Typeface.DEFAULT_BOLD);
                        have_text.setTextColor(ContextCompat.getColor(MyOrderActivity.this, R.color.color_0191FF));
                        have_view.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        complete_text.setTypeface(Typeface.DEFAULT_BOLD);
                        complete_text.setTextColor(ContextCompat.getColor(MyOrderActivity.this, R.color.color_0191FF));
                        complete_view.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // AppBarStateChangeListener reduces the bar's offset changes to states. Only EXPANDED and
        // COLLAPSED move the button; any other state leaves it as it is.
        app_bar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // The button slides out only while it is visible and slides in only while it is
                // invisible, so a state that already matches its visibility does nothing.
                if (state == State.EXPANDED) {
                    if (selection_date_fab.getVisibility() == View.VISIBLE) {
                        MyAnimation.BottomOut(MyOrderActivity.this, selection_date_fab, 800);
                    }
                } else if (state == State.COLLAPSED) {
                    if (selection_date_fab.getVisibility() == View.INVISIBLE) {
                        MyAnimation.BottomIn(MyOrderActivity.this, selection_date_fab, 800);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_back_image:
                // The back image finishes the activity directly. This class has no back-key
                // override, so the hardware back key takes the framework's default path.
                finish();
                break;
            case R.id.invoice_linear:
                // Opens ApplicationInvoiceActivity through the base class's setIntent helper.
                setIntent(this, ApplicationInvoiceActivity.class, null, 0);
                break;
            case R.id.all_frame:
                // Tabs jump without the smooth scroll; the header highlight then follows from
                // onPageSelected, not from here.
                my_order_pager.setCurrentItem(0, false);
                break;
            case R.id.have_frame:
                my_order_pager.setCurrentItem(1, false);
                break;
            case R.id.complete_frame:
                my_order_pager.setCurrentItem(2, false);
                break;
            case R.id.selection_date_fab:
                // The floating button and the header image open the same month picker with
                // identical handlers, so a change to one handler belongs in the other too. Any
                // choice whose text contains "全部" clears the filter to null, and any other choice
                // is stored as given.
                new TagDialog().selectionDate(this).setOnClickListener(new MyOnClickListener() {
                    @Override
                    public void onClick(String date) {
                        if (date.contains("全部")) {
                            time = null;
                        } else {
                            time = date;
                        }
                        // The page shown is looked up in the fragment manager: after a recreation
                        // it holds the restored pages, not the ones action() made.
                        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                            // Only the fragment whose user-visible hint is set is refreshed; the
                            // other pages are not refreshed here.
                            if (fragment.getUserVisibleHint())
                                ((MyOrderListFragment) fragment).manualRefresh();
                        }
                        month_display_text.setText(time);
                    }
                });
                break;
            case R.id.selection_date_image:
                new TagDialog().selectionDate(this).setOnClickListener(new MyOnClickListener() {
                    @Override
                    public void onClick(String date) {
                        if (date.contains("全部")) {
                            time = null;
                        } else {
                            time = date;
                        }
                        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                            if (fragment.getUserVisibleHint())
                                ((MyOrderListFragment) fragment).manualRefresh();
                        }
                        // Choosing "全部" sets time to null, which blanks the label.
                        month_display_text.setText(time);
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Returns all three headers to the normal typeface and the unselected colour and hides their
     * indicators. INVISIBLE rather than GONE keeps each indicator's space, so the header row does
     * not shift when the selection moves.
     */
    void reduction() {
        all_text.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        have_text.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        complete_text.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        all_text.setTextColor(ContextCompat.getColor(MyOrderActivity.this, R.color.color_353535));
        have_text.setTextColor(ContextCompat.getColor(MyOrderActivity.this, R.color.color_353535));
        complete_text.setTextColor(ContextCompat.getColor(MyOrderActivity.this, R.color.color_353535));

        all_view.setVisibility(View.INVISIBLE);
        have_view.setVisibility(View.INVISIBLE);
        complete_view.setVisibility(View.INVISIBLE);
    }
}
