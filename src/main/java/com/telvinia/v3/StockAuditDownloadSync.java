/*
 * Imports stock audit records from downloaded JSON files. For each stock audit entry in the
 * manifest returned by getDownloadFile(), sync downloads the file and converts every file found in
 * snapDownloads into Audit rows. It writes them with insert-or-replace and advances the
 * "StockAudit" marker. Every listed file is deleted, and the most recent import error is thrown
 * once all entries have been handled.
 */
package com.telvinia.v3;

import android.os.Environment;
import android.util.Log;

import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.Audit;
import com.telvinia.snaptoolkit.db.dao.AuditDao;
import com.telvinia.v4.model.FileDownloadSyncHelpers;
import com.telvinia.v4.model.FileURLModel;

import java.io.File;
import java.util.List;

class StockAuditDownloadSync extends DownloadSync {

    @Override
    public String name() {
        return "Stock Audit";
    }


    @Override
    public String sync(LocalSyncV3API localSyncV3API, String offset, TelviniaDB telviniaDB, boolean isMultiPos) throws NumberFormatException {
        Log.d("DownloadSyncFromFile", "Stock Audit DSync Started");

        List<FileURLModel> list = getDownloadFile().getData().getStock_audit();
        RuntimeException failure = null;
        if (list != null) {
            for (FileURLModel fileURLModel : list) {
                FileDownloadSyncHelpers.downloadFile(fileURLModel.getFileName(), "Stock Audit.zip");
                String absolutePath = Environment.getExternalStorageDirectory().toString() + "/snapDownloads";
                File[] listFiles = new File(absolutePath).listFiles();
                if (listFiles != null) {
                    for (File file : listFiles) {
                        if (file.exists()) {
                            try {
                                // This converter has no "ForFile" suffix, unlike most of the
                                // file-based syncs, but it is fed the same parsed list.
                                List<Audit> audits = ApiHelperV3.convertToStockAuditDBObjectList(FileDownloadSyncHelpers.getListFromJSON(new File(absolutePath + File.separator + file.getName()), LocalSyncDataV3.ApiStockAudit.class));
                                if (!audits.isEmpty()) {
                                    telviniaDB.auditHelper.insertOrReplaceAudits(audits);
                                    // The marker is the newest CreatedAt in the AUDIT table after
                                    // the write, not UpdatedAt as in several other syncs.
                                    telviniaDB.updateUploadSyncTime("StockAudit", telviniaDB.getLastUpdatedTimeStamp("AUDIT", AuditDao.Properties.CreatedAt.columnName));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // The exception is recorded and the loop continues. With three
                                // files where the second fails, the first and third are still
                                // written.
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
        Log.d("DownloadSyncFromFile", "Stock Audit DSync Completed");
        return null;
    }
}
