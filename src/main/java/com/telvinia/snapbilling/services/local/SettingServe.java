/*
 * For GET requests, returns the stored value of one setting as a single JSON object, using the
 * full uri argument as the key; other methods get null.
 */
package com.telvinia.snapbilling.services.local;

import com.google.gson.Gson;
import com.telvinia.snapbilling.services.MultiPos;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.utils.ToolkitV2;
import com.telvinia.v2.sync.LocalSyncData;

import fi.iki.elonen.NanoHTTPD;

public class SettingServe extends MultiPos.ServerSyncService {

    private static final String TAG = "[SettingServe]";
    private static final String URI = "/v2/api/get_setting";

    private TelviniaDB db;
    public SettingServe(final TelviniaDB d) {
        db = d;
    }

    @Override
    public String processData(final NanoHTTPD.Method method, final String uri, final String data) {
        if(!NanoHTTPD.Method.GET.equals(method)) {
            return null;
        }

        Gson gson = ToolkitV2.getGsonParser();
        final LocalSyncData.ApiSettingResponse response = new LocalSyncData.ApiSettingResponse();

        String key = uri;
        String value = db.settingsDetailsHelper.getSettingsDetails(key);

        response.key = key;
        response.value = value;
        response.status = "Success";

        // The status is Success whatever the lookup returned, and the object is serialized on its
        // own, not wrapped in a list as the inventory and coupon handlers do.
        return gson.toJson(response);
    }

    @Override
    public String getListenUri() {
        return getUri();
    }

    public static String getUri() {
        return URI;
    }

}
