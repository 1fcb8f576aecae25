/*
 * Fetches one page of distributor details at the given offset, stores them locally and returns the
 * offset from the server's response.
 */
package com.telvinia.v3;

import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.DistributorDetails;
import com.telvinia.snaptoolkit.db.dao.DistributorDetailsDao;

import java.io.IOException;
import java.util.List;

/**
 * Download step for distributor details, bounded only by the page offset.
 */
class DistributorDetailsApiDownloadSync extends DownloadSyncHelperV3.DownloadSync {
   public final DownloadSyncHelperV3 helper;

   public DistributorDetailsApiDownloadSync(DownloadSyncHelperV3 helper) {
      // DownloadSync is inner to DownloadSyncHelperV3, so helper must be passed as its enclosing
      // instance.
      helper.super();
      this.helper = helper;
   }

   @Override
   public String sync(LocalSyncV3API localSyncAPI, String offset, TelviniaDB db, boolean isMultiPos) throws NumberFormatException, IOException {
      LocalSyncDataV3.GetDistributorDetailsListAPIResponse response = localSyncAPI.fetchDistributorDetailsList(offset);
      // A null response or status, or a status other than Success in any case, throws an
      // IOException instead.
      if(response != null && response.status != null && response.status.equalsIgnoreCase("Success")) {
         List<DistributorDetails> distributorDetailsDBObjectList = ApiHelperV3.convertToDistributorDetailsDBObjectList(response);
         if(!distributorDetailsDBObjectList.isEmpty()) {
            db.distributorHelper.insertOrReplaceDistributorDetails(distributorDetailsDBObjectList);
            // The distributor_details_sync time is taken from DISTRIBUTOR_DETAILS UpdatedAt after
            // the insert. An empty page writes nothing and leaves the time as it was.
            db.updateUploadSyncTime("distributor_details_sync", db.getLastUpdatedTimeStamp("DISTRIBUTOR_DETAILS", DistributorDetailsDao.Properties.UpdatedAt.columnName));
         }

         return response.offset;
      } else {
         throw new IOException();
      }
   }

   @Override
   public String name() {
      return "Distributor Details";
   }
}
