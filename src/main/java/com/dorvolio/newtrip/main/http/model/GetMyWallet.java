/*
 * Holds a record of one string and six boxed numbers with getters and setters, and moves it
 * through an Android Parcel. Each boxed field travels as a presence byte plus, when it is
 * non-null, its value. The constructor reads that same sequence back field by field, so its order
 * and writeToParcel's order are one contract.
 */
package com.dorvolio.newtrip.main.http.model;

import android.os.Parcel;
import android.os.Parcelable;

public class GetMyWallet implements Parcelable {

    Integer createBy;
    Double coupon;
    String createTime;
    Double remainingSum;
    Long memberWalletId;
    Long memberId;
    Integer status;

    /**
     * The first byte read is createBy's presence flag. For example, createBy 5 and a null coupon
     * give byte 1, int 5, byte 0, then createTime's string. Reading coupon's double without
     * checking the 0 would consume the string's bytes instead.
     */
    protected GetMyWallet(Parcel in) {
        if (in.readByte() == 0) {
            createBy = null;
        } else {
            createBy = in.readInt();
        }
        if (in.readByte() == 0) {
            coupon = null;
        } else {
            coupon = in.readDouble();
        }
        // createTime is the only string, so it has no presence flag. readString gives null back if
        // null was written.
        createTime = in.readString();
        if (in.readByte() == 0) {
            remainingSum = null;
        } else {
            remainingSum = in.readDouble();
        }
        if (in.readByte() == 0) {
            memberWalletId = null;
        } else {
            memberWalletId = in.readLong();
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
    }

    public Integer getCreateBy() {
        return createBy;
    }

    public void setCreateBy(Integer createBy) {
        this.createBy = createBy;
    }

    public Double getCoupon() {
        return coupon;
    }

    public void setCoupon(Double coupon) {
        this.coupon = coupon;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public Double getRemainingSum() {
        return remainingSum;
    }

    public void setRemainingSum(Double remainingSum) {
        this.remainingSum = remainingSum;
    }

    public Long getMemberWalletId() {
        return memberWalletId;
    }

    public void setMemberWalletId(Long memberWalletId) {
        this.memberWalletId = memberWalletId;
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


    /**
     * CREATOR rebuilds instances, for example from an Intent extra, when this object is read out
     * of a Parcel.
     */
    public static final Creator<GetMyWallet> CREATOR = new Creator<GetMyWallet>() {
        @Override
        public GetMyWallet createFromParcel(Parcel in) {
            return new GetMyWallet(in);
        }

        @Override
        public GetMyWallet[] newArray(int size) {
            return new GetMyWallet[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every boxed field is checked for null before its primitive write, because unboxing null
        // would throw NullPointerException. The write order is createBy, coupon, createTime,
        // remainingSum, memberWalletId, memberId, status, and it must match the constructor.
        if (createBy == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(createBy);
        }
        if (coupon == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(coupon);
        }
        dest.writeString(createTime);
        if (remainingSum == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(remainingSum);
        }
        if (memberWalletId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(memberWalletId);
        }
        if (memberId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(memberId);
        }
        if (status == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(status);
        }
    }
}
