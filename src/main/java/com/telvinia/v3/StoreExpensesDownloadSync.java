/*
 * Imports store expense and revenue records from downloaded JSON files. For each store expense
 * entry in the manifest returned by getDownloadFile(), sync downloads the file, parses every file
 * in the snapDownloads folder and writes the rows through insertOrReplaceTx. It then moves the
 * "store_expenses_sync" marker. The listed files are deleted after each entry, and the last
 * recorded error is thrown at the end.
 */
package com.telvinia.v3;

import android.os.Environment;
import android.util.Log;

import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.StoreExpenseRevenueDetails;
import com.telvinia.snaptoolkit.db.dao.StoreExpenseRevenueDetailsDao;
import com.telvinia.v4.model.FileDownloadSyncHelpers;
import com.telvinia.v4.model.FileURLModel;

import java.io.File;
import java.util.List;

class StoreExpensesDownloadSync extends DownloadSync {

    @Override
    public String name() {
        return "Store Expenses";
    }


    @Override
    public String sync(LocalSyncV3API localSyncV3API, String offset, TelviniaDB telviniaDB, boolean isMultiPos) throws NumberFormatException {
        Log.d("DownloadSyncFromFile", "Store Expenses DSync Started");

        // A null list skips straight to the completion log and returns null.
        List<FileURLModel> list = getDownloadFile().getData().getStore_expense();
        RuntimeException failure = null;
        if (list != null) {
            for (FileURLModel fileURLModel : list) {
                FileDownloadSyncHelpers.downloadFile(fileURLModel.getFileName(), "Store Expenses.zip");
                String absolutePath = Environment.getExternalStorageDirectory().toString() + "/snapDownloads";
                File[] listFiles = new File(absolutePath).listFiles();
                if (listFiles != null) {
                    for (File file : listFiles) {
                        if (file.exists()) {
                            try {
                                // The path is rebuilt from the folder and the file name, which
                                // names the same file as the listed entry.
                                List<StoreExpenseRevenueDetails> expenses = ApiHelperV3.convertToApiStoreExpensesDBObjectListForFile(FileDownloadSyncHelpers.getListFromJSON(new File(absolutePath + File.separator + file.getName()), LocalSyncDataV3.ApiStoreExpenses.class));
                                if (!expenses.isEmpty()) {
                                    telviniaDB.storeExpenseRevenueDetailHelper.insertOrReplaceTx(expenses);
                                    // The marker is the newest UpdatedAt in
                                    // STORE_EXPENSE_REVENUE_DETAILS, so it covers rows from
                                    // earlier syncs as well as this batch.
                                    telviniaDB.updateUploadSyncTime("store_expenses_sync", telviniaDB.getLastUpdatedTimeStamp("STORE_EXPENSE_REVENUE_DETAILS", StoreExpenseRevenueDetailsDao.Properties.UpdatedAt.columnName));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                failure = new RuntimeException(e);
                            }
                        }
                    }
                    // Deletion is based on the snapshot taken before the import, so files added
                    // after that listing are left for the next pass.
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
        Log.d("DownloadSyncFromFile", "Store Expenses DSync Completed");
        return null;
    }
}
