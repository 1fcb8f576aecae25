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
import java.util.Collections;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class DownloadSyncHelperV3 {
    private static final String TAG = "DownloadSyncFromFile";
    private static final int MAX_RETRIES = 10;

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
    private static TelviniaDB getTelviniaDB(DownloadSyncHelperV3 downloadSyncHelper) {
        return downloadSyncHelper.telviniaDB;
    }

    private Context context = null;
    private DownloadSyncCallback callback = null;
    private TelviniaDB telviniaDB = null;
    private DownloadFile downloadFile = null;

    public DownloadSyncHelperV3(Context context, DownloadSyncCallback callback, TelviniaDB db) {
        this.context = context;
        this.callback = callback;
        this.telviniaDB = db;
    }

    public interface DownloadSyncCallback {
        public void progressUpdate(String message);
    }

    private static DownloadFile getDownloadFile(DownloadSyncHelperV3 downloadSyncHelper) {
        return downloadSyncHelper.downloadFile;
    }

    public abstract class DownloadSync {
        public abstract String name();

        public abstract String sync(LocalSyncV3API api, String offset, TelviniaDB db, boolean isMultiPos) throws NumberFormatException, IOException;


        public String getLastUploadSyncTime() {
            Date date = getTelviniaDB(DownloadSyncHelperV3.this).getUploadSyncTime(name(), null);
            return (null != date) ? String.valueOf(date.getTime()) : null;
        }

        public void setLastUploadSyncTime(String timestamp) {
            if (null != timestamp) {
                Date date = new Date();
                date.setTime(Long.parseLong(timestamp));
                getTelviniaDB(DownloadSyncHelperV3.this).updateUploadSyncTime(name(), date);
            }
        }

    }

    private final DownloadSync syncCustomers = new DownloadSync() {
        @Override
        public String name() {
            return SYNC_CUSTOMERS;
        }

        @Override
        public String sync(LocalSyncV3API api, String startTime, TelviniaDB db, boolean isMultiPos) throws NumberFormatException, IOException {
            GetCustomerAPIResponse response = api.fetchCustomers(startTime);
            if (response != null && response.status != null && response.status.equalsIgnoreCase("Success")) {
                List<Customers> lstCtms = ApiHelperV3.convertToCustomersDBObjectList(response);
                if (!lstCtms.isEmpty()) {
                    db.customerHelper.insertOrReplaceCustomers(lstCtms);
                    db.updateUploadSyncTime("customer_sync",
                            db.getLastUpdatedTimeStamp("CUSTOMERS", CustomersDao.Properties.UpdatedAt.columnName));
                }
                return (response.offset != null) ? response.offset : null;
            } else {
                throw new IOException();
            }
        }
    };
    final private DownloadSync syncCustomersMonthlySummary = new DownloadSync() {
        @Override
        public String name() {
            return SYNC_CUSTOMERS_MONTHLY_SUMMARY;
        }

        @Override
        public String sync(LocalSyncV3API api, String startTime, TelviniaDB db, boolean isMultiPos) throws NumberFormatException, IOException {
            GetCustomerMonthlySummaryAPIResponse response = api.fetchCustomersMonthlySummary(startTime);
            if (response != null && response.status.equalsIgnoreCase("Success")) {
                List<CustomerMonthlySummary> lstCtmSm = ApiHelperV3.convertToCustomersMonthlySummaryDBObjectList(response);
                if (!lstCtmSm.isEmpty()) {
                    db.customerMonthlySummaryHelper.insertOrReplaceCustomerMonthlySummary(lstCtmSm);
                    db.updateUploadSyncTime("customer_monthly_summary_sync", db.getLastUpdatedTimeStamp(
                            "CUSTOMER_MONTHLY_SUMMARY", CustomerMonthlySummaryDao.Properties.UpdatedAt.columnName));
                }
                return (null != response.offset) ? response.offset : null;
            } else {
                throw new IOException();
            }
        }
    };
    final private DownloadSync syncProductPacksFromFile = new DownloadSync() {
        @Override
        public String name() {
            return SYNC_PRODUCT_PACKS;
        }

        @Override
        public String sync(LocalSyncV3API api, String startTime, TelviniaDB db, boolean isMultiPos) throws NumberFormatException, IOException {
            Call<List<ProductPacks>> call = api.getProducts(getDownloadFile(DownloadSyncHelperV3.this).getProductPacks());
            Response<List<ProductPacks>> response = call.execute();
            if (response != null) {
                List<ProductPacks> productPacks = response.body();
                if (!productPacks.isEmpty()) {
                    updateProductOfMyStore(productPacks);
                    db.productPackHelper.insertOrReplaceProductPacks(productPacks);
                    db.updateUploadSyncTime("product_pack_sync",
                            db.getLastUpdatedTimeStamp(ProductsDao.TABLENAME,
                                    ProductsDao.Properties.UpdatedAt.columnName));
                    ToolkitV2.getAllProductsAndProductPacksFromDb();
                }
            } else {
                throw new IOException();
            }
            return null;
        }
    };
    final private DownloadSync syncProductsFromFile = new DownloadSync() {
        @Override
        public String name() {
            return SYNC_PRODUCTS;
        }

        @Override
        public String sync(LocalSyncV3API api, String startTime, TelviniaDB db, boolean isMultiPos) throws NumberFormatException, IOException {
            Call<List<Products>> call = api.getProductsFromFile(getDownloadFile(DownloadSyncHelperV3.this).getProducts());
            Response<List<Products>> response = call.execute();
            if (response != null) {
                List<Products> products = response.body();
                if (!products.isEmpty()) {
                    db.productHelper.insertOrReplace(products);
                    db.updateUploadSyncTime("product_sync", db.getLastUpdatedTimeStamp(ProductsDao.TABLENAME, ProductsDao.Properties.UpdatedAt.columnName));
                }
            } else {
                throw new IOException();
            }
            return null;
        }
    };
    final private DownloadSync syncCustomersFromFile = new DownloadSync() {
        @Override
        public String name() {
            return SYNC_CUSTOMERS;
        }

        @Override
        public String sync(LocalSyncV3API api, String startTime, TelviniaDB db, boolean isMultiPos) throws NumberFormatException, IOException {
            Call<List<Customers>> call = api.fetchCustomersFromFile(getDownloadFile(DownloadSyncHelperV3.this).getCustomers());
            Response<List<Customers>> response = call.execute();
            if (response != null) {
                List<Customers> lstCtms = response.body();
                if (!lstCtms.isEmpty()) {
                    db.customerHelper.insertOrReplaceCustomers(lstCtms);
                    db.updateUploadSyncTime("customer_sync", db.getLastUpdatedTimeStamp("CUSTOMERS", CustomersDao.Properties.UpdatedAt.columnName));
                }
            } else {
                throw new IOException();
            }
            return null;
        }
    };
    final private DownloadSync syncInvoiceFromFile = new DownloadSync() {
        @Override
        public String name() {
            return SYNC_INVOICE;
        }

        @Override
        public String sync(LocalSyncV3API api, String startTime, TelviniaDB db, boolean isMultiPos) throws NumberFormatException, IOException {
            Call<List<Invoices>> call = api.fetchInvoiceFromFile(getDownloadFile(DownloadSyncHelperV3.this).getInvoices());
            Response<List<Invoices>> response = call.execute();
            if (response != null) {
                List<Invoices> invoices = response.body();
                if (!invoices.isEmpty()) {
                    db.invoiceHelper.insertOrReplaceInvoices(invoices);
                    db.updateUploadSyncTime("invoice_sync", db.getLastUpdatedTimeStamp(InvoicesDao.TABLENAME, InvoicesDao.Properties.UpdatedAt.columnName));
                }
            } else {
                throw new IOException();
            }
            return null;
        }
    };
    final private DownloadSync syncInventoryFromFile = new DownloadSync() {
        @Override
        public String name() {
            return SYNC_INVENTORY;
        }

        @Override
        public String sync(LocalSyncV3API api, String startTime, TelviniaDB db, boolean isMultiPos) throws NumberFormatException, IOException {
            Call<List<Inventory>> call = api.fetchInventoryFromFile(getDownloadFile(DownloadSyncHelperV3.this).getInventories());
            Response<List<Inventory>> response = call.execute();
            if (response != null) {
                List<Inventory> inventories = response.body();
                if (!inventories.isEmpty()) {
                    db.inventoryHelper.insertOrReplaceInventories(inventories);
                    db.updateUploadSyncTime("inventory_sync", db.getLastUpdatedTimeStamp(InventoryDao.TABLENAME, InventoryDao.Properties.UpdatedAt.columnName));
                }
            } else {
                throw new IOException();
            }
            return null;
        }
    };
    final private DownloadSync syncCustomersMonthlySummaryFromFile = new DownloadSync() {
        @Override
        public String name() {
            return SYNC_CUSTOMERS_MONTHLY_SUMMARY;
        }

        @Override
        public String sync(LocalSyncV3API api, String startTime, TelviniaDB db, boolean isMultiPos) throws NumberFormatException, IOException {
            Call<List<CustomerMonthlySummary>> call = api.fetchCustomersMonthlySummaryFromFile(getDownloadFile(DownloadSyncHelperV3.this).getCustomersMonthlySummaries());
            Response<List<CustomerMonthlySummary>> response = call.execute();
            if (response != null) {
                List<CustomerMonthlySummary> lstCtmSm = response.body();
                if (!lstCtmSm.isEmpty()) {
                    db.customerMonthlySummaryHelper.insertOrReplaceCustomerMonthlySummary(lstCtmSm);
                    db.updateUploadSyncTime("customer_monthly_summary_sync", db.getLastUpdatedTimeStamp(
                            "CUSTOMER_MONTHLY_SUMMARY", CustomerMonthlySummaryDao.Properties.UpdatedAt.columnName));
                }
            } else {
                throw new IOException();
            }
            return null;
        }
    };
    final private DownloadSync syncCustomersDetailsFromFile = new DownloadSync() {
        @Override
        public String name() {
            return SYNC_CUSTOMERS_DETAILS;
        }

        @Override
        public String sync(LocalSyncV3API api, String startTime, TelviniaDB db, boolean isMultiPos) throws NumberFormatException, IOException {
            Call<List<CustomerDetails>> call = api.fetchCustomersDetailsFromFile(getDownloadFile(DownloadSyncHelperV3.this).getCustomersDetails());
            Response<List<CustomerDetails>> response = call.execute();
            if (response != null) {
                List<CustomerDetails> lstCtmDtl = response.body();
                if (!lstCtmDtl.isEmpty()) {
                    db.customerDetailsHelper.insertOrReplaceCustomerDetails(lstCtmDtl);
                    db.updateUploadSyncTime("customer_details_sync", db.getLastUpdatedTimeStamp("CUSTOMER_DETAILS", CustomerDetailsDao.Properties.UpdatedAt.columnName));
                }
            } else {
                throw new IOException();
            }
            return null;
        }
    };
    final private DownloadSync syncTransactionsFromFile = new DownloadSync() {
        @Override
        public String name() {
            return SYNC_TRANSACTIONS;
        }

        @Override
        public String sync(LocalSyncV3API api, String startTime, TelviniaDB db, boolean isMultiPos) throws NumberFormatException, IOException {
            Call<List<Transactions>> call = api.fetchTransactionsFromFile(getDownloadFile(DownloadSyncHelperV3.this).getTransactions());
            Response<List<Transactions>> response = call.execute();
            if (response != null) {
                List<Transactions> transactions = response.body();
                if (!transactions.isEmpty()) {
                    db.transactionHelper.insertOrReplaceTransactions(transactions);
                    db.updateUploadSyncTime("transaction_sync", db.getLastUpdatedTimeStamp(TransactionsDao.TABLENAME, TransactionsDao.Properties.UpdatedAt.columnName));
                }
            } else {
                throw new IOException();
            }
            return null;
        }
    };
    final private DownloadSync syncUserAccessLogFromFile = new DownloadSync() {
        @Override
        public String name() {
            return SYNC_USER_ACCESS_LOG;
        }

        @Override
        public String sync(LocalSyncV3API api, String startTime, TelviniaDB db, boolean isMultiPos) throws NumberFormatException, IOException {
            Call<List<UserAccessLog>> call = api.getUserAccessLogFromFile(getDownloadFile(DownloadSyncHelperV3.this).getUserAccessLogs());
            Response<List<UserAccessLog>> response = call.execute();
            if (response.isSuccessful() && response.code() == 200) {
                List<UserAccessLog> array = response.body();
                telviniaDB.userAccessLogHelper.insertOrReplaceUserAccessLog(array);
            } else {
                try {
                    throw new IOException();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            return null;
        }
    };
    final private DownloadSync syncQuickAddCategoriesFormFile = new DownloadSync() {
        @Override
        public String name() {
            return SYNC_QUICK_ADD_CATEGORIES;
        }

        @Override
        public String sync(LocalSyncV3API api, String startTime, TelviniaDB db, boolean isMultiPos) throws NumberFormatException, IOException {
            Call<List<QuickAddCategories>> call = api.fetchQuickAddCategoriesFromFile(getDownloadFile(DownloadSyncHelperV3.this).getQuickAddCategories());
            Response<List<QuickAddCategories>> response = call.execute();
            if (response != null) {
                List<QuickAddCategories> array = response.body();
                if (!array.isEmpty()) {
                    db.quickAddCategoriesHelper.insertOrReplaceQuickAddCategories(array);
                    db.updateUploadSyncTime("quick_add_categories_sync", db.getLastUpdatedTimeStamp(QuickAddCategoriesDao.TABLENAME, QuickAddCategoriesDao.Properties.UpdatedAt.columnName));
                }
            } else {
                throw new IOException();
            }
            return null;
        }
    };
    final private DownloadSync syncMultiPOsUsersFromFile = new DownloadSync() {
        @Override
        public String name() {
            return SYNC_MULTI_POS_USERS;
        }

        @Override
        public String sync(LocalSyncV3API api, String startTime, TelviniaDB db, boolean isMultiPos) throws NumberFormatException, IOException {
            Call<List<Users>> call = api.fetchMultiPOsUsersFromFile(getDownloadFile(DownloadSyncHelperV3.this).getMultiPOsUsers());
            Response<List<Users>> response = call.execute();
            if (response != null) {
                List<Users> multiPOsUsers = response.body();
                if (!multiPOsUsers.isEmpty()) {
                    db.multiPOsUsersHelper.insertOrReplaceMultiPOsUsers(multiPOsUsers);
                    db.updateUploadSyncTime("multipos_users_sync", db.getLastUpdatedTimeStamp(UsersDao.TABLENAME, UsersDao.Properties.UpdatedAt.columnName));
                }
            } else {
                throw new IOException();
            }
            return null;
        }
    };
    final private DownloadSync syncDistributorsFromFile = new DownloadSync() {
        @Override
        public String name() {
            return SYNC_DISTRIBUTOR;
        }

        @Override
        public String sync(LocalSyncV3API api, String startTime, TelviniaDB db, boolean isMultiPos) throws NumberFormatException, IOException {
            Call<List<Distributors>> call = api.fetchDistributorsFromFile(getDownloadFile(DownloadSyncHelperV3.this).getDistributors());
            Response<List<Distributors>> response = call.execute();
            if (response != null) {
                List<Distributors> distributors = response.body();
                if (!distributors.isEmpty()) {
                    db.distributorsHelper.insertOrReplaceDistributors(distributors);
                    db.updateUploadSyncTime("distributor_sync", db.getLastUpdatedTimeStamp(DistributorsDao.TABLENAME, DistributorsDao.Properties.UpdatedAt.columnName));
                }
            } else {
                throw new IOException();
            }
            return null;
        }
    };
    final private DownloadSync syncDistributorDetailsFromFile = new DownloadSync() {
        @Override
        public String name() {
            return SYNC_DISTRIBUTOR_DETAILS;
        }

        @Override
        public String sync(LocalSyncV3API api, String startTime, TelviniaDB db, boolean isMultiPos) throws NumberFormatException, IOException {
            Call<List<DistributorDetails>> call = api.fetchDistributorDetailsFromFile(getDownloadFile(DownloadSyncHelperV3.this).getDistributorDetails());
            Response<List<DistributorDetails>> response = call.execute();
            if (response != null) {
                List<DistributorDetails> distributorDetails = response.body();
                if (!distributorDetails.isEmpty()) {
                    db.distributorDetailsHelper.insertOrReplaceDistributorDetails(distributorDetails);
                    db.updateUploadSyncTime("distributor_details_sync", db.getLastUpdatedTimeStamp(DistributorDetailsDao.TABLENAME, DistributorDetailsDao.Properties.UpdatedAt.columnName));
                }
            } else {
                throw new IOException();
            }
            return null;
        }
    };
    final private DownloadSync syncDistributorPaymentsFromFile = new DownloadSync() {
        @Override
        public String name() {
            return SYNC_DISTRIBUTOR_PAYMENTS;
        }

        @Override
        public String sync(LocalSyncV3API api, String startTime, TelviniaDB db, boolean isMultiPos) throws NumberFormatException, IOException {
            Call<List<DistributorPayments>> call = api.fetchDistributorPaymentsFromFile(getDownloadFile(DownloadSyncHelperV3.this).getDistributorPayments());
            Response<List<DistributorPayments>> response = call.execute();
            if (response != null) {
                List<DistributorPayments> distributorPayments = response.body();
                if (!distributorPayments.isEmpty()) {
                    db.distributorPaymentsHelper.insertOrReplaceDistributionPayments(distributorPayments);
                    db.updateUploadSyncTime("distributor_payments_sync", db.getLastUpdatedTimeStamp(DistributorPaymentsDao.TABLENAME, DistributorPaymentsDao.Properties.UpdatedAt.columnName));
                }
            } else {
                throw new IOException();
            }
            return null;
        }
    };
    final private DownloadSync syncPurchaseOrdersFromFile = new DownloadSync() {
        @Override
        public String name() {
            return SYNC_PURCHASE_ORDERS;
        }

        @Override
        public String sync(LocalSyncV3API api, String startTime, TelviniaDB db, boolean isMultiPos) throws NumberFormatException, IOException {
            Call<List<PurchaseOrders>> call = api.fetchPurchaseOrdersFromFile(getDownloadFile(DownloadSyncHelperV3.this).getPurchaseOrders());
            Response<List<PurchaseOrders>> response = call.execute();
            if (response != null) {
                List<PurchaseOrders> purchaseOrders = response.body();
                if (!purchaseOrders.isEmpty()) {
                    db.purchaseOrdersHelper.insertOrReplacePurchaseOrders(purchaseOrders);
                    db.updateUploadSyncTime("purchase_orders_sync", db.getLastUpdatedTimeStamp(PurchaseOrdersDao.TABLENAME, PurchaseOrdersDao.Properties.UpdatedAt.columnName));
                }
            } else {
                throw new IOException();
            }
            return null;
        }
    };
    final private DownloadSync syncProductCustomizationsFromFile = new DownloadSync() {
        @Override
        public String name() {
            return SYNC_PRODUCT_CUSTOMIZATIONS;
        }

        @Override
        public String sync(LocalSyncV3API api, String startTime, TelviniaDB db, boolean isMultiPos) throws NumberFormatException, IOException {
            Call<List<ProductCustomization>> call = api.getProductCustomizationsFromFile(getDownloadFile(DownloadSyncHelperV3.this).getProductCustomizations());
            Response<List<ProductCustomization>> response = call.execute();
            if (response != null) {
                List<ProductCustomization> productCustomizations = response.body();
                if (!productCustomizations.isEmpty()) {
                    db.productCustomizationHelper.insertOrReplaceProductCustomizations(productCustomizations);
                    db.updateUploadSyncTime("product_customization_sync", db.getLastUpdatedTimeStamp(ProductCustomizationDao.TABLENAME, ProductCustomizationDao.Properties.UpdatedAt.columnName));
                }
            } else {
                throw new IOException();
            }
            return null;
        }
    };
    final private DownloadSync syncCategoryDiscountsFromFile = new DownloadSync() {
        @Override
        public String name() {
            return SYNC_CATEGORY_DISCOUNT;
        }

        @Override
        public String sync(LocalSyncV3API api, String startTime, TelviniaDB db, boolean isMultiPos) throws NumberFormatException, IOException {
            Call<List<CategoryDiscounts>> call = api.getCategoryDiscountsFromFile(getDownloadFile(DownloadSyncHelperV3.this).getCategoryDiscounts());
            Response<List<CategoryDiscounts>> categoryDiscountsResponse = call.execute();
            if (categoryDiscountsResponse != null) {
                List<CategoryDiscounts> categoryDiscounts = categoryDiscountsResponse.body();
                if (!categoryDiscounts.isEmpty()) {
                    db.categoryDiscountsHelper.insertOrReplaceCategoryDiscounts(categoryDiscounts);
                    db.updateUploadSyncTime("category_discount_sync", db.getLastUpdatedTimeStamp(CategoryDiscountsDao.TABLENAME, CategoryDiscountsDao.Properties.UpdatedAt.columnName));
                }
            } else {
                throw new IOException();
            }
            return null;
        }
    };
    final private DownloadSync syncDashboardDailySummaryFromFile = new DownloadSync() {
        @Override
        public String name() {
            return SYNC_SUMMARY_DETAILS;
        }

        @Override
        public String sync(LocalSyncV3API api, String startTime, TelviniaDB db, boolean isMultiPos) throws NumberFormatException, IOException {
            Call<List<DailySummary>> call = api.fetchDashboardDailySummaryFromFile(getDownloadFile(DownloadSyncHelperV3.this).getDashboardDailySummary());
            Response<List<DailySummary>> response = call.execute();
            if (response != null) {
                List<DailySummary> dashboardDailySummaries = response.body();
                if (!dashboardDailySummaries.isEmpty()) {
                    db.dashboardDailySummaryHelper.insertOrReplaceDashboardDailySummary(dashboardDailySummaries);
                    db.updateUploadSyncTime("dashboard_daily_summary_sync", db.getLastUpdatedTimeStamp(DailySummaryDao.TABLENAME, DailySummaryDao.Properties.UpdatedAt.columnName));
                }
            } else {
                throw new IOException();
            }
            return null;
        }
    };

    final private DownloadSync syncSettingsDetailsFromFile = new DownloadSync() {
        @Override
        public String name() {
            return SYNC_SETTINGS_DETAILS;
        }

        @Override
        public String sync(LocalSyncV3API api, String startTime, TelviniaDB db, boolean isMultiPos) throws NumberFormatException, IOException {
            Call<List<SettingsDetails>> call = api.fetchAllSettingsFromFile(getDownloadFile(DownloadSyncHelperV3.this).getSetting());
            Response <List<SettingsDetails> > response = call.execute();
            if (response.isSuccessful() && response.code() == 200) {
                List<SettingsDetails> array = response.body();
                telviniaDB.settingsHelper.insertOrReplaceSettings(array);
            } else {
                try {
                    throw new IOException();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            return null;
        }
    };

    final private String SYNC_CUSTOMER_LEDGER_DETAILS = "Customer Ledger Details";
    final private DownloadSync syncCustomerLedgerDetailsFromFile = new DownloadSync() {
        @Override
        public String name() {
            return SYNC_CUSTOMER_LEDGER_DETAILS;
        }

        @Override
        public String sync(LocalSyncV3API api, String startTime, TelviniaDB db, boolean isMultiPos) throws NumberFormatException, IOException {
            Call<List<CustomerLedgerDetails>> call = api.fetchCustomersLedgerDetailsFromFile(getDownloadFile(DownloadSyncHelperV3.this).getCustomerLedgerDetails());
            Response<List<CustomerLedgerDetails> > response = call.execute();
            if (response.isSuccessful() && response.code() == 200) {
                List<CustomerLedgerDetails> array = response.body();
                telviniaDB.customerLedgerHelper.insertOrReplaceCustomersLedgerDetails(array);
            } else {
                try {
                    throw new IOException();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            return null;
        }
    };

    final private DownloadSync syncStockAuditFromFile = new DownloadSync() {
        @Override
        public String name() {
            return SYNC_STOCK_AUDIT;
        }

        @Override
        public String sync(LocalSyncV3API api, String startTime, TelviniaDB db, boolean isMultiPos) throws NumberFormatException, IOException {
            Call<List<Audit>> call = api.fetchStockAuditsFromFile(getDownloadFile(DownloadSyncHelperV3.this).getStockAudits());
            Response<List<Audit> > response = call.execute();
            if (response.isSuccessful() && response.code() == 200) {
                List<Audit> array = response.body();
                telviniaDB.stockAuditHelper.insertOrReplaceStockAudits(array);
            } else {
                try {
                    throw new IOException();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }

            return null;
        }
    };
    final private String SYNC_AMZ_PRODUCT_MAP = "Amz Product Map";
    final private DownloadSync syncAmzProductMapDetailsFromFile = new DownloadSync() {
        @Override
        public String name() {
            return SYNC_AMZ_PRODUCT_MAP;
        }

        @Override
        public String sync(LocalSyncV3API api, String startTime, TelviniaDB db, boolean isMultiPos) throws IOException {
            Call<List<AmzProductMapDetails>> call = api.fetchAmzProductsMapFromFile(getDownloadFile(DownloadSyncHelperV3.this).getAmzProductsMap());
            Response<List<AmzProductMapDetails> > response = call.execute();
            if (response.isSuccessful() && response.code() == 200) {
                List<AmzProductMapDetails> array = response.body();
                telviniaDB.amzProductsMapHelper.insertOrReplaceAmzproductsMap(array);
            } else {
                try {
                    throw new IOException();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            return null;
        }
    };

    final private DownloadSync syncDistributorsMonthlySummaryFromFile = new DownloadSync() {
        @Override
        public String name() {
            return SYNC_DISTRIBUTOR_MONTHLY_SUMMARY;
        }

        @Override
        public String sync(LocalSyncV3API api, String startTime, TelviniaDB db, boolean isMultiPos) throws NumberFormatException, IOException {
            Call<List<DistributorMonthlySummary>> call = api.fetchDistributorsMonthlySummaryFromFile(getDownloadFile(DownloadSyncHelperV3.this).getDistributorsMonthlySummary());
            Response<List<DistributorMonthlySummary> > response = call.execute();
            if (response.isSuccessful() && response.code() == 200) {
                List<DistributorMonthlySummary> array = response.body();
                telviniaDB.distributorMonthlySummaryHelper.insertOrReplaceDistributorMonthlySummary(array);
            } else {
                try {
                    throw new IOException();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            return null;
        }
    };

    final private String SYNC_STORE_EXPENSES = "Store Expenses";
    final private DownloadSync syncStoreExpensesFromFile = new DownloadSync() {
        @Override
        public String name() {
            return SYNC_STORE_EXPENSES;
        }

        @Override
        public String sync(LocalSyncV3API api, String startTime, TelviniaDB db, boolean isMultiPos) throws NumberFormatException, IOException {
            Call<List<StoreExpenseRevenueDetails>> call = api.getStoreExpenseFromFile(getDownloadFile(DownloadSyncHelperV3.this).getStoresExpenses());
            Response<List<StoreExpenseRevenueDetails> > response = call.execute();
            if (response.isSuccessful() && response.code() == 200) {
                List<StoreExpenseRevenueDetails> array = response.body();
                telviniaDB.storeExpenseHelper.insertOrReplaceStoreExpenses(array);
            } else {
                try {
                    throw new IOException();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            return null;
        }
    };

    final private DownloadSync syncProductPacks = new DownloadSync() {
        @Override
        public String name() {
            return SYNC_PRODUCT_PACKS;
        }

        @Override
        public String sync(LocalSyncV3API api, String startTime, TelviniaDB db, boolean isMultiPos) throws NumberFormatException, IOException {
            GetProductPackAPIResponse response = api.fetchAllProductPacks(startTime);
            if (response != null && response.status != null && response.status.equalsIgnoreCase("Success")) {
                List<ProductPacks> lstProdPack = ApiHelperV3.convertToProductPacksDBObjectList(response);
                if (!lstProdPack.isEmpty()) {
                    updateProductOfMyStore(lstProdPack);
                    db.productPackHelper.insertOrReplaceProductPacks(lstProdPack);
                    db.updateUploadSyncTime("product_pack_sync",
                            db.getLastUpdatedTimeStamp(ProductsDao.TABLENAME,
                                    ProductsDao.Properties.UpdatedAt.columnName));
                    ToolkitV2.getAllProductsAndProductPacksFromDb();
                }
                return (null != response.offset) ? response.offset : null;
            } else {
                throw new IOException();
            }

        }
    };
    final private DownloadSync syncProducts = new DownloadSync() {
        @Override
        public String name() {
            return SYNC_PRODUCTS;
        }

        @Override
        public String sync(LocalSyncV3API api, String startTime, TelviniaDB db, boolean isMultiPos) throws NumberFormatException, IOException {
            GetProductAPIResponse response = api.fetchAllProducts(startTime);
            if (response != null) {
                List<Products> lstProd = ApiHelperV3.convertToProductsDBObjectList(response);
                if (!lstProd.isEmpty()) {
                    db.productHelper.insertOrReplace(lstProd);
                    db.updateUploadSyncTime("product_sync", db.getLastUpdatedTimeStamp(ProductsDao.TABLENAME,
                            ProductsDao.Properties.UpdatedAt.columnName));
                }
                return (null != response.offset) ? response.offset : null;
            } else {
                throw new IOException();
            }

        }

    };

    final private DownloadSync syncProductCustomizations = new DownloadSync() {
        @Override
        public String name() {
            return SYNC_PRODUCT_CUSTOMIZATIONS;
        }

        @Override
        public String sync(LocalSyncV3API api, String startTime, TelviniaDB db, boolean isMultiPos) throws NumberFormatException, IOException {
            GetProductCustomizationsAPIResponse response = api.getProductCustomizations(startTime);
            if (response != null && response.status != null && response.status.equalsIgnoreCase("Success")) {
                db.productCustomizationHelper.insertOrReplaceProductCustomizations(response.productCustomizations);
                db.updateUploadSyncTime("product_customization_sync",
                        db.getLastUpdatedTimeStamp(ProductCustomizationDao.TABLENAME,
                                ProductCustomizationDao.Properties.UpdatedAt.columnName));
                return (null != response.offset) ? response.offset : null;
            } else {
                throw new IOException();
            }
        }

    };
    final private DownloadSync syncDistributorsMonthlySummary = new DownloadSync() {
        @Override
        public String name() {
            return SYNC_DISTRIBUTOR_MONTHLY_SUMMARY;
        }

        @Override
        public String sync(LocalSyncV3API api, String startTime, TelviniaDB db, boolean isMultiPos) throws NumberFormatException, IOException {
            GetDistributorMonthlySummaryAPIResponse response = api.fetchDistributorsMonthlySummary(startTime);
            if (response != null && response.status != null && response.status.equalsIgnoreCase("Success")) {
                List<DistributorMonthlySummary> lstProd = ApiHelperV3.convertToDistributorMonthlySummaryDBObjectList(response);
                if (!lstProd.isEmpty()) {
                    db.distributorMonthlySummaryHelper.insertOrReplaceDistributorMonthlySummary(lstProd);
                    db.updateUploadSyncTime("distributor_monthly_summary_sync",
                            db.getLastUpdatedTimeStamp(DistributorMonthlySummaryDao.TABLENAME, DistributorMonthlySummaryDao.Properties.UpdatedAt.columnName));
                }
                return (null != response.offset) ? response.offset : null;
            } else {
                throw new IOException();
            }


        }
    };
    final private DownloadSync syncCustomersDetails = new DownloadSync() {
        @Override
        public String name() {
            return SYNC_CUSTOMERS_DETAILS;
        }

        @Override
        public String sync(LocalSyncV3API api, String startTime, TelviniaDB db, boolean isMultiPos) throws NumberFormatException, IOException {
            GetCustomerDetailsAPIResponse response = api.fetchCustomerDetails(startTime);
            if (response != null && response.status != null && response.status.equalsIgnoreCase("Success")) {
                for (int i = 0; i < response.customers.size(); i++) {
                    CustomerDetails ctm = response.customers.get(i);
                    CustomerDetails ctmDetails = new CustomerDetails();
                    Customers cust = db.customerHelper.getCustomerByMobileAndStoreId(ctm.mobileNo, PreferenceCache.storeId);
                    if (cust != null) {
                        ctmDetails.setUniqueId(ctm.invoiceWeekDay + ctm.defaultPaymentMode + ctm.discount + ctm.displayName + ctm.isCreditAllowed + ctm.isDiscountAllowed + ctm.isPriceOverrideAllowed + ctm.mobileNo + ctm.purchaseType + ctm.storeId);
                        ctmDetails.setGstin(ctm.gstin);
                        ctmDetails.setAddrCity(ctm.addrCity);
                        ctmDetails.setAddrLine1(ctm.addrLine1);
                        ctmDetails.setAddrLine2(ctm.addrLine2);
                        ctmDetails.setAddrPincode(ctm.addrPincode);
                        ctmDetails.setAddrState(ctm.addrState);
                        ctmDetails.setEmailId(ctm.emailId);
                        ctmDetails.setInvoiceWeekDay(ctm.invoiceWeekDay);
                        ctmDetails.setPurchaseType(ctm.purchaseType);
                        cust.setCustomerDetails(ctmDetails);

                        db.customerHelper.updateCustomers(cust);
                        db.customerDetailsHelper.insertOrReplaceCustomerDetails(Collections.singletonList(ctmDetails));
                    } else {
                        ctmDetails.setUniqueId(ctm.invoiceWeekDay + ctm.defaultPaymentMode + ctm.discount + ctm.displayName + ctm.isCreditAllowed + ctm.isDiscountAllowed + ctm.isPriceOverrideAllowed + ctm.mobileNo + ctm.purchaseType + ctm.storeId);
                        ctmDetails.setGstin(ctm.gstin);
                        ctmDetails.setAddrCity(ctm.addrCity);
                        ctmDetails.setAddrLine1(ctm.addrLine1);
                        ctmDetails.setAddrLine2(ctm.addrLine2);
                        ctmDetails.setAddrPincode(ctm.addrPincode);
                        ctmDetails.setAddrState(ctm.addrState);
                        ctmDetails.setEmailId(ctm.emailId);
                        ctmDetails.setInvoiceWeekDay(ctm.invoiceWeekDay);
                        ctmDetails.setPurchaseType(ctm.purchaseType);
                        db.customerDetailsHelper.insertOrReplaceCustomerDetails(Collections.singletonList(ctmDetails));
                    }
                }
                db.updateUploadSyncTime("customer_details_sync",
                        db.getLastUpdatedTimeStamp(CustomerDetailsDao.TABLENAME,
                                CustomerDetailsDao.Properties.UpdatedAt.columnName));
                return (null != response.offset) ? response.offset : null;
            } else {
                throw new IOException();
            }
        }
    };
    final private DownloadSync syncInvoice = new DownloadSync() {
        @Override
        public String name() {
            return SYNC_INVOICE;
        }

        @Override
        public String sync(LocalSyncV3API api, String startTime, TelviniaDB db, boolean isMultiPos) throws NumberFormatException, IOException {
            GetInvoiceAPIResponse response = api.fetchAllInvoices(startTime);
            if (response != null && response.status != null && response.status.equalsIgnoreCase("Success")) {
                List<Invoices> lstInvoice = ApiHelperV3.convertToInvoiceDBObjectList(response);
                if (!lstInvoice.isEmpty()) {
                    db.invoiceHelper.insertOrReplaceInvoices(lstInvoice);
                    db.updateUploadSyncTime("invoice_sync", db.getLastUpdatedTimeStamp(InvoicesDao.TABLENAME,
                            InvoicesDao.Properties.UpdatedAt.columnName));
                }
                return (null != response.offset) ? response.offset : null;
            } else {
                throw new IOException();
            }
        }
    };

    final private DownloadSync syncInventory = new DownloadSync() {
        @Override
        public String name() {
            return SYNC_INVENTORY;
        }

        @Override
        public String sync(LocalSyncV3API api, String startTime, TelviniaDB db, boolean isMultiPos) throws NumberFormatException, IOException {
            GetInventoryAPIResponse response = api.fetchAllInventories(startTime);
            if (response != null && response.status != null && response.status.equalsIgnoreCase("Success")) {
                List<Inventory> lstInventory = ApiHelperV3.convertToInventoryDBObjectList(response);
                if (!lstInventory.isEmpty()) {
                    db.inventoryHelper.insertOrReplaceInventories(lstInventory);
                    db.updateUploadSyncTime("inventory_sync", db.getLastUpdatedTimeStamp(InventoryDao.TABLENAME,
                            InventoryDao.Properties.UpdatedAt.columnName));
                }
                return (null != response.offset) ? response.offset : null;
            } else {
                throw new IOException();
            }
        }
    };
    final private DownloadSync syncTransactions = new DownloadSync() {
        @Override
        public String name() {
            return SYNC_TRANSACTIONS;
        }

        @Override
        public String sync(LocalSyncV3API api, String startTime, TelviniaDB db, boolean isMultiPos) throws NumberFormatException, IOException {
            GetTransactionAPIResponse response = api.fetchAllTransactions(startTime);
            if (response != null && response.status != null && response.status.equalsIgnoreCase("Success")) {
                List<Transactions> lstTransactions = ApiHelperV3.convertToTransactionDBObjectList(response);
                if (!lstTransactions.isEmpty()) {
                    db.transactionHelper.insertOrReplaceTransactions(lstTransactions);
                    db.updateUploadSyncTime("transaction_sync", db.getLastUpdatedTimeStamp(TransactionsDao.TABLENAME,
                            TransactionsDao.Properties.UpdatedAt.columnName));
                }
                return (null != response.offset) ? response.offset : null;
            } else {
                throw new IOException();
            }
        }
    };
    final private DownloadSync syncMultiPOsUsers = new DownloadSync() {
        @Override
        public String name() {
            return SYNC_MULTI_POS_USERS;
        }

        @Override
        public String sync(LocalSyncV3API api, String startTime, TelviniaDB db, boolean isMultiPos) throws IOException {
            GetMultiPosUsersAPIResponse response = api.fetchMultiPosUsers(startTime);
            if (response.isSuccessful()) {
                List<Users> lstUsers = ApiHelperV3.convertToMultiPosUsersDBObjectList(response);
                if (!lstUsers.isEmpty()) {
                    db.multiPOsUsersHelper.insertOrReplaceMultiPOsUsers(lstUsers);
                    db.updateUploadSyncTime("multipos_users_sync", db.getLastUpdatedTimeStamp(UsersDao.TABLENAME,
                            UsersDao.Properties.UpdatedAt.columnName));
                }
                return (null != response.offset) ? response.offset : null;
            } else {
                throw new IOException();
            }
        }
    };
    final private DownloadSync syncCategoryDiscounts = new DownloadSync() {
        @Override
        public String name() {
            return SYNC_CATEGORY_DISCOUNT;
        }

        @Override
        public String sync(LocalSyncV3API api, String offset, TelviniaDB db, boolean isMultiPos) throws NumberFormatException, IOException {
            GetCategoryDiscountsAPIResponse response = api.fetchCategoryDiscounts(offset);
            if (response != null && response.status != null && response.status.equalsIgnoreCase("Success")) {
                List<CategoryDiscounts> lstCategoryDiscounts = ApiHelperV3.convertToCategoryDiscountsDbObjectList(response);
                if (lstCategoryDiscounts != null && !lstCategoryDiscounts.isEmpty()) {
                    db.categoryDiscountsHelper.insertOrReplaceCategoryDiscounts(lstCategoryDiscounts);
                    db.updateUploadSyncTime("category_discount_sync", db.getLastUpdatedTimeStamp(CategoryDiscountsDao.TABLENAME,
                            CategoryDiscountsDao.Properties.UpdatedAt.columnName));
                }
                return (null != response.offset) ? response.offset : null;
            } else {
                throw new IOException();
            }
        }
    };
    final private DownloadSync syncDistributors = new DownloadSync() {
        @Override
        public String name() {
            return SYNC_DISTRIBUTOR;
        }

        @Override
        public String sync(LocalSyncV3API api, String startTime, TelviniaDB db, boolean isMultiPos) throws IOException {
            GetDistributorsAPIResponse response = api.fetchDistributors(startTime);
            if (response.isSuccessful()) {
                List<Distributors> distributorsList = ApiHelperV3.convertToDistributorsDbObjectList(response);
                if (distributorsList != null && !distributorsList.isEmpty()) {
                    db.distributorsHelper.insertOrReplaceDistributors(distributorsList);
                    db.updateUploadSyncTime("distributor_sync", db.getLastUpdatedTimeStamp(DistributorsDao.TABLENAME,
                            DistributorsDao.Properties.UpdatedAt.columnName));
                }
                return (null != response.offset) ? response.offset : null;
            } else {
                throw new IOException();
            }
        }
    };
    final private DownloadSync syncDistributorDetails = new DownloadSync() {
        @Override
        public String name() {
            return SYNC_DISTRIBUTOR_DETAILS;
        }

        @Override
        public String sync(LocalSyncV3API api, String nextDetailsOffset, TelviniaDB db, boolean isMultiPos) throws IOException {
            GetDistributorDetailsAPIResponse response = api.getDistributorDetails(nextDetailsOffset);
            if (response != null && response.status != null && response.status.equalsIgnoreCase("Success")) {
                List<DistributorDetails> lstDistributorDetails = ApiHelperV3.convertToDistributorDetailsDBObjectList(response);
                if (lstDistributorDetails != null && !lstDistributorDetails.isEmpty()) {
                    db.distributorDetailsHelper.insertOrReplaceDistributorDetails(lstDistributorDetails);
                    db.updateUploadSyncTime("distributor_details_sync", db.getLastUpdatedTimeStamp(DistributorDetailsDao.TABLENAME,
                            DistributorDetailsDao.Properties.UpdatedAt.columnName));
                }
                return (null != response.offset) ? response.offset : null;
            } else {
                throw new IOException();
            }
        }
    };
    final private DownloadSync syncDistributorPayments = new DownloadSync() {
        @Override
        public String name() {
            return SYNC_DISTRIBUTOR_PAYMENTS;
        }

        @Override
        public String sync(LocalSyncV3API api, String nextDistPaymentsOffset, TelviniaDB db, boolean isMultiPos) throws IOException {
            GetDistributorPaymentAPIResponse response = api.getDistributorPayments(nextDistPaymentsOffset);
            if (response != null && response.status != null && response.status.equalsIgnoreCase("Success")) {
                List<DistributorPayments> lstDistributorPayments = ApiHelperV3.convertToDistributorPaymentsDbObjectList(response);
                if (lstDistributorPayments != null && !lstDistributorPayments.isEmpty()) {
                    db.distributorPaymentsHelper.insertOrReplaceDistributionPayments(lstDistributorPayments);
                    db.updateUploadSyncTime("distributor_payments_sync", db.getLastUpdatedTimeStamp(DistributorPaymentsDao.TABLENAME,
                            DistributorPaymentsDao.Properties.UpdatedAt.columnName));
                }
                return (null != response.offset) ? response.offset : null;
            } else {
                throw new IOException();
            }
        }
    };
    final private DownloadSync syncPurchaseOrders = new DownloadSync() {
        @Override
        public String name() {
            return SYNC_PURCHASE_ORDERS;
        }

        @Override
        public String sync(LocalSyncV3API api, String nextPurchaseOrdersOffset, TelviniaDB db, boolean isMultiPos) {
            GetPurchaseOrdersAPIResponse response = null;
            try {
                response = api.getPurchaseOrders(nextPurchaseOrdersOffset);
                if (response != null && response.status != null && response.status.equalsIgnoreCase("Success")) {
                    List<PurchaseOrders> lstPurchaseOrders = ApiHelperV3.convertToPurchaseOrdersDbObjectList(response);
                    if (lstPurchaseOrders != null && !lstPurchaseOrders.isEmpty()) {
                        db.purchaseOrdersHelper.insertOrReplacePurchaseOrders(lstPurchaseOrders);
                        db.updateUploadSyncTime("purchase_orders_sync", db.getLastUpdatedTimeStamp(PurchaseOrdersDao.TABLENAME,
                                PurchaseOrdersDao.Properties.UpdatedAt.columnName));
                    }
                    return (null != response.offset) ? response.offset : null;
                } else {
                    throw new IOException();
                }
            } catch (IOException ex) {
                Log.e(TAG, "IOException : During Sync - PurchaseOrders........" + ex.getMessage());
            }
            return null;

        }

    };
    final private DownloadSync syncDashboardDailySummary = new DownloadSync() {
        @Override
        public String name() {
            return SYNC_SUMMARY_DETAILS;
        }

        @Override
        public String sync(LocalSyncV3API api, String startTime, TelviniaDB db, boolean isMultiPos) throws IOException {
            GetDashboardDailySummaryAPIResponse response = api.fetchDashboardDailySummary(startTime);
            if (response != null) {
                List<DailySummary> lstDashboardDailySummaryDetails = ApiHelperV3.convertToDashboardDailySummaryDBObjectList(response);
                if (!lstDashboardDailySummaryDetails.isEmpty()) {
                    db.dashboardDailySummaryHelper.insertOrReplaceDashboardDailySummary(lstDashboardDailySummaryDetails);
                    db.updateUploadSyncTime("dashboard_daily_summary_sync",
                            db.getLastUpdatedTimeStamp(DailySummaryDao.TABLENAME,
                                    DailySummaryDao.Properties.UpdatedAt.columnName));
                }
                return (null != response.offset) ? response.offset : null;
            } else {
                throw new IOException();
            }
        }
    };
    final private DownloadSync syncUserAccessLog = new DownloadSync() {
        @Override
        public String name() {
            return SYNC_USER_ACCESS_LOG;
        }

        @Override
        public String sync(LocalSyncV3API api, String startTime, TelviniaDB db, boolean isMultiPos) throws IOException {
            GetUserAccessLogAPIResponse response = api.fetchUserAccessLog(startTime);
            if (response != null) {
                List<UserAccessLog> lstUserAccessLog = ApiHelperV3.convertToUserAccessLogList(response);
                if (!lstUserAccessLog.isEmpty()) {
                    db.userAccessLogHelper.insertOrReplaceUserAccessLog(lstUserAccessLog);
                    db.updateUploadSyncTime("user_access_log_sync",
                            db.getLastUpdatedTimeStamp(UserAccessLogDao.TABLENAME,
                                    UserAccessLogDao.Properties.UpdatedAt.columnName));
                }
                return (null != response.offset) ? response.offset : null;
            } else {
                throw new IOException();
            }

        }
    };
    final private DownloadSync syncSettingsDetails = new DownloadSync() {
        @Override
        public String name() {
            return SYNC_SETTINGS_DETAILS;
        }

        @Override
        public String sync(LocalSyncV3API api, String startTime, TelviniaDB db, boolean isMultiPos) throws IOException {
            GetSettingsResponse response = api.fetchAllSettings(startTime);
            if (response != null) {
                List<SettingsDetails> lstSettings = ApiHelperV3.convertToSettingsList(response);
                if (!lstSettings.isEmpty()) {
                    db.settingsHelper.insertOrReplaceSettings(lstSettings);
                    db.updateUploadSyncTime("settings_sync", db.getLastUpdatedTimeStamp(SettingsDetailsDao.TABLENAME,
                            SettingsDetailsDao.Properties.UpdatedAt.columnName));
                }
                return (null != response.offset) ? response.offset : null;
            } else {
                throw new IOException();
            }


        }
    };


    final private DownloadSync syncCustomerLedgerDetails = new DownloadSync() {
        @Override
        public String name() {
            return SYNC_CUSTOMER_LEDGER_DETAILS;
        }

        @Override
        public String sync(LocalSyncV3API api, String startTime, TelviniaDB db, boolean isMultiPos) throws IOException {
            GetCustomersLedgerDetailsResponse response = api.fetchCustomersLedgerDetails(startTime);
            if (response != null) {
                List<CustomerLedgerDetails> lstCustomerLedgerDetails = ApiHelperV3.convertToCustomersLedgerDetailsList(response);
                if (!lstCustomerLedgerDetails.isEmpty()) {
                    db.customerLedgerHelper.insertOrReplaceCustomersLedgerDetails(lstCustomerLedgerDetails);
                    db.updateUploadSyncTime("customer_ledger_details_sync", db.getLastUpdatedTimeStamp(CustomerLedgerDetailsDao.TABLENAME,
                            CustomerLedgerDetailsDao.Properties.UpdatedAt.columnName));
                }
                return (null != response.offset) ? response.offset : null;
            } else {
                throw new IOException();
            }


        }
    };

    final private String SYNC_SETTING_BY_KEY = "Sync Setting By Key";
    final private DownloadSync syncSettingsByKey = new DownloadSync() {
        @Override
        public String name() {
            return SYNC_SETTING_BY_KEY;
        }

        @Override
        public String sync(LocalSyncV3API api, String startTime, TelviniaDB db, boolean isMultiPos) throws IOException {
            GetKeyValueResponse response = api.fetchSettingKey(startTime);
            if (response != null && "Success".equals(response.status)) {
                List<SettingsDetails> lstSettings = ApiHelperV3.convertToSettingsKeyList(response);
                if (lstSettings != null && !lstSettings.isEmpty()) {
                    db.settingsHelper.insertOrReplaceSettings(lstSettings);
                    db.updateUploadSyncTime("setting_by_key_sync", db.getLastUpdatedTimeStamp(SettingsDetailsDao.TABLENAME,
                            SettingsDetailsDao.Properties.UpdatedAt.columnName));
                }
                return (null != response.offset) ? response.offset : null;
            } else {
                throw new IOException();
            }
        }
    };

    final private String SYNC_QUICK_ADD_CATEGORIES = "SyncQuickAdd Categories";
    final private DownloadSync syncQuickAddCategories = new DownloadSync() {
        @Override
        public String name() {
            return SYNC_QUICKADD_CATEGORIES;
        }

        @Override
        public String sync(LocalSyncV3API api, String startTime, TelviniaDB db, boolean isMultiPos) throws IOException {
            GetQuickAddCategoriesAPIResponse response = api.fetchQuickAddCategories(startTime);
            if (response != null && "Success".equals(response.status)) {
                List<QuickAddCategories> lstQuickAddCategories = ApiHelperV3.convertToQuickAddCategoriesList(response);
                if (lstQuickAddCategories != null && !lstQuickAddCategories.isEmpty()) {
                    db.quickAddCategoriesHelper.insertOrReplaceQuickAddCategories(lstQuickAddCategories);
                    db.updateUploadSyncTime("quick_add_categories_sync", db.getLastUpdatedTimeStamp(QuickAddCategoriesDao.TABLENAME,
                            QuickAddCategoriesDao.Properties.UpdatedAt.columnName));
                }
                return (null != response.offset) ? response.offset : null;
            } else {
                throw new IOException();
            }

        }
    };

    final private String SYNC_CLIENT_CUSTOMER = "SyncClientCustomer";
    final private DownloadSync syncClientQuickAddCategories = new DownloadSync() {
        @Override
        public String name() {
            return SYNC_QUICKADD_CATEGORIES;
        }

        @Override
        public String sync(LocalSyncV3API api, String startTime, TelviniaDB db, boolean isMultiPos) throws IOException {
            GetQuickAddCategoriesAPIResponse response = api.fetchClientQuickAddCategories(startTime);
            if (response != null && "Success".equals(response.status)) {
                List<QuickAddCategories> lstQuickAddCategories = ApiHelperV3.convertToQuickAddCategoriesDBObjectList(response);
                if (lstQuickAddCategories != null && !lstQuickAddCategories.isEmpty()) {
                    db.quickAddCategoriesHelper.insertOrReplaceQuickAddCategories(lstQuickAddCategories);
                    db.updateUploadSyncTime("quick_add_categories_sync", db.getLastUpdatedTimeStamp(QuickAddCategoriesDao.TABLENAME,
                            QuickAddCategoriesDao.Properties.UpdatedAt.columnName));
                }
                return (null != response.offset) ? response.offset : null;
            } else {
                throw new IOException();
            }

        }
    };

    final private DownloadSync syncClientCustomers = new DownloadSync() {
        @Override
        public String name() {
            return SYNC_CLIENT_CUSTOMER;
        }


        @Override
        public String sync(LocalSyncV3API api, String startTime, TelviniaDB db, boolean isMultiPos) throws IOException {
            GetClientCustomersAPIResponse response = api.fetchClientCustomers(startTime);

            if (response != null) {
                List<Customers> lstClientCustomers = ApiHelperV3.convertToClientCustomerDBObjectList(response);
                if (lstClientCustomers != null && !lstClientCustomers.isEmpty()) {
                    db.customerHelper.insertOrReplaceCustomers(lstClientCustomers);
                    db.updateUploadSyncTime("customer_sync", db.getLastUpdatedTimeStamp("CUSTOMERS", CustomersDao.Properties.UpdatedAt.columnName));
                }
                return (null != response.offset) ? response.offset : null;
            } else {
                throw new IOException();
            }

        }
    };
    private final String SYNC_STOCK_AUDIT = "Stock Audit";
    final private DownloadSync syncStockAudit = new DownloadSync() {
        @Override
        public String name() {
            return SYNC_STOCK_AUDIT;
        }

        @Override
        public String sync(LocalSyncV3API api, String startTime, TelviniaDB db, boolean isMultiPos) throws IOException {
            GetStockAuditAPIResponse response = api.fetchStockAudits(startTime);
            if (response != null && "Success".equals(response.status)) {
                List<Audit> lstStockAudits = ApiHelperV3.convertToStockAuditDBObjectList(response);
                if (lstStockAudits != null && !lstStockAudits.isEmpty()) {
                    db.stockAuditHelper.insertOrReplaceStockAudits(lstStockAudits);
                    db.updateUploadSyncTime("stock_audit_sync", db.getLastUpdatedTimeStamp(AuditDao.TABLENAME, AuditDao.Properties.UpdatedAt.columnName));
                }
                return (null != response.offset) ? response.offset : null;
            } else {
                throw new IOException();
            }
        }
    };
    final private DownloadSync syncAmzProductMapDetails = new DownloadSync() {
        @Override
        public String name() {
            return SYNC_AMZ_PRODUCT_MAP;
        }

        @Override
        public String sync(LocalSyncV3API api, String startTime, TelviniaDB db, boolean isMultiPos) throws IOException {
            GetAmzProductMapAPIResponse response = api.fetchAmzProductMap(startTime);
            if (response != null) {
                List<AmzProductMapDetails> lstAmzProductsMaps = ApiHelperV3.convertToAmzProductMapList(response);
                if (!lstAmzProductsMaps.isEmpty()) {
                    db.amzProductsMapHelper.insertOrReplaceAmzproductsMap(lstAmzProductsMaps);
                    db.updateUploadSyncTime("amz_product_map_sync", db.getLastUpdatedTimeStamp(AmzProductMapDetailsDao.TABLENAME, AmzProductMapDetailsDao.Properties.UpdatedAt.columnName));
                }
                return (null != response.offset) ? response.offset : null;
            } else {
                throw new IOException();
            }
        }
    };

    final private DownloadSync syncStoreExpenses = new DownloadSync() {
        @Override
        public String name() {
            return SYNC_STORE_EXPENSES;
        }

        @Override
        public String sync(LocalSyncV3API api, String startTime, TelviniaDB db, boolean isMultiPos) throws IOException {
            GetStoreExpenseAPIResponse response = api.fetchStoreExpenses(startTime);
            if (response != null) {
                List<StoreExpenseRevenueDetails> lstStoreExpenses = ApiHelperV3.convertToStoreExpensesList(response);
                if (!lstStoreExpenses.isEmpty()) {
                    db.storeExpenseHelper.insertOrReplaceStoreExpenses(lstStoreExpenses);
                    db.updateUploadSyncTime("store_expenses_sync", db.getLastUpdatedTimeStamp(StoreExpenseRevenueDetailsDao.TABLENAME,
                            StoreExpenseRevenueDetailsDao.Properties.UpdatedAt.columnName));
                }
                return (null != response.offset) ? response.offset : null;
            } else {
                throw new IOException();
            }
        }
    };

    private Boolean doDownloadSync(DownloadSync[] syncArray, boolean isMultiPos) {
        String BASE_URL = "https://api.example/v3/api/" + PreferenceCache.storeId + "/";
        final String BASE_URL_V2 = "https://api.example/v2/api/" + PreferenceCache.storeId + "/";

        if (isMultiPos) {
            BASE_URL = getMultiPosBaseUrl();
        }
        final String URL_SYNC_USER = "https://api.example:8091/";
        Boolean isSyncSuccessful = true;
        try {
            LocalSyncV3API api = new LocalSyncV3API(BASE_URL, isMultiPos,
                    SnapCommonUtils.getCurrentVersion(context), ToolsAPIV3.getInterceptor(context));

            LocalSyncV3API apiv2 = new LocalSyncV3API(BASE_URL_V2, false);
            LocalSyncV3API apiSync = new LocalSyncV3API(URL_SYNC_USER);

            for (DownloadSync sync : syncArray) {
                int count = 0;
                String offset = null;

                callback.progressUpdate(sync.name());
                do {

                    if (count > 0) {
                        callback.progressUpdate(sync.name() + " - Retry:" + count);
                    }

                    try {
                        if (sync.name().equalsIgnoreCase(SYNC_SETTINGS_DETAILS) && !PreferenceCache.bMultiPosClient) {
                            offset = sync.sync(apiv2, offset, telviniaDB, isMultiPos);
                        } else if (sync.name().equalsIgnoreCase("Mellanix Coupons")) {
                            offset = sync.sync(apiSync, offset, telviniaDB, isMultiPos);
                        } else {
                            offset = sync.sync(api, offset, telviniaDB, isMultiPos);
                        }
                        if (null == offset || offset.isEmpty()) {
                            break;
                        }
                        // a non-empty offset means another page follows; the retry count starts over
                        count = 0;
                    } catch (Exception e) {
                        e.printStackTrace();
                        count++;
                    }
                } while (count < MAX_RETRIES);
                if (count >= MAX_RETRIES) {
                    isSyncSuccessful = false;
                    break;
                }
            }
        } catch (Exception error) {
            error.printStackTrace();
        }
        return isSyncSuccessful;
    }

    public static String getMultiPosBaseUrl() {
        String baseUrl = null;
        InetAddress multiPosIP = MultiPos.getLastKnownServerAddress();
        if (null != multiPosIP) {
            baseUrl = "http://" + multiPosIP.getHostAddress() + ":1507/v2/api/";
        }
        return baseUrl;
    }

    private void updateProductOfMyStore(List<ProductPacks> lstProdPackDB) {
        GlobalDB globalDB = GlobalDB.getInstance(null, false);
        for (ProductPacks productPacks : lstProdPackDB) {
            if (productPacks.getPackSize() == ToolkitV2.DEFAULT_PACK_SIZE){
                if (productPacks.getIsDeleted()) {
                    ProductsHelper.removeProductFromMyStore(globalDB, productPacks.getProductCode());
                } else {
                    ProductsHelper.addProductToMystore(globalDB, productPacks.getProductCode());
                }
            }
        }
    }

    private DownloadSync[] doFirstTimeSync = {
            syncProductPacks, syncProducts, syncCustomers, syncCustomersMonthlySummary,
            syncCustomersDetails, syncInventory, syncInvoice, syncTransactions,
            syncProductCustomizations, syncMultiPOsUsers, syncCategoryDiscounts, syncDistributors,
            syncDistributorDetails, syncDistributorPayments,syncDistributorsMonthlySummary, syncPurchaseOrders,
            syncDashboardDailySummary, syncUserAccessLog, syncSettingsDetails, syncCustomerLedgerDetails,
            syncQuickAddCategories, syncStockAudit, syncAmzProductMapDetails,syncStoreExpenses
    };

    private DownloadSync[] doFirstTimeSyncMultiPos = {
            syncCustomers, syncSettingsDetails
    };

    /*Multi Pos client */
    private DownloadSync[] doClientSync = {
            syncProducts, syncProductPacks, syncProductCustomizations, syncSettingsByKey, syncClientQuickAddCategories, syncClientCustomers
    };

    public Boolean doAllDownloadSyncFirstTime(boolean isMultiPosDownload) {
        telviniaDB.clearTables();
        if (isMultiPosDownload) {
            return doDownloadSync(doFirstTimeSyncMultiPos, false);
        } else {
            return doDownloadSync(doFirstTimeSync, false);
        }
    }

    public Boolean doAllFileBasedDownloadSync(boolean isMultiPosDownload) {
        telviniaDB.clearTables();
        Retrofit retrofit = ToolkitV3.buildRetrofit("https://api.example/v2/api/");
         retrofit.create(FileDownloadInterface.class);
        Call<DownloadFile> call = retrofit.create(FileDownloadInterface.class).getDownloadFilesApi(PreferenceCache.storeId);
        try {
            Response<DownloadFile> response = call.execute();
            DownloadFile downloadFile = response.body();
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
        DownloadSync[] doFirstTimeFileSync = {
                syncProductsFromFile,syncProductPacksFromFile,syncCustomersFromFile, syncInvoiceFromFile, syncInventoryFromFile,syncCustomersMonthlySummaryFromFile,
                syncCustomersDetailsFromFile, syncTransactionsFromFile, syncUserAccessLogFromFile, syncQuickAddCategoriesFormFile, syncMultiPOsUsersFromFile,
                syncDistributorsFromFile, syncDistributorDetailsFromFile, syncDistributorPaymentsFromFile,  syncPurchaseOrdersFromFile,
                syncProductCustomizationsFromFile, syncDashboardDailySummaryFromFile, syncSettingsDetails, syncCustomerLedgerDetailsFromFile,
                syncStockAuditFromFile, syncAmzProductMapDetailsFromFile, syncCategoryDiscountsFromFile,syncDistributorsMonthlySummaryFromFile,syncStoreExpensesFromFile
        };
        DownloadSync[] doFirstTimeForMultiPosFileSync ={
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
        if (null != MultiPos.getLastKnownServerAddress()) {
            return doDownloadSync(doClientSync, true);
        } else {
            return Boolean.FALSE;
        }
    }
}
