package com.telvinia.snapbilling.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.telvinia.plugin.SnapPlugin;
import com.telvinia.snapbilling.activity.BillingActivity;
import com.telvinia.snapbillingv2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/**
 * A partner's pending orders raise the floating order bubble over the app; tapping it opens the
 * billing screen on the online orders.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrderBubbleTest {

    @Test
    public void pendingOrdersShowInTheBubbleThatOpensThem() {
        Application app = RuntimeEnvironment.getApplication();
        SnapPlugin.showBubbleForPO(app, 3, false);
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(WindowService.class.getName(), started.getComponent().getClassName());
        WindowService service = Robolectric.buildService(WindowService.class, started).create().startCommand(0, 1).get();
        View bubble = ReflectionHelpers.getField(service, "mNotificationHead");
        assertEquals(View.VISIBLE, bubble.findViewById(R.id.parentid_online_order).getVisibility());
        assertEquals("3 New Orders", ((TextView) bubble.findViewById(R.id.tvOrderCount)).getText().toString());

        bubble.performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(BillingActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getBooleanExtra("ShowOnlineOrders", false));
    }
}
