/*
 * Maps Products objects to rows of the PRODUCTS table and back for greenDAO, keyed by the barcode.
 * The Properties list fixes 21 columns in one order. That order is shared by the CREATE TABLE
 * text, by both bindValues methods (statement index equals property ordinal plus one) and by the
 * cursor offsets in readKey and both readEntity methods. Writes clear the statement and then bind
 * each field, turning booleans into 1 or 0 and dates into epoch milliseconds; reads undo those
 * conversions and return null wherever a nullable column is NULL. Because barcode is the INTEGER
 * PRIMARY KEY, the row id SQLite returns after an insert is the barcode itself.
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
 * DAO for table "PRODUCTS".
*/
public class ProductsDao extends AbstractDao<Products, Long> {

    /**
     * This is the table name without quotes. The SQL below writes the name quoted by hand, so a
     * rename has to change both places.
     */
    public static final String TABLENAME = "PRODUCTS";

    /**
     * Properties of entity Products.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 20 are the column positions used throughout this class, and only Barcode
         * is marked as the primary key. Boxed types such as Long and Integer mark nullable columns
         * and primitives mark NOT NULL ones. String columns differ only in the SQL below: for
         * example, NAME is NOT NULL while UOM is not.
         */
        public final static Property Barcode = new Property(0, long.class, "barcode", true, "BARCODE");
        public final static Property ProductGid = new Property(1, Long.class, "productGid", false, "PRODUCT_GID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Mrp = new Property(3, int.class, "mrp", false, "MRP");
        public final static Property AlternateMrp = new Property(4, String.class, "alternateMrp", false, "ALTERNATE_MRP");
        public final static Property Uom = new Property(5, String.class, "uom", false, "UOM");
        public final static Property Measure = new Property(6, int.class, "measure", false, "MEASURE");
        public final static Property BrandId = new Property(7, int.class, "brandId", false, "BRAND_ID");
        public final static Property CategoryId = new Property(8, int.class, "categoryId", false, "CATEGORY_ID");
        public final static Property VatId = new Property(9, Integer.class, "vatId", false, "VAT_ID");
        public final static Property IsDisabled = new Property(10, boolean.class, "isDisabled", false, "IS_DISABLED");
        public final static Property Image = new Property(11, String.class, "image", false, "IMAGE");
        public final static Property LocalName = new Property(12, String.class, "localName", false, "LOCAL_NAME");
        public final static Property IsPc = new Property(13, boolean.class, "isPc", false, "IS_PC");
        public final static Property IsMystore = new Property(14, boolean.class, "isMystore", false, "IS_MYSTORE");
        public final static Property IsGdbMystore = new Property(15, boolean.class, "isGdbMystore", false, "IS_GDB_MYSTORE");
        public final static Property HsnCode = new Property(16, String.class, "hsnCode", false, "HSN_CODE");
        public final static Property GstId = new Property(17, Integer.class, "gstId", false, "GST_ID");
        public final static Property CreatedAt = new Property(18, java.util.Date.class, "createdAt", false, "CREATED_AT");
        public final static Property UpdatedAt = new Property(19, java.util.Date.class, "updatedAt", false, "UPDATED_AT");
        public final static Property Rating = new Property(20, Integer.class, "rating", false, "RATING");
    }


    public ProductsDao(DaoConfig config) {
        super(config);
    }
    
