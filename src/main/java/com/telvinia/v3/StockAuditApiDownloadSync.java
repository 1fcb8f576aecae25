package com.telvinia.v3;

import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.Audit;
import com.telvinia.snaptoolkit.db.dao.AuditDao;

import java.io.IOException;
import java.util.List;

class StockAuditApiDownloadSync
    extends DownloadSyncHelperV3.DownloadSync
{
  public final DownloadSyncHelperV3 helper;

  public StockAuditApiDownloadSync(DownloadSyncHelperV3 helper)
  {
    helper.super();
    this.helper = helper;
  }

  @Override
  public String sync(LocalSyncV3API api, String offset, TelviniaDB db, boolean isMultiPos)
    throws NumberFormatException, IOException
  {
    // Uses the stored last sync time, not the offset.
    LocalSyncDataV3.GetStockAuditListAPIResponse response = api.fetchStockAuditList(getLastUploadSyncTime());
    // A null response or any status other than "Success", case ignored, counts as a failed fetch.
    if ((response == null) || (response.status == null) || (!response.status.equalsIgnoreCase("Success")))
    {
      throw new IOException();
    }
    List<Audit> audits = ApiHelperV3.convertToStockAuditDBObjectList(response);
    if (!audits.isEmpty())
    {
      db.auditHelper.insertOrReplaceAudits(audits);
      // Audits are timed by CreatedAt, not UpdatedAt like the other tables.
      db.updateUploadSyncTime("StockAudit", db.getLastUpdatedTimeStamp("AUDIT", AuditDao.Properties.CreatedAt.columnName));
    }
    return null;
  }

  @Override
  public String name()
  {
    return "Stock Audit";
  }
}
