/*
 * Checks the settings fetch at first start and the notice of a newer version. Before each test an
 * HTTP server on a free loopback port serves the files under stubs by request path, with
 * extraLines added at the end. It is set as the HTTP proxy so the app's requests reach it, and
 * requests counts them. firstStart sets firstRun, starts MainActivity, runs the MainService it
 * started until that stops itself, and checks that it ran in the foreground. Tests cover which
 * fetched keys are stored, keeping old values when the fetch fails or is switched off, and the
 * update notification and dialog.
 */
package com.bririlix.wisekid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicInteger;

public class RemoteSettingsTest extends AppTestBase {
    HttpServer server;
    final AtomicInteger requests = new AtomicInteger();
    String extraLines = "";

    /** the settings server's replacement: the files under stubs/, at their URL paths */
    @Before
    public void serveStubs() throws Exception {
        // Port 0 takes any free port, which is read back for the proxy setting.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            Path file = Paths.get("stubs", exchange.getRequestURI().getPath());
            // Every existing file gets extraLines appended. A missing path gives 404, and a length
            // of -1 tells the server that no body follows.
            byte[] body = Files.exists(file) ? (new String(Files.readAllBytes(file), StandardCharsets.UTF_8) + extraLines).getBytes(StandardCharsets.UTF_8) : new byte[0];
            exchange.sendResponseHeaders(Files.exists(file) ? 200 : 404, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // These system properties hold for the whole process, so stopServer clears them after each
        // test.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @After
    public void stopServer() {
        server.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /** the first start of the process, and the service it starts, as Android would run it */
    MainService firstStart() throws Exception {
        ReflectionHelpers.setStaticField(MainActivity.class, "firstRun", true);
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(MainService.class.getName(), intent.getComponent().getClassName());
        MainService service = Robolectric.buildService(MainService.class, intent).create().startCommand(0, 1).get();
        // Runs at most 100 rounds of a 50 ms real sleep and 50 ms of looper time, about five
        // seconds. The real sleep lets work that does not run on the main thread move on.
        for (int wait = 0; wait < 100 && !shadowOf(service).isStoppedBySelf(); wait++) {
            Thread.sleep(50);
            idle(50);
        }
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        return service;
    }

    @Test
    public void firstStartFetchesAndStoresTheSettingsOnly() throws Exception {
        // Lines added to the served file that the test expects to be left out: BuyApp and a key
        // that is not known.
        extraLines = "BuyApp=Purchase done\nUnknownKey=1\n";
        firstStart();
        assertEquals(1, requests.get());
        // Each uncommented line of the served file has the form key=value, and get must return the
        // same value for that key.
        for (String line : Files.readAllLines(Paths.get("stubs/remote/wisekid/setting_hamrahpay.txt")))
            if (!line.startsWith("#"))
                assertEquals(line.substring(line.indexOf('=') + 1), get(line.substring(0, line.indexOf('='))));
        assertNull(get("BuyApp"));
        assertNull(get("UnknownKey"));
    }

    @Test
    public void aFailedOrSwitchedOffFetchKeepsTheOldSettings() throws Exception {
        set("ExitAdsDelay", "9");
        // A proxy on port 1 makes the fetch fail, so the stored 9 must stay.
        System.setProperty("http.proxyPort", "1");
        firstStart();
        assertEquals("9", get("ExitAdsDelay"));

        set("FetchSettingInStartApp", "0");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        firstStart();
        // With FetchSettingInStartApp 0 no request reaches the server at all.
        assertEquals(0, requests.get());
        assertEquals("9", get("ExitAdsDelay"));
    }

    Notification updateNotification() throws Exception {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Polls with real sleeps for up to about one second and gives null if no notification
        // appeared.
        for (int wait = 0; wait < 20 && shadowOf(manager).getAllNotifications().isEmpty(); wait++)
            Thread.sleep(50);
        return shadowOf(manager).getAllNotifications().isEmpty() ? null : shadowOf(manager).getAllNotifications().get(0);
    }

    @Test
    public void aNewerVersionIsAnnouncedByNotificationAndDialog() throws Exception {
        set("ProgramVersion", "40");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(1500);
        Notification notification = updateNotification();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.update_text), shadowOf(dialog).getMessage().toString());
        // The positive button opens the market page.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(100);
        assertEquals("market://details?id=com.bririlix.wisekid", shadowOf(activity).getNextStartedActivity().getDataString());

        // The notification's intent carries fromUpdateNotify, and starting MainActivity with it
        // shows the update dialog again.
        Intent fromNotification = shadowOf(notification.contentIntent).getSavedIntent();
        assertTrue(fromNotification.getBooleanExtra("fromUpdateNotify", false));
        ShadowAlertDialog.reset();
        Robolectric.buildActivity(MainActivity.class, fromNotification).setup();
        idle(1500);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void noUpdateIsShownForThisVersionOrNone() throws Exception {
        // A start with no ProgramVersion and then one with 31: neither posts a notification or
        // shows a dialog.
        Robolectric.buildActivity(MainActivity.class).setup();
        set("ProgramVersion", "31");
        Robolectric.buildActivity(MainActivity.class).setup();
        idle(1500);
        assertNull(updateNotification());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // The market version read by AppHelper is not below the program version worked out from
        // the settings.
        assertFalse(AppHelper.getMarketVersion() < AppHelper.getProgramVersion(app, prefs));
    }
}
