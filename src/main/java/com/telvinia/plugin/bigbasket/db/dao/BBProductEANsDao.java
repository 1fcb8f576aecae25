/*
 * Maps BBProductEANs objects to the two-column SQLite table BBPRODUCT_EANS through greenDAO's
 * AbstractDao, following the same pattern as BBPOItemsDao. The static createTable and dropTable
 * methods manage the schema. bindValues writes id and bbSkuId to parameters 1 and 2, and
 * readEntity reads cursor columns offset+0 and offset+1. updateKeyAfterInsert puts the generated
 * row id back into the entity.
 */
package com.telvinia.plugin.bigbasket.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BBPRODUCT_EANS".
 */
public class BBProductEANsDao extends AbstractDao<BBProductEANs, Long> {

    /**
     * This must equal the table name written literally in the createTable and dropTable SQL.
     */
    public static final String TABLENAME = "BBPRODUCT_EANS";

    /**
     * Properties of entity BBProductEANs.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property BbSkuId = new Property(1, Long.class, "bbSkuId", false, "BB_SKU_ID");
    }


    public BBProductEANsDao(DaoConfig config) {
        super(config);
    }

    public BBProductEANsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // BB_SKU_ID has no NOT NULL or UNIQUE constraint, so the table accepts null and repeated
        // bbSkuId values.
        db.execSQL("CREATE TABLE " + constraint + "\"BBPRODUCT_EANS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"BB_SKU_ID\" INTEGER);"); // 1: bbSkuId
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BBPRODUCT_EANS\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, BBProductEANs entity) {
        // Clearing before binding makes a null field go in as SQL NULL instead of keeping the
        // value bound for the previous entity.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so the insert gets a new AUTOINCREMENT key.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long bbSkuId = entity.getBbSkuId();
        if (bbSkuId != null) {
            stmt.bindLong(2, bbSkuId);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, BBProductEANs entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long bbSkuId = entity.getBbSkuId();
        if (bbSkuId != null) {
            stmt.bindLong(2, bbSkuId);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // This returns null for a NULL _id rather than a primitive value from getLong.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public BBProductEANs readEntity(Cursor cursor, int offset) {
        // The isNull guards keep NULL columns as null, since getLong returns a primitive.
        // Arguments follow column order: id, then bbSkuId.
        BBProductEANs entity = new BBProductEANs( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1) // bbSkuId
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, BBProductEANs entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBbSkuId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
    }

    /**
     * @inheritdoc
     */
    @Override
    public final Long updateKeyAfterInsert(BBProductEANs entity, long rowId) {
        // The row id from the insert is written into the entity, so it holds its key afterward.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(BBProductEANs entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(BBProductEANs entity) {
        // entity must be non-null here, unlike getKey, which returns null for a null entity.
        return entity.getId() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
