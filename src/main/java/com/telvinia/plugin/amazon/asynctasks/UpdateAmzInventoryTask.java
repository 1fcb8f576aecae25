/*
 * Pushes a new stock quantity for one SKU to the inventories endpoint on a background thread and
 * reports the outcome to a listener. The caller passes the SKU id, the quantity and the last
 * update sequence as string params. doInBackground raises the sequence by one and builds the
 * request with the stored location id. It sends the request with the stored access token as the
 * xAmzAccessToken header. onPostExecute copies the constructor's product code and the sent
 * sequence onto the reply's inventory details before calling onTaskSuccess, so the listener can
 * match the reply to its product.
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

public class UpdateAmzInventoryTask extends AsyncTask<String, Void, UpdateAmzInventoryTask.UpdateAmzInventoryApiResponse> {

    private final Context context;

    private final OnQueryCompleteListener onQueryCompleteListener;

    private final int taskCode;

    private long productCode;
    /**
     * Written in doInBackground and read in onPostExecute. AsyncTask runs onPostExecute only after
     * doInBackground returns, so the value read is the sequence that was actually sent.
     */
    private long updateSequence;

    public UpdateAmzInventoryTask(Context context, int taskCode, OnQueryCompleteListener onQueryCompleteListener, long productCode) {
        this.context = context;
        this.taskCode = taskCode;
        this.onQueryCompleteListener = onQueryCompleteListener;
        this.productCode = productCode;
    }

    private UpdateAmzInventoryApiResponse updateAmzInventoryApi(Retrofit retrofit, UpdateAmzInventoryApiRequest updateAmzInventoryApiRequest) throws IOException {
        UpdateAmzInventoryApi updateAmzInventoryApi = retrofit.create(UpdateAmzInventoryApi.class);
        Call<UpdateAmzInventoryApiResponse> updateAmzInventoryApiResponseCall = updateAmzInventoryApi.updateAmzInventoryApi(AmzSharedUtils.getAmzMerchantAccessToken(context), updateAmzInventoryApiRequest);
        return updateAmzInventoryApiResponseCall.execute().body();
    }

    @Override
    public UpdateAmzInventoryApiResponse doInBackground(String... params) {
        Retrofit retrofit = ToolkitV2.buildRetrofit("https://api.example:8092/smart_connector/v1/");
        try {
            UpdateAmzInventoryApiRequest updateAmzInventoryApiRequest = new UpdateAmzInventoryApiRequest();
            updateAmzInventoryApiRequest.location_id = AmzSharedUtils.getAmzMerchantLocationId(context);
            // params needs at least three entries: sku id, quantity and previous sequence. A
            // missing entry or a non-numeric number throws an unchecked exception that the
            // IOException catch does not handle.
            updateAmzInventoryApiRequest.sku_id = params[0];
            updateAmzInventoryApiRequest.quantity = Long.parseLong(params[1]);
            // The sequence sent is one above the caller's: a previous sequence of 41 goes out as
            // 42, and 42 is what the listener later sees in updateSequence.
            this.updateSequence = Long.parseLong(params[2]) + 1L;
            updateAmzInventoryApiRequest.inventory_update_sequence =  this.updateSequence;
            UpdateAmzInventoryApiResponse updateAmzInventoryApiResponse = updateAmzInventoryApi(retrofit, updateAmzInventoryApiRequest);
            // Any non-null body counts as success; its status and message are not checked here.
            if(updateAmzInventoryApiResponse != null) {
                return updateAmzInventoryApiResponse;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onPostExecute(UpdateAmzInventoryApiResponse updateAmzInventoryApiResponse) {

        if (updateAmzInventoryApiResponse != null) {
            // When data is null, the reply is passed on without the product code and sequence
            // attached.
            if (updateAmzInventoryApiResponse.data != null) {
                updateAmzInventoryApiResponse.data.inventoryDetails.productCode = this.productCode;
                updateAmzInventoryApiResponse.data.inventoryDetails.updateSequence = this.updateSequence;
            }
            onQueryCompleteListener.onTaskSuccess(updateAmzInventoryApiResponse, taskCode);
        } else {
            onQueryCompleteListener.onTaskError("Failed", taskCode);
        }

    }


    public static class UpdateAmzInventoryApiResponse {

        public String status;
        public String message;
        public AmzInventoryApiDataResponse data;

    }

    public static class UpdateAmzInventoryApiRequest {
        public String location_id;
        public String sku_id;
        public long quantity;
        public long inventory_update_sequence;
    }

    public static class AmzInventoryApiDataResponse {
        public AmzInventoryApiResponse inventoryDetails;
    }

    public static class AmzInventoryApiResponse {
        public long sellableQuantity;
        public long reservedQuantity;
        public long productCode;
        public long updateSequence;
    }

    public interface UpdateAmzInventoryApi {

        @PUT("inventories")
        Call<UpdateAmzInventoryApiResponse> updateAmzInventoryApi(@Header("xAmzAccessToken") String xAmzAccessToken, @Body UpdateAmzInventoryApiRequest updateAmzInventoryApiRequest);
    }

}
