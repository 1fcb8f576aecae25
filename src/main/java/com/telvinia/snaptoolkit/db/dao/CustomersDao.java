/*
 * Maps Customers objects to and from rows of the CUSTOMERS table for the greenDAO AbstractDao base
 * class, with the phone number as the long primary key. createTable defines the eighteen columns.
 * bindValues writes an entity into a prepared statement by 1-based parameter index. The two
 * readEntity methods build a new entity, or refresh an existing one, from a cursor by 0-based
 * column offset. The column order in createTable, the Property ordinals, the bind indexes and the
 * cursor offsets all follow one sequence: column n is bound at parameter n+1 and read at offset+n,
 * so changing one without the others misaligns every later column. Booleans are stored as 1 or 0
 * and dates as epoch milliseconds.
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
 * DAO for table "CUSTOMERS".
 */
public class CustomersDao extends AbstractDao<Customers, Long> {

    /**
     * Matches the quoted table name that createTable and dropTable write as a literal into their
     * SQL.
     */
    public static final String TABLENAME = "CUSTOMERS";

    /**
     * Properties of entity Customers.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag mark phone as the primary key; its type is primitive long,
         * so every customer has a key value and bindValues binds it without a null check.
         */
        public final static Property Phone = new Property(0, long.class, "phone", true, "PHONE");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Address = new Property(2, String.class, "address", false, "ADDRESS");
        public final static Property Email = new Property(3, String.class, "email", false, "EMAIL");
        /**
         * Boxed Integer, so the credit limit may be absent; a null is left unbound and stored as
         * NULL, unlike the primitive boolean flags, which are always written.
         */
        public final static Property CreditLimit = new Property(4, Integer.class, "creditLimit", false, "CREDIT_LIMIT");
        public final static Property IsDisabled = new Property(5, boolean.class, "isDisabled", false, "IS_DISABLED");
        public final static Property IsSync = new Property(6, boolean.class, "isSync", false, "IS_SYNC");
        public final static Property IsUpdated = new Property(7, boolean.class, "isUpdated", false, "IS_UPDATED");
        public final static Property CreatedAt = new Property(8, Date.class, "createdAt", false, "CREATED_AT");
        public final static Property UpdatedAt = new Property(9, Date.class, "updatedAt", false, "UPDATED_AT");
        public final static Property Gstin = new Property(10, String.class, "gstin", false, "GSTIN");
        /**
         * Boxed Long, unlike Phone, so the alternate number is optional and maps to a nullable
         * ALT_PHONE column.
         */
        public final static Property AltPhone = new Property(11, Long.class, "altPhone", false, "ALT_PHONE");
        public final static Property IsAltPhoneSelected = new Property(12, boolean.class, "isAltPhoneSelected", false, "IS_ALT_PHONE_SELECTED");
        /**
         * Boxed Boolean gives three states, null, true and false, stored as NULL, 1 and 0; it is
         * the only boolean column declared without NOT NULL.
         */
        public final static Property IsSnapOrderSync = new Property(13, Boolean.class, "isSnapOrderSync", false, "IS_SNAP_ORDER_SYNC");
        public final static Property Gender = new Property(14, String.class, "gender", false, "GENDER");
        public final static Property AgeRange = new Property(15, String.class, "ageRange", false, "AGE_RANGE");
        /**
         * Optional dates are stored as epoch milliseconds when present and as NULL otherwise,
         * while CreatedAt and UpdatedAt are required.
         */
        public final static Property BirthDate = new Property(16, Date.class, "birthDate", false, "BIRTH_DATE");
        public final static Property AnniversaryDate = new Property(17, Date.class, "anniversaryDate", false, "ANNIVERSARY_DATE");
    }


    public CustomersDao(DaoConfig config) {
        super(config);
    }
    
    public CustomersDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // PHONE is declared INTEGER PRIMARY KEY, which SQLite treats as an alias for the rowid, so
        // the stored phone number is the row id; every boolean except IS_SNAP_ORDER_SYNC and both
        // timestamp columns are NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"CUSTOMERS\" (" +
                "\"PHONE\" INTEGER PRIMARY KEY NOT NULL ," + // 0: phone
                "\"NAME\" TEXT," + // 1: name
                "\"ADDRESS\" TEXT," + // 2: address
                "\"EMAIL\" TEXT," + // 3: email
                "\"CREDIT_LIMIT\" INTEGER," + // 4: creditLimit
                "\"IS_DISABLED\" INTEGER NOT NULL ," + // 5: isDisabled
                "\"IS_SYNC\" INTEGER NOT NULL ," + // 6: isSync
                "\"IS_UPDATED\" INTEGER NOT NULL ," + // 7: isUpdated
                "\"CREATED_AT\" INTEGER NOT NULL ," + // 8: createdAt
                "\"UPDATED_AT\" INTEGER NOT NULL ," + // 9: updatedAt
                "\"GSTIN\" TEXT," + // 10: gstin
                "\"ALT_PHONE\" INTEGER," + // 11: altPhone
                "\"IS_ALT_PHONE_SELECTED\" INTEGER NOT NULL ," + // 12: isAltPhoneSelected
                "\"IS_SNAP_ORDER_SYNC\" INTEGER," + // 13: isSnapOrderSync
                "\"GENDER\" TEXT," + // 14: gender
                "\"AGE_RANGE\" TEXT," + // 15: ageRange
                "\"BIRTH_DATE\" INTEGER," + // 16: birthDate
                "\"ANNIVERSARY_DATE\" INTEGER);"); // 17: anniversaryDate
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CUSTOMERS\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, Customers entity) {
        // Clearing first resets every parameter to NULL, so a nullable field skipped below is
        // stored as NULL rather than keeping a value bound for an earlier entity on this reused
        // statement.
        stmt.clearBindings();
        // Parameter indexes start at 1, so phone, column 0, goes to parameter 1, and each later
        // column n goes to parameter n+1.
        stmt.bindLong(1, entity.getPhone());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(3, address);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(4, email);
        }
 
        // Example: a creditLimit of 500 is bound as the long 500, while a null limit is skipped so
        // the column stays NULL.
        Integer creditLimit = entity.getCreditLimit();
        if (creditLimit != null) {
            stmt.bindLong(5, creditLimit);
        }
        // Primitive flags are always bound, true as 1 and false as 0.
        stmt.bindLong(6, entity.getIsDisabled() ? 1L: 0L);
        stmt.bindLong(7, entity.getIsSync() ? 1L: 0L);
        stmt.bindLong(8, entity.getIsUpdated() ? 1L: 0L);
        // Both timestamps are written as milliseconds since the epoch into NOT NULL columns; a
        // null createdAt or updatedAt makes getTime throw NullPointerException before the
        // statement runs.
        stmt.bindLong(9, entity.getCreatedAt().getTime());
        stmt.bindLong(10, entity.getUpdatedAt().getTime());
 
        String gstin = entity.getGstin();
        if (gstin != null) {
            stmt.bindString(11, gstin);
        }
 
        Long altPhone = entity.getAltPhone();
        if (altPhone != null) {
            stmt.bindLong(12, altPhone);
        }
        stmt.bindLong(13, entity.getIsAltPhoneSelected() ? 1L: 0L);
 
        // A null value skips the bind and yields NULL, while true and false are stored as 1 and 0,
        // so readEntity can return all three states.
        Boolean isSnapOrderSync = entity.getIsSnapOrderSync();
        if (isSnapOrderSync != null) {
            stmt.bindLong(14, isSnapOrderSync ? 1L: 0L);
        }
 
        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(15, gender);
        }
 
        String ageRange = entity.getAgeRange();
        if (ageRange != null) {
            stmt.bindString(16, ageRange);
        }
 
        // Example: a birthDate 86,400,000 ms after the epoch is stored as 86400000; a null date
        // leaves parameter 17 NULL.
        Date birthDate = entity.getBirthDate();
        if (birthDate != null) {
            stmt.bindLong(17, birthDate.getTime());
        }
 
        Date anniversaryDate = entity.getAnniversaryDate();
        if (anniversaryDate != null) {
            stmt.bindLong(18, anniversaryDate.getTime());
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Customers entity) {
        // Binds the same values at the same indexes as the DatabaseStatement overload above, for a
        // raw Android SQLiteStatement, so a change to the column layout has to be made in both.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getPhone());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(3, address);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(4, email);
        }
 
        Integer creditLimit = entity.getCreditLimit();
        if (creditLimit != null) {
            stmt.bindLong(5, creditLimit);
        }
        stmt.bindLong(6, entity.getIsDisabled() ? 1L: 0L);
        stmt.bindLong(7, entity.getIsSync() ? 1L: 0L);
        stmt.bindLong(8, entity.getIsUpdated() ? 1L: 0L);
        stmt.bindLong(9, entity.getCreatedAt().getTime());
        stmt.bindLong(10, entity.getUpdatedAt().getTime());
 
        String gstin = entity.getGstin();
        if (gstin != null) {
            stmt.bindString(11, gstin);
        }
 
        Long altPhone = entity.getAltPhone();
        if (altPhone != null) {
            stmt.bindLong(12, altPhone);
        }
        stmt.bindLong(13, entity.getIsAltPhoneSelected() ? 1L: 0L);
 
        Boolean isSnapOrderSync = entity.getIsSnapOrderSync();
        if (isSnapOrderSync != null) {
            stmt.bindLong(14, isSnapOrderSync ? 1L: 0L);
        }
 
        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(15, gender);
        }
 
        String ageRange = entity.getAgeRange();
        if (ageRange != null) {
            stmt.bindString(16, ageRange);
        }
 
        Date birthDate = entity.getBirthDate();
        if (birthDate != null) {
            stmt.bindLong(17, birthDate.getTime());
        }
 
        Date anniversaryDate = entity.getAnniversaryDate();
        if (anniversaryDate != null) {
            stmt.bindLong(18, anniversaryDate.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the phone column at the row's starting offset, which lets the entity's
        // columns begin part way through a wider cursor.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Customers readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus its createTable index. Nullable columns are checked
        // with isNull first, so NULL comes back as null rather than 0. NOT NULL columns are read
        // directly.
        Customers entity = new Customers(
            cursor.getLong(offset + 0), // phone
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // address
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // email
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // creditLimit
            cursor.getShort(offset + 5) != 0, // isDisabled
            cursor.getShort(offset + 6) != 0, // isSync
            cursor.getShort(offset + 7) != 0, // isUpdated
            new java.util.Date(cursor.getLong(offset + 8)), // createdAt
            new java.util.Date(cursor.getLong(offset + 9)), // updatedAt
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // gstin
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // altPhone
            cursor.getShort(offset + 12) != 0, // isAltPhoneSelected
            cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0, // isSnapOrderSync
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // gender
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // ageRange
            cursor.isNull(offset + 16) ? null : new java.util.Date(cursor.getLong(offset + 16)), // birthDate
            cursor.isNull(offset + 17) ? null : new java.util.Date(cursor.getLong(offset + 17)) // anniversaryDate
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Customers entity, int offset) {
        // Refreshes an existing instance in place, using the same column-to-field mapping as the
        // constructor call above, so the two must stay in the same order.
        entity.setPhone(cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAddress(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEmail(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCreditLimit(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        // Any nonzero stored value reads back as true and 0 as false.
        entity.setIsDisabled(cursor.getShort(offset + 5) != 0);
        entity.setIsSync(cursor.getShort(offset + 6) != 0);
        entity.setIsUpdated(cursor.getShort(offset + 7) != 0);
        entity.setCreatedAt(new java.util.Date(cursor.getLong(offset + 8)));
        entity.setUpdatedAt(new java.util.Date(cursor.getLong(offset + 9)));
        entity.setGstin(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setAltPhone(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setIsAltPhoneSelected(cursor.getShort(offset + 12) != 0);
        // NULL becomes a null Boolean, 0 becomes false and anything else true, matching the three
        // states bindValues writes.
        entity.setIsSnapOrderSync(cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0);
        entity.setGender(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setAgeRange(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setBirthDate(cursor.isNull(offset + 16) ? null : new java.util.Date(cursor.getLong(offset + 16)));
        entity.setAnniversaryDate(cursor.isNull(offset + 17) ? null : new java.util.Date(cursor.getLong(offset + 17)));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(Customers entity, long rowId) {
        // PHONE aliases the SQLite rowid, so the rowId returned by the insert equals the phone
        // that was bound; this writes back that value and returns it as the key. For example,
        // inserting phone 9876543210 yields rowId 9876543210.
        entity.setPhone(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Customers entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getPhone();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Customers entity) {
        // Every call throws UnsupportedOperationException, whatever the entity holds; the
        // primitive long phone always carries a value.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        // Returning true marks entities as modifiable in place, which the setter-based readEntity
        // and updateKeyAfterInsert above rely on.
        return true;
    }
    
}
