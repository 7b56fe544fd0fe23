/*
 * Carries one card coupon record, with its member, value, discount and validity fields, through a
 * Parcel, and offers plain getters and setters. writeToParcel appears before the reading
 * constructor in the file, but both walk the fields in the same fixed order, and CREATOR routes
 * incoming parcels to that constructor. Strings are written directly, while each boxed number is
 * preceded by a presence byte, so a null value comes back as null rather than as zero.
 */
package com.dorvolio.newtrip.main.http.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 卡券列表model
 */
public class ListCardCoupon implements Parcelable {
    /**
     * The fields are declared in the same order in which they are parcelled, which makes it easy
     * to check the reading and writing methods against each other.
     */
    String discountCard; //卡劵
    String mobile; //手机号
    String description; //描述
    String memberName; //会员
    String remark; //备注
    Integer maxDiscount; //最大折扣
    /**
     * timeLimit is a Long while createBy is an Integer, so one travels as an 8-byte long and the
     * other as a 4-byte int. Changing either type means changing the read and write calls in both
     * methods.
     */
    Long timeLimit; //使用时间点
    Integer createBy; //创建人
    Long chargingDiscountCouponId; //卡劵id
    /**
     * expireTime, createTime and effectTime are held as strings, so no date parsing or format rule
     * is applied in this class.
     */
    String expireTime; //到期时间
    Integer limitDiscount; //卡券使用限制
    String createTime; //创建时间
    Double faceValue; //面值
    Integer discountType; //卡券类型
    String effectTime; //生效时间
    Integer useState; //使用状态
    Long memberId; //会员id
    Integer status; //卡券状态
    /**
     * Unlike chargingDiscountCouponId, this id is an Integer, so it travels as an int. Widening it
     * to Long would need readLong and writeLong in both methods.
     */
    Integer chargingActivityDiscountCouponId; //活动与卡券的对应id

    /**
     * Reads the fields in the order writeToParcel writes them. A Parcel keeps no field names, so a
     * mismatch shifts later values into the wrong fields.
     */
    protected ListCardCoupon(Parcel in) {
        discountCard = in.readString();
        mobile = in.readString();
        description = in.readString();
        memberName = in.readString();
        remark = in.readString();
        // A presence byte of 0 means null; otherwise the value follows. For example, a maxDiscount
        // of 80 arrives as byte 1 then int 80, while a null maxDiscount is the single byte 0,
        // after which timeLimit's presence byte is read.
        if (in.readByte() == 0) {
            maxDiscount = null;
        } else {
            maxDiscount = in.readInt();
        }
        if (in.readByte() == 0) {
            timeLimit = null;
        } else {
            timeLimit = in.readLong();
        }
        if (in.readByte() == 0) {
            createBy = null;
        } else {
            createBy = in.readInt();
        }
        if (in.readByte() == 0) {
            chargingDiscountCouponId = null;
        } else {
            chargingDiscountCouponId = in.readLong();
        }
        expireTime = in.readString();
        if (in.readByte() == 0) {
            limitDiscount = null;
        } else {
            limitDiscount = in.readInt();
        }
        createTime = in.readString();
        // faceValue is the only floating-point field, so it uses readDouble to match writeDouble.
        if (in.readByte() == 0) {
            faceValue = null;
        } else {
            faceValue = in.readDouble();
        }
        if (in.readByte() == 0) {
            discountType = null;
        } else {
            discountType = in.readInt();
        }
        effectTime = in.readString();
        if (in.readByte() == 0) {
            useState = null;
        } else {
            useState = in.readInt();
        }
        if (in.readByte() == 0) {
            memberId = null;
        } else {
            memberId = in.readLong();
        }
        if (in.readByte() == 0) {
            status = null;
        } else {
            status = in.readInt();
        }
        // Last read; it must stay last to pair with the final write in writeToParcel.
        if (in.readByte() == 0) {
            chargingActivityDiscountCouponId = null;
        } else {
            chargingActivityDiscountCouponId = in.readInt();
        }
    }


