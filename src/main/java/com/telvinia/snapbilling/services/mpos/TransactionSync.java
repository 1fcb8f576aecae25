/*
 * Receives payment transactions pushed by other POS terminals and writes them into the local
 * invoice database. PUT requests carry updates to the remaining amount of existing transactions,
 * POST requests carry full transactions to create, and any other method returns null. Both paths
 * parse a JSON array with the shared Gson parser and clamp each item's updated_at so it is never
 * later than now. Both answer getJsonStatus(null) on success. On failure, an update that throws is
 * logged and the loop moves to the next item. A create that throws aborts the request with null,
 * and earlier items of the batch stay written.
 */
package com.telvinia.snapbilling.services.mpos;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telvinia.snapbilling.services.MultiPos;
import com.telvinia.snaptoolkit.db.InvoiceHelper;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.SodexoDetails;
import com.telvinia.snaptoolkit.utils.ToolkitV2;
import com.telvinia.v3.ApiHelperV3;
import com.telvinia.v3.LocalSyncDataV3;

import fi.iki.elonen.NanoHTTPD;

import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TransactionSync extends MultiPos.ServerSyncService{
    private final static String URI = "/v2/api/transactions";
    private TelviniaDB db = null;

    public TransactionSync(TelviniaDB db){
        this.db = db;
    }

    /**
     * Transaction ids not found locally are skipped without being created, so a PUT for a
     * transaction that has not been posted yet has no effect.
     */
    private String processDataForUpdateTransaction(Gson gson, String data){
        List<LocalSyncDataV3.ApiUpdateTransaction> apiTransactionItems = null;
        try {
            apiTransactionItems = gson.fromJson(data, new TypeToken<List<LocalSyncDataV3.ApiUpdateTransaction>>() {
            }.getType());
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
        if (apiTransactionItems == null) {
            return null;
        }
        for (LocalSyncDataV3.ApiUpdateTransaction item : apiTransactionItems) {
            try {
                if (db.invoiceHelper.getTransactionById(item.transaction_id) == null) {
                    continue;
                }
                // Updates stamped in the future are clamped to now
                Date updatedAt = new Date().before(item.updated_at) ? new Date() : item.updated_at;
                // The clamped value is stored back on the item as well as passed to the update
                // call.
                item.updated_at = updatedAt;
                db.invoiceHelper.updateTransactionsForMultiPOs(item.transaction_id,item.remaining_amount,updatedAt);

            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        return getJsonStatus(null);

    }

    @Override
    public String processData(NanoHTTPD.Method method, String data, String since) {
        Gson gson = ToolkitV2.getGsonParser();
        getJsonStatus("Unknown Error");

        if(NanoHTTPD.Method.PUT.equals(method)){
            return processDataForUpdateTransaction(gson, data);
        }
        else if(! NanoHTTPD.Method.POST.equals(method)){
            return null;
        }

        List<LocalSyncDataV3.ApiTransaction> apiTransactionItems = null;
        try {
            // A parse failure is only logged, so apiTransactionItems stays null and the request
            // returns null just below.
            apiTransactionItems = gson.fromJson(data, new TypeToken<List<LocalSyncDataV3.ApiTransaction>>() {
            }.getType());
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        if (apiTransactionItems == null) {
            return null;
        }
        for (LocalSyncDataV3.ApiTransaction item : apiTransactionItems) {
            try {
                Date updatedAt = new Date().before(item.updated_at) ? new Date() : item.updated_at;
                // The clamped time is written back into the item because createTransaction reads
                // item.updated_at, not the local variable.
                item.updated_at = updatedAt;
                // Payment type and mode are upper-cased with Locale.ENGLISH before Enum.valueOf,
                // so the device locale cannot change the letters. An unrecognised name throws
                // IllegalArgumentException, and the catch below then aborts the rest of the batch.
                db.invoiceHelper.createTransaction(item.transaction_id, item.invoice_id, item.paid_amount, item.remaining_amount,
                        item.tendered_amount, item.customer_phone, InvoiceHelper.PaymentType.valueOf(item.payment_type.toUpperCase(Locale.ENGLISH)),
                        InvoiceHelper.PaymentMode.valueOf(item.payment_mode.toUpperCase(Locale.ENGLISH)), item.payment_reference, item.parent_transaction_id,
                        item.created_at, item.updated_at,item.transaction_type,item.transaction_bank_name,
                        item.transaction_date,item.transaction_ref_no,item.transaction_desc, item.ledger_id,
                        item.biller_name, item.pos_name);

                // Only transactions tied to an invoice get Sodexo payment lines. Existing lines
                // for this transaction id are deleted before the lines derived from the item are
                // inserted, and an empty derived list leaves none stored.
                if(item.invoice_id != null)
                {
                    db.invoiceHelper.deleteExistingSodexoDetails(item.transaction_id);
                    List<SodexoDetails> sodexoDetailList = ApiHelperV3.convertToPaymentItemsDBObject(item,db);
                    if(!sodexoDetailList.isEmpty()){
                        db.invoiceHelper.insertOrReplaceSodexoDetails(sodexoDetailList);
                    }
                }

            } catch (Exception exception) {
                exception.printStackTrace();
                return null;
            }
        }

        return getJsonStatus(null);

    }

    @Override
    public String getListenUri() {
        return URI;
    }
}
