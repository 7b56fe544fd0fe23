// Plain stand-in for the AMap SDK location device: receives the positions AMapLocationClient reports.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
