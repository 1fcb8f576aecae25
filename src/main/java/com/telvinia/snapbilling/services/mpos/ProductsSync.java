/*
 * Serves GET requests on the products sync path with one page of products changed since the
 * caller's sync time, as JSON, and returns null for any other method. A page holds at most 100
 * rows. A full page also returns the next offset, and the returned timestamp tells the caller
 * where to resume.
 */
package com.telvinia.snapbilling.services.mpos;

import com.google.gson.Gson;
import com.telvinia.snapbilling.services.MultiPos;
import com.telvinia.snapbilling.utils.ApiHelper;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.Products;
import com.telvinia.snaptoolkit.utils.ToolkitV2;
import com.telvinia.v2.sync.LocalSyncData;

import fi.iki.elonen.NanoHTTPD;

import java.util.Date;
import java.util.List;

public class ProductsSync extends MultiPos.ServerSyncService{
    private static final String TAG = "[ProductsSync]";
    private final static String URI = "/v2/api/products";
    private TelviniaDB db = null;

    public ProductsSync(TelviniaDB db){
        this.db = db;
    }

    @Override
    public String processData(NanoHTTPD.Method method, String since, String offset) {
        if(! NanoHTTPD.Method.GET.equals(method)){
            return null;
        }
        Gson gson = ToolkitV2.getGsonParser();
        Date sinceDate = getLastSyncDate(since);
        Integer offsetInt = null;
        // A missing or non-numeric offset leaves offsetInt null, because the NumberFormatException
        // is swallowed.
        try{offsetInt = Integer.parseInt(offset);}catch (Exception ignored){ }

        LocalSyncData.GetProductListAPIResponse productListAPIResponse = new LocalSyncData.GetProductListAPIResponse();
        List<Products> list = db.productsHelper.getUpdatedProducts(sinceDate, 100, offsetInt);
        productListAPIResponse.productsList = ApiHelper.convertProductListToArray(ApiHelper.convertToProductAPIObjectList(list));
        // A full page of 100 means more rows may remain, so the next offset is the current offset
        // plus the page size: offset "200" with 100 rows gives "300". A null offset counts as 0.
        if(list.size() >= 100){
            int offsetIntInt = offsetInt!=null ? offsetInt:0;
            productListAPIResponse.offset = String.valueOf( offsetIntInt + list.size()  );
        }
        // Only a final partial page moves the timestamp to now. A full page or an empty result
        // echoes the since time, so the caller keeps paging from the same point.
        if(list.size() > 0  &&  list.size() < 100){
            productListAPIResponse.timestamp = String.valueOf( new Date().getTime() );
        }
        else{
            productListAPIResponse.timestamp = String.valueOf( sinceDate.getTime());
        }
        productListAPIResponse.status = "Success";
        return gson.toJson(productListAPIResponse);
    }

    @Override
    public String getListenUri() {
        return URI;
    }
}
