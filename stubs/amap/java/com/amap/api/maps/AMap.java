// Plain stand-in for the AMap SDK map renderer: keeps the camera, control flags and markers of a MapView.
package com.amap.api.maps;

import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Each marker is a child ImageView of the MapView, tagged with its Marker and placed by a simple
 * Mercator-like projection around the camera target; performClick() on it calls the click listener.
 */
public class AMap {
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private static final float DOT_DP = 12f;

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private LatLng target = new LatLng(0, 0);
    private float zoom = 10f;
    private OnMarkerClickListener onMarkerClickListener;

    AMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * The camera jumps at once and onFinish runs before this returns. durationMs is ignored and
     * onCancel is never called, unlike the SDK, which animates over the duration.
     */
    public void animateCamera(CameraUpdate update, long durationMs, CancelableCallback callback) {
        if (update.target != null) {
            target = update.target;
        }
        if (update.zoom != null) {
            zoom = update.zoom;
        }
        placeMarkers();
        if (callback != null) {
            callback.onFinish();
        }
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public Marker addMarker(MarkerOptions options) {
        final ImageView icon = new ImageView(view.getContext());
        final Marker marker = new Marker(options, new Runnable() {
            @Override
            public void run() {
                markers.remove(icon.getTag());
                view.removeView(icon);
            }
        });
        markers.add(marker);
        Bitmap bitmap = marker.getIcon().getBitmap();
        int width;
        int height;
        if (bitmap != null) {
            icon.setImageBitmap(bitmap);
            width = bitmap.getWidth();
            height = bitmap.getHeight();
        } else {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(marker.getIcon().getColor());
            icon.setImageDrawable(dot);
            width = height = Math.round(DOT_DP * view.getResources().getDisplayMetrics().density);
        }
        icon.setTag(marker);
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMarkerClickListener != null) {
                    onMarkerClickListener.onMarkerClick(marker);
                }
            }
        });
        view.addView(icon, new FrameLayout.LayoutParams(width, height));
        placeMarkers();
        return marker;
    }

    /**
     * Returns every added marker, unlike the SDK, which gives only the markers inside the visible
     * screen area.
     */
    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<>(markers);
    }

    void placeMarkers() {
        double pxPerDegree = 256 * Math.pow(2, zoom) / 360 * view.getResources().getDisplayMetrics().density;
        double latStretch = 1 / Math.cos(Math.toRadians(target.latitude));
        for (int i = 0; i < view.getChildCount(); i++) {
            View child = view.getChildAt(i);
            if (child.getTag() instanceof Marker) {
                LatLng position = ((Marker) child.getTag()).getPosition();
                double x = view.getWidth() / 2.0 + (position.longitude - target.longitude) * pxPerDegree;
                double y = view.getHeight() / 2.0 - (position.latitude - target.latitude) * pxPerDegree * latStretch;
                child.setTranslationX((float) (x - child.getLayoutParams().width / 2.0));
                child.setTranslationY((float) (y - child.getLayoutParams().height));
            }
        }
    }
}
