/*
 * Imports customer monthly summaries from the files in the helper's download manifest. Each
 * manifest entry is downloaded into the snapDownloads folder on external storage. Every file then
 * in that folder is parsed as JSON and written, and the folder is emptied before the next entry. A
 * failed file is logged and remembered while the rest continue, and the last failure is thrown at
 * the end. The api, offset and isMultiPos arguments are not used, and success returns null.
 */
package com.telvinia.v3;

import android.os.Environment;
import android.util.Log;

import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.CustomerMonthlySummary;
import com.telvinia.snaptoolkit.db.dao.CustomerMonthlySummaryDao;
import com.telvinia.v4.model.FileDownloadSyncHelpers;
import com.telvinia.v4.model.FileURLModel;

import java.io.File;
import java.util.Iterator;
import java.util.List;

class CustomersMonthlySummaryFileDownloadSync extends DownloadSyncHelperV3.DownloadSync {
    public final DownloadSyncHelperV3 helper;
    
    public CustomersMonthlySummaryFileDownloadSync(final DownloadSyncHelperV3 helper) {
        // The qualified super call supplies helper as the enclosing instance of the inner base
        // class.
        helper.super();
        this.helper = helper;
    }
    
    @Override
    public String sync(final LocalSyncV3API localSyncV3API, final String offset, final TelviniaDB telviniaDB, final boolean isMultiPos) throws NumberFormatException {
        Log.d("DownloadSyncFromFile", "Customers Monthly Summary DSync Started");
        // When the manifest has no customer_monthly_summary list, the break skips all downloading
        // and the method returns null.
        final List<FileURLModel> customer_monthly_summary = DownloadSyncHelperV3.getDownloadFile(this.helper).getData().getCustomer_monthly_summary();
        RuntimeException failure = null;
        downloadFiles: {
            if (customer_monthly_summary == null) {
                break downloadFiles;
            }
            final Iterator<com.telvinia.v4.model.FileURLModel> iterator = customer_monthly_summary.iterator();
            while (iterator.hasNext()) {
                // The second argument, "Customers Monthly Summary.zip", is the name given to this
                // download. The rows are read afterwards from the folder listing, not from this
                // name.
                FileDownloadSyncHelpers.downloadFile(iterator.next().getFileName(), "Customers Monthly Summary.zip");
                final String downloadPath = Environment.getExternalStorageDirectory().toString() + "/snapDownloads";
                // Listing after the download means files left by any other writer in the folder
                // are imported here too.
                final File[] listFiles = new File(downloadPath).listFiles();
                if (listFiles == null) {
                    // A null listing means the directory could not be read. The step moves to the
                    // next manifest entry with nothing imported or deleted.
                    continue;
                }
                for (final File file : listFiles) {
                    if (file.exists()) {
                        try {
                            // Each file is parsed as a JSON list of ApiCustomerMonthlySummary
                            // before conversion. A parse error lands in the catch below, and the
                            // remaining files still run.
                            final List<CustomerMonthlySummary> summaries = ApiHelperV3.convertToCustomersMonthlySummaryDBObjectListForFile(FileDownloadSyncHelpers.getListFromJSON(new File(downloadPath + File.separator + file.getName()), LocalSyncDataV3.ApiCustomerMonthlySummary.class));
                            if (!summaries.isEmpty()) {
                                telviniaDB.customerHelper.insertOrReplaceCustomerMonthlySummaryList(summaries);
                                // The customer_monthly_summary_sync time is read from
                                // CUSTOMER_MONTHLY_SUMMARY UpdatedAt after the insert, so it
                                // reflects the rows just written.
                                telviniaDB.updateUploadSyncTime("customer_monthly_summary_sync", telviniaDB.getLastUpdatedTimeStamp("CUSTOMER_MONTHLY_SUMMARY", CustomerMonthlySummaryDao.Properties.UpdatedAt.columnName));
                            }
                        }
                        catch (Exception ex) {
                            ex.printStackTrace();
                            // Each later failure replaces the earlier one, so with three failing
                            // files only the third cause is thrown.
                            failure = new RuntimeException(ex);
                        }
                    }
                }
                // Clearing the whole listing, imported or not, keeps these files out of the next
                // entry's listing, where they would otherwise be imported again.
                for (int fileCount = listFiles.length, j = 0; j < fileCount; ++j) {
                    Log.d("DownloadSyncFromFile", "Deleted->" + listFiles[j].delete());
                }
            }
        }
        // A failed import fails this sync, which is then retried; its files are already deleted.
        if (failure != null) {
            throw failure;
        }
        Log.d("DownloadSyncFromFile", "Customers Monthly Summary DSync Completed");
        return null;
    }
    
    @Override
    public String name() {
        return "Customers Monthly Summary";
    }
}
