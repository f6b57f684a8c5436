// Stand-in for the exit screen library, which no registry here serves: an exit dialog on the kept
// activity whose ad slot asks the ad stand-in for a native ad; no ad is served, so it stays hidden.
package rb.exit.nativelibrary;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public class MyExitView {

    private static Activity activity;

    private MyExitView() {
    }

    public static void init(Activity exitActivity) {
        activity = exitActivity;
    }

    /**
     * Shows the exit dialog. A native ad is asked for unless ads are removed or an EEA user has
     * not set consent yet; nonPersonalised adds the "npa" extras to the request.
     */
    public static void OpenExitScreen(boolean removeAds, boolean eeaUser, boolean consentSet,
                                      boolean nonPersonalised, String nativeAdId) {
        final Activity exitActivity = activity;

        // The ad slot is the dialog's custom view; it is shown only once an ad has arrived.
        final FrameLayout adSlot = new FrameLayout(exitActivity);
        adSlot.setVisibility(View.GONE);

        new AlertDialog.Builder(exitActivity)
                .setTitle("Exit")
                .setMessage("Do you want to exit?")
                .setView(adSlot)
                .setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        exitActivity.finish();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();

        if (!removeAds && (!eeaUser || consentSet)) {
            loadNativeAd(exitActivity, adSlot, nonPersonalised, nativeAdId);
        }
    }

    private static void loadNativeAd(final Activity exitActivity, final FrameLayout adSlot,
                                     boolean nonPersonalised, String nativeAdId) {
        AdLoader adLoader = new AdLoader.Builder(exitActivity, nativeAdId)
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        UnifiedNativeAdView adView = new UnifiedNativeAdView(exitActivity);
                        TextView headlineView = new TextView(exitActivity);
                        headlineView.setText(unifiedNativeAd.getHeadline());
                        adView.addView(headlineView);
                        adView.setHeadlineView(headlineView);
                        adView.setNativeAd(unifiedNativeAd);

                        adSlot.removeAllViews();
                        adSlot.addView(adView);
                        adSlot.setVisibility(View.VISIBLE);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        adSlot.removeAllViews();
                        adSlot.setVisibility(View.GONE);
                    }
                })
                .build();

        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        if (nonPersonalised) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            requestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
        adLoader.loadAd(requestBuilder.build());
    }
}
