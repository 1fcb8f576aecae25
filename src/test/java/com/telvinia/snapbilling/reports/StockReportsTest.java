/*
 * Checks two stock reports against the stock that ReportsTestBase sets up. Each test opens a
 * report from the reports menu, waits for the list to fill, reads its rows, then exports to Excel
 * and reads the same values back from the sheet. Each test then changes the report's input and
 * checks that the list follows: a date range a month back for the daily report, and the
 * within-a-week filter for the expiry report.
 */
package com.telvinia.snapbilling.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.widget.ListView;

import com.telvinia.snapbilling.fragments.DailyStockReport;
import com.telvinia.snapbilling.fragments.ExpiryStockReport;
import com.telvinia.snapbillingv2.R;

import jxl.Sheet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The daily (opening and closing) stock and the expiry stock, each with its Excel export.
 */
@RunWith(RobolectricTestRunner.class)
public class StockReportsTest extends ReportsTestBase {

    @Test
    public void dailyStockListsEachBatchAndExportsIt() throws Exception {
        Fragment fragment = openReport(reports -> reports.binding.dailyStockTextView);
        assertTrue(fragment instanceof DailyStockReport);
        DailyStockReport report = (DailyStockReport) fragment;
        // No stock movements were recorded: each batch opens and closes at its stock.
        ListView list = waitForList(report, R.id.daily_ReportListView, 2);
        // Rows come in product order, 101 then 102, so row 0 holds the batch whose closing stock
        // is 17.
        assertEquals("Product 101", cell(list, 0, R.id.product_name));
        assertEquals("17", cell(list, 0, R.id.closingStock));
        assertEquals("9", cell(list, 1, R.id.closingStock));

        // The sheet has one product per row, 101 and 102 on rows 4 and 5. Column 1 holds the code
        // and column 6 the closing stock, so the sheet matches the list cell for cell.
        Sheet sheet = export(report, R.id.export_toexcel, "Opening_Closing Stock Report");
        assertEquals(101, number(sheet, 1, 4), 0.001);
        assertEquals(17, number(sheet, 6, 4), 0.001);
        assertEquals(102, number(sheet, 1, 5), 0.001);
        assertEquals(9, number(sheet, 6, 5), 0.001);

        // A month ago neither product existed.
        pickDates(report, at(-30), at(-29));
        // The no-records toast is awaited first, so the load for the empty range has ended before
        // the list is checked for zero rows.
        waitForToast(R.string.no_records_found);
        waitForList(report, R.id.daily_ReportListView, 0);
    }

    @Test
    public void expiryStockListsExpiredAndSoonExpiringBatches() throws Exception {
        Fragment fragment = openReport(reports -> reports.binding.expiryStockReportTextView);
        assertTrue(fragment instanceof ExpiryStockReport);
        ExpiryStockReport report = (ExpiryStockReport) fragment;
        // Expired by today: 101's batch, 17 at 80.00.
        ListView list = waitForList(report, R.id.expiry_report_listView, 1);
        assertEquals("101", cell(list, 0, R.id.barcode));
        // The amount is the batch's value at purchase price: 17 units × 80.00 = 1360.0.
        assertEquals("1360.0", cell(list, 0, R.id.totalSalesAmount));

        Sheet sheet = export(report, R.id.export_to_excel, "ExpiryStockReport-");
        assertEquals(101, number(sheet, 1, 4), 0.001);
        assertEquals(17, number(sheet, 5, 4), 0.001);
        // The export puts the quantity in column 5 and the value in column 6, so 17 and 1360 sit
        // beside code 101 on row 4.
        assertEquals(1360, number(sheet, 6, 4), 0.001);

        // Expiring within a week, not yet expired: 102's batch.
        report.getView().findViewById(R.id.expiry_in_week).performClick();
        // The click reloads the same list view. The loop runs the main looper up to 100 times, 50
        // ms apart, until the first row's barcode turns to 102.
        for (int i = 0; i < 100 && !"102".equals(cell(list, 0, R.id.barcode)); i++) {
            idle();
            Thread.sleep(50);
        }
        assertEquals("102", cell(list, 0, R.id.barcode));
        assertEquals("1350.0", cell(list, 0, R.id.totalSalesAmount));
    }
}
