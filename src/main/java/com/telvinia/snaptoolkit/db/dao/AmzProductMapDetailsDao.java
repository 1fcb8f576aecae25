/*
 * Maps AmzProductMapDetails to the AMZ_PRODUCT_MAP_DETAILS table through greenDAO's AbstractDao,
 * keyed by batchId as a Long. Values travel in one fixed column order: column i in createTable is
 * bind index i+1 in bindValues and cursor offset+i in readEntity, so all three must change
 * together. On the way in, booleans become 1 or 0 and dates become epoch-millisecond longs; both
 * are converted back on the way out.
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
 * DAO for table "AMZ_PRODUCT_MAP_DETAILS".
 */
public class AmzProductMapDetailsDao extends AbstractDao<AmzProductMapDetails, Long> {

    public static final String TABLENAME = "AMZ_PRODUCT_MAP_DETAILS";

    /**
     * Properties of entity AmzProductMapDetails.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column ordinal used by the read and bind methods;
         * only BatchId is flagged as the primary key.
         */
        public final static Property BatchId = new Property(0, long.class, "batchId", true, "BATCH_ID");
        public final static Property SkuId = new Property(1, long.class, "skuId", false, "SKU_ID");
        public final static Property IsActive = new Property(2, boolean.class, "isActive", false, "IS_ACTIVE");
        public final static Property UpdateSequence = new Property(3, long.class, "updateSequence", false, "UPDATE_SEQUENCE");
        public final static Property IsSync = new Property(4, boolean.class, "isSync", false, "IS_SYNC");
        public final static Property CreatedAt = new Property(5, java.util.Date.class, "createdAt", false, "CREATED_AT");
        public final static Property UpdatedAt = new Property(6, java.util.Date.class, "updatedAt", false, "UPDATED_AT");
    }


    public AmzProductMapDetailsDao(DaoConfig config) {
        super(config);
    }
    
    public AmzProductMapDetailsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // One flag governs both the table and its index, so IF NOT EXISTS applies to each
        // statement.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column is NOT NULL; BATCH_ID as INTEGER PRIMARY KEY is SQLite's rowid alias, and a
        // separate index on the same column is created after the table.
        db.execSQL("CREATE TABLE " + constraint + "\"AMZ_PRODUCT_MAP_DETAILS\" (" + //
                "\"BATCH_ID\" INTEGER PRIMARY KEY NOT NULL ," + // 0: batchId
                "\"SKU_ID\" INTEGER NOT NULL ," + // 1: skuId
                "\"IS_ACTIVE\" INTEGER NOT NULL ," + // 2: isActive
                "\"UPDATE_SEQUENCE\" INTEGER NOT NULL ," + // 3: updateSequence
                "\"IS_SYNC\" INTEGER NOT NULL ," + // 4: isSync
                "\"CREATED_AT\" INTEGER NOT NULL ," + // 5: createdAt
                "\"UPDATED_AT\" INTEGER NOT NULL );"); // 6: updatedAt
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_AMZ_PRODUCT_MAP_DETAILS_BATCH_ID ON \"AMZ_PRODUCT_MAP_DETAILS\"" +
                " (\"BATCH_ID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AMZ_PRODUCT_MAP_DETAILS\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(DatabaseStatement stmt, AmzProductMapDetails entity) {
        // Clearing first keeps no value from a previous entity on a reused statement; all seven
        // parameters are then bound.
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getBatchId());
        stmt.bindLong(2, entity.getSkuId());
        stmt.bindLong(3, entity.getIsActive() ? 1L: 0L);
        stmt.bindLong(4, entity.getUpdateSequence());
        stmt.bindLong(5, entity.getIsSync() ? 1L: 0L);
        // A null createdAt or updatedAt throws NullPointerException here, so both dates must be
        // set before an insert or update.
        stmt.bindLong(6, entity.getCreatedAt().getTime());
        stmt.bindLong(7, entity.getUpdatedAt().getTime());
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(SQLiteStatement stmt, AmzProductMapDetails entity) {
        // Same binding as above for the Android SQLiteStatement type; the two overloads must stay
        // in sync.
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getBatchId());
        stmt.bindLong(2, entity.getSkuId());
        stmt.bindLong(3, entity.getIsActive() ? 1L: 0L);
        stmt.bindLong(4, entity.getUpdateSequence());
        stmt.bindLong(5, entity.getIsSync() ? 1L: 0L);
        stmt.bindLong(6, entity.getCreatedAt().getTime());
        stmt.bindLong(7, entity.getUpdatedAt().getTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the row starting at offset.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AmzProductMapDetails readEntity(Cursor cursor, int offset) {
        // Any nonzero stored flag reads as true, so a value stored as 2 reads as true and is
        // written back as 1 on the next save.
        AmzProductMapDetails entity = new AmzProductMapDetails( //
            cursor.getLong(offset + 0), // batchId
            cursor.getLong(offset + 1), // skuId
            cursor.getShort(offset + 2) != 0, // isActive
            cursor.getLong(offset + 3), // updateSequence
            cursor.getShort(offset + 4) != 0, // isSync
            new java.util.Date(cursor.getLong(offset + 5)), // createdAt
            new java.util.Date(cursor.getLong(offset + 6)) // updatedAt
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AmzProductMapDetails entity, int offset) {
        // Refills an existing instance in place, using the same offsets as the constructing
        // readEntity.
        entity.setBatchId(cursor.getLong(offset + 0));
        entity.setSkuId(cursor.getLong(offset + 1));
        entity.setIsActive(cursor.getShort(offset + 2) != 0);
        entity.setUpdateSequence(cursor.getLong(offset + 3));
        entity.setIsSync(cursor.getShort(offset + 4) != 0);
        entity.setCreatedAt(new java.util.Date(cursor.getLong(offset + 5)));
        entity.setUpdatedAt(new java.util.Date(cursor.getLong(offset + 6)));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(AmzProductMapDetails entity, long rowId) {
        // Because BATCH_ID is the rowid alias, the rowid returned by the insert is the key, and it
        // replaces the entity's batchId.
        entity.setBatchId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(AmzProductMapDetails entity) {
        // Returns null only for a null entity; otherwise the primitive batchId is boxed, so an
        // entity that was never given a key reports 0, not null.
        if(entity != null) {
            return entity.getBatchId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(AmzProductMapDetails entity) {
        // Always throws, so callers cannot use hasKey for this entity type.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
