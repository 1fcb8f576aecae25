/*
 * Maps Inventory batch records to the INVENTORY table for greenDAO's AbstractDao, and creates an
 * index on PRODUCT_CODE along with the table. The key, BATCH_ID, is ordinal 7 rather than 0, so
 * readKey reads position 7, while bindValues still writes every column in declaration order.
 * Column positions must agree across Properties, CREATE TABLE, the bind indexes (position + 1) and
 * the cursor offsets. BATCH_ID is INTEGER PRIMARY KEY, so SQLite treats it as the rowid.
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
 * DAO for table "INVENTORY".
*/
public class InventoryDao extends AbstractDao<Inventory, Long> {

    public static final String TABLENAME = "INVENTORY";

    /**
     * Properties of entity Inventory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property ProductCode = new Property(0, long.class, "productCode", false, "PRODUCT_CODE");
        public final static Property Quantity = new Property(1, int.class, "quantity", false, "QUANTITY");
        public final static Property MinimumBaseQuantity = new Property(2, Integer.class, "minimumBaseQuantity", false, "MINIMUM_BASE_QUANTITY");
        public final static Property ReOrderPoint = new Property(3, Integer.class, "reOrderPoint", false, "RE_ORDER_POINT");
        public final static Property IsDeleted = new Property(4, boolean.class, "isDeleted", false, "IS_DELETED");
        public final static Property CreatedAt = new Property(5, java.util.Date.class, "createdAt", false, "CREATED_AT");
        public final static Property UpdatedAt = new Property(6, java.util.Date.class, "updatedAt", false, "UPDATED_AT");
        /**
         * The only property flagged as primary key, even though it has ordinal 7.
         */
        public final static Property BatchId = new Property(7, long.class, "batchId", true, "BATCH_ID");
        public final static Property IsUpdated = new Property(8, boolean.class, "isUpdated", false, "IS_UPDATED");
        public final static Property IsSync = new Property(9, boolean.class, "isSync", false, "IS_SYNC");
    }


    public InventoryDao(DaoConfig config) {
        super(config);
    }
    
    public InventoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column except MINIMUM_BASE_QUANTITY and RE_ORDER_POINT is NOT NULL, matching the
        // fields bound without null checks; the index uses the same IF NOT EXISTS choice as the
        // table.
        db.execSQL("CREATE TABLE " + constraint + "\"INVENTORY\" (" + //
                "\"PRODUCT_CODE\" INTEGER NOT NULL ," + // 0: productCode
                "\"QUANTITY\" INTEGER NOT NULL ," + // 1: quantity
                "\"MINIMUM_BASE_QUANTITY\" INTEGER," + // 2: minimumBaseQuantity
                "\"RE_ORDER_POINT\" INTEGER," + // 3: reOrderPoint
                "\"IS_DELETED\" INTEGER NOT NULL ," + // 4: isDeleted
                "\"CREATED_AT\" INTEGER NOT NULL ," + // 5: createdAt
                "\"UPDATED_AT\" INTEGER NOT NULL ," + // 6: updatedAt
                "\"BATCH_ID\" INTEGER PRIMARY KEY NOT NULL ," + // 7: batchId
                "\"IS_UPDATED\" INTEGER NOT NULL ," + // 8: isUpdated
                "\"IS_SYNC\" INTEGER NOT NULL);"); // 9: isSync
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_INVENTORY_PRODUCT_CODE ON \"INVENTORY\"" +
                " (\"PRODUCT_CODE\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table also removes IDX_INVENTORY_PRODUCT_CODE, since SQLite drops a table's
        // indexes with it.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"INVENTORY\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, Inventory entity) {
        // Clearing first means a null minimumBaseQuantity or reOrderPoint leaves its parameter
        // NULL, instead of the previous entity's value.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getProductCode());
        stmt.bindLong(2, entity.getQuantity());
 
        Integer minimumBaseQuantity = entity.getMinimumBaseQuantity();
        if (minimumBaseQuantity != null) {
            // The Integer is widened to long; the column stays NULL when the field is null.
            stmt.bindLong(3, minimumBaseQuantity);
        }
 
        Integer reOrderPoint = entity.getReOrderPoint();
        if (reOrderPoint != null) {
            stmt.bindLong(4, reOrderPoint);
        }
        // isDeleted, isUpdated and isSync are each stored as 1 for true and 0 for false.
        stmt.bindLong(5, entity.getIsDeleted() ? 1L: 0L);
        // Dates are stored as epoch milliseconds, so a Date one second after the epoch becomes
        // 1000. Both dates must be non-null.
        stmt.bindLong(6, entity.getCreatedAt().getTime());
        stmt.bindLong(7, entity.getUpdatedAt().getTime());
        // The key goes in parameter 8 because BATCH_ID is column 7.
        stmt.bindLong(8, entity.getBatchId());
        stmt.bindLong(9, entity.getIsUpdated() ? 1L: 0L);
        stmt.bindLong(10, entity.getIsSync() ? 1L: 0L);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Inventory entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getProductCode());
        stmt.bindLong(2, entity.getQuantity());
 
        Integer minimumBaseQuantity = entity.getMinimumBaseQuantity();
        if (minimumBaseQuantity != null) {
            stmt.bindLong(3, minimumBaseQuantity);
        }
 
        Integer reOrderPoint = entity.getReOrderPoint();
        if (reOrderPoint != null) {
            stmt.bindLong(4, reOrderPoint);
        }
        stmt.bindLong(5, entity.getIsDeleted() ? 1L: 0L);
        stmt.bindLong(6, entity.getCreatedAt().getTime());
        stmt.bindLong(7, entity.getUpdatedAt().getTime());
        stmt.bindLong(8, entity.getBatchId());
        stmt.bindLong(9, entity.getIsUpdated() ? 1L: 0L);
        stmt.bindLong(10, entity.getIsSync() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at column 7 of this entity's block, so with offset 0 it is cursor column 7.
        // It is NOT NULL, so no null check is needed.
        return cursor.getLong(offset + 7);
    }    

    @Override
    public Inventory readEntity(Cursor cursor, int offset) {
        // Reads each field from column offset plus its ordinal; each boolean counts any nonzero
        // value as true.
        Inventory entity = new Inventory( //
            cursor.getLong(offset + 0), // productCode
            cursor.getInt(offset + 1), // quantity
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // minimumBaseQuantity
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // reOrderPoint
            cursor.getShort(offset + 4) != 0, // isDeleted
            new java.util.Date(cursor.getLong(offset + 5)), // createdAt
            new java.util.Date(cursor.getLong(offset + 6)), // updatedAt
            cursor.getLong(offset + 7), // batchId
            cursor.getShort(offset + 8) != 0, // isUpdated
            cursor.getShort(offset + 9) != 0 // isSync
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Inventory entity, int offset) {
        // Same mapping as the constructing readEntity, applied through setters to an existing
        // object.
        entity.setProductCode(cursor.getLong(offset + 0));
        entity.setQuantity(cursor.getInt(offset + 1));
        entity.setMinimumBaseQuantity(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setReOrderPoint(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setIsDeleted(cursor.getShort(offset + 4) != 0);
        entity.setCreatedAt(new java.util.Date(cursor.getLong(offset + 5)));
        entity.setUpdatedAt(new java.util.Date(cursor.getLong(offset + 6)));
        entity.setBatchId(cursor.getLong(offset + 7));
        entity.setIsUpdated(cursor.getShort(offset + 8) != 0);
        entity.setIsSync(cursor.getShort(offset + 9) != 0);
     }
    
    @Override
    public final Long updateKeyAfterInsert(Inventory entity, long rowId) {
        // BATCH_ID is the rowid, so the rowId an insert returns equals the bound batchId. For
        // batch 5012 the entity keeps 5012.
        entity.setBatchId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Inventory entity) {
        if(entity != null) {
            return entity.getBatchId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Inventory entity) {
        // batchId is a primitive long and always has a value, so saved and unsaved records cannot
        // be told apart; any call reaching this method fails with UnsupportedOperationException.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true declares that loaded instances may be refilled in place, as the
        // three-argument readEntity does.
        return true;
    }
    
}
