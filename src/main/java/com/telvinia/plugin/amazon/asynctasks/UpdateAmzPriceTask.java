/*
 * Sends a new price for one SKU to the prices endpoint on a background thread and reports the
 * reply to a listener on the UI thread. The caller passes the SKU id and two prices as strings,
 * and doInBackground parses them into the request. The request is sent with the stored access
 * token in the xAmzAccessToken header. Any non-null body is treated as success and forwarded
 * through onTaskSuccess, while a null body or an IOException ends in onTaskError with "Failed".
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
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.PUT;

public class UpdateAmzPriceTask extends AsyncTask<String, Void, UpdateAmzPriceTask.UpdateAmzPriceApiResponse> {

    private final Context context;

    private final OnQueryCompleteListener onQueryCompleteListener;

    private final int taskCode;

    public UpdateAmzPriceTask(Context context, int taskCode, OnQueryCompleteListener onQueryCompleteListener) {
        this.context = context;
        this.taskCode = taskCode;
        this.onQueryCompleteListener = onQueryCompleteListener;
    }

    private UpdateAmzPriceApiResponse updateAmzPriceApi(Retrofit retrofit, UpdateAmzPriceApiRequest updateAmzPriceApiRequest) throws IOException {
        UpdateAmzPriceApi updateAmzPriceApi = retrofit.create(UpdateAmzPriceApi.class);
        Call<UpdateAmzPriceApiResponse> updateAmzPriceApiResponseCall = updateAmzPriceApi.updateAmzPriceApi(AmzSharedUtils.getAmzMerchantAccessToken(context), updateAmzPriceApiRequest);
        return updateAmzPriceApiResponseCall.execute().body();
    }

    @Override
    public UpdateAmzPriceApiResponse doInBackground(String... params) {
        Retrofit retrofit = ToolkitV2.buildRetrofit("https://api.example:8092/smart_connector/v1/");
        try {
            UpdateAmzPriceApiRequest updateAmzPriceApiRequest = new UpdateAmzPriceApiRequest();
            // A missing params entry or a non-numeric price throws an unchecked exception that the
            // IOException catch does not handle.
            updateAmzPriceApiRequest.sku_id = params[0];
            // params[1] fills both selling_price and min_seller_allowed_price, and params[2] fills
            // both max_retail_price and max_seller_allowed_price. For example, params "199" and
            // "249" send 199.0 for the first pair and 249.0 for the second.
            updateAmzPriceApiRequest.selling_price = Double.parseDouble(params[1]);
            updateAmzPriceApiRequest.max_retail_price = Double.parseDouble(params[2]);
            updateAmzPriceApiRequest.min_seller_allowed_price = Double.parseDouble(params[1]);
            updateAmzPriceApiRequest.max_seller_allowed_price = Double.parseDouble(params[2]);
            UpdateAmzPriceApiResponse updateAmzPriceApiResponse = updateAmzPriceApi(retrofit, updateAmzPriceApiRequest);
            if(updateAmzPriceApiResponse != null) {
                return updateAmzPriceApiResponse;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onPostExecute(UpdateAmzPriceApiResponse updateAmzPriceApiResponse) {

        if (updateAmzPriceApiResponse != null) { 
            onQueryCompleteListener.onTaskSuccess(updateAmzPriceApiResponse, taskCode);
        } else {
            onQueryCompleteListener.onTaskError("Failed", taskCode);
        }

    }


    public static class UpdateAmzPriceApiResponse {

        public String status;
        public String message;
    }

    public static class UpdateAmzPriceApiRequest {
        public String sku_id;
        /**
         * Set when the request object is created, and doInBackground never overwrites them, so
         * every request carries these marketplace and channel values.
         */
        public String market_place_name = "AMAZON_IN";
        public String channel_name = "MFN";
        public double selling_price;
        public double max_retail_price;
        public double min_seller_allowed_price;
        public double max_seller_allowed_price;
    }

    public interface UpdateAmzPriceApi {

        @PUT("prices")
        Call<UpdateAmzPriceApiResponse> updateAmzPriceApi(@Header("xAmzAccessToken") String xAmzAccessToken, @Body UpdateAmzPriceApiRequest updateAmzPriceApiRequest);
    }

}
