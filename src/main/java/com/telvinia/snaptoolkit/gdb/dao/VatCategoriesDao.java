/*
 * Maps VatCategories entities to rows of VAT_CATEGORIES for greenDAO, and maps rows back to
 * entities. AbstractDao calls bindValues to fill insert and update statements. It calls readKey
 * and readEntity to turn a cursor row into a key or an entity, and updateKeyAfterInsert to copy
 * the new row id back into the entity. Every method depends on one column order: id, name,
 * vatRate, createdAt, updatedAt. The Property ordinals, the CREATE TABLE text, the 1-based bind
 * indices and the 0-based cursor offsets all repeat that order, so a column change must be made in
 * all of them together.
 */
package com.telvinia.snaptoolkit.gdb.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/** 
 * DAO for table "VAT_CATEGORIES".
*/
public class VatCategoriesDao extends AbstractDao<VatCategories, Long> {

    public static final String TABLENAME = "VAT_CATEGORIES";

    /**
     * Properties of entity VatCategories.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's position in the row, matching the offset readEntity
         * adds; the last is the SQL column name used in queries.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        /**
         * The boxed Float lets a missing rate stay null, which the nullable VAT_RATE column
         * allows.
         */
        public final static Property VatRate = new Property(2, Float.class, "vatRate", false, "VAT_RATE");
        /**
         * Dates are stored as epoch milliseconds in INTEGER columns.
         */
        public final static Property CreatedAt = new Property(3, java.util.Date.class, "createdAt", false, "CREATED_AT");
        public final static Property UpdatedAt = new Property(4, java.util.Date.class, "updatedAt", false, "UPDATED_AT");
    }


    public VatCategoriesDao(DaoConfig config) {
        super(config);
    }
    
    public VatCategoriesDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true an existing table is left alone; with false the statement fails
        // when the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"VAT_CATEGORIES\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"NAME\" TEXT NOT NULL ," + // 1: name
                "\"VAT_RATE\" REAL," + // 2: vatRate
                "\"CREATED_AT\" INTEGER NOT NULL ," + // 3: createdAt
                "\"UPDATED_AT\" INTEGER NOT NULL );"); // 4: updatedAt
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VAT_CATEGORIES\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, VatCategories entity) {
        // Clearing first matters because a null vatRate is left unbound below, and it only reads
        // as NULL if no value from an earlier entity is still bound on the reused statement.
        stmt.clearBindings();
        // Bind indices are 1-based, so column 0 binds at 1.
        stmt.bindLong(1, entity.getId());
        stmt.bindString(2, entity.getName());
 
        Float vatRate = entity.getVatRate();
        if (vatRate != null) {
            stmt.bindDouble(3, vatRate);
        }
        // createdAt and updatedAt must be non-null: getTime is called on both, and their columns
        // are NOT NULL.
        stmt.bindLong(4, entity.getCreatedAt().getTime());
        stmt.bindLong(5, entity.getUpdatedAt().getTime());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, VatCategories entity) {
        // The binding matches the DatabaseStatement overload exactly, and the two must change
        // together.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindString(2, entity.getName());
 
        Float vatRate = entity.getVatRate();
        if (vatRate != null) {
            stmt.bindDouble(3, vatRate);
        }
        stmt.bindLong(4, entity.getCreatedAt().getTime());
        stmt.bindLong(5, entity.getUpdatedAt().getTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row; it is nonzero when a query puts
        // other columns in front.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public VatCategories readEntity(Cursor cursor, int offset) {
        // Reads columns offset to offset+4. The isNull check keeps a NULL rate as null, since
        // getFloat alone would give 0.
        VatCategories entity = new VatCategories( //
            cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getFloat(offset + 2), // vatRate
            new java.util.Date(cursor.getLong(offset + 3)), // createdAt
            new java.util.Date(cursor.getLong(offset + 4)) // updatedAt
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, VatCategories entity, int offset) {
        // Refills an existing entity in place, with the same column mapping as the overload that
        // creates one.
        entity.setId(cursor.getLong(offset + 0));
        entity.setName(cursor.getString(offset + 1));
        entity.setVatRate(cursor.isNull(offset + 2) ? null : cursor.getFloat(offset + 2));
        entity.setCreatedAt(new java.util.Date(cursor.getLong(offset + 3)));
        entity.setUpdatedAt(new java.util.Date(cursor.getLong(offset + 4)));
     }
    
    @Override
    public final Long updateKeyAfterInsert(VatCategories entity, long rowId) {
        // In a table with an INTEGER PRIMARY KEY, SQLite's row id is the _id value itself, so it
        // becomes the entity's id.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(VatCategories entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(VatCategories entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
