// Plain stand-in for the AMap SDK map renderer: a marker icon, a bitmap or a solid dot colour.
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final Bitmap bitmap;
    private final int color;

    BitmapDescriptor(Bitmap bitmap, int color) {
        this.bitmap = bitmap;
        this.color = color;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getColor() {
        return color;
    }
}
