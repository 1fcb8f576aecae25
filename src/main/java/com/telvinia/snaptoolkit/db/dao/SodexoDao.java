/*
 * Maps Sodexo entities to the SODEXO table for greenDAO's AbstractDao. Every column keeps one
 * ordinal across createTable, Properties, the two binders and the two readers: it is bound at
 * parameter ordinal+1 and read at cursor column offset+ordinal. The _id key is an autoincrement
 * row id. It is left unbound when the entity's id is null so SQLite assigns it, and
 * updateKeyAfterInsert then writes it back. All other columns are NOT NULL and are bound and read
 * without null checks.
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
 * DAO for table "SODEXO".
*/
public class SodexoDao extends AbstractDao<Sodexo, Long> {

    public static final String TABLENAME = "SODEXO";

    /**
     * Properties of entity Sodexo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * TransactionId, TotalAmount and TotalQuantity use primitive types, matching their NOT
         * NULL columns; only Id is boxed.
         */
        public final static Property TransactionId = new Property(1, long.class, "transactionId", false, "TRANSACTION_ID");
        public final static Property TotalAmount = new Property(2, int.class, "totalAmount", false, "TOTAL_AMOUNT");
        public final static Property TotalQuantity = new Property(3, int.class, "totalQuantity", false, "TOTAL_QUANTITY");
        public final static Property CreatedAt = new Property(4, java.util.Date.class, "createdAt", false, "CREATED_AT");
        public final static Property UpdatedAt = new Property(5, java.util.Date.class, "updatedAt", false, "UPDATED_AT");
    }


    public SodexoDao(DaoConfig config) {
        super(config);
    }
    
    public SodexoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SODEXO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TRANSACTION_ID\" INTEGER NOT NULL ," + // 1: transactionId
                "\"TOTAL_AMOUNT\" INTEGER NOT NULL ," + // 2: totalAmount
                "\"TOTAL_QUANTITY\" INTEGER NOT NULL ," + // 3: totalQuantity
                "\"CREATED_AT\" INTEGER NOT NULL ," + // 4: createdAt
                "\"UPDATED_AT\" INTEGER NOT NULL);"); // 5: updatedAt
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SODEXO\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, Sodexo entity) {
        // Clearing matters because a null id is skipped; without it, the id of the previously
        // bound entity would stay in slot 1.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTransactionId());
        // The int totals are widened to long for bindLong, so an amount of 500 is stored as 500.
        stmt.bindLong(3, entity.getTotalAmount());
        stmt.bindLong(4, entity.getTotalQuantity());
        // Dates go in as epoch milliseconds, and a null date throws NullPointerException here.
        stmt.bindLong(5, entity.getCreatedAt().getTime());
        stmt.bindLong(6, entity.getUpdatedAt().getTime());
    }

    /**
     * Same bindings as above, for a raw Android SQLiteStatement; the two must change together.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, Sodexo entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTransactionId());
        stmt.bindLong(3, entity.getTotalAmount());
        stmt.bindLong(4, entity.getTotalQuantity());
        stmt.bindLong(5, entity.getCreatedAt().getTime());
        stmt.bindLong(6, entity.getUpdatedAt().getTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the key column is null-checked; the remaining columns are NOT NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Sodexo readEntity(Cursor cursor, int offset) {
        // Ints come back through getInt, so a stored total of 500 becomes 500, and dates are
        // rebuilt with new Date(millis).
        Sodexo entity = new Sodexo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // transactionId
            cursor.getInt(offset + 2), // totalAmount
            cursor.getInt(offset + 3), // totalQuantity
            new java.util.Date(cursor.getLong(offset + 4)), // createdAt
            new java.util.Date(cursor.getLong(offset + 5)) // updatedAt
        );
        return entity;
    }
     
    /**
     * Overwrites every field of the given entity in place from the row's columns, starting at
     * offset.
     */
    @Override
    public void readEntity(Cursor cursor, Sodexo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTransactionId(cursor.getLong(offset + 1));
        entity.setTotalAmount(cursor.getInt(offset + 2));
        entity.setTotalQuantity(cursor.getInt(offset + 3));
        entity.setCreatedAt(new java.util.Date(cursor.getLong(offset + 4)));
        entity.setUpdatedAt(new java.util.Date(cursor.getLong(offset + 5)));
     }
    
    @Override
    public final Long updateKeyAfterInsert(Sodexo entity, long rowId) {
        // Copies the row id SQLite generated for the insert into the entity, so hasKey turns true
        // and later updates target that row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Sodexo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Sodexo entity) {
        // Dereferences entity without a check, so a null argument throws, unlike getKey, which
        // returns null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
