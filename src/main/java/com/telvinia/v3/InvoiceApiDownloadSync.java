/*
 * Fetches one page of invoices for an offset, stores the returned list through invoiceHelper, and
 * returns the server's next offset. Unlike the other API steps here, it records no upload sync
 * time.
 */
package com.telvinia.v3;

import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.Invoices;

import java.io.IOException;
import java.util.List;

/**
 * Download step for invoices, bounded only by the page offset.
 */
class InvoiceApiDownloadSync extends DownloadSyncHelperV3.DownloadSync {
   public final DownloadSyncHelperV3 helper;

   public InvoiceApiDownloadSync(DownloadSyncHelperV3 helper) {
      helper.super();
      this.helper = helper;
   }

   @Override
   public String sync(LocalSyncV3API localSyncAPI, String offset, TelviniaDB db, boolean isMultiPos) throws NumberFormatException, IOException {
      LocalSyncDataV3.GetInvoiceListAPIResponse response = localSyncAPI.fetchInvoiceList(offset);
      if(response != null && response.status != null && response.status.equalsIgnoreCase("Success")) {
         // The converter also receives the database. The list it returns is written through
         // invoiceHelper only when non-empty.
         List<Invoices> invoicesDBObjectList = ApiHelperV3.convertAndInsertInvoicesAndItemsIntoDBList(response, db);
         if(!invoicesDBObjectList.isEmpty()) {
            db.invoiceHelper.insertOrReplaceInvoice(invoicesDBObjectList);
         }

         // Passed back unchanged, so a null from the server reaches the caller.
         return response.offset;
      } else {
         // Covers a null response, a null status or a status other than Success, ignoring case.
         throw new IOException();
      }
   }

   @Override
   public String name() {
      return "Invoices";
   }
}
