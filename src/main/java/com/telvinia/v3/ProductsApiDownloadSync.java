/*
 * Fetches one page of products changed after the last upload sync time, stores them with
 * insert-or-replace, and returns the server's next offset.
 */
package com.telvinia.v3;

import com.telvinia.snapbilling.db.ProductsHelper;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.Products;
import com.telvinia.snaptoolkit.db.dao.ProductsDao;
import com.telvinia.snaptoolkit.utils.PreferenceCache;

import java.io.IOException;
import java.util.List;

/**
 * Download step for products, fetched by the last upload sync time and the page offset.
 */
class ProductsApiDownloadSync extends DownloadSyncHelperV3.DownloadSync {
   public final DownloadSyncHelperV3 helper;

   public ProductsApiDownloadSync(DownloadSyncHelperV3 helper) {
      helper.super();
      this.helper = helper;
   }

   @Override
   public String sync(LocalSyncV3API localSyncAPI, String offset, TelviniaDB db, boolean isMultiPos) throws NumberFormatException, IOException {
      LocalSyncDataV3.GetProductListAPIResponse response = localSyncAPI.fetchProductList(this.getLastUploadSyncTime(), offset);
      if(response != null && response.status != null && response.status.equalsIgnoreCase("Success")) {
         List<Products> productsDBObjectList = ApiHelperV3.convertToProductsDBObjectList(response);
         if(!productsDBObjectList.isEmpty()) {
            db.productsHelper.insertOrReplaceProducts(productsDBObjectList);
            // After the insert, the newest UpdatedAt in PRODUCTS becomes the stored product_sync
            // time.
            db.updateUploadSyncTime("product_sync", db.getLastUpdatedTimeStamp("PRODUCTS", ProductsDao.Properties.UpdatedAt.columnName));
            // Multi-POS clients also pass the list to the quick-add products update; the cached
            // flag decides this, not isMultiPos.
            if(PreferenceCache.bMultiPosClient) {
               ProductsHelper.QuickAddProductsHelper.syncUpdateQuickAddProductsClient(productsDBObjectList);
            }
         }

         // Moved to the server timestamp even when the page was empty.
         this.setLastUploadSyncTime(response.timestamp);
         return response.offset;
      } else {
         // Thrown for a null response, a null status, or a status other than Success, ignoring
         // case.
         throw new IOException();
      }
   }

   @Override
   public String name() {
      return "Products";
   }
}
