/*
 * Covers three report screens. The card-payments list is read and exported like the other report
 * tests. The other two screens show only a WebView, so their tests check the URL handed to the
 * WebView and not any page content. The portal opens from the reports menu, while the dashboard
 * opens from the billing activity's options menu.
 */
package com.telvinia.snapbilling.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.webkit.WebView;
import android.widget.ListView;

import com.telvinia.snapbilling.fragments.BrandDashboardFragment;
import com.telvinia.snapbilling.fragments.DigitalPaymentsFragment;
import com.telvinia.snapbilling.fragments.GstURLFragment;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.utils.SnapSharedUtils;

import jxl.Sheet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The digital payments list with its export; the GST portal page from the report menu and the brand dashboard from the billing menu;
 * both are web pages of hosts that resolve to this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class WebReportsTest extends ReportsTestBase {

    @Test
    public void digitalPaymentsListTodaysCardPayments() throws Exception {
        Fragment fragment = openReport(reports -> reports.binding.digitalPaymentTextView);
        assertTrue(fragment instanceof DigitalPaymentsFragment);
        // Today's bill of 300.00 paid by card; yesterday's was paid in cash.
        ListView list = waitForList(fragment, R.id.jio_transactions_list, 1);
        // There is a single row because yesterday's cash bill is left out. Invoice 2 with 300.0 is
        // therefore today's card bill.
        assertEquals("2", cell(list, 0, R.id.invoice_id));
        assertEquals("300.0", cell(list, 0, R.id.transaction_amount));

        Sheet sheet = export(fragment, R.id.export_toexcel, "DigitalPaymentReport");
        assertEquals(2, number(sheet, 1, 4), 0.001);
        // In the export, column 1 holds the invoice id and column 3 the amount, on row 4 for the
        // only payment.
        assertEquals(300, number(sheet, 3, 4), 0.001);
    }

    @Test
    public void portalAndDashboardLoadTheirPages() {
        Fragment portal = openReport(reports -> reports.binding.gstUrlTextView);
        assertTrue(portal instanceof GstURLFragment);
        WebView page = (WebView) portal.getView().findViewById(R.id.gsturlwebview);
        // The shadow records the last URL passed to the WebView. The assertion checks the address
        // the fragment asked for, and no page is fetched.
        assertEquals("https://retailers.billing.example/Reports/", shadowOf(page).getLastLoadedUrl());

        assertTrue(shadowOf(billing).clickMenuItem(R.id.branddashboard_menuitem));
        idle();
        // The dashboard is not part of the reports screen, so it is looked up in the activity's
        // content frame. It uses the same WebView id as the portal.
        Fragment dashboard = billing.getFragmentManager().findFragmentById(R.id.content_framelayout);
        assertTrue(dashboard instanceof BrandDashboardFragment);
        page = (WebView) dashboard.getView().findViewById(R.id.gsturlwebview);
        // The dashboard URL ends with the store id saved in shared settings, so it changes with
        // the store.
        assertEquals("https://dashboard.example/store-status?storeId=" + SnapSharedUtils.getStoreId(billing),
                shadowOf(page).getLastLoadedUrl());
    }
}
