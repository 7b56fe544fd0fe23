package com.dorvolio.newtrip.main.http.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Station record looked up from a pile, using the same flag-byte scheme as GetStation but with a
 * different field list. orgId, chargingStationCode, chargingStationId, directCurrentServicePrice
 * and exchangeServicePrice are Strings here, not numbers. Fields such as step and chargingPileId
 * exist only here. A parcel written by one class cannot be read by the other.
 */
public class GetStationByPileId implements Parcelable {

    String chargingStationName;
    String address;
    Double exchangePrice;
    String chargingGunNum;
    Integer operatingState;
    String adcode;
    String chargingPileType;
    String stationPicture;
    String orgId;
    Double directCurrentPrice;
    Pile directCurrent;
    String chargingPileName;
    String directCurrentServicePrice;
    String chargingStationCode;
    String location;
    String stationPhone;
    Pile exchange;
    String chargingPileNum;
    Integer step;
    String chargingPileId;
    String chargingStationId;
    String exchangeServicePrice;
    Integer favoriteStatus;

    /**
     * Reads fields in exactly the order writeToParcel writes them. A new or reordered field must
     * change both methods at the same position.
     */
    protected GetStationByPileId(Parcel in) {
        chargingStationName = in.readString();
        address = in.readString();
        // A 0 byte means null. Any other byte means a double follows. Without this check the next
        // readString would start in the middle of the double's bytes.
        if (in.readByte() == 0) {
            exchangePrice = null;
        } else {
            exchangePrice = in.readDouble();
        }
        chargingGunNum = in.readString();
        // The flag byte keeps a null operatingState apart from 0.
        if (in.readByte() == 0) {
            operatingState = null;
        } else {
            operatingState = in.readInt();
        }
        adcode = in.readString();
        chargingPileType = in.readString();
        stationPicture = in.readString();
        // orgId is a String here, so it is read with readString and has no flag byte. writeString
        // already encodes null.
        orgId = in.readString();
        if (in.readByte() == 0) {
            directCurrentPrice = null;
        } else {
            directCurrentPrice = in.readDouble();
        }
        // readParcelable gives back null when null was written. Pile's class loader is passed so
        // the application class can be found.
        directCurrent = in.readParcelable(Pile.class.getClassLoader());
        chargingPileName = in.readString();
        // directCurrentServicePrice is a String while directCurrentPrice is a Double, so each uses
        // its own encoding. Changing either type means changing the read and the write together.
        directCurrentServicePrice = in.readString();
        chargingStationCode = in.readString();
        location = in.readString();
        stationPhone = in.readString();
        exchange = in.readParcelable(Pile.class.getClassLoader());
        chargingPileNum = in.readString();
        // step is an Integer and uses the flag byte, so a missing step stays null instead of
        // becoming 0.
        if (in.readByte() == 0) {
            step = null;
        } else {
            step = in.readInt();
        }
        chargingPileId = in.readString();
        chargingStationId = in.readString();
        exchangeServicePrice = in.readString();
        // favoriteStatus is the last value in the stream. Appended fields go after it here and
        // after it in writeToParcel.
        if (in.readByte() == 0) {
            favoriteStatus = null;
        } else {
            favoriteStatus = in.readInt();
        }
    }

