/*
 * Groups the helpers that the app's screens share: sound effects, text and screen measures,
 * immersive full-screen windows, dialogs, and notifications. An instance is tied to one activity.
 * It owns a SoundPlayer until releaseResources() drops it, and after that the effect calls do
 * nothing. Update checks compare this build's VERSION_CODE with the ProgramVersion that
 * MainService stores. When that version is newer, checkForUpdate() posts a notification through
 * newNotification(), which also creates the notification channel where the platform needs one. The
 * count settings are read fresh from the preferences on each call.
 */
package com.bririlix.wisekid;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.bririlix.wisekid.common.StringCodec;
import com.bririlix.wisekid.util.PrefStore;

import java.util.Random;

public class AppHelper {
    /** this build's version code, as the manifest gives it */
    static final int VERSION_CODE = 31;

    private final Activity activity;
    private final Context context;
    private final PrefStore prefs;
    /**
     * This is null after releaseResources(), which is why every effect call checks it first.
     */
    private SoundPlayer soundPlayer;

    public AppHelper(Activity activity, Context context) {
        this.activity = activity;
        this.context = context;
        prefs = PrefStore.getInstance(context);
        soundPlayer = new SoundPlayer(context);
        // Only these two effects are loaded, under the keys 1 and 4. playEffect passes its id on
        // as it is.
        soundPlayer.load(1, R.raw.effect1);
        soundPlayer.load(4, R.raw.effect4);
    }

