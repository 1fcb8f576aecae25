/*
 * Imports customer detail rows from the files named in the helper's download manifest. For each
 * manifest entry, it downloads the file, parses every file in the snapDownloads folder on external
 * storage as JSON, writes the rows and then clears the folder before the next entry. Import errors
 * do not stop the loop, and the last one is rethrown after all entries are handled. The api,
 * offset and isMultiPos arguments are not used, and success returns null.
 */
package com.telvinia.v3;

import android.os.Environment;
import android.util.Log;

import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.CustomerDetails;
import com.telvinia.snaptoolkit.db.dao.CustomerDetailsDao;
import com.telvinia.v4.model.FileDownloadSyncHelpers;
import com.telvinia.v4.model.FileURLModel;

import java.io.File;
import java.util.Iterator;
import java.util.List;

class CustomersDetailsFileDownloadSync extends DownloadSyncHelperV3.DownloadSync {
    public final DownloadSyncHelperV3 helper;
    
    public CustomersDetailsFileDownloadSync(final DownloadSyncHelperV3 helper) {
        helper.super();
        this.helper = helper;
    }
    
    @Override
    public String sync(final LocalSyncV3API localSyncV3API, final String offset, final TelviniaDB telviniaDB, final boolean isMultiPos) throws NumberFormatException {
        Log.d("DownloadSyncFromFile", "Customers Details DSync Started");
        // A null customer_details list leaves the labeled block at once, so nothing is downloaded
        // and null is returned.
        final List<FileURLModel> customer_details = DownloadSyncHelperV3.getDownloadFile(this.helper).getData().getCustomer_details();
        RuntimeException failure = null;
        downloadFiles: {
            if (customer_details == null) {
                break downloadFiles;
            }
            final Iterator<com.telvinia.v4.model.FileURLModel> iterator = customer_details.iterator();
            while (iterator.hasNext()) {
                FileDownloadSyncHelpers.downloadFile(iterator.next().getFileName(), "CustomersDetails.zip");
                // The folder is listed after each download, so every file in it is imported,
                // including any not written by this download.
                final String downloadPath = Environment.getExternalStorageDirectory().toString() + "/snapDownloads";
                final File[] listFiles = new File(downloadPath).listFiles();
                // listFiles returns null when the path is not a readable directory. That entry is
                // then skipped with nothing imported or deleted.
                if (listFiles == null) {
                    continue;
                }
                for (final File file : listFiles) {
                    // Skips a listed file that no longer exists by the time it is reached.
                    if (file.exists()) {
                        try {
                            final List<CustomerDetails> customerDetails = ApiHelperV3.convertToCustomersDetailsDBObjectListForFile(FileDownloadSyncHelpers.getListFromJSON(new File(downloadPath + File.separator + file.getName()), LocalSyncDataV3.ApiCustomerDetails.class));
                            if (!customerDetails.isEmpty()) {
                                telviniaDB.customerHelper.insertOrReplaceCustomerDetails(customerDetails);
                                telviniaDB.updateUploadSyncTime("customer_details_sync", telviniaDB.getLastUpdatedTimeStamp("CUSTOMER_DETAILS", CustomerDetailsDao.Properties.UpdatedAt.columnName));
                            }
                        }
                        catch (Exception ex) {
                            ex.printStackTrace();
                            // Only the latest error is kept: if the second and fourth files fail,
                            // the fourth file's exception is the one thrown.
                            failure = new RuntimeException(ex);
                        }
                    }
                }
                // Every listed file is deleted whether or not it imported, so the next manifest
                // entry's listing holds only its own files. The log shows false for any file that
                // could not be removed.
                for (int fileCount = listFiles.length, j = 0; j < fileCount; ++j) {
                    Log.d("DownloadSyncFromFile", "Deleted->" + listFiles[j].delete());
                }
            }
        }
        // A failed import fails this sync, which is then retried; its files are already deleted.
        if (failure != null) {
            throw failure;
        }
        Log.d("DownloadSyncFromFile", "Customers Details DSync Completed");
        return null;
    }
    
    @Override
    public String name() {
        return "CustomersDetails";
    }
}
