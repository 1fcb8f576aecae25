/*
 * For GET requests, looks up a coupon by the code given in the uri argument and returns a
 * one-element JSON array with its amount and barcodes; other methods get null.
 */
package com.telvinia.snapbilling.services.local;

import com.google.gson.Gson;
import com.telvinia.snapbilling.services.MultiPos;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.MellanixCouponDetails;
import com.telvinia.snaptoolkit.utils.ToolkitV2;
import com.telvinia.v2.sync.LocalSyncData;

import fi.iki.elonen.NanoHTTPD;

import java.util.ArrayList;
import java.util.List;

public class MellanixServe extends MultiPos.ServerSyncService {

    private static final String TAG = "[MellanixServe]";
    private static final String URI = "/v2/api/mellanix";
    private TelviniaDB db = null;

    public MellanixServe(final TelviniaDB d) {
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
        // The whole uri string is the coupon code passed to the lookup.
        final MellanixCouponDetails mellanixCouponDetails = db.invoiceHelper.getMellanixCouponDetails(uri);

        // An unknown code still answers Success, with amount 0 and barcodes null.
        if (mellanixCouponDetails != null) {
            // intValue drops the fraction before the value is stored as a float, so an amount of
            // 12.75 is sent as 12.0.
            coupenAmount = mellanixCouponDetails.getCouponAmount().intValue();
        }

        response.coupenCode = uri;
        response.coupenAmount = coupenAmount;
        response.barcodes = mellanixCouponDetails != null ? mellanixCouponDetails.getBarCodes() : null;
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
