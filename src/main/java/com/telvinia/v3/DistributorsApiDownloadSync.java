/*
 * Fetches one page of distributors for an offset, upserts it, and returns the server's offset for
 * the next call. A null response, a null status or any status other than Success, compared
 * ignoring case, raises an IOException with no message.
 */
package com.telvinia.v3;

import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.Distributors;
import com.telvinia.snaptoolkit.db.dao.DistributorsDao;

import java.io.IOException;
import java.util.List;

/**
 * Download step for distributors, bounded only by the page offset.
 */
class DistributorsApiDownloadSync extends DownloadSyncHelperV3.DownloadSync {
   public final DownloadSyncHelperV3 helper;

   public DistributorsApiDownloadSync(DownloadSyncHelperV3 helper) {
      helper.super();
      this.helper = helper;
   }

   @Override
   public String sync(LocalSyncV3API localSyncAPI, String offset, TelviniaDB db, boolean isMultiPos) throws NumberFormatException, IOException {
      LocalSyncDataV3.GetDistributorsAPIResponse response = localSyncAPI.fetchDistributorList(offset);
      if(response != null && response.status != null && response.status.equalsIgnoreCase("Success")) {
         List<Distributors> distributorsDBObjectList = ApiHelperV3.convertToDistributorsDBObjectList(response);
         if(!distributorsDBObjectList.isEmpty()) {
            db.distributorHelper.insertOrReplaceDistributors(distributorsDBObjectList);
            // After a non-empty insert, the value getLastUpdatedTimeStamp reads from the
            // DISTRIBUTORS UpdatedAt column is stored under distributor_sync. An empty page leaves
            // that key as it was.
            db.updateUploadSyncTime("distributor_sync", db.getLastUpdatedTimeStamp("DISTRIBUTORS", DistributorsDao.Properties.UpdatedAt.columnName));
         }

         // Returned as received, so a null offset from the server reaches the caller unchanged.
         return response.offset;
      } else {
         throw new IOException();
      }
   }

   @Override
   public String name() {
      return "Distributors";
   }
}