    public void showToast(String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    public void playEffect(int id, int loop) {
        if (soundPlayer != null)
            soundPlayer.play(id, loop);
    }

    public void stopSounds() {
        if (soundPlayer != null)
            soundPlayer.stop();
    }

    /** frees the effects; later effect calls do nothing */
    public void releaseResources() {
        if (soundPlayer != null) {
            soundPlayer.release();
            soundPlayer = null;
        }
    }

    /** 1 capitalises each word's first letter, 2 all capitals, 3 all small; else as it is */
    public static String capitalize(String text, int mode) {
        if (mode == 2)
            return text.toUpperCase();
        if (mode == 3)
            return text.toLowerCase();
        if (mode != 1)
            return text;
        StringBuilder result = new StringBuilder(text);
        // The letter after each space is raised. "big red ball" becomes "Big Red Ball", but
        // "x-ray" stays the same because a hyphen does not count as a word break.
        for (int i = 0; i < result.length(); i++) {
            if (i == 0 || result.charAt(i - 1) == ' ')
                result.setCharAt(i, Character.toUpperCase(result.charAt(i)));
        }
        return result.toString();
    }

    /** from min to max, both included */
    public static int randomInt(int min, int max) {
        // max must not be below min, or nextInt gets a bound of zero or less and throws. For
        // example, randomInt(1, 3) is 1 plus nextInt(3), which gives 1, 2 or 3.
        return min + new Random().nextInt(max - min + 1);
    }

    public static int[] getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The sizes are in pixels, with the width first, taken from the current metrics, so they
        // follow the screen's rotation.
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    public static Typeface getTypeface(Context context, String name) {
        if (name.isEmpty())
            return Typeface.DEFAULT;
        // The name is a file name inside the assets' "fonts" folder.
        return Typeface.createFromAsset(context.getAssets(), "fonts/" + name);
    }

    public static boolean isTablet() {
        // This reads the system's configuration, not the app's, and uses 600 dp as the
        // smallest-width threshold.
        return Resources.getSystem().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static int dpToPx(int dp) {
        // The cast truncates the result. At a density of 1.5, 3 dp gives 4.5, which becomes 4 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /** the popup fills the screen and keeps the activity's full screen */
    public static void setupDialogWindow(Dialog dialog) {
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // These are the same flags that hideSystemUi uses, so the dialog's own window does not
        // bring the status and navigation bars back.
        window.getDecorView().setSystemUiVisibility(IMMERSIVE);
    }

    /**
     * The three LAYOUT flags keep the content laid out as if the bars were hidden, so it does not
     * jump when they show. The HIDE_NAVIGATION and FULLSCREEN flags hide the bars.
     * IMMERSIVE_STICKY lets a swipe show them for a moment, after which they hide again.
     */
    static final int IMMERSIVE = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    public static void hideSystemUi(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(IMMERSIVE);
    }

    /** the text Html.fromHtml made, without the line breaks that its paragraph adds at the end */
    public static CharSequence formatText(Spanned text) {
        SpannableStringBuilder result = new SpannableStringBuilder(text);
        // Every trailing newline is removed, so "Hi\n\n" becomes "Hi". Empty text stays empty.
        while (result.length() > 0 && result.charAt(result.length() - 1) == '\n')
            result.delete(result.length() - 1, result.length());
        return result;
    }

    public void showPolicyDialog() {
        // The dialog can't be cancelled, so only the accept button closes it.
        new AlertDialog.Builder(activity)
                .setMessage(R.string.privacy_policy)
                .setCancelable(false)
                .setPositiveButton(R.string.accept, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The acceptance is stored before asking for permission, so it stays
                        // recorded even if the user then refuses notifications.
                        prefs.putInt("ShowPolicy", 1);
                        if (!checkPermissions(activity))
                            requestPermissions(activity);
                    }
                })
                .show();
    }

    public static boolean checkPermissions(Activity activity) {
        // Before API 33, notifications need no runtime permission, so the check always passes
        // there.
        return Build.VERSION.SDK_INT < 33
                || activity.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermissions(Activity activity) {
        if (Build.VERSION.SDK_INT >= 33)
            activity.requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, 1);
    }

    private boolean openMarket() {
        try {
            // The market: scheme opens the store app on this package's page. When no app handles
            // it, startActivity throws and the method returns false.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    public boolean openMarketForComment() {
        return openMarket();
    }

    /** before the app closes after an exit ad: the settings service stops if it still runs */
    public static void prepareExit(Activity activity) {
        // Stopping a service that is not running does nothing, so this can be called on any exit.
        activity.stopService(new Intent(activity.getApplicationContext(), MainService.class));
    }

    public static int getMarketVersion() {
        return VERSION_CODE;
    }

    /** the newest version that the settings announce, else the installed one */
    public static int getProgramVersion(Context context, PrefStore prefs) {
        try {
            // A missing key decodes to an empty string, and parseInt throws on it, so the
            // installed versionCode is used instead. If the package can't be found, this build's
            // own code is used.
            return Integer.parseInt(StringCodec.decode(prefs.getString(StringCodec.encode("ProgramVersion"), StringCodec.encode(""))));
        } catch (NumberFormatException e) {
            try {
                return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e1) {
                return VERSION_CODE;
            }
        }
    }

    /** when the settings announce a newer version: a notification that opens the main screen */
    public void checkForUpdate() {
        // For example, if the settings carry ProgramVersion=32 and this build is 31, then 31 >= 32
        // is false and the notification is posted. An equal or older number posts nothing.
        if (getMarketVersion() >= getProgramVersion(context, prefs))
            return;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // NEW_TASK is needed because the activity is started from a notification, outside any task
        // of the app.
        Intent intent = new Intent(context, MainActivity.class).putExtra("fromUpdateNotify", true)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_IMMUTABLE is required for PendingIntents on recent Android versions.
        // FLAG_UPDATE_CURRENT replaces the extras of an earlier pending intent with request code
        // 0.
        PendingIntent pending = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Id 2 keeps this apart from MainService's foreground notification, which uses id 1, so
        // neither replaces the other.
        manager.notify(2, newNotification(context, "update", R.string.update_title)
                .setContentTitle(context.getString(R.string.update_title))
                .setContentText(context.getString(R.string.update_text))
                .setContentIntent(pending)
                .setAutoCancel(true)
                .build());
    }

    /** a notification builder on the named channel, made with its name where channels exist */
    @SuppressWarnings("deprecation")
    static android.app.Notification.Builder newNotification(Context context, String channel, int channelName) {
        android.app.Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Channels exist from Android O on. Creating a channel that already exists keeps it
            // and only updates its name.
            manager.createNotificationChannel(new NotificationChannel(channel, context.getString(channelName), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new android.app.Notification.Builder(context, channel);
        } else {
            builder = new android.app.Notification.Builder(context);
        }
        // Every notification built here gets the star icon, because a notification needs a small
        // icon.
        return builder.setSmallIcon(R.mipmap.ic_star);
    }

    public void showUpdateDialog(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.update_title)
                .setMessage(R.string.update_text)
                .setPositiveButton(R.string.update_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The result is ignored, so when there is no store app the button simply
                        // does nothing.
                        openMarket();
                    }
                })
                .setNegativeButton(R.string.close, null)
                .show();
    }

    private int countSetting(String key) {
        try {
            // A missing count reads as "0", and a value that is not a number reads as 0.
            return Integer.parseInt(StringCodec.decode(prefs.getString(StringCodec.encode(key), StringCodec.encode("0"))));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public int getExtraItemCount() {
        return countSetting("ExtraItemCount");
    }

    public int getBonusItemCount() {
        return countSetting("BonusItemCount");
    }
}
