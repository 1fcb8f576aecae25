package com.telvinia.v3;

import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.SettingsDetails;
import com.telvinia.snaptoolkit.utils.PreferenceCache;
import com.telvinia.snaptoolkit.utils.SnapSharedUtils;

import java.io.IOException;
import java.util.List;

class SettingsDetailsApiDownloadSync
    extends DownloadSyncHelperV3.DownloadSync
{
  public final DownloadSyncHelperV3 helper;

  public SettingsDetailsApiDownloadSync(DownloadSyncHelperV3 helper)
  {
    helper.super();
    this.helper = helper;
  }

  @Override
  public String sync(LocalSyncV3API api, String offset, TelviniaDB db, boolean isMultiPos)
    throws NumberFormatException, IOException
  {
    // Fetched with the stored store, device and auth values, not the offset; one call, and null is
    // always returned.
    List<LocalSyncDataV3.ApiSettingsDetailsResponse> apiSettings = api.fetchTabletSettingsDetails(PreferenceCache.storeId, PreferenceCache.deviceId, PreferenceCache.authToken);
    // A null list is a failure; an empty list only writes nothing.
    if (apiSettings == null) {
      throw new IOException();
    }
    List<SettingsDetails> settings = ApiHelperV3.convertToSettingsDetailsDBObjectList(apiSettings, db);
    if (!settings.isEmpty())
    {
      db.settingsDetailsHelper.insertOrReplaceSettingsDetails(settings);
      // Restored after the database write, so preferences match the saved rows.
      SnapSharedUtils.restoreSettingsValue(settings, DownloadSyncHelperV3.getContext(this.helper));
    }
    return null;
  }

  @Override
  public String name()
  {
    return "Settings";
  }
}
