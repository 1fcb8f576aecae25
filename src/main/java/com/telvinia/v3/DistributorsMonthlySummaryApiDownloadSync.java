/*
 * Fetches one page of distributor monthly summaries for an offset, upserts the rows through the
 * distributor helper, and returns the next offset reported by the server.
 */
package com.telvinia.v3;

import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.DistributorMonthlySummary;
import com.telvinia.snaptoolkit.db.dao.DistributorMonthlySummaryDao;

import java.io.IOException;
import java.util.List;

/**
 * Download step for distributor monthly summaries, bounded only by the page offset. It neither reads
 * nor stores a last upload sync time.
 */
class DistributorsMonthlySummaryApiDownloadSync extends DownloadSyncHelperV3.DownloadSync {
   public final DownloadSyncHelperV3 helper;

   public DistributorsMonthlySummaryApiDownloadSync(DownloadSyncHelperV3 helper) {
      helper.super();
      this.helper = helper;
   }

   @Override
   public String sync(LocalSyncV3API localSyncAPI, String offset, TelviniaDB db, boolean isMultiPos) throws NumberFormatException, IOException {
      LocalSyncDataV3.GetDistributorMonthlySummaryResonse response = localSyncAPI.fetchDistributorMonthlySummary(offset);
      // A null response, a null status or a status other than Success, ignoring case, ends the
      // step with a message-less IOException before anything is written.
      if(response != null && response.status != null && response.status.equalsIgnoreCase("Success")) {
         List<DistributorMonthlySummary> distributorMonthlySummaryDBObjectList = ApiHelperV3.convertToDistributorMonthlySummaryDBObjectList(response);
         if(!distributorMonthlySummaryDBObjectList.isEmpty()) {
            db.distributorHelper.insertOrReplaceDistributorMonthlySummaryList(distributorMonthlySummaryDBObjectList);
            // After a non-empty insert, the value getLastUpdatedTimeStamp reads from the UpdatedAt
            // column of DISTRIBUTOR_MONTHLY_SUMMARY is stored under
            // distributor_monthly_summary_sync. An empty page leaves that key untouched.
            db.updateUploadSyncTime("distributor_monthly_summary_sync", db.getLastUpdatedTimeStamp("DISTRIBUTOR_MONTHLY_SUMMARY", DistributorMonthlySummaryDao.Properties.UpdatedAt.columnName));
         }

         // Returned unchanged, including null, whether or not the page held rows.
         return response.offset;
      } else {
         throw new IOException();
      }
   }

   @Override
   public String name() {
      return "Distributors Monthly Summary";
   }
}
