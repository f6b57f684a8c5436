// Stand-in for the Google Mobile Ads SDK, which does not run here: every load answers "no fill",
// so the interstitial is never loaded and never shown.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {

    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        if (adUnitId == null) {
            throw new IllegalStateException("The ad unit ID must be set before loadAd is called.");
        }
        NoFill.report(new NoFill.ListenerSource() {
            @Override
            public AdListener getListener() {
                return adListener;
            }
        });
    }

    public boolean isLoaded() {
        // No load ever succeeds.
        return false;
    }

    public void show() {
        Log.w("InterstitialAd", "The interstitial has not loaded yet.");
    }
}
