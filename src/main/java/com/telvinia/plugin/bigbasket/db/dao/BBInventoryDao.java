/*
 * Maps BBInventory objects to rows of the BBINVENTORY table through greenDAO's AbstractDao, keyed
 * by the Long id in column _id. The column order in Properties, createTable, bindValues and
 * readEntity must stay aligned. Saving goes from entity to bindValues to a prepared statement, and
 * loading goes from cursor to readEntity to a new or reused entity. After an insert,
 * updateKeyAfterInsert copies the new row id back into the entity.
 */
package com.telvinia.plugin.bigbasket.db.dao;

public class BBInventoryDao extends org.greenrobot.greendao.AbstractDao<com.telvinia.plugin.bigbasket.db.dao.BBInventory, Long> {

    public static final String TABLENAME = "BBINVENTORY";

    public static class Properties {
        /**
         * Only Id is flagged as primary key; ordinal n is bind position n + 1 and cursor index
         * offset + n.
         */
        public final static org.greenrobot.greendao.Property Id = new org.greenrobot.greendao.Property(0, Long.class, "id", true, "_id");
        public final static org.greenrobot.greendao.Property Qoh = new org.greenrobot.greendao.Property(1, Long.class, "qoh", false, "QOH");
        /**
         * Stored as an INTEGER of epoch milliseconds from Date.getTime, and read back with new
         * Date(long), so one second after the epoch is saved as 1000.
         */
        public final static org.greenrobot.greendao.Property CurrentDate = new org.greenrobot.greendao.Property(2, java.util.Date.class, "currentDate", false, "CURRENT_DATE");
        public final static org.greenrobot.greendao.Property UnitsSold = new org.greenrobot.greendao.Property(3, Integer.class, "unitsSold", false, "UNITS_SOLD");
    }


    public BBInventoryDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public BBInventoryDao(org.greenrobot.greendao.internal.DaoConfig config, com.telvinia.plugin.bigbasket.db.dao.DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table does nothing instead of raising an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"BBINVENTORY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"QOH\" INTEGER," + // 1: qoh
                "\"CURRENT_DATE\" INTEGER," + // 2: currentDate
                "\"UNITS_SOLD\" INTEGER);"); // 3: unitsSold
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BBINVENTORY\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, com.telvinia.plugin.bigbasket.db.dao.BBInventory entity) {
        // Clearing first matters because a reused statement keeps its old bindings; a null field
        // is skipped, so its parameter stays NULL rather than keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id binds NULL, so the AUTOINCREMENT column picks the key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long qoh = entity.getQoh();
        if (qoh != null) {
            stmt.bindLong(2, qoh);
        }
 
        java.util.Date currentDate = entity.getCurrentDate();
        if (currentDate != null) {
            stmt.bindLong(3, currentDate.getTime());
        }
 
        Integer unitsSold = entity.getUnitsSold();
        if (unitsSold != null) {
            stmt.bindLong(4, unitsSold);
        }
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(android.database.sqlite.SQLiteStatement stmt, com.telvinia.plugin.bigbasket.db.dao.BBInventory entity) {
        // Same mapping as the DatabaseStatement overload above, for a raw Android SQLiteStatement;
        // when columns change, both must be changed together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long qoh = entity.getQoh();
        if (qoh != null) {
            stmt.bindLong(2, qoh);
        }
 
        java.util.Date currentDate = entity.getCurrentDate();
        if (currentDate != null) {
            stmt.bindLong(3, currentDate.getTime());
        }
 
        Integer unitsSold = entity.getUnitsSold();
        if (unitsSold != null) {
            stmt.bindLong(4, unitsSold);
        }
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public Long readKey(android.database.Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public com.telvinia.plugin.bigbasket.db.dao.BBInventory readEntity(android.database.Cursor cursor, int offset) {
        // Each column is tested with isNull first, because getLong and getInt return primitives
        // and cannot express a missing value; a NULL column becomes a null field.
        com.telvinia.plugin.bigbasket.db.dao.BBInventory entity = new com.telvinia.plugin.bigbasket.db.dao.BBInventory(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // qoh
            cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)), // currentDate
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3) // unitsSold
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(android.database.Cursor cursor, com.telvinia.plugin.bigbasket.db.dao.BBInventory entity, int offset) {
        // Fills an existing entity in place instead of allocating one, overwriting every field, so
        // a NULL column clears the field.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setQoh(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setCurrentDate(cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)));
        entity.setUnitsSold(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(com.telvinia.plugin.bigbasket.db.dao.BBInventory entity, long rowId) {
        // Copies the row id reported for the insert into the entity, so later updates and hasKey
        // see it as keyed.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(com.telvinia.plugin.bigbasket.db.dao.BBInventory entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(com.telvinia.plugin.bigbasket.db.dao.BBInventory entity) {
        // Expects a non-null entity; an entity whose id is null counts as having no key.
        return entity.getId() != null;
    }

}
