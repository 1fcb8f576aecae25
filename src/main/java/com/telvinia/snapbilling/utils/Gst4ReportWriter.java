/*
 * Builds a GSTR-4 quarterly return as an Excel sheet on external storage from one database query
 * over a date range. writeGstReport records the request in fields, rejects any range that is not a
 * single calendar quarter, resolves the month names and reads the retailer's GSTIN, store name and
 * address, then starts GST4ReportTask. The task shows a blocking progress dialog, runs the query
 * and writeGSTR4Report off the main thread, and reports success or failure with a toast. The task
 * and writer read the outer fields when they run, so those fields carry the request from start to
 * finish.
 */
package com.telvinia.snapbilling.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.utils.CustomToast;
import com.telvinia.snaptoolkit.utils.SalesAndPurchaseReport;
import com.telvinia.snaptoolkit.utils.SnapCommonUtils;
import com.telvinia.snaptoolkit.utils.SnapSharedUtils;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

/**
 * Holds one report request at a time in its fields; a second call to writeGstReport before an
 * earlier task has read them replaces the dates, names and month labels that task will use.
 */
public class Gst4ReportWriter {
    /**
     * Used for strings, toasts, shared settings and the progress dialog, so it must be a context
     * that can host a dialog.
     */
    public Context context;
    private TelviniaDB telviniaDB;
    /**
     * Full month names for the "From ... To ..." header line; they stay empty until a valid
     * quarter has been chosen and are set on the UI thread before the task starts.
     */
    private String startMonth = "";
    private String endMonth = "";
    private Date startDate, endDate;
    /**
     * xlsName is written into a single cell of the sheet, while fileName, built with the date
     * prefix, names both the .xls file and the sheet.
     */
    private String xlsName, fileName;

