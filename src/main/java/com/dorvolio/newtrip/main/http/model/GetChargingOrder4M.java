/*
 * Wraps a start time together with a list of charging order items so the pair can be passed as a
 * Parcelable. The list travels through the items' own CREATOR and writeToParcel. The constructor
 * reads startTime before the list because writeToParcel writes them in that order.
 */
package com.dorvolio.newtrip.main.http.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class GetChargingOrder4M implements Parcelable{
    String startTime;
    ArrayList<GetChargingOrderItem> list;

    protected GetChargingOrder4M(Parcel in) {
        startTime = in.readString();
        // A null list is written as a length of -1 and comes back as null, not as an empty list.
        list = in.createTypedArrayList(GetChargingOrderItem.CREATOR);
    }

    public static final Creator<GetChargingOrder4M> CREATOR = new Creator<GetChargingOrder4M>() {
        @Override
        public GetChargingOrder4M createFromParcel(Parcel in) {
            return new GetChargingOrder4M(in);
        }

        @Override
        public GetChargingOrder4M[] newArray(int size) {
            return new GetChargingOrder4M[size];
        }
    };

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public ArrayList<GetChargingOrderItem> getList() {
        return list;
    }

    public void setList(ArrayList<GetChargingOrderItem> list) {
        this.list = list;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(startTime);
        dest.writeTypedList(list);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
