/*
 * Receives refreshed Firebase messaging tokens, stores each one in shared preferences and clears
 * the Firebase-registered flag, so the new token is treated as not yet registered.
 */
package com.telvinia.snapbilling.services;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.telvinia.snaptoolkit.utils.SnapSharedUtils;

public class GetFirebaseInstanceID extends FirebaseMessagingService {

    private static final String TAG = "[GetFirebaseInstanceID]";


    @Override
    public void onNewToken(@NonNull String s) {

        Log.d(TAG, "Refreshed token : " + s);
        storeToken(s);

        SnapSharedUtils.setFirebaseRegistered(false, this);

    }

    private void storeToken(String token) {
        SnapSharedUtils.setFirebaseToken(token, getApplicationContext());
    }
}
