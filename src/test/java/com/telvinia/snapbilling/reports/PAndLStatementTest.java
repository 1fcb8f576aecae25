/*
 * Adds a rent expense of 50.00 through the store expense report's dialog and saves it. It then
 * opens the P&L statement and checks net sales, cost of goods, gross profit, purchases and
 * expenses against the invoices and purchases that ReportsTestBase saves.
 */
package com.telvinia.snapbilling.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.telvinia.snapbilling.Launcher;
import com.telvinia.snapbilling.fragments.PAndLStatementFragment;
import com.telvinia.snapbillingv2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The profit and loss statement of the current month.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PAndLStatementTest extends ReportsTestBase {

    @Test
    public void statementSumsSalesCostsPurchasesAndExpenses() throws Exception {
        // Today's rent of 50.00, added and saved in the store expense report.
        View expenses = openReport(reports -> reports.binding.storeExpenseReportTextView).getView();
        expenses.findViewById(R.id.add_expense_action_button_layout).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        // The expense type spinner must already default to Rent, because the test types only the
        // amount.
        assertEquals("Rent", ((Spinner) add.findViewById(R.id.expense_type_spinner)).getSelectedItem());
        ((EditText) add.findViewById(R.id.expense_amount_editText)).setText("50");
        // Adding the expense in the dialog and then pressing the report's save button both happen
        // before the statement is opened.
        add.findViewById(R.id.btnAddStoreExpense).performClick();
        expenses.findViewById(R.id.btnSaveStoreExpense).performClick();
        idle();
        Launcher.save(billing.getWindow().getDecorView(), "reports-store-expense");

        Fragment fragment = openReport(reports -> reports.binding.pAndLStatementTextView);
        assertTrue(fragment instanceof PAndLStatementFragment);
        TextView netSales = (TextView) billing.findViewById(R.id.pl_total_sales);
        // Polls (100 × 50 ms) until net sales read 600.00, the sum of the 200.00, 300.00 and
        // 100.00 invoices.
        for (int i = 0; i < 100 && !"600.00".equals(netSales.getText().toString()); i++) {
            idle();
            Thread.sleep(50);
        }
        // Sales 600.00 from the three invoices, their cost 390.00, purchases 750.00, expense 50.00.
        assertEquals("600.00", netSales.getText().toString());
        // Cost of goods is quantity times each item's purchase price: 2 × 80.00 + 1 × 150.00 + 1 ×
        // 80.00 = 390.00. Gross profit, 600.00 − 390.00, shows as "210.0" without the second
        // decimal.
        assertEquals("390.00", text(billing, R.id.plCogs));
        assertEquals("210.0", text(billing, R.id.pl_Gross));
        // Purchases: 500.00 yesterday plus 250.00 today.
        assertEquals("750.00", text(billing, R.id.pl_total_purchases));
        assertEquals("50.0", text(billing, R.id.pl_total_expenses));
    }

    /**
     * Finds the view in the whole activity rather than in the fragment's own view.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
