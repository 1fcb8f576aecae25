/*
 * Imports purchase orders from the files named under purchase orders in the helper's download
 * manifest. Each entry is fetched, and every file then in the snapDownloads folder is parsed as
 * JSON orders, converted with the database and insert-or-replaced. The folder's files are deleted
 * before the next entry. Unlike the other file steps it records no sync time, and a normal run
 * returns null.
 */
package com.telvinia.v3;

import android.os.Environment;
import android.util.Log;

import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.PurchaseOrders;
import com.telvinia.v4.model.FileDownloadSyncHelpers;
import com.telvinia.v4.model.FileURLModel;

import java.io.File;
import java.util.List;

class PurchaseOrdersFileDownloadSync extends DownloadSyncHelperV3.DownloadSync {
    public final DownloadSyncHelperV3 syncHelper;

    public PurchaseOrdersFileDownloadSync(DownloadSyncHelperV3 syncHelper) {
        syncHelper.super();
        this.syncHelper = syncHelper;
    }

    @Override
    public String sync(LocalSyncV3API localSyncV3API, String offset, TelviniaDB telviniaDB, boolean isMultiPos) throws NumberFormatException {
        Log.d("DownloadSyncFromFile", "Purchase Orders DSync Started");
        // A null list in the manifest skips all work, and the step completes.
        List<FileURLModel> purchase_orders = DownloadSyncHelperV3.getDownloadFile(syncHelper).getData().getPurchase_orders();
        RuntimeException failure = null;
        if (purchase_orders != null) {
            for (FileURLModel fileURLModel : purchase_orders) {
                FileDownloadSyncHelpers.downloadFile(fileURLModel.getFileName(), "Purchase Orders.zip");
                String downloadPath = Environment.getExternalStorageDirectory().toString() + "/snapDownloads";
                File downloadDir = new File(downloadPath);
                // Null when the folder is missing or unreadable; then nothing is imported or
                // deleted for this entry.
                File[] listFiles = downloadDir.listFiles();
                if (listFiles != null) {
                    for (File jsonFile : listFiles) {
                        if (jsonFile.exists()) {
                            try {
                                // The file is rebuilt from the folder path and the listed name,
                                // which points at the same file the listing returned.
                                List<PurchaseOrders> purchaseOrders = ApiHelperV3.convertToPurchaseOrderDBObjectListForFile(FileDownloadSyncHelpers.getListFromJSON(new File(downloadPath + File.separator + jsonFile.getName()), LocalSyncDataV3.ApiPurchaseOrder.class), telviniaDB);
                                if (!purchaseOrders.isEmpty()) {
                                    telviniaDB.distributorHelper.insertOrReplacePurchaseOrder(purchaseOrders);
                                }
                            } catch (Exception e) {
                                // Failures are caught per file, so one bad file does not stop the
                                // others; the failure is thrown once the files are deleted.
                                e.printStackTrace();
                                // Only the latest failure survives to be thrown.
                                failure = new RuntimeException(e);
                            }
                        }
                    }
                    // Deletes every listed file, imported or not, so it is not read again for a
                    // later manifest entry.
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
        Log.d("DownloadSyncFromFile", "Purchase Orders DSync Completed");
        return null;
    }

    @Override
    public String name() {
        return "Purchase Orders";
    }
}
