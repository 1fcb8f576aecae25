/*
 * Relays an incoming broadcast as the in-process local broadcast com.telvinia.createNewSession,
 * but only while the app is running and a user is logged in; otherwise the event is dropped and
 * only receivers registered with LocalBroadcastManager hear it.
 */
package com.telvinia.snapbilling.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.telvinia.snaptoolkit.utils.SnapCommonUtils;
import com.telvinia.snaptoolkit.utils.SnapSharedUtils;

public class EodEventReceiver extends BroadcastReceiver {
    private static final String TAG = "EodEventReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (SnapCommonUtils.isAppRunning(context) && SnapSharedUtils.isLoggedIn(context)) {
            Intent newSessionEvent = new Intent("com.telvinia.createNewSession");
            LocalBroadcastManager.getInstance(context).sendBroadcast(newSessionEvent);
        }
    }
}
