// Plain stand-in for the AMap SDK map renderer: makes marker icons.
package com.amap.api.maps.model;

import android.graphics.Bitmap;
import android.graphics.Color;

public final class BitmapDescriptorFactory {
    public static final float HUE_AZURE = 210.0f;

    private BitmapDescriptorFactory() {
    }

    /**
     * Here a hue becomes a plain dot colour with no bitmap, while the SDK gives a tinted pin
     * image.
     */
    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor(null, Color.HSVToColor(new float[]{hue, 1f, 1f}));
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(bitmap, Color.HSVToColor(new float[]{HUE_AZURE, 1f, 1f}));
    }
}
