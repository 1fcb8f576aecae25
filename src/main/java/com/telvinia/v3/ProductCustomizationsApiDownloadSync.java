/*
 * Fetches one page of product customizations from the sync API, stores them in the local database
 * and returns the server's next page offset. The request is bounded by the last upload sync time
 * kept on the DownloadSync base. That time moves to the response timestamp after each successful
 * page.
 */
package com.telvinia.v3;

import com.telvinia.snapbilling.db.ProductsHelper;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.ProductCustomization;
import com.telvinia.snaptoolkit.db.dao.ProductCustomizationDao;
import com.telvinia.snaptoolkit.utils.PreferenceCache;

import java.io.IOException;
import java.util.List;

/**
 * Download step for product customizations, bounded by the last upload sync time and the page offset.
 */
class ProductCustomizationsApiDownloadSync extends DownloadSyncHelperV3.DownloadSync {
   public final DownloadSyncHelperV3 helper;

   public ProductCustomizationsApiDownloadSync(DownloadSyncHelperV3 helper) {
      // Qualified superclass constructor call: DownloadSync is an inner class of
      // DownloadSyncHelperV3, so the given helper becomes its enclosing instance.
      helper.super();
      this.helper = helper;
   }

   @Override
   public String sync(LocalSyncV3API localSyncAPI, String offset, TelviniaDB db, boolean isMultiPos) throws NumberFormatException, IOException {
      LocalSyncDataV3.GetProductCustomizationsListAPIResponse response = localSyncAPI.fetchProductCustomizationsList(this.getLastUploadSyncTime(), offset);
      if(response != null && response.status != null && response.status.equalsIgnoreCase("Success")) {
         List<ProductCustomization> productCustomizationDBObjectList = ApiHelperV3.convertToProductCustomizationDBObjectList(response);
         if(!productCustomizationDBObjectList.isEmpty()) {
            db.productsHelper.insertOrReplaceProductCustomizationList(productCustomizationDBObjectList);
            // Runs after the insert so the newest UpdatedAt read back from PRODUCT_CUSTOMIZATION
            // includes this page.
            db.updateUploadSyncTime("product_customization_sync", db.getLastUpdatedTimeStamp("PRODUCT_CUSTOMIZATION", ProductCustomizationDao.Properties.UpdatedAt.columnName));
            if(PreferenceCache.bMultiPosClient) {
               ProductsHelper.QuickAddProductsHelper.syncQuickAddProductsClient(productCustomizationDBObjectList);
            }
         }

         // Set even when the page was empty, so the next request starts from the server's
         // timestamp.
         this.setLastUploadSyncTime(response.timestamp);
         return response.offset;
      } else {
         throw new IOException();
      }
   }

   @Override
   public String name() {
      return "Product Customizations";
   }
}
