package com.telvinia.snapbilling.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Fragment;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.telvinia.snapbilling.activity.BillingActivity;
import com.telvinia.snapbilling.fragments.ReportsFragment;
import com.telvinia.snapbilling.fragments.SalesSummaryReport;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.Invoices;
import com.telvinia.snaptoolkit.db.dao.Items;
import com.telvinia.snaptoolkit.db.dao.ProductPacks;

import jxl.Sheet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The sales summary for a date range, with its lines per product.
 */
@RunWith(RobolectricTestRunner.class)
public class SalesSummaryReportTest extends ReportsTestBase {

    @Test
    public void salesSummaryShowsEachProductOfTheChosenDays() throws Exception {
        SalesSummaryReport report = openReport();
        // Both labels start at today: today's two invoices, one line per product.
        Map<String, String[]> rows = waitForRows(report, 2);
        assertEquals("1", rows.get("101")[0]);
        assertEquals("100.0", rows.get("101")[1]);
        assertEquals("20.00", rows.get("101")[2]);
        assertEquals("1", rows.get("102")[0]);
        assertEquals("300.0", rows.get("102")[1]);
        assertEquals("150.00", rows.get("102")[2]);

        // From yesterday: the three invoices, 101 summed over two days.
        pickDates(report, yesterday, today);
        rows = waitForRows(report, 2);
        assertEquals("3", rows.get("101")[0]);
        assertEquals("300.0", rows.get("101")[1]);
        assertEquals("60.00", rows.get("101")[2]);
        assertEquals("300.0", rows.get("102")[1]);

        // A range with no bills empties the list and says so.
        pickDates(report, at(-30), at(-29));
        waitForRows(report, 0);
        assertEquals(billing.getString(R.string.no_records_found), textOf(ShadowToast.getLatestToast()));
    }

    @Test
    public void salesSummaryExportTakesThePurchasePriceOfEveryUnitSold() throws Exception {
        SalesSummaryReport report = openReport();
        waitForRows(report, 2);
        // Yesterday: two of 101 sold for 200.00, each bought at 80.00.
        pickDates(report, yesterday, yesterday);
        waitForRows(report, 1);
        Sheet sheet = export(report, R.id.export_toexcel, billing.getString(R.string.sku_wise_date));
        assertEquals(101, number(sheet, 1, 4), 0.001);
        assertEquals(40, number(sheet, 9, 4), 0.001);
    }

    private SalesSummaryReport openReport() {
        Fragment report = openReport(reports -> reports.binding.salesSumaryTextView);
        assertTrue(report instanceof SalesSummaryReport);
        return (SalesSummaryReport) report;
    }

    /**
     * Runs the main looper while the report's tasks work; checks the list holds the given number of
     * rows and returns them by product code as {quantity, sales amount, profit}.
     */
    private Map<String, String[]> waitForRows(SalesSummaryReport report, int count) throws InterruptedException {
        ListView list = (ListView) report.getView().findViewById(R.id.sales_summaryListView);
        android.widget.ListAdapter last = list.getAdapter();
        int toasts = ShadowToast.shownToastCount();
        boolean loaded = false;
        // A load ends with a new adapter or with the no-records toast; the spinner's first
        // selection starts a second load, so this waits until no load has ended for half a second.
        for (int i = 0, quiet = 0; i < 200 && !(loaded && quiet >= 10); i++) {
            idle();
            Thread.sleep(50);
            if (list.getAdapter() != last || ShadowToast.shownToastCount() > toasts) {
                last = list.getAdapter();
                toasts = ShadowToast.shownToastCount();
                loaded = true;
                quiet = 0;
            } else {
                quiet++;
            }
        }
        Map<String, String[]> rows = new HashMap<>();
        int shown = list.getAdapter() == null ? 0 : list.getAdapter().getCount();
        assertEquals(count, shown);
        for (int i = 0; i < shown; i++) {
            android.view.View row = list.getAdapter().getView(i, null, list);
            rows.put(text(row, R.id.product_code), new String[]{text(row, R.id.totalQuantity), text(row, R.id.totalSalesAmount), text(row, R.id.profitLoss)});
        }
        return rows;
    }
}
