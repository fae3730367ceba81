/*
 * Holds the ad settings that MainService stores from the remote settings file, and passes the
 * activity's pause and resume to the ad network. The constructor reads every setting once through
 * refresh(), and later calls read the cached fields. isAdFree() is the exception: it reads the
 * purchase flag on every call. InterstitialAds reads the network field directly to decide whether
 * ads are enabled.
 */
package com.bririlix.wisekid;

import android.app.Activity;
import android.content.Context;

import com.bririlix.wisekid.common.StringCodec;
import com.bririlix.wisekid.util.PrefStore;

import adnetwork.AdNetwork;

/**
 * the ad settings that the remote settings bring, and the activity's life handed to the ad
 * network
 */
public class AdManager {
    private final Activity activity;
    private final PrefStore prefs;
    String appId;
    AppConfig.AdNetwork network;
    boolean limitAdMobExitAds;
    int exitAdsDelay;
    boolean bonusEnabled;

    public AdManager(Activity activity, Context context) {
        this.activity = activity;
        prefs = PrefStore.getInstance(context);
        refresh();
    }

    /**
     * Both the key and the default are encoded, because the stored values are encoded. When the
     * key is missing, decoding the default gives back defValue unchanged.
     */
    private String setting(String key, String defValue) {
        return StringCodec.decode(prefs.getString(StringCodec.encode(key), StringCodec.encode(defValue)));
    }

    /** reads again the settings that a fetch may have changed */
    public void refresh() {
        appId = setting("AdAppId", "");
        try {
            // valueOf throws on any name that is not a constant, including an empty stored value.
            // The fallback AD_Null is one of the two values that InterstitialAds treats as ads
            // being off.
            network = AppConfig.AdNetwork.valueOf(setting("AdNetwork", "AD_Null"));
        } catch (IllegalArgumentException e) {
            network = AppConfig.AdNetwork.AD_Null;
        }
        // Only the exact text "1" turns this on. Any other value, such as "true", leaves it off.
        limitAdMobExitAds = setting("LimitAdMobExitAds", "0").equals("1");
        try {
            // A value that is not a number, for example "5s", becomes 0.
            exitAdsDelay = Integer.parseInt(setting("ExitAdsDelay", "0"));
        } catch (NumberFormatException e) {
            exitAdsDelay = 0;
        }
        bonusEnabled = setting("BonusEnabled", "0").equals("1");
    }

    public static void init(Activity activity) {
        AdNetwork.init(activity);
    }

    public String getAppId() {
        return appId;
    }

    public boolean isAdFree() {
        // This is not cached by refresh(), so a purchase that SettingActivity stores counts on the
        // next call.
        return setting("BuyApp", "0").equals("Purchase done");
    }

    public boolean limitAdMobExitAds() {
        return limitAdMobExitAds;
    }

    /** seconds a screen must be open before its exit ad may show */
    public int getExitAdsDelay() {
        return exitAdsDelay;
    }

    public boolean isBonusEnabled() {
        return bonusEnabled;
    }

    public void pause() {
        AdNetwork.onPause(activity);
    }

    public void resume() {
        AdNetwork.onResume(activity);
    }

    public void stop() {
        AdNetwork.onPause(activity);
    }
}
