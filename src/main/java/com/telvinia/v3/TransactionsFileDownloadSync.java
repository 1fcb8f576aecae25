package com.telvinia.v3;

import android.os.Environment;
import android.util.Log;

import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.Transactions;
import com.telvinia.v4.model.FileDownloadSyncHelpers;
import com.telvinia.v4.model.FileURLModel;

import java.io.File;
import java.util.List;

/**
 * Download step for invoice transactions. It is labelled "Transactions" for the sync run.
 */
class TransactionsFileDownloadSync extends DownloadSyncHelperV3.DownloadSync {
    public final DownloadSyncHelperV3 syncHelper;

    public TransactionsFileDownloadSync(DownloadSyncHelperV3 syncHelper) {
        // DownloadSync is an inner class of DownloadSyncHelperV3, so its constructor needs this
        // enclosing instance.
        syncHelper.super();
        this.syncHelper = syncHelper;
    }

    @Override
    public String sync(LocalSyncV3API localSyncV3API, String offset, TelviniaDB telviniaDB, boolean isMultiPos) throws NumberFormatException {
        Log.d("DownloadSyncFromFile", "Transactions DSync Started");
        List<FileURLModel> invoice_transactions = DownloadSyncHelperV3.getDownloadFile(syncHelper).getData().getInvoice_transactions();
        RuntimeException failure = null;
        if (invoice_transactions != null) {
            // Each URL is downloaded, then the whole snapDownloads folder is parsed and emptied
            // before the next URL is handled.
            for (FileURLModel fileURLModel : invoice_transactions) {
                FileDownloadSyncHelpers.downloadFile(fileURLModel.getFileName(), "Transactions.zip");
                String downloadPath = Environment.getExternalStorageDirectory().toString() + "/snapDownloads";
                File downloadDir = new File(downloadPath);
                File[] listFiles = downloadDir.listFiles();
                // listFiles returns null if the folder is missing or unreadable. In that case
                // nothing is parsed or deleted.
                if (listFiles != null) {
                    for (File jsonFile : listFiles) {
                        if (jsonFile.exists()) {
                            // If a file fails to parse or insert, the other files still load,
                            // and the failure is thrown after the files are deleted.
                            try {
                                List<Transactions> list = ApiHelperV3.convertToTransactionsDBObjectListForFile(FileDownloadSyncHelpers.getListFromJSON(new File(downloadPath + File.separator + jsonFile.getName()), LocalSyncDataV3.ApiTransaction.class), telviniaDB);
                                if (!list.isEmpty()) {
                                    telviniaDB.invoiceHelper.insertOrReplaceTransaction(list);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                failure = new RuntimeException(e);
                            }
                        }
                    }
                    // Every listed file is deleted, parsed or not, so no file is read again for
                    // the next URL.
                    for (File downloadedFile : listFiles) {
                        Log.d("DownloadSyncFromFile", "Deleted->" + downloadedFile.delete());
                    }
                }
            }
        }
        // A failed import fails this sync, which is then retried; its files are already deleted.
        if (failure != null) {
            throw failure;
        }
        Log.d("DownloadSyncFromFile", "Transactions DSync Completed");
        return null;
    }

    @Override
    public String name() {
        return "Transactions";
    }
}
