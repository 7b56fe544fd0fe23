// Plain stand-in for the AMap SDK location device: one report of AMapLocationClient.
package com.amap.api.location;

/**
 * Unlike the SDK class, which extends android.location.Location, this stub has only final fields.
 */
public class AMapLocation {
    public static final int LOCATION_SUCCESS = 0;
    public static final int ERROR_CODE_FAILURE_LOCATION = 12;

    private final int errorCode;
    private final double latitude;
    private final double longitude;
    private final String city;
    private final String adCode;

    AMapLocation(int errorCode, double latitude, double longitude, String city, String adCode) {
        this.errorCode = errorCode;
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
        this.adCode = adCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }

    public String getAdCode() {
        return adCode;
    }
}
