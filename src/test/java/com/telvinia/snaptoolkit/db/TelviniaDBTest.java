package com.telvinia.snaptoolkit.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telvinia.snaptoolkit.db.TelviniaDB.LDBOpenHelper;
import com.telvinia.snaptoolkit.db.dao.DaoMaster;
import com.telvinia.snaptoolkit.db.dao.DaoSession;
import com.telvinia.snaptoolkit.db.dao.Distributors;
import com.telvinia.snaptoolkit.db.dao.Inventory;
import com.telvinia.snaptoolkit.db.dao.ProductPacks;
import com.telvinia.snaptoolkit.db.dao.Users;
import com.telvinia.snaptoolkit.db.dao.AutoSavedBillsDao;
import com.telvinia.snaptoolkit.db.dao.CustomerDetailsDao;
import com.telvinia.snaptoolkit.db.dao.CustomersDao;
import com.telvinia.snaptoolkit.db.dao.DistributorMonthlySummaryDao;
import com.telvinia.snaptoolkit.db.dao.DistributorPaymentsDao;
import com.telvinia.snaptoolkit.db.dao.DistributorsDao;
import com.telvinia.snaptoolkit.db.dao.InvoicesDao;
import com.telvinia.snaptoolkit.db.dao.ItemsDao;
import com.telvinia.snaptoolkit.db.dao.MellanixCouponDetailsDao;
import com.telvinia.snaptoolkit.db.dao.ProductCustomizationDao;
import com.telvinia.snaptoolkit.db.dao.ProductsDao;
import com.telvinia.snaptoolkit.db.dao.ProductsGSTBackupDao;
import com.telvinia.snaptoolkit.db.dao.PurchaseOrderDetailsDao;
import com.telvinia.snaptoolkit.db.dao.PurchaseOrdersDao;
import com.telvinia.snaptoolkit.db.dao.TransactionsDao;
import com.telvinia.snaptoolkit.db.dao.UserAccessLogDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashSet;
import java.util.Set;

