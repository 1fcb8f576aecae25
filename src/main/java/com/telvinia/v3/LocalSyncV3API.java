/*
 * Wraps a Retrofit client for a store sync backend. A nested annotated interface maps each kind of
 * record to a relative path: GET downloads records, POST uploads new ones, and PUT, where
 * declared, updates existing ones. One of three constructors builds the shared Retrofit instance.
 * Every public wrapper then creates a proxy from that instance, runs the call synchronously on the
 * calling thread and returns only the decoded body. Downloads either page by an "offset" request
 * header or filter by a "timestamp" query parameter, depending on the endpoint. A few calls read
 * store, device and token values from PreferenceCache at call time, so those values must be set
 * before the calls are made.
 */
package com.telvinia.v3;

import com.telvinia.snaptoolkit.utils.PreferenceCache;
import com.telvinia.snaptoolkit.utils.ToolkitV3;
import com.telvinia.v2.sync.LocalSyncData;

import java.io.IOException;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public class LocalSyncV3API {

    private static final String DEFAULT_CONTENT_TYPE = "application/json;charset=UTF-8";
    /**
     * Each constructor assigns this field. Every wrapper reaches it through getUploadSyncAPI, so
     * all calls made on one instance share its base URL, authentication and converters.
     */
    private Retrofit retrofit;

    /**
     * These paths have no leading slash, so Retrofit resolves them relative to the constructor's
     * base URL: a base ending in ".../v3/" plus "customers" gives ".../v3/customers". A leading
     * slash would resolve from the host root instead and drop the base path.
     */
    private static final String SYNC_CUSTOMER_API = "customers";
    private static final String SYNC_DISTRIBUTOR_API = "distributors";
    private static final String SYNC_INVOICE_API ="invoices";
    private static final String SYNC_PRODUCT_API = "products";
    private static final String SYNC_PRODUCT_PACK_API = "product_packs";
    private static final String SYNC_TRANSACTION_API ="transactions";
    private static final String SYNC_MULTI_POS_USERS_API = "multipos_users";
    private static final String SYNC_DASHBOARD_DAILY_SUMMARY = "dashboard_daily_summary";
    private static final String SYNC_PRODUCT_CUSTOMIZATIONS_API = "product_customizations";
    private static final String SYNC_CUSTOMER_DETAILS_API = "customer_details";
    private static final String SYNC_CUSTOMER_MONTHLY_SUMMARY = "customer_monthly_summary";
    private static final String SYNC_DISTRIBUTOR_DETAILS_API = "distributor_details";
    private static final String SYNC_DISTRIBUTOR_MONTHLY_SUMMARY = "distributor_monthly_summary";
    private static final String SYNC_DISTRIBUTOR_PAYMENTS_API = "distributor_payments";
    private static final String SYNC_CATEGORY_DISCOUNT_API = "category_discounts";
    private static final String SYNC_PURCHASE_ORDERS_API="purchase_orders";
    private static final String SYNC_STORE_EXPENSES = "store_expenses";
    private static final String SYNC_USER_ACCESS_LOG="user_access_log";
    private static final String SYNC_CUST_LEDG="customer_ledger";
    private static final String SYNC_AMZ_PRODUCT_MAP_DETAILS="amz_product_map";
    private static final String SYNC_FG_PURCHASE_ORDERS="distributor_purchase_orders";
    private static final String SYNC_PRODUCT_ARTICLES="product_articles";
    private static final String SYNC_STOCK_AUDIT="stock_audit";
    /**
     * This path and the one on the next line differ only by singular and plural. They are separate
     * endpoints, answered with response classes from different packages, so keep each one paired
     * with its own interface method.
     */
    private static final String SYNC_QUICKADD_CATEGORIES="quick_add_category";
    private static final String SYNC_QUICK_ADD_CATEGORIES="quick_add_categories";
    private static final String SYNC_INVENTORY_API="inventory";
    private static final String GET_MELLANIX_COUPON_API="get-store-coupon";
    private static final String SYNC_SETTING_BY_KEY = "get_setting";
    private static final String SYNC_SETTING_DETAILS = "tablet_settings";

    /**
     * An interface annotation appends "/{store_id}" to this path and the next, so the store id
     * becomes the last path segment. For example, store 42 gives "invoice-sync-status/42".
     */
    private static final String FORCE_SYNC_INVOICE_API = "invoice-sync-status";
    private static final String FORCE_SYNC_TRANSACTION_API = "transaction-sync-status";
    private static final String SYNC_CLIENT_CUSTOMER = "customer_client_sync";

    /**
     * Path of the POST whose body generateJWTToken fills from PreferenceCache.
     */
    private  static final String GEN_JWT_TOKEN_API = "generate_token";


    public interface LocalSyncV3APIHelper {

        /**
         * This download filters only by the timestamp query parameter and takes no offset header.
         */
        @GET(SYNC_STORE_EXPENSES)
        Call<LocalSyncDataV3.GetStoreExpensesListApiResponse> getStoreExpenses(@Query("timestamp") String timestamp);

        @POST(SYNC_STORE_EXPENSES)
        Call<LocalSyncDataV3.DefaultAPIResponse> uploadStoreExpenses(@Body List<LocalSyncDataV3.ApiStoreExpenses> apiStoreExpensesList);

        /**
         * The offset travels as an HTTP header named "offset", not as a query parameter, so it
         * never appears in the request URL.
         */
        @GET(SYNC_USER_ACCESS_LOG)
        Call<LocalSyncDataV3.GetUserAccessLogAPIResponse> getUserAccessList(@Header("offset") String offset);

        @POST(SYNC_USER_ACCESS_LOG)
        Call<LocalSyncDataV3.DefaultAPIResponse> uploadUserAccessLog(@Body List<LocalSyncDataV3.ApiUserAccessLog> apiUserAccessLogList);

        @GET(SYNC_CUSTOMER_API)
        Call<LocalSyncDataV3.GetCustomerAPIResponse> getCustomers(@Header("offset") String offset);

        @POST(SYNC_CUSTOMER_API)
        Call<LocalSyncDataV3.DefaultAPIResponse> uploadCustomer(@Body List<LocalSyncDataV3.ApiCustomer> apiCustomers);

        @GET(SYNC_DISTRIBUTOR_API)
        Call<LocalSyncDataV3.GetDistributorsAPIResponse> getDistributorList(@Header("offset") String offset);

        @POST(SYNC_DISTRIBUTOR_API)
        Call<LocalSyncDataV3.DefaultAPIResponse> uploadDistributors(@Body List<LocalSyncDataV3.ApiDistributor> apiDistributors);

        @GET(SYNC_TRANSACTION_API)
        Call<LocalSyncDataV3.GetTransactionsListAPIResponse> getTransactionsList(@Header("offset") String offset);

        @POST(SYNC_TRANSACTION_API)
        Call<LocalSyncDataV3.DefaultAPIResponse> uploadTransaction(@Body List<LocalSyncDataV3.ApiTransaction> apiTransactions);

        /**
         * The PUT shares its path with the POST above. Only the HTTP method and the element type
         * of the body tell an update apart from an upload.
         */
        @PUT(SYNC_TRANSACTION_API)
        Call<LocalSyncDataV3.DefaultAPIResponse> updateTransaction(@Body List<LocalSyncDataV3.ApiUpdateTransaction> apiUpdateTransaction);

        @GET(SYNC_INVOICE_API)
        Call<LocalSyncDataV3.GetInvoiceListAPIResponse> getInvoiceList(@Header("offset") String offset);

        @POST(SYNC_INVOICE_API)
        Call<LocalSyncDataV3.DefaultAPIResponse> uploadInvoice(@Body List<LocalSyncDataV3.ApiInvoice> apiInvoices);

        @PUT(SYNC_INVOICE_API)
        Call<LocalSyncDataV3.DefaultAPIResponse> updateInvoice(@Body List<LocalSyncDataV3.ApiUpdateInvoice> apiUpdateInvoice);

        /**
         * The header comes first and the query second here, while the fetchProductList wrapper
         * takes its arguments in the opposite order and swaps them.
         */
        @GET(SYNC_PRODUCT_API)
        Call<LocalSyncDataV3.GetProductListAPIResponse> getProductList(@Header("offset") String offset, @Query("timestamp") String timestamp);

        @POST(SYNC_PRODUCT_API)
        Call<LocalSyncDataV3.DefaultAPIResponse> uploadProduct(@Body List<LocalSyncDataV3.ApiProduct> apiProducts);


        @GET(SYNC_PRODUCT_PACK_API)
        Call<LocalSyncDataV3.GetProductPackListAPIResponse> getProductPackList(@Header("offset") String offset, @Query("timestamp") String timestamp);

        @POST(SYNC_PRODUCT_PACK_API)
        Call<LocalSyncDataV3.DefaultAPIResponse> uploadProductPacksData(@Body List<LocalSyncDataV3.ApiProductPacks> productPacks);

        /**
         * Returns the raw, undecoded ResponseBody instead of a model class. The caller receives
         * the body unparsed and must close it.
         */
        @PUT(SYNC_PRODUCT_PACK_API)
        Call<ResponseBody> updateProductPacksData(@Body List<LocalSyncDataV3.ApiProductPacks> productPacks);

        @GET(SYNC_MULTI_POS_USERS_API)
        Call<LocalSyncDataV3.GetMultiPosUserListAPIResponse> getMultiposUserList(@Header("offset") String offset);

        @POST(SYNC_MULTI_POS_USERS_API)
        Call<LocalSyncDataV3.DefaultAPIResponse> uploadUser(@Body List<LocalSyncDataV3.ApiMultiPosUser> apiMultiPosUsers);

        @GET(SYNC_DASHBOARD_DAILY_SUMMARY)
        Call<LocalSyncDataV3.GetDailySummaryAPIResponse> getDailySummaryList(@Header("offset") String offset);

        @POST(SYNC_DASHBOARD_DAILY_SUMMARY)
        Call<LocalSyncDataV3.DefaultAPIResponse> uploadDashboardDailySummary(@Body List<LocalSyncDataV3.ApiDailySummary> dashboardSummaryList);

        @GET(SYNC_PRODUCT_CUSTOMIZATIONS_API)
        Call<LocalSyncDataV3.GetProductCustomizationsListAPIResponse> getProductCustomizationsList(@Header("offset") String offset, @Query("timestamp") String timestamp);

        @POST(SYNC_PRODUCT_CUSTOMIZATIONS_API)
        Call<LocalSyncDataV3.DefaultAPIResponse> uploadProductCustomization(@Body List<LocalSyncDataV3.ApiProductCustomizations> apiProductCustomizations);

        @GET(SYNC_CUSTOMER_DETAILS_API)
        Call<LocalSyncDataV3.GetCustomerDetailsAPIResponse> getCustomerDetailsList(@Header("offset") String offset);

        @POST(SYNC_CUSTOMER_DETAILS_API)
        Call<LocalSyncDataV3.DefaultAPIResponse> uploadCustomerDetails(@Body List<LocalSyncDataV3.ApiCustomerDetails> apiCustomerDetails);

        @GET(SYNC_CUSTOMER_MONTHLY_SUMMARY)
        Call<LocalSyncDataV3.GetCustomerMonthlySummaryResonse> getCustomerMonthlySummary(@Header("offset") String offset);

        @POST(SYNC_CUSTOMER_MONTHLY_SUMMARY)
        Call<LocalSyncDataV3.DefaultAPIResponse> uploadCustomerMonthlySummary(@Body List<LocalSyncDataV3.ApiCustomerMonthlySummary> apiCustomerMonthlySummary);

        @GET(SYNC_DISTRIBUTOR_DETAILS_API)
        Call<LocalSyncDataV3.GetDistributorDetailsListAPIResponse> getDistributorDetailsList(@Header("offset") String offset);

        @POST(SYNC_DISTRIBUTOR_DETAILS_API)
        Call<LocalSyncDataV3.DefaultAPIResponse> uploadDistributorDetails(@Body List<LocalSyncDataV3.ApiDistributorDetails> apiDistributorDetails);


        @GET(SYNC_DISTRIBUTOR_MONTHLY_SUMMARY)
        Call<LocalSyncDataV3.GetDistributorMonthlySummaryResonse> getDistributorMonthlySummary(@Header("offset") String offset);

        @POST(SYNC_DISTRIBUTOR_MONTHLY_SUMMARY)
        Call<LocalSyncDataV3.DefaultAPIResponse> uploadDistributorMonthlySummary(@Body List<LocalSyncDataV3.ApiDistributorMonthlySummary> apiDistributorMonthlySummary);

        @GET(SYNC_DISTRIBUTOR_PAYMENTS_API)
        Call<LocalSyncDataV3.GetDistributorPaymentAPIResponse> getDistributorPaymentList(@Header("offset") String offset);

        @POST(SYNC_DISTRIBUTOR_PAYMENTS_API)
        Call<LocalSyncDataV3.DefaultAPIResponse> uploadDistributorPayments(@Body List<LocalSyncDataV3.ApiDistributorsPayment> apiDistributorsPayments);

        /**
         * This PUT has its own response class, unlike the PUTs on transactions, invoices and
         * purchase orders, which reuse DefaultAPIResponse.
         */
        @PUT(SYNC_DISTRIBUTOR_PAYMENTS_API)
        Call<LocalSyncDataV3.PutDistributorPaymentResponse> updateDistributorPayments(@Body List<LocalSyncDataV3.ApiDistributorsPayment> apiDistributorsPayments);

        @GET(SYNC_CATEGORY_DISCOUNT_API)
        Call<LocalSyncDataV3.GetCategoryDiscountsAPIResponse> getCategoryDiscountList(@Header("offset") String offset);

        @POST(SYNC_CATEGORY_DISCOUNT_API)
        Call<LocalSyncDataV3.DefaultAPIResponse> uploadCategoryDiscount(@Body List<LocalSyncDataV3.ApiCategoryDiscounts> apiCategoryDiscounts);

        @GET(SYNC_PURCHASE_ORDERS_API)
        Call<LocalSyncDataV3.GetPurchaseOrderAPIResponse> getPurchaseOrderList(@Header("offset") String offset);

        @POST(SYNC_PURCHASE_ORDERS_API)
        Call<LocalSyncDataV3.DefaultAPIResponse> uploadPurchaseOrders(@Body List<LocalSyncDataV3.ApiPurchaseOrder> apiPurchaseOrder);

        @PUT(SYNC_PURCHASE_ORDERS_API)
        Call<LocalSyncDataV3.DefaultAPIResponse> updatePurchaseOrders(@Body List<LocalSyncDataV3.ApiUpdatePurchaseOrder> apiPurchaseOrder);

        @GET(SYNC_CUST_LEDG)
        Call<LocalSyncDataV3.GetCustomerLedgResponse> getCustomerLedger(@Header("offset") String offset);

        @POST(SYNC_CUST_LEDG)
        Call<LocalSyncDataV3.DefaultAPIResponse> uploadCustomerLedgeDetails(@Body List<LocalSyncDataV3.ApiCustomerLedgerDetails> apiCustomerLedgerDetails);


        @PUT(SYNC_CUST_LEDG)
        Call<LocalSyncDataV3.PutCustomerLedgResponse> updateCustomerLedgeDetailsData(@Body List<LocalSyncDataV3.ApiCustomerLedgerDetails> apiCustomerLedgerDetails);


        /**
         * This download takes only a timestamp query parameter and no offset header.
         */
        @GET(SYNC_AMZ_PRODUCT_MAP_DETAILS)
        Call<LocalSyncDataV3.GetAmzProductMapDetailsListAPIResponse> getAmzProductMap(@Query("timestamp") String timestamp);

        @POST(SYNC_AMZ_PRODUCT_MAP_DETAILS)
        Call<LocalSyncDataV3.DefaultAPIResponse> uploadAmzProductMap(@Body List<LocalSyncDataV3.ApiAmzProductMapDetails> apiAmzProductMapDetails);

        /**
         * GET, POST and PUT on this path cover downloading, uploading and status-updating the
         * distributor purchase orders. Their wrappers are getFgPurchaseOrderList,
         * callFGPurchaseOrderAPI and callUpdateFGPurchaseOrderAPI.
         */
        @GET(SYNC_FG_PURCHASE_ORDERS)
        Call<LocalSyncDataV3.GetFGPurchaseOrderResponse> getFGPurchaseOrder(@Header("offset") String offset);

        @GET(SYNC_PRODUCT_ARTICLES)
        Call<LocalSyncDataV3.GetProductArticlesAPIResponse> getProductArticles(@Header("offset") String offset, @Query("timestamp") String timestamp);

        @POST(SYNC_FG_PURCHASE_ORDERS)
        Call<LocalSyncDataV3.DefaultAPIResponse> uploadFGPurchaseOrder(@Body List<LocalSyncDataV3.ApiFGPurchaseOrder> apiPurchaseOrder);

        @PUT(SYNC_FG_PURCHASE_ORDERS)
        Call<LocalSyncDataV3.DefaultAPIResponse> updateFGPurchaseOrderStatus(@Body List<LocalSyncDataV3.ApiUpdateFGPurchaseOrder> apiUpdateFGPurchaseOrder);

        @GET(SYNC_QUICKADD_CATEGORIES)
        Call<LocalSyncDataV3.GetQuickAddCategoriesListAPIResponse> getQuickAddCategoriesList(@Query("timestamp") String timestamp);

        @POST(SYNC_QUICKADD_CATEGORIES)
        Call<LocalSyncDataV3.DefaultAPIResponse> uploadQuickAddCategories(@Body List<LocalSyncDataV3.ApiQuickAddCategories> apiQuickAddCategories);

        @GET(SYNC_STOCK_AUDIT)
        Call<LocalSyncDataV3.GetStockAuditListAPIResponse> getStockAuditList(@Query("timestamp") String timestamp);

        @POST(SYNC_STOCK_AUDIT)
        Call<LocalSyncDataV3.DefaultAPIResponse> uploadStockAudit(@Body List<LocalSyncDataV3.ApiStockAudit> apiStockAuditList);

        @GET(SYNC_INVENTORY_API)
        Call<LocalSyncDataV3.GetInventoryAPIResponse> getInventories(@Header("offset") String offset);

        @POST(SYNC_INVENTORY_API)
        Call<LocalSyncDataV3.DefaultAPIResponse> uploadInventory(@Body List<LocalSyncDataV3.ApiInventory> apiInventory);

        @PUT(SYNC_INVENTORY_API)
        Call<ResponseBody> updateInventoryData(@Body List<LocalSyncDataV3.ApiInventory> apiInventory);

        /**
         * The response is a bare JSON array, decoded straight into a List. The store id goes in a
         * query parameter named "storeId", unlike the "store_id" spelling used by the settings
         * endpoint.
         */
        @GET(GET_MELLANIX_COUPON_API)
        Call<List<LocalSyncDataV3.ApiMellanixCouponCodeResponse>> getMellanixCouponCodes(@Query("storeId") long storeId);

        /**
         * Decodes into the LocalSyncData response type from the v2 sync package, not
         * LocalSyncDataV3.
         */
        @GET(SYNC_QUICK_ADD_CATEGORIES)
        Call<LocalSyncData.GetQuickAddCategoryListAPIResponse> getQuickAddCategories(@Query("timestamp") String timestamp);

        /**
         * Asks for one setting at a time. The key is sent as the "setting_key" query parameter.
         */
        @GET(SYNC_SETTING_BY_KEY)
        Call<LocalSyncData.ApiSettingResponse> getTabletSettingByKey(@Query("setting_key") String setting_key);

        /**
         * Store id, device id and access token are all sent as URL query parameters, so they form
         * part of the request URL. The reply is decoded as a bare list.
         */
        @GET(SYNC_SETTING_DETAILS)
        Call<List<LocalSyncDataV3.ApiSettingsDetailsResponse>> getTabletSettingsDetails(@Query("store_id") long store_id, @Query("device_id") String device_id, @Query("access_token") String access_token);

        @POST(FORCE_SYNC_INVOICE_API +"/{store_id}")
        Call<LocalSyncDataV3.ApiForceInvoiceTransactionSyncResponseStatus> forceUploadInvoice(@Path("store_id") long store_id, @Body List<LocalSyncDataV3.ApiForceInvoiceUpload> apiForceInvoiceUpload);

        @POST(FORCE_SYNC_TRANSACTION_API +"/{store_id}")
        Call<LocalSyncDataV3.ApiForceInvoiceTransactionSyncResponseStatus> forceUploadTransaction(@Path("store_id") long store_id, @Body List<LocalSyncDataV3.ApiForceTransactionUpload> forceTransactionUpload);

        @GET(SYNC_CLIENT_CUSTOMER)
        Call<LocalSyncData.GetCustomerListAPIResponse> getClientCustomerLists(@Query("timestamp") String timestamp);

        /**
         * Unlike the other POSTs, this sends a single object rather than a list. The object is
         * built by generateJWTToken.
         */
        @POST(GEN_JWT_TOKEN_API)
        Call<LocalSyncDataV3.ApiGenerateJWTTokenResponse> genJWTToken(@Body LocalSyncDataV3.ApiGenerateJWTTokenInput apiGenerateJWTTokenInput);
    }

    /**
     * Builds a new proxy on every call instead of keeping one. Retrofit caches the parsed method
     * annotations itself, so the repeated cost is mostly the proxy allocation.
     */
    private LocalSyncV3APIHelper getUploadSyncAPI(){
        return retrofit.create(LocalSyncV3APIHelper.class);
    }

    /**
     * With isBasicAuth true, the client is built from the POS user name and password that
     * PreferenceCache holds at construction, plus userId, and the interceptor is not passed on.
     * Otherwise only the base URL and the interceptor reach the builder, and userId is not passed
     * on.
     */
    public LocalSyncV3API(String baseUrl, boolean isBasicAuth, String userId, Interceptor api) {
        if (isBasicAuth) {
            retrofit = ToolkitV3.buildRetrofit(baseUrl, PreferenceCache.mPosUser, PreferenceCache.mPosPassword, userId);
        } else {
            retrofit = ToolkitV3.buildRetrofitWithAuthIntercepter(baseUrl, api);
        }
    }

    // The flag is not used; it only selects this overload.
    public LocalSyncV3API(String mUrl, boolean b) {
        // Uses ToolkitV3's single-argument builder, so this class passes no credentials and no
        // interceptor.
        retrofit = ToolkitV3.buildRetrofit(mUrl);
    }

    /**
     * Uses ToolkitV3's buildMellanixRetrofit builder, which is different from the builders used by
     * the other two constructors.
     */
    public LocalSyncV3API(String baseUrl) {
        retrofit = ToolkitV3.buildMellanixRetrofit(baseUrl);
    }

    /**
     * execute() blocks until the response arrives and throws IOException on a network or I/O
     * failure. body() returns null for a non-2xx status, so callers must null-check the result.
     * The uuid argument is sent as the timestamp query parameter.
     */
    public LocalSyncDataV3.GetStoreExpensesListApiResponse fetchStoreExpenses(String uuid) throws IOException {
        return  getUploadSyncAPI().getStoreExpenses(uuid).execute().body();
    }

    /**
     * The whole list goes in one POST body. Any split into smaller batches is left to the caller,
     * and an empty list is still sent.
     */
    public LocalSyncDataV3.DefaultAPIResponse uploadStoreExpenses2(List<LocalSyncDataV3.ApiStoreExpenses> apiStoreExpensesList) throws IOException {
        return  getUploadSyncAPI().uploadStoreExpenses(apiStoreExpensesList).execute().body();
    }

    /**
     * The offset goes in the request header. An error status shows up as a null return, not as an
     * exception.
     */
    public LocalSyncDataV3.GetUserAccessLogAPIResponse fetchUserAccessList (String offset) throws IOException {
        return getUploadSyncAPI().getUserAccessList(offset).execute().body();
    }

    public LocalSyncDataV3.DefaultAPIResponse callUserAccessLogAPI (List<LocalSyncDataV3.ApiUserAccessLog> userAccessLogs) throws IOException {
        return  getUploadSyncAPI().uploadUserAccessLog(userAccessLogs).execute().body();
    }

    /**
     * Fetches one page of customers by offset. As with every wrapper here, a null result means an
     * error status was returned and no body was decoded.
     */
    public LocalSyncDataV3.GetCustomerAPIResponse fetchCustomers(String offset) throws IOException {
        return getUploadSyncAPI().getCustomers(offset).execute().body();
    }

    public LocalSyncDataV3.DefaultAPIResponse uploadCustomers(List<LocalSyncDataV3.ApiCustomer> apiCustomers) throws IOException {
        return getUploadSyncAPI().uploadCustomer(apiCustomers).execute().body();
    }

    public LocalSyncDataV3.GetDistributorsAPIResponse fetchDistributorList(String offset) throws IOException {
        return  getUploadSyncAPI().getDistributorList(offset).execute().body();
    }

    public LocalSyncDataV3.DefaultAPIResponse uploadDistributors2(List<LocalSyncDataV3.ApiDistributor> apiDistributors) throws IOException {
        return  getUploadSyncAPI().uploadDistributors(apiDistributors).execute().body();
    }

    /**
     * The transaction download uses the offset header. New rows go through uploadTransactions
     * (POST) and changes to existing rows through updateTransactions (PUT).
     */
    public LocalSyncDataV3.GetTransactionsListAPIResponse fetchTransactionsList(String offset) throws IOException {
        return  getUploadSyncAPI().getTransactionsList(offset).execute().body();
    }

    public LocalSyncDataV3.DefaultAPIResponse uploadTransactions(List<LocalSyncDataV3.ApiTransaction> apiTransactions) throws IOException {
        return  getUploadSyncAPI().uploadTransaction(apiTransactions).execute().body();
    }

    /**
     * Sends the changes as a PUT on the transactions path, using the update item type, not the
     * upload type.
     */
    public LocalSyncDataV3.DefaultAPIResponse updateTransactions(List<LocalSyncDataV3.ApiUpdateTransaction> apiUpdateTransaction) throws IOException {
        return  getUploadSyncAPI().updateTransaction(apiUpdateTransaction).execute().body();
    }

    public LocalSyncDataV3.GetInvoiceListAPIResponse fetchInvoiceList(String offset) throws IOException {
        return  getUploadSyncAPI().getInvoiceList(offset).execute().body();
    }

    public LocalSyncDataV3.DefaultAPIResponse uploadInvoice2(List<LocalSyncDataV3.ApiInvoice> apiInvoices) throws IOException {
        return  getUploadSyncAPI().uploadInvoice(apiInvoices).execute().body();
    }

    /**
     * Sends invoice changes as a PUT on the invoices path, mirroring updateTransactions.
     */
    public LocalSyncDataV3.DefaultAPIResponse updateInvoices(List<LocalSyncDataV3.ApiUpdateInvoice> apiUpdateInvoice) throws IOException {
        return  getUploadSyncAPI().updateInvoice(apiUpdateInvoice).execute().body();
    }

    /**
     * The arguments arrive as (timestamp, offset) and are passed on as (offset, timestamp). For
     * example, fetchProductList("T", "20") sends an offset header of 20 and ?timestamp=T.
     */
    public LocalSyncDataV3.GetProductListAPIResponse fetchProductList(String timestamp, String offset) throws IOException {
        return  getUploadSyncAPI().getProductList(offset ,timestamp).execute().body();
    }

    public LocalSyncDataV3.DefaultAPIResponse uploadProducts(List<LocalSyncDataV3.ApiProduct> apiProducts) throws IOException {
        return  getUploadSyncAPI().uploadProduct(apiProducts).execute().body();
    }

    /**
     * Swaps the argument order in the same way as fetchProductList before calling the interface.
     */
    public LocalSyncDataV3.GetProductPackListAPIResponse fetchProductPackList(String timestamp, String offset) throws IOException {
        return getUploadSyncAPI().getProductPackList(offset, timestamp).execute().body();
    }

    public LocalSyncDataV3.DefaultAPIResponse uploadProductPacks(List<LocalSyncDataV3.ApiProductPacks> productPacks) throws IOException {
        return getUploadSyncAPI().uploadProductPacksData(productPacks).execute().body();
    }

    /**
     * The caller owns the returned ResponseBody and must close it. The result is null when the
     * status is not 2xx.
     */
    public ResponseBody updateProductPacks(List<LocalSyncDataV3.ApiProductPacks>apiProductPacks) throws IOException {
        return getUploadSyncAPI().updateProductPacksData(apiProductPacks).execute().body();
    }

    public LocalSyncDataV3.GetMultiPosUserListAPIResponse fetchMultiPosUserList(String offset) throws IOException {
        return getUploadSyncAPI().getMultiposUserList(offset).execute().body();
    }

    public LocalSyncDataV3.DefaultAPIResponse uploadMultiPosUsers(List<LocalSyncDataV3.ApiMultiPosUser> MultiPosUser) throws IOException {
        return getUploadSyncAPI().uploadUser(MultiPosUser).execute().body();
    }

    /**
     * Downloads the daily dashboard summaries one page at a time through the offset header.
     */
    public LocalSyncDataV3.GetDailySummaryAPIResponse fetchDailySummary(String offset) throws IOException {
        return getUploadSyncAPI().getDailySummaryList(offset).execute().body();
    }

    public LocalSyncDataV3.DefaultAPIResponse uploadDailySummary(List<LocalSyncDataV3.ApiDailySummary> apiSummary) throws IOException {
        return getUploadSyncAPI().uploadDashboardDailySummary(apiSummary).execute().body();
    }

    /**
     * Also swaps (timestamp, offset) into the interface's (offset, timestamp) order.
     */
    public LocalSyncDataV3.GetProductCustomizationsListAPIResponse fetchProductCustomizationsList(String timestamp, String offset) throws IOException {
        return getUploadSyncAPI().getProductCustomizationsList(offset, timestamp).execute().body();
    }

    public LocalSyncDataV3.DefaultAPIResponse uploadProductCustomizations(List<LocalSyncDataV3.ApiProductCustomizations> apiProductCustomizations) throws IOException {
        return getUploadSyncAPI().uploadProductCustomization(apiProductCustomizations).execute().body();
    }

    public LocalSyncDataV3.GetCustomerDetailsAPIResponse fetchCustomerDetails(String offset) throws IOException {
        return  getUploadSyncAPI().getCustomerDetailsList(offset).execute().body();
    }

    public LocalSyncDataV3.DefaultAPIResponse uploadCustomerDetails2(List<LocalSyncDataV3.ApiCustomerDetails> apiCustomerDetails) throws IOException {
        return  getUploadSyncAPI().uploadCustomerDetails(apiCustomerDetails).execute().body();
    }

    /**
     * The monthly summary download takes only the offset header. Its response class is
     * LocalSyncDataV3.GetCustomerMonthlySummaryResonse.
     */
    public LocalSyncDataV3.GetCustomerMonthlySummaryResonse fetchCustomerMonthlySummary(String offset) throws IOException {
        return getUploadSyncAPI().getCustomerMonthlySummary(offset).execute().body();
    }

    public LocalSyncDataV3.DefaultAPIResponse uploadCustomerMonthlySummary2(List<LocalSyncDataV3.ApiCustomerMonthlySummary> apiCustomerMonthlySummary) throws IOException {
        return  getUploadSyncAPI().uploadCustomerMonthlySummary(apiCustomerMonthlySummary).execute().body();
    }

    public LocalSyncDataV3.GetDistributorDetailsListAPIResponse fetchDistributorDetailsList (String offset) throws IOException{
        return getUploadSyncAPI().getDistributorDetailsList(offset).execute().body();
    }

    public LocalSyncDataV3.DefaultAPIResponse uploadDistributorDetails2(List<LocalSyncDataV3.ApiDistributorDetails> apiDistributorDetails) throws IOException {
        return  getUploadSyncAPI().uploadDistributorDetails(apiDistributorDetails).execute().body();
    }

    public LocalSyncDataV3.GetDistributorMonthlySummaryResonse fetchDistributorMonthlySummary(String offset) throws IOException{
        return getUploadSyncAPI().getDistributorMonthlySummary(offset).execute().body();
    }

    public LocalSyncDataV3.DefaultAPIResponse uploadDistributorMonthlySummary2(List<LocalSyncDataV3.ApiDistributorMonthlySummary> apiDistributorMonthlySummary) throws IOException {
        return  getUploadSyncAPI().uploadDistributorMonthlySummary(apiDistributorMonthlySummary).execute().body();
    }

    /**
     * Distributor payments support all three methods: this GET, the POST in
     * uploadDistributorPaymentList and the PUT in updateDistributorPayments2.
     */
    public LocalSyncDataV3.GetDistributorPaymentAPIResponse fetchDistributorPayments(String offset) throws IOException{
        return getUploadSyncAPI().getDistributorPaymentList(offset).execute().body();
    }

    public LocalSyncDataV3.DefaultAPIResponse uploadDistributorPaymentList(List<LocalSyncDataV3.ApiDistributorsPayment> apiDistributorsPayments) throws IOException {
        return getUploadSyncAPI().uploadDistributorPayments(apiDistributorsPayments).execute().body();
    }

    /**
     * Sends the same item type as the upload, but as a PUT, and decodes into
     * PutDistributorPaymentResponse.
     */
    public LocalSyncDataV3.PutDistributorPaymentResponse updateDistributorPayments2(List<LocalSyncDataV3.ApiDistributorsPayment> apiDistributorsPayments) throws IOException {
        return getUploadSyncAPI().updateDistributorPayments(apiDistributorsPayments).execute().body();
    }

    public LocalSyncDataV3.GetCategoryDiscountsAPIResponse fetchCategoryDiscounts(String offset) throws IOException{
        return getUploadSyncAPI().getCategoryDiscountList(offset).execute().body();
    }

    public LocalSyncDataV3.DefaultAPIResponse uploadCategoryDiscounts(List<LocalSyncDataV3.ApiCategoryDiscounts> apiCategoryDiscounts) throws IOException {
        return getUploadSyncAPI().uploadCategoryDiscount(apiCategoryDiscounts).execute().body();
    }

    /**
     * Purchase orders are paged by offset. Uploads and updates use different item types,
     * ApiPurchaseOrder and ApiUpdatePurchaseOrder.
     */
    public LocalSyncDataV3.GetPurchaseOrderAPIResponse fetchPurchaseOrderList(String offset) throws IOException{
        return getUploadSyncAPI().getPurchaseOrderList(offset).execute().body();
    }

    public LocalSyncDataV3.DefaultAPIResponse uploadPurchaseOrders2(List<LocalSyncDataV3.ApiPurchaseOrder> apiPurchaseOrder) throws IOException {
        return getUploadSyncAPI().uploadPurchaseOrders(apiPurchaseOrder).execute().body();
    }

    public LocalSyncDataV3.DefaultAPIResponse updatePurchaseOrders2(List<LocalSyncDataV3.ApiUpdatePurchaseOrder> apiPurchaseOrder) throws IOException {
        return getUploadSyncAPI().updatePurchaseOrders(apiPurchaseOrder).execute().body();
    }

    /**
     * Reads one page of the customer ledger by the offset header.
     */
    public LocalSyncDataV3.GetCustomerLedgResponse getCustomerLedgRList(String offset) throws IOException{
        return getUploadSyncAPI().getCustomerLedger(offset).execute().body();
    }

    public LocalSyncDataV3.DefaultAPIResponse uploadCustomerLedger(List<LocalSyncDataV3.ApiCustomerLedgerDetails> customerLedgers) throws IOException {
        return getUploadSyncAPI().uploadCustomerLedgeDetails(customerLedgers).execute().body();
    }

    /**
     * PUTs the same ledger item type used for uploads and decodes into PutCustomerLedgResponse.
     */
    public LocalSyncDataV3.PutCustomerLedgResponse updateCustomerLedger(List<LocalSyncDataV3.ApiCustomerLedgerDetails> customerLedgers) throws IOException {
        return getUploadSyncAPI().updateCustomerLedgeDetailsData(customerLedgers).execute().body();
    }

    /**
     * The argument is named offset but is sent as the timestamp query parameter, because this
     * endpoint takes no offset header.
     */
    public LocalSyncDataV3.GetAmzProductMapDetailsListAPIResponse fetchAmzProductMap(String offset) throws IOException{
        return getUploadSyncAPI().getAmzProductMap(offset).execute().body();
    }

    public LocalSyncDataV3.DefaultAPIResponse uploadAmzProductMap2(List<LocalSyncDataV3.ApiAmzProductMapDetails> apiAmzProductMapDetails)throws IOException{
        return getUploadSyncAPI().uploadAmzProductMap(apiAmzProductMapDetails).execute().body();
    }
    /**
     * Inventory is paged by offset. Uploads return a decoded DefaultAPIResponse, while updates
     * through updateInventory return a raw ResponseBody.
     */
    public LocalSyncDataV3.GetInventoryAPIResponse fetchInventories(String offset)throws IOException{
        return getUploadSyncAPI().getInventories(offset).execute().body();
    }

    /**
     * The stock audit download filters only by timestamp.
     */
    public LocalSyncDataV3.GetStockAuditListAPIResponse fetchStockAuditList(String timestamp)throws IOException{
        return getUploadSyncAPI().getStockAuditList(timestamp).execute().body();
    }

    public LocalSyncDataV3.DefaultAPIResponse uploadStockAudit2(List<LocalSyncDataV3.ApiStockAudit>apiStockAuditList)throws IOException{
        return getUploadSyncAPI().uploadStockAudit(apiStockAuditList).execute().body();
    }

    /**
     * Reads the distributor purchase orders one page at a time by the offset header.
     */
    public LocalSyncDataV3.GetFGPurchaseOrderResponse getFgPurchaseOrderList(String offset)throws IOException{
        return getUploadSyncAPI().getFGPurchaseOrder(offset).execute().body();
    }

    /**
     * Swaps (timestamp, offset) into the interface's (offset, timestamp) order, like the other
     * product downloads.
     */
    public LocalSyncDataV3.GetProductArticlesAPIResponse fetchProductArticles(String timestamp, String offset) throws IOException {
        return getUploadSyncAPI().getProductArticles(offset, timestamp).execute().body();
    }

    /**
     * Uploads new distributor purchase orders as a POST. Status changes go through
     * callUpdateFGPurchaseOrderAPI instead.
     */
    public LocalSyncDataV3.DefaultAPIResponse callFGPurchaseOrderAPI(List<LocalSyncDataV3.ApiFGPurchaseOrder> apiFGPurchaseOrders)throws  IOException{
        return getUploadSyncAPI().uploadFGPurchaseOrder(apiFGPurchaseOrders).execute().body();
    }

    /**
     * The store id comes from PreferenceCache at call time, not from the caller. With storeId 42,
     * the list is posted to "invoice-sync-status/42".
     */
    public LocalSyncDataV3.ApiForceInvoiceTransactionSyncResponseStatus callForceSyncInvoiceAPI(List<LocalSyncDataV3.ApiForceInvoiceUpload> forceInvoiceUploads)throws  IOException{
        return getUploadSyncAPI().forceUploadInvoice(PreferenceCache.storeId, forceInvoiceUploads).execute().body();
    }

    /**
     * Reads the store id from PreferenceCache in the same way as callForceSyncInvoiceAPI, but
     * posts to the transaction sync-status path.
     */
    public LocalSyncDataV3.ApiForceInvoiceTransactionSyncResponseStatus callForceSyncTransactionAPI(List<LocalSyncDataV3.ApiForceTransactionUpload> forceTransactionUploads)throws  IOException{
        return getUploadSyncAPI().forceUploadTransaction(PreferenceCache.storeId, forceTransactionUploads).execute().body();
    }

    /**
     * Sends a PUT on the distributor purchase orders path, carrying only the update item type.
     */
    public LocalSyncDataV3.DefaultAPIResponse callUpdateFGPurchaseOrderAPI(List<LocalSyncDataV3.ApiUpdateFGPurchaseOrder> apiFGPurchaseOrders)throws  IOException{
        return getUploadSyncAPI().updateFGPurchaseOrderStatus(apiFGPurchaseOrders).execute().body();
    }

    /**
     * Uses the plural "quick_add_category" path constant, SYNC_QUICKADD_CATEGORIES, and the
     * LocalSyncDataV3 response type. fetchQuickAddCategories below uses a different path and a v2
     * type.
     */
    public LocalSyncDataV3.GetQuickAddCategoriesListAPIResponse fetchQuickAddCategoriesList(String timestamp)throws  IOException{
        return getUploadSyncAPI().getQuickAddCategoriesList(timestamp).execute().body();
    }

    public LocalSyncDataV3.DefaultAPIResponse uploadQuickAddCategories2(List<LocalSyncDataV3.ApiQuickAddCategories> apiQuickAddCategories)throws IOException{
        return  getUploadSyncAPI().uploadQuickAddCategories(apiQuickAddCategories).execute().body();
    }

    public LocalSyncDataV3.DefaultAPIResponse uploadInventory2(List<LocalSyncDataV3.ApiInventory> apiInventory )throws  IOException{
        return  getUploadSyncAPI().uploadInventory(apiInventory).execute().body();
    }

    /**
     * Returns the raw ResponseBody, which the caller must close. The result is null on a non-2xx
     * status.
     */
    public ResponseBody updateInventory(List<LocalSyncDataV3.ApiInventory>apiInventory )throws  IOException{
        return  getUploadSyncAPI().updateInventoryData(apiInventory).execute().body();
    }

    /**
     * Calls the "quick_add_categories" path and decodes into the v2 LocalSyncData type. It is a
     * separate endpoint from fetchQuickAddCategoriesList.
     */
    public LocalSyncData.GetQuickAddCategoryListAPIResponse fetchQuickAddCategories(String timestamp) throws IOException {
        return getUploadSyncAPI().getQuickAddCategories(timestamp).execute().body();
    }

    public LocalSyncData.ApiSettingResponse fetchTabletSettingByKey(String setting_key) throws IOException {
        return getUploadSyncAPI().getTabletSettingByKey(setting_key).execute().body();
    }

    /**
     * Passes the caller's store id, device id and token through unchanged as query parameters.
     * Returns the decoded list, or null on an error status.
     */
    public List<LocalSyncDataV3.ApiSettingsDetailsResponse> fetchTabletSettingsDetails(long store_id, String device_id, String access_token) throws IOException {
        return getUploadSyncAPI().getTabletSettingsDetails(store_id, device_id, access_token).execute().body();
    }

    /**
     * Fills the token request from PreferenceCache at the moment of the call. Whatever storeId,
     * deviceId and authToken hold then is sent as is, so they should be set first.
     */
    public LocalSyncDataV3.ApiGenerateJWTTokenResponse generateJWTToken() throws  IOException {
        LocalSyncDataV3.ApiGenerateJWTTokenInput generateJWTTokenInput = new LocalSyncDataV3.ApiGenerateJWTTokenInput();
        generateJWTTokenInput.store_id = PreferenceCache.storeId;
        generateJWTTokenInput.device_id = PreferenceCache.deviceId;
        generateJWTTokenInput.access_token = PreferenceCache.authToken;

        return getUploadSyncAPI().genJWTToken(generateJWTTokenInput).execute().body();
    }

    /**
     * Filters customers by timestamp on the client customer sync path and decodes into the v2
     * LocalSyncData customer list type.
     */
    public LocalSyncData.GetCustomerListAPIResponse fetchClientCustomers(String timestamp) throws IOException {
        return getUploadSyncAPI().getClientCustomerLists(timestamp).execute().body();
    }
}
