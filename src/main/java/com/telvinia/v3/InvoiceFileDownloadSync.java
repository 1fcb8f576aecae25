/*
 * Loads invoices from the files listed in the helper's download file. Each listed file is fetched
 * with downloadFile, and every entry then in the snapDownloads folder is parsed as ApiInvoice
 * JSON. Each entry is converted with the database and stored through invoiceHelper. All entries
 * are deleted before the next file. The api, offset and isMultiPos arguments are unused. The last
 * failure is thrown once every file is processed; otherwise the step returns null.
 */
package com.telvinia.v3;

import android.os.Environment;
import android.util.Log;

import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.Invoices;
import com.telvinia.v4.model.FileDownloadSyncHelpers;
import com.telvinia.v4.model.FileURLModel;

import java.io.File;
import java.util.List;

class InvoiceFileDownloadSync extends DownloadSyncHelperV3.DownloadSync {
    public final DownloadSyncHelperV3 helper;
    
    public InvoiceFileDownloadSync(final DownloadSyncHelperV3 helper) {
        helper.super();
        this.helper = helper;
    }
    
    @Override
    public String sync(final LocalSyncV3API localSyncV3API, final String offset, final TelviniaDB telviniaDB, final boolean isMultiPos) throws NumberFormatException {
        Log.d("DownloadSyncFromFile", "Invoices DSync Started");
        // Requires the helper's download file and its data, as getData() is dereferenced directly.
        // A null invoice list goes straight to the null return.
        final List<FileURLModel> invoices = DownloadSyncHelperV3.getDownloadFile(this.helper).getData().getInvoices();
        RuntimeException failure = null;
        if (invoices != null) {
            for (final FileURLModel fileURLModel : invoices) {
                FileDownloadSyncHelpers.downloadFile(fileURLModel.getFileName(), "Invoices.zip");
                final String downloadPath = Environment.getExternalStorageDirectory().toString() + "/snapDownloads";
                // Lists the whole folder, so any entry present is parsed as invoice data, not only
                // what this download wrote.
                final File[] listFiles = new File(downloadPath).listFiles();
                // A null listing, for a missing or unreadable folder, skips to the next file entry
                // without importing or deleting.
                if (listFiles == null) {
                    continue;
                }
                for (final File file : listFiles) {
                    if (file.exists()) {
                        // A file that fails to parse or insert is printed, the remaining files
                        // still import, and the failure is thrown after the files are deleted. No
                        // sync time is recorded for invoices.
                        try {
                            // The rebuilt path refers to the same entry as file. Like the API
                            // step, this converter is handed the database.
                            final List<Invoices> invoiceList = ApiHelperV3.convertAndInsertInvoicesAndItemsIntoDBListForFile(FileDownloadSyncHelpers.getListFromJSON(new File(downloadPath + File.separator + file.getName()), LocalSyncDataV3.ApiInvoice.class), telviniaDB);
                            if (!invoiceList.isEmpty()) {
                                telviniaDB.invoiceHelper.insertOrReplaceInvoice(invoiceList);
                            }
                        }
                        catch (Exception ex) {
                            ex.printStackTrace();
                            // Overwrites any earlier failure, so with two bad files only the
                            // second is thrown.
                            failure = new RuntimeException(ex);
                        }
                        // Called after every existing entry, whether its import succeeded or
                        // failed, before the next entry is parsed.
                        System.gc();
                    }
                }
                // Every listed entry is deleted after the pass, including failed ones. The logged
                // result is false for any entry that could not be removed.
                for (int fileCount = listFiles.length, j = 0; j < fileCount; ++j) {
                    Log.d("DownloadSyncFromFile", "Deleted->" + listFiles[j].delete());
                }
            }
        }
        // A failed import fails this sync, which is then retried; its files are already deleted.
        if (failure != null) {
            throw failure;
        }
        Log.d("DownloadSyncFromFile", "Invoices DSync Completed");
        return null;
    }
    
    @Override
    public String name() {
        return "Invoices";
    }
}
