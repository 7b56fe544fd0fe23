/*
 * Carries a creation time string and a list of GetMyWalletDetail4MItem entries through Android
 * Parcels. The Parcel constructor reads the string and then the typed list, the same order
 * writeToParcel writes them in. CREATOR hands each incoming Parcel to that constructor.
 */
package com.dorvolio.newtrip.main.http.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class GetMyWalletDetail4M implements Parcelable {
    String createTime;
    ArrayList<GetMyWalletDetail4MItem> list;

    protected GetMyWalletDetail4M(Parcel in) {
        createTime = in.readString();
        // Uses the item type's CREATOR, so each element is rebuilt by GetMyWalletDetail4MItem's
        // own Parcel constructor.
        list = in.createTypedArrayList(GetMyWalletDetail4MItem.CREATOR);
    }

    public static final Creator<GetMyWalletDetail4M> CREATOR = new Creator<GetMyWalletDetail4M>() {
        @Override
        public GetMyWalletDetail4M createFromParcel(Parcel in) {
            return new GetMyWalletDetail4M(in);
        }

        @Override
        public GetMyWalletDetail4M[] newArray(int size) {
            return new GetMyWalletDetail4M[size];
        }
    };

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public ArrayList<GetMyWalletDetail4MItem> getList() {
        return list;
    }

    public void setList(ArrayList<GetMyWalletDetail4MItem> list) {
        this.list = list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(createTime);
        // Each element is written by its own writeToParcel, which matches the createTypedArrayList
        // call on read.
        dest.writeTypedList(list);
    }
}
