/*
 * Fetches the list of vertical names available to the current store while a modal progress dialog
 * is shown, then passes the list to a listener. The store id, device id and store auth key are
 * read from shared settings and sent as query parameters; arguments to execute() are not used.
 * onPreExecute builds and shows the dialog, doInBackground makes the blocking Retrofit call, and
 * onPostExecute dismisses the dialog before reporting. A null body, a missing list or an I/O error
 * is reported as failure, while an empty list is passed on as success.
 */
package com.telvinia.snapbilling.asynctaskV2;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.Window;

import com.telvinia.snaptoolkit.interfaces.OnQueryCompleteListener;
import com.telvinia.snaptoolkit.utils.SnapSharedUtils;
import com.telvinia.snaptoolkit.utils.ToolkitV2;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class GetVerticalsTask extends AsyncTask<String, Void, ArrayList<String>> {

    private OnQueryCompleteListener onQueryCompleteListener;
    private Context context;
    private ProgressDialog progressDialog;
    private int taskCode;
    public GetVerticalsTask(Context context, int taskCode, OnQueryCompleteListener onQueryCompleteListener) {
        this.context = context;
        this.taskCode = taskCode;
        this.onQueryCompleteListener = onQueryCompleteListener;
    }

    private VerticalsResponse getVerticals(Retrofit retrofit, String storeId, String deviceID, String authKey) throws IOException {
        VerticalsAPI VerticalsAPI = retrofit.create(VerticalsAPI.class);
        // storeId must parse as a long. A NumberFormatException here escapes the IOException catch
        // in doInBackground.
        Call<VerticalsResponse> responseCall = VerticalsAPI.getVerticals(Long.parseLong(storeId), deviceID, authKey);

        return responseCall.execute().body();
    }
    @Override
    public void onPreExecute() {
        // A fresh dialog is made per run. The field stays null until this runs, which AsyncTask
        // ensures happens before onPostExecute.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Loading...");
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setCancelable(false);
        progressDialog.show();

    }
    @Override
    public final ArrayList<String> doInBackground(String... strings) {
        Retrofit retrofit = ToolkitV2.buildRetrofit("https://apiv2.billing.example/v2/api/");

        try {
            VerticalsResponse details = getVerticals(retrofit, String.valueOf(SnapSharedUtils.getStoreId(context)),
                    SnapSharedUtils.getDeviceId(context), SnapSharedUtils.getStoreAuthKey(context));
            // An empty list passes this check and is returned as is.
            if (details != null && details.verticals != null) {
                return details.verticals;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onPostExecute(ArrayList<String> response) {
        try {
            // Dismissal is guarded because the dialog's window may already be detached when the
            // result arrives.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (IllegalArgumentException ignored) {
            // The dialog's window was already detached.
        }
        // A non-null list, even with zero names, goes to onTaskSuccess.
        if (response != null) {
            onQueryCompleteListener.onTaskSuccess(response,taskCode);
        } else {
            onQueryCompleteListener.onTaskError("Failed",taskCode);
        }
    }

    public static class VerticalsResponse {
        /**
         * Vertical names decoded directly from the response.
         */
        public ArrayList<String> verticals;

    }

    public interface VerticalsAPI {
        @GET("verticals")
        Call<VerticalsResponse> getVerticals(@Query("store_id") long storeId, @Query("device_id") String deviceID, @Query("access_token") String authKey);
    }
}
