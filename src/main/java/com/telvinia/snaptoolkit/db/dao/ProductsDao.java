/*
 * Maps Products entities to and from rows of a 23-column SQLite table through greenDAO's
 * AbstractDao. Properties fixes each field's ordinal and column name, and createTable declares the
 * columns in that same order. Both bindValues overloads write an entity into statement positions 1
 * to 23, and both readEntity methods read a cursor row from a given offset in that order, so a
 * column added or moved must change all of these together. Booleans are stored as 0/1 integers and
 * dates as epoch milliseconds. A null product code is left unbound so SQLite assigns one, and
 * updateKeyAfterInsert copies it back into the entity.
 */
package com.telvinia.snaptoolkit.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PRODUCTS".
*/
public class ProductsDao extends AbstractDao<Products, Long> {

    /**
     * The same name is also written literally, in quotes, inside the SQL built by createTable and
     * dropTable, so a rename has to touch all three.
     */
    public static final String TABLENAME = "PRODUCTS";

    /**
     * Properties of entity Products.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 22 are the cursor offsets that readEntity reads from, and ordinal plus one
         * is the statement index that bindValues writes to. For example, Name has ordinal 1, is
         * read at offset + 1 and is bound at index 2. The fourth argument, true only here, marks
         * ProductCode as the primary key.
         */
        public final static Property ProductCode = new Property(0, Long.class, "productCode", true, "PRODUCT_CODE");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Mrp = new Property(2, int.class, "mrp", false, "MRP");
        public final static Property Uom = new Property(3, String.class, "uom", false, "UOM");
        /**
         * The entity holds a float but the column is REAL; it is bound with bindDouble and read
         * back with getFloat, so values round-trip at float precision.
         */
        public final static Property VatRate = new Property(4, float.class, "vatRate", false, "VAT_RATE");
        public final static Property CategoryId = new Property(5, Integer.class, "categoryId", false, "CATEGORY_ID");
        public final static Property Image = new Property(6, String.class, "image", false, "IMAGE");
        public final static Property IsGdb = new Property(7, boolean.class, "isGdb", false, "IS_GDB");
        public final static Property IsDeleted = new Property(8, boolean.class, "isDeleted", false, "IS_DELETED");
        /**
         * Dates are persisted as INTEGER milliseconds since the epoch, via getTime() on write and
         * new Date(long) on read.
         */
        public final static Property CreatedAt = new Property(9, java.util.Date.class, "createdAt", false, "CREATED_AT");
        public final static Property UpdatedAt = new Property(10, java.util.Date.class, "updatedAt", false, "UPDATED_AT");
        public final static Property HsnCode = new Property(11, String.class, "hsnCode", false, "HSN_CODE");
        public final static Property SgstRate = new Property(12, Double.class, "sgstRate", false, "SGST_RATE");
        public final static Property CgstRate = new Property(13, Double.class, "cgstRate", false, "CGST_RATE");
        public final static Property IgstRate = new Property(14, Double.class, "igstRate", false, "IGST_RATE");
        public final static Property CessRate = new Property(15, Double.class, "cessRate", false, "CESS_RATE");
        public final static Property AdditionalCessRate = new Property(16, Double.class, "additionalCessRate", false, "ADDITIONAL_CESS_RATE");
        /**
         * Barcode is a primitive long with a NOT NULL column, so it is always bound and never read
         * back as null.
         */
        public final static Property Barcode = new Property(17, long.class, "barcode", false, "BARCODE");
        /**
         * Unlike IsGdb and IsDeleted, this flag is a boxed Boolean with a nullable column, so it
         * has three states: true, false and null.
         */
        public final static Property IsSnapOrderSync = new Property(18, Boolean.class, "isSnapOrderSync", false, "IS_SNAP_ORDER_SYNC");
        public final static Property BrandName = new Property(19, String.class, "brandName", false, "BRAND_NAME");
        public final static Property CompanyName = new Property(20, String.class, "companyName", false, "COMPANY_NAME");
        public final static Property DiscountValue = new Property(21, Integer.class, "discountValue", false, "DISCOUNT_VALUE");
        public final static Property LineItemRewardPoint = new Property(22, Integer.class, "lineItemRewardPoint", false, "LINE_ITEM_REWARD_POINT");
    }


    public ProductsDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session is only handed to AbstractDao; nothing in this class reads it.
     */
    public ProductsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS "PRODUCTS" and
        // is harmless when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // NOT NULL appears on the key's neighbours name, mrp, uom, vatRate, isGdb, isDeleted, both
        // dates and barcode, which are exactly the fields bindValues binds without a null check.
        // Every other column accepts NULL, matching the boxed or nullable fields.
        db.execSQL("CREATE TABLE " + constraint + "\"PRODUCTS\" (" + //
                "\"PRODUCT_CODE\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: productCode
                "\"NAME\" TEXT NOT NULL ," + // 1: name
                "\"MRP\" INTEGER NOT NULL ," + // 2: mrp
                "\"UOM\" TEXT NOT NULL ," + // 3: uom
                "\"VAT_RATE\" REAL NOT NULL ," + // 4: vatRate
                "\"CATEGORY_ID\" INTEGER," + // 5: categoryId
                "\"IMAGE\" TEXT," + // 6: image
                "\"IS_GDB\" INTEGER NOT NULL ," + // 7: isGdb
                "\"IS_DELETED\" INTEGER NOT NULL ," + // 8: isDeleted
                "\"CREATED_AT\" INTEGER NOT NULL ," + // 9: createdAt
                "\"UPDATED_AT\" INTEGER NOT NULL ," + // 10: updatedAt
                "\"HSN_CODE\" TEXT," + // 11: hsnCode
                "\"SGST_RATE\" REAL," + // 12: sgstRate
                "\"CGST_RATE\" REAL," + // 13: cgstRate
                "\"IGST_RATE\" REAL," + // 14: igstRate
                "\"CESS_RATE\" REAL," + // 15: cessRate
                "\"ADDITIONAL_CESS_RATE\" REAL," + // 16: additionalCessRate
                "\"BARCODE\" INTEGER NOT NULL ," + // 17: barcode
                "\"IS_SNAP_ORDER_SYNC\" INTEGER," + // 18: isSnapOrderSync
                "\"BRAND_NAME\" TEXT," + // 19: brandName
                "\"COMPANY_NAME\" TEXT," + // 20: companyName
                "\"DISCOUNT_VALUE\" INTEGER," + // 21: discountValue
                "\"LINE_ITEM_REWARD_POINT\" INTEGER);"); // 22: lineItemRewardPoint
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail rather than
        // do nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRODUCTS\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, Products entity) {
        // Clearing first matters because a skipped index stays NULL only if it was cleared.
        // Without it, a reused statement would carry the previous entity's value into any null
        // field of this one.
        stmt.clearBindings();
 
        // A null code leaves index 1 unbound, so the INTEGER PRIMARY KEY AUTOINCREMENT column gets
        // a new id from SQLite on insert.
        Long productCode = entity.getProductCode();
        if (productCode != null) {
            stmt.bindLong(1, productCode);
        }
        // Name and uom are bound unconditionally to match their NOT NULL columns, so the entity is
        // expected to hold non-null strings here.
        stmt.bindString(2, entity.getName());
        stmt.bindLong(3, entity.getMrp());
        stmt.bindString(4, entity.getUom());
        stmt.bindDouble(5, entity.getVatRate());
 
        Integer categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindLong(6, categoryId);
        }
 
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(7, image);
        }
        // Booleans are written as 1 or 0; readEntity treats any nonzero value as true.
        stmt.bindLong(8, entity.getIsGdb() ? 1L: 0L);
        stmt.bindLong(9, entity.getIsDeleted() ? 1L: 0L);
        // Both dates are dereferenced without a check, so an entity with a null createdAt or
        // updatedAt throws NullPointerException here before anything is written.
        stmt.bindLong(10, entity.getCreatedAt().getTime());
        stmt.bindLong(11, entity.getUpdatedAt().getTime());
 
        String hsnCode = entity.getHsnCode();
        if (hsnCode != null) {
            stmt.bindString(12, hsnCode);
        }
 
        Double sgstRate = entity.getSgstRate();
        if (sgstRate != null) {
            stmt.bindDouble(13, sgstRate);
        }
 
        Double cgstRate = entity.getCgstRate();
        if (cgstRate != null) {
            stmt.bindDouble(14, cgstRate);
        }
 
        Double igstRate = entity.getIgstRate();
        if (igstRate != null) {
            stmt.bindDouble(15, igstRate);
        }
 
        Double cessRate = entity.getCessRate();
        if (cessRate != null) {
            stmt.bindDouble(16, cessRate);
        }
 
        Double additionalCessRate = entity.getAdditionalCessRate();
        if (additionalCessRate != null) {
            stmt.bindDouble(17, additionalCessRate);
        }
        stmt.bindLong(18, entity.getBarcode());
 
        Boolean isSnapOrderSync = entity.getIsSnapOrderSync();
        if (isSnapOrderSync != null) {
            // A null flag is left unbound and stored as NULL, which readEntity turns back into
            // null rather than false.
            stmt.bindLong(19, isSnapOrderSync ? 1L: 0L);
        }
 
        String brandName = entity.getBrandName();
        if (brandName != null) {
            stmt.bindString(20, brandName);
        }
 
        String companyName = entity.getCompanyName();
        if (companyName != null) {
            stmt.bindString(21, companyName);
        }
 
        Integer discountValue = entity.getDiscountValue();
        if (discountValue != null) {
            stmt.bindLong(22, discountValue);
        }
 
        Integer lineItemRewardPoint = entity.getLineItemRewardPoint();
        if (lineItemRewardPoint != null) {
            stmt.bindLong(23, lineItemRewardPoint);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Products entity) {
        stmt.clearBindings();
 
        Long productCode = entity.getProductCode();
        if (productCode != null) {
            stmt.bindLong(1, productCode);
        }
        stmt.bindString(2, entity.getName());
        stmt.bindLong(3, entity.getMrp());
        stmt.bindString(4, entity.getUom());
        stmt.bindDouble(5, entity.getVatRate());
 
        Integer categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindLong(6, categoryId);
        }
 
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(7, image);
        }
        stmt.bindLong(8, entity.getIsGdb() ? 1L: 0L);
        stmt.bindLong(9, entity.getIsDeleted() ? 1L: 0L);
        stmt.bindLong(10, entity.getCreatedAt().getTime());
        stmt.bindLong(11, entity.getUpdatedAt().getTime());
 
        String hsnCode = entity.getHsnCode();
        if (hsnCode != null) {
            stmt.bindString(12, hsnCode);
        }
 
        Double sgstRate = entity.getSgstRate();
        if (sgstRate != null) {
            stmt.bindDouble(13, sgstRate);
        }
 
        Double cgstRate = entity.getCgstRate();
        if (cgstRate != null) {
            stmt.bindDouble(14, cgstRate);
        }
 
        Double igstRate = entity.getIgstRate();
        if (igstRate != null) {
            stmt.bindDouble(15, igstRate);
        }
 
        Double cessRate = entity.getCessRate();
        if (cessRate != null) {
            stmt.bindDouble(16, cessRate);
        }
 
        Double additionalCessRate = entity.getAdditionalCessRate();
        if (additionalCessRate != null) {
            stmt.bindDouble(17, additionalCessRate);
        }
        stmt.bindLong(18, entity.getBarcode());
 
        Boolean isSnapOrderSync = entity.getIsSnapOrderSync();
        if (isSnapOrderSync != null) {
            stmt.bindLong(19, isSnapOrderSync ? 1L: 0L);
        }
 
        String brandName = entity.getBrandName();
        if (brandName != null) {
            stmt.bindString(20, brandName);
        }
 
        String companyName = entity.getCompanyName();
        if (companyName != null) {
            stmt.bindString(21, companyName);
        }
 
        Integer discountValue = entity.getDiscountValue();
        if (discountValue != null) {
            stmt.bindLong(22, discountValue);
        }
 
        Integer lineItemRewardPoint = entity.getLineItemRewardPoint();
        if (lineItemRewardPoint != null) {
            stmt.bindLong(23, lineItemRewardPoint);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at the row's offset and returns null when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Products readEntity(Cursor cursor, int offset) {
        Products entity = new Products( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // productCode
            cursor.getString(offset + 1), // name
            cursor.getInt(offset + 2), // mrp
            cursor.getString(offset + 3), // uom
            cursor.getFloat(offset + 4), // vatRate
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // categoryId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // image
            cursor.getShort(offset + 7) != 0, // isGdb
            cursor.getShort(offset + 8) != 0, // isDeleted
            new java.util.Date(cursor.getLong(offset + 9)), // createdAt
            new java.util.Date(cursor.getLong(offset + 10)), // updatedAt
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // hsnCode
            cursor.isNull(offset + 12) ? null : cursor.getDouble(offset + 12), // sgstRate
            cursor.isNull(offset + 13) ? null : cursor.getDouble(offset + 13), // cgstRate
            cursor.isNull(offset + 14) ? null : cursor.getDouble(offset + 14), // igstRate
            cursor.isNull(offset + 15) ? null : cursor.getDouble(offset + 15), // cessRate
            cursor.isNull(offset + 16) ? null : cursor.getDouble(offset + 16), // additionalCessRate
            cursor.getLong(offset + 17), // barcode
            cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0, // isSnapOrderSync
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // brandName
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // companyName
            cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21), // discountValue
            cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22) // lineItemRewardPoint
        );
        // A new instance is returned on each call; the overload below refills an existing one
        // instead.
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Products entity, int offset) {
        entity.setProductCode(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.getString(offset + 1));
        entity.setMrp(cursor.getInt(offset + 2));
        entity.setUom(cursor.getString(offset + 3));
        entity.setVatRate(cursor.getFloat(offset + 4));
        entity.setCategoryId(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setImage(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // getShort(...) != 0 maps the stored 1/0 back to true/false.
        entity.setIsGdb(cursor.getShort(offset + 7) != 0);
        entity.setIsDeleted(cursor.getShort(offset + 8) != 0);
        // A fresh Date is created from the stored millisecond value; the entity does not share a
        // Date instance with the cursor.
        entity.setCreatedAt(new java.util.Date(cursor.getLong(offset + 9)));
        entity.setUpdatedAt(new java.util.Date(cursor.getLong(offset + 10)));
        entity.setHsnCode(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setSgstRate(cursor.isNull(offset + 12) ? null : cursor.getDouble(offset + 12));
        entity.setCgstRate(cursor.isNull(offset + 13) ? null : cursor.getDouble(offset + 13));
        entity.setIgstRate(cursor.isNull(offset + 14) ? null : cursor.getDouble(offset + 14));
        entity.setCessRate(cursor.isNull(offset + 15) ? null : cursor.getDouble(offset + 15));
        entity.setAdditionalCessRate(cursor.isNull(offset + 16) ? null : cursor.getDouble(offset + 16));
        entity.setBarcode(cursor.getLong(offset + 17));
        // The isNull check runs first so that a NULL column yields null; getShort alone would turn
        // it into false.
        entity.setIsSnapOrderSync(cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0);
        entity.setBrandName(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setCompanyName(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setDiscountValue(cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21));
        entity.setLineItemRewardPoint(cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22));
     }
    
    @Override
    public final Long updateKeyAfterInsert(Products entity, long rowId) {
        entity.setProductCode(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Products entity) {
        if(entity != null) {
            return entity.getProductCode();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Products entity) {
        return entity.getProductCode() != null;
    }

    @Override    
    public final boolean isEntityUpdateable() {
        return true;
    }

}
