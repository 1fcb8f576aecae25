/*
 * Maps DistributorDetails objects to rows of the DISTRIBUTOR_DETAILS SQLite table for greenDAO,
 * keyed by the phone number itself. createTable and dropTable manage the schema. bindValues writes
 * an entity's nine fields into the 1-based parameters of an insert or update statement, and the
 * readEntity overloads read them back from a cursor starting at a column offset, both in
 * Properties order. Dates are stored as epoch milliseconds, and nullable columns stay NULL when
 * the field is null. The key is always bound from the entity, so the caller supplies it rather
 * than the database.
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
 * DAO for table "DISTRIBUTOR_DETAILS".
*/
public class DistributorDetailsDao extends AbstractDao<DistributorDetails, Long> {

    /**
     * Only the constant holds this name; the SQL below spells the table name out again, so
     * renaming here alone does not change those statements.
     */
    public static final String TABLENAME = "DISTRIBUTOR_DETAILS";

    /**
     * Properties of entity DistributorDetails.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 matches cursor column offset+0 and statement parameter 1. Phone is the only
         * Property here flagged true, marking it as the primary key.
         */
        public final static Property Phone = new Property(0, long.class, "phone", true, "PHONE");
        public final static Property AmountDue = new Property(1, int.class, "amountDue", false, "AMOUNT_DUE");
        public final static Property AmountPaid = new Property(2, int.class, "amountPaid", false, "AMOUNT_PAID");
        /**
         * Date properties map to INTEGER columns holding milliseconds since the epoch.
         */
        public final static Property LastPurchaseDate = new Property(3, java.util.Date.class, "lastPurchaseDate", false, "LAST_PURCHASE_DATE");
        public final static Property LastPaymentDate = new Property(4, java.util.Date.class, "lastPaymentDate", false, "LAST_PAYMENT_DATE");
        /**
         * Boxed Integer marks columns that may be NULL, unlike the primitive int amounts above,
         * which map to NOT NULL columns.
         */
        public final static Property LastPurchaseAmount = new Property(5, Integer.class, "lastPurchaseAmount", false, "LAST_PURCHASE_AMOUNT");
        public final static Property LastPaymentAmount = new Property(6, Integer.class, "lastPaymentAmount", false, "LAST_PAYMENT_AMOUNT");
        public final static Property CreatedAt = new Property(7, java.util.Date.class, "createdAt", false, "CREATED_AT");
        public final static Property UpdatedAt = new Property(8, java.util.Date.class, "updatedAt", false, "UPDATED_AT");
    }


    public DistributorDetailsDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Variant used when the DAO belongs to a DaoSession; the session is handed to AbstractDao
     * along with the config.
     */
    public DistributorDetailsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL reads CREATE TABLE IF NOT EXISTS, so a second call does
        // nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // PHONE is declared INTEGER PRIMARY KEY, which in SQLite makes it an alias of the rowid.
        // Only the four LAST_ columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"DISTRIBUTOR_DETAILS\" (" + //
                "\"PHONE\" INTEGER PRIMARY KEY NOT NULL ," + // 0: phone
                "\"AMOUNT_DUE\" INTEGER NOT NULL ," + // 1: amountDue
                "\"AMOUNT_PAID\" INTEGER NOT NULL ," + // 2: amountPaid
                "\"LAST_PURCHASE_DATE\" INTEGER," + // 3: lastPurchaseDate
                "\"LAST_PAYMENT_DATE\" INTEGER," + // 4: lastPaymentDate
                "\"LAST_PURCHASE_AMOUNT\" INTEGER," + // 5: lastPurchaseAmount
                "\"LAST_PAYMENT_AMOUNT\" INTEGER," + // 6: lastPaymentAmount
                "\"CREATED_AT\" INTEGER NOT NULL ," + // 7: createdAt
                "\"UPDATED_AT\" INTEGER NOT NULL );"); // 8: updatedAt
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is not there is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DISTRIBUTOR_DETAILS\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, DistributorDetails entity) {
        // The statement is reused across entities, so clearing first makes a parameter skipped for
        // a null field read as NULL rather than the previous entity's value.
        stmt.clearBindings();
        // Parameters are 1-based, so parameter n holds the Property with ordinal n-1.
        stmt.bindLong(1, entity.getPhone());
        stmt.bindLong(2, entity.getAmountDue());
        stmt.bindLong(3, entity.getAmountPaid());
 
        java.util.Date lastPurchaseDate = entity.getLastPurchaseDate();
        if (lastPurchaseDate != null) {
            // Example: a Date 1.5 seconds past the epoch binds as 1500. A null date skips the bind
            // and the column stays NULL.
            stmt.bindLong(4, lastPurchaseDate.getTime());
        }
 
        java.util.Date lastPaymentDate = entity.getLastPaymentDate();
        if (lastPaymentDate != null) {
            stmt.bindLong(5, lastPaymentDate.getTime());
        }
 
        Integer lastPurchaseAmount = entity.getLastPurchaseAmount();
        if (lastPurchaseAmount != null) {
            stmt.bindLong(6, lastPurchaseAmount);
        }
 
        Integer lastPaymentAmount = entity.getLastPaymentAmount();
        if (lastPaymentAmount != null) {
            stmt.bindLong(7, lastPaymentAmount);
        }
        // createdAt and updatedAt must be non-null, since calling getTime on null throws
        // NullPointerException; this matches their NOT NULL columns.
        stmt.bindLong(8, entity.getCreatedAt().getTime());
        stmt.bindLong(9, entity.getUpdatedAt().getTime());
    }

    /**
     * Same binding for a raw Android SQLiteStatement; both overloads must change together when a
     * column is added or moved.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, DistributorDetails entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getPhone());
        stmt.bindLong(2, entity.getAmountDue());
        stmt.bindLong(3, entity.getAmountPaid());
 
        java.util.Date lastPurchaseDate = entity.getLastPurchaseDate();
        if (lastPurchaseDate != null) {
            stmt.bindLong(4, lastPurchaseDate.getTime());
        }
 
        java.util.Date lastPaymentDate = entity.getLastPaymentDate();
        if (lastPaymentDate != null) {
            stmt.bindLong(5, lastPaymentDate.getTime());
        }
 
        Integer lastPurchaseAmount = entity.getLastPurchaseAmount();
        if (lastPurchaseAmount != null) {
            stmt.bindLong(6, lastPurchaseAmount);
        }
 
        Integer lastPaymentAmount = entity.getLastPaymentAmount();
        if (lastPaymentAmount != null) {
            stmt.bindLong(7, lastPaymentAmount);
        }
        stmt.bindLong(8, entity.getCreatedAt().getTime());
        stmt.bindLong(9, entity.getUpdatedAt().getTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Read without a null check because PHONE is NOT NULL.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DistributorDetails readEntity(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column, so with offset 0 phone is
        // column 0 and updatedAt column 8. The isNull checks keep NULL columns as null instead of
        // turning them into a number or a Date.
        DistributorDetails entity = new DistributorDetails( //
            cursor.getLong(offset + 0), // phone
            cursor.getInt(offset + 1), // amountDue
            cursor.getInt(offset + 2), // amountPaid
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)), // lastPurchaseDate
            cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)), // lastPaymentDate
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // lastPurchaseAmount
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // lastPaymentAmount
            new java.util.Date(cursor.getLong(offset + 7)), // createdAt
            new java.util.Date(cursor.getLong(offset + 8)) // updatedAt
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DistributorDetails entity, int offset) {
        // Refills an existing entity in place using the same column mapping as the
        // constructor-based readEntity; keep both in step.
        entity.setPhone(cursor.getLong(offset + 0));
        entity.setAmountDue(cursor.getInt(offset + 1));
        entity.setAmountPaid(cursor.getInt(offset + 2));
        entity.setLastPurchaseDate(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
        entity.setLastPaymentDate(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
        entity.setLastPurchaseAmount(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setLastPaymentAmount(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setCreatedAt(new java.util.Date(cursor.getLong(offset + 7)));
        entity.setUpdatedAt(new java.util.Date(cursor.getLong(offset + 8)));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(DistributorDetails entity, long rowId) {
        // Because PHONE aliases SQLite's rowid, rowId equals the bound phone, so writing it back
        // leaves the key unchanged.
        entity.setPhone(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DistributorDetails entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getPhone();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that instances may be changed in place, as the
        // three-argument readEntity does.
        return true;
    }
    
    @Override
    public boolean hasKey(DistributorDetails entity) {
        // Every call throws; with a primitive long key there is no null-key state to test.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

}
