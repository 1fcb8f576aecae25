package com.telvinia.snapbilling.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvinia.snapbilling.Launcher;
import com.telvinia.snapbilling.activity.BillingActivity;
import com.telvinia.snapbilling.subscription.views.SubscriptionFragment;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.utils.SnapSharedUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.SyncServer;

/**
 * A store stored as expired cannot bill: its subscription screen stands in place of the bill, and
 * the licence server's stand-in refuses its plans.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class ExpiredStoreTest {

    @Test
    public void expiredStoreShowsItsSubscriptionInPlaceOfTheBill() throws Exception {
        SyncServer server = new SyncServer().start();
        try {
            // Behind the licence check: what that server answered before, the store has expired.
            Context app = RuntimeEnvironment.getApplication();
            SnapSharedUtils.setSubscriptionExpired(true, app);
            SnapSharedUtils.setSubscriptionExpiryDate("2020-01-01T00:00:00.000Z", app);
            BillingActivity billing = Launcher.start();
            // The refused check at the start leaves the store expired; a cart tab opens no bill.
            ((ViewGroup) billing.findViewById(R.id.cart_tabs)).getChildAt(1).performClick();
            Launcher.idle();
            Fragment screen = billing.getFragmentManager().findFragmentById(R.id.content_framelayout);
            assertTrue(screen instanceof SubscriptionFragment);
            assertEquals("Subscription", ((TextView) billing.findViewById(com.telvinia.snaptoolkit.R.id.actionbar_header)).getText().toString());
            assertEquals("2020-01-01T00:00:00.000Z", ((TextView) screen.getView().findViewById(R.id.expiresAt)).getText().toString());
            TextView info = screen.getView().findViewById(R.id.infoPD);
            for (int i = 0; i < 200 && info.getText().length() == 0; i++) {
                Launcher.idle();
                Thread.sleep(50);
            }
            assertTrue(info.getText().toString(), info.getText().toString().startsWith("Subscription plans unavailable"));
            Launcher.save(billing.getWindow().getDecorView(), "start-subscription-expired");
        } finally {
            server.stop();
        }
    }
}
