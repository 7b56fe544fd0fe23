/*
 * Holds the details of one charging order and serializes them to and from an Android Parcel. The
 * details cover station and pile names, ids, prices and amounts, times, pay type, and status codes
 * with their text forms. Numeric fields are boxed so they can be null, and each is framed by a
 * presence byte, while strings are written directly. The Parcel constructor and writeToParcel walk
 * the same 35 fields in the same order, and CREATOR routes unparceling through that constructor.
 * Any field that is added or moved must therefore change in both places at once.
 */
package com.dorvolio.newtrip.main.http.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Several values appear twice, as a code and as a string: endCause and endCauseStr, payType and
 * payTypeStr, useTime and useTimeStr. The class stores both as set and never derives one from the
 * other.
 */
public class GetOrderDetail implements Parcelable {
    String chargingStationName;
    /**
     * Money-like values such as surcharge, payAmount and actualAmount are held as Double exactly
     * as set. No rounding or range check is applied anywhere in this class.
     */
    Double surcharge;
    Integer orderType;
    /**
     * Ids use Long, so they are written with writeLong and read with readLong after their flag.
     */
    Long chargingOrderId;
    Double remainingSum;
    Integer endCause;
    Integer orderStatus;
    String description;
    String memberName;
    Double fixedPrice;
    String chargingOrderNum;
    String payTypeStr;
    Integer payType;
    Double payAmount;
    String startModeTxt;
    /**
     * Times such as startTime, endTime and useTime are kept as strings. They are never parsed, so
     * any value round-trips unchanged.
     */
    String useTime;
    String endCauseStr;
    String startTime;
    Long chargingPileId;
    Long memberId;
    Double electricityPrice;
    /**
     * The coupon, actualAmount and remainingSum fields are independent Doubles. No relation
     * between them, such as payAmount minus coupon, is computed or enforced here.
     */
    Double coupon;
    Double actualAmount;
    String startServiceTime;
    String endServiceTime;
    String transactionSn;
    Integer createBy;
    /**
     * pileFee is an Integer, unlike the Double price fields, so it travels with writeInt and
     * readInt.
     */
    Integer pileFee;
    String createTime;
    Double servicePrice;
    String chargingPileName;
    String endTime;
    Double useElectricity;
    Integer status;
    String useTimeStr;

    /**
     * Rebuilds an order from a Parcel produced by writeToParcel. It reads strictly in write order
     * and cannot detect a mismatch, so reading a wrong type or skipping a flag shifts every
     * following field.
     */
    protected GetOrderDetail(Parcel in) {
        chargingStationName = in.readString();
        // Flag byte 0 means surcharge was null and no double follows. Otherwise the next value is
        // the double. The same check repeats for each boxed field below.
        if (in.readByte() == 0) {
            surcharge = null;
        } else {
            surcharge = in.readDouble();
        }
        if (in.readByte() == 0) {
            orderType = null;
        } else {
            orderType = in.readInt();
        }
        // chargingOrderId is read as a long, not an int. Reading it with a different width would
        // misalign everything after it.
        if (in.readByte() == 0) {
            chargingOrderId = null;
        } else {
            chargingOrderId = in.readLong();
        }
        // The remainingSum flag comes directly after chargingOrderId's, matching the write order.
        if (in.readByte() == 0) {
            remainingSum = null;
        } else {
            remainingSum = in.readDouble();
        }
        if (in.readByte() == 0) {
            endCause = null;
        } else {
            endCause = in.readInt();
        }
        if (in.readByte() == 0) {
            orderStatus = null;
        } else {
            orderStatus = in.readInt();
        }
        // Strings need no flag, because readString returns null for a string that was written as
        // null.
        description = in.readString();
        memberName = in.readString();
        if (in.readByte() == 0) {
            fixedPrice = null;
        } else {
            fixedPrice = in.readDouble();
        }
        chargingOrderNum = in.readString();
        payTypeStr = in.readString();
        // payType is read after its text form payTypeStr, the same sequence writeToParcel uses.
        // Swapping the two would read string data as a flag.
        if (in.readByte() == 0) {
            payType = null;
        } else {
            payType = in.readInt();
        }
        if (in.readByte() == 0) {
            payAmount = null;
        } else {
            payAmount = in.readDouble();
        }
        startModeTxt = in.readString();
        useTime = in.readString();
        endCauseStr = in.readString();
        startTime = in.readString();
        // chargingPileId and memberId are longs, matching the writeLong calls in writeToParcel.
        if (in.readByte() == 0) {
            chargingPileId = null;
        } else {
            chargingPileId = in.readLong();
        }
        if (in.readByte() == 0) {
            memberId = null;
        } else {
            memberId = in.readLong();
        }
        if (in.readByte() == 0) {
            electricityPrice = null;
        } else {
            electricityPrice = in.readDouble();
        }
        if (in.readByte() == 0) {
            coupon = null;
        } else {
            coupon = in.readDouble();
        }
        if (in.readByte() == 0) {
            actualAmount = null;
        } else {
            actualAmount = in.readDouble();
        }
        startServiceTime = in.readString();
        endServiceTime = in.readString();
        transactionSn = in.readString();
        // createBy and pileFee are read as ints to match their Integer type.
        if (in.readByte() == 0) {
            createBy = null;
        } else {
            createBy = in.readInt();
        }
        if (in.readByte() == 0) {
            pileFee = null;
        } else {
            pileFee = in.readInt();
        }
        createTime = in.readString();
        if (in.readByte() == 0) {
            servicePrice = null;
        } else {
            servicePrice = in.readDouble();
        }
        chargingPileName = in.readString();
        endTime = in.readString();
        // useElectricity and status are the last two flagged values before the closing string.
        if (in.readByte() == 0) {
            useElectricity = null;
        } else {
            useElectricity = in.readDouble();
        }
        if (in.readByte() == 0) {
            status = null;
        } else {
            status = in.readInt();
        }
        // useTimeStr is the last field written, so reading it leaves the Parcel just past this
        // object, ready for whatever the caller wrote next.
        useTimeStr = in.readString();
    }

