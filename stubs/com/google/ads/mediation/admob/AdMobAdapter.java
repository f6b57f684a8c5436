// Stand-in for the AdMob mediation adapter of the Google Mobile Ads SDK, which does not run here:
// only its class is used, as the key of the network extras in an AdRequest.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
