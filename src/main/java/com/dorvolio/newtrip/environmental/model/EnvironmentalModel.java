/*
 * Holds one selectable environment: a remark for display and an interface address. The Gson
 * annotations fix the stored JSON names, so renaming the fields keeps old saved data readable.
 */
package com.dorvolio.newtrip.environmental.model;

import com.google.gson.annotations.SerializedName;

/**
 * 环境：备注与接口地址，存储的JSON键为"Remarks"、"Environmental"
 */
public class EnvironmentalModel {

    @SerializedName("Remarks")
    String remarks;
    @SerializedName("Environmental")
    String environmental;

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getEnvironmental() {
        return environmental;
    }

    public void setEnvironmental(String environmental) {
        this.environmental = environmental;
    }
}
