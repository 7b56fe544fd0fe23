/*
 * Shows one charging station over a map, with the station's details in a bottom sheet and a row of
 * actions. onCreate builds the map and centres it on the user's stored position. action() wires
 * the views and the sheet, then calls getStation(), whose response fills the screen and the
 * station fields. Favouriting and navigation read those station fields, so both wait for a
 * successful response. A QR scan result started from here is passed on to MyPowerSupplyActivity.
 */
package com.dorvolio.newtrip.main.activity.pile;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.icu.math.BigDecimal;
import android.icu.text.DecimalFormat;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.android.volley.NetworkResponse;
import com.google.gson.reflect.TypeToken;
import com.dorvolio.newtrip.MyApplication;
import com.dorvolio.newtrip.R;
import com.dorvolio.newtrip.core.activity.MyActivity;
import com.dorvolio.newtrip.core.fragment.MyFragment;
import com.dorvolio.newtrip.core.http.MyImageLoader;
import com.dorvolio.newtrip.core.ui.DetailsAdapter;
import com.dorvolio.newtrip.core.ui.MyToast;
import com.dorvolio.newtrip.core.ui.MyViewPager;
import com.dorvolio.newtrip.core.ui.animation.MyAnimation;
import com.dorvolio.newtrip.core.ui.dialog.TagDialog;
import com.dorvolio.newtrip.core.util.RulerTool;
import com.dorvolio.newtrip.main.activity.login.LoginActivity;
import com.dorvolio.newtrip.main.activity.qrcode.MyQrCodeActivity;
import com.dorvolio.newtrip.main.activity.user.FeedbackActivity;
import com.dorvolio.newtrip.main.adapter.LabelPileAdapter;
import com.dorvolio.newtrip.main.fragment.pile.PiledDetailsFragment;
import com.dorvolio.newtrip.main.fragment.pile.TerminalListFragment;
import com.dorvolio.newtrip.main.http.HTTPResult;
import com.dorvolio.newtrip.main.http.MyService;
import com.dorvolio.newtrip.main.http.model.AddFavoriteStation;
import com.dorvolio.newtrip.main.http.model.GetStation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The view fields are bound in finId and used from action() onward. The map and the station fields
 * are filled later, as their own comments describe.
 */
public class PileDetailsActivity extends MyActivity implements View.OnClickListener {
    FrameLayout top_view_bar;
    ImageView top_back_image;
    TextView top_title_text;
    ImageView top_right_image;
    MapView seek_pile_map;

    ImageView pile_icon_image;
    TextView pile_name_text;
    TextView operation_state_text;
    ImageView site_phone_image;
    ImageView navigation_image;
    TextView pile_address_text;
    TextView pile_distance_text;

    TextView dc_online_text;
    TextView total_dc_text;
    TextView ac_free_text;
    TextView ac_total_text;

    /**
     * Stays null until onCreate pulls it from the MapView. action() calls setOnMarkerClickListener
     * on it, so it needs onCreate to have assigned it first.
     */
    AMap aMap = null;
    /**
     * longitude, latitude and address are set only by a successful station response. Until then
     * the navigation click finds a null and shows a toast instead of the navigation dialog.
     */
    Double longitude = null;
    Double latitude = null;
    String address = null;

    RecyclerView label_pile_recycler;
    LabelPileAdapter labelPileAdapter;

    NestedScrollView fold_info_scroll;
    FrameLayout pile_details_frame;
    FrameLayout pile_list_frame;
    MyViewPager pile_details_pager;
    TextView pile_details_text;
    TextView pile_list_text;
    View pile_details_view;
    View pile_list_view;

