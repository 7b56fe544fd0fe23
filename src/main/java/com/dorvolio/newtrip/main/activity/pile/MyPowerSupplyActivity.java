package com.dorvolio.newtrip.main.activity.pile;

import android.os.Bundle;

import com.dorvolio.newtrip.R;
import com.dorvolio.newtrip.core.activity.MyActivity;

/**
 * 充电界面：DATA为桩（枪）编号
 */
public class MyPowerSupplyActivity extends MyActivity {

    String chargingPileName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_power_supply);
    }

    @Override
    protected void finId() {
    }

    @Override
    protected void action() {
        chargingPileName = getIn().getString("DATA");
    }
}
