/*
 * Runs the recharge screen: setup wires the back button, the payment-method rows and the confirm
 * button, then fetches the user's profile to show the balance and fetches the recharge amounts
 * into a three-column grid. Tapping confirm takes the entry chosen in the adapter, posts its id to
 * the server for payment parameters, and passes them to WeChat through the IWXAPI registered in
 * onCreate. The Alipay row only shows a notice. A static field exposes the live instance to other
 * code between onCreate and onDestroy.
 */
package com.dorvolio.newtrip.main.activity.order;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.NetworkResponse;
import com.google.gson.reflect.TypeToken;
import com.dorvolio.newtrip.MyApplication;
import com.dorvolio.newtrip.R;
import com.dorvolio.newtrip.core.activity.MyActivity;
import com.dorvolio.newtrip.core.ui.dialog.TagDialog;
import com.dorvolio.newtrip.core.util.SpUtils;
import com.dorvolio.newtrip.main.adapter.RechargeListAdapter;
import com.dorvolio.newtrip.main.http.DataList;
import com.dorvolio.newtrip.main.http.HTTPResult;
import com.dorvolio.newtrip.main.http.MyService;
import com.dorvolio.newtrip.main.http.model.AppPaymentInfo;
import com.dorvolio.newtrip.main.http.model.GetActivityRechargeList;
import com.dorvolio.newtrip.main.http.model.GetMe4m;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户充值中心
 */
public class UserRechargeActivity extends MyActivity implements View.OnClickListener {
    //当前页面的实例
    private static UserRechargeActivity rechargeActivity;

    /**
     * Returns the instance set in the last onCreate, or null if none has run yet or it has been
     * destroyed, so callers must check for null.
     */
    public static UserRechargeActivity getInstance(){
        return rechargeActivity;
    }

    ImageView top_back_image;       //返回按钮
    TextView top_title_text;        //标题
    TextView user_account_text;     //账号
    TextView user_balance_text;     //当前余额
    TextView user_recharge_text;    //确定充值
    LinearLayout alipay_linear;     //支付宝支付
    LinearLayout wechat_payment_linear;     //微信支付
    View alipay_view;
    View wechat_payment_view;
    RecyclerView recharge_list_recycler;    //充值金额列表
    /**
     * Holds the loaded amounts; onClick asks it for the entry to charge, and a null answer blocks
     * the payment request and shows a prompt instead.
     */
    RechargeListAdapter rechargeListAdapter;

