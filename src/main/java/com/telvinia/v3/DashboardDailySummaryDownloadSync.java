/*
 * Imports dashboard daily summaries from downloaded JSON files into the local database. For each
 * dashboard daily summary entry in the manifest returned by getDownloadFile(), sync downloads the
 * file and converts every JSON file in the snapDownloads folder into daily summary rows. It
 * inserts or replaces them through TelviniaDB directly and then deletes the listed files.
 * Conversion or write errors are kept and thrown after all entries are processed.
 */
package com.telvinia.v3;

import android.os.Environment;
import android.util.Log;

import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.DailySummary;
import com.telvinia.v4.model.FileDownloadSyncHelpers;
import com.telvinia.v4.model.FileURLModel;

import java.io.File;
import java.util.List;

class DashboardDailySummaryDownloadSync extends DownloadSync {

    @Override
    public String name() {
        return "Dashboard Daily Summary";
    }


    @Override
    public String sync(LocalSyncV3API localSyncV3API, String offset, TelviniaDB telviniaDB, boolean isMultiPos) throws NumberFormatException {
        Log.d("DownloadSyncFromFile", "Dashboard daily summary DSync Started");

        List<FileURLModel> list = getDownloadFile().getData().getDashboard_daily_summary();
        RuntimeException failure = null;
        if (list != null) {
            for (FileURLModel fileURLModel : list) {
                FileDownloadSyncHelpers.downloadFile(fileURLModel.getFileName(), "Dashboard Daily Summary.zip");
                String absolutePath = Environment.getExternalStorageDirectory().toString() + "/snapDownloads";
                File[] listFiles = new File(absolutePath).listFiles();
                if (listFiles != null) {
                    for (File file : listFiles) {
                        if (file.exists()) {
                            try {
                                // Each file is read as a list of ApiDailySummary objects and then
                                // converted into database rows.
                                List<DailySummary> dailySummaries = ApiHelperV3.convertToDailySummaryDBObjectListForFile(FileDownloadSyncHelpers.getListFromJSON(new File(absolutePath + File.separator + file.getName()), LocalSyncDataV3.ApiDailySummary.class));
                                if (!dailySummaries.isEmpty()) {
                                    // The write goes through TelviniaDB itself rather than a table
                                    // helper, and no sync marker is updated afterwards.
                                    telviniaDB.insertOrReplaceDailySummary(dailySummaries);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                failure = new RuntimeException(e);
                            }
                        }
                    }
                    // The delete result is only logged, so a file that cannot be removed stays in
                    // the folder and is listed again on the next pass.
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
        Log.d("DownloadSyncFromFile", "Dashboard daily summary Completed");
        return null;


    }
}
