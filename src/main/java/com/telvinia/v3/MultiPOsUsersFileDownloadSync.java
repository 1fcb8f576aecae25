/*
 * Imports multi-POS users from the files listed in the helper's download file rather than the API.
 * Each listed file is fetched with downloadFile, every entry in the snapDownloads folder is parsed
 * as ApiMultiPosUser JSON and upserted through multiPOsHelper, and all entries are then deleted.
 * The api, offset and isMultiPos arguments go unused. A failed file does not stop the others. The
 * last failure is rethrown at the end; otherwise null is returned.
 */
package com.telvinia.v3;

import android.os.Environment;
import android.util.Log;

import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.Users;
import com.telvinia.snaptoolkit.db.dao.UsersDao;
import com.telvinia.v4.model.FileDownloadSyncHelpers;
import com.telvinia.v4.model.FileURLModel;

import java.io.File;
import java.util.List;

class MultiPOsUsersFileDownloadSync extends DownloadSyncHelperV3.DownloadSync {
    public final DownloadSyncHelperV3 syncHelper;

    public MultiPOsUsersFileDownloadSync(DownloadSyncHelperV3 syncHelper) {
        syncHelper.super();
        this.syncHelper = syncHelper;
    }

    @Override
    public String sync(LocalSyncV3API localSyncV3API, String offset, TelviniaDB telviniaDB, boolean isMultiPos) throws NumberFormatException {
        Log.d("DownloadSyncFromFile", "Multi Pos Users DSync Started");
        // The download file's data is used without a null check, so it must be set on the helper
        // first. A null user list ends the step with a null return.
        List<FileURLModel> multipos_user_details = DownloadSyncHelperV3.getDownloadFile(syncHelper).getData().getMultipos_user_details();
        RuntimeException failure = null;
        if (multipos_user_details != null) {
            for (FileURLModel fileURLModel : multipos_user_details) {
                FileDownloadSyncHelpers.downloadFile(fileURLModel.getFileName(), "MultiPOs Users.zip");
                // Each pass reads every entry in this folder, so anything left there is parsed as
                // user data, whatever its name.
                String downloadPath = Environment.getExternalStorageDirectory().toString() + "/snapDownloads";
                File downloadDir = new File(downloadPath);
                // Null when the folder is missing or unreadable; that file entry is then skipped,
                // and nothing is deleted for it.
                File[] listFiles = downloadDir.listFiles();
                if (listFiles != null) {
                    for (File jsonFile : listFiles) {
                        if (jsonFile.exists()) {
                            try {
                                // The rebuilt path names the same entry as jsonFile. Each file is
                                // converted and stored separately.
                                List<Users> users = ApiHelperV3.convertToUserDBObjectListForFile(FileDownloadSyncHelpers.getListFromJSON(new File(downloadPath + File.separator + jsonFile.getName()), LocalSyncDataV3.ApiMultiPosUser.class));
                                if (!users.isEmpty()) {
                                    telviniaDB.multiPOsHelper.insertOrReplaceUsers(users);
                                    // The user_sync time is taken from the USERS UpdatedAt column
                                    // after a non-empty insert. An empty file leaves it unchanged.
                                    telviniaDB.updateUploadSyncTime("user_sync", telviniaDB.getLastUpdatedTimeStamp("USERS", UsersDao.Properties.UpdatedAt.columnName));
                                }
                            } catch (Exception e) {
                                // Per-file failures are printed and kept, and the loop continues
                                // with the next file; the failure is thrown once the files are
                                // deleted.
                                e.printStackTrace();
                                // Only the newest failure is held. For example, if files one and
                                // three of three fail, file two is still stored and file three's
                                // exception is thrown.
                                failure = new RuntimeException(e);
                            }
                        }
                    }
                    // Removes every listed entry after the pass, failed imports included. The
                    // logged result is false for an entry, such as a non-empty subfolder, that
                    // could not be deleted.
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
        Log.d("DownloadSyncFromFile", "Multi Pos Users DSync Completed");
        // Reached only when no file failed, including when no user files were listed.
        return null;
    }

    @Override
    public String name() {
        return "MultiPOs Users";
    }
}
