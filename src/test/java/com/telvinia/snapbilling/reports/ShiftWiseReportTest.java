package com.telvinia.snapbilling.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.Fragment;
import android.widget.TextView;

import com.telvinia.snapbilling.fragments.ShiftWiseReportFragment;
import com.telvinia.snapbilling.utils.SnapBillingUtilsV2;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.db.dao.UserAccessLog;
import com.telvinia.snaptoolkit.utils.SnapSharedUtils;

import jxl.Sheet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDatePickerDialog;

import java.util.Calendar;

/**
 * Job 3: the shift-wise report of yesterday's shift, closed by the app's logout, and its export.
 */
@RunWith(RobolectricTestRunner.class)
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
        // Yesterday's shift, from 9:00, closed by logging out today: it ends on its own day.
        Calendar login = Calendar.getInstance();
        login.setTime(yesterday);
        login.set(Calendar.HOUR_OF_DAY, 9);
        UserAccessLog shift = new UserAccessLog();
        shift.setUsername("biller1");
        shift.setPosName("POS 1");
        shift.setLoggedInAt(login.getTime());
        SnapSharedUtils.setUserAccessId(telviniaDB.multiPOsHelper.createUserAccessRecord(shift), billing);
        SnapBillingUtilsV2.onLogOut(billing, 20000, 0, 20000);

        Fragment fragment = openReport(reports -> reports.binding.shiftWiseReportTextView);
        assertTrue(fragment instanceof ShiftWiseReportFragment);
        fragment.getView().findViewById(R.id.btnDate).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDatePickerDialog.getLatestDialog();
        dialog.updateDate(login.get(Calendar.YEAR), login.get(Calendar.MONTH), login.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        TextView bills = (TextView) fragment.getView().findViewById(R.id.no_of_bills_textView);
        for (int i = 0; i < 100 && !"1".equals(bills.getText().toString()); i++) {
            idle();
            Thread.sleep(50);
        }
        // Yesterday's one bill of 200.00, paid in cash.
        assertEquals("1", bills.getText().toString());
        assertEquals("\u20B9 200.00", text(fragment.getView(), R.id.total_value_of_sale_textview));
        assertEquals("\u20B9 200.00", text(fragment.getView(), R.id.cash_sale_textview));
        assertEquals("\u20B9 0.00", text(fragment.getView(), R.id.credit_sale_textview));

        Sheet sheet = export(fragment, R.id.btnGetXlsReport, "ShiftReport_");
        assertEquals("biller1", sheet.getCell(1, 3).getContents());
        assertEquals("1", sheet.getCell(8, 3).getContents());
        assertEquals("200.0", sheet.getCell(9, 3).getContents());
    }
}
