// Plain stand-in for the AMap SDK location device: reports the position Android's LocationManager has.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;

/**
 * startLocation() reports on the main looper after one interval (a fix takes time), then every interval ms
 * unless onceLocation, until
 * stopLocation()/onDestroy(). The position is LocationManager's last known one (GPS, network, then
 * passive); the city is Address.getLocality() and the adcode Address.getPostalCode() of the answer of
 * getGeocoder(context), one Geocoder per application, so a run can set it through ShadowGeocoder.
 */
public class AMapLocationClient {
    private static Context geocoderContext;
    private static Geocoder geocoder;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onLocationChanged(locate());
            }
            if (!option.isOnceLocation()) {
                handler.postDelayed(this, option.getInterval());
            }
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized Geocoder getGeocoder(Context context) {
        Context application = context.getApplicationContext();
        if (geocoderContext != application) {
            geocoderContext = application;
            geocoder = new Geocoder(application);
        }
        return geocoder;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        handler.removeCallbacks(report);
        handler.postDelayed(report, option.getInterval());
    }

    public void stopLocation() {
        handler.removeCallbacks(report);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private AMapLocation locate() {
        Location position = null;
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER}) {
                if (position == null) {
                    position = manager.getLastKnownLocation(provider);
                }
            }
        } catch (RuntimeException e) {
            position = null;
        }
        if (position == null) {
            return new AMapLocation(AMapLocation.ERROR_CODE_FAILURE_LOCATION, 0, 0, null, null);
        }
        String city = null;
        String adCode = null;
        try {
            List<Address> addresses = getGeocoder(context).getFromLocation(position.getLatitude(), position.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty()) {
                city = addresses.get(0).getLocality();
                adCode = addresses.get(0).getPostalCode();
            }
        } catch (IOException e) {
            // No address: the position is still reported, without city and adcode.
        }
        return new AMapLocation(AMapLocation.LOCATION_SUCCESS, position.getLatitude(), position.getLongitude(), city, adCode);
    }
}
