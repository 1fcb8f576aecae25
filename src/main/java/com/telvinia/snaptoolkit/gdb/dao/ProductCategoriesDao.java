/*
 * Maps ProductCategories objects to and from the PRODUCT_CATEGORIES table for greenDAO, keyed by
 * the _id column. createTable and dropTable manage the schema. The two bindValues overloads write
 * all nine fields into a statement, one for greenDAO's statement type and one for Android's.
 * readKey and both readEntity methods turn a cursor row back into a key or an object. PARENT_ID,
 * HSN_CODE and MARGIN are nullable and are handled as boxed values on both the write and the read
 * paths.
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

/** DAO for table "PRODUCT_CATEGORIES". */
public class ProductCategoriesDao extends AbstractDao<ProductCategories, Long> {

    public static final String TABLENAME = "PRODUCT_CATEGORIES";

    /**
     * Properties of entity ProductCategories.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id maps to the _id column, which readKey reads at ordinal 0.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property ParentId = new Property(2, Integer.class, "parentId", false, "PARENT_ID");
        public final static Property VatId = new Property(3, int.class, "vatId", false, "VAT_ID");
        public final static Property Hsn_code = new Property(4, Integer.class, "hsn_code", false, "HSN_CODE");
        /**
         * A Java boolean kept in an INTEGER column as 1 or 0.
         */
        public final static Property IsQuickAdd = new Property(5, boolean.class, "isQuickAdd", false, "IS_QUICK_ADD");
        public final static Property CreatedAt = new Property(6, Date.class, "createdAt", false, "CREATED_AT");
        public final static Property UpdatedAt = new Property(7, Date.class, "updatedAt", false, "UPDATED_AT");
        public final static Property Margin = new Property(8, Float.class, "margin", false, "MARGIN");
    }


    public ProductCategoriesDao(DaoConfig config) {
        super(config);
    }
    
    public ProductCategoriesDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The columns without NOT NULL (PARENT_ID, HSN_CODE and MARGIN) are the ones that the bind
        // and read code treat as optional.
        db.execSQL("CREATE TABLE " + constraint + "\"PRODUCT_CATEGORIES\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"NAME\" TEXT NOT NULL ," + // 1: name
                "\"PARENT_ID\" INTEGER," + // 2: parentId
                "\"VAT_ID\" INTEGER NOT NULL ," + // 3: vatId
                "\"HSN_CODE\" INTEGER," + // 4: hsn_code
                "\"IS_QUICK_ADD\" INTEGER NOT NULL ," + // 5: isQuickAdd
                "\"CREATED_AT\" INTEGER NOT NULL ," + // 6: createdAt
                "\"UPDATED_AT\" INTEGER NOT NULL ," + // 7: updatedAt
                "\"MARGIN\" REAL);"); // 8: margin
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRODUCT_CATEGORIES\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, ProductCategories entity) {
        // Clearing is what makes the skipped binds below write NULL. Without it, a reused
        // statement would keep the previous entity's parentId, hsn_code or margin.
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getId());
        stmt.bindString(2, entity.getName());
 
        // A null parentId is left unbound, so the column stays NULL. A value such as 12 is bound
        // as the long 12 at position 3.
        Integer parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindLong(3, parentId);
        }
        stmt.bindLong(4, entity.getVatId());
 
        Integer hsn_code = entity.getHsn_code();
        if (hsn_code != null) {
            stmt.bindLong(5, hsn_code);
        }
        // true is written as 1 and false as 0.
        stmt.bindLong(6, entity.getIsQuickAdd() ? 1L: 0L);
        stmt.bindLong(7, entity.getCreatedAt().getTime());
        stmt.bindLong(8, entity.getUpdatedAt().getTime());
 
        Float margin = entity.getMargin();
        // The float widens to double exactly, so reading it back with getFloat returns the same
        // float.
        if (margin != null) {
            stmt.bindDouble(9, margin);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, ProductCategories entity) {
        // Uses the same mapping as the DatabaseStatement overload, written against the Android
        // statement type. The two overloads must be kept in step.
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getId());
        stmt.bindString(2, entity.getName());
 
        Integer parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindLong(3, parentId);
        }
        stmt.bindLong(4, entity.getVatId());
 
        Integer hsn_code = entity.getHsn_code();
        if (hsn_code != null) {
            stmt.bindLong(5, hsn_code);
        }
        stmt.bindLong(6, entity.getIsQuickAdd() ? 1L: 0L);
        stmt.bindLong(7, entity.getCreatedAt().getTime());
        stmt.bindLong(8, entity.getUpdatedAt().getTime());
 
        Float margin = entity.getMargin();
        if (margin != null) {
            stmt.bindDouble(9, margin);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }    

    @Override
    public ProductCategories readEntity(Cursor cursor, int offset) {
        // isNull checks are needed because getInt and getFloat return primitives and cannot report
        // NULL, so a missing parentId comes back as null rather than as a number. Any nonzero
        // IS_QUICK_ADD value reads as true.
        ProductCategories entity = new ProductCategories( //
            cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // parentId
            cursor.getInt(offset + 3), // vatId
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // hsn_code
            cursor.getShort(offset + 5) != 0, // isQuickAdd
            new Date(cursor.getLong(offset + 6)), // createdAt
            new Date(cursor.getLong(offset + 7)), // updatedAt
            cursor.isNull(offset + 8) ? null : cursor.getFloat(offset + 8) // margin
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ProductCategories entity, int offset) {
        // Overwrites every field of an existing object from the row at the given offset, with the
        // same null handling as the constructing readEntity.
        entity.setId(cursor.getLong(offset + 0));
        entity.setName(cursor.getString(offset + 1));
        entity.setParentId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setVatId(cursor.getInt(offset + 3));
        entity.setHsn_code(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setIsQuickAdd(cursor.getShort(offset + 5) != 0);
        entity.setCreatedAt(new Date(cursor.getLong(offset + 6)));
        entity.setUpdatedAt(new Date(cursor.getLong(offset + 7)));
        entity.setMargin(cursor.isNull(offset + 8) ? null : cursor.getFloat(offset + 8));
     }
    
    @Override
    public final Long updateKeyAfterInsert(ProductCategories entity, long rowId) {
        // _id is an INTEGER PRIMARY KEY, so the rowid that SQLite returns is the id value, and it
        // is copied back onto the object.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ProductCategories entity) {
        // A null entity gives a null key rather than throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ProductCategories entity) {
        // Throws for every entity, so this Dao offers no way to ask whether an object has a key.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override    
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
