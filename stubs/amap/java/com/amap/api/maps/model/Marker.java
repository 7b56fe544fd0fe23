// Plain stand-in for the AMap SDK map renderer: a marker kept by AMap.
package com.amap.api.maps.model;

public final class Marker {
    private final MarkerOptions options;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public String getTitle() {
        return options.title;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public BitmapDescriptor getIcon() {
        return options.icon != null ? options.icon : BitmapDescriptorFactory.defaultMarker(0f);
    }
}
