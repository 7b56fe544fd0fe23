/*
 * Read-only holder for the seven prepay values the server returns. No method here sets them, and
 * the getters pass each one on unchanged for the payment call.
 */
package com.dorvolio.newtrip.main.http.model;

/**
 * 微信支付预支付信息
 */
public class AppPaymentInfo {

    String appId;
    String partnerId;
    String prepayId;
    String packageValue;
    String nonceStr;
    String timeStamp;
    String sign;

    public String getAppId() {
        return appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getSign() {
        return sign;
    }
}
