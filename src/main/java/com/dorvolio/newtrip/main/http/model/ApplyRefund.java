/*
 * Refund reply with one int status. An absent field leaves it at the int default of 0.
 */
package com.dorvolio.newtrip.main.http.model;

/**
 * 一键退款结果
 */
public class ApplyRefund {

    int status;

    public int getStatus() {
        return status;
    }
}
