/*
 * Loads the store expense entries between startDate and endDate on a background thread and passes
 * them to the listener under taskCode. A null result is reported as the error "Null data".
 */
package com.telvinia.snapbilling.asynctaskV2;

import android.os.AsyncTask;

import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.StoreExpenseRevenueDetails;
import com.telvinia.snaptoolkit.interfaces.OnQueryCompleteListener;

import java.util.List;

public class ExpenseDataTask extends AsyncTask<Void, Void, List<StoreExpenseRevenueDetails>> {
    private final OnQueryCompleteListener onQueryCompleteListener;
    private final TelviniaDB telviniaDB;
    private final Long startDate;
    private final Long endDate;
    private final int taskCode;

    public ExpenseDataTask(TelviniaDB telviniaDB, OnQueryCompleteListener onQueryCompleteListener, Long startDate, Long endDate, int taskCode) {
        this.telviniaDB = telviniaDB;
        this.onQueryCompleteListener = onQueryCompleteListener;
        this.startDate = startDate;
        this.endDate = endDate;
        this.taskCode = taskCode;
    }

    @Override
    public List<StoreExpenseRevenueDetails> doInBackground(Void... params) {
        return telviniaDB.storeExpenseRevenueDetailHelper.getStoreExpenseList(startDate, endDate);
    }

    @Override
    public void onPostExecute(List<StoreExpenseRevenueDetails> storeExpenseRevenueDetailsList) {
        super.onPostExecute(storeExpenseRevenueDetailsList);
        // An empty list is not null, so it is still reported as success.
        if (storeExpenseRevenueDetailsList != null)
            onQueryCompleteListener.onTaskSuccess(storeExpenseRevenueDetailsList, taskCode);
        else
            onQueryCompleteListener.onTaskError("Null data", taskCode);
    }
}
