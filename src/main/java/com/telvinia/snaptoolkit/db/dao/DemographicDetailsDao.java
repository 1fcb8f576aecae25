/*
 * Maps DemographicDetails objects to the DEMOGRAPHIC_DETAILS table for greenDAO. The Properties
 * list fixes each field's column index, bindValues writes the fields into 1-based statement slots
 * in that order, and readEntity reads them back from a cursor at the same offsets. The text
 * columns may be NULL and round-trip as null, while both dates are stored as millisecond counts
 * and must be present. The invoice number is the key and also serves as SQLite's row id.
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
 * DAO for table "DEMOGRAPHIC_DETAILS".
*/
public class DemographicDetailsDao extends AbstractDao<DemographicDetails, Long> {

    public static final String TABLENAME = "DEMOGRAPHIC_DETAILS";

    /**
     * Properties of entity DemographicDetails.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 4 must match the column order in createTable and the cursor offsets in
         * readEntity. Bind slots are the ordinal plus one, so GENDER, ordinal 1, binds at slot 2.
         * The true flag marks InvoiceNumber as the primary key.
         */
        public final static Property InvoiceNumber = new Property(0, long.class, "invoiceNumber", true, "INVOICE_NUMBER");
        public final static Property Gender = new Property(1, String.class, "gender", false, "GENDER");
        public final static Property AgeRange = new Property(2, String.class, "ageRange", false, "AGE_RANGE");
        public final static Property CreatedAt = new Property(3, java.util.Date.class, "createdAt", false, "CREATED_AT");
        public final static Property UpdatedAt = new Property(4, java.util.Date.class, "updatedAt", false, "UPDATED_AT");
    }


    public DemographicDetailsDao(DaoConfig config) {
        super(config);
    }
    
    public DemographicDetailsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement gets IF NOT EXISTS, so running it on a file that
        // already has the table does nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DEMOGRAPHIC_DETAILS\" (" + //
                "\"INVOICE_NUMBER\" INTEGER PRIMARY KEY NOT NULL ," + // 0: invoiceNumber
                "\"GENDER\" TEXT," + // 1: gender
                "\"AGE_RANGE\" TEXT," + // 2: ageRange
                "\"CREATED_AT\" INTEGER NOT NULL ," + // 3: createdAt
                "\"UPDATED_AT\" INTEGER NOT NULL );"); // 4: updatedAt
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEMOGRAPHIC_DETAILS\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, DemographicDetails entity) {
        // Clearing first matters because the statement is reused. A null gender skips slot 2,
        // which then stays NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getInvoiceNumber());
 
        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(2, gender);
        }
 
        String ageRange = entity.getAgeRange();
        if (ageRange != null) {
            stmt.bindString(3, ageRange);
        }
        // Dates are stored as epoch milliseconds, so a Date of 1500 ms binds 1500. A null
        // createdAt or updatedAt throws NullPointerException here, before the NOT NULL columns are
        // reached.
        stmt.bindLong(4, entity.getCreatedAt().getTime());
        stmt.bindLong(5, entity.getUpdatedAt().getTime());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, DemographicDetails entity) {
        // Binds the same values as the DatabaseStatement overload, but for Android's
        // SQLiteStatement. Keep the two in step when columns change.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getInvoiceNumber());
 
        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(2, gender);
        }
 
        String ageRange = entity.getAgeRange();
        if (ageRange != null) {
            stmt.bindString(3, ageRange);
        }
        stmt.bindLong(4, entity.getCreatedAt().getTime());
        stmt.bindLong(5, entity.getUpdatedAt().getTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor. With offset 3, as in a joined
        // query, the key comes from column 3 and ageRange from column 5.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public DemographicDetails readEntity(Cursor cursor, int offset) {
        // NULL text columns are turned back into null, mirroring the slots that bindValues left
        // unbound. Stored millisecond counts become new Date objects.
        DemographicDetails entity = new DemographicDetails( //
            cursor.getLong(offset + 0), // invoiceNumber
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // gender
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // ageRange
            new java.util.Date(cursor.getLong(offset + 3)), // createdAt
            new java.util.Date(cursor.getLong(offset + 4)) // updatedAt
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DemographicDetails entity, int offset) {
        // Refills an existing object in place, using the same offsets as the constructing overload
        // and overwriting all five fields.
        entity.setInvoiceNumber(cursor.getLong(offset + 0));
        entity.setGender(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAgeRange(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreatedAt(new java.util.Date(cursor.getLong(offset + 3)));
        entity.setUpdatedAt(new java.util.Date(cursor.getLong(offset + 4)));
     }
    
    @Override
    public final Long updateKeyAfterInsert(DemographicDetails entity, long rowId) {
        // INVOICE_NUMBER is an INTEGER PRIMARY KEY, so SQLite uses it as the row id. Since the key
        // is always bound on insert, rowId equals the bound invoice number, e.g. 1042, and is
        // written back unchanged.
        entity.setInvoiceNumber(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DemographicDetails entity) {
        // Returns null only for a null entity. Otherwise the primitive key is boxed, so a key that
        // was never set comes back as 0, not null.
        if(entity != null) {
            return entity.getInvoiceNumber();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DemographicDetails entity) {
        // The primitive key can never be absent, so this question is not answered and every call
        // throws.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run UPDATE statements for entities of this type.
        return true;
    }
    
}
