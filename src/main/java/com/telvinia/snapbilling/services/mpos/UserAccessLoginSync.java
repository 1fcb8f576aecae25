/*
 * Accepts POSTed batches of terminal session records and stores each one through
 * multiPOsHelper.createUserAccessLog. A record covers login and logout, opening and closing cash
 * and coupons, and sales split by payment kind. Other methods return null, as does a body that
 * fails to parse. Processing stops at the first record that throws and returns null; records
 * stored before it remain stored, and the response does not say which ones succeeded. A fully
 * stored batch answers getJsonStatus("success").
 */
package com.telvinia.snapbilling.services.mpos;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telvinia.snapbilling.services.MultiPos;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.utils.ToolkitV2;
import com.telvinia.v3.LocalSyncDataV3;

import fi.iki.elonen.NanoHTTPD;

import java.util.Date;
import java.util.List;

public class UserAccessLoginSync extends MultiPos.ServerSyncService{
    private final static String URI = "/v2/api/user_access_log";
    private TelviniaDB db = null;

    public UserAccessLoginSync(TelviniaDB db){
        this.db = db;
    }


    @Override
    public String processData(NanoHTTPD.Method method, String data, String since) {
        Gson gson = ToolkitV2.getGsonParser();
        if(! NanoHTTPD.Method.POST.equals(method)){
            return null;
        }
        List<LocalSyncDataV3.ApiUserAccessLog> userAccessLogList = null;
        try{  userAccessLogList = gson.fromJson(data, new TypeToken<List<LocalSyncDataV3.ApiUserAccessLog>>(){}.getType());  } catch (Exception exception) { exception.printStackTrace(); }

        if (userAccessLogList == null) {
            return null;
        }
        for(LocalSyncDataV3.ApiUserAccessLog userAccessLog:userAccessLogList){
            try{
                // A record stamped later than the receiving device's clock is stored with the
                // current time instead. The clamped value is written back because the create call
                // reads userAccessLog.updated_at.
                Date updatedAt = new Date().before( userAccessLog.updated_at ) ? new Date(): userAccessLog.updated_at;
                userAccessLog.updated_at = updatedAt;
                db.multiPOsHelper.createUserAccessLog(userAccessLog.username, userAccessLog.pos_id, userAccessLog.loggedin_at,
                        userAccessLog.loggedout_at, userAccessLog.starting_cash, userAccessLog.starting_coupon, userAccessLog.ending_cash,
                        userAccessLog.ending_coupon, userAccessLog.digital_sales, userAccessLog.upi_sales,
                        userAccessLog.cheque_sales,userAccessLog.total_sales, userAccessLog.created_at,
                        userAccessLog.updated_at,userAccessLog.credit_amount, userAccessLog.product_return_qty,
                        userAccessLog.return_amount, userAccessLog.total_discount,userAccessLog.cash_sales,
                        userAccessLog.other_sales, userAccessLog.coupon_sales, userAccessLog.calculated_closing_balance,
                        userAccessLog.pos_name,userAccessLog.advance, userAccessLog.credit_payed,
                        userAccessLog.wallet_sales, userAccessLog.no_bills);
            }
            catch (Exception exception) { exception.printStackTrace(); return null; }
        }
        return getJsonStatus("success");
    }

    @Override
    public String getListenUri() {
        return URI;
    }
}
