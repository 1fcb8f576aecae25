/*
 * Fetches an access token for the stored merchant id on a background thread and reports it to a
 * listener on the UI thread. doInBackground builds a Retrofit client and calls the
 * generate_access_token GET endpoint through the nested interface. It keeps the reply only when
 * its status reads SUCCESS in any letter case. onPostExecute then passes that reply to
 * onTaskSuccess, or reports "Failed" through onTaskError, both with the task code given at
 * construction.
 */
package com.telvinia.plugin.amazon.asynctasks;

import android.content.Context;
import android.os.AsyncTask;

import com.telvinia.plugin.amazon.utils.AmzSharedUtils;
import com.telvinia.snaptoolkit.interfaces.OnQueryCompleteListener;
import com.telvinia.snaptoolkit.utils.ToolkitV2;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class GetMerchantAccessTokenAsyncTask extends AsyncTask<String, Void, GetMerchantAccessTokenAsyncTask.GetMerchantAccessTokenApiResponse> {

    private final Context context;

    private final OnQueryCompleteListener onQueryCompleteListener;

    private final int taskCode;

    public GetMerchantAccessTokenAsyncTask(Context context, int taskCode, OnQueryCompleteListener onQueryCompleteListener) {
        this.context = context;
        this.taskCode = taskCode;
        this.onQueryCompleteListener = onQueryCompleteListener;
    }

    /**
     * execute() blocks the calling thread until the reply arrives, so this runs only from
     * doInBackground; body() is null when the server answers with a non-2xx code.
     */
    private GetMerchantAccessTokenApiResponse getMerchantAccessTokenApi(Retrofit retrofit) throws IOException {
        GetMerchantAccessTokenApi getMerchantAccessTokenApi = retrofit.create(GetMerchantAccessTokenApi.class);
        Call<GetMerchantAccessTokenApiResponse> getMerchantAccessTokenApiResponseCall = getMerchantAccessTokenApi.getMerchantAccessTokenApi(AmzSharedUtils.getAmzMerchantId(context));
        return getMerchantAccessTokenApiResponseCall.execute().body();
    }

    @Override
    public GetMerchantAccessTokenApiResponse doInBackground(String... params) {
        Retrofit retrofit = ToolkitV2.buildRetrofit("https://api.example:8092/smart_connector/v1/");
        try {
            GetMerchantAccessTokenApiResponse getMerchantAccessTokenApiResponse = getMerchantAccessTokenApi(retrofit);
            // The null check runs first, so an empty body never reaches the status test. A reply
            // with status "success" passes, while one with "FAILED" falls through to return null.
            if(getMerchantAccessTokenApiResponse != null && getMerchantAccessTokenApiResponse.status.equalsIgnoreCase("SUCCESS")) {
                return getMerchantAccessTokenApiResponse;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onPostExecute(GetMerchantAccessTokenApiResponse getMerchantAccessTokenApiResponse) {

        // A null result covers an IOException, an empty body and a non-SUCCESS status alike, so
        // the listener gets the same "Failed" message for all three.
        if (getMerchantAccessTokenApiResponse != null) {
            onQueryCompleteListener.onTaskSuccess(getMerchantAccessTokenApiResponse, taskCode);
        } else {
            onQueryCompleteListener.onTaskError("Failed", taskCode);
        }

    }


    public static class GetMerchantAccessTokenApiResponse {

        public String access_token;
        public String status;

    }

    public interface GetMerchantAccessTokenApi {

        @GET("generate_access_token")
        Call<GetMerchantAccessTokenApiResponse> getMerchantAccessTokenApi(@Query("merchant_id") String merchant_id);
    }

}
