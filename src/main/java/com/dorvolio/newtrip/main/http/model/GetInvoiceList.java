/*
 * Holds a record of three strings and four boxed numbers (one Double, two Long, one Integer) with
 * getters and setters, and serializes it to an Android Parcel. Each boxed field is written as a
 * presence byte, followed by its value only when it is non-null. The constructor reads the same
 * sequence back. GetInvoiceDetail nests a list of these objects through CREATOR, so this layout is
 * also part of that class's Parcel data.
 */
package com.dorvolio.newtrip.main.http.model;

import android.os.Parcel;
import android.os.Parcelable;

public class GetInvoiceList implements Parcelable {

    String chargingStationName;
    String chargingOrderNum;
    Double payAmount;
    Long chargingInvoiceId;
    String createTime;
    Long chargingOrderId;
    Integer invoiceStatus;

    protected GetInvoiceList(Parcel in) {
        chargingStationName = in.readString();
        chargingOrderNum = in.readString();
        // For example, payAmount 12.5 arrives as byte 1 then double 12.5. A null payAmount is only
        // byte 0, so the next read goes straight to chargingInvoiceId's flag.
        if (in.readByte() == 0) {
            payAmount = null;
        } else {
            payAmount = in.readDouble();
        }
        if (in.readByte() == 0) {
            chargingInvoiceId = null;
        } else {
            chargingInvoiceId = in.readLong();
        }
        // createTime sits between the two Long fields in the sequence. writeToParcel writes it at
        // the same point, and both must move together if the order changes.
        createTime = in.readString();
        if (in.readByte() == 0) {
            chargingOrderId = null;
        } else {
            chargingOrderId = in.readLong();
        }
        if (in.readByte() == 0) {
            invoiceStatus = null;
        } else {
            invoiceStatus = in.readInt();
        }
    }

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

    public Double getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(Double payAmount) {
        this.payAmount = payAmount;
    }

    public Long getChargingInvoiceId() {
        return chargingInvoiceId;
    }

    public void setChargingInvoiceId(Long chargingInvoiceId) {
        this.chargingInvoiceId = chargingInvoiceId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public Long getChargingOrderId() {
        return chargingOrderId;
    }

    public void setChargingOrderId(Long chargingOrderId) {
        this.chargingOrderId = chargingOrderId;
    }

    public Integer getInvoiceStatus() {
        return invoiceStatus;
    }

    public void setInvoiceStatus(Integer invoiceStatus) {
        this.invoiceStatus = invoiceStatus;
    }


    /**
     * GetInvoiceDetail's createTypedArrayList uses this CREATOR to rebuild each list element.
     */
    public static final Creator<GetInvoiceList> CREATOR = new Creator<GetInvoiceList>() {
        @Override
        public GetInvoiceList createFromParcel(Parcel in) {
            return new GetInvoiceList(in);
        }

        @Override
        public GetInvoiceList[] newArray(int size) {
            return new GetInvoiceList[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(chargingStationName);
        dest.writeString(chargingOrderNum);
        // Each boxed field is checked before writing because writeDouble, writeLong and writeInt
        // take primitives. Unboxing null would throw NullPointerException.
        if (payAmount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(payAmount);
        }
        if (chargingInvoiceId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(chargingInvoiceId);
        }
        dest.writeString(createTime);
        if (chargingOrderId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(chargingOrderId);
        }
        if (invoiceStatus == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(invoiceStatus);
        }
    }
}
