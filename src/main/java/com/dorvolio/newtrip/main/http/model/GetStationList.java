/*
 * Holds one charging station entry as plain fields with getters and setters, and lets it travel
 * between Android components through a Parcel. writeToParcel flattens the fields in one fixed
 * order, and the Parcel constructor, reached through CREATOR, reads them back in that same order,
 * so the two methods together form a single wire format. Each boxed number carries a leading
 * presence byte so that null survives the trip. Strings and lists go through Parcel's own
 * null-aware helpers. The two Pile fields are nested Parcelables that Pile's own code writes and
 * reads.
 */
package com.dorvolio.newtrip.main.http.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 充电站列表数据model
 */
public class GetStationList implements Parcelable {
    /**
     * Every numeric field is a boxed type rather than a primitive, so any of them may be null, and
     * the parcel code handles null field by field instead of falling back to a default such as 0.
     */
    String chargingStationName; //充电站名称
    Long distance; //距离
    Integer operatingState; //运营状态
    String chargingStationStreet; //充电站街道
    Integer stationType; //电站类型
    String description; //充电站描述
    String appointment; //充电站预约
    String operatorLogo; //充电站运营商logo
    Long orgId; //充电站所属机构id
    Double directCurrentPrice; //直流电费
    /**
     * directCurrent and exchange share the Pile shape and are nested inside this object's parcel,
     * so a change to Pile's format changes this one too.
     */
    Pile directCurrent; //直流电
    Pile exchange; //换电站
    Integer modifyUser; //修改人
    String modifyTime; //修改时间
    String chargingStationArea; //充电站所在地区
    Double directCurrentServicePrice; //直流服务费
    String stationPhone; //充电站联系方式
    Long chargingStationId; //充电站id
    Double exchangeServicePrice; //换电服务费
    String address; //详细地址
    Double exchangePrice; //换电站电费
    String adcode; //区域
    String franchiseeCode; //运营商编号
    String chargingStationCity; //充电站所在城市
    String stationPicture; //充电站照片
    String createBy; //创建人
    String parkFee; //停车费
    /**
     * Nothing here enforces how many coordinates stationPoint holds; its elements are parcelled as
     * generic values and read back as Double.
     */
    ArrayList<Double> stationPoint; //充电站经纬度
    String chargingStationCode; //充电站编号
    String location; //充电站位置
    String chargingStationProvince; //充电站所在省份
    Integer status; //充电站状态
    /**
     * stationLabelList is parcelled as a string list and is the last item in the sequence.
     */
    ArrayList<String> stationLabelList; //充电站标签

    /**
     * Rebuilds a station from a Parcel produced by writeToParcel. A Parcel stores no field names,
     * so every read must match the write sequence field for field; one skipped or reordered read
     * shifts every later value into the wrong field.
     */
    protected GetStationList(Parcel in) {
        chargingStationName = in.readString();
        // A presence byte of 0 means the writer saw null and wrote nothing more; any other value
        // means a long follows. For example, a distance of 1500 arrives as byte 1 then long 1500,
        // while a null distance is the single byte 0, and the next read is chargingStationStreet.
        if (in.readByte() == 0) {
            distance = null;
        } else {
            distance = in.readLong();
        }
        if (in.readByte() == 0) {
            operatingState = null;
        } else {
            operatingState = in.readInt();
        }
        // Strings need no presence byte because readString already returns null when the writer
        // passed null.
        chargingStationStreet = in.readString();
        if (in.readByte() == 0) {
            stationType = null;
        } else {
            stationType = in.readInt();
        }
        description = in.readString();
        appointment = in.readString();
        operatorLogo = in.readString();
        if (in.readByte() == 0) {
            orgId = null;
        } else {
            orgId = in.readLong();
        }
        if (in.readByte() == 0) {
            directCurrentPrice = null;
        } else {
            // Prices are Double, so they pair readDouble here with writeDouble in writeToParcel;
            // using readInt or readLong would misread the bytes.
            directCurrentPrice = in.readDouble();
        }
        // readParcelable returns null when the writer passed null, so either Pile may be absent.
        // Pile's class loader is supplied so the class name stored in the parcel can be resolved.
        directCurrent = in.readParcelable(Pile.class.getClassLoader());
        // exchange is read right after directCurrent, in the same order writeToParcel writes the
        // two piles.
        exchange = in.readParcelable(Pile.class.getClassLoader());
        if (in.readByte() == 0) {
            modifyUser = null;
        } else {
            modifyUser = in.readInt();
        }
        modifyTime = in.readString();
        chargingStationArea = in.readString();
        if (in.readByte() == 0) {
            directCurrentServicePrice = null;
        } else {
            directCurrentServicePrice = in.readDouble();
        }
        stationPhone = in.readString();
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
        address = in.readString();
        if (in.readByte() == 0) {
            exchangePrice = null;
        } else {
            exchangePrice = in.readDouble();
        }
        adcode = in.readString();
        franchiseeCode = in.readString();
        chargingStationCity = in.readString();
        stationPicture = in.readString();
        createBy = in.readString();
        parkFee = in.readString();
        // readArrayList with Double's class loader builds a new list from the values writeList
        // stored, and yields null when a null list was written.
        stationPoint = in.readArrayList(Double.class.getClassLoader());
        chargingStationCode = in.readString();
        location = in.readString();
        chargingStationProvince = in.readString();
        if (in.readByte() == 0) {
            status = null;
        } else {
            status = in.readInt();
        }
        // createStringArrayList pairs with writeStringList at the end of writeToParcel, and
        // likewise gives null for a null list.
        stationLabelList = in.createStringArrayList();
    }

