/*
 * Maps Companies objects to the four-column COMPANIES table through greenDAO's AbstractDao, keyed
 * by the boxed primitive id. Properties ordinals 0 to 3 set the column order shared by
 * createTable, bindValues, readKey and readEntity, where ordinal n is cursor column offset+n and
 * statement parameter n+1. Every column is NOT NULL, so no value is null-checked on the way in or
 * on the way out. Dates move as epoch milliseconds in both directions.
 */
package com.telvinia.snaptoolkit.gdb.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/** 
 * DAO for table "COMPANIES".
*/
public class CompaniesDao extends AbstractDao<Companies, Long> {

    /**
     * Same name that createTable and dropTable quote in their SQL.
     */
    public static final String TABLENAME = "COMPANIES";

    /**
     * Properties of entity Companies.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property CreatedAt = new Property(2, java.util.Date.class, "createdAt", false, "CREATED_AT");
        public final static Property UpdatedAt = new Property(3, java.util.Date.class, "updatedAt", false, "UPDATED_AT");
    }


    public CompaniesDao(DaoConfig config) {
        super(config);
    }
    
    public CompaniesDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL adds IF NOT EXISTS, so an existing table is left as it is.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"COMPANIES\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"NAME\" TEXT NOT NULL ," + // 1: name
                "\"CREATED_AT\" INTEGER NOT NULL ," + // 2: createdAt
                "\"UPDATED_AT\" INTEGER NOT NULL );"); // 3: updatedAt
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COMPANIES\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, Companies entity) {
        // Clearing drops any values left from an earlier use of the statement before all four
        // parameters are bound again.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        // Name and both dates must be non-null here; a null date throws NullPointerException at
        // getTime().
        stmt.bindString(2, entity.getName());
        // Example: a createdAt of Date(2000) binds the integer 2000 at parameter 3.
        stmt.bindLong(3, entity.getCreatedAt().getTime());
        stmt.bindLong(4, entity.getUpdatedAt().getTime());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Companies entity) {
        // Same binding as the DatabaseStatement overload, for Android's own statement type; keep
        // both in step.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindString(2, entity.getName());
        stmt.bindLong(3, entity.getCreatedAt().getTime());
        stmt.bindLong(4, entity.getUpdatedAt().getTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // getLong returns a primitive, so the key read from the offset column is never null.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public Companies readEntity(Cursor cursor, int offset) {
        // With offset 1, id comes from column 1 and updatedAt from column 4. The dates are built
        // without an isNull check, so each one is taken directly from the stored milliseconds.
        Companies entity = new Companies( //
            cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // name
            new java.util.Date(cursor.getLong(offset + 2)), // createdAt
            new java.util.Date(cursor.getLong(offset + 3)) // updatedAt
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Companies entity, int offset) {
        // Fills an existing instance, using the same offsets as the readEntity that builds a new
        // instance.
        entity.setId(cursor.getLong(offset + 0));
        entity.setName(cursor.getString(offset + 1));
        entity.setCreatedAt(new java.util.Date(cursor.getLong(offset + 2)));
        entity.setUpdatedAt(new java.util.Date(cursor.getLong(offset + 3)));
     }
    
    @Override
    public final Long updateKeyAfterInsert(Companies entity, long rowId) {
        // Puts SQLite's row id into the entity after an insert, so it matches its stored row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Companies entity) {
        // Returns null only for a null entity; otherwise the primitive id is boxed, and it is 0 if
        // never set.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Companies entity) {
        // Always throws UnsupportedOperationException, whatever the entity.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returns true, marking entities of this DAO as updatable in place.
        return true;
    }
    
}
