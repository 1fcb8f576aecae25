package com.telvinia.snapbilling.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.telvinia.snapbilling.Launcher;
import com.telvinia.snapbilling.activity.BillingActivity;
import com.telvinia.snapbilling.fragments.ShiftWiseReportFragment;
import com.telvinia.snaptoolkit.domains.ShoppingCart;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.db.dao.ProductPacks;

import jxl.Sheet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The shift-wise report of today's shifts, opened at login and closed at log out, and its
 * export.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShiftWiseReportTest extends ReportsTestBase {

    private static final long TEA = 8901000000011L;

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
        // Tea at 100.00 with its barcode. Manage users: an admin with PIN 1234. The owner, logged
        // in since the store registered, logs out; the new admin logs in with 150.00 in the till,
        // bills two teas in cash and logs out with 350.00, then logs in again (an open shift is
        // not reported).
        telviniaDB.productsHelper.createProduct(501L, "Tea 250g", 12000, "PC", 0f, 1, null, false, "0902",
                2.5, 2.5, 5.0, 0.0, 0.0, TEA, null, null, null, null);
        ProductPacks pack = telviniaDB.packsHelper.createProductPack(501L, 1, 10000, 10000, 10000, 8000, false, TEA, 12000,
                null, null, false, false);
        telviniaDB.inventoryHelper.createorUpdateInventoryByBatchId(501L, pack.getBatchId(), 20, 0, 0, false);
        View users = openSettings(1);
        users.findViewById(R.id.add_users_button).performClick();
        ((EditText) users.findViewById(R.id.user_name)).setText("manager1");
        ((EditText) users.findViewById(R.id.password)).setText("1234");
        ((EditText) users.findViewById(R.id.name)).setText("Manager One");
        ((Spinner) users.findViewById(R.id.role_id)).setSelection(0);
        users.findViewById(R.id.users_save_button).performClick();
        logOut("0");
        logIn("150");
        assertTrue(shadowOf(billing).clickMenuItem(android.R.id.home));
        idle();
        scan(TEA);
        scan(TEA);
        ShoppingCart cart = BillingActivity.getBillFragment(billing).getShoppingCart();
        for (int i = 0; i < 100 && (cart.getCartItemsSortOrder().isEmpty() || cart.netValue() != 20000); i++) {
            idle();
            Thread.sleep(50);
        }
        assertEquals(20000, cart.netValue());
        billing.findViewById(R.id.bill_checkout_button).performClick();
        idle();
        assertEquals(4, telviniaDB.invoiceHelper.getTotalInvoicesCount());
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

        // All billers: a row for each biller's closed shifts, the owner's without bills, then the
        // admin's.
        Sheet sheet = export(fragment, R.id.btnGetXlsReport, "ShiftReport_");
        assertEquals(5, sheet.getRows());
        assertEquals("0", sheet.getCell(8, 3).getContents());
        assertEquals("1", sheet.getCell(8, 4).getContents());
        assertEquals("200.0", sheet.getCell(9, 4).getContents());
    }

    /** Types the barcode as a hardware scanner does: its digits, then Enter. */
    private void scan(long barcode) {
        for (char digit : String.valueOf(barcode).toCharArray()) {
            int keyCode = KeyEvent.KEYCODE_0 + (digit - '0');
            billing.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        }
        billing.onKeyDown(KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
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
