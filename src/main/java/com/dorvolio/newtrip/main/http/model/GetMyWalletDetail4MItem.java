/*
 * Holds one wallet detail row, made of a station name, an order type, a pay amount, a creation
 * time and a recharge number string, and moves it through Android Parcels. Every field is written
 * and read in the same fixed sequence. The nullable Integer orderType is framed by a presence
 * byte, while the strings are written as they are.
 */
package com.dorvolio.newtrip.main.http.model;

import android.os.Parcel;
import android.os.Parcelable;

public class GetMyWalletDetail4MItem implements Parcelable {
    String chargingStationName;
    Integer orderType;
    String payAmount;
    String createTime;
    String memberRechargeNum;

    protected GetMyWalletDetail4MItem(Parcel in) {
        chargingStationName = in.readString();
        // A 0 flag means orderType was null when written and no int follows. Any other value means
        // the next value is the int. Reading without this check would treat the flag as data and
        // misalign every later string.
        if (in.readByte() == 0) {
            orderType = null;
        } else {
            orderType = in.readInt();
        }
        payAmount = in.readString();
        createTime = in.readString();
        memberRechargeNum = in.readString();
    }

    public static final Creator<GetMyWalletDetail4MItem> CREATOR = new Creator<GetMyWalletDetail4MItem>() {
        @Override
        public GetMyWalletDetail4MItem createFromParcel(Parcel in) {
            return new GetMyWalletDetail4MItem(in);
        }

        @Override
        public GetMyWalletDetail4MItem[] newArray(int size) {
            return new GetMyWalletDetail4MItem[size];
        }
    };

    public String getChargingStationName() {
        return chargingStationName;
    }

    public void setChargingStationName(String chargingStationName) {
        this.chargingStationName = chargingStationName;
    }

    public Integer getOrderType() {
        return orderType;
    }

    public void setOrderType(Integer orderType) {
        this.orderType = orderType;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getMemberRechargeNum() {
        return memberRechargeNum;
    }

    public void setMemberRechargeNum(String memberRechargeNum) {
        this.memberRechargeNum = memberRechargeNum;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(chargingStationName);
        // For an orderType of 3 this writes byte 1 and then int 3. For null it writes only byte 0,
        // which the constructor's flag check mirrors.
        if (orderType == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(orderType);
        }
        dest.writeString(payAmount);
        dest.writeString(createTime);
        dest.writeString(memberRechargeNum);
    }
}
