package com.telvinia.v3;

import android.os.Environment;
import android.util.Log;

import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.UserAccessLog;
import com.telvinia.v4.model.FileDownloadSyncHelpers;
import com.telvinia.v4.model.FileURLModel;

import java.io.File;
import java.util.List;

/**
 * Download step for user access logs. It is labelled "User Access Log".
 */
class UserAccessLogFileDownloadSync extends DownloadSyncHelperV3.DownloadSync {
    public final DownloadSyncHelperV3 syncHelper;

    public UserAccessLogFileDownloadSync(DownloadSyncHelperV3 syncHelper) {
        syncHelper.super();
        this.syncHelper = syncHelper;
    }

    @Override
    public String sync(LocalSyncV3API localSyncV3API, String offset, TelviniaDB telviniaDB, boolean isMultiPos) throws NumberFormatException {
        Log.d("DownloadSyncFromFile", "User Access Log DSync Started");
        List<FileURLModel> user_access_logs = DownloadSyncHelperV3.getDownloadFile(syncHelper).getData().getUser_access_logs();
        Exception failure = null;
        if (user_access_logs != null) {
            // Every file in snapDownloads is parsed as an access-log list, not only the file just
            // downloaded for this URL.
            for (FileURLModel fileURLModel : user_access_logs) {
                FileDownloadSyncHelpers.downloadFile(fileURLModel.getFileName(), "User Access Log.zip");
                String downloadPath = Environment.getExternalStorageDirectory().toString() + "/snapDownloads";
                File downloadDir = new File(downloadPath);
                File[] listFiles = downloadDir.listFiles();
                if (listFiles != null) {
                    for (File jsonFile : listFiles) {
                        // Skips a listed file that no longer exists by the time the loop reaches
                        // it.
                        if (jsonFile.exists()) {
                            try {
                                List<UserAccessLog> accessLogs = ApiHelperV3.convertToUserAccessDBObjectListForFile(FileDownloadSyncHelpers.getListFromJSON(new File(downloadPath + File.separator + jsonFile.getName()), LocalSyncDataV3.ApiUserAccessLog.class));
                                // An empty result writes nothing to the database.
                                if (!accessLogs.isEmpty()) {
                                    telviniaDB.multiPOsHelper.insertOrReplaceUserAccessLog(accessLogs);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                failure = e;
                            }
                        }
                    }
                    // Runs after all parsing for this URL, even after caught failures. Each file
                    // is processed once and then removed.
                    for (File downloadedFile : listFiles) {
                        Log.d("DownloadSyncFromFile", "Deleted->" + downloadedFile.delete());
                    }
                }
            }
        }
        Log.d("DownloadSyncFromFile", "User Access Log DSync Completed");
        // Null on success. A file that failed to load is still deleted and the failure is thrown.
        if (failure != null) {
            throw new RuntimeException(failure);
        }
        return null;
    }

    @Override
    public String name() {
        return "User Access Log";
    }
}