    LinearLayout action_bottom_linear;
    ImageView ccllection_image;
    FrameLayout ccllection_frame;
    FrameLayout error_correction_frame;
    FrameLayout customer_service_frame;
    TextView qr_code_text;
    TextView map_title_text;
    /**
     * Bottom-sheet controller for fold_info_scroll, assigned near the end of action(). The marker
     * click and the map title click both expand the sheet through it.
     */
    BottomSheetBehavior behavior;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pile_details);

        //在activity执行onCreate时执行seek_pile_map.onCreate(savedInstanceState)，创建地图。
        seek_pile_map = findViewById(R.id.seek_pile_map);
        seek_pile_map.onCreate(savedInstanceState);
        if (aMap == null) {
            // The null check keeps this setup to one pass per instance, so only one user-position
            // marker and one opening camera animation are added.
            aMap = seek_pile_map.getMap();
            //缩放级别
            aMap.animateCamera(CameraUpdateFactory.zoomTo(15f), 1000, null);
            UiSettings uiSettings = aMap.getUiSettings();
            //设置处理地图右下角缩放
            uiSettings.setZoomControlsEnabled(false);
            //地图的指南针
            uiSettings.setCompassEnabled(false);
            uiSettings.setScaleControlsEnabled(false);
            // Marks the user's stored position from MyApplication.latitude and longitude, using
            // the my_location_icon bitmap.
            aMap.addMarker(new MarkerOptions()
                    .position(new LatLng(MyApplication.latitude, MyApplication.longitude))
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE))
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.my_location_icon)))
                    .draggable(true));

            // Zooms to 14 over 400 ms and pans to the user only in onFinish, so the pan starts
            // after the zoom. If the zoom is cancelled, onCancel does nothing and the camera is
            // not moved to the user.
            aMap.animateCamera(CameraUpdateFactory.zoomTo(14f), 400, new AMap.CancelableCallback() {
                @Override
                public void onFinish() {
                    aMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(MyApplication.latitude, MyApplication.longitude)), 400, null);
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }

    //在activity执行onDestroy时执行seek_pile_map.onDestroy()，销毁地图。
    @Override
    protected void onDestroy() {
        super.onDestroy();
        seek_pile_map.onDestroy();
    }

    //在activity执行onResume时执行seek_pile_map.onResume ()，重新绘制地图。
    @Override
    protected void onResume() {
        super.onResume();
        seek_pile_map.onResume();
    }

    //在activity执行onPause时执行seek_pile_map.onPause ()，暂停地图的绘制。
    @Override
    protected void onPause() {
        super.onPause();
        seek_pile_map.onPause();
    }

    //在activity执行onSaveInstanceState时执行seek_pile_map.onSaveInstanceState (outState)，保存地图当前的状态。
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        seek_pile_map.onSaveInstanceState(outState);
    }

    @Override
    protected void finId() {
        // Binds every view field that action() and onClick dereference. A view added to the screen
        // must be bound here before those methods use it.
        top_view_bar = findViewById(R.id.top_view_bar);
        top_back_image = findViewById(R.id.top_back_image);
        top_title_text = findViewById(R.id.top_title_text);
        top_right_image = findViewById(R.id.top_right_image);
        pile_icon_image = findViewById(R.id.pile_icon_image);
        site_phone_image = findViewById(R.id.site_phone_image);
        navigation_image = findViewById(R.id.navigation_image);
        pile_name_text = findViewById(R.id.pile_name_text);
        operation_state_text = findViewById(R.id.operation_state_text);
        pile_address_text = findViewById(R.id.pile_address_text);
        pile_distance_text = findViewById(R.id.pile_distance_text);
        dc_online_text = findViewById(R.id.dc_online_text);
        total_dc_text = findViewById(R.id.total_dc_text);
        ac_free_text = findViewById(R.id.ac_free_text);
        ac_total_text = findViewById(R.id.ac_total_text);
        label_pile_recycler = findViewById(R.id.label_pile_recycler);
        fold_info_scroll = findViewById(R.id.fold_info_scroll);
        pile_details_frame = findViewById(R.id.pile_details_frame);
        pile_list_frame = findViewById(R.id.pile_list_frame);
        pile_details_text = findViewById(R.id.pile_details_text);
        pile_list_text = findViewById(R.id.pile_list_text);
        pile_details_view = findViewById(R.id.pile_details_view);
        pile_list_view = findViewById(R.id.pile_list_view);
        pile_details_pager = findViewById(R.id.pile_details_pager);
        action_bottom_linear = findViewById(R.id.action_bottom_linear);
        ccllection_image = findViewById(R.id.ccllection_image);
        ccllection_frame = findViewById(R.id.ccllection_frame);
        error_correction_frame = findViewById(R.id.error_correction_frame);
        customer_service_frame = findViewById(R.id.customer_service_frame);
        qr_code_text = findViewById(R.id.qr_code_text);
        map_title_text = findViewById(R.id.map_title_text);
    }

    @Override
    protected void action() {
        top_back_image.setOnClickListener(this);
        top_right_image.setOnClickListener(this);
        // The intent's "TITLE" extra is shown only until the station response replaces it with the
        // station name.
        top_title_text.setText(getIn().getString("TITLE"));
        navigation_image.setOnClickListener(this);

        labelPileAdapter = new LabelPileAdapter(this);
        // Horizontal strip of station labels. It stays empty until the response passes the label
        // list to the adapter.
        label_pile_recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        label_pile_recycler.setAdapter(labelPileAdapter);

        pile_details_frame.setOnClickListener(this);
        pile_list_frame.setOnClickListener(this);

        //屏幕的高度减去标题栏，按钮栏，状态栏高度得到底部面板的最大高度
        // The bars have a height only after the first layout pass, so the sizing runs after it.
        top_view_bar.post(new Runnable() {
            @Override
            public void run() {
                int bottom_view_height = MyApplication.status_bar_height + top_view_bar.getHeight() + action_bottom_linear.getHeight() + 1;
                WindowManager wm = getWindowManager();
                DisplayMetrics dm = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(dm);

                // For example, a 60 px status bar, 144 px top bar and 150 px action bar give 60 +
                // 144 + 150 + 1 = 355. On a 2000 px tall screen the pager is then set to 1645 px.
                int cardconpout_open_height = dm.heightPixels - bottom_view_height;
                RulerTool.setDynamicViewHeight(pile_details_pager, cardconpout_open_height);
            }
        });

        pile_details_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 highlights the details tab and 1 the list tab, matching the fragment
                // order set in the response and the tab clicks in onClick. Any other position
                // changes nothing.
                switch (position) {
                    case 0:
                        pile_details_text.setTextColor(ContextCompat.getColor(PileDetailsActivity.this, R.color.color_0191FF));
                        pile_details_text.setTypeface(Typeface.DEFAULT_BOLD);

                        pile_list_text.setTextColor(ContextCompat.getColor(PileDetailsActivity.this, R.color.color_353535));
                        pile_list_text.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                        pile_details_view.setVisibility(View.VISIBLE);
                        pile_list_view.setVisibility(View.GONE);
                        break;
                    case 1:
                        pile_details_text.setTextColor(ContextCompat.getColor(PileDetailsActivity.this, R.color.color_353535));
                        pile_details_text.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                        pile_list_text.setTextColor(ContextCompat.getColor(PileDetailsActivity.this, R.color.color_0191FF));
                        pile_list_text.setTypeface(Typeface.DEFAULT_BOLD);

                        pile_details_view.setVisibility(View.GONE);
                        pile_list_view.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        ccllection_frame.setOnClickListener(this);
        error_correction_frame.setOnClickListener(this);
        customer_service_frame.setOnClickListener(this);
        qr_code_text.setOnClickListener(this);

        // Returning true reports the click as handled. The listener expands the sheet and slides
        // the map title out, like a click on the title.
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {

                // The behavior field is only assigned further down in this method, so this
                // listener relies on marker clicks arriving after action() has returned.
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                new MyAnimation().BottomOut(PileDetailsActivity.this, map_title_text, 200);

                return true;
            }
        });
        map_title_text.setOnClickListener(this);
        // BottomSheetBehavior.from throws IllegalArgumentException unless fold_info_scroll's
        // layout params carry a BottomSheetBehavior.
        behavior = BottomSheetBehavior.from(fold_info_scroll);
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {

                // Dragging, settling and expanded states fall through the switch and leave the
                // title where it is.
                switch (newState) {
                    // In either state the sheet no longer covers the map, so the title slides back
                    // in. Expanding hides it through the marker click or the title click.
                    case BottomSheetBehavior.STATE_COLLAPSED:
                        new MyAnimation().BottomIn(PileDetailsActivity.this, map_title_text, 200);
                        break;
                    case BottomSheetBehavior.STATE_HIDDEN:
                        new MyAnimation().BottomIn(PileDetailsActivity.this, map_title_text, 200);
                        break;
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {

            }
        });
        // Runs last, after the label adapter, pager listener and sheet are set up, because its
        // success callback writes into all of them.
        getStation();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the clicked view. Ids without a case do nothing.
        switch (v.getId()) {
            case R.id.top_back_image:
                finish();
                break;
            case R.id.top_right_image:
                new TagDialog().appTips(this, "即将开启", 30);
                break;
            case R.id.pile_details_frame:
                pile_details_pager.setCurrentItem(0);
                break;
            case R.id.pile_list_frame:
                pile_details_pager.setCurrentItem(1);
                break;
            case R.id.ccllection_frame:
                // The favourite request needs the station id from getStation. Before the first
                // successful response, taps on the favourite button are ignored.
                if (getStation != null) {
                    addFavoriteStation();
                }
                break;
            case R.id.error_correction_frame:
                // Starts with request code 0, which onActivityResult does not act on.
                setIntent(this, FeedbackActivity.class, null, 0);
                break;
            case R.id.customer_service_frame:
                // The number comes from MyApplication.getHtml and is shown in a dial prompt, not
                // dialled directly.
                new TagDialog().DialPrompt(this, MyApplication.getHtml.getCustomerServicePhone(), "是否联系客服");
                break;
            case R.id.qr_code_text:
                // With no login token the user is sent to log in. Otherwise the QR screen opens
                // with QR_CODE, the only code onActivityResult acts on.
                if (MyApplication.login.getToken() == null) {
                    setIntent(this, LoginActivity.class, null, LoginActivity.LOGIN);
                } else {
                    setIntent(this, MyQrCodeActivity.class, null, MyQrCodeActivity.QR_CODE);
                }
                break;
            case R.id.navigation_image:
                // All three values come from the same station response. If any is still null, a
                // toast is shown instead of the navigation choice.
                if (latitude != null && longitude != null && address != null) {
                    new TagDialog().navigationSelection(this, latitude, longitude, address);
                } else {
                    MyToast.setToast(200, "暂无数据");
                }

                break;
            case R.id.map_title_text:
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                new MyAnimation().BottomOut(PileDetailsActivity.this, map_title_text, 200);
                break;
        }
    }

    /**
     * The last station the server returned. It stays null until getStation succeeds, and is read
     * by the favourite click, addFavoriteStation and the pager fragments.
     */
    GetStation getStation;

    /**
     * Posts the intent's "DATA" extra as chargingStationId to the station endpoint. The error
     * callback is empty, so a failed request leaves the views at their layout defaults and this
     * field null.
     */
    void getStation() {
        Map<String, String> map = new HashMap<>();
        map.put("chargingStationId", getIn().getString("DATA"));

        new MyService(this) {
            @Override
            public void onStartRequest(String url) {

            }

            @Override
            public void onSuccessRequest(String json) {


                HTTPResult<GetStation> result = MyApplication.getMyGson().fromJson(json,
                        new TypeToken<HTTPResult<GetStation>>() {
                        }.getType());

                // Assigned before the views are filled, so a favourite click becomes possible as
                // soon as this response has been handled.
                getStation = result.getReturnData();

                labelPileAdapter.setData(getStation.getStationLabelList());

                top_title_text.setText(result.getReturnData().getChargingStationName());

                pile_name_text.setText(result.getReturnData().getChargingStationName());
                MyImageLoader.ImageLoaderShow(result.getReturnData().getStationPicture(), pile_icon_image, 4, -1);
                // Only states 1 and 0 set a label. Any other value leaves the text as the layout
                // defined it.
                if (result.getReturnData().getOperatingState() == 1) {
                    operation_state_text.setText("运营中");
                } else if (result.getReturnData().getOperatingState() == 0) {
                    operation_state_text.setText("关闭");
                }
                address = result.getReturnData().getAddress();
                // The location is parsed as "longitude,latitude", so "116.40,39.90" gives
                // longitude 116.40 and latitude 39.90. A value with no comma throws at
                // location[1], and the views after this line are not filled.
                String[] location = result.getReturnData().getLocation().split(",");
                longitude = Double.parseDouble(location[0]);
                latitude = Double.parseDouble(location[1]);
                final LatLng latLng = new LatLng(latitude, longitude);
                // Same zoom-then-pan chain as in onCreate, but ending on the station. The user's
                // marker from onCreate stays on the map next to the station marker.
                aMap.animateCamera(CameraUpdateFactory.zoomTo(14f), 400, new AMap.CancelableCallback() {
                    @Override
                    public void onFinish() {
                        aMap.animateCamera(CameraUpdateFactory.newLatLng(latLng), 400, null);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                aMap.addMarker(new MarkerOptions()
                        .position(latLng)
                        .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE))
                        .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(PileDetailsActivity.this.getResources(), R.mipmap.icon_zz_didian)))
                        .draggable(true));

                // Straight-line distance in metres between the station and the user's stored
                // position, not a route length.
                double lineDistance = AMapUtils.calculateLineDistance(latLng, new LatLng(MyApplication.latitude, MyApplication.longitude));

                DecimalFormat format = new DecimalFormat("#.00");

                String distance = null;

                // The distance goes through one of three branches. 2345.6 m becomes 2.3456 km and
                // shows as "2.35km". Exactly 1000 shows as "1.0km", and 850 shows as "850.00m".
                // Because the pattern "#.00" has no required integer digit, a distance below 1 m,
                // such as 0.5, shows as ".50m".
                if (lineDistance > 1000) {
                    double kilometers = new BigDecimal(lineDistance).divide(new BigDecimal(1000)).floatValue();
                    distance = format.format(kilometers) + "km";
                } else if (lineDistance == 1000) {
                    distance = "1.0km";
                } else {
                    distance = format.format(lineDistance) + "m";
                }
                pile_address_text.setText(result.getReturnData().getAddress());
                pile_distance_text.setText(distance);

                // Shows the free and total counts from getDirectCurrent and getExchange, each
                // behind its fixed prefix.
                dc_online_text.setText("空闲" + result.getReturnData().getDirectCurrent().getFreeCount());
                total_dc_text.setText("共" + result.getReturnData().getDirectCurrent().getPileTotal());
                ac_free_text.setText("空闲" + result.getReturnData().getExchange().getFreeCount());
                ac_total_text.setText("共" + result.getReturnData().getExchange().getPileTotal());

                // The listener captures this response, so the dial prompt uses the phone number
                // from the latest successful load.
                site_phone_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new TagDialog().DialPrompt(PileDetailsActivity.this, result.getReturnData().getStationPhone(), "是否联系站场");
                    }
                });

                // Status 0 shows the unfavourited icon and 1 the favourited one. Other values
                // leave the icon unchanged.
                if (result.getReturnData().getFavoriteStatus() == 0) {
                    ccllection_image.setImageResource(R.mipmap.icon_zz_zdxq_sc_w);
                } else if (result.getReturnData().getFavoriteStatus() == 1) {
                    ccllection_image.setImageResource(R.mipmap.icon_zz_zdxq_sc_y);
                }

                // One Bundle carries the station as "GET_STATION" and its id as "DATA". The
                // details fragment is first and the terminal list second, matching tab positions 0
                // and 1.
                Bundle data = new Bundle();
                ArrayList<MyFragment> fragments = new ArrayList<>();
                data.putParcelable("GET_STATION", getStation);
                fragments.add(PiledDetailsFragment.newInstance(data));
                data.putString("DATA", getStation.getChargingStationId() + "");
                fragments.add(TerminalListFragment.newInstance(data));
                // The pager gets its adapter only here, so it stays empty until the response
                // arrives. The CharSequence array passed for titles is empty.
                pile_details_pager.setAdapter(new DetailsAdapter(PileDetailsActivity.this.getSupportFragmentManager(), fragments, new CharSequence[0]));

            }

            @Override
            public void onErrorRequest(Throwable ex, String message) {

            }

            @Override
            public void onHeadersRequest(NetworkResponse response) {

            }

        }.getRequestService(MyService.POST_JSON, "/m/charging/getStation", map);
    }

    /**
     * Depends on getStation being non-null, which the favourite click checks. It posts the station
     * id, and failures are silent because the error callback is empty.
     */
    void addFavoriteStation() {
        Map<String, String> map = new HashMap<>();
        map.put("chargingStationId", getStation.getChargingStationId() + "");

        new MyService(this) {
            @Override
            public void onStartRequest(String url) {

            }

            @Override
            public void onSuccessRequest(String json) {

                HTTPResult<AddFavoriteStation> result = MyApplication.getMyGson().fromJson(json,
                        new TypeToken<HTTPResult<AddFavoriteStation>>() {
                        }.getType());


                // The icon follows the favourite status returned by the server, not a local
                // toggle, so it always shows the state reported after the request.
                if (result.getReturnData().getFavoriteStatus() == 0) {
                    ccllection_image.setImageResource(R.mipmap.icon_zz_zdxq_sc_w);
                } else if (result.getReturnData().getFavoriteStatus() == 1) {
                    ccllection_image.setImageResource(R.mipmap.icon_zz_zdxq_sc_y);
                }
                MyAnimation.VibratorTitle(MyApplication.getContext(), 50);

            }

            @Override
            public void onErrorRequest(Throwable ex, String message) {

            }

            @Override
            public void onHeadersRequest(NetworkResponse response) {

            }
        }.getRequestService(MyService.POST_JSON, "/m/me/addFavoriteStation", map);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with RESULT_OK and the QR_CODE request code are acted on. A result from the
        // login screen does nothing, so the user has to tap the QR button again after logging in.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case MyQrCodeActivity.QR_CODE:
                    // The "DATA" string returned by the QR screen is passed unchanged as "DATA" to
                    // MyPowerSupplyActivity, started with request code 0.
                    String result = backIntentData(data).getString("DATA");
                    Bundle bundle = new Bundle();
                    bundle.putString("DATA", result);
                    setIntent(this, MyPowerSupplyActivity.class, bundle, 0);
                    break;
            }
        }
    }
}
