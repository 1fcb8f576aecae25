/*
 * Runs the PayBack flows against a local SyncServer, which each test starts itself and stops in
 * finally. payBackOn marks PayBack enabled at the server, starts the app, adds a tea product and
 * fills Settings > PayBack. teaBillForAsha scans the tea's barcode as key presses and sets the
 * customer, and checkOutATeaBill then checks the bill out in cash. The tests drive services the
 * app has started through runStarted. waitFor polls the server's and the database's state, running
 * the main looper between checks, until the points and transactions show up.
 */
package com.telvinia.snapbilling.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.app.Service;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telvinia.snapbilling.Launcher;
import com.telvinia.snapbilling.activity.BillingActivity;
import com.telvinia.snapbilling.fragments.BillCheckoutTest;
import com.telvinia.snapbilling.fragments.PayBackReportFragment;
import com.telvinia.snapbilling.fragments.ReportsFragment;
import com.telvinia.snapbilling.fragments.SettingsFragment;
import com.telvinia.snapbilling.fragments.paymentFragments.BillCheckoutPaymentFragment;
import com.telvinia.snapbilling.services.payback.EarnPointsService;
import com.telvinia.snapbilling.services.payback.RedemptionService;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.PaybackTransactionDetails;
import com.telvinia.snaptoolkit.domains.ShoppingCart;
import com.telvinia.v2.sync.GlobalSync;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;
import java.util.function.BooleanSupplier;

import server.SyncServer;

