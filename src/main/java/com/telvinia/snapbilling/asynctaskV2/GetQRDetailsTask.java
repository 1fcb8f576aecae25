/*
 * Fetches the store's QR code campaign details over HTTP on a background thread and hands the
 * campaign payload to a listener on the main thread. doInBackground takes the authorization value
 * as its first argument and reads the store id, device id and store auth key from shared settings.
 * All four values go out as request headers through the Retrofit interface. Only the inner data
 * object is passed on: a missing body, missing data or an I/O failure all become a null result,
 * which onPostExecute reports as an error with the task code.
 */
package com.telvinia.snapbilling.asynctaskV2;

import android.content.Context;
import android.os.AsyncTask;

import com.telvinia.snaptoolkit.interfaces.OnQueryCompleteListener;
import com.telvinia.snaptoolkit.utils.SnapSharedUtils;
import com.telvinia.snaptoolkit.utils.ToolkitV2;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Header;

public class GetQRDetailsTask extends AsyncTask<String, Void, GetQRDetailsTask.QRData> {

    private final OnQueryCompleteListener onQueryCompleteListener;
    private final Context context;
    private final int taskCode;

    public GetQRDetailsTask(Context context, int taskCode, OnQueryCompleteListener onQueryCompleteListener) {
        this.context = context;
        this.taskCode = taskCode;
        this.onQueryCompleteListener = onQueryCompleteListener;
    }

    /**
     * Blocking call, so it must stay off the main thread. body() is null for a non-success HTTP
     * status, and parseLong throws NumberFormatException for a non-numeric store id, which the
     * IOException catch in doInBackground does not handle.
     */
    private Response getQRDetails(Retrofit retrofit, String storeId, String deviceId, String authKey, String authorization) throws IOException {
        QRDetailsAPI QRDetailsAPI = retrofit.create(QRDetailsAPI.class);
        Call<Response> responseCall = QRDetailsAPI.getQRDetails(Long.parseLong(storeId),deviceId, authKey, authorization);

        return responseCall.execute().body();
    }

    @Override
    public final QRData doInBackground(String... strings) {

        // The caller must pass the authorization value as the first execute() argument. With no
        // argument this line throws ArrayIndexOutOfBoundsException.
        String authorization = strings[0];
        Retrofit retrofit = ToolkitV2.buildRetrofit("https://api.billing.example/v1/api/");

        try {
            Response qrDetails = getQRDetails(retrofit, String.valueOf(SnapSharedUtils.getStoreId(context)),
                    SnapSharedUtils.getDeviceId(context), SnapSharedUtils.getStoreAuthKey(context), authorization);

            // A successful response whose data field is absent is treated the same as a network
            // failure.
            if (qrDetails != null && qrDetails.data != null) {
                return qrDetails.data;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onPostExecute(QRData data) {
        if (data != null) {
            // The task code is echoed back so that one listener can tell several tasks apart.
            onQueryCompleteListener.onTaskSuccess(data,taskCode);
        } else {
            onQueryCompleteListener.onTaskError("Failed",taskCode);
        }
    }

    /**
     * Response envelope produced by the Retrofit converter; this task reads only data.
     */
    public static class Response {
        public String status;
        public Integer subCode;
        public String message;
        public QRData data;
    }

    public static class QRData {
        public boolean campaign_is_active;
        public String description;
        public String destination_url;
        public Integer store_id;
        public String shortened_url;
    }


    public interface QRDetailsAPI {
        @GET("utility/qrCodeCampaign")
        Call<Response> getQRDetails(@Header("store_id") long storeId, @Header("device_id") String deviceId, @Header("access_token") String accessToken, @Header("authorization") String authorization);
    }
}