    //微信支付
    IWXAPI msgApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_recharge);
        //初始化当前页面的实例
        rechargeActivity = this;

        //微信支付注册
        msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // The api is registered once here with the same app id used to create it, and
        // startWechatPay reuses this msgApi to send the payment request.
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference only if it still points here, so destroying an older
        // instance after a newer one has run onCreate does not erase the newer one.
        if (rechargeActivity == this) {
            rechargeActivity = null;
        }
    }

    @Override
    protected void finId() {
        // action dereferences every one of these fields, so it needs this lookup to have run first
        // or it fails with a NullPointerException.
        top_back_image = findViewById(R.id.top_back_image);
        top_title_text = findViewById(R.id.top_title_text);
        user_account_text = findViewById(R.id.user_account_text);
        user_balance_text = findViewById(R.id.user_balance_text);
        user_recharge_text = findViewById(R.id.user_recharge_text);
        alipay_linear = findViewById(R.id.alipay_linear);
        wechat_payment_linear = findViewById(R.id.wechat_payment_linear);
        alipay_view = findViewById(R.id.alipay_view);
        wechat_payment_view = findViewById(R.id.wechat_payment_view);
        recharge_list_recycler = findViewById(R.id.recharge_list_recycler);
    }

    @Override
    protected void action() {
        top_back_image.setOnClickListener(this);
        top_title_text.setText("充值");

        //初始化充值列表适配器
        rechargeListAdapter = new RechargeListAdapter(UserRechargeActivity.this);
        // Three columns per row, so for example seven amounts fill three rows with one item in the
        // last row.
        recharge_list_recycler.setLayoutManager(new GridLayoutManager(this,3,RecyclerView.VERTICAL,false));
        recharge_list_recycler.setAdapter(rechargeListAdapter);

        alipay_linear.setOnClickListener(this);
        wechat_payment_linear.setOnClickListener(this);
        user_recharge_text.setOnClickListener(this);

        //获取个人信息
        getMe4m();
        //获取充值列表
        getActivityRechargeList();
    }

    //获取充值列表
    void getActivityRechargeList(){
        new MyService(UserRechargeActivity.this){

            @Override
            public void onStartRequest(String url) {

            }

            @Override
            public void onSuccessRequest(String jsonStr) {
                // The TypeToken keeps the nested generic types, so getList returns
                // GetActivityRechargeList items rather than untyped maps.
                HTTPResult<DataList<GetActivityRechargeList>> result = MyApplication.getMyGson().fromJson(jsonStr,
                        new TypeToken<HTTPResult<DataList<GetActivityRechargeList>>>(){}.getType());


                // Replaces the grid's data with the returned list; because onErrorRequest is
                // empty, a failed request leaves the grid empty without any message.
                rechargeListAdapter.setData(result.getReturnData().getList());
            }

            @Override
            public void onErrorRequest(Throwable throwable, String message) {

            }

            @Override
            public void onHeadersRequest(NetworkResponse networkResponse) {

            }

        }.getRequestService(MyService.GET_JSON,"/m/me/getActivityRechargeList",null);
    }

    //获取个人信息
    public void getMe4m(){
        new MyService(UserRechargeActivity.this){
            @Override
            public void onStartRequest(String url) {

            }

            @Override
            public void onSuccessRequest(String jsonStr) {
                HTTPResult<GetMe4m> result = MyApplication.getMyGson().fromJson(jsonStr,
                        new TypeToken<HTTPResult<GetMe4m>>(){}.getType());

                SpUtils.putString(UserRechargeActivity.this,"USER_INFO_PERSONAL", jsonStr);
                // Saves the raw response under USER_INFO_PERSONAL and publishes the parsed profile
                // in a static field for other code to read, then shows the remaining sum.
                // Concatenating with "" turns it into a String, so setText takes the CharSequence
                // overload.
                MyApplication.getMe4m = result.getReturnData();

                //充值信息数据更新
                user_balance_text.setText(""+result.getReturnData().getRemainingSum());

            }

            @Override
            public void onErrorRequest(Throwable throwable, String message) {

            }

            @Override
            public void onHeadersRequest(NetworkResponse networkResponse) {

            }
        }.getRequestService(MyService.GET_JSON, "/m/me/getMe4m",null);
    }

    //app支付信息用于生成签名，微信支付
    void appPaymentInfo(String chargingActivityRechargeId){
        Map<String,String> params = new HashMap<>();
        params.put("chargingActivityRechargeId",chargingActivityRechargeId);

        new MyService(UserRechargeActivity.this){
            @Override
            public void onStartRequest(String url) {
                // The loading dialog is created when the request starts and kept in serviceDialog
                // so both result callbacks can close it.
                serviceDialog = new TagDialog().Loading(UserRechargeActivity.this,true);
            }

            @Override
            public void onSuccessRequest(String jsonStr) {
                // Dismisses without a null check, so this path relies on onStartRequest having
                // created the dialog; the error path checks for null.
                serviceDialog.dismiss();

                HTTPResult<AppPaymentInfo> result = MyApplication.getMyGson().fromJson(jsonStr,
                        new TypeToken<HTTPResult<AppPaymentInfo>>(){}.getType());

                // Passes the parsed payment parameters straight on, so tapping confirm opens
                // WeChat only after the server has answered.
                startWechatPay(result.getReturnData());
            }

            @Override
            public void onErrorRequest(Throwable throwable, String message) {
                if(serviceDialog != null)
                    serviceDialog.dismiss();
            }

            @Override
            public void onHeadersRequest(NetworkResponse networkResponse) {

            }
        }.getRequestService(MyService.POST_JSON,"/m/order/appPaymentInfo",params);
    }

    //启动微信支付，充值
    void startWechatPay(AppPaymentInfo appPaymentInfo){
        // Copies the seven server-supplied fields into the request unchanged; the sign was
        // computed over these values, so changing any of them would make WeChat reject the
        // request.
        PayReq request = new PayReq();
        request.appId = appPaymentInfo.getAppId();
        request.partnerId = appPaymentInfo.getPartnerId();
        request.prepayId = appPaymentInfo.getPrepayId();
        request.packageValue = appPaymentInfo.getPackageValue();
        request.nonceStr = appPaymentInfo.getNonceStr();
        request.timeStamp = appPaymentInfo.getTimeStamp();
        request.sign = appPaymentInfo.getSign();

        // sendReq only hands the request to WeChat; this method neither waits for nor reads the
        // payment result.
        msgApi.sendReq(request);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.top_back_image:
                this.finish();
                break;
            case R.id.alipay_linear:
                new TagDialog().appTips(this,"敬请期待",30);
                break;
            case R.id.wechat_payment_linear:

                new TagDialog().appTips(UserRechargeActivity.this,"当前支付方式为微信",20);
                break;
            case R.id.user_recharge_text:
                // The chosen entry's id is turned into text by concatenation, for example id 12
                // becomes "12", and sent as chargingActivityRechargeId.
                if(rechargeListAdapter.getActivityRechargeList() != null){
                    appPaymentInfo(rechargeListAdapter.getActivityRechargeList().getChargingActivityRechargeId()+"");
                }else{
                    new TagDialog().appTips(UserRechargeActivity.this,"请选择充值金额",20);
                }
                break;
        }
    }
}
