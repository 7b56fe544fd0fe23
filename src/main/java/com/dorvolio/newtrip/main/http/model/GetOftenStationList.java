/*
 * Wraps a list of PileInfo objects so it can pass through an Android Parcel. The list is the only
 * state, and it is written and read with the typed-list calls.
 */
package com.dorvolio.newtrip.main.http.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class GetOftenStationList implements Parcelable {
    ArrayList<PileInfo> list;

    protected GetOftenStationList(Parcel in) {
        // Relies on PileInfo.CREATOR to rebuild each element, so PileInfo's own writeToParcel and
        // constructor must agree on field order.
        list = in.createTypedArrayList(PileInfo.CREATOR);
    }

    public static final Creator<GetOftenStationList> CREATOR = new Creator<GetOftenStationList>() {
        @Override
        public GetOftenStationList createFromParcel(Parcel in) {
            return new GetOftenStationList(in);
        }

        @Override
        public GetOftenStationList[] newArray(int size) {
            return new GetOftenStationList[size];
        }
    };

    public ArrayList<PileInfo> getList() {
        return list;
    }

    public void setList(ArrayList<PileInfo> list) {
        this.list = list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(list);
    }
}
