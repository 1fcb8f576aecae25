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
        final LocalSyncDataV3.GetStoreExpensesListApiResponse fetchStoreExpenses = localSyncV3API.fetchStoreExpenses(this.getLastUploadSyncTime());
        // A null response, a null status or any status other than "Success" (in any case) throws
        // IOException and writes nothing.
        if (fetchStoreExpenses != null && fetchStoreExpenses.status != null && fetchStoreExpenses.status.equalsIgnoreCase("Success")) {
            final List<StoreExpenseRevenueDetails> convertToApiStoreExpensesDBObject = ApiHelperV3.convertToApiStoreExpensesDBObject(fetchStoreExpenses);
            if (!convertToApiStoreExpensesDBObject.isEmpty()) {
                telviniaDB.storeExpenseRevenueDetailHelper.insertOrReplaceTx(convertToApiStoreExpensesDBObject);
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
