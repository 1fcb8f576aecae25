/*
 * Counts the records still waiting to be uploaded for each data area and hands the counts to an
 * OnQueryCompleteListener, keyed by label text. The work runs off the UI thread. The constructor
 * stores the database, the context, the listener and a task code, and the code decides in
 * doInBackground whether one area is counted or the full set is. onPreExecute shows a blocking
 * progress dialog when one was built. onPostExecute dismisses it and reports either success with
 * the map or an error, both tagged with the same task code, and then clears the listener.
 */
package com.telvinia.snaptoolkit.asynctasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.telvinia.snaptoolkit.R;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.interfaces.OnQueryCompleteListener;
import com.telvinia.snaptoolkit.utils.ToolkitV2;

import java.util.Date;
import java.util.HashMap;

/**
 * The result is a map from label text to pending count; the Void parameter and progress types mean
 * callers pass no arguments and no intermediate updates are published.
 */
public class PendingSyncTask extends AsyncTask<Void, Void, HashMap<String, Long>> {

    /**
     * Receives exactly one callback per run, success or error, and is set to null after it so the
     * finished task stops holding the listener.
     */
    private OnQueryCompleteListener onQueryCompleteListener;
    private TelviniaDB db;
    /**
     * Selects the query set. Codes 1 to 22 each count one area, and 23, 24 and 77 build the full
     * summary, with 23 adding one extra earlier put. Any other value matches no case.
     */
    private int taskCode;
    /**
     * Stays null unless the constructor built it, and onPreExecute and onPostExecute both check
     * for null, so tasks without a dialog run without visible progress.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Turns string resource ids into map keys, so the keys are resource text in the current locale
     * rather than fixed identifiers; a null context makes the first getString call throw inside
     * doInBackground.
     */
    private Context context;

    /**
     * Only stores the arguments and possibly builds the dialog; nothing is queried until execute
     * runs doInBackground.
     */
    public PendingSyncTask(TelviniaDB db, Context context, OnQueryCompleteListener onQueryCompleteListener, int taskCode) {
        this.taskCode = taskCode;
        this.onQueryCompleteListener = onQueryCompleteListener;
        this.db = db;
        this.context = context;

        // Only code 77 with a non-null context gets a dialog, so codes 23 and 24 produce the same
        // summary silently. setCancelable(false) keeps the user from dismissing the dialog while
        // counts are gathered.
        if (context != null && taskCode == 77) {
            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setTitle(R.string.fetching_sync_summary);
            mProgressDialog.setCancelable(false);
        }

    }

    /**
     * Runs on the UI thread before doInBackground, so the dialog is visible for the whole query.
     */
    @Override
    public void onPreExecute() {
        if (mProgressDialog != null)
            mProgressDialog.show();
    }

