/*
 * Maps LastSyncTime objects to a two-column SQLite table through greenDAO, keyed by the syncClass
 * text rather than by a row id. createTable and dropTable manage the table, and bindValues writes
 * an entity into a prepared statement. The readEntity and readKey methods rebuild an entity from a
 * cursor row, starting at a given column offset. The timestamp is stored as the millisecond count
 * from Date.getTime.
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
 * DAO for table "LAST_SYNC_TIME".
*/
public class LastSyncTimeDao extends AbstractDao<LastSyncTime, String> {

    public static final String TABLENAME = "LAST_SYNC_TIME";

    /**
     * Properties of entity LastSyncTime.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the primary-key flag must match the first column in createTable and the
         * first cursor position read below.
         */
        public final static Property SyncClass = new Property(0, String.class, "syncClass", true, "SYNC_CLASS");
        public final static Property Timestamp = new Property(1, java.util.Date.class, "timestamp", false, "TIMESTAMP");
    }


    public LastSyncTimeDao(DaoConfig config) {
        super(config);
    }
    
    public LastSyncTimeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so a repeated
        // call on an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"LAST_SYNC_TIME\" (" + //
                "\"SYNC_CLASS\" TEXT PRIMARY KEY NOT NULL ," + // 0: syncClass
                "\"TIMESTAMP\" INTEGER NOT NULL);"); // 1: timestamp
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LAST_SYNC_TIME\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, LastSyncTime entity) {
        // Clearing first keeps values from an earlier entity out of a reused statement.
        stmt.clearBindings();
        stmt.bindString(1, entity.getSyncClass());
        // A null timestamp throws NullPointerException here; a Date 1500 ms after the epoch is
        // bound as 1500.
        stmt.bindLong(2, entity.getTimestamp().getTime());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, LastSyncTime entity) {
        // Binds the same values as the DatabaseStatement overload; keep the two in step so either
        // statement type writes identical rows.
        stmt.clearBindings();
        stmt.bindString(1, entity.getSyncClass());
        stmt.bindLong(2, entity.getTimestamp().getTime());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The offset lets a row that carries other columns first be read. Position 0 relative to
        // the offset is the text key.
        return cursor.getString(offset + 0);
    }    

    @Override
    public LastSyncTime readEntity(Cursor cursor, int offset) {
        LastSyncTime entity = new LastSyncTime( //
            cursor.getString(offset + 0), // syncClass
            new java.util.Date(cursor.getLong(offset + 1)) // timestamp
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, LastSyncTime entity, int offset) {
        entity.setSyncClass(cursor.getString(offset + 0));
        // Overwrites both fields of an existing instance instead of allocating a new one.
        entity.setTimestamp(new java.util.Date(cursor.getLong(offset + 1)));
     }
    
    @Override
    public final String updateKeyAfterInsert(LastSyncTime entity, long rowId) {
        // The SQLite row id is ignored because the key is the text column, which the entity
        // already carries.
        return entity.getSyncClass();
    }
    
    @Override
    public String getKey(LastSyncTime entity) {
        if(entity != null) {
            return entity.getSyncClass();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LastSyncTime entity) {
        // Every call throws UnsupportedOperationException; the key is the syncClass value itself,
        // available through getKey.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
