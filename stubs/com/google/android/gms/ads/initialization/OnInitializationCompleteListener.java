// Stand-in for the Google Mobile Ads SDK, which does not run here: the listener that
// MobileAds.initialize reports to.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {

    void onInitializationComplete(InitializationStatus initializationStatus);
}
