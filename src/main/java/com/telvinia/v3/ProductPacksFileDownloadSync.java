/*
 * Imports product packs from the files the download manifest lists, using the same merge rules as
 * the API step. Each manifest entry is fetched, and each file then in the snapDownloads folder is
 * parsed as JSON pack records and converted with the database. The packs are stored by batch-id
 * merge when a multi-POS server address is known, or by bulk insert-or-replace when none is. After
 * each file the last upload sync time becomes the current time in seconds, and the folder is
 * emptied before the next entry. A normal run returns null, and a stored failure is rethrown at
 * the end.
 */
package com.telvinia.v3;

import android.os.Environment;
import android.util.Log;

import com.telvinia.snapbilling.services.MultiPos;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.ProductPacks;
import com.telvinia.snaptoolkit.db.dao.ProductPacksDao;
import com.telvinia.v4.model.FileDownloadSyncHelpers;
import com.telvinia.v4.model.FileURLModel;

import java.io.File;
import java.util.List;

class ProductPacksFileDownloadSync extends DownloadSyncHelperV3.DownloadSync {
   public final DownloadSyncHelperV3 helper;

   public ProductPacksFileDownloadSync(DownloadSyncHelperV3 helper) {
      helper.super();
      this.helper = helper;
   }

   @Override
   public String sync(LocalSyncV3API localSyncAPI, String offset, TelviniaDB db, boolean isMultiPos) throws NumberFormatException {
      Log.d("DownloadSyncFromFile", "Product Packs DSync Started");
      // A null packs list in the manifest means there is nothing to import, and the step
      // completes.
      List<FileURLModel> productPacksFiles = DownloadSyncHelperV3.getDownloadFile(this.helper).getData().getProduct_packs();
      RuntimeException failure = null;
      if(productPacksFiles != null) {
         for(FileURLModel fileURLModel : productPacksFiles) {
            FileDownloadSyncHelpers.downloadFile(fileURLModel.getFileName(), "ProductPacks.zip");
            String downloadDir = Environment.getExternalStorageDirectory().toString() + "/snapDownloads";
            // A null listing, as for a missing folder, skips both import and deletion for this
            // entry.
            File[] files = new File(downloadDir).listFiles();
            if(files != null) {
               for(File file : files) {
                  if(file.exists()) {
                     try {
                        // A file that fails to parse or store is logged, the remaining files are
                        // still processed, and the failure is thrown after the files are deleted.
                        List<ProductPacks> productsPacksDBObjectList = ApiHelperV3.convertToProductPacksDBObjectListForFile(db, FileDownloadSyncHelpers.getListFromJSON(new File(downloadDir + File.separator + file.getName()), LocalSyncDataV3.ApiProductPacks.class));
                        if(!productsPacksDBObjectList.isEmpty()) {
                           if(MultiPos.getLastKnownServerAddress() != null) {
                              for(ProductPacks productPack : productsPacksDBObjectList) {
                                 List<ProductPacks> productPacks = db.packsHelper.getAllProductsPacksByBatchId(productPack.getBatchId());
                                 // Existing rows for the batch id lead to an update; otherwise the
                                 // pack is inserted.
                                 if(productPacks != null && productPacks.size() > 0) {
                                    db.packsHelper.updateProductPackForClientSync(productPack);
                                 } else {
                                    db.packsHelper.insertProductPackForClient(productPack);
                                 }
                              }
                           } else {
                              db.packsHelper.insertOrReplaceProductPacks(productsPacksDBObjectList);
                           }

                           db.updateUploadSyncTime("product_packs_sync", db.getLastUpdatedTimeStamp("PRODUCT_PACKS", ProductPacksDao.Properties.UpdatedAt.columnName));
                           DownloadSyncHelperV3.updateProductsOfStore(this.helper, productsPacksDBObjectList);
                        }

                        // Stored in whole seconds, not milliseconds: 1700000123456 ms becomes
                        // "1700000123". This runs even when the file held no packs.
                        this.setLastUploadSyncTime(String.valueOf(System.currentTimeMillis() / 1000L));
                     } catch(Exception e) {
                        e.printStackTrace();
                        // Only the latest failure is kept; an earlier one is printed and replaced.
                        failure = new RuntimeException(e);
                     }
                  }
               }

               // processed files are removed from the download folder
               for(File file : files) {
                  Log.d("DownloadSyncFromFile", "Deleted->" + file.delete());
               }
            }
         }
      }

      // A failed import fails this sync, which is then retried; its files are already deleted.
      if(failure != null) {
         throw failure;
      }
      Log.d("DownloadSyncFromFile", "Product Packs DSync Completed");
      return null;
   }

   @Override
   public String name() {
      return "ProductPacks";
   }
}
