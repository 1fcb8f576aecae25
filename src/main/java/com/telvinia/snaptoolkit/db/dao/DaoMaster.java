/*
 * Central greenDAO schema holder for version 34. It lists the app's DAOs in three parallel places:
 * table creation, table dropping and DAO registration, so adding a table means adding it to all
 * three. A DaoMaster wraps an open Database and registers each DAO class so its configuration
 * lands in daoConfigMap. It then hands that map to every DaoSession it creates. The nested
 * OpenHelper builds all tables when a file is first created, and DevOpenHelper answers a version
 * change by dropping and rebuilding every table. newDevSession chains these steps: open through
 * DevOpenHelper, wrap in a DaoMaster, then start a session.
 */
package com.telvinia.snaptoolkit.db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 34):
 * knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to AbstractDaoMaster and to the open helpers. Android compares it with the
     * version stored in the database file, so raising it from 34 to 35 sends an existing file
     * through onUpgrade, which under DevOpenHelper erases all rows.
     */
    public static final int SCHEMA_VERSION = 34;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // ifNotExists decides whether each CREATE carries IF NOT EXISTS. With false, a table that
        // already exists makes SQLite raise an error, and the creates after it do not run.
        PurchaseOrdersDao.createTable(db, ifNotExists);
        PurchaseOrderDetailsDao.createTable(db, ifNotExists);
        InvoicesDao.createTable(db, ifNotExists);
        ItemsDao.createTable(db, ifNotExists);
        TransactionsDao.createTable(db, ifNotExists);
        ProductsDao.createTable(db, ifNotExists);
        InventoryDao.createTable(db, ifNotExists);
        ProductPacksDao.createTable(db, ifNotExists);
        ProductCustomizationDao.createTable(db, ifNotExists);
        ProductsGSTBackupDao.createTable(db, ifNotExists);
        CustomersDao.createTable(db, ifNotExists);
        CustomerDetailsDao.createTable(db, ifNotExists);
        CustomerMonthlySummaryDao.createTable(db, ifNotExists);
        DistributorsDao.createTable(db, ifNotExists);
        DistributorDetailsDao.createTable(db, ifNotExists);
        DistributorMonthlySummaryDao.createTable(db, ifNotExists);
        DistributorPaymentsDao.createTable(db, ifNotExists);
        UsersDao.createTable(db, ifNotExists);
        CategoryDiscountsDao.createTable(db, ifNotExists);
        PushOffersDao.createTable(db, ifNotExists);
        SodexoDao.createTable(db, ifNotExists);
        SodexoDetailsDao.createTable(db, ifNotExists);
        UserAccessLogDao.createTable(db, ifNotExists);
        DailySummaryDao.createTable(db, ifNotExists);
        StatusMessagesDao.createTable(db, ifNotExists);
        AutoSavedBillsDao.createTable(db, ifNotExists);
        MellanixCouponDetailsDao.createTable(db, ifNotExists);
        SettingsDetailsDao.createTable(db, ifNotExists);
        PaybackRegistrationDetailsDao.createTable(db, ifNotExists);
        PaybackTransactionDetailsDao.createTable(db, ifNotExists);
        DemographicDetailsDao.createTable(db, ifNotExists);
        ProductArticleMapDao.createTable(db, ifNotExists);
        FGPurchaseOrderDao.createTable(db, ifNotExists);
        CustomerLedgerDetailsDao.createTable(db, ifNotExists);
        AuditDao.createTable(db, ifNotExists);
        QuickAddCategoriesDao.createTable(db, ifNotExists);
        AmzProductMapDetailsDao.createTable(db, ifNotExists);
        LastSyncTimeDao.createTable(db, ifNotExists);
        LastUploadSyncTimeDao.createTable(db, ifNotExists);
        ExpenseRevenueTypeDao.createTable(db, ifNotExists);
        StoreExpenseRevenueDetailsDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists true, a table missing from an older file is skipped. With false, the first
        // missing table raises an SQL error and the drops after it do not run.
        PurchaseOrdersDao.dropTable(db, ifExists);
        PurchaseOrderDetailsDao.dropTable(db, ifExists);
        InvoicesDao.dropTable(db, ifExists);
        ItemsDao.dropTable(db, ifExists);
        TransactionsDao.dropTable(db, ifExists);
        ProductsDao.dropTable(db, ifExists);
        InventoryDao.dropTable(db, ifExists);
        ProductPacksDao.dropTable(db, ifExists);
        ProductCustomizationDao.dropTable(db, ifExists);
        ProductsGSTBackupDao.dropTable(db, ifExists);
        CustomersDao.dropTable(db, ifExists);
        CustomerDetailsDao.dropTable(db, ifExists);
        CustomerMonthlySummaryDao.dropTable(db, ifExists);
        DistributorsDao.dropTable(db, ifExists);
        DistributorDetailsDao.dropTable(db, ifExists);
        DistributorMonthlySummaryDao.dropTable(db, ifExists);
        DistributorPaymentsDao.dropTable(db, ifExists);
        UsersDao.dropTable(db, ifExists);
        CategoryDiscountsDao.dropTable(db, ifExists);
        PushOffersDao.dropTable(db, ifExists);
        SodexoDao.dropTable(db, ifExists);
        SodexoDetailsDao.dropTable(db, ifExists);
        UserAccessLogDao.dropTable(db, ifExists);
        DailySummaryDao.dropTable(db, ifExists);
        StatusMessagesDao.dropTable(db, ifExists);
        AutoSavedBillsDao.dropTable(db, ifExists);
        MellanixCouponDetailsDao.dropTable(db, ifExists);
        SettingsDetailsDao.dropTable(db, ifExists);
        PaybackRegistrationDetailsDao.dropTable(db, ifExists);
        PaybackTransactionDetailsDao.dropTable(db, ifExists);
        DemographicDetailsDao.dropTable(db, ifExists);
        ProductArticleMapDao.dropTable(db, ifExists);
        FGPurchaseOrderDao.dropTable(db, ifExists);
        CustomerLedgerDetailsDao.dropTable(db, ifExists);
        AuditDao.dropTable(db, ifExists);
        QuickAddCategoriesDao.dropTable(db, ifExists);
        AmzProductMapDetailsDao.dropTable(db, ifExists);
        LastSyncTimeDao.dropTable(db, ifExists);
        LastUploadSyncTimeDao.dropTable(db, ifExists);
        ExpenseRevenueTypeDao.dropTable(db, ifExists);
        StoreExpenseRevenueDetailsDao.dropTable(db, ifExists);
    }
    
    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // getWritableDb opens or creates the file. This runs onCreate for a new file, or
        // DevOpenHelper.onUpgrade when the stored version is below 34, which wipes the stored
        // data.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }
    
    public DaoMaster(SQLiteDatabase db) {
        // Lets callers holding a raw Android SQLiteDatabase use the greenDAO Database interface by
        // wrapping it in StandardDatabase.
        this(new StandardDatabase(db));
    }
    
    public DaoMaster(Database db) {
        // The superclass keeps db and the schema version. Each following registerDaoClass call
        // adds that DAO's configuration to daoConfigMap, which both newSession overloads pass to
        // DaoSession.
        super(db, SCHEMA_VERSION);
        registerDaoClass(PurchaseOrdersDao.class);
        registerDaoClass(PurchaseOrderDetailsDao.class);
        registerDaoClass(InvoicesDao.class);
        registerDaoClass(ItemsDao.class);
        registerDaoClass(TransactionsDao.class);
        registerDaoClass(ProductsDao.class);
        registerDaoClass(InventoryDao.class);
        registerDaoClass(ProductPacksDao.class);
        registerDaoClass(ProductCustomizationDao.class);
        registerDaoClass(ProductsGSTBackupDao.class);
        registerDaoClass(CustomersDao.class);
        registerDaoClass(CustomerDetailsDao.class);
        registerDaoClass(CustomerMonthlySummaryDao.class);
        registerDaoClass(DistributorsDao.class);
        registerDaoClass(DistributorDetailsDao.class);
        registerDaoClass(DistributorMonthlySummaryDao.class);
        registerDaoClass(DistributorPaymentsDao.class);
        registerDaoClass(UsersDao.class);
        registerDaoClass(CategoryDiscountsDao.class);
        registerDaoClass(PushOffersDao.class);
        registerDaoClass(SodexoDao.class);
        registerDaoClass(SodexoDetailsDao.class);
        registerDaoClass(UserAccessLogDao.class);
        registerDaoClass(DailySummaryDao.class);
        registerDaoClass(StatusMessagesDao.class);
        registerDaoClass(AutoSavedBillsDao.class);
        registerDaoClass(MellanixCouponDetailsDao.class);
        registerDaoClass(SettingsDetailsDao.class);
        registerDaoClass(PaybackRegistrationDetailsDao.class);
        registerDaoClass(PaybackTransactionDetailsDao.class);
        registerDaoClass(DemographicDetailsDao.class);
        registerDaoClass(ProductArticleMapDao.class);
        registerDaoClass(FGPurchaseOrderDao.class);
        registerDaoClass(CustomerLedgerDetailsDao.class);
        registerDaoClass(AuditDao.class);
        registerDaoClass(QuickAddCategoriesDao.class);
        registerDaoClass(AmzProductMapDetailsDao.class);
        registerDaoClass(LastSyncTimeDao.class);
        registerDaoClass(LastUploadSyncTimeDao.class);
        registerDaoClass(ExpenseRevenueTypeDao.class);
        registerDaoClass(StoreExpenseRevenueDetailsDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // Defaults to IdentityScopeType.Session, so within one session, loading the same key twice
        // returns the same cached entity object rather than a new copy.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // Lets callers pick the scope, for example IdentityScopeType.None to skip caching. The DAO
        // configurations in daoConfigMap are shared with every other session from this master.
        return new DaoSession(db, type, daoConfigMap);
    }
    
    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            // SCHEMA_VERSION is fixed in both constructors, so every helper subclass reports
            // version 34 to Android.
            super(context, name, SCHEMA_VERSION);
        }
        
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }
        
        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false means no IF NOT EXISTS clause. That is enough because this runs only for a
            // new, empty file, where no table exists yet.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }
        
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }
        
        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Every version jump, for example 33 to 34, ends with empty tables, because all data
            // is discarded rather than migrated.
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // IF EXISTS is needed because an older file may lack tables added in later versions.
            // Dropping must come before onCreate, since createAllTables with false would fail on
            // any table still present.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
    
}
