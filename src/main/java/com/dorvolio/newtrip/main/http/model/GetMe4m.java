/*
 * Holds a record of four strings and five boxed numbers with getters and setters, and moves it
 * through an Android Parcel. The public no-argument constructor lets callers make an empty
 * instance and fill it through setters. Strings go into the Parcel directly. Each boxed field is
 * preceded by a byte that tells the reader whether a value follows.
 */
package com.dorvolio.newtrip.main.http.model;

import android.os.Parcel;
import android.os.Parcelable;

public class GetMe4m implements Parcelable {

    String customerServicePhone;
    Double coupon;
    Integer integral;
    String mobile;
    Double remainingSum;
    String memberName;
    String avatar;
    Integer cardVoucher;
    Long memberID;

    /**
     * Leaves every field null, so getters return null until the setters are called. writeToParcel
     * on such an instance emits four null strings and five 0 presence bytes.
     */
    public GetMe4m() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: customerServicePhone, coupon, integral,
     * mobile, remainingSum, memberName, avatar, cardVoucher, memberID. For example, integral 300
     * is read as flag 1 then int 300. A null coupon is just flag 0, and the next byte is already
     * integral's flag.
     */
    protected GetMe4m(Parcel in) {
        customerServicePhone = in.readString();
        if (in.readByte() == 0) {
            coupon = null;
        } else {
            coupon = in.readDouble();
        }
        if (in.readByte() == 0) {
            integral = null;
        } else {
            integral = in.readInt();
        }
        mobile = in.readString();
        if (in.readByte() == 0) {
            remainingSum = null;
        } else {
            remainingSum = in.readDouble();
        }
        memberName = in.readString();
        avatar = in.readString();
        if (in.readByte() == 0) {
            cardVoucher = null;
        } else {
            cardVoucher = in.readInt();
        }
        if (in.readByte() == 0) {
            memberID = null;
        } else {
            memberID = in.readLong();
        }
    }

    public String getCustomerServicePhone() {
        return customerServicePhone;
    }

    public void setCustomerServicePhone(String customerServicePhone) {
        this.customerServicePhone = customerServicePhone;
    }

    public Double getCoupon() {
        return coupon;
    }

    public void setCoupon(Double coupon) {
        this.coupon = coupon;
    }

    public Integer getIntegral() {
        return integral;
    }

    public void setIntegral(Integer integral) {
        this.integral = integral;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public Double getRemainingSum() {
        return remainingSum;
    }

    public void setRemainingSum(Double remainingSum) {
        this.remainingSum = remainingSum;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public Integer getCardVoucher() {
        return cardVoucher;
    }

    public void setCardVoucher(Integer cardVoucher) {
        this.cardVoucher = cardVoucher;
    }

    public Long getMemberID() {
        return memberID;
    }

    public void setMemberID(Long memberID) {
        this.memberID = memberID;
    }


    /**
     * The Parcel machinery looks up this static field to rebuild instances and arrays of this
     * class.
     */
    public static final Creator<GetMe4m> CREATOR = new Creator<GetMe4m>() {
        @Override
        public GetMe4m createFromParcel(Parcel in) {
            return new GetMe4m(in);
        }

        @Override
        public GetMe4m[] newArray(int size) {
            return new GetMe4m[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each boxed value is null-checked before its primitive write because unboxing null would
     * throw NullPointerException. The 0 or 1 byte written first lets the constructor tell null
     * apart from a real zero.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(customerServicePhone);
        if (coupon == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(coupon);
        }
        if (integral == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(integral);
        }
        dest.writeString(mobile);
        if (remainingSum == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(remainingSum);
        }
        dest.writeString(memberName);
        dest.writeString(avatar);
        if (cardVoucher == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(cardVoucher);
        }
        if (memberID == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(memberID);
        }
    }
}
