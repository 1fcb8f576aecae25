/*
 * Downloads client customers and their detail rows in one call keyed by the last upload sync time.
 * Each array is stored through the older v2 ApiHelper converters by wrapping it in a v2 response
 * object. Both lists write to the same SyncClientCustomer sync-time key, and the method returns
 * null.
 */
package com.telvinia.v3;

import com.telvinia.snapbilling.utils.ApiHelper;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.CustomerDetails;
import com.telvinia.snaptoolkit.db.dao.CustomerDetailsDao;
import com.telvinia.snaptoolkit.db.dao.Customers;
import com.telvinia.snaptoolkit.db.dao.CustomersDao;
import com.telvinia.v2.sync.LocalSyncData;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

class ClientCustomersApiDownloadSync
    extends DownloadSyncHelperV3.DownloadSync
{
  public final DownloadSyncHelperV3 helper;

  public ClientCustomersApiDownloadSync(DownloadSyncHelperV3 helper)
  {
    // helper is the enclosing instance required by the inner DownloadSync base class.
    helper.super();
    this.helper = helper;
  }

  @Override
  public String sync(LocalSyncV3API api, String offset, TelviniaDB db, boolean isMultiPos)
    throws NumberFormatException, IOException
  {
    String lastSyncTime;
    // When no time is stored, "0" is sent instead, so the request always carries a value.
    if (getLastUploadSyncTime() != null)
    {
      lastSyncTime = getLastUploadSyncTime();
    }
    else
    {
      lastSyncTime = "0";
    }
    LocalSyncData.GetCustomerListAPIResponse response = api.fetchClientCustomers(lastSyncTime);
    if ((response == null) || (response.status == null) || (!response.status.equalsIgnoreCase("Success"))) {
      throw new IOException();
    }
    // The two arrays are handled separately, so either one can be empty without affecting the
    // other.
    LocalSyncData.ApiCustomer[] customerList = response.customerList;
    LocalSyncData.ApiCustomerDetails[] customerDetailList = response.customerDetailList;
    List<CustomerDetails> customerDetails;
    if (customerList.length > 0)
    {
      // convertToCustomersDBObjectList takes a GetCustomerAPIResponse, so a new one is built only
      // to carry the array as the list view from Arrays.asList.
      LocalSyncData.GetCustomerAPIResponse customerResponse = new LocalSyncData.GetCustomerAPIResponse();
      customerResponse.customersList = Arrays.asList(customerList);
      List<Customers> customers = ApiHelper.convertToCustomersDBObjectList(customerResponse);
      db.customerHelper.insertOrReplaceCustomers(customers);
      db.updateUploadSyncTime("SyncClientCustomer", db.getLastUpdatedTimeStamp("CUSTOMERS", CustomersDao.Properties.UpdatedAt.columnName));
    }
    if (customerDetailList.length > 0)
    {
      LocalSyncData.GetCustomerDetailsAPIResponse detailsResponse = new LocalSyncData.GetCustomerDetailsAPIResponse();
      detailsResponse.customer_detailsList = customerDetailList;
      customerDetails = ApiHelper.convertToCustomersDetailsDBObjectList(detailsResponse);
      db.customerHelper.insertOrReplaceCustomerDetails(customerDetails);
      // This uses the same key as the customers update above. When both arrays are non-empty, the
      // key ends up with the CUSTOMER_DETAILS UpdatedAt value, replacing the CUSTOMERS value
      // written first.
      db.updateUploadSyncTime("SyncClientCustomer", db.getLastUpdatedTimeStamp("CUSTOMER_DETAILS", CustomerDetailsDao.Properties.UpdatedAt.columnName));
    }
    return null;
  }

  @Override
  public String name()
  {
    return "SyncClientCustomer";
  }
}
