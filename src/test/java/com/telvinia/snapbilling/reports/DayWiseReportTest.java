/*
 * Opens the day-wise report over the invoices that ReportsTestBase saves, waits until its bill
 * count reaches 2, then checks today's count, total and credit sales.
 */
package com.telvinia.snapbilling.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;

import com.telvinia.snapbilling.fragments.DayWiseReport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The day-wise report of today's bills.
 */
@RunWith(RobolectricTestRunner.class)
public class DayWiseReportTest extends ReportsTestBase {

    @Test
    public void dayWiseReportTotalsTodaysInvoices() throws Exception {
        Fragment fragment = openReport(reports -> reports.binding.dayWiseReportTextView);
        assertTrue(fragment instanceof DayWiseReport);
        DayWiseReport report = (DayWiseReport) fragment;
        // The report fills its views after it opens, so this runs the main looper and sleeps 50 ms
        // up to 100 times (about five seconds) until the count reads "2".
        for (int i = 0; i < 100 && !"2".equals(report.binding.numberOfBillsValue.getText().toString()); i++) {
            idle();
            Thread.sleep(50);
        }
        // Today: the 300.00 bill and the 100.00 bill on credit.
        assertEquals("2", report.binding.numberOfBillsValue.getText().toString());
        // Amounts show as plain doubles rather than two decimals: 30000 plus 10000 hundredths
        // gives "400.0".
        assertEquals("400.0", report.binding.totalAmountValue.getText().toString());
        assertEquals("100.0", report.binding.creditSalesValue.getText().toString());
    }
}
