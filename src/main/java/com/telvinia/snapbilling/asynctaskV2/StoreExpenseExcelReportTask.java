/*
 * Builds an Excel report of store expense and revenue rows for a date range by handing the rows,
 * preformatted totals, a titled file name and column headers to
 * WriteToXls.writeStoreExpenseReport. A non-cancelable progress dialog is shown while it runs. The
 * writer's Boolean result becomes either a success callback carrying true or a failure message for
 * the listener. The activity is held through a WeakReference and is read for the dialog, the
 * message string and the database instance.
 */
package com.telvinia.snapbilling.asynctaskV2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.StoreExpenseRevenueDetails;
import com.telvinia.snaptoolkit.interfaces.OnQueryCompleteListener;
import com.telvinia.snaptoolkit.utils.WriteToXls;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class StoreExpenseExcelReportTask extends AsyncTask<Void, Void, Boolean> {


    private final WeakReference<Activity> weakReference;
    private final ProgressDialog progressDialog;
    private final OnQueryCompleteListener onQueryCompleteListener;
    private final int taskCode;
    private final List<StoreExpenseRevenueDetails> storeExpenseRevenueDetailsList;
    /**
     * The two totals are strings supplied by the caller and are passed to the writer unchanged.
     */
    private String tot_exp = null;
    private String tot_rev = null;
    /**
     * startDate and endDate are epoch milliseconds; DateFormat.format accepts a Number and treats
     * it that way.
     */
    private final long startDate;
    private final long endDate;

    public StoreExpenseExcelReportTask(Activity context, List<StoreExpenseRevenueDetails> storeExpenseRevenueDetailsList,
                                       long startDate, long endDate, String tot_exp, String tot_rev
            , OnQueryCompleteListener onQueryCompleteListener, int taskCode) {
        weakReference = new WeakReference<>(context);
        this.storeExpenseRevenueDetailsList = storeExpenseRevenueDetailsList;
        progressDialog = new ProgressDialog(weakReference.get());
        this.startDate = startDate;
        this.tot_exp = tot_exp;
        this.tot_rev = tot_rev;
        this.endDate = endDate;
        this.onQueryCompleteListener = onQueryCompleteListener;
        this.taskCode = taskCode;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        progressDialog.setCancelable(false);
        progressDialog.setMessage(weakReference.get().getString(R.string.generating_report));
        progressDialog.show();
    }

    @Override
    public Boolean doInBackground(Void... voids) {

        // Formatted as dd-MMM-yyyy in the US locale, so month names stay English; the text appears
        // in the report title.
        SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);

        String strSDate = df.format(startDate);
        String strEDate = df.format(endDate);

        // Each header is encoded as "row,column,label"; the post-increment of r gives "1,3,Date",
        // "2,3,Expense Name" and "3,3,Amount", while c stays at 3.
        int r = 1;
        int c = 3;

        final String[] columnHeader = new String[3];
        columnHeader[0] = r++ + "," + c + ",Date";
        columnHeader[1] = r++ + "," + c + ",Expense Name";
        columnHeader[2] = r++ + "," + c + ",Amount";

        // The activity is read again here, on the worker thread, to get the database instance for
        // the writer.
        return WriteToXls.writeStoreExpenseReport("Store Expense And Revenue Report",
                "Store Expense And Revenue Report-From-" + strSDate + "-To-" + strEDate, "Total Expense: ",
                "Total Revenue: ", tot_exp,tot_rev,this.storeExpenseRevenueDetailsList,columnHeader, TelviniaDB.getInstance(weakReference.get(), false));
    }

    @Override
    public void onPostExecute(Boolean booleanResult) {
        super.onPostExecute(booleanResult);
        // The dismiss is guarded in case the window is already gone.
        try {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (IllegalArgumentException ignored) {
            // The dialog's window was already detached.
        }

        // The Boolean returned by WriteToXls alone decides which callback runs.
        if (booleanResult) {
            onQueryCompleteListener.onTaskSuccess(true, taskCode);
        } else {
            onQueryCompleteListener.onTaskError("Failed to generate report", taskCode);
        }
    }
}
