/*
 * Reply to addChargingOrder. MyPowerSupplyActivity passes its chargingOrderId on to chargingState
 * to start charging.
 */
package com.dorvolio.newtrip.main.http.model;

/**
 * 充电订单（充电中的桩）
 */
public class AddChargingOrder {

    String chargingPileName;
    String chargingOrderId;

    public String getChargingPileName() {
        return chargingPileName;
    }

    public String getChargingOrderId() {
        return chargingOrderId;
    }
}
