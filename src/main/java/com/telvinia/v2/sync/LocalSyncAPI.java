/*
 * Wraps one Retrofit instance behind blocking calls. Each public method builds the
 * LocalSyncAPIHelper proxy, issues one request with store, device and token as query parameters,
 * and waits on execute() before handing back the parsed body. Which constructor was used decides
 * how that instance is built for every later call. The two coupon methods differ from the rest:
 * they read PreferenceCache.storeId at call time and send it under the query name storeId instead
 * of store_id.
 */
package com.telvinia.v2.sync;

import com.telvinia.snaptoolkit.utils.PreferenceCache;
import com.telvinia.snaptoolkit.utils.ToolkitV2;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

/**
 * Synchronous client for the v2 endpoints: tablet settings upload, dashboard images, brand portal
 * product updates and the vendor coupon codes. Each call returns the body, or null for a non-2xx
 * status; a network failure throws IOException.
 */
public class LocalSyncAPI {

    /**
     * Set once by a constructor and shared by every call; api() derives a new service proxy from
     * it each time.
     */
    private final Retrofit retrofit;

    /**
     * Retrofit resolves each path against the base URL, and a null boxed argument, such as storeId
     * in uploadTabletSettings or productCode in the PUT, is left out of the query string rather
     * than sent.
     */
    public interface LocalSyncAPIHelper {

        @POST("tablet_settings")
        Call<LocalSyncData.DefaultAPIResponse> uploadTabletSettings(@Query("store_id") Long storeId, @Query("device_id") String deviceId,
                                                                    @Query("access_token") String accessToken,
                                                                    @Body List<LocalSyncData.ApiSettingsDetailsResponse> settings);

        @GET("dashboard_images")
        Call<LocalSyncData.APIDashboardImageDetails> getDashboardImageDetails(@Query("store_id") long storeId, @Query("device_id") String deviceId,
                                                                            @Query("access_token") String accessToken);

        @GET("dashboard_image")
        Call<ResponseBody> downloadDashboardImage(@Query("image_id") Integer imageId, @Query("store_id") long storeId,
                                                  @Query("device_id") String deviceId, @Query("access_token") String accessToken);

        @GET("brand_portal_updates")
        Call<List<LocalSyncData.ApiBrandPortalUpdatesProductResponse>> getBrandPortalProductUpdates(@Query("store_id") long storeId, @Query("device_id") String deviceId,
                                                                                                   @Query("access_token") String accessToken);

        @PUT("brand_portal_updates")
        Call<LocalSyncData.DefaultAPIResponse> deleteBrandPortalProductUpdates(@Query("store_id") long storeId, @Query("device_id") String deviceId,
                                                                             @Query("access_token") String accessToken, @Query("timestamp") String timestamp,
                                                                             @Query("product_code") Long productCode);

        @GET("get-pending-coupons")
        Call<List<LocalSyncData.ApiMellanixCouponCodeResponse>> getPendingMellanixCouponCodes(@Query("storeId") long storeId);

        @PUT("update-coupon-status")
        Call<LocalSyncData.DefaultAPIResponse> updateMellanixCouponStatus(@Query("storeId") long storeId, @Query("couponCode") String couponCode,
                                                                         @Query("status") String status);
    }

    public LocalSyncAPI(String baseUrl) {
        retrofit = ToolkitV2.buildMellanixRetrofit(baseUrl);
    }

    /**
     * With isBasicAuth, the POS user and password are read from PreferenceCache here and passed as
     * strings, so credentials changed afterwards take effect only in a new LocalSyncAPI; otherwise
     * the one-argument builder is used.
     */
    public LocalSyncAPI(String baseUrl, boolean isBasicAuth, String appVersion) {
        if (isBasicAuth) {
            retrofit = ToolkitV2.buildRetrofit(baseUrl, PreferenceCache.mPosUser, PreferenceCache.mPosPassword, appVersion);
        } else {
            retrofit = ToolkitV2.buildRetrofit(baseUrl);
        }
    }

    /**
     * Called afresh by every public method, so no proxy is cached on the object.
     */
    private LocalSyncAPIHelper api() {
        return retrofit.create(LocalSyncAPIHelper.class);
    }

    /**
     * auth must be non-null, since its fields are read directly. store_id, device_id and
     * accessToken become query parameters while settings is sent as the request body; a null
     * auth.store_id drops store_id from the query.
     */
    public LocalSyncData.DefaultAPIResponse callUploadTabletSettingsAPI(LocalSyncData.ApiAuthDetails auth,
                                                                        List<LocalSyncData.ApiSettingsDetailsResponse> settings) throws IOException {
        return api().uploadTabletSettings(auth.store_id, auth.device_id, auth.accessToken, settings).execute().body();
    }

    public LocalSyncData.APIDashboardImageDetails getDashboardImageDetailsList(long storeId, String deviceId, String authToken) throws IOException {
        return api().getDashboardImageDetails(storeId, deviceId, authToken).execute().body();
    }

    /**
     * Returns the unexecuted Call instead of a body, so the caller chooses execute() or enqueue(),
     * sees the raw image bytes with the status, and must close the ResponseBody it gets.
     */
    public Call<ResponseBody> downloadDashboardImage(Integer imageId, long storeId, String deviceId, String authToken) {
        return api().downloadDashboardImage(imageId, storeId, deviceId, authToken);
    }

    public List<LocalSyncData.ApiBrandPortalUpdatesProductResponse> getBrandPortalProductUpdateList(long storeId, String deviceId, String authToken) throws IOException {
        return api().getBrandPortalProductUpdates(storeId, deviceId, authToken).execute().body();
    }

    /**
     * Issues a PUT with timestamp and product_code as query parameters; a null productCode omits
     * product_code.
     */
    public LocalSyncData.DefaultAPIResponse getBrandPortalProductUpdateDelete(long storeId, String deviceId, String authToken,
                                                                             String timestamp, Long productCode) throws IOException {
        return api().deleteBrandPortalProductUpdates(storeId, deviceId, authToken, timestamp, productCode).execute().body();
    }

    public List<LocalSyncData.ApiMellanixCouponCodeResponse> getPendingMellanixCouponCodeList() throws IOException {
        return api().getPendingMellanixCouponCodes(PreferenceCache.storeId).execute().body();
    }

    public LocalSyncData.DefaultAPIResponse updateMellanixCouponStatus(String couponCode, String status) throws IOException {
        return api().updateMellanixCouponStatus(PreferenceCache.storeId, couponCode, status).execute().body();
    }
}
