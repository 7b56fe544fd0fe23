/*
 * Hosts the app's main screen, a pager with a home fragment and a user fragment that the bottom
 * tab taps switch between, plus a QR-code button and a floating charging-order badge. After
 * action() wires the views, a Handler runs three timed jobs: a version check at 400 ms, a web-info
 * fetch at 600 ms and a charging-status poll every 5 s. Location starts in onCreate through the
 * AMap client and, when the app-wide flag allows it, writes the city, adcode and coordinates into
 * MyApplication fields and the home fragment's city label. Results from the login, card-ticket and
 * QR-code screens come back through onActivityResult, and onDestroy clears the handler queue and
 * releases the location client.
 */
package com.dorvolio.newtrip.main.activity.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.gson.reflect.TypeToken;
import com.dorvolio.newtrip.MyApplication;
import com.dorvolio.newtrip.R;
import com.dorvolio.newtrip.core.activity.MyActivity;
import com.dorvolio.newtrip.core.fragment.MyFragment;
import com.dorvolio.newtrip.core.ui.DetailsAdapter;
import com.dorvolio.newtrip.core.ui.MyToast;
import com.dorvolio.newtrip.core.ui.MyViewPager;
import com.dorvolio.newtrip.core.ui.dialog.TagDialog;
import com.dorvolio.newtrip.core.ui.dialog.UpDataDialog;
import com.dorvolio.newtrip.core.util.MyOnClickListener;
import com.dorvolio.newtrip.main.activity.login.LoginActivity;
import com.dorvolio.newtrip.main.activity.operate.CardTicketActivity;
import com.dorvolio.newtrip.main.activity.pile.MyPowerSupplyActivity;
import com.dorvolio.newtrip.main.activity.qrcode.MyQrCodeActivity;
import com.dorvolio.newtrip.main.fragment.home.HomeFragment;
import com.dorvolio.newtrip.main.fragment.home.UserFragment;
import com.dorvolio.newtrip.main.http.HTTPResult;
import com.dorvolio.newtrip.main.http.MyService;
import com.dorvolio.newtrip.main.http.model.AddChargingOrder;
import com.dorvolio.newtrip.main.http.model.GetHtml;
import com.dorvolio.newtrip.main.http.model.GetUpdateInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HomeActivity extends MyActivity implements View.OnClickListener {
    MyViewPager home_pager;
    FrameLayout home_icon_frame, user_icon_frame;
    TextView home_icon_text, user_icon_text;
    LinearLayout qrcode_icon_linear;
    ImageView home_icon_image, user_icon_image, check_order_image;
    AMapLocationClient locationClient = null;
    AMapLocationClientOption locationOption = null;
    HomeFragment homeFragment;
    UserFragment userFragment;
    /**
     * Stays true until the first charging-status reply, which sets it false whether or not an
     * order exists, so the order-in-progress dialog can appear at most once per activity instance,
     * and only if an order is already active at that first poll.
     */
    boolean homeOne = true;
    /**
     * Latest order from the status poll, replaced on every successful reply and null when the
     * server returns no order; the badge click reads its pile name.
     */
    AddChargingOrder addChargingOrder = null;

    /**
     * Built with the no-argument constructor while the activity is created, so it runs on the main
     * thread; the message codes are 1 for the version check, 2 for the web-info fetch and 3 for
     * the charging poll.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Codes 1 and 2 are sent once from action() and are not re-armed, so each of
                    // these requests runs once per action() call.
                    getUpdateInfo();
                    break;
                case 2:
                    getHtml();
                    break;
                case 3:
                    // Re-armed here, so the 5-second poll goes on without a token and after any reply.
                    sendEmptyMessageDelayed(3, 5000);
                    if (MyApplication.login.getToken() != null) {
                        getMemberCharging();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Location starts here, before action() creates the fragments, so early fixes find
        // homeFragment null and only update the MyApplication fields.
        initLocation();
    }

    @Override
    protected void finId() {
        /**实例化控件*/
        home_pager = findViewById(R.id.home_pager);
        home_icon_frame = findViewById(R.id.home_icon_frame);
        user_icon_frame = findViewById(R.id.user_icon_frame);
        home_icon_text = findViewById(R.id.home_icon_text);
        user_icon_text = findViewById(R.id.user_icon_text);
        qrcode_icon_linear = findViewById(R.id.qrcode_icon_linear);
        home_icon_image = findViewById(R.id.home_icon_image);
        user_icon_image = findViewById(R.id.user_icon_image);
        check_order_image = findViewById(R.id.check_order_image);

    }

    @Override
    protected void action() {
        // List order fixes the page indices, 0 for home and 1 for user, which the tab clicks and
        // the onPageSelected cases rely on.
        ArrayList<MyFragment> fragment_list = new ArrayList<>();
        homeFragment = HomeFragment.newInstance(null);
        fragment_list.add(homeFragment);
        userFragment = UserFragment.newInstance(null);
        fragment_list.add(userFragment);
//        homePager 模式设置
        home_pager.setAdapter(new DetailsAdapter(this.getSupportFragmentManager(), fragment_list, new CharSequence[0]));
        // A limit equal to the page count (2) keeps both fragments retained, so userFragment can
        // take forwarded results and homeFragment's label can be updated while the other page is
        // showing.
        home_pager.setOffscreenPageLimit(fragment_list.size());
        home_pager.setScanScroll(false);
        home_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // resetTabs() resets both tabs to the unselected look first, so only the tab for page i
                // is highlighted afterwards.
                resetTabs();
                switch (i) {
                    case 0:
                        home_icon_image.setImageResource(R.mipmap.icon_shouye_y);
                        home_icon_text.setTextColor(ContextCompat.getColor(HomeActivity.this, R.color.color_0191FF));
                        break;
                    case 1:
                        user_icon_image.setImageResource(R.mipmap.icon_wd_y);
                        user_icon_text.setTextColor(ContextCompat.getColor(HomeActivity.this, R.color.color_0191FF));
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        /**监听事件*/
        home_icon_frame.setOnClickListener(this);
        user_icon_frame.setOnClickListener(this);
        qrcode_icon_linear.setOnClickListener(this);

//       获取更新信息定时器
        handler.sendEmptyMessageDelayed(1, 400);
//       获取网页信息
        handler.sendEmptyMessageDelayed(2, 600);
//        浮标点击
        check_order_image.setOnClickListener(this);
//       浮标重复出现
        handler.sendEmptyMessageDelayed(3, 5000);
    }

    /**
     * 监听返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sends the whole task to the background instead of finishing, so the activity, its
        // location client and the 5-second poll stay alive, and returning true stops the default
        // finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.home_icon_frame:
                // Switching happens without animation, and the tab highlight is then updated by
                // onPageSelected rather than here.
                home_pager.setCurrentItem(0, false);
                break;
            case R.id.user_icon_frame:
                home_pager.setCurrentItem(1, false);
                break;
            case R.id.qrcode_icon_linear:
                if (MyApplication.login.getToken() == null) {
                    // Login is started with LOGIN so that its result is forwarded to userFragment
                    // in onActivityResult.
                    setIntent(HomeActivity.this, LoginActivity.class, null, LoginActivity.LOGIN);
                } else {
                    setIntent(HomeActivity.this, MyQrCodeActivity.class, null, MyQrCodeActivity.QR_CODE);
                }
                break;
            case R.id.check_order_image://浮标
                // Opens the power-supply screen with the pile name under key "DATA"; request code
                // 0 matches no case in onActivityResult, so whatever that screen returns is
                // ignored.
                Bundle bundle = new Bundle();
                bundle.putString("DATA", addChargingOrder.getChargingPileName());
                setIntent(HomeActivity.this, MyPowerSupplyActivity.class, bundle, 0);
                break;
        }
    }

    /**
     * Restores both icons and both labels to the unselected images and the grey colour before a
     * caller highlights one tab.
     */
    void resetTabs() {
        home_icon_image.setImageResource(R.mipmap.icon_shouye_you);
        user_icon_image.setImageResource(R.mipmap.icon_wd_w);
        home_icon_text.setTextColor(ContextCompat.getColor(HomeActivity.this, R.color.color_9F9CA0));
        user_icon_text.setTextColor(ContextCompat.getColor(HomeActivity.this, R.color.color_9F9CA0));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //如果回调过来的数据是返回数据则处理数据否则不处理
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case MyQrCodeActivity.QR_CODE://扫描二维码返回
                    // The QR screen returns its scanned value under "DATA", and it is passed on
                    // under the same key to the power-supply screen, the same entry point that the
                    // badge and the order dialog use.
                    String mactid = backIntentData(data).getString("DATA");
                    Bundle bundle = new Bundle();
                    bundle.putString("DATA", mactid);
                    setIntent(HomeActivity.this, MyPowerSupplyActivity.class, bundle, 0);
                    break;
                case LoginActivity.LOGIN://登录返回
                    // Codes LOGIN and CARD_TICKET are handed to userFragment, since the results belong to
                    // screens started from that fragment.
                    userFragment.onActivityResult(requestCode, resultCode, data);
                    break;
                case CardTicketActivity.CARD_TICKET:
                    userFragment.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        }
    }

    /**
     * Posts type "0" to the version endpoint; on success the local MyApplication.app_var is
     * compared with the server version by plain string equality, so any difference prompts, e.g.
     * "1.0.2" against "1.0.10" prompts and so does a lower server version.
     */
    void getUpdateInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("type", "0");
