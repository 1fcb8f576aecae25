/*
 * Maps PurchaseOrders objects to rows of the PURCHASE_ORDERS SQLite table and back, as a greenDAO
 * AbstractDao keyed by a Long id. Five places describe the same 38 columns in one fixed order: the
 * Properties list, the column list in createTable, the 1-based bind indexes in both bindValues
 * methods and the cursor offsets in both readEntity methods. A column added, removed or moved must
 * therefore change all five together. Writes go through bindValues into a prepared statement and
 * reads come back through readEntity. After an insert, updateKeyAfterInsert copies the new row id
 * into the object.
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
 * The entity type PurchaseOrders and the Long key type fix what the base class stores and looks
 * up; the key is the _id column, read by readKey and set by updateKeyAfterInsert.
 */
public class PurchaseOrdersDao extends AbstractDao<PurchaseOrders, Long> {

    /**
     * createTable and dropTable spell this same table name out inline, so changing it here alone
     * would leave them pointing at a different table.
     */
    public static final String TABLENAME = "PURCHASE_ORDERS";

    /**
     * Properties of entity PurchaseOrders.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes ordinal, Java type, field name, primary-key flag and column name;
         * the ordinal equals the cursor offset used in readEntity and is one less than the bind
         * index in bindValues. Id is the only property flagged as primary key, and it is backed by
         * the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Primitive types such as long, int and boolean mark columns declared NOT NULL in
         * createTable that bindValues always binds, while wrapper types such as Long mark nullable
         * columns that may be left unbound.
         */
        public final static Property DistributorPhone = new Property(1, long.class, "distributorPhone", false, "DISTRIBUTOR_PHONE");
        public final static Property TotalAmount = new Property(2, int.class, "totalAmount", false, "TOTAL_AMOUNT");
        public final static Property DistributorInvoiceNo = new Property(3, String.class, "distributorInvoiceNo", false, "DISTRIBUTOR_INVOICE_NO");
        public final static Property TotalDiscount = new Property(4, int.class, "totalDiscount", false, "TOTAL_DISCOUNT");
        public final static Property NetAmount = new Property(5, int.class, "netAmount", false, "NET_AMOUNT");
        public final static Property PendingAmount = new Property(6, int.class, "pendingAmount", false, "PENDING_AMOUNT");
        public final static Property TotalQuantity = new Property(7, int.class, "totalQuantity", false, "TOTAL_QUANTITY");
        public final static Property TotalItems = new Property(8, int.class, "totalItems", false, "TOTAL_ITEMS");
        public final static Property TotalVat = new Property(9, int.class, "totalVat", false, "TOTAL_VAT");
        public final static Property IsDeleted = new Property(10, boolean.class, "isDeleted", false, "IS_DELETED");
        public final static Property IsMemo = new Property(11, boolean.class, "isMemo", false, "IS_MEMO");
        /**
         * Status is a String but its column is NOT NULL, and bindValues binds it without a null
         * check, so every saved entity needs a non-null status.
         */
        public final static Property Status = new Property(12, String.class, "status", false, "STATUS");
        public final static Property PluginPoId = new Property(13, Long.class, "pluginPoId", false, "PLUGIN_PO_ID");
        public final static Property IsSync = new Property(14, boolean.class, "isSync", false, "IS_SYNC");
        public final static Property IsUpdated = new Property(15, boolean.class, "isUpdated", false, "IS_UPDATED");
        /**
         * Date properties are stored as INTEGER millisecond values from Date.getTime and rebuilt
         * with new Date(long); all four date columns are declared NOT NULL.
         */
        public final static Property OrderDate = new Property(16, java.util.Date.class, "orderDate", false, "ORDER_DATE");
        public final static Property CreatedAt = new Property(17, java.util.Date.class, "createdAt", false, "CREATED_AT");
        public final static Property UpdatedAt = new Property(18, java.util.Date.class, "updatedAt", false, "UPDATED_AT");
        public final static Property BillToPhone = new Property(19, Long.class, "billToPhone", false, "BILL_TO_PHONE");
        public final static Property BillToAddress = new Property(20, String.class, "billToAddress", false, "BILL_TO_ADDRESS");
        public final static Property BillToGstin = new Property(21, String.class, "billToGstin", false, "BILL_TO_GSTIN");
        public final static Property ShipToPhone = new Property(22, Long.class, "shipToPhone", false, "SHIP_TO_PHONE");
        public final static Property ShipToAddress = new Property(23, String.class, "shipToAddress", false, "SHIP_TO_ADDRESS");
        public final static Property ShipToGstin = new Property(24, String.class, "shipToGstin", false, "SHIP_TO_GSTIN");
        /**
         * Integer rather than int makes these tax totals nullable: a null total is left unbound
         * and stored as NULL, and readEntity turns a NULL back into null rather than 0.
         */
        public final static Property TotalSgstAmount = new Property(25, Integer.class, "totalSgstAmount", false, "TOTAL_SGST_AMOUNT");
        public final static Property TotalCgstAmount = new Property(26, Integer.class, "totalCgstAmount", false, "TOTAL_CGST_AMOUNT");
        public final static Property TotalIgstAmount = new Property(27, Integer.class, "totalIgstAmount", false, "TOTAL_IGST_AMOUNT");
        public final static Property TotalCessAmount = new Property(28, Integer.class, "totalCessAmount", false, "TOTAL_CESS_AMOUNT");
        public final static Property TotalAdditionalCessAmount = new Property(29, Integer.class, "totalAdditionalCessAmount", false, "TOTAL_ADDITIONAL_CESS_AMOUNT");
        public final static Property EWayNumber = new Property(30, String.class, "eWayNumber", false, "E_WAY_NUMBER");
        public final static Property IsGst = new Property(31, boolean.class, "isGst", false, "IS_GST");
        public final static Property PoRaisedDate = new Property(32, java.util.Date.class, "poRaisedDate", false, "PO_RAISED_DATE");
        public final static Property IsExclusive = new Property(33, boolean.class, "isExclusive", false, "IS_EXCLUSIVE");
        public final static Property FSSAINumber = new Property(34, String.class, "FSSAINumber", false, "FSSAINUMBER");
        public final static Property ParentPoId = new Property(35, Long.class, "parentPoId", false, "PARENT_PO_ID");
        public final static Property TotalStateCessAmount = new Property(36, Integer.class, "totalStateCessAmount", false, "TOTAL_STATE_CESS_AMOUNT");
        /**
         * Ordinal 37 is the highest, giving 38 columns; a new property would take ordinal 38, bind
         * index 39 and cursor position offset + 38.
         */
        public final static Property StockTransferCartId = new Property(37, Long.class, "stockTransferCartId", false, "STOCK_TRANSFER_CART_ID");
    };


    /**
     * Builds the DAO from a DaoConfig alone, without a session.
     */
    public PurchaseOrdersDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Takes the owning DaoSession as well, which the base class keeps alongside the config.
     */
    public PurchaseOrdersDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS, so running it
        // against a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The _id column is INTEGER PRIMARY KEY, which SQLite makes an alias for the rowid, so the
        // row id returned by an insert is the id; AUTOINCREMENT keeps SQLite from reusing ids of
        // deleted rows. Booleans and dates are declared INTEGER because they are stored as 1 or 0
        // and as epoch milliseconds.
        db.execSQL("CREATE TABLE " + constraint + "\"PURCHASE_ORDERS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DISTRIBUTOR_PHONE\" INTEGER NOT NULL ," + // 1: distributorPhone
                "\"TOTAL_AMOUNT\" INTEGER NOT NULL ," + // 2: totalAmount
                "\"DISTRIBUTOR_INVOICE_NO\" TEXT," + // 3: distributorInvoiceNo
                "\"TOTAL_DISCOUNT\" INTEGER NOT NULL ," + // 4: totalDiscount
                "\"NET_AMOUNT\" INTEGER NOT NULL ," + // 5: netAmount
                "\"PENDING_AMOUNT\" INTEGER NOT NULL ," + // 6: pendingAmount
                "\"TOTAL_QUANTITY\" INTEGER NOT NULL ," + // 7: totalQuantity
                "\"TOTAL_ITEMS\" INTEGER NOT NULL ," + // 8: totalItems
                "\"TOTAL_VAT\" INTEGER NOT NULL ," + // 9: totalVat
                "\"IS_DELETED\" INTEGER NOT NULL ," + // 10: isDeleted
                "\"IS_MEMO\" INTEGER NOT NULL ," + // 11: isMemo
                "\"STATUS\" TEXT NOT NULL ," + // 12: status
                "\"PLUGIN_PO_ID\" INTEGER," + // 13: pluginPoId
                "\"IS_SYNC\" INTEGER NOT NULL ," + // 14: isSync
                "\"IS_UPDATED\" INTEGER NOT NULL ," + // 15: isUpdated
                "\"ORDER_DATE\" INTEGER NOT NULL ," + // 16: orderDate
                "\"CREATED_AT\" INTEGER NOT NULL ," + // 17: createdAt
                "\"UPDATED_AT\" INTEGER NOT NULL ," + // 18: updatedAt
                "\"BILL_TO_PHONE\" INTEGER," + // 19: billToPhone
                "\"BILL_TO_ADDRESS\" TEXT," + // 20: billToAddress
                "\"BILL_TO_GSTIN\" TEXT," + // 21: billToGstin
                "\"SHIP_TO_PHONE\" INTEGER," + // 22: shipToPhone
                "\"SHIP_TO_ADDRESS\" TEXT," + // 23: shipToAddress
                "\"SHIP_TO_GSTIN\" TEXT," + // 24: shipToGstin
                "\"TOTAL_SGST_AMOUNT\" INTEGER," + // 25: totalSgstAmount
                "\"TOTAL_CGST_AMOUNT\" INTEGER," + // 26: totalCgstAmount
                "\"TOTAL_IGST_AMOUNT\" INTEGER," + // 27: totalIgstAmount
                "\"TOTAL_CESS_AMOUNT\" INTEGER," + // 28: totalCessAmount
                "\"TOTAL_ADDITIONAL_CESS_AMOUNT\" INTEGER," + // 29: totalAdditionalCessAmount
                "\"E_WAY_NUMBER\" TEXT," + // 30: eWayNumber
                "\"IS_GST\" INTEGER NOT NULL ," + // 31: isGst
                "\"PO_RAISED_DATE\" INTEGER NOT NULL ," + // 32: poRaisedDate
                "\"IS_EXCLUSIVE\" INTEGER NOT NULL ," + // 33: isExclusive
                "\"FSSAINUMBER\" TEXT," + // 34: FSSAINumber
                "\"PARENT_PO_ID\" INTEGER," + // 35: parentPoId
                "\"TOTAL_STATE_CESS_AMOUNT\" INTEGER," + // 36: totalStateCessAmount
                "\"STOCK_TRANSFER_CART_ID\" INTEGER);"); // 37: stockTransferCartId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false the plain DROP TABLE fails when the table is absent; with true the
        // statement is a no-op in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PURCHASE_ORDERS\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(DatabaseStatement stmt, PurchaseOrders entity) {
        // Clearing first matters because the statement object is reused across entities. Without
        // it, a nullable field skipped below would keep the value bound for the previous entity
        // instead of becoming NULL.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 as NULL, so the INTEGER PRIMARY KEY column gets a fresh
        // rowid from SQLite on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Parameter n always holds the property with ordinal n minus 1; for example
        // distributorPhone, ordinal 1, goes to parameter 2.
        stmt.bindLong(2, entity.getDistributorPhone());
        // int values widen to long for bindLong without loss.
        stmt.bindLong(3, entity.getTotalAmount());
 
        String distributorInvoiceNo = entity.getDistributorInvoiceNo();
        if (distributorInvoiceNo != null) {
            stmt.bindString(4, distributorInvoiceNo);
        }
        stmt.bindLong(5, entity.getTotalDiscount());
        stmt.bindLong(6, entity.getNetAmount());
        stmt.bindLong(7, entity.getPendingAmount());
        stmt.bindLong(8, entity.getTotalQuantity());
        stmt.bindLong(9, entity.getTotalItems());
        stmt.bindLong(10, entity.getTotalVat());
        // Booleans are stored as 1 or 0, so a true isDeleted binds 1 to parameter 11.
        stmt.bindLong(11, entity.getIsDeleted() ? 1L: 0L);
        stmt.bindLong(12, entity.getIsMemo() ? 1L: 0L);
        stmt.bindString(13, entity.getStatus());
 
        Long pluginPoId = entity.getPluginPoId();
        if (pluginPoId != null) {
            stmt.bindLong(14, pluginPoId);
        }
        stmt.bindLong(15, entity.getIsSync() ? 1L: 0L);
        stmt.bindLong(16, entity.getIsUpdated() ? 1L: 0L);
        // Dates become milliseconds since the epoch, so a null orderDate, createdAt, updatedAt or
        // poRaisedDate throws a NullPointerException here and the statement is never executed.
        stmt.bindLong(17, entity.getOrderDate().getTime());
        stmt.bindLong(18, entity.getCreatedAt().getTime());
        stmt.bindLong(19, entity.getUpdatedAt().getTime());
 
        // From here on each nullable field follows one pattern: bind only when non-null, otherwise
        // the parameter stays NULL after clearBindings.
        Long billToPhone = entity.getBillToPhone();
        if (billToPhone != null) {
            stmt.bindLong(20, billToPhone);
        }
 
        String billToAddress = entity.getBillToAddress();
        if (billToAddress != null) {
            stmt.bindString(21, billToAddress);
        }
 
        String billToGstin = entity.getBillToGstin();
        if (billToGstin != null) {
            stmt.bindString(22, billToGstin);
        }
 
        Long shipToPhone = entity.getShipToPhone();
        if (shipToPhone != null) {
            stmt.bindLong(23, shipToPhone);
        }
 
        String shipToAddress = entity.getShipToAddress();
        if (shipToAddress != null) {
            stmt.bindString(24, shipToAddress);
        }
 
        String shipToGstin = entity.getShipToGstin();
        if (shipToGstin != null) {
            stmt.bindString(25, shipToGstin);
        }
 
        // The null check must come before binding, because passing a null Integer to bindLong
        // auto-unboxes it and would throw a NullPointerException.
        Integer totalSgstAmount = entity.getTotalSgstAmount();
        if (totalSgstAmount != null) {
            stmt.bindLong(26, totalSgstAmount);
        }
 
        Integer totalCgstAmount = entity.getTotalCgstAmount();
        if (totalCgstAmount != null) {
            stmt.bindLong(27, totalCgstAmount);
        }
 
        Integer totalIgstAmount = entity.getTotalIgstAmount();
        if (totalIgstAmount != null) {
            stmt.bindLong(28, totalIgstAmount);
        }
 
        Integer totalCessAmount = entity.getTotalCessAmount();
        if (totalCessAmount != null) {
            stmt.bindLong(29, totalCessAmount);
        }
 
        Integer totalAdditionalCessAmount = entity.getTotalAdditionalCessAmount();
        if (totalAdditionalCessAmount != null) {
            stmt.bindLong(30, totalAdditionalCessAmount);
        }
 
        String eWayNumber = entity.getEWayNumber();
        if (eWayNumber != null) {
            stmt.bindString(31, eWayNumber);
        }
        // isGst follows the nullable tax totals and eWayNumber, so parameters 26 to 31 may be NULL
        // while 32 to 34 are always bound.
        stmt.bindLong(32, entity.getIsGst() ? 1L: 0L);
        stmt.bindLong(33, entity.getPoRaisedDate().getTime());
        stmt.bindLong(34, entity.getIsExclusive() ? 1L: 0L);
 
        String FSSAINumber = entity.getFSSAINumber();
        if (FSSAINumber != null) {
            stmt.bindString(35, FSSAINumber);
        }

        Long parentPoId = entity.getParentPoId();
        if (parentPoId != null) {
            stmt.bindLong(36, parentPoId);
        }

        Integer totalStateCessAmount = entity.getTotalStateCessAmount();
        // totalStateCessAmount, ordinal 36, binds to parameter 37, and stockTransferCartId below
        // is the last column at parameter 38.
        if(totalStateCessAmount!=null) {
            stmt.bindLong(37,totalStateCessAmount);
        }

        Long stockTransferCartId = entity.getStockTransferCartId();
        if (stockTransferCartId != null) {
            stmt.bindLong(38, stockTransferCartId);
        }
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(SQLiteStatement stmt, PurchaseOrders entity) {
        // Same bindings as the DatabaseStatement version above but on a raw Android
        // SQLiteStatement. The two must bind identical indexes and values so that both produce the
        // same row.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDistributorPhone());
        stmt.bindLong(3, entity.getTotalAmount());
 
        String distributorInvoiceNo = entity.getDistributorInvoiceNo();
        if (distributorInvoiceNo != null) {
            stmt.bindString(4, distributorInvoiceNo);
        }
        stmt.bindLong(5, entity.getTotalDiscount());
        stmt.bindLong(6, entity.getNetAmount());
        stmt.bindLong(7, entity.getPendingAmount());
        stmt.bindLong(8, entity.getTotalQuantity());
        stmt.bindLong(9, entity.getTotalItems());
        stmt.bindLong(10, entity.getTotalVat());
        stmt.bindLong(11, entity.getIsDeleted() ? 1L: 0L);
        stmt.bindLong(12, entity.getIsMemo() ? 1L: 0L);
        stmt.bindString(13, entity.getStatus());
 
        Long pluginPoId = entity.getPluginPoId();
        if (pluginPoId != null) {
            stmt.bindLong(14, pluginPoId);
        }
        stmt.bindLong(15, entity.getIsSync() ? 1L: 0L);
        stmt.bindLong(16, entity.getIsUpdated() ? 1L: 0L);
        stmt.bindLong(17, entity.getOrderDate().getTime());
        stmt.bindLong(18, entity.getCreatedAt().getTime());
        stmt.bindLong(19, entity.getUpdatedAt().getTime());
 
        Long billToPhone = entity.getBillToPhone();
        if (billToPhone != null) {
            stmt.bindLong(20, billToPhone);
        }
 
        String billToAddress = entity.getBillToAddress();
        if (billToAddress != null) {
            stmt.bindString(21, billToAddress);
        }
 
        String billToGstin = entity.getBillToGstin();
        if (billToGstin != null) {
            stmt.bindString(22, billToGstin);
        }
 
        Long shipToPhone = entity.getShipToPhone();
        if (shipToPhone != null) {
            stmt.bindLong(23, shipToPhone);
        }
 
        String shipToAddress = entity.getShipToAddress();
        if (shipToAddress != null) {
            stmt.bindString(24, shipToAddress);
        }
 
        String shipToGstin = entity.getShipToGstin();
        if (shipToGstin != null) {
            stmt.bindString(25, shipToGstin);
        }
 
        Integer totalSgstAmount = entity.getTotalSgstAmount();
        if (totalSgstAmount != null) {
            stmt.bindLong(26, totalSgstAmount);
        }
 
        Integer totalCgstAmount = entity.getTotalCgstAmount();
        if (totalCgstAmount != null) {
            stmt.bindLong(27, totalCgstAmount);
        }
 
        Integer totalIgstAmount = entity.getTotalIgstAmount();
        if (totalIgstAmount != null) {
            stmt.bindLong(28, totalIgstAmount);
        }
 
        Integer totalCessAmount = entity.getTotalCessAmount();
        if (totalCessAmount != null) {
            stmt.bindLong(29, totalCessAmount);
        }
 
        Integer totalAdditionalCessAmount = entity.getTotalAdditionalCessAmount();
        if (totalAdditionalCessAmount != null) {
            stmt.bindLong(30, totalAdditionalCessAmount);
        }
 
        String eWayNumber = entity.getEWayNumber();
        if (eWayNumber != null) {
            stmt.bindString(31, eWayNumber);
        }
        stmt.bindLong(32, entity.getIsGst() ? 1L: 0L);
        stmt.bindLong(33, entity.getPoRaisedDate().getTime());
        stmt.bindLong(34, entity.getIsExclusive() ? 1L: 0L);
 
        String FSSAINumber = entity.getFSSAINumber();
        if (FSSAINumber != null) {
            stmt.bindString(35, FSSAINumber);
        }

        Long parentPoId = entity.getParentPoId();
        if (parentPoId != null) {
            stmt.bindLong(36, parentPoId);
        }

        Integer totalStateCessAmount = entity.getTotalStateCessAmount();
        if(totalStateCessAmount!=null) {
            stmt.bindLong(37,totalStateCessAmount);
        }

        Long stockTransferCartId = entity.getStockTransferCartId();
        if (stockTransferCartId != null) {
            stmt.bindLong(38, stockTransferCartId);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read from offset + 0 because _id has ordinal 0; a NULL there gives a null key
        // rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PurchaseOrders readEntity(Cursor cursor, int offset) {
        // offset is the cursor index of this table's first column and is nonzero when these
        // columns follow others in a combined result; with offset 5, distributorPhone comes from
        // cursor column 6. Values go to the PurchaseOrders constructor positionally in ordinal
        // order, so this argument list must match that constructor's parameter order.
        PurchaseOrders entity = new PurchaseOrders( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // distributorPhone
            cursor.getInt(offset + 2), // totalAmount
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // distributorInvoiceNo
            cursor.getInt(offset + 4), // totalDiscount
            cursor.getInt(offset + 5), // netAmount
            cursor.getInt(offset + 6), // pendingAmount
            cursor.getInt(offset + 7), // totalQuantity
            cursor.getInt(offset + 8), // totalItems
            cursor.getInt(offset + 9), // totalVat
            cursor.getShort(offset + 10) != 0, // isDeleted
            cursor.getShort(offset + 11) != 0, // isMemo
            cursor.getString(offset + 12), // status
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13), // pluginPoId
            cursor.getShort(offset + 14) != 0, // isSync
            cursor.getShort(offset + 15) != 0, // isUpdated
            new java.util.Date(cursor.getLong(offset + 16)), // orderDate
            new java.util.Date(cursor.getLong(offset + 17)), // createdAt
            new java.util.Date(cursor.getLong(offset + 18)), // updatedAt
            cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19), // billToPhone
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // billToAddress
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // billToGstin
            cursor.isNull(offset + 22) ? null : cursor.getLong(offset + 22), // shipToPhone
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // shipToAddress
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // shipToGstin
            cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25), // totalSgstAmount
            cursor.isNull(offset + 26) ? null : cursor.getInt(offset + 26), // totalCgstAmount
            cursor.isNull(offset + 27) ? null : cursor.getInt(offset + 27), // totalIgstAmount
            cursor.isNull(offset + 28) ? null : cursor.getInt(offset + 28), // totalCessAmount
            cursor.isNull(offset + 29) ? null : cursor.getInt(offset + 29), // totalAdditionalCessAmount
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // eWayNumber
            cursor.getShort(offset + 31) != 0, // isGst
            new java.util.Date(cursor.getLong(offset + 32)), // poRaisedDate
            cursor.getShort(offset + 33) != 0, // isExclusive
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // FSSAINumber
            cursor.isNull(offset + 35) ? null : cursor.getLong(offset + 35), // parentPoId
            cursor.isNull(offset + 36) ? null : cursor.getInt(offset + 36), // totalStateCessAmount
            cursor.isNull(offset + 37) ? null : cursor.getLong(offset + 37) // stockTransferCartId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PurchaseOrders entity, int offset) {
        // Overwrites every field of an existing entity from the same cursor positions the
        // constructor-based readEntity uses, so an object already in memory can be refreshed in
        // place. Nullable fields are set to null when their column is NULL, replacing any earlier
        // value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDistributorPhone(cursor.getLong(offset + 1));
        entity.setTotalAmount(cursor.getInt(offset + 2));
        entity.setDistributorInvoiceNo(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTotalDiscount(cursor.getInt(offset + 4));
        entity.setNetAmount(cursor.getInt(offset + 5));
        entity.setPendingAmount(cursor.getInt(offset + 6));
        entity.setTotalQuantity(cursor.getInt(offset + 7));
        entity.setTotalItems(cursor.getInt(offset + 8));
        entity.setTotalVat(cursor.getInt(offset + 9));
        // Booleans are read with getShort and any nonzero value counts as true, so a stored 1 and
        // a stored 2 both give true.
        entity.setIsDeleted(cursor.getShort(offset + 10) != 0);
        entity.setIsMemo(cursor.getShort(offset + 11) != 0);
        entity.setStatus(cursor.getString(offset + 12));
        entity.setPluginPoId(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
        entity.setIsSync(cursor.getShort(offset + 14) != 0);
        entity.setIsUpdated(cursor.getShort(offset + 15) != 0);
        // A fresh Date is built from the stored milliseconds; for example 86400000 gives a Date
        // exactly one day after the epoch.
        entity.setOrderDate(new java.util.Date(cursor.getLong(offset + 16)));
        entity.setCreatedAt(new java.util.Date(cursor.getLong(offset + 17)));
        entity.setUpdatedAt(new java.util.Date(cursor.getLong(offset + 18)));
        entity.setBillToPhone(cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19));
        entity.setBillToAddress(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setBillToGstin(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setShipToPhone(cursor.isNull(offset + 22) ? null : cursor.getLong(offset + 22));
        entity.setShipToAddress(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setShipToGstin(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setTotalSgstAmount(cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25));
        entity.setTotalCgstAmount(cursor.isNull(offset + 26) ? null : cursor.getInt(offset + 26));
        entity.setTotalIgstAmount(cursor.isNull(offset + 27) ? null : cursor.getInt(offset + 27));
        entity.setTotalCessAmount(cursor.isNull(offset + 28) ? null : cursor.getInt(offset + 28));
        entity.setTotalAdditionalCessAmount(cursor.isNull(offset + 29) ? null : cursor.getInt(offset + 29));
        entity.setEWayNumber(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setIsGst(cursor.getShort(offset + 31) != 0);
        entity.setPoRaisedDate(new java.util.Date(cursor.getLong(offset + 32)));
        entity.setIsExclusive(cursor.getShort(offset + 33) != 0);
        entity.setFSSAINumber(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setParentPoId(cursor.isNull(offset + 35) ? null : cursor.getLong(offset + 35));
        entity.setTotalStateCessAmount(cursor.isNull(offset + 36) ? null : cursor.getInt(offset + 36));
        entity.setStockTransferCartId(cursor.isNull(offset + 37) ? null : cursor.getLong(offset + 37));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(PurchaseOrders entity, long rowId) {
        // Receives the rowid SQLite returned for the insert. Because _id aliases the rowid, that
        // number is the primary key, so it is written into the entity and returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PurchaseOrders entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(PurchaseOrders entity) {
        // Unlike getKey this calls entity.getId() directly, so it expects a non-null entity; a
        // null id means the entity has no key.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    public final boolean isEntityUpdateable() {
        // Returning true lets the base class perform updates on entities of this type.
        return true;
    }
    
}
