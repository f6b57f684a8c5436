// Stand-in for Google Play services location, which does not run here: the client object the app
// creates through LocationServices.getFusedLocationProviderClient and keeps.
package com.google.android.gms.location;

public class FusedLocationProviderClient {

    FusedLocationProviderClient() {
    }
}
