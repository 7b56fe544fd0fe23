/*
 * Shows the account screen: a profile header, balance and point counts, a horizontal vehicle list
 * and a three-column grid of service items. Each header or menu tap first checks
 * MyApplication.login's token and opens LoginActivity with request code LOGIN when there is none.
 * Fresh data comes through handler in a fixed chain. Message 2 fetches the profile, and its
 * success posts message 1 after 600 ms to fetch the function switches; both replies are cached in
 * SpUtils and in MyApplication fields. info() copies those two fields into the views: it runs at
 * once from onVisible with cached values, or at the end of the chain only when a successful login
 * return set the login flag.
 */
package com.dorvolio.newtrip.main.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.GridLayoutManager;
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
import com.dorvolio.newtrip.core.http.MyImageLoader;
import com.dorvolio.newtrip.core.util.SpUtils;
import com.dorvolio.newtrip.main.activity.login.LoginActivity;
import com.dorvolio.newtrip.main.activity.operate.CardTicketActivity;
import com.dorvolio.newtrip.main.activity.order.AccountDetailsActivity;
import com.dorvolio.newtrip.main.activity.order.UserRechargeActivity;
import com.dorvolio.newtrip.main.activity.user.SetUpActivity;
import com.dorvolio.newtrip.main.adapter.ServiceItemsAdapter;
import com.dorvolio.newtrip.main.adapter.VehicleManagementAdapter;
import com.dorvolio.newtrip.main.http.HTTPResult;
import com.dorvolio.newtrip.main.http.MyService;
import com.dorvolio.newtrip.main.http.model.FuncList;
import com.dorvolio.newtrip.main.http.model.GetMe4m;
import com.dorvolio.newtrip.main.http.model.GetMePageFunc;

import java.math.BigDecimal;
import java.util.ArrayList;

public class UserFragment extends MyFragment implements View.OnClickListener {
    CollapsingToolbarLayout toolbar_layout;  //折叠布局
    RecyclerView vehicle_management_recycler;  //车辆列表
    RecyclerView service_items_recycler;  //服务项目
    LinearLayout add_car_linear;  //添加车辆
    TextView card_ticket_text;  //卡券
    TextView integral_text;  //积分
    TextView user_balance_text;  //余额
    TextView donation_amount_text;  //捐赠额
    ImageView head_portrait_image;  //个人头像
    ImageView user_set_image;  //设置
    LinearLayout my_card_ticket_linear;  //我的卡券
    LinearLayout my_points_linear;  //我的积分
    FrameLayout my_wallet_frame;  //我的钱包
    TextView user_recharge_text;  //充值

    VehicleManagementAdapter vehicleManagementAdapter;  //车辆管理适配器
    ServiceItemsAdapter serviceItemsAdapter;  //服务项目适配器

    /**
     * Wraps the caller's bundle under "BUNDLE", so getArguments() is non-null and onCreate assigns
     * activity.
     */
    public static UserFragment newInstance(Bundle bundle) {
        UserFragment fragment = new UserFragment();
        Bundle args = new Bundle();
        args.putBundle("BUNDLE", bundle);
        fragment.setArguments(args);
        return fragment;
    }

