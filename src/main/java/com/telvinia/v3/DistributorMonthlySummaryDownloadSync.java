/*
 * Imports distributor monthly summaries from downloaded JSON files. For each distributor monthly
 * summary entry in the manifest returned by getDownloadFile(), sync downloads the file, then
 * converts every file in the snapDownloads folder into rows. It inserts or replaces those rows and
 * advances the "distributor_monthly_summary_sync" marker. Every listed file is deleted, and an
 * import error is raised only after all entries have been handled.
 */
package com.telvinia.v3;

import android.os.Environment;
import android.util.Log;

import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.DistributorMonthlySummary;
import com.telvinia.snaptoolkit.db.dao.DistributorMonthlySummaryDao;
import com.telvinia.v4.model.FileDownloadSyncHelpers;
import com.telvinia.v4.model.FileURLModel;

import java.io.File;
import java.util.List;

class DistributorMonthlySummaryDownloadSync extends DownloadSync {

    @Override
    public String name() {
        return "Distributors Monthly Summary";
    }


    @Override
    public String sync(LocalSyncV3API localSyncV3API, String offset, TelviniaDB telviniaDB, boolean isMultiPos) throws NumberFormatException {
        Log.d("DownloadSyncFromFile", "Distributor Monthly Summary DSync Started");

        List<FileURLModel> list = getDownloadFile().getData().getDistributor_monthly_summary();
        RuntimeException failure = null;
        if (list != null) {
            for (FileURLModel fileURLModel : list) {
                FileDownloadSyncHelpers.downloadFile(fileURLModel.getFileName(), "Distributors Monthly Summary.zip");
                String absolutePath = Environment.getExternalStorageDirectory().toString() + "/snapDownloads";
                File[] listFiles = new File(absolutePath).listFiles();
                if (listFiles != null) {
                    for (File file : listFiles) {
                        if (file.exists()) {
                            try {
                                // Each file is read as a list of ApiDistributorMonthlySummary
                                // objects and converted into database rows.
                                List<DistributorMonthlySummary> summaries = ApiHelperV3.convertToDistributorMonthlySummaryDBObjectListForFile(FileDownloadSyncHelpers.getListFromJSON(new File(absolutePath + File.separator + file.getName()), LocalSyncDataV3.ApiDistributorMonthlySummary.class));
                                if (!summaries.isEmpty()) {
                                    telviniaDB.distributorHelper.insertOrReplaceDistributorMonthlySummaryList(summaries);
                                    // The marker is the newest UpdatedAt in
                                    // DISTRIBUTOR_MONTHLY_SUMMARY after the write; an empty batch
                                    // skips both the write and the marker.
                                    telviniaDB.updateUploadSyncTime("distributor_monthly_summary_sync", telviniaDB.getLastUpdatedTimeStamp("DISTRIBUTOR_MONTHLY_SUMMARY", DistributorMonthlySummaryDao.Properties.UpdatedAt.columnName));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Unlike the other file-based syncs, this keeps the first error:
                                // if files one and three fail, the error from file one is thrown.
                                if (failure == null) {
                                    failure = new RuntimeException(e);
                                }
                            }
                        }
                    }
                    // Cleanup runs even when a file failed, so the folder is empty before the next
                    // entry's download.
                    for (File downloadedFile : listFiles) {
                        Log.d("DownloadSyncFromFile", "Deleted->" + downloadedFile.delete());
                    }
                }
            }
        }

        // The deferred error is thrown only after every entry has been downloaded, imported where
        // possible and deleted.
        if (failure != null) {
            throw failure;
        }
        Log.d("DownloadSyncFromFile", "Distributor Monthly Summary DSync Completed");
        return null;
    }
}
