/*
 * Runs as a foreground service that fetches the remote settings text and stores the lines it
 * recognises. Every start first shows the foreground notification. Without the force_fetch_setting
 * extra, the service then stops at once. With it, a BackgroundTask performs the GET, and each
 * known key=value line is stored encoded, where AdManager and AppHelper read it. The service stops
 * itself with its startId when the task ends.
 */
package com.bririlix.wisekid;

import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;

import com.bririlix.wisekid.common.StringCodec;
import com.bririlix.wisekid.util.Logger;
import com.bririlix.wisekid.util.PrefStore;

import java.util.Arrays;
import java.util.List;

/**
 * fetches the remote settings in the foreground and stores the key=value lines of the keys they carry
 */
public class MainService extends Service {
    /**
     * Only these keys are stored. A line with any other key is skipped, so the settings file can't
     * write arbitrary preferences.
     */
    private static final List<String> SETTING_KEYS = Arrays.asList("FetchSettingInStartApp", "ProgramVersion", "ExtraItemCount",
            "BonusEnabled", "BonusItemCount", "AdNetwork", "AdAppId", "LimitAdMobExitAds", "ExitAdsDelay");

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        android.app.Notification notification = AppHelper.newNotification(this, "settings", R.string.fetching_settings)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.fetching_settings))
                .build();
        // From Android Q, the foreground type is given as data sync.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            startForeground(1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
        else
            startForeground(1, notification);
        // A null intent, which can come after a restart by the system, also stops the service
        // without fetching.
        if (intent == null || !intent.getBooleanExtra("force_fetch_setting", false)) {
            // stopSelf(startId) stops the service only if no newer start has arrived since.
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        new BackgroundTask() {
            @Override
            protected void onPostExecute(String result) {
                // A failed fetch passes null and changes nothing, so the earlier settings stay.
                if (result != null)
                    storeSettings(result);
                stopSelf(startId);
            }
        }.execute(AppConfig.settingsUrl, "GET", "");
        return START_NOT_STICKY;
    }

    void storeSettings(String settings) {
        PrefStore prefs = PrefStore.getInstance(this);
        for (String line : settings.split("\n")) {
            // For example, "ExitAdsDelay = 5" is split at the first '=' into key "ExitAdsDelay"
            // and value "5". A value may itself contain '='.
            int split = line.indexOf('=');
            // A line with no '=' (index -1), or one starting with '=' (index 0), gets an empty
            // key, which is not in the list and is skipped.
            String key = split <= 0 ? "" : line.substring(0, split).trim();
            if (!SETTING_KEYS.contains(key))
                continue;
            String value = line.substring(split + 1).trim();
            prefs.putString(StringCodec.encode(key), StringCodec.encode(value));
            Logger.log("AAA", "setting " + key + "=" + value);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
