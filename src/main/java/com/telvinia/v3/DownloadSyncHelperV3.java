/*
 * Downloads a store's data from remote services into the local TelviniaDB, one data set at a time.
 * Each data set is a DownloadSync object with a name() and a sync call that stores one page and
 * returns the offset of the next page. doDownloadSync runs an ordered array of them: it prepares
 * each one, then pages through it and retries a failing page. The public entry points pick the
 * array: a first full sync over the API, a file-based sync that first fetches a DownloadFile
 * descriptor, or a multi-POS client sync from a server on the local network. The helper's context,
 * callback, database and downloadFile are shared with every sync it runs.
 */
package com.telvinia.v3;

import android.content.Context;
import android.util.Log;

import com.telvinia.snapbilling.db.ProductsHelper;
import com.telvinia.snapbilling.services.MultiPos;
import com.telvinia.snaptoolkit.db.GlobalDB;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.*;
import com.telvinia.snaptoolkit.db.dao.Customers;
import com.telvinia.snaptoolkit.db.dao.CustomersDao;
import com.telvinia.snaptoolkit.db.dao.ProductPacks;
import com.telvinia.snaptoolkit.utils.PreferenceCache;
import com.telvinia.snaptoolkit.utils.SnapCommonUtils;
import com.telvinia.snaptoolkit.utils.ToolkitV2;
import com.telvinia.snaptoolkit.utils.ToolkitV3;
import com.telvinia.v3.LocalSyncDataV3.*;
import com.telvinia.v4.interfaces.FileDownloadInterface;
import com.telvinia.v4.model.DownloadFile;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class DownloadSyncHelperV3 {
    private static final String TAG = "DownloadSyncFromFile";
    /**
     * Limit on consecutive failed calls for one page of one sync; any successful page resets the
     * count, so a long sync can fail more than this many times in total.
     */
    private static final int MAX_RETRIES = 10;

    /**
     * Display names returned by name(); doDownloadSync shows them as progress and compares some of
     * them, ignoring case, to choose which API a sync uses.
     */
    final private String SYNC_PRODUCT_PACKS = "ProductPacks";
    final private String SYNC_CUSTOMERS = "Customers";
    final private String SYNC_PRODUCTS = "Products";
    final private String SYNC_CUSTOMERS_MONTHLY_SUMMARY = "Customers Monthly Summary";
    final private String SYNC_DISTRIBUTOR_MONTHLY_SUMMARY = "Distributors Monthly Summary";
    final private String SYNC_CUSTOMERS_DETAILS = "CustomersDetails";
    final private String SYNC_INVENTORY = "Inventories";
    final private String SYNC_INVOICE = "Invoices";
    final private String SYNC_TRANSACTIONS = "Transactions";
    final private String SYNC_PRODUCT_CUSTOMIZATIONS = "Product Customizations";
    final private String SYNC_MULTI_POS_USERS = "MultiPOs Users";
    final private String SYNC_CATEGORY_DISCOUNT = "Category Discounts";
    final private String SYNC_DISTRIBUTOR = "Distributors";
    final private String SYNC_DISTRIBUTOR_DETAILS = "Distributor Details";
    final private String SYNC_DISTRIBUTOR_PAYMENTS = "Distributor Payments";
    final private String SYNC_PURCHASE_ORDERS = "Purchase Orders";
    final private String SYNC_SUMMARY_DETAILS = "Dashboard Daily Summary";
    final private String SYNC_USER_ACCESS_LOG = "User Access Log";
    final private String SYNC_SETTINGS_DETAILS = "Settings";
    final private String SYNC_SETTING_FOR_MEMBERSHIP = "Sync Setting For Membership";
    final private String SYNC_QUICKADD_CATEGORIES = "SyncQuickAddCategories";
    final private String SYNC_PROMOTIONS = "Promotions";
    final private String SYNC_PROMOTIONS_APPLIED_DETAILS = "Promotion Applied Details";
    /**
     * Static accessor so the anonymous and inner sync classes can read this helper's database
     * without a field of their own.
     */
    private static TelviniaDB getTelviniaDB(DownloadSyncHelperV3 downloadSyncHelper) {
        return downloadSyncHelper.telviniaDB;
    }

    private Context context = null;
    private DownloadSyncCallback callback = null;
    private TelviniaDB telviniaDB = null;
    /**
     * Null until doAllFileBasedDownloadSync gets a "Success" descriptor; it is handed to every
     * sync's prepare, including API-based ones that may ignore it.
     */
    private DownloadFile downloadFile = null;

    public DownloadSyncHelperV3(Context context, DownloadSyncCallback callback, TelviniaDB db) {
        this.context = context;
        this.callback = callback;
        this.telviniaDB = db;
    }

    /**
     * Receives a status line before each sync starts and before each retry, as the name, or the
     * name followed by " - Retry:" and the count.
     */
    public interface DownloadSyncCallback {
        public void progressUpdate(String message);
    }

    /**
     * Package-level accessors that give code holding a helper reference its file descriptor and
     * context.
     */
    static DownloadFile getDownloadFile(DownloadSyncHelperV3 downloadSyncHelper) {
        return downloadSyncHelper.downloadFile;
    }

    static Context getContext(DownloadSyncHelperV3 downloadSyncHelper) {
        return downloadSyncHelper.context;
    }

    /**
     * Package-level entry to updateProductOfMyStore for code holding a helper reference.
     */
    static void updateProductsOfStore(DownloadSyncHelperV3 downloadSyncHelper, List<ProductPacks> lstProdPackDB) {
        downloadSyncHelper.updateProductOfMyStore(lstProdPackDB);
    }

    /**
     * Base for syncs owned by this helper; as an inner class it reaches the outer instance's
     * database through DownloadSyncHelperV3.this.
     */
    public abstract class DownloadSync extends com.telvinia.v3.DownloadSync {


        /**
         * Reads the stored upload sync time under this sync's name() and returns it as epoch
         * milliseconds in decimal text, or null when none is stored.
         */
        public String getLastUploadSyncTime() {
            Date date = getTelviniaDB(DownloadSyncHelperV3.this).getUploadSyncTime(name(), null);
            return (null != date) ? String.valueOf(date.getTime()) : null;
        }

        /**
         * Takes the same millisecond text that getLastUploadSyncTime returns; null is ignored, and
         * non-numeric text throws NumberFormatException from parseLong.
         */
        public void setLastUploadSyncTime(String timestamp) {
            if (null != timestamp) {
                Date date = new Date();
                date.setTime(Long.parseLong(timestamp));
                getTelviniaDB(DownloadSyncHelperV3.this).updateUploadSyncTime(name(), date);
            }
        }

    }

    /**
     * Customers page sync: the offset returned by the server becomes the next call's offset.
     */
    private final DownloadSync syncCustomers = new DownloadSync() {
        @Override
        public String name() {
            return SYNC_CUSTOMERS;
        }

        @Override
        public String sync(LocalSyncV3API api, String offset, TelviniaDB db, boolean isMultiPos) throws NumberFormatException, IOException {
            GetCustomerAPIResponse response = api.fetchCustomers(offset);
            // Any status other than "Success" (case ignored) becomes an IOException, which
            // doDownloadSync counts as a failed attempt and retries with the same offset.
            if (response != null && response.status != null && response.status.equalsIgnoreCase("Success")) {
                List<Customers> customers = ApiHelperV3.convertToCustomersDBObjectList(response);
                if (!customers.isEmpty()) {
                    db.customerHelper.insertOrReplaceCustomers(customers);
                    // Records the newest UpdatedAt value now in the CUSTOMERS table as the
                    // "customer_sync" time; this only happens when the page held customers, so an
                    // empty page leaves the stored time unchanged.
                    db.updateUploadSyncTime("customer_sync",
                            db.getLastUpdatedTimeStamp("CUSTOMERS", CustomersDao.Properties.UpdatedAt.columnName));
                }
                // A null or empty offset here ends this sync in doDownloadSync.
                return response.offset;
            } else {
                throw new IOException();
            }
        }
    };
    final private com.telvinia.v3.DownloadSync syncCustomersMonthlySummary = new CustomerMonthlySummaryDownloadSync();

    /**
     * The store's product articles (article id, barcode and MBQ), which its Future Group purchase
     * orders are raised by: those updated since the newest one held, a page at a time.
     */
    private final DownloadSync syncProductArticles = new DownloadSync() {
        // Lower bound for this run, kept across pages so every page of one run asks for the same
        // range.
        private String since = null;

        @Override
        public String name() {
            return "Product Articles";
        }

        @Override
        public String sync(LocalSyncV3API api, String offset, TelviniaDB db, boolean isMultiPos) throws NumberFormatException, IOException {
            // Only the first call of a run (offset null) reads the newest stored article time.
            // Later pages reuse it, because the inserts from earlier pages would otherwise move
            // the bound forward in the middle of paging. A table with no articles yields null,
            // which asks for all of them.
            if (offset == null) {
                Long newest = db.productsHelper.getUpdatedProductArticlesLastUpdatedTime();
                since = (newest != null) ? String.valueOf(newest) : null;
            }
            GetProductArticlesAPIResponse response = api.fetchProductArticles(since, offset);
            if (response != null && response.status != null && response.status.equalsIgnoreCase("Success")) {
                List<ProductArticleMap> articles = new ArrayList<>();
                // A missing list is treated as an empty page, so an empty list is still passed to
                // insertProductArticles and the returned offset decides whether paging continues.
                if (response.product_articlesList != null) {
                    for (ApiProductArticle article : response.product_articlesList) {
                        articles.add(new ProductArticleMap(article.article_id, article.barcode, article.minimum_base_quantity,
                                article.created_at, article.updated_at));
                    }
                }
                db.productsHelper.insertProductArticles(articles);
                return response.offset;
            } else {
                throw new IOException();
            }
        }
    };
    /**
     * File-based syncs receive this helper, so they can reach its file descriptor, context and
     * database through the static accessors above.
     */
    final private DownloadSync syncProductPacksFromFile = new ProductPacksFileDownloadSync(this);
    final private DownloadSync syncProductsFromFile = new ProductsFileDownloadSync(this);
    final private DownloadSync syncCustomersFromFile = new CustomersFileDownloadSync(this);
    final private DownloadSync syncInvoiceFromFile = new InvoiceFileDownloadSync(this);
    final private DownloadSync syncInventoryFromFile = new InventoryFileDownloadSync(this);
    final private DownloadSync syncCustomersMonthlySummaryFromFile = new CustomersMonthlySummaryFileDownloadSync(this);
    final private DownloadSync syncCustomersDetailsFromFile = new CustomersDetailsFileDownloadSync(this);
    final private DownloadSync syncTransactionsFromFile = new TransactionsFileDownloadSync(this);
    final private DownloadSync syncUserAccessLogFromFile = new UserAccessLogFileDownloadSync(this);
    final private DownloadSync syncQuickAddCategoriesFormFile = new QuickAddCategoriesFileDownloadSync(this);
    final private DownloadSync syncMultiPOsUsersFromFile = new MultiPOsUsersFileDownloadSync(this);
    final private DownloadSync syncDistributorsFromFile = new DistributorsFileDownloadSync(this);
    final private DownloadSync syncDistributorDetailsFromFile = new DistributorDetailsFileDownloadSync(this);
    final private DownloadSync syncDistributorPaymentsFromFile = new DistributorPaymentsFileDownloadSync(this);
    final private DownloadSync syncPurchaseOrdersFromFile = new PurchaseOrdersFileDownloadSync(this);
    final private DownloadSync syncProductCustomizationsFromFile = new ProductCustomizationsFileDownloadSync(this);
    final private com.telvinia.v3.DownloadSync syncCategoryDiscountsFromFile = new CategoryDiscountsDownloadSync();
    final private com.telvinia.v3.DownloadSync syncDashboardDailySummaryFromFile = new DashboardDailySummaryDownloadSync();

    final private com.telvinia.v3.DownloadSync syncSettingsDetailsFromFile = new SettingsDownloadSync();

    final private String SYNC_CUSTOMER_LEDGER_DETAILS = "Customer Ledger Details";
    final private com.telvinia.v3.DownloadSync syncCustomerLedgerDetailsFromFile = new CustomerLedgerDetailsDownloadSync();

    final private com.telvinia.v3.DownloadSync syncStockAuditFromFile = new StockAuditDownloadSync();
    final private String SYNC_AMZ_PRODUCT_MAP = "Amz Product Map";
    final private com.telvinia.v3.DownloadSync syncAmzProductMapDetailsFromFile = new AmzProductMapDownloadSync();

    final private com.telvinia.v3.DownloadSync syncDistributorsMonthlySummaryFromFile = new DistributorMonthlySummaryDownloadSync();

    final private String SYNC_STORE_EXPENSES = "Store Expenses";
    final private com.telvinia.v3.DownloadSync syncStoreExpensesFromFile = new StoreExpensesDownloadSync();

    /**
     * API-based syncs that also receive this helper; they are used by the first-time and client
     * arrays.
     */
    final private DownloadSync syncProductPacks = new ProductPacksApiDownloadSync(this);
    final private DownloadSync syncProducts = new ProductsApiDownloadSync(this);

    final private DownloadSync syncProductCustomizations = new ProductCustomizationsApiDownloadSync(this);
    final private DownloadSync syncDistributorsMonthlySummary = new DistributorsMonthlySummaryApiDownloadSync(this);
    final private DownloadSync syncCustomersDetails = new CustomersDetailsApiDownloadSync(this);
    final private DownloadSync syncInvoice = new InvoiceApiDownloadSync(this);

    final private DownloadSync syncInventory = new InventoryApiDownloadSync(this);
    final private DownloadSync syncTransactions = new TransactionsApiDownloadSync(this);
    final private DownloadSync syncMultiPOsUsers = new MultiPOsUsersApiDownloadSync(this);
    final private DownloadSync syncCategoryDiscounts = new CategoryDiscountsApiDownloadSync(this);
    final private DownloadSync syncDistributors = new DistributorsApiDownloadSync(this);
    final private DownloadSync syncDistributorDetails = new DistributorDetailsApiDownloadSync(this);
    final private DownloadSync syncDistributorPayments = new DistributorPaymentsApiDownloadSync(this);
    final private DownloadSync syncPurchaseOrders = new PurchaseOrdersApiDownloadSync(this);
    final private DownloadSync syncDashboardDailySummary = new DashboardDailySummaryApiDownloadSync(this);
    final private DownloadSync syncUserAccessLog = new UserAccessLogApiDownloadSync(this);
    final private DownloadSync syncSettingsDetails = new SettingsDetailsApiDownloadSync(this);


    final private DownloadSync syncCustomerLedgerDetails = new CustomerLedgerDetailsApiDownloadSync(this);

    final private String SYNC_SETTING_BY_KEY = "Sync Setting By Key";
    final private DownloadSync syncSettingsByKey = new SettingsByKeyApiDownloadSync(this);

    final private String SYNC_QUICK_ADD_CATEGORIES = "SyncQuickAdd Categories";
    final private DownloadSync syncQuickAddCategories = new QuickAddCategoriesApiDownloadSync(this);

    final private String SYNC_CLIENT_CUSTOMER = "SyncClientCustomer";
    final private DownloadSync syncClientQuickAddCategories = new ClientQuickAddCategoriesApiDownloadSync(this);

    final private DownloadSync syncClientCustomers = new ClientCustomersApiDownloadSync(this);
    private final String SYNC_STOCK_AUDIT = "Stock Audit";
    final private DownloadSync syncStockAudit = new StockAuditApiDownloadSync(this);
    final private DownloadSync syncAmzProductMapDetails = new AmzProductMapDetailsApiDownloadSync(this);

    final private DownloadSync syncStoreExpenses = new StoreExpensesApiDownloadSync(this);

    /**
     * Runs each sync in array order and returns false as soon as one sync has MAX_RETRIES
     * consecutive failures, so the syncs after it are not run. Example: pages that return offsets
     * "50" and "100" and then null make three calls. A page that throws three times and then
     * succeeds ends with count back at 0.
     */
    private Boolean doDownloadSync(com.telvinia.v3.DownloadSync[] syncArray, boolean isMultiPos) {
        String BASE_URL = "https://api.example/v3/api/" + PreferenceCache.storeId + "/";
        final String BASE_URL_V2 = "https://api.example/v2/api/" + PreferenceCache.storeId + "/";

        // In multi-POS mode the main API points at the local server; the v2 and user-sync clients
        // keep their fixed URLs.
        if (isMultiPos) {
            BASE_URL = getMultiPosBaseUrl();
        }
        final String URL_SYNC_USER = "https://api.example:8091/";
        Boolean isSyncSuccessful = true;
        try {
            LocalSyncV3API api = new LocalSyncV3API(BASE_URL, isMultiPos,
                    SnapCommonUtils.getCurrentVersion(context), ToolsAPIV3.getInterceptor(context));

            // Second and third clients serve the two syncs picked by name in the loop below.
            LocalSyncV3API apiv2 = new LocalSyncV3API(BASE_URL_V2, false);
            LocalSyncV3API apiSync = new LocalSyncV3API(URL_SYNC_USER);

            for (com.telvinia.v3.DownloadSync sync : syncArray) {
                // prepare runs once per sync before its first page, with the current downloadFile,
                // which may still be null.
                sync.prepare(telviniaDB, downloadFile, context);
                int count = 0;
                String offset = null;

                callback.progressUpdate(sync.name());
                // On a failed call the offset keeps its last value, so the retry asks again for
                // the same page.
                do {

                    if (count > 0) {
                        callback.progressUpdate(sync.name() + " - Retry:" + count);
                    }

                    try {
                        // The settings sync goes to the v2 client unless this device is a
                        // multi-POS client. One other sync, chosen by its exact name with case
                        // ignored, goes to the user-sync client, and every other sync uses the
                        // main client.
                        if (sync.name().equalsIgnoreCase(SYNC_SETTINGS_DETAILS) && !PreferenceCache.bMultiPosClient) {
                            offset = sync.sync(apiv2, offset, telviniaDB, isMultiPos);
                        } else if (sync.name().equalsIgnoreCase("Mellanix Coupons")) {
                            offset = sync.sync(apiSync, offset, telviniaDB, isMultiPos);
                        } else {
                            offset = sync.sync(api, offset, telviniaDB, isMultiPos);
                        }
                        // A null or empty offset means the last page was stored, so the sync is
                        // done.
                        if (null == offset || offset.isEmpty()) {
                            break;
                        }
                        // a non-empty offset means another page follows; the retry count starts over
                        count = 0;
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Every exception, including parse errors and IOException from a
                        // non-success status, counts as one failed attempt.
                        count++;
                    }
                } while (count < MAX_RETRIES);
                // Reaching the limit marks the whole run as failed and skips the syncs that
                // remain.
                if (count >= MAX_RETRIES) {
                    isSyncSuccessful = false;
                    break;
                }
            }
        } catch (Exception error) {
            error.printStackTrace();
            isSyncSuccessful = false;
        }
        return isSyncSuccessful;
    }

    /**
     * Returns null when no multi-POS server address is known; otherwise it builds a plain HTTP v2
     * URL on that server's host address.
     */
    public static String getMultiPosBaseUrl() {
        String baseUrl = null;
        InetAddress multiPosIP = MultiPos.getLastKnownServerAddress();
        if (null != multiPosIP) {
            baseUrl = "http://" + multiPosIP.getHostAddress() + ":1507/v2/api/";
        }
        return baseUrl;
    }

    /**
     * Mirrors pack changes into the global "my store" product list. Only packs of the default size
     * are used, so other pack sizes of a product never add it or remove it.
     */
    private void updateProductOfMyStore(List<ProductPacks> lstProdPackDB) {
        GlobalDB globalDB = GlobalDB.getInstance(null, false);
        for (ProductPacks productPacks : lstProdPackDB) {
            if (productPacks.getPackSize() == ToolkitV2.DEFAULT_PACK_SIZE){
                // A deleted default-size pack removes its product code and any other default-size
                // pack adds it, so the last matching pack in the list decides the outcome for a
                // product code.
                if (productPacks.getIsDeleted()) {
                    ProductsHelper.removeProductFromMyStore(globalDB, productPacks.getProductCode());
                } else {
                    ProductsHelper.addProductToMystore(globalDB, productPacks.getProductCode());
                }
            }
        }
    }

    /**
     * Full first-time API sync order; each sync in it runs with isMultiPos false.
     */
    private com.telvinia.v3.DownloadSync[] doFirstTimeSync = {
            syncProductPacks, syncProducts, syncCustomers, syncCustomersMonthlySummary,
            syncCustomersDetails, syncInventory, syncInvoice, syncTransactions,
            syncProductCustomizations, syncMultiPOsUsers, syncCategoryDiscounts, syncDistributors,
            syncDistributorDetails, syncDistributorPayments,syncDistributorsMonthlySummary, syncPurchaseOrders,
            syncDashboardDailySummary, syncUserAccessLog, syncSettingsDetails, syncCustomerLedgerDetails,
            syncQuickAddCategories, syncStockAudit, syncAmzProductMapDetails,syncStoreExpenses
    };

    /**
     * First-time set for a multi-POS download: only customers and settings.
     */
    private com.telvinia.v3.DownloadSync[] doFirstTimeSyncMultiPos = {
            syncCustomers, syncSettingsDetails
    };

    /*Multi Pos client */
    private com.telvinia.v3.DownloadSync[] doClientSync = {
            syncProducts, syncProductPacks, syncProductCustomizations, syncSettingsByKey, syncClientQuickAddCategories, syncClientCustomers
    };

    /**
     * Clears every local table before syncing, so a failed run leaves only what was stored before
     * the failure.
     */
    public Boolean doAllDownloadSyncFirstTime(boolean isMultiPosDownload) {
        telviniaDB.clearTables();
        if (isMultiPosDownload) {
            return doDownloadSync(doFirstTimeSyncMultiPos, false);
        } else {
            return doDownloadSync(doFirstTimeSync, false);
        }
    }

    public Boolean doAllFileBasedDownloadSync(boolean isMultiPosDownload) {
        // Tables are cleared before the descriptor is fetched, so every return below, including
        // the early ones, leaves the database cleared.
        telviniaDB.clearTables();
        Retrofit retrofit = ToolkitV3.buildRetrofit("https://api.example/v2/api/");
        Call<DownloadFile> call = retrofit.create(FileDownloadInterface.class).getDownloadFilesApi(PreferenceCache.storeId);
        try {
            Response<DownloadFile> response = call.execute();
            DownloadFile downloadFile = response.body();
            // "Success" is matched exactly and "Not found" with case ignored. A "Not found"
            // descriptor counts as a successful download with nothing to load, while any other
            // status, a null body or an IOException returns false.
            if (downloadFile != null && downloadFile.getStatus().equals("Success")) {
                this.downloadFile = downloadFile;
            }else if(downloadFile != null && downloadFile.getStatus().equalsIgnoreCase("Not found")){
                return Boolean.TRUE;
            }else {
                return Boolean.FALSE;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return Boolean.FALSE;
        }
        // Settings and product articles are still fetched through the API in this file-based run;
        // the file syncs read the descriptor stored just above.
        com.telvinia.v3.DownloadSync[] doFirstTimeFileSync = {
                syncProductsFromFile,syncProductPacksFromFile,syncCustomersFromFile, syncInvoiceFromFile, syncInventoryFromFile,syncCustomersMonthlySummaryFromFile,
                syncCustomersDetailsFromFile, syncTransactionsFromFile, syncUserAccessLogFromFile, syncQuickAddCategoriesFormFile, syncMultiPOsUsersFromFile,
                syncDistributorsFromFile, syncDistributorDetailsFromFile, syncDistributorPaymentsFromFile,  syncPurchaseOrdersFromFile,
                syncProductCustomizationsFromFile, syncDashboardDailySummaryFromFile, syncSettingsDetails, syncCustomerLedgerDetailsFromFile,
                syncStockAuditFromFile, syncAmzProductMapDetailsFromFile, syncCategoryDiscountsFromFile,syncDistributorsMonthlySummaryFromFile,syncStoreExpensesFromFile,
                syncProductArticles
        };
        // Multi-POS file download loads customers, products and packs from files and then settings
        // through the API.
        com.telvinia.v3.DownloadSync[] doFirstTimeForMultiPosFileSync ={
                syncCustomersFromFile,syncProductsFromFile,syncProductPacksFromFile,syncSettingsDetails
        };
        if (isMultiPosDownload) {
            return doDownloadSync(doFirstTimeForMultiPosFileSync, false);
        } else {
            return doDownloadSync(doFirstTimeFileSync, false);
        }
    }


    /**
     * Do client syncing from mpm
     **/
    public Boolean doClientDownloadSync() {
        // A client sync needs a known server address, because with isMultiPos true doDownloadSync
        // points the main API at that server.
        if (null != MultiPos.getLastKnownServerAddress()) {
            return doDownloadSync(doClientSync, true);
        } else {
            return Boolean.FALSE;
        }
    }
}
