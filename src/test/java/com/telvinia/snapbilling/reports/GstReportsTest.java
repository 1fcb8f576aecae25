/*
 * Drives the GST screens over the base's three invoices. It saves the shop's GSTIN in General
 * settings and reads the on-screen GST summary as one '|'-joined string. It then presses each
 * returns button and reads the file that button writes to external storage: Excel files through
 * jxl by column and row, CSV files as text lines. Each button's wait expects a fresh sales-report
 * toast, and waitForToast counts only toasts newer than the last one it saw, so the steps must run
 * in this order. The VAT summary comes last and must show its empty text.
 */
package com.telvinia.snapbilling.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.telvinia.snapbilling.Launcher;
import com.telvinia.snapbilling.fragments.GstSummaryFragment;
import com.telvinia.snapbilling.fragments.VatSummaryFragment;
import com.telvinia.snapbillingv2.R;

import jxl.Sheet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;

/**
 * The month's GST summary, its returns files (HSN summary, Tally import, GSTR-1) and the
 * VAT summary.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GstReportsTest extends ReportsTestBase {

    @Test
    public void gstSummaryAndReturnsFilesHoldTheMonthsTaxes() throws Exception {
        // The shop's GSTIN, from Karnataka (29), saved in General settings.
        View general = openSettings(0);
        // isShown fails the test here if row 0 did not open the screen with the GSTIN field.
        assertTrue(general.findViewById(R.id.gst_number).isShown());
        ((EditText) general.findViewById(R.id.gst_number)).setText("29ABCDE1234F1Z5");
        general.findViewById(R.id.save_gst_number).performClick();
        idle();
        assertEquals(billing.getString(R.string.saved_successfully), ShadowToast.getTextOfLatestToast());
        Launcher.save(billing.getWindow().getDecorView(), "reports-general-gstin");

        Fragment fragment = openReport(reports -> reports.binding.regularGstTextView);
        assertTrue(fragment instanceof GstSummaryFragment);
        StringBuilder summary = new StringBuilder();
        // The string is cleared and rebuilt on each round, so text shown before the report loaded
        // does not linger; it polls up to 100 times at 50 ms for the taxable total.
        for (int i = 0; i < 100 && summary.indexOf("\u20B9 539.96") < 0; i++) {
            idle();
            Thread.sleep(50);
            summary.setLength(0);
            texts(fragment.getView(), summary);
        }
        // Sales of 600.00 hold 60.04 of GST: at 5%, 285.72 taxable with 7.14 each of CGST and
        // SGST; at 18%, 254.24 with 22.88 each.
        assertTrue(summary.toString(), summary.indexOf("\u20B9 539.96|") >= 0);
        // The '|' separators that texts appends tie the rate, taxable value and CGST to adjacent
        // views in this order.
        assertTrue(summary.toString(), summary.indexOf("|2.5%|\u20B9 285.72|\u20B9 7.14|") >= 0);
        assertTrue(summary.toString(), summary.indexOf("|9.0%|\u20B9 254.24|\u20B9 22.88|") >= 0);

        Launcher.save(billing.getWindow().getDecorView(), "reports-gst-summary");
        click(fragment, R.id.gstHsnButton);
        waitForToast(R.string.msg_sales_report);
        Sheet hsn = export(billing.getString(R.string.hsn_report));
        // number takes the column first, then the row: row index 3 of the HSN sheet holds gross
        // sales 600, taxable value 539.96 and half the GST, 60.04 / 2 = 30.02.
        assertEquals(600, number(hsn, 5, 3), 0.001);
        assertEquals(539.96, number(hsn, 7, 3), 0.001);
        assertEquals(30.02, number(hsn, 9, 3), 0.001);

        // The purchases' distributor has no GSTIN: their place of supply is the shop's state.
        click(openReport(reports -> reports.binding.gstTallyReportTextView), R.id.gstTallyButton);
        waitForToast(R.string.msg_sales_report);
        // The export is split on '\n' only, so each element is one CSV row.
        String[] tally = csv(billing.getString(R.string.gst_tally_report)).split("\n");
        // Two header rows, the two purchase lines, the three sale lines.
        assertEquals(7, tally.length);
        // Row index 2 is the first purchase; "D-1" is the distributor invoice number that
        // savePurchase builds from id 1.
        assertTrue(tally[2], tally[2].startsWith("1,Purchase,Purchase,D-1,"));
        assertTrue(tally[2], tally[2].contains(",29-Karnataka,29-Karnataka,"));
        // Invoice 3 is the only bill saved without a payment mode, so it is the one that can
        // produce CREDIT in the last row.
        assertTrue(tally[6], tally[6].contains(",CREDIT,"));

        click(openReport(reports -> reports.binding.gstR1R2ReportsTextView), R.id.gstR1SalesButton);
        waitForToast(R.string.msg_sales_report);
        String r1 = csv(billing.getString(R.string.gst_r1_sales_report));
        // The 18% invoice's line: gross 300.0, rate 18.0, taxable 254.24, then CGST and SGST of
        // 22.88 each, which add up to 45.76.
        assertTrue(r1, r1.contains(",300.0,18.0,254.24,22.88,22.88,45.76,"));
        assertTrue(r1, r1.contains(",Asha,,,3,"));

        // GSTR-3B: the three bills are taxable supplies (IGST rate set), with IGST standing for
        // CGST plus SGST.
        click(openReport(reports -> reports.binding.regularGstTextView), R.id.gstThreeBButton);
        waitForToast(R.string.msg_sales_report);
        // The GSTR-3B export is matched by the current calendar year followed by ".xls" in its
        // file name.
        Sheet gstr3b = export(Calendar.getInstance().get(Calendar.YEAR) + ".xls");
        // Column 4, rows 1 to 3: taxable value 539.96, total tax 60.04 and its half 30.02.
        assertEquals(539.96, number(gstr3b, 1, 4), 0.001);
        assertEquals(60.04, number(gstr3b, 2, 4), 0.001);
        assertEquals(30.02, number(gstr3b, 3, 4), 0.001);

        // The VAT summary counts bills without GST only: there are none.
        fragment = openReport(reports -> reports.binding.vatReportTextView);
        assertTrue(fragment instanceof VatSummaryFragment);
        View empty = fragment.getView().findViewById(R.id.vat_empty_text);
        // The VAT summary loads after it opens, so this polls (100 × 50 ms) for its empty text to
        // become visible.
        for (int i = 0; i < 100 && empty.getVisibility() != View.VISIBLE; i++) {
            idle();
            Thread.sleep(50);
        }
        assertEquals(View.VISIBLE, empty.getVisibility());
    }

    /**
     * Asserts that the button is shown before clicking it, so a hidden button fails the test here
     * rather than a click doing nothing.
     */
    private static void click(Fragment report, int button) {
        assertTrue(report.getView().findViewById(button).isShown());
        report.getView().findViewById(button).performClick();
    }

    /**
     * Depth-first walk that appends each TextView's text (EditTexts included) followed by '|', in
     * child order; views that are neither TextViews nor groups add nothing.
     */
    private static void texts(View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * Returns the first .csv file in external storage whose name holds the text, decoded as UTF-8.
     * listFiles has no set order, so the name must match a single export. An AssertionError ends
     * the test when no file matches.
     */
    private static String csv(String name) throws Exception {
        for (File file : Environment.getExternalStorageDirectory().listFiles()) {
            if (file.getName().contains(name) && file.getName().endsWith(".csv")) {
                return new String(Files.readAllBytes(file.toPath()), "UTF-8");
            }
        }
        throw new AssertionError("no export " + name);
    }
}
