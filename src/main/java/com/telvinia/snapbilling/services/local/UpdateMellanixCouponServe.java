/*
 * For GET requests, marks the coupon whose code is the uri argument as Redeemed and replies with a
 * one-element JSON array that echoes that code; other methods get null.
 */
package com.telvinia.snapbilling.services.local;

import com.google.gson.Gson;
import com.telvinia.snapbilling.services.MultiPos;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.utils.ToolkitV2;
import com.telvinia.v2.sync.LocalSyncData;

import fi.iki.elonen.NanoHTTPD;

import java.util.ArrayList;
import java.util.List;

public class UpdateMellanixCouponServe extends MultiPos.ServerSyncService {

    private static final String TAG = "[MellanixServe]";
    private static final String URI = "/v2/api/updatestampeecoupon";
    private TelviniaDB db = null;

    public UpdateMellanixCouponServe(final TelviniaDB d) {
        db = d;
    }

    @Override
    public String processData(final NanoHTTPD.Method method, final String uri, final String data) {
        if(!NanoHTTPD.Method.GET.equals(method)) {
            return null;
        }
        float coupenAmount = 0.0f;
        Gson gson = ToolkitV2.getGsonParser();
        final LocalSyncData.ApiMellanixResponse response = new LocalSyncData.ApiMellanixResponse();
        db.invoiceHelper.updateMellanixCoupon(uri,"Redeemed");

        // The reply is built the same way whatever the update did, with status Success.
        response.coupenCode = uri;
        // The amount field is always 0 here, unlike the lookup reply in MellanixServe.
        response.coupenAmount = coupenAmount;
        response.status = "Success";

        List<LocalSyncData.ApiMellanixResponse> resp = new ArrayList<>();
        resp.add(response);
        return gson.toJson(resp);
    }

    public static String getUri() {
        return URI;
    }

    @Override
    public String getListenUri() {
        return getUri();
    }

}
