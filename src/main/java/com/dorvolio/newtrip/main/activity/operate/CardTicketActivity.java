/*
 * Shows a tabbed screen of three fragment pages in a pager under a row of three tab frames, plus a
 * back arrow and a link to another screen. The fragment list order, 0 to 2, is the index that tab
 * clicks pass to setCurrentItem and that onPageSelected switches on, so these must stay in step.
 * Tab styling changes only in the page listener: reduction() first resets all three tabs, then the
 * selected one is made bold, blue and underlined by its indicator view. finId() must run before
 * action(), which uses the views it finds.
 */
package com.dorvolio.newtrip.main.activity.operate;

import android.graphics.Typeface;
import android.os.Bundle;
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
import com.dorvolio.newtrip.core.ui.DetailsAdapter;
import com.dorvolio.newtrip.core.ui.MyViewPager;
import com.dorvolio.newtrip.main.fragment.operate.CardBagFragment;
import com.dorvolio.newtrip.main.fragment.operate.CouponFragment;
import com.dorvolio.newtrip.main.fragment.operate.InvalidCouponFragment;

import java.util.ArrayList;

public class CardTicketActivity extends MyActivity implements View.OnClickListener {
    ImageView top_back_image;
    TextView top_title_text;
    TextView card_bag_text;
    TextView coupon_text;
    TextView invalid_text;
    View card_bag_view;
    View coupon_view;
    View invalid_view;
    LinearLayout more_activities_linear;
    FrameLayout card_bag_frame;
    FrameLayout coupon_frame;
    FrameLayout invalid_frame;
    MyViewPager card_coupon_pager;

    public static final int CARD_TICKET = 0x01b4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_ticket);

    }

    @Override
    protected void finId() {
        top_back_image = findViewById(R.id.top_back_image);
        top_title_text = findViewById(R.id.top_title_text);
        more_activities_linear = findViewById(R.id.more_activities_linear);
        card_bag_frame = findViewById(R.id.card_bag_frame);
        coupon_frame = findViewById(R.id.coupon_frame);
        invalid_frame = findViewById(R.id.invalid_frame);
        card_bag_text = findViewById(R.id.card_bag_text);
        coupon_text = findViewById(R.id.coupon_text);
        invalid_text = findViewById(R.id.invalid_text);
        card_bag_view = findViewById(R.id.card_bag_view);
        coupon_view = findViewById(R.id.coupon_view);
        invalid_view = findViewById(R.id.invalid_view);
        card_coupon_pager = findViewById(R.id.card_coupon_pager);

    }
    @Override
    protected void action() {
        top_back_image.setOnClickListener(this);
        top_title_text.setText("卡券");
        more_activities_linear.setOnClickListener(this);
        card_bag_frame.setOnClickListener(this);
        coupon_frame.setOnClickListener(this);
        invalid_frame.setOnClickListener(this);

        // Order here fixes the indices: 0 is the card bag page, 1 the coupon page, 2 the invalid
        // coupon page, matching the switch cases below and in onClick.
        ArrayList<MyFragment> arrayList = new ArrayList<>();
        arrayList.add(CardBagFragment.newInstance(null));
        arrayList.add(CouponFragment.newInstance(null));
        arrayList.add(InvalidCouponFragment.newInstance(null));
        // The limit equals the page count, 3, so every page stays within the off-screen limit of
        // any other and is kept alive when the user switches tabs.
        card_coupon_pager.setOffscreenPageLimit(arrayList.size());
        card_coupon_pager.setAdapter(new DetailsAdapter(getSupportFragmentManager(),arrayList));
        card_coupon_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Reset comes first so only the newly selected tab is highlighted; without it a
                // previously selected tab would stay bold and blue.
                reduction();
                switch (i){
                    case 0:
                        card_bag_text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        card_bag_text.setTextColor(ContextCompat.getColor(CardTicketActivity.this,R.color.color_0191FF));
                        card_bag_view.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        coupon_text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        coupon_text.setTextColor(ContextCompat.getColor(CardTicketActivity.this,R.color.color_0191FF));
                        coupon_view.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        invalid_text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        invalid_text.setTextColor(ContextCompat.getColor(CardTicketActivity.this,R.color.color_0191FF));
                        invalid_view.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_back_image:
                finish();
                break;
            case R.id.more_activities_linear:
                setIntent(this,CardListActivity.class,null, 0);
                break;
            case R.id.card_bag_frame:
                // The tab click only moves the pager, without a scroll animation; the tab's
                // highlight is then applied by the page listener, not here.
                card_coupon_pager.setCurrentItem(0,false);
                break;
            case R.id.coupon_frame:
                card_coupon_pager.setCurrentItem(1,false);
                break;
            case R.id.invalid_frame:
                card_coupon_pager.setCurrentItem(2,false);
                break;
            default:
                break;
        }
    }

    /**
     * Returns all three tabs to normal weight and the color_353535 color and hides their
     * indicators; INVISIBLE keeps each indicator's space, so the tab row does not shift when one
     * is shown.
     */
    void reduction(){
        card_bag_text.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        coupon_text.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        invalid_text.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        card_bag_text.setTextColor(ContextCompat.getColor(this,R.color.color_353535));
        coupon_text.setTextColor(ContextCompat.getColor(this,R.color.color_353535));
        invalid_text.setTextColor(ContextCompat.getColor(this,R.color.color_353535));
        card_bag_view.setVisibility(View.INVISIBLE);
        coupon_view.setVisibility(View.INVISIBLE);
        invalid_view.setVisibility(View.INVISIBLE);

    }
}
