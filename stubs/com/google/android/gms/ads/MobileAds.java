/*
 * Stand-in for the Google Mobile Ads SDK's start call, which cannot be had here: it starts
 * nothing, as the interstitials come from the stand-in network adnetwork.AdNetwork.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /**
     * The application ID is ignored here. The real SDK call uses it to identify the app when it
     * starts the Mobile Ads SDK.
     */
    public static void initialize(Context context, String applicationId) {
    }
}
