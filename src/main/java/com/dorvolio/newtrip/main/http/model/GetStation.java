package com.dorvolio.newtrip.main.http.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Station record passed between components as a Parcel. The stream has no field names, only values
 * in a fixed order. Boxed numbers are sent as a presence byte (0 means null, 1 means a value
 * follows) and then the value. Strings, Pile objects and the label list carry their own null
 * encoding.
 */
public class GetStation implements Parcelable {

    String chargingStationName;
    String address;
    Double exchangePrice;
    String parkFee;
    Integer operatingState;
    String adcode;
    String payWay;
    Integer favoriteStatus;
    String stationPicture;
    Long orgId;
    Double directCurrentPrice;
    Pile directCurrent;
    Double directCurrentServicePrice;
    Integer chargingStationCode;
    String location;
    String stationPhone;
    Pile exchange;
    ArrayList<String> stationLabelList;
    Long chargingStationId;
    Double exchangeServicePrice;
    String openTime;

    /**
     * This constructor and writeToParcel must list the fields in the same order with the same
     * encodings. A new field goes in at the same position in both, or every later read is shifted.
     */
    protected GetStation(Parcel in) {
        chargingStationName = in.readString();
        address = in.readString();
        // A 0 byte means exchangePrice was null and nothing else follows for it. Any other byte
        // means eight bytes of double follow. Reading the double without the check would consume
        // the bytes that belong to parkFee.
        if (in.readByte() == 0) {
            exchangePrice = null;
        } else {
            exchangePrice = in.readDouble();
        }
        parkFee = in.readString();
        if (in.readByte() == 0) {
            operatingState = null;
        } else {
            // The flag byte is what keeps a null operatingState apart from 0 after the round trip.
            // readInt alone cannot express null.
            operatingState = in.readInt();
        }
        adcode = in.readString();
        payWay = in.readString();
        if (in.readByte() == 0) {
            favoriteStatus = null;
        } else {
            favoriteStatus = in.readInt();
        }
        stationPicture = in.readString();
        if (in.readByte() == 0) {
            orgId = null;
        } else {
            // orgId is a Long here and uses the flag-plus-long form, so a null orgId does not come
            // back as 0L.
            orgId = in.readLong();
        }
        if (in.readByte() == 0) {
            directCurrentPrice = null;
        } else {
            directCurrentPrice = in.readDouble();
        }
        // readParcelable returns null when null was written, so directCurrent and exchange need no
        // flag byte. Pile's class loader is needed to find the application class.
        directCurrent = in.readParcelable(Pile.class.getClassLoader());
        if (in.readByte() == 0) {
            directCurrentServicePrice = null;
        } else {
            directCurrentServicePrice = in.readDouble();
        }
        if (in.readByte() == 0) {
            chargingStationCode = null;
        } else {
            chargingStationCode = in.readInt();
        }
        location = in.readString();
        stationPhone = in.readString();
        exchange = in.readParcelable(Pile.class.getClassLoader());
        // A list written as null comes back as null, and an empty list comes back as an empty
        // list, so callers can still tell the two apart.
        stationLabelList = in.createStringArrayList();
        // chargingStationId uses the same flag-plus-long form as orgId. It stays null when it was
        // null before parcelling.
        if (in.readByte() == 0) {
            chargingStationId = null;
        } else {
            chargingStationId = in.readLong();
        }
        if (in.readByte() == 0) {
            exchangeServicePrice = null;
        } else {
            exchangeServicePrice = in.readDouble();
        }
        // openTime is the last value in the stream. A field appended later goes after it here and
        // after writeString(openTime) in writeToParcel.
        openTime = in.readString();
    }

    /**
     * The platform finds CREATOR by name through reflection when rebuilding the object. It must
     * stay public, static and non-null.
     */
    public static final Creator<GetStation> CREATOR = new Creator<GetStation>() {
        @Override
        public GetStation createFromParcel(Parcel in) {
            return new GetStation(in);
        }

        @Override
        public GetStation[] newArray(int size) {
            return new GetStation[size];
        }
    };

    /**
     * Getter for property 'chargingStationName'.
     *
     * @return Value for property 'chargingStationName'.
     */
    public String getChargingStationName() {
        return chargingStationName;
    }

    /**
     * Setter for property 'chargingStationName'.
     *
     * @param chargingStationName Value to set for property 'chargingStationName'.
     */
    public void setChargingStationName(String chargingStationName) {
        this.chargingStationName = chargingStationName;
    }

    /**
     * Getter for property 'address'.
     *
     * @return Value for property 'address'.
     */
    public String getAddress() {
        return address;
    }

