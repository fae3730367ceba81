/*
 * Stand-in for the Google Mobile Ads SDK's start call, which cannot be had here: it keeps the
 * app id it was started with.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private static String appId;

    public static void initialize(Context context, String applicationId) {
        appId = applicationId;
    }
}
