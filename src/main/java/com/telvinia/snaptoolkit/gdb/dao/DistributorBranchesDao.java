/*
 * Maps DistributorBranches objects to the DISTRIBUTOR_BRANCHES SQLite table through greenDAO,
 * keyed by the phone number. Properties fixes each column's ordinal, and createTable, bindValues
 * and readEntity all use the same order. bindValues uses index ordinal + 1 because statement
 * parameters are 1-based, and readEntity reads cursor column offset + ordinal. AbstractDao calls
 * bindValues when writing, readEntity and readKey when loading, and getKey and
 * updateKeyAfterInsert to track identity. Changing a column therefore means editing all of these
 * together.
 */
package com.telvinia.snaptoolkit.gdb.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class DistributorBranchesDao extends AbstractDao<DistributorBranches, Long> {

    public static final String TABLENAME = "DISTRIBUTOR_BRANCHES";

    /**
     * Properties of entity DistributorBranches.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The fourth argument marks PHONE as the primary key; it is the only property here with
         * true.
         */
        public final static Property Phone = new Property(0, long.class, "phone", true, "PHONE");
        public final static Property ParentPhone = new Property(1, long.class, "parentPhone", false, "PARENT_PHONE");
        public final static Property AlternatePhones = new Property(2, String.class, "alternatePhones", false, "ALTERNATE_PHONES");
        public final static Property Address = new Property(3, String.class, "address", false, "ADDRESS");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property Tin = new Property(5, long.class, "tin", false, "TIN");
        public final static Property City = new Property(6, String.class, "city", false, "CITY");
        public final static Property DeliveryPincodes = new Property(7, String.class, "deliveryPincodes", false, "DELIVERY_PINCODES");
        public final static Property Email = new Property(8, String.class, "email", false, "EMAIL");
        public final static Property CreatedAt = new Property(9, java.util.Date.class, "createdAt", false, "CREATED_AT");
        public final static Property UpdatedAt = new Property(10, java.util.Date.class, "updatedAt", false, "UPDATED_AT");
    }


    public DistributorBranchesDao(DaoConfig config) {
        super(config);
    }

    public DistributorBranchesDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, DistributorBranches entity) {
        // Statements are reused, so old values must be cleared. Without this, an entity with null
        // alternatePhones or email would be written with the previous entity's value instead of
        // NULL.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getPhone());
        stmt.bindLong(2, entity.getParentPhone());

        // Only alternatePhones and email map to nullable columns; leaving the parameter unbound
        // after clearBindings stores NULL.
        String alternatePhones = entity.getAlternatePhones();
        if (alternatePhones != null) {
            stmt.bindString(3, alternatePhones);
        }
        // Address, name, city and deliveryPincodes are bound without a null check, matching their
        // NOT NULL columns, so these fields must be set before insert or update.
        stmt.bindString(4, entity.getAddress());
        stmt.bindString(5, entity.getName());
        stmt.bindLong(6, entity.getTin());
        stmt.bindString(7, entity.getCity());
        stmt.bindString(8, entity.getDeliveryPincodes());

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(9, email);
        }
        // Dates are written as epoch milliseconds; a null createdAt or updatedAt throws
        // NullPointerException here.
        stmt.bindLong(10, entity.getCreatedAt().getTime());
        stmt.bindLong(11, entity.getUpdatedAt().getTime());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, DistributorBranches entity) {
        // Binds the same values as the DatabaseStatement overload, but for the raw Android
        // statement type; the two bodies must stay identical.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getPhone());
        stmt.bindLong(2, entity.getParentPhone());

        String alternatePhones = entity.getAlternatePhones();
        if (alternatePhones != null) {
            stmt.bindString(3, alternatePhones);
        }
        stmt.bindString(4, entity.getAddress());
        stmt.bindString(5, entity.getName());
        stmt.bindLong(6, entity.getTin());
        stmt.bindString(7, entity.getCity());
        stmt.bindString(8, entity.getDeliveryPincodes());

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(9, email);
        }
        stmt.bindLong(10, entity.getCreatedAt().getTime());
        stmt.bindLong(11, entity.getUpdatedAt().getTime());
    }



    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the phone column, the first of this entity's columns starting at offset.
        return cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public DistributorBranches readEntity(Cursor cursor, int offset) {
        // Offset is where this entity's columns begin in the cursor; for example, offset 4 reads
        // phone from column 4 and updatedAt from column 14. Only the nullable text columns are
        // checked with isNull, and the others are read directly.
        DistributorBranches entity = new DistributorBranches( //
            cursor.getLong(offset + 0), // phone
            cursor.getLong(offset + 1), // parentPhone
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // alternatePhones
            cursor.getString(offset + 3), // address
            cursor.getString(offset + 4), // name
            cursor.getLong(offset + 5), // tin
            cursor.getString(offset + 6), // city
            cursor.getString(offset + 7), // deliveryPincodes
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // email
            new java.util.Date(cursor.getLong(offset + 9)), // createdAt
            new java.util.Date(cursor.getLong(offset + 10)) // updatedAt
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DistributorBranches entity, int offset) {
        // Refills an existing instance in the same column order as the constructor-based
        // readEntity, so the two methods must change together.
        entity.setPhone(cursor.getLong(offset + 0));
        entity.setParentPhone(cursor.getLong(offset + 1));
        entity.setAlternatePhones(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAddress(cursor.getString(offset + 3));
        entity.setName(cursor.getString(offset + 4));
        entity.setTin(cursor.getLong(offset + 5));
        entity.setCity(cursor.getString(offset + 6));
        entity.setDeliveryPincodes(cursor.getString(offset + 7));
        entity.setEmail(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCreatedAt(new java.util.Date(cursor.getLong(offset + 9)));
        entity.setUpdatedAt(new java.util.Date(cursor.getLong(offset + 10)));
     }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DistributorBranches entity) {
        // Returns null for a null entity; otherwise it returns the phone, boxed to Long.
        if(entity != null) {
            return entity.getPhone();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DistributorBranches entity) {
        // Throws for every entity, so this Dao cannot answer whether an entity's key is set.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    public final Long updateKeyAfterInsert(DistributorBranches entity, long rowId) {
        // Because PHONE is an INTEGER PRIMARY KEY, it aliases SQLite's rowid. rowId is therefore
        // the inserted phone number, and setting it back leaves an explicitly given phone
        // unchanged.
        entity.setPhone(rowId);
        return rowId;
    }
    
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
    public static void createTable(Database db, boolean ifNotExists) {
        // The IF NOT EXISTS prefix turns repeated creation into a no-op instead of an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DISTRIBUTOR_BRANCHES\" (" + //
                "\"PHONE\" INTEGER PRIMARY KEY NOT NULL ," + // 0: phone
                "\"PARENT_PHONE\" INTEGER NOT NULL ," + // 1: parentPhone
                "\"ALTERNATE_PHONES\" TEXT," + // 2: alternatePhones
                "\"ADDRESS\" TEXT NOT NULL ," + // 3: address
                "\"NAME\" TEXT NOT NULL ," + // 4: name
                "\"TIN\" INTEGER NOT NULL ," + // 5: tin
                "\"CITY\" TEXT NOT NULL ," + // 6: city
                "\"DELIVERY_PINCODES\" TEXT NOT NULL ," + // 7: deliveryPincodes
                "\"EMAIL\" TEXT," + // 8: email
                "\"CREATED_AT\" INTEGER NOT NULL ," + // 9: createdAt
                "\"UPDATED_AT\" INTEGER NOT NULL );"); // 10: updatedAt
    }
    
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DISTRIBUTOR_BRANCHES\"";
        db.execSQL(sql);
    }
}
