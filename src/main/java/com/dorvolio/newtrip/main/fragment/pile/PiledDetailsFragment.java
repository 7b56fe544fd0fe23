/*
 * Displays one charging station's prices, opening hours, payment method and parking fee, taken
 * from a GetStation parcelable stored under "GET_STATION" in the inherited bundle. action fills
 * the views once, after finId has bound them. Tapping the price-details text opens
 * ElectricityPriceDetailsActivity for that station.
 */
package com.dorvolio.newtrip.main.fragment.pile;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorvolio.newtrip.R;
import com.dorvolio.newtrip.core.activity.MyActivity;
import com.dorvolio.newtrip.core.fragment.MyFragment;
import com.dorvolio.newtrip.main.activity.order.ElectricityPriceDetailsActivity;
import com.dorvolio.newtrip.main.http.model.GetStation;

public class PiledDetailsFragment extends MyFragment implements View.OnClickListener {

    TextView price_details_text, direct_current_price_text, direct_current_service_price_text, exchange_price_text,
            exchange_service_price_text, open_time_text, pay_way_text, park_fee_text;

    public static PiledDetailsFragment newInstance(Bundle bundle) {
        PiledDetailsFragment fragment = new PiledDetailsFragment();
        Bundle args = new Bundle();
        args.putBundle("BUNDLE", bundle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.activity = (MyActivity) getActivity();

        }
    }

    @Override
    protected void finId() {
        price_details_text = view.findViewById(R.id.price_details_text);
        direct_current_price_text = view.findViewById(R.id.direct_current_price_text);
        direct_current_service_price_text = view.findViewById(R.id.direct_current_service_price_text);
        exchange_price_text = view.findViewById(R.id.exchange_price_text);
        exchange_service_price_text = view.findViewById(R.id.exchange_service_price_text);
        open_time_text = view.findViewById(R.id.open_time_text);
        pay_way_text = view.findViewById(R.id.pay_way_text);
        park_fee_text = view.findViewById(R.id.park_fee_text);
    }

    GetStation getStation;

    @Override
    protected void action() {
        // Kept as a field because onClick reads it later, so a tap depends on action having run
        // first.
        getStation = bundle.getParcelable("GET_STATION");

        price_details_text.setOnClickListener(this);

        // Energy prices get a "￥" prefix and a "/度" suffix, while service prices get only a "元/度"
        // suffix; a direct-current price of 1.2 shows as "￥1.2/度".
        direct_current_price_text.setText("￥" + getStation.getDirectCurrentPrice() + "/度");
        direct_current_service_price_text.setText(getStation.getDirectCurrentServicePrice() + "元/度");
        exchange_price_text.setText("￥" + getStation.getExchangePrice() + "/度");
        exchange_service_price_text.setText(getStation.getExchangeServicePrice() + "元/度");
        // These three values are set as returned, with no formatting.
        open_time_text.setText(getStation.getOpenTime());
        pay_way_text.setText(getStation.getPayWay());
        park_fee_text.setText(getStation.getParkFee());


    }

    @Override
    protected int setContentView(Bundle savedInstanceState) {
        return R.layout.fragment_piled_details;
    }


    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.price_details_text:
                Bundle bundle = new Bundle();
                // The "" + concatenation turns the station id into a string whatever its type; a
                // null id would become the text "null".
                bundle.putString("CHARGING_STATION_ID", "" + getStation.getChargingStationId());
                // Passes the new bundle, the target activity class and 0 to MyActivity.setIntent.
                activity.setIntent(activity, ElectricityPriceDetailsActivity.class, bundle, 0);
                break;
        }
    }
}
