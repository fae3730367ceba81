package com.bririlix.wisekid.common;

import android.content.Context;
import android.provider.Settings;

public class DeviceInfo {
    /**
     * the device's ANDROID_ID, or "" where the device gives none
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
