/*
 * Serves as the base of the app's Robolectric tests, which run in a landscape 800x480dp
 * configuration. setUpHost puts shared state back before each test. Fill is off, nothing is paid,
 * firstRun is false, the policy counts as accepted, notifications are allowed, and every media
 * source played is recorded in played. Helpers read and write settings in their encoded form,
 * advance main-looper time, draw frames and click views by text.
 */
package com.bririlix.wisekid;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.bririlix.wisekid.common.StringCodec;
import com.bririlix.wisekid.util.PrefStore;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import adnetwork.AdNetwork;
import billing.PaymentService;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public abstract class AppTestBase {
    protected Application app;
    protected PrefStore prefs;
    protected final List<DataSource> played = new ArrayList<>();

    @Before
    public void setUpHost() {
        app = RuntimeEnvironment.getApplication();
        prefs = PrefStore.getInstance(app);
        // the host's part: the media player plays the app's raw files
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(200, 0);
        });
        // These are set through static calls, so they are put back before every test, whatever an
        // earlier test set.
        AdNetwork.setFill(false);
        PaymentService.setPaid(false);
        ReflectionHelpers.setStaticField(MainActivity.class, "firstRun", false);
        // ShowPolicy 1 keeps the policy dialog closed on start. MainActivityTest sets it to 0 to
        // get the dialog.
        prefs.putInt("ShowPolicy", 1);
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    protected void set(String key, String value) {
        // Both key and value are encoded, as the app stores its settings.
        prefs.putString(StringCodec.encode(key), StringCodec.encode(value));
    }

    protected String get(String key) {
        String value = prefs.getString(StringCodec.encode(key), null);
        // An unset key gives null and is not decoded.
        return value == null ? null : StringCodec.decode(value);
    }

    protected DataSource lastPlayed() {
        // Throws if nothing has been played yet.
        return played.get(played.size() - 1);
    }

    protected static DataSource raw(int id) {
        // Builds the resource URI for a raw id in the form that the recorded sources are compared
        // with, for example raw(R.raw.fa3) equals the source played for that file.
        return DataSource.toDataSource("android.resource://com.bririlix.wisekid/" + id);
    }

    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** the host draws the screen's frames for a while, as a display would */
    protected static void frames(Activity activity, long millis) {
        View screen = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        for (long time = 0; time < millis; time += 16) {
            // Sets the attach info's drawing time to the current uptime before each draw, so
            // animations drawn by the decor view move on. Each pass draws and then advances the
            // looper by 16 ms, so 1000 ms gives 63 frames (0 to 992).
            ReflectionHelpers.setField(ReflectionHelpers.getField(screen, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
            screen.draw(canvas);
            idle(16);
        }
    }

    /** clicks the view below root that shows the text */
    protected static boolean clickText(View root, String text) {
        // Needs an exact match on the whole text, and visibility is not checked. The first match
        // found depth first is clicked, and the result of its performClick is returned.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text))
            return root.performClick();
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
                if (clickText(((ViewGroup) root).getChildAt(i), text))
                    return true;
        return false;
    }
}
