package com.telvinia.snapbilling.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.telvinia.snapbilling.Launcher;
import com.telvinia.snapbilling.fragments.ShiftWiseReportFragment;
import com.telvinia.snapbillingv2.R;

import jxl.Sheet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Date;

/**
 * Job 3: the shift-wise report of today's shifts, opened at login and closed at log out, and its
 * export.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShiftWiseReportTest extends ReportsTestBase {

    /**
     * The host's spinner tells its listener of setSelection at once unless told to select as a
     * device does, after the next layout, which the report expects (it sets the chosen POS after
     * setSelection).
     */
    @Before
    public void selectAsADevice() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void selectAsTheHost() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    @Test
    public void shiftReportSumsTheShiftsBills() throws Exception {
        // Manage users: an admin with PIN 1234. The owner, logged in since the store registered,
        // logs out; the new admin logs in with 150.00 in the till, bills 200.00 in cash and
        // logs out with 350.00, then logs in again (an open shift is not reported).
        View users = openSettings(1);
        users.findViewById(R.id.add_users_button).performClick();
        ((EditText) users.findViewById(R.id.user_name)).setText("manager1");
        ((EditText) users.findViewById(R.id.password)).setText("1234");
        ((EditText) users.findViewById(R.id.name)).setText("Manager One");
        ((Spinner) users.findViewById(R.id.role_id)).setSelection(0);
        users.findViewById(R.id.users_save_button).performClick();
        logOut("0");
        logIn("150");
        saveInvoice(4L, new Date(), "CASH", item(101L, 1L, 2, 20000, 8000, 5f, 952));
        logOut("350");
        logIn("350");

        Fragment fragment = openReport(reports -> reports.binding.shiftWiseReportTextView);
        assertTrue(fragment instanceof ShiftWiseReportFragment);
        TextView bills = (TextView) fragment.getView().findViewById(R.id.no_of_bills_textView);
        for (int i = 0; i < 100 && !"1".equals(bills.getText().toString()); i++) {
            idle();
            Thread.sleep(50);
        }
        // Today's closed shifts: the owner's without bills, the admin's one bill of 200.00 in cash.
        assertEquals("1", bills.getText().toString());
        assertEquals("\u20B9 200.00", text(fragment.getView(), R.id.total_value_of_sale_textview));
        assertEquals("\u20B9 200.00", text(fragment.getView(), R.id.cash_sale_textview));
        assertEquals("\u20B9 0.00", text(fragment.getView(), R.id.credit_sale_textview));
        Launcher.save(billing.getWindow().getDecorView(), "reports-shift-wise");

        // All billers: one row summing the day's closed shifts.
        Sheet sheet = export(fragment, R.id.btnGetXlsReport, "ShiftReport_");
        assertEquals(4, sheet.getRows());
        assertEquals("1", sheet.getCell(8, 3).getContents());
        assertEquals("200.0", sheet.getCell(9, 3).getContents());
    }

    private void logOut(String cash) {
        assertTrue(shadowOf(billing).clickMenuItem(R.id.logout));
        Dialog logout = ShadowDialog.getLatestDialog();
        ((EditText) logout.findViewById(R.id.logout_cash)).setText(cash);
        logout.findViewById(R.id.logout_button).performClick();
        idle();
    }

    private void logIn(String cash) throws InterruptedException {
        Dialog login = ShadowDialog.getLatestDialog();
        ((EditText) login.findViewById(R.id.login_user_name)).setText("manager1");
        ((EditText) login.findViewById(R.id.login_pin)).setText("1234");
        ((EditText) login.findViewById(R.id.login_starting_cash)).setText(cash);
        login.findViewById(R.id.login_button).performClick();
        for (int i = 0; i < 100 && login.isShowing(); i++) {
            idle();
            Thread.sleep(50);
        }
        assertFalse(login.isShowing());
    }
}
