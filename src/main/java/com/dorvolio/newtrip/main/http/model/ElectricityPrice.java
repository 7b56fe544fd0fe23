/*
 * Time-of-use price band, made Parcelable so it can travel in an Intent or Bundle. The Parcel
 * constructor must read the four fields in the same order writeToParcel writes them; otherwise
 * each later value comes from the wrong slot.
 */
package com.dorvolio.newtrip.main.http.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 分时电价：时段、电价、服务费
 */
public class ElectricityPrice implements Parcelable {

    String startTime;
    String endTime;
    Double singlePrice;
    Double servicePrice;

    /**
     * Used only by CREATOR to rebuild an instance from a parcel.
     */
    protected ElectricityPrice(Parcel in) {
        startTime = in.readString();
        endTime = in.readString();
        // readValue pairs with writeValue, which stores a type tag first, so a null price comes
        // back null instead of 0.0.
        singlePrice = (Double) in.readValue(Double.class.getClassLoader());
        servicePrice = (Double) in.readValue(Double.class.getClassLoader());
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public Double getSinglePrice() {
        return singlePrice;
    }

    public Double getServicePrice() {
        return servicePrice;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeValue(singlePrice);
        dest.writeValue(servicePrice);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The framework finds this field by the name CREATOR, so it must keep that name and stay
     * public static final.
     */
    public static final Creator<ElectricityPrice> CREATOR = new Creator<ElectricityPrice>() {
        @Override
        public ElectricityPrice createFromParcel(Parcel in) {
            return new ElectricityPrice(in);
        }

        @Override
        public ElectricityPrice[] newArray(int size) {
            return new ElectricityPrice[size];
        }
    };
}
