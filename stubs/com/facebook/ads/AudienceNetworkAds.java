// Stand-in for the Facebook Audience Network SDK, which does not run here: there is no ad network
// to start, and no separate ads process.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
        // Nothing to start: no ad is ever requested from this network.
    }

    // The app always runs in its own process here.
    public static boolean isInAdsProcess(Context context) {
        return false;
    }
}
