/*
 * Downloads quick-add category slots changed since the last upload sync time and saves each one
 * locally for the current POS id. The server's timestamp then becomes the new sync time, both in
 * the database and through setLastUploadSyncTime. An empty list saves nothing and records no time.
 */
package com.telvinia.v3;

import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.utils.PreferenceCache;
import com.telvinia.v2.sync.LocalSyncData;

import java.io.IOException;
import java.util.Date;

class ClientQuickAddCategoriesApiDownloadSync
    extends DownloadSyncHelperV3.DownloadSync
{
  public final DownloadSyncHelperV3 helper;

  public ClientQuickAddCategoriesApiDownloadSync(DownloadSyncHelperV3 helper)
  {
    helper.super();
    this.helper = helper;
  }

  @Override
  public String sync(LocalSyncV3API api, String offset, TelviniaDB db, boolean isMultiPos)
    throws NumberFormatException, IOException
  {
    String lastSyncTime;
    // When no time is stored, "0" is sent instead.
    if (getLastUploadSyncTime() != null)
    {
      lastSyncTime = getLastUploadSyncTime();
    }
    else
    {
      lastSyncTime = "0";
    }
    LocalSyncData.GetQuickAddCategoryListAPIResponse response = api.fetchQuickAddCategories(lastSyncTime);
    if ((response == null) || (response.status == null) || (!response.status.equalsIgnoreCase("Success"))) {
      throw new IOException();
    }
    LocalSyncData.ApiQuickAddCategory[] categoryList = response.categoryList;
    if (categoryList.length > 0)
    {
      LocalSyncData.ApiQuickAddCategory[] categories = categoryList;
      int count = categories.length;
      for (int i = 0; i < count; i++)
      {
        LocalSyncData.ApiQuickAddCategory quickAddCategoryModel = categories[i];
        // Both dates are the device's current time at the moment of saving, not server values.
        // posId is read from PreferenceCache on each pass and passed as a string.
        db.quickAddCategoriesHelper.saveQuickAddSettingsDetails(quickAddCategoryModel.slot, quickAddCategoryModel.categoryId, new Date(), new Date(), false, String.valueOf(PreferenceCache.posId));
      }
      Date date = new Date();
      // Date.setTime takes milliseconds since the epoch, so a timestamp of "1000" gives one second
      // past the epoch. A null or non-numeric timestamp throws NumberFormatException after the
      // slots have already been saved.
      date.setTime(Long.parseLong(response.timestamp));
      db.updateUploadSyncTime("SyncQuickAdd Categories", date);
      setLastUploadSyncTime(response.timestamp);
    }
    return null;
  }

  @Override
  public String name()
  {
    return "SyncQuickAdd Categories";
  }
}
