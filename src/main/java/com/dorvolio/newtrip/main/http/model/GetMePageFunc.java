/*
 * Wraps a single list of FuncList elements with a getter, a setter and a public no-argument
 * constructor. It flattens the list into an Android Parcel by handing each element to FuncList's
 * own Parcel code through its CREATOR.
 */
package com.dorvolio.newtrip.main.http.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class GetMePageFunc implements Parcelable {

    ArrayList<FuncList> funcList;

    public GetMePageFunc() {
    }

    /**
     * Must stay paired with writeTypedList in writeToParcel. Reading the list any other way would
     * misread the elements.
     */
    protected GetMePageFunc(Parcel in) {
        funcList = in.createTypedArrayList(FuncList.CREATOR);
    }

    public ArrayList<FuncList> getFuncList() {
        return funcList;
    }

    public void setFuncList(ArrayList<FuncList> funcList) {
        this.funcList = funcList;
    }

    public static final Creator<GetMePageFunc> CREATOR = new Creator<GetMePageFunc>() {
        @Override
        public GetMePageFunc createFromParcel(Parcel in) {
            return new GetMePageFunc(in);
        }

        @Override
        public GetMePageFunc[] newArray(int size) {
            return new GetMePageFunc[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(funcList);
    }

}
