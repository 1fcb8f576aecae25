/*
 * Requests an auth token by posting the store id, device id and store auth key, all read from
 * shared settings, as the request body. Only the token string is passed to the listener, and
 * arguments given to execute() are ignored. A response without a token, a null body or an I/O
 * failure yields null, which onPostExecute reports as an error with the task code.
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
import retrofit2.http.Body;
import retrofit2.http.POST;

public class GetV3AuthTokenTask extends AsyncTask<String, Void, GetV3AuthTokenTask.TokenResponse> {

    private final OnQueryCompleteListener onQueryCompleteListener;
    private final Context context;
    private final int taskCode;

    public GetV3AuthTokenTask(Context context, int taskCode, OnQueryCompleteListener onQueryCompleteListener) {
        this.context = context;
        this.taskCode = taskCode;
        this.onQueryCompleteListener = onQueryCompleteListener;
    }

    /**
     * Blocking call that returns null for a non-success status, because body() is null then.
     */
    private TokenResponse getV3Token(Retrofit retrofit, TokenRequest request) throws IOException {
        TokenAPI v3APIs = retrofit.create(TokenAPI.class);
        Call<TokenResponse> responseCall = v3APIs.getV3Token(request);
        return responseCall.execute().body();

    }

    @Override
    public final TokenResponse doInBackground(String... strings) {
        Retrofit retrofit = ToolkitV2.buildRetrofit("https://api.billing.example/v1/api/");
        try {
            TokenRequest request = new TokenRequest();
            // The store id is turned into a string because the request field is a String.
            request.store_id = String.valueOf(SnapSharedUtils.getStoreId(context));
            request.device_id = SnapSharedUtils.getDeviceId(context);
            request.access_token = SnapSharedUtils.getStoreAuthKey(context);

            TokenResponse response = getV3Token(retrofit, request);
            // Requiring a token here means onPostExecute can treat any non-null response as
            // success.
            if (response != null && response.token != null)
                return response;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onPostExecute(TokenResponse response) {
        if (response != null) {
            // Only the token string is delivered, not the whole response object.
            onQueryCompleteListener.onTaskSuccess(response.token, taskCode);
        } else {
            onQueryCompleteListener.onTaskError("Failed", taskCode);
        }
    }

    /**
     * Request body; its snake_case field names are kept as written.
     */
    public static class TokenRequest {
        public String store_id;
        public String device_id;
        public String access_token;
    }

    public static class TokenResponse {
        public String token;
    }

    public interface TokenAPI {
        @POST("auth/token")
        Call<TokenResponse> getV3Token(@Body TokenRequest request);
    }
}
