/*
 * Maps LastUploadSyncTime objects to and from the LAST_UPLOAD_SYNC_TIME table for greenDAO, keyed
 * by the text SYNC_TABLE column. Writes go through the two bindValues overloads, which turn the
 * Date into epoch milliseconds. Reads go through readKey and readEntity, which turn those
 * milliseconds back into a Date. The Properties ordinals 0 and 1 match both the CREATE TABLE
 * column order and the cursor offsets, so adding a column means changing all of them together.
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

public class LastUploadSyncTimeDao extends AbstractDao<LastUploadSyncTime, String> {

    public static final String TABLENAME = "LAST_UPLOAD_SYNC_TIME";

    /**
     * Properties of entity LastUploadSyncTime.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property SyncTable = new Property(0, String.class, "syncTable", true, "SYNC_TABLE");
        public final static Property Timestamp = new Property(1, Date.class, "timestamp", false, "TIMESTAMP");
    }


    public LastUploadSyncTimeDao(DaoConfig config) {
        super(config);
    }
    
    public LastUploadSyncTimeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL becomes CREATE TABLE IF NOT EXISTS, so calling this on an
        // existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"LAST_UPLOAD_SYNC_TIME\" (" +
                "\"SYNC_TABLE\" TEXT PRIMARY KEY NOT NULL ," + // 0: syncTable
                "\"TIMESTAMP\" INTEGER);"); // 1: timestamp
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LAST_UPLOAD_SYNC_TIME\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, LastUploadSyncTime entity) {
        // Clearing first matters because a null field is skipped rather than bound. Without it, a
        // reused statement would keep the previous entity's value in that slot instead of NULL.
        stmt.clearBindings();
 
        String syncTable = entity.getSyncTable();
        if (syncTable != null) {
            stmt.bindString(1, syncTable);
        }
 
        Date timestamp = entity.getTimestamp();
        if (timestamp != null) {
            // A Date is stored as milliseconds since the epoch, so a Date one second past the
            // epoch is written as 1000.
            stmt.bindLong(2, timestamp.getTime());
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, LastUploadSyncTime entity) {
        stmt.clearBindings();
 
        String syncTable = entity.getSyncTable();
        if (syncTable != null) {
            stmt.bindString(1, syncTable);
        }
 
        Date timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindLong(2, timestamp.getTime());
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The offset lets the key be read from a row where this entity's columns do not start at
        // index 0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public LastUploadSyncTime readEntity(Cursor cursor, int offset) {
        LastUploadSyncTime entity = new LastUploadSyncTime(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // syncTable
            cursor.isNull(offset + 1) ? null : new Date(cursor.getLong(offset + 1)) // timestamp
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, LastUploadSyncTime entity, int offset) {
        entity.setSyncTable(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTimestamp(cursor.isNull(offset + 1) ? null : new Date(cursor.getLong(offset + 1)));
     }
    
    /**
     * The key is the syncTable value set by the caller, so the SQLite row id from the insert is
     * not used.
     */
    @Override
    public final String updateKeyAfterInsert(LastUploadSyncTime entity, long rowId) {
        return entity.getSyncTable();
    }
    
    @Override
    public String getKey(LastUploadSyncTime entity) {
        if(entity != null) {
            return entity.getSyncTable();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LastUploadSyncTime entity) {
        // An entity counts as keyed once syncTable is set; a null syncTable means no key.
        return entity.getSyncTable() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
