/*
 * Maps HSN objects to and from a four-column SQLite table keyed by a text code, for greenDAO's
 * AbstractDao. Writes go through bindValues, which fills statement parameters 1 to 4 in column
 * order. Reads go through readKey and the two readEntity forms, which take cursor columns from
 * offset onward in that same order. The order in Properties, createTable, the bind indexes and the
 * cursor offsets must stay in step, so changing one means changing all four. Dates are stored as
 * epoch milliseconds in INTEGER columns.
 */
package com.telvinia.snaptoolkit.gdb.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "HSN".
*/
public class HSNDao extends AbstractDao<HSN, String> {

    public static final String TABLENAME = "HSN";

    /**
     * Properties of entity HSN.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 3 equal the cursor offsets used by readEntity; HsnCode is the only
         * property flagged as primary key.
         */
        public final static Property HsnCode = new Property(0, String.class, "hsnCode", true, "HSN_CODE");
        public final static Property GstId = new Property(1, int.class, "gstId", false, "GST_ID");
        public final static Property CreatedAt = new Property(2, java.util.Date.class, "createdAt", false, "CREATED_AT");
        public final static Property UpdatedAt = new Property(3, java.util.Date.class, "updatedAt", false, "UPDATED_AT");
    }


    public HSNDao(DaoConfig config) {
        super(config);
    }
    
    public HSNDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes "CREATE TABLE IF NOT EXISTS ..." and does
        // nothing if the table already exists; with false it fails on an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"HSN\" (" +
                "\"HSN_CODE\" TEXT PRIMARY KEY NOT NULL ," + // 0: hsnCode
                "\"GST_ID\" INTEGER NOT NULL ," + // 1: gstId
                "\"CREATED_AT\" INTEGER NOT NULL ," + // 2: createdAt
                "\"UPDATED_AT\" INTEGER NOT NULL );"); // 3: updatedAt
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HSN\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, HSN entity) {
        // Clearing first stops a reused statement from keeping the previous entity's values; bind
        // indexes are 1-based, so parameter 1 is column 0.
        stmt.clearBindings();
 
        stmt.bindString(1, entity.getHsnCode());
        stmt.bindLong(2, entity.getGstId());
        // Both dates must be non-null, or getTime throws NullPointerException; the stored value is
        // milliseconds since the epoch.
        stmt.bindLong(3, entity.getCreatedAt().getTime());
        stmt.bindLong(4, entity.getUpdatedAt().getTime());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, HSN entity) {
        stmt.clearBindings();
 
        stmt.bindString(1, entity.getHsnCode());
        stmt.bindLong(2, entity.getGstId());
        stmt.bindLong(3, entity.getCreatedAt().getTime());
        stmt.bindLong(4, entity.getUpdatedAt().getTime());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the text in the first column of this entity's slice of the row; with offset 4
        // it is read from cursor column 4.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public HSN readEntity(Cursor cursor, int offset) {
        HSN entity = new HSN(
            cursor.getString(offset + 0), // hsnCode
            cursor.getInt(offset + 1), // gstId
            new java.util.Date(cursor.getLong(offset + 2)), // createdAt
            new java.util.Date(cursor.getLong(offset + 3)) // updatedAt
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, HSN entity, int offset) {
        entity.setHsnCode(cursor.getString(offset + 0));
        entity.setGstId(cursor.getInt(offset + 1));
        // Each call builds a new Date from the stored milliseconds rather than reusing the
        // entity's earlier instance.
        entity.setCreatedAt(new java.util.Date(cursor.getLong(offset + 2)));
        entity.setUpdatedAt(new java.util.Date(cursor.getLong(offset + 3)));
     }
    
    /** @inheritdoc */
    @Override
    public final String updateKeyAfterInsert(HSN entity, long rowId) {
        // The text key is supplied by the caller, so the SQLite rowId is ignored and the existing
        // code is returned unchanged.
        return entity.getHsnCode();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(HSN entity) {
        if(entity != null) {
            return entity.getHsnCode();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(HSN entity) {
        // Always throws, so key presence can't be tested for this entity through this method.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
