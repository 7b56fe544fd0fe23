/*
 * Holds the full record of one charging session (prices, amounts, times, pile and member ids, step
 * and status codes) and moves it between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor walk every field in the same order. Strings are written directly, while each
 * boxed number (Integer, Long or Double) is preceded by a byte saying whether it is present, so
 * nulls survive the trip. A Parcel stores values by position, so any field that is added, removed
 * or reordered must be changed in both methods at once. The class does no calculation: payAmount,
 * coupon and actualAmount are stored as given, not derived from each other.
 */
package com.dorvolio.newtrip.main.http.model;

import android.os.Parcel;
import android.os.Parcelable;

public class GetCurrentChargingOrder implements Parcelable {
    /**
     * 充电站名称
     */
    String chargingStationName;
    /**
     * 扣费模式
     */
    Integer orderType;
    /**
     * The order id is kept as text, even though the pile and member ids further down are Long
     * values.
     */
    String chargingOrderId;
    /**
     * 充电剩余金额
     */
    Double remainingSum;
    /**
     * 结束原因
     */
    Integer endCause;
    /**
     * 订单状态
     */
    Integer orderStatus;
    /**
     * 描述
     */
    String description;
    /**
     * 用户名称
     */
    String memberName;
    /**
     * 充电订单号
     */
    String chargingOrderNum;
    /**
     * 支付方式
     */
    Integer payType;
    /**
     * 支付金额
     */
    Double payAmount;

    /**
     * 使用时间
     */
    String useTime;
    /**
     * 充电开始时间
     */
    String startTime;
    /**
     * 充电桩ID
     */
    Long chargingPileId;
    /**
     * 用户id
     */
    Long memberId;
    /**
     * 电费
     */
    Double electricityPrice;
    /**
     * 优惠券
     */
    Double coupon;
    /**
     * 实付金额
     */
    Double actualAmount;
    /**
     * 服务开始时间
     */
    String startServiceTime;
    /**
     * 服务结束时间
     */
    String endServiceTime;
    /**
     * 交易单号
     */
    String transactionSn;
    /**
     * createBy
     */
    Integer createBy;

    /**
     * 创建时间
     */
    String createTime;
    /**
     * 服务费
     */
    Double servicePrice;

    /**
     * 充电桩名称
     */
    String chargingPileName;
    /**
     * 步骤
     */
    Integer step;
    /**
     * 结束时间
     */
    String endTime;
    /**
     * 使用电量
     */
    Double useElectricity;
    /**
     * 充电状态
     */
    Integer status;
    /**
     * format充电时长
     */
    String useTimeStr;

    /**
     * Reads every field back in the order writeToParcel writes them: a string is read directly,
     * and a boxed number first consumes its presence byte. If one step is out of place, every
     * later field is misread, for example a flag byte taken as part of the next value.
     */
    protected GetCurrentChargingOrder(Parcel in) {
        chargingStationName = in.readString();
        // Flag 0 means orderType was null and no int follows. Flag 1 means an int follows, so
        // orderType 2 arrives as 1 and then 2.
        if (in.readByte() == 0) {
            orderType = null;
        } else {
            orderType = in.readInt();
        }
        chargingOrderId = in.readString();
        // Money fields such as remainingSum use readDouble after the flag, so a null stays null
        // instead of becoming 0.0.
        if (in.readByte() == 0) {
            remainingSum = null;
        } else {
            remainingSum = in.readDouble();
        }
        // endCause and orderStatus are separate nullable codes, each with its own flag, read one
        // after the other.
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
        // These three strings need no flags, because readString returns null when writeString was
        // given null.
        description = in.readString();
        memberName = in.readString();
        chargingOrderNum = in.readString();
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
        useTime = in.readString();
        startTime = in.readString();
        // Ids use readLong to match writeLong in writeToParcel. Reading them as ints would leave
        // part of the value unread and throw off the following fields.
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
        // coupon and actualAmount are read back exactly as stored. Nothing here checks that
        // actualAmount relates to payAmount or coupon.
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
        // createBy is an Integer code read behind a flag, while createTime just after it is a
        // plain string.
        if (in.readByte() == 0) {
            createBy = null;
        } else {
            createBy = in.readInt();
        }
        createTime = in.readString();
        if (in.readByte() == 0) {
            servicePrice = null;
        } else {
            servicePrice = in.readDouble();
        }
        chargingPileName = in.readString();
        // step follows chargingPileName. Like status further down, it is a nullable int code whose
        // meaning is not interpreted in this class.
        if (in.readByte() == 0) {
            step = null;
        } else {
            step = in.readInt();
        }
        endTime = in.readString();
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
        // useTimeStr is the last value written, so it is the last value read. A new field placed
        // at the end must be appended in both methods.
        useTimeStr = in.readString();
    }

    /**
     * Mirrors the Parcel constructor. Each boxed field is guarded because passing a null Integer,
     * Long or Double to writeInt, writeLong or writeDouble would unbox it and throw a
     * NullPointerException.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(chargingStationName);
        // Writes flag 0 alone for a missing orderType, or flag 1 followed by the value, which is
        // the exact pattern the constructor tests for.
        if (orderType == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(orderType);
        }
        dest.writeString(chargingOrderId);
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
        dest.writeString(description);
        dest.writeString(memberName);
        dest.writeString(chargingOrderNum);
        // payType and payAmount use different write calls (int, then double), and the constructor
        // must use the matching read calls in the same places.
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
        dest.writeString(useTime);
        dest.writeString(startTime);
        // The Long fields use writeLong, and the constructor's readLong calls must stay paired
        // with them.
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
        // A coupon of 0.0 is written as flag 1 followed by 0.0, which stays distinct from a
        // missing coupon written as flag 0 alone.
        if (coupon == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(coupon);
        }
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
        dest.writeString(createTime);
        if (servicePrice == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(servicePrice);
        }
        dest.writeString(chargingPileName);
        if (step == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(step);
        }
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
        // This is the last field written. Anything appended here needs a matching read at the end
        // of the constructor.
        dest.writeString(useTimeStr);
    }

    @Override
    public int describeContents() {
        // The parcel holds no file descriptors, so the result is 0.
        return 0;
    }

    /**
     * Android finds this static CREATOR by name when unparcelling. createFromParcel delegates to
     * the protected constructor, and newArray returns an array whose slots are all null.
     */
    public static final Creator<GetCurrentChargingOrder> CREATOR = new Creator<GetCurrentChargingOrder>() {
        @Override
        public GetCurrentChargingOrder createFromParcel(Parcel in) {
            return new GetCurrentChargingOrder(in);
        }

        @Override
        public GetCurrentChargingOrder[] newArray(int size) {
            return new GetCurrentChargingOrder[size];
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

    public String getChargingOrderId() {
        return chargingOrderId;
    }

    public void setChargingOrderId(String chargingOrderId) {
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

    public String getChargingOrderNum() {
        return chargingOrderNum;
    }

    public void setChargingOrderNum(String chargingOrderNum) {
        this.chargingOrderNum = chargingOrderNum;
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

    public String getUseTime() {
        return useTime;
    }

    public void setUseTime(String useTime) {
        this.useTime = useTime;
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

    public Integer getStep() {
        return step;
    }

    public void setStep(Integer step) {
        this.step = step;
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

    /**
     * Returns the raw status code with no mapping to a meaning. A null result means the value was
     * absent when the object was built or unparcelled.
     */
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
}
