package com.bririlix.wisekid;

import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;

import com.bririlix.wisekid.common.StringCodec;
import com.bririlix.wisekid.util.Logger;
import com.bririlix.wisekid.util.PrefStore;

/**
 * fetches the remote settings in the foreground and stores each key=value line of them
 */
public class MainService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        android.app.Notification notification = AppHelper.newNotification(this, "settings", R.string.fetching_settings)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.fetching_settings))
                .build();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            startForeground(1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
        else
            startForeground(1, notification);
        if (intent == null || !intent.getBooleanExtra("force_fetch_setting", false)) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        new BackgroundTask() {
            @Override
            protected void onPostExecute(String result) {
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
            int split = line.indexOf('=');
            if (split <= 0)
                continue;
            String key = line.substring(0, split).trim();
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
