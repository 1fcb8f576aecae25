/*
 * Maps BillMessageProducts objects to the BILL_MESSAGE_PRODUCTS table for greenDAO's AbstractDao.
 * AbstractDao calls bindValues to fill insert and update statements, readEntity and readKey to
 * build objects from query cursors, and updateKeyAfterInsert to store the generated id. Column
 * order is fixed by the ordinals in Properties and must stay the same in createTable, the bind
 * indexes and the cursor offsets.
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
 * DAO for table "BILL_MESSAGE_PRODUCTS".
*/
public class BillMessageProductsDao extends AbstractDao<BillMessageProducts, Long> {

    public static final String TABLENAME = "BILL_MESSAGE_PRODUCTS";

    /**
     * Properties of entity BillMessageProducts.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is also the cursor offset used for the id when reading, and the bind index is
         * the ordinal plus one.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MessageId = new Property(1, long.class, "messageId", false, "MESSAGE_ID");
        public final static Property ProductCode = new Property(2, long.class, "productCode", false, "PRODUCT_CODE");
    }


    public BillMessageProductsDao(DaoConfig config) {
        super(config);
    }
    
    public BillMessageProductsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because of AUTOINCREMENT, SQLite assigns a new id that is never reused whenever an
        // insert leaves _id NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"BILL_MESSAGE_PRODUCTS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MESSAGE_ID\" INTEGER NOT NULL ," + // 1: messageId
                "\"PRODUCT_CODE\" INTEGER NOT NULL );"); // 2: productCode
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BILL_MESSAGE_PRODUCTS\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, BillMessageProducts entity) {
        // Statements are reused, so clearing first is needed: otherwise a previous entity's id
        // would stay bound when this entity's id is null.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bind positions are one-based, so messageId at ordinal 1 goes to index 2.
        stmt.bindLong(2, entity.getMessageId());
        stmt.bindLong(3, entity.getProductCode());
    }

    /**
     * Same binding as the DatabaseStatement variant, for code paths that pass a raw
     * SQLiteStatement; a change must be made in both.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, BillMessageProducts entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getMessageId());
        stmt.bindLong(3, entity.getProductCode());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the entity's columns start anywhere in the cursor row, such as after
        // another table's columns in a joined query.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public BillMessageProducts readEntity(Cursor cursor, int offset) {
        BillMessageProducts entity = new BillMessageProducts( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // messageId
            cursor.getLong(offset + 2) // productCode
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, BillMessageProducts entity, int offset) {
        // Refills an existing object instead of creating one; a NULL id column becomes a null id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMessageId(cursor.getLong(offset + 1));
        entity.setProductCode(cursor.getLong(offset + 2));
     }
    
    @Override
    public final Long updateKeyAfterInsert(BillMessageProducts entity, long rowId) {
        // The row id from the insert is copied into the entity so later updates and deletes can
        // find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(BillMessageProducts entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BillMessageProducts entity) {
        // An entity built with the no-argument constructor reports no key until it has been
        // inserted or given an id.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
