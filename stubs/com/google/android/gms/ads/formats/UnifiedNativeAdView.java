// Stand-in for the Google Mobile Ads SDK, which does not run here: the container of a native ad,
// which records which child view shows which asset.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Only stores the asset views and the ad in this stub, whereas the SDK's setNativeAd also
 * registers the ad with the view for impression and click tracking.
 */
public class UnifiedNativeAdView extends FrameLayout {

    private View iconView;
    private View headlineView;
    private View bodyView;
    private View starRatingView;
    private View priceView;
    private View storeView;
    private View advertiserView;
    private View callToActionView;
    private MediaView mediaView;
    private UnifiedNativeAd nativeAd;

    public UnifiedNativeAdView(Context context) {
        super(context);
    }

    public UnifiedNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIconView(View view) {
        this.iconView = view;
    }

    public void setHeadlineView(View view) {
        this.headlineView = view;
    }

    public void setBodyView(View view) {
        this.bodyView = view;
    }

    public void setStarRatingView(View view) {
        this.starRatingView = view;
    }

    public void setPriceView(View view) {
        this.priceView = view;
    }

    public void setStoreView(View view) {
        this.storeView = view;
    }

    public void setAdvertiserView(View view) {
        this.advertiserView = view;
    }

    public void setCallToActionView(View view) {
        this.callToActionView = view;
    }

    public void setMediaView(MediaView mediaView) {
        this.mediaView = mediaView;
    }

    public void setNativeAd(UnifiedNativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }
}
