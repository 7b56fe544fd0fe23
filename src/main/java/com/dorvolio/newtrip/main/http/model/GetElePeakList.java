/*
 * Groups two lists of ElectricityPrice entries, named for direct current and exchange, and passes
 * them as a Parcelable. Each list is written with writeTypedList and rebuilt through
 * ElectricityPrice.CREATOR, direct current first, so the constructor and writeToParcel must keep
 * that order.
 */
package com.dorvolio.newtrip.main.http.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class GetElePeakList implements Parcelable {
    ArrayList<ElectricityPrice> directCurrentList;
    ArrayList<ElectricityPrice> exchangeList;

    protected GetElePeakList(Parcel in) {
        // Both lists have the same type, so swapping these two reads would silently exchange their
        // contents rather than fail. A null list comes back as null.
        directCurrentList = in.createTypedArrayList(ElectricityPrice.CREATOR);
        exchangeList = in.createTypedArrayList(ElectricityPrice.CREATOR);
    }

    public static final Creator<GetElePeakList> CREATOR = new Creator<GetElePeakList>() {
        @Override
        public GetElePeakList createFromParcel(Parcel in) {
            return new GetElePeakList(in);
        }

        @Override
        public GetElePeakList[] newArray(int size) {
            return new GetElePeakList[size];
        }
    };

    public ArrayList<ElectricityPrice> getDirectCurrentList() {
        return directCurrentList;
    }

    public void setDirectCurrentList(ArrayList<ElectricityPrice> directCurrentList) {
        this.directCurrentList = directCurrentList;
    }

    public ArrayList<ElectricityPrice> getExchangeList() {
        return exchangeList;
    }

    public void setExchangeList(ArrayList<ElectricityPrice> exchangeList) {
        this.exchangeList = exchangeList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a length of -1, and createTypedArrayList in the constructor
        // turns it back into null.
        dest.writeTypedList(directCurrentList);
        dest.writeTypedList(exchangeList);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
