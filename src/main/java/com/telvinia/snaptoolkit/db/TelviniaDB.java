package com.telvinia.snaptoolkit.db;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;
import com.telvinia.snaptoolkit.db.dao.CategoryDiscounts;
import com.telvinia.snaptoolkit.db.dao.DailySummaryDao;
import com.telvinia.snaptoolkit.db.dao.DaoMaster;
import com.telvinia.snaptoolkit.db.dao.DaoSession;
import com.telvinia.snaptoolkit.db.dao.LastSyncTimeDao;
import com.telvinia.snaptoolkit.db.dao.LastUploadSyncTimeDao;
import com.telvinia.snaptoolkit.db.dao.ProductPacks;
import com.telvinia.snaptoolkit.db.dao.StatusMessagesDao;
import com.telvinia.snaptoolkit.db.dao.UsersDao;
import com.telvinia.snaptoolkit.utils.SnapSharedUtils;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.List;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

public class TelviniaDB {
    private static final String TAG = "[TelviniaDB]";
    private static final String DB_KEY = "<db-encryption-key>";

    public static final long PRODUCT_GID_OFFSET = 1000000000000000000L;
    private static final int MAX_RESULTS = 300;
    public static final long MAX_LDB_ID = 99999L;

    /**
     * Upgrade order follows these numbers, not the names, so 2.31.5 is 34, after 2.33. The value 7
     * is not used.
     */
    private static final int V_2_0_DB_VERSION = 1;
    private static final int V_2_1_DB_VERSION = 2;
    private static final int V_2_2_DB_VERSION = 3;
    private static final int V_2_3_DB_VERSION = 4;
    private static final int V_2_7_DB_VERSION = 5;
    private static final int V_2_8_DB_VERSION = 6;
    private static final int V_2_9_DB_VERSION = 8;
    private static final int V_2_10_DB_VERSION = 9;
    private static final int V_2_11_DB_VERSION = 10;
    private static final int V_2_12_DB_VERSION = 11;
    private static final int V_2_13_DB_VERSION = 12;
    private static final int V_2_13_2_DB_VERSION = 13;
    private static final int V_2_14_DB_VERSION = 14;
    private static final int V_2_15_DB_VERSION = 15;
    private static final int V_2_16_DB_VERSION = 16;
    private static final int V_2_16_HOT_FIX_DB_VERSION = 17;
    private static final int V_2_16_1_DB_VERSION = 18;
    private static final int V_2_18_DB_VERSION = 19;
    private static final int V_2_18_1_DB_VERSION = 20;
    private static final int V_2_20_0_DB_VERSION = 21;
    private static final int V_2_20_1_DB_VERSION = 22;
    private static final int V_2_20_2_DB_VERSION = 23;
    private static final int V_2_20_3_DB_VERSION = 24;
    private static final int V_2_24_DB_VERSION = 25;
    private static final int V_2_25_DB_VERSION = 26;
    private static final int V_2_26_DB_VERSION = 27;
    private static final int V_2_27_DB_VERSION = 28;
    private static final int V_2_29_DB_VERSION = 29;
    private static final int V_2_30_DB_VERSION = 30;
    private static final int V_2_31_DB_VERSION = 31;
    private static final int V_2_32_DB_VERSION = 32;
    private static final int V_2_33_DB_VERSION = 33;
    private static final int V_2_31_5_DB_VERSION = 34;


    private DaoSession daoSession;
    private DaoMaster daoMaster;
    private Database db = null;

    public ProductPacksHelper packsHelper = null;
    public InvoiceHelper invoiceHelper = null;
    public InventoryHelper inventoryHelper = null;
    public ProductsHelper productsHelper = null;
    public CustomerHelper customerHelper = null;
    public CategoryDiscountsHelper categoryDiscountsHelper = null;
    public MultiPOsHelper multiPOsHelper = null;
    public PushOffersHepler pushOffersHepler = null;
    public DistributorHelper distributorHelper = null;
    public RawQueryHelper rawQueryHelper = null;
    public DashboardQueryHelper dashboardQueryHelper = null;
    public AutoSavedBillsHelper autoSavedBillsHelper = null;
    public ReportsHelper reportsHelper = null;
    public SettingsHelper settingsDetailsHelper = null;
    public SnapOrderHelper snapOrderHelper = null;
    public PaybackHelper paybackHelper = null;
    public FGPurchaseOrderHelper fgPurchaseOrderHelper = null;
    public AuditHelper auditHelper = null;
    public AmazonProductHelper amzProductHelper = null;

