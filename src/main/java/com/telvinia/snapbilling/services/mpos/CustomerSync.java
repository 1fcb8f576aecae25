/*
 * Takes a POSTed JSON array of customers and creates or updates each one, keyed by phone number.
 * For an existing customer every field is updated, but the stored name is kept unless
 * isCustomerNameUpdateRequire accepts the incoming one. Unknown phones create a new customer,
 * including the payload's created_at and is_disabled. A gender of blank or the NUL char is stored
 * as null. Non-POST gets null, an unparseable body gets "Unknown Error", and otherwise success is
 * reported after the loop.
 */
package com.telvinia.snapbilling.services.mpos;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telvinia.snapbilling.services.MultiPos;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.Customers;
import com.telvinia.snaptoolkit.utils.ToolkitV2;
import com.telvinia.v2.sync.LocalSyncData;

import fi.iki.elonen.NanoHTTPD;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;

public class CustomerSync extends MultiPos.ServerSyncService {
    private static final String URI = "/v2/api/customers";
    private TelviniaDB db = null;

    public CustomerSync(TelviniaDB database) {
        db = database;
    }

    /**
     * The incoming name wins in two cases: the stored name is all digits and the new one is not,
     * or the new name is longer than the stored one and over 5 characters. Example: "9876543210"
     * to "Ravi" is true, "Ravi" to "Ravi Kumar" is true, and "Ravi" to "Ravik" is false because 5
     * is not over 5.
     */
    private boolean isCustomerNameUpdateRequire(String existingCustomerName, String newCustomerName) {
        boolean isExistingNameNumeric = TextUtils.isDigitsOnly(existingCustomerName);
        boolean isNewNameNumeric = TextUtils.isDigitsOnly(newCustomerName);
        boolean toUpdateName = false;
        if(isExistingNameNumeric && !isNewNameNumeric) {
            toUpdateName = true;
        } else if (existingCustomerName.length() < newCustomerName.length() && newCustomerName.length() > 5) {
            toUpdateName = true;
        }
        return toUpdateName;
    }

    @Override
    public String processData(NanoHTTPD.Method method, String data, String decryptedMsg) {
        Gson gson = ToolkitV2.getGsonParser();
        String responseStr = MultiPos.ServerSyncService.getJsonStatus("Unknown Error");
        if (!NanoHTTPD.Method.POST.equals(method)) {
            return null;
        } else {
            List<LocalSyncData.ApiCustomer> customerListAll = null;
            try {
                Type listType = new TypeToken<List<LocalSyncData.ApiCustomer>>(){}.getType();
                // Parse errors leave the list null, which selects the error status below.
                customerListAll = (List<LocalSyncData.ApiCustomer>)gson.fromJson(data, listType);
            } catch(Exception ex) {
                ex.printStackTrace();
            }
            if (customerListAll != null) {
                for (LocalSyncData.ApiCustomer customer : customerListAll) {
                    try {
                        Date updated = new Date();
                        // A future updated_at is clamped to now before either the create or the
                        // update path uses it.
                        customer.updated_at = updated.before(customer.updated_at) ? new Date() : customer.updated_at;
                        // Phone number is the only match key, so two entries with the same phone
                        // update the same row in turn.
                        Customers customerDetails = db.customerHelper.getCustomerByPhoneNo(customer.phone);
                        if(customerDetails != null) {
                            if(isCustomerNameUpdateRequire(customerDetails.getName(), customer.name)) {
                                db.customerHelper.updateCustomerByPhoneNo(customer.phone, customer.name, customer.address,
                                        customer.email, customer.gstin, customer.credit_limit, customer.alt_phone,
                                        customer.is_alt_phone_selected, (customer.gender == ' ' || customer.gender == '\0') ? null : String.valueOf(customer.gender),
                                        customer.age_range, customer.birth_date, customer.anniversary_date);
                            } else {
                                // Identical to the update above except that the stored name is
                                // written back, so only the name is protected.
                                db.customerHelper.updateCustomerByPhoneNo(customer.phone, customerDetails.getName(), customer.address,
                                        customer.email, customer.gstin, customer.credit_limit, customer.alt_phone,
                                        customer.is_alt_phone_selected, (customer.gender == ' ' || customer.gender == '\0') ? null : String.valueOf(customer.gender),
                                        customer.age_range, customer.birth_date, customer.anniversary_date);
                            }
                        } else {
                            // New customers are created with the payload's is_disabled, created_at
                            // and the clamped updated_at. The update paths do not pass these
                            // fields.
                            db.customerHelper.createCustomer(
                                    customer.phone, customer.name, customer.address,
                                    customer.email, customer.credit_limit, customer.is_disabled,
                                    customer.created_at, customer.updated_at, customer.gstin,
                                    customer.alt_phone, customer.is_alt_phone_selected, (customer.gender == ' ' || customer.gender == '\0') ? null : String.valueOf(customer.gender),
                                    customer.age_range, customer.birth_date, customer.anniversary_date);
                        }
                    } catch (Exception ex) {
                        // A failing customer is printed and skipped without stopping the rest of
                        // the batch.
                        ex.printStackTrace();
                    }
                }
                // Success is returned whenever the body parsed, regardless of per-customer
                // failures.
                return MultiPos.ServerSyncService.getJsonStatus(null);
            } else {
                return responseStr;
            }
        }
    }

    @Override
    public String getListenUri() {
        return URI;
    }
}
