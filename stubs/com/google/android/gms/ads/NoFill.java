// Stand-in for the Google Mobile Ads SDK, which does not run here: no ad is ever served, so every
// load ends in "no fill", reported to the listener on the main thread as the SDK does.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

final class NoFill {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private NoFill() {
    }

    // The listener is read when the message runs, so one set just after loadAd still hears it.
    interface ListenerSource {
        AdListener getListener();
    }

    static void report(final ListenerSource source) {
        MAIN_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                AdListener listener = source.getListener();
                if (listener != null) {
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }
}
