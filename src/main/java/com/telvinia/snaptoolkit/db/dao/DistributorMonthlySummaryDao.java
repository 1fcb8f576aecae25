/*
 * Maps DistributorMonthlySummary objects to the DISTRIBUTOR_MONTHLY_SUMMARY table for greenDAO,
 * with an autoincrement _id key and at most one row per month and phone pair. createTable builds
 * the table and a unique index on MONTH and PHONE. bindValues writes fields into statement
 * parameters 1 to 9, readEntity reads them from cursor columns offset to offset+8, and
 * updateKeyAfterInsert copies the new rowid into the entity. getKey and hasKey let the base class
 * tell a new entity, whose id is null, from a stored one.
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
 * DAO for table "DISTRIBUTOR_MONTHLY_SUMMARY".
*/
public class DistributorMonthlySummaryDao extends AbstractDao<DistributorMonthlySummary, Long> {

    public static final String TABLENAME = "DISTRIBUTOR_MONTHLY_SUMMARY";

    /**
     * Properties of entity DistributorMonthlySummary.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only Property flagged as primary key; its column is named _id, the name
         * Android cursor adapters look for.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Phone = new Property(1, long.class, "phone", false, "PHONE");
        public final static Property Month = new Property(2, int.class, "month", false, "MONTH");
        public final static Property AmountDue = new Property(3, Integer.class, "amountDue", false, "AMOUNT_DUE");
        public final static Property PurchaseValue = new Property(4, Long.class, "purchaseValue", false, "PURCHASE_VALUE");
        public final static Property AmountPaid = new Property(5, Integer.class, "amountPaid", false, "AMOUNT_PAID");
        public final static Property CreatedAt = new Property(6, java.util.Date.class, "createdAt", false, "CREATED_AT");
        public final static Property UpdatedAt = new Property(7, java.util.Date.class, "updatedAt", false, "UPDATED_AT");
        /**
         * The boolean maps to an INTEGER column holding 1 or 0.
         */
        public final static Property IsDeleted = new Property(8, boolean.class, "isDeleted", false, "IS_DELETED");
    }


    public DistributorMonthlySummaryDao(DaoConfig config) {
        super(config);
    }
    
    public DistributorMonthlySummaryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix applies to both the table and the index statement, so ifNotExists true
        // makes both idempotent.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT lets SQLite choose a fresh _id when parameter 1 is NULL and never reuses
        // ids of deleted rows. The unique index on MONTH and PHONE makes inserting a second row
        // for the same month and phone fail with a constraint error.
        db.execSQL("CREATE TABLE " + constraint + "\"DISTRIBUTOR_MONTHLY_SUMMARY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PHONE\" INTEGER NOT NULL ," + // 1: phone
                "\"MONTH\" INTEGER NOT NULL ," + // 2: month
                "\"AMOUNT_DUE\" INTEGER," + // 3: amountDue
                "\"PURCHASE_VALUE\" INTEGER," + // 4: purchaseValue
                "\"AMOUNT_PAID\" INTEGER," + // 5: amountPaid
                "\"CREATED_AT\" INTEGER NOT NULL ," + // 6: createdAt
                "\"UPDATED_AT\" INTEGER NOT NULL ," + // 7: updatedAt
                "\"IS_DELETED\" INTEGER NOT NULL );"); // 8: isDeleted
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_DISTRIBUTOR_MONTHLY_SUMMARY_MONTH_PHONE ON \"DISTRIBUTOR_MONTHLY_SUMMARY\"" +
                " (\"MONTH\",\"PHONE\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite drops the table's unique index together with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DISTRIBUTOR_MONTHLY_SUMMARY\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, DistributorMonthlySummary entity) {
        // Clearing leaves parameter 1 NULL whenever id is null, which makes SQLite assign the next
        // _id on insert.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // phone and month are always bound; together they must be unique across rows because of
        // the index.
        stmt.bindLong(2, entity.getPhone());
        stmt.bindLong(3, entity.getMonth());
 
        Integer amountDue = entity.getAmountDue();
        if (amountDue != null) {
            stmt.bindLong(4, amountDue);
        }
 
        Long purchaseValue = entity.getPurchaseValue();
        if (purchaseValue != null) {
            stmt.bindLong(5, purchaseValue);
        }
 
        Integer amountPaid = entity.getAmountPaid();
        if (amountPaid != null) {
            stmt.bindLong(6, amountPaid);
        }
        // createdAt and updatedAt must be non-null, or getTime throws NullPointerException.
        stmt.bindLong(7, entity.getCreatedAt().getTime());
        stmt.bindLong(8, entity.getUpdatedAt().getTime());
        // Example: isDeleted true binds 1, false binds 0.
        stmt.bindLong(9, entity.getIsDeleted() ? 1L: 0L);
    }

    /**
     * Mirror of the DatabaseStatement overload for a raw SQLiteStatement; keep both identical.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, DistributorMonthlySummary entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getPhone());
        stmt.bindLong(3, entity.getMonth());
 
        Integer amountDue = entity.getAmountDue();
        if (amountDue != null) {
            stmt.bindLong(4, amountDue);
        }
 
        Long purchaseValue = entity.getPurchaseValue();
        if (purchaseValue != null) {
            stmt.bindLong(5, purchaseValue);
        }
 
        Integer amountPaid = entity.getAmountPaid();
        if (amountPaid != null) {
            stmt.bindLong(6, amountPaid);
        }
        stmt.bindLong(7, entity.getCreatedAt().getTime());
        stmt.bindLong(8, entity.getUpdatedAt().getTime());
        stmt.bindLong(9, entity.getIsDeleted() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null instead of 0 when the _id column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DistributorMonthlySummary readEntity(Cursor cursor, int offset) {
        // Arguments go to the constructor by position in ordinal order; getShort on IS_DELETED
        // turns 1 into true and 0 into false.
        DistributorMonthlySummary entity = new DistributorMonthlySummary( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // phone
            cursor.getInt(offset + 2), // month
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // amountDue
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // purchaseValue
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // amountPaid
            new java.util.Date(cursor.getLong(offset + 6)), // createdAt
            new java.util.Date(cursor.getLong(offset + 7)), // updatedAt
            cursor.getShort(offset + 8) != 0 // isDeleted
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DistributorMonthlySummary entity, int offset) {
        // Refills an existing entity in place with the same mapping as the constructor-based
        // readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPhone(cursor.getLong(offset + 1));
        entity.setMonth(cursor.getInt(offset + 2));
        entity.setAmountDue(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setPurchaseValue(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setAmountPaid(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setCreatedAt(new java.util.Date(cursor.getLong(offset + 6)));
        entity.setUpdatedAt(new java.util.Date(cursor.getLong(offset + 7)));
        entity.setIsDeleted(cursor.getShort(offset + 8) != 0);
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(DistributorMonthlySummary entity, long rowId) {
        // The insert's rowId is the new AUTOINCREMENT _id, so after this call hasKey returns true
        // for the entity.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DistributorMonthlySummary entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public boolean hasKey(DistributorMonthlySummary entity) {
        // Example: new DistributorMonthlySummary() gives false; after insert sets id, it gives
        // true.
        return entity.getId() != null;
    }

}
