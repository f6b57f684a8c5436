// Stand-in for Google Play services, which do not run here: the type of an API that a
// GoogleApiClient is built with (LocationServices.API).
package com.google.android.gms.common.api;

public final class Api {

    public Api() {
    }
}
