package com.telvinia.snapbilling.activity;

import android.app.Application;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The app's Application: it holds the analytics instance that GoogleAnalyticsTracker logs to.
 */
public class SnapBillingApplication extends Application {

    public static FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public void onCreate() {
        super.onCreate();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }
}
