/*
 * Wraps one interstitial ad slot over the AdNetwork calls. load() asks for an ad only when a
 * listener is set, nothing is loading or loaded, ads are on and the app was not bought. The answer
 * sets the loaded flag and calls onReady or onFail. show() uses up the loaded ad whether or not it
 * opens. The request counter lets pause, restart and destroy discard answers that arrive later.
 * Every call is expected on one thread, since the flags have no locking.
 */
package com.bririlix.wisekid;

import android.app.Activity;

import adnetwork.AdNetwork;

/**
 * one interstitial ad of the network that the settings name: loaded ahead, shown on request;
 * every answer reaches the listener with the id it concerns (0 for a load, the show's id after)
 */
public class InterstitialAds {
    public interface AdListener {
        void onClose(int adsId);

        void onReady(int adsId);

        void onOpen(int adsId);

        void onFail(int adsId);
    }

    private final Activity activity;
    private final AdManager adManager;
    private AdListener listener;
    private String preloadEvent, preloadEventKey;
    private boolean loading = false;
    private boolean loaded = false;
    // a load's answer counts only while no pause, restart or destroy came after it was asked
    private int request = 0;

    /** type 2, an interstitial, is the only kind the screens ask for */
    public InterstitialAds(Activity activity, AdManager adManager, int type) {
        this.activity = activity;
        this.adManager = adManager;
    }

    /** the names of the events logged when an ad is ready; a show names its own */
    public void setEventNames(String showEvent, String showEventKey, String preloadEvent, String preloadEventKey) {
        this.preloadEvent = preloadEvent;
        this.preloadEventKey = preloadEventKey;
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    public AppConfig.AdNetwork getNetwork() {
        return adManager.network;
    }

    public boolean isEnabled() {
        return adManager.network != AppConfig.AdNetwork.AD_Null && adManager.network != AppConfig.AdNetwork.AD_DISABLE;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void load() {
        // A listener is required before any load. Because show() needs a loaded ad, and only
        // load() sets that, show() always has a listener too.
        if (listener == null || loading || loaded || !isEnabled() || adManager.isAdFree())
            return;
        loading = true;
        // Each load records its own request number, so only its own answer can match the counter
        // later.
        final int asked = ++request;
        AdNetwork.load(getNetwork().name(), new AdNetwork.LoadCallback() {
            @Override
            public void onLoaded(boolean filled) {
                // For example: load asks as request 3, then pause() moves the counter to 4, and
                // when answer 3 arrives it is ignored.
                if (asked != request)
                    return;
                loading = false;
                // An answer with no ad leaves loaded false, so the next load() can try again.
                loaded = filled;
                if (filled) {
                    ActivityTracker.logEvent(preloadEvent, true);
                    ActivityTracker.logEvent(preloadEventKey, true);
                    listener.onReady(0);
                } else {
                    listener.onFail(0);
                }
            }
        });
    }

    public void show(final int adsId, String event, String eventKey) {
        if (!loaded)
            return;
        boolean shown = AdNetwork.show(activity, new Runnable() {
            @Override
            public void run() {
                listener.onClose(adsId);
            }
        });
        // The ad counts as used even when it fails to show, so a new load() is needed before the
        // next show.
        loaded = false;
        if (!shown) {
            listener.onFail(adsId);
            return;
        }
        ActivityTracker.logEvent(event, true);
        ActivityTracker.logEvent(eventKey, true);
        listener.onOpen(adsId);
    }

    /** drops an answer that would come while the screen is away */
    public void pause() {
        request++;
        // Clearing loading lets resume() start a fresh load in place of the one whose answer will
        // now be dropped.
        loading = false;
    }

    public void resume() {
        load();
    }

    public void restart() {
        pause();
        load();
    }

    /** drops the loaded ad and any answer on its way; restart() loads again */
    public void destroy() {
        pause();
        loaded = false;
    }
}
