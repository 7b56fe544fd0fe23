// Plain stand-in for the AMap SDK location device: the options AMapLocationClient reads (interval, once).
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode { Battery_Saving, Device_Sensors, Hight_Accuracy }

    public enum AMapLocationProtocol { HTTP, HTTPS }

    public enum GeoLanguage { DEFAULT, ZH, EN }

    private long interval = 2000;
    private boolean onceLocation;

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public long getInterval() {
        return interval;
    }

    public void setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
    }

    public boolean isOnceLocation() {
        return onceLocation;
    }

    // The stand-in reads Android's last known position, so these settings change nothing.
    public static void setLocationProtocol(AMapLocationProtocol protocol) {
    }

    /**
     * The mode is dropped here and cannot be read back, unlike the AMap SDK, whose option keeps it
     * and returns it from getLocationMode().
     */
    public void setLocationMode(AMapLocationMode locationMode) {
    }

    public void setGeoLanguage(GeoLanguage geoLanguage) {
    }

    public void setHttpTimeOut(long httpTimeOut) {
    }

    public void setOnceLocationLatest(boolean onceLocationLatest) {
    }

    public void setGpsFirst(boolean gpsFirst) {
    }

    public void setNeedAddress(boolean needAddress) {
    }

    public void setSensorEnable(boolean sensorEnable) {
    }

    public void setWifiScan(boolean wifiScan) {
    }

    public void setLocationCacheEnable(boolean locationCacheEnable) {
    }
}
