/*
 * Returns a device id that stays the same across calls. The platform's ANDROID_ID is used when it
 * is present. Otherwise a random number is generated once, stored encoded in the preferences, and
 * returned again on later calls.
 */
package com.bririlix.wisekid.common;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.bririlix.wisekid.util.PrefStore;

import java.security.SecureRandom;

public class DeviceInfo {
    /**
     * the device's ANDROID_ID, or where the device gives none a random id made once and kept in
     * the preferences
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null or empty ANDROID_ID falls through to the stored id.
        if (!TextUtils.isEmpty(id))
            return id;
        PrefStore prefs = PrefStore.getInstance(context);
        id = prefs.getString(StringCodec.encode("DeviceId"), null);
        if (id != null)
            return StringCodec.decode(id);
        // The mask clears the sign bit, so the id is a non-negative decimal number.
        id = String.valueOf(new SecureRandom().nextLong() & Long.MAX_VALUE);
        prefs.putString(StringCodec.encode("DeviceId"), StringCodec.encode(id));
        return id;
    }
}