    /**
     * The Parcelable framework looks up this static CREATOR field by name to rebuild instances.
     * createFromParcel delegates to the protected constructor, and newArray only allocates an
     * array of nulls of the requested length.
     */
    public static final Creator<GetStationList> CREATOR = new Creator<GetStationList>() {
        @Override
        public GetStationList createFromParcel(Parcel in) {
            return new GetStationList(in);
        }

        @Override
        public GetStationList[] newArray(int size) {
            return new GetStationList[size];
        }
    };
    public String getChargingStationName() {
        return chargingStationName;
    }

    public void setChargingStationName(String chargingStationName) {
        this.chargingStationName = chargingStationName;
    }
    public Long getDistance() {
        return distance;
    }

    /**
     * Accepts null, and the parcel format keeps a null distance distinct from a distance of 0.
     */
    public void setDistance(Long distance) {
        this.distance = distance;
    }
    public Integer getOperatingState() {
        return operatingState;
    }

    public void setOperatingState(Integer operatingState) {
        this.operatingState = operatingState;
    }
    public String getChargingStationStreet() {
        return chargingStationStreet;
    }

    public void setChargingStationStreet(String chargingStationStreet) {
        this.chargingStationStreet = chargingStationStreet;
    }
    public Integer getStationType() {
        return stationType;
    }

    public void setStationType(Integer stationType) {
        this.stationType = stationType;
    }
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
    public String getAppointment() {
        return appointment;
    }

    public void setAppointment(String appointment) {
        this.appointment = appointment;
    }
    public String getOperatorLogo() {
        return operatorLogo;
    }

    public void setOperatorLogo(String operatorLogo) {
        this.operatorLogo = operatorLogo;
    }
    public Long getOrgId() {
        return orgId;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }
    public Double getDirectCurrentPrice() {
        return directCurrentPrice;
    }

    public void setDirectCurrentPrice(Double directCurrentPrice) {
        this.directCurrentPrice = directCurrentPrice;
    }
    /**
     * Returns the held Pile itself, so changes made through it alter this station and what
     * writeToParcel later sends.
     */
    public Pile getDirectCurrent() {
        return directCurrent;
    }

    public void setDirectCurrent(Pile directCurrent) {
        this.directCurrent = directCurrent;
    }
    public Pile getExchange() {
        return exchange;
    }

    public void setExchange(Pile exchange) {
        this.exchange = exchange;
    }
    public Integer getModifyUser() {
        return modifyUser;
    }

