/*
 * Holds three nullable counts for a group of piles, a type, a total and a free count, and moves
 * them through a Parcel either on their own or nested inside the station model. writeToParcel and
 * the Parcel constructor handle the fields in the same order, each as a presence byte followed by
 * an int when a value is present.
 */
package com.dorvolio.newtrip.main.http.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 充电桩数量信息model
 */
public class Pile implements Parcelable {
    Integer pileType; //类型
    Integer pileTotal; //总桩数
    Integer freeCount; //空闲数量

    protected Pile(Parcel in) {
        // For example, pileTotal 8 with freeCount null is written as byte 1, int 8, byte 0, and is
        // read back the same way. The counts are not compared with each other here.
        if (in.readByte() == 0) {
            pileType = null;
        } else {
            pileType = in.readInt();
        }
        if (in.readByte() == 0) {
            pileTotal = null;
        } else {
            pileTotal = in.readInt();
        }
        if (in.readByte() == 0) {
            freeCount = null;
        } else {
            freeCount = in.readInt();
        }
    }

    /**
     * Station models use this CREATOR indirectly when readParcelable resolves the Pile class.
     */
    public static final Creator<Pile> CREATOR = new Creator<Pile>() {
        @Override
        public Pile createFromParcel(Parcel in) {
            return new Pile(in);
        }

        @Override
        public Pile[] newArray(int size) {
            return new Pile[size];
        }
    };

    public Integer getPileType() {
        return pileType;
    }

    public void setPileType(Integer pileType) {
        this.pileType = pileType;
    }
    public Integer getPileTotal() {
        return pileTotal;
    }

    public void setPileTotal(Integer pileTotal) {
        this.pileTotal = pileTotal;
    }
    public Integer getFreeCount() {
        return freeCount;
    }

    public void setFreeCount(Integer freeCount) {
        this.freeCount = freeCount;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Checking for null first keeps writeInt from unboxing a null Integer.
        if (pileType == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(pileType);
        }
        if (pileTotal == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(pileTotal);
        }
        if (freeCount == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(freeCount);
        }
    }
}
