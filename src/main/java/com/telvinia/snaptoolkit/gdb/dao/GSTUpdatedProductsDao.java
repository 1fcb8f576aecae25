/*
 * Maps GSTUpdatedProducts objects to the GSTUPDATED_PRODUCTS table through greenDAO. The
 * bindValues overloads write the six fields in column order, binding gstId and hsnCode only when
 * they are non-null. The readEntity methods turn a cursor row back into an entity, reading those
 * two columns through isNull checks. The caller supplies the barcode as the primary key, and dates
 * travel as millisecond longs.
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
 * DAO for table "GSTUPDATED_PRODUCTS".
 */
public class GSTUpdatedProductsDao extends AbstractDao<GSTUpdatedProducts, Long> {

    /**
     * The generated name has no underscore between GST and UPDATED, and any SQL must use this
     * exact spelling.
     */
    public static final String TABLENAME = "GSTUPDATED_PRODUCTS";

    /**
     * Properties of entity GSTUpdatedProducts.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Barcode is the key and is never null. GstId at ordinal 2 is an Integer, so its column
         * allows NULL; it is read at offset+2 and bound at index 3.
         */
        public final static Property Barcode = new Property(0, long.class, "barcode", true, "BARCODE");
        public final static Property ProductGid = new Property(1, long.class, "productGid", false, "PRODUCT_GID");
        public final static Property GstId = new Property(2, Integer.class, "gstId", false, "GST_ID");
        public final static Property HsnCode = new Property(3, String.class, "hsnCode", false, "HSN_CODE");
        public final static Property CreatedAt = new Property(4, Date.class, "createdAt", false, "CREATED_AT");
        public final static Property UpdatedAt = new Property(5, Date.class, "updatedAt", false, "UPDATED_AT");
    }


    public GSTUpdatedProductsDao(DaoConfig config) {
        super(config);
    }
    
    public GSTUpdatedProductsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // True yields CREATE TABLE IF NOT EXISTS, which does nothing when the table is already
        // there; false makes creation fail on an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"GSTUPDATED_PRODUCTS\" (" + //
                "\"BARCODE\" INTEGER PRIMARY KEY NOT NULL ," + // 0: barcode
                "\"PRODUCT_GID\" INTEGER NOT NULL ," + // 1: productGid
                "\"GST_ID\" INTEGER," + // 2: gstId
                "\"HSN_CODE\" TEXT," + // 3: hsnCode
                "\"CREATED_AT\" INTEGER NOT NULL ," + // 4: createdAt
                "\"UPDATED_AT\" INTEGER NOT NULL );"); // 5: updatedAt
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GSTUPDATED_PRODUCTS\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(DatabaseStatement stmt, GSTUpdatedProducts entity) {
        // Clearing first stops a previous entity's gstId or hsnCode from staying bound when this
        // entity's value is null; unbound parameters become NULL.
        stmt.clearBindings();
        // Barcode and productGid are primitives, so they are bound on every call without a null
        // check.
        stmt.bindLong(1, entity.getBarcode());
        stmt.bindLong(2, entity.getProductGid());
 
        Integer gstId = entity.getGstId();
        if (gstId != null) {
            // The Integer is unboxed and widened to long for bindLong, so a gstId of 18 is stored
            // as INTEGER 18.
            stmt.bindLong(3, gstId);
        }
 
        String hsnCode = entity.getHsnCode();
        if (hsnCode != null) {
            stmt.bindString(4, hsnCode);
        }
        // A null date throws NullPointerException; non-null dates are stored as getTime()
        // milliseconds.
        stmt.bindLong(5, entity.getCreatedAt().getTime());
        stmt.bindLong(6, entity.getUpdatedAt().getTime());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, GSTUpdatedProducts entity) {
        // Same steps for Android's SQLiteStatement; changes must be made in both overloads.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getBarcode());
        stmt.bindLong(2, entity.getProductGid());
 
        Integer gstId = entity.getGstId();
        if (gstId != null) {
            stmt.bindLong(3, gstId);
        }
 
        String hsnCode = entity.getHsnCode();
        if (hsnCode != null) {
            stmt.bindString(4, hsnCode);
        }
        stmt.bindLong(5, entity.getCreatedAt().getTime());
        stmt.bindLong(6, entity.getUpdatedAt().getTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // BARCODE is NOT NULL, so no null check is needed.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public GSTUpdatedProducts readEntity(Cursor cursor, int offset) {
        // Offset marks where this entity's columns start; at offset 0, barcode is column 0 and
        // updatedAt is column 5.
        GSTUpdatedProducts entity = new GSTUpdatedProducts( //
            cursor.getLong(offset + 0), // barcode
            cursor.getLong(offset + 1), // productGid
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // gstId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // hsnCode
            new java.util.Date(cursor.getLong(offset + 4)), // createdAt
            new java.util.Date(cursor.getLong(offset + 5)) // updatedAt
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GSTUpdatedProducts entity, int offset) {
        entity.setBarcode(cursor.getLong(offset + 0));
        entity.setProductGid(cursor.getLong(offset + 1));
        // Without the isNull check, a NULL gstId would depend on what getInt returns for NULL
        // instead of becoming null.
        entity.setGstId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setHsnCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCreatedAt(new java.util.Date(cursor.getLong(offset + 4)));
        entity.setUpdatedAt(new java.util.Date(cursor.getLong(offset + 5)));
    }
    
    @Override
    public final Long updateKeyAfterInsert(GSTUpdatedProducts entity, long rowId) {
        // BARCODE is INTEGER PRIMARY KEY, so SQLite uses it as the rowid, and rowId equals the
        // bound barcode.
        entity.setBarcode(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(GSTUpdatedProducts entity) {
        if(entity != null) {
            return entity.getBarcode();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GSTUpdatedProducts entity) {
        // Any call throws UnsupportedOperationException; the barcode key is a primitive long, so
        // it cannot be unset.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
