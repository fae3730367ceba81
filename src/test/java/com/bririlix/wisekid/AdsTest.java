/*
 * Checks the interstitial ads of the main screen and the slide screen against AdNetwork, whose
 * fill switch decides whether a request loads once ANSWER_DELAY_MS has passed. Settings are
 * written through set before an activity is built, so that it reads them at startup. The loaded
 * state is read from each screen's private interstitialAds field. Ads are closed by clicking the
 * latest dialog.
 */
package com.bririlix.wisekid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import adnetwork.AdNetwork;

public class AdsTest extends AppTestBase {

    /**
     * Waits past the network's answer delay plus a margin, so that the ad request made at startup
     * has been answered.
     */
    MainActivity startMain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(AdNetwork.ANSWER_DELAY_MS + 500);
        return activity;
    }

    /**
     * Reads a private field by its name, so a renamed field fails here at run time and not at
     * compile time.
     */
    static InterstitialAds ads(Object screen, String field) {
        return ReflectionHelpers.getField(screen, field);
    }

    /**
     * Clicks the view with the exact text "Ad" in the latest dialog, then gives the close handling
     * a second of looper time.
     */
    void closeTheAd() {
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        assertTrue(clickText(ad.getWindow().getDecorView(), "Ad"));
        idle(1000);
    }

    @Test
    public void withoutANetworkNoAdLoadsAndBackTwiceExitsAtOnce() {
        set("CommentInMarket", "1");
        AdNetwork.setFill(true);
        MainActivity activity = startMain();
        // With no AdNetwork setting nothing loads, even with fill on.
        assertFalse(ads(activity, "interstitialAds").isLoaded());
        activity.onBackPressed();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theExitAdShowsOnBackTwiceAndClosingItFinishesTheApp() {
        set("CommentInMarket", "1");
        set("AdNetwork", "AD_TapSell");
        AdNetwork.setFill(true);
        MainActivity activity = startMain();
        assertTrue(ads(activity, "interstitialAds").isLoaded());
        activity.onBackPressed();
        activity.onBackPressed();
        // The ad stands between the back presses and the exit: the activity finishes only after
        // the ad is closed, and the exiting toast is then shown.
        assertFalse(activity.isFinishing());
        closeTheAd();
        assertEquals("در حال خروج...", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void inAppAdsReloadAfterAFailOrAClose() {
        set("AdNetwork", "AD_TapSell");
        MainActivity activity = startMain();
        InterstitialAds ads = ads(activity, "interstitialAds");
        // Fill is off from setUpHost, so the startup request gets no ad. After fill is turned on,
        // one answer delay is enough for the retry to load.
        assertFalse(ads.isLoaded());
        AdNetwork.setFill(true);
        idle(AdNetwork.ANSWER_DELAY_MS);
        assertTrue(ads.isLoaded());
        // Showing uses up the loaded ad. A new one is loaded only after the close, one answer
        // delay later.
        ads.show(2, "In App Ads Show", "in_app_ads_show");
        assertFalse(ads.isLoaded());
        closeTheAd();
        idle(AdNetwork.ANSWER_DELAY_MS);
        assertTrue(ads.isLoaded());
        assertFalse(activity.isFinishing());
    }

    /**
     * With LimitAdMobExitAds 1, the exit ad is skipped for AD_GoogleAdMob, but AD_AdMob still
     * shows it.
     */
    @Test
    public void theAdMobLimitSkipsTheExitAdOfAdMobOnly() {
        set("CommentInMarket", "1");
        set("LimitAdMobExitAds", "1");
        set("AdNetwork", "AD_GoogleAdMob");
        AdNetwork.setFill(true);
        MainActivity activity = startMain();
        assertTrue(ads(activity, "interstitialAds").isLoaded());
        activity.onBackPressed();
        activity.onBackPressed();
        // No dialog was ever shown, so the ad was skipped and not shown and closed.
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(activity.isFinishing());

        set("AdNetwork", "AD_AdMob");
        activity = startMain();
        activity.onBackPressed();
        activity.onBackPressed();
        closeTheAd();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theSlidesExitAdWaitsForTheExitDelay() {
        set("AdNetwork", "AD_TapSell");
        set("ExitAdsDelay", "5");
        AdNetwork.setFill(true);
        SlideFragmentActivity slides = Robolectric.buildActivity(SlideFragmentActivity.class).setup().get();
        idle(AdNetwork.ANSWER_DELAY_MS + 500);
        assertTrue(ads(slides, "interstitialAds").isLoaded());
        // The first back press comes before ExitAdsDelay has passed since startTime, so the
        // activity finishes without an ad, even though one is loaded.
        slides.onBackPressed();
        assertTrue(slides.isFinishing());

        // stopped and back again, as after the settings screen, it loads the ad again
        ActivityController<SlideFragmentActivity> controller = Robolectric.buildActivity(SlideFragmentActivity.class).setup();
        slides = controller.get();
        idle(AdNetwork.ANSWER_DELAY_MS + 500);
        controller.pause().stop();
        // Pausing and stopping drops the loaded ad, and restarting and resuming loads it again.
        assertFalse(ads(slides, "interstitialAds").isLoaded());
        controller.restart().resume();
        idle(AdNetwork.ANSWER_DELAY_MS + 500);
        // Moves startTime back 5000 ms, so the delay of 5 counts as over and the back press shows
        // the ad.
        slides.startTime -= 5000;
        slides.onBackPressed();
        assertFalse(slides.isFinishing());
        closeTheAd();
        assertTrue(slides.isFinishing());
    }

    @Test
    public void theFullVersionLoadsNoAd() {
        set("BuyApp", "Purchase done");
        set("AdNetwork", "AD_TapSell");
        AdNetwork.setFill(true);
        assertFalse(ads(startMain(), "interstitialAds").isLoaded());
    }
}