    public UserFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            activity = (MyActivity) getActivity();
        }
    }

    @Override
    protected int setContentView(@Nullable Bundle savedInstanceState) {
        return R.layout.fragment_user;
    }

    @Override
    protected void finId() {
        toolbar_layout = view.findViewById(R.id.toolbar_layout);
        vehicle_management_recycler = view.findViewById(R.id.vehicle_management_recycler);
        service_items_recycler = view.findViewById(R.id.service_items_recycler);
        add_car_linear = view.findViewById(R.id.add_car_linear);
        card_ticket_text = view.findViewById(R.id.card_ticket_text);
        integral_text = view.findViewById(R.id.integral_text);
        user_balance_text = view.findViewById(R.id.user_balance_text);
        donation_amount_text = view.findViewById(R.id.donation_amount_text);
        head_portrait_image = view.findViewById(R.id.head_portrait_image);
        user_set_image = view.findViewById(R.id.user_set_image);
        my_card_ticket_linear = view.findViewById(R.id.my_card_ticket_linear);
        my_points_linear = view.findViewById(R.id.my_points_linear);
        my_wallet_frame = view.findViewById(R.id.my_wallet_frame);
        user_recharge_text = view.findViewById(R.id.user_recharge_text);
    }

    @Override
    protected void action() {
        toolbar_layout.setOnClickListener(this);
        //车辆列表
        vehicleManagementAdapter = new VehicleManagementAdapter(activity);
        // Vehicles scroll horizontally; nothing in this class fills that adapter.
        vehicle_management_recycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        vehicle_management_recycler.setAdapter(vehicleManagementAdapter);
        //服务项目
        serviceItemsAdapter = new ServiceItemsAdapter(activity);
        service_items_recycler.setLayoutManager(new GridLayoutManager(activity, 3, GridLayoutManager.VERTICAL, false));
        service_items_recycler.setAdapter(serviceItemsAdapter);
        // Builds a default set of service items, one per name the adapter reports, each enabled
        // and indexed by its position; info later replaces them with the server's list. Example:
        // three names give items with index 0, 1 and 2.
        ArrayList<FuncList> data = new ArrayList<>();
        for (int i = 0; i < serviceItemsAdapter.getName().length; i++) {
            FuncList funcList = new FuncList();
            funcList.setEnable(1);
            funcList.setName(serviceItemsAdapter.getName()[i]);
            funcList.setIndex(i);
            data.add(funcList);
        }
        // The flag passed to setData is fixed to true here; info passes overall instead.
        serviceItemsAdapter.setData(data, true);

        head_portrait_image.setOnClickListener(this);
        user_set_image.setOnClickListener(this);
        my_card_ticket_linear.setOnClickListener(this);
        my_points_linear.setOnClickListener(this);
        my_wallet_frame.setOnClickListener(this);
        user_recharge_text.setOnClickListener(this);
        add_car_linear.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_layout:
            // The header and the avatar share one branch; with a token present, tapping them does
            // nothing.
            case R.id.head_portrait_image:  //个人头像
                // LOGIN is the request code that onActivityResult checks for the return from login.
                if (MyApplication.login.getToken() == null)
                    activity.setIntent(activity, LoginActivity.class, null, LoginActivity.LOGIN);
                break;
            case R.id.user_set_image:  //设置
                // Settings, coupons, wallet and recharge open their own screen only when a token
                // exists; otherwise the login screen opens.
                if (MyApplication.login.getToken() == null)
                    activity.setIntent(activity, LoginActivity.class, null, LoginActivity.LOGIN);
                else
                    activity.setIntent(activity, SetUpActivity.class, null, 0);
                break;
            case R.id.my_card_ticket_linear:  //我的卡券
                if (MyApplication.login.getToken() == null)
                    activity.setIntent(activity, LoginActivity.class, null, LoginActivity.LOGIN);
                else
                    activity.setIntent(activity, CardTicketActivity.class, null, CardTicketActivity.CARD_TICKET);
                break;
            case R.id.my_points_linear:  //我的积分
                // Points and add-car only send a user without a token to login; with a token they
                // do nothing.
                if (MyApplication.login.getToken() == null)
                    activity.setIntent(activity, LoginActivity.class, null, LoginActivity.LOGIN);
                break;
            case R.id.my_wallet_frame:  //我的钱包
                if (MyApplication.login.getToken() == null)
                    activity.setIntent(activity, LoginActivity.class, null, LoginActivity.LOGIN);
                else
                    activity.setIntent(activity, AccountDetailsActivity.class, null, 0);
                break;
            case R.id.user_recharge_text:  //充值
                if (MyApplication.login.getToken() == null)
                    activity.setIntent(activity, LoginActivity.class, null, LoginActivity.LOGIN);
                else
                    activity.setIntent(activity, UserRechargeActivity.class, null, 0);
                break;
            case R.id.add_car_linear:
                if (MyApplication.login.getToken() == null)
                    activity.setIntent(activity, LoginActivity.class, null, LoginActivity.LOGIN);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from login starts a reload; other request codes and cancelled
        // results are ignored.
        if (resultCode == MyActivity.RESULT_OK) {
            switch (requestCode) {
                case LoginActivity.LOGIN:  //跳转登录页面回来
                    // Setting login makes getMePageFunc call info once the chain finishes, so the
                    // header fills in right after logging in; message 2 starts that chain after
                    // 600 ms.
                    if (MyApplication.login.getToken() != null){
                        login = true;
                        handler.sendEmptyMessageDelayed(2, 600);
                    }
                    break;
            }
        }
    }

    @Override
    protected void onVisible() {
        // Runs only when activity, a token, the cached profile mobile and the cached function list
        // are all present. info shows the cached values at once while message 2 refreshes them;
        // unless a login return is still pending, login is false, so the refreshed data is stored
        // but not drawn until the next info call.
        if (activity != null && MyApplication.login.getToken() != null && MyApplication.getMe4m.getMobile() != null && MyApplication.getMePageFunc.getFuncList() != null) {
            handler.sendEmptyMessageDelayed(2, 600);
            info();
        }
    }

    @Override
    protected void onInvisible() {

    }

    /**
     * Set by onActivityResult and cleared in getMePageFunc, so info runs once at the end of a
     * chain that followed a login.
     */
    boolean login = false;
    /**
     * Message 2 fetches the profile and message 1 the function switches; since the profile reply
     * posts message 1, sending 2 fetches both in that order.
     */
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    getMePageFunc();
                    break;
                case 2:
                    getMe4m();
                    break;
            }
        }
    };

    //获取功能开关
    void getMePageFunc(){
        new MyService(activity) {
            @Override
            public void onStartRequest(String requestUrl) {

            }

            @Override
            public void onSuccessRequest(String json) {
                HTTPResult<GetMePageFunc> httpResult = MyApplication.getMyGson().fromJson(json, new TypeToken<HTTPResult<GetMePageFunc>>(){}.getType());
                // The raw JSON is stored under "USER_CONTROL_INFO" and the parsed copy replaces
                // MyApplication.getMePageFunc; on error nothing is stored.
                SpUtils.putString(activity, "USER_CONTROL_INFO", json);
                MyApplication.getMePageFunc = httpResult.getReturnData();
                // login is cleared before info runs, so later refresh chains started from
                // onVisible do not redraw.
                if (login) {
                    login = false;
                    info();
                }
            }

            @Override
            public void onErrorRequest(Throwable ex, String message) {

            }

            @Override
            public void onHeadersRequest(NetworkResponse response) {

            }
        }.getRequestService(MyService.GET_JSON, "/m/me/getMePageFunc", null);
    }

    //获取个人信息
    void getMe4m(){
        new MyService(activity) {
            @Override
            public void onStartRequest(String requestUrl) {

            }

            @Override
            public void onSuccessRequest(String json) {
                HTTPResult<GetMe4m> httpResult = MyApplication.getMyGson().fromJson(json, new TypeToken<HTTPResult<GetMe4m>>(){}.getType());
                // Stored under "USER_INFO_PERSONAL"; the delayed message 1 continues the chain, so
                // the function switches are fetched only after a profile success.
                SpUtils.putString(activity, "USER_INFO_PERSONAL", json);
                MyApplication.getMe4m = httpResult.getReturnData();
                handler.sendEmptyMessageDelayed(1, 600);
            }

            @Override
            public void onErrorRequest(Throwable ex, String message) {

            }

            @Override
            public void onHeadersRequest(NetworkResponse response) {

            }
        }.getRequestService(MyService.GET_JSON, "/m/me/getMe4m", null);
    }

    /**
     * Copied from the profile on each info call; this class does not display it.
     */
    String customerServicePhone;
    /**
     * Needs MyApplication.getMe4m and getMePageFunc to be filled; onVisible checks this, and the
     * login path calls it only after both requests succeeded.
     */
    void info(){
        toolbar_layout.setTitle(MyApplication.getMe4m.getMemberName());
        customerServicePhone = MyApplication.getMe4m.getCustomerServicePhone();
        card_ticket_text.setText("" + MyApplication.getMe4m.getCardVoucher());
        integral_text.setText("" + MyApplication.getMe4m.getIntegral());
        // The balance gets a yuan sign and is otherwise shown exactly as returned.
        user_balance_text.setText("￥" + MyApplication.getMe4m.getRemainingSum());
        // Amounts above 10000 are shown in units of ten thousand, cut rather than rounded to two
        // decimals, with a "w" suffix. Example: 123456 / 10000 = 12.3456, cut to 12.34 and shown
        // as "￥12.34w", while exactly 10000 takes the else branch and shows "￥10000". Dividing by
        // 10000 always terminates, so divide needs no rounding mode.
        if (MyApplication.getMe4m.getCoupon() > 10000){
            BigDecimal bigDecimal = new BigDecimal(MyApplication.getMe4m.getCoupon());
            bigDecimal = bigDecimal.divide(new BigDecimal(10000)).setScale(2, BigDecimal.ROUND_DOWN);
            donation_amount_text.setText("￥" + bigDecimal.floatValue() + "w");
        }else {
            donation_amount_text.setText("￥" + MyApplication.getMe4m.getCoupon());
        }
        MyImageLoader.ImageLoaderShow(MyApplication.getMe4m.getAvatar(), head_portrait_image, -2, R.mipmap.img_moren);

        // INVISIBLE hides the add-car row but keeps its space in the layout.
        add_car_linear.setVisibility(View.INVISIBLE);
        // Replaces the default grid built in action with the server's switch list.
        serviceItemsAdapter.setData(MyApplication.getMePageFunc.getFuncList(), overall);  //从新赋值功能开关
        if (!overall) {
            runLayoutAnimation(service_items_recycler);
        }
    }
}
