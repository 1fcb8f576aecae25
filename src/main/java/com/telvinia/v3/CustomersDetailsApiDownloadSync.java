/*
 * Fetches one page of customer detail rows at the given offset, stores them and returns the offset
 * the server sends back.
 */
package com.telvinia.v3;

import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.CustomerDetails;
import com.telvinia.snaptoolkit.db.dao.CustomerDetailsDao;

import java.io.IOException;
import java.util.List;

/**
 * Download step for customer details, bounded only by the page offset.
 */
class CustomersDetailsApiDownloadSync extends DownloadSyncHelperV3.DownloadSync {
   public final DownloadSyncHelperV3 helper;

   public CustomersDetailsApiDownloadSync(DownloadSyncHelperV3 helper) {
      // helper is the enclosing instance required by the inner DownloadSync base class.
      helper.super();
      this.helper = helper;
   }

   @Override
   public String sync(LocalSyncV3API localSyncAPI, String offset, TelviniaDB db, boolean isMultiPos) throws NumberFormatException, IOException {
      LocalSyncDataV3.GetCustomerDetailsAPIResponse response = localSyncAPI.fetchCustomerDetails(offset);
      if(response != null && response.status != null && response.status.equalsIgnoreCase("Success")) {
         // Conversion runs before the length check. The check reads the raw customer_detailsList
         // array, not the converted list that gets written.
         List<CustomerDetails> customer_detailsList = ApiHelperV3.convertToCustomersDetailsDBObjectList(response);
         if(response.customer_detailsList.length > 0) {
            db.customerHelper.insertOrReplaceCustomerDetails(customer_detailsList);
            // The customer_details_sync time comes from CUSTOMER_DETAILS UpdatedAt, read after the
            // insert so the new rows count.
            db.updateUploadSyncTime("customer_details_sync", db.getLastUpdatedTimeStamp("CUSTOMER_DETAILS", CustomerDetailsDao.Properties.UpdatedAt.columnName));
         }

         return response.offset;
      } else {
         throw new IOException();
      }
   }

   @Override
   public String name() {
      return "CustomersDetails";
   }
}
