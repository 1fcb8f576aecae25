/*
 * Maps ProductPacks entities to the PRODUCT_PACKS table through greenDAO's AbstractDao, using a
 * nullable Long id in the _id column as the key. The 21 Properties ordinals, CREATE TABLE columns,
 * bindValues parameters (ordinal plus one) and readEntity offsets share one order and must change
 * together. On insert, a null id is left unbound so that SQLite assigns one, and
 * updateKeyAfterInsert then writes it back into the entity. createTable also indexes PRODUCT_CODE,
 * and BATCH_ID must be unique across rows.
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
 * DAO for table "PRODUCT_PACKS".
*/
public class ProductPacksDao extends AbstractDao<ProductPacks, Long> {

    /**
     * This table name matches the quoted name used in createTable, the index statement and
     * dropTable.
     */
    public static final String TABLENAME = "PRODUCT_PACKS";

    /**
     * Properties of entity ProductPacks.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * A null Long id means the pack has no key yet, which hasKey reports as false until an
         * insert or the caller sets one.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ProductCode = new Property(1, long.class, "productCode", false, "PRODUCT_CODE");
        public final static Property PackSize = new Property(2, int.class, "packSize", false, "PACK_SIZE");
        /**
         * The prices and Mrp are nullable Integers; null is stored as SQL NULL and read back as
         * null, not 0.
         */
        public final static Property SalePrice1 = new Property(3, Integer.class, "salePrice1", false, "SALE_PRICE1");
        public final static Property SalePrice2 = new Property(4, Integer.class, "salePrice2", false, "SALE_PRICE2");
        public final static Property SalePrice3 = new Property(5, Integer.class, "salePrice3", false, "SALE_PRICE3");
        public final static Property PurchasePrice = new Property(6, Integer.class, "purchasePrice", false, "PURCHASE_PRICE");
        /**
         * Primitive booleans are stored NOT NULL as 0 or 1. The Boolean properties, such as
         * IsSnapOrderSync, IsDisabled and IsSnapOrderProduct, may also be NULL.
         */
        public final static Property IsDefault = new Property(7, boolean.class, "isDefault", false, "IS_DEFAULT");
        public final static Property IsDeleted = new Property(8, boolean.class, "isDeleted", false, "IS_DELETED");
        public final static Property CreatedAt = new Property(9, java.util.Date.class, "createdAt", false, "CREATED_AT");
        public final static Property UpdatedAt = new Property(10, java.util.Date.class, "updatedAt", false, "UPDATED_AT");
        public final static Property Barcode = new Property(11, Long.class, "barcode", false, "BARCODE");
        public final static Property Mrp = new Property(12, Integer.class, "mrp", false, "MRP");
        public final static Property IsSnapOrderSync = new Property(13, Boolean.class, "isSnapOrderSync", false, "IS_SNAP_ORDER_SYNC");
        /**
         * These optional dates are stored as epoch milliseconds, and as NULL when unset.
         */
        public final static Property MfgDate = new Property(14, java.util.Date.class, "mfgDate", false, "MFG_DATE");
        public final static Property ExpDate = new Property(15, java.util.Date.class, "expDate", false, "EXP_DATE");
        public final static Property IsDisabled = new Property(16, Boolean.class, "isDisabled", false, "IS_DISABLED");
        public final static Property IsSnapOrderProduct = new Property(17, Boolean.class, "isSnapOrderProduct", false, "IS_SNAP_ORDER_PRODUCT");
        /**
         * This is a primitive, and the table declares it UNIQUE, so two rows cannot hold the same
         * batch id.
         */
        public final static Property BatchId = new Property(18, long.class, "batchId", false, "BATCH_ID");
        public final static Property IsUpdated = new Property(19, boolean.class, "isUpdated", false, "IS_UPDATED");
        public final static Property IsSync = new Property(20, boolean.class, "isSync", false, "IS_SYNC");
    }


    /**
     * The config-only constructor passes no DaoSession to AbstractDao, while the two-argument form
     * below passes one.
     */
    public ProductPacksDao(DaoConfig config) {
        super(config);
    }
    
    public ProductPacksDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same IF NOT EXISTS prefix is reused for the PRODUCT_CODE index. A call with
        // ifNotExists true on an existing schema therefore skips both statements instead of
        // failing on the index.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is declared INTEGER PRIMARY KEY AUTOINCREMENT, which makes it the row id. When none
        // is bound, SQLite assigns a value larger than any it has used in this table, so ids of
        // deleted rows are not reused.
        db.execSQL("CREATE TABLE " + constraint + "\"PRODUCT_PACKS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PRODUCT_CODE\" INTEGER NOT NULL ," + // 1: productCode
                "\"PACK_SIZE\" INTEGER NOT NULL ," + // 2: packSize
                "\"SALE_PRICE1\" INTEGER," + // 3: salePrice1
                "\"SALE_PRICE2\" INTEGER," + // 4: salePrice2
                "\"SALE_PRICE3\" INTEGER," + // 5: salePrice3
                "\"PURCHASE_PRICE\" INTEGER," + // 6: purchasePrice
                "\"IS_DEFAULT\" INTEGER NOT NULL ," + // 7: isDefault
                "\"IS_DELETED\" INTEGER NOT NULL ," + // 8: isDeleted
                "\"CREATED_AT\" INTEGER NOT NULL ," + // 9: createdAt
                "\"UPDATED_AT\" INTEGER NOT NULL ," + // 10: updatedAt
                "\"BARCODE\" INTEGER," + // 11: barcode
                "\"MRP\" INTEGER," + // 12: mrp
                "\"IS_SNAP_ORDER_SYNC\" INTEGER," + // 13: isSnapOrderSync
                "\"MFG_DATE\" INTEGER," + // 14: mfgDate
                "\"EXP_DATE\" INTEGER," + // 15: expDate
                "\"IS_DISABLED\" INTEGER," + // 16: isDisabled
                "\"IS_SNAP_ORDER_PRODUCT\" INTEGER," + // 17: isSnapOrderProduct
                "\"BATCH_ID\" INTEGER NOT NULL UNIQUE ," + // 18: batchId
                "\"IS_UPDATED\" INTEGER NOT NULL ," + // 19: isUpdated
                "\"IS_SYNC\" INTEGER NOT NULL);"); // 20: isSync
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_PRODUCT_PACKS_PRODUCT_CODE ON \"PRODUCT_PACKS\"" +
                " (\"PRODUCT_CODE\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Drops the table, and with it the PRODUCT_CODE index. When ifExists is false, a missing
        // table makes the statement fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRODUCT_PACKS\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, ProductPacks entity) {
        // Clearing first ensures that each nullable field skipped below, including a null id,
        // binds as NULL rather than the value left by the previous entity on a reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so SQLite assigns the next id; a set id is stored
        // as given.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getProductCode());
        // packSize is a primitive int, so it is always bound, and 0 is stored when it was never
        // set.
        stmt.bindLong(3, entity.getPackSize());
 
        Integer salePrice1 = entity.getSalePrice1();
        if (salePrice1 != null) {
            stmt.bindLong(4, salePrice1);
        }
 
        Integer salePrice2 = entity.getSalePrice2();
        if (salePrice2 != null) {
            stmt.bindLong(5, salePrice2);
        }
 
        Integer salePrice3 = entity.getSalePrice3();
        if (salePrice3 != null) {
            stmt.bindLong(6, salePrice3);
        }
 
        Integer purchasePrice = entity.getPurchasePrice();
        if (purchasePrice != null) {
            stmt.bindLong(7, purchasePrice);
        }
        // Primitive flags bind 1 for true and 0 for false.
        stmt.bindLong(8, entity.getIsDefault() ? 1L: 0L);
        // isDeleted is stored like any other column, so a pack marked deleted still occupies its
        // row and still holds its batch id for the UNIQUE check.
        stmt.bindLong(9, entity.getIsDeleted() ? 1L: 0L);
        // createdAt and updatedAt are read without a null check, so both must be set or getTime()
        // throws a NullPointerException. Unlike mfgDate and expDate below, they cannot be stored
        // as NULL.
        stmt.bindLong(10, entity.getCreatedAt().getTime());
        stmt.bindLong(11, entity.getUpdatedAt().getTime());
 
        Long barcode = entity.getBarcode();
        if (barcode != null) {
            stmt.bindLong(12, barcode);
        }
 
        Integer mrp = entity.getMrp();
        if (mrp != null) {
            stmt.bindLong(13, mrp);
        }
 
        Boolean isSnapOrderSync = entity.getIsSnapOrderSync();
        if (isSnapOrderSync != null) {
            // A nullable Boolean has three stored states: 1, 0, or NULL when the field is null.
            stmt.bindLong(14, isSnapOrderSync ? 1L: 0L);
        }
 
        java.util.Date mfgDate = entity.getMfgDate();
        if (mfgDate != null) {
            // A set mfgDate is stored as its epoch milliseconds; for example, a Date of 86400000
            // ms binds 86400000.
            stmt.bindLong(15, mfgDate.getTime());
        }
 
        java.util.Date expDate = entity.getExpDate();
        if (expDate != null) {
            stmt.bindLong(16, expDate.getTime());
        }
 
        Boolean isDisabled = entity.getIsDisabled();
        if (isDisabled != null) {
            stmt.bindLong(17, isDisabled ? 1L: 0L);
        }
 
        Boolean isSnapOrderProduct = entity.getIsSnapOrderProduct();
        if (isSnapOrderProduct != null) {
            stmt.bindLong(18, isSnapOrderProduct ? 1L: 0L);
        }
        // batchId is always bound. A value already held by another row violates the UNIQUE
        // constraint, which makes a plain insert fail.
        stmt.bindLong(19, entity.getBatchId());
        stmt.bindLong(20, entity.getIsUpdated() ? 1L: 0L);
        stmt.bindLong(21, entity.getIsSync() ? 1L: 0L);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, ProductPacks entity) {
        // Performs the same bindings as the DatabaseStatement overload, for a raw SQLiteStatement,
        // so the two must stay identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getProductCode());
        stmt.bindLong(3, entity.getPackSize());
 
        Integer salePrice1 = entity.getSalePrice1();
        if (salePrice1 != null) {
            stmt.bindLong(4, salePrice1);
        }
 
        Integer salePrice2 = entity.getSalePrice2();
        if (salePrice2 != null) {
            stmt.bindLong(5, salePrice2);
        }
 
        Integer salePrice3 = entity.getSalePrice3();
        if (salePrice3 != null) {
            stmt.bindLong(6, salePrice3);
        }
 
        Integer purchasePrice = entity.getPurchasePrice();
        if (purchasePrice != null) {
            stmt.bindLong(7, purchasePrice);
        }
        stmt.bindLong(8, entity.getIsDefault() ? 1L: 0L);
        stmt.bindLong(9, entity.getIsDeleted() ? 1L: 0L);
        stmt.bindLong(10, entity.getCreatedAt().getTime());
        stmt.bindLong(11, entity.getUpdatedAt().getTime());
 
        Long barcode = entity.getBarcode();
        if (barcode != null) {
            stmt.bindLong(12, barcode);
        }
 
        Integer mrp = entity.getMrp();
        if (mrp != null) {
            stmt.bindLong(13, mrp);
        }
 
        Boolean isSnapOrderSync = entity.getIsSnapOrderSync();
        if (isSnapOrderSync != null) {
            stmt.bindLong(14, isSnapOrderSync ? 1L: 0L);
        }
 
        java.util.Date mfgDate = entity.getMfgDate();
        if (mfgDate != null) {
            stmt.bindLong(15, mfgDate.getTime());
        }
 
        java.util.Date expDate = entity.getExpDate();
        if (expDate != null) {
            stmt.bindLong(16, expDate.getTime());
        }
 
        Boolean isDisabled = entity.getIsDisabled();
        if (isDisabled != null) {
            stmt.bindLong(17, isDisabled ? 1L: 0L);
        }
 
        Boolean isSnapOrderProduct = entity.getIsSnapOrderProduct();
        if (isSnapOrderProduct != null) {
            stmt.bindLong(18, isSnapOrderProduct ? 1L: 0L);
        }
        stmt.bindLong(19, entity.getBatchId());
        stmt.bindLong(20, entity.getIsUpdated() ? 1L: 0L);
        stmt.bindLong(21, entity.getIsSync() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The id is read as a nullable Long to match the key type, and isNull is tested first so
        // that NULL yields null instead of a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ProductPacks readEntity(Cursor cursor, int offset) {
        // Builds a new pack from offset plus each ordinal; with offset 0, for example, the barcode
        // is read from index 11 and the batch id from index 18. Nullable columns go through isNull
        // first, and boolean columns compare getShort with 0, so any nonzero stored value reads as
        // true.
        ProductPacks entity = new ProductPacks( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // productCode
            cursor.getInt(offset + 2), // packSize
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // salePrice1
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // salePrice2
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // salePrice3
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // purchasePrice
            cursor.getShort(offset + 7) != 0, // isDefault
            cursor.getShort(offset + 8) != 0, // isDeleted
            new java.util.Date(cursor.getLong(offset + 9)), // createdAt
            new java.util.Date(cursor.getLong(offset + 10)), // updatedAt
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // barcode
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // mrp
            cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0, // isSnapOrderSync
            cursor.isNull(offset + 14) ? null : new java.util.Date(cursor.getLong(offset + 14)), // mfgDate
            cursor.isNull(offset + 15) ? null : new java.util.Date(cursor.getLong(offset + 15)), // expDate
            cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0, // isDisabled
            cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0, // isSnapOrderProduct
            cursor.getLong(offset + 18), // batchId
            cursor.getShort(offset + 19) != 0, // isUpdated
            cursor.getShort(offset + 20) != 0 // isSync
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ProductPacks entity, int offset) {
        // Refreshes an existing instance field by field, with the same offsets and null handling
        // as the constructor path, overwriting every field including the id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setProductCode(cursor.getLong(offset + 1));
        entity.setPackSize(cursor.getInt(offset + 2));
        entity.setSalePrice1(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setSalePrice2(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setSalePrice3(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setPurchasePrice(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setIsDefault(cursor.getShort(offset + 7) != 0);
        entity.setIsDeleted(cursor.getShort(offset + 8) != 0);
        entity.setCreatedAt(new java.util.Date(cursor.getLong(offset + 9)));
        entity.setUpdatedAt(new java.util.Date(cursor.getLong(offset + 10)));
        entity.setBarcode(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setMrp(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setIsSnapOrderSync(cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0);
        entity.setMfgDate(cursor.isNull(offset + 14) ? null : new java.util.Date(cursor.getLong(offset + 14)));
        entity.setExpDate(cursor.isNull(offset + 15) ? null : new java.util.Date(cursor.getLong(offset + 15)));
        entity.setIsDisabled(cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0);
        entity.setIsSnapOrderProduct(cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0);
        entity.setBatchId(cursor.getLong(offset + 18));
        entity.setIsUpdated(cursor.getShort(offset + 19) != 0);
        entity.setIsSync(cursor.getShort(offset + 20) != 0);
     }
    
    @Override
    public final Long updateKeyAfterInsert(ProductPacks entity, long rowId) {
        // Copies the insert's row id into the entity, so a pack inserted with a null id afterwards
        // carries the id SQLite chose. For example, if SQLite assigns 42, the entity's id becomes
        // 42 and hasKey then returns true.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ProductPacks entity) {
        // A null entity yields null, and a pack whose id is still null also yields null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ProductPacks entity) {
        // Returns true once the id is set, either by the caller or by updateKeyAfterInsert after
        // an insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows AbstractDao to write into entity fields, as updateKeyAfterInsert and the in-place
        // readEntity do.
        return true;
    }
    
}
