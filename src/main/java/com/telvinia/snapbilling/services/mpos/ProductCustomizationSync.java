/*
 * Serves changed product customizations to other point-of-sale devices in pages of up to 100 rows.
 * A GET request carries the last sync time in data and an optional offset in arg2. Rows updated
 * since that time are converted to API objects and returned as JSON, with an offset and a
 * timestamp that tell the client where to resume.
 */
package com.telvinia.snapbilling.services.mpos;

import com.google.gson.Gson;
import com.telvinia.snapbilling.services.MultiPos;
import com.telvinia.snapbilling.utils.ApiHelper;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.ProductCustomization;
import com.telvinia.snaptoolkit.utils.ToolkitV2;
import com.telvinia.v2.sync.LocalSyncData;

import fi.iki.elonen.NanoHTTPD;

import java.util.Date;
import java.util.List;

public class ProductCustomizationSync extends MultiPos.ServerSyncService {

    private final static String URI="/v2/api/product_customizations";
    private final static String TAG ="[ProductCustomizationSync]";
    private TelviniaDB db = null;
    public ProductCustomizationSync(TelviniaDB db) {
        this.db = db;
    }

    @Override
    public String processData(NanoHTTPD.Method name, String data, String arg2) {

        if(!NanoHTTPD.Method.GET.equals(name))
            return null;

        Gson parser = ToolkitV2.getGsonParser();
        Date lastUpdateTimestamp = getLastSyncDate(data);
        Integer offset = null;
        // An offset that is absent or can't be parsed is left null and passed to the query as it
        // is.
        try {
            if (arg2 != null)
                offset = Integer.parseInt(arg2);
        } catch (Exception e) {

        }

        LocalSyncData.GetProductCustomizationsListAPIResponse getProductCustomizationsListAPIResponse = new LocalSyncData.GetProductCustomizationsListAPIResponse();

        List<ProductCustomization> productCustomizationList = db.productsHelper.getUpdatedProductCustomizationList(lastUpdateTimestamp, 100, offset);

        getProductCustomizationsListAPIResponse.product_customizationsList = ApiHelper.convertToProductCustomizationAPIObjectList(productCustomizationList);

        int currentoffset = 0;

        // A full page of 100 means more rows may follow, so the next offset is the old one plus
        // the page size: offset 200 with 100 rows gives 300. A short page sets no offset.
        if (productCustomizationList.size() >= 100) {
            if (offset != null)
                currentoffset = offset;
            currentoffset += productCustomizationList.size();
            getProductCustomizationsListAPIResponse.offset = String.valueOf(currentoffset);
        }
        // The timestamp moves to now only after a partial page. On a full page or an empty result,
        // the request's time is echoed back so paging continues from the same cutoff.
        if (productCustomizationList.size() > 0 && productCustomizationList.size()<100)
            getProductCustomizationsListAPIResponse.timestamp = String.valueOf(new Date().getTime());
        else
            getProductCustomizationsListAPIResponse.timestamp = String.valueOf(lastUpdateTimestamp.getTime());

        getProductCustomizationsListAPIResponse.status = "Success";
        return parser.toJson(getProductCustomizationsListAPIResponse);
    }

    @Override
    public String getListenUri() {
        return URI;
    }
}
