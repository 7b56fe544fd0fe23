/*
 * Carries a single customer service phone number string and lets it cross Android component
 * boundaries as a Parcelable. writeToParcel writes just that string, and the Parcel constructor,
 * reached through CREATOR, reads it back.
 */
package com.dorvolio.newtrip.main.http.model;

import android.os.Parcel;
import android.os.Parcelable;

public class GetCustomerServicePhone implements Parcelable {
    String customerServicePhone;

    protected GetCustomerServicePhone(Parcel in) {
        // The single string is read without a presence flag, so a null number written by
        // writeToParcel comes back as null.
        customerServicePhone = in.readString();
    }

    public static final Creator<GetCustomerServicePhone> CREATOR = new Creator<GetCustomerServicePhone>() {
        @Override
        public GetCustomerServicePhone createFromParcel(Parcel in) {
            return new GetCustomerServicePhone(in);
        }

        @Override
        public GetCustomerServicePhone[] newArray(int size) {
            return new GetCustomerServicePhone[size];
        }
    };

    public String getCustomerServicePhone() {
        return customerServicePhone;
    }

    public void setCustomerServicePhone(String customerServicePhone) {
        this.customerServicePhone = customerServicePhone;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(customerServicePhone);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
