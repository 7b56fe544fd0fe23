/*
 * Holds a record made of strings, a boxed Integer and a list of GetInvoiceList entries, and
 * flattens it into an Android Parcel and back. Strings are written directly. The list is written
 * element by element through GetInvoiceList's own Parcel code. The Integer gets a presence byte in
 * front of it. The constructor's reads and writeToParcel's writes form one fixed sequence, and
 * both sides must change together when a field is added or moved.
 */
package com.dorvolio.newtrip.main.http.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class GetInvoiceDetail implements Parcelable {

    String address;
    String createTime0;
    String mobile;
    String description;
    String invoicePic;
    ArrayList<GetInvoiceList> orderList;
    String invoiceAmount;
    String invoiceRise;
    Integer invoiceStatus;
    String invoiceNum;
    String account;
    String email;

    protected GetInvoiceDetail(Parcel in) {
        address = in.readString();
        createTime0 = in.readString();
        mobile = in.readString();
        description = in.readString();
        invoicePic = in.readString();
        // Rebuilds the nested list through GetInvoiceList.CREATOR, matching writeTypedList in
        // writeToParcel. Each element uses up exactly the bytes that its own writeToParcel
        // produced.
        orderList = in.createTypedArrayList(GetInvoiceList.CREATOR);
        invoiceAmount = in.readString();
        invoiceRise = in.readString();
        // A presence byte of 0 means invoiceStatus was null when written and no int follows. Any
        // other byte means an int follows. For example, status 2 is stored as byte 1 then int 2,
        // while null is stored as byte 0 alone.
        if (in.readByte() == 0) {
            invoiceStatus = null;
        } else {
            invoiceStatus = in.readInt();
        }
        invoiceNum = in.readString();
        account = in.readString();
        email = in.readString();
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCreateTime0() {
        return createTime0;
    }

    public void setCreateTime0(String createTime0) {
        this.createTime0 = createTime0;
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

    public String getInvoicePic() {
        return invoicePic;
    }

    public void setInvoicePic(String invoicePic) {
        this.invoicePic = invoicePic;
    }

    public ArrayList<GetInvoiceList> getOrderList() {
        return orderList;
    }

    public void setOrderList(ArrayList<GetInvoiceList> orderList) {
        this.orderList = orderList;
    }

    public String getInvoiceAmount() {
        return invoiceAmount;
    }

    public void setInvoiceAmount(String invoiceAmount) {
        this.invoiceAmount = invoiceAmount;
    }

    public String getInvoiceRise() {
        return invoiceRise;
    }

    public void setInvoiceRise(String invoiceRise) {
        this.invoiceRise = invoiceRise;
    }

    public Integer getInvoiceStatus() {
        return invoiceStatus;
    }

    public void setInvoiceStatus(Integer invoiceStatus) {
        this.invoiceStatus = invoiceStatus;
    }

    public String getInvoiceNum() {
        return invoiceNum;
    }

    public void setInvoiceNum(String invoiceNum) {
        this.invoiceNum = invoiceNum;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public static final Creator<GetInvoiceDetail> CREATOR = new Creator<GetInvoiceDetail>() {
        @Override
        public GetInvoiceDetail createFromParcel(Parcel in) {
            return new GetInvoiceDetail(in);
        }

        @Override
        public GetInvoiceDetail[] newArray(int size) {
            return new GetInvoiceDetail[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(address);
        dest.writeString(createTime0);
        dest.writeString(mobile);
        dest.writeString(description);
        dest.writeString(invoicePic);
        // Each element is written by GetInvoiceList.writeToParcel. Changing that class's field
        // order therefore also changes the layout of this class's Parcel data.
        dest.writeTypedList(orderList);
        dest.writeString(invoiceAmount);
        dest.writeString(invoiceRise);
        // The null check comes first because writeInt takes a primitive int. Auto-unboxing a null
        // Integer would throw NullPointerException.
        if (invoiceStatus == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(invoiceStatus);
        }
        dest.writeString(invoiceNum);
        dest.writeString(account);
        dest.writeString(email);
    }
}