    /**
     * Writes the sequence the constructor expects. The flags value i goes unused because no nested
     * Parcelable is written.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(discountCard);
        parcel.writeString(mobile);
        parcel.writeString(description);
        parcel.writeString(memberName);
        parcel.writeString(remark);
        // Checking for null before writeInt keeps a null Integer from being unboxed, which would
        // throw NullPointerException, and the 0 byte tells the reader to skip the value.
        if (maxDiscount == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(maxDiscount);
        }
        if (timeLimit == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeLong(timeLimit);
        }
        if (createBy == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(createBy);
        }
        if (chargingDiscountCouponId == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeLong(chargingDiscountCouponId);
        }
        parcel.writeString(expireTime);
        if (limitDiscount == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(limitDiscount);
        }
        parcel.writeString(createTime);
        // faceValue follows createTime and precedes discountType, the same positions the
        // constructor reads it from.
        if (faceValue == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeDouble(faceValue);
        }
        if (discountType == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(discountType);
        }
        parcel.writeString(effectTime);
        if (useState == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(useState);
        }
        if (memberId == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeLong(memberId);
        }
        if (status == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(status);
        }
        // The final field closes the sequence, so new fields belong after it in both methods.
        if (chargingActivityDiscountCouponId == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(chargingActivityDiscountCouponId);
        }
    }

    /**
     * Returns 0 because no file descriptors are included.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcelable framework finds this static field by name. newArray returns an array of nulls
     * of the requested size.
     */
    public static final Creator<ListCardCoupon> CREATOR = new Creator<ListCardCoupon>() {
        @Override
        public ListCardCoupon createFromParcel(Parcel in) {
            return new ListCardCoupon(in);
        }

        @Override
        public ListCardCoupon[] newArray(int size) {
            return new ListCardCoupon[size];
        }
    };

    /**
     * The accessors below read and write fields directly with no validation, so null and any
     * numeric value are accepted.
     */
    public String getDiscountCard() {
        return discountCard;
    }

    public void setDiscountCard(String discountCard) {
        this.discountCard = discountCard;
    }
    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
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
    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
    public Integer getMaxDiscount() {
        return maxDiscount;
    }

    public void setMaxDiscount(Integer maxDiscount) {
        this.maxDiscount = maxDiscount;
    }
    public Long getTimeLimit() {
        return timeLimit;
    }

    public void setTimeLimit(Long timeLimit) {
        this.timeLimit = timeLimit;
    }
    public Integer getCreateBy() {
        return createBy;
    }

    public void setCreateBy(Integer createBy) {
        this.createBy = createBy;
    }
    public Long getChargingDiscountCouponId() {
        return chargingDiscountCouponId;
    }

    public void setChargingDiscountCouponId(Long chargingDiscountCouponId) {
        this.chargingDiscountCouponId = chargingDiscountCouponId;
    }
    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }
    public Integer getLimitDiscount() {
        return limitDiscount;
    }

    public void setLimitDiscount(Integer limitDiscount) {
        this.limitDiscount = limitDiscount;
    }
    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
    public Double getFaceValue() {
        return faceValue;
    }

    public void setFaceValue(Double faceValue) {
        this.faceValue = faceValue;
    }
    public Integer getDiscountType() {
        return discountType;
    }

    public void setDiscountType(Integer discountType) {
        this.discountType = discountType;
    }
    public String getEffectTime() {
        return effectTime;
    }

    public void setEffectTime(String effectTime) {
        this.effectTime = effectTime;
    }
    public Integer getUseState() {
        return useState;
    }

    public void setUseState(Integer useState) {
        this.useState = useState;
    }
    public Long getMemberId() {
        return memberId;
    }

    public void setMemberId(Long memberId) {
        this.memberId = memberId;
    }
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
    public Integer getChargingActivityDiscountCouponId() {
        return chargingActivityDiscountCouponId;
    }

    public void setChargingActivityDiscountCouponId(Integer chargingActivityDiscountCouponId) {
        this.chargingActivityDiscountCouponId = chargingActivityDiscountCouponId;
    }


}
