/*
 * Asks the billing server for the status of the store's first quick add category slot and returns
 * the status text to a listener. onPreExecute shows a non-cancelable progress dialog.
 * doInBackground requests a token, builds an authenticated Retrofit client and calls the endpoint
 * for the stored store id. onPostExecute closes the dialog and reports either the status or the
 * text "Failed".
 */
package com.telvinia.snapbilling.asynctaskV2;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.Window;

import com.telvinia.snaptoolkit.interfaces.OnQueryCompleteListener;
import com.telvinia.snaptoolkit.utils.SnapSharedUtils;
import com.telvinia.snaptoolkit.utils.ToolkitV3;
import com.telvinia.v3.ToolsAPIV3;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * Task that fetches the status of the store's first quick add category slot
 */
public class CheckExistingQuickAddTask extends AsyncTask<String, Void, String> {

    /**
     * Created in onPreExecute and dismissed in onPostExecute.
     */
    private ProgressDialog progressDialog;
    private Context context;
    private int taskCode;
    private OnQueryCompleteListener onQueryCompleteListener;

    /**
     * Constructor to create check existing quick add task
     */
    public CheckExistingQuickAddTask(Context context, int taskCode, OnQueryCompleteListener onQueryCompleteListener) {
        this.context = context;
        this.taskCode = taskCode;
        this.onQueryCompleteListener = onQueryCompleteListener;
    }

    /**
     * Shape of the response body; only status is read from it.
     */
    public static class ApiResponse {
        public String status;
    }

    /**
     * Runs the call synchronously on the calling thread; Retrofit's body() gives null for a
     * non-successful HTTP response, which doInBackground turns into an error.
     */
    private ApiResponse checkExistingQuickAdds(Retrofit retrofit, String storeId) throws IOException {
        CheckExistingQuickAddAPI clientAPI = retrofit.create(CheckExistingQuickAddAPI.class);
        return clientAPI.checkExistingQuickAdds(Long.parseLong(storeId)).execute().body();
    }

    @Override
    public void onPreExecute() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Loading...");
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public final String doInBackground(String... params) {
        // The token request runs on the background thread before the client is built.
        ToolsAPIV3.generateJWTTokenAPICall(context);
        final Retrofit retrofit = ToolkitV3.buildRetrofitWithAuthIntercepter("https://api.billing.example/v3/api/", ToolsAPIV3.getInterceptor(context));
        ApiResponse apiResponse;
        try {
            // The store id from shared preferences is turned into a string here and parsed back to
            // a long in checkExistingQuickAdds.
            apiResponse = checkExistingQuickAdds(retrofit, String.valueOf(SnapSharedUtils.getStoreId(context)));
            // A missing body, a body without status, and a network IOException all fall through to
            // null.
            if (apiResponse != null) {
                String status = apiResponse.status;
                if (status != null) {
                    return status;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onPostExecute(String status) {
        try {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (IllegalArgumentException ignored) {
            // The dialog's window was already detached.
        }
        if (status != null) {
            onQueryCompleteListener.onTaskSuccess(status, taskCode);
        } else {
            onQueryCompleteListener.onTaskError("Failed", taskCode);
        }
    }

    /**
     * Retrofit interface for the quick add category slot endpoint
     *
     */
    public interface CheckExistingQuickAddAPI {
        /**
         * The store id fills the path segment and the slot name is fixed, so only slot 0 is ever
         * checked.
         */
        @GET("{storeId}/quick_add_category/qa_slot_0")
        Call<ApiResponse> checkExistingQuickAdds(@Path("storeId") long storeId);
    }
}
