/*
 * Looks up the merchant records linked to the stored retailer on a background thread and hands
 * them to a listener on the UI thread. doInBackground builds a Retrofit client and sends a GET to
 * merchant_details, with the retailer's phone number as the retailer_id query parameter. The reply
 * is kept only if its data array holds at least one record. onPostExecute then calls onTaskSuccess
 * with the reply, or onTaskError with "Failed", and tags either call with the task code from the
 * constructor.
 */
package com.telvinia.plugin.amazon.asynctasks;

import android.content.Context;
import android.os.AsyncTask;

import com.telvinia.snaptoolkit.domains.Retailer;
import com.telvinia.snaptoolkit.interfaces.OnQueryCompleteListener;
import com.telvinia.snaptoolkit.utils.SnapSharedUtils;
import com.telvinia.snaptoolkit.utils.ToolkitV2;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class GetMerchantDetailsAsyncTask extends AsyncTask<String, Void, GetMerchantDetailsAsyncTask.GetMerchantDetailsApiResponse> {

    private final Context context;

    private final OnQueryCompleteListener onQueryCompleteListener;

    private final int taskCode;

    public GetMerchantDetailsAsyncTask(Context context, int taskCode, OnQueryCompleteListener onQueryCompleteListener) {
        this.context = context;
        this.taskCode = taskCode;
        this.onQueryCompleteListener = onQueryCompleteListener;
    }

    /**
     * execute() runs the HTTP request synchronously on the current thread; body() is null when the
     * server answers with a non-2xx code.
     */
    private GetMerchantDetailsApiResponse getMerchantDetails(Retrofit retrofit) throws IOException {
        GetMerchantDetailsApi getMerchantDetailsApi = retrofit.create(GetMerchantDetailsApi.class);
        Retailer retailer = SnapSharedUtils.getRetailerV2(context);
        Call<GetMerchantDetailsApiResponse> getMerchantDetailsApiResponseCall = getMerchantDetailsApi.getMerchantDetailsApi(retailer.getRetailerPhoneNumber());
        return getMerchantDetailsApiResponseCall.execute().body();
    }

    @Override
    public GetMerchantDetailsApiResponse doInBackground(String... params) {
        Retrofit retrofit = ToolkitV2.buildRetrofit("https://api.example:8092/smart_connector/v1/");
        try {
            GetMerchantDetailsApiResponse getMerchantDetailsApiResponse = getMerchantDetails(retrofit);
            // Success is judged only by data holding at least one record, and the status field is
            // not read. A reply whose data is [] or missing therefore becomes null.
            if(getMerchantDetailsApiResponse != null && getMerchantDetailsApiResponse.data != null && getMerchantDetailsApiResponse.data.length > 0) {
                return getMerchantDetailsApiResponse;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onPostExecute(GetMerchantDetailsApiResponse getMerchantDetailsApiResponse) {

        if (getMerchantDetailsApiResponse != null) {
            onQueryCompleteListener.onTaskSuccess(getMerchantDetailsApiResponse, taskCode);
        } else {
            onQueryCompleteListener.onTaskError("Failed", taskCode);
        }

    }


    public static class GetMerchantDetailsApiResponse {

        public ApiMerchantDetails[] data;
        public String status;

    }

    public static class ApiMerchantDetails {

        public String merchant_id;
        public long retailer_id;
        public String email;
        public String location_id;
        public int store_id;
        public String kms_arn;

    }

    public interface GetMerchantDetailsApi {

        @GET("merchant_details")
        Call<GetMerchantDetailsApiResponse> getMerchantDetailsApi(@Query("retailer_id") String retailer_id);
    }

}
