/*
 * Drives the home screen list, where one ArrayList mixes activity entries with null placeholders.
 * A null at index 0 becomes the header (looping banner, function grid, shortcut buttons), and any
 * other null becomes a paging footer. setData has to supply the GetScrollPicAndFunction before the
 * header holder is built, because that holder's constructor reads it. Binding the header, or a
 * footer with pages left, calls the OnLoadMoreListener, and addData later appends the rows that
 * arrive. The header holder writes home_banner_pager and activity_title_linear into adapter
 * fields, which bannerHandler and addData then use.
 */
package com.dorvolio.newtrip.main.adapter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvolio.newtrip.MyApplication;
import com.dorvolio.newtrip.R;
import com.dorvolio.newtrip.core.activity.MyActivity;
import com.dorvolio.newtrip.core.http.MyImageLoader;
import com.dorvolio.newtrip.core.http.OnLoadMoreListener;
import com.dorvolio.newtrip.core.ui.MyToast;
import com.dorvolio.newtrip.core.ui.MyViewPager;
import com.dorvolio.newtrip.core.ui.dialog.TagDialog;
import com.dorvolio.newtrip.main.activity.WebActivity;
import com.dorvolio.newtrip.main.activity.login.LoginActivity;
import com.dorvolio.newtrip.main.activity.order.UserRechargeActivity;
import com.dorvolio.newtrip.main.activity.pile.FrequentlyUsedSitesActivity;
import com.dorvolio.newtrip.main.activity.pile.PileListActivity;
import com.dorvolio.newtrip.main.fragment.home.HomeFragment;
import com.dorvolio.newtrip.main.http.model.GetScrollPicAndFunction;
import com.dorvolio.newtrip.main.http.model.HomePageGetActivity;

