package com.telvinia.snaptoolkit.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.telvinia.snaptoolkit.db.dao.AutoSavedBillsDao;
import com.telvinia.snaptoolkit.db.dao.CategoryDiscountsDao;
import com.telvinia.snaptoolkit.db.dao.CustomerDetailsDao;
import com.telvinia.snaptoolkit.db.dao.CustomersDao;
import com.telvinia.snaptoolkit.db.dao.DaoMaster;
import com.telvinia.snaptoolkit.db.dao.DistributorMonthlySummaryDao;
import com.telvinia.snaptoolkit.db.dao.DistributorPaymentsDao;
import com.telvinia.snaptoolkit.db.dao.DistributorsDao;
import com.telvinia.snaptoolkit.db.dao.InventoryDao;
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
import com.telvinia.snaptoolkit.utils.SnapSharedUtils;

import java.io.IOException;
import java.util.List;

import org.greenrobot.greendao.database.Database;

/**
 * Holds the greenDAO open helper that builds the schema on first install and steps it forward one
 * version at a time on upgrade.
 */
public class TelviniaDB {

    /**
     * Subclasses DevOpenHelper but replaces its onUpgrade, whose default drops and recreates every
     * table, so that stored rows survive an upgrade.
     */
    public static class LDBOpenHelper extends DaoMaster.DevOpenHelper {
        private Context mContext;

        public LDBOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, boolean isEncrypt) {
            super(context, name, factory);
            mContext = context;
            // With write-ahead logging, reads can run alongside a write instead of waiting for it.
            setWriteAheadLoggingEnabled(true);
        }

        @Override
        public void onCreate(Database sqLiteDatabase) {
            super.onCreate(sqLiteDatabase);
            // A null version tells populateDefaultData that this is a fresh install, so the
            // default rows are always inserted.
            populateDefaultData(sqLiteDatabase, null);
            indexDB(sqLiteDatabase, null);
        }

