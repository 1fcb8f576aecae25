/*
 * Reacts to the package-replaced broadcast by marking the app as upgraded and Firebase as
 * unregistered, then reads the new version code of the replaced package and sets one-off migration
 * flags for a few exact versions.
 */
package com.telvinia.snapbilling.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import com.telvinia.snaptoolkit.utils.PreferenceCache;
import com.telvinia.snaptoolkit.utils.SnapSharedUtils;

/**
 * Broadcast listener Class to capture changes to application (like new versions).
 */
public class AppUpgradeReceiver extends BroadcastReceiver {
    private static final String TAG = "[AppUpgradeReceiver]";

    @Override
    public void onReceive(Context context, Intent intent) {

        // If the intent or its action is missing, or the action is anything else, nothing is
        // changed.
        if (intent != null && intent.getAction() != null && intent.getAction().equals(Intent.ACTION_PACKAGE_REPLACED)) {
            Log.i(TAG, "On App Upgrade is Called");
            Uri packageName = intent.getData();
            SnapSharedUtils.setFirebaseRegistered(false, context);
            SnapSharedUtils.setAppUpgraded(true, context);

            if (packageName != null) {
                // For this broadcast the data URI reads package:<name>, and its scheme-specific
                // part is the bare package name.
                String packageNameString = packageName.getEncodedSchemeSpecificPart();
                try {
                    PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageNameString, PackageManager.GET_META_DATA);
                    // Applied to every resolved package before the switch, so a version code not
                    // listed below gets only this reset.
                    SnapSharedUtils.resetDBCleanupRequired(context, 0);

                    // Exact match on the new version: for 55 a client that is not multi-POS gets
                    // cleanup flag 1, for 56 flag 2, and multi-POS clients keep the reset value
                    // for both.
                    switch (packageInfo.versionCode) {
                        case 48:
                            SnapSharedUtils.setResetSnapOrderSyncStatus(context, true);
                            break;
                        case 60:
                            SnapSharedUtils.setAutoBackUpCount(context, 5);
                            break;
                        case 55:
                            if (!PreferenceCache.bMultiPosClient) {
                                SnapSharedUtils.setDBCleanupRequired(context, 1);
                            }
                            break;
                        case 56:
                            if (!PreferenceCache.bMultiPosClient) {
                                SnapSharedUtils.setDBCleanupRequired(context, 2);
                            }
                            break;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
