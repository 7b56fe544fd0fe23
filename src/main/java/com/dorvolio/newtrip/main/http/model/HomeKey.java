/*
 * Describes an icon entry made of an image, an enable flag and a url. Each entry can hold a nested
 * list of further entries of the same type, and the whole tree is carried through a Parcel, with
 * writeToParcel and the Parcel constructor using the same field order.
 */
package com.dorvolio.newtrip.main.http.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 图标入口数据model，可嵌套子列表
 */
public class HomeKey implements Parcelable {
    String image;
    /**
     * enable is a primitive int, so it is written without a presence byte and reads back as 0 when
     * it was never set.
     */
    int enable;
    String url;
    ArrayList<HomeKey> list;

    protected HomeKey(Parcel in) {
        image = in.readString();
        enable = in.readInt();
        url = in.readString();
        // Nested entries are read with this class's own CREATOR, so each child runs this
        // constructor in turn and the tree is rebuilt to whatever depth was written. A null list
        // stays null.
        list = in.createTypedArrayList(HomeKey.CREATOR);
    }

    public static final Creator<HomeKey> CREATOR = new Creator<HomeKey>() {
        @Override
        public HomeKey createFromParcel(Parcel in) {
            return new HomeKey(in);
        }

        @Override
        public HomeKey[] newArray(int size) {
            return new HomeKey[size];
        }
    };
    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
    public ArrayList<HomeKey> getList() {
        return list;
    }

    public void setList(ArrayList<HomeKey> list) {
        this.list = list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(image);
        parcel.writeInt(enable);
        parcel.writeString(url);
        // writeTypedList writes each child through its own writeToParcel, recursing down the tree.
        parcel.writeTypedList(list);
    }
}
