/*
 * Pulls one page of category discounts from the server at the given offset, stores them locally
 * and returns the offset the server sends back.
 */
package com.telvinia.v3;

import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.CategoryDiscounts;
import com.telvinia.snaptoolkit.db.dao.CategoryDiscountsDao;

import java.io.IOException;
import java.util.List;

/**
 * Download step for category discounts, bounded only by the page offset.
 */
class CategoryDiscountsApiDownloadSync extends DownloadSyncHelperV3.DownloadSync {
   public final DownloadSyncHelperV3 helper;

   public CategoryDiscountsApiDownloadSync(DownloadSyncHelperV3 helper) {
      // The qualified super call binds helper as the enclosing instance that the inner
      // DownloadSync base class needs.
      helper.super();
      this.helper = helper;
   }

   @Override
   public String sync(LocalSyncV3API localSyncAPI, String offset, TelviniaDB db, boolean isMultiPos) throws NumberFormatException, IOException {
      LocalSyncDataV3.GetCategoryDiscountsAPIResponse response = localSyncAPI.fetchCategoryDiscounts(offset);
      // A null response or status, or a status other than Success in any case, throws an
      // IOException with no message.
      if(response != null && response.status != null && response.status.equalsIgnoreCase("Success")) {
         List<CategoryDiscounts> categoryDiscountsDBObjectList = ApiHelperV3.convertToCategoryDiscountsDBObjectList(response);
         if(!categoryDiscountsDBObjectList.isEmpty()) {
            db.categoryDiscountsHelper.insertOrReplaceCategoryDiscounts(categoryDiscountsDBObjectList);
            // The category_discounts_sync time is read from CATEGORY_DISCOUNTS UpdatedAt only
            // after the insert. An empty page skips both steps but still returns the server
            // offset.
            db.updateUploadSyncTime("category_discounts_sync", db.getLastUpdatedTimeStamp("CATEGORY_DISCOUNTS", CategoryDiscountsDao.Properties.UpdatedAt.columnName));
         }

         return response.offset;
      } else {
         throw new IOException();
      }
   }

   @Override
   public String name() {
      return "Category Discounts";
   }
}
