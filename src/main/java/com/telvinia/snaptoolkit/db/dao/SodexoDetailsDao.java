/*
 * Maps SodexoDetails objects to rows of SODEXO_DETAILS through greenDAO's AbstractDao, keyed by a
 * nullable Long id. Each column's ordinal in Properties ties three layouts together: the column
 * order in createTable, the statement parameter (ordinal + 1) in bindValues, and the cursor
 * position (offset + ordinal) in readKey and readEntity. On insert a null id is left unbound, so
 * SQLite assigns the row id, and updateKeyAfterInsert writes it back into the entity. Booleans are
 * stored as 0 or 1 and dates as epoch milliseconds.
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
 * DAO for table "SODEXO_DETAILS".
*/
public class SodexoDetailsDao extends AbstractDao<SodexoDetails, Long> {

    public static final String TABLENAME = "SODEXO_DETAILS";

    /**
     * Properties of entity SodexoDetails.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Changing an ordinal means changing createTable, both bindValues overloads and both
         * readEntity methods to match, or every later value shifts. For example, Quantity has
         * ordinal 4, so it binds to parameter 5 and is read from offset + 4.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SodexoId = new Property(1, long.class, "sodexoId", false, "SODEXO_ID");
        public final static Property IsSync = new Property(2, boolean.class, "isSync", false, "IS_SYNC");
        public final static Property Denomination = new Property(3, int.class, "denomination", false, "DENOMINATION");
        public final static Property Quantity = new Property(4, int.class, "quantity", false, "QUANTITY");
        public final static Property CreatedAt = new Property(5, java.util.Date.class, "createdAt", false, "CREATED_AT");
        public final static Property UpdatedAt = new Property(6, java.util.Date.class, "updatedAt", false, "UPDATED_AT");
    }


    public SodexoDetailsDao(DaoConfig config) {
        super(config);
    }
    
    public SodexoDetailsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SODEXO_DETAILS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SODEXO_ID\" INTEGER NOT NULL ," + // 1: sodexoId
                "\"IS_SYNC\" INTEGER NOT NULL ," + // 2: isSync
                "\"DENOMINATION\" INTEGER NOT NULL ," + // 3: denomination
                "\"QUANTITY\" INTEGER NOT NULL ," + // 4: quantity
                "\"CREATED_AT\" INTEGER NOT NULL ," + // 5: createdAt
                "\"UPDATED_AT\" INTEGER NOT NULL);"); // 6: updatedAt
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SODEXO_DETAILS\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, SodexoDetails entity) {
        // Clearing comes first because a null id is skipped below. Without it, a statement used
        // again would still hold the previous entity's id in parameter 1.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getSodexoId());
        // True binds 1 and false binds 0. readEntity turns any nonzero value back into true.
        stmt.bindLong(3, entity.getIsSync() ? 1L: 0L);
        stmt.bindLong(4, entity.getDenomination());
        stmt.bindLong(5, entity.getQuantity());
        // Both dates must be set before binding, since a null createdAt or updatedAt makes getTime
        // throw a NullPointerException. The columns are NOT NULL.
        stmt.bindLong(6, entity.getCreatedAt().getTime());
        stmt.bindLong(7, entity.getUpdatedAt().getTime());
    }

    /**
     * Same bindings as the DatabaseStatement overload, but for Android's SQLiteStatement, so the
     * two must be changed together.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, SodexoDetails entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getSodexoId());
        stmt.bindLong(3, entity.getIsSync() ? 1L: 0L);
        stmt.bindLong(4, entity.getDenomination());
        stmt.bindLong(5, entity.getQuantity());
        stmt.bindLong(6, entity.getCreatedAt().getTime());
        stmt.bindLong(7, entity.getUpdatedAt().getTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL id column gives null rather than the 0 that getLong alone would return.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SodexoDetails readEntity(Cursor cursor, int offset) {
        // offset is where this entity's seven columns start in the cursor, so they can follow
        // other columns in a wider query.
        SodexoDetails entity = new SodexoDetails( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // sodexoId
            cursor.getShort(offset + 2) != 0, // isSync
            cursor.getInt(offset + 3), // denomination
            cursor.getInt(offset + 4), // quantity
            new java.util.Date(cursor.getLong(offset + 5)), // createdAt
            new java.util.Date(cursor.getLong(offset + 6)) // updatedAt
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SodexoDetails entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSodexoId(cursor.getLong(offset + 1));
        entity.setIsSync(cursor.getShort(offset + 2) != 0);
        entity.setDenomination(cursor.getInt(offset + 3));
        entity.setQuantity(cursor.getInt(offset + 4));
        entity.setCreatedAt(new java.util.Date(cursor.getLong(offset + 5)));
        entity.setUpdatedAt(new java.util.Date(cursor.getLong(offset + 6)));
     }
    
    @Override
    public final Long updateKeyAfterInsert(SodexoDetails entity, long rowId) {
        // rowId is the id SQLite assigned on insert. Storing it makes hasKey true afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SodexoDetails entity) {
        // A null entity gives a null key here, while hasKey below reads the id with no such check.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SodexoDetails entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
