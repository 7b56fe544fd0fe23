/*
 * Holds a server reply whose data part is a list: a return code, a message and an ArrayList of T.
 * It is Parcelable so it can be passed between Android components.
 */
package com.dorvolio.newtrip.main.http;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 基本信息
 *
 * @param <T>
 */
public class HTTPResultList<T> implements Parcelable {
    String returnCode;

    /**
     * 返回信息
     */
    String returnMsg;
    /**
     * 返回数据
     */
    ArrayList<T> returnData;

    protected HTTPResultList(Parcel in) {
        // Reads must follow the order writeToParcel writes: code, then message.
        returnCode = in.readString();
        returnMsg = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the code and message are written, so an instance rebuilt from a Parcel has null
        // returnData.
        dest.writeString(returnCode);
        dest.writeString(returnMsg);
    }


    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public String getReturnMsg() {
        return returnMsg;
    }

    public void setReturnMsg(String returnMsg) {
        this.returnMsg = returnMsg;
    }

    public ArrayList<T> getReturnData() {
        return returnData;
    }

    public void setReturnData(ArrayList<T> returnData) {
        this.returnData = returnData;
    }


    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    public static final Creator<HTTPResultList> CREATOR = new Creator<HTTPResultList>() {
        @Override
        public HTTPResultList createFromParcel(Parcel in) {
            return new HTTPResultList(in);
        }

        @Override
        public HTTPResultList[] newArray(int size) {
            return new HTTPResultList[size];
        }
    };
}
