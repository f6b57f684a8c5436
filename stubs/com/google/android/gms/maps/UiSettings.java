// Stand-in for the Google Maps SDK, which needs Google Play services and does not run here:
// the map's UI switches. The plain world map has no zoom, so the zoom-controls switch is only kept.
package com.google.android.gms.maps;

public final class UiSettings {

    private boolean zoomControlsEnabled;

    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }
}
