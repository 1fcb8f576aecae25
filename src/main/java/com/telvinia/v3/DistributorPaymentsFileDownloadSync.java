/*
 * Imports distributor payments from downloaded files instead of the API. For each file entry
 * listed in the helper's download file, it calls downloadFile and reads every entry then in the
 * snapDownloads folder on external storage as a JSON list of payments. It stores the rows and then
 * deletes those entries. The api, offset and isMultiPos arguments are unused. One bad file does
 * not stop the rest; the last failure is rethrown at the end, and otherwise null is returned.
 */
package com.telvinia.v3;

import android.os.Environment;
import android.util.Log;

import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.DistributorPayments;
import com.telvinia.snaptoolkit.db.dao.DistributorPaymentsDao;
import com.telvinia.v4.model.FileDownloadSyncHelpers;
import com.telvinia.v4.model.FileURLModel;

import java.io.File;
import java.util.List;

class DistributorPaymentsFileDownloadSync extends DownloadSyncHelperV3.DownloadSync {
    public final DownloadSyncHelperV3 syncHelper;

    public DistributorPaymentsFileDownloadSync(DownloadSyncHelperV3 syncHelper) {
        syncHelper.super();
        this.syncHelper = syncHelper;
    }

    @Override
    public String sync(LocalSyncV3API localSyncV3API, String offset, TelviniaDB telviniaDB, boolean isMultiPos) throws NumberFormatException {
        Log.d("DownloadSyncFromFile", "Distributors Payments DSync Started");
        // getData() is dereferenced with no check, so the helper's download file and its data must
        // be set before this runs. A null payment list skips straight to the null return.
        List<FileURLModel> distributor_payments = DownloadSyncHelperV3.getDownloadFile(syncHelper).getData().getDistributor_payments();
        RuntimeException failure = null;
        if (distributor_payments != null) {
            for (FileURLModel fileURLModel : distributor_payments) {
                FileDownloadSyncHelpers.downloadFile(fileURLModel.getFileName(), "Distributor Payments.zip");
                // Every entry in this folder is read, not only what this download produced, so
                // anything else left there is imported as payments too.
                String downloadPath = Environment.getExternalStorageDirectory().toString() + "/snapDownloads";
                File downloadDir = new File(downloadPath);
                // listFiles returns null when the folder is missing or unreadable. That file entry
                // is then skipped, and nothing is imported or deleted for it.
                File[] listFiles = downloadDir.listFiles();
                if (listFiles != null) {
                    for (File jsonFile : listFiles) {
                        if (jsonFile.exists()) {
                            try {
                                // The rebuilt path names the same entry as jsonFile. The sync time
                                // is written only after a non-empty insert.
                                List<DistributorPayments> payments = ApiHelperV3.convertToDistributorPaymentDBObjectListForFile(FileDownloadSyncHelpers.getListFromJSON(new File(downloadPath + File.separator + jsonFile.getName()), LocalSyncDataV3.ApiDistributorsPayment.class));
                                if (!payments.isEmpty()) {
                                    telviniaDB.distributorHelper.insertOrReplaceDistributorPayment(payments);
                                    telviniaDB.updateUploadSyncTime("distributor_payment_sync", telviniaDB.getLastUpdatedTimeStamp("DISTRIBUTOR_PAYMENTS", DistributorPaymentsDao.Properties.UpdatedAt.columnName));
                                }
                            } catch (Exception e) {
                                // A bad payment file is printed. The other files still load, all
                                // are deleted, and the failure is then thrown.
                                e.printStackTrace();
                                // Only the latest failure is kept. For example, if the second and
                                // fourth of four files fail, the fourth's exception is thrown and
                                // the second survives only in the printed trace.
                                failure = new RuntimeException(e);
                            }
                        }
                    }
                    // Runs for every listed entry, imported or failed. delete() returns false for
                    // a non-empty subfolder, which stays and is listed again on the next pass.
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
        Log.d("DownloadSyncFromFile", "Distributors Payments DSync Completed");
        return null;
    }

    @Override
    public String name() {
        return "Distributor Payments";
    }
}
