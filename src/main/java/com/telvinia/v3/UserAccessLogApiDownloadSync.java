package com.telvinia.v3;

import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.UserAccessLog;

import java.io.IOException;
import java.util.List;

class UserAccessLogApiDownloadSync
    extends DownloadSyncHelperV3.DownloadSync
{
  public final DownloadSyncHelperV3 helper;

  public UserAccessLogApiDownloadSync(DownloadSyncHelperV3 helper)
  {
    helper.super();
    this.helper = helper;
  }

  @Override
  public String sync(LocalSyncV3API api, String offset, TelviniaDB db, boolean isMultiPos)
    throws NumberFormatException, IOException
  {
    // Paged by the caller's offset; the converter also reads the database.
    LocalSyncDataV3.GetUserAccessLogAPIResponse response = api.fetchUserAccessList(offset);
    // A null response or any status other than "Success", case ignored, counts as a failed fetch.
    if ((response == null) || (response.status == null) || (!response.status.equalsIgnoreCase("Success")))
    {
      throw new IOException();
    }
    List<UserAccessLog> accessLogs = ApiHelperV3.convertToUserAccessDBObjectList(response, db);
    // No upload sync time is recorded for access logs.
    if (!accessLogs.isEmpty()) {
      db.multiPOsHelper.insertOrReplaceUserAccessLog(accessLogs);
    }
    return response.offset;
  }

  @Override
  public String name()
  {
    return "User Access Log";
  }
}
