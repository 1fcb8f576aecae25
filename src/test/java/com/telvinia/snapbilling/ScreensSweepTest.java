/*
 * Opens the billing screens one after another through the app's own menu, settings rows and
 * reports list, and saves each as a PNG to be looked at. A single test starts the app through
 * Launcher, then uses each click's content fragment as the base for the next step. The settings
 * list is reached because settings is the last menu item opened. The real spinner selection
 * property is set for the run and cleared afterwards.
 */
package com.telvinia.snapbilling;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.view.ViewGroup;
import android.widget.ListView;

import com.telvinia.snapbilling.activity.BillingActivity;
import com.telvinia.snapbillingv2.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Opens each screen of the billing menu and each row of the settings list through their own
 * controls, then each report of the reports list, and saves its PNG under target/screens/sweep-*, to be looked at.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class ScreensSweepTest {

    @Test
    public void menuAndSettingsScreensOpen() throws Exception {
        // spinners tell their listeners of a selection after layout, as a device does
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        BillingActivity billing = Launcher.start();
        int[] items = {R.id.billhistory_menuitem, R.id.reports_menuitem, R.id.customer_payment_menuitem,
                R.id.gst_summary_menuitem, R.id.inventory_update, R.id.distributors, R.id.distributor_invoices,
                R.id.stock_transfer, R.id.push_offers, R.id.campaign_menuitem, R.id.sync_summary_menuitem,
                R.id.new_settings_fragment};
        // Each item is clicked, then the looper is run again after a short sleep so background
        // work can post its results. The assertion message names the item by its resource entry
        // name.
        for (int item : items) {
            shadowOf(billing).clickMenuItem(item);
            Launcher.idle();
            Thread.sleep(300);
            Launcher.idle();
            assertNotNull(billing.getResources().getResourceEntryName(item),
                    billing.getFragmentManager().findFragmentById(R.id.content_framelayout));
            Launcher.save(billing.getWindow().getDecorView(), "sweep-" + billing.getResources().getResourceEntryName(item));
        }
        // The settings fragment is still in the content frame because it was the last item
        // clicked.
        Fragment settings = billing.getFragmentManager().findFragmentById(R.id.content_framelayout);
        ListView rows = (ListView) settings.getView().findViewById(R.id.drawer_list);
        // Each row is clicked by position, with the position also used as the id and no row view
        // passed.
        for (int row = 0; row < rows.getAdapter().getCount(); row++) {
            rows.performItemClick(null, row, row);
            Launcher.idle();
            Launcher.save(billing.getWindow().getDecorView(), "sweep-settings-" + row);
        }
        shadowOf(billing).clickMenuItem(R.id.reports_menuitem);
        Launcher.idle();
        Fragment reports = billing.getFragmentManager().findFragmentById(R.id.content_framelayout);
        ViewGroup list = (ViewGroup) ((ViewGroup) reports.getView().findViewById(R.id.left_drawer)).getChildAt(0);
        // The loop steps over every second child, so report n sits at child 2n and is saved as
        // sweep-report-n.
        for (int row = 0; row < list.getChildCount(); row += 2) {
            list.getChildAt(row).performClick();
            // a report's own task holds its progress dialog until it is done
            for (int wait = 0; wait < 50 && (wait < 3 || ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()); wait++) {
                Thread.sleep(100);
                Launcher.idle();
            }
            assertNotNull("report " + row / 2, reports.getChildFragmentManager().findFragmentById(R.id.content_frame));
            Launcher.save(billing.getWindow().getDecorView(), "sweep-report-" + row / 2);
        }
    }

    /**
     * The property is cleared so that later tests in the same run get Robolectric's default
     * spinner selection.
     */
    @After
    public void selectAsTheHost() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }
}
