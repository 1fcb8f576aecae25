/*
 * Maps rows of the SQLite table PURCHASE_ORDER_DETAILS to PurchaseOrderDetails objects and back
 * through greenDAO's AbstractDao. The Properties ordinals, the column order in createTable, the
 * 1-based bind indices in both bindValues overloads and the cursor offsets in both readEntity
 * methods all describe the same 35 columns, so a column that is added, removed or moved must
 * change in every one of them together. Data is written from entity to statement through
 * bindValues and read from cursor through readEntity or readKey. After an insert,
 * updateKeyAfterInsert stores the new row id in the entity, which is what getKey and hasKey then
 * report.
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
 * DAO for table "PURCHASE_ORDER_DETAILS".
 */
public class PurchaseOrderDetailsDao extends AbstractDao<PurchaseOrderDetails, Long> {

    /**
     * Holds the same table name that createTable and dropTable spell out inside their SQL strings,
     * so renaming the table means changing all three.
     */
    public static final String TABLENAME = "PURCHASE_ORDER_DETAILS";

    /**
     * Properties of entity PurchaseOrderDetails.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the only primary key property and maps to the "_id" column; its Long type
         * lets an unsaved entity carry a null id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PoNumber = new Property(1, int.class, "poNumber", false, "PO_NUMBER");
        public final static Property TotalAmount = new Property(2, int.class, "totalAmount", false, "TOTAL_AMOUNT");
        public final static Property Discount = new Property(3, int.class, "discount", false, "DISCOUNT");
        public final static Property VatAmount = new Property(4, int.class, "vatAmount", false, "VAT_AMOUNT");
        /**
         * A primitive float property goes with a NOT NULL REAL column, unlike the boxed Float
         * rates from ordinal 20 on, which may be null.
         */
        public final static Property VatRate = new Property(5, float.class, "vatRate", false, "VAT_RATE");
        public final static Property Mrp = new Property(6, int.class, "mrp", false, "MRP");
        public final static Property Name = new Property(7, String.class, "name", false, "NAME");
        public final static Property Uom = new Property(8, String.class, "uom", false, "UOM");
        public final static Property Measure = new Property(9, int.class, "measure", false, "MEASURE");
        public final static Property OrderedQuantity = new Property(10, int.class, "orderedQuantity", false, "ORDERED_QUANTITY");
        public final static Property AcceptedQuantity = new Property(11, int.class, "acceptedQuantity", false, "ACCEPTED_QUANTITY");
        public final static Property ReceivedQuantity = new Property(12, int.class, "receivedQuantity", false, "RECEIVED_QUANTITY");
        public final static Property ReturnedQuantity = new Property(13, int.class, "returnedQuantity", false, "RETURNED_QUANTITY");
        public final static Property PickedupQuantity = new Property(14, int.class, "pickedupQuantity", false, "PICKEDUP_QUANTITY");
        public final static Property ProductCode = new Property(15, long.class, "productCode", false, "PRODUCT_CODE");
        public final static Property PurchasePrice = new Property(16, int.class, "purchasePrice", false, "PURCHASE_PRICE");
        /**
         * Date properties hold milliseconds in INTEGER columns; for example, a Date built from
         * 1000 ms is stored as 1000 and read back as new Date(1000).
         */
        public final static Property CreatedAt = new Property(17, java.util.Date.class, "createdAt", false, "CREATED_AT");
        public final static Property UpdatedAt = new Property(18, java.util.Date.class, "updatedAt", false, "UPDATED_AT");
        public final static Property HsnCode = new Property(19, String.class, "hsnCode", false, "HSN_CODE");
        /**
         * Boxed types from here on mark nullable columns: bindValues binds them only when
         * non-null, and readEntity checks isNull before reading.
         */
        public final static Property SgstRate = new Property(20, Float.class, "sgstRate", false, "SGST_RATE");
        public final static Property CgstRate = new Property(21, Float.class, "cgstRate", false, "CGST_RATE");
        public final static Property IgstRate = new Property(22, Float.class, "igstRate", false, "IGST_RATE");
        public final static Property CessRate = new Property(23, Float.class, "cessRate", false, "CESS_RATE");
        public final static Property AdditionalCessRate = new Property(24, Double.class, "additionalCessRate", false, "ADDITIONAL_CESS_RATE");
        public final static Property SgstAmount = new Property(25, Integer.class, "sgstAmount", false, "SGST_AMOUNT");
        public final static Property CgstAmount = new Property(26, Integer.class, "cgstAmount", false, "CGST_AMOUNT");
        public final static Property IgstAmount = new Property(27, Integer.class, "igstAmount", false, "IGST_AMOUNT");
        public final static Property CessAmount = new Property(28, Integer.class, "cessAmount", false, "CESS_AMOUNT");
        public final static Property AdditionalCessAmount = new Property(29, Integer.class, "additionalCessAmount", false, "ADDITIONAL_CESS_AMOUNT");
        public final static Property BillItemSplitDiscount = new Property(30, Integer.class, "billItemSplitDiscount", false, "BILL_ITEM_SPLIT_DISCOUNT");
        public final static Property DiscountPP = new Property(31, int.class, "discountPP", false, "DISCOUNT_PP");
        /**
         * A boolean is kept as INTEGER 1 or 0, because the table has no boolean column type.
         */
        public final static Property IsForceUpdatedTotalAmount = new Property(32, boolean.class, "isForceUpdatedTotalAmount", false, "IS_FORCE_UPDATED_TOTAL_AMOUNT");
        public final static Property BatchId = new Property(33, Long.class, "batchId", false, "BATCH_ID");
        public final static Property FreeQuantity = new Property(34, Integer.class, "freeQuantity", false, "FREE_QUANTITY");
    }


    /**
     * Builds a DAO from configuration alone, without a DaoSession.
     */
    public PurchaseOrderDetailsDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Also passes the DaoSession to AbstractDao, so the DAO is tied to that session.
     */
    public PurchaseOrderDetailsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS
        // "PURCHASE_ORDER_DETAILS" and does nothing when the table already exists; with false,
        // SQLite reports an error when it does.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here has to match the Properties ordinals and the bind and read indices;
        // the NOT NULL columns are the ones whose properties are primitive types, String name and
        // uom, or Date.
        db.execSQL("CREATE TABLE " + constraint + "\"PURCHASE_ORDER_DETAILS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PO_NUMBER\" INTEGER NOT NULL ," + // 1: poNumber
                "\"TOTAL_AMOUNT\" INTEGER NOT NULL ," + // 2: totalAmount
                "\"DISCOUNT\" INTEGER NOT NULL ," + // 3: discount
                "\"VAT_AMOUNT\" INTEGER NOT NULL ," + // 4: vatAmount
                "\"VAT_RATE\" REAL NOT NULL ," + // 5: vatRate
                "\"MRP\" INTEGER NOT NULL ," + // 6: mrp
                "\"NAME\" TEXT NOT NULL ," + // 7: name
                "\"UOM\" TEXT NOT NULL ," + // 8: uom
                "\"MEASURE\" INTEGER NOT NULL ," + // 9: measure
                "\"ORDERED_QUANTITY\" INTEGER NOT NULL ," + // 10: orderedQuantity
                "\"ACCEPTED_QUANTITY\" INTEGER NOT NULL ," + // 11: acceptedQuantity
                "\"RECEIVED_QUANTITY\" INTEGER NOT NULL ," + // 12: receivedQuantity
                "\"RETURNED_QUANTITY\" INTEGER NOT NULL ," + // 13: returnedQuantity
                "\"PICKEDUP_QUANTITY\" INTEGER NOT NULL ," + // 14: pickedupQuantity
                "\"PRODUCT_CODE\" INTEGER NOT NULL ," + // 15: productCode
                "\"PURCHASE_PRICE\" INTEGER NOT NULL ," + // 16: purchasePrice
                "\"CREATED_AT\" INTEGER NOT NULL ," + // 17: createdAt
                "\"UPDATED_AT\" INTEGER NOT NULL ," + // 18: updatedAt
                "\"HSN_CODE\" TEXT," + // 19: hsnCode
                "\"SGST_RATE\" REAL," + // 20: sgstRate
                "\"CGST_RATE\" REAL," + // 21: cgstRate
                "\"IGST_RATE\" REAL," + // 22: igstRate
                "\"CESS_RATE\" REAL," + // 23: cessRate
                "\"ADDITIONAL_CESS_RATE\" REAL," + // 24: additionalCessRate
                "\"SGST_AMOUNT\" INTEGER," + // 25: sgstAmount
                "\"CGST_AMOUNT\" INTEGER," + // 26: cgstAmount
                "\"IGST_AMOUNT\" INTEGER," + // 27: igstAmount
                "\"CESS_AMOUNT\" INTEGER," + // 28: cessAmount
                "\"ADDITIONAL_CESS_AMOUNT\" INTEGER," + // 29: additionalCessAmount
                "\"BILL_ITEM_SPLIT_DISCOUNT\" INTEGER," + // 30: billItemSplitDiscount
                "\"DISCOUNT_PP\" INTEGER NOT NULL ," + // 31: discountPP
                "\"IS_FORCE_UPDATED_TOTAL_AMOUNT\" INTEGER NOT NULL ," + // 32: isForceUpdatedTotalAmount
                "\"BATCH_ID\" INTEGER," + // 33: batchId
                "\"FREE_QUANTITY\" INTEGER);"); // 34: freeQuantity
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, SQLite fails when the table is missing; with true the drop does
        // nothing in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PURCHASE_ORDER_DETAILS\"";
        // Dropping the table deletes every row it holds; nothing else in this class recreates it.
        db.execSQL(sql);
    }

    /**
     * AbstractDao calls this to fill its insert and update statements; bind index n always holds
     * the column with ordinal n - 1, since SQLite parameters count from 1.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, PurchaseOrderDetails entity) {
        // Statements are reused from row to row, and clearing resets every parameter to NULL;
        // without it, a null field would keep the previous entity's value instead of writing NULL.
        stmt.clearBindings();
 
        // A null id is left unbound, so the _id parameter stays NULL and the INTEGER PRIMARY KEY
        // AUTOINCREMENT column picks a new row id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Each int getter is widened to long for bindLong; for example, poNumber 42 binds as 42L
        // at index 2.
        stmt.bindLong(2, entity.getPoNumber());
        stmt.bindLong(3, entity.getTotalAmount());
        stmt.bindLong(4, entity.getDiscount());
        stmt.bindLong(5, entity.getVatAmount());
        // The float rate is widened to double for bindDouble, and readEntity narrows it back with
        // getFloat.
        stmt.bindDouble(6, entity.getVatRate());
        stmt.bindLong(7, entity.getMrp());
        // name and uom are bound with no null check, and their columns are NOT NULL, so both must
        // be set before the entity is written.
        stmt.bindString(8, entity.getName());
        stmt.bindString(9, entity.getUom());
        stmt.bindLong(10, entity.getMeasure());
        stmt.bindLong(11, entity.getOrderedQuantity());
        stmt.bindLong(12, entity.getAcceptedQuantity());
        stmt.bindLong(13, entity.getReceivedQuantity());
        stmt.bindLong(14, entity.getReturnedQuantity());
        stmt.bindLong(15, entity.getPickedupQuantity());
        stmt.bindLong(16, entity.getProductCode());
        stmt.bindLong(17, entity.getPurchasePrice());
        // createdAt and updatedAt are dereferenced with no check, so either being null throws a
        // NullPointerException before the statement runs.
        stmt.bindLong(18, entity.getCreatedAt().getTime());
        stmt.bindLong(19, entity.getUpdatedAt().getTime());
 
        // For each nullable field, skipping the bind leaves the NULL that clearBindings set, which
        // readEntity later turns back into null.
        String hsnCode = entity.getHsnCode();
        if (hsnCode != null) {
            stmt.bindString(20, hsnCode);
        }
 
        Float sgstRate = entity.getSgstRate();
        if (sgstRate != null) {
            stmt.bindDouble(21, sgstRate);
        }
 
        Float cgstRate = entity.getCgstRate();
        if (cgstRate != null) {
            stmt.bindDouble(22, cgstRate);
        }
 
        Float igstRate = entity.getIgstRate();
        if (igstRate != null) {
            stmt.bindDouble(23, igstRate);
        }
 
        Float cessRate = entity.getCessRate();
        if (cessRate != null) {
            stmt.bindDouble(24, cessRate);
        }
 
        // additionalCessRate is a Double, not a Float like the other rates, so it keeps full
        // double precision in both directions.
        Double additionalCessRate = entity.getAdditionalCessRate();
        if (additionalCessRate != null) {
            stmt.bindDouble(25, additionalCessRate);
        }
 
        Integer sgstAmount = entity.getSgstAmount();
        if (sgstAmount != null) {
            stmt.bindLong(26, sgstAmount);
        }
 
        Integer cgstAmount = entity.getCgstAmount();
        if (cgstAmount != null) {
            stmt.bindLong(27, cgstAmount);
        }
 
        Integer igstAmount = entity.getIgstAmount();
        if (igstAmount != null) {
            stmt.bindLong(28, igstAmount);
        }
 
        Integer cessAmount = entity.getCessAmount();
        if (cessAmount != null) {
            stmt.bindLong(29, cessAmount);
        }
 
        Integer additionalCessAmount = entity.getAdditionalCessAmount();
        if (additionalCessAmount != null) {
            stmt.bindLong(30, additionalCessAmount);
        }
 
        Integer billItemSplitDiscount = entity.getBillItemSplitDiscount();
        if (billItemSplitDiscount != null) {
            stmt.bindLong(31, billItemSplitDiscount);
        }
        // discountPP is primitive, so it is always bound, even though it sits between nullable
        // columns.
        stmt.bindLong(32, entity.getDiscountPP());
        // true is written as 1 and false as 0 to match the INTEGER column.
        stmt.bindLong(33, entity.getIsForceUpdatedTotalAmount() ? 1L: 0L);
 
        Long batchId = entity.getBatchId();
        if (batchId != null) {
            stmt.bindLong(34, batchId);
        }
 
        // Index 35 is the last parameter, matching the 35 columns of createTable.
        Integer freeQuantity = entity.getFreeQuantity();
        if (freeQuantity != null) {
            stmt.bindLong(35, freeQuantity);
        }
    }

    /**
     * Same column mapping as the DatabaseStatement overload, but on Android's own SQLiteStatement;
     * the two bodies must stay identical, or rows written through one path would differ from the
     * other.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, PurchaseOrderDetails entity) {
        // Resets any values left from the last use of this statement, for the same reason as in
        // the other overload.
        stmt.clearBindings();
 
        // Leaving the id unbound lets SQLite assign the row id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getPoNumber());
        stmt.bindLong(3, entity.getTotalAmount());
        stmt.bindLong(4, entity.getDiscount());
        stmt.bindLong(5, entity.getVatAmount());
        // The float is widened to double to bind it.
        stmt.bindDouble(6, entity.getVatRate());
        stmt.bindLong(7, entity.getMrp());
        // Both strings must be non-null here, as the columns are NOT NULL.
        stmt.bindString(8, entity.getName());
        stmt.bindString(9, entity.getUom());
        stmt.bindLong(10, entity.getMeasure());
        stmt.bindLong(11, entity.getOrderedQuantity());
        stmt.bindLong(12, entity.getAcceptedQuantity());
        stmt.bindLong(13, entity.getReceivedQuantity());
        stmt.bindLong(14, entity.getReturnedQuantity());
        stmt.bindLong(15, entity.getPickedupQuantity());
        stmt.bindLong(16, entity.getProductCode());
        stmt.bindLong(17, entity.getPurchasePrice());
        // Both dates are written as epoch milliseconds and must not be null.
        stmt.bindLong(18, entity.getCreatedAt().getTime());
        stmt.bindLong(19, entity.getUpdatedAt().getTime());
 
        // Unbound nullable fields stay NULL in the row.
        String hsnCode = entity.getHsnCode();
        if (hsnCode != null) {
            stmt.bindString(20, hsnCode);
        }
 
        Float sgstRate = entity.getSgstRate();
        if (sgstRate != null) {
            stmt.bindDouble(21, sgstRate);
        }
 
        Float cgstRate = entity.getCgstRate();
        if (cgstRate != null) {
            stmt.bindDouble(22, cgstRate);
        }
 
        Float igstRate = entity.getIgstRate();
        if (igstRate != null) {
            stmt.bindDouble(23, igstRate);
        }
 
        Float cessRate = entity.getCessRate();
        if (cessRate != null) {
            stmt.bindDouble(24, cessRate);
        }
 
        Double additionalCessRate = entity.getAdditionalCessRate();
        if (additionalCessRate != null) {
            stmt.bindDouble(25, additionalCessRate);
        }
 
        Integer sgstAmount = entity.getSgstAmount();
        if (sgstAmount != null) {
            stmt.bindLong(26, sgstAmount);
        }
 
        Integer cgstAmount = entity.getCgstAmount();
        if (cgstAmount != null) {
            stmt.bindLong(27, cgstAmount);
        }
 
        Integer igstAmount = entity.getIgstAmount();
        if (igstAmount != null) {
            stmt.bindLong(28, igstAmount);
        }
 
        Integer cessAmount = entity.getCessAmount();
        if (cessAmount != null) {
            stmt.bindLong(29, cessAmount);
        }
 
        Integer additionalCessAmount = entity.getAdditionalCessAmount();
        if (additionalCessAmount != null) {
            stmt.bindLong(30, additionalCessAmount);
        }
 
        Integer billItemSplitDiscount = entity.getBillItemSplitDiscount();
        if (billItemSplitDiscount != null) {
            stmt.bindLong(31, billItemSplitDiscount);
        }
        stmt.bindLong(32, entity.getDiscountPP());
        // The flag is stored as 1 or 0.
        stmt.bindLong(33, entity.getIsForceUpdatedTotalAmount() ? 1L: 0L);
 
        Long batchId = entity.getBatchId();
        if (batchId != null) {
            stmt.bindLong(34, batchId);
        }
 
        // Freequantity fills the last of the 35 parameters.
        Integer freeQuantity = entity.getFreeQuantity();
        if (freeQuantity != null) {
            stmt.bindLong(35, freeQuantity);
        }
    }

    /**
     * Reads only the key column, so AbstractDao can get a row's id without building the whole
     * entity.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The isNull check returns null for a NULL _id rather than a number such as 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PurchaseOrderDetails readEntity(Cursor cursor, int offset) {
        // offset is where this table's columns start in the cursor, 0 for a plain query; with
        // offset 10, vatRate is read from column 15. Arguments must follow the order of the
        // PurchaseOrderDetails constructor.
        PurchaseOrderDetails entity = new PurchaseOrderDetails( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // poNumber
            cursor.getInt(offset + 2), // totalAmount
            cursor.getInt(offset + 3), // discount
            cursor.getInt(offset + 4), // vatAmount
            cursor.getFloat(offset + 5), // vatRate
            cursor.getInt(offset + 6), // mrp
            cursor.getString(offset + 7), // name
            cursor.getString(offset + 8), // uom
            cursor.getInt(offset + 9), // measure
            cursor.getInt(offset + 10), // orderedQuantity
            cursor.getInt(offset + 11), // acceptedQuantity
            cursor.getInt(offset + 12), // receivedQuantity
            cursor.getInt(offset + 13), // returnedQuantity
            cursor.getInt(offset + 14), // pickedupQuantity
            cursor.getLong(offset + 15), // productCode
            cursor.getInt(offset + 16), // purchasePrice
            new java.util.Date(cursor.getLong(offset + 17)), // createdAt
            new java.util.Date(cursor.getLong(offset + 18)), // updatedAt
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // hsnCode
            cursor.isNull(offset + 20) ? null : cursor.getFloat(offset + 20), // sgstRate
            cursor.isNull(offset + 21) ? null : cursor.getFloat(offset + 21), // cgstRate
            cursor.isNull(offset + 22) ? null : cursor.getFloat(offset + 22), // igstRate
            cursor.isNull(offset + 23) ? null : cursor.getFloat(offset + 23), // cessRate
            cursor.isNull(offset + 24) ? null : cursor.getDouble(offset + 24), // additionalCessRate
            cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25), // sgstAmount
            cursor.isNull(offset + 26) ? null : cursor.getInt(offset + 26), // cgstAmount
            cursor.isNull(offset + 27) ? null : cursor.getInt(offset + 27), // igstAmount
            cursor.isNull(offset + 28) ? null : cursor.getInt(offset + 28), // cessAmount
            cursor.isNull(offset + 29) ? null : cursor.getInt(offset + 29), // additionalCessAmount
            cursor.isNull(offset + 30) ? null : cursor.getInt(offset + 30), // billItemSplitDiscount
            cursor.getInt(offset + 31), // discountPP
            cursor.getShort(offset + 32) != 0, // isForceUpdatedTotalAmount
            cursor.isNull(offset + 33) ? null : cursor.getLong(offset + 33), // batchId
            cursor.isNull(offset + 34) ? null : cursor.getInt(offset + 34) // freeQuantity
        );
        // The new entity holds only values read from this one cursor row.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PurchaseOrderDetails entity, int offset) {
        // Nullable columns are checked with isNull first; reading them straight with getLong or
        // getInt would give a number instead of null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPoNumber(cursor.getInt(offset + 1));
        entity.setTotalAmount(cursor.getInt(offset + 2));
        entity.setDiscount(cursor.getInt(offset + 3));
        entity.setVatAmount(cursor.getInt(offset + 4));
        entity.setVatRate(cursor.getFloat(offset + 5));
        entity.setMrp(cursor.getInt(offset + 6));
        // The NOT NULL text columns are read with no null check.
        entity.setName(cursor.getString(offset + 7));
        entity.setUom(cursor.getString(offset + 8));
        entity.setMeasure(cursor.getInt(offset + 9));
        entity.setOrderedQuantity(cursor.getInt(offset + 10));
        entity.setAcceptedQuantity(cursor.getInt(offset + 11));
        entity.setReceivedQuantity(cursor.getInt(offset + 12));
        entity.setReturnedQuantity(cursor.getInt(offset + 13));
        entity.setPickedupQuantity(cursor.getInt(offset + 14));
        entity.setProductCode(cursor.getLong(offset + 15));
        entity.setPurchasePrice(cursor.getInt(offset + 16));
        // Stored milliseconds become new Date objects, so the entity never shares a Date instance
        // with the cursor.
        entity.setCreatedAt(new java.util.Date(cursor.getLong(offset + 17)));
        entity.setUpdatedAt(new java.util.Date(cursor.getLong(offset + 18)));
        entity.setHsnCode(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setSgstRate(cursor.isNull(offset + 20) ? null : cursor.getFloat(offset + 20));
        entity.setCgstRate(cursor.isNull(offset + 21) ? null : cursor.getFloat(offset + 21));
        entity.setIgstRate(cursor.isNull(offset + 22) ? null : cursor.getFloat(offset + 22));
        entity.setCessRate(cursor.isNull(offset + 23) ? null : cursor.getFloat(offset + 23));
        entity.setAdditionalCessRate(cursor.isNull(offset + 24) ? null : cursor.getDouble(offset + 24));
        entity.setSgstAmount(cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25));
        entity.setCgstAmount(cursor.isNull(offset + 26) ? null : cursor.getInt(offset + 26));
        entity.setIgstAmount(cursor.isNull(offset + 27) ? null : cursor.getInt(offset + 27));
        entity.setCessAmount(cursor.isNull(offset + 28) ? null : cursor.getInt(offset + 28));
        entity.setAdditionalCessAmount(cursor.isNull(offset + 29) ? null : cursor.getInt(offset + 29));
        // billItemSplitDiscount is nullable, so a NULL column sets the field to null and not to 0.
        entity.setBillItemSplitDiscount(cursor.isNull(offset + 30) ? null : cursor.getInt(offset + 30));
        // A primitive column, so it is read directly with no null check.
        entity.setDiscountPP(cursor.getInt(offset + 31));
        // Any nonzero value reads as true; a stored 1 gives true and 0 gives false.
        entity.setIsForceUpdatedTotalAmount(cursor.getShort(offset + 32) != 0);
        entity.setBatchId(cursor.isNull(offset + 33) ? null : cursor.getLong(offset + 33));
        // The last offset, 34, is the same column that bindValues writes at parameter 35.
        entity.setFreeQuantity(cursor.isNull(offset + 34) ? null : cursor.getInt(offset + 34));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(PurchaseOrderDetails entity, long rowId) {
        // Stores the row id SQLite assigned, so the entity now has the key that getKey and hasKey
        // read.
        entity.setId(rowId);
        // The long row id is boxed to Long as the key type of this DAO.
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PurchaseOrderDetails entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(PurchaseOrderDetails entity) {
        // Unlike getKey, this reads the id with no null check on the entity, so the entity passed
        // in must not be null; an entity whose id is still null counts as not yet inserted.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    public final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao update rows and refresh this entity type in place, which
        // the setters used by the second readEntity need.
        return true;
    }
    
}