    /**
     * Must be called on the UI thread, since it creates and executes an AsyncTask and may show a
     * toast. Fields are assigned before the quarter check, so even a rejected request replaces the
     * stored dates and names, while startMonth and endMonth keep their earlier values.
     */
    public void writeGstReport(TelviniaDB telviniaDB, String xlsName, String fileName_, Date startDate, Date endDate, String date, Context context) {
        this.xlsName = xlsName;
        // The date string is prepended, so date "Q1_" with fileName_ "gstr4" gives "Q1_gstr4",
        // later saved as Q1_gstr4.xls.
        fileName = date + fileName_;
        this.context = context;
        this.telviniaDB = telviniaDB;
        this.startDate = startDate;
        this.endDate = endDate;
        // a GSTR-4 return covers one quarter, so the chosen months must be two apart, in order,
        // and the first must start a quarter
        int diff = (endDate.getYear() - startDate.getYear()) * 12 + endDate.getMonth() - startDate.getMonth();
        // Date.getMonth is zero-based, so the year difference is counted as twelve months. April (3)
        // to June (5) gives 2 and passes, while November (10) to January (0) does not start a quarter
        // and is rejected.
        if (diff != 2 || startDate.getMonth() % 3 != 0) {
            // An invalid range only shows this toast; no task starts and no file is touched.
            CustomToast.showCustomToast(context, context.getString(R.string.select_3_monhts), Toast.LENGTH_SHORT, 1);
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(startDate);
            // getDisplayName with Calendar.LONG and the default locale gives full names, so an
            // April to June quarter prints "From: April To June" on an English device.
            startMonth = calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault());
            calendar.setTime(endDate);
            endMonth = calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault());
            // Retailer details are read here on the UI thread and handed to the task's constructor
            // rather than fetched in the background.
            String strgst = SnapSharedUtils.getRetailerGSTINNumber(context);
            String print_store_name = SnapSharedUtils.getPrinterStoreName(context);
            String print_store_address = SnapSharedUtils.getPrinterStoreAddress(context);
            // execute() returns at once; the file is written later on a background thread, and the
            // outcome is reported only through onPostExecute.
            new GST4ReportTask(strgst, print_store_name, print_store_address).execute();

        }
    }

    /**
     * Non-static inner task so it can read the outer instance's dates, names and database handle;
     * its Boolean result is true only when the sheet was written and closed.
     */
    public class GST4ReportTask extends AsyncTask<Void, Void, Boolean> {
        public String gstin, printerStoreName, printerStoreAddress;
        public ProgressDialog progressDialog;

        public GST4ReportTask(String strgst, String print_store_name, String print_store_address) {
            gstin = strgst;
            printerStoreName = print_store_name;
            printerStoreAddress = print_store_address;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The dialog is built here because onPreExecute runs on the main thread before
            // doInBackground; setCancelable(false) stops the back key from dismissing it while the
            // file is written.
            progressDialog = new ProgressDialog(context);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(context.getString(R.string.gst_report_dialog_msg) +
                    " " + context.getString(R.string.gst4_report_filename));
            progressDialog.show();
        }

        @Override
        public Boolean doInBackground(Void... voids) {
            Cursor cursor = null;
            try {
                // The query depends only on the outer startDate and endDate; writeGSTR4Report
                // reads just its first row.
                cursor = telviniaDB.getGST4ReportData(startDate, endDate);
                if (cursor == null)
                    return false;
                // A query with no rows returns false before any file is created, so no empty
                // spreadsheet is left behind.
                if (cursor.getCount() <= 0)
                    return false;
                // writeGSTR4Report rethrows its IOException and jxl write exceptions as unchecked
                // exceptions, so those reach the catch below. False comes from a null cursor, an
                // empty cursor, or an exception that escapes that method.
                writeGSTR4Report(xlsName, fileName, cursor, gstin, printerStoreName, printerStoreAddress);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                // Closes the cursor on every path, including the early returns and the exception
                // path, so the writer must leave it open.
                if (cursor != null) {
                    cursor.close();
                }
            }
            return true;
        }

        @Override
        public void onPostExecute(Boolean isSuccess) {
            super.onPostExecute(isSuccess);
            // The isShowing check avoids dismissing a dialog that is already gone; onPostExecute
            // runs on the main thread, so touching the dialog and showing toasts is allowed here.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // A quarter with no rows and a write failure both arrive as false, so the user sees
            // the same error message for either.
            if (isSuccess) {
                CustomToast.showCustomToast(context, context.getString(R.string.msg_sales_report), Toast.LENGTH_SHORT, 1);
            } else {
                CustomToast.showCustomToast(context, context.getString(R.string.sales_report_error_msg), Toast.LENGTH_SHORT, 1);
            }
        }
    }

    /**
     * Writes a fixed GSTR-4 layout and fills in only the retailer details, the period and one row
     * of outward supply totals; every other section is headings and blank rows. It runs on the
     * task's background thread and leaves the cursor open for its caller. On success the workbook
     * is written and closed, and on failure after creation the partial file is removed.
     */
    private void writeGSTR4Report(String xlsName, String fileName, Cursor cursor, String gstin, String retailerName, String retailerAddress) {

        WorkbookSettings ws = new WorkbookSettings();
        // With this jxl option the workbook data is buffered in a temporary file instead of memory
        // while it is written.
        ws.setUseTemporaryFileDuringWrite(true);

        // Creating the File object touches nothing on disk; the finally block keeps it so it can
        // delete a partial output.
        File file = new File(Environment.getExternalStorageDirectory(), fileName + ".xls");
        WritableWorkbook wb = null;
        // Turns true only after write and close both succeed; the finally block uses it to tell a
        // finished file from a partial one.
        boolean done = false;
        try {
            // Positions the cursor on its first row, the only row read below; any further rows are
            // ignored.
            cursor.moveToFirst();
            // Runs before the workbook is created and before the first writeToCell call.
            SalesAndPurchaseReport.initialize();
            // The file goes to the root of external storage as fileName plus ".xls". If the file
            // cannot be created, createWorkbook throws IOException, which is logged and rethrown below.
            wb = Workbook.createWorkbook(file, ws);
            // The sheet takes the same name as the file and is the first and only sheet, at index
            // 0.
            WritableSheet sheet = wb.createSheet(fileName, 0);
            // jxl's Label takes column then row, both zero-based, so xlsName lands in column R,
            // row 95 in spreadsheet terms, below and to the right of the printed form.
            sheet.addCell(new Label(17, 94, xlsName));

            // From here each call places a fixed string. The last number steps down the form
            // section by section, title at 0 to 3 and retailer details at 4 to 6, while the other
            // number varies along each heading line, so moving a label means changing that pair.
            SalesAndPurchaseReport.writeToCell(sheet, "Government of India/State Department of-------", 0, 0);
            SalesAndPurchaseReport.writeToCell(sheet, "GSTR-4", 0, 1);
            SalesAndPurchaseReport.writeToCell(sheet, "/See Rule....../", 0, 2);
            SalesAndPurchaseReport.writeToCell(sheet, "Quarterly Return for Compounding Taxable person", 0, 3);
            SalesAndPurchaseReport.writeToCell(sheet, "1.   GSTIN: ", 0, 4);
            // Values handed to the task's constructor fill the cell beside each caption and reach
            // writeToCell as they are.
            SalesAndPurchaseReport.writeToCell(sheet, gstin, 2, 4);
            SalesAndPurchaseReport.writeToCell(sheet, "2.  Name of the Taxable Person: ", 0, 5);
            SalesAndPurchaseReport.writeToCell(sheet, retailerName, 2, 5);
            SalesAndPurchaseReport.writeToCell(sheet, "3.   Address: ", 0, 6);
            SalesAndPurchaseReport.writeToCell(sheet, retailerAddress, 2, 6);
            SalesAndPurchaseReport.writeToCell(sheet, "4. Period of Return: ", 0, 9);
            // The only header cell tied to the chosen dates; it uses the outer month-name fields,
            // not startDate and endDate directly.
            SalesAndPurchaseReport.writeToCell(sheet, "From: " + startMonth + " To " + endMonth, 2, 9);
            SalesAndPurchaseReport.writeToCell(sheet, "5.   Inward supplies including supplies received from unregistered persons"
                    , 0, 11);
            SalesAndPurchaseReport.writeToCell(sheet, "(figures in Rs)", 0, 12);
            SalesAndPurchaseReport.writeToCell(sheet, "GSTIN/ Name of unregistered supplier", 0, 13);
            SalesAndPurchaseReport.writeToCell(sheet, "Invoice", 1, 13);
            SalesAndPurchaseReport.writeToCell(sheet, "IGST", 8, 13);
            SalesAndPurchaseReport.writeToCell(sheet, "CGST", 10, 13);
            SalesAndPurchaseReport.writeToCell(sheet, "SGST", 13, 13);
            SalesAndPurchaseReport.writeToCell(sheet, "No.", 1, 14);
            SalesAndPurchaseReport.writeToCell(sheet, "Date", 2, 14);
            SalesAndPurchaseReport.writeToCell(sheet, "Value", 3, 14);
            SalesAndPurchaseReport.writeToCell(sheet, "Goods/Services", 5, 14);
            SalesAndPurchaseReport.writeToCell(sheet, "HSN SAC", 6, 14);
            SalesAndPurchaseReport.writeToCell(sheet, "Taxable value", 7, 14);
            SalesAndPurchaseReport.writeToCell(sheet, "Rate", 8, 14);
            SalesAndPurchaseReport.writeToCell(sheet, "Amt", 9, 14);
            SalesAndPurchaseReport.writeToCell(sheet, "Rate", 10, 14);
            SalesAndPurchaseReport.writeToCell(sheet, "Amt", 12, 14);
            SalesAndPurchaseReport.writeToCell(sheet, "Rate", 13, 14);
            SalesAndPurchaseReport.writeToCell(sheet, "Amt", 14, 14);
            SalesAndPurchaseReport.writeToCell(sheet, "Auto populated", 0, 15);

            SalesAndPurchaseReport.writeToCell(sheet, "Not auto populated (Claimed)", 0, 16);

            SalesAndPurchaseReport.writeToCell(sheet, "Supplies attracting reverse charge (Others claimed by the receiver" +
                    " Taxable Person would include supplies received from unregistered Taxable person)", 0, 17);

            SalesAndPurchaseReport.writeToCell(sheet, "Taxable person", 0, 18);

            SalesAndPurchaseReport.writeToCell(sheet, "Auto populated", 0, 19);

            SalesAndPurchaseReport.writeToCell(sheet, "Others", 0, 20);

            SalesAndPurchaseReport.writeToCell(sheet, "5A. Amendments to details of inward supplies including supplies received" +
                    " from unregistered persons in earlier tax periods", 0, 23);

            SalesAndPurchaseReport.writeToCell(sheet, "(figures in Rs)", 0, 24);
            SalesAndPurchaseReport.writeToCell(sheet, "Original Invoice", 0, 25);
            SalesAndPurchaseReport.writeToCell(sheet, "Revised Details", 3, 26);
            SalesAndPurchaseReport.writeToCell(sheet, "IGST", 11, 26);
            SalesAndPurchaseReport.writeToCell(sheet, "CGST", 13, 26);
            SalesAndPurchaseReport.writeToCell(sheet, "SGST", 15, 26);
            SalesAndPurchaseReport.writeToCell(sheet, "GSTIN of supplier", 0, 27);
            SalesAndPurchaseReport.writeToCell(sheet, "No.", 1, 27);
            SalesAndPurchaseReport.writeToCell(sheet, "Date", 2, 27);
            SalesAndPurchaseReport.writeToCell(sheet, "GSTIN of supplier", 3, 27);
            SalesAndPurchaseReport.writeToCell(sheet, "No.", 4, 27);
            SalesAndPurchaseReport.writeToCell(sheet, "Date.", 5, 27);
            SalesAndPurchaseReport.writeToCell(sheet, "Value.", 7, 27);
            SalesAndPurchaseReport.writeToCell(sheet, "Goods/ Services.", 8, 27);
            SalesAndPurchaseReport.writeToCell(sheet, "HSN SAC.", 9, 27);
            SalesAndPurchaseReport.writeToCell(sheet, "Taxable value.", 10, 27);
            SalesAndPurchaseReport.writeToCell(sheet, "Rate.", 11, 27);
            SalesAndPurchaseReport.writeToCell(sheet, "Amt.", 12, 27);
            SalesAndPurchaseReport.writeToCell(sheet, "Rate.", 13, 27);
            SalesAndPurchaseReport.writeToCell(sheet, "Amt.", 14, 27);
            SalesAndPurchaseReport.writeToCell(sheet, "Rate.", 15, 27);
            SalesAndPurchaseReport.writeToCell(sheet, "Amt.", 16, 27);
            // Empty strings are written into the spacer rows under several headings, leaving room
            // where entries would be listed.
            SalesAndPurchaseReport.writeToCell(sheet, "", 0, 28);

            SalesAndPurchaseReport.writeToCell(sheet, "Other than supplies attracting reverse charge", 0, 29);

            SalesAndPurchaseReport.writeToCell(sheet, "Auto populated", 0, 30);

            SalesAndPurchaseReport.writeToCell(sheet, "", 0, 31);

            SalesAndPurchaseReport.writeToCell(sheet, "Not auto populated (Claimed)", 0, 32);

            SalesAndPurchaseReport.writeToCell(sheet, "Supplies attracting reverse charge (Others claimed by the receiver " +
                    "Taxable Person would include supplies received from unregistered Taxable person)", 0, 33);

            SalesAndPurchaseReport.writeToCell(sheet, "Auto populated", 0, 34);

            SalesAndPurchaseReport.writeToCell(sheet, "Others", 0, 35);

            SalesAndPurchaseReport.writeToCell(sheet, "", 0, 36);


            SalesAndPurchaseReport.writeToCell(sheet, "6.   Goods /Capital goods received from Overseas (Import of goods)", 0, 37);
            SalesAndPurchaseReport.writeToCell(sheet, "(figures in Rs)", 0, 38);
            SalesAndPurchaseReport.writeToCell(sheet, "Bill of entry", 0, 39);
            SalesAndPurchaseReport.writeToCell(sheet, "No.", 0, 40);
            SalesAndPurchaseReport.writeToCell(sheet, "Date", 1, 40);
            SalesAndPurchaseReport.writeToCell(sheet, "Value.", 5, 40);
            SalesAndPurchaseReport.writeToCell(sheet, "HSN*.", 7, 40);
            SalesAndPurchaseReport.writeToCell(sheet, "Assessable Value.", 9, 40);
            SalesAndPurchaseReport.writeToCell(sheet, "Rate.", 12, 40);
            SalesAndPurchaseReport.writeToCell(sheet, "Amt.", 14, 40);
            SalesAndPurchaseReport.writeToCell(sheet, "", 0, 41);
            SalesAndPurchaseReport.writeToCell(sheet, "", 0, 42);


            SalesAndPurchaseReport.writeToCell(sheet, "6A. Amendments in Goods /Capital goods received from Overseas (Import of goods) of earlier tax periods", 0, 44);
            SalesAndPurchaseReport.writeToCell(sheet, "(figures in Rs)", 0, 45);
            SalesAndPurchaseReport.writeToCell(sheet, "Original Bill of Entry", 0, 46);
            SalesAndPurchaseReport.writeToCell(sheet, "Revised details of Bill of entry", 6, 46);
            SalesAndPurchaseReport.writeToCell(sheet, "IGST", 13, 46);
            SalesAndPurchaseReport.writeToCell(sheet, "No.", 0, 47);
            SalesAndPurchaseReport.writeToCell(sheet, "Date.", 3, 47);
            SalesAndPurchaseReport.writeToCell(sheet, "No.", 6, 47);
            SalesAndPurchaseReport.writeToCell(sheet, "Date.", 7, 47);
            SalesAndPurchaseReport.writeToCell(sheet, "Value.", 8, 47);
            SalesAndPurchaseReport.writeToCell(sheet, "HSN.", 10, 47);
            SalesAndPurchaseReport.writeToCell(sheet, "Assessable Value", 11, 47);
            SalesAndPurchaseReport.writeToCell(sheet, "Rate", 12, 47);
            SalesAndPurchaseReport.writeToCell(sheet, "Amt", 14, 47);
            SalesAndPurchaseReport.writeToCell(sheet, "", 0, 48);


            SalesAndPurchaseReport.writeToCell(sheet, "7.   Services received from a supplier located outside India (Import of services)", 0, 52);
            SalesAndPurchaseReport.writeToCell(sheet, "(figures in Rs)", 0, 53);
            SalesAndPurchaseReport.writeToCell(sheet, "Invoice", 0, 54);
            SalesAndPurchaseReport.writeToCell(sheet, "IGST", 12, 54);
            SalesAndPurchaseReport.writeToCell(sheet, "No", 13, 55);
            SalesAndPurchaseReport.writeToCell(sheet, "Date", 16, 55);
            SalesAndPurchaseReport.writeToCell(sheet, "Value", 19, 55);
            SalesAndPurchaseReport.writeToCell(sheet, "SAC", 21, 55);
            SalesAndPurchaseReport.writeToCell(sheet, "Assessable Value", 23, 55);
            SalesAndPurchaseReport.writeToCell(sheet, "Rate", 26, 55);
            SalesAndPurchaseReport.writeToCell(sheet, "Amt", 28, 55);
            SalesAndPurchaseReport.writeToCell(sheet, "", 0, 56);

            SalesAndPurchaseReport.writeToCell(sheet, "7A. Amendments in Services received from a supplier located outside India (Import of services) of earlier tax periods", 0, 58);
            SalesAndPurchaseReport.writeToCell(sheet, "(figures in Rs)", 0, 59);
            SalesAndPurchaseReport.writeToCell(sheet, "Original Invoice", 0, 60);
            SalesAndPurchaseReport.writeToCell(sheet, "Revised details of Invoice", 4, 60);
            SalesAndPurchaseReport.writeToCell(sheet, "IGST", 12, 60);
            SalesAndPurchaseReport.writeToCell(sheet, "No", 0, 61);
            SalesAndPurchaseReport.writeToCell(sheet, "Date", 1, 61);
            SalesAndPurchaseReport.writeToCell(sheet, "No", 4, 61);
            SalesAndPurchaseReport.writeToCell(sheet, "Date", 5, 61);
            SalesAndPurchaseReport.writeToCell(sheet, "Value", 7, 61);
            SalesAndPurchaseReport.writeToCell(sheet, "SAC", 9, 61);
            SalesAndPurchaseReport.writeToCell(sheet, "Taxable value", 11, 61);
            SalesAndPurchaseReport.writeToCell(sheet, "Rate", 12, 61);
            SalesAndPurchaseReport.writeToCell(sheet, "Amt", 14, 61);
            SalesAndPurchaseReport.writeToCell(sheet, "", 0, 62);


            // Section 8 is the only part of the sheet filled from the database.
            SalesAndPurchaseReport.writeToCell(sheet, "8.   Outward Supplies made", 0, 67);
            SalesAndPurchaseReport.writeToCell(sheet, "(figures in Rs)", 0, 68);
            SalesAndPurchaseReport.writeToCell(sheet, "S.No.", 0, 69);
            SalesAndPurchaseReport.writeToCell(sheet, "Nature of supplies", 1, 69);
            SalesAndPurchaseReport.writeToCell(sheet, "Turnover", 3, 69);
            SalesAndPurchaseReport.writeToCell(sheet, "Compounding tax rate", 4, 69);
            SalesAndPurchaseReport.writeToCell(sheet, "Compounding tax amount", 5, 69);
            SalesAndPurchaseReport.writeToCell(sheet, "CGST", 5, 70);
            SalesAndPurchaseReport.writeToCell(sheet, "SGST", 6, 70);
            SalesAndPurchaseReport.writeToCell(sheet, "IGST", 7, 70);
            SalesAndPurchaseReport.writeToCell(sheet, "", 0, 71);
            SalesAndPurchaseReport.writeToCell(sheet, "1", 0, 72);
            SalesAndPurchaseReport.writeToCell(sheet, "Intra-state supplies", 1, 72);
            // Cursor columns 3 to 6 of the first row feed turnover, then the CGST, SGST and IGST
            // amounts under the headings of the row above. A turnover of 150000.0, for example,
            // goes through formatDecimalValue and String.valueOf and is passed on as a string. A
            // change to the query's column order must be matched in these four calls.
            SalesAndPurchaseReport.writeToCell(sheet, String.valueOf(SnapCommonUtils.formatDecimalValue(cursor.getDouble(3))), 3, 72);
            // The compounding rate is fixed text and is not read from the data.
            SalesAndPurchaseReport.writeToCell(sheet, "1%", 4, 72);
            SalesAndPurchaseReport.writeToCell(sheet, String.valueOf(SnapCommonUtils.formatDecimalValue(cursor.getDouble(4))), 5, 72);
            SalesAndPurchaseReport.writeToCell(sheet, String.valueOf(SnapCommonUtils.formatDecimalValue(cursor.getDouble(5))), 6, 72);
            SalesAndPurchaseReport.writeToCell(sheet, String.valueOf(SnapCommonUtils.formatDecimalValue(cursor.getDouble(6))), 7, 72);
            // The non-GST row gets only its number and caption; its value cells receive empty
            // strings.
            SalesAndPurchaseReport.writeToCell(sheet, "2", 0, 73);
            SalesAndPurchaseReport.writeToCell(sheet, "Non GST Supplies", 1, 73);
            SalesAndPurchaseReport.writeToCell(sheet, "", 3, 73);
            SalesAndPurchaseReport.writeToCell(sheet, "", 5, 73);
            SalesAndPurchaseReport.writeToCell(sheet, "", 7, 73);
            SalesAndPurchaseReport.writeToCell(sheet, "", 9, 73);

            SalesAndPurchaseReport.writeToCell(sheet, "8A. Amendments to Outward Supplies related to intra-state supplies", 0, 74);
            SalesAndPurchaseReport.writeToCell(sheet, "(figures in Rs)", 0, 75);
            SalesAndPurchaseReport.writeToCell(sheet, "S.No.", 0, 76);
            SalesAndPurchaseReport.writeToCell(sheet, "Quarter", 1, 76);
            SalesAndPurchaseReport.writeToCell(sheet, "Revised Turnover", 3, 76);
            SalesAndPurchaseReport.writeToCell(sheet, "Compounding tax rate", 5, 76);
            SalesAndPurchaseReport.writeToCell(sheet, "Revised Compounding tax amount", 9, 76);
            SalesAndPurchaseReport.writeToCell(sheet, "CGST", 5, 77);
            SalesAndPurchaseReport.writeToCell(sheet, "SGST", 7, 77);
            SalesAndPurchaseReport.writeToCell(sheet, "SGST", 9, 77);
            SalesAndPurchaseReport.writeToCell(sheet, "SGST", 11, 77);
            SalesAndPurchaseReport.writeToCell(sheet, "", 0, 78);


            SalesAndPurchaseReport.writeToCell(sheet, "9.   Details of Credit/Debit Notes issued and received", 0, 82);
            SalesAndPurchaseReport.writeToCell(sheet, "(figures in Rs)", 0, 83);
            SalesAndPurchaseReport.writeToCell(sheet, "GSTIN", 0, 84);
            SalesAndPurchaseReport.writeToCell(sheet, "Type of note (Debit /Credit)", 1, 84);
            SalesAndPurchaseReport.writeToCell(sheet, "Debit Note/ credit note", 3, 84);
            SalesAndPurchaseReport.writeToCell(sheet, "Original Invoice", 5, 84);
            SalesAndPurchaseReport.writeToCell(sheet, "Differential Value(Plus or Minus)", 7, 84);
            SalesAndPurchaseReport.writeToCell(sheet, "Differential Tax", 8, 84);
            SalesAndPurchaseReport.writeToCell(sheet, "No.", 3, 85);
            SalesAndPurchaseReport.writeToCell(sheet, "Date", 4, 85);
            SalesAndPurchaseReport.writeToCell(sheet, "No.", 5, 85);
            SalesAndPurchaseReport.writeToCell(sheet, "Date", 6, 85);
            SalesAndPurchaseReport.writeToCell(sheet, "IGST", 8, 85);
            SalesAndPurchaseReport.writeToCell(sheet, "CGST", 10, 85);
            SalesAndPurchaseReport.writeToCell(sheet, "SGST", 12, 85);
            SalesAndPurchaseReport.writeToCell(sheet, "Rate", 7, 86);
            SalesAndPurchaseReport.writeToCell(sheet, "Amt", 8, 86);
            SalesAndPurchaseReport.writeToCell(sheet, "Rate", 9, 86);
            SalesAndPurchaseReport.writeToCell(sheet, "Amt", 10, 86);
            SalesAndPurchaseReport.writeToCell(sheet, "Rate", 11, 86);
            SalesAndPurchaseReport.writeToCell(sheet, "Amt", 12, 86);
            SalesAndPurchaseReport.writeToCell(sheet, "", 0, 87);

            SalesAndPurchaseReport.writeToCell(sheet, "Other than reverse charge", 0, 88);

            SalesAndPurchaseReport.writeToCell(sheet, "Reverse charge", 0, 91);
            // write() must come before close(); done is set only after both return, so the finally
            // block keeps the file.
            wb.write();
            wb.close();
            done = true;
        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } catch (RowsExceededException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } catch (WriteException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } finally {
            // On any failure after the workbook exists, including a RuntimeException from
            // writeToCell or a failed close above, the workbook is closed again with errors
            // ignored and the partial file deleted. If createWorkbook itself failed, wb is null
            // and nothing is removed.
            if (!done && wb != null) {
                try {
                    wb.close();
                } catch (Exception ignored) {
                }
                file.delete();
            }
        }
    }
}
