/*
 * Checks the purchase summary and the customer credit report over the purchases and the credit
 * invoice that ReportsTestBase saves. Both tests read rows from each report's list and read its
 * Excel export by column and row. The purchase test also moves the date range through the date
 * pickers, once to cover both purchases and once to a range with none.
 */
package com.telvinia.snapbilling.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.widget.ListView;

import com.telvinia.snapbilling.fragments.CustomerCreditReport;
import com.telvinia.snapbilling.fragments.PurchaseSummaryReport;
import com.telvinia.snapbillingv2.R;

import jxl.Sheet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The purchase summary and the customer credit report, each with its Excel export. The
 * PayBack report has no entry in the report menu (PayBackReportTest opens it from the reports list).
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseAndCreditReportsTest extends ReportsTestBase {

    @Test
    public void purchaseSummarySumsEachProductsPurchases() throws Exception {
        Fragment fragment = openReport(reports -> reports.binding.purchaseSummaryTextView);
        assertTrue(fragment instanceof PurchaseSummaryReport);
        PurchaseSummaryReport report = (PurchaseSummaryReport) fragment;
        // Today: five of 102 for 250.00.
        ListView list = waitForList(report, R.id.purchase_summaryListView, 1);
        assertEquals("250.0", cell(list, 0, R.id.totalSalesAmount));

        // Yesterday through today brings in both purchases; row 0 is product 101, bought ten for
        // 500.00.
        pickDates(report, yesterday, today);
        list = waitForList(report, R.id.purchase_summaryListView, 2);
        assertEquals("101", cell(list, 0, R.id.product_code));
        assertEquals("10", cell(list, 0, R.id.totalQuantity));
        assertEquals("500.0", cell(list, 0, R.id.totalSalesAmount));

        Sheet sheet = export(report, R.id.export_toexcel, "Purchase Summary Report");
        // Rows 4 and 5 of the export hold the two products, with the product code in column 1 and
        // the amount in column 7.
        assertEquals(101, number(sheet, 1, 4), 0.001);
        assertEquals(500, number(sheet, 7, 4), 0.001);
        assertEquals(102, number(sheet, 1, 5), 0.001);
        assertEquals(250, number(sheet, 7, 5), 0.001);

        // Thirty to twenty-nine days ago holds no purchases, so the report shows its no-records
        // toast and an empty list.
        pickDates(report, at(-30), at(-29));
        waitForToast(R.string.no_records_found);
        waitForList(report, R.id.purchase_summaryListView, 0);
    }

    @Test
    public void creditReportListsWhatCustomersOwe() throws Exception {
        Fragment fragment = openReport(reports -> reports.binding.customerCreditTextView);
        assertTrue(fragment instanceof CustomerCreditReport);
        // The bill of 100.00 on credit.
        ListView list = waitForList(fragment, R.id.customer_credit_report_listView, 1);
        assertEquals("Asha", cell(list, 0, R.id.customer_name));
        assertEquals("100.0", cell(list, 0, R.id.due_amount_field));

        Sheet sheet = export(fragment, R.id.export_to_excel, "CustomerCreditReport-");
        assertEquals("Asha", sheet.getCell(1, 4).getContents());
        // The customer's phone is written to the sheet as a number.
        assertEquals(9876543210d, number(sheet, 2, 4), 0.001);
        assertEquals(100, number(sheet, 3, 4), 0.001);
    }
}
