/*
 * Describes one charging pile entry and moves it through an Android Parcel. The entry holds work
 * and offline status codes, a pile type, a gun number, a name, voltage and power figures, and a
 * standard string. The Parcel constructor reads the nine fields in exactly the order writeToParcel
 * writes them. Boxed numbers carry a presence byte so that null survives, while strings are
 * written directly. CREATOR sends unparceling to that constructor.
 */
package com.dorvolio.newtrip.main.http.model;

import android.os.Parcel;
import android.os.Parcelable;

public class GetPileList4M implements Parcelable {
    /**
     * The voltages use different types. outputVoltageMax is an Integer but outputVoltageLower is a
     * Double, so one is written with writeInt and the other with writeDouble.
     */
    Integer workStatus;
    Integer outputVoltageMax;
    /**
     * chargingGunNum is a String, not a number, so it needs no flag and leading zeros or letters
     * are kept as given.
     */
    String chargingGunNum;
    String chargingPileName;
    Integer chargingPileType;
    Integer offlineStatus;
    Double outputVoltageLower;
    Double maximumPower;
    String nationalStandard;

    /**
     * Reads back what writeToParcel produced, in this sequence: workStatus, outputVoltageMax, the
     * two strings, chargingPileType, offlineStatus, the two Doubles, then nationalStandard.
     */
    protected GetPileList4M(Parcel in) {
        // Byte 0 means workStatus was null and nothing follows, while byte 1 means an int follows.
        // Reading without this check would treat the flag as data and shift all later fields.
        if (in.readByte() == 0) {
            workStatus = null;
        } else {
            workStatus = in.readInt();
        }
        if (in.readByte() == 0) {
            outputVoltageMax = null;
        } else {
            outputVoltageMax = in.readInt();
        }
        chargingGunNum = in.readString();
        chargingPileName = in.readString();
        if (in.readByte() == 0) {
            chargingPileType = null;
        } else {
            chargingPileType = in.readInt();
        }
        if (in.readByte() == 0) {
            offlineStatus = null;
        } else {
            offlineStatus = in.readInt();
        }
        // outputVoltageLower and maximumPower are read as doubles, unlike the ints above.
        if (in.readByte() == 0) {
            outputVoltageLower = null;
        } else {
            outputVoltageLower = in.readDouble();
        }
        if (in.readByte() == 0) {
            maximumPower = null;
        } else {
            maximumPower = in.readDouble();
        }
        nationalStandard = in.readString();
    }

    public static final Creator<GetPileList4M> CREATOR = new Creator<GetPileList4M>() {
        @Override
        public GetPileList4M createFromParcel(Parcel in) {
            return new GetPileList4M(in);
        }

        @Override
        public GetPileList4M[] newArray(int size) {
            return new GetPileList4M[size];
        }
    };

    /**
     * Getters return boxed values that may be null. Unboxing a null, for example by comparing
     * workStatus with an int, throws NullPointerException.
     */
    public Integer getWorkStatus() {
        return workStatus;
    }

    public void setWorkStatus(Integer workStatus) {
        this.workStatus = workStatus;
    }

    public Integer getOutputVoltageMax() {
        return outputVoltageMax;
    }

    public void setOutputVoltageMax(Integer outputVoltageMax) {
        this.outputVoltageMax = outputVoltageMax;
    }

    public String getChargingGunNum() {
        return chargingGunNum;
    }

    public void setChargingGunNum(String chargingGunNum) {
        this.chargingGunNum = chargingGunNum;
    }

    public String getChargingPileName() {
        return chargingPileName;
    }

    public void setChargingPileName(String chargingPileName) {
        this.chargingPileName = chargingPileName;
    }

    public Integer getChargingPileType() {
        return chargingPileType;
    }

    public void setChargingPileType(Integer chargingPileType) {
        this.chargingPileType = chargingPileType;
    }

    public Integer getOfflineStatus() {
        return offlineStatus;
    }

    public void setOfflineStatus(Integer offlineStatus) {
        this.offlineStatus = offlineStatus;
    }

    public Double getOutputVoltageLower() {
        return outputVoltageLower;
    }

    public void setOutputVoltageLower(Double outputVoltageLower) {
        this.outputVoltageLower = outputVoltageLower;
    }

    public Double getMaximumPower() {
        return maximumPower;
    }

    public void setMaximumPower(Double maximumPower) {
        this.maximumPower = maximumPower;
    }

    public String getNationalStandard() {
        return nationalStandard;
    }

    public void setNationalStandard(String nationalStandard) {
        this.nationalStandard = nationalStandard;
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A workStatus of 2 writes byte 1 and then int 2. Null writes only byte 0, which the
        // constructor reads as absent.
        if (workStatus == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(workStatus);
        }
        if (outputVoltageMax == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(outputVoltageMax);
        }
        dest.writeString(chargingGunNum);
        dest.writeString(chargingPileName);
        if (chargingPileType == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(chargingPileType);
        }
        if (offlineStatus == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(offlineStatus);
        }
        if (outputVoltageLower == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(outputVoltageLower);
        }
        if (maximumPower == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(maximumPower);
        }
        // This is written last, so the constructor must read it last.
        dest.writeString(nationalStandard);
    }
}
