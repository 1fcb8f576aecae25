/*
 * Loads opening and closing stock audit rows for a date range from the local database, showing a
 * progress dialog while the query runs. The dates, database and listener come in through the
 * constructor. doInBackground calls the reports helper. onPostExecute closes the dialog and passes
 * the list on, or reports "Failed".
 */
package com.telvinia.snapbilling.asynctaskV2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.db.AuditDataModel;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.interfaces.OnQueryCompleteListener;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.List;

public class DailyStockAsyncTask extends AsyncTask<Void,Void, List<AuditDataModel>> {

    private final Date fromDateObj;
    private final Date toDateObj;
    /**
     * Held weakly so the task does not keep the Activity alive; the dialog is still created from
     * it in the constructor.
     */
    private final WeakReference<Activity> reference;
    private final ProgressDialog progressDialog;
    private final OnQueryCompleteListener onQueryCompleteListener;
    private final int taskCode;
    private final TelviniaDB telviniaDB;

    public DailyStockAsyncTask(Date fromDate, Date toDate, Activity activity, TelviniaDB telviniaDB, OnQueryCompleteListener onQueryCompleteListener, int taskCode){
        this.fromDateObj=fromDate;
        this.toDateObj=toDate;
        this.reference = new WeakReference<>(activity);
        this.progressDialog = new ProgressDialog(reference.get());
        this.onQueryCompleteListener = onQueryCompleteListener;
        this.taskCode = taskCode;
        this.telviniaDB = telviniaDB;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        // Skips showing the dialog when the Activity is gone or finishing, so nothing is put on a
        // closing window.
        if (progressDialog != null && reference.get()!= null && !reference.get().isFinishing()) {
            progressDialog.setMessage(reference.get().getString(R.string.loading_please_wait));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    @Override
    public List<AuditDataModel> doInBackground(Void... voids) {
        List<AuditDataModel> dailyStockReportData = null;
        try {
            // Any exception leaves the result null, which onPostExecute reports as an error.
            dailyStockReportData = telviniaDB.reportsHelper.getDailyStockReportData(fromDateObj, toDateObj);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dailyStockReportData;
    }

    @Override
    public void onPostExecute(List<AuditDataModel> dailyStockReportData) {
        super.onPostExecute(dailyStockReportData);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Only null counts as failure; an empty list is still delivered through onTaskSuccess.
        if(dailyStockReportData!=null){
            onQueryCompleteListener.onTaskSuccess(dailyStockReportData, taskCode);
        }else {
            onQueryCompleteListener.onTaskError("Failed", taskCode);
        }
    }
}