import java.util.ArrayList;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.MyHolder> {

    /**
     * Header content from setData. The header holder's constructor reads its scroll pictures and
     * function list.
     */
    GetScrollPicAndFunction scrollPicAndFunction;
    /**
     * Rows in display order. Null entries are placeholders that getItemViewType maps: index 0 to
     * the header and any other index to the loading footer.
     */
    ArrayList<HomePageGetActivity> data;
    private OnLoadMoreListener onLoadMoreListener;

    /**
     * View type codes returned by getItemViewType and switched on in both onCreateViewHolder and
     * the MyHolder constructor.
     */
    private final int LIST_VIEW_ITEM = 0;//ListView显示条目类型
    private final int TOP_VIEW_ITEM = 1;
    private final int LOAD_VIEW_ITEM = 2;

    /**
     * These are set by the header holder's constructor, not per row, so they stay null until the
     * header row has been created. addData and bannerHandler both rely on them.
     */
    LinearLayout activity_title_linear;
    MyViewPager home_banner_pager;
    /**
     * Paging state compared when a footer is bound: page equal to totalPage ends loading, and page
     * below it asks for more.
     */
    int totalPage, page;
    MyActivity activity;

    HomeFragment homeFragment;

    /**
     * Starts with an empty list, so getItemCount is 0 until setData is called.
     */
    public HomeAdapter(MyActivity activity,HomeFragment homeFragment) {
        this.activity = activity;
        this.homeFragment = homeFragment;
        data = new ArrayList<>();
    }

    /**
     * Empties the previously held list object and then adopts the caller's list as is, so a list
     * obtained earlier from getDatasList ends up empty. With isAdd false, notifyDataSetChanged is
     * skipped and the caller has to refresh.
     */
    public void setData(GetScrollPicAndFunction scrollPicAndFunction, ArrayList<HomePageGetActivity> data, int totalPage, int page, boolean isAdd) {
        this.scrollPicAndFunction = scrollPicAndFunction;
        this.data.removeAll(this.data);
        this.data = data;
        this.totalPage = totalPage;
        this.page = page;
        if (isAdd) {
            notifyDataSetChanged();
        }
    }

    /**
     * Needs activity_title_linear, which only the header holder sets. The title row is made
     * visible when more than one item arrives or there is more than one page; one item with
     * totalPage 1 leaves it unchanged. It is never hidden here.
     */
    public void addData(ArrayList<HomePageGetActivity> data2, int totalPage, int page) {
        this.totalPage = totalPage;
        this.page = page;
        if(data2.size() > 1 || totalPage>1 ){
            activity_title_linear.setVisibility(View.VISIBLE);
        }
        // Items go after everything already in the list, null placeholders included, and each is
        // announced with notifyItemInserted at its new last index. Inside the loop, the loop
        // variable shadows the activity field.
        for (HomePageGetActivity activity : data2) {
            data.add(activity);
            notifyItemInserted(data.size() - 1);
        }

    }

    /**
     * Returns the live list, not a copy. Changes made through it affect the adapter directly but
     * are not announced to RecyclerView.
     */
    public ArrayList<HomePageGetActivity> getDatasList() {
        return data;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = null;
        switch (viewType) {
            case LIST_VIEW_ITEM:
                view = LayoutInflater.from(activity).inflate(R.layout.home_item_view, null);
                break;
            case TOP_VIEW_ITEM:
                view = LayoutInflater.from(activity).inflate(R.layout.home_top_view, null);
                break;
            case LOAD_VIEW_ITEM:
                view = LayoutInflater.from(activity).inflate(R.layout.list_loadding_item, null);
                break;
        }

        return new MyHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        // This null test matches getItemViewType, so the header or footer fields used below were
        // assigned in this holder.
        if (data.get(position) == null) {
            if (position == 0) {
                // Shortcut listeners are set again on every header bind, and each opens its screen
                // through activity.setIntent with no bundle.
                holder.find_pile_frame.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        activity.setIntent(activity, PileListActivity.class, null, 0);
                    }
                });

                holder.recharge_frame.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A null token counts as logged out. Such a user is sent to LoginActivity
                        // with LOGIN instead of to the recharge screen.
                        if(MyApplication.login.getToken() == null) {
                            activity.setIntent(activity, LoginActivity.class, null, LoginActivity.LOGIN);
                        } else {
                            activity.setIntent(activity, UserRechargeActivity.class, null, 0);
                        }
                    }
                });

                holder.frequently_sites_frame.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //收藏夹
                        activity.setIntent(activity, FrequentlyUsedSitesActivity.class, null, 0);
                    }
                });

                holder.troubleshooting_frame.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MyToast.setToast(200, "敬请期待");
                    }
                });

                // The button offers to dial the customer service phone only when
                // MyApplication.getHtml is loaded; otherwise the tap does nothing.
                holder.customer_service_frame.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //客服
                        if(MyApplication.getHtml!=null) {
                            new TagDialog().DialPrompt(activity,MyApplication.getHtml.getCustomerServicePhone(),"联系客服");
                        }
                    }
                });

                // Binding the header also asks the listener for more rows, so loading begins as
                // soon as the header is shown.
                if (null != onLoadMoreListener) {
                    onLoadMoreListener.loadMore();
                }
            } else {
                // With page 3 of 3 the footer shows the end text. With page 2 of 3 it asks for
                // more and shows the loading text. A page above totalPage changes nothing.
                if (page == totalPage) {
                    holder.loadding_text.setText("已经到底了！");
                } else if (page < totalPage) {
                    if (null != onLoadMoreListener) {
                        onLoadMoreListener.loadMore();
                        holder.loadding_text.setText("加载中...");
                    }
                }
            }
        } else {
            // Non-null rows are activity cards. Tapping the purchase label opens WebActivity with
            // the entry's URL under the key URL.
            MyImageLoader.ImageLoaderShow(data.get(position).getImage(), holder.activity_item_image, 8, -1);
            holder.activity_title_text.setText(data.get(position).getTitle());
            holder.activity_price_text.setText(data.get(position).getMoney());
            holder.activity_describe_text.setText(data.get(position).getDescriptions());
            holder.activity_time_text.setText(data.get(position).getDate());
            holder.activity_purchase_text.setText(data.get(position).getLabel());
            holder.activity_purchase_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("URL", data.get(position).getUrl());
                    activity.setIntent(activity, WebActivity.class, bundle, 0);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * A null at position 0 is the header, any other null is the footer, and everything else is a
     * card. For example, [null, A, B, null] gives types 1, 0, 0, 2.
     */
    @Override
    public int getItemViewType(int position) {
        if (data.get(position) == null) {
            if (position == 0) {
                return TOP_VIEW_ITEM;
            }
            return LOAD_VIEW_ITEM;
        } else {

            return LIST_VIEW_ITEM;
        }
    }

    /**
     * This is an inner class so the header case can reach scrollPicAndFunction, bannerHandler and
     * the adapter's shared view fields. Only the fields for its own view type are assigned; the
     * rest stay null.
     */
    class MyHolder extends RecyclerView.ViewHolder {

        HomeBannerAdapter homeBannerAdapter;
        RecyclerView banner_hint_recycler;
        HomeHintAdapter homeHintAdapter;

        FrameLayout home_banner_frame;

        FrameLayout find_pile_frame;
        FrameLayout customer_service_frame;
        FrameLayout recharge_frame;
        FrameLayout frequently_sites_frame;
        FrameLayout troubleshooting_frame;

        RecyclerView service_auxiliary_recycler;
        ServiceAuxiliaryAdapter serviceAuxiliaryAdapter;


        ImageView activity_item_image;
        TextView activity_title_text;
        TextView activity_price_text;
        TextView activity_describe_text;
        TextView activity_time_text;
        TextView activity_purchase_text;

        TextView loadding_text;

        public MyHolder(View view, int type) {
            super(view);

            switch (type) {

                case LIST_VIEW_ITEM:
                    activity_item_image = view.findViewById(R.id.activity_item_image);
                    activity_title_text = view.findViewById(R.id.activity_title_text);
                    activity_price_text = view.findViewById(R.id.activity_price_text);
                    activity_describe_text = view.findViewById(R.id.activity_describe_text);
                    activity_time_text = view.findViewById(R.id.activity_time_text);
                    activity_purchase_text = view.findViewById(R.id.activity_purchase_text);
                    break;
                case TOP_VIEW_ITEM:
                    //轮播图
                    home_banner_frame = view.findViewById(R.id.home_banner_frame);

                    home_banner_pager = view.findViewById(R.id.home_banner_pager);
                    homeBannerAdapter = new HomeBannerAdapter(activity);
                    home_banner_pager.setAdapter(homeBannerAdapter);
                    home_banner_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float v, int i1) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            // The padded banner list holds a copy of the last picture at 0 and a
                            // copy of the first at the end. Landing on a copy jumps, without
                            // animation, to the matching real page after 150 ms. With pictures
                            // A,B,C the list is C,A,B,C,A: selecting 0 jumps to 3, and selecting 4
                            // jumps to 1.
                            if (position == 0) {
                                //如果是第一个的位置，跳到倒数第二个
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        home_banner_pager.setCurrentItem(homeBannerAdapter.getData().size() - 2, false);
                                    }
                                },150);

                            } else if (position == homeBannerAdapter.getData().size() - 1) {
                                //如果是最后一个的位置
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        home_banner_pager.setCurrentItem(1, false);
                                    }
                                },150);
                            }else{
                                // Real pages start at index 1, so position-1 is the picture index
                                // for the hint adapter; position 2 marks hint 1. homeHintAdapter
                                // stays null when there were no pictures.
                                if (homeHintAdapter != null)
                                    homeHintAdapter.setBooleans(position-1);
                            }
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });

                    // Pending auto-advances are dropped while the finger is down or moving, and
                    // rescheduled on release or cancel. Returning false leaves the event to the
                    // pager, so swiping still works.
                    home_banner_pager.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (v.getId() == R.id.home_banner_pager) {
                                if (bannerHandler != null) {
                                    //首先让自动循环停止
                                    switch (event.getAction()) {
                                        case MotionEvent.ACTION_DOWN:
                                            //按下
                                            bannerHandler.removeMessages(MSG_SWITCH_PIC);
                                            break;
                                        case MotionEvent.ACTION_MOVE:
                                            //移动
                                            bannerHandler.removeMessages(MSG_SWITCH_PIC);
                                            break;
                                        case MotionEvent.ACTION_CANCEL:
                                            //移动到外界取消。
                                            bannerHandler.sendEmptyMessageDelayed(MSG_SWITCH_PIC, BANNER_TIME_PEROID);
                                            break;
                                        case MotionEvent.ACTION_UP:
                                            //松开
                                            bannerHandler.sendEmptyMessageDelayed(MSG_SWITCH_PIC, BANNER_TIME_PEROID);
                                            break;
                                    }
                                }
                            }
                            return false;
                        }
                    });

                    // 启动轮播图
                    if (scrollPicAndFunction.getScrollPicture().getList() == null || scrollPicAndFunction.getScrollPicture().getList().size() == 0) {
                        home_banner_frame.setVisibility(View.GONE);
                    } else {
                        homeBannerAdapter.setDatas(scrollPicAndFunction.getScrollPicture().getList());
                        home_banner_pager.setOffscreenPageLimit(homeBannerAdapter.getData().size());
                        home_banner_pager.setCurrentItem(1, false);
                        bannerHandler.sendEmptyMessageDelayed(MSG_SWITCH_PIC, BANNER_TIME_PEROID);

                        banner_hint_recycler = view.findViewById(R.id.banner_hint_recycler);
                        homeHintAdapter = new HomeHintAdapter(activity);
                        banner_hint_recycler.setLayoutManager(new GridLayoutManager(activity, 1, GridLayoutManager.HORIZONTAL, false));
                        banner_hint_recycler.setAdapter(homeHintAdapter);
                        // The hint adapter receives the count of real pictures, not the padded
                        // count.
                        homeHintAdapter.setData(scrollPicAndFunction.getScrollPicture().getList().size());
                    }
                    //辅助功能
                    service_auxiliary_recycler = view.findViewById(R.id.service_auxiliary_recycler);
                    serviceAuxiliaryAdapter = new ServiceAuxiliaryAdapter(activity);
                    service_auxiliary_recycler.setLayoutManager(new GridLayoutManager(activity, 2, GridLayoutManager.VERTICAL, false));
                    service_auxiliary_recycler.setAdapter(serviceAuxiliaryAdapter);
                    // getFunction() is dereferenced without a check, so setData has to supply a
                    // GetScrollPicAndFunction whose function part is set.
                    serviceAuxiliaryAdapter.setData(scrollPicAndFunction.getFunction().getList());

                    //快捷键
                    find_pile_frame = view.findViewById(R.id.find_pile_frame);
                    customer_service_frame = view.findViewById(R.id.customer_service_frame);
                    recharge_frame = view.findViewById(R.id.recharge_frame);
                    frequently_sites_frame = view.findViewById(R.id.frequently_sites_frame);
                    troubleshooting_frame = view.findViewById(R.id.troubleshooting_frame);

                    // Kept in the adapter field so addData can show the title row later.
                    activity_title_linear = view.findViewById(R.id.activity_title_linear);
                    break;
                case LOAD_VIEW_ITEM:
                    loadding_text = view.findViewById(R.id.loadding_text);
                    break;

            }
        }

    }


    /**
     * 轮播图事件
     */
    public final int MSG_SWITCH_PIC = 1;
    /**
     * Auto-advance interval in milliseconds, used by bannerHandler and by the touch listener when
     * rescheduling.
     */
    public final int BANNER_TIME_PEROID = 3500;
    /**
     * Each MSG_SWITCH_PIC moves the pager one page ahead and queues the next message, so once
     * started the banner advances every 3500 ms until the messages are removed. The no-argument
     * Handler constructor ties it to the looper of the thread that creates the adapter.
     */
    public Handler bannerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_SWITCH_PIC) {
                // Uses home_banner_pager, which the header holder sets. Moving onto the trailing
                // copy triggers the jump back in onPageSelected.
                home_banner_pager.setCurrentItem(home_banner_pager.getCurrentItem() + 1);
                sendEmptyMessageDelayed(MSG_SWITCH_PIC, BANNER_TIME_PEROID);
            }
        }
    };

    /**
     * 加载事件
     *
     * @param onLoadMoreListener
     */
    public void addOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        // Only one listener is held; a later call replaces the earlier one.
        this.onLoadMoreListener = onLoadMoreListener;
    }
}
