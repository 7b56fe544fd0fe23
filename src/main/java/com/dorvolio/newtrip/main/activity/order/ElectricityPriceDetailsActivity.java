/*
 * Shows the electricity prices of one charging station in two vertical lists, one for direct
 * current and one for alternating current, each backed by its own ElectricityPriceAdapter. action
 * builds both lists and only then calls getElePeakList. That method sends the station id from the
 * "CHARGING_STATION_ID" extra to /m/charging/getElePeakList and hands the returned lists to the
 * adapters.
 */
package com.dorvolio.newtrip.main.activity.order;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.NetworkResponse;
import com.google.gson.reflect.TypeToken;
import com.dorvolio.newtrip.MyApplication;
import com.dorvolio.newtrip.R;
import com.dorvolio.newtrip.core.activity.MyActivity;
import com.dorvolio.newtrip.main.adapter.ElectricityPriceAdapter;
import com.dorvolio.newtrip.main.http.HTTPResult;
import com.dorvolio.newtrip.main.http.MyService;
import com.dorvolio.newtrip.main.http.model.GetElePeakList;

import java.util.HashMap;
import java.util.Map;

public class ElectricityPriceDetailsActivity extends MyActivity implements View.OnClickListener {
    ImageView top_back_image;
    TextView top_title_text;
    RecyclerView direct_current_recycler;
    RecyclerView alternating_current_recycler;
    ElectricityPriceAdapter directCurrentAdapter;
    ElectricityPriceAdapter alternatingCurrentAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electricity_price_details);
    }

    @Override
    protected void finId() {
        top_back_image = findViewById(R.id.top_back_image);
        top_title_text = findViewById(R.id.top_title_text);
        direct_current_recycler = findViewById(R.id.direct_current_recycler);
        alternating_current_recycler = findViewById(R.id.alternating_current_recycler);
    }

    @Override
    protected void action() {
        top_back_image.setOnClickListener(this);
        top_title_text.setText("电价详情");
        // Two separate adapter instances keep the two lists' data apart. Both must exist before
        // getElePeakList runs, because its reply calls setData on them.
        directCurrentAdapter = new ElectricityPriceAdapter(this);
        direct_current_recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        direct_current_recycler.setAdapter(directCurrentAdapter);
        alternatingCurrentAdapter = new ElectricityPriceAdapter(this);
        alternating_current_recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        alternating_current_recycler.setAdapter(alternatingCurrentAdapter);
        getElePeakList();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_back_image:
                backIntent(null);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key and the back image both go through backIntent(null); returning true
            // stops the framework's default back handling.
            backIntent(null);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Sends a GET with the single parameter chargingStationId. The anonymous MyService subclass
     * receives the outcome through its callbacks, and only onSuccessRequest acts on it.
     */
    void getElePeakList() {
        Map<String, String> map = new HashMap<>();
        map.put("chargingStationId", getIn().getString("CHARGING_STATION_ID"));
        new MyService(this) {
            @Override
            public void onHeadersRequest(NetworkResponse response) {

            }

            @Override
            public void onSuccessRequest(String result) {
                // The TypeToken carries the generic type so Gson can build the nested
                // GetElePeakList.
                HTTPResult<GetElePeakList> httpResult = MyApplication.getMyGson().fromJson(result, new TypeToken<HTTPResult<GetElePeakList>>() {
                }.getType());
                // A null or empty list skips setData, so that adapter keeps whatever it held
                // before.
                if (httpResult.getReturnData().getDirectCurrentList() != null && httpResult.getReturnData().getDirectCurrentList().size() > 0) {
                    directCurrentAdapter.setData(httpResult.getReturnData().getDirectCurrentList());
                }
                // The reply's exchange list is what fills the alternating-current adapter.
                if (httpResult.getReturnData().getExchangeList() != null && httpResult.getReturnData().getExchangeList().size() > 0) {
                    alternatingCurrentAdapter.setData(httpResult.getReturnData().getExchangeList());
                }
            }

            // Failures are ignored: both lists stay as they were and nothing is shown to the user.
            @Override
            public void onErrorRequest(Throwable ex, String message) {

            }

            @Override
            public void onStartRequest(String url) {

            }


        }.getRequestService(MyService.GET_JSON, "/m/charging/getElePeakList", map);
    }
}
