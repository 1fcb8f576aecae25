/*
 * Registers this device's push-notification token with the notification service through a Retrofit
 * POST to register.
 */
package com.telvinia.v2.sync;

import android.os.Build;

import com.telvinia.snaptoolkit.utils.PreferenceCache;
import com.telvinia.snaptoolkit.utils.ToolkitV2;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class FirebaseAPI {

    private Retrofit retrofit = null;

    public FirebaseAPI() {
        retrofit = ToolkitV2.buildRetrofit("https://retailer-portal.example:3000/api/push-notification/");
    }

    private FirebaseAPIHelper getFirebaseAPI(){
        return retrofit.create(FirebaseAPIHelper.class);
    }


    public LocalSyncData.DefaultAPIResponse sendFcmToken(String fcmToken) throws IOException {
        // The body combines the cached store and device ids with the token, the device
        // manufacturer and two fixed labels.
        LocalSyncData.FirebaseToken apiFcm = new LocalSyncData.FirebaseToken(PreferenceCache.storeId, fcmToken, Build.MANUFACTURER, PreferenceCache.deviceId, "Android", "SnapBilling");
        FirebaseAPIHelper api = getFirebaseAPI();

        Call<LocalSyncData.DefaultAPIResponse> call = api.updateFcmToken(apiFcm);
        // Runs synchronously on the calling thread and passes network errors up as IOException; a
        // non-2xx reply returns null instead of throwing.
        return call.execute().body();
    }

    public interface FirebaseAPIHelper{
        @POST("register")
        Call<LocalSyncData.DefaultAPIResponse> updateFcmToken(@Body LocalSyncData.FirebaseToken apiFcm);
    }
}
