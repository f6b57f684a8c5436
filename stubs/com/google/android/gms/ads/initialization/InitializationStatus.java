// Stand-in for the Google Mobile Ads SDK, which does not run here: the status handed to
// OnInitializationCompleteListener. There are no mediation adapters to report on.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
