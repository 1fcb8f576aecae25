/*
 * Imports Amz product map rows from downloaded JSON files into the local database. sync walks the
 * Amz product map entries of the manifest returned by getDownloadFile(). For each entry it
 * downloads the file, parses every file in the snapDownloads folder on external storage, writes
 * the rows with insert-or-replace and advances the "AmzProductMap" sync marker. Errors are held
 * back until every entry has been processed and its folder emptied.
 */
package com.telvinia.v3;

import android.os.Environment;
import android.util.Log;

import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.AmzProductMapDetails;
import com.telvinia.snaptoolkit.db.dao.AmzProductMapDetailsDao;
import com.telvinia.v4.model.FileDownloadSyncHelpers;
import com.telvinia.v4.model.FileURLModel;

import java.io.File;
import java.util.List;

class AmzProductMapDownloadSync extends DownloadSync {

    @Override
    public String name() {
        return "Amz Product Map";
    }


    @Override
    public String sync(LocalSyncV3API localSyncV3API, String offset, TelviniaDB telviniaDB, boolean isMultiPos) throws NumberFormatException {
        Log.d("DownloadSyncFromFile", "Amazon Product Map DSync Started");

        // A null list means the manifest has no entries of this kind, so nothing is downloaded or
        // written.
        List<FileURLModel> list = getDownloadFile().getData().getAmz_product_map_details();
        // Each catch below overwrites this, so when several files fail only the last exception is
        // thrown.
        RuntimeException failure = null;
        if (list != null) {
            for (FileURLModel fileURLModel : list) {
                FileDownloadSyncHelpers.downloadFile(fileURLModel.getFileName(), "Amz Product Map.zip");
                String absolutePath = Environment.getExternalStorageDirectory().toString() + "/snapDownloads";
                // The folder is listed again after every download, so any file already in it is
                // parsed and deleted too, not only the newly downloaded one.
                File[] listFiles = new File(absolutePath).listFiles();
                if (listFiles != null) {
                    for (File file : listFiles) {
                        if (file.exists()) {
                            try {
                                List<AmzProductMapDetails> productMaps = ApiHelperV3.convertToApiAmzProductMapDetailsDBObjectListForFile(FileDownloadSyncHelpers.getListFromJSON(new File(absolutePath + File.separator + file.getName()), LocalSyncDataV3.ApiAmzProductMapDetails.class));
                                if (!productMaps.isEmpty()) {
                                    telviniaDB.amzProductHelper.insertOrReplaceAmzProduct(productMaps);
                                    // The marker is read back as the newest CreatedAt in
                                    // AMZ_PRODUCT_MAP_DETAILS after the write, not taken from the
                                    // parsed rows; an empty batch leaves it unchanged.
                                    telviniaDB.updateUploadSyncTime("AmzProductMap", telviniaDB.getLastUpdatedTimeStamp("AMZ_PRODUCT_MAP_DETAILS", AmzProductMapDetailsDao.Properties.CreatedAt.columnName));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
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
        Log.d("DownloadSyncFromFile", "Amazon Product Map DSync Completed");
        return null;
    }
}
