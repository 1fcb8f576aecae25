/*
 * Maps AutoSavedBills objects to rows of the AUTO_SAVED_BILLS SQLite table for greenDAO's
 * AbstractDao, which drives inserts, loads and updates by calling back into the methods here. The
 * Properties table gives each of the 50 columns an ordinal, a Java type and a column name. That
 * same ordinal is the cursor offset used by the readers and, plus one, the statement slot used by
 * the binders, so the schema, binders and readers must keep one shared column order. createTable
 * and dropTable manage the schema, the two bindValues overloads write an entity into a prepared
 * statement, and readKey and both readEntity methods turn a cursor row back into objects. After an
 * insert the base class hands the new row id to updateKeyAfterInsert, which stores it on the
 * entity so later updates and deletes can find the row by _id.
 */
package com.telvinia.snaptoolkit.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "AUTO_SAVED_BILLS".
 */
public class AutoSavedBillsDao extends AbstractDao<AutoSavedBills, Long> {

    /**
     * Table name constant; createTable and dropTable spell the same name as literals in their SQL,
     * so renaming the table means changing this constant and those strings together.
     */
    public static final String TABLENAME = "AUTO_SAVED_BILLS";

    /**
     * Properties of entity AutoSavedBills.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property pairs an ordinal with a column. The ordinal is the cursor offset in
         * readEntity and one less than the bind slot in bindValues, so Id at ordinal 0 is read
         * from offset+0 and bound to slot 1. The true flag marks Id as the primary key, whose
         * column is _id rather than an upper-cased field name. Boxed types such as Long mark
         * columns that may hold NULL, while primitive types match NOT NULL columns in createTable.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * ProductId is a primitive long in a NOT NULL column, so it is always bound and read with
         * getLong, never checked for NULL.
         */
        public final static Property ProductId = new Property(1, long.class, "productId", false, "PRODUCT_ID");
        public final static Property ShoppingCartId = new Property(2, int.class, "shoppingCartId", false, "SHOPPING_CART_ID");
        /**
         * Uom and Name are String columns declared NOT NULL, unlike HsnCode, so bindValues binds
         * them without a null check and readEntity reads them without isNull.
         */
        public final static Property Uom = new Property(3, String.class, "uom", false, "UOM");
        public final static Property Quantity = new Property(4, int.class, "quantity", false, "QUANTITY");
        public final static Property PackSize = new Property(5, int.class, "packSize", false, "PACK_SIZE");
        public final static Property Mrp = new Property(6, int.class, "mrp", false, "MRP");
        public final static Property SalePrice = new Property(7, int.class, "salePrice", false, "SALE_PRICE");
        public final static Property SpIndex = new Property(8, Integer.class, "spIndex", false, "SP_INDEX");
        /**
         * Primitive boolean properties live in NOT NULL INTEGER columns holding 1 or 0, so they
         * never come back as null.
         */
        public final static Property IsSellingPriceEdited = new Property(9, boolean.class, "isSellingPriceEdited", false, "IS_SELLING_PRICE_EDITED");
        public final static Property PurchasePrice = new Property(10, int.class, "purchasePrice", false, "PURCHASE_PRICE");
        public final static Property IsPurchasePriceEdited = new Property(11, boolean.class, "isPurchasePriceEdited", false, "IS_PURCHASE_PRICE_EDITED");
        public final static Property SalePrice1 = new Property(12, Integer.class, "salePrice1", false, "SALE_PRICE1");
        public final static Property SalePrice2 = new Property(13, Integer.class, "salePrice2", false, "SALE_PRICE2");
        public final static Property SalePrice3 = new Property(14, Integer.class, "salePrice3", false, "SALE_PRICE3");
        public final static Property Name = new Property(15, String.class, "name", false, "NAME");
        public final static Property IsNameEdited = new Property(16, boolean.class, "isNameEdited", false, "IS_NAME_EDITED");
        public final static Property CategoryId = new Property(17, Integer.class, "categoryId", false, "CATEGORY_ID");
        public final static Property BrandDiscount = new Property(18, int.class, "brandDiscount", false, "BRAND_DISCOUNT");
        public final static Property PromotionId = new Property(19, Long.class, "promotionId", false, "PROMOTION_ID");
        public final static Property HsnCode = new Property(20, String.class, "hsnCode", false, "HSN_CODE");
        /**
         * The four tax rates are Float but stored in REAL columns; bindValues widens them to
         * double and readEntity narrows them back with getFloat.
         */
        public final static Property SgstRate = new Property(21, Float.class, "sgstRate", false, "SGST_RATE");
        public final static Property CgstRate = new Property(22, Float.class, "cgstRate", false, "CGST_RATE");
        public final static Property IgstRate = new Property(23, Float.class, "igstRate", false, "IGST_RATE");
        public final static Property CessRate = new Property(24, Float.class, "cessRate", false, "CESS_RATE");
        /**
         * AdditionalCessRate is a Double, unlike the Float rates above, so it is bound and read at
         * full double precision.
         */
        public final static Property AdditionalCessRate = new Property(25, Double.class, "additionalCessRate", false, "ADDITIONAL_CESS_RATE");
        /**
         * Tax amounts are nullable Integers, so a row can hold a rate with no computed amount, or
         * neither.
         */
        public final static Property SgstAmount = new Property(26, Integer.class, "sgstAmount", false, "SGST_AMOUNT");
        public final static Property CgstAmount = new Property(27, Integer.class, "cgstAmount", false, "CGST_AMOUNT");
        public final static Property IgstAmount = new Property(28, Integer.class, "igstAmount", false, "IGST_AMOUNT");
        public final static Property CessAmount = new Property(29, Integer.class, "cessAmount", false, "CESS_AMOUNT");
        public final static Property AdditionalCessAmount = new Property(30, Integer.class, "additionalCessAmount", false, "ADDITIONAL_CESS_AMOUNT");
        public final static Property ItemTotal = new Property(31, Double.class, "itemTotal", false, "ITEM_TOTAL");
        public final static Property BillEditTotalStatus = new Property(32, int.class, "billEditTotalStatus", false, "BILL_EDIT_TOTAL_STATUS");
        public final static Property BillEditRateStatus = new Property(33, int.class, "billEditRateStatus", false, "BILL_EDIT_RATE_STATUS");
        public final static Property BillItemOldTotal = new Property(34, Double.class, "billItemOldTotal", false, "BILL_ITEM_OLD_TOTAL");
        public final static Property BillItemEditedCount = new Property(35, int.class, "billItemEditedCount", false, "BILL_ITEM_EDITED_COUNT");
        public final static Property IsForceUpdateTotal = new Property(36, boolean.class, "isForceUpdateTotal", false, "IS_FORCE_UPDATE_TOTAL");
        public final static Property DefaultMrp = new Property(37, Integer.class, "defaultMrp", false, "DEFAULT_MRP");
        public final static Property StockQty = new Property(38, Integer.class, "stockQty", false, "STOCK_QTY");
        public final static Property BillEditQtyStatus = new Property(39, int.class, "billEditQtyStatus", false, "BILL_EDIT_QTY_STATUS");
        public final static Property BillEditDiscountStatus = new Property(40, int.class, "billEditDiscountStatus", false, "BILL_EDIT_DISCOUNT_STATUS");
        public final static Property BrandDiscountQty = new Property(41, int.class, "brandDiscountQty", false, "BRAND_DISCOUNT_QTY");
        public final static Property DiscountPP = new Property(42, int.class, "discountPP", false, "DISCOUNT_PP");
        public final static Property Barcode = new Property(43, long.class, "barcode", false, "BARCODE");
        public final static Property BatchId = new Property(44, long.class, "batchId", false, "BATCH_ID");
        /**
         * Boxed Boolean gives three states, true, false and NULL, which bindValues and readEntity
         * keep distinct instead of folding NULL into false.
         */
        public final static Property BOnlyForBilling = new Property(45, Boolean.class, "bOnlyForBilling", false, "B_ONLY_FOR_BILLING");
        /**
         * Dates are stored in an INTEGER column as milliseconds since the epoch, not as text.
         */
        public final static Property ProductExpDate = new Property(46, java.util.Date.class, "productExpDate", false, "PRODUCT_EXP_DATE");
        /**
         * EditedProductExpDate is kept as free TEXT beside the Date column; nothing in this class
         * converts between the two.
         */
        public final static Property EditedProductExpDate = new Property(47, String.class, "editedProductExpDate", false, "EDITED_PRODUCT_EXP_DATE");
        public final static Property EditedStockQty = new Property(48, Integer.class, "editedStockQty", false, "EDITED_STOCK_QTY");
        public final static Property IsStockQtyEdited = new Property(49, Boolean.class, "isStockQtyEdited", false, "IS_STOCK_QTY_EDITED");
    }


    /**
     * Builds the DAO from a DaoConfig alone, with no DaoSession passed to the base class.
     */
    public AutoSavedBillsDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Variant that also hands the owning DaoSession to AbstractDao, tying this DAO to that
     * session.
     */
    public AutoSavedBillsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the same IF NOT EXISTS prefix is applied to both the table and
        // the index, so calling createTable on a database that already has them does nothing
        // instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Property ordinals and the bind slots: the k-th column
        // listed is ordinal k, cursor offset k and bind slot k+1. _id is INTEGER PRIMARY KEY
        // AUTOINCREMENT, so SQLite assigns it when NULL is bound and does not hand out ids of
        // deleted rows again. The second statement indexes SHOPPING_CART_ID, so fetching all rows
        // for one cart does not need a full table scan.
        db.execSQL("CREATE TABLE " + constraint + "\"AUTO_SAVED_BILLS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PRODUCT_ID\" INTEGER NOT NULL ," + // 1: productId
                "\"SHOPPING_CART_ID\" INTEGER NOT NULL ," + // 2: shoppingCartId
                "\"UOM\" TEXT NOT NULL ," + // 3: uom
                "\"QUANTITY\" INTEGER NOT NULL ," + // 4: quantity
                "\"PACK_SIZE\" INTEGER NOT NULL ," + // 5: packSize
                "\"MRP\" INTEGER NOT NULL ," + // 6: mrp
                "\"SALE_PRICE\" INTEGER NOT NULL ," + // 7: salePrice
                "\"SP_INDEX\" INTEGER," + // 8: spIndex
                "\"IS_SELLING_PRICE_EDITED\" INTEGER NOT NULL ," + // 9: isSellingPriceEdited
                "\"PURCHASE_PRICE\" INTEGER NOT NULL ," + // 10: purchasePrice
                "\"IS_PURCHASE_PRICE_EDITED\" INTEGER NOT NULL ," + // 11: isPurchasePriceEdited
                "\"SALE_PRICE1\" INTEGER," + // 12: salePrice1
                "\"SALE_PRICE2\" INTEGER," + // 13: salePrice2
                "\"SALE_PRICE3\" INTEGER," + // 14: salePrice3
                "\"NAME\" TEXT NOT NULL ," + // 15: name
                "\"IS_NAME_EDITED\" INTEGER NOT NULL ," + // 16: isNameEdited
                "\"CATEGORY_ID\" INTEGER," + // 17: categoryId
                "\"BRAND_DISCOUNT\" INTEGER NOT NULL ," + // 18: brandDiscount
                "\"PROMOTION_ID\" INTEGER," + // 19: promotionId
                "\"HSN_CODE\" TEXT," + // 20: hsnCode
                "\"SGST_RATE\" REAL," + // 21: sgstRate
                "\"CGST_RATE\" REAL," + // 22: cgstRate
                "\"IGST_RATE\" REAL," + // 23: igstRate
                "\"CESS_RATE\" REAL," + // 24: cessRate
                "\"ADDITIONAL_CESS_RATE\" REAL," + // 25: additionalCessRate
                "\"SGST_AMOUNT\" INTEGER," + // 26: sgstAmount
                "\"CGST_AMOUNT\" INTEGER," + // 27: cgstAmount
                "\"IGST_AMOUNT\" INTEGER," + // 28: igstAmount
                "\"CESS_AMOUNT\" INTEGER," + // 29: cessAmount
                "\"ADDITIONAL_CESS_AMOUNT\" INTEGER," + // 30: additionalCessAmount
                "\"ITEM_TOTAL\" REAL," + // 31: itemTotal
                "\"BILL_EDIT_TOTAL_STATUS\" INTEGER NOT NULL ," + // 32: billEditTotalStatus
                "\"BILL_EDIT_RATE_STATUS\" INTEGER NOT NULL ," + // 33: billEditRateStatus
                "\"BILL_ITEM_OLD_TOTAL\" REAL," + // 34: billItemOldTotal
                "\"BILL_ITEM_EDITED_COUNT\" INTEGER NOT NULL ," + // 35: billItemEditedCount
                "\"IS_FORCE_UPDATE_TOTAL\" INTEGER NOT NULL ," + // 36: isForceUpdateTotal
                "\"DEFAULT_MRP\" INTEGER," + // 37: defaultMrp
                "\"STOCK_QTY\" INTEGER," + // 38: stockQty
                "\"BILL_EDIT_QTY_STATUS\" INTEGER NOT NULL ," + // 39: billEditQtyStatus
                "\"BILL_EDIT_DISCOUNT_STATUS\" INTEGER NOT NULL ," + // 40: billEditDiscountStatus
                "\"BRAND_DISCOUNT_QTY\" INTEGER NOT NULL ," + // 41: brandDiscountQty
                "\"DISCOUNT_PP\" INTEGER NOT NULL ," + // 42: discountPP
                "\"BARCODE\" INTEGER NOT NULL ," + // 43: barcode
                "\"BATCH_ID\" INTEGER NOT NULL ," + // 44: batchId
                "\"B_ONLY_FOR_BILLING\" INTEGER," + // 45: bOnlyForBilling
                "\"PRODUCT_EXP_DATE\" INTEGER," + // 46: productExpDate
                "\"EDITED_PRODUCT_EXP_DATE\" TEXT," + // 47: editedProductExpDate
                "\"EDITED_STOCK_QTY\" INTEGER," + // 48: editedStockQty
                "\"IS_STOCK_QTY_EDITED\" INTEGER);"); // 49: isStockQtyEdited
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_AUTO_SAVED_BILLS_SHOPPING_CART_ID ON \"AUTO_SAVED_BILLS\"" +
                " (\"SHOPPING_CART_ID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists avoids an error when the table is absent; SQLite drops the SHOPPING_CART_ID
        // index along with the table, so no separate DROP INDEX is issued.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AUTO_SAVED_BILLS\"";
        db.execSQL(sql);
    }

    /**
     * Writes every field of entity into stmt through greenDAO's Database abstraction. Slots are
     * 1-based, so ordinal k goes to slot k+1; for example Quantity, ordinal 4, goes to slot 5.
     * This overload and the SQLiteStatement one below bind the same slots in the same way and must
     * be changed together.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, AutoSavedBills entity) {
        // Clears values left from the previous entity bound to this reused statement. Nullable
        // fields below skip binding when null, so without this a null field would silently take
        // the earlier row's value instead of NULL.
        stmt.clearBindings();
 
        // The id is bound only when set; when it is null, slot 1 stays NULL after clearBindings
        // and the AUTOINCREMENT key column gets a fresh id from SQLite on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The long product id is bound as is; the int fields that follow are widened to long for
        // bindLong without loss.
        stmt.bindLong(2, entity.getProductId());
        stmt.bindLong(3, entity.getShoppingCartId());
        // Uom is bound with no null check, so the entity must carry a non-null unit for the bind
        // to succeed, matching the NOT NULL column.
        stmt.bindString(4, entity.getUom());
        stmt.bindLong(5, entity.getQuantity());
        stmt.bindLong(6, entity.getPackSize());
        stmt.bindLong(7, entity.getMrp());
        stmt.bindLong(8, entity.getSalePrice());
 
        // Nullable Integer fields follow one pattern: bind when present, otherwise leave the
        // cleared slot as NULL.
        Integer spIndex = entity.getSpIndex();
        if (spIndex != null) {
            stmt.bindLong(9, spIndex);
        }
        // Booleans are written as 1 or 0 into an INTEGER column; readEntity maps any non-zero
        // value back to true.
        stmt.bindLong(10, entity.getIsSellingPriceEdited() ? 1L: 0L);
        stmt.bindLong(11, entity.getPurchasePrice());
        stmt.bindLong(12, entity.getIsPurchasePriceEdited() ? 1L: 0L);
 
        Integer salePrice1 = entity.getSalePrice1();
        if (salePrice1 != null) {
            stmt.bindLong(13, salePrice1);
        }
 
        Integer salePrice2 = entity.getSalePrice2();
        if (salePrice2 != null) {
            stmt.bindLong(14, salePrice2);
        }
 
        Integer salePrice3 = entity.getSalePrice3();
        if (salePrice3 != null) {
            stmt.bindLong(15, salePrice3);
        }
        stmt.bindString(16, entity.getName());
        stmt.bindLong(17, entity.getIsNameEdited() ? 1L: 0L);
 
        Integer categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindLong(18, categoryId);
        }
        stmt.bindLong(19, entity.getBrandDiscount());
 
        Long promotionId = entity.getPromotionId();
        if (promotionId != null) {
            stmt.bindLong(20, promotionId);
        }
 
        String hsnCode = entity.getHsnCode();
        if (hsnCode != null) {
            stmt.bindString(21, hsnCode);
        }
 
        // Float rates are widened to double for bindDouble. For example, 0.1f is stored as
        // 0.10000000149011612, and getFloat in readEntity narrows that back to exactly 0.1f.
        Float sgstRate = entity.getSgstRate();
        if (sgstRate != null) {
            stmt.bindDouble(22, sgstRate);
        }
 
        Float cgstRate = entity.getCgstRate();
        if (cgstRate != null) {
            stmt.bindDouble(23, cgstRate);
        }
 
        Float igstRate = entity.getIgstRate();
        if (igstRate != null) {
            stmt.bindDouble(24, igstRate);
        }
 
        Float cessRate = entity.getCessRate();
        if (cessRate != null) {
            stmt.bindDouble(25, cessRate);
        }
 
        Double additionalCessRate = entity.getAdditionalCessRate();
        if (additionalCessRate != null) {
            stmt.bindDouble(26, additionalCessRate);
        }
 
        Integer sgstAmount = entity.getSgstAmount();
        if (sgstAmount != null) {
            stmt.bindLong(27, sgstAmount);
        }
 
        Integer cgstAmount = entity.getCgstAmount();
        if (cgstAmount != null) {
            stmt.bindLong(28, cgstAmount);
        }
 
        Integer igstAmount = entity.getIgstAmount();
        if (igstAmount != null) {
            stmt.bindLong(29, igstAmount);
        }
 
        Integer cessAmount = entity.getCessAmount();
        if (cessAmount != null) {
            stmt.bindLong(30, cessAmount);
        }
 
        Integer additionalCessAmount = entity.getAdditionalCessAmount();
        if (additionalCessAmount != null) {
            stmt.bindLong(31, additionalCessAmount);
        }
 
        Double itemTotal = entity.getItemTotal();
        if (itemTotal != null) {
            stmt.bindDouble(32, itemTotal);
        }
        // The edit-status and count fields are primitive ints in NOT NULL columns and are bound
        // unconditionally.
        stmt.bindLong(33, entity.getBillEditTotalStatus());
        stmt.bindLong(34, entity.getBillEditRateStatus());
 
        Double billItemOldTotal = entity.getBillItemOldTotal();
        if (billItemOldTotal != null) {
            stmt.bindDouble(35, billItemOldTotal);
        }
        stmt.bindLong(36, entity.getBillItemEditedCount());
        stmt.bindLong(37, entity.getIsForceUpdateTotal() ? 1L: 0L);
 
        Integer defaultMrp = entity.getDefaultMrp();
        if (defaultMrp != null) {
            stmt.bindLong(38, defaultMrp);
        }
 
        Integer stockQty = entity.getStockQty();
        if (stockQty != null) {
            stmt.bindLong(39, stockQty);
        }
        stmt.bindLong(40, entity.getBillEditQtyStatus());
        stmt.bindLong(41, entity.getBillEditDiscountStatus());
        stmt.bindLong(42, entity.getBrandDiscountQty());
        stmt.bindLong(43, entity.getDiscountPP());
        // Barcode and batch id are primitive longs, always bound, so a missing value has to be
        // represented by some number rather than NULL.
        stmt.bindLong(44, entity.getBarcode());
        stmt.bindLong(45, entity.getBatchId());
 
        // Three-state flag: true binds 1, false binds 0 and null leaves the slot NULL, which
        // readEntity returns as null rather than false.
        Boolean bOnlyForBilling = entity.getBOnlyForBilling();
        if (bOnlyForBilling != null) {
            stmt.bindLong(46, bOnlyForBilling ? 1L: 0L);
        }
 
        // The date is stored as getTime() milliseconds, so the column sorts chronologically and
        // readEntity rebuilds an equal Date from the same number; new Date(0) is stored as 0.
        java.util.Date productExpDate = entity.getProductExpDate();
        if (productExpDate != null) {
            stmt.bindLong(47, productExpDate.getTime());
        }
 
        // The edited expiry text is stored exactly as given, with no parsing or format check.
        String editedProductExpDate = entity.getEditedProductExpDate();
        if (editedProductExpDate != null) {
            stmt.bindString(48, editedProductExpDate);
        }
 
        Integer editedStockQty = entity.getEditedStockQty();
        if (editedStockQty != null) {
            stmt.bindLong(49, editedStockQty);
        }
 
        Boolean isStockQtyEdited = entity.getIsStockQtyEdited();
        if (isStockQtyEdited != null) {
            stmt.bindLong(50, isStockQtyEdited ? 1L: 0L);
        }
    }

    /**
     * Same bindings as the Database overload above, made directly on Android's SQLiteStatement;
     * both must stay in step with each other and with the column order in createTable.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, AutoSavedBills entity) {
        // Clears the previous entity's values for the same reason as in the other overload:
        // skipped null fields must end up NULL, not stale.
        stmt.clearBindings();
 
        // Leaving slot 1 unbound for a null id lets SQLite assign the AUTOINCREMENT key on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getProductId());
        stmt.bindLong(3, entity.getShoppingCartId());
        // Uom has no null check here either, so a non-null unit is required.
        stmt.bindString(4, entity.getUom());
        stmt.bindLong(5, entity.getQuantity());
        stmt.bindLong(6, entity.getPackSize());
        stmt.bindLong(7, entity.getMrp());
        stmt.bindLong(8, entity.getSalePrice());
 
        Integer spIndex = entity.getSpIndex();
        if (spIndex != null) {
            stmt.bindLong(9, spIndex);
        }
        // Booleans stored as 1L or 0L, read back through getShort(...) != 0.
        stmt.bindLong(10, entity.getIsSellingPriceEdited() ? 1L: 0L);
        stmt.bindLong(11, entity.getPurchasePrice());
        stmt.bindLong(12, entity.getIsPurchasePriceEdited() ? 1L: 0L);
 
        Integer salePrice1 = entity.getSalePrice1();
        if (salePrice1 != null) {
            stmt.bindLong(13, salePrice1);
        }
 
        Integer salePrice2 = entity.getSalePrice2();
        if (salePrice2 != null) {
            stmt.bindLong(14, salePrice2);
        }
 
        Integer salePrice3 = entity.getSalePrice3();
        if (salePrice3 != null) {
            stmt.bindLong(15, salePrice3);
        }
        stmt.bindString(16, entity.getName());
        stmt.bindLong(17, entity.getIsNameEdited() ? 1L: 0L);
 
        Integer categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindLong(18, categoryId);
        }
        stmt.bindLong(19, entity.getBrandDiscount());
 
        Long promotionId = entity.getPromotionId();
        if (promotionId != null) {
            stmt.bindLong(20, promotionId);
        }
 
        String hsnCode = entity.getHsnCode();
        if (hsnCode != null) {
            stmt.bindString(21, hsnCode);
        }
 
        // Float widened to double; narrowing in readEntity restores the original float value.
        Float sgstRate = entity.getSgstRate();
        if (sgstRate != null) {
            stmt.bindDouble(22, sgstRate);
        }
 
        Float cgstRate = entity.getCgstRate();
        if (cgstRate != null) {
            stmt.bindDouble(23, cgstRate);
        }
 
        Float igstRate = entity.getIgstRate();
        if (igstRate != null) {
            stmt.bindDouble(24, igstRate);
        }
 
        Float cessRate = entity.getCessRate();
        if (cessRate != null) {
            stmt.bindDouble(25, cessRate);
        }
 
        Double additionalCessRate = entity.getAdditionalCessRate();
        if (additionalCessRate != null) {
            stmt.bindDouble(26, additionalCessRate);
        }
 
        Integer sgstAmount = entity.getSgstAmount();
        if (sgstAmount != null) {
            stmt.bindLong(27, sgstAmount);
        }
 
        Integer cgstAmount = entity.getCgstAmount();
        if (cgstAmount != null) {
            stmt.bindLong(28, cgstAmount);
        }
 
        Integer igstAmount = entity.getIgstAmount();
        if (igstAmount != null) {
            stmt.bindLong(29, igstAmount);
        }
 
        Integer cessAmount = entity.getCessAmount();
        if (cessAmount != null) {
            stmt.bindLong(30, cessAmount);
        }
 
        Integer additionalCessAmount = entity.getAdditionalCessAmount();
        if (additionalCessAmount != null) {
            stmt.bindLong(31, additionalCessAmount);
        }
 
        Double itemTotal = entity.getItemTotal();
        if (itemTotal != null) {
            stmt.bindDouble(32, itemTotal);
        }
        stmt.bindLong(33, entity.getBillEditTotalStatus());
        stmt.bindLong(34, entity.getBillEditRateStatus());
 
        Double billItemOldTotal = entity.getBillItemOldTotal();
        if (billItemOldTotal != null) {
            stmt.bindDouble(35, billItemOldTotal);
        }
        stmt.bindLong(36, entity.getBillItemEditedCount());
        stmt.bindLong(37, entity.getIsForceUpdateTotal() ? 1L: 0L);
 
        Integer defaultMrp = entity.getDefaultMrp();
        if (defaultMrp != null) {
            stmt.bindLong(38, defaultMrp);
        }
 
        Integer stockQty = entity.getStockQty();
        if (stockQty != null) {
            stmt.bindLong(39, stockQty);
        }
        stmt.bindLong(40, entity.getBillEditQtyStatus());
        stmt.bindLong(41, entity.getBillEditDiscountStatus());
        stmt.bindLong(42, entity.getBrandDiscountQty());
        stmt.bindLong(43, entity.getDiscountPP());
        stmt.bindLong(44, entity.getBarcode());
        stmt.bindLong(45, entity.getBatchId());
 
        // Null keeps the column NULL, distinct from a stored false.
        Boolean bOnlyForBilling = entity.getBOnlyForBilling();
        if (bOnlyForBilling != null) {
            stmt.bindLong(46, bOnlyForBilling ? 1L: 0L);
        }
 
        // Stored as epoch milliseconds, matching the new Date(long) in readEntity.
        java.util.Date productExpDate = entity.getProductExpDate();
        if (productExpDate != null) {
            stmt.bindLong(47, productExpDate.getTime());
        }
 
        String editedProductExpDate = entity.getEditedProductExpDate();
        if (editedProductExpDate != null) {
            stmt.bindString(48, editedProductExpDate);
        }
 
        Integer editedStockQty = entity.getEditedStockQty();
        if (editedStockQty != null) {
            stmt.bindLong(49, editedStockQty);
        }
 
        Boolean isStockQtyEdited = entity.getIsStockQtyEdited();
        if (isStockQtyEdited != null) {
            stmt.bindLong(50, isStockQtyEdited ? 1L: 0L);
        }
    }

    /**
     * Reads the primary key from the first column of this entity's block, offset+0, and returns
     * null for a NULL _id rather than reading it as a number.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AutoSavedBills readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the 50 columns starting at offset, passing them to the
        // constructor in ordinal order, so column offset+k feeds constructor argument k. offset is
        // non-zero when this table's columns follow others in the row, as in a joined query; with
        // offset 3, quantity comes from cursor column 7. Nullable columns are checked with isNull
        // first and become null, while primitive fields are read directly. Booleans return through
        // getShort(...) != 0 and dates through new Date(long).
        AutoSavedBills entity = new AutoSavedBills( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // productId
            cursor.getInt(offset + 2), // shoppingCartId
            cursor.getString(offset + 3), // uom
            cursor.getInt(offset + 4), // quantity
            cursor.getInt(offset + 5), // packSize
            cursor.getInt(offset + 6), // mrp
            cursor.getInt(offset + 7), // salePrice
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // spIndex
            cursor.getShort(offset + 9) != 0, // isSellingPriceEdited
            cursor.getInt(offset + 10), // purchasePrice
            cursor.getShort(offset + 11) != 0, // isPurchasePriceEdited
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // salePrice1
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // salePrice2
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // salePrice3
            cursor.getString(offset + 15), // name
            cursor.getShort(offset + 16) != 0, // isNameEdited
            cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17), // categoryId
            cursor.getInt(offset + 18), // brandDiscount
            cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19), // promotionId
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // hsnCode
            cursor.isNull(offset + 21) ? null : cursor.getFloat(offset + 21), // sgstRate
            cursor.isNull(offset + 22) ? null : cursor.getFloat(offset + 22), // cgstRate
            cursor.isNull(offset + 23) ? null : cursor.getFloat(offset + 23), // igstRate
            cursor.isNull(offset + 24) ? null : cursor.getFloat(offset + 24), // cessRate
            cursor.isNull(offset + 25) ? null : cursor.getDouble(offset + 25), // additionalCessRate
            cursor.isNull(offset + 26) ? null : cursor.getInt(offset + 26), // sgstAmount
            cursor.isNull(offset + 27) ? null : cursor.getInt(offset + 27), // cgstAmount
            cursor.isNull(offset + 28) ? null : cursor.getInt(offset + 28), // igstAmount
            cursor.isNull(offset + 29) ? null : cursor.getInt(offset + 29), // cessAmount
            cursor.isNull(offset + 30) ? null : cursor.getInt(offset + 30), // additionalCessAmount
            cursor.isNull(offset + 31) ? null : cursor.getDouble(offset + 31), // itemTotal
            cursor.getInt(offset + 32), // billEditTotalStatus
            cursor.getInt(offset + 33), // billEditRateStatus
            cursor.isNull(offset + 34) ? null : cursor.getDouble(offset + 34), // billItemOldTotal
            cursor.getInt(offset + 35), // billItemEditedCount
            cursor.getShort(offset + 36) != 0, // isForceUpdateTotal
            cursor.isNull(offset + 37) ? null : cursor.getInt(offset + 37), // defaultMrp
            cursor.isNull(offset + 38) ? null : cursor.getInt(offset + 38), // stockQty
            cursor.getInt(offset + 39), // billEditQtyStatus
            cursor.getInt(offset + 40), // billEditDiscountStatus
            cursor.getInt(offset + 41), // brandDiscountQty
            cursor.getInt(offset + 42), // discountPP
            cursor.getLong(offset + 43), // barcode
            cursor.getLong(offset + 44), // batchId
            cursor.isNull(offset + 45) ? null : cursor.getShort(offset + 45) != 0, // bOnlyForBilling
            cursor.isNull(offset + 46) ? null : new java.util.Date(cursor.getLong(offset + 46)), // productExpDate
            cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47), // editedProductExpDate
            cursor.isNull(offset + 48) ? null : cursor.getInt(offset + 48), // editedStockQty
            cursor.isNull(offset + 49) ? null : cursor.getShort(offset + 49) != 0 // isStockQtyEdited
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AutoSavedBills entity, int offset) {
        // Refills an existing entity in place, using the same column layout as the
        // constructor-based readEntity, one setter at a time. The two must list the columns
        // identically, or a refreshed object would differ from a newly loaded one. Every field is
        // overwritten, including id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setProductId(cursor.getLong(offset + 1));
        // shoppingCartId is read as an int to match its int Property, so values written by
        // bindLong from that int come back unchanged.
        entity.setShoppingCartId(cursor.getInt(offset + 2));
        entity.setUom(cursor.getString(offset + 3));
        entity.setQuantity(cursor.getInt(offset + 4));
        entity.setPackSize(cursor.getInt(offset + 5));
        entity.setMrp(cursor.getInt(offset + 6));
        entity.setSalePrice(cursor.getInt(offset + 7));
        // Nullable columns are checked before reading, so NULL becomes a null field rather than a
        // default number.
        entity.setSpIndex(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setIsSellingPriceEdited(cursor.getShort(offset + 9) != 0);
        entity.setPurchasePrice(cursor.getInt(offset + 10));
        entity.setIsPurchasePriceEdited(cursor.getShort(offset + 11) != 0);
        entity.setSalePrice1(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setSalePrice2(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setSalePrice3(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        // Name is read without an isNull check, since its column is NOT NULL.
        entity.setName(cursor.getString(offset + 15));
        entity.setIsNameEdited(cursor.getShort(offset + 16) != 0);
        entity.setCategoryId(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setBrandDiscount(cursor.getInt(offset + 18));
        entity.setPromotionId(cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19));
        entity.setHsnCode(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setSgstRate(cursor.isNull(offset + 21) ? null : cursor.getFloat(offset + 21));
        entity.setCgstRate(cursor.isNull(offset + 22) ? null : cursor.getFloat(offset + 22));
        entity.setIgstRate(cursor.isNull(offset + 23) ? null : cursor.getFloat(offset + 23));
        entity.setCessRate(cursor.isNull(offset + 24) ? null : cursor.getFloat(offset + 24));
        entity.setAdditionalCessRate(cursor.isNull(offset + 25) ? null : cursor.getDouble(offset + 25));
        entity.setSgstAmount(cursor.isNull(offset + 26) ? null : cursor.getInt(offset + 26));
        entity.setCgstAmount(cursor.isNull(offset + 27) ? null : cursor.getInt(offset + 27));
        entity.setIgstAmount(cursor.isNull(offset + 28) ? null : cursor.getInt(offset + 28));
        entity.setCessAmount(cursor.isNull(offset + 29) ? null : cursor.getInt(offset + 29));
        entity.setAdditionalCessAmount(cursor.isNull(offset + 30) ? null : cursor.getInt(offset + 30));
        entity.setItemTotal(cursor.isNull(offset + 31) ? null : cursor.getDouble(offset + 31));
        entity.setBillEditTotalStatus(cursor.getInt(offset + 32));
        entity.setBillEditRateStatus(cursor.getInt(offset + 33));
        entity.setBillItemOldTotal(cursor.isNull(offset + 34) ? null : cursor.getDouble(offset + 34));
        entity.setBillItemEditedCount(cursor.getInt(offset + 35));
        entity.setIsForceUpdateTotal(cursor.getShort(offset + 36) != 0);
        entity.setDefaultMrp(cursor.isNull(offset + 37) ? null : cursor.getInt(offset + 37));
        entity.setStockQty(cursor.isNull(offset + 38) ? null : cursor.getInt(offset + 38));
        entity.setBillEditQtyStatus(cursor.getInt(offset + 39));
        entity.setBillEditDiscountStatus(cursor.getInt(offset + 40));
        entity.setBrandDiscountQty(cursor.getInt(offset + 41));
        entity.setDiscountPP(cursor.getInt(offset + 42));
        entity.setBarcode(cursor.getLong(offset + 43));
        entity.setBatchId(cursor.getLong(offset + 44));
        // A NULL column yields null; a stored 0 yields false and any other value true.
        entity.setBOnlyForBilling(cursor.isNull(offset + 45) ? null : cursor.getShort(offset + 45) != 0);
        // Rebuilds the Date from the stored milliseconds; NULL stays null.
        entity.setProductExpDate(cursor.isNull(offset + 46) ? null : new java.util.Date(cursor.getLong(offset + 46)));
        entity.setEditedProductExpDate(cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47));
        entity.setEditedStockQty(cursor.isNull(offset + 48) ? null : cursor.getInt(offset + 48));
        // Same three-state read as bOnlyForBilling: NULL, 0 and non-zero give null, false and
        // true.
        entity.setIsStockQtyEdited(cursor.isNull(offset + 49) ? null : cursor.getShort(offset + 49) != 0);
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(AutoSavedBills entity, long rowId) {
        // Called after an insert with the row id SQLite assigned; because _id is an INTEGER
        // PRIMARY KEY it is the rowid. Storing it makes hasKey true and lets later updates and
        // deletes target this row, and the same value is returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(AutoSavedBills entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(AutoSavedBills entity) {
        // Unlike getKey, this dereferences entity directly, so it expects a non-null entity. An
        // entity counts as having a key only once its id is set, for example after
        // updateKeyAfterInsert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that stored entities of this type may be updated
        // through this DAO, with values bound by bindValues and the row matched by its _id key.
        return true;
    }
    
}
