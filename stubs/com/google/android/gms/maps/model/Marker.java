// Stand-in for the Google Maps SDK, which needs Google Play services and does not run here:
// a marker on a GoogleMap. It sits in its map's marker list; remove() takes it out of that list and
// redraws the map view.
package com.google.android.gms.maps.model;

import android.view.View;

import java.util.List;

public final class Marker {

    private final List<Marker> mapMarkers;
    private final View mapView;
    private final LatLng position;
    private final String title;

    /**
     * Made by GoogleMap.addMarker, which passes its marker list and its view.
     */
    public Marker(List<Marker> mapMarkers, View mapView, LatLng position, String title) {
        this.mapMarkers = mapMarkers;
        this.mapView = mapView;
        this.position = position;
        this.title = title;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public void remove() {
        mapMarkers.remove(this);
        mapView.invalidate();
    }
}