    /**
     * The platform looks up CREATOR by name through reflection when unparcelling. It must stay
     * public, static and non-null.
     */
    public static final Creator<GetStationByPileId> CREATOR = new Creator<GetStationByPileId>() {
        @Override
        public GetStationByPileId createFromParcel(Parcel in) {
            return new GetStationByPileId(in);
        }

        @Override
        public GetStationByPileId[] newArray(int size) {
            return new GetStationByPileId[size];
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
     * Getter for property 'chargingGunNum'.
     *
     * @return Value for property 'chargingGunNum'.
     */
    public String getChargingGunNum() {
        return chargingGunNum;
    }

    /**
     * Setter for property 'chargingGunNum'.
     *
     * @param chargingGunNum Value to set for property 'chargingGunNum'.
     */
    public void setChargingGunNum(String chargingGunNum) {
        this.chargingGunNum = chargingGunNum;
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
     * Getter for property 'chargingPileType'.
     *
     * @return Value for property 'chargingPileType'.
     */
    public String getChargingPileType() {
        return chargingPileType;
    }

    /**
     * Setter for property 'chargingPileType'.
     *
     * @param chargingPileType Value to set for property 'chargingPileType'.
     */
    public void setChargingPileType(String chargingPileType) {
        this.chargingPileType = chargingPileType;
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
    public String getOrgId() {
        return orgId;
    }

    /**
     * Setter for property 'orgId'.
     *
     * @param orgId Value to set for property 'orgId'.
     */
    public void setOrgId(String orgId) {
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
     * Getter for property 'chargingPileName'.
     *
     * @return Value for property 'chargingPileName'.
     */
    public String getChargingPileName() {
        return chargingPileName;
    }

    /**
     * Setter for property 'chargingPileName'.
     *
     * @param chargingPileName Value to set for property 'chargingPileName'.
     */
    public void setChargingPileName(String chargingPileName) {
        this.chargingPileName = chargingPileName;
    }

    /**
     * Getter for property 'directCurrentServicePrice'.
     *
     * @return Value for property 'directCurrentServicePrice'.
     */
    public String getDirectCurrentServicePrice() {
        return directCurrentServicePrice;
    }

    /**
     * Setter for property 'directCurrentServicePrice'.
     *
     * @param directCurrentServicePrice Value to set for property 'directCurrentServicePrice'.
     */
    public void setDirectCurrentServicePrice(String directCurrentServicePrice) {
        this.directCurrentServicePrice = directCurrentServicePrice;
    }

    /**
     * Getter for property 'chargingStationCode'.
     *
     * @return Value for property 'chargingStationCode'.
     */
    public String getChargingStationCode() {
        return chargingStationCode;
    }

    /**
     * Setter for property 'chargingStationCode'.
     *
     * @param chargingStationCode Value to set for property 'chargingStationCode'.
     */
    public void setChargingStationCode(String chargingStationCode) {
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
     * Getter for property 'chargingPileNum'.
     *
     * @return Value for property 'chargingPileNum'.
     */
    public String getChargingPileNum() {
        return chargingPileNum;
    }

    /**
     * Setter for property 'chargingPileNum'.
     *
     * @param chargingPileNum Value to set for property 'chargingPileNum'.
     */
    public void setChargingPileNum(String chargingPileNum) {
        this.chargingPileNum = chargingPileNum;
    }

    /**
     * Getter for property 'step'.
     *
     * @return Value for property 'step'.
     */
    public Integer getStep() {
        return step;
    }

    /**
     * Setter for property 'step'.
     *
     * @param step Value to set for property 'step'.
     */
    public void setStep(Integer step) {
        this.step = step;
    }

    /**
     * Getter for property 'chargingPileId'.
     *
     * @return Value for property 'chargingPileId'.
     */
    public String getChargingPileId() {
        return chargingPileId;
    }

    /**
     * Setter for property 'chargingPileId'.
     *
     * @param chargingPileId Value to set for property 'chargingPileId'.
     */
    public void setChargingPileId(String chargingPileId) {
        this.chargingPileId = chargingPileId;
    }

    /**
     * Getter for property 'chargingStationId'.
     *
     * @return Value for property 'chargingStationId'.
     */
    public String getChargingStationId() {
        return chargingStationId;
    }

    /**
     * Setter for property 'chargingStationId'.
     *
     * @param chargingStationId Value to set for property 'chargingStationId'.
     */
    public void setChargingStationId(String chargingStationId) {
        this.chargingStationId = chargingStationId;
    }

    /**
     * Getter for property 'exchangeServicePrice'.
     *
     * @return Value for property 'exchangeServicePrice'.
     */
    public String getExchangeServicePrice() {
        return exchangeServicePrice;
    }

    /**
     * Setter for property 'exchangeServicePrice'.
     *
     * @param exchangeServicePrice Value to set for property 'exchangeServicePrice'.
     */
    public void setExchangeServicePrice(String exchangeServicePrice) {
        this.exchangeServicePrice = exchangeServicePrice;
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
     * 0 because none of the fields holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is the contract that GetStationByPileId(Parcel) reads back, one entry per
     * field in the same sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(chargingStationName);
        dest.writeString(address);
        // A null Double would throw NullPointerException if unboxed into writeDouble. Writing 0
        // and skipping the value avoids that, and 1 announces that the double follows.
        if (exchangePrice == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(exchangePrice);
        }
        dest.writeString(chargingGunNum);
        if (operatingState == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(operatingState);
        }
        dest.writeString(adcode);
        dest.writeString(chargingPileType);
        dest.writeString(stationPicture);
        // Strings write a null marker themselves, so orgId and the other String fields need no
        // flag byte.
        dest.writeString(orgId);
        if (directCurrentPrice == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(directCurrentPrice);
        }
        // Forwarding flags lets the nested Pile see the same write flags as the outer object.
        dest.writeParcelable(directCurrent, flags);
        dest.writeString(chargingPileName);
        dest.writeString(directCurrentServicePrice);
        dest.writeString(chargingStationCode);
        dest.writeString(location);
        dest.writeString(stationPhone);
        dest.writeParcelable(exchange, flags);
        dest.writeString(chargingPileNum);
        // step must use the same flag byte here as in the constructor. Dropping it on one side
        // would misalign chargingPileId and everything after it.
        if (step == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(step);
        }
        dest.writeString(chargingPileId);
        dest.writeString(chargingStationId);
        dest.writeString(exchangeServicePrice);
        // Last entry in the stream, matching the final read in the constructor.
        if (favoriteStatus == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(favoriteStatus);
        }
    }
}
