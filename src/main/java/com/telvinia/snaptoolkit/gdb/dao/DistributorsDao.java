/*
 * Maps Distributors objects to and from the DISTRIBUTORS SQLite table through greenDAO's
 * AbstractDao. createTable and dropTable manage the schema. The bindValues overloads write an
 * entity's fields into an insert or update statement in column order, and the readEntity methods
 * build or refill an entity from a cursor row. Properties, the CREATE TABLE column list, the bind
 * indices and the cursor offsets all share one column order, so a column change must be made in
 * all four. The phone value is the primary key, and dates are stored as millisecond longs.
 */
package com.telvinia.snaptoolkit.gdb.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DISTRIBUTORS".
 */
public class DistributorsDao extends AbstractDao<Distributors, Long> {

    /**
     * Table name for greenDAO; the SQL below spells the name out again as a literal, so a rename
     * must change both.
     */
    public static final String TABLENAME = "DISTRIBUTORS";

    /**
     * Properties of entity Distributors.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes an ordinal, a Java type, a field name, a primary-key flag and a
         * column name. The ordinal is the column's cursor offset and one less than its bind index,
         * so Phone is read at offset+0 and bound at index 1. Phone is the only property flagged as
         * the key.
         */
        public final static Property Phone = new Property(0, long.class, "phone", true, "PHONE");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Address = new Property(2, String.class, "address", false, "ADDRESS");
        public final static Property City = new Property(3, String.class, "city", false, "CITY");
        public final static Property Email = new Property(4, String.class, "email", false, "EMAIL");
        /**
         * Declared as Date but stored in an INTEGER column as milliseconds, as bindValues and
         * readEntity show.
         */
        public final static Property CreatedAt = new Property(5, Date.class, "createdAt", false, "CREATED_AT");
        public final static Property UpdatedAt = new Property(6, Date.class, "updatedAt", false, "UPDATED_AT");
    }


    public DistributorsDao(DaoConfig config) {
        super(config);
    }
    
    public DistributorsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS and does nothing
        // if the table already exists; with false, it fails on an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DISTRIBUTORS\" (" + //
                "\"PHONE\" INTEGER PRIMARY KEY NOT NULL ," + // 0: phone
                "\"NAME\" TEXT NOT NULL ," + // 1: name
                "\"ADDRESS\" TEXT NOT NULL ," + // 2: address
                "\"CITY\" TEXT NOT NULL ," + // 3: city
                "\"EMAIL\" TEXT," + // 4: email
                "\"CREATED_AT\" INTEGER NOT NULL ," + // 5: createdAt
                "\"UPDATED_AT\" INTEGER NOT NULL );"); // 6: updatedAt
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DISTRIBUTORS\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(DatabaseStatement stmt, Distributors entity) {
        // Clearing first matters because email is bound only when it is non-null. Without it, a
        // previous entity's email would stay bound at index 5 and be written to this row. A
        // parameter left unbound after clearing is NULL in SQLite.
        stmt.clearBindings();
        // Name, address and city go to bindString with no null check, matching their NOT NULL
        // columns, so they must be set before insert.
        stmt.bindLong(1, entity.getPhone());
        stmt.bindString(2, entity.getName());
        stmt.bindString(3, entity.getAddress());
        stmt.bindString(4, entity.getCity());
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(5, email);
        }
        // Both timestamps are required, because a null date throws NullPointerException here.
        // getTime() gives milliseconds since the epoch, so a Date of 1500 ms is written as 1500.
        stmt.bindLong(6, entity.getCreatedAt().getTime());
        stmt.bindLong(7, entity.getUpdatedAt().getTime());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Distributors entity) {
        // Same binding as the DatabaseStatement overload, but on Android's SQLiteStatement; the
        // two must stay in step.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getPhone());
        stmt.bindString(2, entity.getName());
        stmt.bindString(3, entity.getAddress());
        stmt.bindString(4, entity.getCity());
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(5, email);
        }
        stmt.bindLong(6, entity.getCreatedAt().getTime());
        stmt.bindLong(7, entity.getUpdatedAt().getTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The phone column is NOT NULL, so the key is read without a null check.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Distributors readEntity(Cursor cursor, int offset) {
        // Offset is where this entity's columns begin in the cursor row; with offset 3, phone is
        // read from column 3 and email from column 7.
        Distributors entity = new Distributors( //
            cursor.getLong(offset + 0), // phone
            cursor.getString(offset + 1), // name
            cursor.getString(offset + 2), // address
            cursor.getString(offset + 3), // city
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // email
            new java.util.Date(cursor.getLong(offset + 5)), // createdAt
            new java.util.Date(cursor.getLong(offset + 6)) // updatedAt
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Distributors entity, int offset) {
        entity.setPhone(cursor.getLong(offset + 0));
        entity.setName(cursor.getString(offset + 1));
        entity.setAddress(cursor.getString(offset + 2));
        entity.setCity(cursor.getString(offset + 3));
        // Email is the only nullable column, so it alone is checked with isNull, and a NULL
        // becomes a null field.
        entity.setEmail(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCreatedAt(new java.util.Date(cursor.getLong(offset + 5)));
        entity.setUpdatedAt(new java.util.Date(cursor.getLong(offset + 6)));
    }
    
    @Override
    public final Long updateKeyAfterInsert(Distributors entity, long rowId) {
        // PHONE is declared INTEGER PRIMARY KEY, which SQLite uses as the rowid. So rowId here
        // equals the bound phone value, and writing it back leaves the entity unchanged.
        entity.setPhone(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Distributors entity) {
        if(entity != null) {
            return entity.getPhone();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Distributors entity) {
        // Any call throws UnsupportedOperationException; the key property is a primitive long,
        // which has no unset state to test.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
