/*
 * Holds four strings with getters and setters, and writes them into an Android Parcel and reads
 * them back. A Parcel stores no field names, so writeToParcel and the Parcel constructor must
 * handle the fields in the same order.
 */
package com.dorvolio.newtrip.main.http.model;

import android.os.Parcel;
import android.os.Parcelable;

public class GetHtml implements Parcelable {

    String customerServicePhone;
    String userProtocol;
    String useProtocol;
    String helpProtocol;

    /**
     * Reads the strings in the order writeToParcel writes them. Swapping two reads would silently
     * put one field's text into another field.
     */
    protected GetHtml(Parcel in) {
        customerServicePhone = in.readString();
        userProtocol = in.readString();
        useProtocol = in.readString();
        helpProtocol = in.readString();
    }

    public String getCustomerServicePhone() {
        return customerServicePhone;
    }

    public void setCustomerServicePhone(String customerServicePhone) {
        this.customerServicePhone = customerServicePhone;
    }

    public String getUserProtocol() {
        return userProtocol;
    }

    public void setUserProtocol(String userProtocol) {
        this.userProtocol = userProtocol;
    }

    public String getUseProtocol() {
        return useProtocol;
    }

    public void setUseProtocol(String useProtocol) {
        this.useProtocol = useProtocol;
    }

    public String getHelpProtocol() {
        return helpProtocol;
    }

    public void setHelpProtocol(String helpProtocol) {
        this.helpProtocol = helpProtocol;
    }


    /**
     * Strings go in directly, with no presence byte. readString gives null back wherever null was
     * written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(customerServicePhone);
        dest.writeString(userProtocol);
        dest.writeString(useProtocol);
        dest.writeString(helpProtocol);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcel machinery finds this static CREATOR field to rebuild instances. createFromParcel
     * hands off to the protected constructor.
     */
    public static final Creator<GetHtml> CREATOR = new Creator<GetHtml>() {
        @Override
        public GetHtml createFromParcel(Parcel in) {
            return new GetHtml(in);
        }

        @Override
        public GetHtml[] newArray(int size) {
            return new GetHtml[size];
        }
    };
}
