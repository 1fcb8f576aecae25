/*
 * Maps ProductArticleMap entities to the PRODUCT_ARTICLE_MAP table through greenDAO's AbstractDao,
 * keyed by a String article id. The Properties ordinals, the five CREATE TABLE columns, the
 * bindValues parameter indices (ordinal plus one) and the readEntity cursor offsets all share one
 * order. Unlike a numeric key, this text key is supplied by the caller and is never replaced by
 * the insert's row id.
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
 * DAO for table "PRODUCT_ARTICLE_MAP".
*/
public class ProductArticleMapDao extends AbstractDao<ProductArticleMap, String> {

    public static final String TABLENAME = "PRODUCT_ARTICLE_MAP";

    /**
     * Properties of entity ProductArticleMap.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 carries the primary-key flag. As a TEXT primary key, this column is separate
         * from the SQLite row id.
         */
        public final static Property ArticleId = new Property(0, String.class, "articleId", true, "ARTICLE_ID");
        public final static Property Barcode = new Property(1, long.class, "barcode", false, "BARCODE");
        /**
         * This is a nullable Integer stored in an INTEGER column that allows NULL.
         */
        public final static Property MinimumBaseQuantity = new Property(2, Integer.class, "minimumBaseQuantity", false, "MINIMUM_BASE_QUANTITY");
        public final static Property CreatedAt = new Property(3, java.util.Date.class, "createdAt", false, "CREATED_AT");
        public final static Property UpdatedAt = new Property(4, java.util.Date.class, "updatedAt", false, "UPDATED_AT");
    }


    public ProductArticleMapDao(DaoConfig config) {
        super(config);
    }
    
    public ProductArticleMapDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, a repeated call on an existing table is a no-op; when it is
        // false, the call fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PRODUCT_ARTICLE_MAP\" (" + //
                "\"ARTICLE_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: articleId
                "\"BARCODE\" INTEGER NOT NULL ," + // 1: barcode
                "\"MINIMUM_BASE_QUANTITY\" INTEGER," + // 2: minimumBaseQuantity
                "\"CREATED_AT\" INTEGER NOT NULL ," + // 3: createdAt
                "\"UPDATED_AT\" INTEGER NOT NULL);"); // 4: updatedAt
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRODUCT_ARTICLE_MAP\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, ProductArticleMap entity) {
        // Clearing first makes a skipped minimumBaseQuantity bind as NULL on a reused statement,
        // rather than keep the value from the previous entity.
        stmt.clearBindings();
        // The key is bound without a null check, and the column is NOT NULL, so articleId must be
        // set before any insert.
        stmt.bindString(1, entity.getArticleId());
        stmt.bindLong(2, entity.getBarcode());
 
        Integer minimumBaseQuantity = entity.getMinimumBaseQuantity();
        if (minimumBaseQuantity != null) {
            stmt.bindLong(3, minimumBaseQuantity);
        }
        // createdAt and updatedAt must be non-null because getTime() is called directly on them;
        // they are stored as epoch milliseconds.
        stmt.bindLong(4, entity.getCreatedAt().getTime());
        stmt.bindLong(5, entity.getUpdatedAt().getTime());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, ProductArticleMap entity) {
        // Mirrors the DatabaseStatement overload for a raw SQLiteStatement, so both overloads must
        // be kept in step.
        stmt.clearBindings();
        stmt.bindString(1, entity.getArticleId());
        stmt.bindLong(2, entity.getBarcode());
 
        Integer minimumBaseQuantity = entity.getMinimumBaseQuantity();
        if (minimumBaseQuantity != null) {
            stmt.bindLong(3, minimumBaseQuantity);
        }
        stmt.bindLong(4, entity.getCreatedAt().getTime());
        stmt.bindLong(5, entity.getUpdatedAt().getTime());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.getString(offset + 0);
    }    

    @Override
    public ProductArticleMap readEntity(Cursor cursor, int offset) {
        // Reads from offset plus each ordinal: with offset 0, the barcode comes from index 1 and
        // the quantity from index 2. For the quantity, isNull turns SQL NULL into a null Integer.
        ProductArticleMap entity = new ProductArticleMap( //
            cursor.getString(offset + 0), // articleId
            cursor.getLong(offset + 1), // barcode
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // minimumBaseQuantity
            new java.util.Date(cursor.getLong(offset + 3)), // createdAt
            new java.util.Date(cursor.getLong(offset + 4)) // updatedAt
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ProductArticleMap entity, int offset) {
        // Refreshes an existing instance field by field, using the same offsets and null handling
        // as the constructor path.
        entity.setArticleId(cursor.getString(offset + 0));
        entity.setBarcode(cursor.getLong(offset + 1));
        entity.setMinimumBaseQuantity(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setCreatedAt(new java.util.Date(cursor.getLong(offset + 3)));
        entity.setUpdatedAt(new java.util.Date(cursor.getLong(offset + 4)));
     }
    
    @Override
    public final String updateKeyAfterInsert(ProductArticleMap entity, long rowId) {
        // The row id is ignored because a TEXT primary key is not the row id, so the key remains
        // the article id the caller bound.
        return entity.getArticleId();
    }
    
    @Override
    public String getKey(ProductArticleMap entity) {
        if(entity != null) {
            return entity.getArticleId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ProductArticleMap entity) {
        // The key check is not supported for this entity, so any call throws
        // UnsupportedOperationException.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows AbstractDao to write into entity fields, as the in-place readEntity does.
        return true;
    }
    
}
