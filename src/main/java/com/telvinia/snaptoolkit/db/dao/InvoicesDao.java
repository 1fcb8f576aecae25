/*
 * Maps `Invoices` entities to rows of the SQLite table INVOICES for greenDAO's `AbstractDao`,
 * which calls these methods while running its generic insert, update, load and query operations.
 * Writes go through `bindValues`, which copies each entity field into a prepared statement. Reads
 * go through `readKey` and the two `readEntity` methods, which pull the same fields back out of a
 * `Cursor`. Every part relies on one fixed column order: the `Properties` ordinal, the column
 * position in `createTable`, the cursor offset and the bind index minus one all name the same
 * field. Booleans are stored as 0/1 and dates as epoch milliseconds, and `updateKeyAfterInsert`
 * writes the generated row id back into the entity.
 */
package com.telvinia.snaptoolkit.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "INVOICES".
*/
public class InvoicesDao extends AbstractDao<Invoices, Long> {

    /**
     * Table name used in the SQL below; it must stay equal to the quoted name in `createTable` and
     * `dropTable`, which repeat it literally.
     */
    public static final String TABLENAME = "INVOICES";

    /**
     * Properties of entity Invoices.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each `Property` takes an ordinal, a Java type, the entity field name, a primary-key flag
         * and the column name. The ordinal is the column's position in the table and the cursor
         * offset read for it, and the statement index is ordinal plus one. Only `Id` has the
         * primary-key flag set, and it maps to the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CustomerPhone = new Property(1, Long.class, "customerPhone", false, "CUSTOMER_PHONE");
        /**
         * Primitive `boolean` fields such as this one are declared NOT NULL in `createTable` and
         * always bound, as 1 for true and 0 for false.
         */
        public final static Property IsMemo = new Property(2, boolean.class, "isMemo", false, "IS_MEMO");
        public final static Property TotalAmount = new Property(3, int.class, "totalAmount", false, "TOTAL_AMOUNT");
        public final static Property PendingAmount = new Property(4, int.class, "pendingAmount", false, "PENDING_AMOUNT");
        public final static Property DeliveryCharges = new Property(5, int.class, "deliveryCharges", false, "DELIVERY_CHARGES");
        public final static Property TotalDiscount = new Property(6, int.class, "totalDiscount", false, "TOTAL_DISCOUNT");
        public final static Property TotalSavings = new Property(7, int.class, "totalSavings", false, "TOTAL_SAVINGS");
        public final static Property NetAmount = new Property(8, int.class, "netAmount", false, "NET_AMOUNT");
        /**
         * Boxed `Long` fields such as this one may be null; their columns carry no NOT NULL
         * constraint, and a null value leaves the statement parameter unbound so the row stores
         * SQL NULL.
         */
        public final static Property ParentMemoId = new Property(9, Long.class, "parentMemoId", false, "PARENT_MEMO_ID");
        public final static Property IsCredit = new Property(10, boolean.class, "isCredit", false, "IS_CREDIT");
        public final static Property TotalQuantity = new Property(11, int.class, "totalQuantity", false, "TOTAL_QUANTITY");
        public final static Property TotalItems = new Property(12, int.class, "totalItems", false, "TOTAL_ITEMS");
        public final static Property TotalVatAmount = new Property(13, int.class, "totalVatAmount", false, "TOTAL_VAT_AMOUNT");
        public final static Property IsDeleted = new Property(14, boolean.class, "isDeleted", false, "IS_DELETED");
        public final static Property IsDelivery = new Property(15, boolean.class, "isDelivery", false, "IS_DELIVERY");
        public final static Property IsDelivered = new Property(16, boolean.class, "isDelivered", false, "IS_DELIVERED");
        public final static Property BillerName = new Property(17, String.class, "billerName", false, "BILLER_NAME");
        public final static Property PosName = new Property(18, String.class, "posName", false, "POS_NAME");
        public final static Property IsSync = new Property(19, boolean.class, "isSync", false, "IS_SYNC");
        public final static Property IsUpdated = new Property(20, boolean.class, "isUpdated", false, "IS_UPDATED");
        /**
         * `java.util.Date` properties are stored in INTEGER columns as milliseconds from
         * `getTime()` and rebuilt with `new Date(long)` when read.
         */
        public final static Property BillStartedAt = new Property(21, java.util.Date.class, "billStartedAt", false, "BILL_STARTED_AT");
        public final static Property CreatedAt = new Property(22, java.util.Date.class, "createdAt", false, "CREATED_AT");
        public final static Property UpdatedAt = new Property(23, java.util.Date.class, "updatedAt", false, "UPDATED_AT");
        public final static Property BillToPhone = new Property(24, Long.class, "billToPhone", false, "BILL_TO_PHONE");
        public final static Property BillToAddress = new Property(25, String.class, "billToAddress", false, "BILL_TO_ADDRESS");
        public final static Property BillToGstin = new Property(26, String.class, "billToGstin", false, "BILL_TO_GSTIN");
        public final static Property ShipToPhone = new Property(27, Long.class, "shipToPhone", false, "SHIP_TO_PHONE");
        public final static Property ShipToAddress = new Property(28, String.class, "shipToAddress", false, "SHIP_TO_ADDRESS");
        public final static Property ShipToGstin = new Property(29, String.class, "shipToGstin", false, "SHIP_TO_GSTIN");
        /**
         * These tax amounts are boxed `Integer`, unlike the primitive `int` totals at ordinals 3
         * to 13, so they can be absent (null) instead of defaulting to zero.
         */
        public final static Property TotalSgstAmount = new Property(30, Integer.class, "totalSgstAmount", false, "TOTAL_SGST_AMOUNT");
        public final static Property TotalCgstAmount = new Property(31, Integer.class, "totalCgstAmount", false, "TOTAL_CGST_AMOUNT");
        public final static Property TotalIgstAmount = new Property(32, Integer.class, "totalIgstAmount", false, "TOTAL_IGST_AMOUNT");
        public final static Property TotalCessAmount = new Property(33, Integer.class, "totalCessAmount", false, "TOTAL_CESS_AMOUNT");
        public final static Property TotalAdditionalCessAmount = new Property(34, Integer.class, "totalAdditionalCessAmount", false, "TOTAL_ADDITIONAL_CESS_AMOUNT");
        public final static Property EWayNumber = new Property(35, String.class, "eWayNumber", false, "E_WAY_NUMBER");
        public final static Property IsGst = new Property(36, boolean.class, "isGst", false, "IS_GST");
        public final static Property IsSplitDiscountActivated = new Property(37, boolean.class, "isSplitDiscountActivated", false, "IS_SPLIT_DISCOUNT_ACTIVATED");
        public final static Property IsEdited = new Property(38, boolean.class, "isEdited", false, "IS_EDITED");
        public final static Property ReferenceInvoiceId = new Property(39, Long.class, "referenceInvoiceId", false, "REFERENCE_INVOICE_ID");
        public final static Property BillEditedAt = new Property(40, java.util.Date.class, "billEditedAt", false, "BILL_EDITED_AT");
        public final static Property IsConvertedIntoInvoice = new Property(41, boolean.class, "isConvertedIntoInvoice", false, "IS_CONVERTED_INTO_INVOICE");
        public final static Property CloudStatus = new Property(42, boolean.class, "cloudStatus", false, "CLOUD_STATUS");
        public final static Property CouponCode = new Property(43, String.class, "couponCode", false, "COUPON_CODE");
        public final static Property CouponAmount = new Property(44, Integer.class, "couponAmount", false, "COUPON_AMOUNT");
        public final static Property PaybackAmount = new Property(45, Integer.class, "paybackAmount", false, "PAYBACK_AMOUNT");
        /**
         * The only boxed `Boolean` property, so it has three states: null, true and false. Null is
         * stored as SQL NULL and the other two as 1 and 0.
         */
        public final static Property PaybackStatus = new Property(46, Boolean.class, "paybackStatus", false, "PAYBACK_STATUS");
        public final static Property SnapOrderCartId = new Property(47, Long.class, "snapOrderCartId", false, "SNAP_ORDER_CART_ID");
        public final static Property LedgerId = new Property(48, Long.class, "ledgerId", false, "LEDGER_ID");
        public final static Property StockTransferCartId = new Property(49, Long.class, "stockTransferCartId", false, "STOCK_TRANSFER_CART_ID");
        /**
         * Highest ordinal, so the table has 51 columns and statement indexes run from 1 to 51.
         */
        public final static Property AmazonCartId = new Property(50, String.class, "amazonCartId", false, "AMAZON_CART_ID");
    }


    /**
     * Hands the table and column configuration to the base class, with no session attached.
     */
    public InvoicesDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the other constructor, but also passes the owning `DaoSession` to the base class.
     */
    public InvoicesDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is applied to the index below as well, so with `ifNotExists` true,
        // calling this on an existing schema skips both statements instead of failing on either.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the `Properties` ordinals, because `bindValues` and
        // `readEntity` address columns only by position. AUTOINCREMENT on "_id" lets SQLite choose
        // the key when none is bound.
        db.execSQL("CREATE TABLE " + constraint + "\"INVOICES\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CUSTOMER_PHONE\" INTEGER," + // 1: customerPhone
                "\"IS_MEMO\" INTEGER NOT NULL ," + // 2: isMemo
                "\"TOTAL_AMOUNT\" INTEGER NOT NULL ," + // 3: totalAmount
                "\"PENDING_AMOUNT\" INTEGER NOT NULL ," + // 4: pendingAmount
                "\"DELIVERY_CHARGES\" INTEGER NOT NULL ," + // 5: deliveryCharges
                "\"TOTAL_DISCOUNT\" INTEGER NOT NULL ," + // 6: totalDiscount
                "\"TOTAL_SAVINGS\" INTEGER NOT NULL ," + // 7: totalSavings
                "\"NET_AMOUNT\" INTEGER NOT NULL ," + // 8: netAmount
                "\"PARENT_MEMO_ID\" INTEGER," + // 9: parentMemoId
                "\"IS_CREDIT\" INTEGER NOT NULL ," + // 10: isCredit
                "\"TOTAL_QUANTITY\" INTEGER NOT NULL ," + // 11: totalQuantity
                "\"TOTAL_ITEMS\" INTEGER NOT NULL ," + // 12: totalItems
                "\"TOTAL_VAT_AMOUNT\" INTEGER NOT NULL ," + // 13: totalVatAmount
                "\"IS_DELETED\" INTEGER NOT NULL ," + // 14: isDeleted
                "\"IS_DELIVERY\" INTEGER NOT NULL ," + // 15: isDelivery
                "\"IS_DELIVERED\" INTEGER NOT NULL ," + // 16: isDelivered
                "\"BILLER_NAME\" TEXT," + // 17: billerName
                "\"POS_NAME\" TEXT," + // 18: posName
                "\"IS_SYNC\" INTEGER NOT NULL ," + // 19: isSync
                "\"IS_UPDATED\" INTEGER NOT NULL ," + // 20: isUpdated
                "\"BILL_STARTED_AT\" INTEGER," + // 21: billStartedAt
                "\"CREATED_AT\" INTEGER NOT NULL ," + // 22: createdAt
                "\"UPDATED_AT\" INTEGER NOT NULL ," + // 23: updatedAt
                "\"BILL_TO_PHONE\" INTEGER," + // 24: billToPhone
                "\"BILL_TO_ADDRESS\" TEXT," + // 25: billToAddress
                "\"BILL_TO_GSTIN\" TEXT," + // 26: billToGstin
                "\"SHIP_TO_PHONE\" INTEGER," + // 27: shipToPhone
                "\"SHIP_TO_ADDRESS\" TEXT," + // 28: shipToAddress
                "\"SHIP_TO_GSTIN\" TEXT," + // 29: shipToGstin
                "\"TOTAL_SGST_AMOUNT\" INTEGER," + // 30: totalSgstAmount
                "\"TOTAL_CGST_AMOUNT\" INTEGER," + // 31: totalCgstAmount
                "\"TOTAL_IGST_AMOUNT\" INTEGER," + // 32: totalIgstAmount
                "\"TOTAL_CESS_AMOUNT\" INTEGER," + // 33: totalCessAmount
                "\"TOTAL_ADDITIONAL_CESS_AMOUNT\" INTEGER," + // 34: totalAdditionalCessAmount
                "\"E_WAY_NUMBER\" TEXT," + // 35: eWayNumber
                "\"IS_GST\" INTEGER NOT NULL ," + // 36: isGst
                "\"IS_SPLIT_DISCOUNT_ACTIVATED\" INTEGER NOT NULL ," + // 37: isSplitDiscountActivated
                "\"IS_EDITED\" INTEGER NOT NULL ," + // 38: isEdited
                "\"REFERENCE_INVOICE_ID\" INTEGER," + // 39: referenceInvoiceId
                "\"BILL_EDITED_AT\" INTEGER," + // 40: billEditedAt
                "\"IS_CONVERTED_INTO_INVOICE\" INTEGER NOT NULL ," + // 41: isConvertedIntoInvoice
                "\"CLOUD_STATUS\" INTEGER NOT NULL ," + // 42: cloudStatus
                "\"COUPON_CODE\" TEXT," + // 43: couponCode
                "\"COUPON_AMOUNT\" INTEGER," + // 44: couponAmount
                "\"PAYBACK_AMOUNT\" INTEGER," + // 45: paybackAmount
                "\"PAYBACK_STATUS\" INTEGER," + // 46: paybackStatus
                "\"SNAP_ORDER_CART_ID\" INTEGER," + // 47: snapOrderCartId
                "\"LEDGER_ID\" INTEGER," + // 48: ledgerId
                "\"STOCK_TRANSFER_CART_ID\" INTEGER," + // 49: stockTransferCartId
                "\"AMAZON_CART_ID\" TEXT);"); // 50: amazonCartId
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_INVOICES_CREATED_AT ON \"INVOICES\"" +
                " (\"CREATED_AT\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // `ifExists` true makes this a no-op on a database without the table. Dropping the table
        // also removes `IDX_INVOICES_CREATED_AT` along with it.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"INVOICES\"";
        db.execSQL(sql);
    }

    /**
     * Fills a greenDAO statement whose parameters are in `Properties` order, using index = ordinal
     * + 1. For example, `createdAt` is ordinal 22 and is bound at index 23. Nullable fields are
     * bound only when non-null.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, Invoices entity) {
        // Statements are reused between calls and keep their old bindings, so this reset is what
        // makes a skipped nullable field become NULL instead of the previous entity's value.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 as NULL, so on insert SQLite assigns the next AUTOINCREMENT
        // key, which `updateKeyAfterInsert` then copies into the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long customerPhone = entity.getCustomerPhone();
        if (customerPhone != null) {
            stmt.bindLong(2, customerPhone);
        }
        // Booleans go in as 1L or 0L to suit the INTEGER NOT NULL column.
        stmt.bindLong(3, entity.getIsMemo() ? 1L: 0L);
        // Primitive `int` amounts are widened to `long` for binding and are always written, even
        // when zero.
        stmt.bindLong(4, entity.getTotalAmount());
        stmt.bindLong(5, entity.getPendingAmount());
        stmt.bindLong(6, entity.getDeliveryCharges());
        stmt.bindLong(7, entity.getTotalDiscount());
        stmt.bindLong(8, entity.getTotalSavings());
        stmt.bindLong(9, entity.getNetAmount());
 
        Long parentMemoId = entity.getParentMemoId();
        if (parentMemoId != null) {
            stmt.bindLong(10, parentMemoId);
        }
        stmt.bindLong(11, entity.getIsCredit() ? 1L: 0L);
        stmt.bindLong(12, entity.getTotalQuantity());
        stmt.bindLong(13, entity.getTotalItems());
        stmt.bindLong(14, entity.getTotalVatAmount());
        stmt.bindLong(15, entity.getIsDeleted() ? 1L: 0L);
        stmt.bindLong(16, entity.getIsDelivery() ? 1L: 0L);
        stmt.bindLong(17, entity.getIsDelivered() ? 1L: 0L);
 
        String billerName = entity.getBillerName();
        if (billerName != null) {
            stmt.bindString(18, billerName);
        }
 
        String posName = entity.getPosName();
        if (posName != null) {
            stmt.bindString(19, posName);
        }
        stmt.bindLong(20, entity.getIsSync() ? 1L: 0L);
        stmt.bindLong(21, entity.getIsUpdated() ? 1L: 0L);
 
        // A non-null date is stored as its millisecond timestamp. A null one leaves index 22 as
        // NULL, which `readEntity` turns back into null.
        java.util.Date billStartedAt = entity.getBillStartedAt();
        if (billStartedAt != null) {
            stmt.bindLong(22, billStartedAt.getTime());
        }
        // `createdAt` and `updatedAt` are dereferenced without a null check, so both must be set
        // before any insert or update or this method throws `NullPointerException`. Their columns
        // are NOT NULL in the schema as well.
        stmt.bindLong(23, entity.getCreatedAt().getTime());
        stmt.bindLong(24, entity.getUpdatedAt().getTime());
 
        Long billToPhone = entity.getBillToPhone();
        if (billToPhone != null) {
            stmt.bindLong(25, billToPhone);
        }
 
        String billToAddress = entity.getBillToAddress();
        if (billToAddress != null) {
            stmt.bindString(26, billToAddress);
        }
 
        String billToGstin = entity.getBillToGstin();
        if (billToGstin != null) {
            stmt.bindString(27, billToGstin);
        }
 
        Long shipToPhone = entity.getShipToPhone();
        if (shipToPhone != null) {
            stmt.bindLong(28, shipToPhone);
        }
 
        String shipToAddress = entity.getShipToAddress();
        if (shipToAddress != null) {
            stmt.bindString(29, shipToAddress);
        }
 
        String shipToGstin = entity.getShipToGstin();
        if (shipToGstin != null) {
            stmt.bindString(30, shipToGstin);
        }
 
        // The `Integer` is unboxed to a `long` only after the null check. For example, 1800 is
        // bound as 1800L at index 31, while null leaves index 31 as NULL.
        Integer totalSgstAmount = entity.getTotalSgstAmount();
        if (totalSgstAmount != null) {
            stmt.bindLong(31, totalSgstAmount);
        }
 
        Integer totalCgstAmount = entity.getTotalCgstAmount();
        if (totalCgstAmount != null) {
            stmt.bindLong(32, totalCgstAmount);
        }
 
        Integer totalIgstAmount = entity.getTotalIgstAmount();
        if (totalIgstAmount != null) {
            stmt.bindLong(33, totalIgstAmount);
        }
 
        Integer totalCessAmount = entity.getTotalCessAmount();
        if (totalCessAmount != null) {
            stmt.bindLong(34, totalCessAmount);
        }
 
        Integer totalAdditionalCessAmount = entity.getTotalAdditionalCessAmount();
        if (totalAdditionalCessAmount != null) {
            stmt.bindLong(35, totalAdditionalCessAmount);
        }
 
        String eWayNumber = entity.getEWayNumber();
        if (eWayNumber != null) {
            stmt.bindString(36, eWayNumber);
        }
        // `isGst`, `isSplitDiscountActivated` and `isEdited` take the indexes right after
        // `eWayNumber` (36) and match ordinals 36 to 38.
        stmt.bindLong(37, entity.getIsGst() ? 1L: 0L);
        stmt.bindLong(38, entity.getIsSplitDiscountActivated() ? 1L: 0L);
        stmt.bindLong(39, entity.getIsEdited() ? 1L: 0L);
 
        Long referenceInvoiceId = entity.getReferenceInvoiceId();
        if (referenceInvoiceId != null) {
            stmt.bindLong(40, referenceInvoiceId);
        }
 
        java.util.Date billEditedAt = entity.getBillEditedAt();
        if (billEditedAt != null) {
            stmt.bindLong(41, billEditedAt.getTime());
        }
        stmt.bindLong(42, entity.getIsConvertedIntoInvoice() ? 1L: 0L);
        stmt.bindLong(43, entity.getCloudStatus() ? 1L: 0L);
 
        String couponCode = entity.getCouponCode();
        if (couponCode != null) {
            stmt.bindString(44, couponCode);
        }
 
        Integer couponAmount = entity.getCouponAmount();
        if (couponAmount != null) {
            stmt.bindLong(45, couponAmount);
        }
 
        Integer paybackAmount = entity.getPaybackAmount();
        if (paybackAmount != null) {
            stmt.bindLong(46, paybackAmount);
        }
 
        // The null check comes first because unboxing a null `Boolean` in the ternary would throw.
        // True binds 1L and false binds 0L.
        Boolean paybackStatus = entity.getPaybackStatus();
        if (paybackStatus != null) {
            stmt.bindLong(47, paybackStatus ? 1L: 0L);
        }
 
        Long snapOrderCartId = entity.getSnapOrderCartId();
        if (snapOrderCartId != null) {
            stmt.bindLong(48, snapOrderCartId);
        }
 
        Long ledgerId = entity.getLedgerId();
        if (ledgerId != null) {
            stmt.bindLong(49, ledgerId);
        }
 
        Long stockTransferCartId = entity.getStockTransferCartId();
        if (stockTransferCartId != null) {
            stmt.bindLong(50, stockTransferCartId);
        }
 
        String amazonCartId = entity.getAmazonCartId();
        if (amazonCartId != null) {
            // Last parameter; index 51 is ordinal 50, the final column in `createTable`.
            stmt.bindString(51, amazonCartId);
        }
    }

    /**
     * Same mapping as the `DatabaseStatement` overload, for a raw Android `SQLiteStatement`. The
     * two bodies must be changed together, or writes would differ depending on which statement
     * type the base class uses.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, Invoices entity) {
        // Clears leftover values from the previous use of this statement, as in the other
        // overload, so unbound nullable fields end up NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long customerPhone = entity.getCustomerPhone();
        if (customerPhone != null) {
            stmt.bindLong(2, customerPhone);
        }
        stmt.bindLong(3, entity.getIsMemo() ? 1L: 0L);
        stmt.bindLong(4, entity.getTotalAmount());
        stmt.bindLong(5, entity.getPendingAmount());
        stmt.bindLong(6, entity.getDeliveryCharges());
        stmt.bindLong(7, entity.getTotalDiscount());
        stmt.bindLong(8, entity.getTotalSavings());
        stmt.bindLong(9, entity.getNetAmount());
 
        Long parentMemoId = entity.getParentMemoId();
        if (parentMemoId != null) {
            stmt.bindLong(10, parentMemoId);
        }
        stmt.bindLong(11, entity.getIsCredit() ? 1L: 0L);
        stmt.bindLong(12, entity.getTotalQuantity());
        stmt.bindLong(13, entity.getTotalItems());
        stmt.bindLong(14, entity.getTotalVatAmount());
        stmt.bindLong(15, entity.getIsDeleted() ? 1L: 0L);
        stmt.bindLong(16, entity.getIsDelivery() ? 1L: 0L);
        stmt.bindLong(17, entity.getIsDelivered() ? 1L: 0L);
 
        String billerName = entity.getBillerName();
        if (billerName != null) {
            stmt.bindString(18, billerName);
        }
 
        String posName = entity.getPosName();
        if (posName != null) {
            stmt.bindString(19, posName);
        }
        stmt.bindLong(20, entity.getIsSync() ? 1L: 0L);
        stmt.bindLong(21, entity.getIsUpdated() ? 1L: 0L);
 
        java.util.Date billStartedAt = entity.getBillStartedAt();
        if (billStartedAt != null) {
            stmt.bindLong(22, billStartedAt.getTime());
        }
        // The same precondition applies here: a null `createdAt` or `updatedAt` throws
        // `NullPointerException`.
        stmt.bindLong(23, entity.getCreatedAt().getTime());
        stmt.bindLong(24, entity.getUpdatedAt().getTime());
 
        Long billToPhone = entity.getBillToPhone();
        if (billToPhone != null) {
            stmt.bindLong(25, billToPhone);
        }
 
        String billToAddress = entity.getBillToAddress();
        if (billToAddress != null) {
            stmt.bindString(26, billToAddress);
        }
 
        String billToGstin = entity.getBillToGstin();
        if (billToGstin != null) {
            stmt.bindString(27, billToGstin);
        }
 
        Long shipToPhone = entity.getShipToPhone();
        if (shipToPhone != null) {
            stmt.bindLong(28, shipToPhone);
        }
 
        String shipToAddress = entity.getShipToAddress();
        if (shipToAddress != null) {
            stmt.bindString(29, shipToAddress);
        }
 
        String shipToGstin = entity.getShipToGstin();
        if (shipToGstin != null) {
            stmt.bindString(30, shipToGstin);
        }
 
        Integer totalSgstAmount = entity.getTotalSgstAmount();
        if (totalSgstAmount != null) {
            stmt.bindLong(31, totalSgstAmount);
        }
 
        Integer totalCgstAmount = entity.getTotalCgstAmount();
        if (totalCgstAmount != null) {
            stmt.bindLong(32, totalCgstAmount);
        }
 
        Integer totalIgstAmount = entity.getTotalIgstAmount();
        if (totalIgstAmount != null) {
            stmt.bindLong(33, totalIgstAmount);
        }
 
        Integer totalCessAmount = entity.getTotalCessAmount();
        if (totalCessAmount != null) {
            stmt.bindLong(34, totalCessAmount);
        }
 
        Integer totalAdditionalCessAmount = entity.getTotalAdditionalCessAmount();
        if (totalAdditionalCessAmount != null) {
            stmt.bindLong(35, totalAdditionalCessAmount);
        }
 
        String eWayNumber = entity.getEWayNumber();
        if (eWayNumber != null) {
            stmt.bindString(36, eWayNumber);
        }
        stmt.bindLong(37, entity.getIsGst() ? 1L: 0L);
        stmt.bindLong(38, entity.getIsSplitDiscountActivated() ? 1L: 0L);
        stmt.bindLong(39, entity.getIsEdited() ? 1L: 0L);
 
        Long referenceInvoiceId = entity.getReferenceInvoiceId();
        if (referenceInvoiceId != null) {
            stmt.bindLong(40, referenceInvoiceId);
        }
 
        java.util.Date billEditedAt = entity.getBillEditedAt();
        if (billEditedAt != null) {
            stmt.bindLong(41, billEditedAt.getTime());
        }
        stmt.bindLong(42, entity.getIsConvertedIntoInvoice() ? 1L: 0L);
        stmt.bindLong(43, entity.getCloudStatus() ? 1L: 0L);
 
        String couponCode = entity.getCouponCode();
        if (couponCode != null) {
            stmt.bindString(44, couponCode);
        }
 
        Integer couponAmount = entity.getCouponAmount();
        if (couponAmount != null) {
            stmt.bindLong(45, couponAmount);
        }
 
        Integer paybackAmount = entity.getPaybackAmount();
        if (paybackAmount != null) {
            stmt.bindLong(46, paybackAmount);
        }
 
        Boolean paybackStatus = entity.getPaybackStatus();
        if (paybackStatus != null) {
            stmt.bindLong(47, paybackStatus ? 1L: 0L);
        }
 
        Long snapOrderCartId = entity.getSnapOrderCartId();
        if (snapOrderCartId != null) {
            stmt.bindLong(48, snapOrderCartId);
        }
 
        Long ledgerId = entity.getLedgerId();
        if (ledgerId != null) {
            stmt.bindLong(49, ledgerId);
        }
 
        Long stockTransferCartId = entity.getStockTransferCartId();
        if (stockTransferCartId != null) {
            stmt.bindLong(50, stockTransferCartId);
        }
 
        String amazonCartId = entity.getAmazonCartId();
        if (amazonCartId != null) {
            stmt.bindString(51, amazonCartId);
        }
    }

    /**
     * Reads only the primary key, at the cursor position where this entity's columns begin.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // With offset 0 this reads column 0, "_id". A NULL there yields a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity from the current cursor row. `offset` is the index of this table's first
     * column in the cursor, so each field is read at offset + ordinal. With offset 10, for
     * example, `createdAt` is read from cursor column 32.
     */
    @Override
    public Invoices readEntity(Cursor cursor, int offset) {
        // Arguments are passed positionally in ordinal order 0 to 50, so they must match the
        // parameter order of the `Invoices` constructor exactly. A swap between two fields of the
        // same type would compile but load wrong data.
        Invoices entity = new Invoices( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // customerPhone
            cursor.getShort(offset + 2) != 0, // isMemo
            cursor.getInt(offset + 3), // totalAmount
            cursor.getInt(offset + 4), // pendingAmount
            cursor.getInt(offset + 5), // deliveryCharges
            cursor.getInt(offset + 6), // totalDiscount
            cursor.getInt(offset + 7), // totalSavings
            cursor.getInt(offset + 8), // netAmount
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // parentMemoId
            cursor.getShort(offset + 10) != 0, // isCredit
            cursor.getInt(offset + 11), // totalQuantity
            cursor.getInt(offset + 12), // totalItems
            cursor.getInt(offset + 13), // totalVatAmount
            cursor.getShort(offset + 14) != 0, // isDeleted
            cursor.getShort(offset + 15) != 0, // isDelivery
            cursor.getShort(offset + 16) != 0, // isDelivered
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // billerName
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // posName
            cursor.getShort(offset + 19) != 0, // isSync
            cursor.getShort(offset + 20) != 0, // isUpdated
            cursor.isNull(offset + 21) ? null : new java.util.Date(cursor.getLong(offset + 21)), // billStartedAt
            new java.util.Date(cursor.getLong(offset + 22)), // createdAt
            new java.util.Date(cursor.getLong(offset + 23)), // updatedAt
            cursor.isNull(offset + 24) ? null : cursor.getLong(offset + 24), // billToPhone
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // billToAddress
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // billToGstin
            cursor.isNull(offset + 27) ? null : cursor.getLong(offset + 27), // shipToPhone
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // shipToAddress
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // shipToGstin
            cursor.isNull(offset + 30) ? null : cursor.getInt(offset + 30), // totalSgstAmount
            cursor.isNull(offset + 31) ? null : cursor.getInt(offset + 31), // totalCgstAmount
            cursor.isNull(offset + 32) ? null : cursor.getInt(offset + 32), // totalIgstAmount
            cursor.isNull(offset + 33) ? null : cursor.getInt(offset + 33), // totalCessAmount
            cursor.isNull(offset + 34) ? null : cursor.getInt(offset + 34), // totalAdditionalCessAmount
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // eWayNumber
            cursor.getShort(offset + 36) != 0, // isGst
            cursor.getShort(offset + 37) != 0, // isSplitDiscountActivated
            cursor.getShort(offset + 38) != 0, // isEdited
            cursor.isNull(offset + 39) ? null : cursor.getLong(offset + 39), // referenceInvoiceId
            cursor.isNull(offset + 40) ? null : new java.util.Date(cursor.getLong(offset + 40)), // billEditedAt
            cursor.getShort(offset + 41) != 0, // isConvertedIntoInvoice
            cursor.getShort(offset + 42) != 0, // cloudStatus
            cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43), // couponCode
            cursor.isNull(offset + 44) ? null : cursor.getInt(offset + 44), // couponAmount
            cursor.isNull(offset + 45) ? null : cursor.getInt(offset + 45), // paybackAmount
            cursor.isNull(offset + 46) ? null : cursor.getShort(offset + 46) != 0, // paybackStatus
            cursor.isNull(offset + 47) ? null : cursor.getLong(offset + 47), // snapOrderCartId
            cursor.isNull(offset + 48) ? null : cursor.getLong(offset + 48), // ledgerId
            cursor.isNull(offset + 49) ? null : cursor.getLong(offset + 49), // stockTransferCartId
            cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50) // amazonCartId
        );
        // The returned object is newly constructed and holds no reference to the cursor.
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from the current row, using the same offset +
     * ordinal rule as the constructing overload. This keeps the caller's object instance instead
     * of creating a new one.
     */
    @Override
    public void readEntity(Cursor cursor, Invoices entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCustomerPhone(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        // NOT NULL boolean columns are read as a short, and any nonzero value becomes true. 0 maps
        // to false and 1 to true, matching what `bindValues` writes.
        entity.setIsMemo(cursor.getShort(offset + 2) != 0);
        entity.setTotalAmount(cursor.getInt(offset + 3));
        entity.setPendingAmount(cursor.getInt(offset + 4));
        entity.setDeliveryCharges(cursor.getInt(offset + 5));
        entity.setTotalDiscount(cursor.getInt(offset + 6));
        entity.setTotalSavings(cursor.getInt(offset + 7));
        entity.setNetAmount(cursor.getInt(offset + 8));
        entity.setParentMemoId(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setIsCredit(cursor.getShort(offset + 10) != 0);
        entity.setTotalQuantity(cursor.getInt(offset + 11));
        entity.setTotalItems(cursor.getInt(offset + 12));
        entity.setTotalVatAmount(cursor.getInt(offset + 13));
        entity.setIsDeleted(cursor.getShort(offset + 14) != 0);
        entity.setIsDelivery(cursor.getShort(offset + 15) != 0);
        entity.setIsDelivered(cursor.getShort(offset + 16) != 0);
        entity.setBillerName(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setPosName(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setIsSync(cursor.getShort(offset + 19) != 0);
        entity.setIsUpdated(cursor.getShort(offset + 20) != 0);
        // Nullable date columns are checked for NULL first, so an absent `billStartedAt` comes
        // back as null rather than a `Date` at zero milliseconds.
        entity.setBillStartedAt(cursor.isNull(offset + 21) ? null : new java.util.Date(cursor.getLong(offset + 21)));
        // `createdAt` and `updatedAt` skip the NULL check because their columns are NOT NULL, and
        // they are always rebuilt from the stored milliseconds.
        entity.setCreatedAt(new java.util.Date(cursor.getLong(offset + 22)));
        entity.setUpdatedAt(new java.util.Date(cursor.getLong(offset + 23)));
        entity.setBillToPhone(cursor.isNull(offset + 24) ? null : cursor.getLong(offset + 24));
        entity.setBillToAddress(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setBillToGstin(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setShipToPhone(cursor.isNull(offset + 27) ? null : cursor.getLong(offset + 27));
        entity.setShipToAddress(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setShipToGstin(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setTotalSgstAmount(cursor.isNull(offset + 30) ? null : cursor.getInt(offset + 30));
        entity.setTotalCgstAmount(cursor.isNull(offset + 31) ? null : cursor.getInt(offset + 31));
        entity.setTotalIgstAmount(cursor.isNull(offset + 32) ? null : cursor.getInt(offset + 32));
        entity.setTotalCessAmount(cursor.isNull(offset + 33) ? null : cursor.getInt(offset + 33));
        entity.setTotalAdditionalCessAmount(cursor.isNull(offset + 34) ? null : cursor.getInt(offset + 34));
        entity.setEWayNumber(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setIsGst(cursor.getShort(offset + 36) != 0);
        entity.setIsSplitDiscountActivated(cursor.getShort(offset + 37) != 0);
        entity.setIsEdited(cursor.getShort(offset + 38) != 0);
        entity.setReferenceInvoiceId(cursor.isNull(offset + 39) ? null : cursor.getLong(offset + 39));
        entity.setBillEditedAt(cursor.isNull(offset + 40) ? null : new java.util.Date(cursor.getLong(offset + 40)));
        entity.setIsConvertedIntoInvoice(cursor.getShort(offset + 41) != 0);
        entity.setCloudStatus(cursor.getShort(offset + 42) != 0);
        entity.setCouponCode(cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43));
        entity.setCouponAmount(cursor.isNull(offset + 44) ? null : cursor.getInt(offset + 44));
        entity.setPaybackAmount(cursor.isNull(offset + 45) ? null : cursor.getInt(offset + 45));
        // The NULL check keeps the third state: a stored NULL gives null, 0 gives false and any
        // other value gives true.
        entity.setPaybackStatus(cursor.isNull(offset + 46) ? null : cursor.getShort(offset + 46) != 0);
        entity.setSnapOrderCartId(cursor.isNull(offset + 47) ? null : cursor.getLong(offset + 47));
        entity.setLedgerId(cursor.isNull(offset + 48) ? null : cursor.getLong(offset + 48));
        entity.setStockTransferCartId(cursor.isNull(offset + 49) ? null : cursor.getLong(offset + 49));
        entity.setAmazonCartId(cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50));
     }
    
    /**
     * Runs after an insert with the row id SQLite returned, storing it as the entity's key. For
     * example, inserting an entity whose id was null and receiving rowId 42 calls `setId(42)` and
     * returns 42.
     */
    @Override
    public final Long updateKeyAfterInsert(Invoices entity, long rowId) {
        // Without this assignment the entity would keep a null id after insert, and `hasKey` would
        // go on reporting it as unsaved.
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Tolerates a null entity by returning null, and otherwise returns the current id, which is
     * null until the entity is inserted or loaded.
     */
    @Override
    public Long getKey(Invoices entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * True once an id is present, whether assigned by the caller or by `updateKeyAfterInsert`.
     * Unlike `getKey`, this dereferences `entity` directly, so it must not be null.
     */
    @Override
    public boolean hasKey(Invoices entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true tells the base class that entities of this table may be updated in place,
     * which uses `readEntity(Cursor, Invoices, int)`.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