        @Override
        public void onUpgrade(Database database, int oldVersion, int newVersion) {
            Log.d("[TelviniaDB]", "Upgrading schema from version " + oldVersion + " to " + newVersion + "...");
            // Saved before the loop, because the loop overwrites oldVersion. Step 20 reads this
            // saved value to learn where the device started.
            SnapSharedUtils.setPreviousDBVersion(oldVersion, mContext);
            // Each pass raises oldVersion by one, then runs that version's case, so every step
            // from oldVersion + 1 to newVersion runs in order. For example, 5 to 8 runs cases 6, 7
            // and 8. Version 7 has no case, so it falls to default and changes nothing.
            while (oldVersion < newVersion) {
                switch (++oldVersion) {
                    case 2:
                        // With the flag set to true, createAllTables only creates tables that are
                        // missing. Tables that already exist keep their columns, which is why
                        // every new column is added with ALTER.
                        DaoMaster.createAllTables(database, true);
                        database.execSQL("ALTER TABLE PRODUCT_CUSTOMIZATION ADD COLUMN " + ProductCustomizationDao.Properties.IsVisibilitySync.columnName + " INTEGER NOT NULL DEFAULT 0");
                        database.execSQL("ALTER TABLE CATEGORY_DISCOUNTS ADD COLUMN " + CategoryDiscountsDao.Properties.PurchasePrice.columnName + " INTEGER DEFAULT NULL");
                        break;
                    case 3:
                        DaoMaster.createAllTables(database, true);
                        // Passing 3 makes populateDefaultData insert the default rows again during
                        // this step.
                        populateDefaultData(database, oldVersion);
                        database.execSQL("ALTER TABLE ITEMS ADD COLUMN " + ItemsDao.Properties.BrandDiscount.columnName + " INTEGER NOT NULL DEFAULT 0");
                        database.execSQL("ALTER TABLE ITEMS ADD COLUMN " + ItemsDao.Properties.PromotionId.columnName + " INTEGER DEFAULT null");
                        break;
                    case 4:
                        DaoMaster.createAllTables(database, true);
                        alterTablesForGSTAll(database);
                        database.execSQL("ALTER TABLE ITEMS ADD COLUMN " + ItemsDao.Properties.BillItemDiscount.columnName + " INTEGER NOT NULL DEFAULT 0");
                        database.execSQL("ALTER TABLE ITEMS ADD COLUMN " + ItemsDao.Properties.PurchasePrice.columnName + " INTEGER DEFAULT NULL");
                        database.execSQL("ALTER TABLE ITEMS ADD COLUMN " + ItemsDao.Properties.CategoryId.columnName + " INTEGER DEFAULT NULL");
                        SnapSharedUtils.setMapGSTDetailsWithGDBRequired(mContext, true);
                        break;
                    case 5:
                        DaoMaster.createAllTables(database, true);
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
                    // A device that starts at 5 or lower runs step 6 and then this step. Both add
                    // DiscountPP, and adding a column that already exists throws, so the second
                    // add is guarded.
                    case 8:
                        DaoMaster.createAllTables(database, true);

                        database.execSQL("ALTER TABLE INVOICES ADD COLUMN " + InvoicesDao.Properties.IsEdited.columnName + " BOOLEAN NOT NULL DEFAULT 0");
                        database.execSQL("ALTER TABLE INVOICES ADD COLUMN " + InvoicesDao.Properties.ReferenceInvoiceId.columnName + " LONG DEFAULT NULL");
                        database.execSQL("ALTER TABLE INVOICES ADD COLUMN " + InvoicesDao.Properties.BillEditedAt.columnName + " INTEGER DEFAULT NULL");

                        database.execSQL("ALTER TABLE PURCHASE_ORDER_DETAILS ADD COLUMN " + PurchaseOrderDetailsDao.Properties.IsForceUpdatedTotalAmount.columnName + " BOOLEAN NOT NULL DEFAULT FALSE");

                        // SQLite's ALTER TABLE has no IF NOT EXISTS for columns, so a duplicate
                        // add has to be prevented by checking first.
                        if (!isColumnExists(database, PurchaseOrderDetailsDao.Properties.DiscountPP.columnName, "PURCHASE_ORDER_DETAILS"))
                            database.execSQL("ALTER TABLE PURCHASE_ORDER_DETAILS ADD COLUMN " + PurchaseOrderDetailsDao.Properties.DiscountPP.columnName + " INTEGER DEFAULT 0");
                        break;
                    case 9:
                        DaoMaster.createAllTables(database, true);
                        database.execSQL("ALTER TABLE INVOICES ADD COLUMN " + InvoicesDao.Properties.IsConvertedIntoInvoice.columnName + " BOOLEAN NOT NULL DEFAULT 0");
                        database.execSQL("ALTER TABLE ITEMS ADD COLUMN " + ItemsDao.Properties.ActualProfit.columnName + " INTEGER DEFAULT 0");
                        database.execSQL("ALTER TABLE ITEMS ADD COLUMN " + ItemsDao.Properties.EstimatedProfit.columnName + " INTEGER DEFAULT 0");
                        SnapSharedUtils.setUploadDeviceInformationStatus(true, mContext);
                        break;
                    case 10:
                        DaoMaster.createAllTables(database, true);

                        database.execSQL("ALTER TABLE INVOICES ADD COLUMN " + InvoicesDao.Properties.TotalAdditionalCessAmount.columnName + " INTEGER DEFAULT 0");

                        database.execSQL("ALTER TABLE ITEMS ADD COLUMN " + ItemsDao.Properties.AdditionalCessAmount.columnName + " INTEGER DEFAULT 0");
                        database.execSQL("ALTER TABLE ITEMS ADD COLUMN " + ItemsDao.Properties.AdditionalCessRate.columnName + " INTEGER DEFAULT 0");

                        database.execSQL("ALTER TABLE PRODUCTS ADD COLUMN " + ProductsDao.Properties.AdditionalCessRate.columnName + " INTEGER DEFAULT 0");
                        // Guarded because PRODUCTS_GSTBACKUP may already have this column when
                        // this step runs. Without the check, the duplicate ALTER would abort the
                        // whole upgrade.
                        if (!isColumnExists(database, ProductsGSTBackupDao.Properties.AdditionalCessRate.columnName, "PRODUCTS_GSTBACKUP"))
                            database.execSQL("ALTER TABLE PRODUCTS_GSTBACKUP ADD COLUMN " + ProductsGSTBackupDao.Properties.AdditionalCessRate.columnName + " INTEGER DEFAULT 0");

                        database.execSQL("ALTER TABLE PURCHASE_ORDER_DETAILS ADD COLUMN " + PurchaseOrderDetailsDao.Properties.AdditionalCessAmount.columnName + " INTEGER DEFAULT 0");
                        database.execSQL("ALTER TABLE PURCHASE_ORDER_DETAILS ADD COLUMN " + PurchaseOrderDetailsDao.Properties.AdditionalCessRate.columnName + " INTEGER DEFAULT 0");

                        database.execSQL("ALTER TABLE PURCHASE_ORDERS ADD COLUMN " + PurchaseOrdersDao.Properties.TotalAdditionalCessAmount.columnName + " INTEGER DEFAULT 0");

                        // AUTO_SAVED_BILLS may already have the cess columns, so both adds are
                        // checked first.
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
                        database.execSQL("ALTER TABLE INVOICES ADD COLUMN " + InvoicesDao.Properties.CouponAmount.columnName + " INTEGER DEFAULT 0");
                        break;
                    // This step alters PRODUCTS, PRODUCT_PACKS and CUSTOMERS before calling
                    // createAllTables, so all three tables must already exist. ALTER on a missing
                    // table throws.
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
                        // Receives the version being stepped to, which is 14, rather than the
                        // starting version.
                        indexDB(database, oldVersion);

                        SnapSharedUtils.setSettingsMappingRequired(mContext, true);

                        break;
                    case 15:
                        DaoMaster.createAllTables(database, true);
                        database.execSQL("ALTER TABLE INVOICES ADD COLUMN " + InvoicesDao.Properties.PaybackAmount.columnName + " INTEGER DEFAULT 0");
                        database.execSQL("ALTER TABLE INVOICES ADD COLUMN " + InvoicesDao.Properties.PaybackStatus.columnName + " BOOLEAN NOT NULL DEFAULT 0");
                        break;
                    case 16:
                        // Like step 13, this step alters existing tables first and only calls
                        // createAllTables at the end.
                        database.execSQL("ALTER TABLE PRODUCT_PACKS ADD COLUMN " + ProductPacksDao.Properties.MfgDate.columnName + " INTEGER DEFAULT NULL");
                        database.execSQL("ALTER TABLE PRODUCT_PACKS ADD COLUMN " + ProductPacksDao.Properties.ExpDate.columnName + " INTEGER DEFAULT NULL");
                        database.execSQL("ALTER TABLE PRODUCT_PACKS ADD COLUMN " + ProductPacksDao.Properties.IsDisabled.columnName + " BOOLEAN NOT NULL DEFAULT 0");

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

                        // Created without IF NOT EXISTS, so this statement throws if OLD_INVENTORY
                        // is already present.
                        database.execSQL("CREATE TABLE \"OLD_INVENTORY\" (\"PRODUCT_CODE\" INTEGER PRIMARY KEY NOT NULL ,\"QUANTITY\" INTEGER NOT NULL ," +
                                "\"MINIMUM_BASE_QUANTITY\" INTEGER,\"RE_ORDER_POINT\" INTEGER,\"IS_DELETED\" INTEGER NOT NULL ," +
                                "\"CREATED_AT\" INTEGER NOT NULL ,\"UPDATED_AT\" INTEGER NOT NULL );");

                        // Copies INVENTORY before createAllTables runs. RE_ORDER_POINT is left out
                        // of the copy, so every copied row keeps NULL there.
                        database.execSQL("INSERT INTO OLD_INVENTORY(PRODUCT_CODE, QUANTITY, MINIMUM_BASE_QUANTITY, IS_DELETED, CREATED_AT, UPDATED_AT) " +
                                "SELECT PRODUCT_CODE, QUANTITY, MINIMUM_BASE_QUANTITY, IS_DELETED, CREATED_AT, UPDATED_AT FROM INVENTORY");

                        // Existing packs get true for the new flag because of DEFAULT 1. The other
                        // boolean columns in this step default to 0.
                        database.execSQL("ALTER TABLE PRODUCT_PACKS ADD COLUMN " + ProductPacksDao.Properties.IsSnapOrderProduct.columnName + " BOOLEAN NOT NULL DEFAULT 1");

                        DaoMaster.createAllTables(database, true);
                        // These flags only mark work to be done later. This step itself changes no
                        // rows in INVENTORY or PRODUCT_PACKS.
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
                        // Step 15 already adds PaybackAmount and PaybackStatus. A device that
                        // starts at 14 or lower runs both steps, so the adds here are guarded.
                        if (!isColumnExists(database, InvoicesDao.Properties.PaybackAmount.columnName, "INVOICES")) {
                            database.execSQL("ALTER TABLE INVOICES ADD COLUMN " + InvoicesDao.Properties.PaybackAmount.columnName + " INTEGER DEFAULT 0");
                        }
                        if (!isColumnExists(database, InvoicesDao.Properties.PaybackStatus.columnName, "INVOICES")) {
                            database.execSQL("ALTER TABLE INVOICES ADD COLUMN " + InvoicesDao.Properties.PaybackStatus.columnName + " BOOLEAN NOT NULL DEFAULT 0");
                        }
                        break;
                    case 20:
                        DaoMaster.createAllTables(database, true);

                        // Existing rows get 1 for IsUpdated and IsSync. Rows created later get
                        // whatever the DAO writes.
                        database.execSQL("ALTER TABLE INVENTORY ADD COLUMN " + InventoryDao.Properties.IsUpdated.columnName + " BOOLEAN DEFAULT 1");
                        database.execSQL("ALTER TABLE INVENTORY ADD COLUMN " + InventoryDao.Properties.IsSync.columnName + " BOOLEAN DEFAULT 1");
                        database.execSQL("ALTER TABLE TRANSACTIONS ADD COLUMN " + TransactionsDao.Properties.IsDeleted.columnName + " BOOLEAN DEFAULT 0");

                        // IF NOT EXISTS lets these indexes be created even if another path has
                        // already made them.
                        database.execSQL("CREATE INDEX IF NOT EXISTS IDX_TRANSACTIONS_INVOICE_ID ON \"TRANSACTIONS\" (\"INVOICE_ID\");");
                        database.execSQL("CREATE INDEX IF NOT EXISTS IDX_TRANSACTIONS_CREATED_AT ON \"TRANSACTIONS\" (\"CREATED_AT\");");
                        database.execSQL("CREATE INDEX IF NOT EXISTS IDX_TRANSACTIONS_CUSTOMER_PHONE ON \"TRANSACTIONS\" (\"CUSTOMER_PHONE\");");
                        database.execSQL("CREATE INDEX IF NOT EXISTS IDX_INVOICES_CREATED_AT ON \"INVOICES\" (\"CREATED_AT\");");

                        TelviniaDB.migrateBatchIds(database, mContext);

                        SnapSharedUtils.updateBatches(mContext, true);

                        // This compares the version the device started from, not the loop counter.
                        // A device that started at 15 or lower ran steps 16 and 17 in this same
                        // upgrade, which set these two flags to true; this clears them again.
                        if (SnapSharedUtils.getPreviousDBVersion(mContext) <= 15) {
                            SnapSharedUtils.updateBatchIdIntoInventory(mContext, false);
                            SnapSharedUtils.updateProductPacks(mContext, false);
                        }
                        break;
                    case 21:
                        // Like step 13, this step alters existing tables before calling
                        // createAllTables.
                        database.execSQL("ALTER TABLE INVOICES ADD COLUMN " + InvoicesDao.Properties.SnapOrderCartId.columnName + " LONG DEFAULT NULL");
                        database.execSQL("ALTER TABLE PRODUCT_CUSTOMIZATION ADD COLUMN " + ProductCustomizationDao.Properties.IsSnapOrderDeal.columnName + "  BOOLEAN NOT NULL DEFAULT 0");
                        database.execSQL("ALTER TABLE MELLANIX_COUPON_DETAILS ADD COLUMN " + MellanixCouponDetailsDao.Properties.BarCodes.columnName + " TEXT DEFAULT NULL");
                        DaoMaster.createAllTables(database, true);
                        break;
                    // Only creates tables that do not exist yet. No existing table changes.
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
                        // Inserts the same expense and revenue names that populateDefaultData
                        // inserts, for devices that are upgrading rather than installing fresh.
                        database.execSQL("INSERT OR REPLACE INTO EXPENSE_REVENUE_TYPE(NAME) " +
                                "VALUES ('Rent'),('Electricity Expenses'),('Telephone')," +
                                "('Mobile Expenses'),('Salary Expenses'),('Staff Welfare'),('Consultant Expenses')," +
                                "('Store Maintenance'),('Admin Expense'),('Miscallenous Expenses')," +
                                "('Labour Cost'),('Logistics/Freight Cost'),('Other Expenses'),('Additional Revenue')");
                        break;
                    // Cases 33 and 34 share this body, so an upgrade that passes through both runs
                    // it twice. Every add here is guarded, so the second run changes nothing.
                    case 33:
                    case 34:
                        DaoMaster.createAllTables(database, true);

                        if (!isColumnExists(database, PurchaseOrderDetailsDao.Properties.FreeQuantity.columnName, "PURCHASE_ORDER_DETAILS")) {
                            database.execSQL("ALTER TABLE PURCHASE_ORDER_DETAILS ADD COLUMN " + PurchaseOrderDetailsDao.Properties.FreeQuantity.columnName + " INTEGER DEFAULT NULL");
                        }

                        if (!isColumnExists(database, CustomersDao.Properties.BirthDate.columnName, "CUSTOMERS")) {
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
            // tableName is joined straight into the SQL text, so it must be a plain table name.
            Cursor cursor = db.rawQuery("PRAGMA table_info(" + tableName + ")", null);
            if (null != cursor) {
                try {
                    // If the table does not exist or has no columns, the cursor is empty.
                    // getString then throws, the catch returns false, and the caller's ALTER will
                    // fail on the missing table.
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
                    // Runs on every exit, including the early return of true, so the cursor is
                    // always closed.
                    cursor.close();
                }
            }
            return false;
        }

        /**
         * oldDBVersion is null on a fresh install and the target version during an upgrade step.
         * Rows are inserted only for null or 3, so the other upgrade steps leave the defaults
         * alone.
         */
        private void populateDefaultData(Database sqLiteDatabase, Integer oldDBVersion) {
            if (null == oldDBVersion || oldDBVersion == 3) {
                // These VALUES lists have no column names, so each one must match the table's
                // current column count and order (7 for USERS, 11 for DISTRIBUTORS). A column
                // added to either entity makes this insert throw. INSERT OR REPLACE overwrites a
                // row with the same key instead of failing on it.
                sqLiteDatabase.execSQL("INSERT OR REPLACE INTO USERS VALUES " +
                        "('admin', 'admin', 'admin', 2, 0, 0, 0)");
                sqLiteDatabase.execSQL("INSERT OR REPLACE INTO DISTRIBUTORS VALUES " +
                        "('9876543210', '66666666666', 'BigBasket, Bangalore', 'BigBasket', '9876543210', 0, 0, 0, NULL, NULL, NULL)");
                // Only NAME is given; every other column takes its default or an automatic value.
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
             * Package-private, and because this is an inner class, it can only be created through
             * an LDBOpenHelper instance.
             */
            GSTTableUpdateInfo() {
            }

        }

        /**
         * An inner class, so each subclass needs an LDBOpenHelper instance. Implementations supply
         * the list of GST column additions and may fail while building it with
         * NumberFormatException or IOException.
         */
        public abstract class AlterTablesGST {

            abstract public List<GSTTableUpdateInfo> getTableUpdateInfoList() throws NumberFormatException, IOException;
        }
    }
}
