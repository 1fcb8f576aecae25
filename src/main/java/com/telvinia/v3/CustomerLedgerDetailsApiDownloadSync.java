/*
 * Fetches one page of customer ledger entries at the given offset, inserts or replaces them
 * locally and returns the server's offset. No upload sync time is recorded for this table.
 */
package com.telvinia.v3;

import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.CustomerLedgerDetails;

import java.io.IOException;
import java.util.List;

class CustomerLedgerDetailsApiDownloadSync
    extends DownloadSyncHelperV3.DownloadSync
{
  public final DownloadSyncHelperV3 helper;

  public CustomerLedgerDetailsApiDownloadSync(DownloadSyncHelperV3 helper)
  {
    helper.super();
    this.helper = helper;
  }

  @Override
  public String sync(LocalSyncV3API api, String offset, TelviniaDB db, boolean isMultiPos)
    throws NumberFormatException, IOException
  {
    LocalSyncDataV3.GetCustomerLedgResponse response = api.getCustomerLedgRList(offset);
    // Any response that is not a Success status ends the step with an IOException.
    if ((response == null) || (response.status == null) || (!response.status.equalsIgnoreCase("Success")))
    {
      throw new IOException();
    }
    // Only the ledger array goes to the converter. A null or empty result skips the write, but the
    // offset is still returned.
    List<CustomerLedgerDetails> ledgerDetails = ApiHelperV3.convertToCustomerLedgerDBObjectList(response.customer_ledgerList);
    if ((ledgerDetails != null) && (!ledgerDetails.isEmpty())) {
      db.customerLedgerHelper.insertOrReplaceCustLedgerDetails(ledgerDetails);
    }
    return response.offset;
  }

  @Override
  public String name()
  {
    return "Customer Ledger Details";
  }
}
