package com.telvinia.snapbilling.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.widget.TextView;

import com.telvinia.snapbilling.fragments.PAndLStatementFragment;
import com.telvinia.snapbillingv2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 5: the profit and loss statement of the current month.
 */
@RunWith(RobolectricTestRunner.class)
public class PAndLStatementTest extends ReportsTestBase {

    @Test
    public void statementSumsSalesCostsPurchasesAndExpenses() throws Exception {
        Fragment fragment = openReport(reports -> reports.binding.pAndLStatementTextView);
        assertTrue(fragment instanceof PAndLStatementFragment);
        TextView netSales = (TextView) billing.findViewById(R.id.pl_total_sales);
        for (int i = 0; i < 100 && !"600.00".equals(netSales.getText().toString()); i++) {
            idle();
            Thread.sleep(50);
        }
        // Sales 600.00 from the three invoices, their cost 390.00, purchases 750.00, expense 50.00.
        assertEquals("600.00", netSales.getText().toString());
        assertEquals("390.00", text(billing, R.id.plCogs));
        assertEquals("210.0", text(billing, R.id.pl_Gross));
        assertEquals("750.00", text(billing, R.id.pl_total_purchases));
        assertEquals("50.0", text(billing, R.id.pl_total_expenses));
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
