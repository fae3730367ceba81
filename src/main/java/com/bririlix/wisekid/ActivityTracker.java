/*
 * Writes every analytics call to the debug log under the tag "Analytics", so nothing leaves the
 * device. Each method turns its arguments into one short line: an event name, or the simple class
 * name of the context or activity that starts or stops.
 */
package com.bririlix.wisekid;

import android.app.Activity;
import android.content.Context;

import com.bririlix.wisekid.util.Logger;

/**
 * the app's analytics: with no analytics service here, each event and session goes to the log
 */
public class ActivityTracker {
    public static void logEvent(String event, boolean timed) {
        // A timed event gets a suffix, so logEvent("Open", true) logs "event Open (timed)" and
        // logEvent("Open", false) logs "event Open".
        Logger.log("Analytics", "event " + event + (timed ? " (timed)" : ""));
    }

    public static void startSession(Context context, String apiKey) {
        // Only the context's simple class name is logged.
        Logger.log("Analytics", "session start " + context.getClass().getSimpleName());
    }

    public static void endSession(Context context) {
        Logger.log("Analytics", "session end " + context.getClass().getSimpleName());
    }

    public static void activityStarted(Activity activity) {
        Logger.log("Analytics", "started " + activity.getClass().getSimpleName());
    }

    public static void activityStopped(Activity activity) {
        Logger.log("Analytics", "stopped " + activity.getClass().getSimpleName());
    }
}
