/*
 * Posts a list of product availability entries as a JSON array to
 * SnapOrderAPI.activeInactiveSnapOrderProduct while a spinner dialog blocks input, and reports the
 * same list back to the listener. Success only means the call did not throw; the response is
 * logged and never inspected. The activity is held through a WeakReference and is read only to
 * build the dialog in the constructor.
 */
package com.telvinia.snapbilling.asynctaskV2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.telvinia.plugin.snaporder.SnapOrderAPI;
import com.telvinia.snapbilling.models.SnapOrderProductAvailability;
import com.telvinia.snaptoolkit.domainsV2.Models;
import com.telvinia.snaptoolkit.interfaces.OnQueryCompleteListener;

import java.lang.ref.WeakReference;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class SnapOrderActiveInactiveProductTask extends AsyncTask<Void, Integer, Boolean> {

    private final WeakReference<Activity> context;
    private final int taskCode;
    private final OnQueryCompleteListener onQueryCompleteListener;
    private final ProgressDialog progressDialog;
    private final SnapOrderAPI snapOrderAPI;
    /**
     * The same list is serialized for the request and later returned as the result, so changing it
     * before onPostExecute changes what the listener receives.
     */
    private final List<SnapOrderProductAvailability> snapOrderProductAvailabilityList;
    
    public SnapOrderActiveInactiveProductTask(Activity context, int taskCode, OnQueryCompleteListener onQueryCompleteListener,
                                              List<SnapOrderProductAvailability> snapOrderProductAvailabilityList) {
        this.context = new WeakReference<>(context);
        this.taskCode = taskCode;
        this.onQueryCompleteListener = onQueryCompleteListener;
        progressDialog = new ProgressDialog(this.context.get());
        snapOrderAPI = new SnapOrderAPI();
        this.snapOrderProductAvailabilityList = snapOrderProductAvailabilityList;

    }

    /**
     * Gson writes the whole list as one JSON array, sent with a UTF-8 JSON media type.
     */
    private RequestBody productAvailabilityParamsSnapOrder(List<SnapOrderProductAvailability> snapOrderProductAvailabilityList) {
        Gson gson = new Gson();
        return RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                gson.toJson(snapOrderProductAvailabilityList));
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();

        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public Boolean doInBackground(Void... voids) {
        boolean bSent = true;
        try {
            // The response is converted to text only for logging; a null response throws here and
            // so counts as a failure.
            Log.d("Response",snapOrderAPI.activeInactiveSnapOrderProduct(productAvailabilityParamsSnapOrder(snapOrderProductAvailabilityList)).toString());
        } catch (Exception ex){
            bSent = false;
            ex.printStackTrace();
        }
    return bSent;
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
        Models.Results results = new Models.Results();

        // With no listener, the task still dismisses the dialog and then stops without reporting.
        if(onQueryCompleteListener == null)
            return;
        // totalCount is the number of entries submitted, not a count returned by the server.
        results.totalCount = snapOrderProductAvailabilityList.size();
        results.result = snapOrderProductAvailabilityList;

        if (status) {
            onQueryCompleteListener.onTaskSuccess(results, taskCode);
        } else {
            onQueryCompleteListener.onTaskError("Error",taskCode);
        }
    }
}
