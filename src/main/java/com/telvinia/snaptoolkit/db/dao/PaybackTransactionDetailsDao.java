/*
 * Maps PaybackTransactionDetails entities to rows of the PAYBACK_TRANSACTION_DETAILS table through
 * greenDAO's AbstractDao. Four things share one fourteen-column order: the Properties ordinals,
 * the CREATE TABLE columns, the 1-based statement parameters in bindValues and the cursor offsets
 * in readEntity. A column that is added or moved must change in all of them together. Writes run
 * from the entity through bindValues into a statement, and reads run from a cursor through
 * readEntity back into an entity. After an insert, the row id is written back as the invoice
 * number.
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
 * DAO for table "PAYBACK_TRANSACTION_DETAILS".
*/
public class PaybackTransactionDetailsDao extends AbstractDao<PaybackTransactionDetails, Long> {

    public static final String TABLENAME = "PAYBACK_TRANSACTION_DETAILS";

    /**
     * Properties of entity PaybackTransactionDetails.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the true flag marks the invoice number as the primary key. Each ordinal
         * is the cursor offset that readEntity adds and is one less than the statement parameter
         * index in bindValues; for example, CustomerPhone at ordinal 2 binds to parameter 3 and is
         * read from offset plus 2.
         */
        public final static Property InvoiceNumber = new Property(0, long.class, "invoiceNumber", true, "INVOICE_NUMBER");
        public final static Property CustomerName = new Property(1, String.class, "customerName", false, "CUSTOMER_NAME");
        public final static Property CustomerPhone = new Property(2, long.class, "customerPhone", false, "CUSTOMER_PHONE");
        public final static Property EnrolledFrom = new Property(3, String.class, "enrolledFrom", false, "ENROLLED_FROM");
        public final static Property PointsEarned = new Property(4, long.class, "pointsEarned", false, "POINTS_EARNED");
        public final static Property AmountEarned = new Property(5, long.class, "amountEarned", false, "AMOUNT_EARNED");
        public final static Property PointsRedeemed = new Property(6, long.class, "pointsRedeemed", false, "POINTS_REDEEMED");
        public final static Property AmountRedeemed = new Property(7, long.class, "amountRedeemed", false, "AMOUNT_REDEEMED");
        /**
         * Boolean columns are stored as INTEGER 0 or 1. IsSync and IsUpdated are primitive and
         * never NULL, while PaybackStatus at ordinal 10 is a nullable Boolean that can also be
         * stored as NULL.
         */
        public final static Property IsSync = new Property(8, boolean.class, "isSync", false, "IS_SYNC");
        /**
         * InvoiceAmount is a nullable Long, unlike the primitive point and amount columns before
         * it, so its column allows NULL.
         */
        public final static Property InvoiceAmount = new Property(9, Long.class, "invoiceAmount", false, "INVOICE_AMOUNT");
        public final static Property PaybackStatus = new Property(10, Boolean.class, "paybackStatus", false, "PAYBACK_STATUS");
        public final static Property IsUpdated = new Property(11, boolean.class, "isUpdated", false, "IS_UPDATED");
        /**
         * Dates are stored as epoch milliseconds in INTEGER columns, and both CreatedAt and
         * UpdatedAt are NOT NULL in the table.
         */
        public final static Property CreatedAt = new Property(12, java.util.Date.class, "createdAt", false, "CREATED_AT");
        public final static Property UpdatedAt = new Property(13, java.util.Date.class, "updatedAt", false, "UPDATED_AT");
    }


    public PaybackTransactionDetailsDao(DaoConfig config) {
        super(config);
    }
    
    public PaybackTransactionDetailsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true the statement becomes CREATE TABLE IF NOT EXISTS, so a repeated
        // call on an existing schema does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INVOICE_NUMBER is declared INTEGER PRIMARY KEY, which in SQLite makes it the row id
        // itself. The row id returned by an insert therefore equals the invoice number that was
        // bound.
        db.execSQL("CREATE TABLE " + constraint + "\"PAYBACK_TRANSACTION_DETAILS\" (" + //
                "\"INVOICE_NUMBER\" INTEGER PRIMARY KEY NOT NULL ," + // 0: invoiceNumber
                "\"CUSTOMER_NAME\" TEXT," + // 1: customerName
                "\"CUSTOMER_PHONE\" INTEGER NOT NULL ," + // 2: customerPhone
                "\"ENROLLED_FROM\" TEXT," + // 3: enrolledFrom
                "\"POINTS_EARNED\" INTEGER NOT NULL ," + // 4: pointsEarned
                "\"AMOUNT_EARNED\" INTEGER NOT NULL ," + // 5: amountEarned
                "\"POINTS_REDEEMED\" INTEGER NOT NULL ," + // 6: pointsRedeemed
                "\"AMOUNT_REDEEMED\" INTEGER NOT NULL ," + // 7: amountRedeemed
                "\"IS_SYNC\" INTEGER NOT NULL ," + // 8: isSync
                "\"INVOICE_AMOUNT\" INTEGER," + // 9: invoiceAmount
                "\"PAYBACK_STATUS\" INTEGER," + // 10: paybackStatus
                "\"IS_UPDATED\" INTEGER NOT NULL ," + // 11: isUpdated
                "\"CREATED_AT\" INTEGER NOT NULL ," + // 12: createdAt
                "\"UPDATED_AT\" INTEGER NOT NULL);"); // 13: updatedAt
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is false, the drop fails if the table is absent. Either way, every stored
        // row is lost.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PAYBACK_TRANSACTION_DETAILS\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, PaybackTransactionDetails entity) {
        // Clearing first matters when a statement is reused. A null field below is skipped rather
        // than bound, and only this clear guarantees its parameter is NULL instead of the value
        // left by the previous entity.
        stmt.clearBindings();
        // The key is a primitive long and is always bound, so the entity itself supplies the
        // invoice number that becomes the row id.
        stmt.bindLong(1, entity.getInvoiceNumber());
 
        String customerName = entity.getCustomerName();
        if (customerName != null) {
            stmt.bindString(2, customerName);
        }
        stmt.bindLong(3, entity.getCustomerPhone());
 
        String enrolledFrom = entity.getEnrolledFrom();
        if (enrolledFrom != null) {
            stmt.bindString(4, enrolledFrom);
        }
        stmt.bindLong(5, entity.getPointsEarned());
        stmt.bindLong(6, entity.getAmountEarned());
        stmt.bindLong(7, entity.getPointsRedeemed());
        stmt.bindLong(8, entity.getAmountRedeemed());
        // True binds 1 and false binds 0, matching the getShort != 0 test in readEntity.
        stmt.bindLong(9, entity.getIsSync() ? 1L: 0L);
 
        // A null invoiceAmount is left unbound and stored as NULL, not 0.
        Long invoiceAmount = entity.getInvoiceAmount();
        if (invoiceAmount != null) {
            stmt.bindLong(10, invoiceAmount);
        }
 
        // A nullable Boolean has three stored states: 1, 0, or NULL when the field is null.
        Boolean paybackStatus = entity.getPaybackStatus();
        if (paybackStatus != null) {
            stmt.bindLong(11, paybackStatus ? 1L: 0L);
        }
        stmt.bindLong(12, entity.getIsUpdated() ? 1L: 0L);
        // createdAt and updatedAt are dereferenced without a null check, so both must be set
        // before binding or getTime() throws a NullPointerException. A Date 1000 ms after the
        // epoch is stored as 1000.
        stmt.bindLong(13, entity.getCreatedAt().getTime());
        stmt.bindLong(14, entity.getUpdatedAt().getTime());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, PaybackTransactionDetails entity) {
        // Performs the same binding as the DatabaseStatement overload, for a raw Android
        // SQLiteStatement. Any change to one overload must be made to the other.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getInvoiceNumber());
 
        String customerName = entity.getCustomerName();
        if (customerName != null) {
            stmt.bindString(2, customerName);
        }
        stmt.bindLong(3, entity.getCustomerPhone());
 
        String enrolledFrom = entity.getEnrolledFrom();
        if (enrolledFrom != null) {
            stmt.bindString(4, enrolledFrom);
        }
        stmt.bindLong(5, entity.getPointsEarned());
        stmt.bindLong(6, entity.getAmountEarned());
        stmt.bindLong(7, entity.getPointsRedeemed());
        stmt.bindLong(8, entity.getAmountRedeemed());
        stmt.bindLong(9, entity.getIsSync() ? 1L: 0L);
 
        Long invoiceAmount = entity.getInvoiceAmount();
        if (invoiceAmount != null) {
            stmt.bindLong(10, invoiceAmount);
        }
 
        Boolean paybackStatus = entity.getPaybackStatus();
        if (paybackStatus != null) {
            stmt.bindLong(11, paybackStatus ? 1L: 0L);
        }
        stmt.bindLong(12, entity.getIsUpdated() ? 1L: 0L);
        stmt.bindLong(13, entity.getCreatedAt().getTime());
        stmt.bindLong(14, entity.getUpdatedAt().getTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column relative to offset. It is read as a primitive with no isNull
        // test because the column is NOT NULL.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public PaybackTransactionDetails readEntity(Cursor cursor, int offset) {
        // Here offset is the cursor index of this table's first column, and every field reads
        // offset plus its ordinal; with offset 3, for example, customerName comes from index 4.
        // Nullable columns are tested with isNull first so SQL NULL becomes Java null, and
        // booleans compare getShort with 0, so any nonzero stored value reads as true.
        PaybackTransactionDetails entity = new PaybackTransactionDetails( //
            cursor.getLong(offset + 0), // invoiceNumber
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // customerName
            cursor.getLong(offset + 2), // customerPhone
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // enrolledFrom
            cursor.getLong(offset + 4), // pointsEarned
            cursor.getLong(offset + 5), // amountEarned
            cursor.getLong(offset + 6), // pointsRedeemed
            cursor.getLong(offset + 7), // amountRedeemed
            cursor.getShort(offset + 8) != 0, // isSync
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // invoiceAmount
            cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0, // paybackStatus
            cursor.getShort(offset + 11) != 0, // isUpdated
            new java.util.Date(cursor.getLong(offset + 12)), // createdAt
            new java.util.Date(cursor.getLong(offset + 13)) // updatedAt
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PaybackTransactionDetails entity, int offset) {
        // Overwrites every field of an existing instance from the row, using the same offsets and
        // null handling as the constructor path, so a held object can be refreshed in place.
        entity.setInvoiceNumber(cursor.getLong(offset + 0));
        entity.setCustomerName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCustomerPhone(cursor.getLong(offset + 2));
        entity.setEnrolledFrom(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPointsEarned(cursor.getLong(offset + 4));
        entity.setAmountEarned(cursor.getLong(offset + 5));
        entity.setPointsRedeemed(cursor.getLong(offset + 6));
        entity.setAmountRedeemed(cursor.getLong(offset + 7));
        entity.setIsSync(cursor.getShort(offset + 8) != 0);
        entity.setInvoiceAmount(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setPaybackStatus(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
        entity.setIsUpdated(cursor.getShort(offset + 11) != 0);
        entity.setCreatedAt(new java.util.Date(cursor.getLong(offset + 12)));
        entity.setUpdatedAt(new java.util.Date(cursor.getLong(offset + 13)));
     }
    
    @Override
    public final Long updateKeyAfterInsert(PaybackTransactionDetails entity, long rowId) {
        // Copies the insert's row id into the entity. Because INVOICE_NUMBER is the row id, this
        // is the same value that was bound at parameter 1.
        entity.setInvoiceNumber(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PaybackTransactionDetails entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getInvoiceNumber();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PaybackTransactionDetails entity) {
        // The key is a primitive long that is always present, so this check is not supported and
        // any call throws UnsupportedOperationException.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao it may write into the entity's fields, as
        // updateKeyAfterInsert and the in-place readEntity do.
        return true;
    }
    
}
