// Stand-in for the Google Maps SDK, which needs Google Play services and does not run here:
// the callback through which SupportMapFragment hands over its GoogleMap.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