    /**
     * Runs on a worker thread. Each branch reads counts through TelviniaDB helper objects and
     * stores them under a resource label. For the date-based counts, the stored time for the
     * matching sync name is first fetched with db.getUploadSyncTime and then passed to the helper.
     */
    @Override
    public HashMap<String, Long> doInBackground(Void... params) {

        // Any exception from a query, or from getString on a null context, turns the whole result
        // into null, so counts already put into the map are discarded rather than returned.
        try {
            HashMap<String, Long> pendingCountMap = new HashMap<>();
            // Reused by every branch; each date-based query receives the value fetched just before
            // it.
            Date pendingSyncLastModifiedDate;
            long pendingCount;
            // For example, taskCode 6 fetches the inventory_sync time, counts inventory rows
            // against it and returns a map with one entry. taskCode 99 matches no case and returns
            // an empty map, which onPostExecute reports as an error.
            switch (taskCode) {
                case 23:
                    // Code 23 puts the fg_po_sync count first and then continues into the full
                    // summary. The summary writes the same key again from a fresh query, so the
                    // final map holds the later value.
                    long fgPoCount = db.fgPurchaseOrderHelper.getPendingFgPoCount();
                    pendingCountMap.put(context.getString(R.string.fg_po_sync), fgPoCount);
                    // falls through to the full summary
                case 77:
                case 24:
                    // The second argument to getUploadSyncTime is the same fixed date for every
                    // sync name, parsed again by ToolkitV2.getDateFromString on each call.
                    pendingSyncLastModifiedDate = db.getUploadSyncTime("customer_sync", ToolkitV2.getDateFromString("2016-02-26T00:00:00.000Z"));
                    long customerPendingCount = db.customerHelper.getPendingSyncCustomerListCount();

                    pendingSyncLastModifiedDate = db.getUploadSyncTime("customer_details_sync", ToolkitV2.getDateFromString("2016-02-26T00:00:00.000Z"));
                    long customerDetailsPendingCount = db.customerHelper.getPendingCustomerDetailsListCount(pendingSyncLastModifiedDate);

                    pendingSyncLastModifiedDate = db.getUploadSyncTime("customer_monthly_summary_sync", ToolkitV2.getDateFromString("2016-02-26T00:00:00.000Z"));
                    long customerSummaryPendingCount = db.customerHelper.getPendingCustomerMonthlySummaryListCount(pendingSyncLastModifiedDate);

                    pendingSyncLastModifiedDate = db.getUploadSyncTime("product_sync", ToolkitV2.getDateFromString("2016-02-26T00:00:00.000Z"));
                    long productPendingCount = db.productsHelper.getPendingProductListCount(pendingSyncLastModifiedDate);

                    pendingSyncLastModifiedDate = db.getUploadSyncTime("product_packs_sync", ToolkitV2.getDateFromString("2016-02-26T00:00:00.000Z"));
                    long productPacksPendingCount = db.packsHelper.getPendingProductPacksListCount(pendingSyncLastModifiedDate);

                    pendingSyncLastModifiedDate = db.getUploadSyncTime("inventory_sync", ToolkitV2.getDateFromString("2016-02-26T00:00:00.000Z"));
                    long inventoryPendingCount = db.inventoryHelper.getPendingInventoryListCount(pendingSyncLastModifiedDate);

                    // These three counts take no time argument; they come from ready-to-sync
                    // queries on invoiceHelper and distributorHelper.
                    long transactionPendingCount = db.invoiceHelper.getReadyToSyncNewOrUpdatedTransactionListCount();

                    long billsPendingCount = db.invoiceHelper.getReadyToSyncNewOrUpdatedInvoicesCount();

                    long distributorPaymentPendingCount = db.distributorHelper.getReadyToSyncNewOrUpdatedDistributorListCount();

                    pendingSyncLastModifiedDate = db.getUploadSyncTime("purchase_order_sync", ToolkitV2.getDateFromString("2016-02-26T00:00:00.000Z"));
                    long purchaseOrdersPendingCount = db.distributorHelper.getReadyToSyncPurchaseOrderListCount();

                    pendingSyncLastModifiedDate = db.getUploadSyncTime("distributor_sync", ToolkitV2.getDateFromString("2016-02-26T00:00:00.000Z"));
                    long distributorPendingCount = db.distributorHelper.getPendingDistributorListCount(pendingSyncLastModifiedDate);

                    pendingSyncLastModifiedDate = db.getUploadSyncTime("distributor_details_sync", ToolkitV2.getDateFromString("2016-02-26T00:00:00.000Z"));
                    long distributorDetailsPendingCount = db.distributorHelper.getPendingDistributorDetailsCount(pendingSyncLastModifiedDate);

                    pendingSyncLastModifiedDate = db.getUploadSyncTime("distributor_monthly_summary_sync", ToolkitV2.getDateFromString("2016-02-26T00:00:00.000Z"));
                    long distributorSummaryPendingCount = db.distributorHelper.getPendingDistributorMonthlySummaryListCount(pendingSyncLastModifiedDate);

                    pendingSyncLastModifiedDate = db.getUploadSyncTime("product_customization_sync", ToolkitV2.getDateFromString("2016-02-26T00:00:00.000Z"));
                    long productCustomizationPendingCount = db.productsHelper.getPendingProductCustomizationListCount(pendingSyncLastModifiedDate);

                    pendingSyncLastModifiedDate = db.getUploadSyncTime("user_sync", ToolkitV2.getDateFromString("2016-02-26T00:00:00.000Z"));
                    long userPendingCount = db.multiPOsHelper.getUsersListCount(pendingSyncLastModifiedDate);

                    pendingSyncLastModifiedDate = db.getUploadSyncTime("category_discounts_sync", ToolkitV2.getDateFromString("2016-02-26T00:00:00.000Z"));
                    long categoryDiscountsPendingCount = db.categoryDiscountsHelper.getRecentModifiedCategoryDiscountListCount(pendingSyncLastModifiedDate);

                    pendingSyncLastModifiedDate = db.getUploadSyncTime("daily_summary", ToolkitV2.getDateFromString("2016-02-26T00:00:00.000Z"));
                    long posSummaryPendingCount = db.getPendingDailySummaryListCount(pendingSyncLastModifiedDate);

                    pendingSyncLastModifiedDate = db.getUploadSyncTime("user_access_log_sync", ToolkitV2.getDateFromString("2016-02-26T00:00:00.000Z"));
                    long userAccessLogPendingCount = db.multiPOsHelper.getPendingUserAccessLogListCount(pendingSyncLastModifiedDate);

                    // The remaining counts are queried without a sync time.
                    long trackerLogPendingCount = db.getTrackerSyncPendingCount();

                    long settingsPendingCount = db.settingsDetailsHelper.getPendingSettingsListCount();

                    long imageUploadPendingCount = db.productsHelper.getPendingImageUploadCount();

                    long snapOrderSyncPendingCount = db.snapOrderHelper.getPendingProductCount();

                    long fgPoSyncPendingCount = db.fgPurchaseOrderHelper.getPendingFgPoCount();

                    long custLedgSyncPendingCount = db.customerLedgerHelper.getReadyToSyncNewOrUpdatedCustLedgerDetailsCount();

                    // Every count is computed before any put, so an exception in any query leaves
                    // no summary at all. The map then receives 24 puts, one per resource label,
                    // and if two resources resolve to the same text, the later put replaces the
                    // earlier one.
                    pendingCountMap.put(context.getString(R.string.snaporder_sync), snapOrderSyncPendingCount);
                    pendingCountMap.put(context.getString(R.string.customers), customerPendingCount);
                    pendingCountMap.put(context.getString(R.string.customer_details), customerDetailsPendingCount);
                    pendingCountMap.put(context.getString(R.string.customer_monthly_summary), customerSummaryPendingCount);
                    pendingCountMap.put(context.getString(R.string.products), productPendingCount);
                    pendingCountMap.put(context.getString(R.string.product_packs), productPacksPendingCount);
                    pendingCountMap.put(context.getString(R.string.header_inventory), inventoryPendingCount);
                    pendingCountMap.put(context.getString(R.string.transactions), transactionPendingCount);
                    pendingCountMap.put(context.getString(R.string.bills), billsPendingCount);
                    pendingCountMap.put(context.getString(R.string.distributors), distributorPendingCount);
                    pendingCountMap.put(context.getString(R.string.distributor_details), distributorDetailsPendingCount);
                    pendingCountMap.put(context.getString(R.string.distributor_payments), distributorPaymentPendingCount);
                    pendingCountMap.put(context.getString(R.string.distributor_monthly_summary), distributorSummaryPendingCount);
                    pendingCountMap.put(context.getString(R.string.purchase_orders), purchaseOrdersPendingCount);
                    pendingCountMap.put(context.getString(R.string.product_customizations), productCustomizationPendingCount);
                    pendingCountMap.put(context.getString(R.string.user_sync), userPendingCount);
                    pendingCountMap.put(context.getString(R.string.category_discounts), categoryDiscountsPendingCount);
                    pendingCountMap.put(context.getString(R.string.daily_summary), posSummaryPendingCount);
                    pendingCountMap.put(context.getString(R.string.user_access_log), userAccessLogPendingCount);
                    pendingCountMap.put(context.getString(R.string.tracker_data_log), trackerLogPendingCount);
                    pendingCountMap.put(context.getString(R.string.action_settings), settingsPendingCount);
                    pendingCountMap.put(context.getString(R.string.image_sync), imageUploadPendingCount);
                    pendingCountMap.put(context.getString(R.string.fg_po_sync), fgPoSyncPendingCount);
                    pendingCountMap.put(context.getString(R.string.cust_ledg_sync), custLedgSyncPendingCount);

                    // Without this break, control would fall into case 1 and overwrite the
                    // customers entry with a second query.
                    break;
                // Codes 1 to 22 each run one count and put a single entry, using the same sync
                // name and helper as the matching step of the full summary.
                case 1:
                    pendingCount = db.customerHelper.getPendingSyncCustomerListCount();
                    pendingCountMap.put(context.getString(R.string.customers), pendingCount);
                    break;
                case 3:
                    pendingCount = db.invoiceHelper.getReadyToSyncNewOrUpdatedInvoicesCount();
                    pendingCountMap.put(context.getString(R.string.bills), pendingCount);
                    break;
                case 2:
                    long transactionCount = db.invoiceHelper.getReadyToSyncNewOrUpdatedTransactionListCount();
                    pendingCountMap.put(context.getString(R.string.transactions), transactionCount);
                    break;
                case 4:
                    pendingSyncLastModifiedDate = db.getUploadSyncTime("product_sync", ToolkitV2.getDateFromString("2016-02-26T00:00:00.000Z"));
                    pendingCount = db.productsHelper.getPendingProductListCount(pendingSyncLastModifiedDate);
                    pendingCountMap.put(context.getString(R.string.products), pendingCount);
                    break;
                case 5:
                    pendingSyncLastModifiedDate = db.getUploadSyncTime("product_packs_sync", ToolkitV2.getDateFromString("2016-02-26T00:00:00.000Z"));
                    pendingCount = db.packsHelper.getPendingProductPacksListCount(pendingSyncLastModifiedDate);
                    pendingCountMap.put(context.getString(R.string.product_packs), pendingCount);
                    break;
                case 6:
                    pendingSyncLastModifiedDate = db.getUploadSyncTime("inventory_sync", ToolkitV2.getDateFromString("2016-02-26T00:00:00.000Z"));
                    pendingCount = db.inventoryHelper.getPendingInventoryListCount(pendingSyncLastModifiedDate);
                    pendingCountMap.put(context.getString(R.string.header_inventory), pendingCount);
                    break;
                case 7:
                    pendingSyncLastModifiedDate = db.getUploadSyncTime("distributor_sync", ToolkitV2.getDateFromString("2016-02-26T00:00:00.000Z"));
                    long distributors = db.distributorHelper.getPendingDistributorListCount(pendingSyncLastModifiedDate);
                    pendingCountMap.put(context.getString(R.string.distributors), distributors);
                    break;
                case 8:
                    pendingSyncLastModifiedDate = db.getUploadSyncTime("distributor_details_sync", ToolkitV2.getDateFromString("2016-02-26T00:00:00.000Z"));
                    long distributorDetails = db.distributorHelper.getPendingDistributorDetailsCount(pendingSyncLastModifiedDate);
                    pendingCountMap.put(context.getString(R.string.distributor_details), distributorDetails);
                    break;
                case 9:
                    long distributorPayments = db.distributorHelper.getReadyToSyncNewOrUpdatedDistributorListCount();
                    pendingCountMap.put(context.getString(R.string.distributor_payments), distributorPayments);
                    break;
                case 10:
                    pendingSyncLastModifiedDate = db.getUploadSyncTime("distributor_monthly_summary_sync", ToolkitV2.getDateFromString("2016-02-26T00:00:00.000Z"));
                    long distributorSummary = db.distributorHelper.getPendingDistributorMonthlySummaryListCount(pendingSyncLastModifiedDate);
                    pendingCountMap.put(context.getString(R.string.distributor_monthly_summary), distributorSummary);
                    break;
                case 11:
                    pendingSyncLastModifiedDate = db.getUploadSyncTime("purchase_order_sync", ToolkitV2.getDateFromString("2016-02-26T00:00:00.000Z"));
                    long purchaseOrders = db.distributorHelper.getReadyToSyncPurchaseOrderListCount();
                    pendingCountMap.put(context.getString(R.string.purchase_orders), purchaseOrders);
                    break;
                case 12:
                    pendingSyncLastModifiedDate = db.getUploadSyncTime("product_customization_sync", ToolkitV2.getDateFromString("2016-02-26T00:00:00.000Z"));
                    long productCustomizationCount = db.productsHelper.getPendingProductCustomizationListCount(pendingSyncLastModifiedDate);
                    pendingCountMap.put(context.getString(R.string.product_customizations), productCustomizationCount);
                    break;
                case 13:
                    pendingSyncLastModifiedDate = db.getUploadSyncTime("user_sync", ToolkitV2.getDateFromString("2016-02-26T00:00:00.000Z"));
                    long usersCount = db.multiPOsHelper.getUsersListCount(pendingSyncLastModifiedDate);
                    pendingCountMap.put(context.getString(R.string.user_sync), usersCount);
                    break;
                case 14:
                    pendingSyncLastModifiedDate = db.getUploadSyncTime("category_discounts_sync", ToolkitV2.getDateFromString("2016-02-26T00:00:00.000Z"));
                    long modifiedCategoryCount = db.categoryDiscountsHelper.getRecentModifiedCategoryDiscountListCount(pendingSyncLastModifiedDate);
                    pendingCountMap.put(context.getString(R.string.category_discounts), modifiedCategoryCount);
                    break;
                case 15:
                    pendingSyncLastModifiedDate = db.getUploadSyncTime("customer_details_sync", ToolkitV2.getDateFromString("2016-02-26T00:00:00.000Z"));
                    long pendingCustomerCount = db.customerHelper.getPendingCustomerDetailsListCount(pendingSyncLastModifiedDate);
                    pendingCountMap.put(context.getString(R.string.customer_details), pendingCustomerCount);
                    break;
                case 16:
                    pendingSyncLastModifiedDate = db.getUploadSyncTime("customer_monthly_summary_sync", ToolkitV2.getDateFromString("2016-02-26T00:00:00.000Z"));
                    long pendingSummaryCount = db.customerHelper.getPendingCustomerMonthlySummaryListCount(pendingSyncLastModifiedDate);
                    pendingCountMap.put(context.getString(R.string.customer_monthly_summary), pendingSummaryCount);
                    break;
                case 17:
                    pendingSyncLastModifiedDate = db.getUploadSyncTime("daily_summary", ToolkitV2.getDateFromString("2016-02-26T00:00:00.000Z"));
                    long posSummaryCount = db.getPendingDailySummaryListCount(pendingSyncLastModifiedDate);
                    pendingCountMap.put(context.getString(R.string.daily_summary), posSummaryCount);
                    break;
                case 18:
                    pendingSyncLastModifiedDate = db.getUploadSyncTime("user_access_log_sync", ToolkitV2.getDateFromString("2016-02-26T00:00:00.000Z"));
                    long userAccessCount = db.multiPOsHelper.getPendingUserAccessLogListCount(pendingSyncLastModifiedDate);
                    pendingCountMap.put(context.getString(R.string.user_access_log), userAccessCount);
                    break;
                case 19:
                    long trackerLogCount = db.getTrackerSyncPendingCount();
                    pendingCountMap.put(context.getString(R.string.tracker_data_log), trackerLogCount);
                    break;
                case 20:
                    long settingsCount = db.settingsDetailsHelper.getPendingSettingsListCount();
                    pendingCountMap.put(context.getString(R.string.action_settings), settingsCount);
                    break;
                case 21:
                    long imageUploadCount = db.productsHelper.getPendingImageUploadCount();
                    pendingCountMap.put(context.getString(R.string.image_sync), imageUploadCount);
                    break;
                case 22:
                    long snapOrderCount = db.snapOrderHelper.getPendingProductCount();
                    pendingCountMap.put(context.getString(R.string.snaporder_sync), snapOrderCount);
                    break;

            }

            // Returned even when empty; onPostExecute, not this method, decides success by
            // checking the size.
            return pendingCountMap;
        } catch (Exception e) {
            // The stack trace is the only record of the cause; the listener gets only a fixed
            // message.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Runs on the UI thread with doInBackground's result, and the dialog is dismissed before the
     * listener reacts. Success needs a non-null map with at least one entry. Null (an exception)
     * and empty (an unmatched code) both send the same error text with taskCode.
     */
    @Override
    public void onPostExecute(HashMap<String, Long> pendingCountMap) {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            // Dropping the reference releases the dialog, and the context it holds, once the task
            // is done.
            mProgressDialog = null;
        }
        if (pendingCountMap != null && pendingCountMap.size() > 0)
            onQueryCompleteListener.onTaskSuccess(pendingCountMap, taskCode);
        else
            onQueryCompleteListener.onTaskError("Unable to retrieve pending items", taskCode);

        // Clears the reference so the finished task no longer keeps the listener's owner
        // reachable; an AsyncTask instance runs only once, so no later callback needs it.
        onQueryCompleteListener = null;
    }
}
