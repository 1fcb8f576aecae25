/*
 * Imports quick-add categories from the files listed in the helper's download manifest instead of
 * from the API. For each entry the file is fetched, and every file then in the snapDownloads
 * folder is parsed as JSON categories and insert-or-replaced. When anything was stored, the
 * quick-add sync time is refreshed from the table. The folder's files are deleted after each
 * entry, a caught failure is rethrown at the end, and a normal run returns null.
 */
package com.telvinia.v3;

import android.os.Environment;
import android.util.Log;

import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.QuickAddCategories;
import com.telvinia.snaptoolkit.db.dao.QuickAddCategoriesDao;
import com.telvinia.v4.model.FileDownloadSyncHelpers;
import com.telvinia.v4.model.FileURLModel;

import java.io.File;
import java.util.List;

class QuickAddCategoriesFileDownloadSync extends DownloadSyncHelperV3.DownloadSync {
    public final DownloadSyncHelperV3 syncHelper;

    public QuickAddCategoriesFileDownloadSync(DownloadSyncHelperV3 syncHelper) {
        syncHelper.super();
        // Qualified superclass call that binds the helper as the enclosing instance of the inner
        // DownloadSync.
        this.syncHelper = syncHelper;
    }

    @Override
    public String sync(LocalSyncV3API localSyncV3API, String offset, TelviniaDB telviniaDB, boolean isMultiPos) throws NumberFormatException {
        Log.d("DownloadSyncFromFile", "Quick Add Categories DSync Started");
        // A null list skips all work, and the step completes.
        List<FileURLModel> quick_add_categories = DownloadSyncHelperV3.getDownloadFile(syncHelper).getData().getQuick_add_categories();
        RuntimeException failure = null;
        if (quick_add_categories != null) {
            for (FileURLModel fileURLModel : quick_add_categories) {
                FileDownloadSyncHelpers.downloadFile(fileURLModel.getFileName(), "SyncQuickAddCategories.zip");
                String downloadPath = Environment.getExternalStorageDirectory().toString() + "/snapDownloads";
                File downloadDir = new File(downloadPath);
                // Null for a missing or unreadable folder; then this entry imports and deletes
                // nothing.
                File[] listFiles = downloadDir.listFiles();
                if (listFiles != null) {
                    for (File jsonFile : listFiles) {
                        if (jsonFile.exists()) {
                            // An exception skips only this file. The file is still deleted below,
                            // and the failure is then thrown.
                            try {
                                List<QuickAddCategories> categories = ApiHelperV3.convertToQuickAddCategoriesDBObjectListForFile(FileDownloadSyncHelpers.getListFromJSON(new File(downloadPath + File.separator + jsonFile.getName()), LocalSyncDataV3.ApiQuickAddCategories.class));
                                if (!categories.isEmpty()) {
                                    telviniaDB.quickAddCategoriesHelper.insertOrReplaceQuickAddCategories(categories);
                                    // Runs after the insert so the newest UpdatedAt in
                                    // QUICK_ADD_CATEGORIES includes this file.
                                    telviniaDB.updateUploadSyncTime("quickAdd_Categories_Sync", telviniaDB.getLastUpdatedTimeStamp("QUICK_ADD_CATEGORIES", QuickAddCategoriesDao.Properties.UpdatedAt.columnName));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Only the latest failure is kept for the final throw.
                                failure = new RuntimeException(e);
                            }
                        }
                    }
                    // Removes every listed file, imported or not, before the next manifest entry
                    // is fetched.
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
        Log.d("DownloadSyncFromFile", "Quick Add Categories DSync Completed");
        return null;
    }

    @Override
    public String name() {
        return "SyncQuickAddCategories";
    }
}
