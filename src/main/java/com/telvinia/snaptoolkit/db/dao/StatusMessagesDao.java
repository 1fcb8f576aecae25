/*
 * Maps StatusMessages objects to rows of STATUS_MESSAGES through greenDAO's AbstractDao, keyed by
 * a nullable Long id. Property ordinals set the column order in createTable, the bind parameter
 * (ordinal + 1) in bindValues, and the cursor position (offset + ordinal) when reading. status and
 * reason are nullable text columns: a null value is not bound, so the cleared parameter inserts
 * NULL, and reading maps NULL back to null. The timestamp is stored as epoch milliseconds and must
 * be set.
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
 * DAO for table "STATUS_MESSAGES".
*/
public class StatusMessagesDao extends AbstractDao<StatusMessages, Long> {

    public static final String TABLENAME = "STATUS_MESSAGES";

    /**
     * Properties of entity StatusMessages.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Changing an ordinal here means changing createTable, both bindValues overloads and both
         * readEntity methods to match. Timestamp has ordinal 3, so it binds to parameter 4 and is
         * read from offset + 3.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Status = new Property(1, String.class, "status", false, "STATUS");
        public final static Property Reason = new Property(2, String.class, "reason", false, "REASON");
        public final static Property Timestamp = new Property(3, java.util.Date.class, "timestamp", false, "TIMESTAMP");
    }


    public StatusMessagesDao(DaoConfig config) {
        super(config);
    }
    
    public StatusMessagesDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"STATUS_MESSAGES\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"STATUS\" TEXT," + // 1: status
                "\"REASON\" TEXT," + // 2: reason
                "\"TIMESTAMP\" INTEGER NOT NULL);"); // 3: timestamp
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STATUS_MESSAGES\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, StatusMessages entity) {
        // Needed because null fields are skipped below: without clearing, a null reason would
        // leave the previous entity's reason bound to parameter 3.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(2, status);
        }
 
        String reason = entity.getReason();
        if (reason != null) {
            stmt.bindString(3, reason);
        }
        // A null timestamp makes getTime throw a NullPointerException, and the column is NOT NULL.
        stmt.bindLong(4, entity.getTimestamp().getTime());
    }

    /**
     * Mirrors the DatabaseStatement overload for Android's SQLiteStatement, so keep the two in
     * step.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, StatusMessages entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(2, status);
        }
 
        String reason = entity.getReason();
        if (reason != null) {
            stmt.bindString(3, reason);
        }
        stmt.bindLong(4, entity.getTimestamp().getTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public StatusMessages readEntity(Cursor cursor, int offset) {
        // The isNull checks keep NULL text columns as null in the entity. The timestamp has no
        // check because its column is NOT NULL.
        StatusMessages entity = new StatusMessages( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // status
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // reason
            new java.util.Date(cursor.getLong(offset + 3)) // timestamp
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, StatusMessages entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStatus(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setReason(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTimestamp(new java.util.Date(cursor.getLong(offset + 3)));
     }
    
    @Override
    public final Long updateKeyAfterInsert(StatusMessages entity, long rowId) {
        // Writes the row id SQLite assigned back into the entity, so later calls that use the key
        // find the same row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(StatusMessages entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(StatusMessages entity) {
        // Unlike getKey, this reads the id without a null check, so the entity must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
