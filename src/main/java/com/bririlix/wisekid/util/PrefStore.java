/*
 * Wraps the private preferences file "WiseKid" with string and int reads and writes. Every
 * instance reads and writes the same shared file, so a value stored through one instance is seen
 * through any other.
 */
package com.bririlix.wisekid.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * the app's one preferences file; callers pass keys and values through StringCodec, except the
 * plain int ShowPolicy
 */
public class PrefStore {
    private final SharedPreferences prefs;

    private PrefStore(Context context) {
        prefs = context.getSharedPreferences("WiseKid", Context.MODE_PRIVATE);
    }

    public static PrefStore getInstance(Context context) {
        // The application context is used, so an instance never keeps an activity alive. Each call
        // makes a new wrapper over the same file.
        return new PrefStore(context.getApplicationContext());
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        // apply() updates memory at once and writes to disk in the background, so a read right
        // after a put sees the new value.
        prefs.edit().putString(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }
}