    /**
     * Setter for property 'address'.
     *
     * @param address Value to set for property 'address'.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Getter for property 'exchangePrice'.
     *
     * @return Value for property 'exchangePrice'.
     */
    public Double getExchangePrice() {
        return exchangePrice;
    }

    /**
     * Setter for property 'exchangePrice'.
     *
     * @param exchangePrice Value to set for property 'exchangePrice'.
     */
    public void setExchangePrice(Double exchangePrice) {
        this.exchangePrice = exchangePrice;
    }

    /**
     * Getter for property 'parkFee'.
     *
     * @return Value for property 'parkFee'.
     */
    public String getParkFee() {
        return parkFee;
    }

    /**
     * Setter for property 'parkFee'.
     *
     * @param parkFee Value to set for property 'parkFee'.
     */
    public void setParkFee(String parkFee) {
        this.parkFee = parkFee;
    }

    /**
     * Getter for property 'operatingState'.
     *
     * @return Value for property 'operatingState'.
     */
    public Integer getOperatingState() {
        return operatingState;
    }

    /**
     * Setter for property 'operatingState'.
     *
     * @param operatingState Value to set for property 'operatingState'.
     */
    public void setOperatingState(Integer operatingState) {
        this.operatingState = operatingState;
    }

    /**
     * Getter for property 'adcode'.
     *
     * @return Value for property 'adcode'.
     */
    public String getAdcode() {
        return adcode;
    }

    /**
     * Setter for property 'adcode'.
     *
     * @param adcode Value to set for property 'adcode'.
     */
    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    /**
     * Getter for property 'payWay'.
     *
     * @return Value for property 'payWay'.
     */
    public String getPayWay() {
        return payWay;
    }

    /**
     * Setter for property 'payWay'.
     *
     * @param payWay Value to set for property 'payWay'.
     */
    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    /**
     * Getter for property 'favoriteStatus'.
     *
     * @return Value for property 'favoriteStatus'.
     */
    public Integer getFavoriteStatus() {
        return favoriteStatus;
    }

    /**
     * Setter for property 'favoriteStatus'.
     *
     * @param favoriteStatus Value to set for property 'favoriteStatus'.
     */
    public void setFavoriteStatus(Integer favoriteStatus) {
        this.favoriteStatus = favoriteStatus;
    }

    /**
     * Getter for property 'stationPicture'.
     *
     * @return Value for property 'stationPicture'.
     */
    public String getStationPicture() {
        return stationPicture;
    }

    /**
     * Setter for property 'stationPicture'.
     *
     * @param stationPicture Value to set for property 'stationPicture'.
     */
    public void setStationPicture(String stationPicture) {
        this.stationPicture = stationPicture;
    }

    /**
     * Getter for property 'orgId'.
     *
     * @return Value for property 'orgId'.
     */
    public Long getOrgId() {
        return orgId;
    }

    /**
     * Setter for property 'orgId'.
     *
     * @param orgId Value to set for property 'orgId'.
     */
    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    /**
     * Getter for property 'directCurrentPrice'.
     *
     * @return Value for property 'directCurrentPrice'.
     */
    public Double getDirectCurrentPrice() {
        return directCurrentPrice;
    }

    /**
     * Setter for property 'directCurrentPrice'.
     *
     * @param directCurrentPrice Value to set for property 'directCurrentPrice'.
     */
    public void setDirectCurrentPrice(Double directCurrentPrice) {
        this.directCurrentPrice = directCurrentPrice;
    }

    /**
     * Getter for property 'directCurrent'.
     *
     * @return Value for property 'directCurrent'.
     */
    public Pile getDirectCurrent() {
        return directCurrent;
    }

    /**
     * Setter for property 'directCurrent'.
     *
     * @param directCurrent Value to set for property 'directCurrent'.
     */
    public void setDirectCurrent(Pile directCurrent) {
        this.directCurrent = directCurrent;
    }

    /**
     * Getter for property 'directCurrentServicePrice'.
     *
     * @return Value for property 'directCurrentServicePrice'.
     */
    public Double getDirectCurrentServicePrice() {
        return directCurrentServicePrice;
    }

    /**
     * Setter for property 'directCurrentServicePrice'.
     *
     * @param directCurrentServicePrice Value to set for property 'directCurrentServicePrice'.
     */
    public void setDirectCurrentServicePrice(Double directCurrentServicePrice) {
        this.directCurrentServicePrice = directCurrentServicePrice;
    }

    /**
     * Getter for property 'chargingStationCode'.
     *
     * @return Value for property 'chargingStationCode'.
     */
    public Integer getChargingStationCode() {
        return chargingStationCode;
    }

