/*
 * Downloads inventory a page at a time by offset, upserts each non-empty page, and records the
 * inventory_sync time from the table's UpdatedAt column. The page whose response carries no offset
 * also runs updateTimeStampForNewInventory.
 */
package com.telvinia.v3;

import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.Inventory;
import com.telvinia.snaptoolkit.db.dao.InventoryDao;

import java.io.IOException;
import java.util.List;

/**
 * Download step for inventory, bounded only by the page offset.
 */
class InventoryApiDownloadSync extends DownloadSyncHelperV3.DownloadSync {
   public final DownloadSyncHelperV3 helper;

   public InventoryApiDownloadSync(DownloadSyncHelperV3 helper) {
      helper.super();
      this.helper = helper;
   }

   @Override
   public String sync(LocalSyncV3API localSyncAPI, String offset, TelviniaDB db, boolean isMultiPos) throws NumberFormatException, IOException {
      LocalSyncDataV3.GetInventoryAPIResponse response = localSyncAPI.fetchInventories(offset);
      if(response != null && response.status != null && response.status.equalsIgnoreCase("Success")) {
         // Unlike the distributor converters, this one receives the database as well as the
         // response.
         List<Inventory> inventoryDBObjectList = ApiHelperV3.convertToInventoryDBObjectList(response, db);
         if(!inventoryDBObjectList.isEmpty()) {
            db.inventoryHelper.insertOrReplaceInventory(inventoryDBObjectList);
            db.updateUploadSyncTime("inventory_sync", db.getLastUpdatedTimeStamp("INVENTORY", InventoryDao.Properties.UpdatedAt.columnName));
         }

         // A non-null offset is handed back as-is. Only the page with a null offset reaches the
         // timestamp update below, and it runs there even when that page held no rows.
         if(response.offset != null) {
            return response.offset;
         }

         // last page reached
         db.inventoryHelper.updateTimeStampForNewInventory();
         return null;
      } else {
         // Failure responses throw before conversion, so no rows, sync time or timestamp update
         // come from them.
         throw new IOException();
      }
   }

   @Override
   public String name() {
      return "Inventories";
   }
}
