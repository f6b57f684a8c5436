package billing;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the app store's in-app billing service, which is not rebuilt here. Every purchase
 * answers unpaid; only a test's own call to setPaid makes it answer paid.
 */
public class StoreBilling {

    public interface PurchaseListener {
        void onPurchaseResult(String productId, boolean paid);
    }

    private static boolean paid = false;

    /**
     * For tests only: what the store answers to the next purchases.
     */
    public static void setPaid(boolean store_paid) {
        paid = store_paid;
    }

    public StoreBilling(Context context, String merchantId, String publicKey) {
    }

    /**
     * Answers on the main thread, as the store does once its purchase screen has closed.
     */
    public void purchase(Activity activity, final String productId, final PurchaseListener listener) {
        final boolean answer = paid;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onPurchaseResult(productId, answer);
            }
        });
    }
}
