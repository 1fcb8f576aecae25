/*
 * Maps DistributorPayments objects to rows of the DISTRIBUTOR_PAYMENTS SQLite table through
 * greenDAO's AbstractDao, with a generated _id key. Each of the sixteen columns is addressed by
 * position, so Properties, the DDL, the one-based bind indexes and the cursor offsets must all
 * keep one order. Text fields, the distributor phone and the payment date are optional and
 * round-trip as SQL NULL. The three flags are stored as 1 or 0 and dates as epoch milliseconds.
 * The key is null until insert, when updateKeyAfterInsert copies the new row id into the entity.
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
 * DAO for table "DISTRIBUTOR_PAYMENTS".
*/
public class DistributorPaymentsDao extends AbstractDao<DistributorPayments, Long> {

    public static final String TABLENAME = "DISTRIBUTOR_PAYMENTS";

    /**
     * Properties of entity DistributorPayments.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Boxed Long key in the _id column, where null marks an entity not yet inserted.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PoNumber = new Property(1, long.class, "poNumber", false, "PO_NUMBER");
        /**
         * Boxed, so a payment may have no distributor phone, unlike the required primitive
         * poNumber before it.
         */
        public final static Property DistributorPhone = new Property(2, Long.class, "distributorPhone", false, "DISTRIBUTOR_PHONE");
        public final static Property Amount = new Property(3, int.class, "amount", false, "AMOUNT");
        public final static Property TenderedAmount = new Property(4, int.class, "tenderedAmount", false, "TENDERED_AMOUNT");
        /**
         * Payment type, mode, reference, number and description are all TEXT columns that may be
         * NULL.
         */
        public final static Property PaymentType = new Property(5, String.class, "paymentType", false, "PAYMENT_TYPE");
        public final static Property PaymentMode = new Property(6, String.class, "paymentMode", false, "PAYMENT_MODE");
        public final static Property PaymentReference = new Property(7, String.class, "paymentReference", false, "PAYMENT_REFERENCE");
        /**
         * Booleans map to INTEGER columns holding 1 for true and 0 for false.
         */
        public final static Property IsSync = new Property(8, boolean.class, "isSync", false, "IS_SYNC");
        public final static Property IsUpdated = new Property(9, boolean.class, "isUpdated", false, "IS_UPDATED");
        public final static Property CreatedAt = new Property(10, java.util.Date.class, "createdAt", false, "CREATED_AT");
        public final static Property UpdatedAt = new Property(11, java.util.Date.class, "updatedAt", false, "UPDATED_AT");
        /**
         * Separate from createdAt: this date is optional, while createdAt and updatedAt are
         * required.
         */
        public final static Property PaymentDate = new Property(12, java.util.Date.class, "paymentDate", false, "PAYMENT_DATE");
        public final static Property PaymentNo = new Property(13, String.class, "paymentNo", false, "PAYMENT_NO");
        public final static Property PaymentDescription = new Property(14, String.class, "paymentDescription", false, "PAYMENT_DESCRIPTION");
        public final static Property IsDeleted = new Property(15, boolean.class, "isDeleted", false, "IS_DELETED");
    }


    public DistributorPaymentsDao(DaoConfig config) {
        super(config);
    }
    
    public DistributorPaymentsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // PO_NUMBER, AMOUNT, TENDERED_AMOUNT, the three flags and both timestamps are NOT NULL,
        // matching the fields bindValues binds without a null check. No index is built beyond the
        // primary key.
        db.execSQL("CREATE TABLE " + constraint + "\"DISTRIBUTOR_PAYMENTS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PO_NUMBER\" INTEGER NOT NULL ," + // 1: poNumber
                "\"DISTRIBUTOR_PHONE\" INTEGER," + // 2: distributorPhone
                "\"AMOUNT\" INTEGER NOT NULL ," + // 3: amount
                "\"TENDERED_AMOUNT\" INTEGER NOT NULL ," + // 4: tenderedAmount
                "\"PAYMENT_TYPE\" TEXT," + // 5: paymentType
                "\"PAYMENT_MODE\" TEXT," + // 6: paymentMode
                "\"PAYMENT_REFERENCE\" TEXT," + // 7: paymentReference
                "\"IS_SYNC\" INTEGER NOT NULL ," + // 8: isSync
                "\"IS_UPDATED\" INTEGER NOT NULL ," + // 9: isUpdated
                "\"CREATED_AT\" INTEGER NOT NULL ," + // 10: createdAt
                "\"UPDATED_AT\" INTEGER NOT NULL ," + // 11: updatedAt
                "\"PAYMENT_DATE\" INTEGER," + // 12: paymentDate
                "\"PAYMENT_NO\" TEXT," + // 13: paymentNo
                "\"PAYMENT_DESCRIPTION\" TEXT," + // 14: paymentDescription
                "\"IS_DELETED\" INTEGER NOT NULL);"); // 15: isDeleted
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true a missing table is ignored, and with false the DROP raises an SQL
        // error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DISTRIBUTOR_PAYMENTS\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, DistributorPayments entity) {
        // Clearing first makes every parameter skipped below for a null value bind as NULL, rather
        // than keep a previous row's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Left unbound when null, so the insert writes NULL to _id and SQLite picks the next id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getPoNumber());
 
        Long distributorPhone = entity.getDistributorPhone();
        if (distributorPhone != null) {
            stmt.bindLong(3, distributorPhone);
        }
        // The plain int amounts are widened to long for binding, and both are required.
        stmt.bindLong(4, entity.getAmount());
        stmt.bindLong(5, entity.getTenderedAmount());
 
        String paymentType = entity.getPaymentType();
        if (paymentType != null) {
            // Strings are bound as text only when non-null.
            stmt.bindString(6, paymentType);
        }
 
        String paymentMode = entity.getPaymentMode();
        if (paymentMode != null) {
            stmt.bindString(7, paymentMode);
        }
 
        String paymentReference = entity.getPaymentReference();
        if (paymentReference != null) {
            stmt.bindString(8, paymentReference);
        }
        // true becomes 1 and false becomes 0, and readEntity turns any non-zero value back into
        // true.
        stmt.bindLong(9, entity.getIsSync() ? 1L: 0L);
        stmt.bindLong(10, entity.getIsUpdated() ? 1L: 0L);
        // Both timestamps are dereferenced without a null check, so they must be set before an
        // insert or update or binding throws NullPointerException.
        stmt.bindLong(11, entity.getCreatedAt().getTime());
        stmt.bindLong(12, entity.getUpdatedAt().getTime());
 
        java.util.Date paymentDate = entity.getPaymentDate();
        if (paymentDate != null) {
            // Optional, unlike the two timestamps, and stored as milliseconds since the epoch when
            // present.
            stmt.bindLong(13, paymentDate.getTime());
        }
 
        String paymentNo = entity.getPaymentNo();
        if (paymentNo != null) {
            stmt.bindString(14, paymentNo);
        }
 
        String paymentDescription = entity.getPaymentDescription();
        if (paymentDescription != null) {
            stmt.bindString(15, paymentDescription);
        }
        // The last column. A row flagged here is still an ordinary row to this DAO, which reads
        // and binds it like any other.
        stmt.bindLong(16, entity.getIsDeleted() ? 1L: 0L);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, DistributorPayments entity) {
        // Same binding for Android's SQLiteStatement, so a column change must be made here and in
        // the overload above.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getPoNumber());
 
        Long distributorPhone = entity.getDistributorPhone();
        if (distributorPhone != null) {
            stmt.bindLong(3, distributorPhone);
        }
        stmt.bindLong(4, entity.getAmount());
        stmt.bindLong(5, entity.getTenderedAmount());
 
        String paymentType = entity.getPaymentType();
        if (paymentType != null) {
            stmt.bindString(6, paymentType);
        }
 
        String paymentMode = entity.getPaymentMode();
        if (paymentMode != null) {
            stmt.bindString(7, paymentMode);
        }
 
        String paymentReference = entity.getPaymentReference();
        if (paymentReference != null) {
            stmt.bindString(8, paymentReference);
        }
        stmt.bindLong(9, entity.getIsSync() ? 1L: 0L);
        stmt.bindLong(10, entity.getIsUpdated() ? 1L: 0L);
        stmt.bindLong(11, entity.getCreatedAt().getTime());
        stmt.bindLong(12, entity.getUpdatedAt().getTime());
 
        java.util.Date paymentDate = entity.getPaymentDate();
        if (paymentDate != null) {
            stmt.bindLong(13, paymentDate.getTime());
        }
 
        String paymentNo = entity.getPaymentNo();
        if (paymentNo != null) {
            stmt.bindString(14, paymentNo);
        }
 
        String paymentDescription = entity.getPaymentDescription();
        if (paymentDescription != null) {
            stmt.bindString(15, paymentDescription);
        }
        stmt.bindLong(16, entity.getIsDeleted() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when the cursor's _id at this offset is NULL. Column n of the table is read
        // at offset + n.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DistributorPayments readEntity(Cursor cursor, int offset) {
        // For example, with offset 0, cursor column 8 holding 1 gives isSync true and column 15
        // holding 0 gives isDeleted false. NULL text columns give null strings.
        DistributorPayments entity = new DistributorPayments( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // poNumber
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // distributorPhone
            cursor.getInt(offset + 3), // amount
            cursor.getInt(offset + 4), // tenderedAmount
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // paymentType
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // paymentMode
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // paymentReference
            cursor.getShort(offset + 8) != 0, // isSync
            cursor.getShort(offset + 9) != 0, // isUpdated
            new java.util.Date(cursor.getLong(offset + 10)), // createdAt
            new java.util.Date(cursor.getLong(offset + 11)), // updatedAt
            cursor.isNull(offset + 12) ? null : new java.util.Date(cursor.getLong(offset + 12)), // paymentDate
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // paymentNo
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // paymentDescription
            cursor.getShort(offset + 15) != 0 // isDeleted
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DistributorPayments entity, int offset) {
        // Refills an existing entity in place, using the same column positions as the constructor
        // form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPoNumber(cursor.getLong(offset + 1));
        entity.setDistributorPhone(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setAmount(cursor.getInt(offset + 3));
        entity.setTenderedAmount(cursor.getInt(offset + 4));
        entity.setPaymentType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPaymentMode(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPaymentReference(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIsSync(cursor.getShort(offset + 8) != 0);
        entity.setIsUpdated(cursor.getShort(offset + 9) != 0);
        entity.setCreatedAt(new java.util.Date(cursor.getLong(offset + 10)));
        entity.setUpdatedAt(new java.util.Date(cursor.getLong(offset + 11)));
        entity.setPaymentDate(cursor.isNull(offset + 12) ? null : new java.util.Date(cursor.getLong(offset + 12)));
        entity.setPaymentNo(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setPaymentDescription(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setIsDeleted(cursor.getShort(offset + 15) != 0);
     }
    
    @Override
    public final Long updateKeyAfterInsert(DistributorPayments entity, long rowId) {
        // Copies the row id SQLite returned for the new row into the entity, which is how an
        // inserted payment learns its key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DistributorPayments entity) {
        // Returns null for a null entity, and also for one whose id has not been set yet.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DistributorPayments entity) {
        // True once the entity has an id, whether set by the caller or by updateKeyAfterInsert. A
        // null entity throws NullPointerException here.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
