/*
 * Maps CustomerLedgerDetails objects to and from the CUSTOMER_LEDGER_DETAILS SQLite table through
 * greenDAO's AbstractDao, keyed by the entity's long _id. createTable and dropTable manage the
 * schema and its six secondary indexes. bindValues copies an entity into a statement, readEntity
 * and readKey turn a cursor row back into an entity, and updateKeyAfterInsert writes the new row
 * id into the object. All of them rely on one fixed column order given by the ordinals in
 * Properties: column n is bound as statement parameter n+1 and read from cursor position offset+n.
 * A column change must therefore be made in the schema string, Properties, both bindValues and
 * both readEntity methods together.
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

/**
 * DAO for table "CUSTOMER_LEDGER_DETAILS".
 */
public class CustomerLedgerDetailsDao extends AbstractDao<CustomerLedgerDetails, Long> {

    /**
     * Must match the quoted table name in the CREATE and DROP statements below.
     */
    public static final String TABLENAME = "CUSTOMER_LEDGER_DETAILS";

    /**
     * Properties of entity CustomerLedgerDetails.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is the column ordinal used by binding and reading, and
         * the fourth marks the primary key, which only _id sets to true.
         */
        public final static Property _id = new Property(0, long.class, "_id", true, "_ID");
        public final static Property Credit = new Property(1, Integer.class, "credit", false, "CREDIT");
        public final static Property Debit = new Property(2, Integer.class, "debit", false, "DEBIT");
        public final static Property WalletPayment = new Property(3, Integer.class, "walletPayment", false, "WALLET_PAYMENT");
        public final static Property Phone = new Property(4, Long.class, "phone", false, "PHONE");
        public final static Property Source = new Property(5, String.class, "source", false, "SOURCE");
        public final static Property PaymentMode = new Property(6, String.class, "paymentMode", false, "PAYMENT_MODE");
        public final static Property IsSync = new Property(7, Integer.class, "isSync", false, "IS_SYNC");
        public final static Property IsCloud = new Property(8, Integer.class, "isCloud", false, "IS_CLOUD");
        public final static Property IsUpdated = new Property(9, Integer.class, "isUpdated", false, "IS_UPDATED");
        public final static Property IsDeleted = new Property(10, Integer.class, "isDeleted", false, "IS_DELETED");
        public final static Property BillerName = new Property(11, String.class, "billerName", false, "BILLER_NAME");
        /**
         * Declared as int.class rather than Integer, matching the NOT NULL POS_ID column and the
         * primitive entity field.
         */
        public final static Property PosId = new Property(12, int.class, "posId", false, "POS_ID");
        public final static Property Desc = new Property(13, String.class, "desc", false, "DESC");
        public final static Property Type = new Property(14, String.class, "type", false, "TYPE");
        public final static Property Balance = new Property(15, Integer.class, "balance", false, "BALANCE");
        public final static Property CreatedAt = new Property(16, Date.class, "createdAt", false, "CREATED_AT");
        public final static Property UpdatedAt = new Property(17, Date.class, "updatedAt", false, "UPDATED_AT");
    };


    public CustomerLedgerDetailsDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the session to AbstractDao; construction has no other work.
     */
    public CustomerLedgerDetailsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the prefix "IF NOT EXISTS " is inserted into the CREATE TABLE and
        // every CREATE INDEX statement, so running this against an existing schema does nothing
        // instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _ID, BILLER_NAME, POS_ID, CREATED_AT and UPDATED_AT are NOT NULL, which matches the
        // fields bindValues binds without a null check. Declaring _ID as INTEGER PRIMARY KEY makes
        // it SQLite's rowid alias.
        db.execSQL("CREATE TABLE " + constraint + "\"CUSTOMER_LEDGER_DETAILS\" (" +
                "\"_ID\" INTEGER PRIMARY KEY NOT NULL ," + // 0: _id
                "\"CREDIT\" INTEGER," + // 1: credit
                "\"DEBIT\" INTEGER," + // 2: debit
                "\"WALLET_PAYMENT\" INTEGER," + // 3: walletPayment
                "\"PHONE\" INTEGER," + // 4: phone
                "\"SOURCE\" TEXT," + // 5: source
                "\"PAYMENT_MODE\" TEXT," + // 6: paymentMode
                "\"IS_SYNC\" INTEGER," + // 7: isSync
                "\"IS_CLOUD\" INTEGER," + // 8: isCloud
                "\"IS_UPDATED\" INTEGER," + // 9: isUpdated
                "\"IS_DELETED\" INTEGER," + // 10: isDeleted
                "\"BILLER_NAME\" TEXT NOT NULL ," + // 11: billerName
                "\"POS_ID\" INTEGER NOT NULL ," + // 12: posId
                "\"DESC\" TEXT," + // 13: desc
                "\"TYPE\" TEXT," + // 14: type
                "\"BALANCE\" INTEGER," + // 15: balance
                "\"CREATED_AT\" INTEGER NOT NULL ," + // 16: createdAt
                "\"UPDATED_AT\" INTEGER NOT NULL );"); // 17: updatedAt
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_CUSTOMER_LEDGER_DETAILS_PHONE ON "
                + "\"CUSTOMER_LEDGER_DETAILS\" (\"PHONE\");");
        // Indexes cover PHONE, BILLER_NAME and each of the four flag columns, so queries filtering
        // on those columns avoid full table scans.
        db.execSQL("CREATE INDEX " + constraint + "IDX_CUSTOMER_LEDGER_DETAILS_IS_SYNC ON "
                + "\"CUSTOMER_LEDGER_DETAILS\" (\"IS_SYNC\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_CUSTOMER_LEDGER_DETAILS_IS_CLOUD ON "
                + "\"CUSTOMER_LEDGER_DETAILS\" (\"IS_CLOUD\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_CUSTOMER_LEDGER_DETAILS_IS_UPDATED ON "
                + "\"CUSTOMER_LEDGER_DETAILS\" (\"IS_UPDATED\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_CUSTOMER_LEDGER_DETAILS_IS_DELETED ON "
                + "\"CUSTOMER_LEDGER_DETAILS\" (\"IS_DELETED\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_CUSTOMER_LEDGER_DETAILS_BILLER_NAME ON "
                + "\"CUSTOMER_LEDGER_DETAILS\" (\"BILLER_NAME\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table in SQLite also drops the six indexes created above. With ifExists
        // false, a missing table raises an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CUSTOMER_LEDGER_DETAILS\"";
        db.execSQL(sql);
    }

    /**
     * Statement parameters are 1-based, so ordinal n binds at index n+1; for example BillerName,
     * ordinal 11, binds at 12.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, CustomerLedgerDetails entity) {
        // Statements are reused across entities. Clearing first ensures that a null field, which
        // is skipped below, leaves its parameter NULL instead of keeping the previous entity's
        // value.
        stmt.clearBindings();

        // Bound unconditionally because the field is a primitive long and cannot be null.
        stmt.bindLong(1, entity.get_id());
 
        // Integer values widen to long for bindLong. A null is skipped so the parameter stays NULL
        // after clearBindings.
        Integer credit = entity.getCredit();
        if (credit != null) {
            stmt.bindLong(2, credit);
        }
 
        Integer debit = entity.getDebit();
        if (debit != null) {
            stmt.bindLong(3, debit);
        }
 
        Integer walletPayment = entity.getWalletPayment();
        if (walletPayment != null) {
            stmt.bindLong(4, walletPayment);
        }
 
        Long phone = entity.getPhone();
        if (phone != null) {
            stmt.bindLong(5, phone);
        }
 
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(6, source);
        }
 
        String paymentMode = entity.getPaymentMode();
        if (paymentMode != null) {
            stmt.bindString(7, paymentMode);
        }
 
        Integer isSync = entity.getIsSync();
        if (isSync != null) {
            stmt.bindLong(8, isSync);
        }
 
        Integer isCloud = entity.getIsCloud();
        if (isCloud != null) {
            stmt.bindLong(9, isCloud);
        }
 
        Integer isUpdated = entity.getIsUpdated();
        if (isUpdated != null) {
            stmt.bindLong(10, isUpdated);
        }
 
        Integer isDeleted = entity.getIsDeleted();
        if (isDeleted != null) {
            stmt.bindLong(11, isDeleted);
        }
        // No null check, since the column is NOT NULL; the entity must have a biller name set.
        stmt.bindString(12, entity.getBillerName());
        stmt.bindLong(13, entity.getPosId());
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(14, desc);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(15, type);
        }
 
        Integer balance = entity.getBalance();
        if (balance != null) {
            stmt.bindLong(16, balance);
        }
        // Dates are stored as epoch milliseconds. A null date throws NullPointerException here,
        // after earlier parameters are already bound.
        stmt.bindLong(17, entity.getCreatedAt().getTime());
        stmt.bindLong(18, entity.getUpdatedAt().getTime());
    }

    /**
     * Same mapping as the DatabaseStatement overload but for Android's SQLiteStatement, so the two
     * bodies must be kept identical.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, CustomerLedgerDetails entity) {
        stmt.clearBindings();

        stmt.bindLong(1, entity.get_id());
 
        Integer credit = entity.getCredit();
        if (credit != null) {
            stmt.bindLong(2, credit);
        }
 
        Integer debit = entity.getDebit();
        if (debit != null) {
            stmt.bindLong(3, debit);
        }
 
        Integer walletPayment = entity.getWalletPayment();
        if (walletPayment != null) {
            stmt.bindLong(4, walletPayment);
        }
 
        Long phone = entity.getPhone();
        if (phone != null) {
            stmt.bindLong(5, phone);
        }
 
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(6, source);
        }
 
        String paymentMode = entity.getPaymentMode();
        if (paymentMode != null) {
            stmt.bindString(7, paymentMode);
        }
 
        Integer isSync = entity.getIsSync();
        if (isSync != null) {
            stmt.bindLong(8, isSync);
        }
 
        Integer isCloud = entity.getIsCloud();
        if (isCloud != null) {
            stmt.bindLong(9, isCloud);
        }
 
        Integer isUpdated = entity.getIsUpdated();
        if (isUpdated != null) {
            stmt.bindLong(10, isUpdated);
        }
 
        Integer isDeleted = entity.getIsDeleted();
        if (isDeleted != null) {
            stmt.bindLong(11, isDeleted);
        }
        stmt.bindString(12, entity.getBillerName());
        stmt.bindLong(13, entity.getPosId());
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(14, desc);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(15, type);
        }
 
        Integer balance = entity.getBalance();
        if (balance != null) {
            stmt.bindLong(16, balance);
        }
        stmt.bindLong(17, entity.getCreatedAt().getTime());
        stmt.bindLong(18, entity.getUpdatedAt().getTime());
    }

    /**
     * The key is column 0 of the entity's block, so it is read at offset+0. Its column is NOT
     * NULL, so no isNull test is needed.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }    

    /**
     * Each nullable column is tested with isNull first because getInt, getLong and getString are
     * mapped straight into boxed fields, and getInt and getLong return primitives that cannot
     * represent NULL. The NOT NULL columns are read directly. offset lets the entity's columns
     * start partway through a wider row.
     */
    @Override
    public CustomerLedgerDetails readEntity(Cursor cursor, int offset) {
        CustomerLedgerDetails entity = new CustomerLedgerDetails(
            cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // credit
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // debit
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // walletPayment
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // phone
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // source
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // paymentMode
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // isSync
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // isCloud
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // isUpdated
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // isDeleted
            cursor.getString(offset + 11), // billerName
            cursor.getInt(offset + 12), // posId
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // desc
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // type
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // balance
            new Date(cursor.getLong(offset + 16)), // createdAt
            new Date(cursor.getLong(offset + 17)) // updatedAt
        );
        return entity;
    }
     
    /**
     * Overwrites all eighteen fields of an existing object in place, using the same
     * column-to-field mapping as the constructing overload. Any change in one must be mirrored in
     * the other.
     */
    @Override
    public void readEntity(Cursor cursor, CustomerLedgerDetails entity, int offset) {
        entity.set_id(cursor.getLong(offset + 0));
        entity.setCredit(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setDebit(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setWalletPayment(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setPhone(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setSource(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPaymentMode(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIsSync(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setIsCloud(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setIsUpdated(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setIsDeleted(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        // Read without isNull because BILLER_NAME is NOT NULL; the same holds for POS_ID and both
        // dates below.
        entity.setBillerName(cursor.getString(offset + 11));
        entity.setPosId(cursor.getInt(offset + 12));
        entity.setDesc(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setType(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setBalance(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setCreatedAt(new Date(cursor.getLong(offset + 16)));
        entity.setUpdatedAt(new Date(cursor.getLong(offset + 17)));
     }
    
    /**
     * Because _ID is the rowid alias, the row id returned by the insert is the stored primary key.
     * Writing it back keeps the object matched to its row.
     */
    @Override
    public final Long updateKeyAfterInsert(CustomerLedgerDetails entity, long rowId) {
        entity.set_id(rowId);
        return rowId;
    }
    
    /**
     * Boxes the primitive id, so the result is null only when the entity itself is null.
     */
    @Override
    public Long getKey(CustomerLedgerDetails entity) {
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /**
     * Since _id is a primitive, there is no unset state to test, and this method throws instead of
     * answering. Callers must not use it for this entity.
     */
    @Override
    public boolean hasKey(CustomerLedgerDetails entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /**
     * Returning true lets AbstractDao update rows of this table by key.
     */
    @Override    
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
