/*
 * One discounted recharge option: its id plus two amounts kept as strings, so no arithmetic
 * happens here.
 */
package com.dorvolio.newtrip.main.http.model;

/**
 * 优惠充值项
 */
public class GetActivityRechargeList {

    Long chargingActivityRechargeId;
    String rechargeAmount;
    String couponAmount;

    public Long getChargingActivityRechargeId() {
        return chargingActivityRechargeId;
    }

    public String getRechargeAmount() {
        return rechargeAmount;
    }

    public String getCouponAmount() {
        return couponAmount;
    }
}
