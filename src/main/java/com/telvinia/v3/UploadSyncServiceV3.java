/*
 * Uploads locally stored point-of-sale records to remote sync APIs in batches, as a GlobalSync
 * service whose startSync runs one pass over every upload step. startSync must run first: it
 * stores the TelviniaDB in sdb, which every private step reads, then builds the v2, v3 and PayBack
 * API clients and calls the steps in a fixed order. Each step repeats query, convert and upload
 * until its query comes back empty. A step advances either by flagging the uploaded rows in the
 * database or by moving a per-key upload time kept through sdb, and some steps do both. After an
 * accepted batch most steps notify observers through setChanged and notifyObservers.
 */
package com.telvinia.v3;

import android.content.Context;
import android.util.Log;

import com.telvinia.snapbilling.services.MultiPos;
import com.telvinia.snapbilling.utils.ApiHelper;
import com.telvinia.snaptoolkit.db.GlobalDB;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.AmzProductMapDetails;
import com.telvinia.snaptoolkit.db.dao.Audit;
import com.telvinia.snaptoolkit.db.dao.CategoryDiscounts;
import com.telvinia.snaptoolkit.db.dao.CustomerLedgerDetails;
import com.telvinia.snaptoolkit.db.dao.Customers;
import com.telvinia.snaptoolkit.db.dao.DistributorPayments;
import com.telvinia.snaptoolkit.db.dao.FGPurchaseOrder;
import com.telvinia.snaptoolkit.db.dao.Inventory;
import com.telvinia.snaptoolkit.db.dao.Invoices;
import com.telvinia.snaptoolkit.db.dao.ProductPacks;
import com.telvinia.snaptoolkit.db.dao.PurchaseOrders;
import com.telvinia.snaptoolkit.db.dao.QuickAddCategories;
import com.telvinia.snaptoolkit.db.dao.SettingsDetails;
import com.telvinia.snaptoolkit.db.dao.Sodexo;
import com.telvinia.snaptoolkit.db.dao.MellanixCouponDetails;
import com.telvinia.snaptoolkit.db.dao.PaybackRegistrationDetails;
import com.telvinia.snaptoolkit.db.dao.PaybackTransactionDetails;
import com.telvinia.snaptoolkit.db.dao.StoreExpenseRevenueDetails;
import com.telvinia.snaptoolkit.db.dao.Transactions;
import com.telvinia.snaptoolkit.domains.SnapOrderCustomers;
import com.telvinia.snaptoolkit.domains.SnapOrderProduct;
import com.telvinia.snaptoolkit.domainsV2.Models;
import com.telvinia.snaptoolkit.interfaces.UploadSyncObservable;
import com.telvinia.snaptoolkit.utils.PreferenceCache;
import com.telvinia.snaptoolkit.utils.SnapCommonUtils;
import com.telvinia.snaptoolkit.utils.SnapSharedUtils;
import com.telvinia.snaptoolkit.utils.ToolkitV3;
import com.telvinia.v2.sync.GlobalSync;
import com.telvinia.v2.sync.LocalSyncAPI;
import com.telvinia.v2.sync.LocalSyncData;
import com.telvinia.v2.sync.PayBackAPI;
import com.telvinia.v2.sync.SnapImageAPI;
import com.telvinia.v2.sync.SnapOrderAPI;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * The three overridden members, startSync, getName and getSyncInterval, are the
 * GlobalSync.GlobalSyncService side; everything else is private upload steps and list converters,
 * plus the public syncFGPurchaseOrders. Every step returns true when its query is drained and
 * false when a reply is null or refused or a caught exception occurs, but startSync does not look
 * at those results. Exceptions a step does not catch reach the catch in startSync and end the
 * whole pass.
 */
public class UploadSyncServiceV3 extends UploadSyncObservable implements GlobalSync.GlobalSyncService {
    private static final String TAG = "[UploadSyncService]";
    /**
     * Returned unchanged by getSyncInterval; this class does no scheduling of its own, so the unit
     * is whatever the GlobalSync caller applies to it.
     */
    private static final long UPLOAD_SYNC_INTERVAL = 60;
    /**
     * Passed together with the key to every sdb.getUploadSyncTime call in this class. It is
     * computed once, at class load, by getDefaultSyncDate, so a parse failure there leaves the
     * epoch in place for the life of the process.
     */
    private static final Date OLDEST_SYNC_DATE = getDefaultSyncDate();
    /**
     * Used in startSync for the client check and the app version, and by the steps for
     * SnapSharedUtils reads.
     */
    private Context context = null;
    /**
     * Assigned only at the top of startSync. Every private step and converter dereferences it, so
     * they can run only inside a startSync pass; syncFGPurchaseOrders is the exception and takes
     * its database as an argument.
     */
    private TelviniaDB sdb = null;

    /**
     * Keeps the context and sets the inherited linkedObservable to this instance; no database or
     * network work happens until startSync is called.
     */
    public UploadSyncServiceV3(Context context) {
        super();
        this.context = context;
        linkedObservable = this;
    }

