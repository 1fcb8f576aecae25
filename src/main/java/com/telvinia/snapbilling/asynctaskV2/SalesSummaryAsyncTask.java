/*
 * Loads sales summary items for a date range and purchase type in the background and reports them
 * to an OnQueryCompleteListener. A non-cancelable progress dialog is shown in onPreExecute and
 * dismissed in onPostExecute, before the listener is called.
 */
package com.telvinia.snapbilling.asynctaskV2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.Items;
import com.telvinia.snaptoolkit.interfaces.OnQueryCompleteListener;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.List;

public class SalesSummaryAsyncTask extends AsyncTask<Void, Void, List<Items>> {
    private final Date fromDateObj;
    private final Date toDateObj;
    private final int purchaseType;
    /**
     * Held weakly so the task does not keep a finished Activity alive.
     */
    public final WeakReference<Activity> activityRef;
    private List<Items> salesList = null;
    private final ProgressDialog progressDialog;
    private final TelviniaDB telviniaDB;
    private final OnQueryCompleteListener onQueryCompleteListener;
    private final int taskCode;

    public SalesSummaryAsyncTask(Date fromDateObj, Date toDateObj, int purchaseType, Activity activity, TelviniaDB db, OnQueryCompleteListener onQueryCompleteListener, int taskCode) {
        this.fromDateObj = fromDateObj;
        this.toDateObj = toDateObj;
        this.purchaseType = purchaseType;
        this.activityRef = new WeakReference<>(activity);
        // The dialog is built in the constructor from the Activity, so a live Activity must be
        // passed in.
        this.progressDialog = new ProgressDialog(activityRef.get());
        this.telviniaDB = db;
        this.onQueryCompleteListener = onQueryCompleteListener;
        this.taskCode = taskCode;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        // The dialog is shown only while the Activity is still reachable and not finishing.
        if (progressDialog != null && activityRef.get() != null && !activityRef.get().isFinishing()) {
            progressDialog.setMessage(activityRef.get().getString(R.string.loading_please_wait));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    @Override
    public List<Items> doInBackground(Void... voids) {
        try {
            // If the query throws, salesList stays null, and onPostExecute then reports an error.
            salesList = telviniaDB.reportsHelper.getSalesSummaryData(fromDateObj, toDateObj, purchaseType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return salesList;
    }

    @Override
    public void onPostExecute(List<Items> items) {
        super.onPostExecute(items);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // An empty list still counts as success here; only null gives the error path.
        if (items != null) {
            onQueryCompleteListener.onTaskSuccess(items, taskCode);
        } else {
            onQueryCompleteListener.onTaskError("Error in fetching data", taskCode);
        }
    }
}
