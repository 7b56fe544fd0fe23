/*
 * Represents a single charging order entry, such as those collected in GetChargingOrder4M's list,
 * and carries it through Android Parcels. The constructor and writeToParcel mirror each other
 * field by field: four strings, then pay amount and order status each behind a presence byte, then
 * two more strings. Unlike GetChargingOrder, the pay amount here is a nullable Double rather than
 * text.
 */
package com.dorvolio.newtrip.main.http.model;

import android.os.Parcel;
import android.os.Parcelable;

public class GetChargingOrderItem implements Parcelable {
    /**
     * 充电站名称
     */
    String chargingStationName;
    /**
     * 充电订单号
     */
    String chargingOrderNum;
    /**
     * 充电桩名称
     */
    String chargingPileName;
    /**
     * 充电交易号
     */
    String transactionSn;
    /**
     * 支付金额
     */
    Double payAmount;
    /**
     * 订单状态
     */
    Integer orderStatus;
    /**
     * 充电时间
     */
    String startTime;
    /**
     * 充电订单ID
     */
    String chargingOrderId;

    /**
     * The read order must match writeToParcel exactly, including both flag bytes.
     * GetChargingOrder4M depends on this when it rebuilds its list through CREATOR, because a
     * misread in one item shifts every item after it.
     */
    protected GetChargingOrderItem(Parcel in) {
        chargingStationName = in.readString();
        chargingOrderNum = in.readString();
        chargingPileName = in.readString();
        transactionSn = in.readString();
        // Flag 0 means payAmount was null and no double follows. Flag 1 is followed by the double,
        // so 12.5 travels as 1 and then 12.5, and a null amount stays null instead of becoming
        // 0.0.
        if (in.readByte() == 0) {
            payAmount = null;
        } else {
            payAmount = in.readDouble();
        }
        // The status flag is read only after the whole pay amount group, so a missing amount does
        // not change where the status is found.
        if (in.readByte() == 0) {
            orderStatus = null;
        } else {
            orderStatus = in.readInt();
        }
        startTime = in.readString();
        chargingOrderId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(chargingStationName);
        dest.writeString(chargingOrderNum);
        dest.writeString(chargingPileName);
        dest.writeString(transactionSn);
        // A null Double or Integer can't be unboxed for writeDouble or writeInt, so each is
        // guarded by a 0 or 1 byte that the constructor tests before reading the value.
        if (payAmount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(payAmount);
        }
        if (orderStatus == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(orderStatus);
        }
        dest.writeString(startTime);
        dest.writeString(chargingOrderId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by GetChargingOrder4M through createTypedArrayList, and by Android whenever an item is
     * unparcelled on its own.
     */
    public static final Creator<GetChargingOrderItem> CREATOR = new Creator<GetChargingOrderItem>() {
        @Override
        public GetChargingOrderItem createFromParcel(Parcel in) {
            return new GetChargingOrderItem(in);
        }

        @Override
        public GetChargingOrderItem[] newArray(int size) {
            return new GetChargingOrderItem[size];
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

    public String getChargingPileName() {
        return chargingPileName;
    }

    public void setChargingPileName(String chargingPileName) {
        this.chargingPileName = chargingPileName;
    }

    public String getTransactionSn() {
        return transactionSn;
    }

    public void setTransactionSn(String transactionSn) {
        this.transactionSn = transactionSn;
    }

    public Double getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(Double payAmount) {
        this.payAmount = payAmount;
    }

    public Integer getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getChargingOrderId() {
        return chargingOrderId;
    }

    public void setChargingOrderId(String chargingOrderId) {
        this.chargingOrderId = chargingOrderId;
    }
}
