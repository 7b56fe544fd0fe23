/*
 * Shows the home screen: a vertical list fed by HomeAdapter, with pull-to-refresh, load-more
 * paging and a city picker. A refresh or a load-more never calls the network directly; it posts a
 * message to mHandler, which waits 400 ms, resets or advances page, and then starts the request. A
 * refresh loads the carousel and function list and hands them to the adapter with two null
 * activity entries. A load-more posts page with a page size of 20 and appends the returned
 * activities. The city picker asks the server for cities near the stored coordinates and writes
 * the chosen city's code and location into shared MyApplication fields.
 */
package com.dorvolio.newtrip.main.fragment.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.NetworkResponse;
import com.google.gson.reflect.TypeToken;
import com.dorvolio.newtrip.MyApplication;
import com.dorvolio.newtrip.R;
import com.dorvolio.newtrip.core.activity.MyActivity;
import com.dorvolio.newtrip.core.fragment.MyFragment;
import com.dorvolio.newtrip.core.http.OnLoadMoreListener;
import com.dorvolio.newtrip.core.ui.dialog.TagDialog;
import com.dorvolio.newtrip.core.util.MyOnClickListener;
import com.dorvolio.newtrip.main.activity.pile.PileListActivity;
import com.dorvolio.newtrip.main.adapter.HomeAdapter;
import com.dorvolio.newtrip.main.http.DataList;
import com.dorvolio.newtrip.main.http.HTTPResult;
import com.dorvolio.newtrip.main.http.MyService;
import com.dorvolio.newtrip.main.http.model.CityList;
import com.dorvolio.newtrip.main.http.model.GeoCode;
import com.dorvolio.newtrip.main.http.model.GetScrollPicAndFunction;
import com.dorvolio.newtrip.main.http.model.HomePageGetActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HomeFragment extends MyFragment implements View.OnClickListener {
    SwipeRefreshLayout home_list_swipe;  //刷新布局
    RecyclerView home_recycler;  //主视图
    FrameLayout search_address_frame;  //地址搜索
    LinearLayout city_choice_linear;  //城市切换
    FrameLayout system_message_frame;  //系统消息
    public TextView city_name_text;  //城市名称
    LinearLayout show_list_linear;  //主视图
    ImageView cold_image;  //没数据

    HomeAdapter homeAdapter;  //主视图适配器

    /**
     * Zero after each refresh, raised by one before each activity request and lowered again if
     * that request fails, so the value sent is always the page being asked for.
     */
    int page = 0;  //活动列表页码

    /**
     * Wraps the caller's bundle under the key "BUNDLE" in the arguments, so getArguments() is
     * non-null for any fragment built here and onCreate then assigns activity.
     */
    public static HomeFragment newInstance(Bundle bundle) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putBundle("BUNDLE", bundle);
        fragment.setArguments(args);
        return fragment;
    }

    public HomeFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // activity is assigned here only when arguments exist; a fragment made with the bare
        // constructor skips this step.
        if (getArguments() != null) {
            activity = (MyActivity) getActivity();
        }
    }

    @Override
    protected int setContentView(@Nullable Bundle savedInstanceState) {
        return R.layout.fragment_home;
    }

    @Override
    protected void finId() {
        home_list_swipe = view.findViewById(R.id.home_list_swipe);
        home_recycler = view.findViewById(R.id.home_recycler);
        search_address_frame = view.findViewById(R.id.search_address_frame);
        city_choice_linear = view.findViewById(R.id.city_choice_linear);
        system_message_frame = view.findViewById(R.id.system_message_frame);
        city_name_text = view.findViewById(R.id.city_name_text);
        show_list_linear = view.findViewById(R.id.show_list_linear);
        cold_image = view.findViewById(R.id.cold_image);
    }

    @Override
    protected void action() {
        //主视图
        home_recycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // The adapter receives this fragment as well as the activity.
        homeAdapter = new HomeAdapter(activity, HomeFragment.this);
        home_recycler.setAdapter(homeAdapter);
        overall = true;  //全局刷新标志

        //滑动加载更多
        homeAdapter.addOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The load-more listener does not fetch by itself; it posts message 0, and
                // mHandler advances page and loads after a 400 ms delay.
                Message msg = new Message();
                msg.what = 0;
                mHandler.sendMessage(msg);
            }
        });

        //下拉刷新
        home_list_swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-down takes the same path as the first load below, so both reset page the
                // same way.
                manualRefresh();
            }
        });

        search_address_frame.setOnClickListener(this);
        system_message_frame.setOnClickListener(this);
        city_choice_linear.setOnClickListener(this);

        // Starts the first load as soon as the views are set up.
        manualRefresh();
    }

    /**
     * Built with the no-argument constructor, so messages and delayed runnables run on the looper
     * of the thread that creates the fragment.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Load-more: raise page, then request that page of activities. For
                            // example, after a refresh page is 0, so the first load-more sends
                            // pageNum "1".
                            page++;
                            homePageGetActivity();
                        }
                    }, 400);
                    break;
                case 1:
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Refresh: put page back to 0 and reload the carousel and functions;
                            // the activity list itself is not requested on this path.
                            page = 0;
                            getScrollPicAndFunction();
                        }
                    }, 400);
                    break;
            }
        }
    };

    /**
     * Routes a refresh through mHandler as message 1, so it shares the 400 ms delay and the page
     * reset; called from action and from the swipe listener.
     */
    public void manualRefresh(){
        Message msg = new Message();
        msg.what = 1;
        mHandler.sendMessage(msg);
    }

    //获取首页轮播图和首页功能列表
    void getScrollPicAndFunction(){
        new MyService(activity) {
            @Override
            public void onStartRequest(String requestUrl) {

            }

            @Override
            public void onSuccessRequest(String json) {
                // The spinner is stopped in both the success and error callbacks, so it never
                // stays spinning after a reply.
                home_list_swipe.setRefreshing(false);
                show_list_linear.setVisibility(View.VISIBLE);
                HTTPResult<GetScrollPicAndFunction> http = MyApplication.getMyGson().fromJson(json, new TypeToken<HTTPResult<GetScrollPicAndFunction>>(){}.getType());
                // The activity list handed to the adapter holds just two null entries, and page is
                // passed twice; after the refresh reset it is 0.
                ArrayList<HomePageGetActivity> activityData = new ArrayList<>();
                activityData.add(null);
                activityData.add(null);
                homeAdapter.setData(http.getReturnData(), activityData, page, page, overall);

                //刷新完毕
                if (!overall) {
                    // Runs only when overall is false; action sets overall to true.
                    runLayoutAnimation(home_recycler);
                }
            }

            @Override
            public void onErrorRequest(Throwable ex, String message) {
                home_list_swipe.setRefreshing(false);
            }

            @Override
            public void onHeadersRequest(NetworkResponse response) {

            }
        }.getRequestService(MyService.GET_JSON, "/m/homePage/getScrollPicAndFunction", null);
    }

    //获取首页活动接口
    void homePageGetActivity(){
        Map<String, String> map = new HashMap<>();
        // pageNum is the page raised just before this call, and pageRow asks for 20 items per
        // page.
        map.put("pageNum", ""+page);
        map.put("pageRow", "20");
        new MyService(activity) {
            @Override
            public void onStartRequest(String requestUrl) {

            }

            @Override
            public void onSuccessRequest(String json) {
                if (page > 0) {
                    // For any page above 0, the last entry of the adapter's list is dropped first
                    // (each reply below ends with a null entry). Example: with 21 entries, index
                    // 20 is removed, the size becomes 20, and notifyItemRemoved(20) reports that
                    // same position.
                    homeAdapter.getDatasList().remove(homeAdapter.getDatasList().size() - 1);
                    homeAdapter.notifyItemRemoved(homeAdapter.getDatasList().size());
                }
                HTTPResult<DataList<HomePageGetActivity>> http = MyApplication.getMyGson().fromJson(json, new TypeToken<HTTPResult<DataList<HomePageGetActivity>>>(){}.getType());
                // A null is appended to every returned page before it reaches the adapter; the
                // next successful page removes it again above.
                http.getReturnData().getList().add(null);
                // The total page count and the current page go to the adapter along with the
                // items.
                homeAdapter.addData(http.getReturnData().getList(), http.getReturnData().getTotalPage(), page);
            }

            @Override
            public void onErrorRequest(Throwable ex, String message) {
                // The page raised for this request was not loaded, so the next load-more asks
                // for it again.
                page--;
            }

            @Override
            public void onHeadersRequest(NetworkResponse response) {

            }
        }.getRequestService(MyService.POST_JSON, "/m/homePage/getActivity", map);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.city_choice_linear:  //城市切换
                // Sends the stored coordinates as one "longitude,latitude" string.
                geocode(MyApplication.longitude + "," + MyApplication.latitude);
                break;
            case R.id.search_address_frame:  //地址搜索
                activity.setIntent(activity, PileListActivity.class, null, 0);
                break;
            case R.id.system_message_frame:  //系统消息
                // Only shows a short tip dialog; no screen is opened.
                new TagDialog().appTips(activity, "即将启动", 200);
                break;
        }
    }

    //根据经纬度获取地址列表
    void geocode(String location){
        Map<String, String> map = new HashMap<>();
        map.put("location", location);
        new MyService(activity) {
            @Override
            public void onStartRequest(String requestUrl) {

            }

            @Override
            public void onSuccessRequest(String json) {
                HTTPResult<GeoCode> http = MyApplication.getMyGson().fromJson(json, new TypeToken<HTTPResult<GeoCode>>(){}.getType());
                // The dialog lists the cities from the reply; nothing changes until one is picked,
                // and on error no dialog appears.
                new TagDialog().addressSelection(activity, http.getReturnData().getCityList())
                        .setOnClickListener(new MyOnClickListener() {
                            @Override
                            public void onClick(CityList cityList) {
                                // MyApplication.cityName is null until the first position. Picking
                                // the current city clears the stored location and lets the map supply
                                // coordinates again. Picking another city pins that city's
                                // location and turns map coordinates off.
                                if (cityList.getCityName().equals(MyApplication.cityName)) {
                                    MyApplication.location = null;
                                    MyApplication.map_acquisition_coordinates = true;
                                }else {
                                    MyApplication.map_acquisition_coordinates = false;
                                    MyApplication.location = cityList.getLocation();
                                }
                                // The adcode and the city label are updated whichever branch ran.
                                MyApplication.adcode = cityList.getAdcode();
                                city_name_text.setText(cityList.getCityName());
                            }
                        });
            }

            @Override
            public void onErrorRequest(Throwable ex, String message) {

            }

            @Override
            public void onHeadersRequest(NetworkResponse response) {

            }
        }.getRequestService(MyService.POST_JSON, "/m/charging/geocodeToList", map);
    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }
}
