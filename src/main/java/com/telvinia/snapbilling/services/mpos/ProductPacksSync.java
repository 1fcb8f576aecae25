/*
 * Serves changed product packs to other point-of-sale devices in pages of up to 100. A GET request
 * gives the last sync time in data and an optional offset in arg2. Packs updated since then are
 * converted to API objects and then to an array for the JSON reply, which also carries the resume
 * offset and timestamp.
 */
package com.telvinia.snapbilling.services.mpos;

import com.google.gson.Gson;
import com.telvinia.snapbilling.services.MultiPos;
import com.telvinia.snapbilling.utils.ApiHelper;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.ProductPacks;
import com.telvinia.snaptoolkit.utils.ToolkitV2;
import com.telvinia.v2.sync.LocalSyncData;

import fi.iki.elonen.NanoHTTPD;

import java.util.Date;
import java.util.List;

public class ProductPacksSync extends MultiPos.ServerSyncService {

    private final static String URI="/v2/api/product_packs";
    private final static String TAG="[ProducPacksSync]";
    private TelviniaDB db = null;
    public ProductPacksSync(TelviniaDB db) {
        this.db = db;
    }

    @Override
    public String processData(NanoHTTPD.Method name, String data, String arg2) {

        if(!NanoHTTPD.Method.GET.equals(name))
            return null;

        Gson parser = ToolkitV2.getGsonParser();
        Date lastUpdateTimestamp = getLastSyncDate(data);
        Integer offset = null;
        // An offset that is missing or not a number stays null.
        try {
            if (arg2 != null)
                offset = Integer.parseInt(arg2);
        } catch (Exception e) {

        }

        LocalSyncData.GetProductPackListAPIResponse getProductPackListAPIResponse = new LocalSyncData.GetProductPackListAPIResponse();

        List<ProductPacks> productPacksList = db.packsHelper.getUpdatedProductPacks(lastUpdateTimestamp, 100, offset);
        getProductPackListAPIResponse.product_packsList = ApiHelper.convertProductPackListToArray(ApiHelper.convertToProductPacksAPIObjectList(productPacksList));

        int currentoffset = 0;

        // Only a full page of 100 sets the next offset, which is the old offset plus the page
        // size: no offset with 100 rows gives 100.
        if (productPacksList.size() >= 100) {
            if (offset != null)
                currentoffset = offset;
            currentoffset += productPacksList.size();
            getProductPackListAPIResponse.offset = String.valueOf(currentoffset);
        }
        // A page of 1 to 99 rows advances the timestamp to now. An empty or full page keeps the
        // request's time, so the following pages use the same cutoff.
        if (productPacksList.size() > 0 && productPacksList.size()<100)
            getProductPackListAPIResponse.timestamp = String.valueOf(new Date().getTime());
        else
            getProductPackListAPIResponse.timestamp = String.valueOf(lastUpdateTimestamp.getTime());

        getProductPackListAPIResponse.status = "Success";
        return parser.toJson(getProductPackListAPIResponse);
    }

    @Override
    public String getListenUri() {
        return URI;
    }
}
