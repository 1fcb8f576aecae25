/*
 * Maps QuickAddCategories entities to and from the QUICK_ADD_CATEGORIES SQLite table for
 * greenDAO's AbstractDao. Properties fixes each column's ordinal, and that ordinal is used
 * everywhere: a field is bound at parameter ordinal+1 and read at cursor column offset+ordinal.
 * Because of this, createTable, Properties, both bindValues and both readEntity methods must list
 * the columns in the same order. No column besides _id is NOT NULL, and null fields are left
 * unbound, so they are written as SQL NULL and read back as null. The key is an autoincrement row
 * id that updateKeyAfterInsert copies back into the entity after an insert.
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
 * DAO for table "QUICK_ADD_CATEGORIES".
*/
public class QuickAddCategoriesDao extends AbstractDao<QuickAddCategories, Long> {

    public static final String TABLENAME = "QUICK_ADD_CATEGORIES";

    /**
     * Properties of entity QuickAddCategories.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only Id is flagged as primary key (the true argument), and it maps to the _id column
         * rather than ID.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Key = new Property(1, String.class, "Key", false, "KEY");
        public final static Property Value = new Property(2, String.class, "Value", false, "VALUE");
        public final static Property CreatedAt = new Property(3, java.util.Date.class, "createdAt", false, "CREATED_AT");
        public final static Property UpdatedAt = new Property(4, java.util.Date.class, "updatedAt", false, "UPDATED_AT");
        public final static Property IsSync = new Property(5, Boolean.class, "isSync", false, "IS_SYNC");
        public final static Property PosId = new Property(6, Integer.class, "posId", false, "POS_ID");
    }


    public QuickAddCategoriesDao(DaoConfig config) {
        super(config);
    }
    
    public QuickAddCategoriesDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"QUICK_ADD_CATEGORIES\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"KEY\" TEXT," + // 1: Key
                "\"VALUE\" TEXT," + // 2: Value
                "\"CREATED_AT\" INTEGER," + // 3: createdAt
                "\"UPDATED_AT\" INTEGER," + // 4: updatedAt
                "\"IS_SYNC\" INTEGER," + // 5: isSync
                "\"POS_ID\" INTEGER);"); // 6: posId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"QUICK_ADD_CATEGORIES\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, QuickAddCategories entity) {
        // Clearing first matters because the statement is reused and null fields are skipped
        // below; without it, a value bound for the previous entity would stay in that slot.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, which for an INTEGER PRIMARY KEY AUTOINCREMENT
        // column makes SQLite assign the next row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String Key = entity.getKey();
        if (Key != null) {
            stmt.bindString(2, Key);
        }
 
        String Value = entity.getValue();
        if (Value != null) {
            stmt.bindString(3, Value);
        }
 
        java.util.Date createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            // Dates are stored as epoch milliseconds: a Date whose getTime() is 1000 is written as
            // 1000, and readEntity rebuilds it with new Date(1000).
            stmt.bindLong(4, createdAt.getTime());
        }
 
        java.util.Date updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindLong(5, updatedAt.getTime());
        }
 
        Boolean isSync = entity.getIsSync();
        if (isSync != null) {
            // Stored as 1 or 0 in an INTEGER column; a null isSync stays unbound and becomes NULL.
            stmt.bindLong(6, isSync ? 1L: 0L);
        }
 
        Integer posId = entity.getPosId();
        if (posId != null) {
            stmt.bindLong(7, posId);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, QuickAddCategories entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String Key = entity.getKey();
        if (Key != null) {
            stmt.bindString(2, Key);
        }
 
        String Value = entity.getValue();
        if (Value != null) {
            stmt.bindString(3, Value);
        }
 
        java.util.Date createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindLong(4, createdAt.getTime());
        }
 
        java.util.Date updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindLong(5, updatedAt.getTime());
        }
 
        Boolean isSync = entity.getIsSync();
        if (isSync != null) {
            stmt.bindLong(6, isSync ? 1L: 0L);
        }
 
        Integer posId = entity.getPosId();
        if (posId != null) {
            stmt.bindLong(7, posId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read from the first column of this entity's block. The offset lets the same
        // reader work when these columns start partway along a joined row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public QuickAddCategories readEntity(Cursor cursor, int offset) {
        // Builds a new entity from columns offset through offset+6, turning each SQL NULL into a
        // Java null. isSync becomes true for any nonzero stored value, so 1 gives true and 0 gives
        // false.
        QuickAddCategories entity = new QuickAddCategories( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Key
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Value
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)), // createdAt
            cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)), // updatedAt
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // isSync
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6) // posId
        );
        return entity;
    }
     
    /**
     * Overwrites every field of the given entity in place, id included, so a reused object takes
     * on the whole row.
     */
    @Override
    public void readEntity(Cursor cursor, QuickAddCategories entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setValue(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreatedAt(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
        entity.setUpdatedAt(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
        entity.setIsSync(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setPosId(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
     }
    
    @Override
    public final Long updateKeyAfterInsert(QuickAddCategories entity, long rowId) {
        // rowId is the row id SQLite returned for the insert. Writing it into the entity lets
        // later updates and deletes find the same row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(QuickAddCategories entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(QuickAddCategories entity) {
        // True only once an id is set, for example after an insert. Unlike getKey, it dereferences
        // entity, so a null argument throws NullPointerException.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
