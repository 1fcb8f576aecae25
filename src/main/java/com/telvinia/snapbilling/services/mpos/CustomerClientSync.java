/*
 * Serves GET requests from client terminals with the customers and customer details selected for
 * the client's last sync date. Both lists are converted to API objects, then to arrays, and
 * serialized to JSON with a "Success" status. The timestamp sent back is the moment the client
 * should sync from next. Any method other than GET gets null.
 */
package com.telvinia.snapbilling.services.mpos;

import com.google.gson.Gson;
import com.telvinia.snapbilling.services.MultiPos;
import com.telvinia.snapbilling.utils.ApiHelper;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.CustomerDetails;
import com.telvinia.snaptoolkit.db.dao.Customers;
import com.telvinia.snaptoolkit.utils.ToolkitV2;
import com.telvinia.v2.sync.LocalSyncData;

import fi.iki.elonen.NanoHTTPD;

import java.util.Date;
import java.util.List;

public class CustomerClientSync extends MultiPos.ServerSyncService {
    private static final String TAG = "[CustomerClientSync]";
    /**
     * The same path is returned by the static getUri and by getListenUri, so callers can look it
     * up without an instance.
     */
    private static final String URI = "/v2/api/customer_client_sync";
    private TelviniaDB db = null;

    public CustomerClientSync(TelviniaDB database) {
        db = database;
    }

    public static String getUri() {
        return URI;
    }

    @Override
    public String processData(NanoHTTPD.Method method, String data, String decryptedMsg) {
        if (!NanoHTTPD.Method.GET.equals(method)) {
            return null;
        }
        Gson gson = ToolkitV2.getGsonParser();
        // The base-class helper parses the sync date from the request body, and both queries below
        // receive it.
        Date last_sync_date = MultiPos.ServerSyncService.getLastSyncDate(data);
        LocalSyncData.GetCustomerListAPIResponse customerListAPIResponse = new LocalSyncData.GetCustomerListAPIResponse();
        List<Customers> customersList =
                db.customerHelper.getClientCustomerLists(last_sync_date);
        List<CustomerDetails> customerDetailsList =
                db.customerHelper.getClientCustomerDetailLists(last_sync_date);
        List<LocalSyncData.ApiCustomer> customersResponseList =
                ApiHelper.convertToApiClientCustomerList(customersList);
        List<LocalSyncData.ApiCustomerDetails> customersDetailResponseList =
                ApiHelper.convertToApiClientCustomerDetailList(customerDetailsList);
        customerListAPIResponse.customerList =
                ApiHelper.convertClientCustomerListToArray(customersResponseList);
        customerListAPIResponse.customerDetailList =
                ApiHelper.convertClientCustomerDetailListToArray(customersDetailResponseList);

        // Only the customer list decides the timestamp. When details changed but no customers did,
        // the old date is echoed. Example: no customers and a last sync of 1700000000000 give
        // timestamp "1700000000000", so the client asks from the same point again.
        if (customersList.size() > 0) {
            customerListAPIResponse.timestamp = String.valueOf(new Date().getTime());
        } else {
            customerListAPIResponse.timestamp = String.valueOf(last_sync_date.getTime());
        }
        customerListAPIResponse.status = "Success";
        String response = gson.toJson(customerListAPIResponse);
        return response;
    }

    @Override
    public String getListenUri() {
        return URI;
    }
}
