/*
 * Holds the summary fields of one charging order (station, pile, order number, amount, start time,
 * status, order id and transaction serial) and lets Android pass it between components as a
 * Parcelable. writeToParcel writes the fields in a fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order, so the two methods must always
 * change together. Every field is a String except orderStatus, a nullable Integer that gets a
 * presence byte ahead of its value.
 */
package com.dorvolio.newtrip.main.http.model;

import android.os.Parcel;
import android.os.Parcelable;

public class GetChargingOrder implements Parcelable {
    /**
     * 充电站名称
     */
    String chargingStationName;
    /**
     * 充电订单号
     */
    String chargingOrderNum;
    /**
     * 支付金额
     */
    String payAmount;
    /**
     * 充电时间
     */
    String startTime;
    /**
     * 订单状态
     */
    Integer orderStatus;
    /**
     * The order id and transactionSn are kept as text, so they go through writeString and
     * readString with no presence flag.
     */
    String chargingOrderId;
    String transactionSn;
    /**
     * 充电桩名称
     */
    String chargingPileName;

    /**
     * Reads fields in exactly the sequence writeToParcel wrote them. A Parcel has no field names,
     * so swapping two lines here would put, for example, the pay amount into the start time.
     */
    protected GetChargingOrder(Parcel in) {
        chargingStationName = in.readString();
        chargingOrderNum = in.readString();
        payAmount = in.readString();
        startTime = in.readString();
        // A zero flag means the writer had no status and nothing else was written for it.
        // Otherwise an int follows, so status 2 travels as flag 1 and then 2.
        if (in.readByte() == 0) {
            orderStatus = null;
        } else {
            orderStatus = in.readInt();
        }
        chargingOrderId = in.readString();
        transactionSn = in.readString();
        chargingPileName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(chargingStationName);
        dest.writeString(chargingOrderNum);
        dest.writeString(payAmount);
        dest.writeString(startTime);
        // A null Integer can't be passed to writeInt because unboxing would throw a
        // NullPointerException, so a 0 or 1 byte records whether a value follows.
        if (orderStatus == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(orderStatus);
        }
        dest.writeString(chargingOrderId);
        dest.writeString(transactionSn);
        dest.writeString(chargingPileName);
    }

    /**
     * Zero tells Android the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field by name to rebuild instances. newArray returns an array
     * whose slots are all null.
     */
    public static final Creator<GetChargingOrder> CREATOR = new Creator<GetChargingOrder>() {
        @Override
        public GetChargingOrder createFromParcel(Parcel in) {
            return new GetChargingOrder(in);
        }

        @Override
        public GetChargingOrder[] newArray(int size) {
            return new GetChargingOrder[size];
        }
    };

    public String getChargingStationName() {
        return chargingStationName;
    }

    public void setChargingStationName(String chargingStationName) {
        this.chargingStationName = chargingStationName;
    }

    public String getChargingOrderNum() {
        return chargingOrderNum;
    }

    public void setChargingOrderNum(String chargingOrderNum) {
        this.chargingOrderNum = chargingOrderNum;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public Integer getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getChargingOrderId() {
        return chargingOrderId;
    }

    public void setChargingOrderId(String chargingOrderId) {
        this.chargingOrderId = chargingOrderId;
    }

    public String getTransactionSn() {
        return transactionSn;
    }

    public void setTransactionSn(String transactionSn) {
        this.transactionSn = transactionSn;
    }

    public String getChargingPileName() {
        return chargingPileName;
    }

    public void setChargingPileName(String chargingPileName) {
        this.chargingPileName = chargingPileName;
    }
}
