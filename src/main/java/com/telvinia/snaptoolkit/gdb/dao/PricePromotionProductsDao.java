/*
 * Maps PricePromotionProducts objects to and from a seven-column SQLite table through greenDAO's
 * AbstractDao, keyed by an auto-incremented "_id". bindValues fills statement parameters 1 to 7,
 * and readEntity reads cursor columns offset to offset + 6, in the order of Properties and
 * createTable. A null id and null optional counts are left unbound, so they go in as SQL NULL.
 * Reads turn NULL back into null through isNull checks. After an insert, updateKeyAfterInsert puts
 * the new row id into the entity.
 */
package com.telvinia.snaptoolkit.gdb.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "PRICE_PROMOTION_PRODUCTS".
*/
public class PricePromotionProductsDao extends AbstractDao<PricePromotionProducts, Long> {

    public static final String TABLENAME = "PRICE_PROMOTION_PRODUCTS";

    /**
     * Properties of entity PricePromotionProducts.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 maps to the "_id" column, the only one flagged as key; its type is boxed Long
         * so it can be null before insert.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PromotionId = new Property(1, long.class, "promotionId", false, "PROMOTION_ID");
        public final static Property ProductCode = new Property(2, long.class, "productCode", false, "PRODUCT_CODE");
        public final static Property ReductionAmount = new Property(3, int.class, "reductionAmount", false, "REDUCTION_AMOUNT");
        public final static Property MaxUnits = new Property(4, Integer.class, "maxUnits", false, "MAX_UNITS");
        public final static Property UnitsBasedOnSales = new Property(5, Integer.class, "unitsBasedOnSales", false, "UNITS_BASED_ON_SALES");
        public final static Property SoldUnitsCalculation = new Property(6, Integer.class, "soldUnitsCalculation", false, "SOLD_UNITS_CALCULATION");
    }


    public PricePromotionProductsDao(DaoConfig config) {
        super(config);
    }
    
    public PricePromotionProductsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PRICE_PROMOTION_PRODUCTS\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PROMOTION_ID\" INTEGER NOT NULL ," + // 1: promotionId
                "\"PRODUCT_CODE\" INTEGER NOT NULL ," + // 2: productCode
                "\"REDUCTION_AMOUNT\" INTEGER NOT NULL ," + // 3: reductionAmount
                "\"MAX_UNITS\" INTEGER," + // 4: maxUnits
                "\"UNITS_BASED_ON_SALES\" INTEGER," + // 5: unitsBasedOnSales
                "\"SOLD_UNITS_CALCULATION\" INTEGER);"); // 6: soldUnitsCalculation
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRICE_PROMOTION_PRODUCTS\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, PricePromotionProducts entity) {
        // Clearing is what makes each skipped bind below a NULL; without it, a reused statement
        // would keep the previous entity's values.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is left unbound so SQLite assigns one; an id that is already set, such as 7,
        // is inserted as 7.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getPromotionId());
        stmt.bindLong(3, entity.getProductCode());
        stmt.bindLong(4, entity.getReductionAmount());
 
        // Each optional count is bound only when present, so a null maxUnits goes in as NULL
        // rather than 0.
        Integer maxUnits = entity.getMaxUnits();
        if (maxUnits != null) {
            stmt.bindLong(5, maxUnits);
        }
 
        Integer unitsBasedOnSales = entity.getUnitsBasedOnSales();
        if (unitsBasedOnSales != null) {
            stmt.bindLong(6, unitsBasedOnSales);
        }
 
        Integer soldUnitsCalculation = entity.getSoldUnitsCalculation();
        if (soldUnitsCalculation != null) {
            stmt.bindLong(7, soldUnitsCalculation);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, PricePromotionProducts entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getPromotionId());
        stmt.bindLong(3, entity.getProductCode());
        stmt.bindLong(4, entity.getReductionAmount());
 
        Integer maxUnits = entity.getMaxUnits();
        if (maxUnits != null) {
            stmt.bindLong(5, maxUnits);
        }
 
        Integer unitsBasedOnSales = entity.getUnitsBasedOnSales();
        if (unitsBasedOnSales != null) {
            stmt.bindLong(6, unitsBasedOnSales);
        }
 
        Integer soldUnitsCalculation = entity.getSoldUnitsCalculation();
        if (soldUnitsCalculation != null) {
            stmt.bindLong(7, soldUnitsCalculation);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL id comes back as null rather than as a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PricePromotionProducts readEntity(Cursor cursor, int offset) {
        PricePromotionProducts entity = new PricePromotionProducts(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // promotionId
            cursor.getLong(offset + 2), // productCode
            cursor.getInt(offset + 3), // reductionAmount
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // maxUnits
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // unitsBasedOnSales
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6) // soldUnitsCalculation
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PricePromotionProducts entity, int offset) {
        // Overwrites all fields of an existing object, including setting id back to null when the
        // key column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPromotionId(cursor.getLong(offset + 1));
        entity.setProductCode(cursor.getLong(offset + 2));
        entity.setReductionAmount(cursor.getInt(offset + 3));
        entity.setMaxUnits(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setUnitsBasedOnSales(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setSoldUnitsCalculation(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(PricePromotionProducts entity, long rowId) {
        // The SQLite row id of the insert becomes the entity's id; an insert with a null id that
        // SQLite numbers 12 leaves getId() at 12.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PricePromotionProducts entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(PricePromotionProducts entity) {
        // Here the key may be absent, so presence is simply whether id is set.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
