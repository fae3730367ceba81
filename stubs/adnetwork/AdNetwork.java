/*
 * Stand-in for the interstitial ad networks named in AppConfig.AdNetwork (TapSell, AdMob and the
 * others), which cannot be had here. A request is answered after a network's delay, never inside
 * the call: "no fill" unless a test's own call to setFill(true) says otherwise. A filled ad shows
 * as a plain full-screen view that closes on a tap, and only over the activity that is resumed.
 */
package adnetwork;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

public class AdNetwork {
    public interface LoadCallback {
        void onLoaded(boolean filled);
    }

    public static final long ANSWER_DELAY_MS = 3000;
    private static boolean fill = false;
    private static Activity resumed;

    public static void setFill(boolean filled) {
        fill = filled;
    }

    public static void init(Activity activity) {
        resumed = activity;
    }

    public static void onResume(Activity activity) {
        resumed = activity;
    }

    public static void onPause(Activity activity) {
        if (resumed == activity)
            resumed = null;
    }

    /** answers later on the main thread */
    public static void load(String network, final LoadCallback callback) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                callback.onLoaded(fill);
            }
        }, ANSWER_DELAY_MS);
    }

    /** shows the ad over the activity and calls onClose when it is closed; false when it can't */
    public static boolean show(Activity activity, final Runnable onClose) {
        if (resumed != activity || activity.isFinishing())
            return false;
        final Dialog ad = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ad.requestWindowFeature(Window.FEATURE_NO_TITLE);
        TextView view = new TextView(activity);
        view.setText("Ad");
        view.setTextSize(48);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(40, 40, 120));
        view.setGravity(Gravity.CENTER);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ad.dismiss();
            }
        });
        ad.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ad.setCancelable(false);
        ad.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                onClose.run();
            }
        });
        ad.show();
        return true;
    }
}
