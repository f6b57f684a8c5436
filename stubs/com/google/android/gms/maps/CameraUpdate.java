// Stand-in for the Google Maps SDK, which needs Google Play services and does not run here:
// a camera move, holding the position the camera goes to.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {

    final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }
}
