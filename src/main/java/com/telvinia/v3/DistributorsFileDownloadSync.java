/*
 * Loads distributors from the files listed in the helper's download file rather than from the API.
 * Each listed file is fetched with downloadFile, every entry in the snapDownloads folder is parsed
 * and upserted, and the folder's entries are then deleted before the next file. The api, offset
 * and isMultiPos arguments play no part. Parse or insert errors are held back until every file is
 * processed.
 */
package com.telvinia.v3;

import android.os.Environment;
import android.util.Log;

import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.Distributors;
import com.telvinia.snaptoolkit.db.dao.DistributorsDao;
import com.telvinia.v4.model.FileDownloadSyncHelpers;
import com.telvinia.v4.model.FileURLModel;

import java.io.File;
import java.util.List;

class DistributorsFileDownloadSync extends DownloadSyncHelperV3.DownloadSync {
    public final DownloadSyncHelperV3 syncHelper;

    public DistributorsFileDownloadSync(DownloadSyncHelperV3 syncHelper) {
        syncHelper.super();
        this.syncHelper = syncHelper;
    }

    @Override
    public String sync(LocalSyncV3API localSyncV3API, String offset, TelviniaDB telviniaDB, boolean isMultiPos) throws NumberFormatException {
        Log.d("DownloadSyncFromFile", "Distributors DSync Started");
        // Needs the helper's download file and its data set beforehand, since getData() is not
        // null-checked. With no distributor files, the method logs completion and returns null.
        List<FileURLModel> distributors = DownloadSyncHelperV3.getDownloadFile(syncHelper).getData().getDistributors();
        RuntimeException failure = null;
        if (distributors != null) {
            for (FileURLModel fileURLModel : distributors) {
                FileDownloadSyncHelpers.downloadFile(fileURLModel.getFileName(), "Distributors.zip");
                // The whole folder is scanned after each download, so every entry present is
                // treated as distributor JSON, whatever its name.
                String downloadPath = Environment.getExternalStorageDirectory().toString() + "/snapDownloads";
                File downloadDir = new File(downloadPath);
                // A null listing, from a missing or unreadable folder, skips this file entry
                // without importing or deleting anything.
                File[] listFiles = downloadDir.listFiles();
                if (listFiles != null) {
                    for (File jsonFile : listFiles) {
                        if (jsonFile.exists()) {
                            try {
                                // The path rebuilt from downloadPath and the entry name points at
                                // the same file as jsonFile. Each file is converted and stored on
                                // its own.
                                List<Distributors> distributorList = ApiHelperV3.convertToDistributorsDBObjectListForFile(FileDownloadSyncHelpers.getListFromJSON(new File(downloadPath + File.separator + jsonFile.getName()), LocalSyncDataV3.ApiDistributor.class));
                                if (!distributorList.isEmpty()) {
                                    telviniaDB.distributorHelper.insertOrReplaceDistributors(distributorList);
                                    telviniaDB.updateUploadSyncTime("distributor_sync", telviniaDB.getLastUpdatedTimeStamp("DISTRIBUTORS", DistributorsDao.Properties.UpdatedAt.columnName));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // For example, with files a, b and c where b fails, a and c are
                                // stored, all three are deleted, and b's exception is thrown at
                                // the end. A later failure would replace it.
                                failure = new RuntimeException(e);
                            }
                        }
                    }
                    // Runs for every listed entry whether its import worked or not. The logged
                    // result is false when an entry, such as a non-empty subfolder, cannot be
                    // deleted.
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
        Log.d("DownloadSyncFromFile", "Distributors DSync Completed");
        // Returns null on success; a failed file has already thrown above.
        return null;
    }

    @Override
    public String name() {
        return "Distributors";
    }
}
