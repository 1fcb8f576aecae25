/*
 * Fetches one page of purchase orders by offset alone, with no sync-time bound, stores them with
 * insert-or-replace, and returns the server's next offset.
 */
package com.telvinia.v3;

import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.PurchaseOrders;

import java.io.IOException;
import java.util.List;

class PurchaseOrdersApiDownloadSync
    extends DownloadSyncHelperV3.DownloadSync
{
  public final DownloadSyncHelperV3 helper;

  public PurchaseOrdersApiDownloadSync(DownloadSyncHelperV3 helper)
  {
    helper.super();
    this.helper = helper;
  }

  @Override
  public String sync(LocalSyncV3API api, String offset, TelviniaDB db, boolean isMultiPos)
    throws NumberFormatException, IOException
  {
    LocalSyncDataV3.GetPurchaseOrderAPIResponse response = api.fetchPurchaseOrderList(offset);
    if ((response == null) || (response.status == null) || (!response.status.equalsIgnoreCase("Success")))
    {
      // A null response, a null status, or a status other than Success fails the page.
      throw new IOException();
    }
    List<PurchaseOrders> orders = ApiHelperV3.convertToPurchaseOrderDBObjectList(response, db);
    if (!orders.isEmpty()) {
      db.distributorHelper.insertOrReplacePurchaseOrder(orders);
    }
    // This step leaves the last upload sync time unchanged.
    return response.offset;
  }

  @Override
  public String name()
  {
    return "Purchase Orders";
  }
}