    public void setModifyUser(Integer modifyUser) {
        this.modifyUser = modifyUser;
    }
    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }
    public String getChargingStationArea() {
        return chargingStationArea;
    }

    public void setChargingStationArea(String chargingStationArea) {
        this.chargingStationArea = chargingStationArea;
    }
    public Double getDirectCurrentServicePrice() {
        return directCurrentServicePrice;
    }

    public void setDirectCurrentServicePrice(Double directCurrentServicePrice) {
        this.directCurrentServicePrice = directCurrentServicePrice;
    }
    public String getStationPhone() {
        return stationPhone;
    }

    public void setStationPhone(String stationPhone) {
        this.stationPhone = stationPhone;
    }
    public Long getChargingStationId() {
        return chargingStationId;
    }

    public void setChargingStationId(Long chargingStationId) {
        this.chargingStationId = chargingStationId;
    }
    public Double getExchangeServicePrice() {
        return exchangeServicePrice;
    }

    public void setExchangeServicePrice(Double exchangeServicePrice) {
        this.exchangeServicePrice = exchangeServicePrice;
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
    public String getAdcode() {
        return adcode;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }
    public String getFranchiseeCode() {
        return franchiseeCode;
    }

    public void setFranchiseeCode(String franchiseeCode) {
        this.franchiseeCode = franchiseeCode;
    }
    public String getChargingStationCity() {
        return chargingStationCity;
    }

    public void setChargingStationCity(String chargingStationCity) {
        this.chargingStationCity = chargingStationCity;
    }
    public String getStationPicture() {
        return stationPicture;
    }

    public void setStationPicture(String stationPicture) {
        this.stationPicture = stationPicture;
    }
    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }
    public String getParkFee() {
        return parkFee;
    }

    public void setParkFee(String parkFee) {
        this.parkFee = parkFee;
    }
    /**
     * Returns the held list itself, not a copy, so adding or removing coordinates through it
     * changes this station.
     */
    public ArrayList<Double> getStationPoint() {
        return stationPoint;
    }

    public void setStationPoint(ArrayList<Double> stationPoint) {
        this.stationPoint = stationPoint;
    }
    public String getChargingStationCode() {
        return chargingStationCode;
    }

    public void setChargingStationCode(String chargingStationCode) {
        this.chargingStationCode = chargingStationCode;
    }
    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
    public String getChargingStationProvince() {
        return chargingStationProvince;
    }

    public void setChargingStationProvince(String chargingStationProvince) {
        this.chargingStationProvince = chargingStationProvince;
    }
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
    public ArrayList<String> getStationLabelList() {
        return stationLabelList;
    }

    /**
     * Stores the given list reference as is; a null list is allowed and is parcelled as null.
     */
    public void setStationLabelList(ArrayList<String> stationLabelList) {
        this.stationLabelList = stationLabelList;
    }

    /**
     * Returns 0 because no field holds a file descriptor, the only special content
     * describeContents can report.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(chargingStationName);
        // Each nullable number gets a presence byte first: 0 alone for null, or 1 followed by the
        // value. Checking for null before writeLong also keeps a null Long from being unboxed,
        // which would throw NullPointerException.
        if (distance == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeLong(distance);
        }
        if (operatingState == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(operatingState);
        }
        parcel.writeString(chargingStationStreet);
        if (stationType == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(stationType);
        }
        parcel.writeString(description);
        parcel.writeString(appointment);
        parcel.writeString(operatorLogo);
        if (orgId == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeLong(orgId);
        }
        if (directCurrentPrice == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeDouble(directCurrentPrice);
        }
        // writeParcelable stores the Pile's class name before its contents and accepts null, which
        // matches readParcelable in the constructor. The flags value i is passed on unchanged to
        // the nested piles.
        parcel.writeParcelable(directCurrent, i);
        parcel.writeParcelable(exchange, i);
        if (modifyUser == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(modifyUser);
        }
        parcel.writeString(modifyTime);
        parcel.writeString(chargingStationArea);
        if (directCurrentServicePrice == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeDouble(directCurrentServicePrice);
        }
        parcel.writeString(stationPhone);
        if (chargingStationId == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeLong(chargingStationId);
        }
        if (exchangeServicePrice == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeDouble(exchangeServicePrice);
        }
        parcel.writeString(address);
        // exchangePrice follows address here, just as the constructor reads address and then
        // exchangePrice.
        if (exchangePrice == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeDouble(exchangePrice);
        }
        parcel.writeString(adcode);
        parcel.writeString(franchiseeCode);
        parcel.writeString(chargingStationCity);
        parcel.writeString(stationPicture);
        parcel.writeString(createBy);
        parcel.writeString(parkFee);
        // writeList stores the size and then each Double as a tagged generic value, and
        // readArrayList reverses this.
        parcel.writeList(stationPoint);
        parcel.writeString(chargingStationCode);
        parcel.writeString(location);
        parcel.writeString(chargingStationProvince);
        if (status == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(status);
        }
        // Last write in the sequence; the constructor's final read consumes it, so new fields must
        // be added at the same point in both methods.
        parcel.writeStringList(stationLabelList);
    }
}
