/*
 * Keeps a local catalog of products, categories, brands, companies, tax rates, campaigns, bill
 * messages, price promotions and priority lists in an encrypted SQLite file named global.db,
 * reached through one greenDAO session per connection. Callers get one of two cached instances
 * from getInstance, chosen by the read-only flag; that call builds a GDBOpenHelper, opens the file
 * and loads every DAO from a single DaoSession in initDB. Every other method then works on those
 * DAOs, or runs raw SQL on the same Database, to upsert synced rows, report the newest UpdatedAt
 * for incremental sync, look up single rows and search or page products. GDBOpenHelper.onUpgrade
 * moves the schema forward one version at a time and sets shared-preference flags when product
 * data must be refreshed or restored. closeAllDbs closes both cached connections and empties the
 * cache, so the next getInstance opens the file again.
 */
package com.telvinia.snaptoolkit.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.util.LongSparseArray;

import com.telvinia.snaptoolkit.domainsV2.Models;
import com.telvinia.snaptoolkit.gdb.dao.BillMessageProducts;
import com.telvinia.snaptoolkit.gdb.dao.BillMessageProductsDao;
import com.telvinia.snaptoolkit.gdb.dao.BillMessages;
import com.telvinia.snaptoolkit.gdb.dao.BillMessagesDao;
import com.telvinia.snaptoolkit.gdb.dao.Brands;
import com.telvinia.snaptoolkit.gdb.dao.BrandsDao;
import com.telvinia.snaptoolkit.gdb.dao.Campaigns;
import com.telvinia.snaptoolkit.gdb.dao.CampaignsDao;
import com.telvinia.snaptoolkit.gdb.dao.Companies;
import com.telvinia.snaptoolkit.gdb.dao.CompaniesDao;
import com.telvinia.snaptoolkit.gdb.dao.DaoMaster;
import com.telvinia.snaptoolkit.gdb.dao.DaoSession;
import com.telvinia.snaptoolkit.gdb.dao.DistributorBranches;
import com.telvinia.snaptoolkit.gdb.dao.DistributorBranchesDao;
import com.telvinia.snaptoolkit.gdb.dao.GST;
import com.telvinia.snaptoolkit.gdb.dao.GSTDao;
import com.telvinia.snaptoolkit.gdb.dao.GSTUpdatedProducts;
import com.telvinia.snaptoolkit.gdb.dao.GSTUpdatedProductsDao;
import com.telvinia.snaptoolkit.gdb.dao.HSN;
import com.telvinia.snaptoolkit.gdb.dao.HSNDao;
import com.telvinia.snaptoolkit.gdb.dao.PricePromotion;
import com.telvinia.snaptoolkit.gdb.dao.PricePromotionDao;
import com.telvinia.snaptoolkit.gdb.dao.PricePromotionProducts;
import com.telvinia.snaptoolkit.gdb.dao.PricePromotionProductsDao;
import com.telvinia.snaptoolkit.gdb.dao.PriorityList;
import com.telvinia.snaptoolkit.gdb.dao.PriorityListDao;
import com.telvinia.snaptoolkit.gdb.dao.ProductCategories;
import com.telvinia.snaptoolkit.gdb.dao.ProductCategoriesDao;
import com.telvinia.snaptoolkit.gdb.dao.Products;
import com.telvinia.snaptoolkit.gdb.dao.ProductsDao;
import com.telvinia.snaptoolkit.gdb.dao.VatCategories;
import com.telvinia.snaptoolkit.gdb.dao.VatCategoriesDao;
import com.telvinia.snaptoolkit.utils.SnapSharedUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class GlobalDB {
    /**
     * Two-slot cache. Slot 0 holds the read-only instance and slot 1 the writable one; getInstance
     * picks the slot with readOnly ? 0 : 1, and closeAllDbs closes and clears both slots.
     */
    private static GlobalDB[] instance = new GlobalDB[2];
    /**
     * Passed to both encrypted open calls in getDatabaseInstance, so the read-only and writable
     * connections always open the file with the same key.
     */
    private static final String GDB_KEY = "GDB_KEY_PLACEHOLDER";
    /**
     * Row cap used when a caller passes no limit. It is also the fixed cap in updateMyStore,
     * getLatestGroupedProducts(Long), getGroupedProductsBySubCategory and getProductsByBarcodes.
     */
    private static final int MAX_RESULTS = 100;
    /**
     * Number of ids bound into one IN clause. setMyStore and searchProducts_ split longer arrays
     * into batches of this size; for example, 1200 ids run as batches of 500, 500 and 200.
     */
    private static final int MAX_IN_QUERY = 500;
    private static final String TAG = "[GlobalDB]";
    /**
     * Category name that getProductCategoryIDByCategoryName falls back to when the requested name
     * has no row.
     */
    private static final String MISCELLANEOUS_TAG = "Miscellaneous";

    /**
     * Set once by initDB and reused by getDatabaseInstance. getInstance rebuilds the whole
     * instance when this is still null.
     */
    private Database db = null;
    private ProductsDao gdbProductDao;
    private  DaoSession daoSession;
    private  DaoMaster daoMaster;
    private BrandsDao brandDao;
    private CompaniesDao companyDao;
    private ProductCategoriesDao categoryDao;
    private VatCategoriesDao vatCategoryDao;
    private CampaignsDao campaignsDao;
    private DistributorBranchesDao distributorBranchesDao;
    private BillMessagesDao billMessagesDao;
    private BillMessageProductsDao billMessageProductsDao;
    private PricePromotionDao pricePromotionDao;
    private PricePromotionProductsDao pricePromotionProductsDao;
    private GSTDao gstDao;
    private HSNDao hsnDao;
    private PriorityListDao priorityListDao;
    private GSTUpdatedProductsDao gstUpdatedProductsDao;
    /**
     * Schema versions that onUpgrade compares against after pre-incrementing oldVersion. Each case
     * holds the step that reaches that number, so the values must stay consecutive, and a new step
     * needs the next unused integer.
     */
    private static final int V_2_0_DB_VERSION = 1;
    private static final int V_2_1_DB_VERSION = 2;
    private static final int V_2_2_DB_VERSION = 3;
    private static final int V_2_4_DB_VERSION = 4;
    private static final int V_2_5_DB_VERSION = 5;
    private static final int V_2_7_DB_VERSION = 6;
    private static final int V_2_8_DB_VERSION = 7;
    private static final int V_2_9_DB_VERSION = 8;
    private static final int V_2_11_DB_VERSION = 9;
    private static final int V_2_14_DB_VERSION = 10;
    private static final int V_2_14_2_DB_VERSION = 11;
    private static final int V_2_17_1_DB_VERSION = 12;
    private static final int V_2_13_1_DB_VERSION = 13;

    /**
     * Private, so instances only come from getInstance and live in the two-slot cache.
     */
    private GlobalDB() {}

    /**
     * Open helper whose onUpgrade replaces the generated DevOpenHelper upgrade with step-by-step
     * migrations. It keeps the context so a step can set shared-preference flags through
     * SnapSharedUtils.
     */
    public static class GDBOpenHelper extends DaoMaster.DevOpenHelper {

        private Context mContext;

        public GDBOpenHelper(Context context, String name) {
            super(context, name);
            mContext = context;
            // Turns on SQLite write-ahead logging for this helper's connection, so reads are not
            // blocked by a write that is in progress.
            setWriteAheadLoggingEnabled(true);
        }

        /**
         * Constructor used by getDatabaseInstance, which passes a null cursor factory. The extra
         * boolean is not forwarded to the superclass.
         */
        public GDBOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, boolean x) {
            super(context, name, factory);
            mContext = context;
            setWriteAheadLoggingEnabled(true);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Runs each step from oldVersion + 1 up to newVersion, in order. For example, an
            // upgrade from 3 to 6 runs cases 4, 5 and 6. A version with no case falls through the
            // switch and does nothing.
            Log.d(TAG, "Upgrading gdb schema from version " + oldVersion + " to " + newVersion + "...");
            while (oldVersion < newVersion) {
                // Because of the pre-increment, each case label is the version being reached, not
                // the version being left.
                switch (++oldVersion) {
                    case V_2_1_DB_VERSION: {
                        // With ifNotExists set to true, only missing tables are created and
                        // existing rows survive. Columns added to existing tables still need the
                        // ALTER statements that follow.
                        DaoMaster.createAllTables(db, true);
                        db.execSQL("ALTER TABLE PRODUCT_CATEGORIES ADD COLUMN " + ProductCategoriesDao.Properties.Margin.columnName + " FLOAT DEFAULT null");
                        // Zeroing UPDATED_AT on every category makes
                        // getProdCategoriesLastUpdatedTime return 0 afterwards, the same as if no
                        // category had ever been synced.
                        db.execSQL("UPDATE PRODUCT_CATEGORIES SET " + ProductCategoriesDao.Properties.UpdatedAt.columnName + " = 0");
                        break;
                    }
                    case V_2_2_DB_VERSION: {
                        // CAMPAIGNS is dropped first so that createAllTables, right after,
                        // rebuilds it with the current generated schema. The rows it held are
                        // lost.
                        db.execSQL("DROP TABLE CAMPAIGNS");
                        DaoMaster.createAllTables(db, true);
                        // Products stored before this step take the default rating of 0.
                        db.execSQL("ALTER TABLE PRODUCTS ADD COLUMN " + ProductsDao.Properties.Rating.columnName + " INTEGER DEFAULT 0");
                        break;
                    }
                    case V_2_4_DB_VERSION: {
                        DaoMaster.createAllTables(db, true);
                        db.execSQL("ALTER TABLE PRODUCTS ADD COLUMN " + ProductsDao.Properties.HsnCode.columnName + " TEXT DEFAULT NULL");
                        db.execSQL("ALTER TABLE PRODUCTS ADD COLUMN " + ProductsDao.Properties.GstId.columnName + " INTEGER DEFAULT 0");
                        // Existing product rows only get the default HSN and GST values from these
                        // ALTERs, so a shared-preference flag records that product data needs
                        // updating.
                        SnapSharedUtils.setGDBProductsUpdateRequiredStatus(mContext, true);
                        break;
                    }
                    case V_2_5_DB_VERSION: {
                        // A pass that started below V_2_2 rebuilt CAMPAIGNS there with IS_SYNC
                        // already in it.
                        Cursor campaigns = db.rawQuery("SELECT * FROM CAMPAIGNS LIMIT 0", null);
                        // A LIMIT 0 query still reports the column names without reading any row.
                        // Adding a column that already exists would throw and stop the upgrade, so
                        // the ALTER runs only when the column is absent.
                        boolean hasIsSync = campaigns.getColumnIndex(CampaignsDao.Properties.IsSync.columnName) >= 0;
                        campaigns.close();
                        if (!hasIsSync) {
                            db.execSQL("ALTER TABLE CAMPAIGNS ADD COLUMN " + CampaignsDao.Properties.IsSync.columnName + " BOOLEAN DEFAULT 0");
                        }
                        break;
                    }
                    case V_2_7_DB_VERSION: {
                        // The column is added before the rename so the copy below can read
                        // IS_ALL_BILLS from the old table.
                        db.execSQL("ALTER TABLE BILL_MESSAGES ADD COLUMN " + BillMessagesDao.Properties.IsAllBills.columnName + " BOOLEAN DEFAULT 0");
                        // SQLite cannot change a column in place, so the table is renamed,
                        // recreated with the text column BRAND_IDS in place of BRAND_ID, filled
                        // from the old table and then dropped.
                        db.execSQL("ALTER TABLE BILL_MESSAGES RENAME TO BILL_MESSAGES_OLD");
                        db.execSQL("CREATE TABLE \"BILL_MESSAGES\" (\"_id\" INTEGER PRIMARY KEY NOT NULL ," +
                                "\"MESSAGE\" TEXT NOT NULL ," +
                                "\"CATEGORY_ID\" INTEGER," +
                                "\"BRAND_IDS\" TEXT," +
                                "\"START_AT\" INTEGER NOT NULL ," +
                                "\"END_AT\" INTEGER NOT NULL ," +
                                "\"IS_DISABLED\" INTEGER NOT NULL ," +
                                "\"CREATED_AT\" INTEGER NOT NULL ," +
                                "\"UPDATED_AT\" INTEGER NOT NULL ," +
                                "\"IS_ALL_BILLS\" INTEGER NOT NULL );");
                        // Each old BRAND_ID is copied as its text form, with null turned into 0
                        // first; for example, 42 becomes "42" and null becomes "0". All other
                        // columns are copied unchanged.
                        db.execSQL("INSERT INTO BILL_MESSAGES(_id, MESSAGE, CATEGORY_ID, BRAND_IDS, START_AT, END_AT, "
                                + "IS_DISABLED, CREATED_AT, UPDATED_AT, IS_ALL_BILLS)"
                                + " SELECT _id, MESSAGE, CATEGORY_ID, CAST(IFNULL(BRAND_ID, 0) AS VARCHAR(10)), START_AT, END_AT, "
                                + "IS_DISABLED, CREATED_AT, UPDATED_AT, IS_ALL_BILLS"
                                + " FROM BILL_MESSAGES_OLD");
                        // Dropping the renamed table last means no row is lost if the copy fails
                        // part way, because the copy statement throws before this line runs.
                        db.execSQL("DROP TABLE BILL_MESSAGES_OLD");
                        break;
                    }
                    case V_2_8_DB_VERSION: {
                        DaoMaster.createAllTables(db, true);
                        // Existing bill messages get a SourceBrandId of 0.
                        db.execSQL("ALTER TABLE BILL_MESSAGES ADD COLUMN " + BillMessagesDao.Properties.SourceBrandId.columnName + " INTEGER DEFAULT 0");
                        break;
                    }
                    case V_2_9_DB_VERSION: {
                        DaoMaster.createAllTables(db, true);
                        break;
                    }
                    case V_2_11_DB_VERSION: {
                        // Removes a leftover backup table. IF EXISTS keeps the step from failing
                        // on files that never had that table.
                        db.execSQL("DROP TABLE IF EXISTS 'GSTUPDATED_PRODUCTS_BACKUP'");
                        DaoMaster.createAllTables(db, true);
                        // Existing GST rows get an additional cess of 0, which
                        // getAllGSTRatesByGSTID then reports as 0.0.
                        db.execSQL("ALTER TABLE GST ADD COLUMN " + GSTDao.Properties.AdditionalCess.columnName + " INTEGER DEFAULT 0");
                        break;
                    }
                    case V_2_14_DB_VERSION: {
                        DaoMaster.createAllTables(db, true);
                        break;
                    }
                    case V_2_14_2_DB_VERSION: {
                        // This version changes no schema; it only sets a shared-preference flag
                        // asking for product data to be restored.
                        SnapSharedUtils.setGDBProductsRestoreRequiredStatus(mContext, true);
                        break;
                    }
                    case V_2_17_1_DB_VERSION: {
                        DaoMaster.createAllTables(db, true);
                        break;
                    }
                    case V_2_13_1_DB_VERSION: {
                        DaoMaster.createAllTables(db, true);

                        // Adds an HSN code column to categories. Existing rows get null, because
                        // only createAllTables runs before this and it does not touch existing
                        // tables.
                        db.execSQL("ALTER TABLE PRODUCT_CATEGORIES ADD COLUMN " + ProductCategoriesDao.Properties.Hsn_code.columnName + " INTEGER DEFAULT null");
                        break;
                    }
                }
            }
        }
    }

    /**
     * Closes the database behind each cached instance, skipping empty slots, then clears both
     * slots. The next getInstance therefore builds a new instance and opens the file again. A
     * GlobalDB reference a caller kept from before still points at the closed connection.
     */
    public static void closeAllDbs() {
        for (GlobalDB gdb : instance) {
            if(gdb!=null) {
                gdb.daoMaster.getDatabase().close();
            }
        }
        instance[1] = null;
        instance[0] = null;
    }

    /**
     * Builds a new helper on every call, but opens the file only when this instance has no db yet.
     * Opening with the key is where the helper creates the schema or runs onUpgrade. Later calls
     * return the db already open, whatever readOnly is.
     */
    private Database getDatabaseInstance(Context context, boolean readOnly) {
        GDBOpenHelper gdbOpenHelper = new GDBOpenHelper(context,
                "global.db", null, true);
        if (db == null) {
            db = (readOnly)?gdbOpenHelper.getEncryptedReadableDb(GDB_KEY):gdbOpenHelper.getEncryptedWritableDb(GDB_KEY);
        }
        return db;
    }

    /**
     * Returns the cached instance for the mode. It builds a new one when the slot is empty, its db
     * is null, or initDB never set the DAO master and session. A cached instance is returned even
     * when ctx is null; null comes back only when a rebuild is needed and no context is given. The
     * application context is stored so the long-lived instance does not hold on to an activity.
     */
    public static GlobalDB getInstance(Context ctx, boolean readOnly) {
        Context appCtx = null;
        if (ctx != null) {
            appCtx = ctx.getApplicationContext();

        }
        int gdbInstanceKey = readOnly ? 0 : 1;
        if (instance[gdbInstanceKey] == null ||
                instance[gdbInstanceKey].db == null ||
                !instance[gdbInstanceKey].isOpen()) {
            if (appCtx == null) {
                // Nothing can be done if the app context is not available
                return null;
            }
            // The new instance is stored in the slot before initDB runs. If initDB throws, the
            // slot keeps an instance with a null db, and the next call rebuilds it.
            instance[gdbInstanceKey] = new GlobalDB();
            instance[gdbInstanceKey].initDB(appCtx, readOnly);
        }
        return instance[gdbInstanceKey];
    }

    /**
     * Must run before any other instance method, because every DAO field stays null until it is
     * set here. All DAOs come from one session, so entities loaded through different DAOs share
     * that session's identity cache.
     */
    private void initDB(Context context, boolean readOnly) {
        Log.d(TAG, "Opening GlobalDB:" + readOnly);

        db = getDatabaseInstance(context, readOnly);
        daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
        gdbProductDao = daoSession.getProductsDao();
        brandDao = daoSession.getBrandsDao();
        companyDao = daoSession.getCompaniesDao();
        categoryDao = daoSession.getProductCategoriesDao();
        vatCategoryDao = daoSession.getVatCategoriesDao();
        campaignsDao = daoSession.getCampaignsDao();
        distributorBranchesDao = daoSession.getDistributorBranchesDao();
        billMessagesDao = daoSession.getBillMessagesDao();
        billMessageProductsDao = daoSession.getBillMessageProductsDao();
        pricePromotionDao = daoSession.getPricePromotionDao();
        pricePromotionProductsDao = daoSession.getPricePromotionProductsDao();
        gstDao = daoSession.getGSTDao();
        hsnDao = daoSession.getHSNDao();
        priorityListDao = daoSession.getPriorityListDao();
        gstUpdatedProductsDao = daoSession.getGSTUpdatedProductsDao();
    }

    /**
     * Checks only that initDB set the master and the session. It does not ask whether the
     * underlying connection is still open.
     */
    private boolean isOpen() {
        return (daoMaster != null && daoSession != null);
    }

    /**
     * insertOrReplaceInTx writes the whole list in one transaction and replaces any row with the
     * same primary key. The other sync and insert methods below use the same upsert pattern for
     * their own tables.
     */
    public void syncAddProduct(List<Products> products) {
        gdbProductDao.insertOrReplaceInTx(products);
    }

    public void syncAddBrands(List<Brands> subCategories) {
        brandDao.insertOrReplaceInTx(subCategories);
    }

    public void syncAddComapanies(List<Companies> companies) {
        companyDao.insertOrReplaceInTx(companies);
    }

    public void syncHSNCodes(List<HSN> gstCodes) {
        hsnDao.insertOrReplaceInTx(gstCodes);
    }

    public void syncVatCategories(List<VatCategories> gstCodes) {
        vatCategoryDao.insertOrReplaceInTx(gstCodes);
    }

    public void syncGSTRates(List<GST> gstCodes) {
        gstDao.insertOrReplaceInTx(gstCodes);
    }

    public void syncProductCategories(List<ProductCategories> productCategories) {
        categoryDao.insertOrReplaceInTx(productCategories);
    }

    /**
     * Clears only the gdb flag, and only on rows with this barcode; IsMystore is left as it is.
     * The barcode is joined into the SQL as text, so a null barcode produces "= null", which
     * matches no row.
     */
    public void resetGdbMyStore(Long barcode) {
        String sql = "UPDATE PRODUCTS SET " + ProductsDao.Properties.IsGdbMystore.columnName + " = 0 WHERE " + ProductsDao.Properties.Barcode.columnName + " = " + barcode;
        gdbProductDao.getDatabase().execSQL(sql);
    }

    /**
     * Clears both flags on every product row, with no condition.
     */
    public void resetMyStore() {
        String sql = "UPDATE PRODUCTS SET " + ProductsDao.Properties.IsGdbMystore.columnName + "= 0, " + ProductsDao.Properties.IsMystore.columnName + " = 0";
        gdbProductDao.getDatabase().execSQL(sql);
    }

    /**
     * Loads at most MAX_RESULTS rows that match the barcode or the group id, changes the flags on
     * the entities, and writes them back in one transaction. When adding, IsMystore is set and
     * IsGdbMystore copies isGdbMyStore. When removing, both flags are cleared. If nothing matches,
     * nothing is written.
     */
    private void updateMyStore(long productIdentifier, boolean identifierIsBarcode, boolean isGdbMyStore, boolean remove) {
        QueryBuilder<Products> queryBuilder = gdbProductDao.queryBuilder();
        if (identifierIsBarcode) {
            queryBuilder = queryBuilder.where(ProductsDao.Properties.Barcode.eq(productIdentifier));
        } else {
            queryBuilder = queryBuilder.where(ProductsDao.Properties.ProductGid.eq(productIdentifier));
        }
        List<Products> products = queryBuilder.limit(MAX_RESULTS).list();

        if (products == null || products.isEmpty()) {
            return;
        }
        for (Products p : products) {
            if (remove) {
                p.setIsMystore(false);
                p.setIsGdbMystore(false);
            } else {
                p.setIsMystore(true);
                if (isGdbMyStore) {
                    p.setIsGdbMystore(true);
                } else {
                    p.setIsGdbMystore(false);
                }
            }
        }
        gdbProductDao.updateInTx(products);
    }

    public void addToMyStore(long productIdentifier, boolean identifierIsBarcode, boolean isGdbMyStore) {
        updateMyStore(productIdentifier, identifierIsBarcode, isGdbMyStore, false);
    }

    /**
     * Reads one page of products, newest UpdatedAt first, optionally within one category, then
     * drops repeated group ids inside that page only. A page can therefore hold fewer than limit
     * rows, and one group can show up on two pages. Returns null when the page is empty.
     */
    public List<Products> getLatestGroupedProducts(Long categoryId, int offset, int limit) {
        QueryBuilder<Products> qb = gdbProductDao.queryBuilder()
                .orderDesc(ProductsDao.Properties.UpdatedAt)
                .offset(offset).limit(limit);
        if (categoryId != null) {
            qb = qb.where(ProductsDao.Properties.CategoryId.eq(categoryId));
        }

        List<Products> products = qb.list();

        if (products != null && products.size() > 0) {
          return groupFilterProducts(products);
        }
        return null;
    }

    /**
     * Same as the paged overload, but it reads only the first MAX_RESULTS rows, with no offset.
     */
    public List<Products> getLatestGroupedProducts(Long categoryId) {
        QueryBuilder<Products> qb = gdbProductDao.queryBuilder()
                .orderDesc(ProductsDao.Properties.UpdatedAt)
                .limit(MAX_RESULTS);
        if (categoryId != null) {
            qb = qb.where(ProductsDao.Properties.CategoryId.eq(categoryId));
        }

        List<Products> products = qb.list();

        if (products != null && products.size() > 0) {
            return groupFilterProducts(products);
        }
        return null;
    }

    /**
     * Like getLatestGroupedProducts with a category, except the category here is required.
     */
    public List<Products> getGroupedProductsBySubCategory(long categoryId) {
        List<Products> products = gdbProductDao.queryBuilder()
                .where(ProductsDao.Properties.CategoryId.eq(categoryId))
                .orderDesc(ProductsDao.Properties.UpdatedAt)
                .limit(MAX_RESULTS).list();

        if (products != null && products.size() > 0) {
          return groupFilterProducts(products);
        }
        return null;
    }

    public void removeFromMyStore(long productIdentifier, boolean identifierIsBarcode) {
        updateMyStore(productIdentifier, identifierIsBarcode, false, true);
    }

    /**
     * Returns the newest product UpdatedAt in epoch milliseconds, or null when the table is empty.
     * The other LastUpdatedTime methods below follow this same pattern for their own tables.
     */
    public Long getProductsLastUpdatedTime() {
        List<Products> products = gdbProductDao.queryBuilder()
                .orderDesc(ProductsDao.Properties.UpdatedAt)
                .limit(1).list();
        if (products != null && products.size() > 0) {
            return products.get(0).getUpdatedAt().getTime();
        }
        return null;
    }

    /**
     * Sets IsSync on each campaign and updates them one at a time. A failing update is logged and
     * skipped, and the rest still run. Returns false only for null or empty input; otherwise it
     * returns true, even if some updates failed.
     */
    public boolean markSyncCompleteForCampaigns(List<Campaigns> campaigns) {
        if (campaigns == null || campaigns.isEmpty()) {
            return false;
        }
        for (Campaigns campaign : campaigns) {
            campaign.setIsSync(true);
            try {
                campaignsDao.update(campaign);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * Same query as getCampaignsLastUpdatedTime, but it returns 0 instead of null when there are
     * no campaigns.
     */
    public long getLastCampaignsUpdateAt() {
        List<Campaigns> campaigns = campaignsDao.queryBuilder()
                .orderDesc(CampaignsDao.Properties.UpdatedAt)
                .limit(1).list();
        if (campaigns != null && campaigns.size() > 0) {
            return campaigns.get(0).getUpdatedAt().getTime();
        }
        return 0;
    }

    public void insertCampaigns(List<Campaigns> campaigns) {
        campaignsDao.insertOrReplaceInTx(campaigns);

    }

    /**
     * Selects campaigns that have an image, are not yet marked downloaded, and whose start and end
     * times cover the current moment.
     */
    public List<Campaigns> getCampaignsForDownload() {
        return campaignsDao.queryBuilder()
                .where(CampaignsDao.Properties.IsDownloadComplete.eq(false),
                        CampaignsDao.Properties.Image.isNotNull(),
                        CampaignsDao.Properties.StartAt.le(new Date()),
                        CampaignsDao.Properties.EndAt.ge(new Date()))
                .list();
    }

    /**
     * Lists campaigns that are downloaded but not yet synced, oldest update first.
     * markDownloadComplete adds to this set and markSyncCompleteForCampaigns removes from it by
     * setting IsSync.
     */
    public List<Campaigns> getDownloadedCampaignList() {

        return campaignsDao.queryBuilder()
                .where(CampaignsDao.Properties.Image.isNotNull(),
                        CampaignsDao.Properties.IsDownloadComplete.eq(true),
                        CampaignsDao.Properties.IsSync.eq(false))
                .orderAsc(CampaignsDao.Properties.UpdatedAt)
                .list();
    }

    /**
     * IsSync is reset together with the download flag, so a campaign that is downloaded again is
     * reported once more by getDownloadedCampaignList.
     */
    public void markDownloadComplete(Campaigns campaign) {
        campaign.setIsDownloadComplete(true);
        campaign.setIsSync(false);
        campaignsDao.update(campaign);
    }

    /**
     * Lists all campaigns running now, ordered by Slot ascending, whether or not they are
     * downloaded.
     */
    public List<Campaigns> getCampaignList() {

        return campaignsDao.queryBuilder()
                .where(CampaignsDao.Properties.StartAt.le(new Date()),
                        CampaignsDao.Properties.EndAt.ge(new Date()))
                .orderAsc(CampaignsDao.Properties.Slot)
                .list();
    }

    /**
     * Loads the entity and deletes it through the DAO, which also drops it from the session cache.
     * An unknown id does nothing.
     */
    public void deleteCampaignById(long id) {
        List<Campaigns> campaignsList = campaignsDao.queryBuilder()
                .where(CampaignsDao.Properties.Id.eq(id)).limit(1).list();

        if (campaignsList != null && campaignsList.size() > 0) {
            Campaigns campaigns = campaignsList.get(0);
            campaignsDao.delete(campaigns);
        }
    }

    /**
     * Returns the UpdatedAt of one campaign in milliseconds, or null when the id is unknown.
     */
    public Long getLastUpdatedTimeByCampaignID(long campaignId) {
        List<Campaigns> campaignsList = campaignsDao.queryBuilder()
                .where(CampaignsDao.Properties.Id.eq(campaignId))
                .orderDesc(CampaignsDao.Properties.UpdatedAt)
                .limit(1).list();

        if (campaignsList != null && campaignsList.size() > 0) {
            return campaignsList.get(0).getUpdatedAt().getTime();
        }
        return null;
    }

    /**
     * Same result as getLastCampaignsUpdateAt, but with null instead of 0 for an empty table.
     */
    public Long getCampaignsLastUpdatedTime() {
        List<Campaigns> campaignsLastUpdatedInfo = campaignsDao.queryBuilder()
                .orderDesc(CampaignsDao.Properties.UpdatedAt)
                .limit(1).list();
        if (campaignsLastUpdatedInfo != null && campaignsLastUpdatedInfo.size() > 0) {
            return campaignsLastUpdatedInfo.get(0).getUpdatedAt().getTime();
        }
        return null;
    }

    public Long getBrandsLastUpdatedTime() {

        List<Brands> brands = brandDao.queryBuilder()
                .orderDesc(BrandsDao.Properties.UpdatedAt)
                .limit(1).list();
        if (brands != null && brands.size() > 0) {
            return brands.get(0).getUpdatedAt().getTime();
        }
        return null;
    }

    public Long getCompaniesLastUpdatedTime() {

        List<Companies> companies = companyDao.queryBuilder()
                .orderDesc(CompaniesDao.Properties.UpdatedAt)
                .limit(1).list();
        if (companies != null && companies.size() > 0) {
            return companies.get(0).getUpdatedAt().getTime();
        }
        return null;
    }

    public Long getGSTLastUpdatedTime() {

        List<GST> gsts = gstDao.queryBuilder()
                .orderDesc(GSTDao.Properties.UpdatedAt)
                .limit(1).list();
        if (gsts != null && gsts.size() > 0) {
            return gsts.get(0).getUpdatedAt().getTime();
        }
        return null;
    }

    public Long getVatCategoriesLastUpdatedTime() {

        List<VatCategories> vatCategories = vatCategoryDao.queryBuilder()
                .orderDesc(VatCategoriesDao.Properties.UpdatedAt)
                .limit(1).list();
        if (vatCategories != null && vatCategories.size() > 0) {
            return vatCategories.get(0).getUpdatedAt().getTime();
        }
        return null;
    }

    public Long getHSNLastUpdatedTime() {

        List<HSN> gsts = hsnDao.queryBuilder()
                .orderDesc(HSNDao.Properties.UpdatedAt)
                .limit(1).list();
        if (gsts != null && gsts.size() > 0) {
            return gsts.get(0).getUpdatedAt().getTime();
        }
        return null;
    }

    /**
     * Upserts the rows by primary key in one transaction, like the sync methods above.
     */
    public void addGstUpdatedProducts(List<GSTUpdatedProducts> gstUpdatedProducts) {
        gstUpdatedProductsDao.insertOrReplaceInTx(gstUpdatedProducts);
    }

    /**
     * Deletes every row in the table, not only the rows that were mapped.
     */
    public void deleteGstUpdatedProductsAfterMapping() {
        gstUpdatedProductsDao.deleteAll();
    }

    public List<GSTUpdatedProducts> getGStUpdatedProducts() {
        return gstUpdatedProductsDao.queryBuilder().list();
    }

    public Long getGstUpdatedProductsLastUpdatedTime() {
        List<GSTUpdatedProducts> gsts = gstUpdatedProductsDao.queryBuilder()
                .orderDesc(GSTUpdatedProductsDao.Properties.UpdatedAt)
                .limit(1).list();
        if (gsts != null && gsts.size() > 0) {
            return gsts.get(0).getUpdatedAt().getTime();
        }
        return null;
    }

    public Long getProdCategoriesLastUpdatedTime() {

        List<ProductCategories> productCategories = categoryDao.queryBuilder()
                .orderDesc(ProductCategoriesDao.Properties.UpdatedAt)
                .limit(1).list();
        if (productCategories != null && productCategories.size() > 0) {
            return productCategories.get(0).getUpdatedAt().getTime();
        }
        return null;
    }

    /**
     * Tries an exact HSN match first. If there is none, it matches on the first four characters as
     * a prefix and takes the lowest code in ascending order. For example, "30049099" with no exact
     * row searches "3004%" and returns the GstId of the smallest code that starts with 3004. A
     * code shorter than four characters is used whole as the prefix. Returns 0 when neither query
     * finds a row.
     */
    public int getGSTIDByHSNCode(String hsnCode) {
        List<HSN> hsnList = hsnDao.queryBuilder().where(HSNDao.Properties.HsnCode.eq(hsnCode)).list();
        if(hsnList == null || hsnList.isEmpty())
        {
            String newCode = String.valueOf(hsnCode);
            if(newCode.length() >= 4)
            {
                newCode = newCode.substring(0, 4);
            }

            hsnList = hsnDao.queryBuilder().where(HSNDao.Properties.HsnCode.like(newCode + "%")).orderAsc(HSNDao.Properties.HsnCode).list();
            if(hsnList == null || hsnList.isEmpty())
            {
                return 0;
            }
        }
        // If the exact query returns several rows, the first one in result order is used.
        return hsnList.get(0).getGstId();
    }

    /**
     * Sorts all rows by Igst and keeps the first row of each run of equal rates; sorting puts
     * equal rates next to each other, so this removes every duplicate. For example, rates 0, 5, 5,
     * 12 give 0, 5, 12. Rows with a null rate are skipped. Returns null when the table is empty.
     */
    public List<GST> getGSTRates() {
        List<GST> gstList = gstDao.queryBuilder()
                .orderAsc(GSTDao.Properties.Igst)
                .list();
        if (gstList != null && gstList.size() > 0) {
            List<GST> uniqueGSTList = new ArrayList<>();
            // The -1 start value means the first non-null rate is always kept, unless that rate is
            // -1 itself.
            float previousRate = -1;
            for (GST gst : gstList) {
                // equals boxes previousRate into a Float, so rates are compared by value.
                if (gst.getIgst() != null && !gst.getIgst().equals(previousRate)) {
                    uniqueGSTList.add(gst);
                    previousRate = gst.getIgst();
                }
            }
            return uniqueGSTList;
        }
        return null;
    }

    public Brands getBrandById(long brandId) {
        List<Brands> brands = brandDao.queryBuilder()
                .where(BrandsDao.Properties.Id.eq(brandId)).list();

        if (brands != null && brands.size() > 0) {
            return brands.get(0);
        }
        return null;
    }
    public Brands getBrandByName(String brandName) {
        List<Brands> brands = brandDao.queryBuilder()
                .where(BrandsDao.Properties.Name.eq(brandName)).list();

        if (brands != null && brands.size() > 0) {
            return brands.get(0);
        }
        return null;
    }

    public List<String> getBrandNames() {
        List<Brands> brands = brandDao.queryBuilder()
                .orderAsc(BrandsDao.Properties.Name).list();
        List<String> brandNames = new ArrayList<>();
        for (Brands brand : brands) {
            brandNames.add(brand.getName());
        }
        return brandNames;
    }

    public Companies getCompanyById(long companyId) {
        List<Companies> companyList = companyDao.queryBuilder()
                .where(CompaniesDao.Properties.Id.eq(companyId)).list();

        if (companyList != null && companyList.size() > 0) {
            return companyList.get(0);
        }
        return null;
    }

    /**
     * Returns the first row with this GstId, or null.
     */
    public GST getGstObjectById(int gstId) {
        List<GST> gstList = gstDao.queryBuilder()
                .where(GSTDao.Properties.GstId.eq(gstId)).limit(1).list();

        if (gstList != null && gstList.size() > 0) {
            return gstList.get(0);
        }
        return null;
    }

    public GST getGstObjectByIGST(Float igstRate) {
        List<GST> gstList = gstDao.queryBuilder()
                .where(GSTDao.Properties.Igst.eq(igstRate)).limit(1).list();

        if (gstList != null && gstList.size() > 0) {
            return gstList.get(0);
        }
        return null;
    }

    /**
     * Prefers a row with this GstId whose StateId is not 0, and falls back to any row with the
     * GstId. It copies the first row's five rates, using 0.0 for any null rate. An unknown id
     * returns a TaxRates left with its default field values.
     */
    public Models.TaxRates getAllGSTRatesByGSTID(int gstId) {
        Models.TaxRates taxRates = new Models.TaxRates();

        List<GST> gstList = gstDao.queryBuilder().where(GSTDao.Properties.GstId.eq(gstId), GSTDao.Properties.StateId.notEq(0)).list();

        if(gstList == null || gstList.isEmpty())
        {
            gstList = gstDao.queryBuilder().where(GSTDao.Properties.GstId.eq(gstId)).list();
        }

        if (gstList != null && !gstList.isEmpty()) {
            taxRates.cgstRate = gstList.get(0).getCgst() != null ? gstList.get(0).getCgst() : 0.0;
            taxRates.sgstRate = gstList.get(0).getSgst() != null ? gstList.get(0).getSgst() : 0.0;
            taxRates.igstRate = gstList.get(0).getIgst() != null ? gstList.get(0).getIgst() : 0.0;
            taxRates.cessRate = gstList.get(0).getCess() != null ? gstList.get(0).getCess() : 0.0;
            taxRates.additionalCessRate = gstList.get(0).getAdditionalCess() != null ? gstList.get(0).getAdditionalCess() : 0.0;
        }

        return taxRates;
    }

    /**
     * Runs raw SQL for the distinct IGST rates, ascending, reading each one as a float from column
     * 0. Returns an empty list when GST is empty.
     */
    public List<Float> getAllIGSTRates() {
        String sqlString = "select distinct "
                + GSTDao.Properties.Igst.columnName
                + " from GST"
                + " order by "
                + GSTDao.Properties.Igst.columnName + " ASC";
        List<Float> gstRates = new ArrayList<>();

        Cursor c = daoSession.getDatabase().rawQuery(sqlString, null);

        if (c.moveToFirst()) {
            do {
                gstRates.add(c.getFloat(0));
            } while (c.moveToNext());
        }
        c.close();

        return gstRates;
    }

    /**
     * Same as getAllIGSTRates, but over the cess column.
     */
    public List<Float> getAllIGSTCESSRates() {
        String sqlString = "select distinct "
                + GSTDao.Properties.Cess.columnName
                + " from GST"
                + " order by "
                + GSTDao.Properties.Cess.columnName + " ASC";
        List<Float> gstRates = new ArrayList<>();

        Cursor c = daoSession.getDatabase().rawQuery(sqlString, null);

        if (c.moveToFirst()) {
            do {
                gstRates.add(c.getFloat(0));
            } while (c.moveToNext());
        }
        c.close();

        return gstRates;
    }

    /**
     * Looks for a row that matches both rates. If none does, it falls back to a match on IGST
     * alone, so the returned row's cess can differ from cessRate. Returns null only when neither
     * lookup finds a row.
     */
    public GST getGstObjectByIgstCessRate(Float igstRate, Float cessRate) {
        List<GST> gstList = gstDao.queryBuilder()
                .where(GSTDao.Properties.Igst.eq(igstRate), GSTDao.Properties.Cess.eq(cessRate)).limit(1).list();

        if (gstList != null && gstList.size() > 0) {
            return gstList.get(0);
        }
        else
        {
            return getGstObjectByIGST(igstRate);
        }
    }


    /**
     * When distinct is true, keeps the first row of each run of equal VAT rates, the same way
     * getGSTRates does; otherwise it returns every row sorted by rate. Returns null when the table
     * is empty.
     */
    public List<VatCategories> getVatRates(boolean distinct) {
        List<VatCategories> vatCategoriesList = vatCategoryDao.queryBuilder()
                .orderAsc(VatCategoriesDao.Properties.VatRate)
                .list();
        if (vatCategoriesList != null && vatCategoriesList.size() > 0) {
            List<VatCategories> uniqueVatCategories = new ArrayList<>();
            if (distinct) {
                float previousRate = -1;
                for (VatCategories vatCategories : vatCategoriesList) {
                    if (vatCategories.getVatRate() != null && !vatCategories.getVatRate().equals(previousRate)) {
                        uniqueVatCategories.add(vatCategories);
                        previousRate = vatCategories.getVatRate();
                    }
                }
                return uniqueVatCategories;
            }
            else
                return vatCategoriesList;
        }
        return null;
    }

    /**
     * Linear scan. A product with a null group id never counts as present, so every such product
     * passes the filter.
     */
    private boolean listContainsGid(List<Products> products, Products product) {
        if (product.getProductGid() == null) {
            return false;
        }
        for (Products p : products) {
            if (product.getProductGid().equals(p.getProductGid())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Keeps the first product of each group id, in input order. For example, gids 7, 7, 9, null,
     * null give 7, 9, null, null. The cost grows with the square of the list size, which the
     * callers' MAX_RESULTS or page limits keep small.
     */
    public List<Products> groupFilterProducts(List<Products> products) {
        List<Products> filteredList = new ArrayList<>();
        for (Products p : products) {
            if (!listContainsGid(filteredList, p)) {
                filteredList.add(p);
            }
        }
        return filteredList;
    }

    /**
     * Returns the most recently updated product in the group, because getProductsByGroupId sorts
     * by UpdatedAt descending.
     */
    public Products getFirstProductByGroupId(long productGid) {
        List<Products> products = getProductsByGroupId(productGid);
        if (products != null && products.size() > 0) {
            return products.get(0);
        }
        return null;
    }

    /**
     * Returns null, not an empty list, when the group has no products.
     */
    public List<Products> getProductsByGroupId(long productGid) {
        List<Products> products = gdbProductDao.queryBuilder()
                .where(ProductsDao.Properties.ProductGid.eq(productGid))
                .orderDesc(ProductsDao.Properties.UpdatedAt)
                .list();

        if (products != null && products.size() > 0) {
            return products;
        }
        return null;
    }

    /**
     * Builds a comma-separated list of bind markers; for example, 3 gives "?,?,?" and 0 gives an
     * empty string. The capacity length * 2 - 1 is exact: one "?" plus length - 1 copies of ",?".
     */
    private String makeSQLPlaceholders(int length) {
        String sqlSegment = "";
        if (length >= 1) {
            StringBuilder sb = new StringBuilder(length * 2 - 1);
            sb.append("?");
            for (int index = 1; index < length; index++) {
                sb.append(",?");
            }
            sqlSegment = sb.toString();
        }
        return sqlSegment;
    }

    /**
     * Sets one flag to 1 for every id, in batches of at most MAX_IN_QUERY bound values.
     * isGdbMyStore picks which column is set, and the other column is left as it is, unlike
     * addToMyStore, which always sets IsMystore. Ids are bound as strings; the integer affinity of
     * the compared column makes "123" match 123.
     */
    public void setMyStore(Long[] productIds, boolean productIdentifierIsBarcode, boolean isGdbMyStore) {
        if (productIds == null || productIds.length <= 0) {
            return;
        }

        final int totalIds = productIds.length;
        int start = 0;
        int end = 0;
        // For 1200 ids the loop runs on [0,500), [500,1000) and [1000,1200), then stops because
        // end has reached totalIds.
        while (end < totalIds) {
            end = start + MAX_IN_QUERY;
            if (end > totalIds) {
                end = totalIds;
            }

            String idColumn = ProductsDao.Properties.ProductGid.columnName;
            if (productIdentifierIsBarcode) {
                idColumn = ProductsDao.Properties.Barcode.columnName;
            }

            String statusColumn = (isGdbMyStore)
                    ? ProductsDao.Properties.IsGdbMystore.columnName
                    : ProductsDao.Properties.IsMystore.columnName;
            String sql = "UPDATE PRODUCTS" +
                    " SET " + statusColumn + " = 1" +
                    " WHERE " + idColumn +
                    " IN (" + makeSQLPlaceholders(end - start) + ")";
            String[] inValues = new String[end - start];
            for (int index = start; index < end; index++) {
                inValues[index - start] = String.valueOf(productIds[index]);
            }
            gdbProductDao.getDatabase().execSQL(sql, inValues);
            start = end;
        }
    }

    /**
     * Runs the id-filtered search once with group ids and once with barcodes, then joins the
     * results. Each half has its own limit, so the result can be longer than limit, and a product
     * found by both halves appears twice. Returns null only when both halves find nothing.
     */
    public List<Products> searchProducts_(String searchKey,
                                          boolean isSearchWithBarcode,
                                          Long[] productGids,
                                          Long[] barcodes,
                                          Integer limit,
                                          Long categoryId) {
        List<Products> productsByGid = searchProducts_(searchKey, isSearchWithBarcode, productGids, false, limit, categoryId);
        List<Products> productsByBarcode = searchProducts_(searchKey, isSearchWithBarcode, barcodes, true, limit, categoryId);
        if (productsByGid == null) {
            return productsByBarcode;
        }
        if (productsByBarcode == null) {
            return productsByGid;
        }
        productsByGid.addAll(productsByBarcode);
        return productsByGid;
    }

    /**
     * Searches in batches of MAX_IN_QUERY ids. Each batch runs the full text filter with the
     * optional category filter, and the results are appended in batch order. A null or empty id
     * array gives a single search with no id filter. Each batch is capped at the full limit, so
     * the list can reach nearly twice the limit before the break stops it. Returns null when
     * nothing matches.
     */
    public List<Products> searchProducts_(String searchKey,
                                          boolean isSearchWithBarcode,
                                          Long[] productIds,
                                          boolean isSearchOnBarcode,
                                          Integer limit,
                                          Long categoryId) {
        int totalIds = 0;
        if (productIds != null) {
            totalIds = productIds.length;
        }

        List<Products> productsFromSearch = null;
        int start = 0;
        int end = 0;
        // Runs at least once so that a search without ids is still made
        do {
            end = start + MAX_IN_QUERY;
            if (end > totalIds) {
                end = totalIds;
            }

            QueryBuilder<Products> query = gdbProductDao.queryBuilder();
            if (isSearchWithBarcode) {
                // whereOr adds one OR group; the id and category conditions added later are ANDed
                // with it.
                query.whereOr(ProductsDao.Properties.Barcode.like("%" + searchKey + "%"),
                        ProductsDao.Properties.Name.like("%" + searchKey + "%"),
                        ProductsDao.Properties.LocalName.like("%" + searchKey + "%"));
            } else {
                query.whereOr(ProductsDao.Properties.Name.like("%" + searchKey + "%"),
                        ProductsDao.Properties.LocalName.like("%" + searchKey + "%"));
            }

            // Skipped for a null or empty array; totalIds is then 0, so the do-while runs once
            // with no id filter.
            if (productIds != null && productIds.length > 0) {
                if (isSearchOnBarcode) {
                    query.where(ProductsDao.Properties.Barcode.in(Arrays.copyOfRange(productIds, start, end)));
                } else {
                    query.where(ProductsDao.Properties.ProductGid.in(Arrays.copyOfRange(productIds, start, end)));
                }
            }

            if (categoryId != null) {
                query.where(ProductsDao.Properties.CategoryId.eq(categoryId));
            }

            query.orderDesc(ProductsDao.Properties.UpdatedAt)
                    .limit((limit != null) ? limit : MAX_RESULTS);

            List<Products> temp = query.list();
            if (temp != null && temp.size() > 0) {
                if (productsFromSearch == null) {
                    // The first non-empty batch list is kept and reused, and later batches are
                    // appended to it.
                    productsFromSearch = temp;
                } else {
                    for (Products tempVal : temp) {
                        productsFromSearch.add(tempVal);
                    }
                }
            }

            // Stops early once enough rows have been collected, so later id batches are not
            // queried.
            if ((productsFromSearch != null) &&
                    (productsFromSearch.size() >= ((limit != null) ? limit : MAX_RESULTS))) {
                // Max required matches found
                break;
            }

            start = end;
        } while (end < totalIds);
        return productsFromSearch;
    }

    /**
     * Returns the children of parentId sorted by name, or null when it has none.
     */
    public List<ProductCategories> getSubCategory(long parentId) {

        List<ProductCategories> productCategories = categoryDao.queryBuilder()
                .where(ProductCategoriesDao.Properties.ParentId.eq(parentId))
                .orderAsc(ProductCategoriesDao.Properties.Name)
                .list();

        if (productCategories != null && productCategories.size() > 0) {
            return productCategories;
        }
        return null;
    }

    /**
     * Treats rows with ParentId at or below 0 as top-level categories, leaves out id 101, and
     * returns null when none remain.
     */
    public List<ProductCategories> getAllCategory() {
        List<ProductCategories> productCategories = categoryDao.queryBuilder()
                .where(ProductCategoriesDao.Properties.ParentId.le(0), ProductCategoriesDao.Properties.Id.notEq(101)).list();

        if (productCategories != null && productCategories.size() > 0) {
            return productCategories;
        }
        return null;
    }

    /**
     * The opposite of getAllCategory: every category with a positive ParentId except id 101, or
     * null when none remain.
     */
    public List<ProductCategories> getAllDefaultCategory() {
        List<ProductCategories> productCategories = categoryDao.queryBuilder()
                .where(ProductCategoriesDao.Properties.ParentId.gt(0), ProductCategoriesDao.Properties.Id.notEq(101)).list();

        if (productCategories != null && productCategories.size() > 0) {
            return productCategories;
        }
        return null;
    }

    /**
     * Gets the quick add categories ordered by name
     *
     * @param excludeSpecial Exclude the category with id 101
     * @return List of product categories, or null if there are none
     */
    public List<ProductCategories> getQuickAddCategories(boolean excludeSpecial) {
        QueryBuilder<ProductCategories> queryBuilder = categoryDao.queryBuilder()
                .where(ProductCategoriesDao.Properties.IsQuickAdd.eq(true))
                .orderAsc(ProductCategoriesDao.Properties.Name);
        // This extra where is ANDed with the IsQuickAdd condition set above.
        if (excludeSpecial) {
            queryBuilder.where(ProductCategoriesDao.Properties.Id.notEq(101));
        }

        List<ProductCategories> productCategories = queryBuilder.list();
        if (productCategories != null && productCategories.size() > 0) {
            return productCategories;
        }

        return null;
    }

    /**
     * Splits verticals on commas and keeps the categories whose id is in that list, optionally
     * without id 101, sorted by name. Ids are passed as the split strings without trimming.
     * Returns null when none match.
     */
    public List<ProductCategories> getVerticalsQuickAddCategories(boolean excludeSpecial, String verticals) {
        String[] strSplit = verticals.split(",");

        List<String> categoryIds = new ArrayList<>();

        categoryIds = Arrays.asList(strSplit);

        QueryBuilder<ProductCategories> queryBuilder = categoryDao.queryBuilder()
                .where(ProductCategoriesDao.Properties.Id.in(categoryIds))
                .orderAsc(ProductCategoriesDao.Properties.Name);
        if (excludeSpecial) {
            queryBuilder.where(ProductCategoriesDao.Properties.Id.notEq(101));
        }

        List<ProductCategories> productCategories = queryBuilder.list();
        if (productCategories != null && productCategories.size() > 0) {
            return productCategories;
        }

        return null;
    }

    public List<ProductCategories> getAllSubCategory() {
        List<ProductCategories> productCategories = categoryDao.queryBuilder()
                .where(ProductCategoriesDao.Properties.ParentId.gt(0)).list();

        if (productCategories != null && productCategories.size() > 0) {
            return productCategories;
        }
        return null;
    }

    /**
     * Runs two lookups: first the category itself, then the row whose id equals its ParentId.
     * Returns null when either is missing, which includes a top-level category unless a row exists
     * with its ParentId value as id.
     */
    public ProductCategories getParentCategory(long id) {

        List<ProductCategories> productCategories = categoryDao.queryBuilder()
                .where(ProductCategoriesDao.Properties.Id.eq(id)).limit(1).list();

        if (productCategories != null && productCategories.size() > 0) {
            List<ProductCategories> parentCategory = categoryDao.queryBuilder()
                    .where(ProductCategoriesDao.Properties.Id.eq(productCategories.get(0).getParentId())).limit(1).list();
            if (parentCategory != null && parentCategory.size() > 0)
                return parentCategory.get(0);
        }
        return null;
    }

    public ProductCategories getCategory(long id) {

        List<ProductCategories> productCategories = categoryDao.queryBuilder()
                .where(ProductCategoriesDao.Properties.Id.eq(id)).limit(1).list();

        if (productCategories != null && productCategories.size() > 0) {
            return productCategories.get(0);
        }
        return null;
    }

    /**
     * Maps a category whose ParentId is -1 to 0, and otherwise returns its id cast to int. An
     * unknown name is retried once as the Miscellaneous category. If that name has no row either,
     * the else branch ends the recursion and returns 0.
     */
    public int getProductCategoryIDByCategoryName(String categoryName) {
        List<ProductCategories> productCategories = categoryDao.queryBuilder()
                .where(ProductCategoriesDao.Properties.Name.eq(categoryName)).list();

        if (productCategories != null && productCategories.size() > 0) {
            if (productCategories.get(0).getParentId() == (-1)) {
                return 0;
            } else {
                return (int) productCategories.get(0).getId();
            }
        } else if (!MISCELLANEOUS_TAG.equals(categoryName)) {
            return getProductCategoryIDByCategoryName(MISCELLANEOUS_TAG);
        } else {
            return 0;
        }
    }

    /**
     * Counts with raw SQL and returns 0 when the cursor is null or has no row.
     */
    public int getProductsCount() {
        final String SQL_COUNT_QUERY = "select count(*) from PRODUCTS";
        Cursor cursor = gdbProductDao.getDatabase().rawQuery(SQL_COUNT_QUERY, null);
        int count = 0;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
            cursor.close();
        }
        return count;
    }

    /**
     * Uses the first product of the group as the query returns it, with no ORDER BY, so for groups
     * with several rows, which product is used is not fixed. The three lookups below behave the
     * same way.
     */
    public Integer getProductCategoryByPCode(long productCode) {
        List<Products> products = daoSession.getProductsDao().queryBuilder()
                .where(ProductsDao.Properties.ProductGid.eq(productCode)).limit(1).list();

        if (products != null && products.size() > 0) {
            return products.get(0).getCategoryId();
        }

        return null;
    }

    public String getProductNameByPCode(long productCode) {
        List<Products> products = daoSession.getProductsDao().queryBuilder()
                .where(ProductsDao.Properties.ProductGid.eq(productCode)).limit(1).list();

        if (products != null && products.size() > 0) {
            return products.get(0).getName();
        }

        return null;
    }

    public String getProductUOMByPCode(long productCode) {
        List<Products> products = daoSession.getProductsDao().queryBuilder()
                .where(ProductsDao.Properties.ProductGid.eq(productCode)).limit(1).list();

        if (products != null && products.size() > 0) {
            return products.get(0).getUom();
        }

        return null;
    }

    public Long getProductBarcodeByPCode(long productCode) {

        List<Products> products = daoSession.getProductsDao().queryBuilder()
                .where(ProductsDao.Properties.ProductGid.eq(productCode)).limit(1).list();

        if (products != null && products.size() > 0) {
            return products.get(0).getBarcode();
        }

        return null;
    }

    public String getProductCategoryName(long categoryId) {
        List<ProductCategories> productCategories = categoryDao.queryBuilder()
                .where(ProductCategoriesDao.Properties.Id.eq(categoryId)).list();

        if (productCategories != null && productCategories.size() > 0) {
            return productCategories.get(0).getName();
        }
        return null;
    }

    public Long getSubCategoryIdFromCategoryName(String subCategory) {
        List<ProductCategories> productCategories = categoryDao.queryBuilder()
                .where(ProductCategoriesDao.Properties.Name.eq(subCategory)).list();

        if (productCategories != null && productCategories.size() > 0) {
            return productCategories.get(0).getId();
        }
        return null;
    }

    /**
     * Returns the first product with this barcode, or null.
     */
    public Products getProductByBarcode(long barcode) {
        List<Products> products = gdbProductDao.queryBuilder().where(ProductsDao.Properties.Barcode.eq(barcode)).limit(1).list();
        if(products!=null&&products.size()>0){
            return products.get(0);
        }
        return null;
    }

    /**
     * Returns 0 when the VAT id is unknown.
     */
    public float getVatRate(long vatId) {
        List<VatCategories> vatCategories = vatCategoryDao.queryBuilder()
                .where(VatCategoriesDao.Properties.Id.eq(vatId)).limit(1).list();

        if (vatCategories != null && vatCategories.size() > 0) {
            return vatCategories.get(0).getVatRate();
        }
        return 0;
    }

    /**
     * Goes from category to VatId to rate. Returns 0 when the category is missing, or through
     * getVatRate when its VatId is unknown.
     */
    public float getVatRateFromCategory(long categoryId) {

        ProductCategories categories = getCategory(categoryId);
        if (categories == null) {
            return 0;
        }
        long vatId = categories.getVatId();

        return getVatRate(vatId);
    }

    /**
     * The string condition puts "1 GROUP BY PRODUCT_GID" inside the WHERE clause, so the SQL reads
     * "... AND 1 GROUP BY ..." and returns one row per group id. It must stay the last where
     * condition, because anything ANDed after the GROUP BY would not be valid SQL. Which row of a
     * group SQLite returns is not controlled by the ORDER BY.
     */
    public List<Products> getProductsByCategoryIdInMyStore(long categoryId) {
        List<Products> products = gdbProductDao.queryBuilder()
                .where(ProductsDao.Properties.CategoryId.eq(categoryId),
                        ProductsDao.Properties.IsMystore.eq(true),
                        new WhereCondition.StringCondition("1 GROUP BY " +
                        ProductsDao.Properties.ProductGid.columnName))
                .orderDesc(ProductsDao.Properties.UpdatedAt)
                .list();
        if (products != null && products.size() > 0) {
            return products;
        }
        return null;
    }


    /**
     * Capped at MAX_RESULTS rows, in no set order. Returns null when none match.
     */
    public List<Products> getProductsByBarcodes(List<Long> barcodes) {
        List<Products> products = gdbProductDao.queryBuilder()
                .where(ProductsDao.Properties.Barcode.in(barcodes))
                .limit(MAX_RESULTS).list();
        if (products != null && products.size() > 0) {
            return products;
        }
        return null;
    }

    /**
     * In a my-store search, a barcode match also needs IsMystore and a name match also needs
     * IsGdbMystore; when barcode search is on, the two are joined with OR. Results are grouped by
     * group id as in getProductsByCategoryIdInMyStore. greenDAO builds the SQL only at list(), so
     * calling limit before where is fine; the GROUP BY condition is still added after the category
     * filter so that it ends the WHERE clause.
     */
    public List<Products> searchProducts(String searchKey, boolean isSearchWithBarcode, boolean isThisMyStoreSearch, Integer limit, Long categoryId) {

        QueryBuilder<Products> qb = gdbProductDao.queryBuilder();
        WhereCondition barcodeLikeNum = ProductsDao.Properties.Barcode.like("%" + searchKey + "%");
        if (isThisMyStoreSearch) {
            barcodeLikeNum = qb.and(barcodeLikeNum, ProductsDao.Properties.IsMystore.eq(true));
        }

        WhereCondition nameLikeSearchKey = qb.or(ProductsDao.Properties.Name.like("%" + searchKey + "%"),
                                                ProductsDao.Properties.LocalName.like("%" + searchKey + "%"));
        if (isThisMyStoreSearch) {
            nameLikeSearchKey = qb.and(nameLikeSearchKey, ProductsDao.Properties.IsGdbMystore.eq(true));
        }


        if (isSearchWithBarcode) {
            qb.whereOr(barcodeLikeNum, nameLikeSearchKey);
        } else {
            qb.where(nameLikeSearchKey);
        }

        if (categoryId != null) {
            qb.where(ProductsDao.Properties.CategoryId.eq(categoryId));
        }

        qb.orderDesc(ProductsDao.Properties.UpdatedAt)
                .limit((limit != null) ? limit : MAX_RESULTS).where(new WhereCondition.StringCondition("1 GROUP BY " +
                ProductsDao.Properties.ProductGid.columnName));

        List<Products> products = qb.list();

        if (products != null && products.size() > 0) {
            return products;
        }
        return null;

    }

    /**
     * Paged search without grouping. An empty key skips the text filter, so the call pages through
     * all products, or all my-store products. The my-store filter here checks only IsGdbMystore.
     * searchKey must not be null, because isEmpty is called on it.
     */
    public List<Products> searchProducts(String searchKey, boolean isSearchWithBarcode, boolean isThisMyStoreSearch, Integer offset, Integer limit, Long categoryId) {

        QueryBuilder<Products> qb = gdbProductDao.queryBuilder();

        if (isThisMyStoreSearch) {
            qb.where(ProductsDao.Properties.IsGdbMystore.eq(true));
        }

        if (!searchKey.isEmpty()) {
            WhereCondition barcodeLikeNum = ProductsDao.Properties.Barcode.like("%" + searchKey + "%");

            WhereCondition nameLikeSearchKey = qb.or(ProductsDao.Properties.Name.like("%" + searchKey + "%"),
                    ProductsDao.Properties.LocalName.like("%" + searchKey + "%"));

            if (isSearchWithBarcode)
                qb.whereOr(barcodeLikeNum, nameLikeSearchKey);
            else
                qb.where(nameLikeSearchKey);
        }

        if (categoryId != null) {
            qb.where(ProductsDao.Properties.CategoryId.eq(categoryId));
        }

        qb.orderDesc(ProductsDao.Properties.UpdatedAt)
                .limit((limit != null) ? limit : MAX_RESULTS).offset((offset != null) ? offset : 0);

        List<Products> products = qb.list();

        if (products != null && products.size() > 0) {
            return products;
        }
        return null;

    }

    public void updateProductCategory(ProductCategories productCategories) {
        categoryDao.update(productCategories);
    }

    /**
     * Applies the same conditions as the paged searchProducts, in a different order but with the
     * same AND meaning, so the count matches the rows that paging would reach.
     */
    public int searchProductsCount(String searchKey, boolean isSearchWithBarcode, boolean isThisMyStoreSearch, Long categoryId) {

        QueryBuilder<Products> qb = gdbProductDao.queryBuilder();
        if (!searchKey.equals("")) {
            WhereCondition barcodeLikeNum = ProductsDao.Properties.Barcode.like("%" + searchKey + "%");
            WhereCondition nameLikeSearchKey = qb.or(ProductsDao.Properties.Name.like("%" + searchKey + "%"),
                    ProductsDao.Properties.LocalName.like("%" + searchKey + "%"));
            if (isSearchWithBarcode) {
                qb.whereOr(barcodeLikeNum, nameLikeSearchKey);
            } else {
                qb.where(nameLikeSearchKey);
            }
        }
        if (isThisMyStoreSearch) {
            qb.where(ProductsDao.Properties.IsGdbMystore.eq(true));
        }

        if (categoryId != null) {
            qb.where(ProductsDao.Properties.CategoryId.eq(categoryId));
        }

        // count() returns a long, which is cast to int.
        return (int) qb.count();
    }

    public void deleteGDBProductTable() {
        // Deletes every product row.
        gdbProductDao.deleteAll();
    }

    /**
     * Removes the promotion rows with this PromotionId in one transaction. The product links are
     * removed separately by deletePricePromotionProducts.
     */
    public void deletePricePromotion(long promotionId)
    {
        List<PricePromotion> pricePromotions = pricePromotionDao.queryBuilder()
                .where(PricePromotionDao.Properties.PromotionId.eq(promotionId))
                .list();
        if (pricePromotions != null && !pricePromotions.isEmpty()) {
            pricePromotionDao.deleteInTx(pricePromotions);
        }
    }

    public void deletePricePromotionProducts(final long promotionId) {
        List<PricePromotionProducts> pricePromotionProductses = pricePromotionProductsDao.queryBuilder()
                .where(PricePromotionProductsDao.Properties.PromotionId.eq(promotionId))
                .list();
        if (pricePromotionProductses != null && !pricePromotionProductses.isEmpty()) {
            pricePromotionProductsDao.deleteInTx(pricePromotionProductses);
        }
    }

    public void updatePriorityList(PriorityList priorityList)
    {
        // Overwrites UpdatedAt with the current time before the update, so any value the caller
        // set is replaced.
        priorityList.setUpdatedAt(new Date());
        priorityListDao.update(priorityList);
    }

    /**
     * Returns the query result as it is, so callers get an empty list rather than null when the
     * brand has no entries.
     */
    public List<PriorityList> getPriorityList(long brandId)
    {
        List<PriorityList> priorityLists = priorityListDao.queryBuilder()
                .where(PriorityListDao.Properties.BrandId.eq(brandId))
                .list();
        return priorityLists;
    }

    public void syncAddBillMessagesPriorityList(List<PriorityList> priorityList)
    {
        priorityListDao.insertOrReplaceInTx(priorityList);
    }

    public void syncAddBillMessages(List<BillMessages> billMessages) {
        billMessagesDao.insertOrReplaceInTx(billMessages);
    }

    public void insertOrReplaceBillMessageProducts(List<BillMessageProducts> billMessageProducts) {
        billMessageProductsDao.insertOrReplaceInTx(billMessageProducts);
    }

    public void insertOrReplacePricePromotions(List<PricePromotion> pricePromotions) {
        pricePromotionDao.insertOrReplaceInTx(pricePromotions);
    }

    public void insertOrReplacePricePromotionProducts(List<PricePromotionProducts> pricePromotionProducts) {
        pricePromotionProductsDao.insertOrReplaceInTx(pricePromotionProducts);
    }

    /**
     * Returns the distinct promotion ids that have product rows and whose promotion is enabled and
     * spans the given date. The date is put into the SQL as epoch milliseconds, the same form
     * greenDAO uses to store Date properties. If the query throws, the error is logged and the ids
     * read so far are returned.
     */
    public List<Long> getActivePricePromotions(final Date date) {
        final String query = "SELECT DISTINCT PROMOTION_ID"
                + " FROM PRICE_PROMOTION_PRODUCTS"
                + " WHERE PROMOTION_ID IN (SELECT PRICE_PROMOTION.PROMOTION_ID"
                + " FROM PRICE_PROMOTION WHERE START_AT <= " + date.getTime()
                + " AND END_AT >= " + date.getTime() + " AND IS_DISABLED = 0)";
        List<Long> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = daoSession.getDatabase().rawQuery(query, null);

            if (cursor.moveToFirst()) {
                do {
                    result.add(cursor.getLong(0));
                } while (cursor.moveToNext());
            }
        } catch (final Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }
        return result;
    }

    /**
     * Maps each active promotion id to its max units. Dividing by 1.0 makes SQLite return a real
     * value, which is then read as a float. DISTINCT works on the pair, so one promotion with
     * different max units yields several rows, and the last one read overwrites the others for
     * that id.
     */
    public LongSparseArray getPromoToMaxUnitsMap(final Date date) {
        final String query = "SELECT DISTINCT PROMOTION_ID, MAX_UNITS / 1.0 FROM PRICE_PROMOTION_PRODUCTS"
                + " WHERE PROMOTION_ID IN (SELECT PRICE_PROMOTION.PROMOTION_ID"
                + " FROM PRICE_PROMOTION WHERE START_AT <= " + date.getTime()
                + " AND END_AT >= " + date.getTime() + " AND IS_DISABLED = 0)";
        final LongSparseArray result = new LongSparseArray();
        Cursor cursor = null;
        try {
            cursor = daoSession.getDatabase().rawQuery(query, null);

            if (cursor.moveToFirst()) {
                do {
                    result.put(cursor.getLong(0), cursor.getFloat(1));
                } while (cursor.moveToNext());
            }
        } catch (final Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }
        return result;
    }

    /**
     * Builds each entity from column positions 0 to 6, so it depends on the
     * PRICE_PROMOTION_PRODUCTS column order staying as the generated schema defines it. The map is
     * keyed by product code, so when a product is in several active promotions, the last row read
     * wins.
     */
    public HashMap<Long, PricePromotionProducts> getActivePricePromotionProducts(final Date date) {
        final String query = "SELECT * FROM PRICE_PROMOTION_PRODUCTS"
                + " WHERE PROMOTION_ID IN (SELECT PRICE_PROMOTION.PROMOTION_ID"
                + " FROM PRICE_PROMOTION WHERE START_AT <= " + date.getTime()
                + " AND  END_AT >= " + date.getTime() + " AND IS_DISABLED = 0)";
        final HashMap<Long, PricePromotionProducts> promotionProductsHashMap = new HashMap<Long, PricePromotionProducts>();
        Cursor cursor = null;
        try {
            cursor = daoSession.getDatabase().rawQuery(query, null);

            if (cursor.moveToFirst()) {
                do {
                    final PricePromotionProducts promotionProducts = new PricePromotionProducts();
                    promotionProducts.setId(cursor.getLong(0));
                    promotionProducts.setPromotionId(cursor.getLong(1));
                    promotionProducts.setProductCode(cursor.getLong(2));
                    promotionProducts.setReductionAmount(cursor.getInt(3));
                    promotionProducts.setMaxUnits(cursor.getInt(4));
                    promotionProducts.setUnitsBasedOnSales(cursor.getInt(5));
                    promotionProducts.setSoldUnitsCalculation(cursor.getInt(6));

                    promotionProductsHashMap.put(promotionProducts.getProductCode(), promotionProducts);
                } while (cursor.moveToNext());
            }
        } catch (final Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return promotionProductsHashMap;
    }

    /**
     * Works in two steps. It first finds the link rows for these products with a positive
     * reduction, then the enabled promotions among those ids that span the given date, oldest
     * update first. Returns null when either step finds nothing.
     */
    public List<PricePromotion> getActivePricePromotions(List<Long> productIds, Date date) {
        List<PricePromotionProducts> promotionProductses = getPricePromotionProducts(productIds, null);
        if (promotionProductses == null || promotionProductses.isEmpty()) {
            return null;
        }

        List<PricePromotion> pricePromotions = pricePromotionDao.queryBuilder()
                .where(PricePromotionDao.Properties.PromotionId.in(getPromotionIds(promotionProductses)),
                        PricePromotionDao.Properties.StartAt.le(date),
                        PricePromotionDao.Properties.EndAt.ge(date),
                        PricePromotionDao.Properties.IsDisabled.eq(false))
                .orderAsc(PricePromotionDao.Properties.UpdatedAt)
                .list();

        if (pricePromotions == null || pricePromotions.isEmpty()) {
            return null;
        }
        return pricePromotions;
    }

    /**
     * Collects one id per link row, keeping duplicates; the IN clause that uses the list matches
     * the same rows either way.
     */
    private List<Long> getPromotionIds(List<PricePromotionProducts> promotionProductses) {
        List<Long> promotionIds = new ArrayList<>();
        for (PricePromotionProducts promotionProducts : promotionProductses) {
            promotionIds.add(promotionProducts.getPromotionId());
        }
        return promotionIds;
    }

    /**
     * Only link rows with a ReductionAmount above 0 are returned. The optional promotionId narrows
     * the result further.
     */
    public List<PricePromotionProducts> getPricePromotionProducts(List<Long> productIds, Long promotionId) {
        QueryBuilder<PricePromotionProducts> queryBuilder = pricePromotionProductsDao.queryBuilder()
                .where(PricePromotionProductsDao.Properties.ProductCode.in(productIds),
                        PricePromotionProductsDao.Properties.ReductionAmount.gt(0));
        if (promotionId != null) {
            queryBuilder.where(PricePromotionProductsDao.Properties.PromotionId.eq(promotionId));
        }
        return queryBuilder.list();
    }

    public Long getPricePromotionLastUpdatedTime() {
        List<PricePromotion> promotions = pricePromotionDao.queryBuilder()
                .orderDesc(PricePromotionDao.Properties.UpdatedAt)
                .limit(1).list();
        if (promotions != null && promotions.size() > 0) {
            return promotions.get(0).getUpdatedAt().getTime();
        }
        return null;
    }

    public List<BillMessageProducts> getBillMessageProducts(long productId) {
        List<BillMessageProducts> billMessageProducts = billMessageProductsDao.queryBuilder()
                .where(BillMessageProductsDao.Properties.ProductCode.eq(productId))
                .list();

        return billMessageProducts;
    }

    /**
     * For each link row of the product, fetches its message if it is enabled, has started by
     * currentTime, and has ended neither before currentTime nor before the real current time. A
     * message linked twice to the same product is added twice. The order follows the link rows.
     */
    public List<BillMessages> printerBillMessages(Long productId, Date currentTime) {
        List<BillMessageProducts> billMessageProducts = getBillMessageProducts(productId);
        List<BillMessages> messages = new ArrayList<>();
        for (BillMessageProducts messageProducts : billMessageProducts) {
            long messageId = messageProducts.getMessageId();
            List<BillMessages> billMessages = billMessagesDao
                    .queryBuilder()
                    .where(BillMessagesDao.Properties.Id.eq(messageId),
                            BillMessagesDao.Properties.StartAt.le(currentTime),
                            BillMessagesDao.Properties.EndAt.ge(currentTime),
                            BillMessagesDao.Properties.EndAt.ge(new Date()),
                            BillMessagesDao.Properties.IsDisabled.eq(false))
                    .list();
            if (billMessages != null && !billMessages.isEmpty()) {
                messages.addAll(billMessages);
            }

        }
        return messages;
    }

    /**
     * Like printerBillMessages, but for messages flagged for all bills, with no product link
     * needed.
     */
    public List<BillMessages> printAllBillMessages(Date currentTime) {
        List<BillMessages> messages = new ArrayList<>();
        List<BillMessages> billMessages = billMessagesDao
                .queryBuilder()
                .where(BillMessagesDao.Properties.IsAllBills.eq(true),
                        BillMessagesDao.Properties.StartAt.le(currentTime),
                        BillMessagesDao.Properties.EndAt.ge(currentTime),
                        BillMessagesDao.Properties.EndAt.ge(new Date()),
                        BillMessagesDao.Properties.IsDisabled.eq(false))
                .list();
        if (billMessages != null && !billMessages.isEmpty()) {
            messages.addAll(billMessages);
        }
        return messages;
    }

    public Long getBillMessageLastUpdatedTime() {
        List<BillMessages> messages = billMessagesDao.queryBuilder()
                .orderDesc(BillMessagesDao.Properties.UpdatedAt)
                .limit(1).list();
        if (messages != null && messages.size() > 0) {
            return messages.get(0).getUpdatedAt().getTime();
        }
        return null;
    }

    /**
     * Deletes the message row; its product links are removed separately by
     * deleteAllProductsForMessage.
     */
    public void deleteMessage(long id) {
        List<BillMessages> messages = billMessagesDao.queryBuilder().where(BillMessagesDao.Properties.Id.eq(id)).list();
        if (messages != null && !messages.isEmpty()) {
            billMessagesDao.deleteInTx(messages);
        }

    }

    public void deleteAllProductsForMessage(long messageId) {
        List<BillMessageProducts> billMessageProducts = billMessageProductsDao.queryBuilder()
                .where(BillMessageProductsDao.Properties.MessageId.eq(messageId))
                .list();

        if (billMessageProducts != null && !billMessageProducts.isEmpty()) {
            billMessageProductsDao.deleteInTx(billMessageProducts);
        }
    }

    /**
     * Empties the session's identity cache, so later loads read rows from the database again
     * instead of returning entities already held in memory.
     */
    public void resetSession()
    {
        daoSession.clear();
    }

    /**
     * Matches searchKey anywhere in the phone or name, newest update first, up to limit rows. When
     * branchIds is given, rows whose Phone value is in that list are left out.
     */
    public List<DistributorBranches> searchDistributors(String searchKey, int limit, List<Long> branchIds) {
        QueryBuilder<DistributorBranches> qBuilder = distributorBranchesDao.queryBuilder()
                .whereOr(DistributorBranchesDao.Properties.Phone.like("%" + searchKey + "%"),
                        DistributorBranchesDao.Properties.Name.like("%" + searchKey + "%"))
                .orderDesc(DistributorBranchesDao.Properties.UpdatedAt).limit(limit);
        if (branchIds != null) {
            qBuilder.where(DistributorBranchesDao.Properties.Phone.notIn(branchIds));
        }
        return qBuilder.list();
    }

}
