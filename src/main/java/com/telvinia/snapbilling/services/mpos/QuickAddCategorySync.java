/*
 * Answers GET requests on the quick-add categories path with every category row changed since the
 * caller's last sync, as JSON, and returns null for other methods. Unlike paged endpoints, it
 * returns the whole set in one response with no offset. The timestamp moves forward to now only
 * when at least one row came back. getUri exposes the same path statically, so no instance is
 * needed to read it.
 */
package com.telvinia.snapbilling.services.mpos;

import com.google.gson.Gson;
import com.telvinia.snapbilling.services.MultiPos;
import com.telvinia.snapbilling.utils.ApiHelper;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.QuickAddCategories;
import com.telvinia.snaptoolkit.utils.ToolkitV2;
import com.telvinia.v2.sync.LocalSyncData;

import fi.iki.elonen.NanoHTTPD;

import java.util.Date;
import java.util.List;

public class QuickAddCategorySync extends MultiPos.ServerSyncService {
    private static final String TAG = "[QuickAddCategorySync]";
    private final static String URI = "/v2/api/quick_add_categories";
    private TelviniaDB db = null;

    public QuickAddCategorySync(TelviniaDB db){
        this.db = db;
    }

    @Override
    public String processData(NanoHTTPD.Method method, String since, String offset) {
        if(! NanoHTTPD.Method.GET.equals(method)){
            return null;
        }
        Gson gson = ToolkitV2.getGsonParser();
        Date sinceDate = getLastSyncDate(since);

        LocalSyncData.GetQuickAddCategoryListAPIResponse quickAddCategoryListAPIResponse = new LocalSyncData.GetQuickAddCategoryListAPIResponse();
        List<QuickAddCategories> list = db.quickAddCategoriesHelper.getQuickAddSettingsDetailLists(sinceDate);
        quickAddCategoryListAPIResponse.categoryList = ApiHelper.convertQuickAddCategoryListToArray(ApiHelper.convertToApiQuickAddCategoryList(list));
        // With no rows or a null list, the since time is echoed back, so the client's next request
        // asks for the same window again.
        if(list != null && list.size() > 0){
            quickAddCategoryListAPIResponse.timestamp = String.valueOf( new Date().getTime() );
        }
        else{
            quickAddCategoryListAPIResponse.timestamp = String.valueOf( sinceDate.getTime());
        }
        quickAddCategoryListAPIResponse.status = "Success";
        return gson.toJson(quickAddCategoryListAPIResponse);

    }

    public static String getUri() {
        return URI;
    }

    @Override
    public String getListenUri() {
        return URI;
    }
}
