/*
 * Maps CustomerDetails objects to rows of the CUSTOMER_DETAILS SQLite table through greenDAO's
 * AbstractDao, keyed by the customer's phone. createTable and dropTable issue the DDL. bindValues
 * copies an entity into a prepared statement's parameters, and the readEntity overloads build or
 * refill an entity from a cursor row starting at a given column offset. Column positions 0 to 11
 * in Properties, the DDL, the bind indexes 1 to 12 and the cursor offsets must stay in one order,
 * since every method addresses columns by position. Dates travel as epoch milliseconds and null
 * Integers as SQL NULL.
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
 * DAO for table "CUSTOMER_DETAILS".
*/
public class CustomerDetailsDao extends AbstractDao<CustomerDetails, Long> {

    public static final String TABLENAME = "CUSTOMER_DETAILS";

    /**
     * Properties of entity CustomerDetails.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position used when reading and binding. The true flag
         * marks the primary key, which here is the phone column rather than a generated _id.
         */
        public final static Property Phone = new Property(0, long.class, "phone", true, "PHONE");
        public final static Property AmountDue = new Property(1, int.class, "amountDue", false, "AMOUNT_DUE");
        public final static Property PurchaseValue = new Property(2, long.class, "purchaseValue", false, "PURCHASE_VALUE");
        public final static Property AmountSaved = new Property(3, int.class, "amountSaved", false, "AMOUNT_SAVED");
        public final static Property LastPurchaseAmount = new Property(4, Integer.class, "lastPurchaseAmount", false, "LAST_PURCHASE_AMOUNT");
        public final static Property LastPaymentAmount = new Property(5, Integer.class, "lastPaymentAmount", false, "LAST_PAYMENT_AMOUNT");
        public final static Property TotalVisits = new Property(6, int.class, "totalVisits", false, "TOTAL_VISITS");
        public final static Property LastPurchaseDate = new Property(7, java.util.Date.class, "lastPurchaseDate", false, "LAST_PURCHASE_DATE");
        public final static Property LastPaymentDate = new Property(8, java.util.Date.class, "lastPaymentDate", false, "LAST_PAYMENT_DATE");
        public final static Property CreatedAt = new Property(9, java.util.Date.class, "createdAt", false, "CREATED_AT");
        public final static Property UpdatedAt = new Property(10, java.util.Date.class, "updatedAt", false, "UPDATED_AT");
        public final static Property RewardPoints = new Property(11, Integer.class, "rewardPoints", false, "REWARD_POINTS");
    }


    public CustomerDetailsDao(DaoConfig config) {
        super(config);
    }
    
    public CustomerDetailsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing schema does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // PHONE is declared INTEGER PRIMARY KEY, which in SQLite makes it the row id, so inserting
        // a second row with the same phone fails the key constraint. Dates are INTEGER
        // milliseconds. Only the two last amounts, the two last dates and reward points allow
        // NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"CUSTOMER_DETAILS\" (" + //
                "\"PHONE\" INTEGER PRIMARY KEY NOT NULL ," + // 0: phone
                "\"AMOUNT_DUE\" INTEGER NOT NULL ," + // 1: amountDue
                "\"PURCHASE_VALUE\" INTEGER NOT NULL ," + // 2: purchaseValue
                "\"AMOUNT_SAVED\" INTEGER NOT NULL ," + // 3: amountSaved
                "\"LAST_PURCHASE_AMOUNT\" INTEGER," + // 4: lastPurchaseAmount
                "\"LAST_PAYMENT_AMOUNT\" INTEGER," + // 5: lastPaymentAmount
                "\"TOTAL_VISITS\" INTEGER NOT NULL ," + // 6: totalVisits
                "\"LAST_PURCHASE_DATE\" INTEGER," + // 7: lastPurchaseDate
                "\"LAST_PAYMENT_DATE\" INTEGER," + // 8: lastPaymentDate
                "\"CREATED_AT\" INTEGER NOT NULL ," + // 9: createdAt
                "\"UPDATED_AT\" INTEGER NOT NULL ," + // 10: updatedAt
                "\"REWARD_POINTS\" INTEGER);"); // 11: rewardPoints
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CUSTOMER_DETAILS\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, CustomerDetails entity) {
        // Clearing first matters because nullable fields below are bound only when non-null. A
        // skipped parameter stays unbound and is written as NULL instead of keeping the previous
        // entity's value.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getPhone());
        stmt.bindLong(2, entity.getAmountDue());
        stmt.bindLong(3, entity.getPurchaseValue());
        stmt.bindLong(4, entity.getAmountSaved());
 
        // A null Integer is left unbound and stored as NULL. A value such as 250 is widened to
        // long and bound at index 5, which is column position 4.
        Integer lastPurchaseAmount = entity.getLastPurchaseAmount();
        if (lastPurchaseAmount != null) {
            stmt.bindLong(5, lastPurchaseAmount);
        }
 
        Integer lastPaymentAmount = entity.getLastPaymentAmount();
        if (lastPaymentAmount != null) {
            stmt.bindLong(6, lastPaymentAmount);
        }
        stmt.bindLong(7, entity.getTotalVisits());
 
        java.util.Date lastPurchaseDate = entity.getLastPurchaseDate();
        if (lastPurchaseDate != null) {
            // Stored as milliseconds since the epoch, and readEntity turns the number back into a
            // Date.
            stmt.bindLong(8, lastPurchaseDate.getTime());
        }
 
        java.util.Date lastPaymentDate = entity.getLastPaymentDate();
        if (lastPaymentDate != null) {
            stmt.bindLong(9, lastPaymentDate.getTime());
        }
        // No null check here: both timestamps are required, matching their NOT NULL columns, and a
        // null one throws before the statement runs.
        stmt.bindLong(10, entity.getCreatedAt().getTime());
        stmt.bindLong(11, entity.getUpdatedAt().getTime());
 
        Integer rewardPoints = entity.getRewardPoints();
        if (rewardPoints != null) {
            stmt.bindLong(12, rewardPoints);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, CustomerDetails entity) {
        // Same binding as the DatabaseStatement overload, for a raw Android SQLiteStatement. Any
        // column change must be made in both overloads.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getPhone());
        stmt.bindLong(2, entity.getAmountDue());
        stmt.bindLong(3, entity.getPurchaseValue());
        stmt.bindLong(4, entity.getAmountSaved());
 
        Integer lastPurchaseAmount = entity.getLastPurchaseAmount();
        if (lastPurchaseAmount != null) {
            stmt.bindLong(5, lastPurchaseAmount);
        }
 
        Integer lastPaymentAmount = entity.getLastPaymentAmount();
        if (lastPaymentAmount != null) {
            stmt.bindLong(6, lastPaymentAmount);
        }
        stmt.bindLong(7, entity.getTotalVisits());
 
        java.util.Date lastPurchaseDate = entity.getLastPurchaseDate();
        if (lastPurchaseDate != null) {
            stmt.bindLong(8, lastPurchaseDate.getTime());
        }
 
        java.util.Date lastPaymentDate = entity.getLastPaymentDate();
        if (lastPaymentDate != null) {
            stmt.bindLong(9, lastPaymentDate.getTime());
        }
        stmt.bindLong(10, entity.getCreatedAt().getTime());
        stmt.bindLong(11, entity.getUpdatedAt().getTime());
 
        Integer rewardPoints = entity.getRewardPoints();
        if (rewardPoints != null) {
            stmt.bindLong(12, rewardPoints);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key column is NOT NULL, so no isNull check is made. offset is the index of this
        // table's first column in the cursor row, so column n is read at offset + n.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public CustomerDetails readEntity(Cursor cursor, int offset) {
        // getInt and getLong cannot return null, so nullable columns are tested with isNull first.
        // This keeps a NULL LAST_PURCHASE_AMOUNT as null instead of turning it into a number.
        CustomerDetails entity = new CustomerDetails( //
            cursor.getLong(offset + 0), // phone
            cursor.getInt(offset + 1), // amountDue
            cursor.getLong(offset + 2), // purchaseValue
            cursor.getInt(offset + 3), // amountSaved
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // lastPurchaseAmount
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // lastPaymentAmount
            cursor.getInt(offset + 6), // totalVisits
            cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)), // lastPurchaseDate
            cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)), // lastPaymentDate
            new java.util.Date(cursor.getLong(offset + 9)), // createdAt
            new java.util.Date(cursor.getLong(offset + 10)), // updatedAt
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11) // rewardPoints
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CustomerDetails entity, int offset) {
        // Refills an existing object in place with the same column mapping as the constructor
        // form, so both must change together.
        entity.setPhone(cursor.getLong(offset + 0));
        entity.setAmountDue(cursor.getInt(offset + 1));
        entity.setPurchaseValue(cursor.getLong(offset + 2));
        entity.setAmountSaved(cursor.getInt(offset + 3));
        entity.setLastPurchaseAmount(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setLastPaymentAmount(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setTotalVisits(cursor.getInt(offset + 6));
        entity.setLastPurchaseDate(cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)));
        entity.setLastPaymentDate(cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)));
        entity.setCreatedAt(new java.util.Date(cursor.getLong(offset + 9)));
        entity.setUpdatedAt(new java.util.Date(cursor.getLong(offset + 10)));
        entity.setRewardPoints(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
     }
    
    @Override
    public final Long updateKeyAfterInsert(CustomerDetails entity, long rowId) {
        // The row id SQLite returns for an INTEGER PRIMARY KEY table equals that key, so this
        // writes back the phone that was inserted.
        entity.setPhone(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CustomerDetails entity) {
        // Returns null for a null entity rather than throwing. For a real entity the primitive
        // phone is boxed, so the result is never null.
        if(entity != null) {
            return entity.getPhone();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CustomerDetails entity) {
        // The key is a primitive long that always holds a value, so there is nothing to test, and
        // any call throws UnsupportedOperationException.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
