/*
 * Writes a given list of expiry stock rows to a spreadsheet through WriteToXls while a
 * non-cancelable progress dialog is shown. onPreExecute shows the dialog, doInBackground writes
 * the file, and onPostExecute dismisses the dialog and reports either true or "Failed to generate
 * report".
 */
package com.telvinia.snapbilling.asynctaskV2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.db.ExpiryDataModel;
import com.telvinia.snaptoolkit.interfaces.OnQueryCompleteListener;
import com.telvinia.snaptoolkit.utils.WriteToXls;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.List;

public class ExpiryStockExcelTask extends AsyncTask<Void, Void, Boolean> {
    
    private final Date toDate;
    
    private final List<ExpiryDataModel> expiryDataModels;
    private final ProgressDialog progressDialog;
    private final WeakReference<Activity> activityWeakReference;
    private final OnQueryCompleteListener onQueryCompleteListener;
    private final int taskCode;
    
    public ExpiryStockExcelTask(Activity activity, Date toDate, List<ExpiryDataModel> expiryDataModels, OnQueryCompleteListener onQueryCompleteListener,int taskCode) {
        this.activityWeakReference = new WeakReference<>(activity);
        this.toDate = toDate;
        this.expiryDataModels = expiryDataModels;
        // The dialog is created from the activity at construction time, so the activity must still
        // be alive when the task is built.
        this.progressDialog = new ProgressDialog(activityWeakReference.get());
        this.onQueryCompleteListener = onQueryCompleteListener;
        this.taskCode=taskCode;
    }
    
    @Override
    public void onPreExecute() {
        super.onPreExecute();
        progressDialog.setMessage(activityWeakReference.get().getString(R.string.loading_please_wait));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
    
    @Override
    public Boolean doInBackground(Void... params) {
        boolean status = true;
        try {
            String header[];
            // The first entry carries "Date:" followed by toDate's default string form. The
            // remaining entries name the report columns in order.
            header = new String[]{"0,1,Date:" + toDate, "1,3,Barcode", "2,3,Product Name", "3,3,Batch ID", "4,3,Sub Category", "5,3, Quantity", "6,3,Total Sales Amount", "7,3,Date"};
            // The output name ends with toDate.toString(). Any exception while writing, including
            // one from a null activity, makes the task report failure.
            WriteToXls.writeExpiryStockReport("ExpiryStockReport", "ExpiryStockReport-" + toDate.toString(), expiryDataModels, header, activityWeakReference.get());
        } catch (Exception e) {
            e.printStackTrace();
            status = false;
        }
        return status;
    }
    
    @Override
    public void onPostExecute(Boolean status) {
        super.onPostExecute(status);
        try {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (IllegalArgumentException ignored) {
            // The dialog's window was already detached.
        }
        // status is true only when writeExpiryStockReport returned without throwing.
        if (status) {
            onQueryCompleteListener.onTaskSuccess(true,taskCode);
        } else {
            onQueryCompleteListener.onTaskError("Failed to generate report",taskCode);
        }
        
    }
}
