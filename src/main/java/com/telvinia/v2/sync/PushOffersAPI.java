/*
 * Sends a push-offer message for the current store. The constructor fixes a store-specific base
 * URL from PreferenceCache.storeId, and sendPushOffer posts the offer text and distance along with
 * the store id, device id and access token that it reads from PreferenceCache at call time.
 */
package com.telvinia.v2.sync;

import android.content.Context;

import com.telvinia.snaptoolkit.utils.PreferenceCache;
import com.telvinia.snaptoolkit.utils.ToolkitV2;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class PushOffersAPI {

    private Retrofit retrofit = null;
    private Context context;

    public PushOffersAPI(Context context) {
        this.context = context;
        // The store id is read only here. If PreferenceCache.storeId changes later, the path keeps
        // the old id while the store_id query parameter sent by sendPushOffer uses the new one.
        String baseUrl = "https://apiv2.pos-backend.example/v2/api/" + PreferenceCache.storeId + "/";
        retrofit = ToolkitV2.buildRetrofit(baseUrl);
    }

    public interface PushOffersAPIHelper {

        @POST("push_offers")
        Call<LocalSyncData.DefaultAPIResponse> sendPushOfferMessage(
                @Query("store_id") long storeId,
                @Query("device_id") String deviceId,
                @Query("access_token") String authToken,
                @Body LocalSyncData.PushOfferMessage pushOfferMessage
        );
    }

    private PushOffersAPIHelper getPushOffersAPI() {
        return retrofit.create(PushOffersAPIHelper.class);
    }

    /**
     * Blocks until the server answers; IOException propagates, and a null return means no usable
     * body, such as on a non-2xx status.
     */
    public LocalSyncData.DefaultAPIResponse sendPushOffer(String offerText, int distance) throws IOException {
        return getPushOffersAPI().sendPushOfferMessage(
                PreferenceCache.storeId,
                PreferenceCache.deviceId,
                PreferenceCache.authToken,
                new LocalSyncData.PushOfferMessage(offerText, distance)
        ).execute().body();
    }

}
