/*
 * Holds one record that mixes strings, boxed numbers, two nested Pile objects and a list of
 * strings, with getters and setters. It is serialized to an Android Parcel in one fixed sequence.
 * Strings are written directly, and boxed numbers get a presence byte. The Pile values are written
 * with writeParcelable, so they carry their own class information. Labels are written as a string
 * list. The constructor replays that sequence, so any change to one side must be mirrored on the
 * other.
 */
package com.dorvolio.newtrip.main.http.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class PileInfo implements Parcelable {

    String chargingStationName;
    Pile directCurrent;
    String address;
    Double exchangePrice;
    Integer operatingState;
    Double directCurrentServicePrice;
    Pile exchange;
    Long chargingStationId;
    String stationPicture;
    Double exchangeServicePrice;
    Double directCurrentPrice;
    ArrayList<String> labels;
    String parkFee;

    protected PileInfo(Parcel in) {
        chargingStationName = in.readString();
        // readParcelable is given Pile's class loader so it can find the Pile class recorded in
        // the Parcel and use its CREATOR. The same call is repeated later for exchange.
        directCurrent = in.readParcelable(Pile.class.getClassLoader());
        address = in.readString();
        // For example, exchangePrice 1.2 is read as flag 1 then double 1.2. If exchangePrice was
        // null, only flag 0 was written, and the next byte belongs to operatingState.
        if (in.readByte() == 0) {
            exchangePrice = null;
        } else {
            exchangePrice = in.readDouble();
        }
        if (in.readByte() == 0) {
            operatingState = null;
        } else {
            operatingState = in.readInt();
        }
        if (in.readByte() == 0) {
            directCurrentServicePrice = null;
        } else {
            directCurrentServicePrice = in.readDouble();
        }
        // exchange comes after directCurrentServicePrice in the stream. The two Pile values are
        // separated by four other fields, and writeToParcel keeps the same spacing.
        exchange = in.readParcelable(Pile.class.getClassLoader());
        if (in.readByte() == 0) {
            chargingStationId = null;
        } else {
            chargingStationId = in.readLong();
        }
        stationPicture = in.readString();
        if (in.readByte() == 0) {
            exchangeServicePrice = null;
        } else {
            exchangeServicePrice = in.readDouble();
        }
        if (in.readByte() == 0) {
            directCurrentPrice = null;
        } else {
            directCurrentPrice = in.readDouble();
        }
        // createStringArrayList pairs with writeStringList. labels and parkFee are the last two
        // values and must be read in this order.
        labels = in.createStringArrayList();
        parkFee = in.readString();
    }

    public String getChargingStationName() {
        return chargingStationName;
    }

    public void setChargingStationName(String chargingStationName) {
        this.chargingStationName = chargingStationName;
    }

    public Pile getDirectCurrent() {
        return directCurrent;
    }

    public void setDirectCurrent(Pile directCurrent) {
        this.directCurrent = directCurrent;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Double getExchangePrice() {
        return exchangePrice;
    }

    public void setExchangePrice(Double exchangePrice) {
        this.exchangePrice = exchangePrice;
    }

    public Integer getOperatingState() {
        return operatingState;
    }

    public void setOperatingState(Integer operatingState) {
        this.operatingState = operatingState;
    }

    public Double getDirectCurrentServicePrice() {
        return directCurrentServicePrice;
    }

    public void setDirectCurrentServicePrice(Double directCurrentServicePrice) {
        this.directCurrentServicePrice = directCurrentServicePrice;
    }

    public Pile getExchange() {
        return exchange;
    }

    public void setExchange(Pile exchange) {
        this.exchange = exchange;
    }

    public Long getChargingStationId() {
        return chargingStationId;
    }

    public void setChargingStationId(Long chargingStationId) {
        this.chargingStationId = chargingStationId;
    }

    public String getStationPicture() {
        return stationPicture;
    }

    public void setStationPicture(String stationPicture) {
        this.stationPicture = stationPicture;
    }

    public Double getExchangeServicePrice() {
        return exchangeServicePrice;
    }

    public void setExchangeServicePrice(Double exchangeServicePrice) {
        this.exchangeServicePrice = exchangeServicePrice;
    }

    public Double getDirectCurrentPrice() {
        return directCurrentPrice;
    }

    public void setDirectCurrentPrice(Double directCurrentPrice) {
        this.directCurrentPrice = directCurrentPrice;
    }

    /**
     * Returns the field's own list, not a copy. Callers that modify it change this object's
     * labels.
     */
    public ArrayList<String> getLabels() {
        return labels;
    }

    public String getParkFee() {
        return parkFee;
    }

    public void setLabels(ArrayList<String> labels) {
        this.labels = labels;
    }

    /**
     * CREATOR builds PileInfo instances and arrays when Android unflattens them.
     */
    public static final Creator<PileInfo> CREATOR = new Creator<PileInfo>() {
        @Override
        public PileInfo createFromParcel(Parcel in) {
            return new PileInfo(in);
        }

        @Override
        public PileInfo[] newArray(int size) {
            return new PileInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(chargingStationName);
        // writeParcelable records the Pile's class before its contents. That is what lets the
        // constructor's readParcelable pick the right CREATOR. The flags are passed through
        // unchanged.
        dest.writeParcelable(directCurrent, flags);
        dest.writeString(address);
        // Each boxed field is null-checked before its primitive write because unboxing null would
        // throw NullPointerException. The constructor tests the flag written first.
        if (exchangePrice == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(exchangePrice);
        }
        if (operatingState == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(operatingState);
        }
        if (directCurrentServicePrice == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(directCurrentServicePrice);
        }
        dest.writeParcelable(exchange, flags);
        if (chargingStationId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(chargingStationId);
        }
        dest.writeString(stationPicture);
        if (exchangeServicePrice == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(exchangeServicePrice);
        }
        if (directCurrentPrice == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(directCurrentPrice);
        }
        // labels and then parkFee close the stream, in the same order the constructor reads them.
        dest.writeStringList(labels);
        dest.writeString(parkFee);
    }
}
