/*
 * Maps ExpenseRevenueType objects to the two-column EXPENSE_REVENUE_TYPE table for greenDAO's
 * AbstractDao. TYPE_ID is AUTOINCREMENT, so an entity with a null typeId is inserted with that
 * parameter left NULL and SQLite picks the id. updateKeyAfterInsert then writes that id back,
 * after which hasKey reports true. NAME is UNIQUE, so inserting a second type with an existing
 * name fails with a constraint error.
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
 * DAO for table "EXPENSE_REVENUE_TYPE".
*/
public class ExpenseRevenueTypeDao extends AbstractDao<ExpenseRevenueType, Long> {

    public static final String TABLENAME = "EXPENSE_REVENUE_TYPE";

    /**
     * Properties of entity ExpenseRevenueType.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property TypeId = new Property(0, Long.class, "typeId", true, "TYPE_ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
    }


    public ExpenseRevenueTypeDao(DaoConfig config) {
        super(config);
    }
    
    public ExpenseRevenueTypeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT stops SQLite from reusing an id that belonged to a row since deleted.
        db.execSQL("CREATE TABLE " + constraint + "\"EXPENSE_REVENUE_TYPE\" (" + //
                "\"TYPE_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: typeId
                "\"NAME\" TEXT NOT NULL UNIQUE);"); // 1: name
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EXPENSE_REVENUE_TYPE\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, ExpenseRevenueType entity) {
        stmt.clearBindings();
 
        Long typeId = entity.getTypeId();
        if (typeId != null) {
            // Left unbound when null, so after clearBindings the key is NULL and SQLite assigns
            // the next id; for example, it assigns 4 once ids 1 to 3 have been used.
            stmt.bindLong(1, typeId);
        }
        // Bound without a null check, so the name must be non-null before saving.
        stmt.bindString(2, entity.getName());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, ExpenseRevenueType entity) {
        stmt.clearBindings();
 
        Long typeId = entity.getTypeId();
        if (typeId != null) {
            stmt.bindLong(1, typeId);
        }
        stmt.bindString(2, entity.getName());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when the key column is NULL, instead of reading it as a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ExpenseRevenueType readEntity(Cursor cursor, int offset) {
        ExpenseRevenueType entity = new ExpenseRevenueType( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // typeId
            cursor.getString(offset + 1) // name
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ExpenseRevenueType entity, int offset) {
        entity.setTypeId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.getString(offset + 1));
     }
    
    @Override
    public final Long updateKeyAfterInsert(ExpenseRevenueType entity, long rowId) {
        // Stores the id SQLite assigned, so the same object can afterwards be updated or deleted
        // by key.
        entity.setTypeId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ExpenseRevenueType entity) {
        if(entity != null) {
            return entity.getTypeId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ExpenseRevenueType entity) {
        // A null typeId marks an entity that has not been inserted yet.
        return entity.getTypeId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