/**
 * The local database through its own open helper: a new install, and an upgrade of a database
 * left at version 3 (the oldest the upgrade steps can take: step 3 inserts the default
 * distributor row by position, which only fits the current DISTRIBUTORS columns).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TelviniaDBTest {

    /** Columns that the upgrade steps after version 3 add with ALTER TABLE. */
    private static final String[][] ADDED_AFTER_V3 = {
            {"ITEMS", ItemsDao.Properties.BillItemDiscount.columnName},
            {"ITEMS", ItemsDao.Properties.PurchasePrice.columnName},
            {"ITEMS", ItemsDao.Properties.CategoryId.columnName},
            {"INVOICES", InvoicesDao.Properties.IsSplitDiscountActivated.columnName},
            {"PURCHASE_ORDERS", PurchaseOrdersDao.Properties.IsExclusive.columnName},
            {"PURCHASE_ORDERS", PurchaseOrdersDao.Properties.PoRaisedDate.columnName},
            {"CUSTOMERS", CustomersDao.Properties.AltPhone.columnName},
            {"CUSTOMERS", CustomersDao.Properties.IsAltPhoneSelected.columnName},
            {"TRANSACTIONS", TransactionsDao.Properties.TransactionDate.columnName},
            {"TRANSACTIONS", TransactionsDao.Properties.TransactionReferenceNo.columnName},
            {"TRANSACTIONS", TransactionsDao.Properties.TransactionDescription.columnName},
            {"DISTRIBUTOR_PAYMENTS", DistributorPaymentsDao.Properties.PaymentDate.columnName},
            {"DISTRIBUTOR_PAYMENTS", DistributorPaymentsDao.Properties.PaymentNo.columnName},
            {"DISTRIBUTOR_PAYMENTS", DistributorPaymentsDao.Properties.PaymentDescription.columnName},
            {"DISTRIBUTORS", DistributorsDao.Properties.LandlineNumber.columnName},
            {"PURCHASE_ORDER_DETAILS", PurchaseOrderDetailsDao.Properties.BillItemSplitDiscount.columnName},
            {"PURCHASE_ORDER_DETAILS", PurchaseOrderDetailsDao.Properties.DiscountPP.columnName},
            {"INVOICES", InvoicesDao.Properties.IsEdited.columnName},
            {"INVOICES", InvoicesDao.Properties.ReferenceInvoiceId.columnName},
            {"INVOICES", InvoicesDao.Properties.BillEditedAt.columnName},
            {"PURCHASE_ORDER_DETAILS", PurchaseOrderDetailsDao.Properties.IsForceUpdatedTotalAmount.columnName},
            {"INVOICES", InvoicesDao.Properties.IsConvertedIntoInvoice.columnName},
            {"ITEMS", ItemsDao.Properties.ActualProfit.columnName},
            {"ITEMS", ItemsDao.Properties.EstimatedProfit.columnName},
            {"INVOICES", InvoicesDao.Properties.TotalAdditionalCessAmount.columnName},
            {"ITEMS", ItemsDao.Properties.AdditionalCessAmount.columnName},
            {"ITEMS", ItemsDao.Properties.AdditionalCessRate.columnName},
            {"PRODUCTS", ProductsDao.Properties.AdditionalCessRate.columnName},
            {"PRODUCTS_GSTBACKUP", ProductsGSTBackupDao.Properties.AdditionalCessRate.columnName},
            {"PURCHASE_ORDER_DETAILS", PurchaseOrderDetailsDao.Properties.AdditionalCessAmount.columnName},
            {"PURCHASE_ORDER_DETAILS", PurchaseOrderDetailsDao.Properties.AdditionalCessRate.columnName},
            {"PURCHASE_ORDERS", PurchaseOrdersDao.Properties.TotalAdditionalCessAmount.columnName},
            {"AUTO_SAVED_BILLS", AutoSavedBillsDao.Properties.AdditionalCessAmount.columnName},
            {"AUTO_SAVED_BILLS", AutoSavedBillsDao.Properties.AdditionalCessRate.columnName},
            {"INVOICES", InvoicesDao.Properties.CloudStatus.columnName},
            {"TRANSACTIONS", TransactionsDao.Properties.CloudStatus.columnName},
            {"DISTRIBUTORS", DistributorsDao.Properties.Email.columnName},
            {"INVOICES", InvoicesDao.Properties.CouponCode.columnName},
            {"INVOICES", InvoicesDao.Properties.CouponAmount.columnName},
            {"PRODUCTS", ProductsDao.Properties.Barcode.columnName},
            {"PRODUCTS", ProductsDao.Properties.IsSnapOrderSync.columnName},
            {"CUSTOMERS", CustomersDao.Properties.IsSnapOrderSync.columnName},
            {"PRODUCTS_GSTBACKUP", ProductsGSTBackupDao.Properties.Barcode.columnName},
            {"AUTO_SAVED_BILLS", AutoSavedBillsDao.Properties.Barcode.columnName},
            {"USER_ACCESS_LOG", UserAccessLogDao.Properties.CreditAmount.columnName},
            {"USER_ACCESS_LOG", UserAccessLogDao.Properties.ProductReturnQty.columnName},
            {"USER_ACCESS_LOG", UserAccessLogDao.Properties.ReturnAmount.columnName},
            {"USER_ACCESS_LOG", UserAccessLogDao.Properties.TotalDiscount.columnName},
            {"USER_ACCESS_LOG", UserAccessLogDao.Properties.CashSales.columnName},
            {"USER_ACCESS_LOG", UserAccessLogDao.Properties.OtherSales.columnName},
            {"USER_ACCESS_LOG", UserAccessLogDao.Properties.CouponSales.columnName},
            {"USER_ACCESS_LOG", UserAccessLogDao.Properties.CalculatedClosingBal.columnName},
            {"INVOICES", InvoicesDao.Properties.PaybackAmount.columnName},
            {"INVOICES", InvoicesDao.Properties.PaybackStatus.columnName},
            {"ITEMS", ItemsDao.Properties.BatchId.columnName},
            {"PURCHASE_ORDER_DETAILS", PurchaseOrderDetailsDao.Properties.BatchId.columnName},
            {"PURCHASE_ORDERS", PurchaseOrdersDao.Properties.FSSAINumber.columnName},
            {"CUSTOMERS", CustomersDao.Properties.Gender.columnName},
            {"CUSTOMERS", CustomersDao.Properties.AgeRange.columnName},
            {"AUTO_SAVED_BILLS", AutoSavedBillsDao.Properties.BatchId.columnName},
            {"AUTO_SAVED_BILLS", AutoSavedBillsDao.Properties.BOnlyForBilling.columnName},
            {"AUTO_SAVED_BILLS", AutoSavedBillsDao.Properties.ProductExpDate.columnName},
            {"AUTO_SAVED_BILLS", AutoSavedBillsDao.Properties.EditedProductExpDate.columnName},
            {"AUTO_SAVED_BILLS", AutoSavedBillsDao.Properties.EditedStockQty.columnName},
            {"AUTO_SAVED_BILLS", AutoSavedBillsDao.Properties.IsStockQtyEdited.columnName},
            {"MELLANIX_COUPON_DETAILS", MellanixCouponDetailsDao.Properties.ChainId.columnName},
            {"MELLANIX_COUPON_DETAILS", MellanixCouponDetailsDao.Properties.IsSync.columnName},
            {"TRANSACTIONS", TransactionsDao.Properties.IsDeleted.columnName},
            {"INVOICES", InvoicesDao.Properties.SnapOrderCartId.columnName},
            {"PRODUCT_CUSTOMIZATION", ProductCustomizationDao.Properties.IsSnapOrderDeal.columnName},
            {"MELLANIX_COUPON_DETAILS", MellanixCouponDetailsDao.Properties.BarCodes.columnName},
            {"INVOICES", InvoicesDao.Properties.LedgerId.columnName},
            {"TRANSACTIONS", TransactionsDao.Properties.LedgerId.columnName},
            {"PURCHASE_ORDERS", PurchaseOrdersDao.Properties.ParentPoId.columnName},
            {"DISTRIBUTOR_PAYMENTS", DistributorPaymentsDao.Properties.IsDeleted.columnName},
            {"DISTRIBUTOR_MONTHLY_SUMMARY", DistributorMonthlySummaryDao.Properties.IsDeleted.columnName},
            {"CUSTOMER_DETAILS", CustomerDetailsDao.Properties.RewardPoints.columnName},
            {"PURCHASE_ORDERS", PurchaseOrdersDao.Properties.TotalStateCessAmount.columnName},
            {"TRANSACTIONS", TransactionsDao.Properties.TransactionType.columnName},
            {"TRANSACTIONS", TransactionsDao.Properties.TransactionBankName.columnName},
            {"USER_ACCESS_LOG", UserAccessLogDao.Properties.UpiSales.columnName},
            {"USER_ACCESS_LOG", UserAccessLogDao.Properties.ChequeSales.columnName},
            {"INVOICES", InvoicesDao.Properties.StockTransferCartId.columnName},
            {"PURCHASE_ORDERS", PurchaseOrdersDao.Properties.StockTransferCartId.columnName},
            {"TRANSACTIONS", TransactionsDao.Properties.PosName.columnName},
            {"TRANSACTIONS", TransactionsDao.Properties.BillerName.columnName},
            {"USER_ACCESS_LOG", UserAccessLogDao.Properties.PosName.columnName},
            {"USER_ACCESS_LOG", UserAccessLogDao.Properties.Advance.columnName},
            {"USER_ACCESS_LOG", UserAccessLogDao.Properties.CreditPayed.columnName},
            {"USER_ACCESS_LOG", UserAccessLogDao.Properties.WalletSales.columnName},
            {"USER_ACCESS_LOG", UserAccessLogDao.Properties.NoBills.columnName},
            {"INVOICES", InvoicesDao.Properties.AmazonCartId.columnName},
            {"PRODUCTS", ProductsDao.Properties.BrandName.columnName},
            {"PRODUCTS", ProductsDao.Properties.CompanyName.columnName},
            {"PRODUCTS", ProductsDao.Properties.DiscountValue.columnName},
            {"PRODUCTS", ProductsDao.Properties.LineItemRewardPoint.columnName},
            {"PURCHASE_ORDER_DETAILS", PurchaseOrderDetailsDao.Properties.FreeQuantity.columnName},
            {"CUSTOMERS", CustomersDao.Properties.BirthDate.columnName},
            {"CUSTOMERS", CustomersDao.Properties.AnniversaryDate.columnName}
    };

    /**
     * Robolectric's application context, used by TelviniaDB, by both open helpers and for the
     * database path of the hand-built file.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void closeDatabases() {
        // Runs after each test so no database opened through TelviniaDB stays open into the next
        // test, which calls getInstance again.
        TelviniaDB.closeAllDbs();
    }

    @Test
    public void createsTheSchemaWithDefaultRowsAndBarcodeIndexes() {
        // Opening through getInstance when no database file exists yet makes the helper create the
        // schema and seed its default rows, which the asserts below read.
        DaoSession session = TelviniaDB.getInstance(context, false).getDaoSession();
        Database db = session.getDatabase();

        // The seeded admin user is loaded by its key "admin" and must carry role id 2.
        Users admin = session.getUsersDao().load("admin");
        assertNotNull(admin);
        assertEquals(2, admin.getRoleId());
        // The default distributor row is keyed by 9876543210. If the row is missing, load returns
        // null and getName throws, so a missing seed also fails the test.
        Distributors bigBasket = session.getDistributorsDao().load(9876543210L);
        assertEquals("BigBasket", bigBasket.getName());
        // Exactly 14 expense/revenue types are expected to be seeded. Adding or removing a default
        // type means changing this count.
        assertEquals(14, session.getExpenseRevenueTypeDao().count());
        for (AbstractDao<?, ?> dao : session.getAllDaos()) {
            // For every DAO in the session, the table must have exactly as many columns as the
            // entity has properties, so a column left over or missing in the create statements
            // changes the count. The table name is the assert message, so a failure names the
            // table.
            assertTrue(dao.getTablename(), columns(db, dao.getTablename()).size() == dao.getProperties().length);
        }
        // Both barcode indexes must exist after a fresh create. They are found by exact name in
        // sqlite_master.
        assertTrue(indexExists(db, "IDX_PRODUCTS_BARCODE"));
        assertTrue(indexExists(db, "IDX_PRODUCT_PACKS_BARCODE"));
    }

    @Test
    public void upgradesFromVersion3ToTheCurrentSchemaAndMovesStockOntoPackBatches() throws Exception {
        // Creates the databases directory first, because SQLite cannot create the file in a
        // directory that does not exist yet. The test relies on TelviniaDB opening this same file
        // name, snapbizzv2.db, below.
        context.getDatabasePath("snapbizzv2.db").getParentFile().mkdirs();
        SQLiteDatabase raw = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("snapbizzv2.db"), null);
        // Wraps the raw handle in greenDAO's Database so DaoMaster and the helpers here can run on
        // it, while raw is still used for plain SQL and the version.
        Database old = new StandardDatabase(raw);
        // Starts from the current schema (ifNotExists false, so each CREATE runs plainly) and
        // works backwards to version 3 by removing what the later steps add.
        DaoMaster.createAllTables(old, false);
        // Removes each listed table/column pair. Because dropColumn checks first, a pair that
        // repeats or is absent from this schema is skipped instead of making the ALTER fail.
        for (String[] column : ADDED_AFTER_V3) {
            dropColumn(old, column[0], column[1]);
        }
        // This helper, on its own file name, only supplies the object that each GST update class
        // is constructed with. The loop below reads just their table and column lists.
        LDBOpenHelper gstOwner = new LDBOpenHelper(context, "unused.db", null, false);
        for (LDBOpenHelper.AlterTablesGST gst : new LDBOpenHelper.AlterTablesGST[]{
                new CustomersGstinUpdate(gstOwner), new DistributorsGstinUpdate(gstOwner),
                new InvoicesGstUpdate(gstOwner), new ItemsGstUpdate(gstOwner), new ProductsGstUpdate(gstOwner),
                new PurchaseOrdersGstUpdate(gstOwner), new PurchaseOrderDetailsGstUpdate(gstOwner)}) {
            for (LDBOpenHelper.GSTTableUpdateInfo info : gst.getTableUpdateInfoList()) {
                // Drops every column the GST update steps add, so the upgrade has to add them back
                // for the column comparison to pass.
                dropColumn(old, LDBOpenHelper.GSTTableUpdateInfo.getTableName(info), LDBOpenHelper.GSTTableUpdateInfo.getColumnName(info));
            }
        }
        // Before batches, stock was kept per product and packs had no batch id.
        raw.execSQL("DROP TABLE INVENTORY");
        // The old INVENTORY has one row per product, keyed by PRODUCT_CODE, with no batch id.
        raw.execSQL("CREATE TABLE \"INVENTORY\" (\"PRODUCT_CODE\" INTEGER PRIMARY KEY NOT NULL ,\"QUANTITY\" INTEGER NOT NULL ," +
                "\"MINIMUM_BASE_QUANTITY\" INTEGER,\"RE_ORDER_POINT\" INTEGER,\"IS_DELETED\" INTEGER NOT NULL ," +
                "\"CREATED_AT\" INTEGER NOT NULL ,\"UPDATED_AT\" INTEGER NOT NULL );");
        raw.execSQL("DROP TABLE PRODUCT_PACKS");
        // The old PRODUCT_PACKS has the pack columns without the batch id column that the upgrade
        // adds.
        raw.execSQL("CREATE TABLE \"PRODUCT_PACKS\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"PRODUCT_CODE\" INTEGER NOT NULL ," +
                "\"PACK_SIZE\" INTEGER NOT NULL ,\"SALE_PRICE1\" INTEGER,\"SALE_PRICE2\" INTEGER,\"SALE_PRICE3\" INTEGER," +
                "\"PURCHASE_PRICE\" INTEGER,\"IS_DEFAULT\" INTEGER NOT NULL ,\"IS_DELETED\" INTEGER NOT NULL ," +
                "\"CREATED_AT\" INTEGER NOT NULL ,\"UPDATED_AT\" INTEGER NOT NULL );");
        // The inserts are positional, in the column order of the CREATE above. Pack 5 is product
        // 100's default pack of size 1, with sale price 1000 and purchase price 900.
        raw.execSQL("INSERT INTO PRODUCT_PACKS VALUES (5, 100, 1, 1000, NULL, NULL, 900, 1, 0, 1, 1)");
        // Pack 6 is a non-default pack of 6 for the same product, with sale price 5800 and
        // purchase price 5200.
        raw.execSQL("INSERT INTO PRODUCT_PACKS VALUES (6, 100, 6, 5800, NULL, NULL, 5200, 0, 0, 1, 1)");
        // Product 100 holds 7 in stock with minimum base quantity 2. After the upgrade, this stock
        // is expected on pack 6's batch.
        raw.execSQL("INSERT INTO INVENTORY VALUES (100, 7, 2, NULL, 0, 1, 1)");
        // Writes 3 into user_version. The open helper compares this with DaoMaster.SCHEMA_VERSION
        // and so runs the upgrade steps from version 3 onward.
        raw.setVersion(3);
        // Closed before the helper opens the same file, so the upgrade runs on a file that no
        // other handle here holds open.
        raw.close();

        // This open finds version 3 and runs the upgrade steps up to the current version.
        DaoSession session = TelviniaDB.getInstance(context, false).getDaoSession();
        Database db = session.getDatabase();
        // A new file opened through the same helper gets the schema a fresh install creates. It is
        // the reference that each upgraded table is compared with.
        Database fresh = new LDBOpenHelper(context, "fresh.db", null, false).getWritableDb();

        // The upgrade must leave user_version at the current schema version; a step that stops
        // early leaves a lower number.
        try (Cursor version = db.rawQuery("PRAGMA user_version", null)) {
            version.moveToFirst();
            assertEquals(DaoMaster.SCHEMA_VERSION, version.getInt(0));
        }
        for (AbstractDao<?, ?> dao : session.getAllDaos()) {
            // Compares sets of column names, not their order, because ALTER TABLE appends columns
            // at the end while a fresh create lists them in entity order.
            assertEquals(dao.getTablename(), columns(fresh, dao.getTablename()), columns(db, dao.getTablename()));
        }
        // Pack 6 is expected to get batch id 6, the same as its row id.
        ProductPacks pack = session.getProductPacksDao().load(6L);
        assertEquals(6L, pack.getBatchId());
        // Inventory is now keyed by batch: the row for batch 6 keeps product 100 and the old
        // quantity 7.
        Inventory stock = session.getInventoryDao().load(6L);
        assertEquals(100L, stock.getProductCode());
        assertEquals(7, stock.getQuantity());
        // Two inventory rows are expected from the single old stock row, matching the two packs of
        // product 100.
        assertEquals(2, session.getInventoryDao().count());
    }

    private static Set<String> columns(Database db, String table) {
        Set<String> names = new HashSet<>();
        try (Cursor cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null)) {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(cursor.getColumnIndex("name")));
            }
        }
        return names;
    }

    private static void dropColumn(Database db, String table, String column) {
        // Runs the ALTER only when the column is present, so repeated or missing entries in the
        // drop lists are no-ops.
        if (columns(db, table).contains(column)) {
            db.execSQL("ALTER TABLE " + table + " DROP COLUMN " + column);
        }
    }

    private static boolean indexExists(Database db, String name) {
        // Searches sqlite_master for an index with exactly this name; moveToFirst is true only
        // when at least one row matches.
        try (Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'index' AND name = ?", new String[]{name})) {
            return cursor.moveToFirst();
        }
    }
}
