package com.telvinia.snapbilling;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.widget.ListView;

import com.telvinia.snapbilling.activity.BillingActivity;
import com.telvinia.snapbillingv2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Opens each screen of the billing menu and each row of the settings list through their own
 * controls and saves its PNG under target/screens/sweep-*, to be looked at.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class ScreensSweepTest {

    @Test
    public void menuAndSettingsScreensOpen() throws Exception {
        BillingActivity billing = Launcher.start();
        int[] items = {R.id.billhistory_menuitem, R.id.reports_menuitem, R.id.customer_payment_menuitem,
                R.id.gst_summary_menuitem, R.id.inventory_update, R.id.distributors, R.id.distributor_invoices,
                R.id.stock_transfer, R.id.push_offers, R.id.campaign_menuitem, R.id.sync_summary_menuitem,
                R.id.new_settings_fragment};
        for (int item : items) {
            shadowOf(billing).clickMenuItem(item);
            Launcher.idle();
            Thread.sleep(300);
            Launcher.idle();
            assertNotNull(billing.getResources().getResourceEntryName(item),
                    billing.getFragmentManager().findFragmentById(R.id.content_framelayout));
            Launcher.save(billing.getWindow().getDecorView(), "sweep-" + billing.getResources().getResourceEntryName(item));
        }
        Fragment settings = billing.getFragmentManager().findFragmentById(R.id.content_framelayout);
        ListView rows = (ListView) settings.getView().findViewById(R.id.drawer_list);
        for (int row = 0; row < rows.getAdapter().getCount(); row++) {
            rows.performItemClick(null, row, row);
            Launcher.idle();
            Launcher.save(billing.getWindow().getDecorView(), "sweep-settings-" + row);
        }
    }
}