    /**
     * Parcelable requires this field. createFromParcel delegates to the constructor, and newArray
     * only allocates an array whose slots start as null.
     */
    public static final Creator<GetOrderDetail> CREATOR = new Creator<GetOrderDetail>() {
        @Override
        public GetOrderDetail createFromParcel(Parcel in) {
            return new GetOrderDetail(in);
        }

        @Override
        public GetOrderDetail[] newArray(int size) {
            return new GetOrderDetail[size];
        }
    };

    /**
     * The accessors below return and store each field as it is, including null, with no copying or
     * validation. Callers of the boxed getters must check for null before unboxing, because
     * auto-unboxing a null throws NullPointerException.
     */
    public String getChargingStationName() {
        return chargingStationName;
    }

    public void setChargingStationName(String chargingStationName) {
        this.chargingStationName = chargingStationName;
    }

    public Double getSurcharge() {
        return surcharge;
    }

    public void setSurcharge(Double surcharge) {
        this.surcharge = surcharge;
    }

    public Integer getOrderType() {
        return orderType;
    }

    public void setOrderType(Integer orderType) {
        this.orderType = orderType;
    }

    public Long getChargingOrderId() {
        return chargingOrderId;
    }

    public void setChargingOrderId(Long chargingOrderId) {
        this.chargingOrderId = chargingOrderId;
    }

    public Double getRemainingSum() {
        return remainingSum;
    }

    public void setRemainingSum(Double remainingSum) {
        this.remainingSum = remainingSum;
    }

    public Integer getEndCause() {
        return endCause;
    }

    public void setEndCause(Integer endCause) {
        this.endCause = endCause;
    }

    public Integer getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public Double getFixedPrice() {
        return fixedPrice;
    }

    public void setFixedPrice(Double fixedPrice) {
        this.fixedPrice = fixedPrice;
    }

    public String getChargingOrderNum() {
        return chargingOrderNum;
    }

    public void setChargingOrderNum(String chargingOrderNum) {
        this.chargingOrderNum = chargingOrderNum;
    }

    public String getPayTypeStr() {
        return payTypeStr;
    }

    public void setPayTypeStr(String payTypeStr) {
        this.payTypeStr = payTypeStr;
    }

    public Integer getPayType() {
        return payType;
    }

    public void setPayType(Integer payType) {
        this.payType = payType;
    }

    public Double getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(Double payAmount) {
        this.payAmount = payAmount;
    }

    public String getStartModeTxt() {
        return startModeTxt;
    }

    public void setStartModeTxt(String startModeTxt) {
        this.startModeTxt = startModeTxt;
    }

    public String getUseTime() {
        return useTime;
    }

    public void setUseTime(String useTime) {
        this.useTime = useTime;
    }

    public String getEndCauseStr() {
        return endCauseStr;
    }

