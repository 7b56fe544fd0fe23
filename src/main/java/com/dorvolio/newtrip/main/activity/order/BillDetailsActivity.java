/*
 * Shows the bill of one charging order. Once onCreate has set the layout, finId binds every
 * display view, and action wires the back control, sets the title and, when launching extras
 * exist, sends the order id found under "DATA" to the order-detail endpoint. The JSON reply is
 * parsed into HTTPResult<GetOrderDetail>, and each non-null field is written into its own view,
 * some with a unit or sign added. finId has to run before action, because both action and the
 * reply callback write to the fields it fills.
 */
package com.dorvolio.newtrip.main.activity.order;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.NetworkResponse;
import com.google.gson.reflect.TypeToken;
import com.dorvolio.newtrip.MyApplication;
import com.dorvolio.newtrip.R;
import com.dorvolio.newtrip.core.activity.MyActivity;
import com.dorvolio.newtrip.main.http.HTTPResult;
import com.dorvolio.newtrip.main.http.MyService;
import com.dorvolio.newtrip.main.http.model.GetOrderDetail;

import java.util.HashMap;
import java.util.Map;

public class BillDetailsActivity extends MyActivity implements View.OnClickListener {
    public final static int BILL_DETAILS = 0x6CD;
    ImageView top_back_image;
    TextView top_title_text;
    TextView total_consumption_text;
    TextView name_power_station_text;
    TextView charging_mode_text;
    TextView order_number_text;
    TextView electric_pile_number_text;
    TextView charging_capacity_text;
    TextView charging_time_text;
    TextView electricity_price_text;
    TextView reasons_termination_text;
    TextView update_time_text;
    TextView payment_method_text;
    TextView discount_text;
    TextView electricity_fees_text;
    TextView service_charge_text;
    TextView surcharge_text;
    TextView parking_rate_text;
    TextView service_start_time_text;
    TextView charging_start_time_text;
    TextView charging_end_time_text;
    TextView service_end_time_text;
    LinearLayout charging_module_linear;
    LinearLayout consumption_details_linear;
    LinearLayout charging_module_show_linear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // finId looks its views up in this layout, so it can only find them after this call has
        // run.
        setContentView(R.layout.activity_bill_details);
    }

    @Override
    protected void finId() {
        top_back_image = findViewById(R.id.top_back_image);
        top_title_text = findViewById(R.id.top_title_text);
        total_consumption_text = findViewById(R.id.total_consumption_text);
        name_power_station_text = findViewById(R.id.name_power_station_text);
        charging_mode_text = findViewById(R.id.charging_mode_text);
        order_number_text = findViewById(R.id.order_number_text);
        electric_pile_number_text = findViewById(R.id.electric_pile_number_text);
        charging_capacity_text = findViewById(R.id.charging_capacity_text);
        charging_time_text = findViewById(R.id.charging_time_text);
        electricity_price_text = findViewById(R.id.electricity_price_text);
        reasons_termination_text = findViewById(R.id.reasons_termination_text);
        update_time_text = findViewById(R.id.update_time_text);
        payment_method_text = findViewById(R.id.payment_method_text);
        discount_text = findViewById(R.id.discount_text);
        electricity_fees_text = findViewById(R.id.electricity_fees_text);
        service_charge_text = findViewById(R.id.service_charge_text);
        surcharge_text = findViewById(R.id.surcharge_text);
        parking_rate_text = findViewById(R.id.parking_rate_text);
        service_start_time_text = findViewById(R.id.service_start_time_text);
        charging_start_time_text = findViewById(R.id.charging_start_time_text);
        charging_end_time_text = findViewById(R.id.charging_end_time_text);
        service_end_time_text = findViewById(R.id.service_end_time_text);
        charging_module_linear = findViewById(R.id.charging_module_linear);
        consumption_details_linear = findViewById(R.id.consumption_details_linear);
        charging_module_show_linear = findViewById(R.id.charging_module_show_linear);
    }

    @Override
    protected void action() {
        top_back_image.setOnClickListener(this);
        top_title_text.setText("账单详情");
        // Without launching extras no request is made, and every view keeps the text it has in the
        // layout; the value under "DATA" is passed on unchecked as the order id.
        if (getIn() != null) {
            String info = getIn().getString("DATA");
            getOrderDetail(info);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_back_image:
                // The back image and the hardware back key both go through backIntent(null), so
                // leaving this screen always follows one path.
                backIntent(null);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true marks the back key as consumed, so the framework's default back handling
        // does not also run after backIntent.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backIntent(null);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Posts the order id as the single field chargingOrderId to /m/order/getOrderDetail. The
     * anonymous MyService subclass receives the outcome through the four callbacks below, and
     * getRequestService at the end starts the call.
     */
    void getOrderDetail(String orderId) {
        Map<String, String> map = new HashMap<>();
        map.put("chargingOrderId", orderId);
        new MyService(this) {
            @Override
            public void onHeadersRequest(NetworkResponse response) {

            }

            @Override
            public void onSuccessRequest(String result) {
                // The TypeToken keeps the generic type HTTPResult<GetOrderDetail> at runtime so
                // Gson can build the nested GetOrderDetail; a plain class literal would lose the
                // type argument.
                HTTPResult<GetOrderDetail> httpResult = MyApplication.getMyGson().fromJson(result, new TypeToken<HTTPResult<GetOrderDetail>>() {
                }.getType());
                // Every field is guarded the same way: a null value skips the write and leaves
                // whatever text the view already had. The total is shown as a negative amount,
                // e.g. a payAmount of 12.5 gives "-12.5元".
                if (httpResult.getReturnData().getPayAmount() != null) {
                    total_consumption_text.setText("-" + httpResult.getReturnData().getPayAmount() + "元");
                }
                if (httpResult.getReturnData().getChargingStationName() != null) {
                    name_power_station_text.setText(httpResult.getReturnData().getChargingStationName());
                }
                if (httpResult.getReturnData().getStartModeTxt() != null) {
                    charging_mode_text.setText(httpResult.getReturnData().getStartModeTxt());
                }
                if (httpResult.getReturnData().getChargingOrderNum() != null) {
                    order_number_text.setText(httpResult.getReturnData().getChargingOrderNum());
                }
                if (httpResult.getReturnData().getChargingPileName() != null) {
                    electric_pile_number_text.setText(httpResult.getReturnData().getChargingPileName());
                }
                if (httpResult.getReturnData().getUseElectricity() != null) {
                    // Units are appended as plain text, e.g. a useElectricity of 30 shows "30KWh".
                    charging_capacity_text.setText(httpResult.getReturnData().getUseElectricity() + "KWh");
                }
                if (httpResult.getReturnData().getUseTimeStr() != null) {
                    charging_time_text.setText(httpResult.getReturnData().getUseTimeStr());
                }
                if (httpResult.getReturnData().getFixedPrice() != null) {
                    // The price gets a per-unit suffix, e.g. 1.2 becomes "1.2元/度".
                    electricity_price_text.setText(httpResult.getReturnData().getFixedPrice() + "元/度");
                }
                if (httpResult.getReturnData().getEndCauseStr() != null) {
                    reasons_termination_text.setText(httpResult.getReturnData().getEndCauseStr());
                }
                if (httpResult.getReturnData().getCreateTime() != null) {
                    // The create time is written into the view named for the update time.
                    update_time_text.setText(httpResult.getReturnData().getCreateTime());
                }
                if (httpResult.getReturnData().getPayTypeStr() != null) {
                    payment_method_text.setText(httpResult.getReturnData().getPayTypeStr());
                }
                if (httpResult.getReturnData().getCoupon() != null) {
                    // The coupon and the four fee fields below share the currency suffix but carry
                    // no sign, unlike the negative total.
                    discount_text.setText(httpResult.getReturnData().getCoupon() + "元");
                }
                if (httpResult.getReturnData().getElectricityPrice() != null) {
                    electricity_fees_text.setText(httpResult.getReturnData().getElectricityPrice() + "元");
                }
                if (httpResult.getReturnData().getServicePrice() != null) {
                    service_charge_text.setText(httpResult.getReturnData().getServicePrice() + "元");
                }
                if (httpResult.getReturnData().getSurcharge() != null) {
                    surcharge_text.setText(httpResult.getReturnData().getSurcharge() + "元");
                }
                if (httpResult.getReturnData().getPileFee() != null) {
                    parking_rate_text.setText(httpResult.getReturnData().getPileFee() + "元");
                }
                // The four timestamps are shown exactly as the strings received, with no parsing
                // or formatting.
                if (httpResult.getReturnData().getStartServiceTime() != null) {
                    service_start_time_text.setText(httpResult.getReturnData().getStartServiceTime());
                }
                if (httpResult.getReturnData().getStartTime() != null) {
                    charging_start_time_text.setText(httpResult.getReturnData().getStartTime());
                }
                if (httpResult.getReturnData().getEndTime() != null) {
                    charging_end_time_text.setText(httpResult.getReturnData().getEndTime());
                }
                if (httpResult.getReturnData().getEndServiceTime() != null) {
                    service_end_time_text.setText(httpResult.getReturnData().getEndServiceTime());
                }
            }

            @Override
            public void onErrorRequest(Throwable ex, String message) {
                // On failure only the request dialog is dismissed, if one exists; the views keep
                // their layout text and no error is shown.
                if (serviceDialog != null)
                    serviceDialog.dismiss();
            }

            @Override
            public void onStartRequest(String url) {

            }


        }.getRequestService(MyService.POST_JSON, "/m/order/getOrderDetail", map);
    }
}
