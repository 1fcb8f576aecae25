/*
 * Imports category discount rows from downloaded JSON files into the local database. sync takes
 * the category discount entries from the manifest returned by getDownloadFile(). It downloads each
 * one, then parses whatever is in the snapDownloads folder, writes the rows with insert-or-replace
 * and moves the "category_discounts_sync" marker. Import errors are collected and thrown once all
 * entries are done.
 */
package com.telvinia.v3;

import android.os.Environment;
import android.util.Log;

import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.CategoryDiscounts;
import com.telvinia.snaptoolkit.db.dao.CategoryDiscountsDao;
import com.telvinia.v4.model.FileDownloadSyncHelpers;
import com.telvinia.v4.model.FileURLModel;

import java.io.File;
import java.util.List;

class CategoryDiscountsDownloadSync extends DownloadSync {

    @Override
    public String name() {
        return "Category Discounts";
    }


    @Override
    public String sync(LocalSyncV3API localSyncV3API, String offset, TelviniaDB telviniaDB, boolean isMultiPos) throws NumberFormatException {
        Log.d("DownloadSyncFromFile", "Category Discount DSync Started");

        List<FileURLModel> list = getDownloadFile().getData().getCategory_discounts();
        RuntimeException failure = null;
        if (list != null) {
            // With two entries where the first file fails to parse, the second is still downloaded
            // and imported, both folders are emptied, and the first error is thrown at the end.
            for (FileURLModel fileURLModel : list) {
                FileDownloadSyncHelpers.downloadFile(fileURLModel.getFileName(), "Category Discounts.zip");
                String absolutePath = Environment.getExternalStorageDirectory().toString() + "/snapDownloads";
                File[] listFiles = new File(absolutePath).listFiles();
                if (listFiles != null) {
                    for (File file : listFiles) {
                        // Skips entries that disappeared between listing the folder and reading
                        // them.
                        if (file.exists()) {
                            try {
                                List<CategoryDiscounts> categoryDiscounts = ApiHelperV3.convertToCategoryDiscountsDBObjectListForFile(FileDownloadSyncHelpers.getListFromJSON(new File(absolutePath + File.separator + file.getName()), LocalSyncDataV3.ApiCategoryDiscounts.class));
                                if (!categoryDiscounts.isEmpty()) {
                                    telviniaDB.categoryDiscountsHelper.insertOrReplaceCategoryDiscounts(categoryDiscounts);
                                    // Stores the latest UpdatedAt found in CATEGORY_DISCOUNTS
                                    // after this write, so the marker reflects the whole table,
                                    // not just this file.
                                    telviniaDB.updateUploadSyncTime("category_discounts_sync", telviniaDB.getLastUpdatedTimeStamp("CATEGORY_DISCOUNTS", CategoryDiscountsDao.Properties.UpdatedAt.columnName));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Any exception, checked or not, is wrapped so it can be rethrown
                                // without changing the method's throws clause.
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
        Log.d("DownloadSyncFromFile", "Category Discount DSync Completed");
        return null;
    }
}
