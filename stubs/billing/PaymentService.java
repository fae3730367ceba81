/*
 * Stand-in for the in-app billing service, which cannot be had here: every purchase answers
 * unpaid, unless a test's own call to setPaid(true) says otherwise. The answer comes on the
 * main thread after the call returns, as a payment page's would.
 */
package billing;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class PaymentService {
    public interface PurchaseListener {
        void onResult(String productId, boolean paid);
    }

    private static boolean paid = false;

    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    public static void purchase(Activity activity, final String productId, final PurchaseListener listener) {
        final boolean answer = paid;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(productId, answer);
            }
        });
    }
}
