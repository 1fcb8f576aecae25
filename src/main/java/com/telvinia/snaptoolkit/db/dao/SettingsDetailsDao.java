/*
 * Maps SettingsDetails entities to the SETTINGS_DETAILS table for greenDAO, using the setting's
 * own String key as primary key rather than a generated row id. Each column keeps the same ordinal
 * in createTable, Properties, the binders and the readers: it is bound at parameter ordinal+1 and
 * read at cursor column offset+ordinal. Only VALUE may be NULL. The key, both dates and the sync
 * flag are NOT NULL and are bound and read without null checks, so an entity must have them all
 * set before insert or update.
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
 * DAO for table "SETTINGS_DETAILS".
*/
public class SettingsDetailsDao extends AbstractDao<SettingsDetails, String> {

    public static final String TABLENAME = "SETTINGS_DETAILS";

    /**
     * Properties of entity SettingsDetails.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The primary key is the natural KEY column, so this table has no _id column and no
         * autoincrement.
         */
        public final static Property Key = new Property(0, String.class, "key", true, "KEY");
        public final static Property Value = new Property(1, String.class, "value", false, "VALUE");
        public final static Property CreatedAt = new Property(2, java.util.Date.class, "createdAt", false, "CREATED_AT");
        public final static Property UpdatedAt = new Property(3, java.util.Date.class, "updatedAt", false, "UPDATED_AT");
        public final static Property IsSync = new Property(4, boolean.class, "isSync", false, "IS_SYNC");
    }


    public SettingsDetailsDao(DaoConfig config) {
        super(config);
    }
    
    public SettingsDetailsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SETTINGS_DETAILS\" (" + //
                "\"KEY\" TEXT PRIMARY KEY NOT NULL ," + // 0: key
                "\"VALUE\" TEXT," + // 1: value
                "\"CREATED_AT\" INTEGER NOT NULL ," + // 2: createdAt
                "\"UPDATED_AT\" INTEGER NOT NULL ," + // 3: updatedAt
                "\"IS_SYNC\" INTEGER NOT NULL);"); // 4: isSync
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SETTINGS_DETAILS\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, SettingsDetails entity) {
        stmt.clearBindings();
        // Bound with no null check, matching the NOT NULL primary key, so the key must be set
        // before saving.
        stmt.bindString(1, entity.getKey());
 
        String value = entity.getValue();
        // Value is the only optional field; when null it stays unbound and is stored as NULL.
        if (value != null) {
            stmt.bindString(2, value);
        }
        // A null createdAt or updatedAt throws NullPointerException here at getTime(), before any
        // SQL runs.
        stmt.bindLong(3, entity.getCreatedAt().getTime());
        stmt.bindLong(4, entity.getUpdatedAt().getTime());
        stmt.bindLong(5, entity.getIsSync() ? 1L: 0L);
    }

    /**
     * Mirrors the DatabaseStatement version for a raw Android SQLiteStatement, so the two must be
     * kept identical.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, SettingsDetails entity) {
        stmt.clearBindings();
        stmt.bindString(1, entity.getKey());
 
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(2, value);
        }
        stmt.bindLong(3, entity.getCreatedAt().getTime());
        stmt.bindLong(4, entity.getUpdatedAt().getTime());
        stmt.bindLong(5, entity.getIsSync() ? 1L: 0L);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // No isNull check is made here because KEY is NOT NULL.
        return cursor.getString(offset + 0);
    }    

    @Override
    public SettingsDetails readEntity(Cursor cursor, int offset) {
        // Dates are rebuilt from the stored epoch milliseconds, and isSync is true for any nonzero
        // stored value.
        SettingsDetails entity = new SettingsDetails( //
            cursor.getString(offset + 0), // key
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // value
            new java.util.Date(cursor.getLong(offset + 2)), // createdAt
            new java.util.Date(cursor.getLong(offset + 3)), // updatedAt
            cursor.getShort(offset + 4) != 0 // isSync
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SettingsDetails entity, int offset) {
        entity.setKey(cursor.getString(offset + 0));
        entity.setValue(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCreatedAt(new java.util.Date(cursor.getLong(offset + 2)));
        entity.setUpdatedAt(new java.util.Date(cursor.getLong(offset + 3)));
        entity.setIsSync(cursor.getShort(offset + 4) != 0);
     }
    
    @Override
    public final String updateKeyAfterInsert(SettingsDetails entity, long rowId) {
        // rowId is ignored because the key is chosen by the caller, not generated; the entity's
        // existing key is returned as it is.
        return entity.getKey();
    }
    
    @Override
    public String getKey(SettingsDetails entity) {
        if(entity != null) {
            return entity.getKey();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SettingsDetails entity) {
        // Always throws UnsupportedOperationException, whatever the entity, so callers must not
        // use hasKey with this DAO.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
