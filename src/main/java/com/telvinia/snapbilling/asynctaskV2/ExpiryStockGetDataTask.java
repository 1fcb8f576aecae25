/*
 * Fetches the expiry stock report rows up to toDateObj from the report helper, with the eStock
 * flag passed through, while a non-cancelable progress dialog is shown. onPostExecute dismisses
 * the dialog and passes the rows to the listener under taskCode, or reports "Error fetching data"
 * when the result is null.
 */
package com.telvinia.snapbilling.asynctaskV2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.db.ExpiryDataModel;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.interfaces.OnQueryCompleteListener;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.List;

public class ExpiryStockGetDataTask extends AsyncTask<Void, Void, List<ExpiryDataModel>> {
    
    private final Date toDateObj;
    private final ProgressDialog progressDialog;
    private final TelviniaDB telviniaDB;
    private final WeakReference<Activity> activityWeakReference;
    private final OnQueryCompleteListener onQueryCompleteListener;
    private final boolean eStock;
    private final int taskCode;
    
    public ExpiryStockGetDataTask(Activity activity, OnQueryCompleteListener onQueryCompleteListener, TelviniaDB telviniaDB,int taskCode, Date toDateObj, boolean eStock) {
        this.activityWeakReference = new WeakReference<>(activity);
        // The dialog is created from the activity when the task is constructed, so the activity
        // must exist at that point.
        this.progressDialog = new ProgressDialog(activityWeakReference.get());
        this.onQueryCompleteListener = onQueryCompleteListener;
        this.telviniaDB = telviniaDB;
        this.taskCode=taskCode;
        this.toDateObj = toDateObj;
        this.eStock = eStock;
    }
    
    @Override
    public void onPreExecute() {
        super.onPreExecute();
        progressDialog.setMessage(activityWeakReference.get().getString(R.string.loading_please_wait));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
    
    @Override
    public List<ExpiryDataModel> doInBackground(Void... params) {
        // The query runs entirely off the UI thread. Its list, or null, is handed to onPostExecute
        // unchanged.
        return telviniaDB.reportsHelper.getExpiryStockReport(toDateObj, eStock);
    }
    
    @Override
    public void onPostExecute(List<ExpiryDataModel> models) {
        super.onPostExecute(models);
        try {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (IllegalArgumentException ignored) {
            // The dialog's window was already detached.
        }
        // An empty list counts as success. Only null takes the error branch.
        if (models != null) {
            onQueryCompleteListener.onTaskSuccess(models,taskCode);
        } else {
            onQueryCompleteListener.onTaskError("Error fetching data",taskCode);
        }
        
    }
}
