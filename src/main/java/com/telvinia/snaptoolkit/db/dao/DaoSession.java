/*
 * Builds one greenDAO session over a single Database and hands out one DAO per entity table. The
 * constructor copies each DAO's configuration from a shared map, gives the copy an identity scope
 * of the requested type, builds the DAO on that copy and registers it under its entity class with
 * the base session. Callers then use a typed getter, or the base session's generic calls, which
 * find the DAO by the entity object's class. Each DAO and this session share the config copies, so
 * clear() empties the entity caches that the DAOs read from.
 */
package com.telvinia.snaptoolkit.db.dao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * One instance ties every DAO below to the same Database and the same set of identity scopes.
 * Entities loaded through DAOs from different DaoSession objects are therefore cached separately,
 * even when they point at the same database.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-table configurations private to this session. Each is a clone of the map entry passed to
     * the constructor, so setting up or clearing its identity scope changes only this session's
     * copy. The fields are final, so Java requires the constructor to assign every one of them
     * exactly once.
     */
    private final DaoConfig purchaseOrdersDaoConfig;
    private final DaoConfig purchaseOrderDetailsDaoConfig;
    private final DaoConfig invoicesDaoConfig;
    private final DaoConfig itemsDaoConfig;
    private final DaoConfig transactionsDaoConfig;
    private final DaoConfig productsDaoConfig;
    private final DaoConfig inventoryDaoConfig;
    private final DaoConfig productPacksDaoConfig;
    private final DaoConfig productCustomizationDaoConfig;
    private final DaoConfig productsGSTBackupDaoConfig;
    private final DaoConfig customersDaoConfig;
    private final DaoConfig customerDetailsDaoConfig;
    private final DaoConfig customerMonthlySummaryDaoConfig;
    private final DaoConfig distributorsDaoConfig;
    private final DaoConfig distributorDetailsDaoConfig;
    private final DaoConfig distributorMonthlySummaryDaoConfig;
    private final DaoConfig distributorPaymentsDaoConfig;
    private final DaoConfig usersDaoConfig;
    private final DaoConfig categoryDiscountsDaoConfig;
    private final DaoConfig pushOffersDaoConfig;
    private final DaoConfig sodexoDaoConfig;
    private final DaoConfig sodexoDetailsDaoConfig;
    private final DaoConfig userAccessLogDaoConfig;
    private final DaoConfig dailySummaryDaoConfig;
    private final DaoConfig statusMessagesDaoConfig;
    private final DaoConfig lastSyncTimeDaoConfig;
    private final DaoConfig lastUploadSyncTimeDaoConfig;
    private final DaoConfig autoSavedBillsDaoConfig;
    private final DaoConfig mellanixCouponDetailsDaoConfig;
    private final DaoConfig settingsDetailsDaoConfig;
    private final DaoConfig paybackRegistrationDetailsDaoConfig;
    private final DaoConfig paybackTransactionDetailsDaoConfig;
    private final DaoConfig demographicDetailsDaoConfig;
    private final DaoConfig productArticleMapDaoConfig;
    private final DaoConfig fGPurchaseOrderDaoConfig;
    private final DaoConfig customerLedgerDetailsDaoConfig;
    private final DaoConfig auditDaoConfig;
    private final DaoConfig quickAddCategoriesDaoConfig;
    private final DaoConfig expenseRevenueTypeDaoConfig;
    private final DaoConfig amzProductMapDetailsDaoConfig;
    private final DaoConfig storeExpenseRevenueDetailsDaoConfig;

    /**
     * The DAOs this session owns. Each is built on the matching config field above and never
     * replaced, so a getter returns the same instance on every call during the session's lifetime.
     */
    private final PurchaseOrdersDao purchaseOrdersDao;
    private final PurchaseOrderDetailsDao purchaseOrderDetailsDao;
    private final InvoicesDao invoicesDao;
    private final ItemsDao itemsDao;
    private final TransactionsDao transactionsDao;
    private final ProductsDao productsDao;
    private final InventoryDao inventoryDao;
    private final ProductPacksDao productPacksDao;
    private final ProductCustomizationDao productCustomizationDao;
    private final ProductsGSTBackupDao productsGSTBackupDao;
    private final CustomersDao customersDao;
    private final CustomerDetailsDao customerDetailsDao;
    private final CustomerMonthlySummaryDao customerMonthlySummaryDao;
    private final DistributorsDao distributorsDao;
    private final DistributorDetailsDao distributorDetailsDao;
    private final DistributorMonthlySummaryDao distributorMonthlySummaryDao;
    private final DistributorPaymentsDao distributorPaymentsDao;
    private final UsersDao usersDao;
    private final CategoryDiscountsDao categoryDiscountsDao;
    private final PushOffersDao pushOffersDao;
    private final SodexoDao sodexoDao;
    private final SodexoDetailsDao sodexoDetailsDao;
    private final UserAccessLogDao userAccessLogDao;
    private final DailySummaryDao dailySummaryDao;
    private final StatusMessagesDao statusMessagesDao;
    private final LastSyncTimeDao lastSyncTimeDao;
    private final LastUploadSyncTimeDao lastUploadSyncTimeDao;
    private final AutoSavedBillsDao autoSavedBillsDao;
    private final MellanixCouponDetailsDao mellanixCouponDetailsDao;
    private final SettingsDetailsDao settingsDetailsDao;
    private final PaybackRegistrationDetailsDao paybackRegistrationDetailsDao;
    private final PaybackTransactionDetailsDao paybackTransactionDetailsDao;
    private final DemographicDetailsDao demographicDetailsDao;
    private final ProductArticleMapDao productArticleMapDao;
    private final FGPurchaseOrderDao fGPurchaseOrderDao;
    private final CustomerLedgerDetailsDao customerLedgerDetailsDao;
    private final AuditDao auditDao;
    private final QuickAddCategoriesDao quickAddCategoriesDao;
    private final AmzProductMapDetailsDao amzProductMapDetailsDao;
    private final ExpenseRevenueTypeDao expenseRevenueTypeDao;
    private final StoreExpenseRevenueDetailsDao storeExpenseRevenueDetailsDao;

    /**
     * Precondition: daoConfigMap must hold an entry keyed by every DAO class used below. A missing
     * key makes get return null, and the chained clone() then throws NullPointerException,
     * aborting construction. For example, without an InvoicesDao.class entry, construction fails
     * at the invoices step after the earlier configs were already cloned. The type argument picks
     * the identity scope for all tables at once; no table gets a different scope type.
     */
    public DaoSession(Database db, IdentityScopeType type,
            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
                                                                                                               daoConfigMap) {
        // The base class must be set up first, since Java requires the super call before any other
        // statement and registerDao later stores into the base session's entity-to-DAO map.
        super(db);

        // Cloning keeps the shared map entry untouched, so several sessions built from the same
        // map each get their own identity scope instead of one cache shared across sessions.
        purchaseOrdersDaoConfig = daoConfigMap.get(PurchaseOrdersDao.class).clone();
        // With IdentityScopeType.Session an entity cache is created for this table, so loading the
        // same key twice returns the same Java object; with IdentityScopeType.None no cache is set
        // up and every load builds a new object. This call must come before the DAO is constructed
        // at the end of the config steps, because the DAO takes the config in the state it is in
        // when it is built.
        purchaseOrdersDaoConfig.initIdentityScope(type);

        purchaseOrderDetailsDaoConfig = daoConfigMap.get(PurchaseOrderDetailsDao.class).clone();
        purchaseOrderDetailsDaoConfig.initIdentityScope(type);

        invoicesDaoConfig = daoConfigMap.get(InvoicesDao.class).clone();
        invoicesDaoConfig.initIdentityScope(type);

        itemsDaoConfig = daoConfigMap.get(ItemsDao.class).clone();
        itemsDaoConfig.initIdentityScope(type);

        transactionsDaoConfig = daoConfigMap.get(TransactionsDao.class).clone();
        transactionsDaoConfig.initIdentityScope(type);

        productsDaoConfig = daoConfigMap.get(ProductsDao.class).clone();
        productsDaoConfig.initIdentityScope(type);

        inventoryDaoConfig = daoConfigMap.get(InventoryDao.class).clone();
        inventoryDaoConfig.initIdentityScope(type);

        productPacksDaoConfig = daoConfigMap.get(ProductPacksDao.class).clone();
        productPacksDaoConfig.initIdentityScope(type);

        productCustomizationDaoConfig = daoConfigMap.get(ProductCustomizationDao.class).clone();
        productCustomizationDaoConfig.initIdentityScope(type);

        productsGSTBackupDaoConfig = daoConfigMap.get(ProductsGSTBackupDao.class).clone();
        productsGSTBackupDaoConfig.initIdentityScope(type);

        customersDaoConfig = daoConfigMap.get(CustomersDao.class).clone();
        customersDaoConfig.initIdentityScope(type);

        customerDetailsDaoConfig = daoConfigMap.get(CustomerDetailsDao.class).clone();
        customerDetailsDaoConfig.initIdentityScope(type);

        // The config steps follow one pattern: clone the shared entry, then init its scope. A new
        // table needs both lines here plus a final field, a DAO construction, a registerDao call,
        // a clearIdentityScope call and a getter; leaving out the clone step leaves the final
        // field unassigned and the class does not compile.
        customerMonthlySummaryDaoConfig = daoConfigMap.get(CustomerMonthlySummaryDao.class).clone();
        customerMonthlySummaryDaoConfig.initIdentityScope(type);

        distributorsDaoConfig = daoConfigMap.get(DistributorsDao.class).clone();
        distributorsDaoConfig.initIdentityScope(type);

        distributorDetailsDaoConfig = daoConfigMap.get(DistributorDetailsDao.class).clone();
        distributorDetailsDaoConfig.initIdentityScope(type);

        distributorMonthlySummaryDaoConfig = daoConfigMap.get(DistributorMonthlySummaryDao.class).clone();
        distributorMonthlySummaryDaoConfig.initIdentityScope(type);

        distributorPaymentsDaoConfig = daoConfigMap.get(DistributorPaymentsDao.class).clone();
        distributorPaymentsDaoConfig.initIdentityScope(type);

        usersDaoConfig = daoConfigMap.get(UsersDao.class).clone();
        usersDaoConfig.initIdentityScope(type);

        categoryDiscountsDaoConfig = daoConfigMap.get(CategoryDiscountsDao.class).clone();
        categoryDiscountsDaoConfig.initIdentityScope(type);

        pushOffersDaoConfig = daoConfigMap.get(PushOffersDao.class).clone();
        pushOffersDaoConfig.initIdentityScope(type);

        sodexoDaoConfig = daoConfigMap.get(SodexoDao.class).clone();
        sodexoDaoConfig.initIdentityScope(type);

        sodexoDetailsDaoConfig = daoConfigMap.get(SodexoDetailsDao.class).clone();
        sodexoDetailsDaoConfig.initIdentityScope(type);

        userAccessLogDaoConfig = daoConfigMap.get(UserAccessLogDao.class).clone();
        userAccessLogDaoConfig.initIdentityScope(type);

        dailySummaryDaoConfig = daoConfigMap.get(DailySummaryDao.class).clone();
        dailySummaryDaoConfig.initIdentityScope(type);

        statusMessagesDaoConfig = daoConfigMap.get(StatusMessagesDao.class).clone();
        statusMessagesDaoConfig.initIdentityScope(type);

        lastSyncTimeDaoConfig = daoConfigMap.get(LastSyncTimeDao.class).clone();
        lastSyncTimeDaoConfig.initIdentityScope(type);

        lastUploadSyncTimeDaoConfig = daoConfigMap.get(LastUploadSyncTimeDao.class).clone();
        lastUploadSyncTimeDaoConfig.initIdentityScope(type);

        autoSavedBillsDaoConfig = daoConfigMap.get(AutoSavedBillsDao.class).clone();
        autoSavedBillsDaoConfig.initIdentityScope(type);

        // Like the other configs, the order of these config steps among themselves does not
        // matter; each one touches only its own field and its own map entry.
        mellanixCouponDetailsDaoConfig = daoConfigMap.get(MellanixCouponDetailsDao.class).clone();
        mellanixCouponDetailsDaoConfig.initIdentityScope(type);

        settingsDetailsDaoConfig = daoConfigMap.get(SettingsDetailsDao.class).clone();
        settingsDetailsDaoConfig.initIdentityScope(type);

        paybackRegistrationDetailsDaoConfig = daoConfigMap.get(PaybackRegistrationDetailsDao.class).clone();
        paybackRegistrationDetailsDaoConfig.initIdentityScope(type);

        paybackTransactionDetailsDaoConfig = daoConfigMap.get(PaybackTransactionDetailsDao.class).clone();
        paybackTransactionDetailsDaoConfig.initIdentityScope(type);

        demographicDetailsDaoConfig = daoConfigMap.get(DemographicDetailsDao.class).clone();
        demographicDetailsDaoConfig.initIdentityScope(type);

        productArticleMapDaoConfig = daoConfigMap.get(ProductArticleMapDao.class).clone();
        productArticleMapDaoConfig.initIdentityScope(type);

        fGPurchaseOrderDaoConfig = daoConfigMap.get(FGPurchaseOrderDao.class).clone();
        fGPurchaseOrderDaoConfig.initIdentityScope(type);

        customerLedgerDetailsDaoConfig = daoConfigMap.get(CustomerLedgerDetailsDao.class).clone();
        customerLedgerDetailsDaoConfig.initIdentityScope(type);

        auditDaoConfig = daoConfigMap.get(AuditDao.class).clone();
        auditDaoConfig.initIdentityScope(type);

        quickAddCategoriesDaoConfig = daoConfigMap.get(QuickAddCategoriesDao.class).clone();
        quickAddCategoriesDaoConfig.initIdentityScope(type);

        expenseRevenueTypeDaoConfig = daoConfigMap.get(ExpenseRevenueTypeDao.class).clone();
        expenseRevenueTypeDaoConfig.initIdentityScope(type);

        amzProductMapDetailsDaoConfig = daoConfigMap.get(AmzProductMapDetailsDao.class).clone();
        amzProductMapDetailsDaoConfig.initIdentityScope(type);

        storeExpenseRevenueDetailsDaoConfig = daoConfigMap.get(StoreExpenseRevenueDetailsDao.class).clone();
        storeExpenseRevenueDetailsDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config is ready, and each receives this session so it
        // can reach the session's Database. Passing `this` out of a constructor is safe here only
        // because the DAOs are not used until construction returns.
        purchaseOrdersDao = new PurchaseOrdersDao(purchaseOrdersDaoConfig, this);
        purchaseOrderDetailsDao = new PurchaseOrderDetailsDao(purchaseOrderDetailsDaoConfig, this);
        invoicesDao = new InvoicesDao(invoicesDaoConfig, this);
        itemsDao = new ItemsDao(itemsDaoConfig, this);
        transactionsDao = new TransactionsDao(transactionsDaoConfig, this);
        productsDao = new ProductsDao(productsDaoConfig, this);
        inventoryDao = new InventoryDao(inventoryDaoConfig, this);
        productPacksDao = new ProductPacksDao(productPacksDaoConfig, this);
        productCustomizationDao = new ProductCustomizationDao(productCustomizationDaoConfig, this);
        productsGSTBackupDao = new ProductsGSTBackupDao(productsGSTBackupDaoConfig, this);
        customersDao = new CustomersDao(customersDaoConfig, this);
        customerDetailsDao = new CustomerDetailsDao(customerDetailsDaoConfig, this);
        customerMonthlySummaryDao = new CustomerMonthlySummaryDao(customerMonthlySummaryDaoConfig, this);
        distributorsDao = new DistributorsDao(distributorsDaoConfig, this);
        distributorDetailsDao = new DistributorDetailsDao(distributorDetailsDaoConfig, this);
        distributorMonthlySummaryDao = new DistributorMonthlySummaryDao(distributorMonthlySummaryDaoConfig, this);
        distributorPaymentsDao = new DistributorPaymentsDao(distributorPaymentsDaoConfig, this);
        usersDao = new UsersDao(usersDaoConfig, this);
        categoryDiscountsDao = new CategoryDiscountsDao(categoryDiscountsDaoConfig, this);
        pushOffersDao = new PushOffersDao(pushOffersDaoConfig, this);
        sodexoDao = new SodexoDao(sodexoDaoConfig, this);
        sodexoDetailsDao = new SodexoDetailsDao(sodexoDetailsDaoConfig, this);
        userAccessLogDao = new UserAccessLogDao(userAccessLogDaoConfig, this);
        dailySummaryDao = new DailySummaryDao(dailySummaryDaoConfig, this);
        statusMessagesDao = new StatusMessagesDao(statusMessagesDaoConfig, this);
        lastSyncTimeDao = new LastSyncTimeDao(lastSyncTimeDaoConfig, this);
        lastUploadSyncTimeDao = new LastUploadSyncTimeDao(lastUploadSyncTimeDaoConfig, this);
        autoSavedBillsDao = new AutoSavedBillsDao(autoSavedBillsDaoConfig, this);
        mellanixCouponDetailsDao = new MellanixCouponDetailsDao(mellanixCouponDetailsDaoConfig, this);
        settingsDetailsDao = new SettingsDetailsDao(settingsDetailsDaoConfig, this);
        paybackRegistrationDetailsDao = new PaybackRegistrationDetailsDao(paybackRegistrationDetailsDaoConfig, this);
        paybackTransactionDetailsDao = new PaybackTransactionDetailsDao(paybackTransactionDetailsDaoConfig, this);
        demographicDetailsDao = new DemographicDetailsDao(demographicDetailsDaoConfig, this);
        productArticleMapDao = new ProductArticleMapDao(productArticleMapDaoConfig, this);
        fGPurchaseOrderDao = new FGPurchaseOrderDao(fGPurchaseOrderDaoConfig, this);
        customerLedgerDetailsDao = new CustomerLedgerDetailsDao(customerLedgerDetailsDaoConfig, this);
        auditDao = new AuditDao(auditDaoConfig, this);
        quickAddCategoriesDao = new QuickAddCategoriesDao(quickAddCategoriesDaoConfig, this);
        amzProductMapDetailsDao = new AmzProductMapDetailsDao(amzProductMapDetailsDaoConfig, this);
        expenseRevenueTypeDao = new ExpenseRevenueTypeDao(expenseRevenueTypeDaoConfig, this);
        storeExpenseRevenueDetailsDao = new StoreExpenseRevenueDetailsDao(storeExpenseRevenueDetailsDaoConfig, this);

        // Registration lets the base session's generic operations route an entity to its DAO by
        // class. For example, inserting a PurchaseOrders object through the session's generic
        // insert looks up PurchaseOrders.class and delegates to purchaseOrdersDao. An entity class
        // that is not registered cannot be handled by those generic calls.
        registerDao(PurchaseOrders.class, purchaseOrdersDao);
        registerDao(PurchaseOrderDetails.class, purchaseOrderDetailsDao);
        registerDao(Invoices.class, invoicesDao);
        registerDao(Items.class, itemsDao);
        registerDao(Transactions.class, transactionsDao);
        registerDao(Products.class, productsDao);
        registerDao(Inventory.class, inventoryDao);
        registerDao(ProductPacks.class, productPacksDao);
        registerDao(ProductCustomization.class, productCustomizationDao);
        registerDao(ProductsGSTBackup.class, productsGSTBackupDao);
        registerDao(Customers.class, customersDao);
        registerDao(CustomerDetails.class, customerDetailsDao);
        registerDao(CustomerMonthlySummary.class, customerMonthlySummaryDao);
        registerDao(Distributors.class, distributorsDao);
        registerDao(DistributorDetails.class, distributorDetailsDao);
        registerDao(DistributorMonthlySummary.class, distributorMonthlySummaryDao);
        registerDao(DistributorPayments.class, distributorPaymentsDao);
        registerDao(Users.class, usersDao);
        registerDao(CategoryDiscounts.class, categoryDiscountsDao);
        registerDao(PushOffers.class, pushOffersDao);
        registerDao(Sodexo.class, sodexoDao);
        registerDao(SodexoDetails.class, sodexoDetailsDao);
        registerDao(UserAccessLog.class, userAccessLogDao);
        registerDao(DailySummary.class, dailySummaryDao);
        registerDao(StatusMessages.class, statusMessagesDao);
        registerDao(LastSyncTime.class, lastSyncTimeDao);
        registerDao(LastUploadSyncTime.class, lastUploadSyncTimeDao);
        registerDao(AutoSavedBills.class, autoSavedBillsDao);
        registerDao(MellanixCouponDetails.class, mellanixCouponDetailsDao);
        registerDao(SettingsDetails.class, settingsDetailsDao);
        registerDao(PaybackRegistrationDetails.class, paybackRegistrationDetailsDao);
        registerDao(PaybackTransactionDetails.class, paybackTransactionDetailsDao);
        registerDao(DemographicDetails.class, demographicDetailsDao);
        registerDao(ProductArticleMap.class, productArticleMapDao);
        registerDao(FGPurchaseOrder.class, fGPurchaseOrderDao);
        registerDao(CustomerLedgerDetails.class, customerLedgerDetailsDao);
        registerDao(Audit.class, auditDao);
        registerDao(QuickAddCategories.class, quickAddCategoriesDao);
        // These calls register the same class and DAO as earlier in this block; as a map put with
        // an equal key and value, the mapping stays as it was.
        registerDao(LastSyncTime.class, lastSyncTimeDao);
        registerDao(LastUploadSyncTime.class, lastUploadSyncTimeDao);
        registerDao(AmzProductMapDetails.class, amzProductMapDetailsDao);
        registerDao(ExpenseRevenueType.class, expenseRevenueTypeDao);
        registerDao(StoreExpenseRevenueDetails.class, storeExpenseRevenueDetailsDao);
    }
    
    /**
     * Empties the entity cache of every table in this session. Later loads then read rows from the
     * database again and build new objects rather than returning cached ones; objects already held
     * by callers are not changed. When the session was built with IdentityScopeType.None there is
     * no cache, and these calls leave nothing to clear.
     */
    public void clear() {
        // A worked case: with a Session scope, loading key 5 twice through purchaseOrdersDao
        // yields one shared object; calling clear() in between makes the second load build a fresh
        // object from the current row.
        purchaseOrdersDaoConfig.clearIdentityScope();
        purchaseOrderDetailsDaoConfig.clearIdentityScope();
        invoicesDaoConfig.clearIdentityScope();
        itemsDaoConfig.clearIdentityScope();
        transactionsDaoConfig.clearIdentityScope();
        productsDaoConfig.clearIdentityScope();
        inventoryDaoConfig.clearIdentityScope();
        productPacksDaoConfig.clearIdentityScope();
        productCustomizationDaoConfig.clearIdentityScope();
        productsGSTBackupDaoConfig.clearIdentityScope();
        customersDaoConfig.clearIdentityScope();
        customerDetailsDaoConfig.clearIdentityScope();
        customerMonthlySummaryDaoConfig.clearIdentityScope();
        distributorsDaoConfig.clearIdentityScope();
        distributorDetailsDaoConfig.clearIdentityScope();
        distributorMonthlySummaryDaoConfig.clearIdentityScope();
        distributorPaymentsDaoConfig.clearIdentityScope();
        usersDaoConfig.clearIdentityScope();
        categoryDiscountsDaoConfig.clearIdentityScope();
        pushOffersDaoConfig.clearIdentityScope();
        sodexoDaoConfig.clearIdentityScope();
        sodexoDetailsDaoConfig.clearIdentityScope();
        userAccessLogDaoConfig.clearIdentityScope();
        dailySummaryDaoConfig.clearIdentityScope();
        statusMessagesDaoConfig.clearIdentityScope();
        lastSyncTimeDaoConfig.clearIdentityScope();
        lastUploadSyncTimeDaoConfig.clearIdentityScope();
        autoSavedBillsDaoConfig.clearIdentityScope();
        mellanixCouponDetailsDaoConfig.clearIdentityScope();
        settingsDetailsDaoConfig.clearIdentityScope();
        paybackRegistrationDetailsDaoConfig.clearIdentityScope();
        paybackTransactionDetailsDaoConfig.clearIdentityScope();
        demographicDetailsDaoConfig.clearIdentityScope();
        productArticleMapDaoConfig.clearIdentityScope();
        fGPurchaseOrderDaoConfig.clearIdentityScope();
        customerLedgerDetailsDaoConfig.clearIdentityScope();
        auditDaoConfig.clearIdentityScope();
        quickAddCategoriesDaoConfig.clearIdentityScope();
        // A second clear of a scope already emptied above leaves it empty.
        lastSyncTimeDaoConfig.clearIdentityScope();
        lastUploadSyncTimeDaoConfig.clearIdentityScope();
        amzProductMapDetailsDaoConfig.clearIdentityScope();
        expenseRevenueTypeDaoConfig.clearIdentityScope();
        storeExpenseRevenueDetailsDaoConfig.clearIdentityScope();
    }

    /**
     * Getters return the DAOs fixed in the constructor, so repeated calls give the same instance
     * and share its identity scope and Database with every other DAO of this session.
     */
    public AmzProductMapDetailsDao getAmzProductMapDetailsDao() {
        return amzProductMapDetailsDao;
    }

    /**
     * The returned DAO caches entities in the session's scope; call clear() on this session if
     * rows may have been changed outside it.
     */
    public AuditDao getAuditDao() {
        return auditDao;
    }

    public AutoSavedBillsDao getAutoSavedBillsDao() {
        return autoSavedBillsDao;
    }

    public CategoryDiscountsDao getCategoryDiscountsDao() {
        return categoryDiscountsDao;
    }

    public CustomerDetailsDao getCustomerDetailsDao() {
        return customerDetailsDao;
    }

    public CustomerLedgerDetailsDao getCustomerLedgerDetailsDao() {
        return customerLedgerDetailsDao;
    }

    /**
     * As with the other getters, the DAO stays valid for the whole life of this session and is
     * never swapped.
     */
    public CustomerMonthlySummaryDao getCustomerMonthlySummaryDao() {
        return customerMonthlySummaryDao;
    }

    public CustomersDao getCustomersDao() {
        return customersDao;
    }

    public DailySummaryDao getDailySummaryDao() {
        return dailySummaryDao;
    }

    public DemographicDetailsDao getDemographicDetailsDao() {
        return demographicDetailsDao;
    }

    public DistributorDetailsDao getDistributorDetailsDao() {
        return distributorDetailsDao;
    }

    public DistributorMonthlySummaryDao getDistributorMonthlySummaryDao() {
        return distributorMonthlySummaryDao;
    }

    public DistributorPaymentsDao getDistributorPaymentsDao() {
        return distributorPaymentsDao;
    }

    public DistributorsDao getDistributorsDao() {
        return distributorsDao;
    }

    /**
     * The DAO field is declared in a different order from its config field, but the two are bound
     * by the constructor, not by declaration order.
     */
    public ExpenseRevenueTypeDao getExpenseRevenueTypeDao() {
        return expenseRevenueTypeDao;
    }

    public FGPurchaseOrderDao getFGPurchaseOrderDao() {
        return fGPurchaseOrderDao;
    }

    public InventoryDao getInventoryDao() {
        return inventoryDao;
    }

    public InvoicesDao getInvoicesDao() {
        return invoicesDao;
    }

    public ItemsDao getItemsDao() {
        return itemsDao;
    }

    /**
     * The DAO behind this getter was registered twice in the constructor; the lookup still
     * resolves to this same instance.
     */
    public LastSyncTimeDao getLastSyncTimeDao() {
        return lastSyncTimeDao;
    }

    /**
     * Like the getter above, this returns the instance registered under its entity class, so
     * generic session calls and this getter reach the same DAO.
     */
    public LastUploadSyncTimeDao getLastUploadSyncTimeDao() {
        return lastUploadSyncTimeDao;
    }

    public PaybackRegistrationDetailsDao getPaybackRegistrationDetailsDao() {
        return paybackRegistrationDetailsDao;
    }

    public PaybackTransactionDetailsDao getPaybackTransactionDetailsDao() {
        return paybackTransactionDetailsDao;
    }

    public ProductArticleMapDao getProductArticleMapDao() {
        return productArticleMapDao;
    }

    public ProductCustomizationDao getProductCustomizationDao() {
        return productCustomizationDao;
    }

    public ProductPacksDao getProductPacksDao() {
        return productPacksDao;
    }

    public ProductsDao getProductsDao() {
        return productsDao;
    }

    public ProductsGSTBackupDao getProductsGSTBackupDao() {
        return productsGSTBackupDao;
    }

    public PurchaseOrderDetailsDao getPurchaseOrderDetailsDao() {
        return purchaseOrderDetailsDao;
    }

    public PurchaseOrdersDao getPurchaseOrdersDao() {
        return purchaseOrdersDao;
    }

    public PushOffersDao getPushOffersDao() {
        return pushOffersDao;
    }

    public QuickAddCategoriesDao getQuickAddCategoriesDao() {
        return quickAddCategoriesDao;
    }

    public SettingsDetailsDao getSettingsDetailsDao() {
        return settingsDetailsDao;
    }

    public SodexoDao getSodexoDao() {
        return sodexoDao;
    }

    public SodexoDetailsDao getSodexoDetailsDao() {
        return sodexoDetailsDao;
    }

    /**
     * Getters are not in alphabetical order here; the order of methods has no effect on behavior.
     */
    public MellanixCouponDetailsDao getMellanixCouponDetailsDao() {
        return mellanixCouponDetailsDao;
    }

    public StatusMessagesDao getStatusMessagesDao() {
        return statusMessagesDao;
    }

    /**
     * Returns the DAO built from the last config set up in the constructor; its scope is cleared
     * by clear() like every other table's.
     */
    public StoreExpenseRevenueDetailsDao getStoreExpenseRevenueDetailsDao() {
        return storeExpenseRevenueDetailsDao;
    }

    public TransactionsDao getTransactionsDao() {
        return transactionsDao;
    }

    public UserAccessLogDao getUserAccessLogDao() {
        return userAccessLogDao;
    }

    /**
     * The returned DAO works on the Database given to this session; the session never opens or
     * closes that Database itself.
     */
    public UsersDao getUsersDao() {
        return usersDao;
    }

}
