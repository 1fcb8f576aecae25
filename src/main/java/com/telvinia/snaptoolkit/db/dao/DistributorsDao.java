/*
 * Maps Distributors objects to the DISTRIBUTORS SQLite table for greenDAO's AbstractDao.
 * createTable and dropTable manage the schema, and bindValues writes an entity's fields into
 * 1-based statement parameters. The readEntity methods read them back from cursor columns starting
 * at offset. A column's position must agree across the Properties ordinals, the CREATE TABLE
 * order, the bind index (position + 1) and the cursor offset, so changing one means changing all.
 * The phone number is the key, and because its column is INTEGER PRIMARY KEY it also serves as
 * SQLite's rowid.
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
 * DAO for table "DISTRIBUTORS".
*/
public class DistributorsDao extends AbstractDao<Distributors, Long> {

    public static final String TABLENAME = "DISTRIBUTORS";

    /**
     * Properties of entity Distributors.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 10 are the column positions used by every bind and read below; only Phone
         * is flagged as primary key.
         */
        public final static Property Phone = new Property(0, long.class, "phone", true, "PHONE");
        public final static Property Tin = new Property(1, Long.class, "tin", false, "TIN");
        public final static Property Address = new Property(2, String.class, "address", false, "ADDRESS");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property SalespersonName = new Property(4, String.class, "salespersonName", false, "SALESPERSON_NAME");
        public final static Property IsDisabled = new Property(5, boolean.class, "isDisabled", false, "IS_DISABLED");
        public final static Property CreatedAt = new Property(6, java.util.Date.class, "createdAt", false, "CREATED_AT");
        public final static Property UpdatedAt = new Property(7, java.util.Date.class, "updatedAt", false, "UPDATED_AT");
        public final static Property Gstin = new Property(8, String.class, "gstin", false, "GSTIN");
        public final static Property LandlineNumber = new Property(9, String.class, "landlineNumber", false, "LANDLINE_NUMBER");
        public final static Property Email = new Property(10, String.class, "email", false, "EMAIL");
    }


    public DistributorsDao(DaoConfig config) {
        super(config);
    }
    
    public DistributorsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this on a database that already has the table does
        // nothing instead of raising an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Each NOT NULL column matches a field bound without a null check in bindValues, and each
        // nullable column matches a field bound only when non-null.
        db.execSQL("CREATE TABLE " + constraint + "\"DISTRIBUTORS\" (" + //
                "\"PHONE\" INTEGER PRIMARY KEY NOT NULL ," + // 0: phone
                "\"TIN\" INTEGER," + // 1: tin
                "\"ADDRESS\" TEXT," + // 2: address
                "\"NAME\" TEXT NOT NULL ," + // 3: name
                "\"SALESPERSON_NAME\" TEXT," + // 4: salespersonName
                "\"IS_DISABLED\" INTEGER NOT NULL ," + // 5: isDisabled
                "\"CREATED_AT\" INTEGER NOT NULL ," + // 6: createdAt
                "\"UPDATED_AT\" INTEGER NOT NULL ," + // 7: updatedAt
                "\"GSTIN\" TEXT," + // 8: gstin
                "\"LANDLINE_NUMBER\" TEXT," + // 9: landlineNumber
                "\"EMAIL\" TEXT);"); // 10: email
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DISTRIBUTORS\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, Distributors entity) {
        // The statement is reused across entities. Clearing first sets every parameter to NULL, so
        // a skipped null field is stored as NULL instead of the previous entity's value.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getPhone());
 
        Long tin = entity.getTin();
        if (tin != null) {
            stmt.bindLong(2, tin);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(3, address);
        }
        // Bound without a null check, so name must be set before saving.
        stmt.bindString(4, entity.getName());
 
        String salespersonName = entity.getSalespersonName();
        if (salespersonName != null) {
            stmt.bindString(5, salespersonName);
        }
        stmt.bindLong(6, entity.getIsDisabled() ? 1L: 0L);
        // Dates are stored as epoch milliseconds; a Date one second after the epoch becomes 1000.
        // Both dates must be non-null here.
        stmt.bindLong(7, entity.getCreatedAt().getTime());
        stmt.bindLong(8, entity.getUpdatedAt().getTime());
 
        String gstin = entity.getGstin();
        if (gstin != null) {
            stmt.bindString(9, gstin);
        }
 
        String landlineNumber = entity.getLandlineNumber();
        if (landlineNumber != null) {
            stmt.bindString(10, landlineNumber);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(11, email);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Distributors entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getPhone());
 
        Long tin = entity.getTin();
        if (tin != null) {
            stmt.bindLong(2, tin);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(3, address);
        }
        stmt.bindString(4, entity.getName());
 
        String salespersonName = entity.getSalespersonName();
        if (salespersonName != null) {
            stmt.bindString(5, salespersonName);
        }
        stmt.bindLong(6, entity.getIsDisabled() ? 1L: 0L);
        stmt.bindLong(7, entity.getCreatedAt().getTime());
        stmt.bindLong(8, entity.getUpdatedAt().getTime());
 
        String gstin = entity.getGstin();
        if (gstin != null) {
            stmt.bindString(9, gstin);
        }
 
        String landlineNumber = entity.getLandlineNumber();
        if (landlineNumber != null) {
            stmt.bindString(10, landlineNumber);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(11, email);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Phone is column 0 and NOT NULL, so it is read without a null check.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public Distributors readEntity(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin. With offset 0, tin comes
        // from column 1 and name from column 3, and each nullable column yields null when SQL
        // NULL.
        Distributors entity = new Distributors( //
            cursor.getLong(offset + 0), // phone
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // tin
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // address
            cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // salespersonName
            cursor.getShort(offset + 5) != 0, // isDisabled
            new java.util.Date(cursor.getLong(offset + 6)), // createdAt
            new java.util.Date(cursor.getLong(offset + 7)), // updatedAt
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // gstin
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // landlineNumber
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // email
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Distributors entity, int offset) {
        // Refills an existing instance through its setters with the same column mapping as the
        // constructing readEntity; keep both in step.
        entity.setPhone(cursor.getLong(offset + 0));
        entity.setTin(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setAddress(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.getString(offset + 3));
        entity.setSalespersonName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIsDisabled(cursor.getShort(offset + 5) != 0);
        entity.setCreatedAt(new java.util.Date(cursor.getLong(offset + 6)));
        entity.setUpdatedAt(new java.util.Date(cursor.getLong(offset + 7)));
        entity.setGstin(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLandlineNumber(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setEmail(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    @Override
    public final Long updateKeyAfterInsert(Distributors entity, long rowId) {
        // PHONE is INTEGER PRIMARY KEY and so is the rowid, which means the rowId an insert
        // returns is the phone that was bound. For phone 1001 the insert returns 1001 and the
        // entity is left unchanged.
        entity.setPhone(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Distributors entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getPhone();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Distributors entity) {
        // Because the key is a primitive long it always has a value, so an unsaved distributor
        // cannot be told from a saved one; any call reaching this method fails with
        // UnsupportedOperationException.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true declares that loaded instances may be refilled in place, which the
        // three-argument readEntity does through the setters.
        return true;
    }
    
}
