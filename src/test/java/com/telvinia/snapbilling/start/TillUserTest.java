package com.telvinia.snapbilling.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import com.telvinia.snapbilling.Launcher;
import com.telvinia.snapbilling.activity.BillingActivity;
import com.telvinia.snapbilling.fragments.ReportsFragment;
import com.telvinia.snapbilling.services.MultiPosTest;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.UserAccessLog;
import com.telvinia.snaptoolkit.utils.PreferenceCache;
import com.telvinia.snaptoolkit.utils.SnapSharedUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.SyncServer;

/**
 * The till's user from the launcher: the owner's first shift, the log out that closes it, the
 * login of a user made in Manage users, and the sync summary.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class TillUserTest {

    private SyncServer server;
    private BillingActivity billing;
    private TelviniaDB db;

    @Before
    public void start() throws Exception {
        server = new SyncServer().start();
        billing = Launcher.start();
        db = TelviniaDB.getInstance(billing, false);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void billerLogsInWithThePinMadeInManageUsers() throws Exception {
        // Settings row 1 is Manage users; the returned view holds its form.
        View users = MultiPosTest.settingsRow(billing, 1);
        users.findViewById(R.id.add_users_button).performClick();
        ((EditText) users.findViewById(R.id.user_name)).setText("biller1");
        ((EditText) users.findViewById(R.id.password)).setText("1234");
        ((EditText) users.findViewById(R.id.name)).setText("Biller One");
        ((Spinner) users.findViewById(R.id.role_id)).setSelection(1);
        users.findViewById(R.id.users_save_button).performClick();
        // Ending the owner's shift with zero cash brings up the login dialog used next.
        logOut("0");

        Dialog login = ShadowDialog.getLatestDialog();
        TextView error = login.findViewById(R.id.login_error);
        logIn(login, "biller1", "9999", "");
        // The refusal shows after the click returns, so the error is polled for rather than read
        // at once.
        waitFor(() -> error.isShown());
        assertEquals("Unknown User/Password", error.getText().toString());
        assertFalse(SnapSharedUtils.isLoggedIn(billing));
        Launcher.save(login.getWindow().getDecorView(), "start-login-refused");

        // Starting cash is entered in rupees and stored in hundredths: 150 becomes 15000, as
        // asserted below.
        logIn(login, "biller1", "1234", "150");
        waitFor(() -> !login.isShowing());
        assertTrue(SnapSharedUtils.isLoggedIn(billing));
        assertEquals("Biller One", SnapSharedUtils.getBillerName(billing));
        // The shift is found by the access id saved at login, so the lookup also proves that id
        // was stored.
        UserAccessLog shift = db.multiPOsHelper.getUserAccessLogByLogId(SnapSharedUtils.getUserAccessId(billing));
        assertEquals("biller1", shift.getUsername());
        assertEquals(15000, shift.getStartingCash());
        // A biller keeps only what the biller's menu leaves.
        Menu menu = new PopupMenu(billing, billing.getWindow().getDecorView()).getMenu();
        billing.onCreateOptionsMenu(menu);
        billing.onPrepareOptionsMenu(menu);
        for (int id : new int[]{R.id.billhistory_menuitem, R.id.reports_menuitem, R.id.inventory_update,
                R.id.distributors, R.id.new_settings_fragment, R.id.push_offers}) {
            assertFalse(menu.findItem(id).isVisible());
        }
        for (int id : new int[]{R.id.campaign_menuitem, R.id.sync_summary_menuitem, R.id.logout}) {
            assertTrue(menu.findItem(id).isVisible());
        }
    }

    @Test
    public void logOutClosesTheShiftAndSendsItsClosingBalance() throws Exception {
        // Taken before logout, because logging out clears the logged-in state and the shift must
        // still be found afterwards.
        long ownerShift = SnapSharedUtils.getUserAccessId(billing);
        assertTrue(SnapSharedUtils.isLoggedIn(billing));
        // General settings: the closing balance goes to the admin's phone.
        MultiPosTest.settingsRow(billing, 0).findViewById(R.id.enable_close_switch).performClick();
        AlertDialog phone = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(phone).getView()).setText("9811122233");
        phone.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Launcher.idle();

        // 1500 rupees is stored as 150000, the same hundredths rule as starting cash.
        logOut("1500");
        UserAccessLog shift = db.multiPOsHelper.getUserAccessLogByLogId(ownerShift);
        assertNotNull(shift.getLoggedOutAt());
        assertEquals(150000, shift.getEndingCash());
        assertFalse(SnapSharedUtils.isLoggedIn(billing));
        waitFor(() -> !server.sms.sent("-1").isEmpty());
        // To the admin's phone, under the SMS template's id, with the counter's name and the rupees.
        String[] sms = server.sms.sent("-1").get(0);
        assertEquals("9811122233", sms[0]);
        assertEquals("1107166186011456615", sms[1]);
        // The text carries the amount as entered, 1500, not the stored 150000.
        assertEquals("\"Dear Retailer, Closing balance for " + PreferenceCache.posName
                + " In this shift is \u20b91500. Thank you, and have a nice day - ShopLedger\"", sms[2]);

        // The shift-wise report lists the closed shift.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        try {
            shadowOf(billing).clickMenuItem(R.id.reports_menuitem);
            Launcher.idle();
            ReportsFragment reports = (ReportsFragment) billing.getFragmentManager().findFragmentById(R.id.content_framelayout);
            reports.binding.shiftWiseReportTextView.performClick();
            Launcher.idle();
            View report = reports.getChildFragmentManager().findFragmentById(R.id.content_frame).getView();
            TextView lastLogout = report.findViewById(R.id.last_logout_textview);
            waitFor(() -> report.findViewById(R.id.shit_report_details_page).isShown());
            // A closed shift must fill the last-logout field instead of the not-available text.
            assertNotEquals(billing.getString(R.string.msg_na), lastLogout.getText().toString());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Launcher.save(billing.getWindow().getDecorView(), "start-shift-report");
        } finally {
            System.clearProperty("robolectric.useRealSpinnerSelection");
        }
    }

    @Test
    public void syncSummaryShowsThePendingCounts() throws Exception {
        shadowOf(billing).clickMenuItem(R.id.sync_summary_menuitem);
        // A progress dialog shows first; the wait ends only when a non-progress dialog is showing.
        waitFor(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog) && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog summary = ShadowAlertDialog.getLatestAlertDialog();
        ListView counts = summary.getListView();
        // The owner's open shift waits to be uploaded.
        boolean shiftPending = false;
        for (int i = 0; i < counts.getAdapter().getCount(); i++) {
            // Rows read "label: count"; the owner's open shift should give one row with count 1,
            // and |= keeps a match once found.
            shiftPending |= (billing.getString(R.string.user_access_log) + ": 1").equals(counts.getAdapter().getItem(i));
        }
        assertTrue(shiftPending);
        Launcher.save(summary.getWindow().getDecorView(), "start-sync-summary");
    }

    /**
     * Opens logout from the menu, enters the cash in rupees, submits and idles so the dialog's
     * work runs.
     */
    private void logOut(String cash) {
        shadowOf(billing).clickMenuItem(R.id.logout);
        Dialog logout = ShadowDialog.getLatestDialog();
        ((EditText) logout.findViewById(R.id.logout_cash)).setText(cash);
        logout.findViewById(R.id.logout_button).performClick();
        Launcher.idle();
    }

    /**
     * Does not idle after the click; callers follow it with waitFor.
     */
    private static void logIn(Dialog login, String user, String pin, String cash) {
        ((EditText) login.findViewById(R.id.login_user_name)).setText(user);
        ((EditText) login.findViewById(R.id.login_pin)).setText(pin);
        ((EditText) login.findViewById(R.id.login_starting_cash)).setText(cash);
        login.findViewById(R.id.login_button).performClick();
    }

    /**
     * Tries up to 200 times at 50 ms, about ten seconds, then asserts once more so a timeout fails
     * instead of passing silently.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Launcher.idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }
}