    /**
     * Flag-driven upload: ready invoices are converted together with their line items, sent with
     * uploadInvoice2, and on acceptance marked synced before the list is queried again. The loop
     * ends only when the query returns nothing, so the marking must take rows out of that query. A
     * null reply or any status other than Success, compared ignoring case, returns false with the
     * batch unmarked, so those invoices are offered again on the next run. Only IOException is
     * caught here.
     */
    private boolean syncInvoices(LocalSyncV3API localSyncAPI) {
        Log.d(TAG, "Invoice Sync started");
        try {
            List<Invoices> invoicesList = sdb.invoiceHelper.getReadyToSyncInvoiceList();
            ArrayList<LocalSyncDataV3.ApiInvoice> apiInvoiceList = getInvoicesForSync(invoicesList);
            while (!apiInvoiceList.isEmpty()) {
                LocalSyncDataV3.DefaultAPIResponse defaultAPIResponse = localSyncAPI.uploadInvoice2(apiInvoiceList);
                if (defaultAPIResponse == null) {
                    return false;
                }
                String status = defaultAPIResponse.status;
                if (!(status != null && status.equalsIgnoreCase("Success"))) {
                    return false;
                }
                // The list marked is the one converted for this upload, not a fresh query, so an
                // invoice that became ready while the request was in flight stays unmarked and is
                // picked up by the re-query below.
                sdb.invoiceHelper.markSyncCompleteForInvoices(invoicesList);
                setChanged();
                // One notification per accepted batch, so three rounds of the loop post three
                // notifications before the method returns.
                notifyObservers(new Models.Notification(3, 0));
                invoicesList = sdb.invoiceHelper.getReadyToSyncInvoiceList();
                apiInvoiceList = getInvoicesForSync(invoicesList);
            }
            Log.d(TAG, "Invoice Sync completed");
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Same flag-driven loop as syncInvoices, for transactions: each transaction is converted
     * together with the Sodexo payment details found for its id, sent with uploadTransactions, and
     * marked through markSyncCompleteForTransactions. Example: three ready transactions go out in
     * one call; on Success all three are marked and the next query decides whether another round
     * runs. A refused batch returns false and leaves all three pending.
     */
    private boolean syncTransactions(LocalSyncV3API localSyncAPI) {
        Log.d(TAG, "Transaction Sync started");
        try {
            List<Transactions> transactionsList = sdb.invoiceHelper.getReadyToSyncTransactionList();
            ArrayList<LocalSyncDataV3.ApiTransaction> apiTransactionList = getTransactionsForSync(transactionsList);
            while (!apiTransactionList.isEmpty()) {
                LocalSyncDataV3.DefaultAPIResponse defaultAPIResponse = localSyncAPI.uploadTransactions(apiTransactionList);
                if (defaultAPIResponse == null) {
                    return false;
                }
                String status = defaultAPIResponse.status;
                if (!(status != null && status.equalsIgnoreCase("Success"))) {
                    return false;
                }
                sdb.invoiceHelper.markSyncCompleteForTransactions(transactionsList);

                setChanged();
                notifyObservers(new Models.Notification(2, 0));

                transactionsList = sdb.invoiceHelper.getReadyToSyncTransactionList();
                apiTransactionList = getTransactionsForSync(transactionsList);
            }
            Log.d(TAG, "Transaction Sync completed");
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Pending customers are read with 10 passed to the query, uploaded, and flagged with
     * setCustomerSynced. Besides the flag, the customer_sync upload time is moved to the
     * updated_at of the last converted customer after each accepted batch; the pending query
     * itself takes no date, so that time does not choose the next batch here.
     */
    private boolean syncCustomers(LocalSyncV3API localSyncAPI) {
        Log.d(TAG, "Customer sync started");
        sdb.getUploadSyncTime("customer_sync", OLDEST_SYNC_DATE);
        try {
            List<Customers> customerDetailsList = sdb.customerHelper.getPendingSyncCustomerList(10);
            ArrayList<LocalSyncDataV3.ApiCustomer> apiCustomerList = ApiHelperV3.convertToCustomerAPIObjectList(customerDetailsList);
            // The converter's result is tested for null as well as empty; either ends the loop and
            // the method reports success.
            while(apiCustomerList != null && !apiCustomerList.isEmpty()) {
                LocalSyncDataV3.DefaultAPIResponse defaultAPIResponse = localSyncAPI.uploadCustomers(apiCustomerList);
                if (defaultAPIResponse == null) {
                    return false;
                }
                String status = defaultAPIResponse.status;
                if (!(status != null && status.equalsIgnoreCase("Success"))) {
                    return false;
                }
                sdb.customerHelper.setCustomerSynced(customerDetailsList);
                // The last element's updated_at is taken as the newest time of the batch, which
                // holds only when the converter keeps the query's order and that order is by
                // ascending updated_at.
                Date updatedAt = apiCustomerList.get(apiCustomerList.size() - 1).updated_at;
                sdb.updateUploadSyncTime("customer_sync", updatedAt);
                setChanged();
                notifyObservers(new Models.Notification(1, 0));
                customerDetailsList = sdb.customerHelper.getPendingSyncCustomerList(10);
                apiCustomerList = ApiHelperV3.convertToCustomerAPIObjectList(customerDetailsList);
            }
            Log.d(TAG, "Customer sync completed");
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Time-driven upload with no row flags: users changed after the user_sync time are fetched in
     * batches by getUsersForSync, and after each accepted batch both the stored time and the local
     * lastSyncDate move to the last user's updated_at. Example: a batch with times t1 < t2 < t3 is
     * accepted, user_sync becomes t3, and the next query starts from t3. A refused batch leaves
     * the stored time where it was, so the same users are fetched again on the next run.
     */
    private boolean syncUsers(LocalSyncV3API localSyncAPI) {
        Log.d(TAG, "Users sync started");
        Date lastSyncDate = sdb.getUploadSyncTime("user_sync", OLDEST_SYNC_DATE);
        try {
            ArrayList<LocalSyncDataV3.ApiMultiPosUser> apiMultiPosUserList = getUsersForSync(lastSyncDate);
            while (!apiMultiPosUserList.isEmpty()) {

                LocalSyncDataV3.DefaultAPIResponse defaultAPIResponse = localSyncAPI.uploadMultiPosUsers(apiMultiPosUserList);
                if (defaultAPIResponse == null) {
                    return false;
                }
                String status = defaultAPIResponse.status;
                if (!(status != null && status.equalsIgnoreCase("Success"))) {
                    return false;
                }
                Date updatedAt = apiMultiPosUserList.get(apiMultiPosUserList.size() - 1).updated_at;
                sdb.updateUploadSyncTime("user_sync", updatedAt);
                // Advancing the local copy as well as the stored one is what moves the loop
                // forward; without it the next query would start from the old time and fetch the
                // same batch again.
                lastSyncDate = updatedAt;
                setChanged();
                notifyObservers(new Models.Notification(13, 0));
                apiMultiPosUserList = getUsersForSync(lastSyncDate);
            }
            Log.d(TAG, "Users sync completed");
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Flag-driven loop like syncInvoices over pending product packs, with 10 passed to the pending
     * query. Each pack converts on its own, with no child rows, and an accepted batch is marked
     * with markSyncCompleteForProductPacks. Changed packs that were already sent are handled later
     * by updatedProductPacks.
     */
    private boolean syncProductPacks(LocalSyncV3API localSyncAPI) {
        Log.d(TAG, "ProductPacks Sync started");
        sdb.getUploadSyncTime("product_packs_sync", OLDEST_SYNC_DATE);
        SnapSharedUtils.getIsRetailerPortalEnabled(context);
        try {
            List<ProductPacks> pendingProductPacks = sdb.packsHelper.getPendingProductPacksList(10);
            ArrayList<LocalSyncDataV3.ApiProductPacks> apiProductPacksV3List = getProductPacksForSync(pendingProductPacks);
            while (!apiProductPacksV3List.isEmpty()) {
                LocalSyncDataV3.DefaultAPIResponse defaultAPIResponse = localSyncAPI.uploadProductPacks(apiProductPacksV3List);
                if (defaultAPIResponse == null) {
                    return false;
                }
                String status = defaultAPIResponse.status;
                if (!(status != null && status.equalsIgnoreCase("Success"))) {
                    return false;
                }
                // The marked rows are the ones just converted and sent, so the next pending query
                // must no longer return them for the loop to finish.
                sdb.packsHelper.markSyncCompleteForProductPacks(pendingProductPacks);
                setChanged();
                notifyObservers(new Models.Notification(5, 0));
                pendingProductPacks = sdb.packsHelper.getPendingProductPacksList(10);
                apiProductPacksV3List = getProductPacksForSync(pendingProductPacks);
            }
            Log.d(TAG, "ProductPacks Sync completed");
            return true;
        } catch (IOException ignored) {
            ignored.printStackTrace();
        }
        return false;
    }

    /**
     * Time-driven loop like syncUsers, keyed on product_customization_sync;
     * getProductCustomizationForSync queries customizations after lastSyncDate with 10 as its
     * count argument, and the last item's updated_at becomes the new start after each accepted
     * upload. It runs only on a device that is not a multi-POS client.
     */
    private boolean syncProductCustomization(LocalSyncV3API localSyncAPI) {
        Log.d(TAG, "Products Customization sync started");
        Date lastSyncDate = sdb.getUploadSyncTime("product_customization_sync", OLDEST_SYNC_DATE);
        try {
            ArrayList<LocalSyncDataV3.ApiProductCustomizations> apiProductCustomizationsList = getProductCustomizationForSync(lastSyncDate);
            while (!apiProductCustomizationsList.isEmpty()) {
                LocalSyncDataV3.DefaultAPIResponse defaultAPIResponse =  localSyncAPI.uploadProductCustomizations(apiProductCustomizationsList);
                if (defaultAPIResponse == null) {
                    return false;
                }
                String status = defaultAPIResponse.status;
                if (!(status != null && status.equalsIgnoreCase("Success"))) {
                    return false;
                }
                // The new start comes from the converted list, so the converter must keep the
                // query's order for this to be the latest time in the batch.
                Date updatedAt = apiProductCustomizationsList.get(apiProductCustomizationsList.size() - 1).updated_at;
                sdb.updateUploadSyncTime("product_customization_sync", updatedAt);
                lastSyncDate = updatedAt;
                setChanged();
                notifyObservers(new Models.Notification(12, 0));
                apiProductCustomizationsList = getProductCustomizationForSync(lastSyncDate);
            }
            Log.d(TAG, "Products Customization Sync completed");
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Time-driven loop keyed on product_sync, run only when the device is not a multi-POS client.
     * Each accepted batch moves both the stored time and lastSyncDate to the last product's
     * updated_at, then fetches the products changed after it. A refused batch returns false and
     * the stored time stays put, so the next run resends from the same point.
     */
    private boolean syncProducts(LocalSyncV3API localSyncAPI) {
        Log.d(TAG, "Products sync started");
        Date lastSyncDate = sdb.getUploadSyncTime("product_sync", OLDEST_SYNC_DATE);
        SnapSharedUtils.getIsRetailerPortalEnabled(context);
        try {
            ArrayList<LocalSyncDataV3.ApiProduct> apiProductList = getProductsForSync(lastSyncDate);
            while (!apiProductList.isEmpty()) {
                LocalSyncDataV3.DefaultAPIResponse defaultAPIResponse =  localSyncAPI.uploadProducts(apiProductList);
                if (defaultAPIResponse == null) {
                    return false;
                }
                String status = defaultAPIResponse.status;
                if (!(status != null && status.equalsIgnoreCase("Success"))) {
                    return false;
                }
                // Example: if the accepted batch ends with a product updated at time t,
                // product_sync becomes t and getProductsForSync(t) supplies the next batch.
                Date updatedAt = apiProductList.get(apiProductList.size() - 1).updated_at;
                sdb.updateUploadSyncTime("product_sync", updatedAt);
                lastSyncDate = updatedAt;
                setChanged();
                notifyObservers(new Models.Notification(4, 0));
                apiProductList = getProductsForSync(lastSyncDate);
            }
            Log.d(TAG, "Products Sync completed");
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    private boolean syncCustomersForSnapOrder(SnapOrderAPI snapOrderAPI) {
        try {
            Log.d(TAG, "SnapOrder Customers Sync started");
            if (SnapSharedUtils.getSnapOrderStoreID(context) > 0) {
                List<SnapOrderCustomers> updatedCustomers = sdb.snapOrderHelper.getUpdatedCustomers();
                while (updatedCustomers != null && !updatedCustomers.isEmpty()) {
                    LocalSyncData.DefaultSnapOrderAPIResponse response = snapOrderAPI.addCustomer(SnapSharedUtils.getSnapOrderStoreID(context), updatedCustomers);
                    if (response != null && response.ok != null && response.ok == 1) {
                        sdb.snapOrderHelper.markUploadCompleteForSnapOrderCustomers(updatedCustomers);
                    } else if (response != null && response.ok != null && response.ok == 0) {
                        SnapSharedUtils.setSnapOrderCheckValue(false, context);
                        sdb.settingsDetailsHelper.saveSettingsDetails("snaporder_status", "0", new Date(), new Date(), false, String.valueOf(PreferenceCache.posId));
                        break;
                    }
                    // stop once a batch holds fewer than 25 customers
                    if (updatedCustomers.size() < 25) {
                        break;
                    }
                    updatedCustomers = sdb.snapOrderHelper.getUpdatedCustomers();
                }
            } else {
                Log.d(TAG, "SnapOrder Store Not Mapped");
            }
            Log.d(TAG, "SnapOrder Customers Sync completed");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    private boolean syncProductsForSnapOrder(SnapOrderAPI snapOrderAPI) {
        try {
            Log.d(TAG, "SnapOrder Product Sync started");
            if (SnapSharedUtils.getSnapOrderStoreID(context) > 0) {
                List<SnapOrderProduct> updatedProducts = sdb.snapOrderHelper.getUpdatedProduct();
                while (updatedProducts != null && !updatedProducts.isEmpty()) {
                    LocalSyncData.DefaultSnapOrderAPIResponse response = snapOrderAPI.addProduct(SnapSharedUtils.getSnapOrderStoreID(context), updatedProducts);
                    if (response != null && response.ok != null && response.ok == 1) {
                        sdb.snapOrderHelper.markUploadCompleteForSnapOrderProducts(updatedProducts);
                        sdb.updateUploadSyncTime("snaporder_sync", new Date());
                    } else if (response != null && response.ok != null && response.ok == 0) {
                        SnapSharedUtils.setSnapOrderCheckValue(false, context);
                        sdb.settingsDetailsHelper.saveSettingsDetails("snaporder_status", "0", new Date(), new Date(), false, String.valueOf(PreferenceCache.posId));
                        break;
                    }
                    // stop once a batch holds fewer than 25 products
                    if (updatedProducts.size() < 25) {
                        break;
                    }
                    updatedProducts = sdb.snapOrderHelper.getUpdatedProduct();
                }
            } else {
                Log.d(TAG, "SnapOrder Store Not Mapped");
            }
            Log.d(TAG, "SnapOrder Product Sync completed");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Flag-driven loop for new inventory rows: pending rows, with 10 passed to the query, are
     * converted one by one, uploaded with uploadInventory2, and marked with
     * markSyncCompleteForInventory. Changed inventory rows go through updatedInventory instead,
     * which reads per-row failures from the reply.
     */
    private boolean syncInventories(LocalSyncV3API localSyncAPI,LocalSyncDataV3.ApiAuthDetails apiAuthDetails) {
        Log.d(TAG, "Inventory Sync started");
        SnapSharedUtils.getIsRetailerPortalEnabled(context);
        try {
            List<Inventory> pendingInventoryList = sdb.inventoryHelper.getPendingInventoryList(10);
            ArrayList<LocalSyncDataV3.ApiInventory> apiInventoryList = getInventoriesForSync(pendingInventoryList);
            while (!apiInventoryList.isEmpty()) {
                LocalSyncDataV3.DefaultAPIResponse defaultAPIResponse = localSyncAPI.uploadInventory2(apiInventoryList);
                if (defaultAPIResponse == null) {
                    return false;
                }
                String status = defaultAPIResponse.status;
                if (!(status != null && status.equalsIgnoreCase("Success"))) {
                    return false;
                }
                // Marking happens only after a Success status; a refused batch keeps its rows
                // pending for the next run.
                sdb.inventoryHelper.markSyncCompleteForInventory(pendingInventoryList);
                setChanged();
                notifyObservers(new Models.Notification(6, 0));
                pendingInventoryList = sdb.inventoryHelper.getPendingInventoryList(10);
                apiInventoryList = getInventoriesForSync(pendingInventoryList);
            }
            Log.d(TAG, "Inventory Sync completed");
            return true;
        } catch (IOException ignored) {
            ignored.printStackTrace();
        }
        return false;
    }

    /**
     * This step makes no upload call. Each ready coupon gets status "Redeemed" through ToolsAPIV3,
     * and null entries are skipped. The loop queries again until nothing is ready, so that status
     * change must remove the row from getReadyToSyncMellanixCouponList. Any exception, not only
     * IOException, returns false.
     */
    private boolean syncMellanixCouponDetails() {
        Log.d(TAG, "Mellanix Coupon Details Sync started");
        try {
            List<MellanixCouponDetails> mellanixCouponDetailsList = sdb.invoiceHelper.getReadyToSyncMellanixCouponList();
            while (!mellanixCouponDetailsList.isEmpty()) {
                for(MellanixCouponDetails mellanixCouponDetails : mellanixCouponDetailsList) {
                    if(mellanixCouponDetails != null) {
                        ToolsAPIV3.updateMellanixCouponCodeStatus(sdb, mellanixCouponDetails, "Redeemed");
                    }
                }
                mellanixCouponDetailsList = sdb.invoiceHelper.getReadyToSyncMellanixCouponList();
            }
            Log.d(TAG, "Mellanix Coupon Sync completed");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The bills' PayBack transactions (rows not yet synced), then those changed since (a
     * redemption the partner blocked), then the members enrolled here since the last run.
     */
    private boolean syncPaybackTransactions(PayBackAPI payBackAPI) {
        Log.d(TAG, "Payback Transaction Sync started");
        try {
            List<PaybackTransactionDetails> paybackTransactionList = sdb.paybackHelper.getPaybackTransactionList(10);
            // Uses the v2 LocalSyncData reply type from PayBackAPI. Only a null reply or a
            // non-Success status stops this loop early, and unlike most V3 steps an accepted batch
            // posts no observer notification.
            while (!paybackTransactionList.isEmpty()) {
                LocalSyncData.DefaultAPIResponse defaultAPIResponse = payBackAPI.uploadPaybackTransaction(
                        ApiHelperV3.convertToPaybackTransactionAPIObjectList(paybackTransactionList));
                if (defaultAPIResponse == null) {
                    return false;
                }
                String status = defaultAPIResponse.status;
                if (!(status != null && status.equalsIgnoreCase("Success"))) {
                    return false;
                }
                // The marked rows are the batch just sent; the re-query with 10 decides whether
                // another round runs.
                sdb.paybackHelper.markSyncCompleteForTransactions(paybackTransactionList);
                paybackTransactionList = sdb.paybackHelper.getPaybackTransactionList(10);
            }
            Log.d(TAG, "Payback Transaction Sync completed");
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Sends PayBack transactions that are ready for update: rows from
     * getReadyToUpdateTransactionList, with 10 passed to the query, are converted one at a time
     * into update objects, sent with updatePaybackTransaction, and marked with
     * markUpdateCompleteForTransactions. It runs at the end of startSync, outside the
     * bMultiPosClient check, so it runs on every device.
     */
    private boolean updatePaybackTransactions(PayBackAPI payBackAPI) {
        Log.d(TAG, "Payback Transaction update started");
        try {
            List<PaybackTransactionDetails> updatedPaybackTransactionList = sdb.paybackHelper.getReadyToUpdateTransactionList(10);
            while (!updatedPaybackTransactionList.isEmpty()) {
                ArrayList<LocalSyncData.ApiUpdatePaybackTransaction> apiUpdatePaybackTransactionList = new ArrayList<>();
                // Each row is converted on its own and collected here, since the converter takes a
                // single transaction rather than a list.
                for (PaybackTransactionDetails paybackTransaction : updatedPaybackTransactionList) {
                    apiUpdatePaybackTransactionList.add(ApiHelperV3.convertToPaybackTransactionUpdateAPIObjectList(paybackTransaction));
                }
                LocalSyncData.DefaultAPIResponse defaultAPIResponse = payBackAPI.updatePaybackTransaction(apiUpdatePaybackTransactionList);
                if (defaultAPIResponse == null) {
                    return false;
                }
                String status = defaultAPIResponse.status;
                if (!(status != null && status.equalsIgnoreCase("Success"))) {
                    return false;
                }
                sdb.paybackHelper.markUpdateCompleteForTransactions(updatedPaybackTransactionList);
                updatedPaybackTransactionList = sdb.paybackHelper.getReadyToUpdateTransactionList(10);
            }
            Log.d(TAG, "Payback Transaction update completed");
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Time-driven: registrations after the payback_registration_sync time are read straight from
     * the helper, converted for the call, and after each accepted batch the time moves to
     * getUpdatedAt of the last raw row rather than of a converted one. No rows are flagged, so
     * progress rests only on that stored time.
     */
    private boolean syncPaybackRegistrations(PayBackAPI payBackAPI) {
        Log.d(TAG, "Payback Registration Sync started");
        Date lastSyncDate = sdb.getUploadSyncTime("payback_registration_sync", OLDEST_SYNC_DATE);
        try {
            List<PaybackRegistrationDetails> paybackRegistrationList = sdb.paybackHelper.getPaybackRegistrationList(lastSyncDate, 10);
            while (!paybackRegistrationList.isEmpty()) {
                LocalSyncData.DefaultAPIResponse defaultAPIResponse = payBackAPI.uploadPaybackRegistarion(
                        ApiHelperV3.convertToPaybackRegistrationAPIObjectList(paybackRegistrationList));
                if (defaultAPIResponse == null) {
                    return false;
                }
                String status = defaultAPIResponse.status;
                if (!(status != null && status.equalsIgnoreCase("Success"))) {
                    return false;
                }
                // Example: accepted registrations updated at t1 and t2 set
                // payback_registration_sync to t2, and the next query asks for rows after t2 with
                // 10 as the count.
                lastSyncDate = paybackRegistrationList.get(paybackRegistrationList.size() - 1).getUpdatedAt();
                sdb.updateUploadSyncTime("payback_registration_sync", lastSyncDate);
                paybackRegistrationList = sdb.paybackHelper.getPaybackRegistrationList(lastSyncDate, 10);
            }
            Log.d(TAG, "Payback Registration Sync completed");
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Time-driven loop keyed on customer_monthly_summary_sync, uploading summaries with
     * uploadCustomerMonthlySummary2; it advances the same way as syncUsers, from the last
     * converted summary's updated_at.
     */
    private boolean syncCustomerMonthlySummaries(LocalSyncV3API localSyncAPI) {
        Log.d(TAG, "CustomerMonthlySummary sync started");
        Date lastSyncDate = sdb.getUploadSyncTime("customer_monthly_summary_sync", OLDEST_SYNC_DATE);
        try {
            ArrayList<LocalSyncDataV3.ApiCustomerMonthlySummary> apiCustomerMonthlySummaryList = getCustomerMonthlySummariesForSync(lastSyncDate);
            while (!apiCustomerMonthlySummaryList.isEmpty()) {
                LocalSyncDataV3.DefaultAPIResponse defaultAPIResponse = localSyncAPI.uploadCustomerMonthlySummary2(apiCustomerMonthlySummaryList);
                if (defaultAPIResponse == null) {
                    return false;
                }
                String status = defaultAPIResponse.status;
                if (!(status != null && status.equalsIgnoreCase("Success"))) {
                    return false;
                }
                // Saved before the notification, so an observer reacting to it already sees the
                // new stored time.
                Date updatedAt = apiCustomerMonthlySummaryList.get(apiCustomerMonthlySummaryList.size() - 1).updated_at;
                sdb.updateUploadSyncTime("customer_monthly_summary_sync", updatedAt);
                lastSyncDate = updatedAt;
                setChanged();
                notifyObservers(new Models.Notification(16, 0));
                apiCustomerMonthlySummaryList = getCustomerMonthlySummariesForSync(lastSyncDate);
            }
            Log.d(TAG, "CustomerMonthlySummary sync completed");
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Time-driven loop keyed on customer_details_sync, sending details with
     * uploadCustomerDetails2. It posts the same notification value as syncCustomers, so observers
     * cannot tell the two apart by that value.
     */
    private boolean syncCustomerDetails(LocalSyncV3API localSyncAPI) {
        Log.d(TAG, "Customer Details Sync started");
        Date lastSyncDate = sdb.getUploadSyncTime("customer_details_sync", OLDEST_SYNC_DATE);
        try {
            ArrayList<LocalSyncDataV3.ApiCustomerDetails> apiCustomerDetailsList = getCustomerDetailsForSync(lastSyncDate);
            while (!apiCustomerDetailsList.isEmpty()) {
                LocalSyncDataV3.DefaultAPIResponse defaultAPIResponse = localSyncAPI.uploadCustomerDetails2(apiCustomerDetailsList);
                if (defaultAPIResponse == null) {
                    return false;
                }
                String status = defaultAPIResponse.status;
                if (!(status != null && status.equalsIgnoreCase("Success"))) {
                    return false;
                }
                Date updatedAt = apiCustomerDetailsList.get(apiCustomerDetailsList.size() - 1).updated_at;
                sdb.updateUploadSyncTime("customer_details_sync", updatedAt);
                lastSyncDate = updatedAt;
                setChanged();
                notifyObservers(new Models.Notification(1, 0));
                apiCustomerDetailsList = getCustomerDetailsForSync(lastSyncDate);
            }
            Log.d(TAG, "Customer Details Sync completed");
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Time-driven loop keyed on category_discounts_sync. getCategoryDiscountForSync swaps a null
     * query result for an empty list, so a null from the helper ends the loop as a finished sync
     * instead of reaching the converter.
     */
    private boolean syncCategoryDiscount(LocalSyncV3API localSyncAPI) {
        Log.d(TAG, "CategoryDiscount sync started");
        Date lastSyncDate = sdb.getUploadSyncTime("category_discounts_sync", OLDEST_SYNC_DATE);
        try {
            ArrayList<LocalSyncDataV3.ApiCategoryDiscounts> apiCategoryDiscountsList = getCategoryDiscountForSync(lastSyncDate);
            while (!apiCategoryDiscountsList.isEmpty()) {
                LocalSyncDataV3.DefaultAPIResponse defaultAPIResponse = localSyncAPI.uploadCategoryDiscounts(apiCategoryDiscountsList);
                if (defaultAPIResponse == null) {
                    return false;
                }
                String status = defaultAPIResponse.status;
                if (!(status != null && status.equalsIgnoreCase("Success"))) {
                    return false;
                }
                // The last converted discount's updated_at becomes both the stored time and the
                // start of the next query.
                Date updated_at = apiCategoryDiscountsList.get(apiCategoryDiscountsList.size() - 1).updated_at;
                sdb.updateUploadSyncTime("category_discounts_sync", updated_at);
                lastSyncDate = updated_at;
                setChanged();
                notifyObservers(new Models.Notification(14, 0));
                apiCategoryDiscountsList = getCategoryDiscountForSync(lastSyncDate);
            }
            Log.d(TAG, "Category Discount sync completed");
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Time-driven loop keyed on daily_summary; the pending summaries come from a query on sdb
     * itself rather than on one of its helper objects.
     */
    private boolean syncDailySummaries(LocalSyncV3API localSyncAPI) {
        Log.d(TAG, "DailySummary sync started");
        Date lastSyncDate = sdb.getUploadSyncTime("daily_summary", OLDEST_SYNC_DATE);
        try {
            ArrayList<LocalSyncDataV3.ApiDailySummary> apiDailySummaryList = getDashboardDailySummaryForSync(lastSyncDate);
            while (!apiDailySummaryList.isEmpty()) {
                LocalSyncDataV3.DefaultAPIResponse defaultAPIResponse = localSyncAPI.uploadDailySummary(apiDailySummaryList);
                if (defaultAPIResponse == null) {
                    return false;
                }
                String status = defaultAPIResponse.status;
                if (!(status != null && status.equalsIgnoreCase("Success"))) {
                    return false;
                }
                Date updatedAt = apiDailySummaryList.get(apiDailySummaryList.size() - 1).updated_at;
                sdb.updateUploadSyncTime("daily_summary", updatedAt);
                lastSyncDate = updatedAt;
                setChanged();
                notifyObservers(new Models.Notification(17, 0));
                apiDailySummaryList = getDashboardDailySummaryForSync(lastSyncDate);
            }
            Log.d(TAG, "DailySummary sync completed");
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Time-driven loop keyed on distributor_sync, sending distributors with uploadDistributors2
     * and advancing from the last converted distributor's updated_at.
     */
    private boolean syncDistributor(LocalSyncV3API localSyncAPI) {
        Log.d(TAG, "Distributor sync started");
        Date lastSyncDate = sdb.getUploadSyncTime("distributor_sync", OLDEST_SYNC_DATE);
        SnapSharedUtils.getIsRetailerPortalEnabled(context);
        try {
            ArrayList<LocalSyncDataV3.ApiDistributor> apiDistributorList = getDistributorForSync(lastSyncDate);
            while (!apiDistributorList.isEmpty()) {
                LocalSyncDataV3.DefaultAPIResponse defaultAPIResponse =  localSyncAPI.uploadDistributors2(apiDistributorList);
                if (defaultAPIResponse == null) {
                    return false;
                }
                String status = defaultAPIResponse.status;
                if (!(status != null && status.equalsIgnoreCase("Success"))) {
                    return false;
                }
                Date updated_at = apiDistributorList.get(apiDistributorList.size() - 1).updated_at;
                sdb.updateUploadSyncTime("distributor_sync", updated_at);
                lastSyncDate = updated_at;
                setChanged();
                notifyObservers(new Models.Notification(7, 0));
                apiDistributorList = getDistributorForSync(lastSyncDate);
            }
            Log.d(TAG, "Distributor sync completed");
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Time-driven loop keyed on distributor_details_sync, sending details with
     * uploadDistributorDetails2; the stored time moves only after a Success reply.
     */
    private boolean syncDistributorDetails(LocalSyncV3API localSyncAPI) {
        Log.d(TAG, "DistributorDetails sync started");
        Date lastSyncDate = sdb.getUploadSyncTime("distributor_details_sync", OLDEST_SYNC_DATE);
        try {
            ArrayList<LocalSyncDataV3.ApiDistributorDetails> apiDistributorDetailsList = getDistributorDetailsForSync(lastSyncDate);
            while (!apiDistributorDetailsList.isEmpty()) {
                LocalSyncDataV3.DefaultAPIResponse defaultAPIResponse = localSyncAPI.uploadDistributorDetails2(apiDistributorDetailsList);
                if (defaultAPIResponse == null) {
                    return false;
                }
                String status = defaultAPIResponse.status;
                if (!(status != null && status.equalsIgnoreCase("Success"))) {
                    return false;
                }
                Date updated_at = apiDistributorDetailsList.get(apiDistributorDetailsList.size() - 1).updated_at;
                sdb.updateUploadSyncTime("distributor_details_sync", updated_at);
                lastSyncDate = updated_at;
                setChanged();
                notifyObservers(new Models.Notification(8, 0));
                apiDistributorDetailsList = getDistributorDetailsForSync(lastSyncDate);
            }
            Log.d(TAG, "DistributorDetails sync completed");
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Time-driven loop keyed on distributor_monthly_summary_sync, sending summaries with
     * uploadDistributorMonthlySummary2 and advancing like syncUsers.
     */
    private boolean syncDistributorMonthlySummaries(LocalSyncV3API localSyncAPI) {
        Log.d(TAG, "DistributorMonthlySummary sync started");
        Date lastSyncDate = sdb.getUploadSyncTime("distributor_monthly_summary_sync", OLDEST_SYNC_DATE);
        try {
            ArrayList<LocalSyncDataV3.ApiDistributorMonthlySummary> apiDistributorMonthlySummaryList = getDistributorMonthlySummariesForSync(lastSyncDate);
            while (!apiDistributorMonthlySummaryList.isEmpty()) {
                LocalSyncDataV3.DefaultAPIResponse defaultAPIResponse = localSyncAPI.uploadDistributorMonthlySummary2(apiDistributorMonthlySummaryList);
                if (defaultAPIResponse == null) {
                    return false;
                }
                String status = defaultAPIResponse.status;
                if (!(status != null && status.equalsIgnoreCase("Success"))) {
                    return false;
                }
                Date updatedAt = apiDistributorMonthlySummaryList.get(apiDistributorMonthlySummaryList.size() - 1).updated_at;
                sdb.updateUploadSyncTime("distributor_monthly_summary_sync", updatedAt);
                lastSyncDate = updatedAt;
                setChanged();
                notifyObservers(new Models.Notification(10, 0));
                apiDistributorMonthlySummaryList = getDistributorMonthlySummariesForSync(lastSyncDate);
            }
            Log.d(TAG, "DistributorMonthlySummary sync completed");
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Flag-driven loop: every pending payment the helper returns, with no count argument, is
     * converted in one call and uploaded together. On Success the rows are marked and observers
     * notified. Payments that are ready for update go through updateDistributorPayment, which
     * startSync calls right after this step.
     */
    private boolean syncDistributorPayment(LocalSyncV3API localSyncAPI) {
        Log.d(TAG, "DistributorPayment sync started");
        try {
            List<DistributorPayments> pendingDistributorPaymentsList = sdb.distributorHelper.getPendingDistributorPaymentList();
            ArrayList<LocalSyncDataV3.ApiDistributorsPayment> apiDistributorPaymentList = ApiHelperV3.convertToDistributorPaymentAPIObjectList(pendingDistributorPaymentsList);
            while (!apiDistributorPaymentList.isEmpty()) {
                LocalSyncDataV3.DefaultAPIResponse defaultAPIResponse = localSyncAPI.uploadDistributorPaymentList(apiDistributorPaymentList);
                if (defaultAPIResponse == null) {
                    return false;
                }
                String status = defaultAPIResponse.status;
                if (!(status != null && status.equalsIgnoreCase("Success"))) {
                    return false;
                }

                // The payments marked are the ones converted for this upload; the helper must stop
                // returning them for the loop to end.
                sdb.distributorHelper.markSyncCompleteForDistributorPayments(pendingDistributorPaymentsList);
                setChanged();
                notifyObservers(new Models.Notification(9, 0));

                pendingDistributorPaymentsList = sdb.distributorHelper.getPendingDistributorPaymentList();
                apiDistributorPaymentList = ApiHelperV3.convertToDistributorPaymentAPIObjectList(pendingDistributorPaymentsList);
            }
            Log.d(TAG, "DistributorPayment sync completed");
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Flag-driven loop: each ready order is sent together with its detail lines, loaded by order
     * id, and accepted orders are marked with markSyncCompleteForPurchaseOrder, the same marker
     * that updatePurchaseOrders uses for edited orders.
     */
    private boolean syncPurchaseOrders(LocalSyncV3API localSyncAPI) {
        Log.d(TAG, "PurchaseOrder Sync started");
        try {
            List<PurchaseOrders> readyToSyncPOList = sdb.distributorHelper.getReadyToSyncPurchaseOrderList();
            ArrayList<LocalSyncDataV3.ApiPurchaseOrder> apiPurchaseOrderList = getPurchaseOrdersForSync(readyToSyncPOList);
            while (!apiPurchaseOrderList.isEmpty()) {
                LocalSyncDataV3.DefaultAPIResponse defaultAPIResponse = localSyncAPI.uploadPurchaseOrders2(apiPurchaseOrderList);
                if (defaultAPIResponse == null) {
                    return false;
                }
                String status = defaultAPIResponse.status;
                if (!(status != null && status.equalsIgnoreCase("Success"))) {
                    return false;
                }

                // Marking follows a Success reply only; on a refused batch the method returns
                // false first and the orders stay ready.
                sdb.distributorHelper.markSyncCompleteForPurchaseOrder(readyToSyncPOList);
                setChanged();
                notifyObservers(new Models.Notification(11, 0));

                readyToSyncPOList = sdb.distributorHelper.getReadyToSyncPurchaseOrderList();
                apiPurchaseOrderList = getPurchaseOrdersForSync(readyToSyncPOList);
            }
            Log.d(TAG, "PurchaseOrder Sync completed");
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Uploads a caller-supplied list of FG purchase orders in one call. It reads neither sdb nor
     * any stored upload time, so it can run outside startSync. A null or empty conversion result
     * returns true without any network call, and a null or refused reply returns false without a
     * status change.
     */
    public boolean syncFGPurchaseOrders(LocalSyncV3API localSyncAPI, TelviniaDB telviniaDB, List<FGPurchaseOrder> fgPurchaseOrderList) {
        Log.d(TAG, "FG PO sync started");
        try {
            ArrayList<LocalSyncDataV3.ApiFGPurchaseOrder> apiFGPurchaseOrderList = getFGPurchaseOrderForSync(fgPurchaseOrderList);
            while (apiFGPurchaseOrderList != null && !apiFGPurchaseOrderList.isEmpty()) {
                LocalSyncDataV3.DefaultAPIResponse defaultAPIResponse = localSyncAPI.callFGPurchaseOrderAPI(apiFGPurchaseOrderList);
                if (defaultAPIResponse == null) {
                    return false;
                }
                String status = defaultAPIResponse.status;
                if (!(status != null && status.equalsIgnoreCase("Success"))) {
                    return false;
                }
                // Status 1 is written through the telviniaDB argument onto the caller's rows.
                telviniaDB.fgPurchaseOrderHelper.changeStatusOfFGPO(fgPurchaseOrderList, 1);
                setChanged();
                notifyObservers(new Models.Notification(23, 0));
                // Clearing the list ends the loop after the first accepted reply, so there is no
                // re-query and each call sends the given orders once.
                apiFGPurchaseOrderList = null;
            }
            Log.d(TAG, "FG PO Sync completed");
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Time-driven loop keyed on user_access_log_sync, sending logs with callUserAccessLogAPI. It
     * catches Exception rather than IOException, so a conversion or other runtime failure also
     * ends it with false instead of reaching startSync.
     */
    private boolean syncUserAccessLog(LocalSyncV3API localSyncAPI) {
        Log.d(TAG, "User Access Log Sync started");
        Date lastSyncDate = sdb.getUploadSyncTime("user_access_log_sync", OLDEST_SYNC_DATE);
        try {
            ArrayList<LocalSyncDataV3.ApiUserAccessLog> apiUserAccessLogList = getApiUserAccessLogForSync(lastSyncDate);
            while (!apiUserAccessLogList.isEmpty()) {
                LocalSyncDataV3.DefaultAPIResponse defaultAPIResponse = localSyncAPI.callUserAccessLogAPI(apiUserAccessLogList);
                if (defaultAPIResponse == null) {
                    return false;
                }
                String status = defaultAPIResponse.status;
                if (!(status != null && status.equalsIgnoreCase("Success"))) {
                    return false;
                }
                Date updated_at = apiUserAccessLogList.get(apiUserAccessLogList.size() - 1).updated_at;
                sdb.updateUploadSyncTime("user_access_log_sync", updated_at);
                lastSyncDate = updated_at;
                setChanged();
                notifyObservers(new Models.Notification(18, 0));
                apiUserAccessLogList = getApiUserAccessLogForSync(lastSyncDate);
            }
            Log.d(TAG, "User Access Log Sync completed");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Flag-driven loop for ledger entries that are ready, with no notification. startSync calls it
     * twice on a device that is not a multi-POS client: once in the steps for every device, and
     * again just before updatedCustomerLedgerDetails, where it sends whatever became ready in
     * between.
     */
    private boolean syncCustomerLedgerDetails(LocalSyncV3API localSyncAPI) {
        Log.d(TAG, "Customer Ledger Details Sync started");
        try {
            List<CustomerLedgerDetails> customerLedgerDetailsList = sdb.customerLedgerHelper.getReadyToSyncCustomerLedgerDetailsList();
            ArrayList<LocalSyncDataV3.ApiCustomerLedgerDetails> apiCustomerLedgerDetailsList = getCustomerLedgerDetailsForSync(customerLedgerDetailsList);
            while (!apiCustomerLedgerDetailsList.isEmpty()) {
                LocalSyncDataV3.DefaultAPIResponse defaultAPIResponse =  localSyncAPI.uploadCustomerLedger(apiCustomerLedgerDetailsList);
                if (defaultAPIResponse == null) {
                    return false;
                }
                String status = defaultAPIResponse.status;
                if (!(status != null && status.equalsIgnoreCase("Success"))) {
                    return false;
                }
                sdb.customerLedgerHelper.markSyncCompleteForCustomerLedger(customerLedgerDetailsList);
                // The re-query has no count argument, so each round takes every ledger entry the
                // helper reports as ready.
                customerLedgerDetailsList = sdb.customerLedgerHelper.getReadyToSyncCustomerLedgerDetailsList();
                apiCustomerLedgerDetailsList = getCustomerLedgerDetailsForSync(customerLedgerDetailsList);
            }
            Log.d(TAG, "CustomerLedgerDetails Sync completed");
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Uses both progress methods: rows are fetched after the amz_product_map_sync time, the time
     * moves to the last raw row's getUpdatedAt, and the rows are then marked with
     * markSyncCompleteForAmzProductMap. lastSyncDate serves only the first query; later queries
     * start from updatedAt.
     */
    private boolean syncAmzProductMap(LocalSyncV3API localSyncAPI) {
        Log.d(TAG, "Amazon Product Map Sync started");
        Date lastSyncDate = sdb.getUploadSyncTime("amz_product_map_sync", OLDEST_SYNC_DATE);
        try {
            List<AmzProductMapDetails> amazonProductMappingList = sdb.amzProductHelper.getReadyToSyncAmazonProductList(lastSyncDate);
            ArrayList<LocalSyncDataV3.ApiAmzProductMapDetails> apiAmzProductMapDetailsList = getAmzProductMapForSync(amazonProductMappingList);
            while(!apiAmzProductMapDetailsList.isEmpty()) {
                LocalSyncDataV3.DefaultAPIResponse defaultAPIResponse = localSyncAPI.uploadAmzProductMap2(apiAmzProductMapDetailsList);
                if (defaultAPIResponse == null) {
                    return false;
                }
                String status = defaultAPIResponse.status;
                if (!(status != null && status.equalsIgnoreCase("Success"))) {
                    return false;
                }
                // Taken from the raw rows rather than the converted list, so the order of the
                // helper's result decides which time is saved.
                Date updatedAt = amazonProductMappingList.get(amazonProductMappingList.size() - 1).getUpdatedAt();
                sdb.updateUploadSyncTime("amz_product_map_sync", updatedAt);

                // The next query starts from the new time and the rows just sent are also flagged,
                // so a row is left out of the next batch if either the time or the flag excludes
                // it.
                sdb.amzProductHelper.markSyncCompleteForAmzProductMap(amazonProductMappingList);
                amazonProductMappingList = sdb.amzProductHelper.getReadyToSyncAmazonProductList(updatedAt);
                apiAmzProductMapDetailsList = getAmzProductMapForSync(amazonProductMappingList);
            }
            Log.d(TAG, "Amazon Product Map Sync completed");
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Same two-way progress as syncAmzProductMap, keyed on store_expenses_sync: the last raw row's
     * getUpdatedAt is saved, the rows are marked with markSyncCompleteForStoreExpenses, and the
     * next query starts from that time.
     */
    private boolean syncStoreExpenses(LocalSyncV3API localSyncAPI) {
        Log.d(TAG, "Store Expenses Sync started");
        Date lastSyncDate = sdb.getUploadSyncTime("store_expenses_sync", OLDEST_SYNC_DATE);
        try {
            List<StoreExpenseRevenueDetails> storeExpenseRevenueDetailsList = sdb.storeExpenseRevenueDetailHelper.getReadyToSyncStoreExpenses(lastSyncDate);
            ArrayList<LocalSyncDataV3.ApiStoreExpenses> apiStoreExpensesList = getStoreExpensesForSync(storeExpenseRevenueDetailsList);
            while(!apiStoreExpensesList.isEmpty()) {
                LocalSyncDataV3.DefaultAPIResponse defaultAPIResponse = localSyncAPI.uploadStoreExpenses2(apiStoreExpensesList);
                if (defaultAPIResponse == null) {
                    return false;
                }
                String status = defaultAPIResponse.status;
                if (!(status != null && status.equalsIgnoreCase("Success"))) {
                    return false;
                }
                // Example: an accepted batch ending with an expense updated at time t stores t
                // under store_expenses_sync and asks the helper for rows after t.
                Date updatedAt = storeExpenseRevenueDetailsList.get(storeExpenseRevenueDetailsList.size() - 1).getUpdatedAt();
                sdb.updateUploadSyncTime("store_expenses_sync", updatedAt);

                sdb.storeExpenseRevenueDetailHelper.markSyncCompleteForStoreExpenses(storeExpenseRevenueDetailsList);
                storeExpenseRevenueDetailsList = sdb.storeExpenseRevenueDetailHelper.getReadyToSyncStoreExpenses(updatedAt);
                apiStoreExpensesList = getStoreExpensesForSync(storeExpenseRevenueDetailsList);
            }
            Log.d(TAG, "Store Expenses Sync completed");
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Same two-way progress, keyed on stock_audit_sync, but the saved time is the last audit's
     * creation time, read with getCreatedAt, rather than an update time.
     */
    private boolean syncStockAudit(LocalSyncV3API localSyncAPI) {
        Log.d(TAG, "Stock Audit Sync started");
        Date lastSyncDate = sdb.getUploadSyncTime("stock_audit_sync", OLDEST_SYNC_DATE);
        try {
            List<Audit> auditList = sdb.auditHelper.getReadyToSyncStockAuditList(lastSyncDate);
            ArrayList<LocalSyncDataV3.ApiStockAudit> apiStockAuditList = getStockAuditForSync(auditList);
            while(!apiStockAuditList.isEmpty()) {
                LocalSyncDataV3.DefaultAPIResponse defaultAPIResponse = localSyncAPI.uploadStockAudit2(apiStockAuditList);
                if (defaultAPIResponse == null) {
                    return false;
                }
                String status = defaultAPIResponse.status;
                if (!(status != null && status.equalsIgnoreCase("Success"))) {
                    return false;
                }
                // The same value is both saved and passed to the next getReadyToSyncStockAuditList
                // call, so the stored key and the loop stay in step.
                Date updatedAt = auditList.get(auditList.size() - 1).getCreatedAt();
                sdb.updateUploadSyncTime("stock_audit_sync", updatedAt);

                sdb.auditHelper.markSyncCompleteForStockAudit(auditList);
                auditList = sdb.auditHelper.getReadyToSyncStockAuditList(updatedAt);
                apiStockAuditList = getStockAuditForSync(auditList);
            }
            Log.d(TAG, "Stock Audit Sync completed");
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Same two-way progress, keyed on quickAdd_Categories_Sync, using the last category's creation
     * time; rows are marked with markSyncCompleteForQuickAddCategories after the time is saved.
     */
    private boolean syncQuickAddCategories(LocalSyncV3API localSyncAPI) {
        Log.d(TAG, "Quick Add Categories Sync started");
        Date lastSyncDate = sdb.getUploadSyncTime("quickAdd_Categories_Sync", OLDEST_SYNC_DATE);
        try {
            List<QuickAddCategories> readyToSyncQuickAddCategoriesList = sdb.quickAddCategoriesHelper.getReadyToSyncQuickAddCategoriesList(lastSyncDate);
            ArrayList<LocalSyncDataV3.ApiQuickAddCategories> apiQuickAddCategoriesList = getQuickAddCategroiesForSync(readyToSyncQuickAddCategoriesList);
            while(!apiQuickAddCategoriesList.isEmpty()) {
                LocalSyncDataV3.DefaultAPIResponse defaultAPIResponse = localSyncAPI.uploadQuickAddCategories2(apiQuickAddCategoriesList);
                if (defaultAPIResponse == null) {
                    return false;
                }
                String status = defaultAPIResponse.status;
                if (!(status != null && status.equalsIgnoreCase("Success"))) {
                    return false;
                }
                // Read from the raw list, so this is the creation time of the row that the helper
                // placed last.
                Date createdAt = readyToSyncQuickAddCategoriesList.get(readyToSyncQuickAddCategoriesList.size() - 1).getCreatedAt();
                sdb.updateUploadSyncTime("quickAdd_Categories_Sync", createdAt);

                sdb.quickAddCategoriesHelper.markSyncCompleteForQuickAddCategories(readyToSyncQuickAddCategoriesList);
                readyToSyncQuickAddCategoriesList = sdb.quickAddCategoriesHelper.getReadyToSyncQuickAddCategoriesList(createdAt);
                apiQuickAddCategoriesList = getQuickAddCategroiesForSync(readyToSyncQuickAddCategoriesList);
            }
            Log.d(TAG, "Quick Add Categories Sync completed");
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Goes through the v2 LocalSyncAPI, so it builds its own v2 ApiAuthDetails from
     * PreferenceCache and passes it with each call. It is flag-driven: accepted settings rows are
     * marked with markSyncCompleteForSettingsDetails and the ready list is queried again.
     */
    private boolean syncSettingsDetails(LocalSyncAPI localSyncAPI) {
        Log.d(TAG, "Settings Sync started");
        LocalSyncData.ApiAuthDetails apiAuthDetails = new LocalSyncData.ApiAuthDetails();
        apiAuthDetails.device_id = PreferenceCache.deviceId;
        apiAuthDetails.store_id = PreferenceCache.storeId;
        apiAuthDetails.accessToken = PreferenceCache.authToken;
        try {
            List<SettingsDetails> readyToSyncSettingsDetailslist = sdb.settingsDetailsHelper.getReadyToSyncSettingsDetailsList();
            ArrayList<LocalSyncData.ApiSettingsDetailsResponse> apiSettingsDetailsResponseList = getSettingsDetailsForSync(readyToSyncSettingsDetailslist);
            // getSettingsDetailsForSync returns null rather than an empty list when nothing is
            // ready, so the null test has to come before isEmpty.
            while(apiSettingsDetailsResponseList != null && !apiSettingsDetailsResponseList.isEmpty()) {
                LocalSyncData.DefaultAPIResponse defaultAPIResponse = localSyncAPI.callUploadTabletSettingsAPI(apiAuthDetails, apiSettingsDetailsResponseList);
                if (defaultAPIResponse == null) {
                    return false;
                }
                String status = defaultAPIResponse.status;
                if (!(status != null && status.equalsIgnoreCase("Success"))) {
                    return false;
                }

                // The accepted rows are marked before the notification, so observers see them as
                // synced.
                sdb.settingsDetailsHelper.markSyncCompleteForSettingsDetails(readyToSyncSettingsDetailslist);
                setChanged();
                notifyObservers(new Models.Notification(20, 0));
                readyToSyncSettingsDetailslist = sdb.settingsDetailsHelper.getReadyToSyncSettingsDetailsList();
                apiSettingsDetailsResponseList = getSettingsDetailsForSync(readyToSyncSettingsDetailslist);
            }
            Log.d(TAG, "Settings Details Sync completed");
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Flag-driven loop for invoices ready for update: rows from getReadyToUpdateInvoiceList are
     * converted without their line items, sent with updateInvoices, and marked with
     * markUpdateCompleteForInvoices. It posts the same notification value as syncInvoices and runs
     * on every device, after the steps behind the bMultiPosClient check.
     */
    private boolean updateInvoices(LocalSyncV3API localSyncAPI) {
        Log.d(TAG, "Invoice update started");
        try {
            List<Invoices> updatedInvoiceList = sdb.invoiceHelper.getReadyToUpdateInvoiceList();
            ArrayList<LocalSyncDataV3.ApiUpdateInvoice> apiUpdateInvoiceList = getUpdateInvoicesForSync(updatedInvoiceList);
            while (!apiUpdateInvoiceList.isEmpty()) {
                LocalSyncDataV3.DefaultAPIResponse defaultAPIResponse = localSyncAPI.updateInvoices(apiUpdateInvoiceList);

                if (defaultAPIResponse == null) {
                    return false;
                }
                String status = defaultAPIResponse.status;
                if (!(status != null && status.equalsIgnoreCase("Success"))) {
                    return false;
                }
                // Marking must remove the rows from getReadyToUpdateInvoiceList for the loop to
                // end.
                sdb.invoiceHelper.markUpdateCompleteForInvoices(updatedInvoiceList);
                setChanged();
                notifyObservers(new Models.Notification(3, 0));
                updatedInvoiceList = sdb.invoiceHelper.getReadyToUpdateInvoiceList();
                apiUpdateInvoiceList = getUpdateInvoicesForSync(updatedInvoiceList);
            }
            Log.d(TAG, "Invoice update completed");
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Flag-driven loop for transactions ready for update, converted without payment details and
     * marked with markUpdateCompleteForTransactions; it shares its notification value with
     * syncTransactions and runs on every device.
     */
    private boolean updateTransactions(LocalSyncV3API localSyncAPI) {
        Log.d(TAG, "Transaction update started");
        try {
            List<Transactions> updatedTransactionList = sdb.invoiceHelper.getReadyToUpdateTransactionList();
            ArrayList<LocalSyncDataV3.ApiUpdateTransaction> apiUpdateTransactionList = getUpdateTransactionForSync(updatedTransactionList);
            while(!apiUpdateTransactionList.isEmpty()) {
                LocalSyncDataV3.DefaultAPIResponse defaultAPIResponse = localSyncAPI.updateTransactions(apiUpdateTransactionList);
                if (defaultAPIResponse == null) {
                    return false;
                }
                String status = defaultAPIResponse.status;
                if (!(status != null && status.equalsIgnoreCase("Success"))) {
                    return false;
                }
                // Runs only after a Success reply; a refused batch returns false and stays ready
                // for update.
                sdb.invoiceHelper.markUpdateCompleteForTransactions(updatedTransactionList);
                setChanged();
                notifyObservers(new Models.Notification(2, 0));
                updatedTransactionList = sdb.invoiceHelper.getReadyToUpdateTransactionList();
                apiUpdateTransactionList = getUpdateTransactionForSync(updatedTransactionList);

            }
            Log.d(TAG, "Transaction update completed");
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Sends changed packs, with 10 passed to the query, through updateProductPacks and reads the
     * raw reply body instead of a typed status. When the body is a JSON array, each element's
     * batch_id goes into failIdsSet, and the whole batch is then passed with that set to
     * markUpdateCompleteForProductPacks. Nothing in the loop returns false; only an IOException or
     * JSONException does. The loop ends when getUpdatedProductPacksList returns nothing.
     */
    private boolean updatedProductPacks(LocalSyncV3API localSyncAPI) {
        Log.d(TAG, "Product Packs update started");
        SnapSharedUtils.getIsRetailerPortalEnabled(context);
        try {
            List<ProductPacks> updatedProductPacksList = sdb.packsHelper.getUpdatedProductPacksList(10);
            List<LocalSyncDataV3.ApiProductPacks> apiProductPacksV3List = getProductPacksForSync(updatedProductPacksList);
            // Declared outside the loop, so ids collected for one batch are still in the set when
            // later batches are marked. Example: if the first reply is an array holding batch_id
            // 42 and the second reply is not an array, the second
            // markUpdateCompleteForProductPacks call still receives {42}.
            Set<Long> failIdsSet = new HashSet<>();
            while (!apiProductPacksV3List.isEmpty()) {
                ResponseBody response = localSyncAPI.updateProductPacks(apiProductPacksV3List);
                if (response != null) {
                    // string() reads the whole body. JSONTokener.nextValue then shows whether the
                    // text is an array before it is parsed again as a JSONArray; an object or any
                    // other value adds no ids.
                    String jsonData = response.string();
                    Object json = new JSONTokener(jsonData).nextValue();
                    if (json instanceof JSONArray) {
                        JSONArray failArray = new JSONArray(jsonData);
                        for (int i = 0; i < failArray.length(); ++i) {
                            JSONObject object = failArray.getJSONObject(i);
                            String batchIDString = object.getString("batch_id");
                            // getString throws JSONException when batch_id is absent, which ends
                            // this method with false. A non-numeric value makes Long.valueOf throw
                            // NumberFormatException, which is not caught here and so ends the
                            // whole startSync pass.
                            long batchID = (batchIDString != null) ? Long.valueOf(batchIDString) : 0;
                            failIdsSet.add(batchID);
                        }
                    }
                }
                // Reached for every batch, whether or not a body arrived; the helper gets the
                // whole batch plus the collected ids and decides which rows count as done.
                sdb.packsHelper.markUpdateCompleteForProductPacks(updatedProductPacksList, failIdsSet);
                setChanged();
                notifyObservers(new Models.Notification(5, 0));
                updatedProductPacksList = sdb.packsHelper.getUpdatedProductPacksList(10);
                apiProductPacksV3List = getProductPacksForSync(updatedProductPacksList);
            }
            Log.d(TAG, "Product Packs update completed");
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Sends changed ledger rows, with 10 passed to the query, through updateCustomerLedger and
     * reads a typed reply. On Success the whole batch is marked; on any other status the ledger_id
     * values listed in customer_ledgerList are collected and passed as failures along with the
     * batch. Unlike updatedProductPacks, the failure set is new for each batch.
     */
    private boolean updatedCustomerLedgerDetails(LocalSyncV3API localSyncAPI) {
        Log.d(TAG, "Customer Ledger Details update started");
        try {
            List<CustomerLedgerDetails> updatedCustomerLedgerList = sdb.customerLedgerHelper.getUpdatedCustomerLedgerList(10);
            ArrayList<LocalSyncDataV3.ApiCustomerLedgerDetails> apiCustomerLedgerList = getCustomerLedgerDetailsForSync(updatedCustomerLedgerList);
            while(!apiCustomerLedgerList.isEmpty()) {
                LocalSyncDataV3.PutCustomerLedgResponse putCustomerLedgResponse = localSyncAPI.updateCustomerLedger(apiCustomerLedgerList);
                // Returns false before any marking, so the batch stays in
                // getUpdatedCustomerLedgerList for the next run.
                if (putCustomerLedgResponse == null || putCustomerLedgResponse.status == null) {
                    return false;
                }
                if (putCustomerLedgResponse != null) {
                    String status = putCustomerLedgResponse.status;
                    // With no braces, the whole if/else below belongs to this null check. A null
                    // response or a null status has already ended the method with false.
                    if (status != null)
                        if (status.equalsIgnoreCase("Success")) {
                            sdb.customerLedgerHelper.markUpdateCompleteForCustLedg(updatedCustomerLedgerList);
                        } else {
                            // Example: a batch of ledgers 5, 6 and 7 answered with a non-Success
                            // status that lists ledger 6 is marked with the failure set {6}.
                            Set<Long> failLedgerIds = new HashSet<>();
                            for (LocalSyncDataV3.ApiCustomerLedgerUpdate apiCustomerLedger : putCustomerLedgResponse.customer_ledgerList) {
                                failLedgerIds.add(apiCustomerLedger.ledger_id);
                            }
                            sdb.customerLedgerHelper.markUpdateCompleteForCustLedg(updatedCustomerLedgerList, failLedgerIds);
                        }
                }
                updatedCustomerLedgerList = sdb.customerLedgerHelper.getUpdatedCustomerLedgerList(10);
                apiCustomerLedgerList = getCustomerLedgerDetailsForSync(updatedCustomerLedgerList);
            }
            Log.d(TAG, "CustomerLedgerDetails update completed");
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Same typed-reply scheme as updatedCustomerLedgerDetails over every payment ready for update:
     * Success marks the batch, any other status marks it with the payment_id values from
     * distributor_paymentList as failures, and a null reply or status returns false without
     * marking.
     */
    private boolean updateDistributorPayment(LocalSyncV3API localSyncAPI) {
        Log.d(TAG, "DistributorPayment update started");
        try {
            List<DistributorPayments> readyToUpdateDistributorPaymentList = sdb.distributorHelper.getReadyToUpdateDistributorPaymentList();
            ArrayList<LocalSyncDataV3.ApiDistributorsPayment> apiDistributorPaymentList = ApiHelperV3.convertToDistributorPaymentAPIObjectList(readyToUpdateDistributorPaymentList);
            while (!apiDistributorPaymentList.isEmpty()) {
                LocalSyncDataV3.PutDistributorPaymentResponse putDistributorPaymentResponse = localSyncAPI.updateDistributorPayments2(apiDistributorPaymentList);
                // Both checks guard the status read below; either null takes the else branch and
                // ends the step with false.
                if (putDistributorPaymentResponse != null && putDistributorPaymentResponse.status != null) {
                    if (putDistributorPaymentResponse.status.equalsIgnoreCase("Success")) {
                        sdb.distributorHelper.markUpdateCompleteForDistributorPayments(readyToUpdateDistributorPaymentList);
                    } else {
                        Set<Long> failPaymentIds = new HashSet<>();
                        for (LocalSyncDataV3.ApiDistributorPaymentUpdate apiDistributorPaymentUpdate : putDistributorPaymentResponse.distributor_paymentList)
                            failPaymentIds.add(apiDistributorPaymentUpdate.payment_id);
                        sdb.distributorHelper.markUpdateCompleteForDistributorPayments(readyToUpdateDistributorPaymentList, failPaymentIds);
                    }
                } else {
                    return false;
                }
                // Posted after every batch that was marked.
                setChanged();
                notifyObservers(new Models.Notification(9, 0));

                readyToUpdateDistributorPaymentList = sdb.distributorHelper.getReadyToUpdateDistributorPaymentList();
                apiDistributorPaymentList = ApiHelperV3.convertToDistributorPaymentAPIObjectList(readyToUpdateDistributorPaymentList);
            }
            Log.d(TAG, "DistributorPayment update completed");
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Same raw-body scheme as updatedProductPacks for changed inventory rows, with 10 passed to
     * the query: batch_id values from a JSON array reply go into failInventoryIds, and each batch
     * is passed with that set to markUpdateCompleteForInventory. A null body adds no ids. An
     * IOException or JSONException ends it with false, and a non-numeric batch_id ends the whole
     * startSync pass.
     */
    private boolean updatedInventory(LocalSyncV3API localSyncAPI, LocalSyncDataV3.ApiAuthDetails apiAuthDetails) {
        Log.d(TAG, "Inventory update started");
        SnapSharedUtils.getIsRetailerPortalEnabled(context);
        try {
            List<Inventory> updatedInventoryList = sdb.inventoryHelper.getUpdatedInventoryList(10);
            List<LocalSyncDataV3.ApiInventory> apiInventoryList = getInventoriesForSync(updatedInventoryList);
            // Kept across batches like failIdsSet in updatedProductPacks, so every later batch is
            // marked with the ids gathered from all earlier replies in this call.
            Set<Long> failInventoryIds = new HashSet<>();
            while (!apiInventoryList.isEmpty()) {
                ResponseBody response = localSyncAPI.updateInventory(apiInventoryList);
                if (response != null) {
                    String jsonData = response.string();
                    Object json = new JSONTokener(jsonData).nextValue();
                    if (json instanceof JSONArray) {
                        JSONArray failArray = new JSONArray(jsonData);
                        for (int i = 0; i < failArray.length(); ++i) {
                            JSONObject object = failArray.getJSONObject(i);
                            String batchIDString = object.getString("batch_id");
                            long batchID = (batchIDString != null) ? Long.valueOf(batchIDString) : 0;
                            failInventoryIds.add(batchID);
                        }
                    }
                }
                // The loop goes on while getUpdatedInventoryList returns rows, so the helper
                // decides whether rows named in the set come back.
                sdb.inventoryHelper.markUpdateCompleteForInventory(updatedInventoryList, failInventoryIds);
                setChanged();
                notifyObservers(new Models.Notification(6, 0));
                updatedInventoryList = sdb.inventoryHelper.getUpdatedInventoryList(10);
                apiInventoryList = getInventoriesForSync(updatedInventoryList);
            }
            Log.d(TAG, "Inventory update completed");
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Flag-driven loop for edited orders: they are converted without detail lines, sent with
     * updatePurchaseOrders2, and marked with markSyncCompleteForPurchaseOrder rather than a
     * separate update marker. The loop ends only when getReadyToUpdatePurchaseOrderList stops
     * returning them.
     */
    private boolean updatePurchaseOrders(LocalSyncV3API localSyncAPI) {
        Log.d(TAG, "Purchase Order update started");
        try {
            List<PurchaseOrders> updatePORequest = sdb.distributorHelper.getReadyToUpdatePurchaseOrderList();
            ArrayList<LocalSyncDataV3.ApiUpdatePurchaseOrder> apiUpdatePOList = getUpdatePurchaseOrdersForSync(updatePORequest);
            while (!apiUpdatePOList.isEmpty()) {
                LocalSyncDataV3.DefaultAPIResponse defaultAPIResponse = localSyncAPI.updatePurchaseOrders2(apiUpdatePOList);
                if (defaultAPIResponse == null) {
                    return false;
                }
                String status = defaultAPIResponse.status;
                if (!(status != null && status.equalsIgnoreCase("Success"))) {
                    return false;
                }
                // The same marker as syncPurchaseOrders, applied to the batch just sent.
                sdb.distributorHelper.markSyncCompleteForPurchaseOrder(updatePORequest);
                setChanged();
                notifyObservers(new Models.Notification(11, 0));

                updatePORequest = sdb.distributorHelper.getReadyToUpdatePurchaseOrderList();
                apiUpdatePOList = getUpdatePurchaseOrdersForSync(updatePORequest);
            }
            Log.d(TAG, "Purchase Order update completed");
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns an empty list, not null, for null or empty input, which the upload loops rely on to
     * stop. Each invoice adds one item query by its id, and sdb is handed to the converter as
     * well.
     */
    private ArrayList<LocalSyncDataV3.ApiInvoice> getInvoicesForSync(List<Invoices> invoicesList) {
        ArrayList<LocalSyncDataV3.ApiInvoice> apiInvoiceList = new ArrayList<>();
        if (invoicesList != null && !invoicesList.isEmpty()) {
            for (Invoices invoices : invoicesList) {
                // Items are loaded per invoice, so a batch of ten invoices makes ten item queries
                // before the upload.
                LocalSyncDataV3.ApiInvoice apiInvoice = ApiHelperV3.convertToInvoiceAPIObjectList(invoices, getInvoiceItemsForSync(invoices.getId()), sdb);
                apiInvoiceList.add(apiInvoice);
            }
        }
        return apiInvoiceList;
    }

    /**
     * Converts whatever getItemsByInvoiceID returns for one invoice; nothing is filtered here.
     */
    private ArrayList<LocalSyncDataV3.ApiInvoice.ApiInvoiceItem> getInvoiceItemsForSync(long invoiceId) {
        return ApiHelperV3.convertToInvoiceItemsAPIObjectList(sdb.invoiceHelper.getItemsByInvoiceID(invoiceId));
    }

    /**
     * Returns an empty list for null or empty input; each transaction is paired with the payment
     * list built from its Sodexo record.
     */
    private ArrayList<LocalSyncDataV3.ApiTransaction> getTransactionsForSync(List<Transactions> transactionsList) {
        ArrayList<LocalSyncDataV3.ApiTransaction> apiTransactionList = new ArrayList<>();
        if (transactionsList != null && !transactionsList.isEmpty()) {
            for (Transactions transactions : transactionsList) {
                LocalSyncDataV3.ApiTransaction apiTransactions = ApiHelperV3.convertToTransactionAPIObjectList(transactions, getReadyToSyncTransactionList(transactions.getId()));
                apiTransactionList.add(apiTransactions);
            }
        }
        return apiTransactionList;
    }

    /**
     * Looks up a Sodexo record by the transaction's id and, when one with a non-null id exists,
     * converts the details stored under that Sodexo id. Otherwise the converter is called with
     * null, so what a transaction without Sodexo details carries depends on that converter.
     */
    private ArrayList<LocalSyncDataV3.ApiTransaction.PaymentDetails> getReadyToSyncTransactionList(long transactionId) {
        Sodexo sodexo = sdb.invoiceHelper.getSodexoById(transactionId);
        if (sodexo != null && sodexo.getId() != null) {
            return ApiHelperV3.convertToTransactionPaymentAPIObjectList(sdb.invoiceHelper.getSodexoDeatailsById(sodexo.getId()));
        }
        return ApiHelperV3.convertToTransactionPaymentAPIObjectList(null);
    }

    /**
     * Returns null for a null or empty list, the only converter in this class that does; it uses
     * the v2 ApiHelper to match the v2 reply type of syncSettingsDetails.
     */
    private ArrayList<LocalSyncData.ApiSettingsDetailsResponse> getSettingsDetailsForSync(List<SettingsDetails> settingsDetailsList) {
        if (settingsDetailsList != null && !settingsDetailsList.isEmpty()) {
            return ApiHelper.convertToSettingsDetailsAPIObjectList(settingsDetailsList);
        }
        return null;
    }

    /**
     * Queries products after the given time with 10 as the count argument; the order of the
     * converted list decides which updated_at syncProducts saves next.
     */
    private ArrayList<LocalSyncDataV3.ApiProduct> getProductsForSync(Date productSyncTime) {
        return ApiHelperV3.convertToProductAPIObjectList(sdb.productsHelper.getPendingProductList(productSyncTime, 10));
    }
    
    /**
     * Same shape as getProductsForSync, for customizations after the given time.
     */
    private ArrayList<LocalSyncDataV3.ApiProductCustomizations> getProductCustomizationForSync(Date productCustomizationSyncTime) {
        return ApiHelperV3.convertToProductCustomizationAPIObjectList(sdb.productsHelper.getPendingProductCustomizationList(productCustomizationSyncTime, 10));
    }

    /**
     * Converts one inventory row at a time; null or empty input yields an empty list, which ends
     * the calling loop.
     */
    private ArrayList<LocalSyncDataV3.ApiInventory> getInventoriesForSync(List<Inventory> inventoryList) {
        ArrayList<LocalSyncDataV3.ApiInventory> apiInventoryList = new ArrayList<>();
        if (inventoryList != null && !inventoryList.isEmpty()) {
            for (Inventory inventories : inventoryList) {
                LocalSyncDataV3.ApiInventory apiInventories = ApiHelperV3.convertToInventoryAPIObjectList(inventories);
                apiInventoryList.add(apiInventories);
            }
        }
        return apiInventoryList;
    }

    /**
     * Reads users after the given time with 10 as the count argument; used by syncUsers for each
     * round.
     */
    private ArrayList<LocalSyncDataV3.ApiMultiPosUser> getUsersForSync(Date lastSyncDate) {
        return ApiHelperV3.convertToUsersAPIObjectList(sdb.multiPOsHelper.getUsersList(lastSyncDate, 10));
    }

    /**
     * Shared by syncProductPacks and updatedProductPacks; the same conversion serves both the
     * new-pack upload and the update call.
     */
    private ArrayList<LocalSyncDataV3.ApiProductPacks> getProductPacksForSync(List<ProductPacks> pendingProductPacksList) {
        ArrayList<LocalSyncDataV3.ApiProductPacks> apiProductPackList = new ArrayList<>();
        if (pendingProductPacksList != null && !pendingProductPacksList.isEmpty()) {
            for (ProductPacks productPacks : pendingProductPacksList) {
                LocalSyncDataV3.ApiProductPacks apiProductPacks = ApiHelperV3.convertToProductPacksAPIObjectList(productPacks);
                apiProductPackList.add(apiProductPacks);
            }
        }
        return apiProductPackList;
    }

    /**
     * Reads monthly summaries after the given time with 10 as the count argument.
     */
    private ArrayList<LocalSyncDataV3.ApiCustomerMonthlySummary> getCustomerMonthlySummariesForSync(Date lastSyncDate) {
        return ApiHelperV3.convertToCustomerMonthlySummaryAPIObjectList(sdb.customerHelper.getPendingCustomerMonthlySummaryList(lastSyncDate, 10));
    }

    private ArrayList<LocalSyncDataV3.ApiCustomerDetails> getCustomerDetailsForSync(Date lastSyncDate) {
        return ApiHelperV3.convertToCustomerDetailsAPIObjectList(sdb.customerHelper.getPendingCustomerDetailsList(lastSyncDate, 10));
    }

    private ArrayList<LocalSyncDataV3.ApiCategoryDiscounts> getCategoryDiscountForSync(Date lastSyncDate) {
        List<CategoryDiscounts> categoryDiscountsList = sdb.categoryDiscountsHelper.getRecentModifiedCategoryDiscountList(lastSyncDate, 10);
        // A null query result is replaced by an empty list, so the converter receives a list in
        // every case.
        return ApiHelperV3.convertToCategoryDiscountsAPIObjectList(categoryDiscountsList != null ? categoryDiscountsList : new ArrayList<CategoryDiscounts>());
    }

    private ArrayList<LocalSyncDataV3.ApiDailySummary> getDashboardDailySummaryForSync(Date lastSyncDate) {
        return ApiHelperV3.convertToDailySummaryAPIObjectList(sdb.getPendingDailySummaryList(lastSyncDate, 10));
    }

    private ArrayList<LocalSyncDataV3.ApiDistributor> getDistributorForSync(Date lastSyncDate) {
        return ApiHelperV3.convertToDistributorsAPIObjectList(sdb.distributorHelper.getPendingDistributorList(lastSyncDate, 10));
    }

    private ArrayList<LocalSyncDataV3.ApiDistributorDetails> getDistributorDetailsForSync(Date lastSyncDate) {
        return ApiHelperV3.convertToDistributorDetailsAPIObjectList(sdb.distributorHelper.getPendingDistributorDetailsList(lastSyncDate, 10));
    }

    private ArrayList<LocalSyncDataV3.ApiDistributorMonthlySummary> getDistributorMonthlySummariesForSync(Date lastSyncDate) {
        return ApiHelperV3.convertToDistributorMonthlySummaryAPIObjectList(sdb.distributorHelper.getPendingDistributorMonthlySummaryList(lastSyncDate, 10));
    }

    /**
     * Each order is converted with its detail lines; null or empty input yields an empty list.
     */
    private ArrayList<LocalSyncDataV3.ApiPurchaseOrder> getPurchaseOrdersForSync(List<PurchaseOrders> readyToSyncPOList) {
        ArrayList<LocalSyncDataV3.ApiPurchaseOrder> apiPurchaseOrderList = new ArrayList<>();
        if (readyToSyncPOList != null && !readyToSyncPOList.isEmpty()) {
            for (PurchaseOrders purchaseOrders : readyToSyncPOList) {
                // One detail query per order, keyed by the order's id.
                LocalSyncDataV3.ApiPurchaseOrder apiPurchaseOrder = ApiHelperV3.convertToPurchaseOrderAPIObjectList(purchaseOrders, getPurchaseOrderItemsForSync(purchaseOrders.getId()));
                apiPurchaseOrderList.add(apiPurchaseOrder);
            }
        }
        return apiPurchaseOrderList;
    }

    private ArrayList<LocalSyncDataV3.ApiPurchaseOrder.ApiPurchaseOrderItem> getPurchaseOrderItemsForSync(long orderId) {
        return ApiHelperV3.convertToPurchaseOrderdetailsAPIObjectList(sdb.distributorHelper.getPurchaseOrderDetailsByOrderID(orderId));
    }

    /**
     * Hands the caller's list to the converter unchanged; syncFGPurchaseOrders tests the result
     * for null before using it.
     */
    private ArrayList<LocalSyncDataV3.ApiFGPurchaseOrder> getFGPurchaseOrderForSync(List<FGPurchaseOrder> fgPurchaseOrderList) {
        return ApiHelperV3.convertToFGPoAPIObjectList(fgPurchaseOrderList);
    }

    /**
     * Update payloads are built from the invoice rows alone, without line items.
     */
    private ArrayList<LocalSyncDataV3.ApiUpdateInvoice> getUpdateInvoicesForSync(List<Invoices> updatedInvoiceList) {
        ArrayList<LocalSyncDataV3.ApiUpdateInvoice> apiUpdateInvoiceList = new ArrayList<>();
        if (updatedInvoiceList != null && !updatedInvoiceList.isEmpty()) {
            for (Invoices invoices : updatedInvoiceList) {
                LocalSyncDataV3.ApiUpdateInvoice apiUpdateInvoice = ApiHelperV3.convertToInvoiceUpdateAPIObjectList(invoices);
                apiUpdateInvoiceList.add(apiUpdateInvoice);
            }
        }
        return apiUpdateInvoiceList;
    }

    private ArrayList<LocalSyncDataV3.ApiUpdateTransaction> getUpdateTransactionForSync(List<Transactions> updatedTransactionList) {
        ArrayList<LocalSyncDataV3.ApiUpdateTransaction> apiUpdateTransactionList = new ArrayList<>();
        if (updatedTransactionList != null && !updatedTransactionList.isEmpty()) {
            for (Transactions transactions : updatedTransactionList) {
                LocalSyncDataV3.ApiUpdateTransaction apiUpdateTransaction = ApiHelperV3.convertToTransactionUpdateAPIObjectList(transactions);
                apiUpdateTransactionList.add(apiUpdateTransaction);
            }
        }
        return apiUpdateTransactionList;
    }

    private ArrayList<LocalSyncDataV3.ApiUpdatePurchaseOrder> getUpdatePurchaseOrdersForSync(List<PurchaseOrders> updatedPOList) {
        ArrayList<LocalSyncDataV3.ApiUpdatePurchaseOrder> apiUpdatePurchaseOrderList = new ArrayList<>();
        if (updatedPOList != null && !updatedPOList.isEmpty()) {
            for (PurchaseOrders purchaseOrders : updatedPOList) {
                LocalSyncDataV3.ApiUpdatePurchaseOrder apiUpdatePurchaseOrder = ApiHelperV3.convertToPurchaseOrderUpdateAPIObjectList(purchaseOrders);
                apiUpdatePurchaseOrderList.add(apiUpdatePurchaseOrder);
            }
        }
        return apiUpdatePurchaseOrderList;
    }

    /**
     * Reads access logs after the given time with 10 as the count argument.
     */
    private ArrayList<LocalSyncDataV3.ApiUserAccessLog> getApiUserAccessLogForSync(Date lastSyncDate) {
        return ApiHelperV3.convertToUserAccessLogAPIObjectList(sdb.multiPOsHelper.getPendingUserAccessLogList(lastSyncDate, 10));
    }

    /**
     * Shared by the new-ledger upload and the ledger update step.
     */
    private ArrayList<LocalSyncDataV3.ApiCustomerLedgerDetails> getCustomerLedgerDetailsForSync(List<CustomerLedgerDetails> customerLedgerDetailsList) {
        ArrayList<LocalSyncDataV3.ApiCustomerLedgerDetails> apiCustomerLedgerDetailsList = new ArrayList<>();
        if (customerLedgerDetailsList != null && !customerLedgerDetailsList.isEmpty()) {
            for (CustomerLedgerDetails customerLedgerDetails : customerLedgerDetailsList) {
                LocalSyncDataV3.ApiCustomerLedgerDetails apiCustomerLedgerDetails = ApiHelperV3.convertToCustLedgAPIObjectList(customerLedgerDetails);
                apiCustomerLedgerDetailsList.add(apiCustomerLedgerDetails);
            }
        }
        return apiCustomerLedgerDetailsList;
    }

    /**
     * One converted object per mapping row; null or empty input yields an empty list.
     */
    private ArrayList<LocalSyncDataV3.ApiAmzProductMapDetails> getAmzProductMapForSync(List<AmzProductMapDetails> amzProductMapDetailsList) {
        ArrayList<LocalSyncDataV3.ApiAmzProductMapDetails> apiAmzProductMapDetailsList = new ArrayList<>();
        if (amzProductMapDetailsList != null && !amzProductMapDetailsList.isEmpty()) {
            for (AmzProductMapDetails amzProductMapDetails : amzProductMapDetailsList) {
                LocalSyncDataV3.ApiAmzProductMapDetails apiAmzProductMapDetails = ApiHelperV3.convertToAmzProductMapDetailsAPIObjectList(amzProductMapDetails);
                apiAmzProductMapDetailsList.add(apiAmzProductMapDetails);
            }
        }
        return apiAmzProductMapDetailsList;
    }

    private ArrayList<LocalSyncDataV3.ApiStoreExpenses> getStoreExpensesForSync(List<StoreExpenseRevenueDetails> storeExpenseRevenueDetailsList) {
        ArrayList<LocalSyncDataV3.ApiStoreExpenses> apiStoreExpensesList = new ArrayList<>();
        if(storeExpenseRevenueDetailsList != null && !storeExpenseRevenueDetailsList.isEmpty()) {
            for(StoreExpenseRevenueDetails storeExpenseRevenueDetails : storeExpenseRevenueDetailsList) {
                LocalSyncDataV3.ApiStoreExpenses apiStoreExpenses = ApiHelperV3.convertToStoreExpensesApiObject(storeExpenseRevenueDetails);
                apiStoreExpensesList.add(apiStoreExpenses);
            }
        }
        return apiStoreExpensesList;
    }

    /**
     * One converted object per audit row; null or empty input yields an empty list.
     */
    private ArrayList<LocalSyncDataV3.ApiStockAudit> getStockAuditForSync(List<Audit> auditList) {
        ArrayList<LocalSyncDataV3.ApiStockAudit> apiStockAuditList = new ArrayList<>();
        if(auditList != null && !auditList.isEmpty()) {
            for(Audit audit : auditList) {
                LocalSyncDataV3.ApiStockAudit apiStockAudit = ApiHelperV3.convertToStockAuditAPIObjectList(audit);
                apiStockAuditList.add(apiStockAudit);
            }
        }
        return apiStockAuditList;
    }

    private ArrayList<LocalSyncDataV3.ApiQuickAddCategories> getQuickAddCategroiesForSync(List<QuickAddCategories> quickAddCategoriesList) {
        ArrayList<LocalSyncDataV3.ApiQuickAddCategories> apiQuickAddCategoriesList = new ArrayList<>();
        if(quickAddCategoriesList != null && !quickAddCategoriesList.isEmpty()) {
            for(QuickAddCategories quickAddCategories : quickAddCategoriesList) {
                LocalSyncDataV3.ApiQuickAddCategories apiQuickAddCategories = ApiHelperV3.convertToQuickAddCategoriesAPIObjectList(quickAddCategories);
                apiQuickAddCategoriesList.add(apiQuickAddCategories);
            }
        }
        return apiQuickAddCategoriesList;
    }

    /**
     * Runs once, while OLDEST_SYNC_DATE is being initialised. If ToolkitV3.getDateFromString
     * throws, the exception is swallowed and new Date(0), the epoch, stays as the result.
     */
    private static Date getDefaultSyncDate() {
        Date defaultDate = new Date(0);
        try {
            defaultDate = ToolkitV3.getDateFromString("2016-01-01T00:00:00.000Z");
        } catch (Exception ignored) {}
        return defaultDate;
    }

    /**
     * Runs one full upload pass: stores db in sdb for every step, builds the API clients, then
     * calls each step in a fixed order. Step results are not checked, so a step that returns false
     * does not stop later steps. Returns syncId after the last step, and null when a client has no
     * known server or when any exception escapes a step.
     */
    @Override
    public Long startSync(long syncId, long timeout, GlobalDB globaldb, TelviniaDB db) {
        // Must come first; every private step and converter reads sdb.
        this.sdb = db;
        Log.d(TAG, "Upload Sync started");
        try {
            // Three bases are built: the v2 store path for LocalSyncAPI, the v3 store path for
            // LocalSyncV3API, and a separate PayBack base. PreferenceCache.storeId is appended to
            // the first two.
            String installationDetails = "https://apiv2.telvinia.com/v2/api/" + PreferenceCache.storeId + "/";
            String baseLocalUrl = "https://apiv2.telvinia.com/v3/api/" + PreferenceCache.storeId + "/";
            String strURLVersion3 = "https://apiv2-test.telvinia.com:8092/v2/pos/payback/";

            // On a multi-POS client the V3 uploads go to the last known server host on the local
            // network and PayBack calls go to the v2 store path; with no known server the pass is
            // skipped and null is returned.
            if (SnapSharedUtils.isClient(context)) {
                if (MultiPos.getLastKnownServerAddress() == null) {
                    return null;
                }
                baseLocalUrl = "http://" + MultiPos.getLastKnownServerAddress().getHostAddress()+":1507/v2/api/";
                strURLVersion3 = installationDetails;
            }
            // Each client receives the client flag and the app version; only LocalSyncV3API is
            // also given the interceptor from ToolsAPIV3.
            LocalSyncAPI localSyncAPI = new LocalSyncAPI(installationDetails, SnapSharedUtils.isClient(context), SnapCommonUtils.getCurrentVersion(context));
            LocalSyncV3API localSyncV3API = new LocalSyncV3API(baseLocalUrl, SnapSharedUtils.isClient(context), SnapCommonUtils.getCurrentVersion(context), ToolsAPIV3.getInterceptor(context));
            new SnapOrderAPI();
            new SnapImageAPI();
            PayBackAPI payBackAPI = new PayBackAPI(strURLVersion3, SnapSharedUtils.isClient(context), SnapCommonUtils.getCurrentVersion(context));
            // Filled from PreferenceCache and passed only to syncInventories and updatedInventory.
            LocalSyncDataV3.ApiAuthDetails apiAuthDetails = new LocalSyncDataV3.ApiAuthDetails();
            apiAuthDetails.device_id = PreferenceCache.deviceId;
            apiAuthDetails.store_id = PreferenceCache.storeId;
            apiAuthDetails.accessToken = PreferenceCache.authToken;

            // Invoices and transactions go first, then the PayBack uploads; these steps, along
            // with customers, packs, access logs and ledger entries, run on every device.
            syncInvoices(localSyncV3API);
            syncTransactions(localSyncV3API);
            syncPaybackTransactions(payBackAPI);
            syncPaybackRegistrations(payBackAPI);

            syncCustomers(localSyncV3API);
            syncProductPacks(localSyncV3API);

            syncUserAccessLog(localSyncV3API);
            syncCustomerLedgerDetails(localSyncV3API);

            // bMultiPosClient, read from PreferenceCache, is a different flag from
            // SnapSharedUtils.isClient used above for the bases; only when it is false do the
            // product, summary, distributor, purchase-order, settings and update steps below run.
            if (!PreferenceCache.bMultiPosClient) {
                syncProducts(localSyncV3API);
                syncInventories(localSyncV3API, apiAuthDetails);
                syncCustomerMonthlySummaries(localSyncV3API);
                syncCustomerDetails(localSyncV3API);
                syncProductCustomization(localSyncV3API);
                syncUsers(localSyncV3API);
                syncCategoryDiscount(localSyncV3API);
                syncDistributor(localSyncV3API);
                syncDistributorDetails(localSyncV3API);
                syncDistributorPayment(localSyncV3API);
                updateDistributorPayment(localSyncV3API);
                syncDistributorMonthlySummaries(localSyncV3API);
                syncPurchaseOrders(localSyncV3API);
                updatePurchaseOrders(localSyncV3API);
                syncDailySummaries(localSyncV3API);
                syncMellanixCouponDetails();
                syncSettingsDetails(localSyncAPI);
                updatedProductPacks(localSyncV3API);
                updatedInventory(localSyncV3API, apiAuthDetails);
                // Second pass of the ledger upload on this path, just before the ledger update
                // step, so entries that became ready since the first pass are sent first.
                syncCustomerLedgerDetails(localSyncV3API);
                updatedCustomerLedgerDetails(localSyncV3API);
                syncQuickAddCategories(localSyncV3API);
                syncStockAudit(localSyncV3API);
                syncAmzProductMap(localSyncV3API);
                syncStoreExpenses(localSyncV3API);
            }

            // These update steps run last on every device, after all new rows of this pass have
            // been sent.
            updateInvoices(localSyncV3API);
            updateTransactions(localSyncV3API);
            updatePaybackTransactions(payBackAPI);
            // Returned even when some steps returned false; only an escaped exception or a missing
            // server yields null.
            return syncId;
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return null;
    }

    /**
     * The log tag doubles as the service name given to GlobalSync.
     */
    @Override
    public String getName() {
        return UploadSyncServiceV3.TAG;
    }

    /**
     * Reports UPLOAD_SYNC_INTERVAL as is; this class does not use the value itself.
     */
    @Override
    public long getSyncInterval() {
        return UploadSyncServiceV3.UPLOAD_SYNC_INTERVAL;
    }
}
