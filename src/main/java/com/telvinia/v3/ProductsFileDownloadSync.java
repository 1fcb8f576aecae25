package com.telvinia.v3;

import android.os.Environment;
import android.util.Log;

import com.telvinia.snapbilling.db.ProductsHelper;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.Products;
import com.telvinia.snaptoolkit.db.dao.ProductsDao;
import com.telvinia.snaptoolkit.utils.PreferenceCache;
import com.telvinia.v4.model.FileDownloadSyncHelpers;
import com.telvinia.v4.model.FileURLModel;

import java.io.File;
import java.util.Iterator;
import java.util.List;

/**
 * Imports products from the files listed in the download manifest instead of calling the API; api,
 * offset and isMultiPos are unused and the result is always null.
 */
class ProductsFileDownloadSync
    extends DownloadSyncHelperV3.DownloadSync
{
  public final DownloadSyncHelperV3 helper;

  public ProductsFileDownloadSync(DownloadSyncHelperV3 helper)
  {
    helper.super();
    this.helper = helper;
  }

  @Override
  public String sync(LocalSyncV3API api, String offset, TelviniaDB db, boolean isMultiPos)
    throws NumberFormatException
  {
    Log.d("DownloadSyncFromFile", "Products DSync Started");
    List<FileURLModel> products = DownloadSyncHelperV3.getDownloadFile(this.helper).getData().getProducts();
    RuntimeException failure = null;
    if (products != null)
    {
      Iterator<FileURLModel> iterator = products.iterator();
      while (iterator.hasNext())
      {
        FileURLModel fileModel = iterator.next();
        FileDownloadSyncHelpers.downloadFile(fileModel.getFileName(), "Products.zip");
        // The folder is listed after each download, so every file in it is imported, not only the
        // one this entry fetched.
        String downloadDir = Environment.getExternalStorageDirectory().toString() + "/snapDownloads";
        File dir = new File(downloadDir);
        File[] files = dir.listFiles();
        if (files != null)
        {
          // Import every extracted file, then clear the download folder
          File[] array = files;
          int len = array.length;
          int i = 0;
          while (i < len)
          {
            File file = array[i];
            if (file.exists())
            {
              // A file that fails to read or import is logged; later files still import, all are
              // deleted below and the failure is then thrown.
              try
              {
                File jsonFile = new File(downloadDir + File.separator + file.getName());
                List jsonList = FileDownloadSyncHelpers.getListFromJSON(jsonFile, LocalSyncDataV3.ApiProduct.class);
                List<Products> productList = ApiHelperV3.convertToProductsDBObjectListForFile(jsonList);
                if (!productList.isEmpty())
                {
                  db.productsHelper.insertOrReplaceProducts(productList);
                  db.updateUploadSyncTime("product_sync", db.getLastUpdatedTimeStamp("PRODUCTS", ProductsDao.Properties.UpdatedAt.columnName));
                  // A multi-POS client also refreshes its quick-add products from the same list.
                  if (PreferenceCache.bMultiPosClient) {
                    ProductsHelper.QuickAddProductsHelper.syncUpdateQuickAddProductsClient(productList);
                  }
                }
                // Set even when the file held no products. Seconds, not milliseconds:
                // 1700000000123 ms gives "1700000000".
                setLastUploadSyncTime(String.valueOf(System.currentTimeMillis() / 1000L));
              }
              catch (Exception e)
              {
                e.printStackTrace();
                failure = new RuntimeException(e);
              }
            }
            i++;
          }
          // Deletion runs after all imports so the next entry starts from an empty folder; a
          // failed delete is only logged.
          array = files;
          int count = array.length;
          for (i = 0; i < count; i++)
          {
            File file = array[i];
            boolean deleted = file.delete();
            Log.d("DownloadSyncFromFile", "Deleted->" + deleted);
          }
        }
      }
    }
    // A failed import fails this sync, which is then retried; its files are already deleted.
    if (failure != null) {
      throw failure;
    }
    Log.d("DownloadSyncFromFile", "Products DSync Completed");
    return null;
  }

  @Override
  public String name()
  {
    return "Products";
  }
}
