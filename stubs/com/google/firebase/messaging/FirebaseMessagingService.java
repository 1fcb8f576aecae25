// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (its AAR is not to be had here): the push service base.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * A bound-less service that hands each pushed message to onMessageReceived and each new
 * registration token to onNewToken; with no push channel here, only a host delivers them.
 */
public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
