/*
 * Maps ProductCustomization objects to and from rows of the PRODUCT_CUSTOMIZATION table through
 * greenDAO's AbstractDao. The static createTable and dropTable methods manage the schema. The
 * bindValues overloads write an entity into a statement, and the readEntity overloads and readKey
 * read a cursor row back. Column order is shared by every method here: the Properties ordinals,
 * the cursor offsets and the 1-based bind indexes all follow the same nine-column sequence.
 * Booleans travel as 0/1 integers and dates as epoch milliseconds.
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
 * DAO for table "PRODUCT_CUSTOMIZATION".
 */
public class ProductCustomizationDao extends AbstractDao<ProductCustomization, Long> {

    public static final String TABLENAME = "PRODUCT_CUSTOMIZATION";

    /**
     * Properties of entity ProductCustomization.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal, equal to the offset added in readEntity and
         * one less than the bind index in bindValues. Only ProductCode passes true as the
         * primary-key flag.
         */
        public final static Property ProductCode = new Property(0, long.class, "productCode", true, "PRODUCT_CODE");
        public final static Property IsQuickAdd = new Property(1, boolean.class, "isQuickAdd", false, "IS_QUICK_ADD");
        public final static Property IsOffer = new Property(2, boolean.class, "isOffer", false, "IS_OFFER");
        public final static Property IsVisibility = new Property(3, boolean.class, "isVisibility", false, "IS_VISIBILITY");
        public final static Property IsSnapOrder = new Property(4, boolean.class, "isSnapOrder", false, "IS_SNAP_ORDER");
        /**
         * Declared as java.util.Date, but stored as an INTEGER holding milliseconds since the
         * epoch, as the bind and read methods show.
         */
        public final static Property CreatedAt = new Property(5, java.util.Date.class, "createdAt", false, "CREATED_AT");
        public final static Property UpdatedAt = new Property(6, java.util.Date.class, "updatedAt", false, "UPDATED_AT");
        public final static Property IsVisibilitySync = new Property(7, boolean.class, "isVisibilitySync", false, "IS_VISIBILITY_SYNC");
        public final static Property IsSnapOrderDeal = new Property(8, boolean.class, "isSnapOrderDeal", false, "IS_SNAP_ORDER_DEAL");
    }

    public ProductCustomizationDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the session through to AbstractDao; the single-argument constructor leaves it out.
     */
    public ProductCustomizationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling createTable on a database that already has the table does
        // not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column is NOT NULL. PRODUCT_CODE, as INTEGER PRIMARY KEY, is SQLite's rowid, which
        // updateKeyAfterInsert relies on.
        db.execSQL("CREATE TABLE " + constraint + "\"PRODUCT_CUSTOMIZATION\" (" + //
                "\"PRODUCT_CODE\" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ," + // 0: productCode
                "\"IS_QUICK_ADD\" INTEGER NOT NULL ," + // 1: isQuickAdd
                "\"IS_OFFER\" INTEGER NOT NULL ," + // 2: isOffer
                "\"IS_VISIBILITY\" INTEGER NOT NULL ," + // 3: isVisibility
                "\"IS_SNAP_ORDER\" INTEGER NOT NULL ," + // 4: isSnapOrder
                "\"CREATED_AT\" INTEGER NOT NULL ," + // 5: createdAt
                "\"UPDATED_AT\" INTEGER NOT NULL ," + // 6: updatedAt
                "\"IS_VISIBILITY_SYNC\" INTEGER NOT NULL ," + // 7: isVisibilitySync
                "\"IS_SNAP_ORDER_DEAL\" INTEGER NOT NULL );"); // 8: isSnapOrderDeal
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRODUCT_CUSTOMIZATION\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, ProductCustomization entity) {
        // Clears values left from a previous entity when the statement is reused.
        stmt.clearBindings();
 
        // Bind indexes are 1-based, so index 1 carries column 0. productCode is a primitive and is
        // always bound, never left null.
        stmt.bindLong(1, entity.getProductCode());
        // true becomes 1 and false becomes 0, matching the != 0 test used when reading.
        stmt.bindLong(2, entity.getIsQuickAdd() ? 1L: 0L);
        stmt.bindLong(3, entity.getIsOffer() ? 1L: 0L);
        stmt.bindLong(4, entity.getIsVisibility() ? 1L: 0L);
        stmt.bindLong(5, entity.getIsSnapOrder() ? 1L: 0L);
        // getTime is called directly, so createdAt and updatedAt must be non-null or binding
        // throws a NullPointerException.
        stmt.bindLong(6, entity.getCreatedAt().getTime());
        stmt.bindLong(7, entity.getUpdatedAt().getTime());
        stmt.bindLong(8, entity.getIsVisibilitySync() ? 1L: 0L);
        stmt.bindLong(9, entity.getIsSnapOrderDeal() ? 1L: 0L);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, ProductCustomization entity) {
        // Same mapping as the DatabaseStatement overload; the two must stay identical in order and
        // conversion.
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getProductCode());
        stmt.bindLong(2, entity.getIsQuickAdd() ? 1L: 0L);
        stmt.bindLong(3, entity.getIsOffer() ? 1L: 0L);
        stmt.bindLong(4, entity.getIsVisibility() ? 1L: 0L);
        stmt.bindLong(5, entity.getIsSnapOrder() ? 1L: 0L);
        stmt.bindLong(6, entity.getCreatedAt().getTime());
        stmt.bindLong(7, entity.getUpdatedAt().getTime());
        stmt.bindLong(8, entity.getIsVisibilitySync() ? 1L: 0L);
        stmt.bindLong(9, entity.getIsSnapOrderDeal() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block, at offset + 0.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public ProductCustomization readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row; with offset 0 it reads
        // columns 0 through 8. A stored 1 gives true, and any nonzero value would also give true.
        ProductCustomization entity = new ProductCustomization( //
            cursor.getLong(offset + 0), // productCode
            cursor.getShort(offset + 1) != 0, // isQuickAdd
            cursor.getShort(offset + 2) != 0, // isOffer
            cursor.getShort(offset + 3) != 0, // isVisibility
            cursor.getShort(offset + 4) != 0, // isSnapOrder
            new java.util.Date(cursor.getLong(offset + 5)), // createdAt
            new java.util.Date(cursor.getLong(offset + 6)), // updatedAt
            cursor.getShort(offset + 7) != 0, // isVisibilitySync
            cursor.getShort(offset + 8) != 0 // isSnapOrderDeal
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ProductCustomization entity, int offset) {
        // Refreshes an existing instance in place instead of allocating one, using the same
        // offsets and conversions as the constructor path.
        entity.setProductCode(cursor.getLong(offset + 0));
        entity.setIsQuickAdd(cursor.getShort(offset + 1) != 0);
        entity.setIsOffer(cursor.getShort(offset + 2) != 0);
        entity.setIsVisibility(cursor.getShort(offset + 3) != 0);
        entity.setIsSnapOrder(cursor.getShort(offset + 4) != 0);
        entity.setCreatedAt(new java.util.Date(cursor.getLong(offset + 5)));
        entity.setUpdatedAt(new java.util.Date(cursor.getLong(offset + 6)));
        entity.setIsVisibilitySync(cursor.getShort(offset + 7) != 0);
        entity.setIsSnapOrderDeal(cursor.getShort(offset + 8) != 0);
     }
    
    @Override
    public final Long updateKeyAfterInsert(ProductCustomization entity, long rowId) {
        // The rowid returned by the insert is the PRODUCT_CODE value, so it is written back into
        // the entity and returned as the key.
        entity.setProductCode(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ProductCustomization entity) {
        // A null entity yields a null key; otherwise the primitive code is boxed and cannot be
        // null.
        if(entity != null) {
            return entity.getProductCode();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ProductCustomization entity) {
        // Throws on every call, so callers cannot use it to test this entity for a key.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao's update operations run on this entity.
        return true;
    }
    
}
