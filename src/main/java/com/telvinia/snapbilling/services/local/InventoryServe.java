/*
 * Answers GET requests for the stock of one barcode with a JSON array that holds a single result.
 * The barcode comes from the uri argument and is looked up in the product packs. The reply gives
 * the total stock of the first matching pack's product. Other methods get null.
 */
package com.telvinia.snapbilling.services.local;

import com.google.gson.Gson;
import com.telvinia.snapbilling.services.MultiPos;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.ProductPacks;
import com.telvinia.snaptoolkit.utils.ToolkitV2;
import com.telvinia.v2.sync.LocalSyncData;

import fi.iki.elonen.NanoHTTPD;

import java.util.ArrayList;
import java.util.List;

public class InventoryServe extends MultiPos.ServerSyncService {

    private static final String TAG = "[InventoryServe]";
    private static final String URI = "/v2/api/inventory";
    private TelviniaDB db = null;

    public InventoryServe(final TelviniaDB d) {
        db = d;
    }

    @Override
    public String processData(final NanoHTTPD.Method method, final String uri, final String data) {
        if(!NanoHTTPD.Method.GET.equals(method)) {
            return null;
        }
        int quantity = 0;
        Gson gson = ToolkitV2.getGsonParser();
        final LocalSyncData.ApiInventoryResponse response = new LocalSyncData.ApiInventoryResponse();

        // Only the text before the first comma is the barcode: "8901,2" gives 8901, and a value
        // with no comma is used whole.
        String barcode_str = uri.split(",")[0];
        final long barcode;
        // A non-numeric or empty barcode returns null instead of a response.
        try {
            barcode = Long.parseLong(barcode_str);
        } catch (NumberFormatException e) {
            return null;
        }

        List<ProductPacks> packs = db.packsHelper.getProductPacksByBarcode(barcode);
        // An unknown barcode still answers Success with quantity 0; when several packs match, only
        // the first one's product code is used.
        if (!packs.isEmpty()) {
            quantity = db.inventoryHelper.getTotalStockQty(packs.get(0).getProductCode());
        }

        response.barcode = barcode;
        response.quantity = quantity;
        response.status = "Success";

        List<LocalSyncData.ApiInventoryResponse> resp = new ArrayList<>();
        resp.add(response);
        return gson.toJson(resp);
    }

    @Override
    public String getListenUri() {
        return getUri();
    }

    public static String getUri() {
        return URI;
    }

}
