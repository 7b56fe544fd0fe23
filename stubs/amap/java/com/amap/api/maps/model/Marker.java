// Plain stand-in for the AMap SDK map renderer: a marker kept by AMap.
package com.amap.api.maps.model;

public final class Marker {
    private final MarkerOptions options;
    private final Runnable remover;

    public Marker(MarkerOptions options, Runnable remover) {
        this.options = options;
        this.remover = remover;
    }

    public void remove() {
        remover.run();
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
