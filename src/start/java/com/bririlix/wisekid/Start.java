/*
 * Runs the Screen test through JUnit as a plain program, prints the trace of each failure, and
 * exits with 0 only if the test passed. Screen builds MainActivity under Robolectric with native
 * graphics and runs each service it started. It then captures the window, with any dialog that is
 * showing, into one PNG, and prints what is on screen together with the decoded settings.
 */
package com.bririlix.wisekid;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bririlix.wisekid.common.StringCodec;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app as its host here, Robolectric, does: MainActivity in landscape, with the services it
 * starts run, left to settle; writes a screenshot to target/start.png, prints the texts on the
 * screen and the stored settings.
 */
public class Start {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Screen.class);
        for (Failure failure : result.getFailures())
            System.err.println(failure.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @Config(qualifiers = "w800dp-h480dp-land")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Screen {
        @Test
        public void start() throws Exception {
            // the host's part: the media player plays the app's raw files
            ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // the host runs the services that the app starts, until they stop themselves
            Application app = RuntimeEnvironment.getApplication();
            // Takes the started services one at a time, so a service that is started while an
            // earlier one runs is picked up on a later pass.
            for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
                // Each intent is run as MainService, whatever component it names.
                Service service = Robolectric.buildService(MainService.class, intent).create().startCommand(0, 1).get();
                // Polls at most 200 times, each with a 50 ms real sleep and 50 ms of looper time,
                // so about ten seconds. Work that does not run on the main thread can finish, and
                // its posted results run.
                for (int wait = 0; wait < 200 && !shadowOf(service).isStoppedBySelf(); wait++) {
                    Thread.sleep(50);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                }
                // A false here means the wait ran out before the service stopped itself.
                System.out.println("MainService stopped: " + shadowOf(service).isStoppedBySelf());
            }
            // Lets delayed main-thread work run before the frame is captured.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            View screen = activity.getWindow().getDecorView();
            // The bitmap takes the decor view's size in pixels, so the capture holds the whole
            // window.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            screen.draw(canvas);
            printTexts(screen);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                View window = dialog.getWindow().getDecorView();
                // Centres the dialog window over the screen. For example, a 400x200 dialog on an
                // 800x480 screen is drawn at (200, 140), on the same bitmap as the screen.
                canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
                window.draw(canvas);
                System.out.println("-- dialog --");
                printTexts(window);
            }
            File file = new File("target/start.png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + file.getAbsolutePath());
            // Settings are kept with both key and value encoded by StringCodec. Only string
            // entries are decoded and printed; entries of other types are skipped.
            for (java.util.Map.Entry<String, ?> setting : app.getSharedPreferences("WiseKid", 0).getAll().entrySet())
                if (setting.getValue() instanceof String)
                    System.out.println("setting " + StringCodec.decode(setting.getKey()) + "=" + StringCodec.decode((String) setting.getValue()));
        }

        /**
         * Prints texts depth first. A view that is not visible is skipped together with all its
         * children, and empty texts are left out.
         */
        static void printTexts(View view) {
            if (view.getVisibility() != View.VISIBLE)
                return;
            if (view instanceof TextView && ((TextView) view).getText().length() > 0)
                System.out.println(((TextView) view).getText());
            if (view instanceof ViewGroup)
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                    printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
