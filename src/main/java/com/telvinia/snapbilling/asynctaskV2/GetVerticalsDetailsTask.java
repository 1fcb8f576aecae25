/*
 * Fetches one vertical's details as a single string while a modal progress dialog is shown. The
 * caller passes the vertical name as the first execute() argument. It is sent as the name query
 * parameter along with the store id, device id and store auth key from shared settings. The dialog
 * is created and shown in onPreExecute and dismissed in onPostExecute before the listener is
 * called. A missing body, a missing verticals field or an I/O error all lead to an error callback.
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

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class GetVerticalsDetailsTask extends AsyncTask<String, Void, String> {

    private OnQueryCompleteListener onQueryCompleteListener;
    private Context context;
    private ProgressDialog progressDialog;
    private int taskCode;
    public GetVerticalsDetailsTask(Context context, int taskCode, OnQueryCompleteListener onQueryCompleteListener) {
        this.context = context;
        this.taskCode = taskCode;
        this.onQueryCompleteListener = onQueryCompleteListener;
    }

    private VerticalsDetailsResponse getVerticals(Retrofit retrofit, String path, String storeId, String deviceID, String authKey) throws IOException {
        VerticalsDetailsAPI VerticalsDetailsAPI = retrofit.create(VerticalsDetailsAPI.class);
        // The store id is parsed back to a long. A non-numeric value throws NumberFormatException,
        // which doInBackground does not catch.
        Call<VerticalsDetailsResponse> responseCall = VerticalsDetailsAPI.getVerticals(path, Long.parseLong(storeId), deviceID, authKey);

        return responseCall.execute().body();
    }
    @Override
    public void onPreExecute() {
        // A new dialog is made on each run. Because AsyncTask always calls onPreExecute first,
        // onPostExecute can rely on the field being set.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Loading...");
        // requestWindowFeature has to come before show(), since window features cannot be
        // requested once the dialog's content is added.
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setCancelable(false);
        progressDialog.show();

    }
    @Override
    public final String doInBackground(String... strings) {
        Retrofit retrofit = ToolkitV2.buildRetrofit("https://apiv2.billing.example/v2/api/");

        try {
            // strings[0] becomes the name query value. With no argument this throws
            // ArrayIndexOutOfBoundsException.
            VerticalsDetailsResponse details = getVerticals(retrofit, strings[0], String.valueOf(SnapSharedUtils.getStoreId(context)),
                    SnapSharedUtils.getDeviceId(context), SnapSharedUtils.getStoreAuthKey(context));
            if (details != null && details.verticals != null) {
                return details.verticals;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onPostExecute(String response) {
        try {
            // If the owning activity's window is already gone, dismissal can throw. The catch lets
            // the listener still receive the result.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (IllegalArgumentException ignored) {
            // The dialog's window was already detached.
        }
        // An empty string still counts as success; only null reports an error.
        if (response != null) {
            onQueryCompleteListener.onTaskSuccess(response,taskCode);
        } else {
            onQueryCompleteListener.onTaskError("Failed",taskCode);
        }
    }

    public static class VerticalsDetailsResponse {
        /**
         * The details arrive as one raw string, with no status fields in the response.
         */
        public String verticals;

    }

    public interface VerticalsDetailsAPI {
        @GET("verticals")
        Call<VerticalsDetailsResponse> getVerticals(@Query("name") String path, @Query("store_id") long storeId, @Query("device_id") String deviceID, @Query("access_token") String authKey);
    }
}
