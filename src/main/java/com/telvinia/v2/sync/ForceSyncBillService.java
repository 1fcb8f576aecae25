/*
 * Periodic sync task that pushes each invoice and then each transaction the local database marks
 * as ready for forced upload, in batches, to the bill-sync service. Each pass loads the ready
 * rows, converts them to upload objects, posts them, writes back the per-row results the server
 * returns, and reloads, stopping when no ready rows remain or a call fails. The database handle is
 * kept in a field for the helpers, and the last sync time is returned unchanged.
 */
package com.telvinia.v2.sync;

import android.content.Context;
import android.util.Log;

import com.telvinia.snaptoolkit.db.GlobalDB;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.Invoices;
import com.telvinia.snaptoolkit.db.dao.Transactions;
import com.telvinia.snaptoolkit.utils.SnapCommonUtils;
import com.telvinia.v3.ApiHelperV3;
import com.telvinia.v3.LocalSyncDataV3;
import com.telvinia.v3.LocalSyncV3API;
import com.telvinia.v3.ToolsAPIV3;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ForceSyncBillService implements GlobalSync.GlobalSyncService {

    private static final int SYNC_INTERVAL = 600;
    private static final String TAG = "[ForceBillSync]";

    private Context context;

    /**
     * Set at the start of each startSync and read by both passes, so the helpers must not run
     * before startSync has assigned it.
     */
    private TelviniaDB sdb = null;

    public ForceSyncBillService(Context context) {
        this.context = context;
    }

    @Override
    public Long startSync(long lastSyncTime, long currentTime, GlobalDB gdb, TelviniaDB sdb) {
        this.sdb = sdb;
        try {
            LocalSyncV3API localSyncAPI = new LocalSyncV3API("https://apiv2.example:8090/", false, SnapCommonUtils.getCurrentVersion(context), ToolsAPIV3.getInterceptor(context));
            // Invoices go first; their boolean result is not checked, so the transaction pass runs
            // even after the invoice pass stops early.
            forceSyncInvoices(localSyncAPI);
            forceSyncTransactions(localSyncAPI);
            // Success leaves the time as passed in; any exception not caught inside the passes,
            // such as a runtime error from building the client, yields null.
            return lastSyncTime;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    private boolean forceSyncInvoices(LocalSyncV3API localSyncv2API) {
        Log.d(TAG, "Invoice force sync started");
        try {
            ArrayList<LocalSyncDataV3.ApiForceInvoiceUpload> invoices = getInvoicesForSync(sdb.invoiceHelper.getReadyToForceSyncInvoiceList());

            // An empty list ends the loop, so it ends only when the ready query returns no rows;
            // each successful batch therefore has to move its rows out of that query through the
            // update calls below.
            while (!invoices.isEmpty()) {
                LocalSyncDataV3.ApiForceInvoiceTransactionSyncResponseStatus apiResponseStatus = localSyncv2API.callForceSyncInvoiceAPI(invoices);
                if (apiResponseStatus == null)
                    return false;

                // Anything other than a case-insensitive "Success" stops the pass, so "SUCCESS"
                // continues while a null status or "Failed" returns false and leaves the rows for
                // the next run.
                if (apiResponseStatus.status == null || !apiResponseStatus.status.equalsIgnoreCase("Success")) {
                    return false;
                }

                // A Success reply with null or empty data updates no rows, so the reload below
                // returns the same rows and they are sent again.
                if (apiResponseStatus.data != null && apiResponseStatus.data.size() > 0) {
                    for (int i = 0; i < apiResponseStatus.data.size(); i++) {
                        LocalSyncDataV3.ApiForceInvoiceTransactionSyncResponse apiForceInvoiceData = apiResponseStatus.data.get(i);
                        // Results are applied by the id each entry carries, in the order the
                        // server lists them.
                        sdb.invoiceHelper.updateAfterInvoiceForceSync(apiForceInvoiceData.id, apiForceInvoiceData.is_exist);
                    }
                }
                invoices = getInvoicesForSync(sdb.invoiceHelper.getReadyToForceSyncInvoiceList());
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        Log.d(TAG, "Invoice force sync completed");
        return true;
    }

    /**
     * Same batch loop as forceSyncInvoices, using the transaction ready list and update call, both
     * reached through the invoice helper.
     */
    private boolean forceSyncTransactions(LocalSyncV3API localSyncv2API) {
        Log.d(TAG, "Transactions force sync started");
        try {
            ArrayList<LocalSyncDataV3.ApiForceTransactionUpload> transactions = getTransactionsForSync(sdb.invoiceHelper.getReadyToForceSyncTransactionList());

            while (!transactions.isEmpty()) {
                LocalSyncDataV3.ApiForceInvoiceTransactionSyncResponseStatus apiResponseStatus = localSyncv2API.callForceSyncTransactionAPI(transactions);
                if (apiResponseStatus == null)
                    return false;

                if (apiResponseStatus.status == null || !apiResponseStatus.status.equalsIgnoreCase("Success")) {
                    return false;
                }

                if (apiResponseStatus.data != null && apiResponseStatus.data.size() > 0) {
                    for (int i = 0; i < apiResponseStatus.data.size(); i++) {
                        LocalSyncDataV3.ApiForceInvoiceTransactionSyncResponse apiForceTransactionData = apiResponseStatus.data.get(i);
                        sdb.invoiceHelper.updateAfterTransactionForceSync(apiForceTransactionData.id, apiForceTransactionData.is_exist);
                    }
                }
                transactions = getTransactionsForSync(sdb.invoiceHelper.getReadyToForceSyncTransactionList());
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        Log.d(TAG, "Transactions force sync completed");
        return true;
    }

    /**
     * Converts each row one to one, keeping order; a null or empty list gives an empty list, which
     * ends the calling loop.
     */
    private ArrayList<LocalSyncDataV3.ApiForceInvoiceUpload> getInvoicesForSync(List<Invoices> invoices) {
        ArrayList<LocalSyncDataV3.ApiForceInvoiceUpload> apiInvoices = new ArrayList<>();
        if (invoices != null && !invoices.isEmpty()) {
            for (Invoices invoice : invoices) {
                apiInvoices.add(ApiHelperV3.convertToForceInvoiceUploadObjectList(invoice));
            }
        }
        return apiInvoices;
    }

    private ArrayList<LocalSyncDataV3.ApiForceTransactionUpload> getTransactionsForSync(List<Transactions> transactions) {
        ArrayList<LocalSyncDataV3.ApiForceTransactionUpload> apiTransactions = new ArrayList<>();
        if (transactions != null && !transactions.isEmpty()) {
            for (Transactions transaction : transactions) {
                apiTransactions.add(ApiHelperV3.convertToForceTransactionAPIObjectList(transaction));
            }
        }
        return apiTransactions;
    }

    @Override
    public String getName() {
        return TAG;
    }

    @Override
    public long getSyncInterval() {
        return SYNC_INTERVAL;
    }
}