    /**
     * Setter for property 'chargingStationCode'.
     *
     * @param chargingStationCode Value to set for property 'chargingStationCode'.
     */
    public void setChargingStationCode(Integer chargingStationCode) {
        this.chargingStationCode = chargingStationCode;
    }

    /**
     * Getter for property 'location'.
     *
     * @return Value for property 'location'.
     */
    public String getLocation() {
        return location;
    }

    /**
     * Setter for property 'location'.
     *
     * @param location Value to set for property 'location'.
     */
    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * Getter for property 'stationPhone'.
     *
     * @return Value for property 'stationPhone'.
     */
    public String getStationPhone() {
        return stationPhone;
    }

    /**
     * Setter for property 'stationPhone'.
     *
     * @param stationPhone Value to set for property 'stationPhone'.
     */
    public void setStationPhone(String stationPhone) {
        this.stationPhone = stationPhone;
    }

    /**
     * Getter for property 'exchange'.
     *
     * @return Value for property 'exchange'.
     */
    public Pile getExchange() {
        return exchange;
    }

    /**
     * Setter for property 'exchange'.
     *
     * @param exchange Value to set for property 'exchange'.
     */
    public void setExchange(Pile exchange) {
        this.exchange = exchange;
    }

    /**
     * Getter for property 'stationLabelList'.
     *
     * @return Value for property 'stationLabelList'.
     */
    public ArrayList<String> getStationLabelList() {
        return stationLabelList;
    }

    /**
     * Setter for property 'stationLabelList'.
     *
     * @param stationLabelList Value to set for property 'stationLabelList'.
     */
    public void setStationLabelList(ArrayList<String> stationLabelList) {
        this.stationLabelList = stationLabelList;
    }

    /**
     * Getter for property 'chargingStationId'.
     *
     * @return Value for property 'chargingStationId'.
     */
    public Long getChargingStationId() {
        return chargingStationId;
    }

    /**
     * Setter for property 'chargingStationId'.
     *
     * @param chargingStationId Value to set for property 'chargingStationId'.
     */
    public void setChargingStationId(Long chargingStationId) {
        this.chargingStationId = chargingStationId;
    }

    /**
     * Getter for property 'exchangeServicePrice'.
     *
     * @return Value for property 'exchangeServicePrice'.
     */
    public Double getExchangeServicePrice() {
        return exchangeServicePrice;
    }

    /**
     * Setter for property 'exchangeServicePrice'.
     *
     * @param exchangeServicePrice Value to set for property 'exchangeServicePrice'.
     */
    public void setExchangeServicePrice(Double exchangeServicePrice) {
        this.exchangeServicePrice = exchangeServicePrice;
    }

    /**
     * Getter for property 'openTime'.
     *
     * @return Value for property 'openTime'.
     */
    public String getOpenTime() {
        return openTime;
    }

    /**
     * Setter for property 'openTime'.
     *
     * @param openTime Value to set for property 'openTime'.
     */
    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    /**
     * 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the contract that GetStation(Parcel) reads back. Keep the two
        // methods aligned field by field.
        dest.writeString(chargingStationName);
        dest.writeString(address);
        // Passing a null Double to writeDouble would throw NullPointerException when it is
        // unboxed. So each boxed field writes 0 and skips the value, or writes 1 and then the
        // value.
        if (exchangePrice == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(exchangePrice);
        }
        dest.writeString(parkFee);
        if (operatingState == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(operatingState);
        }
        dest.writeString(adcode);
        dest.writeString(payWay);
        if (favoriteStatus == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(favoriteStatus);
        }
        dest.writeString(stationPicture);
        // The same flag scheme applies to Long fields. Eight bytes follow only after a 1.
        if (orgId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(orgId);
        }
        if (directCurrentPrice == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(directCurrentPrice);
        }
        // Forwarding flags lets the nested Pile see the same write flags as this object.
        dest.writeParcelable(directCurrent, flags);
        if (directCurrentServicePrice == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(directCurrentServicePrice);
        }
        if (chargingStationCode == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(chargingStationCode);
        }
        dest.writeString(location);
        dest.writeString(stationPhone);
        dest.writeParcelable(exchange, flags);
        // writeStringList encodes a null list differently from an empty one, which is what
        // createStringArrayList relies on when reading.
        dest.writeStringList(stationLabelList);
        if (chargingStationId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(chargingStationId);
        }
        if (exchangeServicePrice == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(exchangeServicePrice);
        }
        dest.writeString(openTime);
    }
}
