/*
 * Maps Brands objects to rows of the BRANDS table in SQLite through greenDAO's AbstractDao, keyed
 * by a Long that boxes the entity's primitive id. The static createTable and dropTable build the
 * schema. The Properties ordinals fix each column's position, and bindValues, readKey and
 * readEntity all depend on that same order: ordinal n is read from cursor column offset+n and
 * bound to statement parameter n+1. Writes go through bindValues and reads go through readEntity.
 * After an insert, the row id is copied back into the entity.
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
 * DAO for table "BRANDS".
*/
public class BrandsDao extends AbstractDao<Brands, Long> {

    /**
     * Same table name that createTable and dropTable quote in their SQL.
     */
    public static final String TABLENAME = "BRANDS";

    /**
     * Properties of entity Brands.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the only property flagged true as the primary key, and it is stored in the
         * _id column.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property ParentId = new Property(2, Integer.class, "parentId", false, "PARENT_ID");
        public final static Property CreatedAt = new Property(3, java.util.Date.class, "createdAt", false, "CREATED_AT");
        public final static Property UpdatedAt = new Property(4, java.util.Date.class, "updatedAt", false, "UPDATED_AT");
    }


    public BrandsDao(DaoConfig config) {
        super(config);
    }
    
    public BrandsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "BRANDS", so
        // running it when the table already exists leaves the table as it is.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"BRANDS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"NAME\" TEXT NOT NULL ," + // 1: name
                "\"PARENT_ID\" INTEGER," + // 2: parentId
                "\"CREATED_AT\" INTEGER NOT NULL ," + // 3: createdAt
                "\"UPDATED_AT\" INTEGER NOT NULL );"); // 4: updatedAt
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BRANDS\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, Brands entity) {
        // Clearing first matters because the statement may be reused. When parentId is null,
        // parameter 3 is left unbound, which SQLite treats as NULL, instead of keeping the
        // previous brand's value.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        // Name, createdAt and updatedAt are bound without null checks, so they must be set before
        // saving. A null date fails with NullPointerException at getTime().
        stmt.bindString(2, entity.getName());
 
        Integer parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindLong(3, parentId);
        }
        // Dates are stored as epoch milliseconds, so a Date(1000) is written as the integer 1000.
        stmt.bindLong(4, entity.getCreatedAt().getTime());
        stmt.bindLong(5, entity.getUpdatedAt().getTime());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Brands entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindString(2, entity.getName());
 
        Integer parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindLong(3, parentId);
        }
        stmt.bindLong(4, entity.getCreatedAt().getTime());
        stmt.bindLong(5, entity.getUpdatedAt().getTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key comes from the first column at the offset; getLong returns a primitive, so the
        // key is never null.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public Brands readEntity(Cursor cursor, int offset) {
        // Column order here must match Properties. Only parentId is checked with isNull, because
        // only its column allows NULL; the dates are rebuilt from milliseconds unconditionally.
        Brands entity = new Brands( //
            cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // parentId
            new java.util.Date(cursor.getLong(offset + 3)), // createdAt
            new java.util.Date(cursor.getLong(offset + 4)) // updatedAt
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Brands entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setName(cursor.getString(offset + 1));
        // Without the isNull check, a NULL PARENT_ID would come back from getInt as 0 instead of
        // null.
        entity.setParentId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setCreatedAt(new java.util.Date(cursor.getLong(offset + 3)));
        entity.setUpdatedAt(new java.util.Date(cursor.getLong(offset + 4)));
     }
    
    @Override
    public final Long updateKeyAfterInsert(Brands entity, long rowId) {
        // Writes SQLite's row id into the entity, so the entity holds the key its row was stored
        // under.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Brands entity) {
        if(entity != null) {
            // Boxes the primitive id, so a non-null entity always yields a key, which is 0 if the
            // id was never set.
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Brands entity) {
        // Always throws UnsupportedOperationException, whatever the entity.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returns true, marking entities of this DAO as updatable in place.
        return true;
    }
    
}