/**
 * With PayBack on for the store (the backend's status, which the campaign sync of the first-run
 * download brings), a bill checked out with a customer is listed in the reports list's PayBack
 * report with the points it earns.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class PayBackReportTest {

    /**
     * Used both as the tea's product code and as its barcode; its digits are typed as key presses.
     */
    private static final long TEA = 8901000000011L;

    @Test
    public void aBillCheckedOutWithPayBackOnIsListedInThePayBackReport() throws Exception {
        // Started before anything else so that payBackOn can store the PayBack status on it before
        // the app launches.
        SyncServer server = new SyncServer().start();
        try {
            BillingActivity billing = checkOutATeaBill(server);
            TelviniaDB db = TelviniaDB.getInstance(billing, false);

            assertTrue(shadowOf(billing).clickMenuItem(R.id.reports_menuitem));
            Launcher.idle();
            // The reports list replaces content_framelayout; the report chosen from it loads into
            // the reports fragment's own content_frame.
            ReportsFragment reports = (ReportsFragment) billing.getFragmentManager().findFragmentById(R.id.content_framelayout);
            reports.getView().findViewById(R.id.paybackReportTextView).performClick();
            Launcher.idle();
            Fragment report = reports.getChildFragmentManager().findFragmentById(R.id.content_frame);
            assertTrue(report instanceof PayBackReportFragment);
            ListView list = (ListView) report.getView().findViewById(R.id.payback_payments_listview);
            // Exactly one row is expected: the single bill checked out in this test.
            assertEquals(1, list.getAdapter().getCount());
            View row = list.getAdapter().getView(0, null, list);
            // The invoice number shown in the row is looked up to confirm it belongs to the 100.00
            // bill (10000 hundredths).
            long bill = Long.parseLong(((TextView) row.findViewById(R.id.invoice_no)).getText().toString());
            assertEquals(10000, db.invoiceHelper.getInvoiceById(bill).getNetAmount());
            assertEquals("Asha", ((TextView) row.findViewById(R.id.customer)).getText().toString());
            // A 100-rupee bill at one point per 10 rupees earns 10 points.
            assertEquals("10", ((TextView) row.findViewById(R.id.points_earned)).getText().toString());
            Launcher.save(billing.getWindow().getDecorView(), "payback-report");
        } finally {
            server.stop();
        }
    }

    @Test
    public void aLinkedCustomersBillEarnsItsPointsAtPayBackAndItsTransactionGoesUpToTheBackend() throws Exception {
        SyncServer server = new SyncServer().start();
        // Stays null if the test fails before GlobalSync is started, which tells finally whether
        // there is a sync to shut down.
        ServiceController<GlobalSync> sync = null;
        try {
            // Links the phone to a member who holds 5 points at the server before the bill.
            server.payBack.link(9876500001L, 5);
            BillingActivity billing = checkOutATeaBill(server);
            TelviniaDB db = TelviniaDB.getInstance(billing, false);

            // Earning runs first, then GlobalSync, which the assertion below expects to send the
            // transaction to the server.
            runStarted(EarnPointsService.class);
            sync = runStarted(GlobalSync.class);

            // The 5 linked points plus 10 earned make 15. The local list read with 10 must also be
            // empty by then.
            waitFor(() -> server.payBack.members.get("9876500001") == 15
                    && db.paybackHelper.getPaybackTransactionList(10).isEmpty());
            // The body the server holds for the transaction path must carry the phone as a number
            // and pointEarned 10.
            String held = server.array("/v2/pos/payback/transaction");
            assertTrue(held, held.contains("\"phone\":9876500001") && held.contains("\"pointEarned\":10"));
        } finally {
            if (sync != null) {
                // After destroying the service, waits up to 60 s for each thread named
                // "[GlobalSync]" to end, so none is still running when the server stops.
                sync.destroy();
                for (Thread thread : Thread.getAllStackTraces().keySet()) {
                    if (thread.getName().equals("[GlobalSync]")) {
                        thread.join(60000);
                    }
                }
            }
            server.stop();
        }
    }

    /**
     * PayBack in the payment drawer (its row shows with Mellanix and reward points on too): the
     * partner gives the linked customer's points; 25 rupees of them (100 points) with the MPIN pay
     * part of the bill, and at checkout the partner, here letting the redemption pass, blocks them.
     */
    @Test
    public void pointsRedeemedInThePayBackPanelAreBlockedAtThePartner() throws Exception {
        SyncServer server = new SyncServer().start();
        try {
            // Mellanix is stored as enabled here and reward points are switched on below; both are
            // in place before the drawer is opened.
            server.store("/mellanix-store-status", "mellanix-store-status", List.of("{\"isDisabled\":false}"), false);
            // The member holds 400 points before the bill; with redeem set, the server lets the
            // redemption through.
            server.payBack.link(9876500001L, 400);
            server.payBack.redeem = true;
            BillingActivity billing = payBackOn(server);
            TelviniaDB db = TelviniaDB.getInstance(billing, false);
            shadowOf(billing).clickMenuItem(R.id.new_settings_fragment);
            Launcher.idle();
            SettingsFragment settings = (SettingsFragment) billing.getFragmentManager().findFragmentById(R.id.content_framelayout);
            ((ListView) settings.getView().findViewById(R.id.drawer_list)).performItemClick(null, 8, 8);
            Launcher.idle();
            View rewards = settings.getChildFragmentManager().findFragmentById(R.id.content_frame).getView();
            rewards.findViewById(R.id.reward_switch).performClick();
            rewards.findViewById(R.id.rewardRadioBillWise).performClick();
            ((EditText) rewards.findViewById(R.id.reward_edit_txt)).setText("10");
            rewards.findViewById(R.id.reward_save_btn).performClick();
            // Home returns to the billing screen, where the bill is made.
            shadowOf(billing).clickMenuItem(android.R.id.home);
            Launcher.idle();
            teaBillForAsha(billing);

            billing.findViewById(R.id.bill_payment_modes_button).performClick();
            Launcher.idle();
            BillCheckoutPaymentFragment modes = (BillCheckoutPaymentFragment) billing.getFragmentManager()
                    .findFragmentByTag(BillCheckoutPaymentFragment.class.getSimpleName());
            // Row 8 of the payment drawer opens the PayBack panel.
            modes.drawerList.performItemClick(null, 8, 8);
            Launcher.idle();
            View panel = modes.getPayBackFragment().getView();
            EditText balance = panel.findViewById(R.id.balance_points_editText);
            // The balance field fills from the server after the panel opens; the test must not
            // type into it before it reads 400.
            waitFor(() -> balance.getText().toString().equals("400"));
            ((EditText) panel.findViewById(R.id.rupees_to_be_redeemed_editText)).setText("25");
            ((EditText) panel.findViewById(R.id.MPIN_editText)).setText("1234");
            Launcher.save(modes.getDialog().getWindow().getDecorView(), "payback-redeem");
            // OK applies the redemption to the bill before checkout.
            panel.findViewById(R.id.payback_ok_button).performClick();
            billing.findViewById(R.id.bill_checkout_button).performClick();
            // Checkout starts RedemptionService; the test runs it itself.
            runStarted(RedemptionService.class);

            // The first stored PayBack transaction row is the redemption. It is loaded once,
            // before the wait below.
            PaybackTransactionDetails redeemed = db.getDaoSession().getPaybackTransactionDetailsDao().loadAll().get(0);
            // 400 − 100 redeemed = 300 left at the server.
            waitFor(() -> server.payBack.members.get("9876500001") == 300 && redeemed.getIsUpdated());
            assertEquals(100, redeemed.getPointsRedeemed());
            assertEquals(Boolean.TRUE, db.invoiceHelper.getInvoiceById(redeemed.getInvoiceNumber()).getPaybackStatus());
            // The rest of the bill is paid in cash: 10000 − 2500 = 7500 hundredths.
            assertEquals(7500, db.invoiceHelper.getTotalPaymentsForInvoice(redeemed.getInvoiceNumber()).totCashPayment);
        } finally {
            server.stop();
        }
    }

    /** Runs the service of the class that the app started last. */
    static <T extends Service> ServiceController<T> runStarted(Class<T> service) {
        ServiceController<T> controller = null;
        for (Intent started : shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices()) {
            if (service.getName().equals(started.getComponent().getClassName())) {
                controller = Robolectric.buildService(service, started);
            }
        }
        return controller.create().startCommand(0, 1);
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 600 rounds of 100 ms (about a minute), running the main looper after each sleep;
        // the final assertTrue fails the test if the condition never held.
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            Launcher.idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** PayBack on for the store (its status at the backend stand-in), then Settings > PayBack. */
    static BillingActivity payBackOn(SyncServer server) throws Exception {
        // Stored before Launcher.start, so the campaign sync of the first-run download finds
        // PayBack enabled.
        server.store("/v2/pos/payback/payback-store-status", "payback-store-status", List.of("{\"isDisabled\":false}"), false);
        BillingActivity billing = Launcher.start();
        TelviniaDB db = TelviniaDB.getInstance(billing, false);
        // The tea is registered with TEA as both its code and its barcode, so typing TEA finds it.
        BillCheckoutTest.product(db, TEA, "Tea 250g", 12000, 10000, TEA);

        // Settings > PayBack: the store's PayBack account, a point for every 10 rupees.
        shadowOf(billing).clickMenuItem(R.id.new_settings_fragment);
        Launcher.idle();
        SettingsFragment settings = (SettingsFragment) billing.getFragmentManager().findFragmentById(R.id.content_framelayout);
        ((ListView) settings.getView().findViewById(R.id.drawer_list)).performItemClick(null, 7, 7);
        Launcher.idle();
        View payBack = settings.getChildFragmentManager().findFragmentById(R.id.content_frame).getView();
        int[] fields = {R.id.member_id, R.id.merchant_id, R.id.payback_key, R.id.partner_auth_key, R.id.branch_name};
        // Every account field gets the same value, "PB1".
        for (int field : fields) {
            ((EditText) payBack.findViewById(field)).setText("PB1");
        }
        ((EditText) payBack.findViewById(R.id.payback_point)).setText("10");
        Launcher.save(payBack.getRootView(), "payback-settings");
        payBack.findViewById(R.id.save_payback_settings).performClick();
        // Home returns to the billing screen, where callers build their bills.
        shadowOf(billing).clickMenuItem(android.R.id.home);
        Launcher.idle();
        return billing;
    }

    /** A bill of tea (100.00) for the customer Asha. */
    static void teaBillForAsha(BillingActivity billing) throws Exception {
        for (char digit : (TEA + "\n").toCharArray()) {
            // Each digit maps to its key code by its offset from KEYCODE_0 (for example, '8' gives
            // KEYCODE_0 + 8); the trailing newline is sent as Enter.
            int keyCode = digit == '\n' ? KeyEvent.KEYCODE_ENTER : KeyEvent.KEYCODE_0 + (digit - '0');
            billing.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        }
        ShoppingCart cart = BillingActivity.getBillFragment(billing).getShoppingCart();
        // The scanned item is added to the cart later, so this polls (100 × 50 ms) until the cart
        // is no longer empty.
        for (int i = 0; i < 100 && cart.getCartItemsSortOrder().isEmpty(); i++) {
            Thread.sleep(50);
            Launcher.idle();
        }
        ((EditText) billing.findViewById(R.id.bill_customer_phone_edittext)).setText("9876500001");
        ((EditText) billing.findViewById(R.id.bill_customer_name_edittext)).setText("Asha");
        // The customer button applies the phone and name typed above to the bill.
        billing.findViewById(R.id.bill_customer_button).performClick();
    }

    /** Asha's bill of tea, paid in cash. */
    static BillingActivity checkOutATeaBill(SyncServer server) throws Exception {
        BillingActivity billing = payBackOn(server);
        teaBillForAsha(billing);
        billing.findViewById(R.id.bill_checkout_button).performClick();
        // A cart that is not empty after checkout means the checkout did not go through.
        assertEquals(0, BillingActivity.getBillFragment(billing).getShoppingCart().getCartItemsSortOrder().size());
        return billing;
    }
}
