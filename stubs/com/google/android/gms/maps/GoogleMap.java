// Stand-in for the Google Maps SDK, which needs Google Play services and does not run here:
// the map object of SupportMapFragment. It keeps the markers, which its WorldMapView draws as dots
// on a plain world map, and turns taps on that view into map clicks.
package com.google.android.gms.maps;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.view.ViewTreeObserver;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }

    private final WorldMapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    final List<Marker> markers = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private OnMapClickListener onMapClickListener;

    GoogleMap(WorldMapView view) {
        this.view = view;
        view.map = this;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(markers, view, options.getPosition(), options.getTitle());
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public void clear() {
        markers.clear();
        view.invalidate();
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    void onTap(float x, float y) {
        if (onMapClickListener != null) {
            onMapClickListener.onMapClick(view.toLatLng(x, y));
        }
    }

    /**
     * Calls back on the main thread once the map view has been laid out.
     */
    public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
        if (view.isLaidOut()) {
            postLoaded(callback);
        } else {
            view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    postLoaded(callback);
                }
            });
        }
    }

    private void postLoaded(final OnMapLoadedCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onMapLoaded();
            }
        });
    }

    /**
     * As with the real map, turning the my-location layer on needs a location permission.
     */
    public void setMyLocationEnabled(boolean enabled) {
        Context context = view.getContext();
        if (enabled
                && context.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED
                && context.checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("my location requires permission ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION");
        }
    }

    /**
     * The world map is always shown whole, so a camera move changes nothing.
     */
    public void animateCamera(CameraUpdate update) {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * Draws the map view, markers included, into a bitmap of the view's size and hands it over
     * on the main thread; the bitmap is null while the view has no size yet.
     */
    public void snapshot(final SnapshotReadyCallback callback) {
        Bitmap bitmap = null;
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
        }
        final Bitmap snapshot = bitmap;
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSnapshotReady(snapshot);
            }
        });
    }
}
