/*
 * Maps the Transactions entity to and from the TRANSACTIONS SQLite table through the greenDAO
 * AbstractDao base class. The static createTable and dropTable set up or remove the table and its
 * three indexes. On writes, one of the bindValues overloads copies the entity's getters into a
 * prepared statement. On reads, readKey or one of the readEntity overloads pulls columns from a
 * cursor. Three things must line up for rows to round-trip: the ordinals in Properties, the column
 * order in createTable, and the bind indexes and cursor offsets in these methods. Any column added
 * or reordered has to change in all of these places together.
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
 * DAO for table "TRANSACTIONS".
*/
public class TransactionsDao extends AbstractDao<Transactions, Long> {

    /**
     * Table name used for queries built by the base class; it must match the quoted name in
     * createTable and dropTable.
     */
    public static final String TABLENAME = "TRANSACTIONS";

    /**
     * Properties of entity Transactions.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property gives, in order, its ordinal, its Java type, the entity field name,
         * whether it is the primary key, and the column name. The ordinal is the cursor offset
         * read in readEntity, and the ordinal plus one is the bind index used in bindValues. For
         * example, InvoiceId has ordinal 1, is bound at index 2 and is read at offset + 1. Only Id
         * is marked as the key, and it lives in the column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property InvoiceId = new Property(1, Long.class, "invoiceId", false, "INVOICE_ID");
        public final static Property PaymentType = new Property(2, String.class, "paymentType", false, "PAYMENT_TYPE");
        public final static Property PaymentMode = new Property(3, String.class, "paymentMode", false, "PAYMENT_MODE");
        public final static Property PaymentReference = new Property(4, String.class, "paymentReference", false, "PAYMENT_REFERENCE");
        /**
         * The amount fields are primitive ints. They can never be null and are always bound, which
         * matches their NOT NULL columns.
         */
        public final static Property Amount = new Property(5, int.class, "amount", false, "AMOUNT");
        public final static Property RemainingAmount = new Property(6, int.class, "remainingAmount", false, "REMAINING_AMOUNT");
        public final static Property TenderedAmount = new Property(7, int.class, "tenderedAmount", false, "TENDERED_AMOUNT");
        public final static Property CustomerPhone = new Property(8, Long.class, "customerPhone", false, "CUSTOMER_PHONE");
        public final static Property ParentTransactionId = new Property(9, Long.class, "parentTransactionId", false, "PARENT_TRANSACTION_ID");
        /**
         * Boolean flags are stored as the integers 1 and 0.
         */
        public final static Property IsSync = new Property(10, boolean.class, "isSync", false, "IS_SYNC");
        public final static Property IsUpdated = new Property(11, boolean.class, "isUpdated", false, "IS_UPDATED");
        /**
         * Date properties are stored as INTEGER milliseconds since the epoch, not as text.
         */
        public final static Property CreatedAt = new Property(12, java.util.Date.class, "createdAt", false, "CREATED_AT");
        public final static Property UpdatedAt = new Property(13, java.util.Date.class, "updatedAt", false, "UPDATED_AT");
        public final static Property TransactionType = new Property(14, String.class, "transactionType", false, "TRANSACTION_TYPE");
        public final static Property TransactionBankName = new Property(15, String.class, "transactionBankName", false, "TRANSACTION_BANK_NAME");
        public final static Property TransactionDate = new Property(16, java.util.Date.class, "transactionDate", false, "TRANSACTION_DATE");
        public final static Property TransactionReferenceNo = new Property(17, String.class, "transactionReferenceNo", false, "TRANSACTION_REFERENCE_NO");
        public final static Property TransactionDescription = new Property(18, String.class, "transactionDescription", false, "TRANSACTION_DESCRIPTION");
        public final static Property CloudStatus = new Property(19, boolean.class, "cloudStatus", false, "CLOUD_STATUS");
        public final static Property IsDeleted = new Property(20, boolean.class, "isDeleted", false, "IS_DELETED");
        public final static Property LedgerId = new Property(21, Long.class, "ledgerId", false, "LEDGER_ID");
        public final static Property BillerName = new Property(22, String.class, "billerName", false, "BILLER_NAME");
        public final static Property PosName = new Property(23, String.class, "posName", false, "POS_NAME");
    }

    /**
     * Constructor without a session. Entities loaded through this DAO are then not attached to any
     * DaoSession.
     */
    public TransactionsDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session passed here is handed to the base class, which uses it for entity caching and
     * session-level operations.
     */
    public TransactionsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same optional "IF NOT EXISTS " prefix is applied to the table and to all three
        // indexes. Calling this with ifNotExists true on a database that already has them
        // therefore raises no error, while false makes a repeated call fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here is the cursor column order that readEntity relies on.
        // AUTOINCREMENT on _id means a NULL id on insert gets a new, never-reused rowid. Columns
        // marked NOT NULL correspond to the values that bindValues always binds.
        db.execSQL("CREATE TABLE " + constraint + "\"TRANSACTIONS\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"INVOICE_ID\" INTEGER," + // 1: invoiceId
                "\"PAYMENT_TYPE\" TEXT NOT NULL ," + // 2: paymentType
                "\"PAYMENT_MODE\" TEXT NOT NULL ," + // 3: paymentMode
                "\"PAYMENT_REFERENCE\" TEXT," + // 4: paymentReference
                "\"AMOUNT\" INTEGER NOT NULL ," + // 5: amount
                "\"REMAINING_AMOUNT\" INTEGER NOT NULL ," + // 6: remainingAmount
                "\"TENDERED_AMOUNT\" INTEGER NOT NULL ," + // 7: tenderedAmount
                "\"CUSTOMER_PHONE\" INTEGER," + // 8: customerPhone
                "\"PARENT_TRANSACTION_ID\" INTEGER," + // 9: parentTransactionId
                "\"IS_SYNC\" INTEGER NOT NULL ," + // 10: isSync
                "\"IS_UPDATED\" INTEGER NOT NULL ," + // 11: isUpdated
                "\"CREATED_AT\" INTEGER NOT NULL ," + // 12: createdAt
                "\"UPDATED_AT\" INTEGER NOT NULL ," + // 13: updatedAt
                "\"TRANSACTION_TYPE\" TEXT," + // 14: transactionType
                "\"TRANSACTION_BANK_NAME\" TEXT," + // 15: transactionBankName
                "\"TRANSACTION_DATE\" INTEGER NOT NULL ," + // 16: transactionDate
                "\"TRANSACTION_REFERENCE_NO\" TEXT," + // 17: transactionReferenceNo
                "\"TRANSACTION_DESCRIPTION\" TEXT," + // 18: transactionDescription
                "\"CLOUD_STATUS\" INTEGER NOT NULL ," + // 19: cloudStatus
                "\"IS_DELETED\" INTEGER NOT NULL ," + // 20: isDeleted
                "\"LEDGER_ID\" INTEGER," + // 21: ledgerId
                "\"BILLER_NAME\" TEXT," + // 22: billerName
                "\"POS_NAME\" TEXT);"); // 23: posName
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_TRANSACTIONS_INVOICE_ID ON \"TRANSACTIONS\"" +
                " (\"INVOICE_ID\");");
        // Indexes on CREATED_AT and CUSTOMER_PHONE, alongside INVOICE_ID above, let SQLite search
        // or order by these columns without scanning the whole table.
        db.execSQL("CREATE INDEX " + constraint + "IDX_TRANSACTIONS_CREATED_AT ON \"TRANSACTIONS\"" +
                " (\"CREATED_AT\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_TRANSACTIONS_CUSTOMER_PHONE ON \"TRANSACTIONS\"" +
                " (\"CUSTOMER_PHONE\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // In SQLite, dropping the table also drops the indexes created on it. With ifExists false,
        // dropping a missing table throws.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TRANSACTIONS\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(DatabaseStatement stmt, Transactions entity) {
        // Statements are reused across entities, so old bindings must be cleared first. A nullable
        // field that is skipped below is then bound as NULL rather than keeping the previous
        // entity's value.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 unbound, which inserts NULL so that SQLite assigns the key
        // itself.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long invoiceId = entity.getInvoiceId();
        if (invoiceId != null) {
            stmt.bindLong(2, invoiceId);
        }
        // Payment type and mode are bound with no null check. Both must be non-null, because
        // bindString rejects null and the columns are NOT NULL.
        stmt.bindString(3, entity.getPaymentType());
        stmt.bindString(4, entity.getPaymentMode());
 
        String paymentReference = entity.getPaymentReference();
        if (paymentReference != null) {
            stmt.bindString(5, paymentReference);
        }
        stmt.bindLong(6, entity.getAmount());
        stmt.bindLong(7, entity.getRemainingAmount());
        stmt.bindLong(8, entity.getTenderedAmount());
 
        Long customerPhone = entity.getCustomerPhone();
        if (customerPhone != null) {
            stmt.bindLong(9, customerPhone);
        }
 
        Long parentTransactionId = entity.getParentTransactionId();
        if (parentTransactionId != null) {
            stmt.bindLong(10, parentTransactionId);
        }
        // Booleans become 1L or 0L to fit the INTEGER columns.
        stmt.bindLong(11, entity.getIsSync() ? 1L: 0L);
        stmt.bindLong(12, entity.getIsUpdated() ? 1L: 0L);
        // createdAt, updatedAt and transactionDate are dereferenced without a check, so each must
        // be non-null. For example, a Date 1500 ms after the epoch is stored as 1500.
        stmt.bindLong(13, entity.getCreatedAt().getTime());
        stmt.bindLong(14, entity.getUpdatedAt().getTime());
 
        String transactionType = entity.getTransactionType();
        if (transactionType != null) {
            stmt.bindString(15, transactionType);
        }
 
        String transactionBankName = entity.getTransactionBankName();
        if (transactionBankName != null) {
            stmt.bindString(16, transactionBankName);
        }
        stmt.bindLong(17, entity.getTransactionDate().getTime());
 
        String transactionReferenceNo = entity.getTransactionReferenceNo();
        if (transactionReferenceNo != null) {
            stmt.bindString(18, transactionReferenceNo);
        }
 
        String transactionDescription = entity.getTransactionDescription();
        if (transactionDescription != null) {
            stmt.bindString(19, transactionDescription);
        }
        // The indexes keep climbing by one: the cloudStatus ordinal is 19, so it is bound at index
        // 20.
        stmt.bindLong(20, entity.getCloudStatus() ? 1L: 0L);
        stmt.bindLong(21, entity.getIsDeleted() ? 1L: 0L);
 
        Long ledgerId = entity.getLedgerId();
        if (ledgerId != null) {
            stmt.bindLong(22, ledgerId);
        }
 
        String billerName = entity.getBillerName();
        if (billerName != null) {
            stmt.bindString(23, billerName);
        }
 
        String posName = entity.getPosName();
        if (posName != null) {
            // posName is the last column, ordinal 23, so it is bound at parameter 24.
            stmt.bindString(24, posName);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, but taking Android's own SQLiteStatement.
     * The two bodies must stay identical in index order and null handling, or rows would differ
     * depending on which path wrote them.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, Transactions entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long invoiceId = entity.getInvoiceId();
        if (invoiceId != null) {
            stmt.bindLong(2, invoiceId);
        }
        stmt.bindString(3, entity.getPaymentType());
        stmt.bindString(4, entity.getPaymentMode());
 
        String paymentReference = entity.getPaymentReference();
        if (paymentReference != null) {
            stmt.bindString(5, paymentReference);
        }
        stmt.bindLong(6, entity.getAmount());
        stmt.bindLong(7, entity.getRemainingAmount());
        stmt.bindLong(8, entity.getTenderedAmount());
 
        Long customerPhone = entity.getCustomerPhone();
        if (customerPhone != null) {
            stmt.bindLong(9, customerPhone);
        }
 
        Long parentTransactionId = entity.getParentTransactionId();
        if (parentTransactionId != null) {
            stmt.bindLong(10, parentTransactionId);
        }
        stmt.bindLong(11, entity.getIsSync() ? 1L: 0L);
        stmt.bindLong(12, entity.getIsUpdated() ? 1L: 0L);
        stmt.bindLong(13, entity.getCreatedAt().getTime());
        stmt.bindLong(14, entity.getUpdatedAt().getTime());
 
        String transactionType = entity.getTransactionType();
        if (transactionType != null) {
            stmt.bindString(15, transactionType);
        }
 
        String transactionBankName = entity.getTransactionBankName();
        if (transactionBankName != null) {
            stmt.bindString(16, transactionBankName);
        }
        stmt.bindLong(17, entity.getTransactionDate().getTime());
 
        String transactionReferenceNo = entity.getTransactionReferenceNo();
        if (transactionReferenceNo != null) {
            stmt.bindString(18, transactionReferenceNo);
        }
 
        String transactionDescription = entity.getTransactionDescription();
        if (transactionDescription != null) {
            stmt.bindString(19, transactionDescription);
        }
        stmt.bindLong(20, entity.getCloudStatus() ? 1L: 0L);
        stmt.bindLong(21, entity.getIsDeleted() ? 1L: 0L);
 
        Long ledgerId = entity.getLedgerId();
        if (ledgerId != null) {
            stmt.bindLong(22, ledgerId);
        }
 
        String billerName = entity.getBillerName();
        if (billerName != null) {
            stmt.bindString(23, billerName);
        }
 
        String posName = entity.getPosName();
        if (posName != null) {
            stmt.bindString(24, posName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset is where this entity's columns start in the cursor, which allows reading from
        // cursors that hold other columns first. The key is its first column, and NULL maps to
        // null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Transactions readEntity(Cursor cursor, int offset) {
        // Builds a new entity with columns taken in ordinal order. Nullable columns use isNull
        // checks, while NOT NULL columns are read directly. A boolean reads as true for any
        // nonzero stored value, so a stored 2 is also true. Dates are rebuilt from their
        // millisecond values.
        Transactions entity = new Transactions(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // invoiceId
            cursor.getString(offset + 2), // paymentType
            cursor.getString(offset + 3), // paymentMode
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // paymentReference
            cursor.getInt(offset + 5), // amount
            cursor.getInt(offset + 6), // remainingAmount
            cursor.getInt(offset + 7), // tenderedAmount
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // customerPhone
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // parentTransactionId
            cursor.getShort(offset + 10) != 0, // isSync
            cursor.getShort(offset + 11) != 0, // isUpdated
            new java.util.Date(cursor.getLong(offset + 12)), // createdAt
            new java.util.Date(cursor.getLong(offset + 13)), // updatedAt
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // transactionType
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // transactionBankName
            new java.util.Date(cursor.getLong(offset + 16)), // transactionDate
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // transactionReferenceNo
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // transactionDescription
            cursor.getShort(offset + 19) != 0, // cloudStatus
            cursor.getShort(offset + 20) != 0, // isDeleted
            cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21), // ledgerId
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // billerName
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23) // posName
        );
        // Returns a fresh object each time; no caching happens in this method.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Transactions entity, int offset) {
        // Overwrites every field of an existing entity in place, using the same column mapping as
        // the constructor-based readEntity. It must stay in step with that method.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setInvoiceId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setPaymentType(cursor.getString(offset + 2));
        entity.setPaymentMode(cursor.getString(offset + 3));
        entity.setPaymentReference(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAmount(cursor.getInt(offset + 5));
        entity.setRemainingAmount(cursor.getInt(offset + 6));
        entity.setTenderedAmount(cursor.getInt(offset + 7));
        entity.setCustomerPhone(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setParentTransactionId(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setIsSync(cursor.getShort(offset + 10) != 0);
        entity.setIsUpdated(cursor.getShort(offset + 11) != 0);
        entity.setCreatedAt(new java.util.Date(cursor.getLong(offset + 12)));
        entity.setUpdatedAt(new java.util.Date(cursor.getLong(offset + 13)));
        entity.setTransactionType(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setTransactionBankName(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setTransactionDate(new java.util.Date(cursor.getLong(offset + 16)));
        entity.setTransactionReferenceNo(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setTransactionDescription(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setCloudStatus(cursor.getShort(offset + 19) != 0);
        entity.setIsDeleted(cursor.getShort(offset + 20) != 0);
        entity.setLedgerId(cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21));
        entity.setBillerName(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setPosName(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(Transactions entity, long rowId) {
        // Called after an insert with the rowid that SQLite assigned. Writing it back means getId,
        // getKey and hasKey see the new key. For example, an insert that yields rowid 42 sets id
        // to 42 and returns 42.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Transactions entity) {
        // A null entity yields a null key instead of a dereference.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */    
    @Override
    public boolean hasKey(Transactions entity) {
        // True only once an id is present, for example after updateKeyAfterInsert has run. The
        // entity passed in must not be null.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    public final boolean isEntityUpdateable() {
        // Reports that entities have setters. This lets the base class refresh an existing object
        // through the readEntity overload that writes into it.
        return true;
    }
    
}
