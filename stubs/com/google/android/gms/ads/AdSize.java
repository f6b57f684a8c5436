// Stand-in for the Google Mobile Ads SDK, which does not run here: a banner size in dp.
package com.google.android.gms.ads;

import android.content.Context;
import android.content.res.Configuration;

public class AdSize {

    private final int width;
    private final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * An anchored banner as wide as asked; its height is 15% of the screen height in the current
     * orientation, kept between 50 and 90 dp.
     */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        Configuration configuration = context.getResources().getConfiguration();
        int height = Math.round(configuration.screenHeightDp * 0.15f);
        height = Math.max(50, Math.min(90, height));
        return new AdSize(width, height);
    }
}
