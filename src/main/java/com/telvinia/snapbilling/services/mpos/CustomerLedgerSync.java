/*
 * Takes a POSTed JSON array of customer ledger entries and saves each one with
 * insertOrReplaceCustLedgerSingleItem. For each entry it looks up the stored ledger balance for
 * the phone, sets the wallet payment for credit entries, and computes the running balance stored
 * with the row. A non-POST request gets null. A body that fails to parse, or parses to null, gets
 * the "Unknown Error" status. Otherwise the success status is returned even if single entries
 * failed.
 */
package com.telvinia.snapbilling.services.mpos;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telvinia.snapbilling.services.MultiPos;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.CustomerLedgerDetails;
import com.telvinia.snaptoolkit.utils.ToolkitV2;
import com.telvinia.v3.LocalSyncDataV3;

import fi.iki.elonen.NanoHTTPD;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;

public class CustomerLedgerSync extends MultiPos.ServerSyncService {
    private static final String URI = "/v2/api/customer_ledger";
    private TelviniaDB db = null;

    public CustomerLedgerSync(TelviniaDB database) {
        db = database;
    }

    @Override
    public String processData(NanoHTTPD.Method method, String data, String decryptedMsg) {
        Gson gson = ToolkitV2.getGsonParser();
        // This fallback is returned only when the body yields no list.
        String responseStr = MultiPos.ServerSyncService.getJsonStatus("Unknown Error");
        if (!NanoHTTPD.Method.POST.equals(method)) {
            return null;
        } else {
            List<LocalSyncDataV3.ApiCustomerLedgerDetails> ledgerDetailsListAll = null;
            try {
                Type listType = new TypeToken<List<LocalSyncDataV3.ApiCustomerLedgerDetails>>(){}.getType();
                ledgerDetailsListAll = (List<LocalSyncDataV3.ApiCustomerLedgerDetails>)gson.fromJson(data, listType);
            } catch(Exception ex) {
                // A parse failure is only printed; the null list then selects the error status
                // below.
                ex.printStackTrace();
            }
            if (ledgerDetailsListAll != null) {
                for (LocalSyncDataV3.ApiCustomerLedgerDetails ledgerDetails : ledgerDetailsListAll) {
                    try {
                        int ledgerBalance = 0;
                        // Phone 0 skips the lookup, so the balance used below stays 0.
                        if (ledgerDetails.phone != 0) {
                            ledgerBalance = db.customerLedgerHelper.getCustomerLedgerBalance(ledgerDetails.phone);
                        }
                        // Coupon credits never draw on the wallet. Other credits draw the smaller
                        // of credit and balance. Example: credit 500 and balance 300 give
                        // wallet_payment 300; with balance 0 the parsed value is kept.
                        if (ledgerDetails.type.equalsIgnoreCase("Credit") && !ledgerDetails.payment_mode.equalsIgnoreCase("Coupons")) {
                            if (ledgerBalance > 0 && ledgerBalance > 0) {
                                ledgerDetails.wallet_payment = Math.min(ledgerDetails.credit, ledgerBalance);
                            }
                        }
                        Date updated = new Date();
                        // An updated_at later than the server clock is replaced with the current
                        // time; past values are kept.
                        ledgerDetails.updated_at = updated.before(ledgerDetails.updated_at) ? new Date(): ledgerDetails.updated_at;
                        // The stored balance follows three cases. A non-coupon credit gives
                        // balance minus credit. Otherwise, a nonzero credit with zero debit also
                        // subtracts the credit. Anything else adds the debit. Example: balance 300
                        // and debit 200 with credit 0 store 500. Non-credit types store wallet
                        // payment 0.
                        CustomerLedgerDetails customerLedgerDetails = new CustomerLedgerDetails(ledgerDetails.ledger_id, ledgerDetails.credit, ledgerDetails.debit, (ledgerDetails.type.equalsIgnoreCase("Credit")) ? ledgerDetails.wallet_payment : 0,
                                ledgerDetails.phone, ledgerDetails.source, ledgerDetails.payment_mode, 0, 0, 0, ledgerDetails.is_deleted ? 1 : 0, ledgerDetails.biller_name, ledgerDetails.pos_id, ledgerDetails.desc, ledgerDetails.type,
                                (ledgerDetails.type.equalsIgnoreCase("Credit") && !ledgerDetails.payment_mode.equalsIgnoreCase("Coupons")) ? ledgerBalance - ledgerDetails.credit : (ledgerDetails.credit != 0 && ledgerDetails.debit == 0) ? ledgerBalance - ledgerDetails.credit : ledgerBalance + ledgerDetails.debit,
                            ledgerDetails.created_at, ledgerDetails.updated_at);
                        db.customerLedgerHelper.insertOrReplaceCustLedgerSingleItem(customerLedgerDetails);
                    } catch (Exception ex) {
                        // A failing entry, for example one missing type or payment_mode, is
                        // printed and skipped, and the loop goes on with the rest.
                        ex.printStackTrace();
                    }
                }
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
