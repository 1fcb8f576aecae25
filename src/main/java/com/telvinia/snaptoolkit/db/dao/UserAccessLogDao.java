/*
 * Maps UserAccessLog objects to rows of the USER_ACCESS_LOG table in SQLite through greenDAO's
 * AbstractDao, which calls these hooks when it inserts, updates and loads rows. Column position is
 * the shared contract here: the Properties ordinals, the CREATE TABLE column order, the 1-based
 * bind indices (ordinal plus one) and the cursor offsets (start offset plus ordinal) must all
 * agree. The long id is assigned by SQLite on insert and copied back into the entity by
 * updateKeyAfterInsert. Dates are stored as epoch milliseconds and rebuilt as new Date objects on
 * read.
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
 * DAO for table "USER_ACCESS_LOG".
*/
public class UserAccessLogDao extends AbstractDao<UserAccessLog, Long> {

    /**
     * Table name for greenDAO; it matches the quoted name in createTable and dropTable, so a
     * rename must touch all three places.
     */
    public static final String TABLENAME = "USER_ACCESS_LOG";

    /**
     * Properties of entity UserAccessLog.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key (the true flag), and its column is named _id rather than
         * after the property. Each ordinal below is also the cursor offset used in readEntity and
         * one less than the bind index used in bindValues.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Username = new Property(1, String.class, "username", false, "USERNAME");
        /**
         * PosId is an int property stored in an INTEGER column and read back with getInt.
         */
        public final static Property PosId = new Property(2, int.class, "posId", false, "POS_ID");
        /**
         * LoggedInAt and LoggedOutAt are the only Date properties whose columns allow NULL;
         * CreatedAt and UpdatedAt are NOT NULL.
         */
        public final static Property LoggedInAt = new Property(3, Date.class, "loggedInAt", false, "LOGGED_IN_AT");
        public final static Property LoggedOutAt = new Property(4, Date.class, "loggedOutAt", false, "LOGGED_OUT_AT");
        public final static Property StartingCash = new Property(5, long.class, "startingCash", false, "STARTING_CASH");
        public final static Property StartingCoupon = new Property(6, long.class, "startingCoupon", false, "STARTING_COUPON");
        public final static Property EndingCash = new Property(7, long.class, "endingCash", false, "ENDING_CASH");
        public final static Property EndingCoupon = new Property(8, long.class, "endingCoupon", false, "ENDING_COUPON");
        public final static Property DigitalSales = new Property(9, long.class, "digitalSales", false, "DIGITAL_SALES");
        public final static Property UpiSales = new Property(10, long.class, "upiSales", false, "UPI_SALES");
        public final static Property ChequeSales = new Property(11, long.class, "chequeSales", false, "CHEQUE_SALES");
        public final static Property TotalSales = new Property(12, long.class, "totalSales", false, "TOTAL_SALES");
        public final static Property CreatedAt = new Property(13, Date.class, "createdAt", false, "CREATED_AT");
        public final static Property UpdatedAt = new Property(14, Date.class, "updatedAt", false, "UPDATED_AT");
        public final static Property CreditAmount = new Property(15, long.class, "creditAmount", false, "CREDIT_AMOUNT");
        /**
         * ProductReturnQty and ReturnAmount are int rather than long, so readEntity reads them
         * with getInt instead of getLong.
         */
        public final static Property ProductReturnQty = new Property(16, int.class, "productReturnQty", false, "PRODUCT_RETURN_QTY");
        public final static Property ReturnAmount = new Property(17, int.class, "returnAmount", false, "RETURN_AMOUNT");
        public final static Property TotalDiscount = new Property(18, long.class, "totalDiscount", false, "TOTAL_DISCOUNT");
        public final static Property CashSales = new Property(19, long.class, "cashSales", false, "CASH_SALES");
        public final static Property OtherSales = new Property(20, long.class, "otherSales", false, "OTHER_SALES");
        public final static Property CouponSales = new Property(21, long.class, "couponSales", false, "COUPON_SALES");
        public final static Property CalculatedClosingBal = new Property(22, long.class, "calculatedClosingBal", false, "CALCULATED_CLOSING_BAL");
        /**
         * PosName is the only String column that may be NULL; Username is NOT NULL.
         */
        public final static Property PosName = new Property(23, String.class, "posName", false, "POS_NAME");
        public final static Property Advance = new Property(24, long.class, "advance", false, "ADVANCE");
        public final static Property CreditPayed = new Property(25, long.class, "creditPayed", false, "CREDIT_PAYED");
        public final static Property WalletSales = new Property(26, long.class, "walletSales", false, "WALLET_SALES");
        public final static Property NoBills = new Property(27, long.class, "noBills", false, "NO_BILLS");
    }


    public UserAccessLogDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session form hands the owning DaoSession to the base class alongside the column
     * configuration.
     */
    public UserAccessLogDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so running it
        // against an existing schema does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns are listed in ordinal order. Only id, the two login times and POS_NAME may be
        // NULL; every amount and count is a NOT NULL INTEGER. AUTOINCREMENT stops SQLite from
        // reusing the ids of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_ACCESS_LOG\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USERNAME\" TEXT NOT NULL ," + // 1: username
                "\"POS_ID\" INTEGER NOT NULL ," + // 2: posId
                "\"LOGGED_IN_AT\" INTEGER," + // 3: loggedInAt
                "\"LOGGED_OUT_AT\" INTEGER," + // 4: loggedOutAt
                "\"STARTING_CASH\" INTEGER NOT NULL ," + // 5: startingCash
                "\"STARTING_COUPON\" INTEGER NOT NULL ," + // 6: startingCoupon
                "\"ENDING_CASH\" INTEGER NOT NULL ," + // 7: endingCash
                "\"ENDING_COUPON\" INTEGER NOT NULL ," + // 8: endingCoupon
                "\"DIGITAL_SALES\" INTEGER NOT NULL ," + // 9: digitalSales
                "\"UPI_SALES\" INTEGER NOT NULL ," + // 10: upiSales
                "\"CHEQUE_SALES\" INTEGER NOT NULL ," + // 11: chequeSales
                "\"TOTAL_SALES\" INTEGER NOT NULL ," + // 12: totalSales
                "\"CREATED_AT\" INTEGER NOT NULL ," + // 13: createdAt
                "\"UPDATED_AT\" INTEGER NOT NULL ," + // 14: updatedAt
                "\"CREDIT_AMOUNT\" INTEGER NOT NULL ," + // 15: creditAmount
                "\"PRODUCT_RETURN_QTY\" INTEGER NOT NULL ," + // 16: productReturnQty
                "\"RETURN_AMOUNT\" INTEGER NOT NULL ," + // 17: returnAmount
                "\"TOTAL_DISCOUNT\" INTEGER NOT NULL ," + // 18: totalDiscount
                "\"CASH_SALES\" INTEGER NOT NULL ," + // 19: cashSales
                "\"OTHER_SALES\" INTEGER NOT NULL ," + // 20: otherSales
                "\"COUPON_SALES\" INTEGER NOT NULL ," + // 21: couponSales
                "\"CALCULATED_CLOSING_BAL\" INTEGER NOT NULL ," + // 22: calculatedClosingBal
                "\"POS_NAME\" TEXT," + // 23: posName
                "\"ADVANCE\" INTEGER NOT NULL ," + // 24: advance
                "\"CREDIT_PAYED\" INTEGER NOT NULL ," + // 25: creditPayed
                "\"WALLET_SALES\" INTEGER NOT NULL ," + // 26: walletSales
                "\"NO_BILLS\" INTEGER NOT NULL );"); // 27: noBills
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_ACCESS_LOG\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, UserAccessLog entity) {
        // Statements are reused across rows, so the previous entity's bindings must be cleared
        // first; otherwise a skipped nullable parameter would keep the last row's value instead of
        // becoming NULL.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, so SQLite assigns the next rowid on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Username is bound without a check because its column is NOT NULL.
        stmt.bindString(2, entity.getUsername());
        stmt.bindLong(3, entity.getPosId());
 
        // Dates are bound as milliseconds since the epoch; for example a Date whose getTime() is
        // 1000 is stored as 1000, and readEntity rebuilds it as new Date(1000).
        java.util.Date loggedInAt = entity.getLoggedInAt();
        if (loggedInAt != null) {
            stmt.bindLong(4, loggedInAt.getTime());
        }
 
        java.util.Date loggedOutAt = entity.getLoggedOutAt();
        if (loggedOutAt != null) {
            stmt.bindLong(5, loggedOutAt.getTime());
        }
        stmt.bindLong(6, entity.getStartingCash());
        stmt.bindLong(7, entity.getStartingCoupon());
        stmt.bindLong(8, entity.getEndingCash());
        stmt.bindLong(9, entity.getEndingCoupon());
        stmt.bindLong(10, entity.getDigitalSales());
        stmt.bindLong(11, entity.getUpiSales());
        stmt.bindLong(12, entity.getChequeSales());
        stmt.bindLong(13, entity.getTotalSales());
        // createdAt and updatedAt are dereferenced without a null check, so both must be set
        // before an insert or update, in line with their NOT NULL columns.
        stmt.bindLong(14, entity.getCreatedAt().getTime());
        stmt.bindLong(15, entity.getUpdatedAt().getTime());
        stmt.bindLong(16, entity.getCreditAmount());
        // The int fields widen to long for binding without any loss of value.
        stmt.bindLong(17, entity.getProductReturnQty());
        stmt.bindLong(18, entity.getReturnAmount());
        stmt.bindLong(19, entity.getTotalDiscount());
        stmt.bindLong(20, entity.getCashSales());
        stmt.bindLong(21, entity.getOtherSales());
        stmt.bindLong(22, entity.getCouponSales());
        stmt.bindLong(23, entity.getCalculatedClosingBal());
 
        // A null posName stays unbound, which after clearBindings stores NULL.
        String posName = entity.getPosName();
        if (posName != null) {
            stmt.bindString(24, posName);
        }
        stmt.bindLong(25, entity.getAdvance());
        stmt.bindLong(26, entity.getCreditPayed());
        stmt.bindLong(27, entity.getWalletSales());
        // Index 28 is the last parameter, one past ordinal 27; adding a column in the middle means
        // renumbering every later index in both overloads.
        stmt.bindLong(28, entity.getNoBills());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, UserAccessLog entity) {
        // Same binding as the DatabaseStatement overload, but for a raw Android SQLiteStatement;
        // the two must stay in step column for column.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getUsername());
        stmt.bindLong(3, entity.getPosId());
 
        java.util.Date loggedInAt = entity.getLoggedInAt();
        if (loggedInAt != null) {
            stmt.bindLong(4, loggedInAt.getTime());
        }
 
        java.util.Date loggedOutAt = entity.getLoggedOutAt();
        if (loggedOutAt != null) {
            stmt.bindLong(5, loggedOutAt.getTime());
        }
        stmt.bindLong(6, entity.getStartingCash());
        stmt.bindLong(7, entity.getStartingCoupon());
        stmt.bindLong(8, entity.getEndingCash());
        stmt.bindLong(9, entity.getEndingCoupon());
        stmt.bindLong(10, entity.getDigitalSales());
        stmt.bindLong(11, entity.getUpiSales());
        stmt.bindLong(12, entity.getChequeSales());
        stmt.bindLong(13, entity.getTotalSales());
        stmt.bindLong(14, entity.getCreatedAt().getTime());
        stmt.bindLong(15, entity.getUpdatedAt().getTime());
        stmt.bindLong(16, entity.getCreditAmount());
        stmt.bindLong(17, entity.getProductReturnQty());
        stmt.bindLong(18, entity.getReturnAmount());
        stmt.bindLong(19, entity.getTotalDiscount());
        stmt.bindLong(20, entity.getCashSales());
        stmt.bindLong(21, entity.getOtherSales());
        stmt.bindLong(22, entity.getCouponSales());
        stmt.bindLong(23, entity.getCalculatedClosingBal());
 
        String posName = entity.getPosName();
        if (posName != null) {
            stmt.bindString(24, posName);
        }
        stmt.bindLong(25, entity.getAdvance());
        stmt.bindLong(26, entity.getCreditPayed());
        stmt.bindLong(27, entity.getWalletSales());
        stmt.bindLong(28, entity.getNoBills());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at the given offset and returns null when it is NULL, so a row
        // without an id yields no key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UserAccessLog readEntity(Cursor cursor, int offset) {
        // The offset lets this row start partway into a wider cursor: with offset 5, username is
        // read from column 6 and noBills from column 32. Only id, the two login times and posName
        // are null-checked; the rest are read directly because their columns are NOT NULL.
        UserAccessLog entity = new UserAccessLog( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // username
            cursor.getInt(offset + 2), // posId
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)), // loggedInAt
            cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)), // loggedOutAt
            cursor.getLong(offset + 5), // startingCash
            cursor.getLong(offset + 6), // startingCoupon
            cursor.getLong(offset + 7), // endingCash
            cursor.getLong(offset + 8), // endingCoupon
            cursor.getLong(offset + 9), // digitalSales
            cursor.getLong(offset + 10), // upiSales
            cursor.getLong(offset + 11), // chequeSales
            cursor.getLong(offset + 12), // totalSales
            new java.util.Date(cursor.getLong(offset + 13)), // createdAt
            new java.util.Date(cursor.getLong(offset + 14)), // updatedAt
            cursor.getLong(offset + 15), // creditAmount
            cursor.getInt(offset + 16), // productReturnQty
            cursor.getInt(offset + 17), // returnAmount
            cursor.getLong(offset + 18), // totalDiscount
            cursor.getLong(offset + 19), // cashSales
            cursor.getLong(offset + 20), // otherSales
            cursor.getLong(offset + 21), // couponSales
            cursor.getLong(offset + 22), // calculatedClosingBal
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // posName
            cursor.getLong(offset + 24), // advance
            cursor.getLong(offset + 25), // creditPayed
            cursor.getLong(offset + 26), // walletSales
            cursor.getLong(offset + 27) // noBills
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UserAccessLog entity, int offset) {
        // Refreshes an existing instance in place with the same column mapping as the constructor
        // form above, so any change to one must be mirrored in the other.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUsername(cursor.getString(offset + 1));
        entity.setPosId(cursor.getInt(offset + 2));
        entity.setLoggedInAt(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
        entity.setLoggedOutAt(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
        entity.setStartingCash(cursor.getLong(offset + 5));
        entity.setStartingCoupon(cursor.getLong(offset + 6));
        entity.setEndingCash(cursor.getLong(offset + 7));
        entity.setEndingCoupon(cursor.getLong(offset + 8));
        entity.setDigitalSales(cursor.getLong(offset + 9));
        entity.setUpiSales(cursor.getLong(offset + 10));
        entity.setChequeSales(cursor.getLong(offset + 11));
        entity.setTotalSales(cursor.getLong(offset + 12));
        entity.setCreatedAt(new java.util.Date(cursor.getLong(offset + 13)));
        entity.setUpdatedAt(new java.util.Date(cursor.getLong(offset + 14)));
        entity.setCreditAmount(cursor.getLong(offset + 15));
        entity.setProductReturnQty(cursor.getInt(offset + 16));
        entity.setReturnAmount(cursor.getInt(offset + 17));
        entity.setTotalDiscount(cursor.getLong(offset + 18));
        entity.setCashSales(cursor.getLong(offset + 19));
        entity.setOtherSales(cursor.getLong(offset + 20));
        entity.setCouponSales(cursor.getLong(offset + 21));
        entity.setCalculatedClosingBal(cursor.getLong(offset + 22));
        entity.setPosName(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setAdvance(cursor.getLong(offset + 24));
        entity.setCreditPayed(cursor.getLong(offset + 25));
        entity.setWalletSales(cursor.getLong(offset + 26));
        entity.setNoBills(cursor.getLong(offset + 27));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(UserAccessLog entity, long rowId) {
        // Copies the rowid that SQLite assigned into the entity so later updates or deletes
        // address that row; the returned value becomes the key greenDAO tracks for it.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(UserAccessLog entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(UserAccessLog entity) {
        // Unlike getKey this dereferences the entity, so it must not be null; the result is true
        // whenever an id is present, whether set by insert or by the caller.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    public final boolean isEntityUpdateable() {
        // Returning true tells the base class that entities of this type can be updated.
        return true;
    }
    
}
