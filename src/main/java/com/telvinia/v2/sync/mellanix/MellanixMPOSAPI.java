/*
 * Wraps two GET endpoints of the local multi-POS server: one looks up a coupon by code and the
 * other marks it updated, and both answer with a JSON list. The constructor fixes the base URL
 * once from the server address known at that moment. Each method then builds a Retrofit proxy,
 * runs the call synchronously and reduces the list to its first entry or null.
 */
package com.telvinia.v2.sync.mellanix;

import android.util.Log;

import com.telvinia.snapbilling.services.MultiPos;
import com.telvinia.snaptoolkit.utils.ToolkitV2;
import com.telvinia.v2.sync.LocalSyncData;

import java.util.List;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class MellanixMPOSAPI {

    /**
     * Set only by the constructor, so an instance keeps the address it was built with even if the
     * server address changes later.
     */
    private Retrofit retrofit = null;

    public interface MellanixCouponAPI {
        @GET("mellanix")
        Call<List<LocalSyncData.ApiMellanixResponse>> getMellanixCouponAmount(@Query("couponcode") String couponcode);
    }
    public interface MellanixCouponUpdateAPI {
        @GET("updatestampeecoupon")
        Call<List<LocalSyncData.ApiMellanixResponse>> updateMellanixCouponStatus(@Query("couponcode") String couponcode);
    }

    public MellanixMPOSAPI() {
        // Talks to the last known multi-POS server on the local network
        retrofit = ToolkitV2.buildRetrofit("http://" + MultiPos.getLastKnownServerAddress().getHostAddress()
                + ":1507/v2/api/");
    }

    public LocalSyncData.ApiMellanixResponse getMellanixCouponAmount(String couponCode) {
        MellanixCouponAPI mellanixCouponAPI = retrofit.create(MellanixCouponAPI.class);
        Call<List<LocalSyncData.ApiMellanixResponse>> mellanixResponseCall =
                mellanixCouponAPI.getMellanixCouponAmount(couponCode);
        LocalSyncData.ApiMellanixResponse mellanixResponse = null;
        try {
            // execute() blocks the calling thread, so callers must run this off the Android main
            // thread; on the main thread the call throws, the error is logged and null comes back.
            List<LocalSyncData.ApiMellanixResponse> apiMellanixResponseList =
                    mellanixResponseCall.execute().body();
            // body() is null for a non-success HTTP reply, and an empty list makes get(0) throw
            // into the catch, so in both cases the result is null.
            if(apiMellanixResponseList !=null)
            mellanixResponse = apiMellanixResponseList.get(0);
            return mellanixResponse;
        } catch (Exception e) {
            Log.e("TAG", "getPayBackBalance", e);
        }
        return mellanixResponse;
    }

    /**
     * Follows the same result rules as getMellanixCouponAmount: the first entry, or null.
     */
    public LocalSyncData.ApiMellanixResponse updateMellanixCouponStatus(String couponcode) {
        MellanixCouponUpdateAPI mellanixCouponAPI = retrofit.create(MellanixCouponUpdateAPI.class);
        Call<List<LocalSyncData.ApiMellanixResponse>> mellanixResponseCall = mellanixCouponAPI.updateMellanixCouponStatus(couponcode);
        try {
            List<LocalSyncData.ApiMellanixResponse> apiMellanixResponseList =
                    mellanixResponseCall.execute().body();
            if(apiMellanixResponseList !=null)
                return apiMellanixResponseList.get(0);
        } catch (Exception e) {
            Log.e("TAG", "getPayBackBalance", e);
        }
        return null;
    }
}
