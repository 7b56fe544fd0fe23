// Plain stand-in for the AMap SDK map renderer: what AMap.addMarker draws.
package com.amap.api.maps.model;

public final class MarkerOptions {
    LatLng position;
    String title;
    BitmapDescriptor icon;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    // Markers are not dragged on the plain map.
    public MarkerOptions draggable(boolean draggable) {
        return this;
    }
}
