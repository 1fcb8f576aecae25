/*
 * Maps BBProducts entities to and from the BBPRODUCTS SQLite table through greenDAO's AbstractDao,
 * using the Long id as key. One numbering runs through every part: the Properties ordinals, the
 * column order in createTable, the bind indexes in both bindValues overloads and the cursor
 * positions in readEntity. Property ordinal n is cursor column offset+n and statement parameter
 * n+1. greenDAO calls bindValues to fill insert and update statements, readKey and readEntity to
 * build entities from query rows, and updateKeyAfterInsert to copy the generated row id back into
 * a newly inserted entity. Adding, removing or moving a column therefore means changing all of
 * these places together.
 */
package com.telvinia.plugin.bigbasket.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BBPRODUCTS".
*/
public class BBProductsDao extends AbstractDao<BBProducts, Long> {

    /**
     * The same name is also written out, quoted, inside the createTable and dropTable SQL, so
     * renaming the table means editing those strings too.
     */
    public static final String TABLENAME = "BBPRODUCTS";

    /**
     * Properties of entity BBProducts.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes an ordinal, a Java type, a field name, a primary-key flag and a
         * column name. Id is the only one flagged as primary key, and it maps to column "_id", so
         * key lookups and key-based queries go through that column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Brand = new Property(1, String.class, "brand", false, "BRAND");
        public final static Property CategoryName = new Property(2, String.class, "categoryName", false, "CATEGORY_NAME");
        public final static Property SubCategoryName = new Property(3, String.class, "subCategoryName", false, "SUB_CATEGORY_NAME");
        public final static Property Department = new Property(4, String.class, "department", false, "DEPARTMENT");
        public final static Property ProductDescription = new Property(5, String.class, "productDescription", false, "PRODUCT_DESCRIPTION");
        public final static Property Tax = new Property(6, Double.class, "tax", false, "TAX");
        /**
         * Boolean properties such as this one are stored as INTEGER 0 or 1, as the bindValues and
         * readEntity methods show.
         */
        public final static Property VariableWeight = new Property(7, Boolean.class, "variableWeight", false, "VARIABLE_WEIGHT");
        public final static Property WeightInGms = new Property(8, String.class, "weightInGms", false, "WEIGHT_IN_GMS");
        public final static Property PackSize = new Property(9, String.class, "packSize", false, "PACK_SIZE");
        public final static Property PackType = new Property(10, String.class, "packType", false, "PACK_TYPE");
        public final static Property Mrp = new Property(11, Double.class, "mrp", false, "MRP");
        public final static Property CostPrice = new Property(12, Double.class, "costPrice", false, "COST_PRICE");
        public final static Property Supplier = new Property(13, String.class, "supplier", false, "SUPPLIER");
        /**
         * Held as Integer in Java, bound with bindLong and read back with getInt.
         */
        public final static Property Mbq = new Property(14, Integer.class, "mbq", false, "MBQ");
        public final static Property Ordered = new Property(15, Boolean.class, "ordered", false, "ORDERED");
        public final static Property HsnCode = new Property(16, String.class, "hsnCode", false, "HSN_CODE");
        public final static Property SgstRate = new Property(17, Double.class, "sgstRate", false, "SGST_RATE");
        public final static Property CgstRate = new Property(18, Double.class, "cgstRate", false, "CGST_RATE");
        public final static Property IgstRate = new Property(19, Double.class, "igstRate", false, "IGST_RATE");
        public final static Property Gst = new Property(20, Double.class, "gst", false, "GST");
        public final static Property State_code = new Property(21, String.class, "state_code", false, "STATE_CODE");
        public final static Property Local_vendor = new Property(22, Boolean.class, "local_vendor", false, "LOCAL_VENDOR");
    }


    public BBProductsDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * DaoSession uses this form and passes itself, so the DAO works with that session's cloned
     * config and identity scope.
     */
    public BBProductsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it
        // on an existing table does nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here must match the Properties ordinals, because readEntity reads
        // columns by position. _id is INTEGER PRIMARY KEY AUTOINCREMENT, so inserting a NULL id
        // makes SQLite assign a new row id that is never reused.
        db.execSQL("CREATE TABLE " + constraint + "\"BBPRODUCTS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"BRAND\" TEXT," + // 1: brand
                "\"CATEGORY_NAME\" TEXT," + // 2: categoryName
                "\"SUB_CATEGORY_NAME\" TEXT," + // 3: subCategoryName
                "\"DEPARTMENT\" TEXT," + // 4: department
                "\"PRODUCT_DESCRIPTION\" TEXT," + // 5: productDescription
                "\"TAX\" REAL," + // 6: tax
                "\"VARIABLE_WEIGHT\" INTEGER," + // 7: variableWeight
                "\"WEIGHT_IN_GMS\" TEXT," + // 8: weightInGms
                "\"PACK_SIZE\" TEXT," + // 9: packSize
                "\"PACK_TYPE\" TEXT," + // 10: packType
                "\"MRP\" REAL," + // 11: mrp
                "\"COST_PRICE\" REAL," + // 12: costPrice
                "\"SUPPLIER\" TEXT," + // 13: supplier
                "\"MBQ\" INTEGER," + // 14: mbq
                "\"ORDERED\" INTEGER," + // 15: ordered
                "\"HSN_CODE\" TEXT," + // 16: hsnCode
                "\"SGST_RATE\" REAL," + // 17: sgstRate
                "\"CGST_RATE\" REAL," + // 18: cgstRate
                "\"IGST_RATE\" REAL," + // 19: igstRate
                "\"GST\" REAL," + // 20: gst
                "\"STATE_CODE\" TEXT," + // 21: state_code
                "\"LOCAL_VENDOR\" INTEGER);"); // 22: local_vendor
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error; with true
        // it does nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BBPRODUCTS\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, BBProducts entity) {
        // A null field is handled by skipping its bind, so every parameter is reset to NULL first.
        // Without this, a value left from the previous entity bound to a reused statement would be
        // written into this row.
        stmt.clearBindings();
 
        // Parameter indexes are 1-based while Property ordinals are 0-based, so each field binds
        // at ordinal + 1; for example Tax (ordinal 6) binds at index 7. A null id stays unbound,
        // which leaves it NULL so the autoincrement key supplies a value.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String brand = entity.getBrand();
        if (brand != null) {
            stmt.bindString(2, brand);
        }
 
        String categoryName = entity.getCategoryName();
        if (categoryName != null) {
            stmt.bindString(3, categoryName);
        }
 
        String subCategoryName = entity.getSubCategoryName();
        if (subCategoryName != null) {
            stmt.bindString(4, subCategoryName);
        }
 
        String department = entity.getDepartment();
        if (department != null) {
            stmt.bindString(5, department);
        }
 
        String productDescription = entity.getProductDescription();
        if (productDescription != null) {
            stmt.bindString(6, productDescription);
        }
 
        // Double fields go to REAL columns through bindDouble and come back through getDouble.
        Double tax = entity.getTax();
        if (tax != null) {
            stmt.bindDouble(7, tax);
        }
 
        // A Boolean is stored as 1L or 0L. readEntity turns any non-zero stored value back into
        // true.
        Boolean variableWeight = entity.getVariableWeight();
        if (variableWeight != null) {
            stmt.bindLong(8, variableWeight ? 1L: 0L);
        }
 
        String weightInGms = entity.getWeightInGms();
        if (weightInGms != null) {
            stmt.bindString(9, weightInGms);
        }
 
        String packSize = entity.getPackSize();
        if (packSize != null) {
            stmt.bindString(10, packSize);
        }
 
        String packType = entity.getPackType();
        if (packType != null) {
            stmt.bindString(11, packType);
        }
 
        Double mrp = entity.getMrp();
        if (mrp != null) {
            stmt.bindDouble(12, mrp);
        }
 
        Double costPrice = entity.getCostPrice();
        if (costPrice != null) {
            stmt.bindDouble(13, costPrice);
        }
 
        String supplier = entity.getSupplier();
        if (supplier != null) {
            stmt.bindString(14, supplier);
        }
 
        // The Integer is widened to long, because these statements bind whole numbers only through
        // bindLong.
        Integer mbq = entity.getMbq();
        if (mbq != null) {
            stmt.bindLong(15, mbq);
        }
 
        Boolean ordered = entity.getOrdered();
        if (ordered != null) {
            stmt.bindLong(16, ordered ? 1L: 0L);
        }
 
        String hsnCode = entity.getHsnCode();
        if (hsnCode != null) {
            stmt.bindString(17, hsnCode);
        }
 
        Double sgstRate = entity.getSgstRate();
        if (sgstRate != null) {
            stmt.bindDouble(18, sgstRate);
        }
 
        Double cgstRate = entity.getCgstRate();
        if (cgstRate != null) {
            stmt.bindDouble(19, cgstRate);
        }
 
        Double igstRate = entity.getIgstRate();
        if (igstRate != null) {
            stmt.bindDouble(20, igstRate);
        }
 
        Double gst = entity.getGst();
        if (gst != null) {
            stmt.bindDouble(21, gst);
        }
 
        String state_code = entity.getState_code();
        if (state_code != null) {
            stmt.bindString(22, state_code);
        }
 
        Boolean local_vendor = entity.getLocal_vendor();
        if (local_vendor != null) {
            // Parameter 23 is the last one, matching the 23 columns of the table (ordinals 0 to
            // 22).
            stmt.bindLong(23, local_vendor ? 1L: 0L);
        }
    }

    /**
     * Does the same binding as the DatabaseStatement overload, but against Android's
     * SQLiteStatement directly. Any change to one overload must be copied into the other, or the
     * two insert paths will write different rows.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, BBProducts entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String brand = entity.getBrand();
        if (brand != null) {
            stmt.bindString(2, brand);
        }
 
        String categoryName = entity.getCategoryName();
        if (categoryName != null) {
            stmt.bindString(3, categoryName);
        }
 
        String subCategoryName = entity.getSubCategoryName();
        if (subCategoryName != null) {
            stmt.bindString(4, subCategoryName);
        }
 
        String department = entity.getDepartment();
        if (department != null) {
            stmt.bindString(5, department);
        }
 
        String productDescription = entity.getProductDescription();
        if (productDescription != null) {
            stmt.bindString(6, productDescription);
        }
 
        Double tax = entity.getTax();
        if (tax != null) {
            stmt.bindDouble(7, tax);
        }
 
        Boolean variableWeight = entity.getVariableWeight();
        if (variableWeight != null) {
            stmt.bindLong(8, variableWeight ? 1L: 0L);
        }
 
        String weightInGms = entity.getWeightInGms();
        if (weightInGms != null) {
            stmt.bindString(9, weightInGms);
        }
 
        String packSize = entity.getPackSize();
        if (packSize != null) {
            stmt.bindString(10, packSize);
        }
 
        String packType = entity.getPackType();
        if (packType != null) {
            stmt.bindString(11, packType);
        }
 
        Double mrp = entity.getMrp();
        if (mrp != null) {
            stmt.bindDouble(12, mrp);
        }
 
        Double costPrice = entity.getCostPrice();
        if (costPrice != null) {
            stmt.bindDouble(13, costPrice);
        }
 
        String supplier = entity.getSupplier();
        if (supplier != null) {
            stmt.bindString(14, supplier);
        }
 
        Integer mbq = entity.getMbq();
        if (mbq != null) {
            stmt.bindLong(15, mbq);
        }
 
        Boolean ordered = entity.getOrdered();
        if (ordered != null) {
            stmt.bindLong(16, ordered ? 1L: 0L);
        }
 
        String hsnCode = entity.getHsnCode();
        if (hsnCode != null) {
            stmt.bindString(17, hsnCode);
        }
 
        Double sgstRate = entity.getSgstRate();
        if (sgstRate != null) {
            stmt.bindDouble(18, sgstRate);
        }
 
        Double cgstRate = entity.getCgstRate();
        if (cgstRate != null) {
            stmt.bindDouble(19, cgstRate);
        }
 
        Double igstRate = entity.getIgstRate();
        if (igstRate != null) {
            stmt.bindDouble(20, igstRate);
        }
 
        Double gst = entity.getGst();
        if (gst != null) {
            stmt.bindDouble(21, gst);
        }
 
        String state_code = entity.getState_code();
        if (state_code != null) {
            stmt.bindString(22, state_code);
        }
 
        Boolean local_vendor = entity.getLocal_vendor();
        if (local_vendor != null) {
            stmt.bindLong(23, local_vendor ? 1L: 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, at offset itself. isNull is checked first
        // because a primitive getLong cannot express SQL NULL, which here becomes a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BBProducts readEntity(Cursor cursor, int offset) {
        // offset lets this entity's columns start partway through a row, such as in a joined
        // query. Each column is null-checked so that SQL NULL becomes a Java null instead of a
        // primitive default. The arguments must follow the constructor's parameter order, which
        // matches the ordinals.
        BBProducts entity = new BBProducts( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // brand
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // categoryName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // subCategoryName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // department
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // productDescription
            cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6), // tax
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // variableWeight
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // weightInGms
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // packSize
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // packType
            cursor.isNull(offset + 11) ? null : cursor.getDouble(offset + 11), // mrp
            cursor.isNull(offset + 12) ? null : cursor.getDouble(offset + 12), // costPrice
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // supplier
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // mbq
            cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0, // ordered
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // hsnCode
            cursor.isNull(offset + 17) ? null : cursor.getDouble(offset + 17), // sgstRate
            cursor.isNull(offset + 18) ? null : cursor.getDouble(offset + 18), // cgstRate
            cursor.isNull(offset + 19) ? null : cursor.getDouble(offset + 19), // igstRate
            cursor.isNull(offset + 20) ? null : cursor.getDouble(offset + 20), // gst
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // state_code
            cursor.isNull(offset + 22) ? null : cursor.getShort(offset + 22) != 0 // local_vendor
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BBProducts entity, int offset) {
        // Fills an existing instance instead of creating one, reading the same positions as the
        // constructor form. Every field is overwritten, and a field becomes null wherever its
        // column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBrand(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCategoryName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSubCategoryName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDepartment(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setProductDescription(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTax(cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6));
        entity.setVariableWeight(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setWeightInGms(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPackSize(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPackType(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setMrp(cursor.isNull(offset + 11) ? null : cursor.getDouble(offset + 11));
        entity.setCostPrice(cursor.isNull(offset + 12) ? null : cursor.getDouble(offset + 12));
        entity.setSupplier(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setMbq(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setOrdered(cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0);
        entity.setHsnCode(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setSgstRate(cursor.isNull(offset + 17) ? null : cursor.getDouble(offset + 17));
        entity.setCgstRate(cursor.isNull(offset + 18) ? null : cursor.getDouble(offset + 18));
        entity.setIgstRate(cursor.isNull(offset + 19) ? null : cursor.getDouble(offset + 19));
        entity.setGst(cursor.isNull(offset + 20) ? null : cursor.getDouble(offset + 20));
        entity.setState_code(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        // offset+22 is the last of this entity's 23 columns; any columns after it in a joined row
        // belong to something else.
        entity.setLocal_vendor(cursor.isNull(offset + 22) ? null : cursor.getShort(offset + 22) != 0);
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(BBProducts entity, long rowId) {
        // rowId is the id SQLite assigned on insert. Writing it into the entity gives it the key
        // that later updates, deletes and hasKey depend on. For example, inserting an entity whose
        // id is null returns rowId 42, and afterwards entity.getId() is 42.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(BBProducts entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BBProducts entity) {
        // Unlike getKey, this reads from entity directly, so the caller must pass a non-null
        // entity. It returns false when no id has been assigned yet.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        // Returning true allows greenDAO to run update and refresh on these entities. Both rely on
        // the key and on the in-place readEntity overload.
        return true;
    }
    
}
