package com.telvinia.v3;

import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.StoreExpenseRevenueDetails;
import com.telvinia.snaptoolkit.db.dao.StoreExpenseRevenueDetailsDao;

import java.io.IOException;
import java.util.List;

class StoreExpensesApiDownloadSync extends DownloadSyncHelperV3.DownloadSync {
    public final DownloadSyncHelperV3 helper;
    
    public StoreExpensesApiDownloadSync(final DownloadSyncHelperV3 helper) {
        helper.super();
        this.helper = helper;
    }
    
    @Override
    public String sync(final LocalSyncV3API localSyncV3API, final String offset, final TelviniaDB telviniaDB, final boolean isMultiPos) throws NumberFormatException, IOException {
        // Fetches only the expense rows newer than the last recorded upload sync time.
        final LocalSyncDataV3.GetStoreExpensesListApiResponse response = localSyncV3API.fetchStoreExpenses(this.getLastUploadSyncTime());
        // A null response, a null status or any status other than "Success" (in any case) throws
        // IOException and writes nothing.
        if (response != null && response.status != null && response.status.equalsIgnoreCase("Success")) {
            final List<StoreExpenseRevenueDetails> expenses = ApiHelperV3.convertToApiStoreExpensesDBObject(response);
            if (!expenses.isEmpty()) {
                telviniaDB.storeExpenseRevenueDetailHelper.insertOrReplaceTx(expenses);
                // The sync time advances to the newest CreatedAt now stored locally. An empty
                // batch keeps the old time, so the next run asks for the same range.
                telviniaDB.updateUploadSyncTime("StoreExpenses", telviniaDB.getLastUpdatedTimeStamp("STORE_EXPENSE_REVENUE_DETAILS", StoreExpenseRevenueDetailsDao.Properties.CreatedAt.columnName));
            }
            return null;
        }
        throw new IOException();
    }
    
    @Override
    public String name() {
        return "Store Expenses";
    }
}
