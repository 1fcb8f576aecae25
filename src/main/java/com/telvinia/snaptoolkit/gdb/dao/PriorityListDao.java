/*
 * Maps PriorityList entities to and from the PRIORITY_LIST table for greenDAO, with one row per
 * brand keyed by BRAND_ID. The static createTable and dropTable methods manage the schema.
 * bindValues writes an entity's four fields into a prepared statement, and readKey and the
 * readEntity methods rebuild a key or an entity from a cursor row. Every bind position and cursor
 * offset follows the Properties ordinal order, so adding or moving a column means changing all of
 * them together.
 */
package com.telvinia.snaptoolkit.gdb.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "PRIORITY_LIST". */
public class PriorityListDao extends AbstractDao<PriorityList, Long> {

    public static final String TABLENAME = "PRIORITY_LIST";

    /**
     * Properties of entity PriorityList.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 3 are the column positions that readEntity and readKey use, and BrandId is
         * flagged as the primary key.
         */
        public final static Property BrandId = new Property(0, long.class, "brandId", true, "BRAND_ID");
        public final static Property Priority = new Property(1, int.class, "priority", false, "PRIORITY");
        public final static Property CreatedAt = new Property(2, Date.class, "createdAt", false, "CREATED_AT");
        public final static Property UpdatedAt = new Property(3, Date.class, "updatedAt", false, "UPDATED_AT");
    }


    public PriorityListDao(DaoConfig config) {
        super(config);
    }
    
    public PriorityListDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // on a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PRIORITY_LIST\" (" + //
                "\"BRAND_ID\" INTEGER PRIMARY KEY NOT NULL ," + // 0: brandId
                "\"PRIORITY\" INTEGER NOT NULL ," + // 1: priority
                "\"CREATED_AT\" INTEGER NOT NULL ," + // 2: createdAt
                "\"UPDATED_AT\" INTEGER NOT NULL );"); // 3: updatedAt
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRIORITY_LIST\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, PriorityList entity) {
        // Clearing first stops values from an earlier use of the same statement from carrying
        // over. Bind positions are 1-based, so ordinal 0 lands at position 1.
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getBrandId());
        stmt.bindLong(2, entity.getPriority());
        // Dates are stored as epoch milliseconds. createdAt and updatedAt must be non-null,
        // because getTime on null throws NullPointerException before the row is written.
        stmt.bindLong(3, entity.getCreatedAt().getTime());
        stmt.bindLong(4, entity.getUpdatedAt().getTime());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, PriorityList entity) {
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getBrandId());
        stmt.bindLong(2, entity.getPriority());
        stmt.bindLong(3, entity.getCreatedAt().getTime());
        stmt.bindLong(4, entity.getUpdatedAt().getTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, so with offset 2 the key
        // comes from column 2.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public PriorityList readEntity(Cursor cursor, int offset) {
        // Reads the columns in ordinal order and turns the stored milliseconds back into Date
        // objects, so a stored 1000 becomes one second after the epoch.
        PriorityList entity = new PriorityList( //
            cursor.getLong(offset + 0), // brandId
            cursor.getInt(offset + 1), // priority
            new Date(cursor.getLong(offset + 2)), // createdAt
            new Date(cursor.getLong(offset + 3)) // updatedAt
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PriorityList entity, int offset) {
        entity.setBrandId(cursor.getLong(offset + 0));
        entity.setPriority(cursor.getInt(offset + 1));
        entity.setCreatedAt(new Date(cursor.getLong(offset + 2)));
        entity.setUpdatedAt(new Date(cursor.getLong(offset + 3)));
     }
    
    @Override
    public final Long updateKeyAfterInsert(PriorityList entity, long rowId) {
        // BRAND_ID is an INTEGER PRIMARY KEY, which SQLite uses as the rowid, so the rowid from
        // the insert is the brand id itself.
        entity.setBrandId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PriorityList entity) {
        if(entity != null) {
            return entity.getBrandId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PriorityList entity) {
        // Throws for every entity, so key presence cannot be checked through this method.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override    
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
