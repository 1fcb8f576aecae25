/*
 * Loads customer ledger entries from downloaded JSON files into the local database. For each
 * customer ledger entry in the manifest returned by getDownloadFile(), sync downloads the file and
 * parses every file then in the snapDownloads folder. It inserts or replaces the ledger rows and
 * then deletes the listed files. Unlike most of the file-based syncs, it records no sync-time
 * marker. The last import error is rethrown after all entries are handled.
 */
package com.telvinia.v3;

import android.os.Environment;
import android.util.Log;

import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.CustomerLedgerDetails;
import com.telvinia.v4.model.FileDownloadSyncHelpers;
import com.telvinia.v4.model.FileURLModel;

import java.io.File;
import java.util.List;

class CustomerLedgerDetailsDownloadSync extends DownloadSync {

    @Override
    public String name() {
        return "Customer Ledger Details";
    }


    @Override
    public String sync(LocalSyncV3API localSyncV3API, String offset, TelviniaDB telviniaDB, boolean isMultiPos) throws NumberFormatException {
        Log.d("DownloadSyncFromFile", "Customer Ledger Details DSync Started");

        List<FileURLModel> list = getDownloadFile().getData().getCustomer_ledger();
        RuntimeException failure = null;
        if (list != null) {
            for (FileURLModel fileURLModel : list) {
                // The download goes to the shared snapDownloads folder, which the next lines read
                // in full.
                FileDownloadSyncHelpers.downloadFile(fileURLModel.getFileName(), "Customer Ledger Details.zip");
                String absolutePath = Environment.getExternalStorageDirectory().toString() + "/snapDownloads";
                File[] listFiles = new File(absolutePath).listFiles();
                if (listFiles != null) {
                    for (File file : listFiles) {
                        if (file.exists()) {
                            try {
                                List<CustomerLedgerDetails> ledgerDetails = ApiHelperV3.convertToCustomerLedgerDBObjectList(FileDownloadSyncHelpers.getListFromJSON(new File(absolutePath + File.separator + file.getName()), LocalSyncDataV3.ApiCustomerLedgerDetails.class));
                                // This sync also allows the converter to return null, and treats
                                // that the same as an empty list.
                                if (ledgerDetails != null && !ledgerDetails.isEmpty()) {
                                    // Only the rows are written; no updateUploadSyncTime call
                                    // follows, so no sync marker is kept for this table.
                                    telviniaDB.customerLedgerHelper.insertOrReplaceCustLedgerDetails(ledgerDetails);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                failure = new RuntimeException(e);
                            }
                        }
                    }
                    // Deletes every listed file, whether or not its import succeeded, so the
                    // folder is empty before the next download.
                    for (File downloadedFile : listFiles) {
                        Log.d("DownloadSyncFromFile", "Deleted->" + downloadedFile.delete());
                    }
                }
            }
        }
        // The files are deleted either way; a failed import fails this sync, which is then retried.
        if (failure != null) {
            throw failure;
        }
        Log.d("DownloadSyncFromFile", "Customer Ledger Details DSync Completed");
        return null;
    }
}
