/*
 * Imports device settings from downloaded JSON files. For each tablet settings entry in the
 * manifest returned by getDownloadFile(), sync downloads the file and parses every file in the
 * snapDownloads folder into settings rows. It stores the rows and also hands them to
 * SnapSharedUtils.restoreSettingsValue. No sync marker is recorded. Errors are collected and the
 * last one is thrown after cleanup.
 */
package com.telvinia.v3;

import android.os.Environment;
import android.util.Log;

import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.SettingsDetails;
import com.telvinia.snaptoolkit.utils.SnapSharedUtils;
import com.telvinia.v4.model.FileDownloadSyncHelpers;
import com.telvinia.v4.model.FileURLModel;

import java.io.File;
import java.util.List;

class SettingsDownloadSync extends DownloadSync {

    @Override
    public String name() {
        return "Settings";
    }


    @Override
    public String sync(LocalSyncV3API localSyncV3API, String offset, TelviniaDB telviniaDB, boolean isMultiPos) throws NumberFormatException {
        Log.d("DownloadSyncFromFile", "Setting Details DSync Started");

        // The entries come from the tablet settings part of the manifest.
        List<FileURLModel> list = getDownloadFile().getData().getTablet_settings();
        RuntimeException failure = null;
        if (list != null) {
            for (FileURLModel fileURLModel : list) {
                FileDownloadSyncHelpers.downloadFile(fileURLModel.getFileName(), "Settings.zip");
                String absolutePath = Environment.getExternalStorageDirectory().toString() + "/snapDownloads";
                File[] listFiles = new File(absolutePath).listFiles();
                if (listFiles != null) {
                    for (File file : listFiles) {
                        if (file.exists()) {
                            try {
                                List<SettingsDetails> settings = ApiHelperV3.convertToSettingsDetailsDBObjectListForFile(FileDownloadSyncHelpers.getListFromJSON(new File(absolutePath + File.separator + file.getName()), LocalSyncDataV3.ApiSettingsDetailsResponse.class));
                                if (!settings.isEmpty()) {
                                    telviniaDB.settingsDetailsHelper.insertOrReplaceSettingsDetails(settings);
                                    // The same list that was just stored is passed on with the
                                    // context from getContext(), so both the database and whatever
                                    // restoreSettingsValue updates receive the values. If storing
                                    // fails, this step is skipped.
                                    SnapSharedUtils.restoreSettingsValue(settings,getContext());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // A failure in either the database write or the restore lands
                                // here. Later files are still processed.
                                failure = new RuntimeException(e);
                            }
                        }
                    }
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
        Log.d("DownloadSyncFromFile", "Settings Details DSync Completed");
        return null;
    }
}