    public ProductsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space keeps the keyword apart from the quoted table name that follows.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order must match the Properties ordinals. INTEGER PRIMARY KEY makes BARCODE the
        // SQLite row id, and dates and booleans are stored as INTEGER.
        db.execSQL("CREATE TABLE " + constraint + "\"PRODUCTS\" (" + //
                "\"BARCODE\" INTEGER PRIMARY KEY NOT NULL ," + // 0: barcode
                "\"PRODUCT_GID\" INTEGER," + // 1: productGid
                "\"NAME\" TEXT NOT NULL ," + // 2: name
                "\"MRP\" INTEGER NOT NULL ," + // 3: mrp
                "\"ALTERNATE_MRP\" TEXT," + // 4: alternateMrp
                "\"UOM\" TEXT," + // 5: uom
                "\"MEASURE\" INTEGER NOT NULL ," + // 6: measure
                "\"BRAND_ID\" INTEGER NOT NULL ," + // 7: brandId
                "\"CATEGORY_ID\" INTEGER NOT NULL ," + // 8: categoryId
                "\"VAT_ID\" INTEGER," + // 9: vatId
                "\"IS_DISABLED\" INTEGER NOT NULL ," + // 10: isDisabled
                "\"IMAGE\" TEXT," + // 11: image
                "\"LOCAL_NAME\" TEXT," + // 12: localName
                "\"IS_PC\" INTEGER NOT NULL ," + // 13: isPc
                "\"IS_MYSTORE\" INTEGER NOT NULL ," + // 14: isMystore
                "\"IS_GDB_MYSTORE\" INTEGER NOT NULL ," + // 15: isGdbMystore
                "\"HSN_CODE\" TEXT," + // 16: hsnCode
                "\"GST_ID\" INTEGER," + // 17: gstId
                "\"CREATED_AT\" INTEGER NOT NULL ," + // 18: createdAt
                "\"UPDATED_AT\" INTEGER NOT NULL ," + // 19: updatedAt
                "\"RATING\" INTEGER);"); // 20: rating
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Drops the table together with all its rows. With ifExists false, a missing table makes
        // execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRODUCTS\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, Products entity) {
        // Statements are reused from row to row. Clearing first makes every nullable field skipped
        // below go in as NULL instead of keeping the previous row's value.
        stmt.clearBindings();
        // Bind indexes are 1-based, so each is the property ordinal plus one: Barcode (ordinal 0)
        // goes to index 1 and Rating (ordinal 20) goes to index 21.
        stmt.bindLong(1, entity.getBarcode());
 
        Long productGid = entity.getProductGid();
        if (productGid != null) {
            stmt.bindLong(2, productGid);
        }
        // There is no null check here. NAME is NOT NULL, so name must be set before the product is
        // saved.
        stmt.bindString(3, entity.getName());
        stmt.bindLong(4, entity.getMrp());
 
        String alternateMrp = entity.getAlternateMrp();
        if (alternateMrp != null) {
            stmt.bindString(5, alternateMrp);
        }
 
        String uom = entity.getUom();
        if (uom != null) {
            stmt.bindString(6, uom);
        }
        stmt.bindLong(7, entity.getMeasure());
        stmt.bindLong(8, entity.getBrandId());
        stmt.bindLong(9, entity.getCategoryId());
 
