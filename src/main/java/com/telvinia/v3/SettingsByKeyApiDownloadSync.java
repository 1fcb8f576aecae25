package com.telvinia.v3;

import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.utils.PreferenceCache;
import com.telvinia.snaptoolkit.utils.SnapSharedUtils;
import com.telvinia.v2.sync.LocalSyncData;

import java.io.IOException;
import java.util.Date;

class SettingsByKeyApiDownloadSync
    extends DownloadSyncHelperV3.DownloadSync
{
  public final DownloadSyncHelperV3 helper;

  public SettingsByKeyApiDownloadSync(DownloadSyncHelperV3 helper)
  {
    helper.super();
    this.helper = helper;
  }

  @Override
  public String sync(LocalSyncV3API api, String offset, TelviniaDB db, boolean isMultiPos)
    throws NumberFormatException, IOException
  {
    // Fetches only the "enable_batch" setting.
    LocalSyncData.ApiSettingResponse settingResponse = api.fetchTabletSettingByKey("enable_batch");
    if (settingResponse == null) {
      throw new IOException();
    }
    // Only the exact value "1" enables batches; any other value, null included, disables them.
    boolean bEnableBatch = "1".equals(settingResponse.value);
    // The flag is written to shared preferences, the in-memory cache and the settings table, so
    // all three agree.
    SnapSharedUtils.setEnableBatch(bEnableBatch, DownloadSyncHelperV3.getContext(this.helper));
    PreferenceCache.enableBatch = bEnableBatch;
    db.settingsDetailsHelper.saveSettingsDetails(settingResponse.key, settingResponse.value, new Date(), new Date(), false, String.valueOf(PreferenceCache.posId));
    return null;
  }

  @Override
  public String name()
  {
    return "Sync Setting By Key";
  }
}
