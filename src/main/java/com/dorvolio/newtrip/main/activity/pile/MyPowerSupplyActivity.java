/*
 * Runs one charging session for the pile named by DATA. action asks getStationByPileId for the
 * station and current step. Step 3 shows the info panel and starts polling; any other step shows
 * the mode panel. A mode choice calls addChargingOrder, which chains to chargingState; that fills
 * the info panel and starts the same poll loop. The handler, getCurrentChargingOrder and
 * endCharging share message 1 as the poll. A session that ends, by poll or by button, leads to
 * billDetails, which opens the bill and finishes the screen.
 */
package com.dorvolio.newtrip.main.activity.pile;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.dorvolio.newtrip.core.util.MyOnClickListener;
import com.dorvolio.newtrip.main.activity.order.BillDetailsActivity;
import com.dorvolio.newtrip.main.adapter.ChargingProcessAdapter;
import com.dorvolio.newtrip.main.http.HTTPResult;
import com.dorvolio.newtrip.main.http.MyService;
import com.dorvolio.newtrip.main.http.model.AddChargingOrder;
import com.dorvolio.newtrip.main.http.model.GetCurrentChargingOrder;
import com.dorvolio.newtrip.main.http.model.GetStationByPileId;

import java.util.HashMap;
import java.util.Map;

/**
 * 充电界面：DATA为桩（枪）编号
 */
public class MyPowerSupplyActivity extends MyActivity implements View.OnClickListener {

    ImageView top_back_image;
    TextView top_title_text;
    TextView station_name_text, station_address_text, pile_name_text, pile_price_text;
    RecyclerView charging_process_recycler;
    LinearLayout charging_mode_linear, charging_info_linear;
    TextView full_charge_text, amount_charge_text, electricity_charge_text, minutes_charge_text;
    TextView charging_time_text, charging_electricity_text, electricity_fees_text, service_fees_text, remaining_sum_text;
    TextView end_charging_text;
    ChargingProcessAdapter chargingProcessAdapter;

    /**
     * Pile name from DATA. getStationByPileId, addChargingOrder and getCurrentChargingOrder send
     * it; chargingState and endCharging send an order id instead.
     */
    String chargingPileName;
    /**
     * Set only in showCharging, so it stays null until chargingState or a poll has returned order
     * data. endCharging and billDetails read it.
     */
    String chargingOrderId;

