/*
 * Fetches the quick-add categories changed since the last upload sync time in a single unpaged
 * request and stores them with insert-or-replace.
 */
package com.telvinia.v3;

import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.QuickAddCategories;
import com.telvinia.snaptoolkit.db.dao.QuickAddCategoriesDao;

import java.io.IOException;
import java.util.List;

class QuickAddCategoriesApiDownloadSync
    extends DownloadSyncHelperV3.DownloadSync
{
  public final DownloadSyncHelperV3 helper;

  public QuickAddCategoriesApiDownloadSync(DownloadSyncHelperV3 helper)
  {
    helper.super();
    this.helper = helper;
  }

  @Override
  public String sync(LocalSyncV3API api, String offset, TelviniaDB db, boolean isMultiPos)
    throws NumberFormatException, IOException
  {
    // The offset argument is not sent; only the last upload sync time bounds the request.
    LocalSyncDataV3.GetQuickAddCategoriesListAPIResponse response = api.fetchQuickAddCategoriesList(getLastUploadSyncTime());
    if ((response == null) || (response.status == null) || (!response.status.equalsIgnoreCase("Success")))
    {
      throw new IOException();
    }
    List<QuickAddCategories> categories = ApiHelperV3.convertToQuickAddCategoriesDBObjectList(response);
    if (!categories.isEmpty())
    {
      db.quickAddCategoriesHelper.insertOrReplaceQuickAddCategories(categories);
      // Read after the insert so the stored sync time includes these rows.
      db.updateUploadSyncTime("quickAdd_Categories_Sync", db.getLastUpdatedTimeStamp("QUICK_ADD_CATEGORIES", QuickAddCategoriesDao.Properties.UpdatedAt.columnName));
    }
    // Returns null instead of an offset and leaves the last upload sync time as it was.
    return null;
  }

  @Override
  public String name()
  {
    return "SyncQuickAddCategories";
  }
}
