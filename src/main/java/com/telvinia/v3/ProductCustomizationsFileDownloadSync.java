/*
 * Imports product customizations from files named in the helper's download manifest instead of
 * from a paged API call. For each manifest entry the file is fetched, and every file then in the
 * snapDownloads folder on external storage is parsed as JSON, written to the database, and
 * deleted. Errors are caught per file so the rest still run, and the last one is rethrown after
 * cleanup. The API, offset and isMultiPos arguments are not read, and a normal run returns null.
 */
package com.telvinia.v3;

import android.os.Environment;
import android.util.Log;

import com.telvinia.snapbilling.db.ProductsHelper;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.ProductCustomization;
import com.telvinia.snaptoolkit.db.dao.ProductCustomizationDao;
import com.telvinia.snaptoolkit.utils.PreferenceCache;
import com.telvinia.v4.model.FileDownloadSyncHelpers;
import com.telvinia.v4.model.FileURLModel;

import java.io.File;
import java.util.List;

class ProductCustomizationsFileDownloadSync extends DownloadSyncHelperV3.DownloadSync {
    public final DownloadSyncHelperV3 syncHelper;

    public ProductCustomizationsFileDownloadSync(DownloadSyncHelperV3 syncHelper) {
        // Binds the helper as the enclosing instance of the inner DownloadSync superclass.
        syncHelper.super();
        this.syncHelper = syncHelper;
    }

    @Override
    public String sync(LocalSyncV3API localSyncV3API, String offset, TelviniaDB telviniaDB, boolean isMultiPos) throws NumberFormatException {
        Log.d("DownloadSyncFromFile", "Product Customization DSync Started");
        // A null customizations list means there is nothing to import, and the step just
        // completes.
        List<FileURLModel> product_customizations = DownloadSyncHelperV3.getDownloadFile(syncHelper).getData().getProduct_customizations();
        RuntimeException failure = null;
        if (product_customizations != null) {
            for (FileURLModel fileURLModel : product_customizations) {
                FileDownloadSyncHelpers.downloadFile(fileURLModel.getFileName(), "Product Customizations.zip");
                String downloadPath = Environment.getExternalStorageDirectory().toString() + "/snapDownloads";
                File downloadDir = new File(downloadPath);
                // listFiles returns null if the folder is missing or unreadable, and then nothing
                // is imported or deleted for this entry.
                File[] listFiles = downloadDir.listFiles();
                if (listFiles != null) {
                    for (File jsonFile : listFiles) {
                        if (jsonFile.exists()) {
                            try {
                                List<ProductCustomization> customizations = ApiHelperV3.convertToProductCustomizationDBObjectListForFile(FileDownloadSyncHelpers.getListFromJSON(new File(downloadPath + File.separator + jsonFile.getName()), LocalSyncDataV3.ApiProductCustomizations.class));
                                if (!customizations.isEmpty()) {
                                    telviniaDB.productsHelper.insertOrReplaceProductCustomizationList(customizations);
                                    telviniaDB.updateUploadSyncTime("product_customization_sync", telviniaDB.getLastUpdatedTimeStamp("PRODUCT_CUSTOMIZATION", ProductCustomizationDao.Properties.UpdatedAt.columnName));
                                    // This is gated by the cached multi-POS client flag, not by
                                    // the isMultiPos argument.
                                    if (PreferenceCache.bMultiPosClient) {
                                        ProductsHelper.QuickAddProductsHelper.syncQuickAddProductsClient(customizations);
                                    }
                                    // Stores the last element's updatedAt as epoch milliseconds in
                                    // decimal text, for example getTime() of 1500 gives "1500". An
                                    // empty file has no last element, so it sets nothing.
                                    setLastUploadSyncTime(String.valueOf(customizations.get(customizations.size() - 1).getUpdatedAt().getTime()));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Only the most recent exception is kept; earlier ones are printed
                                // and then overwritten.
                                failure = new RuntimeException(e);
                            }
                        }
                    }
                    // Every listed file is removed, whether it imported or not, so files from this
                    // entry are not read again for the next one.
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
        Log.d("DownloadSyncFromFile", "Product Customization DSync Completed");
        return null;
    }

    @Override
    public String name() {
        return "Product Customizations";
    }
}
