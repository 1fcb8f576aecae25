/*
 * Fetches one page of distributor payments from the API for a given offset, stores it, and returns
 * the server's next offset. A bad response raises an IOException with no message. An empty page
 * writes nothing and leaves the recorded sync time unchanged.
 */
package com.telvinia.v3;

import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.DistributorPayments;
import com.telvinia.snaptoolkit.db.dao.DistributorPaymentsDao;

import java.io.IOException;
import java.util.List;

class DistributorPaymentsApiDownloadSync
    extends DownloadSyncHelperV3.DownloadSync
{
  public final DownloadSyncHelperV3 helper;

  public DistributorPaymentsApiDownloadSync(DownloadSyncHelperV3 helper)
  {
    // Binds this step to the helper as the enclosing instance that the inner DownloadSync type
    // needs; the same helper is also kept in the field.
    helper.super();
    this.helper = helper;
  }

  @Override
  public String sync(LocalSyncV3API api, String offset, TelviniaDB db, boolean isMultiPos)
    throws NumberFormatException, IOException
  {
    LocalSyncDataV3.GetDistributorPaymentAPIResponse response = api.fetchDistributorPayments(offset);
    if ((response == null) || (response.status == null) || (!response.status.equalsIgnoreCase("Success")))
    {
      throw new IOException();
    }
    List<DistributorPayments> payments = ApiHelperV3.convertToDistributorPaymentDBObjectList(response);
    if (!payments.isEmpty())
    {
      db.distributorHelper.insertOrReplaceDistributorPayment(payments);
      // Stores the value getLastUpdatedTimeStamp reads from the UpdatedAt column under the fixed
      // key distributor_payment_sync, not under name().
      db.updateUploadSyncTime("distributor_payment_sync", db.getLastUpdatedTimeStamp("DISTRIBUTOR_PAYMENTS", DistributorPaymentsDao.Properties.UpdatedAt.columnName));
    }
    return response.offset;
  }

  @Override
  public String name()
  {
    return "Distributor Payments";
  }
}
