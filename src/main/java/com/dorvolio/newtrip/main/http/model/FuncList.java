/*
 * Parcelable function item for the "my" page. The no-arg constructor and setters build it in code,
 * and the Parcel constructor rebuilds it from the same int, string, int sequence writeToParcel
 * writes.
 */
package com.dorvolio.newtrip.main.http.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 我的页面功能项：是否可用、名称、下标
 */
public class FuncList implements Parcelable {

    /**
     * Only index has a getter. enable and name can be set but are read back only through the
     * parcel.
     */
    int enable;
    String name;
    int index;

    public FuncList() {
    }

    /**
     * The read order must match writeToParcel exactly; swapping the two ints would silently
     * exchange enable and index.
     */
    protected FuncList(Parcel in) {
        enable = in.readInt();
        name = in.readString();
        index = in.readInt();
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(enable);
        dest.writeString(name);
        dest.writeInt(index);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must stay public static final and named CREATOR for the framework to find it.
     */
    public static final Creator<FuncList> CREATOR = new Creator<FuncList>() {
        @Override
        public FuncList createFromParcel(Parcel in) {
            return new FuncList(in);
        }

        @Override
        public FuncList[] newArray(int size) {
            return new FuncList[size];
        }
    };
}
