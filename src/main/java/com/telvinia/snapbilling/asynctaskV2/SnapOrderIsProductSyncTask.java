/*
 * Updates every product pack for SnapOrder on a background thread through packsHelper while a
 * horizontal progress dialog shows how far it has got. The helper receives this task as an
 * UpdatableTask and reports through doProgress. onProgressUpdate reads each report as a code
 * followed by a value. The helper's Boolean result becomes either a success callback carrying true
 * or an error callback with the download-sync message.
 */
package com.telvinia.snapbilling.asynctaskV2;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.interfaces.OnQueryCompleteListener;
import com.telvinia.snaptoolkit.interfaces.UpdatableTask;

public class SnapOrderIsProductSyncTask extends AsyncTask<Void, Integer, Boolean> implements UpdatableTask {

    private Context context;
    private int taskCode;
    private OnQueryCompleteListener onQueryCompleteListener;
    private ProgressDialog progressDialog;
    private TelviniaDB sdb;

    public SnapOrderIsProductSyncTask(Context context, int taskCode, OnQueryCompleteListener onQueryCompleteListener, TelviniaDB sdb) {
        this.context = context;
        this.taskCode = taskCode;
        this.onQueryCompleteListener = onQueryCompleteListener;
        this.sdb=sdb;
        progressDialog = new ProgressDialog(context);
    }

    @Override
    public void doProgress(Integer... values) {
        publishProgress(values);
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();

        // The initial maximum comes from a product count taken on the UI thread; the helper can
        // replace it with a start report.
        int nProductsCount = sdb.packsHelper.getProductsCount();

        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMax(nProductsCount);
        progressDialog.setProgress(1);
        progressDialog.setMessage("Please wait updating for snaporder");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public Boolean doInBackground(Void... voids) {
        // The helper's Boolean is passed straight through as the task result.
        return sdb.packsHelper.updateAllProductPacksForSnapOrder(this);
    }

    @Override
    public void onPostExecute(Boolean status) {
        super.onPostExecute(status);
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception ex){
            ex.printStackTrace();
        }

        if (status) {
            onQueryCompleteListener.onTaskSuccess(status, taskCode);
        } else {
            onQueryCompleteListener.onTaskError(context.getResources().getString(R.string.download_sync_error_msg),taskCode);
        }
    }

    @Override
    public void onProgressUpdate(Integer... values) {
        // Code 2 sets the current progress to values[1]; code 1 resets the maximum to values[1]
        // and the progress to 1; any other code is ignored, and each report must carry at least
        // two values.
        if (values[0] == 2) {   // Update Progress
            progressDialog.setProgress(values[1]);
        } else if (values[0] == 1) {    // Start Processing
            progressDialog.setMax(values[1]);
            progressDialog.setProgress(1);
        }
    }
}
