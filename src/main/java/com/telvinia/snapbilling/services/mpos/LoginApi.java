/*
 * Answers login requests from other point-of-sale devices by checking a user name and password
 * against the local users table. The name arrives in data and the password in params2, and the
 * reply is a JSON object with status, role id and display name. Unknown users, users with role id
 * 1 and wrong passwords all get the failure status, with role id 1 and the name as sent. Disabled
 * users get "disabled" without their password being checked.
 */
package com.telvinia.snapbilling.services.mpos;

import com.google.gson.JsonObject;
import com.telvinia.snapbilling.services.MultiPos;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.Users;

import fi.iki.elonen.NanoHTTPD;

public class LoginApi extends MultiPos.ServerSyncService {

    private TelviniaDB db = null;

    private final static String URI="/v2/api/login";

    public LoginApi(TelviniaDB db) {
        this.db = db;
    }

    @Override
    public String processData(NanoHTTPD.Method name, String data, String params2) {
        Users userObject = db.multiPOsHelper.getUser(data);
        String status = "Unknown User/Password";
        int role_id = 1;
        String user_name = data;
        if(userObject != null && userObject.getRoleId()!=1){
            role_id = userObject.getRoleId();
            if (userObject.getIsDisabled()) {
                status="disabled";
            }
            else
            if(userObject.getPassword().equals(params2))
            {
                status="success";
                if(userObject.getName() != null){
                    user_name = userObject.getName();
                }
            }
        }
        JsonObject response = new JsonObject();
        response.addProperty("status", status);
        response.addProperty("role_id", String.valueOf(role_id));
        response.addProperty("name", user_name);
        return response.toString();
    }

    @Override
    public String getListenUri() {
        return URI;
    }
}
