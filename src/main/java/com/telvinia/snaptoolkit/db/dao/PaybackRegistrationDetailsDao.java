/*
 * Maps PaybackRegistrationDetails objects to the PAYBACK_REGISTRATION_DETAILS table for greenDAO,
 * with twelve columns and no primary key. bindValues writes fields into statement slots 1 to 12,
 * and readEntity reads them back from cursor offsets 0 to 11. Both follow the order of the
 * Properties ordinals and the CREATE TABLE columns. Dates travel as epoch-millisecond integers.
 * Because the key type is Void, each key method returns null or false, so the DAO has no key to
 * identify a single row by.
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

public class PaybackRegistrationDetailsDao extends AbstractDao<PaybackRegistrationDetails, Void> {

    public static final String TABLENAME = "PAYBACK_REGISTRATION_DETAILS";

    /**
     * Properties of entity PaybackRegistrationDetails.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property FirstName = new Property(0, String.class, "firstName", false, "FIRST_NAME");
        public final static Property LastName = new Property(1, String.class, "lastName", false, "LAST_NAME");
        /**
         * Phone number and pincode are primitive longs stored as INTEGER, so a leading zero is not
         * kept: a value typed as 0123 is stored as 123.
         */
        public final static Property PhoneNumber = new Property(2, long.class, "phoneNumber", false, "PHONE_NUMBER");
        public final static Property Address = new Property(3, String.class, "address", false, "ADDRESS");
        public final static Property City = new Property(4, String.class, "city", false, "CITY");
        public final static Property Region = new Property(5, String.class, "region", false, "REGION");
        public final static Property Pincode = new Property(6, long.class, "pincode", false, "PINCODE");
        public final static Property Email = new Property(7, String.class, "email", false, "EMAIL");
        public final static Property Dob = new Property(8, Date.class, "dob", false, "DOB");
        public final static Property Sex = new Property(9, String.class, "sex", false, "SEX");
        public final static Property CreatedAt = new Property(10, Date.class, "createdAt", false, "CREATED_AT");
        public final static Property UpdatedAt = new Property(11, Date.class, "updatedAt", false, "UPDATED_AT");
    }


    public PaybackRegistrationDetailsDao(DaoConfig config) {
        super(config);
    }
    
    public PaybackRegistrationDetailsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only ADDRESS and SEX leave off NOT NULL, and they are the only two fields that
        // bindValues null-checks and readEntity tests with isNull.
        db.execSQL("CREATE TABLE " + constraint + "\"PAYBACK_REGISTRATION_DETAILS\" (" +
                "\"FIRST_NAME\" TEXT NOT NULL ," + // 0: firstName
                "\"LAST_NAME\" TEXT NOT NULL ," + // 1: lastName
                "\"PHONE_NUMBER\" INTEGER NOT NULL ," + // 2: phoneNumber
                "\"ADDRESS\" TEXT," + // 3: address
                "\"CITY\" TEXT NOT NULL ," + // 4: city
                "\"REGION\" TEXT NOT NULL ," + // 5: region
                "\"PINCODE\" INTEGER NOT NULL ," + // 6: pincode
                "\"EMAIL\" TEXT NOT NULL ," + // 7: email
                "\"DOB\" INTEGER NOT NULL ," + // 8: dob
                "\"SEX\" TEXT," + // 9: sex
                "\"CREATED_AT\" INTEGER NOT NULL ," + // 10: createdAt
                "\"UPDATED_AT\" INTEGER NOT NULL );"); // 11: updatedAt
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PAYBACK_REGISTRATION_DETAILS\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, PaybackRegistrationDetails entity) {
        // Clearing is needed so that a null address or sex leaves slot 4 or 10 unbound as NULL
        // instead of keeping a value from an earlier bind.
        stmt.clearBindings();
 
        // Slots are 1-based, one above each property ordinal, so firstName at ordinal 0 goes to
        // slot 1.
        stmt.bindString(1, entity.getFirstName());
        stmt.bindString(2, entity.getLastName());
        stmt.bindLong(3, entity.getPhoneNumber());
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(4, address);
        }
        stmt.bindString(5, entity.getCity());
        stmt.bindString(6, entity.getRegion());
        stmt.bindLong(7, entity.getPincode());
        stmt.bindString(8, entity.getEmail());
        // Dob, createdAt and updatedAt are read without a null check, so each must be set before
        // binding or getTime throws a NullPointerException. getTime gives epoch milliseconds, so
        // one second past the epoch becomes 1000.
        stmt.bindLong(9, entity.getDob().getTime());
 
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(10, sex);
        }
        stmt.bindLong(11, entity.getCreatedAt().getTime());
        stmt.bindLong(12, entity.getUpdatedAt().getTime());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, PaybackRegistrationDetails entity) {
        // Uses the same slot layout as the DatabaseStatement overload above, so a change to one
        // must be made in the other too.
        stmt.clearBindings();
 
        stmt.bindString(1, entity.getFirstName());
        stmt.bindString(2, entity.getLastName());
        stmt.bindLong(3, entity.getPhoneNumber());
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(4, address);
        }
        stmt.bindString(5, entity.getCity());
        stmt.bindString(6, entity.getRegion());
        stmt.bindLong(7, entity.getPincode());
        stmt.bindString(8, entity.getEmail());
        stmt.bindLong(9, entity.getDob().getTime());
 
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(10, sex);
        }
        stmt.bindLong(11, entity.getCreatedAt().getTime());
        stmt.bindLong(12, entity.getUpdatedAt().getTime());
    }

    @Override
    public PaybackRegistrationDetails readEntity(Cursor cursor, int offset) {
        // Columns declared NOT NULL are read without an isNull check; only offsets 3 and 9 are
        // turned into null here.
        return new PaybackRegistrationDetails(
            cursor.getString(offset + 0), // firstName
            cursor.getString(offset + 1), // lastName
            cursor.getLong(offset + 2), // phoneNumber
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // address
            cursor.getString(offset + 4), // city
            cursor.getString(offset + 5), // region
            cursor.getLong(offset + 6), // pincode
            cursor.getString(offset + 7), // email
            new Date(cursor.getLong(offset + 8)), // dob
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // sex
            new Date(cursor.getLong(offset + 10)), // createdAt
            new Date(cursor.getLong(offset + 11)) // updatedAt
        );
    }
     
    @Override
    public void readEntity(Cursor cursor, PaybackRegistrationDetails entity, int offset) {
        // Refills an existing entity in place, setting every field so that no value from its
        // previous row remains.
        entity.setFirstName(cursor.getString(offset + 0));
        entity.setLastName(cursor.getString(offset + 1));
        entity.setPhoneNumber(cursor.getLong(offset + 2));
        entity.setAddress(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCity(cursor.getString(offset + 4));
        entity.setRegion(cursor.getString(offset + 5));
        entity.setPincode(cursor.getLong(offset + 6));
        entity.setEmail(cursor.getString(offset + 7));
        // new Date(long) reverses the getTime conversion in bindValues, so a stored 1000 comes
        // back as one second after the epoch.
        entity.setDob(new Date(cursor.getLong(offset + 8)));
        entity.setSex(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCreatedAt(new Date(cursor.getLong(offset + 10)));
        entity.setUpdatedAt(new Date(cursor.getLong(offset + 11)));
     }
    
    /**
     * With no primary key there is nothing to take from the SQLite row id, so it is discarded.
     */
    @Override
    public final Void updateKeyAfterInsert(PaybackRegistrationDetails entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(PaybackRegistrationDetails entity) {
        return null;
    }

    @Override
    public boolean hasKey(PaybackRegistrationDetails entity) {
        // Returning false tells greenDAO that no entity of this type carries a key.
        return false;
    }
    
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