    public void setEndCauseStr(String endCauseStr) {
        this.endCauseStr = endCauseStr;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public Long getChargingPileId() {
        return chargingPileId;
    }

    public void setChargingPileId(Long chargingPileId) {
        this.chargingPileId = chargingPileId;
    }

    public Long getMemberId() {
        return memberId;
    }

    public void setMemberId(Long memberId) {
        this.memberId = memberId;
    }

    public Double getElectricityPrice() {
        return electricityPrice;
    }

    public void setElectricityPrice(Double electricityPrice) {
        this.electricityPrice = electricityPrice;
    }

    public Double getCoupon() {
        return coupon;
    }

    public void setCoupon(Double coupon) {
        this.coupon = coupon;
    }

    public Double getActualAmount() {
        return actualAmount;
    }

    public void setActualAmount(Double actualAmount) {
        this.actualAmount = actualAmount;
    }

    public String getStartServiceTime() {
        return startServiceTime;
    }

    public void setStartServiceTime(String startServiceTime) {
        this.startServiceTime = startServiceTime;
    }

    public String getEndServiceTime() {
        return endServiceTime;
    }

    public void setEndServiceTime(String endServiceTime) {
        this.endServiceTime = endServiceTime;
    }

    public String getTransactionSn() {
        return transactionSn;
    }

    public void setTransactionSn(String transactionSn) {
        this.transactionSn = transactionSn;
    }

    public Integer getCreateBy() {
        return createBy;
    }

    public void setCreateBy(Integer createBy) {
        this.createBy = createBy;
    }

    public Integer getPileFee() {
        return pileFee;
    }

    public void setPileFee(Integer pileFee) {
        this.pileFee = pileFee;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public Double getServicePrice() {
        return servicePrice;
    }

    public void setServicePrice(Double servicePrice) {
        this.servicePrice = servicePrice;
    }

    public String getChargingPileName() {
        return chargingPileName;
    }

    public void setChargingPileName(String chargingPileName) {
        this.chargingPileName = chargingPileName;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public Double getUseElectricity() {
        return useElectricity;
    }

    public void setUseElectricity(Double useElectricity) {
        this.useElectricity = useElectricity;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getUseTimeStr() {
        return useTimeStr;
    }

    public void setUseTimeStr(String useTimeStr) {
        this.useTimeStr = useTimeStr;
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the 35 fields in the constructor's order. The flags argument is not consulted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(chargingStationName);
        // For a surcharge of 12.5 this writes byte 1 and then the double 12.5. For null it writes
        // only byte 0, which the constructor reads as absent.
        if (surcharge == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(surcharge);
        }
        if (orderType == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(orderType);
        }
        if (chargingOrderId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(chargingOrderId);
        }
        if (remainingSum == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(remainingSum);
        }
        if (endCause == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(endCause);
        }
        if (orderStatus == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(orderStatus);
        }
        // description and memberName follow the six flagged numbers, matching the constructor's
        // reads at the same point.
        dest.writeString(description);
        dest.writeString(memberName);
        if (fixedPrice == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(fixedPrice);
        }
        dest.writeString(chargingOrderNum);
        dest.writeString(payTypeStr);
        // payType is flagged like every other boxed number, so a null pay type survives the round
        // trip as null rather than 0.
        if (payType == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(payType);
        }
        if (payAmount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(payAmount);
        }
        dest.writeString(startModeTxt);
        dest.writeString(useTime);
        dest.writeString(endCauseStr);
        dest.writeString(startTime);
        // From here the order is pile id, member id, then electricityPrice, coupon and
        // actualAmount. Changing this block means changing the constructor's block in the same
        // way.
        if (chargingPileId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(chargingPileId);
        }
        if (memberId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(memberId);
        }
        if (electricityPrice == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(electricityPrice);
        }
        if (coupon == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(coupon);
        }
        // actualAmount is written even when coupon or payAmount is null, because each flag is
        // independent.
        if (actualAmount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(actualAmount);
        }
        dest.writeString(startServiceTime);
        dest.writeString(endServiceTime);
        dest.writeString(transactionSn);
        if (createBy == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(createBy);
        }
        if (pileFee == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(pileFee);
        }
        // createTime sits between pileFee and servicePrice in both methods. It is plain text, so
        // no format is checked.
        dest.writeString(createTime);
        if (servicePrice == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(servicePrice);
        }
        dest.writeString(chargingPileName);
        dest.writeString(endTime);
        if (useElectricity == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(useElectricity);
        }
        if (status == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(status);
        }
        // This is the last write, so anything appended after it must also be read after useTimeStr
        // in the constructor.
        dest.writeString(useTimeStr);
    }
}
