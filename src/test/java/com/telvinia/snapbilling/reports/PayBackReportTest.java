package com.telvinia.snapbilling.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import com.telvinia.snapbilling.Launcher;
import com.telvinia.snapbilling.activity.BillingActivity;
import com.telvinia.snapbilling.fragments.PayBackReportFragment;
import com.telvinia.snapbilling.fragments.ReportsFragment;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.db.TelviniaDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;

/**
 * The reports list's PayBack entry opens the PayBack report of this month.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class PayBackReportTest {

    @Test
    public void payBackReportListsThisMonthsTransactions() throws Exception {
        BillingActivity billing = Launcher.start();
        // Two PayBack transactions of today, as another POS of the store hands them on.
        TelviniaDB db = TelviniaDB.getInstance(billing, false);
        Date now = new Date();
        db.paybackHelper.createPaybackTransactionForMultiPOs(1001L, "Asha", 9876500001L, "TELVINIA", 50000L, 5L, 0L, 0L,
                true, 125L, true, false, now, now);
        db.paybackHelper.createPaybackTransactionForMultiPOs(1002L, "Ravi", 9876500002L, null, 30000L, 0L, 40L, 1000L,
                true, 0L, true, false, now, now);

        assertTrue(shadowOf(billing).clickMenuItem(R.id.reports_menuitem));
        Launcher.idle();
        ReportsFragment reports = (ReportsFragment) billing.getFragmentManager().findFragmentById(R.id.content_framelayout);
        reports.getView().findViewById(R.id.paybackReportTextView).performClick();
        Launcher.idle();
        Fragment report = reports.getChildFragmentManager().findFragmentById(R.id.content_frame);
        assertTrue(report instanceof PayBackReportFragment);
        ListView list = (ListView) report.getView().findViewById(R.id.payback_payments_listview);
        assertEquals(2, list.getAdapter().getCount());
        HashSet<String> invoices = new HashSet<>();
        for (int row = 0; row < 2; row++) {
            invoices.add(((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.invoice_no)).getText().toString());
        }
        assertEquals(new HashSet<>(Arrays.asList("1001", "1002")), invoices);
        Launcher.save(billing.getWindow().getDecorView(), "payback-report");
    }
}
