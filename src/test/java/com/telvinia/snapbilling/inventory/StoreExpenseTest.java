/*
 * Drives the store expense screen the way a user does: each test starts the billing activity, puts
 * a StoreExpenseFragment in its content frame, adds rows through the add dialog and saves them. It
 * then checks the pending and saved lists, the totals shown on screen and the rows stored in
 * TelviniaDB. Amounts are typed in rupees and stored in paisa. After each test the databases are
 * closed.
 */
package com.telvinia.snapbilling.inventory;

import static com.telvinia.snapbilling.inventory.ScreenHost.idle;
import static com.telvinia.snapbilling.inventory.ScreenHost.latestToast;
import static com.telvinia.snapbilling.inventory.ScreenHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.snapbilling.activity.BillingActivity;
import com.telvinia.snapbilling.fragments.StoreExpenseFragment;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.StoreExpenseRevenueDetails;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * Store expenses and revenue are entered by type on the reports' expense screen, saved,
 * listed and totalled.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class StoreExpenseTest {

    private BillingActivity billing;
    private StoreExpenseFragment expenses;
    /**
     * The fragment's root view, read once its commit has run; the row helper and the tests find
     * every button and list through it.
     */
    private View screen;
    private TelviniaDB telviniaDB;

    @After
    public void closeDatabases() {
        ScreenHost.closeDatabases();
    }

    @Before
    public void openExpenses() throws InterruptedException {
        billing = ScreenHost.startBilling();
        // The reports screen shows the expense report in its content frame; here the billing
        // screen holds it in place of the bill.
        expenses = new StoreExpenseFragment();
        billing.getFragmentManager().beginTransaction().replace(R.id.content_framelayout, expenses).commit();
        // The transaction's commit only runs on the main looper, so getView() would still be null
        // without this idle.
        idle();
        screen = expenses.getView();
        telviniaDB = TelviniaDB.getInstance(billing, false);
    }

    /**
     * Adds a row through the add dialog: picks the type by name and types the amount.
     */
    private void addRow(String type, String amount) {
        screen.findViewById(R.id.add_expense_action_button_layout).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Spinner types = (Spinner) dialog.findViewById(R.id.expense_type_spinner);
        // Matches by the spinner's displayed label. With no match the selection stays where it
        // was; with several matches the last one wins.
        for (int i = 0; i < types.getCount(); i++) {
            if (types.getItemAtPosition(i).equals(type)) {
                types.setSelection(i);
            }
        }
        ((EditText) dialog.findViewById(R.id.expense_amount_editText)).setText(amount);
        // With an empty amount the dialog stays open and nothing is added, as the last test shows.
        dialog.findViewById(R.id.btnAddStoreExpense).performClick();
        idle();
    }

    @Test
    public void expensesAndRevenueAreSavedListedAndTotalled() throws InterruptedException {
        addRow("Rent", "1500");
        addRow("Electricity Expenses", "250.50");
        addRow("Additional Revenue", "400");
        RecyclerView pending = (RecyclerView) screen.findViewById(R.id.add_expenses_recycler);
        assertEquals(3, pending.getAdapter().getItemCount());

        screen.findViewById(R.id.btnSaveStoreExpense).performClick();
        RecyclerView saved = (RecyclerView) screen.findViewById(R.id.expenses_recycler);
        // Saving finishes on a later turn of the looper, so the saved list is polled until it
        // shows all three rows.
        ScreenHost.idleUntil(() -> saved.getAdapter().getItemCount() == 3);

        // The range from 0 to Long.MAX_VALUE takes in every stored row, whatever its time.
        List<StoreExpenseRevenueDetails> rows = telviniaDB.storeExpenseRevenueDetailHelper.getStoreExpenseList(0L, Long.MAX_VALUE);
        assertEquals(3, rows.size());
        long total = 0;
        for (StoreExpenseRevenueDetails row : rows) {
            total += row.getAmount();
        }
        // 1500 + 250.50 + 400 rupees is 2150.50, stored as 150000 + 25050 + 40000 = 215050 paisa;
        // the stored total counts revenue along with expenses.
        assertEquals(215050, total);
        assertEquals(0, pending.getAdapter().getItemCount());
        assertEquals(3, saved.getAdapter().getItemCount());
        // Revenue (Additional Revenue) is totalled apart from the expenses.
        assertEquals(billing.getString(R.string.rupee_symbol) + "1750.5", text(screen, R.id.total_expense_text));
        // The expense total above is 1500 + 250.50 = 1750.5; the 400 of revenue is shown only
        // here.
        assertEquals(billing.getString(R.string.rupee_symbol) + "400.0", text(screen, R.id.total_revenue_text));
    }

    @Test
    public void savingAnEditedRowKeepsItsPaise() throws InterruptedException {
        addRow("Electricity Expenses", "250.50");
        screen.findViewById(R.id.btnSaveStoreExpense).performClick();
        RecyclerView saved = (RecyclerView) screen.findViewById(R.id.expenses_recycler);
        ScreenHost.idleUntil(() -> saved.getAdapter().getItemCount() == 1);

        // The edit dialog is saved as it opens, with the amount unchanged.
        saved.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.expenseEdit).performClick();
        idle();
        // The edit dialog opens filled with the saved row, so saving it at once re-stores the same
        // amount.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSaveStoreExpense).performClick();
        idle();
        // 25050 paisa is 250.50 rupees; if the amount lost its paise on the way through the
        // dialog, this would read 25000.
        assertEquals(25050, telviniaDB.storeExpenseRevenueDetailHelper.getStoreExpenseList(0L, Long.MAX_VALUE).get(0).getAmount());
    }

    @Test
    public void anEmptyAmountOrAnEmptySaveIsRefused() {
        addRow("Rent", "");
        // The dialog refuses the empty amount and stays showing, so the pending list gets no row.
        assertEquals("Please provide the expense/revenue", latestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // With nothing pending, save only shows the toast, and the table stays empty.
        screen.findViewById(R.id.btnSaveStoreExpense).performClick();
        assertEquals("No new expense found", latestToast());
        assertTrue(telviniaDB.storeExpenseRevenueDetailHelper.getStoreExpenseList(0L, Long.MAX_VALUE).isEmpty());
    }
}