    private LastSyncTimeDao lastSyncTimeDao = null;
    private LastUploadSyncTimeDao lastUploadSyncTimeDao = null;
    private DailySummaryDao dailySummaryDao = null;
    private StatusMessagesDao statusMessagesDao = null;
    private UsersDao usersDao = null;
    public QuickAddCategoriesHelper quickAddCategoriesHelper = null;
    public CustomerLedgerHelper customerLedgerHelper;

    private static final String TEMP_TABLE = "ITEM_INVOICE_DETAILS";
    private static final String TEMP_TABLE_COMPOSITE = "ITEM_INVOICE_DETAILS_COMPOSITE";

    public ExpenseRevenueTypeHelper expenseRevenueTypeHelper;
    public StoreExpenseRevenueDetailHelper storeExpenseRevenueDetailHelper;

    /**
     * Up to three cached instances, indexed by slot.
     */
    private static TelviniaDB instance[] = new TelviniaDB[3];

    private TelviniaDB() {

    }

    /**
     * Works on a Database the caller has already opened. The context supplies the previous schema
     * version.
     */
    public static void migrateBatchIds(Database db, Context context) {

        generateBatchIdIntoPP(db, context);
    }

    public static void closeAllDbs() {
        for (TelviniaDB db : instance) {
            if (db != null)
                db.daoMaster.getDatabase().close();
        }
        instance[1] = null;
        instance[0] = null;
    }

