/*
 * Sends a push offer, given as params[0], through PushOffersAPI along with the app's current
 * version code, while a non-cancelable loading dialog is shown. doInBackground returns 1 only when
 * the response status equals "Success" ignoring case. Any exception, null response or other status
 * yields 0, and onPostExecute turns that into the fixed error string, or 1 into the fixed success
 * string, for the listener.
 */
package com.telvinia.snapbilling.asynctaskV2;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.interfaces.OnQueryCompleteListener;
import com.telvinia.snaptoolkit.utils.SnapCommonUtils;
import com.telvinia.v2.sync.LocalSyncData;
import com.telvinia.v2.sync.PushOffersAPI;

public class SendPushOfferTask
        extends AsyncTask<String, Void, Integer> {

    private Context context;
    public ProgressDialog progressDialog;
    private OnQueryCompleteListener onQueryCompleteListener;
    private int taskCode;
    private LocalSyncData.DefaultAPIResponse response = null;
    private final String successMessage;
    private final String errorMessage;

    /**
     * The Context parameter is named preferences; both result messages are read from resources
     * here, before the task runs.
     */
    public SendPushOfferTask(Context preferences, OnQueryCompleteListener onQueryCompleteListener, int taskCode){
        this.context = preferences;
        this.onQueryCompleteListener = onQueryCompleteListener;
        this.taskCode = taskCode;
        progressDialog = new ProgressDialog(preferences);
        progressDialog.setMessage(preferences.getString(R.string.loading_please_wait));
        progressDialog.setCancelable(false);
        errorMessage = context.getResources().getString(R.string.error_send_push_offer);
        successMessage = context.getResources().getString(R.string.success_send_push_offer);
    }

    @Override
    public void onPreExecute() {
        progressDialog.show();
    }

    @Override
    public Integer doInBackground(String... params) {
        try {
            // The version code is read for the package name given here and sent with the offer.
            int currentVersionCode = SnapCommonUtils.getCurrentVersionCode(context, "com.telvinia.snapbillingv2");
            response = new PushOffersAPI(context).sendPushOffer(params[0],currentVersionCode);
            if (response != null && response.status != null &&
                    response.status.equalsIgnoreCase("Success")) {
                return 1;
            }
        } catch (Exception ex){
            // ignore
        }
        return 0;
    }

    @Override
    public void onPostExecute(Integer status) {
        // Dismissing is wrapped so that a dialog whose window is gone still lets the listener be
        // called below.
        try {
            progressDialog.dismiss();
        } catch (Exception ex){
            // ignore
        }
        // The Integer is unboxed, which is safe because doInBackground only ever returns 1 or 0.
        if (status == 1) {
            onQueryCompleteListener.onTaskSuccess(successMessage, taskCode);
        } else {
            onQueryCompleteListener.onTaskError(errorMessage, taskCode);
        }
    }

}
