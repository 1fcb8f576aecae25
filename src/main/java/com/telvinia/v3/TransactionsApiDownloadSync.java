package com.telvinia.v3;

import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.Transactions;

import java.io.IOException;
import java.util.List;

/**
 * Download step for transactions, bounded only by the page offset.
 */
class TransactionsApiDownloadSync extends DownloadSyncHelperV3.DownloadSync {
   public final DownloadSyncHelperV3 helper;

   public TransactionsApiDownloadSync(DownloadSyncHelperV3 helper) {
      helper.super();
      this.helper = helper;
   }

   @Override
   public String sync(LocalSyncV3API localSyncAPI, String offset, TelviniaDB db, boolean isMultiPos) throws NumberFormatException, IOException {
      LocalSyncDataV3.GetTransactionsListAPIResponse response = localSyncAPI.fetchTransactionsList(offset);
      if(response != null && response.status != null && response.status.equalsIgnoreCase("Success")) {
         // Conversion is given the database handle as well as the response.
         List<Transactions> trasactionsDBObjectList = ApiHelperV3.convertToTransactionsDBObjectList(response, db);
         // No sync time is recorded for transactions; only non-empty pages are written.
         if(!trasactionsDBObjectList.isEmpty()) {
            db.invoiceHelper.insertOrReplaceTransaction(trasactionsDBObjectList);
         }

         // A non-null offset asks for another page; null ends the step.
         return response.offset;
      } else {
         throw new IOException();
      }
   }

   @Override
   public String name() {
      return "Transactions";
   }
}
