/*
 * Maps ProductsGSTBackup entities to and from the PRODUCTS_GSTBACKUP SQLite table through
 * greenDAO's AbstractDao. createTable and dropTable manage the schema. The Properties ordinals,
 * the column order in createTable, the bind indices in both bindValues methods and the cursor
 * offsets in both readEntity methods all describe the same 18 columns and must move together. On
 * write, nullable fields are simply left unbound, so they store NULL. On read, the boxed fields
 * get null back from NULL columns. productCode is the key, and the row id from an insert is
 * written back into it.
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

public class ProductsGSTBackupDao extends AbstractDao<ProductsGSTBackup, Long> {

    /**
     * The CREATE and DROP statements below spell this name out again instead of using the
     * constant, so a rename has to change all three places.
     */
    public static final String TABLENAME = "PRODUCTS_GSTBACKUP";

    /**
     * Properties of entity ProductsGSTBackup.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal, which equals the cursor offset used in
         * readEntity and is one less than the bind index (ProductCode 0 is bound at 1, Barcode 17
         * at 18). The true flag marks the primary key. Boxed types (Long, Integer, Double) mark
         * columns that may hold NULL, and primitive types match the NOT NULL columns in
         * createTable.
         */
        public final static Property ProductCode = new Property(0, Long.class, "productCode", true, "PRODUCT_CODE");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Mrp = new Property(2, int.class, "mrp", false, "MRP");
        public final static Property Uom = new Property(3, String.class, "uom", false, "UOM");
        public final static Property VatRate = new Property(4, float.class, "vatRate", false, "VAT_RATE");
        public final static Property CategoryId = new Property(5, Integer.class, "categoryId", false, "CATEGORY_ID");
        public final static Property Image = new Property(6, String.class, "image", false, "IMAGE");
        public final static Property IsGdb = new Property(7, boolean.class, "isGdb", false, "IS_GDB");
        public final static Property IsDeleted = new Property(8, boolean.class, "isDeleted", false, "IS_DELETED");
        public final static Property CreatedAt = new Property(9, Date.class, "createdAt", false, "CREATED_AT");
        public final static Property UpdatedAt = new Property(10, Date.class, "updatedAt", false, "UPDATED_AT");
        public final static Property HsnCode = new Property(11, String.class, "hsnCode", false, "HSN_CODE");
        public final static Property SgstRate = new Property(12, Double.class, "sgstRate", false, "SGST_RATE");
        public final static Property CgstRate = new Property(13, Double.class, "cgstRate", false, "CGST_RATE");
        public final static Property IgstRate = new Property(14, Double.class, "igstRate", false, "IGST_RATE");
        public final static Property CessRate = new Property(15, Double.class, "cessRate", false, "CESS_RATE");
        public final static Property AdditionalCessRate = new Property(16, Double.class, "additionalCessRate", false, "ADDITIONAL_CESS_RATE");
        public final static Property Barcode = new Property(17, long.class, "barcode", false, "BARCODE");
    }

    public ProductsGSTBackupDao(DaoConfig config) {
        super(config);
    }

    public ProductsGSTBackupDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, the statement becomes CREATE TABLE IF NOT EXISTS, so calling it
        // against an existing table is a no-op instead of an SQLite error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Dates are stored as INTEGER epoch milliseconds and booleans as INTEGER 0 or 1. Because
        // PRODUCT_CODE is INTEGER PRIMARY KEY AUTOINCREMENT, SQLite supplies the key when the
        // insert leaves it unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"PRODUCTS_GSTBACKUP\" (" +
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
                "\"BARCODE\" INTEGER NOT NULL );"); // 17: barcode
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists set, dropping a table that is not there does not raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRODUCTS_GSTBACKUP\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, ProductsGSTBackup entity) {
        // Clearing first resets every slot to NULL, so a skipped nullable field writes NULL
        // instead of keeping a value bound for a previous entity on a reused statement.
        stmt.clearBindings();
 
        Long productCode = entity.getProductCode();
        // A null productCode leaves slot 1 NULL, and SQLite then assigns the next key on insert.
        if (productCode != null) {
            stmt.bindLong(1, productCode);
        }
        // name and uom are bound without a null check because their columns are NOT NULL, so the
        // entity must supply both.
        stmt.bindString(2, entity.getName());
        stmt.bindLong(3, entity.getMrp());
        stmt.bindString(4, entity.getUom());
        // The float vatRate is widened to double for the REAL column. readEntity narrows it back
        // with getFloat.
        stmt.bindDouble(5, entity.getVatRate());
 
        Integer categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindLong(6, categoryId);
        }
 
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(7, image);
        }
        // Booleans are written as 1 or 0. readEntity turns them back with getShort(...) != 0, so
        // any nonzero stored value reads as true.
        stmt.bindLong(8, entity.getIsGdb() ? 1L: 0L);
        stmt.bindLong(9, entity.getIsDeleted() ? 1L: 0L);
        // getTime gives epoch milliseconds, for example new Date(1000) is stored as 1000. Both
        // dates are dereferenced without a check, so a null createdAt or updatedAt throws
        // NullPointerException here.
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
        // barcode is a primitive long, so it is always bound and can never produce NULL.
        stmt.bindLong(18, entity.getBarcode());
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, ProductsGSTBackup entity) {
        // Does the same binding as the SQLiteStatement overload, but through greenDAO's
        // DatabaseStatement abstraction. Any column change has to be made in both overloads.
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
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block in the cursor. A NULL there gives
        // null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ProductsGSTBackup readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so column k is read at offset
        // + k. With offset 0, PRODUCT_CODE is read at 0 and BARCODE at 17. Only the nullable
        // columns are checked with isNull, which keeps SQL NULL as Java null for the boxed fields.
        ProductsGSTBackup entity = new ProductsGSTBackup( //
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
            cursor.getLong(offset + 17) // barcode
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ProductsGSTBackup entity, int offset) {
        // Refills an existing entity in place with the same column mapping as the constructing
        // readEntity above. Both must stay in step with each other and with bindValues.
        entity.setProductCode(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.getString(offset + 1));
        entity.setMrp(cursor.getInt(offset + 2));
        entity.setUom(cursor.getString(offset + 3));
        entity.setVatRate(cursor.getFloat(offset + 4));
        entity.setCategoryId(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setImage(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIsGdb(cursor.getShort(offset + 7) != 0);
        entity.setIsDeleted(cursor.getShort(offset + 8) != 0);
        entity.setCreatedAt(new java.util.Date(cursor.getLong(offset + 9)));
        entity.setUpdatedAt(new java.util.Date(cursor.getLong(offset + 10)));
        entity.setHsnCode(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setSgstRate(cursor.isNull(offset + 12) ? null : cursor.getDouble(offset + 12));
        entity.setCgstRate(cursor.isNull(offset + 13) ? null : cursor.getDouble(offset + 13));
        entity.setIgstRate(cursor.isNull(offset + 14) ? null : cursor.getDouble(offset + 14));
        entity.setCessRate(cursor.isNull(offset + 15) ? null : cursor.getDouble(offset + 15));
        entity.setAdditionalCessRate(cursor.isNull(offset + 16) ? null : cursor.getDouble(offset + 16));
        entity.setBarcode(cursor.getLong(offset + 17));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(ProductsGSTBackup entity, long rowId) {
        // In SQLite an INTEGER PRIMARY KEY column is the rowid, so the id returned by the insert
        // is the new productCode. Writing it back makes hasKey true afterwards.
        entity.setProductCode(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ProductsGSTBackup entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getProductCode();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(ProductsGSTBackup entity) {
        // True once productCode is set, either by the caller or by updateKeyAfterInsert after an
        // insert. Unlike getKey, this dereferences entity without a null check.
        return entity.getProductCode() != null;
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
