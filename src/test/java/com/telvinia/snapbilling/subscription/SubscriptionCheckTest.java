package com.telvinia.snapbilling.subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.telvinia.snapbilling.asynctaskV2.CheckStoreExpiryStatusTask;
import com.telvinia.snapbilling.subscription.asyncTask.GetSubscriptionExpiryTask;
import com.telvinia.snaptoolkit.domains.Retailer;
import com.telvinia.snaptoolkit.interfaces.OnQueryCompleteListener;
import com.telvinia.snaptoolkit.utils.SnapSharedUtils;
import com.telvinia.snaptoolkit.utils.SnapToolkitConstants;
import com.telvinia.v2.sync.CheckStoreExpiry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import server.SyncServer;

/**
 * The subscription check against the licence server's stand-in, which refuses every call: the
 * app keeps whatever expiry state it had and reports the check as failed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SubscriptionCheckTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private SyncServer server;

    @Before
    public void setUp() throws Exception {
        SnapSharedUtils.setStoreId(41L, context);
        Retailer retailer = new Retailer();
        retailer.setRetailerPhoneNumber("9000000041");
        SnapSharedUtils.storeRetailerV2(context, retailer);
        server = new SyncServer().start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void refusedCheckLeavesTheStoredExpiryInForce() throws Exception {
        SnapSharedUtils.setSubscriptionExpired(true, context);
        SnapSharedUtils.setSubscriptionExpiryDate("2020-01-01T00:00:00.000Z", context);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // get() blocks until the background part finishes; the idle that follows runs whatever it
        // posted to the main thread.
        new GetSubscriptionExpiryTask(activity, "9000000041").execute().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Reads the raw "device" preferences so the check is on what is stored, not on the
        // getters.
        android.content.SharedPreferences prefs = context.getSharedPreferences("device", Context.MODE_PRIVATE);
        assertTrue(prefs.getBoolean("subscription_expired", false));
        assertEquals("2020-01-01T00:00:00.000Z", prefs.getString("subscription_expiry_date", null));
        assertFalse(SnapToolkitConstants.IsStoreNotRegisteredToSMC);
    }

    @Test
    public void expiryStatusTaskReportsTheRefusalAsAnError() throws Exception {
        final List<String> outcome = new ArrayList<>();
        // Task code 7 is handed back in the callback, so "Failed 7" proves the code passes through
        // unchanged.
        new CheckStoreExpiryStatusTask(7, new OnQueryCompleteListener() {
            @Override
            public void onTaskSuccess(Object obj, int taskCode) {
                outcome.add("success " + obj);
            }

            @Override
            public void onTaskError(String error, int taskCode) {
                outcome.add(error + " " + taskCode);
            }
        }, "9000000041").execute().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one entry: an error callback and no success.
        assertEquals(List.of("Failed 7"), outcome);
    }

    @Test
    public void backgroundCheckSendsNoExpiryOnRefusalAndRetriesWhenUnreachable() {
        final List<Intent> expiries = new ArrayList<>();
        // Collects any expire-store broadcast; none should arrive in either case below.
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                expiries.add(intent);
            }
        }, new IntentFilter("com.telvinia.v2.sync.GlobalSync.expirestore"));
        CheckStoreExpiry check = new CheckStoreExpiry(context);

        assertEquals(Long.valueOf(1000L), check.startSync(1000L, 900L, null, null));
        server.stop();
        assertNull("a connection error is tried again", check.startSync(1000L, 900L, null, null));
        // Runs pending main-thread work so any queued broadcast would be delivered before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(expiries.isEmpty());
    }
}
