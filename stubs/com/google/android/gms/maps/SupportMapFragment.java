// Stand-in for the Google Maps SDK, which needs Google Play services and does not run here:
// a Fragment whose view is a plain world map (WorldMapView) instead of the real map renderer.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<OnMapReadyCallback> waitingCallbacks = new ArrayList<>();
    private GoogleMap map;

    public SupportMapFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WorldMapView view = new WorldMapView(inflater.getContext());
        map = new GoogleMap(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        for (OnMapReadyCallback callback : waitingCallbacks) {
            callback.onMapReady(map);
        }
        waitingCallbacks.clear();
    }

    /**
     * Hands the map to the callback on the main thread, at once (posted) when the view exists,
     * otherwise as soon as it has been created.
     */
    public void getMapAsync(final OnMapReadyCallback callback) {
        if (getView() != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onMapReady(map);
                }
            });
        } else {
            waitingCallbacks.add(callback);
        }
    }
}
