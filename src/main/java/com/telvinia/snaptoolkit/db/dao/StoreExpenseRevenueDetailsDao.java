/*
 * A greenDAO data-access class that moves StoreExpenseRevenueDetails entities in and out of a
 * seven-column SQLite table. Properties gives each column an ordinal and a name. bindValues writes
 * an entity into statement slots 1 to 7, and both readEntity methods read cursor columns offset+0
 * to offset+6 in that same order. After an insert, updateKeyAfterInsert copies the assigned row id
 * back into the entity. The column order in createTable, the Property ordinals, the bind indexes
 * and the cursor offsets must stay aligned, or values will land in the wrong fields.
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

public class StoreExpenseRevenueDetailsDao extends AbstractDao<StoreExpenseRevenueDetails, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "STORE_EXPENSE_REVENUE_DETAILS";


    /**
     * Each Property ordinal is the column's position in the table and in the cursor. Only Id is
     * flagged as the primary key.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property TypeId = new Property(1, long.class, "typeId", false, "TYPE_ID");
        public final static Property Amount = new Property(2, long.class, "amount", false, "AMOUNT");
        public final static Property IsDeleted = new Property(3, boolean.class, "isDeleted", false, "IS_DELETED");
        public final static Property IsSync = new Property(4, boolean.class, "isSync", false, "IS_SYNC");
        public final static Property CreatedAt = new Property(5, java.util.Date.class, "createdAt", false, "CREATED_AT");
        public final static Property UpdatedAt = new Property(6, java.util.Date.class, "updatedAt", false, "UPDATED_AT");
    }


    public StoreExpenseRevenueDetailsDao(DaoConfig config) {
        super(config);
    }
    
    public StoreExpenseRevenueDetailsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement succeeds even when the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Booleans and dates are stored as INTEGER columns. Because ID is AUTOINCREMENT, leaving
        // it NULL on insert lets SQLite assign the key.
        db.execSQL("CREATE TABLE " + constraint + "\"STORE_EXPENSE_REVENUE_DETAILS\" (" +
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TYPE_ID\" INTEGER NOT NULL ," + // 1: typeId
                "\"AMOUNT\" INTEGER NOT NULL ," + // 2: amount
                "\"IS_DELETED\" INTEGER NOT NULL ," + // 3: isDeleted
                "\"IS_SYNC\" INTEGER NOT NULL ," + // 4: isSync
                "\"CREATED_AT\" INTEGER NOT NULL ," + // 5: createdAt
                "\"UPDATED_AT\" INTEGER NOT NULL );"); // 6: updatedAt
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STORE_EXPENSE_REVENUE_DETAILS\"";
        db.execSQL(sql);
    }

    /**
     * Binding is positional: slot n holds the column at ordinal n-1.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, StoreExpenseRevenueDetails entity) {
        // Clearing first matters when the statement is reused. Without it, a slot 1 bound for an
        // earlier entity would stay set when this entity's id is null, instead of being left NULL
        // for autoincrement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTypeId());
        stmt.bindLong(3, entity.getAmount());
        // Booleans are written as 1 or 0.
        stmt.bindLong(4, entity.getIsDeleted() ? 1L: 0L);
        stmt.bindLong(5, entity.getIsSync() ? 1L: 0L);
        // Both dates are stored as epoch milliseconds, and getTime is called on them directly, so
        // they must be set before binding.
        stmt.bindLong(6, entity.getCreatedAt().getTime());
        stmt.bindLong(7, entity.getUpdatedAt().getTime());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, StoreExpenseRevenueDetails entity) {
        // Same binding as the DatabaseStatement overload, for the plain Android statement type.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTypeId());
        stmt.bindLong(3, entity.getAmount());
        stmt.bindLong(4, entity.getIsDeleted() ? 1L: 0L);
        stmt.bindLong(5, entity.getIsSync() ? 1L: 0L);
        stmt.bindLong(6, entity.getCreatedAt().getTime());
        stmt.bindLong(7, entity.getUpdatedAt().getTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, and the key is the first
        // of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public StoreExpenseRevenueDetails readEntity(Cursor cursor, int offset) {
        // With offset 0, this reads columns 0 to 6. With offset 7, for example, it reads columns 7
        // to 13.
        StoreExpenseRevenueDetails entity = new StoreExpenseRevenueDetails(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // typeId
            cursor.getLong(offset + 2), // amount
            cursor.getShort(offset + 3) != 0, // isDeleted
            cursor.getShort(offset + 4) != 0, // isSync
            new java.util.Date(cursor.getLong(offset + 5)), // createdAt
            new java.util.Date(cursor.getLong(offset + 6)) // updatedAt
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, StoreExpenseRevenueDetails entity, int offset) {
        // Refills an existing entity in place, using the same column order as the
        // constructor-based readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTypeId(cursor.getLong(offset + 1));
        entity.setAmount(cursor.getLong(offset + 2));
        entity.setIsDeleted(cursor.getShort(offset + 3) != 0);
        entity.setIsSync(cursor.getShort(offset + 4) != 0);
        entity.setCreatedAt(new java.util.Date(cursor.getLong(offset + 5)));
        entity.setUpdatedAt(new java.util.Date(cursor.getLong(offset + 6)));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(StoreExpenseRevenueDetails entity, long rowId) {
        // rowId is the key SQLite assigned on insert, so the entity can later be updated or
        // deleted by key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(StoreExpenseRevenueDetails entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
     }

    /** @inheritdoc */
    @Override
    public boolean hasKey(StoreExpenseRevenueDetails entity) {
        // Unlike getKey, this dereferences the entity, so it must be non-null.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        // Returning true allows update calls on this entity type.
        return true;
    }
    
}
