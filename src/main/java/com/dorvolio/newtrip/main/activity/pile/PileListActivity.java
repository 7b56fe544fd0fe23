/*
 * Shows charging stations on an AMap map and in a bottom-sheet list, lets the user search them by
 * name, and starts the scan-to-charge flow. onCreate sets up the map, places a marker at the
 * user's position and moves the camera. action wires clicks, the search box, the bottom sheet and
 * marker taps, then loads stations with no name filter. getStationList posts the query and on
 * success refills the list adapter, replaces the station markers held in markers and, for a
 * non-empty search, moves the camera to the first hit. Marker taps open PileDetailsActivity with
 * the station id, and a scan result arriving in onActivityResult is forwarded to
 * MyPowerSupplyActivity.
 */
package com.dorvolio.newtrip.main.activity.pile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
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
import com.dorvolio.newtrip.core.ui.animation.MyAnimation;
import com.dorvolio.newtrip.core.ui.dialog.TagDialog;
import com.dorvolio.newtrip.main.activity.login.LoginActivity;
import com.dorvolio.newtrip.main.activity.qrcode.MyQrCodeActivity;
import com.dorvolio.newtrip.main.adapter.SearchListAdapter;
import com.dorvolio.newtrip.main.http.DataList;
import com.dorvolio.newtrip.main.http.HTTPResult;
import com.dorvolio.newtrip.main.http.MyService;
import com.dorvolio.newtrip.main.http.model.GetStationList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PileListActivity extends MyActivity implements View.OnClickListener {

    ImageView top_back_image;

    EditText search_content_edit;
    FrameLayout customer_service_frame;

    RecyclerView pile_list_recycler;

    FloatingActionButton qr_code_fat;

    MapView seek_pile_map;

    /**
     * Set once in onCreate from seek_pile_map. action and getStationList use it without a null
     * check, so both rely on onCreate having set it first.
     */
    AMap aMap = null;

    /**
     * Makes fold_info_linear a bottom sheet. Its state decides whether map_title_text is shown,
     * through the callback in action and the map_title_text click.
     */
    BottomSheetBehavior behavior;
    LinearLayout fold_info_linear;

    TextView map_title_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pile_list);
        seek_pile_map = findViewById(R.id.seek_pile_map);
        // MapView needs the activity lifecycle forwarded to it, so this call and the overrides
        // below pass onCreate, onResume, onPause, onDestroy and onSaveInstanceState on.
        seek_pile_map.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = seek_pile_map.getMap();

            aMap.animateCamera(CameraUpdateFactory.zoomTo(15), 1000, null);
            UiSettings uiSettings = aMap.getUiSettings();//实例化UiSettings类对象

            uiSettings.setZoomControlsEnabled(false);

            uiSettings.setCompassEnabled(false);

            uiSettings.setScaleControlsEnabled(false);
            // Marker for the user's own position. It has no title, so the marker click listener
            // returns false for it. It is not in markers, so station refreshes never remove it.
            aMap.addMarker(new MarkerOptions().position(
                    new LatLng(MyApplication.latitude, MyApplication.longitude))
                    .icon(BitmapDescriptorFactory
                            .defaultMarker(
                                    BitmapDescriptorFactory.HUE_AZURE))
                    .icon(BitmapDescriptorFactory
                            .fromBitmap(BitmapFactory.decodeResource(getResources(),
                                    R.mipmap.my_location_icon)))
                    .draggable(true));
            aMap.animateCamera(CameraUpdateFactory.zoomTo(14), 400, new AMap.CancelableCallback() {
                @Override
                public void onFinish() {
                    // After the zoom ends, the camera centers on MyApplication.location if it is
                    // set, and otherwise on the current latitude and longitude.
                    if (MyApplication.location == null) {
                        aMap.animateCamera(
                                CameraUpdateFactory.newLatLng(
                                        new LatLng(
                                                MyApplication.latitude, MyApplication.longitude
                                        ))
                                , 400, null);
                    } else {
                        // MyApplication.location is read as "longitude,latitude", the same order
                        // getStationList sends as center. For example, "116.4,39.9" becomes
                        // LatLng(39.9, 116.4).
                        String location[] = MyApplication.location.split(",");
                        aMap.animateCamera(
                                CameraUpdateFactory.newLatLng(
                                        new LatLng(
                                                Double.parseDouble(location[1]), Double.parseDouble(location[0])
                                        ))
                                , 400, null);
                    }
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        seek_pile_map.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        seek_pile_map.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        seek_pile_map.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        seek_pile_map.onSaveInstanceState(outState);
    }

    @Override
    protected void finId() {
        top_back_image = findViewById(R.id.top_back_image);
        search_content_edit = findViewById(R.id.search_content_edit);
        customer_service_frame = findViewById(R.id.customer_service_frame);
        map_title_text = findViewById(R.id.map_title_text);
        pile_list_recycler = findViewById(R.id.pile_list_recycler);

        qr_code_fat = findViewById(R.id.qr_code_fat);

        fold_info_linear = findViewById(R.id.fold_info_linear);

    }

    @Override
    protected void action() {
        top_back_image.setOnClickListener(this);
        customer_service_frame.setOnClickListener(this);
        qr_code_fat.setOnClickListener(this);

        search_content_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit sends a new query with the whole current text. Clearing the box sends
                // name "", which goes into the request but does not move the camera.
                getStationList(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // 桩列表数据填充
        searchListAdapter = new SearchListAdapter(this);
        pile_list_recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // searchListAdapter must exist before the first getStationList call, because
        // onSuccessRequest writes into it.
        pile_list_recycler.setAdapter(searchListAdapter);


        map_title_text.setOnClickListener(this);
        behavior = BottomSheetBehavior.from(fold_info_linear);
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            // 回调方法的处理
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // When the sheet is hidden or collapsed, the title text slides back in so it can
                // be tapped to reopen the list. The other states leave the title as it is.
                switch (newState) {
                    case BottomSheetBehavior.STATE_HIDDEN:
                        new MyAnimation().BottomIn(PileListActivity.this, map_title_text, 200);
                        break;
                    case BottomSheetBehavior.STATE_EXPANDED:
                        break;
                    case BottomSheetBehavior.STATE_COLLAPSED:
                        new MyAnimation().BottomIn(PileListActivity.this, map_title_text, 200);
                        break;
                    case BottomSheetBehavior.STATE_DRAGGING:
                        break;
                    case BottomSheetBehavior.STATE_SETTLING:
                        break;
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
            }
        });


        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            // marker 对象被点击时回调的接口
            // 返回 true 则表示接口已响应事件，否则返回false
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Only station markers have a title, which is the station id as text. A null title
                // therefore means the own-location marker, and no detail screen opens.
                String data = marker.getTitle();
                if (data == null) {
                    return false;
                }
                Bundle bundle = new Bundle();
                bundle.putString("DATA", data);
                setIntent(PileListActivity.this, PileDetailsActivity.class, bundle, 0);
                return true;
            }
        });
        // The first load has no name filter, so the request has no "name" key and the camera does
        // not move afterwards.
        getStationList(null);
    }

    SearchListAdapter searchListAdapter = null;
    /**
     * Station markers from the last successful query, kept so the next result can remove them from
     * the map before adding new ones.
     */
    ArrayList<Marker> markers = new ArrayList<>();

    /**
     * Builds the query: the name only when it is non-null, the region adcode, the center as
     * "longitude,latitude", and the first page of up to 100 stations. The query is posted as JSON.
     * Start, header and error callbacks are empty, so a failed request changes nothing on screen.
     */
    void getStationList(String name) {

        Map<String, String> map = new HashMap<>();
        if (name != null) {
            map.put("name", name);
        }
        map.put("adcode", MyApplication.adcode);
        if (MyApplication.location == null) {
            // Longitude comes first here, matching the "longitude,latitude" form of
            // MyApplication.location used in the else branch.
            map.put("center", MyApplication.longitude + "," + MyApplication.latitude);
        } else {
            map.put("center", MyApplication.location);
        }
        map.put("pageNum", "1");
        map.put("pageSize", "100");
        new MyService(this) {
            @Override
            public void onStartRequest(String url) {

            }

            @Override
            public void onHeadersRequest(NetworkResponse response) {

            }

            @Override
            public void onSuccessRequest(String json) {
                // Parses the response as HTTPResult<DataList<GetStationList>>. The station list is
                // read from its returnData.
                HTTPResult<DataList<GetStationList>> result = MyApplication.getMyGson().fromJson(json, new TypeToken<HTTPResult<DataList<GetStationList>>>() {
                }.getType());

                // The overall flag goes to the adapter with the data, and the list layout
                // animation runs only when overall is false.
                searchListAdapter.setData(result.getReturnData().getList(), PileListActivity.this.overall);
                if (!PileListActivity.this.overall) {
                    runLayoutAnimation(pile_list_recycler);
                }
                LatLng latLng;
                // Old markers are removed from the map before the list is cleared. Clearing the
                // list alone would leave stale markers visible after a new search.
                for (Marker marker : markers) {
                    marker.remove();
                }
                markers.clear();
                for (int i = 0; i < result.getReturnData().getList().size(); i++) {
                    // stationPoint is read as [longitude, latitude], so index 1 is the latitude.
                    // For example, [116.4, 39.9] becomes LatLng(39.9, 116.4).
                    latLng = new LatLng(result.getReturnData().getList().get(i).getStationPoint().get(1), result.getReturnData().getList().get(i).getStationPoint().get(0));
                    // The title stores the station id as text, which the marker click listener
                    // passes on as "DATA".
                    markers.add(aMap.addMarker(new MarkerOptions().position(
                            latLng
                    ).title(result.getReturnData().getList().get(i).getChargingStationId() + "")
                            .icon(BitmapDescriptorFactory
                                    .defaultMarker(
                                            BitmapDescriptorFactory.HUE_AZURE))
                            .icon(BitmapDescriptorFactory
                                    .fromBitmap(BitmapFactory.decodeResource(PileListActivity.this.getResources(),
                                            R.mipmap.icon_zz_didian)))
                            .draggable(true)));
                }

                // The camera moves only for a non-null, non-empty search with at least one result.
                // It zooms to 14, then centers on the first station in the returned list.
                if (name != null) {
                    if (!name.equals("")) {
                        if (result.getReturnData().getList().size() > 0) {
                            LatLng latLng2 = new LatLng(result.getReturnData().getList().get(0).getStationPoint().get(1), result.getReturnData().getList().get(0).getStationPoint().get(0));
                            aMap.animateCamera(CameraUpdateFactory.zoomTo(14), 400, new AMap.CancelableCallback() {
                                @Override
                                public void onFinish() {
                                    aMap.animateCamera(CameraUpdateFactory.newLatLng(latLng2), 400, null);
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                        }
                    }
                }


            }

            @Override
            public void onErrorRequest(Throwable error, String message) {

            }
        }.getRequestService(MyService.POST_JSON, "/m/charging/getStationList", map);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_back_image:
                finish();
                break;
            case R.id.customer_service_frame:
                // The dial prompt appears only once MyApplication.getHtml is loaded. Before that,
                // the tap does nothing.
                if (MyApplication.getHtml != null) {
                    new TagDialog().DialPrompt(this, MyApplication.getHtml.getCustomerServicePhone(), "是否联系客服");
                }

                break;
            case R.id.map_title_text:
                // Expanding the sheet slides the title out. The bottom sheet callback brings the
                // title back when the sheet collapses or hides.
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                new MyAnimation().BottomOut(this, map_title_text, 200);
                break;
            case R.id.qr_code_fat:
                // Without a token the user goes to login instead of the scanner.
                if (MyApplication.login.getToken() == null) {
                    setIntent(this, LoginActivity.class, null, LoginActivity.LOGIN);
                } else {
                    setIntent(this, MyQrCodeActivity.class, null, MyQrCodeActivity.QR_CODE);
                }
                break;

        }
    }


    /**
     * 返回数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the scanner's request code is handled. Its "DATA" string is passed
        // unchanged to MyPowerSupplyActivity; MyQrCodeActivity returns a scanned code and a typed
        // terminal number the same way.
        switch (resultCode) {
            case Activity.RESULT_OK:
                if (requestCode == MyQrCodeActivity.QR_CODE) {
                    Bundle bundle = backIntentData(data);
                    String terminal_number = bundle.getString("DATA");
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("DATA", terminal_number);
                    setIntent(this, MyPowerSupplyActivity.class, bundle1, 0);
                }
                break;
        }
    }
}
