// Stand-in for the Google Mobile Ads SDK, which does not run here: the ad event callbacks that the
// app overrides. Each does nothing by default.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
