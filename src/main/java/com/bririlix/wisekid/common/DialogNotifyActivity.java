/*
 * Shows a notification message as a styled dialog built from JSON carried in the launching intent.
 * onCreate parses the jsonPayload extra, takes an optional link from its custom object and the
 * dialog settings from custom.a.a. It closes at once when there is no payload, the JSON is invalid
 * or no settings are found. The settings choose the layout, colours, texts, picture size and which
 * buttons and clicks are active; the action button, and the whole box when enabled, hand the
 * settings and payload to the MyHandleIntent service and close the dialog. A notification tone
 * plays once per dialog, and the played flag survives recreation through the saved state.
 */
package com.bririlix.wisekid.common;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bririlix.wisekid.ActivityTracker;
import com.bririlix.wisekid.AppHelper;
import com.bririlix.wisekid.R;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class DialogNotifyActivity extends Activity {
    /**
     * Link read from the payload's custom.u and forwarded to the service; it stays null when
     * absent.
     */
    String defaultUrl;
    /**
     * The install flag and file path are copied from the intent and only forwarded to the service.
     */
    boolean dialogInstall = false;
    Typeface typeface;
    String installUrlFile = "";
    String picUrlFile = "";
    /**
     * The parsed jsonPayload extra; dialogConfig is the object nested at custom.a.a inside it and
     * holds every display setting read below.
     */
    JSONObject payload;
    JSONObject dialogConfig;
    boolean notificationOpened;
    /**
     * Set by the first playSound call and saved under playOnce, so recreating the activity does
     * not sound the tone again.
     */
    boolean played = false;
    /**
     * Percentage of the available screen width given to the picture; 100 when the setting is
     * missing or not a number.
     */
    int picFitPercent;

    /**
     * Calls finish first, then replaces the default exit animation with a fade.
     */
    void closeDialog() {
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Needs payload and dialogConfig, which onCreate sets before it attaches any click listener
     * that calls this. Each setting is passed as a string extra, and the dialog closes right after
     * the service is started.
     */
    void startHandlerService() {
        Intent i = new Intent(getApplicationContext(), MyHandleIntent.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        i.putExtra("dialogInstall", dialogInstall);
        i.putExtra("installUrlFile", installUrlFile);

        i.putExtra("notificationOpenedRESTCall", notificationOpened);
        i.putExtra("receivedResult", dialogConfig.toString());
        i.putExtra("defaultUrl", defaultUrl);
        i.putExtra("OneSignal", true);
        i.putExtra("jsonPayload", payload.toString());

        startService(i);

        closeDialog();

    }

    void playSound() {
        if (played)
            return;
        played = true;
        boolean sound = true;
        // Either setting at "0", case ignored, mutes the tone; missing keys leave it on.
        if (dialogConfig != null && dialogConfig.has("playSound") && dialogConfig.optString("playSound", "").equalsIgnoreCase("0"))
            sound = false;
        if (dialogConfig != null && dialogConfig.has("dialogPlaySound") && dialogConfig.optString("dialogPlaySound", "").equalsIgnoreCase("0"))
            sound = false;
        if (sound) {
            // Any exception while looking up or playing the default notification tone is printed
            // and ignored, so the dialog still shows without sound.
            try {
                Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                Ringtone ringtone = RingtoneManager.getRingtone(getApplicationContext(), soundUri);
                ringtone.play();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {

        // Back closes the dialog only when dialogBackBtn is "1"; otherwise the press is swallowed,
        // and only the close and action paths remain.
        if (dialogConfig.has("dialogBackBtn") && dialogConfig.optString("dialogBackBtn", "").equalsIgnoreCase("1")) {
            super.onBackPressed();
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tablets on API 26 leave orientation to the system; every other device is locked to
        // portrait.
        if (AppHelper.isTablet() && Build.VERSION.SDK_INT == Build.VERSION_CODES.O)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        else
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Each optional extra is read only when present, so the field defaults above apply
        // otherwise.
        Intent intent = getIntent();
        if (intent.hasExtra("dialogInstall")) {

            dialogInstall = intent.getBooleanExtra("dialogInstall", false);
        }

        if (intent.hasExtra("installUrlFile")) {

            installUrlFile = intent.getStringExtra("installUrlFile");
        }
        if (intent.hasExtra("picUrlFile")) {

            picUrlFile = intent.getStringExtra("picUrlFile");
        }
        if (intent.hasExtra("jsonPayload")) {
            String jsonPayload = intent.getStringExtra("jsonPayload");

            try {
                payload = new JSONObject(jsonPayload);
                if (payload.has("custom")) {
                    JSONObject data;
                    // The custom value is itself JSON text; invalid text throws JSONException,
                    // which closes the dialog.
                    data = new JSONObject(payload.optString("custom"));
                    if (data.has("u"))
                        defaultUrl = data.optString("u", null);

                    if (data.has("a")) {
                        // The a field holds another JSON string whose own a field is the settings
                        // object, so the settings live two levels down; a missing level leaves
                        // dialogConfig null.
                        data = new JSONObject(data.optString("a", ""));
                        if (data.has("a")) {
                            data = new JSONObject(data.optString("a", ""));
                            dialogConfig = data;
                        }
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
                closeDialog();
                return;
            }
            // Covers payloads without custom, without custom.a or without custom.a.a.
            if (dialogConfig == null) {
                closeDialog();
                return;
            }

            // A wakeScreen of "1" adds the window flag that turns the screen on when the dialog
            // shows.
            if (dialogConfig.has("wakeScreen") && dialogConfig.optString("wakeScreen", "").equalsIgnoreCase("1")) {
                Window window = this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
            }

            int contentViewId = R.layout.dialog_notify_activity;
            int dialogTheme = 1;
            // The theme is parsed only when the key exists, and a non-numeric value keeps 1. The
            // value 2 selects the second layout, and every other value selects the first.
            if (dialogConfig.has("dialogTheme")) {
                try {
                    dialogTheme = Integer.parseInt(dialogConfig.optString("dialogTheme", "1"));
                } catch (NumberFormatException e1) {
                    e1.printStackTrace();
                }

                switch (dialogTheme) {
                    case 2:
                        contentViewId = R.layout.dialog_notify_activity2;
                        break;
                    case 1:
                    default:
                        contentViewId = R.layout.dialog_notify_activity;
                }
            }

            setContentView(contentViewId);


            // One typeface is applied to all four text views below.
            typeface = AppHelper.getTypeface(this, "PYekan.ttf");
            LinearLayout inside_box = (LinearLayout) findViewById(R.id.inside_box);
            LinearLayout title_box = (LinearLayout) findViewById(R.id.title_box);

            TextView title1 = (TextView) findViewById(R.id.title1);
            TextView title2 = (TextView) findViewById(R.id.title2);
            TextView text = (TextView) findViewById(R.id.text);
            TextView go = (TextView) findViewById(R.id.go);

            ImageView pic = (ImageView) findViewById(R.id.pic);
            ImageView close = (ImageView) findViewById(R.id.close);

            title1.setTypeface(typeface);
            title2.setTypeface(typeface);
            text.setTypeface(typeface);
            go.setTypeface(typeface);

            String colorString = "bc104d";

            if (dialogConfig.has("dialogThemeColorBtn"))
                colorString = dialogConfig.optString("dialogThemeColorBtn", "bc104d");
            // parseColor is used only as a check: with the prefix it accepts 6 or 8 hex digits,
            // and anything else falls back to the default colour.
            try {
                Color.parseColor("#" + colorString);
            } catch (Exception e1) {
                colorString = "bc104d";
                e1.printStackTrace();
            }

            String titleColorString = "bc104d";

            if (dialogConfig.has("dialogThemeColorTitle"))
                titleColorString = dialogConfig.optString("dialogThemeColorTitle", "bc104d");
            try {
                Color.parseColor("#" + titleColorString);
            } catch (Exception e1) {
                titleColorString = "bc104d";
                e1.printStackTrace();
            }

            GradientDrawable card = new GradientDrawable();

            GradientDrawable card_press = new GradientDrawable();

            GradientDrawable card_title = new GradientDrawable();

            // Theme 2 keeps square corners; other themes round by 3 dp, for example 6 px at
            // density 2.
            if (dialogTheme != 2) {
                card_title.setCornerRadius(1);
                float scale = getResources().getDisplayMetrics().density;
                int dpAsPixels = (int) (3 * scale);
                // The array holds pairs of x and y radii for top-left, top-right, bottom-right and
                // bottom-left, so only the title bar's top corners are rounded. It replaces the
                // single radius set just above.
                card_title.setCornerRadii(new float[]{dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels, 0, 0, 0, 0});

                card.setCornerRadius(dpAsPixels);
                card_press.setCornerRadius(dpAsPixels);
            }

            card_title.setColor(Color.parseColor("#" + titleColorString));
            title_box.setBackgroundDrawable(card_title);

            // Because colorString passed the check above, it has 6 or 8 hex digits and its last
            // six are the RGB part. So "bc104d" and "80bc104d" both give "#DDbc104d" for the
            // pressed state.
            card.setColor(Color.parseColor("#" + colorString));
            // the pressed colour is the same colour with alpha DD (221 of 255), in place of any
            // alpha the colour brings
            card_press.setColor(Color.parseColor("#DD" + colorString.substring(colorString.length() - 6)));

            // States are matched in the order added, so pressed must come before enabled or the
            // pressed look would never show.
            StateListDrawable states = new StateListDrawable();
            states.addState(new int[]{android.R.attr.state_pressed}, card_press);
            states.addState(new int[]{android.R.attr.state_enabled}, card);

            go.setBackgroundDrawable(states);


            // An empty or missing setting hides the view instead of leaving a blank line.
            if (dialogConfig.has("myTitle") && dialogConfig.optString("myTitle", "").length() > 0)
                title2.setText(dialogConfig.optString("myTitle", ""));
            else {
                title2.setText("");

                title2.setVisibility(View.GONE);
            }

            if (dialogConfig.has("myAlert") && dialogConfig.optString("myAlert", "").length() > 0) {
                text.setText(dialogConfig.optString("myAlert", ""));

                // Only left, right and center, case ignored, change the alignment; other values
                // keep the layout's gravity.
                if (dialogConfig.has("myAlertGravity") && dialogConfig.optString("myAlertGravity", "").length() > 0) {
                    String gravity = dialogConfig.optString("myAlertGravity", "");

                    if (gravity.equalsIgnoreCase("left")) {
                        text.setGravity(Gravity.LEFT);
                    } else if (gravity.equalsIgnoreCase("right")) {
                        text.setGravity(Gravity.RIGHT);
                    } else if (gravity.equalsIgnoreCase("center")) {
                        text.setGravity(Gravity.CENTER);
                    }
                }


            } else {
                text.setText("");

                text.setVisibility(View.GONE);
            }

            // Without a button label the whole button row is hidden, so only a box click, if
            // enabled, can start the service.
            if (dialogConfig.has("dialogClickBtn") && dialogConfig.optString("dialogClickBtn", "").length() > 0)
                go.setText(dialogConfig.optString("dialogClickBtn", ""));
            else {
                go.setText("");
                LinearLayout go_box = (LinearLayout) findViewById(R.id.go_box);
                go_box.setVisibility(View.GONE);
            }

            if (dialogConfig.has("dialogTitle") && dialogConfig.optString("dialogTitle", "").length() > 0) {
                title1.setText(dialogConfig.optString("dialogTitle", ""));
            } else {
                title1.setText("");

                // With no title and the close button turned off, the title bar has nothing to show
                // and is hidden.
                if (dialogConfig.has("dialogExitBtn") && dialogConfig.optString("dialogExitBtn", "").equalsIgnoreCase("0")) {
                    title_box.setVisibility(View.GONE);
                }
            }

            if (dialogConfig.has("picFitPercent")) {
                try {
                    picFitPercent = Integer.parseInt(dialogConfig.optString("picFitPercent", ""));
                } catch (NumberFormatException e1) {
                    picFitPercent = 100;
                    e1.printStackTrace();
                }
            } else
                picFitPercent = 100;

            // A path of three characters or fewer counts as no picture.
            if (picUrlFile != null && picUrlFile.length() > 3) {
                pic.setVisibility(View.VISIBLE);
                pic.setImageURI(Uri.parse(picUrlFile));

                // Posting delays the resize until the view has been attached and laid out.
                inside_box.post(new Runnable() {
                    @Override
                    public void run() {
                        // size the picture to a share of the screen width, keeping its aspect ratio
                        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
                        // Reads only the image's dimensions, without decoding its pixels.
                        bmOptions.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(new File(picUrlFile).getAbsolutePath(), bmOptions);

                        int imageHeight = bmOptions.outHeight;
                        int imageWidth = bmOptions.outWidth;
                        // The width is the screen width less 22 dp, scaled by the percentage, and
                        // the height keeps the image's ratio. On a 1080 px screen at density 3,
                        // 1080 − 66 = 1014; at 80% that gives 811, and a 600×400 image gets a
                        // height of 811·400/600 = 540.
                        int w = (int) ((AppHelper.getScreenSize(getApplicationContext())[0] - AppHelper.dpToPx(22)) * (picFitPercent / 100f));
                        int h = imageHeight * w / imageWidth;

                        ViewGroup.LayoutParams params = pic.getLayoutParams();
                        params.width = w;
                        params.height = h;
                        pic.setLayoutParams(params);
                    }
                });

            } else
                pic.setVisibility(View.GONE);

            // INVISIBLE rather than GONE keeps the button's space in the layout.
            if (dialogConfig.has("dialogExitBtn") && dialogConfig.optString("dialogExitBtn", "").equalsIgnoreCase("0")) {
                close.setVisibility(View.INVISIBLE);
            } else {
                close.setVisibility(View.VISIBLE);
            }

            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeDialog();
                }
            });

            go.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startHandlerService();
                }
            });

            // Off unless dialogBoxClick is "1"; then a tap anywhere on the box acts like the
            // action button.
            if (dialogConfig.has("dialogBoxClick") && dialogConfig.optString("dialogBoxClick", "").equalsIgnoreCase("1")) {
                inside_box.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startHandlerService();
                    }
                });
            }

            // The flag is restored before playSound, so a recreated dialog stays silent.
            if (savedInstanceState != null) {
                played = savedInstanceState.getBoolean("playOnce");
            }

            playSound();
        } else
            closeDialog();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("playOnce", played);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reports this activity's start to ActivityTracker; onStop reports the matching stop.
        ActivityTracker.activityStarted(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ActivityTracker.activityStopped(this);
    }

}
