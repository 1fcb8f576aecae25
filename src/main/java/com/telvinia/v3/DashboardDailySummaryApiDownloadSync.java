/*
 * Fetches one page of daily dashboard summaries at the given offset, writes them through the
 * database object and returns the server's offset. No sync time is stored.
 */
package com.telvinia.v3;

import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.DailySummary;

import java.io.IOException;
import java.util.List;

class DashboardDailySummaryApiDownloadSync
    extends DownloadSyncHelperV3.DownloadSync
{
  public final DownloadSyncHelperV3 helper;

  public DashboardDailySummaryApiDownloadSync(DownloadSyncHelperV3 helper)
  {
    // helper is bound as the enclosing instance needed by the inner DownloadSync base class.
    helper.super();
    this.helper = helper;
  }

  @Override
  public String sync(LocalSyncV3API api, String offset, TelviniaDB db, boolean isMultiPos)
    throws NumberFormatException, IOException
  {
    LocalSyncDataV3.GetDailySummaryAPIResponse response = api.fetchDailySummary(offset);
    if ((response == null) || (response.status == null) || (!response.status.equalsIgnoreCase("Success")))
    {
      // Any response without a Success status, in any letter case, ends the step with an
      // IOException.
      throw new IOException();
    }
    // The converter also receives db. An empty result skips the write, but the offset is still
    // returned.
    List<DailySummary> summaries = ApiHelperV3.convertToDailySummaryDBObjectList(response, db);
    if (!summaries.isEmpty()) {
      db.insertOrReplaceDailySummary(summaries);
    }
    return response.offset;
  }

  @Override
  public String name()
  {
    return "Dashboard Daily Summary";
  }
}
