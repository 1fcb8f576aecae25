package com.telvinia.v3;

import android.os.Environment;
import android.util.Log;

import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.Customers;
import com.telvinia.snaptoolkit.db.dao.CustomersDao;
import com.telvinia.v4.model.FileDownloadSyncHelpers;
import com.telvinia.v4.model.FileURLModel;

import java.io.File;
import java.util.Iterator;
import java.util.List;

/**
 * Imports customers from the files listed in the download manifest; api, offset and isMultiPos are
 * unused and the result is always null.
 */
class CustomersFileDownloadSync
    extends DownloadSyncHelperV3.DownloadSync
{
  public final DownloadSyncHelperV3 helper;

  public CustomersFileDownloadSync(DownloadSyncHelperV3 helper)
  {
    helper.super();
    this.helper = helper;
  }

  @Override
  public String sync(LocalSyncV3API api, String offset, TelviniaDB db, boolean isMultiPos)
    throws NumberFormatException
  {
    Log.d("DownloadSyncFromFile", "Customers DSync Started");
    List<FileURLModel> customers = DownloadSyncHelperV3.getDownloadFile(this.helper).getData().getCustomers();
    RuntimeException failure = null;
    if (customers != null)
    {
      Iterator<FileURLModel> iterator = customers.iterator();
      while (iterator.hasNext())
      {
        FileURLModel fileModel = iterator.next();
        FileDownloadSyncHelpers.downloadFile(fileModel.getFileName(), "Customers.zip");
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
                List jsonList = FileDownloadSyncHelpers.getListFromJSON(jsonFile, LocalSyncDataV3.ApiCustomer.class);
                List<Customers> customerList = ApiHelperV3.convertToCustomersDBObjectListForFile(jsonList);
                if (!customerList.isEmpty())
                {
                  db.customerHelper.insertOrReplaceCustomers(customerList);
                  // The recorded time is the newest customer UpdatedAt after the insert. Unlike
                  // products, no last upload sync time is set here.
                  db.updateUploadSyncTime("customer_sync", db.getLastUpdatedTimeStamp("CUSTOMERS", CustomersDao.Properties.UpdatedAt.columnName));
                }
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
    Log.d("DownloadSyncFromFile", "Customers DSync Completed");
    return null;
  }

  @Override
  public String name()
  {
    return "Customers";
  }
}
