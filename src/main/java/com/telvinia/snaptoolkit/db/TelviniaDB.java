/*
 * Opens one encrypted greenDAO database per mode and runs raw SQL for billing, tax, ledger and
 * sync reports. getInstance keeps up to three TelviniaDB objects in a static array. initDB opens
 * the file, builds a single DaoSession and passes it to every helper, so the helpers and the raw
 * queries here all work on the same database. Most report methods build SQL text, run it with
 * rawQuery, and either return the Cursor for the caller to read and close or copy its rows into
 * lists. Several sales reports read temporary tables, so createTempInvoiceItemTable or its
 * composite twin must run first. LDBOpenHelper creates the schema and upgrades it one version at a
 * time.
 */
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
import com.telvinia.snaptoolkit.db.dao.StatusMessages;
import com.telvinia.snaptoolkit.utils.ToolkitV2;
import java.util.ArrayList;
import com.telvinia.snaptoolkit.db.dao.LastUploadSyncTime;
import com.telvinia.snaptoolkit.domainsV2.CombinedReportData;
import com.telvinia.snaptoolkit.gdb.dao.VatCategories;
import java.text.SimpleDateFormat;
import java.util.Locale;
import com.telvinia.snaptoolkit.db.dao.InventoryDao;
import com.telvinia.snaptoolkit.db.dao.DailySummary;
import com.telvinia.snaptoolkit.db.dao.LastSyncTime;
import java.util.HashMap;
import org.greenrobot.greendao.query.QueryBuilder;
import com.telvinia.snaptoolkit.db.dao.Customers;
import com.telvinia.snaptoolkit.db.dao.Distributors;
import com.telvinia.snaptoolkit.db.dao.Inventory;
import com.telvinia.snaptoolkit.db.dao.Items;
import com.telvinia.snaptoolkit.db.dao.Products;
import com.telvinia.snaptoolkit.db.dao.Users;
import java.io.IOException;
import android.database.sqlite.SQLiteDatabase;
import com.telvinia.snaptoolkit.db.dao.AutoSavedBillsDao;
import com.telvinia.snaptoolkit.db.dao.CategoryDiscountsDao;
import com.telvinia.snaptoolkit.db.dao.CustomerDetailsDao;
import com.telvinia.snaptoolkit.db.dao.CustomersDao;
import com.telvinia.snaptoolkit.db.dao.DistributorMonthlySummaryDao;
import com.telvinia.snaptoolkit.db.dao.DistributorPaymentsDao;
import com.telvinia.snaptoolkit.db.dao.DistributorsDao;
import com.telvinia.snaptoolkit.db.dao.InvoicesDao;
import com.telvinia.snaptoolkit.db.dao.ItemsDao;
import com.telvinia.snaptoolkit.db.dao.ProductCustomizationDao;
import com.telvinia.snaptoolkit.db.dao.ProductPacksDao;
import com.telvinia.snaptoolkit.db.dao.ProductsDao;
import com.telvinia.snaptoolkit.db.dao.ProductsGSTBackupDao;
import com.telvinia.snaptoolkit.db.dao.PurchaseOrderDetailsDao;
import com.telvinia.snaptoolkit.db.dao.PurchaseOrdersDao;
import com.telvinia.snaptoolkit.db.dao.MellanixCouponDetailsDao;
import com.telvinia.snaptoolkit.db.dao.TransactionsDao;
import com.telvinia.snaptoolkit.db.dao.UserAccessLogDao;

/**
 * Amounts in these tables are stored as integer paise. The report SQL divides them by 100 to give
 * rupees, as toRs shows, while a few summaries return raw paise instead.
 */
public class TelviniaDB {
    private static final String TAG = "[TelviniaDB]";
    /**
     * Key passed to both encrypted open calls in getDatabaseInstance. All three instance slots
     * open their files with this same key.
     */
    private static final String DB_KEY = "<db-encryption-key>";

    public static final long PRODUCT_GID_OFFSET = 1000000000000000000L;
    private static final int MAX_RESULTS = 300;
    public static final long MAX_LDB_ID = 99999L;

    /**
     * Schema version numbers, named after app releases. onUpgrade switches on the plain numbers
     * rather than on these constants. The only one read in this class is V_2_15_DB_VERSION, in
     * generateBatchIdIntoPP.
     */
    private static final int V_2_0_DB_VERSION = 1;
    private static final int V_2_1_DB_VERSION = 2;
    private static final int V_2_2_DB_VERSION = 3;
    private static final int V_2_3_DB_VERSION = 4;
    private static final int V_2_7_DB_VERSION = 5;
    private static final int V_2_8_DB_VERSION = 6;
    /**
     * The numbering jumps from 6 to 8. When onUpgrade steps to version 7 it lands in the default
     * branch and changes nothing.
     */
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
    /**
     * Numbered 34 although it is listed after the 2.33 entry. onUpgrade runs one shared body for
     * steps 33 and 34.
     */
    private static final int V_2_31_5_DB_VERSION = 34;


    /**
     * Session created in initDB on top of db. Every helper and DAO field receives this same
     * session, so they all see the same tables, including the temporary report tables.
     */
    private DaoSession daoSession;
    private DaoMaster daoMaster;
    /**
     * Stays null until getDatabaseInstance opens the file. getInstance rebuilds a slot whose db is
     * still null.
     */
    private Database db = null;

    /**
     * Public helper fields are all null until initDB assigns them. Callers reach them as fields on
     * the object that getInstance returns.
     */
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

    /**
     * DAOs used directly by the sync-time, daily-summary, status-message and user methods below.
     * initDB takes them from the session.
     */
    private LastSyncTimeDao lastSyncTimeDao = null;
    private LastUploadSyncTimeDao lastUploadSyncTimeDao = null;
    private DailySummaryDao dailySummaryDao = null;
    private StatusMessagesDao statusMessagesDao = null;
    private UsersDao usersDao = null;
    public QuickAddCategoriesHelper quickAddCategoriesHelper = null;
    public CustomerLedgerHelper customerLedgerHelper;

    /**
     * Names of the temporary tables built by createTempInvoiceItemTable and
     * createTempInvoiceItemTableComposite. The SQL strings spell these names out in full rather
     * than reading the constants.
     */
    private static final String TEMP_TABLE = "ITEM_INVOICE_DETAILS";
    private static final String TEMP_TABLE_COMPOSITE = "ITEM_INVOICE_DETAILS_COMPOSITE";

    public ExpenseRevenueTypeHelper expenseRevenueTypeHelper;
    public StoreExpenseRevenueDetailHelper storeExpenseRevenueDetailHelper;

    /**
     * One cached object per mode. Index 0 is used when getInstance gets requiresAdvanceModule
     * true, index 1 when it is false, and index 2 when operator mode is on.
     */
    private static TelviniaDB instance[] = new TelviniaDB[3];

    /**
     * Private, so objects come only from getInstance, which calls initDB straight after
     * construction.
     */
    private TelviniaDB() {

    }

    /**
     * Entry point used by the upgrade step to version 20. It is static because it runs on the
     * upgrade's Database before any TelviniaDB object exists for that file.
     */
    public static void migrateBatchIds(Database db, Context context) {

        generateBatchIdIntoPP(db, context);
    }

    /**
     * Closes the database of every slot that holds an object. It then clears slots 0 and 1, so the
     * next getInstance call for those modes builds a new object and opens the file again.
     */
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

        // All steps run in one transaction. If any statement throws, the catch only prints the
        // error, and endTransaction without setTransactionSuccessful rolls the work back, so the
        // old PRODUCT_PACKS and INVENTORY tables stay as they were.
        try {
            db.beginTransaction();

            // Builds the new table beside the old one so rows can be copied before the swap.
            // BATCH_ID is NOT NULL UNIQUE, which is why each copied pack takes its own _id as its
            // batch id.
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

            // Copies every pack with BATCH_ID set to _id and both IS_UPDATED and IS_SYNC set to 1.
            // UPDATED_AT becomes the current time in milliseconds plus the rowid. julianday('now')
            // minus 2440587.5 gives the days since the Unix epoch, and multiplying by 86400000
            // turns them into milliseconds. Row 7 therefore lands 7 ms after row 0, and no two
            // rows share a timestamp.
            db.execSQL("INSERT INTO NEW_PRODUCT_PACKS(_id, PRODUCT_CODE, PACK_SIZE, SALE_PRICE1, SALE_PRICE2, SALE_PRICE3, PURCHASE_PRICE, IS_DEFAULT, IS_DELETED, CREATED_AT, UPDATED_AT, BARCODE, MRP, IS_SNAP_ORDER_SYNC, MFG_DATE, EXP_DATE, IS_DISABLED, IS_SNAP_ORDER_PRODUCT, BATCH_ID, IS_UPDATED, IS_SYNC) \n" +
                    "SELECT _id, PRODUCT_CODE, PACK_SIZE, SALE_PRICE1, SALE_PRICE2, SALE_PRICE3, PURCHASE_PRICE, IS_DEFAULT, IS_DELETED, CREATED_AT, CAST(ROUND((julianday('now') - 2440587.5)*86400000) + rowid As INTEGER), BARCODE, MRP, IS_SNAP_ORDER_SYNC, MFG_DATE, EXP_DATE, IS_DISABLED, IS_SNAP_ORDER_PRODUCT, _id, 1, 1 FROM PRODUCT_PACKS");
            // Reads the version that onUpgrade saved before it began stepping. INVENTORY is
            // rebuilt here only for stores that started at version 15 or lower.
            if (SnapSharedUtils.getPreviousDBVersion(context) <= V_2_15_DB_VERSION) {
                // The new inventory is keyed by BATCH_ID instead of product code, so one product
                // can hold one row per pack.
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
                // Joins each old inventory row to every pack of the same product. A product with
                // three packs gets three rows, each copying the product's QUANTITY and taking one
                // pack's BATCH_ID. Because the join is inner, products without any pack are left
                // out of the new table.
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

                // The drop comes before the rename, because RENAME TO fails while a table called
                // INVENTORY still exists. The product-code index is created again because dropping
                // a table in SQLite also drops its indexes.
                db.execSQL("DROP table INVENTORY");
                db.execSQL("ALTER TABLE NEW_INVENTORY RENAME TO INVENTORY");
                db.execSQL("CREATE INDEX IDX_INVENTORY_PRODUCT_CODE ON \"INVENTORY\" (\"PRODUCT_CODE\");");
            }
            // Same swap for packs. It runs after the inventory copy, which still needed
            // NEW_PRODUCT_PACKS, and both pack indexes are recreated for the same reason as above.
            db.execSQL("DROP table PRODUCT_PACKS");
            db.execSQL("ALTER TABLE NEW_PRODUCT_PACKS RENAME TO PRODUCT_PACKS");
            db.execSQL("CREATE INDEX IDX_PRODUCT_PACKS_PRODUCT_CODE ON \"PRODUCT_PACKS\" (\"PRODUCT_CODE\");");
            db.execSQL("CREATE INDEX IDX_PRODUCT_PACKS_BARCODE ON \"PRODUCT_PACKS\" (\"BARCODE\");");


            // Marks the transaction for commit. It is reached only when every statement above
            // succeeded.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Reads the first column of each row and keeps the last value, closes the cursor, then rounds
     * to at most two decimals through DecimalFormat. A null cursor, an empty result or a read
     * error all give 0. For example, a stored 7.128 formats to the text 7.13 and is parsed back as
     * 7.13f.
     */
    private static float getDataFromCursor(Cursor cursor) {
        NumberFormat formatter = new DecimalFormat("#.##");
        int index = 0;
        float data = 0;
        // The report methods return null when rawQuery throws, so this guard turns a failed query
        // into 0.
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
            // The cursor is closed here, so callers of storeCursorDataIntoList never have to close
            // these cursors.
            cursor.close();
        }
        return Float.parseFloat(formatter.format(data));
    }

    /**
     * Builds a helper for the main file or the dashboard file, and opens it only while db is still
     * null. Each call to initDB is on a fresh object, so it opens exactly once. The readable flag
     * chooses between the read-only and the writable encrypted open.
     */
    private Database getDatabaseInstance(Context context, boolean readable, boolean isDashboard) {
        DatabaseOpenHelper helper = new LDBOpenHelper(context, isDashboard ? "snapbizzv2-dashboard.db" : "snapbizzv2.db", null, true);
        if (db == null) {
            db = readable ? helper.getEncryptedReadableDb(DB_KEY) : helper.getEncryptedWritableDb(DB_KEY);
        }
        return db;
    }

    /**
     * Two-argument form. The flag goes to the requiresAdvanceModule parameter, so true selects
     * slot 0, opened readable, and false selects slot 1, opened writable. Operator mode stays off.
     */
    public static TelviniaDB getInstance(Context context, boolean readable) {
        return getInstance(context, readable, false);
    }

    /**
     * The order matters: db first, then DaoMaster and one session, then every helper and DAO built
     * from that session. The readable argument carries requiresAdvanceModule, and isDashboard
     * carries operator mode.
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
        // The dashboard, reports and order helpers also receive the application context passed
        // down from getInstance.
        dashboardQueryHelper = new DashboardQueryHelper(daoSession, context);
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
     * Checks only that the DAO objects exist. getInstance pairs this with its own null check on
     * db.
     */
    private boolean isOpen() {
        return daoMaster != null && daoSession != null;
    }

    /**
     * Wraps an SQL expression so it is computed as a float and rounded to two places. For example,
     * 101 * 100 / 101.0 becomes 100.0.
     */
    private String round2(String exp) {
        return "ROUND(CAST(" + exp + " as FLOAT), 2)";
    }

    /**
     * Appends six figures for one tax rate, in the order of report columns 1 to 6. Each figure
     * goes through getDataFromCursor, so every cursor is closed. isSaleReport chooses the sales
     * query over ITEM_INVOICE_DETAILS or the purchase query. includeQTY is passed on as the
     * GST-only or memo flag, and percenLoss as the tax rate. The list passed in is the list
     * returned.
     */
    private List<Float> storeCursorDataIntoList(Date startDate, Date endDate, List<Float> finalReportData, float percenLoss, boolean includeQTY, boolean isSaleReport) {

        // Uses i + 1 because both report queries number their columns from 1. For purchases, 1 is
        // taxable value, 2 SGST, 3 CGST, 4 IGST, 5 cess and 6 additional cess.
        for (int i = 0; i < 6; i++) {

            finalReportData.add(isSaleReport ? getDataFromCursor(getCombinedReportDataForSales(startDate, endDate, includeQTY, i + 1, percenLoss)) :
                    getDataFromCursor(getCombinedReportDataForPurchase(startDate, endDate, includeQTY, i + 1, percenLoss))
            );
        }

        return finalReportData;
    }

    /**
     * Converts a paise expression to rupees with two decimals and turns NULL into 0. For example,
     * 12345 becomes 123.45 and NULL becomes 0.
     */
    private String toRs(String exp) {
        return "IFNULL(ROUND(CAST(" + exp + " as FLOAT)/100, 2), 0)";
    }

    /**
     * Like toRs but keeps NULL, so an enclosing IFNULL can fall back to another value. The
     * taxable-value formulas rely on this: a missing IGST amount falls back to SGST plus CGST.
     */
    private String toRsDefNull(String exp) {
        return "IFNULL(ROUND(CAST(" + exp + " as FLOAT)/100, 2), NULL)";
    }

    /**
     * Recomputes one price on every pack of a product from its MRP: price = MRP × pack size × (1 −
     * discount / 10000), where the discount is in hundredths of a percent and the result is
     * truncated to int. category picks the column: 1 to 3 are the sale prices and 4 is the
     * purchase price. With MRP 10000, pack size 1 and discount 1250, the price becomes 8750.
     * orderType is not read.
     */
    public void applyCategoryDiscounts(CategoryDiscounts categoryDiscounts, long productCode, int orderType, int category) {
        List<ProductPacks> productPacks = packsHelper.getProductPacks(productCode);
        // No packs for the product code means there is nothing to update.
        if (productPacks == null) {
            return;
        }
        for (ProductPacks productPack : productPacks) {
            // A sale price column changes only when the category discount has a value for it. A
            // null discount leaves that pack price as it was.
            if (categoryDiscounts.getSalePrice1() != null && category == 1) {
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
        // Writes back every pack of the product in one call, including packs whose price did not
        // change.
        packsHelper.updateProductPacks(productPacks);
    }

    /**
     * Clears the local data through each helper and through the two sync-time DAOs. It then resets
     * the PRODUCT_PACKS autoincrement counter and drops two leftover work tables.
     */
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

        // The raw statements run last and in their own try, so a failure here does not undo the
        // helper deletes above.
        try {
            // Remove sequence from PRODUCT_PACKS table
            db.execSQL("delete from sqlite_sequence where name = 'PRODUCT_PACKS'");
            // IF EXISTS turns the drop into a no-op when the work table is not there.
            db.execSQL("DROP TABLE IF EXISTS" + " TEMP_PRODUCT_PACKS");

            db.execSQL("DROP TABLE IF EXISTS" + " TEMP_INVENTORY");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


	/**
	 * Deletes the given messages in one transaction. A null list does nothing.
	 */
	public void deleteStatusMessages(final List<StatusMessages> sMessages) {
		if(sMessages != null) {
			this.statusMessagesDao.deleteInTx(sMessages);
		}
	}
	
	
	/**
	 * Builds the temporary table ITEM_INVOICE_DETAILS, with one row per invoice item in the range,
	 * amounts in rupees and a computed TAXABLE_VALUE. getSalesReport, getTallySalesReport and
	 * getCombinedReportDataForSales read this table, so this method must run first on the same
	 * database.
	 */
	public void createTempInvoiceItemTable(Date startDate, Date endDate) {

		// Taxable value per item, in rupees. Gross is SALE_PRICE × QUANTITY for UOM 'PC' and
		// SALE_PRICE × QUANTITY / 1000 otherwise. With no item discount, it subtracts the GST
		// (IGST, or SGST plus CGST when IGST is NULL), both cesses and the item's share of bill
		// discount plus coupon. Example: gross 2500, TOTAL_DISCOUNT 100, COUPON_AMOUNT 0,
		// NET_AMOUNT 9000 and TOTAL_SAVINGS 900 give a share of 2500 × 100 / 10000 = 25 paise, or
		// 0.25. With an item discount, the absolute item discount and the coupon are subtracted
		// instead.
		String itemTaxableValue = "CASE WHEN BILL_ITEM_DISCOUNT = 0 THEN " + toRs("(CASE WHEN UOM = 'PC' THEN SALE_PRICE * QUANTITY ELSE SALE_PRICE * (CAST(QUANTITY AS FLOAT)/1000.0) END)")
				+ " - (" + "IFNULL(" + toRsDefNull("IGST_AMOUNT") + ", " + toRs("SGST_AMOUNT") + "+" + toRs("CGST_AMOUNT") + ") +" + toRs("CESS_AMOUNT") + "+" + toRs("ADDITIONAL_CESS_AMOUNT") + "+"
				+ toRs("(CASE WHEN UOM = 'PC' THEN SALE_PRICE * QUANTITY ELSE SALE_PRICE * (CAST(QUANTITY AS FLOAT)/1000.0) END) * (TOTAL_DISCOUNT + COUPON_AMOUNT) / (NET_AMOUNT + TOTAL_SAVINGS + TOTAL_DISCOUNT + COUPON_AMOUNT)") + ") ELSE "
				+ toRs("(CASE WHEN UOM = 'PC' THEN SALE_PRICE * QUANTITY ELSE SALE_PRICE * (CAST(QUANTITY AS FLOAT)/1000.0) END)") + " - (" + "IFNULL(" + toRsDefNull("IGST_AMOUNT") + ", "
				+ toRs("SGST_AMOUNT") + "+" + toRs("CGST_AMOUNT") + ") +" + toRs("CESS_AMOUNT") + "+" + toRs("ADDITIONAL_CESS_AMOUNT") + "+" + toRs("ABS(BILL_ITEM_DISCOUNT)") + " + COUPON_AMOUNT )  END AS TAXABLE_VALUE";

		// These aliases, such as INVOICES_CREATED_AT and ITEMS_IGST_RATE, are the names the
		// readers of ITEM_INVOICE_DETAILS use, so renaming one breaks those queries. group_concat
		// joins the payment modes of all the invoice's transactions into one text, for example
		// CASH,UPI.
		final String itemProjection = "InVOICES._id as INVOICE_ID, " + "InVOICES.IS_MEMO as INVOICES_IS_MEMO, " + "InVOICES.TOTAL_QUANTITY as INVOICES_TOTAL_QUANTITY, "
				+ "InVOICES.TOTAL_ITEMS as INVOICES_TOTAL_ITEMS, " + "InVOICES.CREATED_AT as INVOICES_CREATED_AT, " + toRs("InVOICES.TOTAL_AMOUNT") + " as TOTAL_AMOUNT, " + toRs("InvoiceS.TOTAL_SAVINGS")
				+ " as TOTAL_SAVINGS, " + toRs("InVOICES.TOTAL_DISCOUNT") + " as TOTAL_DISCOUNT, " + toRs("InVOICES.TOTAL_SGST_AMOUNT") + " as TOTAL_SGST_AMOUNT, " + toRs("InvoiceS.TOTAL_CGST_AMOUNT")
				+ " as TOTAL_CGST_AMOUNT, " + toRs("InVOICES.TOTAL_IGST_AMOUNT") + " as TOTAL_IGST_AMOUNT, " + toRs("InVOICES.TOTAL_CESS_AMOUNT") + " as TOTAL_CESS_AMOUNT, "
				+ toRs("InvoiceS.TOTAL_ADDITIONAL_CESS_AMOUNT") + " as TOTAL_ADDITIONAL_CESS_AMOUNT, " + toRs("InVOICES.TOTAL_VAT_AMOUNT") + " as TOTAL_VAT_AMOUNT, " + toRs("InVOICES.NET_AMOUNT")
				+ " as NET_AMOUNT, " + toRs("InVOICES.DELIVERY_CHARGES") + " as DELIVERY_CHARGES, " + "InVOICES.IS_CREDIT as INVOICES_IS_CREDIT, "
				+ "InVOICES.CUSTOMER_PHONE as INVOICES_CUSTOMER_PHONE, " + "InVOICES.IS_GST as INVOICES_IS_GST, " + "InvoiceS.bILL_TO_GSTIN as INVOICES_bILL_TO_GSTIN, "
				+ "InVOICES.E_WAY_NUMBER as INVOICES_E_WAY_NUMBER, " + "INVOICES.REFERENCE_INVOICE_ID as INVOICES_REFERENCE_INVOICE_ID, "
				+ "InVOICES.pARENT_MEMO_ID as INVOICES_pARENT_MEMO_ID, " + "ItEMS.PRODUCT_CODE as ITEMS_PRODUCT_CODE, " + "ItEMS.NAME as ITEMS_NAME, " + "ItEMS.HSN_CODE as ITEMS_HSN_CODE, "
				+ "ItEMS.QUANTITY as ITEMS_QUANTITY, " + "ItEMS.UOM as ITEMS_UOM, " + "ItEMS.MEASURE as ITEMS_MEASURE, " + toRs("ItEMS.MRP") + " as MRP, " + toRs("ItEMS.SALE_PRICE") + " as SALE_PRICE, "
				+ toRs("ItEMS.TOTAL_AMOUNT") + " as ITEMS_TOTAL_AMOUNT, " + "ItEMS.SGST_RATE as ITEMS_SGST_RATE, " + toRs("ItEMS.SGST_AMOUNT") + " as SGST_AMOUNT, " + "ItEMS.CGST_RATE as ITEMS_CGST_RATE, "
				+ toRs("ItEMS.CGST_AMOUNT") + " as CGST_AMOUNT, " + "ItEMS.IGST_RATE as ITEMS_IGST_RATE, " + toRs("ItEMS.IGST_AMOUNT") + " as IGST_AMOUNT, " + "ItEMS.CESS_RATE as ITEMS_CESS_RATE, "
				+ toRs("ItEMS.CESS_AMOUNT") + " as CESS_AMOUNT, " + "ItEMS.ADDITIONAL_CESS_RATE as ITEMS_ADDITIONAL_CESS_RATE, " + toRs("ItEMS.ADDITIONAL_CESS_AMOUNT") + " as ADDITIONAL_CESS_AMOUNT, "
				+ "ItEMS.VAT_RATE as ITEMS_VAT_RATE, " + toRs("ItEMS.VAT_AMOUNT") + " as VAT_AMOUNT, " + toRs("ItEMS.BILL_ITEM_DISCOUNT") + " as BILL_ITEM_DISCOUNT, " + itemTaxableValue
				+ ", group_concat(" + "TRANSACTIONS.PAYMENT_MODE) as PAYMENT_MODE ";

		// Direct rows: items joined to their own invoice, where the invoice is not deleted and not
		// edited and was created inside the range. Both ends of the range are included, in epoch
		// milliseconds.
		String itemSelection = "InVOICES._id = IteMS.INVOICE_ID AND InVOICES.iS_DELETED = 0" + " AND InVOICES.CREATED_AT >= " + startDate.getTime() + " AND InVOICES.CREATED_AT <= "
				+ endDate.getTime() + " AND IS_EDITED = 0";

		// Rows for invoices made from a memo. Their items belong to the memo, so they are found
		// through PARENT_MEMO_ID and paired with the new invoice's own dates and totals.
		String memosSelection = "InVOICES.paRENT_MEMO_ID = IteMS.INVOICE_ID " + " AND InVOICES.CREATED_AT >= " + startDate.getTime()
								+ " AND InVOICES.CREATED_AT <= " + endDate.getTime() + " AND IS_EDITED = 0";

		// Grouping by item and invoice collapses the extra rows added by the transactions join.
		// Each item therefore appears once, however many payments the bill has.
		final String itemQuery = "SELECT " + itemProjection + " FROM INVOICES, ITEMS LEFT JOIN TRANSACTIONS ON InVOICES._id = TRANSACTIONS.INVOICE_ID WHERE " + itemSelection
								 + " GROUP BY ITEMS._id, INVOICES._id";
		final String memoQuery = "SELECT " + itemProjection + " FROM INVOICES, ITEMS LEFT JOIN TRANSACTIONS ON InVOICES.paRENT_MEMO_ID = TRANSACTIONS.INVOICE_ID WHERE " + memosSelection
								 + " GROUP BY ITEMS._id, INVOICES._id";
		// UNION also removes rows that are identical in every column across the two parts.
		final String query = "CREATE TEMPORARY TABLE ITEM_INVOICE_DETAILS AS " + itemQuery + " UNION " + memoQuery;

		try {
			// Dropping the table first lets the method be called again with a new range. If the
			// create then fails, the table is left absent and the error is only printed.
			daoSession.getDatabase().execSQL("DROP TABLE IF EXISTS ITEM_INVOICE_DETAILS");
			daoSession.getDatabase().execSQL(query);
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	/**
	 * Same table shape as createTempInvoiceItemTable, written to ITEM_INVOICE_DETAILS_COMPOSITE,
	 * but the tax is worked out again at a flat rate instead of taken from the stored item tax.
	 * getGST4ReportData and getSalesReportComposite read this table, so this method must run
	 * before them.
	 */
	public void createTempInvoiceItemTableComposite(Date startDate, Date endDate) {

		// The item's share of bill discount plus coupon, computed the same way as in the
		// non-composite table.
		String discountShare = toRs("(CASE WHEN UOM = 'PC' THEN SALE_PRICE * QUANTITY ELSE SALE_PRICE * (CAST(QUANTITY AS FLOAT)/1000.0) END) * (TOTAL_DISCOUNT + COUPON_AMOUNT) / (NET_AMOUNT + TOTAL_SAVINGS + TOTAL_DISCOUNT + COUPON_AMOUNT)");
		// The stored taxes are not subtracted here. The value is the item's gross less its
		// discount, and the tax is carved out of it by the expressions below.
		String itemTaxableValue = "CASE WHEN BILL_ITEM_DISCOUNT = 0 THEN " + toRs("(CASE WHEN UOM = 'PC' THEN SALE_PRICE * QUANTITY ELSE SALE_PRICE * (CAST(QUANTITY AS FLOAT)/1000.0) END)")
								  + " - (" + discountShare + ") ELSE "
								  + toRs("(CASE WHEN UOM = 'PC' THEN SALE_PRICE * QUANTITY ELSE SALE_PRICE * (CAST(QUANTITY AS FLOAT)/1000.0) END)") + " - ("
								  + toRs("ABS(BILL_ITEM_DISCOUNT)") + " + COUPON_AMOUNT)  END ";

		// Composite scheme: tax is taken out of the item value at a flat 1% rate, split evenly into SGST and CGST
		String taxAmount1 = itemTaxableValue + " - " + itemTaxableValue + " * 100 / (1.0 + 100)";
		// Taxable value is v × 100 / 101, rounded to two places. An item worth 101.00 reports
		// 100.00 as taxable, and the remaining 1.00 goes to the tax columns, 0.50 each as SGST and
		// CGST.
		String calculatedTaxableValue = round2(itemTaxableValue + " * 100 / (1.0 + 100)") + " AS TAXABLE_VALUE";
		
		// The rates are fixed in the projection: 0.5 for SGST and CGST and 1.0 for IGST, whatever
		// rate the item carries. The cess and VAT columns still come from the item.
		final String itemProjection = "InVOICES._id as INVOICE_ID, " + "InVOICES.IS_MEMO as INVOICES_IS_MEMO, " + "InVOICES.TOTAL_QUANTITY as INVOICES_TOTAL_QUANTITY, "
				+ "InVOICES.TOTAL_ITEMS as INVOICES_TOTAL_ITEMS, " + "InVOICES.CREATED_AT as INVOICES_CREATED_AT, " + toRs("InVOICES.TOTAL_AMOUNT") + " as TOTAL_AMOUNT, " + toRs("InvoiceS.TOTAL_SAVINGS")
				+ " as TOTAL_SAVINGS, " + toRs("InVOICES.TOTAL_DISCOUNT") + " as TOTAL_DISCOUNT, " + round2(toRs(taxAmount1) + " /2 ") + " as TOTAL_SGST_AMOUNT, " + round2(toRs(taxAmount1)
				+ " /2 ") + " as TOTAL_CGST_AMOUNT, " + toRs(taxAmount1) + " as TOTAL_IGST_AMOUNT, " + toRs("InVOICES.NET_AMOUNT")
				+ " as NET_AMOUNT, " + toRs("InVOICES.DELIVERY_CHARGES") + " as DELIVERY_CHARGES, " + "InVOICES.IS_CREDIT as INVOICES_IS_CREDIT, "
				+ "InVOICES.CUSTOMER_PHONE as INVOICES_CUSTOMER_PHONE, " + "InVOICES.IS_GST as INVOICES_IS_GST, " + "InvoiceS.bILL_TO_GSTIN as INVOICES_bILL_TO_GSTIN, "
				+ "InVOICES.E_WAY_NUMBER as INVOICES_E_WAY_NUMBER, " + "INVOICES.REFERENCE_INVOICE_ID as INVOICES_REFERENCE_INVOICE_ID, "
				+ "InVOICES.pARENT_MEMO_ID as INVOICES_pARENT_MEMO_ID, " + "ItEMS.PRODUCT_CODE as ITEMS_PRODUCT_CODE, " + "ItEMS.NAME as ITEMS_NAME, " + "ItEMS.HSN_CODE as ITEMS_HSN_CODE, "
				+ "ItEMS.QUANTITY as ITEMS_QUANTITY, " + "ItEMS.UOM as ITEMS_UOM, " + "ItEMS.MEASURE as ITEMS_MEASURE, " + toRs("ItEMS.MRP") + " as MRP, " + toRs("ItEMS.SALE_PRICE") + " as SALE_PRICE, "
				+ toRs("ItEMS.TOTAL_AMOUNT") + " as ITEMS_TOTAL_AMOUNT, " + "ROUND(1.0 / 2, 2) as ITEMS_SGST_RATE, "  + round2(" ( " + itemTaxableValue + " - " + itemTaxableValue + " * 100 / (1.0 + 100) ) / 2 ") + " as SGST_AMOUNT, " + "ROUND(1.0 / 2, 2) as ITEMS_CGST_RATE, "
				+ round2(" ( " + itemTaxableValue + " - " + itemTaxableValue + " * 100 / (1.0 + 100) ) / 2 ") + " as CGST_AMOUNT, " + "ROUND(1.0, 2) as ITEMS_IGST_RATE, " + round2(itemTaxableValue + " - " + itemTaxableValue + " * 100 / (1.0 + 100)") + " as IGST_AMOUNT, " + "ItEMS.CESS_RATE as ITEMS_CESS_RATE, "
				+ toRs("ItEMS.CESS_AMOUNT") + " as CESS_AMOUNT, " + "ItEMS.ADDITIONAL_CESS_RATE as ITEMS_ADDITIONAL_CESS_RATE, " + toRs("ItEMS.ADDITIONAL_CESS_AMOUNT") + " as ADDITIONAL_CESS_AMOUNT, "
				+ "ItEMS.VAT_RATE as ITEMS_VAT_RATE, " + toRs("ItEMS.VAT_AMOUNT") + " as VAT_AMOUNT, " + toRs("ItEMS.BILL_ITEM_DISCOUNT") + " as BILL_ITEM_DISCOUNT, " + calculatedTaxableValue
				+ ", group_concat(" + "TRANSACTIONS.PAYMENT_MODE) as PAYMENT_MODE ";

		String itemSelection = "InVOICES._id = IteMS.INVOICE_ID AND InVOICES.iS_DELETED = 0" + " AND InVOICES.CREATED_AT >= " + startDate.getTime() + " AND InVOICES.CREATED_AT <= "
				+ endDate.getTime() + " AND IS_EDITED = 0";

		String memosSelection = "InVOICES.paRENT_MEMO_ID = IteMS.INVOICE_ID " + " AND InVOICES.CREATED_AT >= " + startDate.getTime()
								+ " AND InVOICES.CREATED_AT <= " + endDate.getTime() + " AND IS_EDITED = 0";

		final String itemQuery = "SELECT " + itemProjection + " FROM INVOICES, ITEMS LEFT JOIN TRANSACTIONS ON InVOICES._id = TRANSACTIONS.INVOICE_ID WHERE " + itemSelection
								 + " GROUP BY ITEMS._id, INVOICES._id";
		final String memoQuery = "SELECT " + itemProjection + " FROM INVOICES, ITEMS LEFT JOIN TRANSACTIONS ON InVOICES.paRENT_MEMO_ID = TRANSACTIONS.INVOICE_ID WHERE " + memosSelection
								 + " GROUP BY ITEMS._id, INVOICES._id";
		// Same union of direct rows and memo-derived rows as the non-composite table.
		final String query = "CREATE TEMPORARY TABLE ITEM_INVOICE_DETAILS_COMPOSITE AS " + itemQuery + " UNION " + memoQuery;

		try {
			// Dropped first so that repeated calls replace the table.
			daoSession.getDatabase().execSQL("DROP TABLE IF EXISTS ITEM_INVOICE_DETAILS_COMPOSITE");
			daoSession.getDatabase().execSQL(query);
		} catch (Exception e) {
			e.printStackTrace();

		}
	}


    /**
     * Aggregates sales items for one memo flag into one row: a taxable value followed by five tax
     * sums, in rupees and in the order IGST, CGST, SGST, cess, additional cess.
     * isSearchByIgstRateZero splits items into those with IGST rate 0 and all others. Returns null
     * if the query fails; otherwise the caller must close the cursor.
     */
    public Cursor get3BReportData(Date startDate, Date endDate, int isMemo, boolean isSearchByIgstRateZero) {
        String searchByIgstRateCondition;
        if (isSearchByIgstRateZero) {
            // The part after UNION takes memo-derived rows, joining items through PARENT_MEMO_ID.
            // Both parts apply the same range, memo flag and IGST-rate filter.
            searchByIgstRateCondition = "SELECT CASE WHEN BILL_ITEM_DISCOUNT = 0 THEN SUM(IFNULL(ROUND((CASE WHEN UOM = 'PC' THEN SALE_PRICE * QUANTITY ELSE SALE_PRICE * (QUANTITY/1000.0) END) / 100.0, 2), 0) - (IFNULL(ROUND((IGST_AMOUNT) / 100.0, 2), IFNULL(ROUND((SGST_AMOUNT) / 100.0, 2), 0) + IFNULL(ROUND((CGST_AMOUNT) / 100.0, 2), 0)) + IFNULL(ROUND((CESS_AMOUNT) / 100.0, 2), 0) + IFNULL(ROUND((ADDITIONAL_CESS_AMOUNT) / 100.0, 2), 0) + ((CASE WHEN a.UOM = 'PC' THEN SALE_PRICE * QUANTITY ELSE SALE_PRICE * (QUANTITY/1000.0) END) * (TOTAL_DISCOUNT + COUPON_AMOUNT) / (NET_AMOUNT + TOTAL_SAVINGS + TOTAL_DISCOUNT + COUPON_AMOUNT )) / 100.0))" +
                    " ELSE SUM(IFNULL(ROUND(ABS(CASE WHEN UOM = 'PC' THEN SALE_PRICE * QUANTITY ELSE SALE_PRICE * (QUANTITY/1000.0) END) / 100.0, 2), 0) - (IFNULL(ROUND(ABS(IGST_AMOUNT) / 100.0, 2), IFNULL(ROUND(ABS(SGST_AMOUNT) / 100.0, 2), 0) + IFNULL(ROUND(ABS(CGST_AMOUNT) / 100.0, 2), 0)) + IFNULL(ROUND(ABS(CESS_AMOUNT) / 100.0, 2), 0) + IFNULL(ROUND(ABS(ADDITIONAL_CESS_AMOUNT) / 100.0, 2), 0) + IFNULL(ROUND(ABS(BILL_ITEM_DISCOUNT) / 100.0, 2), 0))) END AS TAXABLE_VALUE," +
                    " SUM(IFNULL(ROUND(IGST_AMOUNT / 100.0, 2), 0)) AS TOTAL_SGST," +
                    " SUM(IFNULL(ROUND(CGST_AMOUNT / 100.0, 2), 0)) AS TOTAL_CGST," +
                    " SUM(IFNULL(ROUND(SGST_AMOUNT / 100.0, 2), 0)) AS TOTAL_IGST," +
                    " SUM(IFNULL(ROUND(CESS_AMOUNT / 100.0, 2), 0)) AS TOTAL_CESS," +
                    " SUM(IFNULL(ROUND(ADDITIONAL_CESS_AMOUNT / 100.0, 2), 0)) AS TOTAL_ADDITIONAL_CESS from " +
                    "(select InvoiceS.TOTAL_SAVINGS, InvoiceS.bILL_TO_GSTIN, InVOICES._id, InVOICES.IS_MEMO, InVOICES.CREATED_AT, InVOICES.NET_AMOUNT, ItEMS.HSN_CODE, ItEMS.NAME, " +
                    "ItEMS.QUANTITY, ItEMS.TOTAL_AMOUNT, ItEMS.SGST_RATE, ItEMS.SGST_AMOUNT, ItEMS.CGST_RATE, ItEMS.CGST_AMOUNT, ItEMS.IGST_RATE, ItEMS.IGST_AMOUNT, ItEMS.CESS_RATE, ItEMS.CESS_AMOUNT, ItEMS.ADDITIONAL_CESS_RATE, ItEMS.ADDITIONAL_CESS_AMOUNT, InVOICES.IS_GST, " +
                    "InVOICES.IS_CREDIT, InVOICES.CUSTOMER_PHONE, ItEMS.PRODUCT_CODE, ItEMS.UOM, ItEMS.MEASURE, ItEMS.QUANTITY, ItEMS.MRP, ItEMS.SALE_PRICE," +
                    " ItEMS.BILL_ITEM_DISCOUNT, ItEMS.TOTAL_AMOUNT, ItEMS.VAT_RATE, ItEMS.VAT_AMOUNT, InVOICES.TOTAL_QUANTITY, InVOICES.TOTAL_ITEMS," +
                    " InVOICES.DELIVERY_CHARGES, InVOICES.TOTAL_AMOUNT, InVOICES.TOTAL_DISCOUNT, InVOICES.TOTAL_VAT_AMOUNT, InVOICES.TOTAL_SGST_AMOUNT," +
                    " InVOICES.TOTAL_CGST_AMOUNT, InVOICES.TOTAL_IGST_AMOUNT, InVOICES.TOTAL_CESS_AMOUNT, InVOICES.TOTAL_ADDITIONAL_CESS_AMOUNT, " +
                    "InVOICES.E_WAY_NUMBER, INVOICES.REFERENCE_INVOICE_ID, InVOICES.pARENT_MEMO_ID , InVOICES.COUPON_AMOUNT AS COUPON_AMOUNT FROM " +
                    "INVOICES, ITEMS WHERE InVOICES._id = IteMS.INVOICE_ID AND InVOICES.iS_DELETED = 0"
                    + " AND InVOICES.CREATED_AT >= " + startDate.getTime() +
                    " AND InVOICES.CREATED_AT <= " + endDate.getTime() + " AND IS_MEMO = " + isMemo +
                    " AND IS_EDITED = 0 AND ITEMS.IGST_RATE = 0.0" +
                    " UNION SELECT InvoiceS.TOTAL_SAVINGS, InvoiceS.bILL_TO_GSTIN, InVOICES._id, InVOICES.IS_MEMO, InVOICES.CREATED_AT, InVOICES.NET_AMOUNT, ItEMS.HSN_CODE, ItEMS.NAME," +
                    " ItEMS.QUANTITY, ItEMS.TOTAL_AMOUNT, ItEMS.SGST_RATE, ItEMS.SGST_AMOUNT, ItEMS.CGST_RATE, ItEMS.CGST_AMOUNT, ItEMS.IGST_RATE," +
                    " ItEMS.IGST_AMOUNT, ItEMS.CESS_RATE, ItEMS.CESS_AMOUNT, ItEMS.ADDITIONAL_CESS_RATE, ItEMS.ADDITIONAL_CESS_AMOUNT, InVOICES.IS_GST, InVOICES.IS_CREDIT, InVOICES.CUSTOMER_PHONE," +
                    " ItEMS.PRODUCT_CODE, ItEMS.UOM, ItEMS.MEASURE, ItEMS.QUANTITY, ItEMS.MRP, ItEMS.SALE_PRICE, ItEMS.BILL_ITEM_DISCOUNT, ItEMS.TOTAL_AMOUNT, ItEMS.VAT_RATE, ItEMS.VAT_AMOUNT, InVOICES.TOTAL_QUANTITY, " +
                    "InVOICES.TOTAL_ITEMS, InVOICES.DELIVERY_CHARGES, InVOICES.TOTAL_AMOUNT, InVOICES.TOTAL_DISCOUNT, InVOICES.TOTAL_VAT_AMOUNT, InVOICES.TOTAL_SGST_AMOUNT, InVOICES.TOTAL_CGST_AMOUNT," +
                    " InVOICES.TOTAL_IGST_AMOUNT, InVOICES.TOTAL_CESS_AMOUNT, InVOICES.TOTAL_ADDITIONAL_CESS_AMOUNT, InVOICES.E_WAY_NUMBER, INVOICES.REFERENCE_INVOICE_ID, InVOICES.pARENT_MEMO_ID, " +
                    "COUPON_AMOUNT FROM INVOICES, ITEMS WHERE InVOICES.paRENT_MEMO_ID = IteMS.INVOICE_ID " +
                    " AND InVOICES.CREATED_AT >= " + startDate.getTime() + " AND InVOICES.CREATED_AT <= " + endDate.getTime() + " AND IS_MEMO = " + isMemo + " AND IS_EDITED = 0 AND ITEMS.IGST_RATE = 0.0) a group by a.IS_MEMO ORDER BY a.CREATED_AT";
        } else {
            searchByIgstRateCondition = "SELECT CASE WHEN BILL_ITEM_DISCOUNT = 0 THEN SUM(IFNULL(ROUND((CASE WHEN UOM = 'PC' THEN SALE_PRICE * QUANTITY ELSE SALE_PRICE * (QUANTITY/1000.0) END) / 100.0, 2), 0) - (IFNULL(ROUND((IGST_AMOUNT) / 100.0, 2), IFNULL(ROUND((SGST_AMOUNT) / 100.0, 2), 0) + IFNULL(ROUND((CGST_AMOUNT) / 100.0, 2), 0)) + IFNULL(ROUND((CESS_AMOUNT) / 100.0, 2), 0) + IFNULL(ROUND((ADDITIONAL_CESS_AMOUNT) / 100.0, 2), 0) + ((CASE WHEN a.UOM = 'PC' THEN SALE_PRICE * QUANTITY ELSE SALE_PRICE * (QUANTITY/1000.0) END) * (TOTAL_DISCOUNT + COUPON_AMOUNT) / (NET_AMOUNT + TOTAL_SAVINGS + TOTAL_DISCOUNT + COUPON_AMOUNT )) / 100.0))" +
                    " ELSE SUM(IFNULL(ROUND(ABS(CASE WHEN UOM = 'PC' THEN SALE_PRICE * QUANTITY ELSE SALE_PRICE * (QUANTITY/1000.0) END) / 100.0, 2), 0) - (IFNULL(ROUND(ABS(IGST_AMOUNT) / 100.0, 2), IFNULL(ROUND(ABS(SGST_AMOUNT) / 100.0, 2), 0) + IFNULL(ROUND(ABS(CGST_AMOUNT) / 100.0, 2), 0)) + IFNULL(ROUND(ABS(CESS_AMOUNT) / 100.0, 2), 0) + IFNULL(ROUND(ABS(ADDITIONAL_CESS_AMOUNT) / 100.0, 2), 0) + IFNULL(ROUND(ABS(BILL_ITEM_DISCOUNT) / 100.0, 2), 0))) END AS TAXABLE_VALUE," +
                    " SUM(IFNULL(ROUND(IGST_AMOUNT / 100.0, 2), 0)) AS TOTAL_SGST," +
                    " SUM(IFNULL(ROUND(CGST_AMOUNT / 100.0, 2), 0)) AS TOTAL_CGST," +
                    " SUM(IFNULL(ROUND(SGST_AMOUNT / 100.0, 2), 0)) AS TOTAL_IGST," +
                    " SUM(IFNULL(ROUND(CESS_AMOUNT / 100.0, 2), 0)) AS TOTAL_CESS," +
                    " SUM(IFNULL(ROUND(ADDITIONAL_CESS_AMOUNT / 100.0, 2), 0)) AS TOTAL_ADDITIONAL_CESS from " +
                    "(select InvoiceS.TOTAL_SAVINGS, InvoiceS.bILL_TO_GSTIN, InVOICES._id, InVOICES.IS_MEMO, InVOICES.CREATED_AT, InVOICES.NET_AMOUNT, ItEMS.HSN_CODE, ItEMS.NAME, " +
                    "ItEMS.QUANTITY, ItEMS.TOTAL_AMOUNT, ItEMS.SGST_RATE, ItEMS.SGST_AMOUNT, ItEMS.CGST_RATE, ItEMS.CGST_AMOUNT, ItEMS.IGST_RATE, ItEMS.IGST_AMOUNT, ItEMS.CESS_RATE, ItEMS.CESS_AMOUNT, ItEMS.ADDITIONAL_CESS_RATE, ItEMS.ADDITIONAL_CESS_AMOUNT, InVOICES.IS_GST, " +
                    "InVOICES.IS_CREDIT, InVOICES.CUSTOMER_PHONE, ItEMS.PRODUCT_CODE, ItEMS.UOM, ItEMS.MEASURE, ItEMS.QUANTITY, ItEMS.MRP, ItEMS.SALE_PRICE," +
                    " ItEMS.BILL_ITEM_DISCOUNT, ItEMS.TOTAL_AMOUNT, ItEMS.VAT_RATE, ItEMS.VAT_AMOUNT, InVOICES.TOTAL_QUANTITY, InVOICES.TOTAL_ITEMS," +
                    " InVOICES.DELIVERY_CHARGES, InVOICES.TOTAL_AMOUNT, InVOICES.TOTAL_DISCOUNT, InVOICES.TOTAL_VAT_AMOUNT, InVOICES.TOTAL_SGST_AMOUNT," +
                    " InVOICES.TOTAL_CGST_AMOUNT, InVOICES.TOTAL_IGST_AMOUNT, InVOICES.TOTAL_CESS_AMOUNT, InVOICES.TOTAL_ADDITIONAL_CESS_AMOUNT, " +
                    "InVOICES.E_WAY_NUMBER, INVOICES.REFERENCE_INVOICE_ID, InVOICES.pARENT_MEMO_ID, InVOICES.COUPON_AMOUNT AS COUPON_AMOUNT FROM " +
                    "INVOICES, ITEMS WHERE InVOICES._id = IteMS.INVOICE_ID AND InVOICES.iS_DELETED = 0"
                    + " AND InVOICES.CREATED_AT >= " + startDate.getTime() +
                    " AND InVOICES.CREATED_AT <= " + endDate.getTime() + " AND IS_MEMO = " + isMemo +
                    " AND IS_EDITED = 0 AND ITEMS.IGST_RATE != 0.0" +
                    " UNION SELECT InvoiceS.TOTAL_SAVINGS, InvoiceS.bILL_TO_GSTIN, InVOICES._id, InVOICES.IS_MEMO, InVOICES.CREATED_AT, InVOICES.NET_AMOUNT, ItEMS.HSN_CODE, ItEMS.NAME," +
                    " ItEMS.QUANTITY, ItEMS.TOTAL_AMOUNT, ItEMS.SGST_RATE, ItEMS.SGST_AMOUNT, ItEMS.CGST_RATE, ItEMS.CGST_AMOUNT, ItEMS.IGST_RATE," +
                    " ItEMS.IGST_AMOUNT, ItEMS.CESS_RATE, ItEMS.CESS_AMOUNT, ItEMS.ADDITIONAL_CESS_RATE, ItEMS.ADDITIONAL_CESS_AMOUNT, InVOICES.IS_GST, InVOICES.IS_CREDIT, InVOICES.CUSTOMER_PHONE," +
                    " ItEMS.PRODUCT_CODE, ItEMS.UOM, ItEMS.MEASURE, ItEMS.QUANTITY, ItEMS.MRP, ItEMS.SALE_PRICE, ItEMS.BILL_ITEM_DISCOUNT, ItEMS.TOTAL_AMOUNT, ItEMS.VAT_RATE, ItEMS.VAT_AMOUNT, InVOICES.TOTAL_QUANTITY, " +
                    "InVOICES.TOTAL_ITEMS, InVOICES.DELIVERY_CHARGES, InVOICES.TOTAL_AMOUNT, InVOICES.TOTAL_DISCOUNT, InVOICES.TOTAL_VAT_AMOUNT, InVOICES.TOTAL_SGST_AMOUNT, InVOICES.TOTAL_CGST_AMOUNT," +
                    " InVOICES.TOTAL_IGST_AMOUNT, InVOICES.TOTAL_CESS_AMOUNT, InVOICES.TOTAL_ADDITIONAL_CESS_AMOUNT, InVOICES.E_WAY_NUMBER, INVOICES.REFERENCE_INVOICE_ID, InVOICES.pARENT_MEMO_ID, " +
                    "COUPON_AMOUNT FROM INVOICES, ITEMS WHERE InVOICES.paRENT_MEMO_ID = IteMS.INVOICE_ID " +
                    " AND InVOICES.CREATED_AT >= " + startDate.getTime() + " AND InVOICES.CREATED_AT <= " + endDate.getTime() + " AND IS_MEMO = " + isMemo + " AND IS_EDITED = 0 AND ITEMS.IGST_RATE != 0.0) a group by a.IS_MEMO ORDER BY a.CREATED_AT";
        }
        Cursor cursor = null;
        try {
            cursor = daoSession.getDatabase().rawQuery(searchByIgstRateCondition, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    /**
     * Purchase counterpart. It sums IGST, CGST, SGST, cess and additional cess in rupees over the
     * lines of non-deleted orders with the given memo flag. An order is dated by PO_RAISED_DATE,
     * or by CREATED_AT when that is NULL, a rule most purchase queries here share.
     */
    public Cursor get3BReportDataForPurchaseOrder(Date startDate, Date endDate, int isMemo) {
        String searchByIgstRateCondition ="SELECT sum(IFNULL(ROUND((PuRCHASE_ORDER_DETAILS.IGST_AMOUNT) / 100.0, 2), 0)), sum(IFNULL(ROUND((PuRCHASE_ORDER_DETAILS.CGST_AMOUNT) / 100.0, 2), 0)), sum(IFNULL(ROUND((PuRCHASE_ORDER_DETAILS.SGST_AMOUNT) / 100.0, 2), 0)), sum(IFNULL(ROUND((PuRCHASE_ORDER_DETAILS.CESS_AMOUNT) / 100.0, 2), 0)), sum(IFNULL(ROUND((PuRCHASE_ORDER_DETAILS.ADDITIONAL_CESS_AMOUNT) / 100.0, 2), 0))" +
                " FROM PuRCHASE_ORDERS INNER JOIN PuRCHASE_ORDER_DETAILS ON pURCHASE_ORDERS._id = pURCHASE_ORDER_DETAILS.PO_NUMBER" +
                " WHERE pURCHASE_ORDERS.iS_DELETED = 0" +
                " AND  IFNULL(PURCHASE_ORDERS.PO_RAISED_DATE, PuRCHASE_ORDERS.creATED_AT) >= "+startDate.getTime()+
                " AND IFNULL(PURCHASE_ORDERS.PO_RAISED_DATE, PuRCHASE_ORDERS.creATED_AT) <= "+endDate.getTime()+
                " and PuRCHASE_ORDERS.is_MEMO  = "+isMemo+
                " GROUP BY PuRCHASE_ORDERS.is_MEMO" +
                " ORDER BY IFNULL(PURCHASE_ORDERS.PO_RAISED_DATE, PuRCHASE_ORDERS.creATED_AT)";
        Cursor cursor = null;
        try {
            cursor = daoSession.getDatabase().rawQuery(searchByIgstRateCondition, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    /**
     * Sums item value less VAT over non-GST sales that are not memos, including the items of memos
     * turned into invoices, and returns the result in rupees.
     */
    public double getAccessableValue(long startTime, long endTime) {
        String selectQuery = "SELECT SUM(ITEMS.TOTAL_AMOUNT - ITEMS.VAT_AMOUNT) " +
                "FROM ITEMS WHERE ITEMS.INVOICE_ID IN (SELECT INVOICES._id FROM " +
                "INVOICES WHERE INVOICES.IS_MEMO = 0 AND INVOICES.IS_GST = 0 AND" +
                " INVOICES.IS_DELETED = 0 AND INVOICES.CREATED_AT >= " + startTime +
                " AND INVOICES.CREATED_AT <= " + endTime + ") OR ITEMS.INVOICE_ID IN" +
                " (SELECT INVOICES.PARENT_MEMO_ID FROM INVOICES WHERE " +
                "INVOICES.IS_MEMO = 0 AND INVOICES.IS_GST = 0 AND " +
                "INVOICES.IS_DELETED = 0 AND INVOICES.CREATED_AT >= " + startTime +
                "  AND INVOICES.CREATED_AT <= " + endTime + " )";
        Cursor cursor = daoSession.getDatabase().rawQuery(selectQuery, null);
        double accessableValue = 0;
        if (cursor.moveToFirst()) {
            do {
                accessableValue = ToolkitV2.ConverterHelper.convertPaisaToRupee(cursor.getInt(0));
            } while (cursor.moveToNext());

            // The cursor is closed inside the if. An aggregate SELECT with no GROUP BY always
            // returns one row, so moveToFirst succeeds.
            cursor.close();
        }
        return accessableValue;
    }

    /**
     * Lists the distinct additional cess rates found on GST purchase lines in the range, in
     * ascending order. NULL rates are skipped.
     */
    public List<Double> getAddlPurchaseCessRates(long startTime, long endTime) {
        String selectQuery = "SELECT DISTINCT PURCHASE_ORDER_DETAILS.ADDITIONAL_CESS_RATE " +
                "FROM PURCHASE_ORDER_DETAILS WHERE PURCHASE_ORDER_DETAILS.ADDITIONAL_CESS_RATE IS NOT NULL" +
                " AND PURCHASE_ORDER_DETAILS.PO_NUMBER \n" +
                "IN (SELECT PURCHASE_ORDERS._id FROM PURCHASE_ORDERS WHERE PURCHASE_ORDERS.IS_MEMO = 0" +
                " AND PURCHASE_ORDERS.IS_GST = 1 AND PURCHASE_ORDERS.IS_DELETED = 0 AND  \n" +
                "IFNULL(PURCHASE_ORDERS.PO_RAISED_DATE, PURCHASE_ORDERS.CREATED_AT) >= " +
                startTime + " AND IFNULL(PURCHASE_ORDERS.PO_RAISED_DATE, PURCHASE_ORDERS.CREATED_AT) " +
                "<= " + endTime + ") ORDER BY ADDITIONAL_CESS_RATE";

        Cursor cursor = daoSession.getDatabase().rawQuery(selectQuery, null);
        List<Double> addlCessPerList = new ArrayList<>();

        try {
            if (cursor.moveToFirst()) {
                do {
                    addlCessPerList.add(cursor.getDouble(0));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closed in finally, so an error while reading rows still releases the cursor.
            cursor.close();
        }
        return addlCessPerList;
    }

    /**
     * Sales version: distinct additional cess rates on GST invoice items and on the items of memos
     * turned into invoices, in ascending order.
     */
    public List<Double> getAddlSalesCessRates(long startTime, long endTime) {
        String selectQuery = "SELECT DISTINCT ITEMS.ADDITIONAL_CESS_RATE FROM ITEMS" +
                " WHERE ITEMS.ADDITIONAL_CESS_RATE IS NOT NULL AND ITEMS.INVOICE_ID " +
                "\nIN (SELECT INVOICES._id FROM INVOICES WHERE INVOICES.IS_MEMO = 0 AND " +
                "INVOICES.IS_EDITED = 0 AND INVOICES.IS_GST = 1 AND INVOICES.IS_DELETED = 0 AND  \n" +
                "INVOICES.CREATED_AT >= " + startTime + " AND INVOICES.CREATED_AT <= " + endTime + ")\n" +
                "OR ITEMS.INVOICE_ID IN (SELECT INVOICES.PARENT_MEMO_ID FROM INVOICES" +
                " WHERE INVOICES.IS_MEMO = 0 AND INVOICES.IS_EDITED = 0 AND INVOICES.IS_DELETED" +
                " = 0 AND\nINVOICES.CREATED_AT >= " + startTime + " AND INVOICES.CREATED_AT <= " + endTime + ") ORDER BY ADDITIONAL_CESS_RATE";

        Cursor cursor = daoSession.getDatabase().rawQuery(selectQuery, null);
        List<Double> addlCessPerList = new ArrayList<>();

        try {
            if (cursor.moveToFirst()) {
                do {
                    addlCessPerList.add(cursor.getDouble(0));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }
        return addlCessPerList;
    }


	/**
	 * Every stored upload-sync row, unfiltered. updateLastUploadSyncTime writes such a list back.
	 */
	public List<LastUploadSyncTime> getAllLastUploadSyncTime()
	{
		return lastUploadSyncTimeDao.loadAll();
	}

	//region Tax GST
	public List<Double> getAllPurchaseGstRates(long startTime, long endTime)
	{
		// Reports each GST rate once, as a combined rate: IGST rates as they are, SGST and CGST
		// rates doubled. An intra-state line with SGST 9 and CGST 9 therefore shows as 18. UNION
		// removes duplicates across the three parts, so an 18 from IGST and an 18 from SGST appear
		// only once.
		String query = "SELECT DISTINCT PURCHASE_ORDER_DETAILS.IGST_RATE FROM PURCHASE_ORDER_DETAILS WHERE PURCHASE_ORDER_DETAILS.IGST_RATE IS NOT NULL AND PURCHASE_ORDER_DETAILS.PO_NUMBER \n" +
				"IN (SELECT PURCHASE_ORDERS._id FROM PURCHASE_ORDERS WHERE PURCHASE_ORDERS.IS_MEMO = 0 AND PURCHASE_ORDERS.IS_GST = 1 AND PURCHASE_ORDERS.IS_DELETED = 0 AND  \n" +
				"IFNULL(PURCHASE_ORDERS.PO_RAISED_DATE, PURCHASE_ORDERS.CREATED_AT) >= " + startTime + " AND IFNULL(PURCHASE_ORDERS.PO_RAISED_DATE, PURCHASE_ORDERS.CREATED_AT) <= " + endTime +")\n" +
				"UNION \n"+
				"SELECT DISTINCT PURCHASE_ORDER_DETAILS.SGST_RATE * 2 FROM PURCHASE_ORDER_DETAILS WHERE PURCHASE_ORDER_DETAILS.SGST_RATE IS NOT NULL AND PURCHASE_ORDER_DETAILS.PO_NUMBER \n" +
				"IN (SELECT PURCHASE_ORDERS._id FROM PURCHASE_ORDERS WHERE PURCHASE_ORDERS.IS_MEMO = 0 AND PURCHASE_ORDERS.IS_GST = 1 AND PURCHASE_ORDERS.IS_DELETED = 0 AND \n" +
				"IFNULL(PURCHASE_ORDERS.PO_RAISED_DATE, PURCHASE_ORDERS.CREATED_AT) >= " + startTime + " AND IFNULL(PURCHASE_ORDERS.PO_RAISED_DATE, PURCHASE_ORDERS.CREATED_AT) <= " + endTime +")\n" +
				"UNION\n" +
				"SELECT DISTINCT PURCHASE_ORDER_DETAILS.CGST_RATE * 2 FROM PURCHASE_ORDER_DETAILS WHERE PURCHASE_ORDER_DETAILS.CGST_RATE IS NOT NULL AND PURCHASE_ORDER_DETAILS.PO_NUMBER \n" +
				"IN (SELECT PURCHASE_ORDERS._id FROM PURCHASE_ORDERS WHERE PURCHASE_ORDERS.IS_MEMO = 0 AND PURCHASE_ORDERS.IS_GST = 1 AND PURCHASE_ORDERS.IS_DELETED = 0 AND\n" +
				"IFNULL(PURCHASE_ORDERS.PO_RAISED_DATE, PURCHASE_ORDERS.CREATED_AT) >= " + startTime + " AND IFNULL(PURCHASE_ORDERS.PO_RAISED_DATE, PURCHASE_ORDERS.CREATED_AT) <= " + endTime +")";

		Cursor taxRatesCursor = daoSession.getDatabase().rawQuery(query,null);
		List<Double> taxRatesList = new ArrayList<>();

		try {

			if (taxRatesCursor.moveToFirst())
			{
				do{
					taxRatesList.add(taxRatesCursor.getDouble(0));
				}
				while (taxRatesCursor.moveToNext());
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally {
			taxRatesCursor.close();
		}

		return taxRatesList;
	}

	/**
	 * Sales counterpart of getAllPurchaseGstRates, over GST invoices and memo-derived invoices. It
	 * doubles SGST and CGST rates and removes duplicates in the same way.
	 */
	public List<Double> getAllSalesGstRates(long startTime, long endTime) {
		String query = "SELECT DISTINCT ITEMS.IGST_RATE FROM ITEMS WHERE ITEMS.IGST_RATE IS NOT NULL AND ITEMS.INVOICE_ID \n" +
				"IN (SELECT INVOICES._id FROM INVOICES WHERE INVOICES.IS_MEMO = 0 AND INVOICES.IS_GST = 1 AND INVOICES.IS_EDITED = 0 AND INVOICES.IS_DELETED = 0 AND \n" +
				"INVOICES.CREATED_AT >= " + startTime + " AND INVOICES.CREATED_AT <= " + endTime +")\n" +
				"OR ITEMS.INVOICE_ID IN (SELECT INVOICES.PARENT_MEMO_ID FROM INVOICES WHERE INVOICES.IS_MEMO = 0 AND INVOICES.IS_EDITED = 0 AND INVOICES.IS_DELETED = 0 AND \n" +
				"INVOICES.CREATED_AT >= " + startTime + " AND INVOICES.CREATED_AT <= " + endTime +")\n\n" +
				"UNION \n"+
				"SELECT DISTINCT ITEMS.SGST_RATE * 2 FROM ITEMS WHERE ITEMS.SGST_RATE IS NOT NULL AND ITEMS.INVOICE_ID \n" +
				"IN (SELECT INVOICES._id FROM INVOICES WHERE INVOICES.IS_MEMO = 0 AND INVOICES.IS_EDITED = 0 AND INVOICES.IS_GST = 1 AND INVOICES.IS_DELETED = 0 AND \n" +
				"INVOICES.CREATED_AT >= " + startTime + " AND INVOICES.CREATED_AT <= " + endTime +")\n" +
				"OR ITEMS.INVOICE_ID IN (SELECT INVOICES.PARENT_MEMO_ID FROM INVOICES WHERE INVOICES.IS_MEMO = 0 AND INVOICES.IS_EDITED = 0 AND INVOICES.IS_DELETED = 0 AND \n" +
				"INVOICES.CREATED_AT >= " + startTime + " AND INVOICES.CREATED_AT <= " + endTime +")\n\n" +
				"UNION\n" +
				"SELECT DISTINCT ITEMS.CGST_RATE * 2 FROM ITEMS WHERE ITEMS.CGST_RATE IS NOT NULL AND ITEMS.INVOICE_ID \n" +
				"IN (SELECT INVOICES._id FROM INVOICES WHERE INVOICES.IS_MEMO = 0 AND INVOICES.IS_EDITED = 0 AND INVOICES.IS_GST = 1 AND INVOICES.IS_DELETED = 0 AND \n" +
				"INVOICES.CREATED_AT >= " + startTime + " AND INVOICES.CREATED_AT <= " + endTime +")\n" +
				"OR ITEMS.INVOICE_ID IN (SELECT INVOICES.PARENT_MEMO_ID FROM INVOICES WHERE INVOICES.IS_MEMO = 0 AND INVOICES.IS_EDITED = 0 AND INVOICES.IS_DELETED = 0 AND \n" +
				"INVOICES.CREATED_AT >= " + startTime + " AND INVOICES.CREATED_AT <= " + endTime +")";
		Cursor taxRatesCursor = daoSession.getDatabase().rawQuery(query,null);
		List<Double> taxRatesList = new ArrayList<>();
		try {
			if (taxRatesCursor.moveToFirst())
			{
				do{
					taxRatesList.add(taxRatesCursor.getDouble(0));
				}
				while (taxRatesCursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			taxRatesCursor.close();
		}
		return taxRatesList;
	}
	//endregion

	// reportType: 1 taxable amount, 2 SGST, 3 CGST, 4 IGST, 5 cess, 6 additional cess; any other value returns null
	public Cursor getCombinedReportDataForPurchase(Date startDate, Date endDate, boolean includeMemos, int reportType, float taxRate)
	{
		// taxRate is concatenated as a Java float, so 18f becomes 18.0. SQLite compares it
		// numerically, so it matches a stored 18.
		String query = null; Cursor cursor = null;
		// When true, only orders with is_MEMO = 0 are summed. When false, memo and non-memo orders
		// are summed together.
		if(includeMemos)
		{
			switch (reportType) {
				case 1:
					// Taxable value. For inclusive orders (IS_EXCLUSIVE = 0) it is the line total
					// less GST, both cesses and the split discount. For exclusive orders only the
					// split discount is subtracted.
					query = "SELECT CASE WHEN PuRCHASE_ORDERS.IS_EXCLUSIVE = 0 THEN SUM(IFNULL(ROUND((PuRCHASE_ORDER_DETAILS.TOTAL_AMOUNT) / 100.0, 2), 0) - (IFNULL(ROUND((PuRCHASE_ORDER_DETAILS.IGST_AMOUNT) / 100.0, 2), IFNULL(ROUND((PuRCHASE_ORDER_DETAILS.SGST_AMOUNT) / 100.0, 2), 0) + IFNULL(ROUND((PuRCHASE_ORDER_DETAILS.CGST_AMOUNT) / 100.0, 2), 0)) + IFNULL(ROUND((PuRCHASE_ORDER_DETAILS.CESS_AMOUNT) / 100.0, 2), 0) + IFNULL(ROUND((PuRCHASE_ORDER_DETAILS.ADDITIONAL_CESS_AMOUNT) / 100.0, 2), 0) + IFNULL(ROUND((PuRCHASE_ORDER_DETAILS.BILL_ITEM_SPLIT_DISCOUNT) / 100.0, 2), 0))) ELSE SUM(IFNULL(ROUND((PuRCHASE_ORDER_DETAILS.TOTAL_AMOUNT) / 100.0, 2), 0) - (IFNULL(ROUND((PuRCHASE_ORDER_DETAILS.BILL_ITEM_SPLIT_DISCOUNT) / 100.0, 2), 0))) END AS TT " +
							"FROM PuRCHASE_ORDERS INNER JOIN PuRCHASE_ORDER_DETAILS ON pURCHASE_ORDERS._id = pURCHASE_ORDER_DETAILS.PO_NUMBER WHERE pURCHASE_ORDERS.iS_DELETED = 0 AND IFNULL(PURCHASE_ORDERS.PO_RAISED_DATE, PURCHASE_ORDERS.CREATED_AT) >= " + startDate.getTime() +
							" AND IFNULL(PURCHASE_ORDERS.PO_RAISED_DATE, PURCHASE_ORDERS.CREATED_AT) <= " + endDate.getTime() + " AND PuRCHASE_ORDERS.is_MEMO = 0 AND PuRCHASE_ORDER_DETAILS.iGST_RATE = " + taxRate + " ORDER BY PuRCHASE_ORDERS.PO_RAISED_DATE ASC ";
					break;
				case 2:
					// Report types 2 to 6 differ only in which amount they sum. All of them filter
					// on the line's IGST rate.
					query = "SELECT SUM(IFNULL(ROUND(SGST_AMOUNT / 100.0, 2), 0)) AS TOTAL_SGST FROM PuRCHASE_ORDERS INNER JOIN PuRCHASE_ORDER_DETAILS ON pURCHASE_ORDERS._id = pURCHASE_ORDER_DETAILS.PO_NUMBER WHERE pURCHASE_ORDERS.iS_DELETED = 0 AND IFNULL(PURCHASE_ORDERS.PO_RAISED_DATE, PURCHASE_ORDERS.CREATED_AT) >= " + startDate.getTime() +
							" AND IFNULL(PURCHASE_ORDERS.PO_RAISED_DATE, PURCHASE_ORDERS.CREATED_AT) "+" <= " + endDate.getTime() + " AND PURCHASE_ORDERS.is_MEMO = 0 AND PuRCHASE_ORDER_DETAILS.IGST_RATE = " + taxRate + " ORDER BY PuRCHASE_ORDERS.PO_RAISED_DATE ASC";
					break;
				case 3:
					query = "SELECT SUM(IFNULL(ROUND(CGST_AMOUNT / 100.0, 2), 0)) AS TOTAL_CGST FROM PuRCHASE_ORDERS INNER JOIN PuRCHASE_ORDER_DETAILS ON pURCHASE_ORDERS._id = pURCHASE_ORDER_DETAILS.PO_NUMBER WHERE pURCHASE_ORDERS.iS_DELETED = 0 AND IFNULL(PURCHASE_ORDERS.PO_RAISED_DATE, PURCHASE_ORDERS.CREATED_AT) >= " + startDate.getTime() +
							" AND IFNULL(PURCHASE_ORDERS.PO_RAISED_DATE, PURCHASE_ORDERS.CREATED_AT) "+" <= " + endDate.getTime() + " AND PURCHASE_ORDERS.is_MEMO = 0 AND PuRCHASE_ORDER_DETAILS.IGST_RATE = " + taxRate + " ORDER BY PuRCHASE_ORDERS.PO_RAISED_DATE ASC";
					break;
				case 4:
					query = "SELECT SUM(IFNULL(ROUND(IGST_AMOUNT / 100.0, 2), 0)) AS TOTAL_IGST FROM PuRCHASE_ORDERS INNER JOIN PuRCHASE_ORDER_DETAILS ON pURCHASE_ORDERS._id = pURCHASE_ORDER_DETAILS.PO_NUMBER WHERE pURCHASE_ORDERS.iS_DELETED = 0 AND IFNULL(PURCHASE_ORDERS.PO_RAISED_DATE, PURCHASE_ORDERS.CREATED_AT) >= " + startDate.getTime() +
							" AND IFNULL(PURCHASE_ORDERS.PO_RAISED_DATE, PURCHASE_ORDERS.CREATED_AT) "+" <= " + endDate.getTime() + " AND PURCHASE_ORDERS.is_MEMO = 0 AND PuRCHASE_ORDER_DETAILS.IGST_RATE = " + taxRate + " ORDER BY PuRCHASE_ORDERS.PO_RAISED_DATE ASC";
					break;
				case 5:
					query = "SELECT SUM(IFNULL(ROUND(CESS_AMOUNT / 100.0, 2), 0)) AS TOTAL_CESS FROM PuRCHASE_ORDERS INNER JOIN PuRCHASE_ORDER_DETAILS ON pURCHASE_ORDERS._id = pURCHASE_ORDER_DETAILS.PO_NUMBER WHERE pURCHASE_ORDERS.iS_DELETED = 0 AND IFNULL(PURCHASE_ORDERS.PO_RAISED_DATE, PURCHASE_ORDERS.CREATED_AT) >= " + startDate.getTime() +
							" AND IFNULL(PURCHASE_ORDERS.PO_RAISED_DATE, PURCHASE_ORDERS.CREATED_AT) "+" <= " + endDate.getTime() + " AND PURCHASE_ORDERS.is_MEMO = 0 AND PuRCHASE_ORDER_DETAILS.IGST_RATE = " + taxRate + " ORDER BY PuRCHASE_ORDERS.PO_RAISED_DATE ASC";
					break;
				case 6:
					query = "SELECT SUM(IFNULL(ROUND(ADDITIONAL_CESS_AMOUNT / 100.0, 2), 0)) AS TOTAL_IGST FROM PuRCHASE_ORDERS INNER JOIN PuRCHASE_ORDER_DETAILS ON pURCHASE_ORDERS._id = pURCHASE_ORDER_DETAILS.PO_NUMBER WHERE pURCHASE_ORDERS.iS_DELETED = 0 AND IFNULL(PURCHASE_ORDERS.PO_RAISED_DATE, PURCHASE_ORDERS.CREATED_AT) >= " + startDate.getTime() +
							" AND IFNULL(PURCHASE_ORDERS.PO_RAISED_DATE, PURCHASE_ORDERS.CREATED_AT) "+" <= " + endDate.getTime() + " AND PURCHASE_ORDERS.is_MEMO = 0 AND PuRCHASE_ORDER_DETAILS.IGST_RATE = " + taxRate + " ORDER BY PuRCHASE_ORDERS.PO_RAISED_DATE ASC";
					break;
			}
		}
		else
		{
			switch (reportType) {
				case 1:
					query = "SELECT CASE WHEN PuRCHASE_ORDERS.IS_EXCLUSIVE = 0 THEN SUM(IFNULL(ROUND((PuRCHASE_ORDER_DETAILS.TOTAL_AMOUNT) / 100.0, 2), 0) - (IFNULL(ROUND((PuRCHASE_ORDER_DETAILS.IGST_AMOUNT) / 100.0, 2), IFNULL(ROUND((PuRCHASE_ORDER_DETAILS.SGST_AMOUNT) / 100.0, 2), 0) + IFNULL(ROUND((PuRCHASE_ORDER_DETAILS.CGST_AMOUNT) / 100.0, 2), 0)) + IFNULL(ROUND((PuRCHASE_ORDER_DETAILS.CESS_AMOUNT) / 100.0, 2), 0) + IFNULL(ROUND((PuRCHASE_ORDER_DETAILS.ADDITIONAL_CESS_AMOUNT) / 100.0, 2), 0) + IFNULL(ROUND((PuRCHASE_ORDER_DETAILS.BILL_ITEM_SPLIT_DISCOUNT) / 100.0, 2), 0))) ELSE SUM(IFNULL(ROUND((PuRCHASE_ORDER_DETAILS.TOTAL_AMOUNT) / 100.0, 2), 0) - (IFNULL(ROUND((PuRCHASE_ORDER_DETAILS.BILL_ITEM_SPLIT_DISCOUNT) / 100.0, 2), 0))) END AS TT " +
							"FROM PuRCHASE_ORDERS INNER JOIN PuRCHASE_ORDER_DETAILS ON pURCHASE_ORDERS._id = pURCHASE_ORDER_DETAILS.PO_NUMBER WHERE pURCHASE_ORDERS.iS_DELETED = 0 AND IFNULL(PURCHASE_ORDERS.PO_RAISED_DATE, PURCHASE_ORDERS.CREATED_AT) >= " + startDate.getTime() +
							" AND IFNULL(PURCHASE_ORDERS.PO_RAISED_DATE, PURCHASE_ORDERS.CREATED_AT) <= " + endDate.getTime() + " AND PuRCHASE_ORDER_DETAILS.iGST_RATE = " + taxRate + " ORDER BY PuRCHASE_ORDERS.PO_RAISED_DATE ASC ";
					break;
				case 2:
					query = "SELECT SUM(IFNULL(ROUND(SGST_AMOUNT / 100.0, 2), 0)) AS TOTAL_SGST FROM PuRCHASE_ORDERS INNER JOIN PuRCHASE_ORDER_DETAILS ON pURCHASE_ORDERS._id = pURCHASE_ORDER_DETAILS.PO_NUMBER WHERE pURCHASE_ORDERS.iS_DELETED = 0 AND IFNULL(PURCHASE_ORDERS.PO_RAISED_DATE, PURCHASE_ORDERS.CREATED_AT) >= " + startDate.getTime() +
							" AND IFNULL(PURCHASE_ORDERS.PO_RAISED_DATE, PURCHASE_ORDERS.CREATED_AT) "+" <= " + endDate.getTime() + " AND PuRCHASE_ORDER_DETAILS.IGST_RATE = " + taxRate + " ORDER BY PuRCHASE_ORDERS.PO_RAISED_DATE ASC";
					break;
				case 3:
					query = "SELECT SUM(IFNULL(ROUND(CGST_AMOUNT / 100.0, 2), 0)) AS TOTAL_CGST FROM PuRCHASE_ORDERS INNER JOIN PuRCHASE_ORDER_DETAILS ON pURCHASE_ORDERS._id = pURCHASE_ORDER_DETAILS.PO_NUMBER WHERE pURCHASE_ORDERS.iS_DELETED = 0 AND IFNULL(PURCHASE_ORDERS.PO_RAISED_DATE, PURCHASE_ORDERS.CREATED_AT) >= " + startDate.getTime() +
							" AND IFNULL(PURCHASE_ORDERS.PO_RAISED_DATE, PURCHASE_ORDERS.CREATED_AT) "+" <= " + endDate.getTime() + " AND PuRCHASE_ORDER_DETAILS.IGST_RATE = " + taxRate + " ORDER BY PuRCHASE_ORDERS.PO_RAISED_DATE ASC";
					break;
				case 4:
					query = "SELECT SUM(IFNULL(ROUND(IGST_AMOUNT / 100.0, 2), 0)) AS TOTAL_IGST FROM PuRCHASE_ORDERS INNER JOIN PuRCHASE_ORDER_DETAILS ON pURCHASE_ORDERS._id = pURCHASE_ORDER_DETAILS.PO_NUMBER WHERE pURCHASE_ORDERS.iS_DELETED = 0 AND IFNULL(PURCHASE_ORDERS.PO_RAISED_DATE, PURCHASE_ORDERS.CREATED_AT) >= " + startDate.getTime() +
							" AND IFNULL(PURCHASE_ORDERS.PO_RAISED_DATE, PURCHASE_ORDERS.CREATED_AT) "+" <= " + endDate.getTime() + " AND PuRCHASE_ORDER_DETAILS.IGST_RATE = " + taxRate + " ORDER BY PuRCHASE_ORDERS.PO_RAISED_DATE ASC";
					break;
				case 5:
					query = "SELECT SUM(IFNULL(ROUND(CESS_AMOUNT / 100.0, 2), 0)) AS TOTAL_CESS FROM PuRCHASE_ORDERS INNER JOIN PuRCHASE_ORDER_DETAILS ON pURCHASE_ORDERS._id = pURCHASE_ORDER_DETAILS.PO_NUMBER WHERE pURCHASE_ORDERS.iS_DELETED = 0 AND IFNULL(PURCHASE_ORDERS.PO_RAISED_DATE, PURCHASE_ORDERS.CREATED_AT) >= " + startDate.getTime() +
							" AND IFNULL(PURCHASE_ORDERS.PO_RAISED_DATE, PURCHASE_ORDERS.CREATED_AT) "+" <= " + endDate.getTime() + " AND PuRCHASE_ORDER_DETAILS.IGST_RATE = " + taxRate + " ORDER BY PuRCHASE_ORDERS.PO_RAISED_DATE ASC";
					break;
				case 6:
					query = "SELECT SUM(IFNULL(ROUND(ADDITIONAL_CESS_AMOUNT / 100.0, 2), 0)) AS TOTAL_IGST FROM PuRCHASE_ORDERS INNER JOIN PuRCHASE_ORDER_DETAILS ON pURCHASE_ORDERS._id = pURCHASE_ORDER_DETAILS.PO_NUMBER WHERE pURCHASE_ORDERS.iS_DELETED = 0 AND IFNULL(PURCHASE_ORDERS.PO_RAISED_DATE, PURCHASE_ORDERS.CREATED_AT) >= " + startDate.getTime() +
							" AND IFNULL(PURCHASE_ORDERS.PO_RAISED_DATE, PURCHASE_ORDERS.CREATED_AT) "+" <= " + endDate.getTime() + " AND PuRCHASE_ORDER_DETAILS.IGST_RATE = " + taxRate + " ORDER BY PuRCHASE_ORDERS.PO_RAISED_DATE ASC";
					break;
			}
		}

		// Any rawQuery failure is printed and turns into a null return, which getDataFromCursor
		// reads as 0.
		try {
			cursor = daoSession.getDatabase().rawQuery(query,null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cursor;
	}


    /**
     * Sums one column of ITEM_INVOICE_DETAILS for one IGST rate, so createTempInvoiceItemTable
     * must have built the table. columnId 1 to 5 pick taxable value, SGST, CGST, IGST and cess; 6
     * keeps the default additional cess query. Any other id sets query to null, the text then
     * starts with the word null, the SQL fails and the method returns null.
     */
    public Cursor getCombinedReportDataForSales(Date startDate, Date endDate, boolean isGstSales, int columnId, float igstRate) {
        String query = "SELECT SUM(ADDITIONAL_CESS_AMOUNT) AS TOTAL_ADDITIONAL_CESS ";

        switch (columnId) {
            case 1:
                query = "SELECT SUM(TAXABLE_VALUE) ";
                break;
            case 2:
                query = "SELECT SUM(SGST_AMOUNT) AS TOTAL_SGST ";
                break;
            case 3:
                query = "SELECT SUM(CGST_AMOUNT) AS TOTAL_CGST ";
                break;
            case 4:
                query = "SELECT SUM(IGST_AMOUNT) AS TOTAL_IGST ";
                break;
            case 5:
                query =  "SELECT SUM(CESS_AMOUNT) AS TOTAL_CESS ";
                break;
            case 6:
                break;
            default:
                query = null;
                break;
        }

        // The GST-sales branch keeps only non-memo rows and groups them by memo flag, giving at
        // most one row. The other branch sums memo and non-memo rows together.
        if (isGstSales) {
            query += " FROM ITEM_INVOICE_DETAILS WHERE INVOICES_IS_MEMO = 0 AND ITEMS_IGST_RATE = " + igstRate +
                        " GROUP BY INVOICES_IS_MEMO "
                        + "ORDER BY " + "INVOICES_CREATED_AT";
        }
        else {
            query += " FROM ITEM_INVOICE_DETAILS WHERE ITEMS_IGST_RATE = " + igstRate +
                        " ORDER BY " + "INVOICES_CREATED_AT";
        }

        Cursor cursor = null;
        try {
            cursor = daoSession.getDatabase().rawQuery(query, null);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return cursor;
    }

    /**
     * Sums current-payment CASH, COUPONS and OTHERS transactions of an edited bill and of every
     * bill whose REFERENCE_INVOICE_ID points to it. Rows are grouped by the first 11 characters of
     * the invoice id, since SQLite's SUBSTR(x, 0, 12) returns characters 1 to 11, and only the
     * first group is read. No matching rows gives 0.
     */
    public int  getCurrentTransactionAmtOfEditedBill (Long invoiceID){
        Integer transactionAmt = 0;
        String query = "SELECT AMT FROM\n" +
                "(SELECT SUBSTR(CAST(TRANSACTIONS.INVOICE_ID AS TEXT), 0, 12) AS ID, SUM(IFNULL(TRANSACTIONS.AMOUNT, 0)) AS AMT FROM TRANSACTIONS WHERE TRANSACTIONS.INVOICE_ID IN\n" +
                "(SELECT INVOICES._id FROM INVOICES WHERE (INVOICES.REFERENCE_INVOICE_ID = " + invoiceID +
                " OR INVOICES._id = " + invoiceID + ") AND INVOICES.IS_EDITED = 1) AND TRANSACTIONS.PAYMENT_TYPE \n" +
                "= 'CURRENT' AND (TRANSACTIONS.PAYMENT_MODE = 'CASH' OR TRANSACTIONS.PAYMENT_MODE = 'COUPONS' " +
                "OR TRANSACTIONS.PAYMENT_MODE = 'OTHERS') GROUP BY ID)";

        try{
            Cursor cursor = daoSession.getDatabase().rawQuery(query,null);
            if(cursor.moveToFirst()){
                transactionAmt = cursor.getInt(0);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return transactionAmt != null ? transactionAmt : 0;
    }

    /**
     * Builds a customer's credit ledger from three unioned parts. The first lists each credit bill
     * with its amount, the unpaid part after current payments, the cash paid and the wallet
     * payments. The second adds credit payments made against those bills in the range, and the
     * third adds advance payments in the range. Bills are not limited by the dates, but payments
     * are, with both ends excluded.
     */
    public Cursor getCustomerCreditTransactions(Date startDate, Date endDate, long customerPhone) {
        // Payment rows carry TIME, the UTC day of month with HH:MM, and QUAD, a six-second band of
        // the minute. The outer query groups by both and sums NEW_PAYMENT, so payments made within
        // the same band merge into one row. For example, a payment at second 13 falls in band III.
        String query = "SELECT INVOICES.CREATED_AT AS BD, INVOICES._id AS INVOICE_ID, INVOICES.NET_AMOUNT AS BILL_AMOUNT, INVOICES.NET_AMOUNT - SUM(IFNULL(TRANSACTIONS.AMOUNT, 0)) AS CREDIT,\n" +
                "SUM(IFNULL(TRANSACTIONS.AMOUNT, 0)) AS CASH_PAID, NULL AS NEW_PAYMENT, TRANSACTIONS.PAYMENT_TYPE AS PAYMENT_TYPE, TRANSACTIONS.PAYMENT_MODE, SUM(CASE WHEN TRANSACTIONS.PAYMENT_MODE = \"WALLET\" THEN TRANSACTIONS.AMOUNT ELSE 0 END) AS WALLET, NULL AS TIME, NULL AS QUAD, INVOICES.REFERENCE_INVOICE_ID FROM INVOICES LEFT JOIN TRANSACTIONS\n" +
                "ON ((TRANSACTIONS.INVOICE_ID = CASE WHEN INVOICES.PARENT_MEMO_ID IS NULL THEN INVOICES._id ELSE INVOICES.PARENT_MEMO_ID END) AND TRANSACTIONS.PAYMENT_TYPE = 'CURRENT') " +
                "WHERE INVOICES.IS_CREDIT = 1 AND INVOICES.IS_EDITED = 0 AND INVOICES.CUSTOMER_PHONE = " + customerPhone + " AND INVOICES.IS_DELETED = 0 GROUP BY INVOICES._id\n" +
                "union\n" +
                "SELECT CREATED_AT, ID, Bill_Amount, CREDIT, CASH_PAID, SUM(NEW_PAYMENT), PAYMENT_TYPE, PAYMENT_MODE, WALLET, TIME, QUAD, NULL AS REFERENCE_INVOICE_ID FROM\n" +
                "(SELECT TRANSACTIONS.CREATED_AT, TRANSACTIONS.INVOICE_ID AS ID, NULL AS Bill_Amount, NULL AS CREDIT, NULL AS CASH_PAID, TRANSACTIONS.AMOUNT AS NEW_PAYMENT, \n" +
                "TRANSACTIONS.PAYMENT_TYPE, TRANSACTIONS.PAYMENT_MODE, NULL AS WALLET, strftime('%d %H:%M', TRANSACTIONS.CREATED_AT / 1000, 'unixepoch') AS TIME," +
                "CASE WHEN CAST(strftime('%S', TRANSACTIONS.CREATED_AT / 1000, 'unixepoch') AS INT) <= 6 THEN 'I' \n" +
                "     WHEN CAST(strftime('%S', TRANSACTIONS.CREATED_AT / 1000, 'unixepoch') AS INT) <= 12 THEN 'II'\n" +
                "\t WHEN CAST(strftime('%S', TRANSACTIONS.CREATED_AT / 1000, 'unixepoch') AS INT) <= 18 THEN 'III'\n" +
                "\t WHEN CAST(strftime('%S', TRANSACTIONS.CREATED_AT / 1000, 'unixepoch') AS INT) <= 24 THEN 'IV'\n" +
                "\t WHEN CAST(strftime('%S', TRANSACTIONS.CREATED_AT / 1000, 'unixepoch') AS INT) <= 30 THEN 'V'\n" +
                "\t WHEN CAST(strftime('%S', TRANSACTIONS.CREATED_AT / 1000, 'unixepoch') AS INT) <= 36 THEN 'VI'\n" +
                "\t WHEN CAST(strftime('%S', TRANSACTIONS.CREATED_AT / 1000, 'unixepoch') AS INT) <= 42 THEN 'VII'\n" +
                "\t WHEN CAST(strftime('%S', TRANSACTIONS.CREATED_AT / 1000, 'unixepoch') AS INT) <= 48 THEN 'VIII'\n" +
                "\t WHEN CAST(strftime('%S', TRANSACTIONS.CREATED_AT / 1000, 'unixepoch') AS INT) <= 54 THEN 'IX'\n" +
                "\t ELSE 'X'\t END AS QUAD " +
                "FROM TRANSACTIONS WHERE TRANSACTIONS.PAYMENT_TYPE ='CREDIT' AND ID IN" +
                "(SELECT INVOICES._id AS INVOICE_ID FROM INVOICES \n" +
                "LEFT JOIN TRANSACTIONS ON ((TRANSACTIONS.INVOICE_ID = INVOICES._id) AND TRANSACTIONS.PAYMENT_TYPE = 'CURRENT') WHERE INVOICES.IS_CREDIT = 1 AND INVOICES.IS_EDITED = 0  \n" +
                "AND INVOICES.CUSTOMER_PHONE = " + customerPhone + " GROUP BY INVOICES._id) AND TRANSACTIONS.CREATED_AT > " + startDate.getTime() + " AND TRANSACTIONS.CREATED_AT < " + endDate.getTime() +
                "\nunion\n" +
                "SELECT TRANSACTIONS.CREATED_AT, NULL AS INVOICE_ID, NULL AS Bill_Amount, NULL AS CREDIT, NULL AS CASH_PAID, TRANSACTIONS.AMOUNT AS NEW_PAYMENT, \n" +
                "TRANSACTIONS.PAYMENT_TYPE, TRANSACTIONS.PAYMENT_MODE, NULL AS WALLET, strftime('%d %H:%M', TRANSACTIONS.CREATED_AT / 1000, 'unixepoch') AS TIME,"+
                "CASE WHEN CAST(strftime('%S', TRANSACTIONS.CREATED_AT / 1000, 'unixepoch') AS INT) <= 6 THEN 'I' \n" +
                "     WHEN CAST(strftime('%S', TRANSACTIONS.CREATED_AT / 1000, 'unixepoch') AS INT) <= 12 THEN 'II'\n" +
                "\t WHEN CAST(strftime('%S', TRANSACTIONS.CREATED_AT / 1000, 'unixepoch') AS INT) <= 18 THEN 'III'\n" +
                "\t WHEN CAST(strftime('%S', TRANSACTIONS.CREATED_AT / 1000, 'unixepoch') AS INT) <= 24 THEN 'IV'\n" +
                "\t WHEN CAST(strftime('%S', TRANSACTIONS.CREATED_AT / 1000, 'unixepoch') AS INT) <= 30 THEN 'V'\n" +
                "\t WHEN CAST(strftime('%S', TRANSACTIONS.CREATED_AT / 1000, 'unixepoch') AS INT) <= 36 THEN 'VI'\n" +
                "\t WHEN CAST(strftime('%S', TRANSACTIONS.CREATED_AT / 1000, 'unixepoch') AS INT) <= 42 THEN 'VII'\n" +
                "\t WHEN CAST(strftime('%S', TRANSACTIONS.CREATED_AT / 1000, 'unixepoch') AS INT) <= 48 THEN 'VIII'\n" +
                "\t WHEN CAST(strftime('%S', TRANSACTIONS.CREATED_AT / 1000, 'unixepoch') AS INT) <= 54 THEN 'IX'\n" +
                "\t ELSE 'X'\t END AS QUAD " +
                "FROM TRANSACTIONS WHERE TRANSACTIONS.PAYMENT_TYPE ='ADVANCE' AND TRANSACTIONS.CUSTOMER_PHONE = " + customerPhone + " AND TRANSACTIONS.CREATED_AT > " + startDate.getTime() + " AND TRANSACTIONS.CREATED_AT < " + endDate.getTime() + " ORDER BY TRANSACTIONS.CREATED_AT) " +
                "GROUP BY TIME, QUAD";

        Cursor cursor = null;
        try {
            cursor = daoSession.getDatabase().rawQuery(query, null);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return cursor;
    }

    /**
     * Returns a customer's outstanding credit before a date. It takes the unpaid part of each
     * credit bill created before that date, then subtracts all CREDIT and ADVANCE payments made
     * before it. For bills of 500 and 300, with 100 paid at billing and a later credit payment of
     * 200, the result is 400 + 300 − 200 = 500.
     */
    public int getCustomerDueBeforeThisDate(Date date, long customerPhone) {
        Cursor cursor = null;
        Integer due = 0;
        String query = "SELECT SUM(CREDIT) - (SELECT SUM(TRANSACTIONS.AMOUNT) FROM TRANSACTIONS WHERE (TRANSACTIONS.PAYMENT_TYPE ='CREDIT' OR TRANSACTIONS.PAYMENT_TYPE ='ADVANCE') \n" +
                "AND TRANSACTIONS.CREATED_AT < " + date.getTime() + " AND TRANSACTIONS.CUSTOMER_PHONE = " + customerPhone + ") " +
                "FROM (SELECT INVOICES.NET_AMOUNT - SUM(IFNULL(TRANSACTIONS.AMOUNT, 0)) AS CREDIT FROM INVOICES LEFT JOIN TRANSACTIONS \n" +
                "ON ((TRANSACTIONS.INVOICE_ID = INVOICES._id) AND TRANSACTIONS.PAYMENT_TYPE = \"CURRENT\") WHERE INVOICES.IS_CREDIT = 1 AND INVOICES.CUSTOMER_PHONE = " + customerPhone + " AND \n" +
                "INVOICES.CREATED_AT < " + date.getTime() + " AND INVOICES.IS_DELETED = 0 GROUP BY INVOICES._id)";

        try {
            cursor = daoSession.getDatabase().rawQuery(query, null);
            if (cursor.moveToFirst()) {
                due = cursor.getInt(0);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            cursor.close();
        }

        return due != null ? due : 0;
    }


    /**
     * Exposes the shared session, so callers can run their own queries on the same database as the
     * helpers.
     */
    public DaoSession getDaoSession() {
        return daoSession;
    }

    /**
     * Returns one row per order date, distributor invoice number and VAT rate, for non-GST,
     * non-memo orders created in the range. Each row becomes five strings: the formatted order
     * date, the invoice number, the total in rupees, the VAT rate and the VAT in rupees. The sixth
     * selected column is not read.
     */
    public List<String[]> getDetailedPurchaseReport(Date startDate, Date endDate) {
        List<String[]> reportData = new ArrayList<>();
        String query = "SELECT PURCHASE_ORDERS.ORDER_DATE, PURCHASE_ORDERS.DISTRIBUTOR_INVOICE_NO, " +
                "SUM(PURCHASE_ORDER_DETAILS.TOTAL_AMOUNT), PURCHASE_ORDER_DETAILS.VAT_RATE," +
                "SUM(PURCHASE_ORDER_DETAILS.VAT_AMOUNT), PURCHASE_ORDER_DETAILS.VAT_RATE" +
                " FROM PURCHASE_ORDERS" +
                " INNER JOIN PURCHASE_ORDER_DETAILS" +
                " ON PURCHASE_ORDERS._id = PURCHASE_ORDER_DETAILS.PO_NUMBER" +
                " WHERE " +
                "PURCHASE_ORDERS.IS_MEMO = 0 " +
                "AND PURCHASE_ORDERS.IS_GST = 0 " +
                "AND PURCHASE_ORDERS.IS_DELETED = 0 " +
                "AND PURCHASE_ORDERS.CREATED_AT >= " + startDate.getTime() +
                " AND PURCHASE_ORDERS.CREATED_AT <= " + endDate.getTime() +
                " GROUP BY PURCHASE_ORDERS.ORDER_DATE" +
                ", PURCHASE_ORDERS.DISTRIBUTOR_INVOICE_NO" +
                ", PURCHASE_ORDER_DETAILS.VAT_RATE ";
        Cursor cursor = daoSession.getDatabase().rawQuery(query, null);
        // The pattern places the week of the year between the date and the time.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd ww HH:mm:ss", Locale.getDefault());
        try {
            if (cursor.moveToFirst()) {
                do {
                    reportData.add(new String[]{
                            dateFormat.format(new Date(Long.parseLong(cursor.getString(0)))),
                            String.valueOf(cursor.getString(1)),
                            String.valueOf(ToolkitV2.ConverterHelper.convertPaisaToRupee(cursor.getInt(2))),
                            String.valueOf((cursor.getFloat(3))),
                            String.valueOf(ToolkitV2.ConverterHelper.convertPaisaToRupee(cursor.getInt(4)))});
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return reportData;
    }

    /**
     * Sales counterpart, per invoice and VAT rate, over non-GST invoices, including invoices made
     * from memos through PARENT_MEMO_ID. Rows are formatted the same way as in
     * getDetailedPurchaseReport, and vatCategories is not read.
     */
    public List<String[]> getDetailedSalesReport(Date startDate, Date endDate,List<VatCategories> vatCategories) {
        List<String[]> reportData = new ArrayList<>();
        StringBuilder query = new StringBuilder("SELECT INVOICES.CREATED_AT, INVOICES._id, " +
                "SUM(ITEMS.TOTAL_AMOUNT), ITEMS.VAT_RATE, SUM(ITEMS.VAT_AMOUNT)" +
                " FROM INVOICES" +
                " INNER JOIN ITEMS" +
                " ON INVOICES._id = ITEMS.INVOICE_ID" +
                " WHERE " +
                "INVOICES.IS_MEMO = 0 " +
                "AND INVOICES.IS_DELETED = 0 " +
                "AND INVOICES.IS_GST = 0 " +
                "AND INVOICES.CREATED_AT >= " + startDate.getTime() +
                " AND INVOICES.CREATED_AT <= " + endDate.getTime() +
                " GROUP BY INVOICES.CREATED_AT" +
                ", INVOICES._id" +
                " , ITEMS.VAT_RATE" +
                " UNION " +
                "SELECT INVOICES.CREATED_AT, INVOICES._id, " +
                "SUM(ITEMS.TOTAL_AMOUNT), ITEMS.VAT_RATE, SUM(ITEMS.VAT_AMOUNT)" +
                " FROM INVOICES" +
                " INNER JOIN ITEMS" +
                " ON INVOICES.PARENT_MEMO_ID = ITEMS.INVOICE_ID" +
                " WHERE " +
                "INVOICES.IS_MEMO = 0 " +
                "AND INVOICES.IS_DELETED = 0 " +
                "AND INVOICES.IS_GST = 0 " +
                "AND INVOICES.CREATED_AT >= " + startDate.getTime() +
                " AND INVOICES.CREATED_AT <= " + endDate.getTime() +
                " GROUP BY INVOICES.CREATED_AT" +
                ", INVOICES._id" +
                " , ITEMS.VAT_RATE");


        Cursor cursor = daoSession.getDatabase().rawQuery(query.toString(), null);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd ww HH:mm:ss", Locale.getDefault());
        try {
            if (cursor.moveToFirst()) {
                do {
                    reportData.add(new String[]{
                            dateFormat.format(new Date(Long.parseLong(cursor.getString(0)))),
                            String.valueOf(cursor.getLong(1)),
                            String.valueOf(ToolkitV2.ConverterHelper.convertPaisaToRupee(cursor.getInt(2))),
                            String.valueOf((cursor.getFloat(3))),
                            String.valueOf(ToolkitV2.ConverterHelper.convertPaisaToRupee(cursor.getInt(4)))});
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return reportData;
    }

    /**
     * Total AMOUNT_DUE of customers that also exist in CUSTOMERS. Detail rows without a matching
     * customer drop out of the inner join.
     */
    public long getDueOfAllCustomers() {
        long customerDue = 0;
        Cursor cursor = daoSession.getDatabase().rawQuery(
                "SELECT SUM(AMOUNT_DUE) \n" +
                        "  FROM CUSTOMER_DETAILS\n" +
                        "       INNER JOIN\n" +
                        "       CUSTOMERS ON CUSTOMER_DETAILS.PHONE = CUSTOMERS.PHONE;", null);
        if (cursor.moveToFirst()) {
            customerDue = cursor.getLong(0);
        }
        cursor.close();
        return customerDue;
    }

    /**
     * Total AMOUNT_DUE across DISTRIBUTOR_DETAILS, with no join.
     */
    public long getDueOfAllDistributors() {
        long distributorDue = 0;
        Cursor cursor = daoSession.getDatabase().rawQuery("SELECT SUM(AMOUNT_DUE) FROM DISTRIBUTOR_DETAILS", null);
        if (cursor.moveToFirst()) {
            distributorDue = cursor.getLong(0);
        }
        cursor.close();
        return distributorDue;
    }

    /**
     * Fills 24 lists of six figures each: one list per GST rate 0, 3, 5, 12, 18 and 28 and per
     * combination of two flags. The b2b lists come from sales (isSaleReport true) and the b2c
     * lists from purchases; the gst lists pass true and the nongst lists pass false as the
     * GST-only flag. That makes 144 queries, and the sales ones need ITEM_INVOICE_DETAILS built
     * first.
     */
    public CombinedReportData getFullCombinedReportData(Date startDate, Date endDate){
        List<Float> gst_0b2b = new ArrayList<>();
        List<Float> gst_3b2b = new ArrayList<>();
        List<Float> gst_5b2b = new ArrayList<>();
        List<Float> gst_12b2b = new ArrayList<>();
        List<Float> gst_18b2b = new ArrayList<>();
        List<Float> gst_28b2b = new ArrayList<>();
        List<Float> gst_0b2c = new ArrayList<>();
        List<Float> gst_3b2c = new ArrayList<>();
        List<Float> gst_5b2c = new ArrayList<>();
        List<Float> gst_12b2c = new ArrayList<>();
        List<Float> gst_18b2c = new ArrayList<>();
        List<Float> gst_28b2c = new ArrayList<>();

        List<Float> nongst_0b2b = new ArrayList<>();
        List<Float> nongst_3b2b = new ArrayList<>();
        List<Float> nongst_5b2b = new ArrayList<>();
        List<Float> nongst_12b2b = new ArrayList<>();
        List<Float> nongst_18b2b = new ArrayList<>();
        List<Float> nongst_28b2b = new ArrayList<>();
        List<Float> nongst_0b2c = new ArrayList<>();
        List<Float> nongst_3b2c = new ArrayList<>();
        List<Float> nongst_5b2c = new ArrayList<>();
        List<Float> nongst_12b2c = new ArrayList<>();
        List<Float> nongst_18b2c = new ArrayList<>();
        List<Float> nongst_28b2c = new ArrayList<>();

        gst_0b2b = storeCursorDataIntoList(startDate, endDate, gst_0b2b, 0, true, true);
        gst_3b2b = storeCursorDataIntoList(startDate, endDate, gst_3b2b, 3, true, true);
        gst_5b2b = storeCursorDataIntoList(startDate, endDate, gst_5b2b, 5, true, true);
        gst_12b2b = storeCursorDataIntoList(startDate, endDate, gst_12b2b, 12, true, true);
        gst_18b2b = storeCursorDataIntoList(startDate, endDate, gst_18b2b, 18, true, true);
        gst_28b2b = storeCursorDataIntoList(startDate, endDate, gst_28b2b, 28, true, true);

        gst_0b2c = storeCursorDataIntoList(startDate, endDate, gst_0b2c, 0, true, false);
        gst_3b2c = storeCursorDataIntoList(startDate, endDate, gst_3b2c, 3, true, false);
        gst_5b2c = storeCursorDataIntoList(startDate, endDate, gst_5b2c, 5, true, false);
        gst_12b2c = storeCursorDataIntoList(startDate, endDate, gst_12b2c, 12, true, false);
        gst_18b2c = storeCursorDataIntoList(startDate, endDate, gst_18b2c, 18, true, false);
        gst_28b2c = storeCursorDataIntoList(startDate, endDate, gst_28b2c, 28, true, false);

        nongst_0b2b = storeCursorDataIntoList(startDate, endDate, nongst_0b2b, 0, false, true);
        nongst_3b2b = storeCursorDataIntoList(startDate, endDate, nongst_3b2b, 3, false, true);
        nongst_5b2b = storeCursorDataIntoList(startDate, endDate, nongst_5b2b, 5, false, true);
        nongst_12b2b = storeCursorDataIntoList(startDate, endDate, nongst_12b2b, 12, false, true);
        nongst_18b2b = storeCursorDataIntoList(startDate, endDate, nongst_18b2b, 18, false, true);
        nongst_28b2b = storeCursorDataIntoList(startDate, endDate, nongst_28b2b, 28, false, true);

        nongst_0b2c = storeCursorDataIntoList(startDate, endDate, nongst_0b2c, 0, false, false);
        nongst_3b2c = storeCursorDataIntoList(startDate, endDate, nongst_3b2c, 3, false, false);
        nongst_5b2c = storeCursorDataIntoList(startDate, endDate, nongst_5b2c, 5, false, false);
        nongst_12b2c = storeCursorDataIntoList(startDate, endDate, nongst_12b2c, 12, false, false);
        nongst_18b2c = storeCursorDataIntoList(startDate, endDate, nongst_18b2c, 18, false, false);
        nongst_28b2c = storeCursorDataIntoList(startDate, endDate, nongst_28b2c, 28, false, false);

        // The constructor order differs from the declaration order: all gst b2b and nongst b2b
        // lists come before the gst b2c and nongst b2c lists.
        CombinedReportData combinedReportData = new CombinedReportData(gst_0b2b, gst_3b2b, gst_5b2b, gst_12b2b, gst_18b2b, gst_28b2b, nongst_0b2b, nongst_3b2b, nongst_5b2b, nongst_12b2b, nongst_18b2b, nongst_28b2b, gst_0b2c, gst_3b2c, gst_5b2c, gst_12b2c, gst_18b2c, gst_28b2c, nongst_0b2c, nongst_3b2c, nongst_5b2c, nongst_12b2c, nongst_18b2c, nongst_28b2c);
        return combinedReportData;
    }


    /**
     * Reads ITEM_INVOICE_DETAILS_COMPOSITE, so createTempInvoiceItemTableComposite must run first.
     * The inner query returns one row per non-memo invoice, with its customer details and summed
     * taxes. The outer query has no GROUP BY, so it returns a single row of sums over all of them.
     */
    public Cursor getGST4ReportData(final Date startDate, final Date endDate){
        String query = "SELECT  GSTIN,  Name_Of_Customer , Address, SUM(NET_AMOUNT) AS TOTAL_INVOICE_VALUE,\n" +
                "SUM(SGST_AMOUNT) AS TOTAL_SGST_AMOUNT, SUM(CGST_AMOUNT) AS TOTAL_CGST_AMOUNT, sum(IGST_AMOUNT) \n" +
                "AS TOTAL_IGST_AMOUNT FROM (SELECT DISTINCT a.INVOICE_ID as ID, c.GSTIN, IFNULL(c.NAME, '')\n" +
                "AS Name_Of_Customer , IFNULL(c.ADDRESS, '') as Address, a.NET_AMOUNT, SUM(a.SGST_AMOUNT) AS SGST_AMOUNT " +
                ", SUM(a.CGST_AMOUNT) AS CGST_AMOUNT ,\n" +
                "SUM(a.IGST_AMOUNT) AS IGST_AMOUNT from ITEM_INVOICE_DETAILS_COMPOSITE a " +
                "LEFT JOIN CuSTOMERS c ON a.INVOICES_CUSTOMER_PHONE = c.PHONE where\n" +
                "a.INVOICES_IS_MEMO = 0 AND a.INVOICES_CREATED_AT >= " + startDate.getTime() + " AND \n" +
                "a.INVOICES_CREATED_AT <= " + endDate.getTime() + " group by a.INVOICE_ID ORDER BY a.INVOICES_CREATED_AT ASC)" ;
        Cursor cursor = null;
        try {
            cursor = daoSession.getDatabase().rawQuery(query, null);
        }catch (Exception e){
            e.printStackTrace();
        }
        return cursor;
    }

    /**
     * Returns one row per purchase line with a positive received quantity, in rupees. The
     * distributor's GSTIN, name and state code are looked up by phone; the state code is the first
     * two GSTIN characters. TOTAL_TAX_PERCENT is the CGST plus SGST rate when the IGST amount is
     * zero, and the IGST rate otherwise.
     */
    public Cursor getGSTR2PurchaseReport(final Date startDate, final Date endDate)
    {
        // A line with no split discount takes a share of the order discount: TOTAL_AMOUNT ×
        // TOTAL_DISCOUNT / (NET_AMOUNT + TOTAL_DISCOUNT). For example, a 5000 line on an order
        // with a 500 discount and a 9500 net takes 250 paise, or 2.50.
        String query = "SELECT (\n" +
                "           SELECT IFNULL(DISTRIBUTORS.GSTIN, '') \n" +
                "             FROM DISTRIBUTORS\n" +
                "            WHERE DISTRIBUTORS.PHONE = PuRCHASE_ORDERS.DISTRIBUTOR_PHONE\n" +
                "       )\n" +
                "       AS GSTIN,\n" +
                "       (\n" +
                "           SELECT IFNULL(DISTRIBUTORS.NAME, '') \n" +
                "             FROM DISTRIBUTORS\n" +
                "            WHERE DISTRIBUTORS.PHONE = PuRCHASE_ORDERS.DISTRIBUTOR_PHONE\n" +
                "       )\n" +
                "       SUPPLIER_NAME,\n" +
                "       (\n" +
                "           SELECT IFNULL(substr(DISTRIBUTORS.GSTIN , 1, 2),'') \n" +
                "             FROM DISTRIBUTORS\n" +
                "            WHERE DISTRIBUTORS.PHONE = PuRCHASE_ORDERS.DISTRIBUTOR_PHONE\n" +
                "            )\n" +
                "       AS STATE_CODE,       \n" +
                "       IFNULL(pURCHASE_ORDERS.DISTRIBUTOR_INVOICE_NO, '') AS INVOICE_NO,\n" +
                "       IFNULL(PURCHASE_ORDERS.PO_RAISED_DATE, PURCHASE_ORDERS.CREATED_AT) AS CREATED_AT,\n" +
                "       IFNULL(ROUND(NET_AMOUNT / 100.0, 2), 0) AS NET_AMOUNT,\n" +
                "       CASE WHEN (IFNULL(ROUND(PuRCHASE_ORDER_DETAILS.IGST_AMOUNT / 100.0, 2), 0) == 0) THEN (PuRCHASE_ORDER_DETAILS.CGST_RATE + PuRCHASE_ORDER_DETAILS.SGST_RATE) ELSE PuRCHASE_ORDER_DETAILS.IGST_RATE END AS TOTAL_TAX_PERCENT,\n" +
                "       CASE WHEN PuRCHASE_ORDERS.IS_EXCLUSIVE = 0 THEN (IFNULL(ROUND(ABS(PuRCHASE_ORDER_DETAILS.TOTAL_AMOUNT) / 100.0, 2), 0) - (IFNULL(ROUND(ABS(PuRCHASE_ORDER_DETAILS.IGST_AMOUNT) / 100.0, 2), IFNULL(ROUND(ABS(PuRCHASE_ORDER_DETAILS.SGST_AMOUNT) / 100.0, 2), 0) + IFNULL(ROUND(ABS(PuRCHASE_ORDER_DETAILS.CGST_AMOUNT) / 100.0, 2), 0) ) + IFNULL(ROUND(ABS(PuRCHASE_ORDER_DETAILS.CESS_AMOUNT) / 100.0, 2), 0) + IFNULL(ROUND(ABS(PuRCHASE_ORDER_DETAILS.ADDITIONAL_CESS_AMOUNT) / 100.0, 2), 0) + (CASE WHEN PuRCHASE_ORDER_DETAILS.BILL_ITEM_SPLIT_DISCOUNT = 0 THEN (PuRCHASE_ORDER_DETAILS.TOTAL_AMOUNT * PuRCHASE_ORDERS.TOTAL_DISCOUNT / (PuRCHASE_ORDERS.NET_AMOUNT + PuRCHASE_ORDERS.TOTAL_DISCOUNT) ) / 100.0 ELSE IFNULL(ROUND(ABS(PuRCHASE_ORDER_DETAILS.BILL_ITEM_SPLIT_DISCOUNT) / 100.0, 2), 0) END) ) ) ELSE IFNULL(ROUND(ABS(PuRCHASE_ORDER_DETAILS.TOTAL_AMOUNT) / 100.0, 2), 0) - (CASE WHEN PuRCHASE_ORDER_DETAILS.BILL_ITEM_SPLIT_DISCOUNT = 0 THEN (PuRCHASE_ORDER_DETAILS.TOTAL_AMOUNT * PuRCHASE_ORDERS.TOTAL_DISCOUNT / (PuRCHASE_ORDERS.NET_AMOUNT + PuRCHASE_ORDERS.TOTAL_DISCOUNT) ) / 100.0 ELSE IFNULL(ROUND(ABS(PuRCHASE_ORDER_DETAILS.BILL_ITEM_SPLIT_DISCOUNT) / 100.0, 2), 0) END) END AS TAXABLE_VALUE,\n" +
                "       PuRCHASE_ORDER_DETAILS.SGST_RATE,\n" +
                "       CAST (IFNULL(ROUND(PuRCHASE_ORDER_DETAILS.SGST_AMOUNT / 100.0, 2), 0) AS VARCHAR (10) ) AS SGST_AMT,\n" +
                "       PuRCHASE_ORDER_DETAILS.CGST_RATE,\n" +
                "       CAST (IFNULL(ROUND(PuRCHASE_ORDER_DETAILS.CGST_AMOUNT / 100.0, 2), 0) AS VARCHAR (10) ) AS CGST_AMT,\n" +
                "       PuRCHASE_ORDER_DETAILS.IGST_RATE,\n" +
                "       CAST (IFNULL(ROUND(PuRCHASE_ORDER_DETAILS.IGST_AMOUNT / 100.0, 2), 0) AS VARCHAR (10) ) AS IGST_AMT,\n" +
                "       PuRCHASE_ORDER_DETAILS.CESS_RATE,\n" +
                "       CAST (IFNULL(ROUND(PuRCHASE_ORDER_DETAILS.CESS_AMOUNT / 100.0, 2), 0) + IFNULL(ROUND(PuRCHASE_ORDER_DETAILS.ADDITIONAL_CESS_AMOUNT / 100.0, 2), 0)  AS VARCHAR (10) ) AS CESS_AMT,\n" +
                "       CAST ( (IFNULL(ROUND(ABS(PuRCHASE_ORDER_DETAILS.IGST_AMOUNT) / 100.0, 2), IFNULL(ROUND(ABS(PuRCHASE_ORDER_DETAILS.SGST_AMOUNT) / 100.0, 2), 0) + IFNULL(ROUND(ABS(PuRCHASE_ORDER_DETAILS.CGST_AMOUNT) / 100.0, 2), 0) ) + IFNULL(ROUND(ABS(PuRCHASE_ORDER_DETAILS.CESS_AMOUNT) / 100.0, 2), 0) + IFNULL(ROUND(ABS(PuRCHASE_ORDER_DETAILS.ADDITIONAL_CESS_AMOUNT) / 100.0, 2), 0) ) AS VARCHAR (10) ) AS TOTAL_TAX\n" +
                "  FROM PuRCHASE_ORDERS\n" +
                "       INNER JOIN\n" +
                "       PuRCHASE_ORDER_DETAILS ON pURCHASE_ORDERS._id = pURCHASE_ORDER_DETAILS.PO_NUMBER\n" +
                " WHERE pURCHASE_ORDERS.iS_DELETED = 0 AND PuRCHASE_ORDER_DETAILS.RECEIVED_QUANTITY > 0  AND \n" +
                "       IFNULL(PURCHASE_ORDERS.PO_RAISED_DATE, PURCHASE_ORDERS.CREATED_AT) >= " + startDate.getTime() + " AND \n" +
                "       IFNULL(PURCHASE_ORDERS.PO_RAISED_DATE, PURCHASE_ORDERS.CREATED_AT) <= " + endDate.getTime() + " GROUP BY PuRCHASE_ORDER_DETAILS._id\n" +
                " ORDER BY PuRCHASE_ORDERS.PO_RAISED_DATE ASC";
        Cursor cursor = null;
        try {
            cursor = daoSession.getDatabase().rawQuery(query, null);
        }catch (Exception e){
            e.printStackTrace();
        }
        return cursor;
    }

    /**
     * Same columns as getGSTR2PurchaseReport, but for lines with a negative received quantity,
     * which are the returns.
     */
    public Cursor getGSTR2PurchaseReturnReport(final Date startDate, final Date endDate)
    {
        String query = "SELECT (\n" +
                "           SELECT IFNULL(DISTRIBUTORS.GSTIN, '') \n" +
                "             FROM DISTRIBUTORS\n" +
                "            WHERE DISTRIBUTORS.PHONE = PuRCHASE_ORDERS.DISTRIBUTOR_PHONE\n" +
                "       )\n" +
                "       AS GSTIN,\n" +
                "       (\n" +
                "           SELECT IFNULL(DISTRIBUTORS.NAME, '') \n" +
                "             FROM DISTRIBUTORS\n" +
                "            WHERE DISTRIBUTORS.PHONE = PuRCHASE_ORDERS.DISTRIBUTOR_PHONE\n" +
                "       )\n" +
                "       SUPPLIER_NAME,\n" +
                "       (\n" +
                "           SELECT IFNULL(substr(DISTRIBUTORS.GSTIN , 1, 2),'') \n" +
                "             FROM DISTRIBUTORS\n" +
                "            WHERE DISTRIBUTORS.PHONE = PuRCHASE_ORDERS.DISTRIBUTOR_PHONE\n" +
                "            )\n" +
                "       AS STATE_CODE,       \n" +
                "       IFNULL(pURCHASE_ORDERS.DISTRIBUTOR_INVOICE_NO, '') AS INVOICE_NO,\n" +
                "       IFNULL(PURCHASE_ORDERS.PO_RAISED_DATE, PURCHASE_ORDERS.CREATED_AT) AS CREATED_AT,\n" +
                "       IFNULL(ROUND(NET_AMOUNT / 100.0, 2), 0) AS NET_AMOUNT,\n" +
                "       CASE WHEN (IFNULL(ROUND(PuRCHASE_ORDER_DETAILS.IGST_AMOUNT / 100.0, 2), 0) == 0) THEN (PuRCHASE_ORDER_DETAILS.CGST_RATE + PuRCHASE_ORDER_DETAILS.SGST_RATE) ELSE PuRCHASE_ORDER_DETAILS.IGST_RATE END AS TOTAL_TAX_PERCENT,\n" +
                "       CASE WHEN PuRCHASE_ORDERS.IS_EXCLUSIVE = 0 THEN (IFNULL(ROUND(ABS(PuRCHASE_ORDER_DETAILS.TOTAL_AMOUNT) / 100.0, 2), 0) - (IFNULL(ROUND(ABS(PuRCHASE_ORDER_DETAILS.IGST_AMOUNT) / 100.0, 2), IFNULL(ROUND(ABS(PuRCHASE_ORDER_DETAILS.SGST_AMOUNT) / 100.0, 2), 0) + IFNULL(ROUND(ABS(PuRCHASE_ORDER_DETAILS.CGST_AMOUNT) / 100.0, 2), 0) ) + IFNULL(ROUND(ABS(PuRCHASE_ORDER_DETAILS.CESS_AMOUNT) / 100.0, 2), 0) + IFNULL(ROUND(ABS(PuRCHASE_ORDER_DETAILS.ADDITIONAL_CESS_AMOUNT) / 100.0, 2), 0) + (CASE WHEN PuRCHASE_ORDER_DETAILS.BILL_ITEM_SPLIT_DISCOUNT = 0 THEN (PuRCHASE_ORDER_DETAILS.TOTAL_AMOUNT * PuRCHASE_ORDERS.TOTAL_DISCOUNT / (PuRCHASE_ORDERS.NET_AMOUNT + PuRCHASE_ORDERS.TOTAL_DISCOUNT) ) / 100.0 ELSE IFNULL(ROUND(ABS(PuRCHASE_ORDER_DETAILS.BILL_ITEM_SPLIT_DISCOUNT) / 100.0, 2), 0) END) ) ) ELSE IFNULL(ROUND(ABS(PuRCHASE_ORDER_DETAILS.TOTAL_AMOUNT) / 100.0, 2), 0) - (CASE WHEN PuRCHASE_ORDER_DETAILS.BILL_ITEM_SPLIT_DISCOUNT = 0 THEN (PuRCHASE_ORDER_DETAILS.TOTAL_AMOUNT * PuRCHASE_ORDERS.TOTAL_DISCOUNT / (PuRCHASE_ORDERS.NET_AMOUNT + PuRCHASE_ORDERS.TOTAL_DISCOUNT) ) / 100.0 ELSE IFNULL(ROUND(ABS(PuRCHASE_ORDER_DETAILS.BILL_ITEM_SPLIT_DISCOUNT) / 100.0, 2), 0) END) END AS TAXABLE_VALUE,\n" +
                "       PuRCHASE_ORDER_DETAILS.SGST_RATE,\n" +
                "       CAST (IFNULL(ROUND(PuRCHASE_ORDER_DETAILS.SGST_AMOUNT / 100.0, 2), 0) AS VARCHAR (10) ) AS SGST_AMT,\n" +
                "       PuRCHASE_ORDER_DETAILS.CGST_RATE,\n" +
                "       CAST (IFNULL(ROUND(PuRCHASE_ORDER_DETAILS.CGST_AMOUNT / 100.0, 2), 0) AS VARCHAR (10) ) AS CGST_AMT,\n" +
                "       PuRCHASE_ORDER_DETAILS.IGST_RATE,\n" +
                "       CAST (IFNULL(ROUND(PuRCHASE_ORDER_DETAILS.IGST_AMOUNT / 100.0, 2), 0) AS VARCHAR (10) ) AS IGST_AMT,\n" +
                "       PuRCHASE_ORDER_DETAILS.CESS_RATE,\n" +
                "       CAST (IFNULL(ROUND(PuRCHASE_ORDER_DETAILS.CESS_AMOUNT / 100.0, 2), 0) + IFNULL(ROUND(PuRCHASE_ORDER_DETAILS.ADDITIONAL_CESS_AMOUNT / 100.0, 2), 0) AS VARCHAR (10) ) AS CESS_AMT,\n" +
                "\t\tCAST ( (IFNULL(ROUND(PuRCHASE_ORDER_DETAILS.IGST_AMOUNT / 100.0, 2), IFNULL(ROUND(PuRCHASE_ORDER_DETAILS.SGST_AMOUNT / 100.0, 2), 0) + IFNULL(ROUND(PuRCHASE_ORDER_DETAILS.CGST_AMOUNT / 100.0, 2), 0) ) + IFNULL(ROUND(PuRCHASE_ORDER_DETAILS.CESS_AMOUNT / 100.0, 2), 0) + IFNULL(ROUND(PuRCHASE_ORDER_DETAILS.ADDITIONAL_CESS_AMOUNT / 100.0, 2), 0) ) AS VARCHAR (10) ) AS TOTAL_TAX\n" +
                "  FROM PuRCHASE_ORDERS\n" +
                "       INNER JOIN\n" +
                "       PuRCHASE_ORDER_DETAILS ON pURCHASE_ORDERS._id = pURCHASE_ORDER_DETAILS.PO_NUMBER\n" +
                " WHERE pURCHASE_ORDERS.iS_DELETED = 0 AND PuRCHASE_ORDER_DETAILS.RECEIVED_QUANTITY < 0  AND \n" +
                "       IFNULL(PURCHASE_ORDERS.PO_RAISED_DATE, PURCHASE_ORDERS.CREATED_AT) >= " + startDate.getTime() + " AND \n" +
                "       IFNULL(PURCHASE_ORDERS.PO_RAISED_DATE, PURCHASE_ORDERS.CREATED_AT) <= " + endDate.getTime() + " GROUP BY PuRCHASE_ORDER_DETAILS._id\n" +
                " ORDER BY PuRCHASE_ORDERS.PO_RAISED_DATE ASC";
        Cursor cursor = null;
        try {
            cursor = daoSession.getDatabase().rawQuery(query, null);
        }catch (Exception e){
            e.printStackTrace();
        }
        return cursor;
    }

    /**
     * Builds one HsnReportData per product from sales items. Items are joined to PRODUCTS by
     * barcode, and to their own invoice or, for memo-derived invoices, to the parent memo. Deleted
     * and edited invoices are left out, the range applies to the item's creation time, and G and
     * ML quantities are divided by 1000.
     */
    public List<HsnReportData> getHSNInwardReport(final Date startDate, final Date endDate)
    {
        List<HsnReportData> hsnReportDataList = new ArrayList<>();
        // Rows with a negative quantity have the sign of their total amount flipped before it goes
        // into TOTAL_VALUE and taxable_amount.
        String query = "SELECT p.HSN_CODE, i.name, i.uom, sum(CASE when i.uom = 'G' or i.uom = 'ML' \n" +
                " then CAST(i.QUANTITY as float)/1000 else i.QUANTITY end) as TOTAL_QUANTITY, " +
                "sum (Case when i.QUANTITY < 0 then -(CAST(i.total_amount as float))/100 else " +
                "(CAST(i.total_amount as float))/100 end )as TOTAL_VALUE, (i.PURCHASE_PRICE)/100 as " +
                "rate, sum(CAST((Case when i.QUANTITY < 0 then -(CAST(i.total_amount as float)) " +
                "else (CAST(i.total_amount as float)) end) - (i.CGST_AMOUNT + i.SGST_AMOUNT) as " +
                "float)/100) as taxable_amount,ifnull(sum(cast(i.IGST_AMOUNT as float)/100),0) as " +
                "integrated_tax, sum(cast(i.CGST_AMOUNT as float)/100) as central_tax,sum(cast" +
                "(i.sgst_amount as float)/100) as state_tax, sum(i.CESS_AMOUNT) as CESS_AMOUNT from " +
                "items i join PRODUCTS p on i.PRODUCT_CODE = p.BARCODE join invoices " +
                "it on (case when PARENT_MEMO_ID is not null then PARENT_MEMO_ID else it._id end) = " +
                "i.INVOICE_ID where it.IS_DELETED = 0 and IS_EDITED = 0 and i.CREATED_AT >= " + startDate.getTime() +
                " and i.CREATED_AT <= " + endDate.getTime() + " group by i.PRODUCT_CODE order by i.CREATED_AT desc";
        Cursor cursor = null;
        try {
            cursor = daoSession.getDatabase().rawQuery(query, null);
            // Columns are looked up by alias, so the SELECT order can change but the aliases
            // cannot.
            if(cursor != null){
                while (cursor.moveToNext())
                {
                    long h_code = cursor.getLong(cursor.getColumnIndex("HSN_CODE"));
                    String product_name = cursor.getString(cursor.getColumnIndex("NAME"));
                    String uom = cursor.getString(cursor.getColumnIndex("UOM"));
                    int total_qtn = cursor.getInt(cursor.getColumnIndex("TOTAL_QUANTITY"));
                    float total_value = cursor.getFloat(cursor.getColumnIndex("TOTAL_VALUE"));
                    float rate = cursor.getFloat(cursor.getColumnIndex("rate"));
                    float taxable_amount = cursor.getFloat(cursor.getColumnIndex("taxable_amount"));
                    float integrated_tax = cursor.getFloat(cursor.getColumnIndex("integrated_tax"));
                    float central_tax = cursor.getFloat(cursor.getColumnIndex("central_tax"));
                    float state_tax = cursor.getFloat(cursor.getColumnIndex("state_tax"));
                    float cess_amount = cursor.getFloat(cursor.getColumnIndex("CESS_AMOUNT"));
                    hsnReportDataList.add(new HsnReportData(
                            h_code, product_name,uom,total_qtn,total_value,
                            rate, taxable_amount, integrated_tax, central_tax,
                            state_tax, cess_amount));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }
        return hsnReportDataList;
    }


    /**
     * One summary row of purchases for one memo flag: the count of distinct products, the QT
     * total, the taxable value and five tax sums, in rupees. Quantities other than PC are divided
     * by 1000. Both the split discount and DISCOUNT_PP are subtracted.
     */
    public Cursor getHSNInwardReportSummary(final Date startDate, final Date endDate, int isMemo) {
        Cursor cursor = null;
        String query = "SELECT " +
                "count (distinct(PuRCHASE_ORDER_DETAILS.PRODUCT_CODE))," +
                " " +
                "CASE WHEN PuRCHASE_ORDERS.IS_EXCLUSIVE = 0 THEN " +
                "SUM((IFNULL(ROUND((CASE WHEN PuRCHASE_ORDER_DETAILS.UOM = 'PC' THEN PuRCHASE_ORDER_DETAILS.PURCHASE_PRICE * PuRCHASE_ORDER_DETAILS.RECEIVED_QUANTITY ELSE PuRCHASE_ORDER_DETAILS.PURCHASE_PRICE * (PuRCHASE_ORDER_DETAILS.RECEIVED_QUANTITY/1000.0) END) / 100.0, 2), 0)) -" +
                "(IFNULL(ROUND((PuRCHASE_ORDER_DETAILS.BILL_ITEM_SPLIT_DISCOUNT) / 100.0, 2), 0) + IFNULL(ROUND((PuRCHASE_ORDER_DETAILS.DISCOUNT_PP) / 100.0, 2), 0))) " +
                "ELSE " +
                "SUM((IFNULL(ROUND((CASE WHEN PuRCHASE_ORDER_DETAILS.UOM = 'PC' THEN PurCHASE_ORDER_DETAILS.PURCHASE_PRICE * PuRCHASE_ORDER_DETAILS.RECEIVED_QUANTITY ELSE PuRCHASE_ORDER_DETAILS.PURCHASE_PRICE * (PuRCHASE_ORDER_DETAILS.RECEIVED_QUANTITY/1000.0) END) / 100.0, 2), 0) + " +
                "IFNULL(ROUND((PuRCHASE_ORDER_DETAILS.IGST_AMOUNT) / 100.0, 2)," +
                " " +
                "IFNULL(ROUND((PuRCHASE_ORDER_DETAILS.SGST_AMOUNT) / 100.0, 2), 0) " +
                "+ IFNULL(ROUND((PuRCHASE_ORDER_DETAILS.CGST_AMOUNT) / 100.0, 2), 0)) + " +
                "IFNULL(ROUND((PuRCHASE_ORDER_DETAILS.CESS_AMOUNT) / 100.0, 2), 0) + " +
                "IFNULL(ROUND((PuRCHASE_ORDER_DETAILS.ADDITIONAL_CESS_AMOUNT) / 100.0, 2), 0) " +
                ") - " +
                "(IFNULL(ROUND((PuRCHASE_ORDER_DETAILS.BILL_ITEM_SPLIT_DISCOUNT) / 100.0, 2), 0) + " +
                "IFNULL(ROUND((PuRCHASE_ORDER_DETAILS.DISCOUNT_PP) / 100.0, 2), 0)))" +
                " END AS QT," +
                " " +
                "CASE WHEN PuRCHASE_ORDERS.IS_EXCLUSIVE = 0 THEN" +
                " SUM(IFNULL(ROUND((CASE WHEN PuRCHASE_ORDER_DETAILS.UOM = 'PC' THEN PuRCHASE_ORDER_DETAILS.PURCHASE_PRICE * PuRCHASE_ORDER_DETAILS.RECEIVED_QUANTITY ELSE PuRCHASE_ORDER_DETAILS.PURCHASE_PRICE * (PuRCHASE_ORDER_DETAILS.RECEIVED_QUANTITY/1000.0) END) / 100.0, 2), 0) - " +
                "(IFNULL(ROUND((PuRCHASE_ORDER_DETAILS.IGST_AMOUNT) / 100.0, 2)," +
                " " +
                "IFNULL(ROUND((PuRCHASE_ORDER_DETAILS.SGST_AMOUNT) / 100.0, 2), 0) " +
                "+ IFNULL(ROUND((PuRCHASE_ORDER_DETAILS.CGST_AMOUNT) / 100.0, 2), 0)) + " +
                "IFNULL(ROUND((PurCHASE_ORDER_DETAILS.CESS_AMOUNT) / 100.0, 2), 0) + " +
                "IFNULL(ROUND((PurCHASE_ORDER_DETAILS.ADDITIONAL_CESS_AMOUNT) / 100.0, 2), 0) " +
                "+ (CASE WHEN PuRCHASE_ORDER_DETAILS.BILL_ITEM_SPLIT_DISCOUNT = 0 THEN (PuRCHASE_ORDER_DETAILS.TOTAL_AMOUNT * PuRCHASE_ORDERS.TOTAL_DISCOUNT / (PuRCHASE_ORDERS.NET_AMOUNT + PuRCHASE_ORDERS.TOTAL_DISCOUNT)) / 100.0 " +
                "ELSE IFNULL(ROUND(ABS(PuRCHASE_ORDER_DETAILS.BILL_ITEM_SPLIT_DISCOUNT) / 100.0, 2), 0) " +
                "END) + " +
                "IFNULL(ROUND((PuRCHASE_ORDER_DETAILS.DISCOUNT_PP) / 100.0, 2), 0)))" +
                " ELSE " +
                "SUM(IFNULL(ROUND((CASE WHEN PuRCHASE_ORDER_DETAILS.UOM = 'PC' THEN PuRCHASE_ORDER_DETAILS.PURCHASE_PRICE * PuRCHASE_ORDER_DETAILS.RECEIVED_QUANTITY ELSE PuRCHASE_ORDER_DETAILS.PURCHASE_PRICE * (PuRCHASE_ORDER_DETAILS.RECEIVED_QUANTITY/1000.0) END) / 100.0, 2), 0) - " +
                "((CASE WHEN PuRCHASE_ORDER_DETAILS.BILL_ITEM_SPLIT_DISCOUNT = 0 THEN (PuRCHASE_ORDER_DETAILS.TOTAL_AMOUNT * PuRCHASE_ORDERS.TOTAL_DISCOUNT / (PuRCHASE_ORDERS.NET_AMOUNT + PuRCHASE_ORDERS.TOTAL_DISCOUNT)) / 100.0 " +
                "ELSE IFNULL(ROUND(ABS(PuRCHASE_ORDER_DETAILS.BILL_ITEM_SPLIT_DISCOUNT) / 100.0, 2), 0) END) + " +
                "IFNULL(ROUND((PuRCHASE_ORDER_DETAILS.DISCOUNT_PP) / 100.0, 2), 0)))" +
                " END AS TAXABLE_VALUE," +
                " " +
                "SUM(IFNULL(ROUND(PuRCHASE_ORDER_DETAILS.IGST_AMOUNT / 100.0, 2), 0))," +
                " " +
                "SUM(IFNULL(ROUND(PuRCHASE_ORDER_DETAILS.CGST_AMOUNT / 100.0, 2), 0))," +
                " " +
                "SUM(IFNULL(ROUND(PuRCHASE_ORDER_DETAILS.SGST_AMOUNT / 100.0, 2), 0))," +
                " " +
                "SUM(IFNULL(ROUND(PuRCHASE_ORDER_DETAILS.CESS_AMOUNT / 100.0, 2), 0))," +
                " " +
                "SUM(IFNULL(ROUND(PuRCHASE_ORDER_DETAILS.ADDITIONAL_CESS_AMOUNT / 100.0, 2), 0))" +
                " FROM PuRCHASE_ORDERS INNER JOIN PuRCHASE_ORDER_DETAILS ON pURCHASE_ORDERS._id = pURCHASE_ORDER_DETAILS.PO_NUMBER" +
                " WHERE pURCHASE_ORDERS.iS_DELETED = 0"+
                " AND " + "IFNULL(PURCHASE_ORDERS.PO_RAISED_DATE, PuRCHASE_ORDERS.creATED_AT) >= " + startDate.getTime() +
                " AND " + "IFNULL(PURCHASE_ORDERS.PO_RAISED_DATE, PuRCHASE_ORDERS.creATED_AT) <= " + endDate.getTime() +
                " and " + "pURCHASE_ORDERS.IS_MEMO = "+isMemo+
                " GROUP BY  PuRCHASE_ORDERS.is_MEMO " +
                "ORDER BY IFNULL(PURCHASE_ORDERS.PO_RAISED_DATE, PuRCHASE_ORDERS.creATED_AT)";

        try {
            cursor = daoSession.getDatabase().rawQuery(query, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return cursor;
    }

    /**
     * Per product and memo flag, over sales items and memo-derived items: the quantity, TOT (value
     * less discount), the taxable value and five tax sums, all in rupees.
     */
    public Cursor getHSNOutwardReport(final Date startDate, final Date endDate) {
        Cursor cursor = null;
        // TOT takes its discount share with NET_AMOUNT + TOTAL_DISCOUNT as the divisor, while
        // TAXABLE_VALUE also adds TOTAL_SAVINGS to it. Coupons are part of neither.
        String query = "SELECT a.PRODUCT_CODE, a.HSN_CODE, a.bILL_TO_GSTIN, a.is_Memo, a.NAME, " +
                "a.UOM," +
                " sum(CASE WHEN a.UOM = 'PC' THEN a.QUANTITY ELSE a.QUANTITY/1000.0 END)," +
                " " +
                "CASE WHEN a.BILL_ITEM_DISCOUNT = 0 THEN SUM(IFNULL(ROUND((CASE WHEN a.UOM = 'PC' THEN a.SALE_PRICE * a.QUANTITY ELSE a.SALE_PRICE * (a.QUANTITY/1000.0) END)" +
                " / 100.0, 2), 0) - (((CASE WHEN a.UOM = 'PC' THEN a.SALE_PRICE * a.QUANTITY ELSE a.SALE_PRICE * (a.QUANTITY/1000.0) END)" +
                " * a.TOTAL_DISCOUNT / (a.NET_AMOUNT + a.TOTAL_DISCOUNT)) / 100.0 " +
                ")) " +
                "ELSE IFNULL(ROUND(ABS(CASE WHEN a.UOM = 'PC' THEN a.SALE_PRICE * a.QUANTITY ELSE a.SALE_PRICE * (a.QUANTITY/1000.0) END) / 100.0, 2), 0) - (IFNULL(ROUND(ABS(a.BILL_ITEM_DISCOUNT) / 100.0, 2)," +
                " 0)) " +
                "END AS TOT, " +
                " " +
                "CASE WHEN a.BILL_ITEM_DISCOUNT = 0 THEN SUM(IFNULL(ROUND((CASE WHEN a.UOM = 'PC' THEN a.SALE_PRICE * a.QUANTITY ELSE a.SALE_PRICE * (a.QUANTITY/1000.0) END) / 100.0, 2), 0)" +
                " - " +
                "(IFNULL(ROUND((IGST_AMOUNT) / 100.0, 2)," +
                " " +
                "IFNULL(ROUND((SGST_AMOUNT) / 100.0, 2), 0)" +
                " " +
                "+" +
                " " +
                "IFNULL(ROUND((CGST_AMOUNT) / 100.0, 2), 0) " +
                ") " +
                "+" +
                " " +
                "IFNULL(ROUND((a.CESS_AMOUNT) / 100.0, 2), 0) " +
                "+" +
                " " +
                "IFNULL(ROUND((a.ADDITIONAL_CESS_AMOUNT) / 100.0, 2), 0)" +
                " + " +
                "((CASE WHEN a.UOM = 'PC' THEN a.SALE_PRICE * a.QUANTITY ELSE a.SALE_PRICE * (a.QUANTITY/1000.0) END) * a.TOTAL_DISCOUNT / (a.NET_AMOUNT " +
                "+ a.TOTAL_SAVINGS" +
                " + a.TOTAL_DISCOUNT)) / 100.0" +
                ")) " +
                "ELSE " +
                "IFNULL(ROUND(ABS(CASE WHEN a.UOM = 'PC' THEN a.SALE_PRICE * a.QUANTITY ELSE a.SALE_PRICE * (a.QUANTITY/1000.0) END) / 100.0, 2), 0) -" +
                " " +
                "(IFNULL(ROUND(ABS(IGST_AMOUNT) / 100.0, 2), IFNULL(ROUND(ABS(SGST_AMOUNT) / 100.0, 2), 0) " +
                "+ IFNULL(ROUND(ABS(CGST_AMOUNT) / 100.0, 2), 0)" +
                ")" +
                " + " +
                "IFNULL(ROUND(ABS(a.CESS_AMOUNT) / 100.0, 2), 0)" +
                " " +
                "+" +
                " " +
                "IFNULL(ROUND(ABS(a.ADDITIONAL_CESS_AMOUNT) / 100.0, 2), 0)" +
                " + " +
                "IFNULL(ROUND(ABS(a.BILL_ITEM_DISCOUNT) / 100.0, 2), 0)" +
                ") " +
                "END AS TAXABLE_VALUE," +
                " " +
                "sum(IFNULL(ROUND(a.IGST_AMOUNT / 100.0, 2), 0))," +
                " " +
                "sum(IFNULL(ROUND(a.CGST_AMOUNT / 100.0, 2), 0)), " +
                "sum(IFNULL(ROUND(a.SGST_AMOUNT / 100.0, 2), 0)), " +
                "sum(IFNULL(ROUND(a.CESS_AMOUNT / 100.0, 2), 0))," +
                " " +
                "sum(IFNULL(ROUND(a.ADDITIONAL_CESS_AMOUNT / 100.0, 2), 0))" +
                " from (select" +
                " ItEMS.SALE_PRICE, ItEMS.PRODUCT_CODE, InVOICES.bILL_TO_GSTIN, InVOICES._id, InVOICES.IS_MEMO, InVOICES.CREATED_AT, ItEMS.HSN_CODE, ItEMS.NAME, " +
                "ItEMS.QUANTITY," +
                " ItEMS.TOTAL_AMOUNT, ItEMS.SGST_AMOUNT, ItEMS.CGST_AMOUNT, ItEMS.IGST_AMOUNT, " +
                "ItEMS.CESS_AMOUNT, ItEMS.ADDITIONAL_CESS_AMOUNT, ItEMS.UOM, ItEMS.BILL_ITEM_DISCOUNT, InVOICES.TOTAL_DISCOUNT," +
                "InVOICES.NET_AMOUNT, InVOICES.TOTAL_SAVINGS " +
                "FROM INVOICES, ITEMS " +
                "WHERE InVOICES._id = IteMS.INVOICE_ID AND InVOICES.iS_DELETED = 0" +
                " AND INVOICES.IS_EDITED = 0" +
                " AND InVOICES.CREATED_AT >= " + startDate.getTime() +
                " AND InVOICES.CREATED_AT <= " + endDate.getTime() +
                " UNION " +
                "SELECT " +
                "ItEMS.SALE_PRICE, ItEMS.PRODUCT_CODE, InVOICES.bILL_TO_GSTIN, InVOICES._id, InVOICES.IS_MEMO, InVOICES.CREATED_AT, ItEMS.HSN_CODE, ItEMS.NAME, " +
                "ItEMS.QUANTITY," +
                " ItEMS.TOTAL_AMOUNT, ItEMS.SGST_AMOUNT, ItEMS.CGST_AMOUNT, ItEMS.IGST_AMOUNT, " +
                "ItEMS.CESS_AMOUNT, ItEMS.ADDITIONAL_CESS_AMOUNT, ItEMS.UOM, ItEMS.BILL_ITEM_DISCOUNT, InVOICES.TOTAL_DISCOUNT, InVOICES.NET_AMOUNT, InVOICES.TOTAL_SAVINGS" +
                " " +
                "FROM INVOICES, ITEMS " +
                "WHERE InVOICES.paRENT_MEMO_ID = IteMS.INVOICE_ID" +
                " " +
                "AND INVOICES.IS_EDITED = 0" +
                " AND InVOICES.CREATED_AT >= " + startDate.getTime() +
                " AND InVOICES.CREATED_AT <= " + endDate.getTime() +
                " ) a " +
                "group by a.PRODUCT_CODE, a.IS_MEMO" +
                " ORDER" +
                " BY a.CREATED_AT";

        try {
            cursor = daoSession.getDatabase().rawQuery(query, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return cursor;
    }

    /**
     * A single row for one memo flag: the count of distinct products, TOT, the taxable value and
     * five tax sums. It covers the same union of direct and memo-derived items as the outward
     * report.
     */
    public Cursor getHSNOutwardReportSummary(final Date startDate, final Date endDate, int isMemo) {
        Cursor cursor = null;
        String query = "SELECT count (distinct(a.PRODUCT_CODE)), " +
                "CASE WHEN a.BILL_ITEM_DISCOUNT = 0 THEN SUM(IFNULL(ROUND((CASE WHEN a.UOM = 'PC' THEN a.SALE_PRICE * a.QUANTITY ELSE a.SALE_PRICE * (a.QUANTITY/1000.0) END)" +
                " / 100.0, 2), 0) - (((CASE WHEN a.UOM = 'PC' THEN a.SALE_PRICE * a.QUANTITY ELSE a.SALE_PRICE * (a.QUANTITY/1000.0) END)" +
                " * a.TOTAL_DISCOUNT / (a.NET_AMOUNT + a.TOTAL_SAVINGS + a.TOTAL_DISCOUNT)) / 100.0" +
                ")) " +
                "ELSE " +
                "SUM(IFNULL(ROUND((CASE WHEN a.UOM = 'PC' THEN a.SALE_PRICE * a.QUANTITY ELSE a.SALE_PRICE * (a.QUANTITY/1000.0) END) / 100.0, 2), 0) - " +
                "(IFNULL(ROUND((a.BILL_ITEM_DISCOUNT) / 100.0, 2), 0))) " +
                "END AS TOT, " +
                " " +
                "CASE WHEN a.BILL_ITEM_DISCOUNT = 0 THEN SUM(IFNULL(ROUND((CASE WHEN a.UOM = 'PC' THEN a.SALE_PRICE * a.QUANTITY ELSE a.SALE_PRICE * (a.QUANTITY/1000.0) END) / 100.0, 2), 0)" +
                " - " +
                "(IFNULL(ROUND((IGST_AMOUNT) / 100.0, 2)," +
                " " +
                "IFNULL(ROUND((SGST_AMOUNT) / 100.0, 2), 0)" +
                " " +
                "+" +
                " " +
                "IFNULL(ROUND((CGST_AMOUNT) / 100.0, 2), 0) " +
                ") " +
                "+" +
                " " +
                "IFNULL(ROUND((a.CESS_AMOUNT) / 100.0, 2), 0) " +
                "+" +
                " " +
                "IFNULL(ROUND((a.ADDITIONAL_CESS_AMOUNT) / 100.0, 2), 0)" +
                " + " +
                "((CASE WHEN a.UOM = 'PC' THEN a.SALE_PRICE * a.QUANTITY ELSE a.SALE_PRICE * (a.QUANTITY/1000.0) END) * a.TOTAL_DISCOUNT / (a.NET_AMOUNT " +
                "+ a.TOTAL_SAVINGS" +
                " + a.TOTAL_DISCOUNT)) / 100.0" +
                ")) " +
                "ELSE " +
                "SUM(IFNULL(ROUND((CASE WHEN a.UOM = 'PC' THEN a.SALE_PRICE * a.QUANTITY ELSE a.SALE_PRICE * (a.QUANTITY/1000.0) END) / 100.0, 2), 0) -" +
                " " +
                "(IFNULL(ROUND((IGST_AMOUNT) / 100.0, 2), IFNULL(ROUND((SGST_AMOUNT) / 100.0, 2), 0) " +
                "+ IFNULL(ROUND((CGST_AMOUNT) / 100.0, 2), 0)" +
                ")" +
                " + " +
                "IFNULL(ROUND((a.CESS_AMOUNT) / 100.0, 2), 0)" +
                " " +
                "+" +
                " " +
                "IFNULL(ROUND((a.ADDITIONAL_CESS_AMOUNT) / 100.0, 2), 0) " +
                "+ IFNULL(ROUND((a.BILL_ITEM_DISCOUNT) / 100.0, 2), 0)" +
                ")) " +
                "END AS TAXABLE_VALUE, " +
                " " +
                "SUM(IFNULL(ROUND(a.IGST_AMOUNT / 100.0, 2), 0))," +
                " " +
                "SUM(IFNULL(ROUND(a.CGST_AMOUNT / 100.0, 2), 0))," +
                " " +
                "SUM(IFNULL(ROUND(a.SGST_AMOUNT / 100.0, 2), 0)), " +
                " " +
                "SUM(IFNULL(ROUND(a.CESS_AMOUNT / 100.0, 2), 0))," +
                " " +
                "SUM(IFNULL(ROUND(a.ADDITIONAL_CESS_AMOUNT / 100.0, 2), 0))" +
                "from (select" +
                " ItEMS.SALE_PRICE, ItEMS.PRODUCT_CODE, InVOICES.bILL_TO_GSTIN, InVOICES._id, InVOICES.IS_MEMO, InVOICES.CREATED_AT, ItEMS.HSN_CODE, ItEMS.NAME, " +
                "ItEMS.QUANTITY," +
                " ItEMS.TOTAL_AMOUNT, ItEMS.SGST_AMOUNT, ItEMS.CGST_AMOUNT, ItEMS.IGST_AMOUNT, " +
                "ItEMS.CESS_AMOUNT, ItEMS.ADDITIONAL_CESS_AMOUNT, ItEMS.UOM, ItEMS.BILL_ITEM_DISCOUNT, InVOICES.TOTAL_DISCOUNT," +
                "InVOICES.NET_AMOUNT, InVOICES.TOTAL_SAVINGS " +
                "FROM INVOICES, ITEMS " +
                "WHERE InVOICES._id = IteMS.INVOICE_ID AND InVOICES.iS_DELETED = 0" +
                " " +
                "AND INVOICES.IS_EDITED = 0" +
                " " +
                "AND InVOICES.CREATED_AT >= " + startDate.getTime() +
                " AND InVOICES.CREATED_AT <= " + endDate.getTime() +
                " AND IS_MEMO = " + isMemo +

                " UNION " +
                "SELECT " +
                "ItEMS.SALE_PRICE, ItEMS.PRODUCT_CODE, InVOICES.bILL_TO_GSTIN, InVOICES._id, InVOICES.IS_MEMO, InVOICES.CREATED_AT, ItEMS.HSN_CODE, ItEMS.NAME, " +
                "ItEMS.QUANTITY," +
                " ItEMS.TOTAL_AMOUNT, ItEMS.SGST_AMOUNT, ItEMS.CGST_AMOUNT, ItEMS.IGST_AMOUNT, " +
                "ItEMS.CESS_AMOUNT, ItEMS.ADDITIONAL_CESS_AMOUNT, ItEMS.UOM, ItEMS.BILL_ITEM_DISCOUNT, InVOICES.TOTAL_DISCOUNT, InVOICES.NET_AMOUNT, InVOICES.TOTAL_SAVINGS" +
                " " +
                "FROM INVOICES, ITEMS " +
                "WHERE INVOICES.IS_EDITED = 0" +
                " " +
                "AND InVOICES.paRENT_MEMO_ID = IteMS.INVOICE_ID" +
                " " +
                " AND InVOICES.CREATED_AT >= " + startDate.getTime() +
                " AND InVOICES.CREATED_AT <= " + endDate.getTime() +
                " AND IS_MEMO = " + isMemo +
                ") a " +
                "group by a.IS_MEMO " +
                "ORDER BY a.CREATED_AT";

        try {
            cursor = daoSession.getDatabase().rawQuery(query, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return cursor;
    }

    /**
     * Product codes of non-deleted inventory rows. It returns null, not an empty list, when there
     * are none, so callers must check for null. Since inventory can be keyed by batch, a product
     * with several batches can appear more than once.
     */
    public List<Long> getInventory() {
        List<Long> productCodes = new ArrayList<>();

        String query = "SELECT " + InventoryDao.Properties.ProductCode.columnName +
                " FROM INVENTORY" +
                " WHERE " +
                InventoryDao.Properties.IsDeleted.columnName +
                " = 0 ";

        Cursor cursor = daoSession.getDatabase().rawQuery(query, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    Long code = cursor.getLong(0);
                    productCodes.add(code);

                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }

        if(productCodes.size() > 0) {
            return productCodes;
        } else {
            return null;
        }
    }


    /**
     * Daily sales of one product for one month. from and to are matched against strftime('%m') and
     * strftime('%Y') of the item's creation time in UTC, so the month must be two digits, such as
     * 03, and the year four digits. Edited invoices and invoices converted into another invoice
     * are left out. Rows are grouped by UTC day, with summed quantity and value.
     */
    public Cursor getInventorySKUReport(String from, String to, String productCode) {
        String query = "SELECT a.INVOICE_ID, a.CREATED_AT, a.UOM, Sum(a.QUANTITY), Sum(a.SALE_PRICE * a.QUANTITY)\n" +
                "FROM (select IteMS.INVOICE_ID, InVOICES.creATED_AT, IteMS.QUANTITY, ItEMS.SALE_PRICE, IteMS.uOM, " +
                "InVOICES.is_DELETED from InVOICES, ItEMS where (InVOICES._id = iTEMS.INVOICE_ID) and InVOICES.is_EDITED = 0" +
                " and IteMS.PRODUCT_CODE = ? and strftime('%m', ItemS.CREATED_AT/ 1000, 'unixepoch') = " +
                "? and  strftime('%Y', ItemS.CREATED_AT/ 1000, 'unixepoch') =?" +
                "  and INVOICES.is_cONVERTED_INTO_INVOICE = 0" +
                " UNION\n" +
                " select IteMS.INVOICE_ID, InVOICES.creATED_AT, IteMS.QUANTITY, ItEMS.SALE_PRICE, IteMS.uOM, "
                + "InVOICES.is_DELETED from InVOICES, ItEMS where (InVOICES.pARENT_MEMO_ID = iTEMS.INVOICE_ID) and InVOICES" +
                ".is_EDITED = 0 "
                + "and  IteMS.PRODUCT_CODE = ? and strftime('%m', ItemS.CREATED_AT/ 1000, 'unixepoch') = " +
                "? and  strftime('%Y', ItemS.CREATED_AT/ 1000, 'unixepoch') =?" +
                "  and INVOICES.is_cONVERTED_INTO_INVOICE = 0) a  " +
                " GROUP BY strftime('%Y %m %d', a.CREATED_AT/ 1000, 'unixepoch') " +
                "ORDER BY a.CREATED_AT";
        // Values are bound as text, matching the former quoted literals
        String[] args = {String.valueOf(productCode), String.valueOf(from), String.valueOf(to),
                String.valueOf(productCode), String.valueOf(from), String.valueOf(to)};

        Cursor cursor = null;

        try {
            cursor = daoSession.getDatabase().rawQuery(query, args);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return cursor;
    }


    /**
     * Returns the stored sync time of a class in seconds, dropping milliseconds, or 0 when none is
     * stored. setLastSyncTime takes seconds, so a saved 90 comes back as 90.
     */
    public Long getLastSyncTime(String syncClass){
        List<LastSyncTime> lastSyncTimes = lastSyncTimeDao.queryBuilder().where(LastSyncTimeDao.Properties.SyncClass.eq(syncClass)).list();
        if(lastSyncTimes != null && lastSyncTimes.size()>0 && lastSyncTimes.get(0).getTimestamp() != null){
            return lastSyncTimes.get(0).getTimestamp().getTime()/1000;
        }
        return 0l;
    }

    /**
     * Latest value of a timestamp column, as a Date. An empty table or a maximum of 0 or less
     * gives the current time. The table and column names are concatenated into the SQL, so they
     * must be plain identifiers.
     */
    public Date getLastUpdatedTimeStamp(String table, String column) {
        Date date = new Date();
        String query = "SELECT MAX(" + column + ") FROM " + table;
        Cursor cursor = daoSession.getDatabase().rawQuery(query, null);
        try {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    Long lastTimeStamp = cursor.getLong(0);
                    if (lastTimeStamp != null && lastTimeStamp > 0)
                        date.setTime(lastTimeStamp);
                }
            }

        } finally {
            cursor.close();
        }
        return date;
    }

    public List<DailySummary> getPendingDailySummaryList(Date lastSyncTime, int limit) {
        QueryBuilder<DailySummary> qb = dailySummaryDao.queryBuilder();
        // Strictly after lastSyncTime, in ascending UpdatedAt order. The last row's UpdatedAt can
        // then start the next page; a full page is extended with every row sharing its last UpdatedAt.
        qb.where(DailySummaryDao.Properties.UpdatedAt.gt(lastSyncTime)).orderAsc(DailySummaryDao.Properties.UpdatedAt).limit(limit);
        List<DailySummary> list = qb.list();
        // Example with limit 3 and UpdatedAt values 5, 6, 7, 7, 8. The first query returns 5, 6,
        // 7. The page is full, so the second query takes every row up to 7 and returns 5, 6, 7, 7,
        // keeping both rows at 7 on the same page.
        if (!list.isEmpty() && list.size() >= limit) {
            Date last = list.get(list.size() - 1).getUpdatedAt();
            list = dailySummaryDao.queryBuilder()
                    .where(DailySummaryDao.Properties.UpdatedAt.gt(lastSyncTime),
                            DailySummaryDao.Properties.UpdatedAt.le(last))
                    .orderAsc(DailySummaryDao.Properties.UpdatedAt).list();
        }
        return list;

    }

    /**
     * Counts every row after lastSyncTime, with no page limit. The ordering has no effect on the
     * count.
     */
    public long getPendingDailySummaryListCount(Date lastSyncTime) {
        QueryBuilder<DailySummary> qb = dailySummaryDao.queryBuilder();
        qb.where(DailySummaryDao.Properties.UpdatedAt.gt(lastSyncTime)).orderAsc(DailySummaryDao.Properties.UpdatedAt);
        return qb.count();
    }
    /**
     * Returns at most 300 messages, in no explicit order.
     */
    public List<StatusMessages> getPendingStatusMessages() {
        QueryBuilder<StatusMessages> qb = statusMessagesDao.queryBuilder();
        return qb.limit(300).list();
    }

    /**
     * For one promotion on the items of one bill, sums (SAVINGS − (MRP − SALE_PRICE) × quantity) /
     * BRAND_DISCOUNT, with G and ML quantities divided by 1000, and caps the result at maxQty. For
     * savings 600, an MRP-minus-sale-price of 100, quantity 2 and brand discount 200, the sum is
     * (600 − 200) / 200 = 2.
     */
    public float getPricePromoAppliedItemsQty(Long id, float maxQty, int invoice_id)
    {
        float mrpQtySum=0;
        // Invoice ids are matched by prefix. count is the digit count plus 1, and SUBSTR(x, 0,
        // count) returns the first count − 1 characters. So invoice_id 1234 gives count 5 and
        // matches every id that starts with 1234.
        int count = String.valueOf(invoice_id).length();
        count = count + 1;
        String query = "SELECT SUM((ITEMS.SAVINGS - ((ITEMS.MRP - ITEMS.SALE_PRICE) * CASE WHEN (ITEMS.UOM = 'G' OR ITEMS.UOM = 'ML') " +
                "THEN ITEMS.QUANTITY / 1000.0 ELSE ITEMS.QUANTITY END)) / ITEMS.BRAND_DISCOUNT) FROM ITEMS WHERE ITEMS.PROMOTION_ID = " + id +
                " AND SUBSTR(CAST(ITEMS.INVOICE_ID AS TEXT), 0, "+count+") = '"+invoice_id+"' GROUP BY " +
                "ITEMS.PROMOTION_ID";
        Cursor cursor = null;
        try {
            cursor = daoSession.getDatabase().rawQuery(query, null);
            if (cursor.moveToFirst()) {
                mrpQtySum = cursor.getFloat(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }
        // The cap: a sum of 3 with maxQty 2 returns 2.
        if (mrpQtySum >= maxQty) {
            return maxQty;
        } else {
            return mrpQtySum;
        }
    }

    /**
     * Distinct cess rates on GST purchase lines in the range, in no set order.
     */
    public List<Double> getPurchaseCessRates(long start_time, long end_time) {

        String CESS_RATE_QUERY = "SELECT DISTINCT PURCHASE_ORDER_DETAILS.CESS_RATE FROM PURCHASE_ORDER_DETAILS " +
                "WHERE PURCHASE_ORDER_DETAILS.CESS_RATE IS NOT NULL AND PURCHASE_ORDER_DETAILS.PO_NUMBER \n" +
                "IN (SELECT PURCHASE_ORDERS._id FROM PURCHASE_ORDERS WHERE PURCHASE_ORDERS.IS_MEMO = 0 AND " +
                "PURCHASE_ORDERS.IS_GST = 1 AND PURCHASE_ORDERS.IS_DELETED = 0 AND  \n" +
                "IFNULL(PURCHASE_ORDERS.PO_RAISED_DATE, PURCHASE_ORDERS.CREATED_AT) >= " + start_time +
                " AND IFNULL(PURCHASE_ORDERS.PO_RAISED_DATE, PURCHASE_ORDERS.CREATED_AT) <= " + end_time + ")";

        Cursor cursor = daoSession.getDatabase().rawQuery(CESS_RATE_QUERY, null);

        List<Double> cess = new ArrayList<>();
        try {
            if (cursor.moveToFirst()) {
                do {
                    cess.add(cursor.getDouble(0));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }

        return cess;
    }

    /**
     * Returns one row per purchase order line. Each row holds the order's distributor, invoice
     * number and date, amounts in rupees, tax rates and amounts, quantities, the payment mode and
     * amount from DISTRIBUTOR_PAYMENTS, and the order totals. Product code -1 is shown as '-', and
     * VAT rate and amount are NULL for GST orders.
     */
    public Cursor getPurchaseReport(Date fromDate, Date toDate) {

        String query = "SELECT pURCHASE_ORDERS._id, (select IFNULL(DISTRIBUTORS.GSTIN, '') from DISTRIBUTORS where DISTRIBUTORS" +
                ".PHONE = PuRCHASE_ORDERS.DISTRIBUTOR_PHONE), (select IFNULL(DISTRIBUTORS.NAME, '') from DISTRIBUTORS where " +
                "DISTRIBUTORS.PHONE = PuRCHASE_ORDERS.DISTRIBUTOR_PHONE), IFNULL(pURCHASE_ORDERS.DISTRIBUTOR_INVOICE_NO, '')," +
                " PuRCHASE_ORDERS.IS_MEMO, IFNULL(PURCHASE_ORDERS.PO_RAISED_DATE, PURCHASE_ORDERS.CREATED_AT) AS CREATED_AT, IFNULL(PuRCHASE_ORDER_DETAILS.HSN_CODE, '')," +
                " IFNULL(PuRCHASE_ORDER_DETAILS.NAME, ''), IFNULL(ROUND(NET_AMOUNT / 100.0, 2), 0), " +
                "PuRCHASE_ORDER_DETAILS.RECEIVED_QUANTITY, CASE WHEN PuRCHASE_ORDERS.IS_EXCLUSIVE = 0 THEN " +
                "(IFNULL(ROUND(ABS(PuRCHASE_ORDER_DETAILS.TOTAL_AMOUNT) / 100.0, 2), 0) - (IFNULL(ROUND(ABS(PuRCHASE_ORDER_DETAILS" +
                ".IGST_AMOUNT) / 100.0, 2), IFNULL(ROUND(ABS(PuRCHASE_ORDER_DETAILS.SGST_AMOUNT) / 100.0, 2), 0) + " +
                "IFNULL(ROUND(ABS(PuRCHASE_ORDER_DETAILS.CGST_AMOUNT) / 100.0, 2), 0)) + IFNULL(ROUND(ABS(PuRCHASE_ORDER_DETAILS" +
                ".CESS_AMOUNT) / 100.0, 2), 0) + IFNULL(ROUND(ABS(PuRCHASE_ORDER_DETAILS" +
                ".ADDITIONAL_CESS_AMOUNT) / 100.0, 2), 0) + (CASE WHEN PuRCHASE_ORDER_DETAILS.BILL_ITEM_SPLIT_DISCOUNT = 0 THEN" +
                " (PuRCHASE_ORDER_DETAILS.TOTAL_AMOUNT * PuRCHASE_ORDERS.TOTAL_DISCOUNT / (PuRCHASE_ORDERS.NET_AMOUNT + " +
                "PuRCHASE_ORDERS.TOTAL_DISCOUNT)) / 100.0 " +
                "ELSE IFNULL(ROUND(ABS(PuRCHASE_ORDER_DETAILS.BILL_ITEM_SPLIT_DISCOUNT) / 100.0, 2), 0) END))) \n"
                + "ELSE IFNULL(ROUND(ABS(PuRCHASE_ORDER_DETAILS.TOTAL_AMOUNT) / 100.0, 2), 0) - (CASE WHEN PuRCHASE_ORDER_DETAILS" +
                ".BILL_ITEM_SPLIT_DISCOUNT = 0 THEN " +
                "(PuRCHASE_ORDER_DETAILS.TOTAL_AMOUNT * PuRCHASE_ORDERS.TOTAL_DISCOUNT / (PuRCHASE_ORDERS.NET_AMOUNT + " +
                "PuRCHASE_ORDERS.TOTAL_DISCOUNT)) / 100.0 ELSE IFNULL(ROUND(ABS(PuRCHASE_ORDER_DETAILS" +
                ".BILL_ITEM_SPLIT_DISCOUNT) / 100.0, 2), 0) END) END AS TT, SGST_RATE," +
                " CAST (IFNULL(ROUND(PuRCHASE_ORDER_DETAILS.SGST_AMOUNT / 100.0, 2), 0) AS VARCHAR(10)) AS SGST_AMT, " +
                "PuRCHASE_ORDER_DETAILS.CGST_RATE, CAST (IFNULL(ROUND(PuRCHASE_ORDER_DETAILS.CGST_AMOUNT / 100.0, 2), 0) AS " +
                "VARCHAR(10)) AS CGST_AMT, PuRCHASE_ORDER_DETAILS.IGST_RATE, CAST (IFNULL(ROUND(PuRCHASE_ORDER_DETAILS" +
                ".IGST_AMOUNT / 100.0, 2), 0) AS VARCHAR(10)) AS IGST_AMT, PuRCHASE_ORDER_DETAILS.CESS_RATE, CAST (IFNULL(ROUND" +
                "(PuRCHASE_ORDER_DETAILS.CESS_AMOUNT / 100.0, 2), 0) AS VARCHAR(10)) AS CESS_AMT, PuRCHASE_ORDER_DETAILS" +
                ".ADDITIONAL_CESS_RATE, CAST (IFNULL(ROUND(PuRCHASE_ORDER_DETAILS.ADDITIONAL_CESS_AMOUNT / 100.0, 2), 0) AS VARCHAR" +
                "(10)) AS ADDITIONAL_CESS_AMT, IFNULL(PuRCHASE_ORDER_DETAILS.UOM, ''), (CASE WHEN PuRCHASE_ORDER_DETAILS.UOM = 'PC' THEN" +
                " PuRCHASE_ORDER_DETAILS.RECEIVED_QUANTITY ELSE PuRCHASE_ORDER_DETAILS.RECEIVED_QUANTITY / 1000.0 END), IFNULL" +
                "(ROUND(PuRCHASE_ORDER_DETAILS.PURCHASE_PRICE / 100.0, 2), 0 ), " +
                "(select IFNULL(DISTRIBUTOR_PAYMENTS.PAYMENT_MODE, '') from DISTRIBUTOR_PAYMENTS where PuRCHASE_ORDERS" +
                "._id = DISTRIBUTOR_PAYMENTS.PO_NUMBER),(select IFNULL(ROUND(DISTRIBUTOR_PAYMENTS" +
                ".AMOUNT / 100.0, 2), 0) from DISTRIBUTOR_PAYMENTS where PuRCHASE_ORDERS" +
                "._id = DISTRIBUTOR_PAYMENTS.PO_NUMBER),pURCHASE_ORDERS.DISTRIBUTOR_PHONE, pURCHASE_ORDERS.IS_GST," +
                " pURCHASE_ORDERS.IS_SYNC, CASE WHEN PuRCHASE_ORDER_DETAILS.PRODUCT_CODE = -1 THEN '-'" +
                " ELSE PuRCHASE_ORDER_DETAILS.PRODUCT_CODE END AS PRODUCT_CODE," +
                " PuRCHASE_ORDER_DETAILS.MEASURE, IFNULL(ROUND(PuRCHASE_ORDER_DETAILS.MRP / 100.0, 2), 0), " +
                " IFNULL(ROUND(PuRCHASE_ORDER_DETAILS.TOTAL_AMOUNT / 100.0, 2), 0) AS ITEM_TOTAL_AMOUNT, CASE WHEN pURCHASE_ORDERS.IS_GST = 1 THEN" +
                " NULL ELSE PuRCHASE_ORDER_DETAILS.VAT_RATE END AS ITEM_VAT_RATE, CASE WHEN pURCHASE_ORDERS.IS_GST = 1 THEN NULL" +
                " ELSE IFNULL(ROUND(PuRCHASE_ORDER_DETAILS.VAT_AMOUNT / 100.0, 2), 0) END AS ITEM_VAT_AMOUNT, " +
                "pURCHASE_ORDERS.TOTAL_QUANTITY, pURCHASE_ORDERS.TOTAL_ITEMS, " +
                "IFNULL(ROUND(PENDING_AMOUNT / 100.0, 2), 0), IFNULL(ROUND(PuRCHASE_ORDERS.TOTAL_AMOUNT / 100.0, 2), 0) AS PURCHASE_ORDERS_TOTAL_AMOUNT," +
                " IFNULL(ROUND(pURCHASE_ORDERS.TOTAL_DISCOUNT / 100.0, 2), 0), IFNULL(ROUND(pURCHASE_ORDERS.TOTAL_VAT / 100.0, 2), 0), " +
                "IFNULL(ROUND(pURCHASE_ORDERS.TOTAL_SGST_AMOUNT / 100.0, 2), 0), IFNULL(ROUND(pURCHASE_ORDERS" +
                ".TOTAL_CGST_AMOUNT / 100.0, 2), 0), IFNULL(ROUND(pURCHASE_ORDERS.TOTAL_IGST_AMOUNT / 100.0, 2), 0), " +
                "IFNULL(ROUND(pURCHASE_ORDERS.TOTAL_CESS_AMOUNT / 100.0, 2), 0), IFNULL(ROUND(pURCHASE_ORDERS" +
                ".TOTAL_ADDITIONAL_CESS_AMOUNT / 100.0, 2), 0)" +
                " FROM PuRCHASE_ORDERS INNER JOIN PuRCHASE_ORDER_DETAILS ON pURCHASE_ORDERS._id = " +
                "pURCHASE_ORDER_DETAILS.PO_NUMBER WHERE pURCHASE_ORDERS.iS_DELETED = 0 AND IFNULL(PURCHASE_ORDERS.PO_RAISED_DATE, " +
                "PURCHASE_ORDERS.CREATED_AT) >= " + fromDate.getTime() + " AND IFNULL(PURCHASE_ORDERS.PO_RAISED_DATE, PURCHASE_ORDERS" +
                ".CREATED_AT) <= " + toDate.getTime() + " GROUP BY PuRCHASE_ORDER_DETAILS._id ORDER BY PuRCHASE_ORDERS.PO_RAISED_DATE ASC ";


        Cursor cursor = null;

        try {
            cursor = daoSession.getDatabase().rawQuery(query, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return cursor;
    }



    /**
     * One summary row of purchase orders for a memo flag. It holds the distinct distributors, the
     * order count, the invoice value, the taxable value (net less GST and cesses, preferring IGST
     * over SGST plus CGST) and five tax sums, in rupees.
     */
    public Cursor getPurchaseReportSummary(Date fromDate, Date toDate, int isMemo) {
        String query = "SELECT count(DISTINCT DISTRIBUTOR_PHONE), count(DISTINCT _id), SUM(IFNULL(ROUND(NET_AMOUNT / 100.0, 2), 0)) AS " +
                "TOTAL_INVOICE_VALUE, ROUND(SUM(IFNULL(ROUND(NET_AMOUNT / 100.0, 2), 0) - (IFNULL(ROUND(TOTAL_IGST_AMOUNT / 100.0" +
                ", 2), IFNULL(ROUND(TOTAL_SGST_AMOUNT / 100.0, 2), 0) + IFNULL(ROUND(TOTAL_CGST_AMOUNT / 100.0, 2), 0)) + IFNULL" +
                "(ROUND(TOTAL_CESS_AMOUNT / 100.0, 2), 0) + + IFNULL(ROUND(TOTAL_ADDITIONAL_CESS_AMOUNT / 100.0, 2), 0))),2), " +
                "SUM(IFNULL(ROUND(TOTAL_SGST_AMOUNT / 100.0, 2), 0)) AS TOTAL_SGST, SUM(IFNULL(ROUND" +
                "(TOTAL_CGST_AMOUNT / 100.0, 2), 0)) AS TOTAL_CGST, SUM(IFNULL(ROUND(TOTAL_IGST_AMOUNT / 100.0, 2), 0)) AS TOTAL_IGST," +
                " SUM(IFNULL(ROUND(TOTAL_CESS_AMOUNT / 100.0, 2), 0)) AS TOTAL_CESS, SUM(IFNULL(ROUND" +
                "(TOTAL_ADDITIONAL_CESS_AMOUNT / 100.0, 2), 0)) AS TOTAL_ADDITIONAL_CESS_AMOUNT " +
                "FROM PuRCHASE_ORDERS WHERE IS_DELETED = 0 AND IS_MEMO = " + isMemo +
                " AND IFNULL(PURCHASE_ORDERS.PO_RAISED_DATE, PURCHASE_ORDERS.CREATED_AT) >= " + fromDate.getTime()
                + " AND IFNULL(PURCHASE_ORDERS.PO_RAISED_DATE, PURCHASE_ORDERS.CREATED_AT) <= " +
                toDate.getTime();

        Cursor cursor = null;

        try {
            cursor = daoSession.getDatabase().rawQuery(query, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return cursor;
    }


    /**
     * Maps each VAT rate to the taxable value and VAT in rupees for non-GST, non-memo purchase
     * orders created in the range. Grouping by rate keeps each key unique.
     */
    public HashMap<Float, String[]> getPurchaseVatSummary(Date startTime, Date endTime) {

        HashMap<Float, String[]> items = new HashMap<>();

        String query = "SELECT SUM(PURCHASE_ORDER_DETAILS.TOTAL_AMOUNT - PURCHASE_ORDER_DETAILS.VAT_AMOUNT), SUM" +
                "(PURCHASE_ORDER_DETAILS.VAT_AMOUNT), PURCHASE_ORDER_DETAILS.VAT_RATE FROM PURCHASE_ORDER_DETAILS WHERE " +
                "PURCHASE_ORDER_DETAILS.PO_NUMBER IN (SELECT PURCHASE_ORDERS._id " +
                " FROM PURCHASE_ORDERS WHERE PURCHASE_ORDERS.IS_MEMO = 0 AND PURCHASE_ORDERS.IS_DELETED = 0 AND " +
                "PURCHASE_ORDERS.IS_GST = 0 AND PURCHASE_ORDERS.CREATED_AT >= " + startTime.getTime() +
                " AND PURCHASE_ORDERS.CREATED_AT <= " + endTime.getTime()
                + ") GROUP BY PURCHASE_ORDER_DETAILS.VAT_RATE ORDER BY PURCHASE_ORDER_DETAILS.VAT_RATE";

        Cursor cursor = daoSession.getDatabase().rawQuery(query, null);

        try {
            if (cursor.moveToFirst()) {
                do {
                    String[] values = {String.valueOf(ToolkitV2.ConverterHelper.convertPaisaToRupee(cursor.getInt(0))),
                            String.valueOf(ToolkitV2.ConverterHelper.convertPaisaToRupee(cursor.getInt(1)))};
                    items.put(cursor.getFloat(2),
                            values);

                } while (cursor.moveToNext());
    }
        } finally {
            cursor.close();
        }

        return items;
    }


    // Item-level sales rows for invoices and for invoices made from memos, created in the given range, with customer names and tax amounts.
    public Cursor getR1SalesReport(Date startDate, Date endDate) {
        // Self-contained: it inlines the same per-item projection as createTempInvoiceItemTable
        // instead of reading the temporary table. It then keeps non-memo rows with a positive
        // quantity.
        Cursor cursor = null;
        // INVOICE_ID reports an edited copy under the id in REFERENCE_INVOICE_ID. Memo-derived
        // rows, and rows with no reference, keep their own id. TAX adds the IGST, cess and
        // additional cess rates.
        String query = "SELECT IFNULL(a.INVOICES_bILL_TO_GSTIN, '') AS GSTIN,\n" +
                "       IFNULL(c.NAME, '') AS CUSTOMER_NAME,\n" +
                "       IFNULL(substr(a.INVOICES_bILL_TO_GSTIN, 1, 2),'') AS STATE_CODE,\n" +
                "       CASE WHEN (a.INVOICES_REFERENCE_INVOICE_ID IS NULL OR \n" +
                "                  a.INVOICES_paRENT_MEMO_ID IS NOT NULL) THEN a.INVOICE_id ELSE a.INVOICES_REFERENCE_INVOICE_ID END AS INVOICE_ID,\n" +
                "       a.INVOICES_CREATED_AT,\n" +
                "       a.NET_AMOUNT AS INVOICE_VALUE,\n" +
                "       (a.ITEMS_IGST_RATE + a.ITEMS_CESS_RATE + a.ITEMS_ADDITIONAL_CESS_RATE) AS TAX,\n" +
                "       a.TAXABLE_VALUE AS TAXABLE_VALUE,\n" +
                "       CAST (a.CGST_AMOUNT AS VARCHAR (10) ) AS CGST_AMT,\n" +
                "       CAST (a.SGST_AMOUNT AS VARCHAR (10) ) AS SGST_AMT,\n" +
                "       CAST (a.IGST_AMOUNT AS VARCHAR (10) ) AS IGST_AMT,\n" +
                "       CAST ( (a.CESS_AMOUNT + a.ADDITIONAL_CESS_AMOUNT) AS VARCHAR (10) ) AS CESS_AMT,\n" +
                "       CAST ( (a.SGST_AMOUNT + a.CGST_AMOUNT + a.IGST_AMOUNT + a.CESS_AMOUNT + a.ADDITIONAL_CESS_AMOUNT) AS VARCHAR (10) ) AS TOTAL_TAX\n" +
                "  FROM (\n" +
                "           SELECT InVOICES._id AS INVOICE_ID,\n" +
                "                  InVOICES.IS_MEMO AS INVOICES_IS_MEMO,\n" +
                "                  InVOICES.TOTAL_QUANTITY AS INVOICES_TOTAL_QUANTITY,\n" +
                "                  InVOICES.TOTAL_ITEMS AS INVOICES_TOTAL_ITEMS,\n" +
                "                  InVOICES.CREATED_AT AS INVOICES_CREATED_AT,\n" +
                "                  IFNULL(ROUND(CAST (InVOICES.TOTAL_AMOUNT AS FLOAT) / 100, 2), 0) AS TOTAL_AMOUNT,\n" +
                "                  IFNULL(ROUND(CAST (InvoiceS.TOTAL_SAVINGS AS FLOAT) / 100, 2), 0) AS TOTAL_SAVINGS,\n" +
                "                  IFNULL(ROUND(CAST (InVOICES.TOTAL_DISCOUNT AS FLOAT) / 100, 2), 0) AS TOTAL_DISCOUNT,\n" +
                "                  IFNULL(ROUND(CAST (InVOICES.TOTAL_SGST_AMOUNT AS FLOAT) / 100, 2), 0) AS TOTAL_SGST_AMOUNT,\n" +
                "                  IFNULL(ROUND(CAST (InvoiceS.TOTAL_CGST_AMOUNT AS FLOAT) / 100, 2), 0) AS TOTAL_CGST_AMOUNT,\n" +
                "                  IFNULL(ROUND(CAST (InVOICES.TOTAL_IGST_AMOUNT AS FLOAT) / 100, 2), 0) AS TOTAL_IGST_AMOUNT,\n" +
                "                  IFNULL(ROUND(CAST (InVOICES.TOTAL_CESS_AMOUNT AS FLOAT) / 100, 2), 0) AS TOTAL_CESS_AMOUNT,\n" +
                "                  IFNULL(ROUND(CAST (InvoiceS.TOTAL_ADDITIONAL_CESS_AMOUNT AS FLOAT) / 100, 2), 0) AS TOTAL_ADDITIONAL_CESS_AMOUNT,\n" +
                "                  IFNULL(ROUND(CAST (InVOICES.TOTAL_VAT_AMOUNT AS FLOAT) / 100, 2), 0) AS TOTAL_VAT_AMOUNT,\n" +
                "                  IFNULL(ROUND(CAST (InVOICES.NET_AMOUNT AS FLOAT) / 100, 2), 0) AS NET_AMOUNT,\n" +
                "                  IFNULL(ROUND(CAST (InVOICES.DELIVERY_CHARGES AS FLOAT) / 100, 2), 0) AS DELIVERY_CHARGES,\n" +
                "                  InVOICES.IS_CREDIT AS INVOICES_IS_CREDIT,\n" +
                "                  InVOICES.CUSTOMER_PHONE AS INVOICES_CUSTOMER_PHONE,\n" +
                "                  InVOICES.IS_GST AS INVOICES_IS_GST,\n" +
                "                  InvoiceS.bILL_TO_GSTIN AS INVOICES_bILL_TO_GSTIN,\n" +
                "                  InVOICES.E_WAY_NUMBER AS INVOICES_E_WAY_NUMBER,\n" +
                "                  INVOICES.REFERENCE_INVOICE_ID AS INVOICES_REFERENCE_INVOICE_ID,\n" +
                "                  InVOICES.pARENT_MEMO_ID AS INVOICES_pARENT_MEMO_ID,\n" +
                "                  ItEMS.PRODUCT_CODE AS ITEMS_PRODUCT_CODE,\n" +
                "                  ItEMS.NAME AS ITEMS_NAME,\n" +
                "                  ItEMS.HSN_CODE AS ITEMS_HSN_CODE,\n" +
                "                  ItEMS.QUANTITY AS ITEMS_QUANTITY,\n" +
                "                  ItEMS.UOM AS ITEMS_UOM,\n" +
                "                  ItEMS.MEASURE AS ITEMS_MEASURE,\n" +
                "                  IFNULL(ROUND(CAST (ItEMS.MRP AS FLOAT) / 100, 2), 0) AS MRP,\n" +
                "                  IFNULL(ROUND(CAST (ItEMS.SALE_PRICE AS FLOAT) / 100, 2), 0) AS SALE_PRICE,\n" +
                "                  IFNULL(ROUND(CAST (ItEMS.TOTAL_AMOUNT AS FLOAT) / 100, 2), 0) AS ITEMS_TOTAL_AMOUNT,\n" +
                "                  ItEMS.SGST_RATE AS ITEMS_SGST_RATE,\n" +
                "                  IFNULL(ROUND(CAST (ItEMS.SGST_AMOUNT AS FLOAT) / 100, 2), 0) AS SGST_AMOUNT,\n" +
                "                  ItEMS.CGST_RATE AS ITEMS_CGST_RATE,\n" +
                "                  IFNULL(ROUND(CAST (ItEMS.CGST_AMOUNT AS FLOAT) / 100, 2), 0) AS CGST_AMOUNT,\n" +
                "                  ItEMS.IGST_RATE AS ITEMS_IGST_RATE,\n" +
                "                  IFNULL(ROUND(CAST (ItEMS.IGST_AMOUNT AS FLOAT) / 100, 2), 0) AS IGST_AMOUNT,\n" +
                "                  ItEMS.CESS_RATE AS ITEMS_CESS_RATE,\n" +
                "                  IFNULL(ROUND(CAST (ItEMS.CESS_AMOUNT AS FLOAT) / 100, 2), 0) AS CESS_AMOUNT,\n" +
                "                  ItEMS.ADDITIONAL_CESS_RATE AS ITEMS_ADDITIONAL_CESS_RATE,\n" +
                "                  IFNULL(ROUND(CAST (ItEMS.ADDITIONAL_CESS_AMOUNT AS FLOAT) / 100, 2), 0) AS ADDITIONAL_CESS_AMOUNT,\n" +
                "                  ItEMS.VAT_RATE AS ITEMS_VAT_RATE,\n" +
                "                  IFNULL(ROUND(CAST (ItEMS.VAT_AMOUNT AS FLOAT) / 100, 2), 0) AS VAT_AMOUNT,\n" +
                "                  IFNULL(ROUND(CAST (ItEMS.BILL_ITEM_DISCOUNT AS FLOAT) / 100, 2), 0) AS BILL_ITEM_DISCOUNT,\n" +
                "                  CASE WHEN BILL_ITEM_DISCOUNT = 0 THEN IFNULL(ROUND(CAST ( (CASE WHEN UOM = 'PC' THEN SALE_PRICE *\n" +
                "                  QUANTITY ELSE SALE_PRICE * (CAST (QUANTITY AS FLOAT) / 1000.0) END) AS FLOAT) / 100, 2), 0) - (IFNULL(IFNULL(ROUND(CAST (IGST_AMOUNT AS FLOAT) / 100, 2), NULL), \n" +
                "                  IFNULL(ROUND(CAST (SGST_AMOUNT AS FLOAT) / 100, 2), 0) + IFNULL(ROUND(CAST (CGST_AMOUNT AS FLOAT) / 100, 2), 0) ) + IFNULL(ROUND(CAST (CESS_AMOUNT AS FLOAT) / 100, 2), 0) + \n" +
                "                  IFNULL(ROUND(CAST (ADDITIONAL_CESS_AMOUNT AS FLOAT) / 100, 2), 0) + IFNULL(ROUND(CAST ( (CASE WHEN UOM = 'PC' THEN SALE_PRICE * QUANTITY ELSE SALE_PRICE * \n" +
                "                  (CAST (QUANTITY AS FLOAT) / 1000.0) END) * (TOTAL_DISCOUNT + COUPON_AMOUNT) / (NET_AMOUNT + TOTAL_SAVINGS + TOTAL_DISCOUNT + COUPON_AMOUNT) AS FLOAT) / 100, 2), 0) ) \n" +
                "                  ELSE IFNULL(ROUND(CAST ( (CASE WHEN UOM = 'PC' THEN SALE_PRICE * QUANTITY ELSE SALE_PRICE * (CAST (QUANTITY AS FLOAT) / 1000.0) END) AS FLOAT) / 100, 2), 0) -\n" +
                "                   (IFNULL(IFNULL(ROUND(CAST (IGST_AMOUNT AS FLOAT) / 100, 2), NULL), IFNULL(ROUND(CAST (SGST_AMOUNT AS FLOAT) / 100, 2), 0) + IFNULL(ROUND(CAST (CGST_AMOUNT AS FLOAT) / 100, 2), 0) ) + \n" +
                "                   IFNULL(ROUND(CAST (CESS_AMOUNT AS FLOAT) / 100, 2), 0) + IFNULL(ROUND(CAST (ADDITIONAL_CESS_AMOUNT AS FLOAT) / 100, 2), 0) + IFNULL(ROUND(CAST (ABS(BILL_ITEM_DISCOUNT) AS FLOAT) / 100, 2), 0) + \n" +
                "                   COUPON_AMOUNT) END AS TAXABLE_VALUE,\n" +
                "                  group_concat(TRANSACTIONS.PAYMENT_MODE) AS PAYMENT_MODE\n" +
                "             FROM INVOICES,\n" +
                "                  ITEMS\n" +
                "                  LEFT JOIN\n" +
                "                  TRANSACTIONS ON InVOICES._id = TRANSACTIONS.INVOICE_ID\n" +
                "            WHERE InVOICES._id = IteMS.INVOICE_ID AND \n" +
                "                  InVOICES.iS_DELETED = 0 AND \n" +
                "                  InVOICES.CREATED_AT >=  " + startDate.getTime() + " AND \n" +
                "                  InVOICES.CREATED_AT <= " + endDate.getTime() + " AND \n" +
                "                  IS_EDITED = 0\n" +
                "            GROUP BY ITEMS._id,\n" +
                "                     INVOICES._id\n" +
                "           UNION\n" +
                "           SELECT InVOICES._id AS INVOICE_ID,\n" +
                "                  InVOICES.IS_MEMO AS INVOICES_IS_MEMO,\n" +
                "                  InVOICES.TOTAL_QUANTITY AS INVOICES_TOTAL_QUANTITY,\n" +
                "                  InVOICES.TOTAL_ITEMS AS INVOICES_TOTAL_ITEMS,\n" +
                "                  InVOICES.CREATED_AT AS INVOICES_CREATED_AT,\n" +
                "                  IFNULL(ROUND(CAST (InVOICES.TOTAL_AMOUNT AS FLOAT) / 100, 2), 0) AS TOTAL_AMOUNT,\n" +
                "                  IFNULL(ROUND(CAST (InvoiceS.TOTAL_SAVINGS AS FLOAT) / 100, 2), 0) AS TOTAL_SAVINGS,\n" +
                "                  IFNULL(ROUND(CAST (InVOICES.TOTAL_DISCOUNT AS FLOAT) / 100, 2), 0) AS TOTAL_DISCOUNT,\n" +
                "                  IFNULL(ROUND(CAST (InVOICES.TOTAL_SGST_AMOUNT AS FLOAT) / 100, 2), 0) AS TOTAL_SGST_AMOUNT,\n" +
                "                  IFNULL(ROUND(CAST (InvoiceS.TOTAL_CGST_AMOUNT AS FLOAT) / 100, 2), 0) AS TOTAL_CGST_AMOUNT,\n" +
                "                  IFNULL(ROUND(CAST (InVOICES.TOTAL_IGST_AMOUNT AS FLOAT) / 100, 2), 0) AS TOTAL_IGST_AMOUNT,\n" +
                "                  IFNULL(ROUND(CAST (InVOICES.TOTAL_CESS_AMOUNT AS FLOAT) / 100, 2), 0) AS TOTAL_CESS_AMOUNT,\n" +
                "                  IFNULL(ROUND(CAST (InvoiceS.TOTAL_ADDITIONAL_CESS_AMOUNT AS FLOAT) / 100, 2), 0) AS TOTAL_ADDITIONAL_CESS_AMOUNT,\n" +
                "                  IFNULL(ROUND(CAST (InVOICES.TOTAL_VAT_AMOUNT AS FLOAT) / 100, 2), 0) AS TOTAL_VAT_AMOUNT,\n" +
                "                  IFNULL(ROUND(CAST (InVOICES.NET_AMOUNT AS FLOAT) / 100, 2), 0) AS NET_AMOUNT,\n" +
                "                  IFNULL(ROUND(CAST (InVOICES.DELIVERY_CHARGES AS FLOAT) / 100, 2), 0) AS DELIVERY_CHARGES,\n" +
                "                  InVOICES.IS_CREDIT AS INVOICES_IS_CREDIT,\n" +
                "                  InVOICES.CUSTOMER_PHONE AS INVOICES_CUSTOMER_PHONE,\n" +
                "                  InVOICES.IS_GST AS INVOICES_IS_GST,\n" +
                "                  InvoiceS.bILL_TO_GSTIN AS INVOICES_bILL_TO_GSTIN,\n" +
                "                  InVOICES.E_WAY_NUMBER AS INVOICES_E_WAY_NUMBER,\n" +
                "                  INVOICES.REFERENCE_INVOICE_ID AS INVOICES_REFERENCE_INVOICE_ID,\n" +
                "                  InVOICES.pARENT_MEMO_ID AS INVOICES_pARENT_MEMO_ID,\n" +
                "                  ItEMS.PRODUCT_CODE AS ITEMS_PRODUCT_CODE,\n" +
                "                  ItEMS.NAME AS ITEMS_NAME,\n" +
                "                  ItEMS.HSN_CODE AS ITEMS_HSN_CODE,\n" +
                "                  ItEMS.QUANTITY AS ITEMS_QUANTITY,\n" +
                "                  ItEMS.UOM AS ITEMS_UOM,\n" +
                "                  ItEMS.MEASURE AS ITEMS_MEASURE,\n" +
                "                  IFNULL(ROUND(CAST (ItEMS.MRP AS FLOAT) / 100, 2), 0) AS MRP,\n" +
                "                  IFNULL(ROUND(CAST (ItEMS.SALE_PRICE AS FLOAT) / 100, 2), 0) AS SALE_PRICE,\n" +
                "                  IFNULL(ROUND(CAST (ItEMS.TOTAL_AMOUNT AS FLOAT) / 100, 2), 0) AS ITEMS_TOTAL_AMOUNT,\n" +
                "                  ItEMS.SGST_RATE AS ITEMS_SGST_RATE,\n" +
                "                  IFNULL(ROUND(CAST (ItEMS.SGST_AMOUNT AS FLOAT) / 100, 2), 0) AS SGST_AMOUNT,\n" +
                "                  ItEMS.CGST_RATE AS ITEMS_CGST_RATE,\n" +
                "                  IFNULL(ROUND(CAST (ItEMS.CGST_AMOUNT AS FLOAT) / 100, 2), 0) AS CGST_AMOUNT,\n" +
                "                  ItEMS.IGST_RATE AS ITEMS_IGST_RATE,\n" +
                "                  IFNULL(ROUND(CAST (ItEMS.IGST_AMOUNT AS FLOAT) / 100, 2), 0) AS IGST_AMOUNT,\n" +
                "                  ItEMS.CESS_RATE AS ITEMS_CESS_RATE,\n" +
                "                  IFNULL(ROUND(CAST (ItEMS.CESS_AMOUNT AS FLOAT) / 100, 2), 0) AS CESS_AMOUNT,\n" +
                "                  ItEMS.ADDITIONAL_CESS_RATE AS ITEMS_ADDITIONAL_CESS_RATE,\n" +
                "                  IFNULL(ROUND(CAST (ItEMS.ADDITIONAL_CESS_AMOUNT AS FLOAT) / 100, 2), 0) AS ADDITIONAL_CESS_AMOUNT,\n" +
                "                  ItEMS.VAT_RATE AS ITEMS_VAT_RATE,\n" +
                "                  IFNULL(ROUND(CAST (ItEMS.VAT_AMOUNT AS FLOAT) / 100, 2), 0) AS VAT_AMOUNT,\n" +
                "                  IFNULL(ROUND(CAST (ItEMS.BILL_ITEM_DISCOUNT AS FLOAT) / 100, 2), 0) AS BILL_ITEM_DISCOUNT,\n" +
                "                  CASE WHEN BILL_ITEM_DISCOUNT = 0 THEN IFNULL(ROUND(CAST ( (CASE WHEN UOM = 'PC' THEN SALE_PRICE * \n" +
                "                  QUANTITY ELSE SALE_PRICE * (CAST (QUANTITY AS FLOAT) / 1000.0) END) AS FLOAT) / 100, 2), 0) - (IFNULL(IFNULL(ROUND(CAST (IGST_AMOUNT AS FLOAT) / 100, 2), NULL),\n" +
                "                   IFNULL(ROUND(CAST (SGST_AMOUNT AS FLOAT) / 100, 2), 0) + IFNULL(ROUND(CAST (CGST_AMOUNT AS FLOAT) / 100, 2), 0) ) + IFNULL(ROUND(CAST (CESS_AMOUNT AS FLOAT) / 100, 2), 0) +\n" +
                "                    IFNULL(ROUND(CAST (ADDITIONAL_CESS_AMOUNT AS FLOAT) / 100, 2), 0) + IFNULL(ROUND(CAST ( (CASE WHEN UOM = 'PC' THEN SALE_PRICE * QUANTITY ELSE SALE_PRICE * \n" +
                "                    (CAST (QUANTITY AS FLOAT) / 1000.0) END) * (TOTAL_DISCOUNT + COUPON_AMOUNT) / (NET_AMOUNT + TOTAL_SAVINGS + TOTAL_DISCOUNT + COUPON_AMOUNT) AS FLOAT) / 100, 2), 0) )\n" +
                "                     ELSE IFNULL(ROUND(CAST ( (CASE WHEN UOM = 'PC' THEN SALE_PRICE * QUANTITY ELSE SALE_PRICE * (CAST (QUANTITY AS FLOAT) / 1000.0) END) AS FLOAT) / 100, 2), 0) - \n" +
                "                     (IFNULL(IFNULL(ROUND(CAST (IGST_AMOUNT AS FLOAT) / 100, 2), NULL), IFNULL(ROUND(CAST (SGST_AMOUNT AS FLOAT) / 100, 2), 0) + IFNULL(ROUND(CAST (CGST_AMOUNT AS FLOAT) / 100, 2), 0) )\n" +
                "                      + IFNULL(ROUND(CAST (CESS_AMOUNT AS FLOAT) / 100, 2), 0) + IFNULL(ROUND(CAST (ADDITIONAL_CESS_AMOUNT AS FLOAT) / 100, 2), 0) +\n" +
                "                       IFNULL(ROUND(CAST (ABS(BILL_ITEM_DISCOUNT) AS FLOAT) / 100, 2), 0) + COUPON_AMOUNT) END AS TAXABLE_VALUE,\n" +
                "                  group_concat(TRANSACTIONS.PAYMENT_MODE) AS PAYMENT_MODE\n" +
                "             FROM INVOICES,\n" +
                "                  ITEMS\n" +
                "                  LEFT JOIN\n" +
                "                  TRANSACTIONS ON InVOICES.paRENT_MEMO_ID = TRANSACTIONS.INVOICE_ID\n" +
                "            WHERE InVOICES.paRENT_MEMO_ID = IteMS.INVOICE_ID AND \n" +
                "                  InVOICES.CREATED_AT >=" + startDate.getTime() + " AND \n" +
                "                  InVOICES.CREATED_AT <=" + endDate.getTime() + " AND \n" +
                "                  IS_EDITED = 0\n" +
                "            GROUP BY ITEMS._id,\n" +
                "                     INVOICES._id\n" +
                "       )\n" +
                "       a\n" +
                "       LEFT JOIN\n" +
                "       CuSTOMERS c ON a.INVOICES_CUSTOMER_PHONE = c.PHONE\n" +
                " WHERE a.INVOICES_IS_MEMO = 0 AND ITEMS_QUANTITY > 0 AND a.INVOICES_CREATED_AT >= " + startDate.getTime() + " AND a.INVOICES_CREATED_AT <= " + endDate.getTime() + " \n ORDER BY a.INVOICES_CREATED_AT ASC";

        try {
            cursor = daoSession.getDatabase().rawQuery(query, null);
        }catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }


    /**
     * Same query as getR1SalesReport, except that the final filter keeps rows with a negative
     * quantity, which are the returns.
     */
    public Cursor getR1SalesReturnReport(Date fromDate, Date toDate) {
        Cursor cursor = null;

        String query = "SELECT IFNULL(a.INVOICES_bILL_TO_GSTIN, '') AS GSTIN,\n" +
                "       IFNULL(c.NAME, '') AS CUSTOMER_NAME,\n" +
                "       IFNULL(substr(a.INVOICES_bILL_TO_GSTIN, 1, 2),'') AS STATE_CODE,\n" +
                "       CASE WHEN (a.INVOICES_REFERENCE_INVOICE_ID IS NULL OR \n" +
                "                  a.INVOICES_paRENT_MEMO_ID IS NOT NULL) THEN a.INVOICE_id ELSE a.INVOICES_REFERENCE_INVOICE_ID END AS INVOICE_ID,\n" +
                "       a.INVOICES_CREATED_AT,\n" +
                "       a.NET_AMOUNT AS INVOICE_VALUE,\n" +
                "       (a.ITEMS_IGST_RATE + a.ITEMS_CESS_RATE + a.ITEMS_ADDITIONAL_CESS_RATE) AS TAX,\n" +
                "       a.TAXABLE_VALUE AS TAXABLE_VALUE,\n" +
                "       CAST (a.CGST_AMOUNT AS VARCHAR (10) ) AS CGST_AMT,\n" +
                "       CAST (a.SGST_AMOUNT AS VARCHAR (10) ) AS SGST_AMT,\n" +
                "       CAST (a.IGST_AMOUNT AS VARCHAR (10) ) AS IGST_AMT,\n" +
                "       CAST ( (a.CESS_AMOUNT + a.ADDITIONAL_CESS_AMOUNT) AS VARCHAR (10) ) AS CESS_AMT,\n" +
                "       CAST ( (a.SGST_AMOUNT + a.CGST_AMOUNT + a.IGST_AMOUNT + a.CESS_AMOUNT + a.ADDITIONAL_CESS_AMOUNT) AS VARCHAR (10) ) AS TOTAL_TAX\n" +
                "  FROM (\n" +
                "           SELECT InVOICES._id AS INVOICE_ID,\n" +
                "                  InVOICES.IS_MEMO AS INVOICES_IS_MEMO,\n" +
                "                  InVOICES.TOTAL_QUANTITY AS INVOICES_TOTAL_QUANTITY,\n" +
                "                  InVOICES.TOTAL_ITEMS AS INVOICES_TOTAL_ITEMS,\n" +
                "                  InVOICES.CREATED_AT AS INVOICES_CREATED_AT,\n" +
                "                  IFNULL(ROUND(CAST (InVOICES.TOTAL_AMOUNT AS FLOAT) / 100, 2), 0) AS TOTAL_AMOUNT,\n" +
                "                  IFNULL(ROUND(CAST (InvoiceS.TOTAL_SAVINGS AS FLOAT) / 100, 2), 0) AS TOTAL_SAVINGS,\n" +
                "                  IFNULL(ROUND(CAST (InVOICES.TOTAL_DISCOUNT AS FLOAT) / 100, 2), 0) AS TOTAL_DISCOUNT,\n" +
                "                  IFNULL(ROUND(CAST (InVOICES.TOTAL_SGST_AMOUNT AS FLOAT) / 100, 2), 0) AS TOTAL_SGST_AMOUNT,\n" +
                "                  IFNULL(ROUND(CAST (InvoiceS.TOTAL_CGST_AMOUNT AS FLOAT) / 100, 2), 0) AS TOTAL_CGST_AMOUNT,\n" +
                "                  IFNULL(ROUND(CAST (InVOICES.TOTAL_IGST_AMOUNT AS FLOAT) / 100, 2), 0) AS TOTAL_IGST_AMOUNT,\n" +
                "                  IFNULL(ROUND(CAST (InVOICES.TOTAL_CESS_AMOUNT AS FLOAT) / 100, 2), 0) AS TOTAL_CESS_AMOUNT,\n" +
                "                  IFNULL(ROUND(CAST (InvoiceS.TOTAL_ADDITIONAL_CESS_AMOUNT AS FLOAT) / 100, 2), 0) AS TOTAL_ADDITIONAL_CESS_AMOUNT,\n" +
                "                  IFNULL(ROUND(CAST (InVOICES.TOTAL_VAT_AMOUNT AS FLOAT) / 100, 2), 0) AS TOTAL_VAT_AMOUNT,\n" +
                "                  IFNULL(ROUND(CAST (InVOICES.NET_AMOUNT AS FLOAT) / 100, 2), 0) AS NET_AMOUNT,\n" +
                "                  IFNULL(ROUND(CAST (InVOICES.DELIVERY_CHARGES AS FLOAT) / 100, 2), 0) AS DELIVERY_CHARGES,\n" +
                "                  InVOICES.IS_CREDIT AS INVOICES_IS_CREDIT,\n" +
                "                  InVOICES.CUSTOMER_PHONE AS INVOICES_CUSTOMER_PHONE,\n" +
                "                  InVOICES.IS_GST AS INVOICES_IS_GST,\n" +
                "                  InvoiceS.bILL_TO_GSTIN AS INVOICES_bILL_TO_GSTIN,\n" +
                "                  InVOICES.E_WAY_NUMBER AS INVOICES_E_WAY_NUMBER,\n" +
                "                  INVOICES.REFERENCE_INVOICE_ID AS INVOICES_REFERENCE_INVOICE_ID,\n" +
                "                  InVOICES.pARENT_MEMO_ID AS INVOICES_pARENT_MEMO_ID,\n" +
                "                  ItEMS.PRODUCT_CODE AS ITEMS_PRODUCT_CODE,\n" +
                "                  ItEMS.NAME AS ITEMS_NAME,\n" +
                "                  ItEMS.HSN_CODE AS ITEMS_HSN_CODE,\n" +
                "                  ItEMS.QUANTITY AS ITEMS_QUANTITY,\n" +
                "                  ItEMS.UOM AS ITEMS_UOM,\n" +
                "                  ItEMS.MEASURE AS ITEMS_MEASURE,\n" +
                "                  IFNULL(ROUND(CAST (ItEMS.MRP AS FLOAT) / 100, 2), 0) AS MRP,\n" +
                "                  IFNULL(ROUND(CAST (ItEMS.SALE_PRICE AS FLOAT) / 100, 2), 0) AS SALE_PRICE,\n" +
                "                  IFNULL(ROUND(CAST (ItEMS.TOTAL_AMOUNT AS FLOAT) / 100, 2), 0) AS ITEMS_TOTAL_AMOUNT,\n" +
                "                  ItEMS.SGST_RATE AS ITEMS_SGST_RATE,\n" +
                "                  IFNULL(ROUND(CAST (ItEMS.SGST_AMOUNT AS FLOAT) / 100, 2), 0) AS SGST_AMOUNT,\n" +
                "                  ItEMS.CGST_RATE AS ITEMS_CGST_RATE,\n" +
                "                  IFNULL(ROUND(CAST (ItEMS.CGST_AMOUNT AS FLOAT) / 100, 2), 0) AS CGST_AMOUNT,\n" +
                "                  ItEMS.IGST_RATE AS ITEMS_IGST_RATE,\n" +
                "                  IFNULL(ROUND(CAST (ItEMS.IGST_AMOUNT AS FLOAT) / 100, 2), 0) AS IGST_AMOUNT,\n" +
                "                  ItEMS.CESS_RATE AS ITEMS_CESS_RATE,\n" +
                "                  IFNULL(ROUND(CAST (ItEMS.CESS_AMOUNT AS FLOAT) / 100, 2), 0) AS CESS_AMOUNT,\n" +
                "                  ItEMS.ADDITIONAL_CESS_RATE AS ITEMS_ADDITIONAL_CESS_RATE,\n" +
                "                  IFNULL(ROUND(CAST (ItEMS.ADDITIONAL_CESS_AMOUNT AS FLOAT) / 100, 2), 0) AS ADDITIONAL_CESS_AMOUNT,\n" +
                "                  ItEMS.VAT_RATE AS ITEMS_VAT_RATE,\n" +
                "                  IFNULL(ROUND(CAST (ItEMS.VAT_AMOUNT AS FLOAT) / 100, 2), 0) AS VAT_AMOUNT,\n" +
                "                  IFNULL(ROUND(CAST (ItEMS.BILL_ITEM_DISCOUNT AS FLOAT) / 100, 2), 0) AS BILL_ITEM_DISCOUNT,\n" +
                "                  CASE WHEN BILL_ITEM_DISCOUNT = 0 THEN IFNULL(ROUND(CAST ( (CASE WHEN UOM = 'PC' THEN SALE_PRICE *\n" +
                "                  QUANTITY ELSE SALE_PRICE * (CAST (QUANTITY AS FLOAT) / 1000.0) END) AS FLOAT) / 100, 2), 0) - (IFNULL(IFNULL(ROUND(CAST (IGST_AMOUNT AS FLOAT) / 100, 2), NULL), \n" +
                "                  IFNULL(ROUND(CAST (SGST_AMOUNT AS FLOAT) / 100, 2), 0) + IFNULL(ROUND(CAST (CGST_AMOUNT AS FLOAT) / 100, 2), 0) ) + IFNULL(ROUND(CAST (CESS_AMOUNT AS FLOAT) / 100, 2), 0) + \n" +
                "                  IFNULL(ROUND(CAST (ADDITIONAL_CESS_AMOUNT AS FLOAT) / 100, 2), 0) + IFNULL(ROUND(CAST ( (CASE WHEN UOM = 'PC' THEN SALE_PRICE * QUANTITY ELSE SALE_PRICE * \n" +
                "                  (CAST (QUANTITY AS FLOAT) / 1000.0) END) * (TOTAL_DISCOUNT + COUPON_AMOUNT) / (NET_AMOUNT + TOTAL_SAVINGS + TOTAL_DISCOUNT + COUPON_AMOUNT) AS FLOAT) / 100, 2), 0) ) \n" +
                "                  ELSE IFNULL(ROUND(CAST ( (CASE WHEN UOM = 'PC' THEN SALE_PRICE * QUANTITY ELSE SALE_PRICE * (CAST (QUANTITY AS FLOAT) / 1000.0) END) AS FLOAT) / 100, 2), 0) -\n" +
                "                   (IFNULL(IFNULL(ROUND(CAST (IGST_AMOUNT AS FLOAT) / 100, 2), NULL), IFNULL(ROUND(CAST (SGST_AMOUNT AS FLOAT) / 100, 2), 0) + IFNULL(ROUND(CAST (CGST_AMOUNT AS FLOAT) / 100, 2), 0) ) + \n" +
                "                   IFNULL(ROUND(CAST (CESS_AMOUNT AS FLOAT) / 100, 2), 0) + IFNULL(ROUND(CAST (ADDITIONAL_CESS_AMOUNT AS FLOAT) / 100, 2), 0) + IFNULL(ROUND(CAST (ABS(BILL_ITEM_DISCOUNT) AS FLOAT) / 100, 2), 0) + \n" +
                "                   COUPON_AMOUNT) END AS TAXABLE_VALUE,\n" +
                "                  group_concat(TRANSACTIONS.PAYMENT_MODE) AS PAYMENT_MODE\n" +
                "             FROM INVOICES,\n" +
                "                  ITEMS\n" +
                "                  LEFT JOIN\n" +
                "                  TRANSACTIONS ON InVOICES._id = TRANSACTIONS.INVOICE_ID\n" +
                "            WHERE InVOICES._id = IteMS.INVOICE_ID AND \n" +
                "                  InVOICES.iS_DELETED = 0 AND \n" +
                "                  InVOICES.CREATED_AT >=  " + fromDate.getTime() + " AND \n" +
                "                  InVOICES.CREATED_AT <= " + toDate.getTime() + " AND \n" +
                "                  IS_EDITED = 0\n" +
                "            GROUP BY ITEMS._id,\n" +
                "                     INVOICES._id\n" +
                "           UNION\n" +
                "           SELECT InVOICES._id AS INVOICE_ID,\n" +
                "                  InVOICES.IS_MEMO AS INVOICES_IS_MEMO,\n" +
                "                  InVOICES.TOTAL_QUANTITY AS INVOICES_TOTAL_QUANTITY,\n" +
                "                  InVOICES.TOTAL_ITEMS AS INVOICES_TOTAL_ITEMS,\n" +
                "                  InVOICES.CREATED_AT AS INVOICES_CREATED_AT,\n" +
                "                  IFNULL(ROUND(CAST (InVOICES.TOTAL_AMOUNT AS FLOAT) / 100, 2), 0) AS TOTAL_AMOUNT,\n" +
                "                  IFNULL(ROUND(CAST (InvoiceS.TOTAL_SAVINGS AS FLOAT) / 100, 2), 0) AS TOTAL_SAVINGS,\n" +
                "                  IFNULL(ROUND(CAST (InVOICES.TOTAL_DISCOUNT AS FLOAT) / 100, 2), 0) AS TOTAL_DISCOUNT,\n" +
                "                  IFNULL(ROUND(CAST (InVOICES.TOTAL_SGST_AMOUNT AS FLOAT) / 100, 2), 0) AS TOTAL_SGST_AMOUNT,\n" +
                "                  IFNULL(ROUND(CAST (InvoiceS.TOTAL_CGST_AMOUNT AS FLOAT) / 100, 2), 0) AS TOTAL_CGST_AMOUNT,\n" +
                "                  IFNULL(ROUND(CAST (InVOICES.TOTAL_IGST_AMOUNT AS FLOAT) / 100, 2), 0) AS TOTAL_IGST_AMOUNT,\n" +
                "                  IFNULL(ROUND(CAST (InVOICES.TOTAL_CESS_AMOUNT AS FLOAT) / 100, 2), 0) AS TOTAL_CESS_AMOUNT,\n" +
                "                  IFNULL(ROUND(CAST (InvoiceS.TOTAL_ADDITIONAL_CESS_AMOUNT AS FLOAT) / 100, 2), 0) AS TOTAL_ADDITIONAL_CESS_AMOUNT,\n" +
                "                  IFNULL(ROUND(CAST (InVOICES.TOTAL_VAT_AMOUNT AS FLOAT) / 100, 2), 0) AS TOTAL_VAT_AMOUNT,\n" +
                "                  IFNULL(ROUND(CAST (InVOICES.NET_AMOUNT AS FLOAT) / 100, 2), 0) AS NET_AMOUNT,\n" +
                "                  IFNULL(ROUND(CAST (InVOICES.DELIVERY_CHARGES AS FLOAT) / 100, 2), 0) AS DELIVERY_CHARGES,\n" +
                "                  InVOICES.IS_CREDIT AS INVOICES_IS_CREDIT,\n" +
                "                  InVOICES.CUSTOMER_PHONE AS INVOICES_CUSTOMER_PHONE,\n" +
                "                  InVOICES.IS_GST AS INVOICES_IS_GST,\n" +
                "                  InvoiceS.bILL_TO_GSTIN AS INVOICES_bILL_TO_GSTIN,\n" +
                "                  InVOICES.E_WAY_NUMBER AS INVOICES_E_WAY_NUMBER,\n" +
                "                  INVOICES.REFERENCE_INVOICE_ID AS INVOICES_REFERENCE_INVOICE_ID,\n" +
                "                  InVOICES.pARENT_MEMO_ID AS INVOICES_pARENT_MEMO_ID,\n" +
                "                  ItEMS.PRODUCT_CODE AS ITEMS_PRODUCT_CODE,\n" +
                "                  ItEMS.NAME AS ITEMS_NAME,\n" +
                "                  ItEMS.HSN_CODE AS ITEMS_HSN_CODE,\n" +
                "                  ItEMS.QUANTITY AS ITEMS_QUANTITY,\n" +
                "                  ItEMS.UOM AS ITEMS_UOM,\n" +
                "                  ItEMS.MEASURE AS ITEMS_MEASURE,\n" +
                "                  IFNULL(ROUND(CAST (ItEMS.MRP AS FLOAT) / 100, 2), 0) AS MRP,\n" +
                "                  IFNULL(ROUND(CAST (ItEMS.SALE_PRICE AS FLOAT) / 100, 2), 0) AS SALE_PRICE,\n" +
                "                  IFNULL(ROUND(CAST (ItEMS.TOTAL_AMOUNT AS FLOAT) / 100, 2), 0) AS ITEMS_TOTAL_AMOUNT,\n" +
                "                  ItEMS.SGST_RATE AS ITEMS_SGST_RATE,\n" +
                "                  IFNULL(ROUND(CAST (ItEMS.SGST_AMOUNT AS FLOAT) / 100, 2), 0) AS SGST_AMOUNT,\n" +
                "                  ItEMS.CGST_RATE AS ITEMS_CGST_RATE,\n" +
                "                  IFNULL(ROUND(CAST (ItEMS.CGST_AMOUNT AS FLOAT) / 100, 2), 0) AS CGST_AMOUNT,\n" +
                "                  ItEMS.IGST_RATE AS ITEMS_IGST_RATE,\n" +
                "                  IFNULL(ROUND(CAST (ItEMS.IGST_AMOUNT AS FLOAT) / 100, 2), 0) AS IGST_AMOUNT,\n" +
                "                  ItEMS.CESS_RATE AS ITEMS_CESS_RATE,\n" +
                "                  IFNULL(ROUND(CAST (ItEMS.CESS_AMOUNT AS FLOAT) / 100, 2), 0) AS CESS_AMOUNT,\n" +
                "                  ItEMS.ADDITIONAL_CESS_RATE AS ITEMS_ADDITIONAL_CESS_RATE,\n" +
                "                  IFNULL(ROUND(CAST (ItEMS.ADDITIONAL_CESS_AMOUNT AS FLOAT) / 100, 2), 0) AS ADDITIONAL_CESS_AMOUNT,\n" +
                "                  ItEMS.VAT_RATE AS ITEMS_VAT_RATE,\n" +
                "                  IFNULL(ROUND(CAST (ItEMS.VAT_AMOUNT AS FLOAT) / 100, 2), 0) AS VAT_AMOUNT,\n" +
                "                  IFNULL(ROUND(CAST (ItEMS.BILL_ITEM_DISCOUNT AS FLOAT) / 100, 2), 0) AS BILL_ITEM_DISCOUNT,\n" +
                "                  CASE WHEN BILL_ITEM_DISCOUNT = 0 THEN IFNULL(ROUND(CAST ( (CASE WHEN UOM = 'PC' THEN SALE_PRICE * \n" +
                "                  QUANTITY ELSE SALE_PRICE * (CAST (QUANTITY AS FLOAT) / 1000.0) END) AS FLOAT) / 100, 2), 0) - (IFNULL(IFNULL(ROUND(CAST (IGST_AMOUNT AS FLOAT) / 100, 2), NULL),\n" +
                "                   IFNULL(ROUND(CAST (SGST_AMOUNT AS FLOAT) / 100, 2), 0) + IFNULL(ROUND(CAST (CGST_AMOUNT AS FLOAT) / 100, 2), 0) ) + IFNULL(ROUND(CAST (CESS_AMOUNT AS FLOAT) / 100, 2), 0) +\n" +
                "                    IFNULL(ROUND(CAST (ADDITIONAL_CESS_AMOUNT AS FLOAT) / 100, 2), 0) + IFNULL(ROUND(CAST ( (CASE WHEN UOM = 'PC' THEN SALE_PRICE * QUANTITY ELSE SALE_PRICE * \n" +
                "                    (CAST (QUANTITY AS FLOAT) / 1000.0) END) * (TOTAL_DISCOUNT + COUPON_AMOUNT) / (NET_AMOUNT + TOTAL_SAVINGS + TOTAL_DISCOUNT + COUPON_AMOUNT) AS FLOAT) / 100, 2), 0) )\n" +
                "                     ELSE IFNULL(ROUND(CAST ( (CASE WHEN UOM = 'PC' THEN SALE_PRICE * QUANTITY ELSE SALE_PRICE * (CAST (QUANTITY AS FLOAT) / 1000.0) END) AS FLOAT) / 100, 2), 0) - \n" +
                "                     (IFNULL(IFNULL(ROUND(CAST (IGST_AMOUNT AS FLOAT) / 100, 2), NULL), IFNULL(ROUND(CAST (SGST_AMOUNT AS FLOAT) / 100, 2), 0) + IFNULL(ROUND(CAST (CGST_AMOUNT AS FLOAT) / 100, 2), 0) )\n" +
                "                      + IFNULL(ROUND(CAST (CESS_AMOUNT AS FLOAT) / 100, 2), 0) + IFNULL(ROUND(CAST (ADDITIONAL_CESS_AMOUNT AS FLOAT) / 100, 2), 0) +\n" +
                "                       IFNULL(ROUND(CAST (ABS(BILL_ITEM_DISCOUNT) AS FLOAT) / 100, 2), 0) + COUPON_AMOUNT) END AS TAXABLE_VALUE,\n" +
                "                  group_concat(TRANSACTIONS.PAYMENT_MODE) AS PAYMENT_MODE\n" +
                "             FROM INVOICES,\n" +
                "                  ITEMS\n" +
                "                  LEFT JOIN\n" +
                "                  TRANSACTIONS ON InVOICES.paRENT_MEMO_ID = TRANSACTIONS.INVOICE_ID\n" +
                "            WHERE InVOICES.paRENT_MEMO_ID = IteMS.INVOICE_ID AND \n" +
                "                  InVOICES.CREATED_AT >=" + fromDate.getTime() + " AND \n" +
                "                  InVOICES.CREATED_AT <=" + toDate.getTime() + " AND \n" +
                "                  IS_EDITED = 0\n" +
                "            GROUP BY ITEMS._id,\n" +
                "                     INVOICES._id\n" +
                "       )\n" +
                "       a\n" +
                "       LEFT JOIN\n" +
                "       CuSTOMERS c ON a.INVOICES_CUSTOMER_PHONE = c.PHONE\n" +
                " WHERE a.INVOICES_IS_MEMO = 0 AND ITEMS_QUANTITY < 0 AND a.INVOICES_CREATED_AT >= " + fromDate.getTime() + " AND a.INVOICES_CREATED_AT <= " + toDate.getTime() + " \n" +
                " ORDER BY a.INVOICES_CREATED_AT ASC";

        try {
            cursor = daoSession.getDatabase().rawQuery(query, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }



    /**
     * Returns cursor containing list of regular Cess items purchase bills
     *
     * @param fromDate - Date
     * @param toDate   - Date
     * @return Cursor
     */
    public Cursor getRegularPurchaseCessSummary(Date fromDate, Date toDate) {
        // The taxable value stays in paise here, unlike the rupee reports. For inclusive orders it
        // is the line total less GST, cess, additional cess and discount. For exclusive orders
        // only the discount is subtracted. GST is IGST when set, and CGST plus SGST otherwise.
        StringBuilder regularBillsQuery = new StringBuilder();
        regularBillsQuery.append("SELECT SUM(TOTAL_AMOUNT - (CASE WHEN IS_EXCLUSIVE = 0 THEN (GST_AMOUNT + CESS_AMOUNT + ADDITIONAL_CESS_AMOUNT) ELSE 0 END) - BILL_ITEM_DISCOUNT),\n");
        regularBillsQuery.append("       SUM(CESS_AMOUNT),\n");
        regularBillsQuery.append("       CESS_RATE\n");
        regularBillsQuery.append("FROM\n");
        regularBillsQuery.append("  (SELECT PURCHASE_ORDER_DETAILS.TOTAL_AMOUNT,\n");
        regularBillsQuery.append("          PURCHASE_ORDER_DETAILS.CESS_AMOUNT,\n");
        regularBillsQuery.append("          PURCHASE_ORDER_DETAILS.ADDITIONAL_CESS_AMOUNT,\n");
        regularBillsQuery.append("          CASE WHEN PURCHASE_ORDER_DETAILS.IGST_AMOUNT IS NULL THEN (PURCHASE_ORDER_DETAILS.CGST_AMOUNT + PURCHASE_ORDER_DETAILS.SGST_AMOUNT) \n");
        regularBillsQuery.append("          ELSE PURCHASE_ORDER_DETAILS.IGST_AMOUNT END AS GST_AMOUNT,\n");
        regularBillsQuery.append("          PURCHASE_ORDER_DETAILS.CESS_RATE,\n");
        regularBillsQuery.append("          PURCHASE_ORDERS.IS_EXCLUSIVE,\n");
        regularBillsQuery.append("          CASE\n");
        // Lines without a split discount take a share of the order discount in proportion to their
        // total.
        regularBillsQuery.append("              WHEN PURCHASE_ORDER_DETAILS.BILL_ITEM_SPLIT_DISCOUNT = 0 THEN (PURCHASE_ORDER_DETAILS.TOTAL_AMOUNT * PURCHASE_ORDERS.TOTAL_DISCOUNT / (PURCHASE_ORDERS.NET_AMOUNT + PURCHASE_ORDERS.TOTAL_DISCOUNT))\n");
        regularBillsQuery.append("              ELSE PURCHASE_ORDER_DETAILS.BILL_ITEM_SPLIT_DISCOUNT\n");
        regularBillsQuery.append("          END AS BILL_ITEM_DISCOUNT\n");
        regularBillsQuery.append("   FROM PURCHASE_ORDER_DETAILS\n");
        regularBillsQuery.append("   LEFT JOIN PURCHASE_ORDERS ON PURCHASE_ORDER_DETAILS.PO_NUMBER = PURCHASE_ORDERS._id\n");
        regularBillsQuery.append("   WHERE PURCHASE_ORDER_DETAILS.PO_NUMBER IN\n");
        regularBillsQuery.append("       (SELECT PURCHASE_ORDERS._id\n");
        regularBillsQuery.append("        FROM PURCHASE_ORDERS\n");
        regularBillsQuery.append("        WHERE PURCHASE_ORDERS.IS_MEMO = 0\n");
        regularBillsQuery.append("          AND PURCHASE_ORDERS.IS_GST = 1\n");
        regularBillsQuery.append("          AND PURCHASE_ORDERS.IS_DELETED = 0\n");
        regularBillsQuery.append("          AND IFNULL(PURCHASE_ORDERS.PO_RAISED_DATE, PURCHASE_ORDERS.CREATED_AT) >= ").append(fromDate.getTime()).append("\n");
        regularBillsQuery.append("          AND IFNULL(PURCHASE_ORDERS.PO_RAISED_DATE, PURCHASE_ORDERS.CREATED_AT) <= ").append(toDate.getTime()).append("))\n");
        regularBillsQuery.append("GROUP BY CESS_RATE\n");
        regularBillsQuery.append("ORDER BY CESS_RATE");
        Cursor cursor = null;
        try {
            cursor = daoSession.getDatabase().rawQuery(regularBillsQuery.toString(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return cursor;
    }


    /**
     * Returns cursor containing list of regular addl Cess items purchase bills
     *
     * @param fromDate - Date
     * @param toDate   - Date
     * @return Cursor
     */
    public Cursor getRegularAddlPurchaseCessSummary(Date fromDate, Date toDate) {
        // Same as getRegularPurchaseCessSummary, but grouped by additional cess rate and summing
        // the additional cess.
        StringBuilder regularBillsQuery = new StringBuilder();
        regularBillsQuery.append("SELECT SUM(TOTAL_AMOUNT - (CASE WHEN IS_EXCLUSIVE = 0 THEN (GST_AMOUNT + CESS_AMOUNT + ADDITIONAL_CESS_AMOUNT) ELSE 0 END) - BILL_ITEM_DISCOUNT),\n");
        regularBillsQuery.append("       SUM(ADDITIONAL_CESS_AMOUNT),\n");
        regularBillsQuery.append("       ADDITIONAL_CESS_RATE\n");
        regularBillsQuery.append("FROM\n");
        regularBillsQuery.append("  (SELECT PURCHASE_ORDER_DETAILS.TOTAL_AMOUNT,\n");
        regularBillsQuery.append("          PURCHASE_ORDER_DETAILS.CESS_AMOUNT,\n");
        regularBillsQuery.append("          PURCHASE_ORDER_DETAILS.ADDITIONAL_CESS_AMOUNT,\n");
        regularBillsQuery.append("          CASE WHEN PURCHASE_ORDER_DETAILS.IGST_AMOUNT IS NULL THEN (PURCHASE_ORDER_DETAILS.CGST_AMOUNT + PURCHASE_ORDER_DETAILS.SGST_AMOUNT) \n");
        regularBillsQuery.append("          ELSE PURCHASE_ORDER_DETAILS.IGST_AMOUNT END AS GST_AMOUNT,\n");
        regularBillsQuery.append("          PURCHASE_ORDER_DETAILS.ADDITIONAL_CESS_RATE,\n");
        regularBillsQuery.append("          PURCHASE_ORDERS.IS_EXCLUSIVE,\n");
        regularBillsQuery.append("          CASE\n");
        regularBillsQuery.append("              WHEN PURCHASE_ORDER_DETAILS.BILL_ITEM_SPLIT_DISCOUNT = 0 THEN (PURCHASE_ORDER_DETAILS.TOTAL_AMOUNT * PURCHASE_ORDERS.TOTAL_DISCOUNT / (PURCHASE_ORDERS.NET_AMOUNT + PURCHASE_ORDERS.TOTAL_DISCOUNT))\n");
        regularBillsQuery.append("              ELSE PURCHASE_ORDER_DETAILS.BILL_ITEM_SPLIT_DISCOUNT\n");
        regularBillsQuery.append("          END AS BILL_ITEM_DISCOUNT\n");
        regularBillsQuery.append("   FROM PURCHASE_ORDER_DETAILS\n");
        regularBillsQuery.append("   LEFT JOIN PURCHASE_ORDERS ON PURCHASE_ORDER_DETAILS.PO_NUMBER = PURCHASE_ORDERS._id\n");
        regularBillsQuery.append("   WHERE PURCHASE_ORDER_DETAILS.PO_NUMBER IN\n");
        regularBillsQuery.append("       (SELECT PURCHASE_ORDERS._id\n");
        regularBillsQuery.append("        FROM PURCHASE_ORDERS\n");
        regularBillsQuery.append("        WHERE PURCHASE_ORDERS.IS_MEMO = 0\n");
        regularBillsQuery.append("          AND PURCHASE_ORDERS.IS_GST = 1\n");
        regularBillsQuery.append("          AND PURCHASE_ORDERS.IS_DELETED = 0\n");
        regularBillsQuery.append("          AND IFNULL(PURCHASE_ORDERS.PO_RAISED_DATE, PURCHASE_ORDERS.CREATED_AT) >= ").append(fromDate.getTime()).append("\n");
        regularBillsQuery.append("          AND IFNULL(PURCHASE_ORDERS.PO_RAISED_DATE, PURCHASE_ORDERS.CREATED_AT) <= ").append(toDate.getTime()).append("))\n");
        regularBillsQuery.append("GROUP BY ADDITIONAL_CESS_RATE\n");
        regularBillsQuery.append("ORDER BY ADDITIONAL_CESS_RATE");
        Cursor cursor = null;
        try {
            cursor = daoSession.getDatabase().rawQuery(regularBillsQuery.toString(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return cursor;
    }

    /**
     * Returns cursor containing cess wise summary of regular bills
     *
     * @param fromDate - Startdate
     * @param toDate   - Enddate
     * @return cursor
     */
    public Cursor getRegularCessSummary(Date fromDate, Date toDate) {
        // Sales version, in paise, over GST invoices and memo-derived items, grouped by cess rate.
        // QUANTITY / abs(QUANTITY) is integer division giving +1 or −1, so lines with a negative
        // quantity reduce the totals. A zero quantity divides by zero, which SQLite turns into
        // NULL, so that line drops out of the taxable sum.
        StringBuilder regularBillsQuery = new StringBuilder();
        regularBillsQuery.append("SELECT SUM(TOTAL_AMOUNT - CESS_AMOUNT - ADDITIONAL_CESS_AMOUNT - GST_AMOUNT - BILL_ITEM_DISCOUNT),\n");
        regularBillsQuery.append("       SUM(CESS_AMOUNT),\n");
        regularBillsQuery.append(" \t\tCESS_RATE \n");
        regularBillsQuery.append("   FROM\n");
        regularBillsQuery.append("  (SELECT ITEMS.QUANTITY/abs(ITEMS.QUANTITY) * ITEMS.TOTAL_AMOUNT  as TOTAL_AMOUNT,\n");
        regularBillsQuery.append("          ITEMS.CESS_AMOUNT ,\n");
        regularBillsQuery.append("          ITEMS.ADDITIONAL_CESS_AMOUNT ,\n");
        regularBillsQuery.append("          CASE WHEN ITEMS.IGST_AMOUNT IS NULL THEN (ITEMS.CGST_AMOUNT + ITEMS.SGST_AMOUNT) \n");
        regularBillsQuery.append("          ELSE ITEMS.IGST_AMOUNT END AS GST_AMOUNT,\n");
        regularBillsQuery.append("          ITEMS.CESS_RATE,\n");
        // When IS_SPLIT_DISCOUNT_ACTIVATED is 0, the bill discount is spread over items by their
        // totals. Otherwise the stored BILL_ITEM_DISCOUNT is used.
        regularBillsQuery.append("\t\t   CASE WHEN INVOICES.IS_SPLIT_DISCOUNT_ACTIVATED = 0 THEN\n");
        regularBillsQuery.append("          (ITEMS.TOTAL_AMOUNT * INVOICES.TOTAL_DISCOUNT / (INVOICES.NET_AMOUNT + INVOICES.TOTAL_DISCOUNT)) " +
                "\t\t\tELSE ITEMS.BILL_ITEM_DISCOUNT END AS BILL_ITEM_DISCOUNT\n");
        regularBillsQuery.append("   FROM ITEMS\n");
        regularBillsQuery.append("   LEFT JOIN INVOICES ON ITEMS.INVOICE_ID = INVOICES._id\n");
        regularBillsQuery.append("   WHERE ITEMS.INVOICE_ID IN\n");
        regularBillsQuery.append("       (SELECT INVOICES._id\n");
        regularBillsQuery.append("        FROM INVOICES\n");
        regularBillsQuery.append("        WHERE INVOICES.IS_MEMO = 0\n");
        regularBillsQuery.append("          AND INVOICES.IS_GST = 1\n");
        regularBillsQuery.append("          AND INVOICES.IS_DELETED = 0\n");
        regularBillsQuery.append("          AND INVOICES.IS_EDITED = 0\n");
        regularBillsQuery.append("          AND INVOICES.CREATED_AT >= ").append(fromDate.getTime()).append("\n");
        regularBillsQuery.append("          AND INVOICES.CREATED_AT <= ").append(toDate.getTime()).append(")\n");
        regularBillsQuery.append("     OR ITEMS.INVOICE_ID IN\n");
        regularBillsQuery.append("       (SELECT INVOICES.PARENT_MEMO_ID\n");
        regularBillsQuery.append("        FROM INVOICES\n");
        regularBillsQuery.append("        WHERE INVOICES.IS_MEMO = 0\n");
        regularBillsQuery.append("          AND INVOICES.IS_DELETED = 0\n");
        regularBillsQuery.append("          AND INVOICES.IS_GST = 1\n");
        regularBillsQuery.append("          AND INVOICES.IS_EDITED = 0\n");
        regularBillsQuery.append("          AND INVOICES.CREATED_AT >= ").append(fromDate.getTime()).append("\n");
        regularBillsQuery.append("          AND INVOICES.CREATED_AT <= ").append(toDate.getTime()).append("))\n");
        regularBillsQuery.append("GROUP BY CESS_RATE\n");
        regularBillsQuery.append("ORDER BY CESS_RATE");
        Cursor cursor = null;
        try {
            cursor = daoSession.getDatabase().rawQuery(regularBillsQuery.toString(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return cursor;
    }

    /**
     * Returns cursor containing additional cess wise summary of regular bills
     *
     * @param fromDate - Startdate
     * @param toDate   - Enddate
     * @return cursor
     */
    public Cursor getRegularAddlCessSummary(Date fromDate, Date toDate) {
        // Additional-cess twin of getRegularCessSummary, with the same sign and discount rules.
        StringBuilder regularBillsQuery = new StringBuilder();
        regularBillsQuery.append("SELECT SUM(TOTAL_AMOUNT - CESS_AMOUNT - ADDITIONAL_CESS_AMOUNT - GST_AMOUNT - BILL_ITEM_DISCOUNT),\n");
        regularBillsQuery.append("       SUM(ADDITIONAL_CESS_AMOUNT),\n");
        regularBillsQuery.append(" \t\tADDITIONAL_CESS_RATE \n");
        regularBillsQuery.append("   FROM\n");
        regularBillsQuery.append("  (SELECT ITEMS.QUANTITY/abs(ITEMS.QUANTITY) * ITEMS.TOTAL_AMOUNT as TOTAL_AMOUNT,\n");
        regularBillsQuery.append("          ITEMS.CESS_AMOUNT ,\n");
        regularBillsQuery.append("          ITEMS.ADDITIONAL_CESS_AMOUNT ,\n");
        regularBillsQuery.append("          CASE WHEN ITEMS.IGST_AMOUNT IS NULL THEN (ITEMS.CGST_AMOUNT + ITEMS.SGST_AMOUNT) \n");
        regularBillsQuery.append("          ELSE ITEMS.IGST_AMOUNT END AS GST_AMOUNT,\n");
        regularBillsQuery.append("          ITEMS.ADDITIONAL_CESS_RATE,\n");
        regularBillsQuery.append("\t\t   CASE WHEN INVOICES.IS_SPLIT_DISCOUNT_ACTIVATED = 0 THEN\n");
        regularBillsQuery.append("          (ITEMS.TOTAL_AMOUNT * INVOICES.TOTAL_DISCOUNT / (INVOICES.NET_AMOUNT + INVOICES.TOTAL_DISCOUNT)) " +
                "\t\t\tELSE ITEMS.BILL_ITEM_DISCOUNT END AS BILL_ITEM_DISCOUNT\n");
        regularBillsQuery.append("   FROM ITEMS\n");
        regularBillsQuery.append("   LEFT JOIN INVOICES ON ITEMS.INVOICE_ID = INVOICES._id\n");
        regularBillsQuery.append("   WHERE ITEMS.INVOICE_ID IN\n");
        regularBillsQuery.append("       (SELECT INVOICES._id\n");
        regularBillsQuery.append("        FROM INVOICES\n");
        regularBillsQuery.append("        WHERE INVOICES.IS_MEMO = 0\n");
        regularBillsQuery.append("          AND INVOICES.IS_GST = 1\n");
        regularBillsQuery.append("          AND INVOICES.IS_DELETED = 0\n");
        regularBillsQuery.append("          AND INVOICES.IS_EDITED = 0\n");
        regularBillsQuery.append("          AND INVOICES.CREATED_AT >= ").append(fromDate.getTime()).append("\n");
        regularBillsQuery.append("          AND INVOICES.CREATED_AT <= ").append(toDate.getTime()).append(")\n");
        regularBillsQuery.append("     OR ITEMS.INVOICE_ID IN\n");
        regularBillsQuery.append("       (SELECT INVOICES.PARENT_MEMO_ID\n");
        regularBillsQuery.append("        FROM INVOICES\n");
        regularBillsQuery.append("        WHERE INVOICES.IS_MEMO = 0\n");
        regularBillsQuery.append("          AND INVOICES.IS_DELETED = 0\n");
        regularBillsQuery.append("          AND INVOICES.IS_GST = 1\n");
        regularBillsQuery.append("          AND INVOICES.IS_EDITED = 0\n");
        regularBillsQuery.append("          AND INVOICES.CREATED_AT >= ").append(fromDate.getTime()).append("\n");
        regularBillsQuery.append("          AND INVOICES.CREATED_AT <= ").append(toDate.getTime()).append("))\n");
        regularBillsQuery.append("GROUP BY ADDITIONAL_CESS_RATE\n");
        regularBillsQuery.append("ORDER BY ADDITIONAL_CESS_RATE");
        Cursor cursor = null;
        try {
            cursor = daoSession.getDatabase().rawQuery(regularBillsQuery.toString(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }


    /**
     * Returns cursor containing list of regular Igst items  purchase bills
     *
     * @param fromDate - Date
     * @param toDate   - Date
     * @return Cursor
     */
    public Cursor getRegularPurchaseIgstSummary(Date fromDate, Date toDate) {
        // Purchase lines of GST orders that have an IGST total, grouped by IGST rate, in paise.
        // The date filter uses PO_RAISED_DATE alone, so orders without that date are not included,
        // unlike the IFNULL rule used elsewhere.
        StringBuilder regularBillsQuery = new StringBuilder();
        regularBillsQuery.append("SELECT SUM(TOTAL_AMOUNT - (CASE WHEN IS_EXCLUSIVE = 0 THEN (IGST_AMOUNT + CESS_AMOUNT + ADDITIONAL_CESS_AMOUNT) ELSE 0 END) - BILL_ITEM_DISCOUNT),\n");
        regularBillsQuery.append("       SUM(IGST_AMOUNT),\n");
        regularBillsQuery.append("       IGST_RATE\n");
        regularBillsQuery.append("\tFROM\n");
        regularBillsQuery.append("  (SELECT PURCHASE_ORDER_DETAILS.TOTAL_AMOUNT,\n");
        regularBillsQuery.append("          PURCHASE_ORDER_DETAILS.IGST_AMOUNT,\n");
        regularBillsQuery.append("          PURCHASE_ORDER_DETAILS.CESS_AMOUNT,\n");
        regularBillsQuery.append("          PURCHASE_ORDER_DETAILS.ADDITIONAL_CESS_AMOUNT,\n");
        regularBillsQuery.append("          PURCHASE_ORDERS.IS_EXCLUSIVE,\n");
        regularBillsQuery.append("          PURCHASE_ORDER_DETAILS.IGST_RATE,\n");
        regularBillsQuery.append("          CASE\n");
        regularBillsQuery.append("              WHEN PURCHASE_ORDER_DETAILS.BILL_ITEM_SPLIT_DISCOUNT = 0 THEN (PURCHASE_ORDER_DETAILS.TOTAL_AMOUNT * PURCHASE_ORDERS.TOTAL_DISCOUNT / (PURCHASE_ORDERS.NET_AMOUNT + PURCHASE_ORDERS.TOTAL_DISCOUNT))\n");
        regularBillsQuery.append("              ELSE PURCHASE_ORDER_DETAILS.BILL_ITEM_SPLIT_DISCOUNT\n");
        regularBillsQuery.append("          END AS BILL_ITEM_DISCOUNT\n");
        regularBillsQuery.append("   FROM PURCHASE_ORDER_DETAILS\n");
        regularBillsQuery.append("   LEFT JOIN PURCHASE_ORDERS ON PURCHASE_ORDER_DETAILS.PO_NUMBER = PURCHASE_ORDERS._id\n");
        regularBillsQuery.append("   WHERE PURCHASE_ORDER_DETAILS.PO_NUMBER IN\n");
        regularBillsQuery.append("       (SELECT PURCHASE_ORDERS._id\n");
        regularBillsQuery.append("        FROM PURCHASE_ORDERS\n");
        regularBillsQuery.append("        WHERE PURCHASE_ORDERS.IS_MEMO = 0\n");
        regularBillsQuery.append("          AND PURCHASE_ORDERS.IS_GST = 1\n");
        regularBillsQuery.append("          AND PURCHASE_ORDERS.IS_DELETED = 0\n");
        regularBillsQuery.append("          AND PURCHASE_ORDERS.TOTAL_IGST_AMOUNT IS NOT NULL\n");
        regularBillsQuery.append("          AND PURCHASE_ORDERS.PO_RAISED_DATE >= ").append(fromDate.getTime()).append("\n");
        regularBillsQuery.append("          AND PURCHASE_ORDERS.PO_RAISED_DATE <= ").append(toDate.getTime()).append("))\n");
        regularBillsQuery.append("\tGROUP BY IGST_RATE\n");
        regularBillsQuery.append("\tORDER BY IGST_RATE");
        Cursor cursor = null;
        try {
            cursor = daoSession.getDatabase().rawQuery(regularBillsQuery.toString(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;

    }

    /**
     * Returns cursor containing list of regular Sgst/Cgst items  purchase bills
     *
     * @param fromDate - Date
     * @param toDate   - Date
     * @param isSgst   - true for the SGST summary, false for the CGST summary
     * @return Cursor
     */
    public Cursor getRegularPurchaseSgstOrCgstSummary(Date fromDate, Date toDate, boolean isSgst) {
        // These local names hold the SGST or CGST column names, depending on isSgst. The taxable
        // value subtracts both halves either way.
        String IGST_AMOUNT = isSgst ? "SGST_AMOUNT" : "CGST_AMOUNT";
        String IGST_RATE = isSgst ? "SGST_RATE" : "CGST_RATE";
        StringBuilder regularBillsQuery = new StringBuilder();
        regularBillsQuery.append("SELECT SUM(TOTAL_AMOUNT - (CASE WHEN IS_EXCLUSIVE = 0 THEN (CGST_AMOUNT + SGST_AMOUNT + CESS_AMOUNT + ADDITIONAL_CESS_AMOUNT) ELSE 0 END) - BILL_ITEM_DISCOUNT),\n");
        regularBillsQuery.append("       SUM(").append(IGST_AMOUNT).append("),\n");
        regularBillsQuery.append("        ").append(IGST_RATE).append(" \n");
        regularBillsQuery.append("\tFROM\n");
        regularBillsQuery.append("\t(SELECT PURCHASE_ORDER_DETAILS.TOTAL_AMOUNT,\n");
        regularBillsQuery.append("       PURCHASE_ORDER_DETAILS.CGST_AMOUNT ,\n");
        regularBillsQuery.append("       PURCHASE_ORDER_DETAILS.SGST_AMOUNT ,\n");
        regularBillsQuery.append("       PURCHASE_ORDER_DETAILS.CESS_AMOUNT ,\n");
        regularBillsQuery.append("       PURCHASE_ORDER_DETAILS.ADDITIONAL_CESS_AMOUNT ,\n");
        regularBillsQuery.append("       PURCHASE_ORDERS.IS_EXCLUSIVE ,\n");
        regularBillsQuery.append("       PURCHASE_ORDER_DETAILS.").append(IGST_RATE).append(" ,\n");
        regularBillsQuery.append("\t   CASE\n");
        regularBillsQuery.append("              WHEN PURCHASE_ORDER_DETAILS.BILL_ITEM_SPLIT_DISCOUNT = 0 THEN (PURCHASE_ORDER_DETAILS.TOTAL_AMOUNT * PURCHASE_ORDERS.TOTAL_DISCOUNT / (PURCHASE_ORDERS.NET_AMOUNT + PURCHASE_ORDERS.TOTAL_DISCOUNT))\n");
        regularBillsQuery.append("              ELSE PURCHASE_ORDER_DETAILS.BILL_ITEM_SPLIT_DISCOUNT\n");
        regularBillsQuery.append("          END AS BILL_ITEM_DISCOUNT\n");
        regularBillsQuery.append("\tFROM PURCHASE_ORDER_DETAILS\n");
        regularBillsQuery.append("\tLEFT JOIN PURCHASE_ORDERS ON PURCHASE_ORDER_DETAILS.PO_NUMBER = PURCHASE_ORDERS._id\n");
        regularBillsQuery.append("\tWHERE PURCHASE_ORDER_DETAILS.PO_NUMBER IN\n");
        regularBillsQuery.append("    (SELECT PURCHASE_ORDERS._id\n");
        regularBillsQuery.append("     FROM PURCHASE_ORDERS\n");
        regularBillsQuery.append("     WHERE PURCHASE_ORDERS.IS_MEMO = 0\n");
        regularBillsQuery.append("       AND PURCHASE_ORDERS.IS_GST = 1\n");
        regularBillsQuery.append("       AND PURCHASE_ORDERS.IS_DELETED = 0\n");
        // Only orders whose IGST total is NULL are included.
        regularBillsQuery.append("       AND PURCHASE_ORDERS.TOTAL_IGST_AMOUNT IS NULL\n");
        regularBillsQuery.append("       AND IFNULL(PURCHASE_ORDERS.PO_RAISED_DATE, PURCHASE_ORDERS.CREATED_AT) >=  ").append(fromDate.getTime()).append(" \n");
        regularBillsQuery.append("       AND IFNULL(PURCHASE_ORDERS.PO_RAISED_DATE, PURCHASE_ORDERS.CREATED_AT) <= ").append(toDate.getTime()).append("))\n");
        regularBillsQuery.append("\tGROUP BY  ").append(IGST_RATE).append(" \n");
        regularBillsQuery.append("\tORDER BY  ").append(IGST_RATE);
        Cursor cursor = null;
        try {
            cursor = daoSession.getDatabase().rawQuery(regularBillsQuery.toString(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    /**
     * Returns cursor containing igst wise summary of regular bills
     *
     * @param fromDate - Startdate
     * @param toDate   - Enddate
     * @return cursor
     */
    public Cursor getRegularIgstSummary(Date fromDate, Date toDate) {
        // Sales lines of GST invoices that carry an IGST total, grouped by IGST rate, in paise. It
        // uses the same sign rule and discount rule as getRegularCessSummary.
        StringBuilder regularBillsQuery = new StringBuilder();
        regularBillsQuery.append("SELECT SUM(TOTAL_AMOUNT - IGST_AMOUNT - CESS_AMOUNT - ADDITIONAL_CESS_AMOUNT - BILL_ITEM_DISCOUNT),\n");
        regularBillsQuery.append("       SUM(IGST_AMOUNT),\n");
        regularBillsQuery.append(" \t\tIGST_RATE \n");
        regularBillsQuery.append("   FROM\n");
        regularBillsQuery.append("  (SELECT ITEMS.QUANTITY/abs(ITEMS.QUANTITY) * ITEMS.TOTAL_AMOUNT as TOTAL_AMOUNT,\n");
        regularBillsQuery.append("          ITEMS.IGST_AMOUNT ,\n");
        regularBillsQuery.append("          ITEMS.CESS_AMOUNT ,\n");
        regularBillsQuery.append("          ITEMS.ADDITIONAL_CESS_AMOUNT ,\n");
        regularBillsQuery.append("          ITEMS.IGST_RATE, \t\t   CASE WHEN INVOICES.IS_SPLIT_DISCOUNT_ACTIVATED = 0 THEN\n");
        regularBillsQuery.append("          (ITEMS.TOTAL_AMOUNT * INVOICES.TOTAL_DISCOUNT / (INVOICES.NET_AMOUNT + INVOICES.TOTAL_DISCOUNT)) " +
                "\t\t\tELSE ITEMS.BILL_ITEM_DISCOUNT END AS BILL_ITEM_DISCOUNT\n");
        regularBillsQuery.append("   FROM ITEMS\n");
        regularBillsQuery.append("   LEFT JOIN INVOICES ON ITEMS.INVOICE_ID = INVOICES._id\n");
        regularBillsQuery.append("   WHERE ITEMS.INVOICE_ID IN\n");
        regularBillsQuery.append("       (SELECT INVOICES._id\n");
        regularBillsQuery.append("        FROM INVOICES\n");
        regularBillsQuery.append("        WHERE INVOICES.IS_MEMO = 0\n");
        regularBillsQuery.append("          AND INVOICES.IS_GST = 1\n");
        regularBillsQuery.append("          AND INVOICES.IS_DELETED = 0\n");
        regularBillsQuery.append("          AND INVOICES.TOTAL_IGST_AMOUNT IS NOT NULL\n");
        regularBillsQuery.append("          AND INVOICES.IS_EDITED = 0\n");
        regularBillsQuery.append("          AND INVOICES.CREATED_AT >= ").append(fromDate.getTime()).append("\n");
        regularBillsQuery.append("          AND INVOICES.CREATED_AT <= ").append(toDate.getTime()).append(")\n");
        regularBillsQuery.append("     OR ITEMS.INVOICE_ID IN\n");
        regularBillsQuery.append("       (SELECT INVOICES.PARENT_MEMO_ID\n");
        regularBillsQuery.append("        FROM INVOICES\n");
        regularBillsQuery.append("        WHERE INVOICES.IS_MEMO = 0\n");
        regularBillsQuery.append("          AND INVOICES.IS_DELETED = 0\n");
        regularBillsQuery.append("          AND INVOICES.TOTAL_IGST_AMOUNT IS NOT NULL\n");
        regularBillsQuery.append("          AND INVOICES.IS_GST = 1\n");
        regularBillsQuery.append("          AND INVOICES.IS_EDITED = 0\n");
        regularBillsQuery.append("          AND INVOICES.CREATED_AT >= ").append(fromDate.getTime()).append("\n");
        regularBillsQuery.append("          AND INVOICES.CREATED_AT <= ").append(toDate.getTime()).append("))\n");
        regularBillsQuery.append("GROUP BY IGST_RATE\n");
        regularBillsQuery.append("ORDER BY IGST_RATE");
        Cursor cursor = null;
        try {
            cursor = daoSession.getDatabase().rawQuery(regularBillsQuery.toString(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return cursor;
    }


    /**
     * Reads ITEM_INVOICE_DETAILS, built by createTempInvoiceItemTable. sDate and eDate are not
     * used, because the table already holds only the chosen range. It adds the customer name and
     * returns one row per item, oldest first.
     */
    public Cursor getSalesReport(Date sDate, Date eDate) {
        Cursor cursor = null;
        try {
            // Edited copies report under their reference id, as in getR1SalesReport. Quantities
            // other than PC are divided by 1000.
            cursor = daoSession.getDatabase().rawQuery("SELECT " +
                    "a.INVOICES_bILL_TO_GSTIN, " +
                    "IFNULL(c.NAME, '') AS CUSTOMER_NAME, " +
    "CASE WHEN (a.INVOICES_REFERENCE_INVOICE_ID IS NULL OR a.INVOICES_paRENT_MEMO_ID IS NOT NULL) THEN a.INVOICE_id ELSE a.INVOICES_REFERENCE_INVOICE_ID END AS _ID, " +
    "a.INVOICES_IS_MEMO, " +
    "a.INVOICES_CREATED_AT, " +
    "a.NET_AMOUNT AS INVOICE_VALUE, " +
    "IFNULL(a.ITEMS_HSN_CODE, '') AS HSN, " +
    "IFNULL(a.ITEMS_NAME, '') AS PRODUCT_NAME, " +
    "a.ITEMS_QUANTITY, " +
    "a.TAXABLE_VALUE AS TAXABLE_VALUE, " +
    "a.ITEMS_SGST_RATE, " +
    "CAST(a.SGST_AMOUNT AS VARCHAR(10)) AS SGST_AMT, " +
    "a.ITEMS_CGST_RATE, " +
    "CAST(a.CGST_AMOUNT AS VARCHAR(10)) AS CGST_AMT, " +
    "a.ITEMS_IGST_RATE, " +
    "CAST (a.IGST_AMOUNT AS VARCHAR(10)) AS IGST_AMT, " +
    "a.ITEMS_CESS_RATE, " +
    "CAST (a.CESS_AMOUNT AS VARCHAR(10)) AS CESS_AMT, " +
    "a.ITEMS_ADDITIONAL_CESS_RATE, " +
    "CAST (a.ADDITIONAL_CESS_AMOUNT AS VARCHAR(10)) AS ADD_CESS_AMT, " +
    "IFNULL(a.ITEMS_UOM, ''), " +
    "(CASE WHEN a.ITEMS_UOM = 'PC' THEN a.ITEMS_QUANTITY ELSE a.ITEMS_QUANTITY/1000.0 END), " +
    "a.SALE_PRICE, " +
    "a.INVOICES_IS_CREDIT, " +
    "a.PAYMENT_MODE, " +
    "a.INVOICES_IS_GST, " +
    "a.INVOICES_CUSTOMER_PHONE, " +
    "CASE WHEN a.ITEMS_PRODUCT_CODE = -1 THEN '-' ELSE a.ITEMS_PRODUCT_CODE END AS PRODUCT_CODE, " +
    "a.ITEMS_MEASURE, " +
    "a.MRP, " +
    "a.BILL_ITEM_DISCOUNT, " +
    "a.ITEMS_TOTAL_AMOUNT AS ITEM_TOTAL_AMOUNT, " +
    "CASE WHEN a.INVOICES_IS_GST = 1 THEN NULL ELSE a.ITEMS_VAT_RATE END AS ITEM_VAT_RATE, " +
    "CASE WHEN a.INVOICES_IS_GST = 1 THEN NULL ELSE a.VAT_AMOUNT END AS ITEM_VAT_AMOUNT, " +
    "a.INVOICES_TOTAL_QUANTITY, " +
    "a.INVOICES_TOTAL_ITEMS, " +
    "a.DELIVERY_CHARGES, " +
    "a.TOTAL_AMOUNT AS INVOICE_TOTAL_AMOUNT, " +
    "a.TOTAL_DISCOUNT, " +
    "a.TOTAL_VAT_AMOUNT, " +
    "a.TOTAL_SGST_AMOUNT, " +
    "a.TOTAL_CGST_AMOUNT, " +
    "a.TOTAL_IGST_AMOUNT, " +
    "a.TOTAL_CESS_AMOUNT, " +
    "a.TOTAL_ADDITIONAL_CESS_AMOUNT, " +
    "a.INVOICES_E_WAY_NUMBER " +
    "from ITEM_INVOICE_DETAILS a LEFT JOIN CuSTOMERS c ON a.INVOICES_CUSTOMER_PHONE = c.PHONE ORDER BY a.INVOICES_CREATED_AT ASC", null);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    /**
     * Reads ITEM_INVOICE_DETAILS_COMPOSITE, so createTempInvoiceItemTableComposite must have run.
     * The GST rate and amount come from its IGST columns, which hold the flat composite tax.
     */
    public Cursor getSalesReportComposite() {
        Cursor cursor = null;
        try {
            cursor = daoSession.getDatabase().rawQuery("SELECT " +
                    "a.INVOICES_bILL_TO_GSTIN, " +
                    "IFNULL(c.NAME, '') as Name_Of_Customer, " +
                    "CASE WHEN (a.INVOICES_REFERENCE_INVOICE_ID IS NULL OR a.INVOICES_paRENT_MEMO_ID IS NOT NULL) THEN a.INVOICE_id ELSE a.INVOICES_REFERENCE_INVOICE_ID END AS _ID, " +
                    "a.INVOICES_IS_MEMO, " +
                    "a.INVOICES_CREATED_AT, " +
                    "a.NET_AMOUNT AS INVOICE_VALUE, " +
                    "IFNULL(a.ITEMS_HSN_CODE, '') AS HSN, " +
                    "IFNULL(a.ITEMS_NAME, '') AS PRODUCT_NAME, " +
                    "a.TAXABLE_VALUE AS TAXABLE_VALUE, " +
                    " a.ITEMS_IGST_RATE as GST_RATE, a.IGST_AMOUNT as GST_AMOUNT, " +
                    "IFNULL(a.ITEMS_UOM, '') as UOM, " +
                    "(CASE WHEN a.ITEMS_UOM = 'PC' THEN a.ITEMS_QUANTITY ELSE a.ITEMS_QUANTITY/1000.0 END) as QTY, " +
                    "a.SALE_PRICE, " +
                    "a.TOTAL_DISCOUNT from ITEM_INVOICE_DETAILS_COMPOSITE a " +
                    "LEFT JOIN CuSTOMERS c ON a.INVOICES_CUSTOMER_PHONE = c.PHONE " +
                    "ORDER BY a.INVOICES_CREATED_AT ASC", null);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    /**
     * One summary row of invoices for a memo flag. It holds the distinct invoices and customers,
     * the invoice value, the taxable value (net less GST and cesses) and the tax sums, in rupees.
     * Deleted and edited invoices are excluded.
     */
    public Cursor getSalesReportSummary(Date sDate, Date eDate, int isMemo) {
        String sql = "SELECT count(DISTINCT _id), count(DISTINCT CUSTOMER_PHONE), " +
                "ROUND(SUM(" + toRs("NET_AMOUNT") + "),2) AS TOTAL_INVOICE_VALUE, " +
                "ROUND(SUM(" + toRs("NET_AMOUNT") + " - (IFNULL(" + toRsDefNull("TOTAL_IGST_AMOUNT") + ", " + toRs( "TOTAL_SGST_AMOUNT") + " + " + toRs("TOTAL_CGST_AMOUNT") + ") + " + toRs("TOTAL_CESS_AMOUNT") + " + " + toRs("TOTAL_ADDITIONAL_CESS_AMOUNT") + ")), " + "2) AS TOTAL_TAXABLE_VALUE, " +
                "ROUND(SUM(" + toRs("TOTAL_SGST_AMOUNT") + "),2) AS TOTAL_SGST, " +
                "ROUND(SUM(" + toRs("TOTAL_CGST_AMOUNT") + "),2) AS TOTAL_CGST, " +
                "ROUND(SUM(" + toRs("TOTAL_IGST_AMOUNT") + "),2) AS TOTAL_IGST, " +
                "ROUND(SUM(" + toRs("TOTAL_CESS_AMOUNT") + "),2) AS TOTAL_CESS, " +
                "ROUND(SUM(" + toRs("TOTAL_ADDITIONAL_CESS_AMOUNT") + "),2) AS TOTAL_ADDITIONAL_CESS " +
            "FROM INVOICES WHERE IS_DELETED = 0 AND IS_EDITED = 0 AND IS_MEMO = " + isMemo + " " +
            "AND CREATED_AT >= " + sDate.getTime() + " AND CREATED_AT <= " + eDate.getTime();
        Cursor cursor = null;
        try {
            cursor = daoSession.getDatabase().rawQuery(sql, null);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    public Cursor getSalesReportSummaryComposite(Date sDate, Date eDate, int isMemo) {
        // Tax contained in the net amount at a 1% rate
        String gstValue = toRs("SUM(NET_AMOUNT) - SUM(NET_AMOUNT) " + " * " + 100 + " / (1.0 + " + 100 + ")");
        // For a summed net of 10100 paise, gstValue is (10100 − 10100 × 100 / 101) / 100 = 1.00,
        // and TOTAL_TAXABLE_VALUE is 101.00 − 1.00 = 100.00. TOTAL_DISCOUNT is the summed discount
        // in rupees.
        String sql = "SELECT count(DISTINCT _id), count(DISTINCT CUSTOMER_PHONE), " +
                "ROUND(SUM(" + toRs("NET_AMOUNT") + "), 2) AS TOTAL_INVOICE_VALUE," +
                " ROUND(SUM(" + toRs("NET_AMOUNT") + ") - " + gstValue + ", 2) AS TOTAL_TAXABLE_VALUE," +
                " " + gstValue + " AS GST_AMOUNT, " + toRs("SUM(TOTAL_DISCOUNT) ") + " AS TOTAL_DISCOUNT " +
                " FROM INVOICES WHERE IS_DELETED = 0 AND IS_EDITED = 0 AND IS_MEMO = " + isMemo + " " +
                "AND CREATED_AT >= " + sDate.getTime() + " AND CREATED_AT <= " + eDate.getTime();
        Cursor cursor = null;
        try {
            cursor = daoSession.getDatabase().rawQuery(sql, null);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    /**
     * Sales counterpart of getRegularPurchaseSgstOrCgstSummary. It covers invoices without an IGST
     * total, grouped by SGST or CGST rate, in paise, using the sign and discount rules of
     * getRegularCessSummary.
     */
    public Cursor getRegularSgstOrCgstSummary(Date epochFrom, Date epochTo, boolean sgst) {
        String groupByFieldName;
        String solFieldName = sgst ? "SGST_AMOUNT" : "CGST_AMOUNT";
        groupByFieldName = sgst ? "SGST_RATE" : "CGST_RATE";
        String sqlQuery = "SELECT " +
                "SUM(TOTAL_AMOUNT - CGST_AMOUNT - SGST_AMOUNT - CESS_AMOUNT - ADDITIONAL_CESS_AMOUNT - BILL_ITEM_DISCOUNT),\n" +
                "       SUM(" + solFieldName + "),\n" +
                groupByFieldName + "\n" +
                "   FROM\n" +
                "  (SELECT ITEMS.QUANTITY/abs(ITEMS.QUANTITY) * ITEMS.TOTAL_AMOUNT as TOTAL_AMOUNT,\n" +
                "          ITEMS.CGST_AMOUNT ,\n" +
                "          ITEMS.SGST_AMOUNT ,\n" +
                "          ITEMS.CESS_AMOUNT ,\n" +
                "          ITEMS.ADDITIONAL_CESS_AMOUNT ,\n" +
                "          ITEMS." + groupByFieldName + "," + "\n\t\t" +
                "   CASE WHEN INVOICES.IS_SPLIT_DISCOUNT_ACTIVATED = 0 THEN\n" +
                "          (ITEMS.TOTAL_AMOUNT * INVOICES.TOTAL_DISCOUNT / (INVOICES.NET_AMOUNT + INVOICES.TOTAL_DISCOUNT)) \t\t\t" +
                "ELSE ITEMS.BILL_ITEM_DISCOUNT END AS BILL_ITEM_DISCOUNT\n" +
                "   FROM ITEMS\n" +
                "   LEFT JOIN INVOICES ON ITEMS.INVOICE_ID = INVOICES._id\n" +
                "   WHERE ITEMS.INVOICE_ID IN\n" +
                "       (SELECT INVOICES._id\n" +
                "        FROM INVOICES\n" +
                "        WHERE INVOICES.IS_MEMO = 0\n" +
                "          AND INVOICES.IS_GST = 1\n" +
                "          AND INVOICES.IS_DELETED = 0\n" +
                "          AND INVOICES.TOTAL_IGST_AMOUNT IS NULL\n" +
                "          AND INVOICES.IS_EDITED = 0\n" +
                "          AND INVOICES.CREATED_AT >= " + epochFrom.getTime() + "\n" +
                "          AND INVOICES.CREATED_AT <= " + epochTo.getTime() + ")\n" +
                "     OR ITEMS.INVOICE_ID IN\n" +
                "       (SELECT INVOICES.PARENT_MEMO_ID\n" +
                "        FROM INVOICES\n" +
                "        WHERE INVOICES.IS_MEMO = 0\n" +
                "          AND INVOICES.IS_DELETED = 0\n" +
                "          AND INVOICES.TOTAL_IGST_AMOUNT IS NULL\n" +
                "          AND INVOICES.IS_GST = 1\n" +
                "          AND INVOICES.IS_EDITED = 0\n" +
                "          AND INVOICES.CREATED_AT >= " + epochFrom.getTime() + "\n" +
                "          AND INVOICES.CREATED_AT <= " + epochTo.getTime() + "))\n" +
                "GROUP BY " + groupByFieldName + "\n" +
                "ORDER BY " + groupByFieldName;
        Cursor cursor = null;
        try {
            cursor = daoSession.getDatabase().rawQuery(sqlQuery, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    /**
     * Distinct cess rates on GST sales items and memo-derived items, in no set order.
     */
    public List<Double> getSalesCessRates(long epochFrom, long epochTo) {
        Cursor cursor;
	    String sqlQuery = "SELECT DISTINCT ITEMS.CESS_RATE " +
                "FROM ITEMS " +
                "WHERE ITEMS.CESS_RATE IS NOT NULL " +
                "AND ITEMS.INVOICE_ID \n" +
                "IN (SELECT INVOICES._id " +
                "FROM INVOICES " +
                "WHERE INVOICES.IS_MEMO = 0 " +
                "AND INVOICES.IS_EDITED = 0 " +
                "AND INVOICES.IS_GST = 1 " +
                "AND INVOICES.IS_DELETED = 0 " +
                "AND  \n" +
                "INVOICES.CREATED_AT >= " + epochFrom + " " +
                "AND INVOICES.CREATED_AT <= " + epochTo +
                ")\n" +
                "OR ITEMS.INVOICE_ID IN " +
                "(SELECT INVOICES.PARENT_MEMO_ID " +
                "FROM INVOICES " +
                "WHERE INVOICES.IS_MEMO = 0 " +
                "AND INVOICES.IS_EDITED = 0 " +
                "AND INVOICES.IS_DELETED = 0 " +
                "AND\n" +
                "INVOICES.CREATED_AT >= " + epochFrom + " " +
                "AND INVOICES.CREATED_AT <= " + epochTo + ")";

        cursor = daoSession.getDatabase().rawQuery(sqlQuery, null);
        List<Double> cessRates = new ArrayList<>();
        try {
            if (cursor.moveToFirst()) {
                do {
                    cessRates.add(cursor.getDouble(0));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }
        return cessRates;
    }

    /**
     * Maps each VAT rate to { taxable value, VAT amount } in rupees for non-GST sales in the range.
     */
    public HashMap<Float, String[]> getSalesVatSummary(Date sDate, Date eDate, List<VatCategories> vatCategories) {
        // Rows are grouped by VAT rate, so each key is put only once.
        HashMap<Float, String[]> vatSummary = new HashMap<>();
        String sqlQuery = "SELECT SUM(ITEMS.TOTAL_AMOUNT - ITEMS.VAT_AMOUNT), SUM(ITEMS.VAT_AMOUNT), ITEMS.VAT_RATE " +
                "FROM ITEMS WHERE ITEMS.INVOICE_ID IN (SELECT INVOICES._id  FROM INVOICES " +
                "WHERE INVOICES.IS_MEMO = 0 AND INVOICES.IS_GST = 0 AND INVOICES.IS_DELETED = 0 " +
                "AND INVOICES.CREATED_AT >= " + sDate.getTime() + " AND INVOICES.CREATED_AT <= " + eDate.getTime() + ") " +
                "OR ITEMS.INVOICE_ID IN (SELECT INVOICES.PARENT_MEMO_ID  FROM INVOICES " +
                "WHERE INVOICES.IS_MEMO = 0 AND INVOICES.IS_DELETED = 0 AND INVOICES.IS_GST = 0 " +
                "AND INVOICES.CREATED_AT >= " + sDate.getTime() + " AND INVOICES.CREATED_AT <= " + eDate.getTime() + ") " +
                "GROUP BY ITEMS.VAT_RATE ORDER BY ITEMS.VAT_RATE ";
        Cursor cursor = daoSession.getDatabase().rawQuery(sqlQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    String[] amounts = {String.valueOf(ToolkitV2.ConverterHelper.convertPaisaToRupee(cursor.getInt(0))),
                            String.valueOf(ToolkitV2.ConverterHelper.convertPaisaToRupee(cursor.getInt(1)))};
                    vatSummary.put(cursor.getFloat(2), amounts);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return vatSummary;
    }

    /**
     * Purchase export, one row per order line. PAYMENT_MODE shows the description for OTHERS,
     * CASH/CREDIT when 0 < pending < total, CREDIT when the whole amount is pending, and the
     * payment's own mode otherwise. DISCOUNT is the order discount as a percentage with two
     * decimals: 500 on a 10000 total gives 500 × 10000 / 10000 / 100 = 5.00.
     */
    public Cursor getTallyPurchageReport(Date sDate, Date eDate) {
        String sqlQuery = "SELECT po._id,  IFNULL(d.NAME, '')  AS DISTRIBUTOR_NAME,\n" +
                " IFNULL(po.DISTRIBUTOR_INVOICE_NO, '') AS INVOICE_NO, IFNULL(po.PO_RAISED_DATE,\n" +
                " po.CREATED_AT) AS CREATED_AT, \n" +
                "case when dp.PAYMENT_MODE = 'OTHERS' THEN dp.PAYMENT_DESCRIPTION ELSE\n" +
                "(CASE WHEN po.PENDING_AMOUNT < po.TOTAL_AMOUNT AND po.PENDING_AMOUNT > 0 THEN 'CASH/CREDIT' ELSE \n" +
                "(CASE  WHEN po.PENDING_AMOUNT > 0 THEN 'CREDIT' ELSE dp.PAYMENT_MODE END) END) END AS PAYMENT_MODE \n" +
                " , IFNULL(ROUND(PENDING_AMOUNT / 100.0, 2), 0) AS \n" +
                " PENDING_AMOUNT, IFNULL(ROUND(po.NET_AMOUNT / 100.0, 2), 0)\n" +
                " AS PURCHASE_ORDERS_TOTAL_AMOUNT, d.GSTIN, pod.HSN_CODE, pod.UOM, pod.ORDERED_QUANTITY AS QUANTITY,\n" +
                toRs("  pod.PURCHASE_PRICE ") + " as PURCHASE_PRICE , " +
                toRs(" po.TOTAL_DISCOUNT * 10000 / po.TOTAL_AMOUNT ") +
                " AS DISCOUNT, pod.BATCH_ID, pod.SGST_RATE, pod.CGST_RATE, pod.IGST_RATE,\n" +
                " pod.CESS_RATE, " +
                toRs(" pod.SGST_AMOUNT ") + " as SGST_AMOUNT , " +
                toRs(" pod.CGST_AMOUNT ") + " as CGST_AMOUNT , " +
                toRs(" pod.IGST_AMOUNT ") + " as IGST_AMOUNT , " +
                toRs(" pod.CESS_AMOUNT ") + " as CESS_AMOUNT , pod.VAT_RATE, " +
                toRs(" pod.VAT_AMOUNT ") + " as VAT_AMOUNT , d.GSTIN FROM PURCHASE_ORDERS po INNER JOIN\n" +
                " PuRCHASE_ORDER_DETAILS pod ON po._id = pod.PO_NUMBER left join DISTRIBUTORS d on\n" +
                "  d.PHONE = po.DISTRIBUTOR_PHONE\n" +
                "  left join DISTRIBUTOR_PAYMENTS dp on po._id = dp.PO_NUMBER\n" +
                " WHERE po.iS_DELETED = 0 AND IFNULL(po.PO_RAISED_DATE, po.CREATED_AT)\n" +
                " >= " + sDate.getTime() + " AND IFNULL(po.PO_RAISED_DATE, po.CREATED_AT)\n" +
                " <= " + eDate.getTime() +
                " GROUP BY pod._id ORDER BY po.PO_RAISED_DATE ASC ";
        Cursor cursor = null;
        try {
            cursor = daoSession.getDatabase().rawQuery(sqlQuery, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    /**
     * Reads ITEM_INVOICE_DETAILS, so createTempInvoiceItemTable must run first. It joins ITEMS
     * again per invoice and reports one row per invoice and batch. PAYMENT_MODE shows the
     * transaction description for OTHERS and appends ', CREDIT' when the invoice still has a
     * pending amount.
     */
    public Cursor getTallySalesReport(Date sDate, Date eDate) {
        String sqlQuery = "SELECT IFNULL(c.NAME, '') AS CUSTOMER_NAME,\n" +
                " CASE WHEN (a.INVOICES_REFERENCE_INVOICE_ID IS NULL OR a.INVOICES_paRENT_MEMO_ID IS NOT NULL)\n" +
                " THEN a.INVOICE_id ELSE a.INVOICES_REFERENCE_INVOICE_ID END AS _ID, a.INVOICES_CREATED_AT, a.INVOICES_IS_CREDIT, \n" +
                " a.NET_AMOUNT AS INVOICE_VALUE, case when a.PAYMENT_MODE = 'OTHERS' THEN t.TRANSACTION_DESCRIPTION ELSE \n" +
                " (CASE WHEN i.PENDING_AMOUNT > 0 THEN a.PAYMENT_MODE || ', CREDIT' ELSE a.PAYMENT_MODE \n" +
                "  END) END AS PAYMENT_MODE,\n" +
                " a.TOTAL_AMOUNT AS INVOICE_TOTAL_AMOUNT, m.HSN_CODE, m.UOM, m.QUANTITY,\n" +
                toRs(" m.SALE_PRICE ") + " as SALE_PRICE , " +
                toRs(" (I.TOTAL_DISCOUNT + I.COUPON_AMOUNT) * 100 / a.TOTAL_AMOUNT ") +
                " AS DISCOUNT, m.BATCH_ID, m.SGST_RATE,\n" +
                toRs(" m.SGST_AMOUNT ") + " as SGST_AMOUNT , m.CGST_RATE, " +
                toRs(" m.CGST_AMOUNT ") + " as CGST_AMOUNT , m.IGST_RATE,\n" +
                toRs(" m.IGST_AMOUNT ") + " as IGST_AMOUNT , m.CESS_RATE, " +
                toRs(" m.CESS_AMOUNT ") + " as CESS_AMOUNT , m.VAT_RATE, " +
                toRs(" m.VAT_AMOUNT ") + " as VAT_AMOUNT , c.GSTIN , a.INVOICES_IS_MEMO AS IS_MEMO FROM ITEM_INVOICE_DETAILS a LEFT JOIN CuSTOMERS c\n" +
                " ON a.INVOICES_CUSTOMER_PHONE = c.PHONE left JOIN ITEMS m ON a.INVOICE_ID = m.INVOICE_ID LEFT JOIN TRANSACTIONS t ON t.INVOICE_ID = a.INVOICE_ID LEFT JOIN \n" +
                "INVOICES i ON i._ID = t.INVOICE_ID WHERE a.INVOICES_CREATED_AT >= " + sDate.getTime() +
                " AND a.INVOICES_CREATED_AT <= " + eDate.getTime() +
                " group by a.invoice_id, batch_id ORDER BY a.INVOICES_CREATED_AT ASC";
        Cursor cursor = null;
        try {
            cursor = daoSession.getDatabase().rawQuery(sqlQuery, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    /**
     * Product codes ranked by total purchase amount over the distributor's latest purchase orders.
     */
    public List<Long> getTopPurchaseProductCodes(long distributorPhone, int orderLimit, int productLimit) {
        // Takes the distributor's latest orderLimit orders by creation time and sums line totals
        // per product code above 0. It returns the top productLimit codes, highest total first.
        List<Long> productCodes = new ArrayList<>();
        String sqlQuery = "SELECT PURCHASE_ORDER_DETAILS.PRODUCT_CODE, SUM(PURCHASE_ORDER_DETAILS.TOTAL_AMOUNT) AS RANK " +
                "FROM PURCHASE_ORDER_DETAILS WHERE PURCHASE_ORDER_DETAILS.PRODUCT_CODE > 0 " +
                "AND PURCHASE_ORDER_DETAILS.PO_NUMBER IN (SELECT PURCHASE_ORDERS._id FROM PURCHASE_ORDERS \n" +
                "WHERE PURCHASE_ORDERS.DISTRIBUTOR_PHONE = " + distributorPhone +
                " ORDER BY PURCHASE_ORDERS.CREATED_AT DESC LIMIT " + orderLimit + ") \n" +
                "GROUP BY PURCHASE_ORDER_DETAILS.PRODUCT_CODE ORDER BY RANK DESC LIMIT " + productLimit;
        Cursor cursor = null;
        try {
            cursor = daoSession.getDatabase().rawQuery(sqlQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    productCodes.add(cursor.getLong(0));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }
        return productCodes;
    }



    /**
     * Same ranking over a customer's latest lastOrders invoices. A memo-derived invoice
     * contributes its parent memo's items.
     */
    public List<Long> getTopSalesProductCodes(long customerPhoneNumber, int lastOrders, int totalItems) {
        List<Long> productCodes = new ArrayList<>();

        String query = "SELECT ITEMS.PRODUCT_CODE, SUM(ITEMS.TOTAL_AMOUNT) AS RANK FROM ITEMS " +
                "WHERE ITEMS.PRODUCT_CODE > 0 AND ITEMS.INVOICE_ID IN\n" +
                "(SELECT CASE WHEN INVOICES.PARENT_MEMO_ID IS NULL THEN INVOICES._id ELSE INVOICES.PARENT_MEMO_ID END FROM INVOICES \n" +
                "WHERE INVOICES.CUSTOMER_PHONE = "+customerPhoneNumber+" ORDER BY INVOICES.CREATED_AT DESC LIMIT "+lastOrders+") \n" +
                "GROUP BY ITEMS.PRODUCT_CODE ORDER BY RANK DESC LIMIT "+totalItems;
        Cursor cursor = null;

        try {
            cursor = daoSession.getDatabase().rawQuery(query, null);
            if (cursor.moveToFirst()) {
                do {
                    productCodes.add(cursor.getLong(0));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }
        return productCodes;

    }

    /**
     * Sums non-deleted transactions of one payment mode. A non-null invoiceID matches any
     * INVOICE_ID that starts with its digits, so 1234 also matches 12345. The time bounds apply
     * only when both are given, and they exclude the ends.
     */
    public int getTotalChequePayment(Long invoiceID, Long fromTime, Long toTime, InvoiceHelper.PaymentMode paymentMode) {
        StringBuilder query = new StringBuilder();
        query.append("SELECT SUM(AMOUNT) FROM TRANSACTIONS WHERE PAYMENT_MODE = '" + paymentMode.name() + "' AND IS_DELETED = 0");
        if (invoiceID != null) {
            query.append(" AND INVOICE_ID LIKE '");
            query.append(invoiceID);
            query.append("%'");
        }

        if (fromTime != null && toTime != null) {
            query.append(" AND CREATED_AT > " + fromTime + " AND CREATED_AT < " + toTime);
        }

        int amount = 0;
        Cursor cursor = daoSession.getDatabase().rawQuery(query.toString(), null);

        if (cursor.moveToFirst()) {
            do {
                amount = cursor.getInt(0);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return amount;
    }

    /**
     * Sums PENDING_AMOUNT of non-edited, non-deleted invoices created strictly between the
     * timestamps, and returns it as an absolute value. A search text matches anywhere in the id or
     * the phone, so '98' matches both id 1985 and a phone starting 98. A null isMemo includes both
     * kinds.
     */
    public int getTotalCreditAmount(String queryString, Boolean isMemo, long startTimeStamp, long endTimeStamp)
    {
        StringBuilder query = new StringBuilder();
        query.append("SELECT SUM(PENDING_AMOUNT) FROM INVOICES WHERE INVOICES.IS_EDITED = 0 AND "
                +"CREATED_AT > " + startTimeStamp + " AND CREATED_AT < " + endTimeStamp + " AND IS_DELETED = 0 ");
        if (queryString != null && !queryString.isEmpty()) {
            query.append("AND (CAST(_id AS TEXT) LIKE ? OR CAST(CUSTOMER_PHONE AS TEXT) LIKE ?) ");
        }
        if (isMemo != null) {
            query.append("AND IS_MEMO = " + (isMemo ? "1" : "0"));
        }

        int amount = 0;
        // The two bound values line up with the two placeholders added above. With no search text
        // there are no placeholders, so null is passed.
        Cursor cursor = daoSession.getDatabase().rawQuery(query.toString(),
                queryString == null || queryString.isEmpty() ? null : new String[]{"%" + queryString + "%", "%" + queryString + "%"});

        if (cursor.moveToFirst()) {
            do {
                amount = cursor.getInt(0);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return Math.abs(amount);
    }

    /**
     * Like the other payment-mode totals, but only for CURRENT payments. The mode and type are
     * bound as parameters.
     */
    public int getTotalDigitalPayment(Long invoiceID, Long fromTime, Long toTime, InvoiceHelper.PaymentMode paymentModeToTransact) {
        StringBuilder query = new StringBuilder();
        query.append("SELECT SUM(AMOUNT) FROM TRANSACTIONS WHERE PAYMENT_MODE = ? AND PAYMENT_TYPE = ? AND IS_DELETED = 0");
        if (invoiceID != null) {
            query.append(" AND INVOICE_ID LIKE '");
            query.append(invoiceID);
            query.append("%'");
        }

        if (fromTime != null && toTime != null) {
            query.append(" AND CREATED_AT > ");
            query.append(fromTime);
            query.append(" AND CREATED_AT < ");
            query.append(toTime);
        }
        Cursor cursor = daoSession.getDatabase().rawQuery(query.toString(), new String[]{paymentModeToTransact.name(), InvoiceHelper.PaymentType.CURRENT.name()});

        int amount = 0;

        if (cursor.moveToFirst()) {
            do {
                amount = cursor.getInt(0);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return amount;
    }

    /**
     * Matches INVOICE_ID exactly, and deleted transactions are counted because there is no
     * IS_DELETED filter.
     */
    public int getTotalPaymentsByPaymentMode(Long invoiceID, Long fromTime, Long toTime, InvoiceHelper.PaymentMode paymentModeToTransact) {
        StringBuilder query = new StringBuilder();
        query.append("SELECT SUM(AMOUNT) FROM TRANSACTIONS WHERE PAYMENT_MODE = ?");

        if (invoiceID != null) {
            query.append(" AND INVOICE_ID = ");
            query.append(invoiceID);
        }

        if (fromTime != null && toTime != null) {
            query.append(" AND CREATED_AT > ");
            query.append(fromTime);
            query.append(" AND CREATED_AT < ");
            query.append(toTime);
        }
        Cursor cursor = daoSession.getDatabase().rawQuery(query.toString(), new String[]{paymentModeToTransact.name()});

        int amount = 0;

        if (cursor.moveToFirst()) {
            do {
                amount = cursor.getInt(0);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return amount;
    }

    /**
     * Sums the given mode's non-deleted transactions, with the same invoice-prefix and open
     * time-range rules as getTotalChequePayment.
     */
    public int getTotalPhonePeQrPayment(Long invoiceID, Long fromTime, Long toTime, InvoiceHelper.PaymentMode paymentMode) {
        StringBuilder query = new StringBuilder();
        query.append("SELECT SUM(AMOUNT) FROM TRANSACTIONS WHERE PAYMENT_MODE = '" + paymentMode.name() + "' AND IS_DELETED = 0");
        if (invoiceID != null) {
            query.append(" AND INVOICE_ID LIKE '");
            query.append(invoiceID);
            query.append("%'");
        }

        if (fromTime != null && toTime != null) {
            query.append(" AND CREATED_AT > " + fromTime + " AND CREATED_AT < " + toTime);
        }

        int amount = 0;
        Cursor cursor = daoSession.getDatabase().rawQuery(query.toString(), null);

        if (cursor.moveToFirst()) {
            do {
                amount = cursor.getInt(0);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return amount;
    }

    /**
     * Reward total with the same invoice-prefix and open time-range rules as
     * getTotalChequePayment.
     */
    public int getTotalRewardPayment(Long invoiceID, Long fromTime, Long toTime, InvoiceHelper.PaymentMode paymentMode) {
        StringBuilder query = new StringBuilder();
        query.append("SELECT SUM(AMOUNT) FROM TRANSACTIONS WHERE PAYMENT_MODE = '" + paymentMode.name() + "' AND IS_DELETED = 0");
        if (invoiceID != null) {
            query.append(" AND INVOICE_ID LIKE '");
            query.append(invoiceID);
            query.append("%'");
        }

        if (fromTime != null && toTime != null) {
            query.append(" AND CREATED_AT > " + fromTime + " AND CREATED_AT < " + toTime);
        }

        int amount = 0;
        Cursor cursor = daoSession.getDatabase().rawQuery(query.toString(), null);

        if (cursor.moveToFirst()) {
            do {
                amount = cursor.getInt(0);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return amount;
    }

    /**
     * Sums NET_AMOUNT of non-edited, non-deleted invoices in the open range, with optional search,
     * memo and biller filters, and returns it as an absolute value. A billerName of 'All', in any
     * letter case, skips the biller filter.
     */
    public int getTotalSalesAmount(String queryString, Boolean isMemo, long startTimeStamp, long endTimeStamp, String billerName)
    {
        StringBuilder query = new StringBuilder();
        List<String> args = new ArrayList<>();
        query.append("SELECT SUM(NET_AMOUNT) FROM INVOICES WHERE INVOICES.IS_EDITED = 0 AND "
                +"CREATED_AT > " + startTimeStamp + " AND CREATED_AT < " + endTimeStamp +
                " AND IS_DELETED = 0 ");
        if (queryString != null && !queryString.isEmpty()) {
            query.append("AND (CAST(_id AS TEXT) LIKE ? OR CAST(CUSTOMER_PHONE AS TEXT) LIKE ?) ");
            args.add("%" + queryString + "%");
            args.add("%" + queryString + "%");
        }
        if (isMemo != null) {
            query.append("AND IS_MEMO = " + (isMemo ? "1" : "0"));
        }
        // The biller placeholder comes after the search placeholders, matching the order in which
        // values are added to args.
        if(!billerName.equalsIgnoreCase("All")) {
            query.append(" AND BILLER_NAME = ?");
            args.add(billerName);
        }

        int amount = 0;
        Cursor cursor = daoSession.getDatabase().rawQuery(query.toString(),
                args.isEmpty() ? null : args.toArray(new String[0]));

        if (cursor.moveToFirst()) {
            do {
                amount = cursor.getInt(0);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return Math.abs(amount);
    }

    /**
     * UPI total, sharing the invoice-prefix and open time-range rules of getTotalChequePayment.
     */
    public int getTotalUpiPayment(Long invoiceID, Long fromTime, Long toTime, InvoiceHelper.PaymentMode paymentMode) {
        StringBuilder query = new StringBuilder();
        query.append("SELECT SUM(AMOUNT) FROM TRANSACTIONS WHERE PAYMENT_MODE = '" + paymentMode.name() + "' AND IS_DELETED = 0");
        if (invoiceID != null) {
            query.append(" AND INVOICE_ID LIKE '");
            query.append(invoiceID);
            query.append("%'");
        }

        if (fromTime != null && toTime != null) {
            query.append(" AND CREATED_AT > " + fromTime + " AND CREATED_AT < " + toTime);
        }

        int amount = 0;
        Cursor cursor = daoSession.getDatabase().rawQuery(query.toString(), null);

        if (cursor.moveToFirst()) {
            do {
                amount = cursor.getInt(0);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return amount;
    }

    /**
     * Timestamp of the oldest status message, or the current time when there are none. It loads
     * every message, sorted by Timestamp, to find the first.
     */
    public Date getTrackerPendingFromTime()
    {
        List<StatusMessages> statusMessages  = statusMessagesDao.queryBuilder().orderAsc(StatusMessagesDao.Properties.Timestamp).list();
        if(statusMessages == null || statusMessages.isEmpty())
        {
            return new Date();
        }

        StatusMessages statusMessage = statusMessages.get(0);
        return statusMessage.getTimestamp();
    }

    /**
     * Number of stored status messages.
     */
    public long getTrackerSyncPendingCount()
    {
        return statusMessagesDao.queryBuilder().count();
    }

    /**
     * Net sales in rupees for non-memo, non-deleted, non-edited invoices with the given GST flag.
     * Both ends of the range are included.
     */
    public double getTurnover(long startTimeStamp, long endTimeStamp, int isGst) {
        StringBuilder query = new StringBuilder();
        query.append("SELECT SUM(NET_AMOUNT) FROM INVOICES WHERE IS_MEMO = 0 AND IS_DELETED = 0 AND IS_GST = " +
                isGst + " AND IS_EDITED = 0 AND CREATED_AT >= " + startTimeStamp + " AND CREATED_AT <= "
                + endTimeStamp);

        Cursor cursor = daoSession.getDatabase().rawQuery(query.toString(), null);
        int amount = 0;
        double tax = 0;

        if (cursor.moveToFirst()) {
            do {
                amount = cursor.getInt(0);
                tax = ToolkitV2.ConverterHelper.convertPaisaToRupee(amount);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return tax;
    }

    /**
     * Upload sync time stored for a table constant, or defaultTime when there is no row or no
     * timestamp.
     */
    public Date getUploadSyncTime(String tableNameConstant, Date defaultTime) {
        List<LastUploadSyncTime> lastUploadSyncTimes = lastUploadSyncTimeDao.queryBuilder()
                .where(LastUploadSyncTimeDao.Properties.SyncTable.eq(tableNameConstant))
                .limit(1).list();

        if (lastUploadSyncTimes == null || lastUploadSyncTimes.isEmpty() || lastUploadSyncTimes.get(0).getTimestamp() == null) {
            return defaultTime;
        }
        return lastUploadSyncTimes.get(0).getTimestamp();
    }

    /**
     * unique() returns null for an unknown name and throws if more than one user has that name.
     */
    public Users getUser(String username)
    {
        QueryBuilder<Users> queryBuilder = usersDao.queryBuilder();
        queryBuilder.where(UsersDao.Properties.Username.eq(username));
        return queryBuilder.unique();
    }

    /**
     * Inserts new rows and overwrites rows with the same key, all in one transaction.
     */
    public void insertOrReplaceDailySummary(List<DailySummary> dailySummaries)
    {
        dailySummaryDao.insertOrReplaceInTx(dailySummaries);
    }

    /**
     * Stamps the message with the current time, which getTrackerPendingFromTime sorts on.
     */
    public void insertStatusMessage(String status, String reason)
    {
        StatusMessages statusMessage = new StatusMessages();
        statusMessage.setStatus(status);
        statusMessage.setReason(reason);
        statusMessage.setTimestamp(new Date());

        statusMessagesDao.insert(statusMessage);
    }

    /**
     * Takes seconds and stores milliseconds, mirroring getLastSyncTime, so 90 becomes 90000 ms.
     * insertOrReplace overwrites a row with the same key.
     */
    public void setLastSyncTime(String tableName, Long timestamp) {
        Date date = new Date();
        date.setTime(timestamp * 1000);
        LastSyncTime lastSyncTime = new LastSyncTime(tableName, date);
        lastSyncTimeDao.insertOrReplace(lastSyncTime);
    }


    /**
     * Up to 100 enabled customers, ordered by amount due, with a missing detail row counted as 0.
     * Fields are read by column position in CUSTOMERS.*, so the table's column order must match
     * these indexes; a few later columns are looked up by name instead.
     */
    public List<Customers> sortCustomersByDue(boolean is_desc) {

        int limit = 100;
        String query = "SELECT CUSTOMERS.* FROM CUSTOMERS LEFT JOIN CUSTOMER_DETAILS" +
                " ON CUSTOMERS.PHONE = CUSTOMER_DETAILS.PHONE" +
                " WHERE CUSTOMERS.IS_DISABLED = 0" +
                " ORDER BY IFNULL(CUSTOMER_DETAILS.AMOUNT_DUE, 0) " + (is_desc ? "DESC" : "ASC") +
                " LIMIT " + limit;
        Cursor cursor = daoSession.getDatabase().rawQuery(query, null);

        List<Customers> intCustomers = new ArrayList<>();
        if(cursor.moveToFirst()){
            do{
                Customers customer = new Customers();

                customer.setPhone(cursor.getLong(0));
                customer.setName(cursor.getString(1));
                customer.setAddress(cursor.getString(2));
                customer.setEmail(cursor.getString(3));
                customer.setCreditLimit(cursor.getInt(4));
                customer.setIsDisabled(cursor.getInt(5) == 1);
                customer.setIsSync(cursor.getInt(6) == 1);
                customer.setIsUpdated(cursor.getInt(7) == 1);
                customer.setCreatedAt(new Date((cursor.getLong(8))));
                customer.setUpdatedAt(new Date((cursor.getLong(9))));
                customer.setGstin(cursor.getString(10));
                customer.setAltPhone(cursor.getLong(11));
                customer.setIsAltPhoneSelected(cursor.getInt(12) == 0 ? false : true);
                customer.setIsSnapOrderSync(cursor.getInt(cursor.getColumnIndex("IS_SNAP_ORDER_SYNC")) != 0);
                customer.setGender(cursor.getString(cursor.getColumnIndex("GENDER")));
                customer.setAgeRange(cursor.getString(cursor.getColumnIndex("AGE_RANGE")));
                // A value of 0 or less leaves the birth or anniversary date unset.
                if (cursor.getLong(16) > 0)
                    customer.setBirthDate(new Date(cursor.getLong(16)));
                if (cursor.getLong(17) > 0)
                    customer.setAnniversaryDate(new Date(cursor.getLong(17)));
                intCustomers.add(customer);
            }while(cursor.moveToNext());
        }
        cursor.close();
        return intCustomers;
    }

    /**
     * Up to 100 distributors ordered by amount due, including disabled ones. Fields are mapped by
     * column position, as in sortCustomersByDue.
     */
    public List<Distributors> sortDistributorsByDue(boolean is_desc) {

        int limit = 100;
        String query = "SELECT DISTRIBUTORS.* FROM DISTRIBUTORS LEFT JOIN DISTRIBUTOR_DETAILS" +
                " ON DISTRIBUTORS.PHONE = DISTRIBUTOR_DETAILS.PHONE" +
                " ORDER BY IFNULL(DISTRIBUTOR_DETAILS.AMOUNT_DUE, 0) " + (is_desc ? "DESC" : "ASC") +
                " LIMIT " + limit;
        Cursor cursor = daoSession.getDatabase().rawQuery(query, null);

        List<Distributors> intDistributors = new ArrayList<>();
        if(cursor.moveToFirst()){
            do{
                Distributors distributor = new Distributors();

                distributor.setPhone(cursor.getLong(0));
                distributor.setTin(cursor.getLong(1));
                distributor.setAddress(cursor.getString(2));
                distributor.setName(cursor.getString(3));
                distributor.setSalespersonName(cursor.getString(4));
                distributor.setIsDisabled(cursor.getInt(5) == 1);
                distributor.setCreatedAt(new Date(cursor.getLong(6)));
                distributor.setUpdatedAt((new Date(cursor.getLong(7))));

                intDistributors.add(distributor);
            }while(cursor.moveToNext());
        }
        cursor.close();

        return intDistributors;
    }

    /**
     * Stamps each row with the current time and writes it with insertOrReplace, one row at a time.
     * A null or empty list does nothing.
     */
    public void updateInventorySyncTime(List<Inventory> inventoryList) {
        if (inventoryList == null || inventoryList.isEmpty()) {
            return;
        }
        for (Inventory inventory : inventoryList) {
            inventory.setUpdatedAt(new Date());
            daoSession.getInventoryDao().insertOrReplace(inventory);
        }
    }


    /**
     * Updates existing rows in one transaction. Rows that are not yet stored are not inserted.
     */
    public void updateLastUploadSyncTime(List<LastUploadSyncTime> lastUploadSyncTimeList) {
        lastUploadSyncTimeDao.updateInTx(lastUploadSyncTimeList);
    }

    /**
     * Uses insert-or-replace, so the first call for a constant creates its row.
     */
    public void updateUploadSyncTime(String lastUpdateTimeStampConstant, Date date) {
        LastUploadSyncTime lastUploadSyncTime = new LastUploadSyncTime(lastUpdateTimeStampConstant, date);
        lastUploadSyncTimeDao.insertOrReplace(lastUploadSyncTime);
    }

    /**
     * Returns the cached object for the mode. It builds a new one when the slot is empty, its db
     * is null or its session is missing. Operator mode overrides the slot to 2 and forces
     * requiresAdvanceModule to false, so that slot opens the dashboard file writable. With a null
     * context, a cached object is still returned, but a missing one gives null.
     */
    public static TelviniaDB getInstance(Context context, boolean requiresAdvanceModule, boolean isOperatorModeOn) {

        Context applicationContext = null;
        if (context != null) {
            // Only the application context is passed on to initDB and the helpers.
            applicationContext = context.getApplicationContext();
        }

        // Slot 0 for advance-module callers and slot 1 otherwise. The same flag later decides the
        // read-only open in initDB.
        int instanceIndex = requiresAdvanceModule ? 0 : 1;

        if (isOperatorModeOn) {
            instanceIndex = 2;
            requiresAdvanceModule = false;
        }

        if (instance[instanceIndex] == null ||
                instance[instanceIndex].db == null ||
                (!instance[instanceIndex].isOpen())) {

            if (applicationContext == null) {
                return null;
            }

            // The new object goes into the slot before initDB runs. If initDB throws, the slot
            // holds an object without a session, which the isOpen check rebuilds on the next call.
            instance[instanceIndex] = new TelviniaDB();
            instance[instanceIndex].initDB(applicationContext, requiresAdvanceModule, isOperatorModeOn);
        }

        return instance[instanceIndex];
    }

    /**
     * Applies a category discount to every product in the category and returns their codes. Each
     * product goes through the four-argument overload, with its MRP in the unused orderType slot
     * and billerCode as the category selector. So billerCode 1 to 3 updates a sale price and 4
     * updates the purchase price.
     */
    public ArrayList<Long> applyCategoryDiscounts(CategoryDiscounts category, int billerCode) {

        ArrayList<Long> listOfProductsToUpdateOT = new ArrayList<>();
        List<Products> productsToUpdate;

        productsToUpdate = productsHelper.getProductsByCategory(category.getCategoryId());

        if (productsToUpdate == null) {
            return listOfProductsToUpdateOT;
        }

        for (Products products : productsToUpdate) {
            applyCategoryDiscounts(category, products.getProductCode(), products.getMrp(), billerCode);
            listOfProductsToUpdateOT.add(products.getProductCode());
        }

        return listOfProductsToUpdateOT;
    }


    /**
     * Open helper that keeps the context for shared-preference flags during upgrades. Both
     * constructors turn on write-ahead logging.
     */
    public static class LDBOpenHelper extends DaoMaster.DevOpenHelper {
        private Context mContext;

        public LDBOpenHelper(Context context, String name) {
            super(context, name);
            mContext = context;
            setWriteAheadLoggingEnabled(true);
        }

        /**
         * Each field wraps one table's GST column list, so alterTablesForGSTAll can walk the
         * tables in a fixed order.
         */
        private AlterTablesGST getGSTTableUpdateInfoListForCustomer = new AlterTablesGST() {
            @Override
            public List<GSTTableUpdateInfo> getTableUpdateInfoList() throws NumberFormatException, IOException {
                return new CustomersGstinUpdate(LDBOpenHelper.this).getTableUpdateInfoList();
            }
        };

        private AlterTablesGST getGSTTableUpdateInfoListForDistributor = new AlterTablesGST() {
            @Override
            public List<GSTTableUpdateInfo> getTableUpdateInfoList() throws NumberFormatException, IOException {
                return new DistributorsGstinUpdate(LDBOpenHelper.this).getTableUpdateInfoList();
            }
        };

        private AlterTablesGST getGSTTableUpdateInfoListForInvoice = new AlterTablesGST() {
            @Override
            public List<GSTTableUpdateInfo> getTableUpdateInfoList() throws NumberFormatException, IOException {
                return new InvoicesGstUpdate(LDBOpenHelper.this).getTableUpdateInfoList();
            }
        };

        private AlterTablesGST getGSTTableUpdateInfoListForItems = new AlterTablesGST() {
            @Override
            public List<GSTTableUpdateInfo> getTableUpdateInfoList() throws NumberFormatException, IOException {
                return new ItemsGstUpdate(LDBOpenHelper.this).getTableUpdateInfoList();
            }
        };

        private AlterTablesGST getGSTTableUpdateInfoListForProduct = new AlterTablesGST() {
            @Override
            public List<GSTTableUpdateInfo> getTableUpdateInfoList() throws NumberFormatException, IOException {
                return new ProductsGstUpdate(LDBOpenHelper.this).getTableUpdateInfoList();
            }
        };

        private AlterTablesGST getGSTTableUpdateInfoListForPurchaseOrders = new AlterTablesGST() {
            @Override
            public List<GSTTableUpdateInfo> getTableUpdateInfoList() throws NumberFormatException, IOException {
                return new PurchaseOrdersGstUpdate(LDBOpenHelper.this).getTableUpdateInfoList();
            }
        };

        private AlterTablesGST getGSTTableUpdateInfoListForPurchaseOrderDetails = new AlterTablesGST() {
            @Override
            public List<GSTTableUpdateInfo> getTableUpdateInfoList() throws NumberFormatException, IOException {
                return new PurchaseOrderDetailsGstUpdate(LDBOpenHelper.this).getTableUpdateInfoList();
            }
        };

        /**
         * Callback type that returns the columns to add for one table. Building the list may
         * throw.
         */
        public abstract class AlterTablesGST {
            public abstract List<GSTTableUpdateInfo> getTableUpdateInfoList() throws NumberFormatException, IOException;
        }

        /**
         * Adds GST columns to customers, distributors, invoices, items, products, purchase orders
         * and purchase order lines, in that order. It is called only from the upgrade step to
         * version 4.
         */
        private void alterTablesForGSTAll(Database db) {
            AlterTablesGST[] allTablesAlterator = new AlterTablesGST[]{
                    getGSTTableUpdateInfoListForCustomer,
                    getGSTTableUpdateInfoListForDistributor,
                    getGSTTableUpdateInfoListForInvoice,
                    getGSTTableUpdateInfoListForItems,
                    getGSTTableUpdateInfoListForProduct,
                    getGSTTableUpdateInfoListForPurchaseOrders,
                    getGSTTableUpdateInfoListForPurchaseOrderDetails
            };
            for (AlterTablesGST alterTableData : allTablesAlterator) {
                doAlterTableForGST(db, alterTableData);
            }
        }

        /**
         * Adds each listed column with its type and default. The try wraps the whole loop, so a
         * failure on one column skips the rest of that table's columns but not the other tables.
         */
        private void doAlterTableForGST(Database db, AlterTablesGST getGSTTableUpdateInfoListForInvoice) {
            try {
                List<GSTTableUpdateInfo> gstTableUpdateInfoList = getGSTTableUpdateInfoListForInvoice.getTableUpdateInfoList();
                for (GSTTableUpdateInfo gstTableUpdateInfo : gstTableUpdateInfoList) {
                    db.execSQL("ALTER TABLE " + GSTTableUpdateInfo.getTableName(gstTableUpdateInfo) + " ADD COLUMN " + GSTTableUpdateInfo.getColumnName(gstTableUpdateInfo) + " " + GSTTableUpdateInfo.getColumnDataType(gstTableUpdateInfo) + " DEFAULT " + GSTTableUpdateInfo.getDefaultValue(gstTableUpdateInfo));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Creates the barcode indexes on a new database, or in the upgrade step to 14, where
         * oldVersion has already been incremented to 14.
         */
        private void indexDB(Database db, Integer oldVersion) {
            if (oldVersion == null || (oldVersion != null && oldVersion == 14)) {
                db.execSQL("CREATE INDEX IDX_PRODUCTS_BARCODE ON PRODUCTS (\"BARCODE\");");
                db.execSQL("CREATE INDEX IDX_PRODUCT_PACKS_BARCODE ON PRODUCT_PACKS (\"BARCODE\");");
            }
        }


        /**
         * Constructor used by getDatabaseInstance. The factory goes to the parent class, and
         * isEncrypt is not read.
         */
        public LDBOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, boolean isEncrypt) {
            super(context, name, factory);
            mContext = context;
            setWriteAheadLoggingEnabled(true);
        }

        /**
         * New database: greenDAO creates all tables, then the default rows and the barcode indexes
         * are added.
         */
        @Override
        public void onCreate(Database sqLiteDatabase) {
            super.onCreate(sqLiteDatabase);
            populateDefaultData(sqLiteDatabase, null);
            indexDB(sqLiteDatabase, null);
        }

        /**
         * Runs every step from oldVersion + 1 up to newVersion, in order. The previous version is
         * saved first because generateBatchIdIntoPP, called in step 20, reads it. Most steps call
         * createAllTables with ifNotExists true, adding any tables new in that schema, and then
         * add columns. A failing ALTER throws out of the loop; steps that may repeat check
         * isColumnExists first.
         */
        @Override
        public void onUpgrade(Database database, int oldVersion, int newVersion) {
            Log.d("[TelviniaDB]", "Upgrading schema from version " + oldVersion + " to " + newVersion + "...");
            SnapSharedUtils.setPreviousDBVersion(oldVersion, mContext);
            while (oldVersion < newVersion) {
                // Pre-increment, so the case label is the version being reached. An upgrade from 5
                // runs case 6, then 7, which hits the default and does nothing, then 8 onward.
                switch (++oldVersion) {
                    case 2:
                        // With ifNotExists true, greenDAO issues CREATE TABLE IF NOT EXISTS, so
                        // only tables missing from the file are created and existing data is
                        // untouched.
                        DaoMaster.createAllTables(database, true);
                        database.execSQL("ALTER TABLE PRODUCT_CUSTOMIZATION ADD COLUMN " + ProductCustomizationDao.Properties.IsVisibilitySync.columnName + " INTEGER NOT NULL DEFAULT 0");
                        database.execSQL("ALTER TABLE CATEGORY_DISCOUNTS ADD COLUMN " + CategoryDiscountsDao.Properties.PurchasePrice.columnName + " INTEGER DEFAULT NULL");
                        break;
                    case 3:
                        DaoMaster.createAllTables(database, true);
                        // Step 3 also inserts the default rows, because populateDefaultData acts
                        // when the version is 3.
                        populateDefaultData(database, oldVersion);
                        // BRAND_DISCOUNT and PROMOTION_ID are the columns that
                        // getPricePromoAppliedItemsQty divides by and filters on.
                        database.execSQL("ALTER TABLE ITEMS ADD COLUMN " + ItemsDao.Properties.BrandDiscount.columnName + " INTEGER NOT NULL DEFAULT 0");
                        database.execSQL("ALTER TABLE ITEMS ADD COLUMN " + ItemsDao.Properties.PromotionId.columnName + " INTEGER DEFAULT null");
                        break;
                    case 4:
                        DaoMaster.createAllTables(database, true);
                        alterTablesForGSTAll(database);
                        database.execSQL("ALTER TABLE ITEMS ADD COLUMN " + ItemsDao.Properties.BillItemDiscount.columnName + " INTEGER NOT NULL DEFAULT 0");
                        database.execSQL("ALTER TABLE ITEMS ADD COLUMN " + ItemsDao.Properties.PurchasePrice.columnName + " INTEGER DEFAULT NULL");
                        database.execSQL("ALTER TABLE ITEMS ADD COLUMN " + ItemsDao.Properties.CategoryId.columnName + " INTEGER DEFAULT NULL");
                        // Records in shared preferences that GST details still need mapping, now
                        // that the columns exist.
                        SnapSharedUtils.setMapGSTDetailsWithGDBRequired(mContext, true);
                        break;
                    case 5:
                        DaoMaster.createAllTables(database, true);
                        // IS_EXCLUSIVE decides, in the purchase reports, whether taxes are taken
                        // out of line totals. PO_RAISED_DATE becomes the date those reports filter
                        // on, ahead of CREATED_AT.
                        database.execSQL("ALTER TABLE INVOICES ADD COLUMN " + InvoicesDao.Properties.IsSplitDiscountActivated.columnName + " BOOLEAN NOT NULL DEFAULT FALSE");
                        database.execSQL("ALTER TABLE PURCHASE_ORDERS ADD COLUMN " + PurchaseOrdersDao.Properties.IsExclusive.columnName + " BOOLEAN NOT NULL DEFAULT FALSE");
                        database.execSQL("ALTER TABLE PURCHASE_ORDERS ADD COLUMN " + PurchaseOrdersDao.Properties.PoRaisedDate.columnName + " INTEGER");
                        break;
                    case 6:
                        DaoMaster.createAllTables(database, true);
                        database.execSQL("ALTER TABLE CUSTOMERS ADD COLUMN " + CustomersDao.Properties.AltPhone.columnName + " INTEGER DEFAULT 0");
                        database.execSQL("ALTER TABLE CUSTOMERS ADD COLUMN " + CustomersDao.Properties.IsAltPhoneSelected.columnName + " BOOLEAN NOT NULL DEFAULT FALSE");

                        database.execSQL("ALTER TABLE TRANSACTIONS ADD COLUMN " + TransactionsDao.Properties.TransactionDate.columnName + " INTEGER");
                        database.execSQL("ALTER TABLE TRANSACTIONS ADD COLUMN " + TransactionsDao.Properties.TransactionReferenceNo.columnName + " TEXT DEFAULT NULL");
                        database.execSQL("ALTER TABLE TRANSACTIONS ADD COLUMN " + TransactionsDao.Properties.TransactionDescription.columnName + " TEXT DEFAULT NULL");

                        database.execSQL("ALTER TABLE DISTRIBUTOR_PAYMENTS ADD COLUMN " + DistributorPaymentsDao.Properties.PaymentDate.columnName + " INTEGER");
                        database.execSQL("ALTER TABLE DISTRIBUTOR_PAYMENTS ADD COLUMN " + DistributorPaymentsDao.Properties.PaymentNo.columnName + " TEXT DEFAULT NULL");
                        database.execSQL("ALTER TABLE DISTRIBUTOR_PAYMENTS ADD COLUMN " + DistributorPaymentsDao.Properties.PaymentDescription.columnName + " TEXT DEFAULT NULL");

                        database.execSQL("ALTER TABLE DISTRIBUTORS ADD COLUMN " + DistributorsDao.Properties.LandlineNumber.columnName + " TEXT DEFAULT NULL");

                        database.execSQL("ALTER TABLE PURCHASE_ORDER_DETAILS ADD COLUMN " + PurchaseOrderDetailsDao.Properties.BillItemSplitDiscount.columnName + " INTEGER DEFAULT 0");
                        database.execSQL("ALTER TABLE PURCHASE_ORDER_DETAILS ADD COLUMN " + PurchaseOrderDetailsDao.Properties.DiscountPP.columnName + " INTEGER DEFAULT 0");

                        break;
                    case 8:
                        DaoMaster.createAllTables(database, true);

                        // IS_EDITED and REFERENCE_INVOICE_ID are what the sales reports filter on
                        // (IS_EDITED = 0) and report under (the reference id for edited copies).
                        database.execSQL("ALTER TABLE INVOICES ADD COLUMN " + InvoicesDao.Properties.IsEdited.columnName + " BOOLEAN NOT NULL DEFAULT 0");
                        database.execSQL("ALTER TABLE INVOICES ADD COLUMN " + InvoicesDao.Properties.ReferenceInvoiceId.columnName + " LONG DEFAULT NULL");
                        database.execSQL("ALTER TABLE INVOICES ADD COLUMN " + InvoicesDao.Properties.BillEditedAt.columnName + " INTEGER DEFAULT NULL");

                        database.execSQL("ALTER TABLE PURCHASE_ORDER_DETAILS ADD COLUMN " + PurchaseOrderDetailsDao.Properties.IsForceUpdatedTotalAmount.columnName + " BOOLEAN NOT NULL DEFAULT FALSE");

                        // Checked before adding because step 6 may already have added DISCOUNT_PP;
                        // adding it twice would throw.
                        if (!isColumnExists(database, PurchaseOrderDetailsDao.Properties.DiscountPP.columnName, "PURCHASE_ORDER_DETAILS"))
                            database.execSQL("ALTER TABLE PURCHASE_ORDER_DETAILS ADD COLUMN " + PurchaseOrderDetailsDao.Properties.DiscountPP.columnName + " INTEGER DEFAULT 0");
                        break;
                    case 9:
                        DaoMaster.createAllTables(database, true);
                        // IS_CONVERTED_INTO_INVOICE defaults to 0, and getInventorySKUReport keeps
                        // only rows with 0.
                        database.execSQL("ALTER TABLE INVOICES ADD COLUMN " + InvoicesDao.Properties.IsConvertedIntoInvoice.columnName + " BOOLEAN NOT NULL DEFAULT 0");
                        database.execSQL("ALTER TABLE ITEMS ADD COLUMN " + ItemsDao.Properties.ActualProfit.columnName + " INTEGER DEFAULT 0");
                        database.execSQL("ALTER TABLE ITEMS ADD COLUMN " + ItemsDao.Properties.EstimatedProfit.columnName + " INTEGER DEFAULT 0");
                        SnapSharedUtils.setUploadDeviceInformationStatus(true, mContext);
                        break;
                    case 10:
                        DaoMaster.createAllTables(database, true);

                        database.execSQL("ALTER TABLE INVOICES ADD COLUMN " + InvoicesDao.Properties.TotalAdditionalCessAmount.columnName + " INTEGER DEFAULT 0");

                        // Additional cess columns default to 0, which keeps the additional cess
                        // terms of the report sums at zero for older rows.
                        database.execSQL("ALTER TABLE ITEMS ADD COLUMN " + ItemsDao.Properties.AdditionalCessAmount.columnName + " INTEGER DEFAULT 0");
                        database.execSQL("ALTER TABLE ITEMS ADD COLUMN " + ItemsDao.Properties.AdditionalCessRate.columnName + " INTEGER DEFAULT 0");

                        database.execSQL("ALTER TABLE PRODUCTS ADD COLUMN " + ProductsDao.Properties.AdditionalCessRate.columnName + " INTEGER DEFAULT 0");
                        // Existence checks on these columns keep the step from throwing where a
                        // column is already present.
                        if (!isColumnExists(database, ProductsGSTBackupDao.Properties.AdditionalCessRate.columnName, "PRODUCTS_GSTBACKUP"))
                            database.execSQL("ALTER TABLE PRODUCTS_GSTBACKUP ADD COLUMN " + ProductsGSTBackupDao.Properties.AdditionalCessRate.columnName + " INTEGER DEFAULT 0");

                        database.execSQL("ALTER TABLE PURCHASE_ORDER_DETAILS ADD COLUMN " + PurchaseOrderDetailsDao.Properties.AdditionalCessAmount.columnName + " INTEGER DEFAULT 0");
                        database.execSQL("ALTER TABLE PURCHASE_ORDER_DETAILS ADD COLUMN " + PurchaseOrderDetailsDao.Properties.AdditionalCessRate.columnName + " INTEGER DEFAULT 0");

                        database.execSQL("ALTER TABLE PURCHASE_ORDERS ADD COLUMN " + PurchaseOrdersDao.Properties.TotalAdditionalCessAmount.columnName + " INTEGER DEFAULT 0");

                        if (!isColumnExists(database, AutoSavedBillsDao.Properties.AdditionalCessAmount.columnName, "AUTO_SAVED_BILLS"))
                            database.execSQL("ALTER TABLE AUTO_SAVED_BILLS ADD COLUMN " + AutoSavedBillsDao.Properties.AdditionalCessAmount.columnName + " INTEGER DEFAULT 0");

                        if (!isColumnExists(database, AutoSavedBillsDao.Properties.AdditionalCessRate.columnName, "AUTO_SAVED_BILLS"))
                            database.execSQL("ALTER TABLE AUTO_SAVED_BILLS ADD COLUMN " + AutoSavedBillsDao.Properties.AdditionalCessRate.columnName + " INTEGER DEFAULT 0");

                        SnapSharedUtils.setUploadDeviceInformationStatus(true, mContext);

                        database.execSQL("ALTER TABLE INVOICES ADD COLUMN " + InvoicesDao.Properties.CloudStatus.columnName + " BOOLEAN NOT NULL DEFAULT 0");
                        database.execSQL("ALTER TABLE TRANSACTIONS ADD COLUMN " + TransactionsDao.Properties.CloudStatus.columnName + " BOOLEAN NOT NULL DEFAULT 0");
                        break;
                    case 11:
                        DaoMaster.createAllTables(database, true);
                        database.execSQL("ALTER TABLE DISTRIBUTORS ADD COLUMN " + DistributorsDao.Properties.Email.columnName + " TEXT DEFAULT NULL");
                        break;
                    case 12:
                        DaoMaster.createAllTables(database, true);
                        database.execSQL("ALTER TABLE INVOICES ADD COLUMN " + InvoicesDao.Properties.CouponCode.columnName + " TEXT DEFAULT NULL");
                        // COUPON_AMOUNT is the value the taxable-value formulas add to the
                        // discount share.
                        database.execSQL("ALTER TABLE INVOICES ADD COLUMN " + InvoicesDao.Properties.CouponAmount.columnName + " INTEGER DEFAULT 0");
                        break;
                    case 13:
                        database.execSQL("ALTER TABLE PRODUCTS ADD COLUMN " + ProductsDao.Properties.Barcode.columnName + " INTEGER DEFAULT 0");
                        database.execSQL("ALTER TABLE PRODUCT_PACKS ADD COLUMN " + ProductPacksDao.Properties.Barcode.columnName + " INTEGER DEFAULT 0");
                        database.execSQL("ALTER TABLE PRODUCT_PACKS ADD COLUMN " + ProductPacksDao.Properties.Mrp.columnName + " INTEGER DEFAULT 0");
                        database.execSQL("ALTER TABLE PRODUCT_PACKS ADD COLUMN " + ProductPacksDao.Properties.IsSnapOrderSync.columnName + "  BOOLEAN NOT NULL DEFAULT 0");
                        database.execSQL("ALTER TABLE PRODUCTS ADD COLUMN " + ProductsDao.Properties.IsSnapOrderSync.columnName + "  BOOLEAN NOT NULL DEFAULT 0");
                        database.execSQL("ALTER TABLE CUSTOMERS ADD COLUMN " + CustomersDao.Properties.IsSnapOrderSync.columnName + "  BOOLEAN NOT NULL DEFAULT 0");
                        DaoMaster.createAllTables(database, true);
                        break;
                    case 14:
                        DaoMaster.createAllTables(database, true);

                        database.execSQL("ALTER TABLE PRODUCTS_GSTBACKUP ADD COLUMN " + ProductsGSTBackupDao.Properties.Barcode.columnName + " INTEGER DEFAULT 0");
                        database.execSQL("ALTER TABLE AUTO_SAVED_BILLS ADD COLUMN " + AutoSavedBillsDao.Properties.Barcode.columnName + " INTEGER DEFAULT 0");
                        database.execSQL("ALTER TABLE USER_ACCESS_LOG ADD COLUMN " + UserAccessLogDao.Properties.CreditAmount.columnName + " INTEGER DEFAULT 0");
                        database.execSQL("ALTER TABLE USER_ACCESS_LOG ADD COLUMN " + UserAccessLogDao.Properties.ProductReturnQty.columnName + " INTEGER DEFAULT 0");
                        database.execSQL("ALTER TABLE USER_ACCESS_LOG ADD COLUMN " + UserAccessLogDao.Properties.ReturnAmount.columnName + " INTEGER DEFAULT 0");
                        database.execSQL("ALTER TABLE USER_ACCESS_LOG ADD COLUMN " + UserAccessLogDao.Properties.TotalDiscount.columnName + " INTEGER DEFAULT 0");
                        database.execSQL("ALTER TABLE USER_ACCESS_LOG ADD COLUMN " + UserAccessLogDao.Properties.CashSales.columnName + " INTEGER DEFAULT 0");
                        database.execSQL("ALTER TABLE USER_ACCESS_LOG ADD COLUMN " + UserAccessLogDao.Properties.OtherSales.columnName + " INTEGER DEFAULT 0");
                        database.execSQL("ALTER TABLE USER_ACCESS_LOG ADD COLUMN " + UserAccessLogDao.Properties.CouponSales.columnName + " INTEGER DEFAULT 0");
                        database.execSQL("ALTER TABLE USER_ACCESS_LOG ADD COLUMN " + UserAccessLogDao.Properties.CalculatedClosingBal.columnName + " INTEGER DEFAULT 0");
                        // oldVersion is 14 here, so indexDB creates the barcode indexes.
                        indexDB(database, oldVersion);

                        SnapSharedUtils.setSettingsMappingRequired(mContext, true);

                        break;
                    case 15:
                        DaoMaster.createAllTables(database, true);
                        database.execSQL("ALTER TABLE INVOICES ADD COLUMN " + InvoicesDao.Properties.PaybackAmount.columnName + " INTEGER DEFAULT 0");
                        database.execSQL("ALTER TABLE INVOICES ADD COLUMN " + InvoicesDao.Properties.PaybackStatus.columnName + " BOOLEAN NOT NULL DEFAULT 0");
                        break;
                    case 16:
                        database.execSQL("ALTER TABLE PRODUCT_PACKS ADD COLUMN " + ProductPacksDao.Properties.MfgDate.columnName + " INTEGER DEFAULT NULL");
                        database.execSQL("ALTER TABLE PRODUCT_PACKS ADD COLUMN " + ProductPacksDao.Properties.ExpDate.columnName + " INTEGER DEFAULT NULL");
                        database.execSQL("ALTER TABLE PRODUCT_PACKS ADD COLUMN " + ProductPacksDao.Properties.IsDisabled.columnName + " BOOLEAN NOT NULL DEFAULT 0");

                        // BATCH_ID is added with default 0 on items and purchase lines. The sales
                        // export groups by this batch.
                        database.execSQL("ALTER TABLE ITEMS ADD COLUMN " + ItemsDao.Properties.BatchId.columnName + " INTEGER DEFAULT 0");
                        database.execSQL("ALTER TABLE PURCHASE_ORDER_DETAILS ADD COLUMN " + PurchaseOrderDetailsDao.Properties.BatchId.columnName + " INTEGER DEFAULT 0");
                        database.execSQL("ALTER TABLE PURCHASE_ORDERS ADD COLUMN " + PurchaseOrdersDao.Properties.FSSAINumber.columnName + " TEXT DEFAULT NULL");
                        database.execSQL("ALTER TABLE CUSTOMERS ADD COLUMN " + CustomersDao.Properties.Gender.columnName + " INTEGER DEFAULT NULL");
                        database.execSQL("ALTER TABLE CUSTOMERS ADD COLUMN " + CustomersDao.Properties.AgeRange.columnName + " INTEGER DEFAULT NULL");

                        database.execSQL("ALTER TABLE AUTO_SAVED_BILLS ADD COLUMN " + AutoSavedBillsDao.Properties.BatchId.columnName + " INTEGER DEFAULT 0");
                        database.execSQL("ALTER TABLE AUTO_SAVED_BILLS ADD COLUMN " + AutoSavedBillsDao.Properties.BOnlyForBilling.columnName + " BOOLEAN NOT NULL DEFAULT 0");
                        database.execSQL("ALTER TABLE AUTO_SAVED_BILLS ADD COLUMN " + AutoSavedBillsDao.Properties.ProductExpDate.columnName + " INTEGER DEFAULT NULL");
                        database.execSQL("ALTER TABLE AUTO_SAVED_BILLS ADD COLUMN " + AutoSavedBillsDao.Properties.EditedProductExpDate.columnName + " TEXT DEFAULT NULL");
                        database.execSQL("ALTER TABLE AUTO_SAVED_BILLS ADD COLUMN " + AutoSavedBillsDao.Properties.EditedStockQty.columnName + " INTEGER DEFAULT 0");

                        // Keeps a copy of the product-keyed inventory before the batch migration.
                        // The flags set below record in shared preferences that batch ids still
                        // need moving into inventory and that products need marking.
                        database.execSQL("CREATE TABLE \"OLD_INVENTORY\" (\"PRODUCT_CODE\" INTEGER PRIMARY KEY NOT NULL ,\"QUANTITY\" INTEGER NOT NULL ," +
                                "\"MINIMUM_BASE_QUANTITY\" INTEGER,\"RE_ORDER_POINT\" INTEGER,\"IS_DELETED\" INTEGER NOT NULL ," +
                                "\"CREATED_AT\" INTEGER NOT NULL ,\"UPDATED_AT\" INTEGER NOT NULL );");

                        database.execSQL("INSERT INTO OLD_INVENTORY(PRODUCT_CODE, QUANTITY, MINIMUM_BASE_QUANTITY, IS_DELETED, CREATED_AT, UPDATED_AT) " +
                                "SELECT PRODUCT_CODE, QUANTITY, MINIMUM_BASE_QUANTITY, IS_DELETED, CREATED_AT, UPDATED_AT FROM INVENTORY");

                        // Default 1 turns the new flag on for every existing pack.
                        database.execSQL("ALTER TABLE PRODUCT_PACKS ADD COLUMN " + ProductPacksDao.Properties.IsSnapOrderProduct.columnName + " BOOLEAN NOT NULL DEFAULT 1");

                        DaoMaster.createAllTables(database, true);
                        SnapSharedUtils.updateBatchIdIntoInventory(mContext, true);
                        SnapSharedUtils.setIsSnapOrderProduct(mContext, true);
                        break;
                    case 17:
                        DaoMaster.createAllTables(database, true);

                        SnapSharedUtils.updateProductPacks(mContext, true);
                        break;
                    case 18:
                        DaoMaster.createAllTables(database, true);
                        database.execSQL("ALTER TABLE AUTO_SAVED_BILLS ADD COLUMN " + AutoSavedBillsDao.Properties.IsStockQtyEdited.columnName + " BOOLEAN DEFAULT 0");
                        break;
                    case 19:
                        DaoMaster.createAllTables(database, true);
                        if (!isColumnExists(database, MellanixCouponDetailsDao.Properties.ChainId.columnName, "MELLANIX_COUPON_DETAILS")) {
                            database.execSQL("ALTER TABLE MELLANIX_COUPON_DETAILS ADD COLUMN " + MellanixCouponDetailsDao.Properties.ChainId.columnName + " INTEGER DEFAULT 0");
                        }
                        if (!isColumnExists(database, MellanixCouponDetailsDao.Properties.IsSync.columnName, "MELLANIX_COUPON_DETAILS")) {
                            database.execSQL("ALTER TABLE MELLANIX_COUPON_DETAILS ADD COLUMN " + MellanixCouponDetailsDao.Properties.IsSync.columnName + " BOOLEAN NOT NULL DEFAULT 0");
                        }
                        if (!isColumnExists(database, InvoicesDao.Properties.PaybackAmount.columnName, "INVOICES")) {
                            database.execSQL("ALTER TABLE INVOICES ADD COLUMN " + InvoicesDao.Properties.PaybackAmount.columnName + " INTEGER DEFAULT 0");
                        }
                        if (!isColumnExists(database, InvoicesDao.Properties.PaybackStatus.columnName, "INVOICES")) {
                            database.execSQL("ALTER TABLE INVOICES ADD COLUMN " + InvoicesDao.Properties.PaybackStatus.columnName + " BOOLEAN NOT NULL DEFAULT 0");
                        }
                        break;
                    case 20:
                        DaoMaster.createAllTables(database, true);

                        // The new inventory sync flags default to 1, so every existing row counts
                        // as updated and synced.
                        database.execSQL("ALTER TABLE INVENTORY ADD COLUMN " + InventoryDao.Properties.IsUpdated.columnName + " BOOLEAN DEFAULT 1");
                        database.execSQL("ALTER TABLE INVENTORY ADD COLUMN " + InventoryDao.Properties.IsSync.columnName + " BOOLEAN DEFAULT 1");
                        // TRANSACTIONS.IS_DELETED defaults to 0. The payment-mode totals filter on
                        // it.
                        database.execSQL("ALTER TABLE TRANSACTIONS ADD COLUMN " + TransactionsDao.Properties.IsDeleted.columnName + " BOOLEAN DEFAULT 0");

                        // The indexes use IF NOT EXISTS, so a second run leaves them as they are.
                        database.execSQL("CREATE INDEX IF NOT EXISTS IDX_TRANSACTIONS_INVOICE_ID ON \"TRANSACTIONS\" (\"INVOICE_ID\");");
                        database.execSQL("CREATE INDEX IF NOT EXISTS IDX_TRANSACTIONS_CREATED_AT ON \"TRANSACTIONS\" (\"CREATED_AT\");");
                        database.execSQL("CREATE INDEX IF NOT EXISTS IDX_TRANSACTIONS_CUSTOMER_PHONE ON \"TRANSACTIONS\" (\"CUSTOMER_PHONE\");");
                        database.execSQL("CREATE INDEX IF NOT EXISTS IDX_INVOICES_CREATED_AT ON \"INVOICES\" (\"CREATED_AT\");");

                        // Rebuilds PRODUCT_PACKS with batch ids in its own transaction. It reads
                        // the previous version saved at the start of onUpgrade.
                        TelviniaDB.migrateBatchIds(database, mContext);

                        SnapSharedUtils.updateBatches(mContext, true);

                        // Stores that started at 15 or lower had INVENTORY rebuilt by
                        // migrateBatchIds above, so the flags set in steps 16 and 17 are turned
                        // off.
                        if (SnapSharedUtils.getPreviousDBVersion(mContext) <= 15) {
                            SnapSharedUtils.updateBatchIdIntoInventory(mContext, false);
                            SnapSharedUtils.updateProductPacks(mContext, false);
                        }
                        break;
                    case 21:
                        database.execSQL("ALTER TABLE INVOICES ADD COLUMN " + InvoicesDao.Properties.SnapOrderCartId.columnName + " LONG DEFAULT NULL");
                        database.execSQL("ALTER TABLE PRODUCT_CUSTOMIZATION ADD COLUMN " + ProductCustomizationDao.Properties.IsSnapOrderDeal.columnName + "  BOOLEAN NOT NULL DEFAULT 0");
                        database.execSQL("ALTER TABLE MELLANIX_COUPON_DETAILS ADD COLUMN " + MellanixCouponDetailsDao.Properties.BarCodes.columnName + " TEXT DEFAULT NULL");
                        DaoMaster.createAllTables(database, true);
                        break;
                    case 22:
                        DaoMaster.createAllTables(database, true);
                        break;
                    case 23:
                        DaoMaster.createAllTables(database, true);
                        database.execSQL("ALTER TABLE INVOICES ADD COLUMN " + InvoicesDao.Properties.LedgerId.columnName + " INTEGER DEFAULT 0");
                        database.execSQL("ALTER TABLE TRANSACTIONS ADD COLUMN " + TransactionsDao.Properties.LedgerId.columnName + " INTEGER DEFAULT 0");

                        SnapSharedUtils.setImageUrlCorrectionFlag(mContext, true);

                        break;
                    case 24:
                        DaoMaster.createAllTables(database, true);
                        database.execSQL("ALTER TABLE PURCHASE_ORDERS ADD COLUMN " + PurchaseOrdersDao.Properties.ParentPoId.columnName + " LONG DEFAULT NULL");
                        database.execSQL("ALTER TABLE DISTRIBUTOR_PAYMENTS ADD COLUMN " + DistributorPaymentsDao.Properties.IsDeleted.columnName + "  BOOLEAN NOT NULL DEFAULT 0");
                        database.execSQL("ALTER TABLE DISTRIBUTOR_MONTHLY_SUMMARY ADD COLUMN " + DistributorMonthlySummaryDao.Properties.IsDeleted.columnName + "  BOOLEAN NOT NULL DEFAULT 0");
                        break;
                    case 25:
                        DaoMaster.createAllTables(database, true);
                        database.execSQL("ALTER TABLE CUSTOMER_DETAILS ADD COLUMN " + CustomerDetailsDao.Properties.RewardPoints.columnName + " INTEGER DEFAULT 0");
                        // A REAL column, unlike the integer paise amounts elsewhere in these
                        // tables.
                        database.execSQL("ALTER TABLE PURCHASE_ORDERS ADD COLUMN " + PurchaseOrdersDao.Properties.TotalStateCessAmount.columnName + " REAL DEFAULT 0");
                        break;
                    case 26:
                        DaoMaster.createAllTables(database, true);
                        database.execSQL("ALTER TABLE TRANSACTIONS ADD COLUMN " + TransactionsDao.Properties.TransactionType.columnName + " TEXT DEFAULT NULL");
                        database.execSQL("ALTER TABLE TRANSACTIONS ADD COLUMN " + TransactionsDao.Properties.TransactionBankName.columnName + " TEXT DEFAULT NULL");
                        database.execSQL("ALTER TABLE USER_ACCESS_LOG ADD COLUMN " + UserAccessLogDao.Properties.UpiSales.columnName + " INTEGER DEFAULT 0");
                        database.execSQL("ALTER TABLE USER_ACCESS_LOG ADD COLUMN " + UserAccessLogDao.Properties.ChequeSales.columnName + " INTEGER DEFAULT 0");
                        break;
                    case 27:
                        DaoMaster.createAllTables(database, true);
                        SnapSharedUtils.setQuickAddMigrationStatus(mContext, false);
                        break;
                    case 28:
                        DaoMaster.createAllTables(database, true);
                        database.execSQL("ALTER TABLE INVOICES ADD COLUMN " + InvoicesDao.Properties.StockTransferCartId.columnName + " LONG DEFAULT NULL");
                        database.execSQL("ALTER TABLE PURCHASE_ORDERS ADD COLUMN " + PurchaseOrdersDao.Properties.StockTransferCartId.columnName + " LONG DEFAULT NULL");
                        break;
                    case 29:
                        DaoMaster.createAllTables(database, true);
                        database.execSQL("ALTER TABLE TRANSACTIONS ADD COLUMN " + TransactionsDao.Properties.PosName.columnName + " STRING DEFAULT NULL");
                        database.execSQL("ALTER TABLE TRANSACTIONS ADD COLUMN " + TransactionsDao.Properties.BillerName.columnName + " STRING DEFAULT NULL");
                        database.execSQL("ALTER TABLE USER_ACCESS_LOG ADD COLUMN " + UserAccessLogDao.Properties.PosName.columnName + " STRING DEFAULT NULL");
                        database.execSQL("ALTER TABLE USER_ACCESS_LOG ADD COLUMN " + UserAccessLogDao.Properties.Advance.columnName + " LONG DEFAULT NULL");
                        database.execSQL("ALTER TABLE USER_ACCESS_LOG ADD COLUMN " + UserAccessLogDao.Properties.CreditPayed.columnName + " LONG DEFAULT NULL");
                        database.execSQL("ALTER TABLE USER_ACCESS_LOG ADD COLUMN " + UserAccessLogDao.Properties.WalletSales.columnName + " LONG DEFAULT NULL");
                        database.execSQL("ALTER TABLE USER_ACCESS_LOG ADD COLUMN " + UserAccessLogDao.Properties.NoBills.columnName + " LONG DEFAULT NULL");
                        break;
                    case 30:
                        DaoMaster.createAllTables(database, true);
                        if (!isColumnExists(database, InvoicesDao.Properties.AmazonCartId.columnName, "INVOICES")) {
                            database.execSQL("ALTER TABLE INVOICES ADD COLUMN " + InvoicesDao.Properties.AmazonCartId.columnName + " STRING DEFAULT NULL");
                        }
                        break;
                    case 31:
                        DaoMaster.createAllTables(database, true);

                        if (!isColumnExists(database, ProductsDao.Properties.BrandName.columnName, "PRODUCTS")) {
                            database.execSQL("ALTER TABLE PRODUCTS ADD COLUMN " + ProductsDao.Properties.BrandName.columnName + " STRING DEFAULT NULL");
                        }
                        if (!isColumnExists(database, ProductsDao.Properties.CompanyName.columnName, "PRODUCTS")) {
                            database.execSQL("ALTER TABLE PRODUCTS ADD COLUMN " + ProductsDao.Properties.CompanyName.columnName + " STRING DEFAULT NULL");
                        }
                        if (!isColumnExists(database, ProductsDao.Properties.DiscountValue.columnName, "PRODUCTS")) {
                            database.execSQL("ALTER TABLE PRODUCTS ADD COLUMN " + ProductsDao.Properties.DiscountValue.columnName + " INTEGER DEFAULT NULL");
                        }
                        if (!isColumnExists(database, ProductsDao.Properties.LineItemRewardPoint.columnName, "PRODUCTS")) {
                            database.execSQL("ALTER TABLE PRODUCTS ADD COLUMN " + ProductsDao.Properties.LineItemRewardPoint.columnName + " INTEGER DEFAULT NULL");
                        }
                        break;
                    case 32:
                        DaoMaster.createAllTables(database, true);
                        // Inserts the same expense and revenue types that populateDefaultData adds
                        // on create, so upgraded databases get them too.
                        database.execSQL("INSERT OR REPLACE INTO EXPENSE_REVENUE_TYPE(NAME) " +
                                "VALUES ('Rent'),('Electricity Expenses'),('Telephone')," +
                                "('Mobile Expenses'),('Salary Expenses'),('Staff Welfare'),('Consultant Expenses')," +
                                "('Store Maintenance'),('Admin Expense'),('Miscallenous Expenses')," +
                                "('Labour Cost'),('Logistics/Freight Cost'),('Other Expenses'),('Additional Revenue')");
                        break;
                    // Steps 33 and 34 share one body. Upgrading from 32 runs it twice, and the
                    // isColumnExists checks make the second run add nothing.
                    case 33:
                    case 34:
                        DaoMaster.createAllTables(database, true);

                        if (!isColumnExists(database, PurchaseOrderDetailsDao.Properties.FreeQuantity.columnName, "PURCHASE_ORDER_DETAILS")) {
                            database.execSQL("ALTER TABLE PURCHASE_ORDER_DETAILS ADD COLUMN " + PurchaseOrderDetailsDao.Properties.FreeQuantity.columnName + " INTEGER DEFAULT NULL");
                        }

                        if (!isColumnExists(database, CustomersDao.Properties.BirthDate.columnName, "CUSTOMERS")) {
                            // DATE columns default to NULL. sortCustomersByDue reads them at
                            // positions 16 and 17 and sets a date only for values above 0.
                            database.execSQL("ALTER TABLE CUSTOMERS ADD COLUMN " + CustomersDao.Properties.BirthDate.columnName + " DATE DEFAULT NULL");
                        }

                        if (!isColumnExists(database, CustomersDao.Properties.AnniversaryDate.columnName, "CUSTOMERS")) {
                            database.execSQL("ALTER TABLE CUSTOMERS ADD COLUMN " + CustomersDao.Properties.AnniversaryDate.columnName + " DATE DEFAULT NULL");
                        }

                        if (!isColumnExists(database, PurchaseOrderDetailsDao.Properties.FreeQuantity.columnName, "PURCHASE_ORDER_DETAILS"))
                            database.execSQL("ALTER TABLE PURCHASE_ORDER_DETAILS ADD COLUMN " + PurchaseOrderDetailsDao.Properties.FreeQuantity.columnName + " INTEGER DEFAULT NULL");
                        break;
                    default:
                        break;
                }
            }
        }

        public boolean isColumnExists(Database db, String colName, String tableName) {
            Cursor cursor = db.rawQuery("PRAGMA table_info(" + tableName + ")", null);
            if (null != cursor) {
                try {
                    cursor.moveToFirst();
                    int nameColumnIndex = cursor.getColumnIndex("name");
                    do {
                        String name = cursor.getString(nameColumnIndex);
                        if (name.equals(colName)) {
                            return true;
                        }
                    } while (cursor.moveToNext());

                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                } finally {
                    cursor.close();
                }
            }
            return false;
        }

        /**
         * Seeds the admin user, one distributor row and the expense and revenue types, on create
         * (null version) or in upgrade step 3. INSERT OR REPLACE rewrites rows that clash on a key
         * instead of failing.
         */
        private void populateDefaultData(Database sqLiteDatabase, Integer oldDBVersion) {
            if (null == oldDBVersion || oldDBVersion == 3) {
                sqLiteDatabase.execSQL("INSERT OR REPLACE INTO USERS VALUES " +
                        "('admin', 'admin', 'admin', 2, 0, 0, 0)");
                sqLiteDatabase.execSQL("INSERT OR REPLACE INTO DISTRIBUTORS VALUES " +
                        "('9876543210', '66666666666', 'BigBasket, Bangalore', 'BigBasket', '9876543210', 0, 0, 0, NULL, NULL, NULL)");
                sqLiteDatabase.execSQL("INSERT OR REPLACE INTO EXPENSE_REVENUE_TYPE(NAME) " +
                        "VALUES ('Rent'),('Electricity Expenses'),('Telephone')," +
                        "('Mobile Expenses'),('Salary Expenses'),('Staff Welfare'),('Consultant Expenses')," +
                        "('Store Maintenance'),('Admin Expense'),('Miscallenous Expenses')," +
                        "('Labour Cost'),('Logistics/Freight Cost'),('Other Expenses'),('Additional Revenue')");
            }
        }

        /**
         * This data class contains entity details for GST table alterations.
         */
        public class GSTTableUpdateInfo {

            /**
             * Name of the table of which a column is to be added.
             */
            private String tableName = "";

            /**
             * Name of the column to add to the table {@link #tableName}.
             */
            private String columnName = "";

            /**
             * Datatype of the column to add to the table {@link #tableName}.
             */
            private String columnDataType = "";

            /**
             * Default value of the column, if any.
             */
            private String defaultValue = "";

            /**
             * Fields are filled through the setters after construction.
             */
            GSTTableUpdateInfo() {
            }

            public void setTableName(String tableName) {
                this.tableName = tableName;
            }

            public void setColumnName(String columnName) {
                this.columnName = columnName;
            }

            public void setColumnDataType(String columnDataType) {
                this.columnDataType = columnDataType;
            }

            public void setDefaultValue(String defaultValue) {
                this.defaultValue = defaultValue;
            }

            /**
             * Static getters that take the object. doAlterTableForGST uses them to build the ALTER
             * statement.
             */
            public static String getTableName(GSTTableUpdateInfo info) {
                return info.tableName;
            }

            public static String getColumnName(GSTTableUpdateInfo info) {
                return info.columnName;
            }

            public static String getColumnDataType(GSTTableUpdateInfo info) {
                return info.columnDataType;
            }

            /**
             * Appended verbatim after DEFAULT, so it must be valid SQL, such as 0 or NULL.
             */
            public static String getDefaultValue(GSTTableUpdateInfo info) {
                return info.defaultValue;
            }

        }
    }
}