    // Rebuilds PRODUCT_PACKS with a unique BATCH_ID per pack; older schemas also get INVENTORY keyed by batch.
    private static void generateBatchIdIntoPP(Database db, Context context) {

        // All steps share one transaction. If any statement throws, the exception is only printed,
        // and endTransaction without setTransactionSuccessful rolls everything back, leaving the
        // old tables as they were.
        try {
            db.beginTransaction();

            db.execSQL("CREATE TABLE IF NOT EXISTS" +
                    "\"NEW_PRODUCT_PACKS\" (" +
                    "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                    "\"PRODUCT_CODE\" INTEGER NOT NULL ," +
                    "\"PACK_SIZE\" INTEGER NOT NULL ," +
                    "\"SALE_PRICE1\" INTEGER," +
                    "\"SALE_PRICE2\" INTEGER," +
                    "\"SALE_PRICE3\" INTEGER," +
                    "\"PURCHASE_PRICE\" INTEGER," +
                    "\"IS_DEFAULT\" INTEGER NOT NULL ," +
                    "\"IS_DELETED\" INTEGER NOT NULL ," +
                    "\"CREATED_AT\" INTEGER NOT NULL ," +
                    "\"UPDATED_AT\" INTEGER NOT NULL ," +
                    "\"BARCODE\" INTEGER," +
                    "\"MRP\" INTEGER," +
                    "\"IS_SNAP_ORDER_SYNC\" INTEGER," +
                    "\"MFG_DATE\" INTEGER," +
                    "\"EXP_DATE\" INTEGER," +
                    "\"IS_DISABLED\" INTEGER," +
                    "\"IS_SNAP_ORDER_PRODUCT\" INTEGER," +
                    "\"BATCH_ID\" INTEGER NOT NULL UNIQUE ," +
                    "\"IS_UPDATED\" INTEGER NOT NULL ," +
                    "\"IS_SYNC\" INTEGER NOT NULL " +
                    ");");

            // UPDATED_AT becomes the current Unix time in milliseconds plus rowid, so every copied
            // pack gets a distinct, newer timestamp. For example, at 1700000000000 ms, rowid 7
            // gives 1700000000007. BATCH_ID is set to _id, which is already unique, so the UNIQUE
            // constraint holds for every copied row. IS_UPDATED and IS_SYNC are forced to 1.
            db.execSQL("INSERT INTO NEW_PRODUCT_PACKS(_id, PRODUCT_CODE, PACK_SIZE, SALE_PRICE1, SALE_PRICE2, SALE_PRICE3, PURCHASE_PRICE, IS_DEFAULT, IS_DELETED, CREATED_AT, UPDATED_AT, BARCODE, MRP, IS_SNAP_ORDER_SYNC, MFG_DATE, EXP_DATE, IS_DISABLED, IS_SNAP_ORDER_PRODUCT, BATCH_ID, IS_UPDATED, IS_SYNC) \n" +
                    "SELECT _id, PRODUCT_CODE, PACK_SIZE, SALE_PRICE1, SALE_PRICE2, SALE_PRICE3, PURCHASE_PRICE, IS_DEFAULT, IS_DELETED, CREATED_AT, CAST(ROUND((julianday('now') - 2440587.5)*86400000) + rowid As INTEGER), BARCODE, MRP, IS_SNAP_ORDER_SYNC, MFG_DATE, EXP_DATE, IS_DISABLED, IS_SNAP_ORDER_PRODUCT, _id, 1, 1 FROM PRODUCT_PACKS");
            // Only schemas at version 15 or older still have INVENTORY keyed by product. Newer
            // schemas keep their INVENTORY table untouched.
            if (SnapSharedUtils.getPreviousDBVersion(context) <= V_2_15_DB_VERSION) {
                db.execSQL("CREATE TABLE IF NOT EXISTS" +
                        "\"NEW_INVENTORY\" (" +
                        "\"PRODUCT_CODE\" INTEGER NOT NULL ," +
                        "\"QUANTITY\" INTEGER NOT NULL ," +
                        "\"MINIMUM_BASE_QUANTITY\" INTEGER," +
                        "\"RE_ORDER_POINT\" INTEGER," +
                        "\"IS_DELETED\" INTEGER NOT NULL ," +
                        "\"CREATED_AT\" INTEGER NOT NULL ," +
                        "\"UPDATED_AT\" INTEGER NOT NULL ," +
                        "\"BATCH_ID\" INTEGER PRIMARY KEY NOT NULL ," +
                        "\"IS_UPDATED\" INTEGER NOT NULL ," +
                        "\"IS_SYNC\" INTEGER NOT NULL " +
                        ");");
                // This must run after NEW_PRODUCT_PACKS is filled and before it is renamed,
                // because the join reads its BATCH_IDs. It is an inner join, so a product with N
                // packs gets N inventory rows, one per BATCH_ID. An inventory row whose product
                // has no pack is not copied.
                db.execSQL("INSERT INTO\n" +
                        "   NEW_INVENTORY " +
                        "( PRODUCT_CODE, QUANTITY, MINIMUM_BASE_QUANTITY, RE_ORDER_POINT, IS_DELETED, CREATED_AT, UPDATED_AT, BATCH_ID, IS_UPDATED, IS_SYNC ) \n" +
                        "   SELECT\n" +
                        "      I.PRODUCT_CODE,\n" +
                        "      I.QUANTITY,\n" +
                        "      I.MINIMUM_BASE_QUANTITY,\n" +
                        "      I.RE_ORDER_POINT,\n" +
                        "      I.IS_DELETED,\n" +
                        "      I.CREATED_AT,\n" +
                        "      I.UPDATED_AT,\n" +
                        "      PP.BATCH_ID,\n" +
                        "\t  1, 1\n" +
                        "   FROM\n" +
                        "      INVENTORY I \n" +
                        "      JOIN\n" +
                        "         NEW_PRODUCT_PACKS PP \n" +
                        "         on I.PRODUCT_CODE = pp.PRODUCT_CODE");

                db.execSQL("DROP table INVENTORY");
                db.execSQL("ALTER TABLE NEW_INVENTORY RENAME TO INVENTORY");
                // Dropping INVENTORY also drops its indexes, so the index name is free again and
                // must be recreated on the renamed table.
                db.execSQL("CREATE INDEX IDX_INVENTORY_PRODUCT_CODE ON \"INVENTORY\" (\"PRODUCT_CODE\");");
            }
            db.execSQL("DROP table PRODUCT_PACKS");
            db.execSQL("ALTER TABLE NEW_PRODUCT_PACKS RENAME TO PRODUCT_PACKS");
            // The same applies here: both PRODUCT_PACKS indexes vanished with the DROP and are
            // rebuilt on the new table.
            db.execSQL("CREATE INDEX IDX_PRODUCT_PACKS_PRODUCT_CODE ON \"PRODUCT_PACKS\" (\"PRODUCT_CODE\");");
            db.execSQL("CREATE INDEX IDX_PRODUCT_PACKS_BARCODE ON \"PRODUCT_PACKS\" (\"BARCODE\");");


            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Only the first column of the last row is kept. A null or empty cursor yields 0. The value is
     * rounded to at most two decimals, for example 3.14159 becomes 3.14. The cursor is always
     * closed.
     */
    private static float getDataFromCursor(Cursor cursor) {
        NumberFormat formatter = new DecimalFormat("#.##");
        int index = 0;
        float data = 0;
        if (cursor == null) {
            return 0.0f;
        }
        try {
            if (cursor.moveToFirst()) {

                do {
                    data = cursor.getFloat(index);
                } while (cursor.moveToNext());
            }


        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }
        return Float.parseFloat(formatter.format(data));
    }

    /**
     * The helper is built on every call, but the first opened Database is cached in this object.
     * Later readable or dashboard arguments have no effect here.
     */
    private Database getDatabaseInstance(Context context, boolean readable, boolean isDashboard) {
        DatabaseOpenHelper helper = new LDBOpenHelper(context, isDashboard ? "snapbizzv2-dashboard.db" : "snapbizzv2.db", null, true);
        if (db == null) {
            db = readable ? helper.getEncryptedReadableDb(DB_KEY) : helper.getEncryptedWritableDb(DB_KEY);
        }
        return db;
    }

    public static TelviniaDB getInstance(Context context, boolean readable) {
        return getInstance(context, readable, false);
    }

    /**
     * The Database must exist before DaoMaster. Every helper and DAO below shares the single
     * session created here.
     */
    private void initDB(Context context, boolean readable, boolean isDashboard) {
        Log.d(TAG, "Opening TelviNiaDB:" + readable + ":" + isDashboard);
        db = getDatabaseInstance(context, readable, isDashboard);

        daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();

        packsHelper = new ProductPacksHelper(daoSession);
        invoiceHelper = new InvoiceHelper(daoSession);
        inventoryHelper = new InventoryHelper(daoSession);
        productsHelper = new ProductsHelper(daoSession);
        customerHelper = new CustomerHelper(daoSession);
        categoryDiscountsHelper = new CategoryDiscountsHelper(daoSession);
        multiPOsHelper = new MultiPOsHelper(daoSession);
        pushOffersHepler = new PushOffersHepler(daoSession);
        distributorHelper = new DistributorHelper(daoSession);
        rawQueryHelper = new RawQueryHelper(daoSession);
        dashboardQueryHelper = new DashboardQueryHelper(daoSession);
        autoSavedBillsHelper = new AutoSavedBillsHelper(daoSession);
        reportsHelper = new ReportsHelper(daoSession, context);
        settingsDetailsHelper = new SettingsHelper(daoSession);

        lastSyncTimeDao = daoSession.getLastSyncTimeDao();
        lastUploadSyncTimeDao = daoSession.getLastUploadSyncTimeDao();
        dailySummaryDao = daoSession.getDailySummaryDao();
        statusMessagesDao = daoSession.getStatusMessagesDao();
        usersDao = daoSession.getUsersDao();

        snapOrderHelper = new SnapOrderHelper(daoSession, context);
        paybackHelper = new PaybackHelper(daoSession);
        fgPurchaseOrderHelper = new FGPurchaseOrderHelper(daoSession);
        customerLedgerHelper = new CustomerLedgerHelper(daoSession);
        quickAddCategoriesHelper = new QuickAddCategoriesHelper(daoSession);
        auditHelper = new AuditHelper(daoSession, false);
        amzProductHelper = new AmazonProductHelper(daoSession);
        expenseRevenueTypeHelper = new ExpenseRevenueTypeHelper(daoSession);
        storeExpenseRevenueDetailHelper = new StoreExpenseRevenueDetailHelper(daoSession);
    }

    /**
     * The object counts as open only after initDB has created both the master and the session.
     */
    private boolean isOpen() {
        return daoMaster != null && daoSession != null;
    }

    private String round2(String exp) {
        return "ROUND(CAST(" + exp + " as FLOAT), 2)";
    }

    /**
     * Appends six values, for report indices 1 to 6 in order, to the caller's list and returns
     * that same list.
     */
    private List<Float> storeCursorDataIntoList(Date startDate, Date endDate, List<Float> finalReportData, float percenLoss, boolean includeQTY, boolean isSaleReport) {

        for (int i = 0; i < 6; i++) {

            finalReportData.add(isSaleReport ? getDataFromCursor(getCombinedReportDataForSales(startDate, endDate, includeQTY, i + 1, percenLoss)) :
                    getDataFromCursor(getCombinedReportDataForPurchase(startDate, endDate, includeQTY, i + 1, percenLoss))
            );
        }

        return finalReportData;
    }

    /**
     * Stored amounts are in hundredths. For example, 12345 becomes 123.45, and NULL becomes 0.
     */
    private String toRs(String exp) {
        return "IFNULL(ROUND(CAST(" + exp + " as FLOAT)/100, 2), 0)";
    }

    /**
     * Same scaling as toRs, but NULL stays NULL instead of 0.
     */
    private String toRsDefNull(String exp) {
        return "IFNULL(ROUND(CAST(" + exp + " as FLOAT)/100, 2), NULL)";
    }

    /**
     * The category value picks the field to rewrite: 1 to 3 set the matching sale price, 4 sets
     * the purchase price, and any other value changes nothing. Every pack is still written back.
     * If the product has no pack list, nothing happens.
     */
    public void applyCategoryDiscounts(CategoryDiscounts categoryDiscounts, long productCode, int orderType, int category) {
        List<ProductPacks> productPacks = packsHelper.getProductPacks(productCode);
        if (productPacks == null) {
            return;
        }
        for (ProductPacks productPack : productPacks) {
            if (categoryDiscounts.getSalePrice1() != null && category == 1) {
                // Discounts are stored in hundredths of a percent, and the int cast truncates the
                // result. For example, MRP 10000, pack size 2 and discount 1250 (12.5%) give 20000
                // * 0.875 = 17500.
                productPack.setSalePrice1((int) (productPack.getMrp() * productPack.getPackSize() * (1 - (categoryDiscounts.getSalePrice1() / (double) 100 / 100))));
            }
            if (categoryDiscounts.getSalePrice2() != null && category == 2) {
                productPack.setSalePrice2((int) (productPack.getMrp() * productPack.getPackSize() * (1 - (categoryDiscounts.getSalePrice2() / (double) 100 / 100))));
            }
            if (categoryDiscounts.getSalePrice3() != null && category == 3){
                productPack.setSalePrice3((int) (productPack.getMrp() * productPack.getPackSize() * (1 - (categoryDiscounts.getSalePrice3() / (double) 100 / 100))));
            }
            if (category == 4) {
                productPack.setPurchasePrice((int) (productPack.getMrp() * productPack.getPackSize() * (1 - (categoryDiscounts.getPurchasePrice() / (double) 100 / 100))));
            }
        }
        packsHelper.updateProductPacks(productPacks);
    }

    public void clearTables() {
        packsHelper.deleteAllProductPacks();
        invoiceHelper.deleteAllTables();
        inventoryHelper.deleteInventoryTable();
        productsHelper.deleteAllTables();
        customerHelper.clearAll();
        categoryDiscountsHelper.deleteCategoryDiscountsTable();
        multiPOsHelper.deleteUsers();
        lastSyncTimeDao.deleteAll();
        lastUploadSyncTimeDao.deleteAll();
        autoSavedBillsHelper.deleteAutoSavedBillsTable();
        settingsDetailsHelper.deleteSettingsTable();
        amzProductHelper.deleteAmzProductTables();

        // Failures here are only printed. The table deletions above have already been applied.
        try {
            // Remove sequence from PRODUCT_PACKS table
            db.execSQL("delete from sqlite_sequence where name = 'PRODUCT_PACKS'");
            db.execSQL("DROP TABLE IF EXISTS" + " TEMP_PRODUCT_PACKS");

            db.execSQL("DROP TABLE IF EXISTS" + " TEMP_INVENTORY");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
