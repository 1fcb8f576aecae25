/*
 * Gets a JWT from the v3 API and keeps it in both shared storage and an in-memory cache, refreshes
 * it through an OkHttp interceptor whenever a reply is a 401, and reports a coupon's status to a
 * sync server before recording the result in the local database. The interceptor runs the token
 * call synchronously on the request's own thread. It returns the original 401 response unchanged
 * and does not retry the request.
 */
package com.telvinia.v3;

import android.content.Context;

import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.MellanixCouponDetails;
import com.telvinia.snaptoolkit.utils.PreferenceCache;
import com.telvinia.snaptoolkit.utils.SnapSharedUtils;
import com.telvinia.v2.sync.LocalSyncAPI;
import com.telvinia.v2.sync.LocalSyncData;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class ToolsAPIV3 {
    public static void generateJWTTokenAPICall(final Context context) {
        final LocalSyncV3API localSyncV3API = new LocalSyncV3API("https://api.example/v3/api/", true);
        try {
            final LocalSyncDataV3.ApiGenerateJWTTokenResponse tokenResponse = localSyncV3API.generateJWTToken();
            // The status check ignores case, so "SUCCESS" also passes; a null or failed reply
            // leaves the stored and cached token as they were.
            if (tokenResponse != null && tokenResponse.status.equalsIgnoreCase("Success")) {
                SnapSharedUtils.storeJWTToken(tokenResponse.token, context);
                // The in-memory copy is set after the stored copy, so both hold the same token
                // once this returns normally.
                PreferenceCache.jwtToken = tokenResponse.token;
            }
        }
        catch (Exception ex) {
            // Every failure is only logged, so callers, including the interceptor, cannot tell
            // whether the refresh worked.
            ex.printStackTrace();
        }
    }
    
    public static Interceptor getInterceptor(final Context context) {
        return new Interceptor() {
            @Override
            public Response intercept(final Chain chain) throws IOException {
                // The request has to complete before its status code can be checked.
                final Response response = chain.proceed(chain.request());
                // refresh the token when the server rejects it
                if (response.code() == 401) {
                    ToolsAPIV3.generateJWTTokenAPICall(context);
                }
                return response;
            }
        };
    }
    
    /**
     * A null coupon does nothing. Only a "success" reply changes the DB: "Redeemed" marks the
     * coupon synced, and any other status is stored on the coupon by its code. The status must
     * be non-null by then.
     */
    public static void updateMellanixCouponCodeStatus(final TelviniaDB telviniaDB, final MellanixCouponDetails mellanixCouponDetails, final String status) {
        final LocalSyncAPI localSyncAPI = new LocalSyncAPI("https://api.example:8091/");
        if (mellanixCouponDetails != null) {
            try {
                final LocalSyncData.DefaultAPIResponse statusResponse = localSyncAPI.updateMellanixCouponStatus(mellanixCouponDetails.getCouponCode(), status);
                if (statusResponse != null && statusResponse.status.equalsIgnoreCase("success")) {
                    if (status.equalsIgnoreCase("Redeemed")) {
                        telviniaDB.invoiceHelper.markSyncCompleteForMellanixCoupon(mellanixCouponDetails);
                    }
                    else {
                        telviniaDB.invoiceHelper.updateMellanixCoupon(mellanixCouponDetails.getCouponCode(), status);
                    }
                }
            }
            catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }
}
