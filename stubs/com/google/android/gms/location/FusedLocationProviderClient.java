// Stand-in for Google Play services location, which does not run here: the client object the app
// creates through LocationServices.getFusedLocationProviderClient and keeps.
package com.google.android.gms.location;

import android.content.Context;

public class FusedLocationProviderClient {

    private final Context context;

    FusedLocationProviderClient(Context context) {
        this.context = context;
    }
}