    /**
     * Message 1 runs one poll. Each finished poll queues the next, so the loop goes on until a
     * poll sees a step other than 3, endCharging removes message 1, or onDestroy clears the queue.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //充电中数据轮询
            if (msg.what == 1 && !isFinishing()) {
                getCurrentChargingOrder();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_power_supply);
    }

    @Override
    protected void finId() {
        top_back_image = findViewById(R.id.top_back_image);
        top_title_text = findViewById(R.id.top_title_text);
        station_name_text = findViewById(R.id.station_name_text);
        station_address_text = findViewById(R.id.station_address_text);
        pile_name_text = findViewById(R.id.pile_name_text);
        pile_price_text = findViewById(R.id.pile_price_text);
        charging_process_recycler = findViewById(R.id.charging_process_recycler);
        charging_mode_linear = findViewById(R.id.charging_mode_linear);
        charging_info_linear = findViewById(R.id.charging_info_linear);
        full_charge_text = findViewById(R.id.full_charge_text);
        amount_charge_text = findViewById(R.id.amount_charge_text);
        electricity_charge_text = findViewById(R.id.electricity_charge_text);
        minutes_charge_text = findViewById(R.id.minutes_charge_text);
        charging_time_text = findViewById(R.id.charging_time_text);
        charging_electricity_text = findViewById(R.id.charging_electricity_text);
        electricity_fees_text = findViewById(R.id.electricity_fees_text);
        service_fees_text = findViewById(R.id.service_fees_text);
        remaining_sum_text = findViewById(R.id.remaining_sum_text);
        end_charging_text = findViewById(R.id.end_charging_text);
    }

    @Override
    protected void action() {
        // Read before any request goes out, because every pile-keyed request below depends on it.
        chargingPileName = getIn().getString("DATA");
        top_title_text.setText("充电");
        top_back_image.setOnClickListener(this);
        full_charge_text.setOnClickListener(this);
        amount_charge_text.setOnClickListener(this);
        electricity_charge_text.setOnClickListener(this);
        minutes_charge_text.setOnClickListener(this);
        end_charging_text.setOnClickListener(this);
        chargingProcessAdapter = new ChargingProcessAdapter(this);
        // Shows the step indicator in a grid of five columns.
        charging_process_recycler.setLayoutManager(new GridLayoutManager(this, 5));
        charging_process_recycler.setAdapter(chargingProcessAdapter);
        // Neither panel is made visible here. The response of this request decides which one
        // appears.
        getStationByPileId();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_back_image:
                finish();
                break;
            case R.id.full_charge_text:
                // Passing a null key leaves out any limit field, so the order carries only the
                // pile name.
                addChargingOrder(null, null);
                break;
            case R.id.amount_charge_text:
                // Each limit button differs only in the dialog title and the request key that the
                // typed value is sent under.
                chargingMode("按金额充电（元）", "maxAmount");
                break;
            case R.id.electricity_charge_text:
                chargingMode("按电量充电（度）", "maxElectricity");
                break;
            case R.id.minutes_charge_text:
                chargingMode("按时长充电（分钟）", "maxMinutes");
                break;
            case R.id.end_charging_text:
                endCharging();
                break;
        }
    }

    /**
     * Opens TagDialog's chargingMode prompt with the title. The text it returns through
     * onClick(String) becomes the value of key; for example, "30" under maxMinutes adds
     * maxMinutes=30 to the order request.
     */
    void chargingMode(String title, String key) {
        new TagDialog().chargingMode(this, title).setOnClickListener(new MyOnClickListener() {
            @Override
            public void onClick(String content) {
                addChargingOrder(key, content);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending message, so no poll can start a request after the
        // activity is gone.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Fetches the station, pile and current step for chargingPileName, then fills the header and
     * picks the panel.
     */
    void getStationByPileId() {
        Map<String, String> params = new HashMap<>();
        params.put("chargingPileName", chargingPileName);
//        查询 桩所在站点与充电步骤
        new MyService(MyPowerSupplyActivity.this) {
            @Override
            public void onStartRequest(String method) {

            }

            @Override
            public void onSuccessRequest(String result) {
                HTTPResult<GetStationByPileId> httpResult = MyApplication.getMyGson().fromJson(result, new TypeToken<HTTPResult<GetStationByPileId>>() {
                }.getType());
                GetStationByPileId pile = httpResult.getReturnData();
                // chargingPileType 1 快充(直流) / 0 慢充(交流), as the terminal list shows it
                boolean direct = "1".equals(pile.getChargingPileType());
                station_name_text.setText(pile.getChargingStationName());
                station_address_text.setText(pile.getAddress());
                // With pile name "A01", gun 2 and type "1", this reads 桩标识：A01  2号枪  快充.
                pile_name_text.setText("桩标识：" + pile.getChargingPileName() + "  " + pile.getChargingGunNum() + "号枪  " + (direct ? "快充" : "慢充"));
                // The same direct flag picks both the energy price and the service price, so the
                // two always come from one current type.
                pile_price_text.setText("电价：￥" + (direct ? pile.getDirectCurrentPrice() : pile.getExchangePrice())
                        + "/度  服务价：" + (direct ? pile.getDirectCurrentServicePrice() : pile.getExchangeServicePrice()) + "元/度");
                // The adapter is handed the step number from the station data. showCharging later
                // updates it from each poll.
                chargingProcessAdapter.setData(pile.getStep());
                // At step 3 the member's own charge already runs on this gun, so the screen follows it.
                if (pile.getStep() == 3) {
                    charging_info_linear.setVisibility(View.VISIBLE);
                    // Polls at once, since no charging data has been shown yet. chargingState
                    // instead waits 5 s after showing its own data.
                    handler.sendEmptyMessage(1);
                } else {
                    // For any step other than 3, only the mode panel is shown and no poll starts.
                    charging_mode_linear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onErrorRequest(Throwable throwable, String msg) {

            }

            @Override
            public void onHeadersRequest(NetworkResponse networkResponse) {

            }
        }.getRequestService(MyService.POST_JSON, "/m/charging/getStationByPileId", params);
    }

    /**
     * key: maxAmount / maxElectricity / maxMinutes, or null to charge until full.
     */
    void addChargingOrder(String key, String value) {
        // Each call builds a fresh map, so a limit from an earlier attempt is never carried over.
        Map<String, String> params = new HashMap<>();
        params.put("chargingPileName", chargingPileName);
        if (key != null) {
            params.put(key, value);
        }
        new MyService(MyPowerSupplyActivity.this) {
            @Override
            public void onStartRequest(String method) {
                // Stays up through chargingState, which dismisses it.
                serviceDialog = new TagDialog().Loading(MyPowerSupplyActivity.this, true);
            }

            @Override
            public void onSuccessRequest(String result) {
                HTTPResult<AddChargingOrder> httpResult = MyApplication.getMyGson().fromJson(result, new TypeToken<HTTPResult<AddChargingOrder>>() {
                }.getType());
                // Starting a charge takes two requests: this order call returns the id, and
                // chargingState then starts charging with it.
                chargingState(httpResult.getReturnData().getChargingOrderId());
            }

            @Override
            public void onErrorRequest(Throwable throwable, String msg) {

            }

            @Override
            public void onHeadersRequest(NetworkResponse networkResponse) {

            }
        }.getRequestService(MyService.POST_JSON, "/m/order/addChargingOrder", params);
    }

    /**
     * Sends the new order id to start the charge. It swaps the mode panel for the info panel,
     * shows the first data and schedules the first poll.
     */
    void chargingState(String orderId) {
        Map<String, String> params = new HashMap<>();
        params.put("chargingOrderId", orderId);
//        开始充电
        new MyService(MyPowerSupplyActivity.this) {
            @Override
            public void onStartRequest(String method) {

            }

            @Override
            public void onSuccessRequest(String result) {
                serviceDialog.dismiss();
                HTTPResult<GetCurrentChargingOrder> httpResult = MyApplication.getMyGson().fromJson(result, new TypeToken<HTTPResult<GetCurrentChargingOrder>>() {
                }.getType());
                // The mode panel is hidden here, so the limit buttons cannot place a second order
                // while charging runs.
                charging_mode_linear.setVisibility(View.GONE);
                charging_info_linear.setVisibility(View.VISIBLE);
                showCharging(httpResult.getReturnData());
                // The next poll waits 5000 ms after this response. With a 300 ms request, polls
                // land about 5.3 s apart, since each delay starts only when the previous reply
                // arrives.
                handler.sendEmptyMessageDelayed(1, 5000);
            }

            @Override
            public void onErrorRequest(Throwable throwable, String msg) {

            }

            @Override
            public void onHeadersRequest(NetworkResponse networkResponse) {

            }
        }.getRequestService(MyService.POST_JSON, "/m/order/chargingState", params);
    }

    /**
     * Asks for the live order on this pile by name, using GET rather than the POST of the other
     * calls.
     */
    void getCurrentChargingOrder() {
        Map<String, String> params = new HashMap<>();
        params.put("chargingPileName", chargingPileName);
//        查询 充电中数据
        new MyService(MyPowerSupplyActivity.this) {
            @Override
            public void onStartRequest(String method) {

            }

            @Override
            public void onSuccessRequest(String result) {
                HTTPResult<GetCurrentChargingOrder> httpResult = MyApplication.getMyGson().fromJson(result, new TypeToken<HTTPResult<GetCurrentChargingOrder>>() {
                }.getType());
                showCharging(httpResult.getReturnData());
                // A charge that ended by itself (limit reached) goes to its bill.
                if (httpResult.getReturnData().getStep() == 3) {
                    // Step 3 still means charging, so the loop continues with another 5 s wait.
                    handler.sendEmptyMessageDelayed(1, 5000);
                } else {
                    billDetails();
                }
            }

            @Override
            public void onErrorRequest(Throwable throwable, String msg) {
                // A failed poll is retried after 5 s instead of ending the loop, so a short
                // network loss does not freeze the display for good.
                handler.sendEmptyMessageDelayed(1, 5000);
            }

            @Override
            public void onHeadersRequest(NetworkResponse networkResponse) {

            }
        }.getRequestService(MyService.GET_JSON, "/m/order/getCurrentChargingOrder", params);
    }

    /**
     * Asks the server to stop the order in chargingOrderId. On success it opens the bill.
     */
    void endCharging() {
        Map<String, String> params = new HashMap<>();
        params.put("chargingOrderId", chargingOrderId);
//        结束充电
        new MyService(MyPowerSupplyActivity.this) {
            @Override
            public void onStartRequest(String method) {
                serviceDialog = new TagDialog().Loading(MyPowerSupplyActivity.this, true);
            }

            @Override
            public void onSuccessRequest(String result) {
                serviceDialog.dismiss();
                // Removes any queued poll before leaving. Without this, a pending message could
                // fetch again while the bill screen opens.
                handler.removeMessages(1);
                billDetails();
            }

            @Override
            public void onErrorRequest(Throwable throwable, String msg) {

            }

            @Override
            public void onHeadersRequest(NetworkResponse networkResponse) {

            }
        }.getRequestService(MyService.POST_JSON, "/m/order/endCharging", params);
    }

    /**
     * Copies one order snapshot into the info panel and refreshes chargingOrderId; this is the
     * only place that field is set.
     */
    void showCharging(GetCurrentChargingOrder order) {
        chargingOrderId = order.getChargingOrderId();
        chargingProcessAdapter.setData(order.getStep());
        charging_time_text.setText("充电时长：" + order.getUseTimeStr());
        // A value of 2.5 shows as 已充电量：2.5KWh. The server's number is shown as sent, without
        // rounding.
        charging_electricity_text.setText("已充电量：" + order.getUseElectricity() + "KWh");
        electricity_fees_text.setText("电费：" + order.getElectricityPrice() + "元");
        service_fees_text.setText("服务费：" + order.getServicePrice() + "元");
        remaining_sum_text.setText("剩余金额：" + order.getRemainingSum() + "元");
    }

    /**
     * Passes the order id under DATA to BillDetailsActivity and finishes this screen, so going
     * back from the bill skips the ended session.
     */
    void billDetails() {
        Bundle bundle = new Bundle();
        bundle.putString("DATA", chargingOrderId);
        setIntent(MyPowerSupplyActivity.this, BillDetailsActivity.class, bundle, 0);
        finish();
    }
}
