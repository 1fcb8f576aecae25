/*
 * Maps MellanixCouponDetails objects to a ten-column SQLite table through greenDAO, keyed by an
 * autoincrementing _id. Writes go through bindValues, which fills statement parameters 1 to 10 and
 * leaves nullable fields unbound. Reads go through readEntity, which turns columns offset+0 to
 * offset+9 back into fields and maps SQL NULL to Java null. After an insert, updateKeyAfterInsert
 * copies the new row id into the entity, so the same object can later be found by key. Dates are
 * stored as millisecond counts and isSync as 1 or 0.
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
 * DAO for table "MELLANIX_COUPON_DETAILS".
*/
public class MellanixCouponDetailsDao extends AbstractDao<MellanixCouponDetails, Long> {

    public static final String TABLENAME = "MELLANIX_COUPON_DETAILS";

    /**
     * Properties of entity MellanixCouponDetails.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal and column name must line up with createTable and with the positions used in
         * bindValues and readEntity. Reordering one without the others mixes columns.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CouponCode = new Property(1, String.class, "couponCode", false, "COUPON_CODE");
        public final static Property CouponAmount = new Property(2, Integer.class, "couponAmount", false, "COUPON_AMOUNT");
        public final static Property InvoiceId = new Property(3, Long.class, "invoiceId", false, "INVOICE_ID");
        public final static Property CouponStatus = new Property(4, String.class, "couponStatus", false, "COUPON_STATUS");
        public final static Property CreatedAt = new Property(5, java.util.Date.class, "createdAt", false, "CREATED_AT");
        public final static Property UpdatedAt = new Property(6, java.util.Date.class, "updatedAt", false, "UPDATED_AT");
        public final static Property ChainId = new Property(7, Integer.class, "chainId", false, "CHAIN_ID");
        public final static Property IsSync = new Property(8, boolean.class, "isSync", false, "IS_SYNC");
        public final static Property BarCodes = new Property(9, String.class, "barCodes", false, "BAR_CODES");
    }


    public MellanixCouponDetailsDao(DaoConfig config) {
        super(config);
    }
    
    public MellanixCouponDetailsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on _id lets SQLite assign the key when the bound id is NULL. COUPON_CODE,
        // both dates and IS_SYNC are NOT NULL; the other columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"MELLANIX_COUPON_DETAILS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"COUPON_CODE\" TEXT NOT NULL ," + // 1: couponCode
                "\"COUPON_AMOUNT\" INTEGER," + // 2: couponAmount
                "\"INVOICE_ID\" INTEGER," + // 3: invoiceId
                "\"COUPON_STATUS\" TEXT," + // 4: couponStatus
                "\"CREATED_AT\" INTEGER NOT NULL ," + // 5: createdAt
                "\"UPDATED_AT\" INTEGER NOT NULL ," + // 6: updatedAt
                "\"CHAIN_ID\" INTEGER," + // 7: chainId
                "\"IS_SYNC\" INTEGER NOT NULL ," + // 8: isSync
                "\"BAR_CODES\" TEXT);"); // 9: barCodes
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes SQLite report an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MELLANIX_COUPON_DETAILS\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, MellanixCouponDetails entity) {
        // Clearing first matters because nullable fields are skipped below: an unbound parameter
        // is NULL only if no earlier entity's value is still bound to it.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so SQLite picks a new row id. For example, a new
        // coupon with id null might get row 7, which updateKeyAfterInsert then writes back into
        // the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Not null-checked, matching the NOT NULL column.
        stmt.bindString(2, entity.getCouponCode());
 
        Integer couponAmount = entity.getCouponAmount();
        if (couponAmount != null) {
            stmt.bindLong(3, couponAmount);
        }
 
        Long invoiceId = entity.getInvoiceId();
        if (invoiceId != null) {
            stmt.bindLong(4, invoiceId);
        }
 
        String couponStatus = entity.getCouponStatus();
        if (couponStatus != null) {
            stmt.bindString(5, couponStatus);
        }
        // getTime throws NullPointerException if either date is null; a date 2000 ms after the
        // epoch is stored as 2000.
        stmt.bindLong(6, entity.getCreatedAt().getTime());
        stmt.bindLong(7, entity.getUpdatedAt().getTime());
 
        Integer chainId = entity.getChainId();
        if (chainId != null) {
            stmt.bindLong(8, chainId);
        }
        // true is written as 1 and false as 0; readEntity treats any nonzero value as true.
        stmt.bindLong(9, entity.getIsSync() ? 1L: 0L);
 
        String barCodes = entity.getBarCodes();
        if (barCodes != null) {
            stmt.bindString(10, barCodes);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, MellanixCouponDetails entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getCouponCode());
 
        Integer couponAmount = entity.getCouponAmount();
        if (couponAmount != null) {
            stmt.bindLong(3, couponAmount);
        }
 
        Long invoiceId = entity.getInvoiceId();
        if (invoiceId != null) {
            stmt.bindLong(4, invoiceId);
        }
 
        String couponStatus = entity.getCouponStatus();
        if (couponStatus != null) {
            stmt.bindString(5, couponStatus);
        }
        stmt.bindLong(6, entity.getCreatedAt().getTime());
        stmt.bindLong(7, entity.getUpdatedAt().getTime());
 
        Integer chainId = entity.getChainId();
        if (chainId != null) {
            stmt.bindLong(8, chainId);
        }
        stmt.bindLong(9, entity.getIsSync() ? 1L: 0L);
 
        String barCodes = entity.getBarCodes();
        if (barCodes != null) {
            stmt.bindString(10, barCodes);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null for a row whose _id is NULL, otherwise the row's long value.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public MellanixCouponDetails readEntity(Cursor cursor, int offset) {
        // Each nullable column is tested with isNull first, because getInt or getLong on a NULL
        // column would give 0 and the field would lose its null.
        MellanixCouponDetails entity = new MellanixCouponDetails( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // couponCode
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // couponAmount
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // invoiceId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // couponStatus
            new java.util.Date(cursor.getLong(offset + 5)), // createdAt
            new java.util.Date(cursor.getLong(offset + 6)), // updatedAt
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // chainId
            cursor.getShort(offset + 8) != 0, // isSync
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // barCodes
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MellanixCouponDetails entity, int offset) {
        // Fills an existing instance, overwriting every field and setting nullable ones back to
        // null where the column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCouponCode(cursor.getString(offset + 1));
        entity.setCouponAmount(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setInvoiceId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setCouponStatus(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCreatedAt(new java.util.Date(cursor.getLong(offset + 5)));
        entity.setUpdatedAt(new java.util.Date(cursor.getLong(offset + 6)));
        entity.setChainId(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setIsSync(cursor.getShort(offset + 8) != 0);
        entity.setBarCodes(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    @Override
    public final Long updateKeyAfterInsert(MellanixCouponDetails entity, long rowId) {
        // Writes the row id into the entity and returns it as the key, so afterwards hasKey
        // reports true for this object.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(MellanixCouponDetails entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MellanixCouponDetails entity) {
        // Dereferences entity directly, unlike getKey. An entity that has not been inserted yet,
        // with id still null, reports false.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
