/*
 * Fetches one page of customer monthly summaries from the API rather than from a downloaded file.
 * The caller passes in an offset. The page is stored and the "customer_monthly_summary_sync"
 * marker is updated. The offset from the response is returned for the next call.
 */
package com.telvinia.v3;

import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.CustomerMonthlySummary;
import com.telvinia.snaptoolkit.db.dao.CustomerMonthlySummaryDao;

import java.io.IOException;
import java.util.List;

class CustomerMonthlySummaryDownloadSync extends DownloadSync {

    @Override
    public String name() {
        return "Customers Monthly Summary";
    }

    @Override
    public String sync(LocalSyncV3API localSyncV3API, String offset, TelviniaDB telviniaDB, boolean isMultiPos) throws NumberFormatException, IOException {
        LocalSyncDataV3.GetCustomerMonthlySummaryResonse response = localSyncV3API.fetchCustomerMonthlySummary(offset);
        // A null response, a missing status, or any status other than "Success" (case ignored)
        // throws before anything is written.
        if (response == null || response.status == null || !response.status.equalsIgnoreCase("Success")) {
            throw new IOException();
        }
        List<CustomerMonthlySummary> summaries = ApiHelperV3.convertToCustomersMonthlySummaryDBObjectList(response);
        if (!summaries.isEmpty()) {
            telviniaDB.customerHelper.insertOrReplaceCustomerMonthlySummaryList(summaries);
            telviniaDB.updateUploadSyncTime("customer_monthly_summary_sync", telviniaDB.getLastUpdatedTimeStamp("CUSTOMER_MONTHLY_SUMMARY", CustomerMonthlySummaryDao.Properties.UpdatedAt.columnName));
        }
        // This is the server's cursor for the next page.
        return response.offset;

    }
}
