/*
 * Maps FGPurchaseOrder lines to the FGPURCHASE_ORDER table for greenDAO's AbstractDao. The key
 * column _id is an AUTOINCREMENT integer. Inserting an entity whose id is null lets SQLite choose
 * the id, and updateKeyAfterInsert copies it back so later updates and deletes find the row.
 * bindValues writes fields to 1-based parameters, and the readEntity methods read them from cursor
 * column offset plus the Properties ordinal. The order in CREATE TABLE, Properties, binding and
 * reading must match.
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
 * DAO for table "FGPURCHASE_ORDER".
*/
public class FGPurchaseOrderDao extends AbstractDao<FGPurchaseOrder, Long> {

    public static final String TABLENAME = "FGPURCHASE_ORDER";

    /**
     * Properties of entity FGPurchaseOrder.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Maps the field id to the column _id, so queries that name columns must use _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property OrderId = new Property(1, String.class, "orderId", false, "ORDER_ID");
        public final static Property BatchId = new Property(2, long.class, "batchId", false, "BATCH_ID");
        public final static Property ArticleId = new Property(3, String.class, "articleId", false, "ARTICLE_ID");
        public final static Property Qty = new Property(4, Integer.class, "qty", false, "QTY");
        public final static Property Status = new Property(5, int.class, "status", false, "STATUS");
        public final static Property CreatedAt = new Property(6, java.util.Date.class, "createdAt", false, "CREATED_AT");
        public final static Property UpdatedAt = new Property(7, java.util.Date.class, "updatedAt", false, "UPDATED_AT");
    }


    public FGPurchaseOrderDao(DaoConfig config) {
        super(config);
    }
    
    public FGPurchaseOrderDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ORDER_ID has no UNIQUE constraint, so any number of rows can share one order id.
        db.execSQL("CREATE TABLE " + constraint + "\"FGPURCHASE_ORDER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ORDER_ID\" TEXT NOT NULL ," + // 1: orderId
                "\"BATCH_ID\" INTEGER NOT NULL ," + // 2: batchId
                "\"ARTICLE_ID\" TEXT," + // 3: articleId
                "\"QTY\" INTEGER," + // 4: qty
                "\"STATUS\" INTEGER NOT NULL ," + // 5: status
                "\"CREATED_AT\" INTEGER NOT NULL ," + // 6: createdAt
                "\"UPDATED_AT\" INTEGER NOT NULL);"); // 7: updatedAt
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FGPURCHASE_ORDER\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, FGPurchaseOrder entity) {
        // Clearing first makes each skipped nullable field NULL, instead of the value left by the
        // previously bound entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bound without a null check, so orderId must be set before saving, matching its NOT NULL
        // column.
        stmt.bindString(2, entity.getOrderId());
        stmt.bindLong(3, entity.getBatchId());
 
        String articleId = entity.getArticleId();
        if (articleId != null) {
            stmt.bindString(4, articleId);
        }
 
        Integer qty = entity.getQty();
        if (qty != null) {
            // The Integer is widened to long for binding; a null qty leaves QTY NULL.
            stmt.bindLong(5, qty);
        }
        stmt.bindLong(6, entity.getStatus());
        // Dates go in as epoch milliseconds, so createdAt and updatedAt must both be non-null
        // here.
        stmt.bindLong(7, entity.getCreatedAt().getTime());
        stmt.bindLong(8, entity.getUpdatedAt().getTime());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, FGPurchaseOrder entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getOrderId());
        stmt.bindLong(3, entity.getBatchId());
 
        String articleId = entity.getArticleId();
        if (articleId != null) {
            stmt.bindString(4, articleId);
        }
 
        Integer qty = entity.getQty();
        if (qty != null) {
            stmt.bindLong(5, qty);
        }
        stmt.bindLong(6, entity.getStatus());
        stmt.bindLong(7, entity.getCreatedAt().getTime());
        stmt.bindLong(8, entity.getUpdatedAt().getTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null for a NULL key column, instead of reading it as a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public FGPurchaseOrder readEntity(Cursor cursor, int offset) {
        // Reads column offset + n for ordinal n. With offset 0, qty comes from column 4 and is
        // null when that column is NULL.
        FGPurchaseOrder entity = new FGPurchaseOrder( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // orderId
            cursor.getLong(offset + 2), // batchId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // articleId
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // qty
            cursor.getInt(offset + 5), // status
            new java.util.Date(cursor.getLong(offset + 6)), // createdAt
            new java.util.Date(cursor.getLong(offset + 7)) // updatedAt
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, FGPurchaseOrder entity, int offset) {
        // Same mapping as the constructing readEntity, applied through setters to an existing
        // object.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOrderId(cursor.getString(offset + 1));
        entity.setBatchId(cursor.getLong(offset + 2));
        entity.setArticleId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setQty(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setStatus(cursor.getInt(offset + 5));
        entity.setCreatedAt(new java.util.Date(cursor.getLong(offset + 6)));
        entity.setUpdatedAt(new java.util.Date(cursor.getLong(offset + 7)));
     }
    
    @Override
    public final Long updateKeyAfterInsert(FGPurchaseOrder entity, long rowId) {
        // rowId is the id SQLite assigned to the new row. For an entity inserted with a null id
        // into a table whose largest id ever used is 7, rowId is 8.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(FGPurchaseOrder entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FGPurchaseOrder entity) {
        // True once an id is set, either by hand or by an insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