        Integer vatId = entity.getVatId();
        if (vatId != null) {
            stmt.bindLong(10, vatId);
        }
        // Booleans are stored as 1 or 0, and readEntity turns any nonzero value back into true.
        stmt.bindLong(11, entity.getIsDisabled() ? 1L: 0L);
 
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(12, image);
        }
 
        String localName = entity.getLocalName();
        if (localName != null) {
            stmt.bindString(13, localName);
        }
        stmt.bindLong(14, entity.getIsPc() ? 1L: 0L);
        stmt.bindLong(15, entity.getIsMystore() ? 1L: 0L);
        stmt.bindLong(16, entity.getIsGdbMystore() ? 1L: 0L);
 
        String hsnCode = entity.getHsnCode();
        if (hsnCode != null) {
            stmt.bindString(17, hsnCode);
        }
 
        Integer gstId = entity.getGstId();
        if (gstId != null) {
            stmt.bindLong(18, gstId);
        }
        // Dates are stored as milliseconds since the epoch through getTime. There is no null
        // check, so createdAt and updatedAt must both be set before binding.
        stmt.bindLong(19, entity.getCreatedAt().getTime());
        stmt.bindLong(20, entity.getUpdatedAt().getTime());
 
        Integer rating = entity.getRating();
        if (rating != null) {
            stmt.bindLong(21, rating);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Products entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getBarcode());
 
        Long productGid = entity.getProductGid();
        if (productGid != null) {
            stmt.bindLong(2, productGid);
        }
        stmt.bindString(3, entity.getName());
        stmt.bindLong(4, entity.getMrp());
 
        String alternateMrp = entity.getAlternateMrp();
        if (alternateMrp != null) {
            stmt.bindString(5, alternateMrp);
        }
 
        String uom = entity.getUom();
        if (uom != null) {
            stmt.bindString(6, uom);
        }
        stmt.bindLong(7, entity.getMeasure());
        stmt.bindLong(8, entity.getBrandId());
        stmt.bindLong(9, entity.getCategoryId());
 
        Integer vatId = entity.getVatId();
        if (vatId != null) {
            stmt.bindLong(10, vatId);
        }
        stmt.bindLong(11, entity.getIsDisabled() ? 1L: 0L);
 
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(12, image);
        }
 
        String localName = entity.getLocalName();
        if (localName != null) {
            stmt.bindString(13, localName);
        }
        stmt.bindLong(14, entity.getIsPc() ? 1L: 0L);
        stmt.bindLong(15, entity.getIsMystore() ? 1L: 0L);
        stmt.bindLong(16, entity.getIsGdbMystore() ? 1L: 0L);
 
        String hsnCode = entity.getHsnCode();
        if (hsnCode != null) {
            stmt.bindString(17, hsnCode);
        }
 
        Integer gstId = entity.getGstId();
        if (gstId != null) {
            stmt.bindLong(18, gstId);
        }
        stmt.bindLong(19, entity.getCreatedAt().getTime());
        stmt.bindLong(20, entity.getUpdatedAt().getTime());
 
        Integer rating = entity.getRating();
        if (rating != null) {
            stmt.bindLong(21, rating);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the barcode from the entity's first column. The offset is where this entity's
        // columns begin in the cursor, which is 0 for a plain table query.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public Products readEntity(Cursor cursor, int offset) {
        // Builds a new object. Nullable columns are checked with isNull first because getLong and
        // getInt return primitives and cannot give null. For example, a row with RATING NULL and
        // VAT_ID 3 yields rating null and vatId 3.
        Products entity = new Products( //
            cursor.getLong(offset + 0), // barcode
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // productGid
            cursor.getString(offset + 2), // name
            cursor.getInt(offset + 3), // mrp
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // alternateMrp
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // uom
            cursor.getInt(offset + 6), // measure
            cursor.getInt(offset + 7), // brandId
            cursor.getInt(offset + 8), // categoryId
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // vatId
            cursor.getShort(offset + 10) != 0, // isDisabled
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // image
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // localName
            cursor.getShort(offset + 13) != 0, // isPc
            cursor.getShort(offset + 14) != 0, // isMystore
            cursor.getShort(offset + 15) != 0, // isGdbMystore
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // hsnCode
            cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17), // gstId
            new java.util.Date(cursor.getLong(offset + 18)), // createdAt
            new java.util.Date(cursor.getLong(offset + 19)), // updatedAt
            cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20) // rating
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Products entity, int offset) {
        // Refreshes an existing object in place, using the same offsets and conversions as the
        // constructor form above, so the two methods must change together.
        entity.setBarcode(cursor.getLong(offset + 0));
        entity.setProductGid(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setName(cursor.getString(offset + 2));
        entity.setMrp(cursor.getInt(offset + 3));
        entity.setAlternateMrp(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUom(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMeasure(cursor.getInt(offset + 6));
        entity.setBrandId(cursor.getInt(offset + 7));
        entity.setCategoryId(cursor.getInt(offset + 8));
        entity.setVatId(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setIsDisabled(cursor.getShort(offset + 10) != 0);
        entity.setImage(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setLocalName(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setIsPc(cursor.getShort(offset + 13) != 0);
        entity.setIsMystore(cursor.getShort(offset + 14) != 0);
        entity.setIsGdbMystore(cursor.getShort(offset + 15) != 0);
        entity.setHsnCode(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setGstId(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setCreatedAt(new java.util.Date(cursor.getLong(offset + 18)));
        entity.setUpdatedAt(new java.util.Date(cursor.getLong(offset + 19)));
        entity.setRating(cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20));
     }
    
    @Override
    public final Long updateKeyAfterInsert(Products entity, long rowId) {
        // BARCODE is an INTEGER PRIMARY KEY and so serves as SQLite's row id. Inserting a product
        // with barcode 8901234 returns row id 8901234, so writing it back leaves the barcode
        // unchanged.
        entity.setBarcode(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Products entity) {
        // A null entity gives a null key. Otherwise the primitive barcode is boxed, so a product
        // object never yields a null key.
        if(entity != null) {
            return entity.getBarcode();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Products entity) {
        // The key is a primitive long and always holds a value, so a call asking whether it is
        // present throws instead of answering.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true lets the base DAO write cursor values into existing Products objects, as
        // the in-place readEntity does.
        return true;
    }
    
}