//        查询 版本更新信息
        new MyService(HomeActivity.this) {
            @Override
            public void onStartRequest(String method) {

            }

            @Override
            public void onSuccessRequest(String result) {
                HTTPResult<GetUpdateInfo> httpResult = MyApplication.getMyGson().fromJson(result, new TypeToken<HTTPResult<GetUpdateInfo>>() {
                }.getType());
                if (!MyApplication.app_var.equals(httpResult.getReturnData().getVersion())) {
                    new TagDialog().
                            TipsMessage(HomeActivity.this,
                                    "有新版本发布，是否更新",
                                    "更新信息",
                                    "暂不",
                                    "更新"
                            ).setOnClickListener(new MyOnClickListener() {
                        @Override
                        public void onClick(boolean b, AlertDialog alertDialog) {
                            // When b is true the dialog closes and the APK download starts with
                            // the URL and version from the same reply.
                            if (b) {
                                alertDialog.dismiss();
                                // On Android O and later, a missing install-unknown-apps
                                // permission opens the system settings page with request 1001, but
                                // the download below goes ahead at once without waiting, and 1001
                                // has no case in onActivityResult.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    boolean hasInstallPermission = getPackageManager().canRequestPackageInstalls();
                                    if (!hasInstallPermission) {
                                        Uri packageURI = Uri.parse("package:" + getPackageName());
                                        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                                        startActivityForResult(intent, 1001);
                                    }
                                }
                                RequestQueue mQueue = Volley.newRequestQueue(HomeActivity.this);
                                mQueue.getCache().clear();
                                mQueue.stop();
                                new UpDataDialog().
                                        UpApk(
                                                MyActivity.getContext(),
                                                httpResult.getReturnData().getUrl(),
                                                httpResult.getReturnData().getVersion());
                            } else {
                                // When getForcedUpdate() is 1, declining keeps the dialog open and
                                // shows the upgrade toast; any other value closes it.
                                if (httpResult.getReturnData().getForcedUpdate() != 1) {
                                    alertDialog.dismiss();
                                } else {
                                    MyToast.setToast(200, "重要升级请更新");
                                }
                            }
                        }
                    });
                }
            }

            // Errors are ignored and nothing re-sends code 1, so a failed version check is not
            // retried while this activity lives.
            @Override
            public void onErrorRequest(Throwable throwable, String msg) {

            }

            @Override
            public void onHeadersRequest(NetworkResponse networkResponse) {

            }
        }.getRequestService(MyService.POST_JSON, "/m/version/getUpdateInfo", params);
    }

    /**
     * 初始化定位
     */
    private void initLocation() {
        // Takes the application context rather than the activity.
        locationClient = new AMapLocationClient(getApplicationContext());

        // These defaults are partly overwritten by resetOption() inside startLocation(), e.g. the
        // 4000 ms interval becomes 1000 ms, caching goes from on to off and sensor use from off to
        // on.
        locationOption = getDefaultOption();

        //设置定位参数
        locationClient.setLocationOption(locationOption);

        // 设置定位监听
        locationClient.setLocationListener(locationListener);

        startLocation();
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//可选，设置定位模式
        mOption.setGpsFirst(true);//可选，设置是否gps优先
        mOption.setHttpTimeOut(30000);//可选，设置网络请求超时时间
        mOption.setInterval(4000);//可选，设置定位间隔
        mOption.setNeedAddress(true);//可选，设置是否返回逆地理地址信息
        mOption.setOnceLocation(false);//可选，设置是否单次定位
        mOption.setOnceLocationLatest(false);//可选，设置是否等待wifi刷新
        // This setter is static, so the protocol is set for the option class as a whole rather
        // than only for mOption.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTPS);//可选， 设置网络请求的协议
        mOption.setSensorEnable(false);//可选，设置是否使用传感器
        mOption.setWifiScan(true); //可选，设置是否开启wifi扫描
        mOption.setLocationCacheEnable(true); //可选，设置是否使用缓存定位
        mOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);//可选，设置逆地理信息的语言
        return mOption;
    }

    /**
     * 定位监听回调
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            // Null fixes and non-zero error codes are skipped silently, and valid fixes are also
            // skipped while MyApplication.map_acquisition_coordinates is false, leaving the last
            // stored values in place.
            if (null != location) {
                if (location.getErrorCode() == 0) {
                    if (MyApplication.map_acquisition_coordinates == true) {
                        MyApplication.cityName = location.getCity();
                        MyApplication.adcode = location.getAdCode();
                        MyApplication.longitude = location.getLongitude();
                        MyApplication.latitude = location.getLatitude();
                        // Guards the early fixes that arrive before action() has created the
                        // fragment.
                        if (homeFragment != null) {
                            homeFragment.city_name_text.setText(MyApplication.cityName);
                        }
                    }
                }
            }
        }
    };

    /**
     * 启动定位
     */
    private void startLocation() {
        // 设置定位参数
        resetOption();
        // The option is passed again so the client gets the values that resetOption() just
        // changed.
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();
    }

    /**
     * 停止定位
     */
    private void stopLocation() {
        // 停止定位
        locationClient.stopLocation();
    }

    /**
     * 销毁定位
     */
    private void destroyLocation() {
        // The fields are nulled after release, so a second call does nothing.
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing every pending message stops the self-re-arming code 3 poll and any start-up
        // request not yet sent, so none of them run against a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        destroyLocation();
    }

    /**
     * 设置选项
     */
    private void resetOption() {
        locationOption.setNeedAddress(true);//可选，设置是否返回逆地理地址信息
        locationOption.setGpsFirst(true);//可选，设置是否gps优先
        locationOption.setLocationCacheEnable(false);//可选，设置是否使用缓存定位
        locationOption.setOnceLocation(false);//可选，设置是否单次定位
        locationOption.setOnceLocationLatest(true);//可选，设置是否等待wifi刷新
        locationOption.setSensorEnable(true);//可选，设置是否使用传感器
        // Each setter has its own try, so a failure in the interval call does not skip the timeout
        // call.
        try {
            locationOption.setInterval(Long.valueOf(1000));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            locationOption.setHttpTimeOut(Long.valueOf(30000));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a GET with no parameters and stores the returned object in MyApplication.getHtml for
     * other screens; a failed request leaves the earlier value unchanged.
     */
    void getHtml() {
//        查询 网页信息
        new MyService(HomeActivity.this) {
            @Override
            public void onStartRequest(String method) {

            }

            @Override
            public void onSuccessRequest(String result) {
                HTTPResult<GetHtml> httpResult = MyApplication.getMyGson().fromJson(result, new TypeToken<HTTPResult<GetHtml>>() {
                }.getType());
                MyApplication.getHtml = httpResult.getReturnData();
            }

            @Override
            public void onErrorRequest(Throwable throwable, String msg) {

            }

            @Override
            public void onHeadersRequest(NetworkResponse networkResponse) {

            }
        }.getRequestService(MyService.GET_JSON, "/m/me/getHtml", null);
    }

    /**
     * Reached only from the code 3 poll when a token exists; each success replaces
     * addChargingOrder and shows or hides the badge to match.
     */
    void getMemberCharging() {
//        查询 充电状态
        new MyService(HomeActivity.this) {
            @Override
            public void onStartRequest(String method) {

            }

            @Override
            public void onSuccessRequest(String result) {
                HTTPResult<AddChargingOrder> httpResult = MyApplication.getMyGson().fromJson(result, new TypeToken<HTTPResult<AddChargingOrder>>() {
                }.getType());
                // Assigned before the null check, so after a reply with no order the field is null
                // as well as the badge hidden.
                addChargingOrder = httpResult.getReturnData();
                if (httpResult.getReturnData() != null) {
                    if (homeOne) {//跳转
                        homeOne = false;
                        new TagDialog().ordersProgress(HomeActivity.this)
                                .setOnClickListener(new MyOnClickListener() {
                                    @Override
                                    public void onClick() {
                                        Bundle bundle = new Bundle();
                                        // Reads the pile name from the reply that opened the
                                        // dialog, not from the field the later polls overwrite.
                                        bundle.putString("DATA", httpResult.getReturnData().getChargingPileName());
                                        setIntent(HomeActivity.this, MyPowerSupplyActivity.class, bundle, 0);
                                    }
                                });
                    }
                    // Shown on every reply that has an order, so the badge stays up across polls
                    // while charging continues.
                    check_order_image.setVisibility(View.VISIBLE);
                } else {
                    // Even an empty first reply uses up the one-time dialog, so an order that
                    // starts later only brings back the badge.
                    homeOne = false;
                    check_order_image.setVisibility(View.INVISIBLE);
                }
            }

            // Poll errors are ignored; the badge keeps its last state until the next poll five
            // seconds later.
            @Override
            public void onErrorRequest(Throwable throwable, String msg) {
            }

            @Override
            public void onHeadersRequest(NetworkResponse networkResponse) {

            }
        }.getRequestService(MyService.GET_JSON, "/m/order/getMemberCharging", null);
    }
}
