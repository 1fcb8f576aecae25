/*
 * Imports distributor details from the files listed in the download manifest that syncHelper
 * holds. Each manifest entry is downloaded, then every file in the snapDownloads folder on
 * external storage is read as a JSON list, converted and written. All listed files are deleted
 * before the next entry. Failures are collected as the loop runs, and only the last is thrown at
 * the end. The api, offset and isMultiPos arguments are not used, and the result on success is
 * null.
 */
package com.telvinia.v3;

import android.os.Environment;
import android.util.Log;

import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.DistributorDetails;
import com.telvinia.snaptoolkit.db.dao.DistributorDetailsDao;
import com.telvinia.v4.model.FileDownloadSyncHelpers;
import com.telvinia.v4.model.FileURLModel;

import java.io.File;
import java.util.List;

class DistributorDetailsFileDownloadSync extends DownloadSyncHelperV3.DownloadSync {
    public final DownloadSyncHelperV3 syncHelper;

    public DistributorDetailsFileDownloadSync(DownloadSyncHelperV3 syncHelper) {
        // syncHelper becomes the enclosing instance of the inner DownloadSync base class, and the
        // field keeps it for the manifest lookup below.
        syncHelper.super();
        this.syncHelper = syncHelper;
    }

    @Override
    public String sync(LocalSyncV3API localSyncV3API, String offset, TelviniaDB telviniaDB, boolean isMultiPos) throws NumberFormatException {
        Log.d("DownloadSyncFromFile", "Distributors Details DSync Started");
        // A null distributor_details list means nothing is downloaded or deleted, and the method
        // returns null.
        List<FileURLModel> distributor_details = DownloadSyncHelperV3.getDownloadFile(syncHelper).getData().getDistributor_details();
        RuntimeException failure = null;
        if (distributor_details != null) {
            for (FileURLModel fileURLModel : distributor_details) {
                FileDownloadSyncHelpers.downloadFile(fileURLModel.getFileName(), "Distributor Details.zip");
                // The folder path is rebuilt on each pass, and the later parse uses this path
                // joined with each file's name.
                String downloadPath = Environment.getExternalStorageDirectory().toString() + "/snapDownloads";
                File downloadDir = new File(downloadPath);
                File[] listFiles = downloadDir.listFiles();
                // A null listing, such as when the directory cannot be read, skips this entry
                // without importing or deleting anything.
                if (listFiles != null) {
                    for (File jsonFile : listFiles) {
                        // The exists check skips a listed file that has gone by the time it is
                        // reached.
                        if (jsonFile.exists()) {
                            try {
                                List<DistributorDetails> distributorDetails = ApiHelperV3.convertToDistributorDetailsDBObjectListForFile(FileDownloadSyncHelpers.getListFromJSON(new File(downloadPath + File.separator + jsonFile.getName()), LocalSyncDataV3.ApiDistributorDetails.class));
                                if (!distributorDetails.isEmpty()) {
                                    telviniaDB.distributorHelper.insertOrReplaceDistributorDetails(distributorDetails);
                                    telviniaDB.updateUploadSyncTime("distributor_details_sync", telviniaDB.getLastUpdatedTimeStamp("DISTRIBUTOR_DETAILS", DistributorDetailsDao.Properties.UpdatedAt.columnName));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Errors from parsing, converting or writing are stored rather
                                // than thrown. With two bad files, the second file's exception is
                                // the one finally thrown.
                                failure = new RuntimeException(e);
                            }
                        }
                    }
                    // Deleting every listed file, imported or not, keeps this entry's files out of
                    // the next entry's listing. Without this, they would be imported a second
                    // time.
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
        Log.d("DownloadSyncFromFile", "Distributors Details DSync Completed");
        // null is returned only when no import failed.
        return null;
    }

    @Override
    public String name() {
        return "Distributor Details";
    }
}
