/*
 * Maps CustomerMonthlySummary objects to rows of CUSTOMER_MONTHLY_SUMMARY through greenDAO's
 * AbstractDao. Unlike the customer table, rows carry a generated _id key that may be null before
 * insert and is filled in from the new row id afterwards. createTable also builds a unique index
 * on month and phone, so that pair identifies a row as well. Every other field, including both
 * timestamps, is optional and round-trips as SQL NULL.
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
 * DAO for table "CUSTOMER_MONTHLY_SUMMARY".
*/
public class CustomerMonthlySummaryDao extends AbstractDao<CustomerMonthlySummary, Long> {

    public static final String TABLENAME = "CUSTOMER_MONTHLY_SUMMARY";

    /**
     * Properties of entity CustomerMonthlySummary.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key is a boxed Long in the _id column so that null can stand for a row not yet
         * inserted.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Phone = new Property(1, long.class, "phone", false, "PHONE");
        /**
         * Stored as a plain int, and together with phone it must be unique across rows.
         */
        public final static Property Month = new Property(2, int.class, "month", false, "MONTH");
        public final static Property AmountDue = new Property(3, Integer.class, "amountDue", false, "AMOUNT_DUE");
        public final static Property PurchaseValue = new Property(4, Long.class, "purchaseValue", false, "PURCHASE_VALUE");
        public final static Property AmountPaid = new Property(5, Integer.class, "amountPaid", false, "AMOUNT_PAID");
        public final static Property CreatedAt = new Property(6, java.util.Date.class, "createdAt", false, "CREATED_AT");
        public final static Property UpdatedAt = new Property(7, java.util.Date.class, "updatedAt", false, "UPDATED_AT");
    }


    public CustomerMonthlySummaryDao(DaoConfig config) {
        super(config);
    }
    
    public CustomerMonthlySummaryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite hand out ids that are never reused, even after deletes. The
        // unique index uses the same IF NOT EXISTS prefix, so a repeat call with ifNotExists true
        // skips both the table and the index. A second row with the same month and phone fails on
        // this index.
        db.execSQL("CREATE TABLE " + constraint + "\"CUSTOMER_MONTHLY_SUMMARY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PHONE\" INTEGER NOT NULL ," + // 1: phone
                "\"MONTH\" INTEGER NOT NULL ," + // 2: month
                "\"AMOUNT_DUE\" INTEGER," + // 3: amountDue
                "\"PURCHASE_VALUE\" INTEGER," + // 4: purchaseValue
                "\"AMOUNT_PAID\" INTEGER," + // 5: amountPaid
                "\"CREATED_AT\" INTEGER," + // 6: createdAt
                "\"UPDATED_AT\" INTEGER);"); // 7: updatedAt
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_CUSTOMER_MONTHLY_SUMMARY_MONTH_PHONE ON \"CUSTOMER_MONTHLY_SUMMARY\"" +
                " (\"MONTH\",\"PHONE\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CUSTOMER_MONTHLY_SUMMARY\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, CustomerMonthlySummary entity) {
        // Cleared so that every parameter skipped below, including a null id, is bound as NULL.
        stmt.clearBindings();
 
        // When id is null the _id parameter stays NULL, and SQLite assigns the next id on insert.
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
 
        // Unlike CUSTOMER_DETAILS, the timestamps here are optional, and a null Date is simply
        // left unbound.
        java.util.Date createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindLong(7, createdAt.getTime());
        }
 
        java.util.Date updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindLong(8, updatedAt.getTime());
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, CustomerMonthlySummary entity) {
        // Mirror of the DatabaseStatement overload for Android's SQLiteStatement, so keep the two
        // in step.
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
 
        java.util.Date createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindLong(7, createdAt.getTime());
        }
 
        java.util.Date updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindLong(8, updatedAt.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when the row's _id is NULL, and otherwise the id as a boxed Long.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CustomerMonthlySummary readEntity(Cursor cursor, int offset) {
        // Each nullable column is checked with isNull first so that absent values come back as
        // null rather than a number. For example, a NULL AMOUNT_PAID gives amountPaid null.
        CustomerMonthlySummary entity = new CustomerMonthlySummary( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // phone
            cursor.getInt(offset + 2), // month
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // amountDue
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // purchaseValue
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // amountPaid
            cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)), // createdAt
            cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)) // updatedAt
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CustomerMonthlySummary entity, int offset) {
        // Same mapping as the constructor form, written through setters into an object the caller
        // already holds.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPhone(cursor.getLong(offset + 1));
        entity.setMonth(cursor.getInt(offset + 2));
        entity.setAmountDue(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setPurchaseValue(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setAmountPaid(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setCreatedAt(cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)));
        entity.setUpdatedAt(cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)));
     }
    
    @Override
    public final Long updateKeyAfterInsert(CustomerMonthlySummary entity, long rowId) {
        // Stores the id SQLite produced for the new row, so after an insert with a null id the
        // entity knows its key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CustomerMonthlySummary entity) {
        if(entity != null) {
            // May return null both for a null entity and for an entity whose id is not yet set.
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CustomerMonthlySummary entity) {
        // A null id means the entity has no row yet. Unlike getKey, this throws
        // NullPointerException if the entity itself is null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
