/*
 * Runs as a service that handles one push-dialog button press and then stops. It logs the open
 * when asked, and then opens either an installer for a local APK file or a link. The install path
 * wins when it applies.
 */
package com.bririlix.wisekid.common;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;

import androidx.core.content.FileProvider;

import com.bririlix.wisekid.ActivityTracker;

import java.io.File;

/**
 * does what a push dialog's button asks: installs the file it names, or opens its address
 */
public class MyHandleIntent extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            if (intent.getBooleanExtra("notificationOpenedRESTCall", false))
                ActivityTracker.logEvent("Notification Opened", true);
            String installUrlFile = intent.getStringExtra("installUrlFile");
            String defaultUrl = intent.getStringExtra("defaultUrl");
            Intent open = null;
            // Install is used only when dialogInstall is true and the path is not empty. Otherwise
            // a non-empty defaultUrl is opened, and with neither, nothing opens.
            if (intent.getBooleanExtra("dialogInstall", false) && installUrlFile != null && installUrlFile.length() > 0) {
                // The authority is the package name plus ".fileprovider", which must match the
                // provider declared for this app. getUriForFile throws for a file outside the
                // provider's configured paths.
                Uri file = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(installUrlFile));
                // The read grant lets the installer open the content URI.
                open = new Intent(Intent.ACTION_VIEW).setDataAndType(file, "application/vnd.android.package-archive")
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else if (defaultUrl != null && defaultUrl.length() > 0) {
                open = new Intent(Intent.ACTION_VIEW, Uri.parse(defaultUrl));
            }
            if (open != null)
                startActivity(open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        // The service stops on every path, including a null intent.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
