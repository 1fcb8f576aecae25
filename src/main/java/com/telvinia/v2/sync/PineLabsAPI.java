/*
 * Talks to the card-payment cloud service through three blocking POST calls: uploading a billed
 * transaction, asking for the status of a cloud-based transaction and cancelling one. Each method
 * creates its service proxy from the Retrofit instance built in a constructor, executes
 * synchronously and returns the parsed body. An IOException is logged and turned into null, which
 * is the same result as an empty or non-2xx reply. Callers must therefore treat null as "no
 * answer" and must call these methods off the main thread.
 */
package com.telvinia.v2.sync;

import android.util.Log;

import com.telvinia.snapbilling.domains.pinelabs.CancelTransactionDetails;
import com.telvinia.snapbilling.domains.pinelabs.CancelTransactionResponse;
import com.telvinia.snapbilling.domains.pinelabs.CloudBasedTxnStatusResponse;
import com.telvinia.snapbilling.domains.pinelabs.TransactionDetails;
import com.telvinia.snapbilling.domains.pinelabs.UploadBilledTransactionResponse;
import com.telvinia.snapbilling.domains.pinelabs.UploadTransactionDetails;
import com.telvinia.snaptoolkit.utils.PreferenceCache;
import com.telvinia.snaptoolkit.utils.ToolkitV2;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class PineLabsAPI {

    private Retrofit retrofit = null;

    public interface UploadBilledTransactionAPI {

        @POST("UploadBilledTransaction")
        Call<UploadBilledTransactionResponse> uploadBilledTransaction(@Body TransactionDetails transactionDetails);
    }

    public interface CloudBasedTxnStatusAPI {

        @POST("GetCloudBasedTxnStatus")
        Call<CloudBasedTxnStatusResponse> getCloudBasedTxnStatus(@Body UploadTransactionDetails uploadTransactionDetails );
    }

    public interface CloudBasedTxnCancelAPI {

        @POST("CancelTransaction")
        Call<CancelTransactionResponse> cancelCloudBasedTxn(@Body CancelTransactionDetails cancelTransactionDetails);
    }

    /**
     * Uses a fixed built-in base URL and passes no credentials.
     */
    public PineLabsAPI() {
        retrofit = ToolkitV2.buildRetrofit("https://www.plutuscloudserviceuat.in:8201/API/CloudBasedIntegration/V1/");
    }

    /**
     * When client is true, the cached POS user name and password from PreferenceCache are passed
     * to ToolkitV2.buildRetrofit together with userName; otherwise only baseUrl is used.
     */
    public PineLabsAPI(String baseUrl, boolean client, String userName) {
        if (client){
            retrofit = ToolkitV2.buildRetrofit(baseUrl, PreferenceCache.mPosUser, PreferenceCache.mPosPassword,userName);
        }else{
            retrofit = ToolkitV2.buildRetrofit(baseUrl);
        }
    }

    public UploadBilledTransactionResponse uploadBilledTransaction(TransactionDetails transactionDetails){
        Call<UploadBilledTransactionResponse> call = retrofit.create(UploadBilledTransactionAPI.class).uploadBilledTransaction(transactionDetails);
        try {
            UploadBilledTransactionResponse uploadResponse = call.execute().body();
            if (null != uploadResponse) {
                return uploadResponse;
            }
        } catch (IOException e) {
            Log.e("TAG", "uploadBilledTransaction", e);
        }
        return null;
    }

    /**
     * Sends an UploadTransactionDetails as the request body; returns null on IOException or when
     * the reply has no body.
     */
    public CloudBasedTxnStatusResponse getCloudBasedTxnStatus(UploadTransactionDetails uploadTransactionDetails){
        Call<CloudBasedTxnStatusResponse> call = retrofit.create(CloudBasedTxnStatusAPI.class).getCloudBasedTxnStatus(uploadTransactionDetails);
        try {
            CloudBasedTxnStatusResponse cloudBasedTxnStatusResponse = call.execute().body();
            if (null != cloudBasedTxnStatusResponse) {
                return cloudBasedTxnStatusResponse;
            }
        } catch (IOException e) {
            Log.e("TAG", "uploadBilledTransaction", e);
        }
        return null;
    }

    /**
     * Returns the cancel reply, or null when the request fails or has no body.
     */
    public CancelTransactionResponse cancelBilledTransaction(CancelTransactionDetails cancelTransactionDetails){
        Call<CancelTransactionResponse> call = retrofit.create(CloudBasedTxnCancelAPI.class).cancelCloudBasedTxn(cancelTransactionDetails);
        try {
            CancelTransactionResponse cancelTransactionResponse = call.execute().body();
            if (null != cancelTransactionResponse) {
                return cancelTransactionResponse;
            }
        } catch (IOException e) {
            Log.e("TAG", "cancelBilledTransaction", e);
        }
        return null;
    }
}
