/*
 * Loads inventory from the files listed in the helper's download file. Each one is fetched with
 * downloadFile, every entry in the snapDownloads folder is parsed as ApiInventory JSON, converted
 * with the database, upserted, and the entries are then deleted. The api, offset and isMultiPos
 * arguments are ignored. Errors per file are kept and the last one is rethrown after all files.
 */
package com.telvinia.v3;

import android.os.Environment;
import android.util.Log;

import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.Inventory;
import com.telvinia.snaptoolkit.db.dao.InventoryDao;
import com.telvinia.v4.model.FileDownloadSyncHelpers;
import com.telvinia.v4.model.FileURLModel;

import java.io.File;
import java.util.Iterator;
import java.util.List;

class InventoryFileDownloadSync extends DownloadSyncHelperV3.DownloadSync {
    public final DownloadSyncHelperV3 helper;
    
    public InventoryFileDownloadSync(final DownloadSyncHelperV3 helper) {
        helper.super();
        this.helper = helper;
    }
    
    @Override
    public String sync(final LocalSyncV3API localSyncV3API, final String offset, final TelviniaDB telviniaDB, final boolean isMultiPos) throws NumberFormatException {
        Log.d("DownloadSyncFromFile", "Inventory DSync Started");
        // getData() is not null-checked, so the helper's download file must be in place before
        // this step runs.
        final List<FileURLModel> inventories = DownloadSyncHelperV3.getDownloadFile(this.helper).getData().getInventories();
        RuntimeException failure = null;
        // The labelled block lets a null inventory list break straight to the failure check and
        // the null return.
        downloadFiles: {
            if (inventories == null) {
                break downloadFiles;
            }
            final Iterator<com.telvinia.v4.model.FileURLModel> iterator = inventories.iterator();
            while (iterator.hasNext()) {
                FileDownloadSyncHelpers.downloadFile(iterator.next().getFileName(), "Inventories.zip");
                final String downloadPath = Environment.getExternalStorageDirectory().toString() + "/snapDownloads";
                final File[] listFiles = new File(downloadPath).listFiles();
                // A null listing, from a missing or unreadable folder, moves to the next file
                // entry with nothing imported or deleted.
                if (listFiles == null) {
                    continue;
                }
                for (final File file : listFiles) {
                    if (file.exists()) {
                        try {
                            // The rebuilt path names the same entry as file, and every entry in
                            // the folder is parsed regardless of its name.
                            final List<Inventory> inventoryList = ApiHelperV3.convertToInventoryDBObjectListForFile(FileDownloadSyncHelpers.getListFromJSON(new File(downloadPath + File.separator + file.getName()), LocalSyncDataV3.ApiInventory.class), telviniaDB);
                            if (!inventoryList.isEmpty()) {
                                telviniaDB.inventoryHelper.insertOrReplaceInventory(inventoryList);
                                telviniaDB.updateUploadSyncTime("inventory_sync", telviniaDB.getLastUpdatedTimeStamp("INVENTORY", InventoryDao.Properties.UpdatedAt.columnName));
                            }
                            // Runs after each file that imports without an exception, even an
                            // empty one. The API step runs it only on the page with a null offset.
                            telviniaDB.inventoryHelper.updateTimeStampForNewInventory();
                        }
                        catch (Exception ex) {
                            ex.printStackTrace();
                            // The field holds only the most recent failure. If two files fail, the
                            // earlier exception is visible only in its printed trace.
                            failure = new RuntimeException(ex);
                        }
                    }
                }
                // Deletes every listed entry after the pass, including files that failed. Each
                // result is logged and is false when deletion did not happen.
                for (int fileCount = listFiles.length, j = 0; j < fileCount; ++j) {
                    Log.d("DownloadSyncFromFile", "Deleted->" + listFiles[j].delete());
                }
            }
        }
        // A failed import fails this sync, which is then retried; its files are already deleted.
        if (failure != null) {
            throw failure;
        }
        Log.d("DownloadSyncFromFile", "Inventory DSync Completed");
        return null;
    }
    
    @Override
    public String name() {
        return "Inventories";
    }
}
