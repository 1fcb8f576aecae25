package com.telvinia.snapbilling.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.telvinia.snapbilling.Launcher;
import com.telvinia.snapbilling.activity.BillingActivity;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.utils.SnapSharedUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import server.PartnerStandIns;
import server.SyncServer;

/**
 * New Snaporder orders, once the Snaporder screen has loaded them, raise the floating order bubble
 * over the app; tapping it opens the billing screen on the online orders.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class OrderBubbleTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Assigned only inside the test; stop() dereferences it, so any test here must start it first.
     */
    private SyncServer server;

    @After
    public void stop() {
        server.stop();
        TelviniaDB.closeAllDbs();
    }

    @Test
    public void newOnlineOrdersShowInTheBubbleThatOpensThem() throws Exception {
        server = new SyncServer().start();
        // The licence server's answer: the store's id.
        SnapSharedUtils.setStoreId(42, app);
        BillingActivity billing = Launcher.start();
        // Settings row 10 holds the Snaporder switch; it has to be on before the menu item loads
        // orders.
        MultiPosTest.settingsRow(billing, 10).findViewById(R.id.enable_snaporder).performClick();
        // The partner's part: three new orders for the store, and its Snaporder store.
        for (int id = 9001; id <= 9003; id++) {
            // Ids 9001 to 9003 give three orders, which is where "3 New Orders" comes from;
            // store_id 42 matches the id stored above, so all three belong to this store.
            server.partners.give(PartnerStandIns.SNAPORDER, "{\"id\":" + id + ",\"store_id\":42,\"user_id\":\"u" + id
                    + "\",\"firstname\":\"Asha\",\"lastname\":\"Rao\",\"created_at\":\"2026-12-17 09:30\",\"n_products\":1,"
                    + "\"status\":\"1\",\"invoice_id\":\"SO-" + id + "\",\"delivery_mode\":\"pickup\",\"products\":[]}");
        }
        server.partners.answer("/api/stores/snaporder/42", "{\"ok\":1,\"data\":{\"id\":7042}}");
        // Opening the Snaporder screen loads the orders; that load is what starts WindowService.
        shadowOf(billing).clickMenuItem(R.id.snaporder_menuitem);

        // runStarted polls up to 600 times at 100 ms, about a minute, for the service's start
        // intent before building and starting it.
        WindowService service = MultiPosTest.runStarted(WindowService.class).get();
        // The bubble is a private field of the service, read by reflection.
        View bubble = ReflectionHelpers.getField(service, "mNotificationHead");
        assertEquals(View.VISIBLE, bubble.findViewById(R.id.parentid_online_order).getVisibility());
        assertEquals("3 New Orders", ((TextView) bubble.findViewById(R.id.tvOrderCount)).getText().toString());
        Launcher.save(bubble, "order-bubble");

        // Clearing earlier starts makes the next started activity the one this click opens, not
        // the launcher's own.
        shadowOf(app).clearNextStartedActivities();
        bubble.performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(BillingActivity.class.getName(), opened.getComponent().getClassName());
        // The extra must be true; its default false means a missing extra fails the test.
        assertTrue(opened.getBooleanExtra("ShowOnlineOrders", false));
    }
}
