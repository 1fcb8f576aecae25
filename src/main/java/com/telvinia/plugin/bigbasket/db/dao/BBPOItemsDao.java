/*
 * Maps BBPOItems objects to rows of the SQLite table BBPOITEMS through greenDAO's AbstractDao,
 * with a nullable Long _id key and ten more nullable columns. The static createTable and dropTable
 * methods build and remove the schema. bindValues copies entity fields into statement parameters 1
 * to 11 for writes, and readKey and readEntity copy cursor columns offset+0 to offset+10 back into
 * objects. After an insert, updateKeyAfterInsert writes the new row id into the entity. Each of
 * these addresses columns by position, so the order in Properties, the CREATE TABLE text, both
 * bindValues methods and both readEntity methods must stay in step.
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
 * DAO for table "BBPOITEMS".
*/
public class BBPOItemsDao extends AbstractDao<BBPOItems, Long> {

    /**
     * This must match the quoted table name in the createTable and dropTable SQL. Those strings do
     * not use this constant, so a rename has to change all three.
     */
    public static final String TABLENAME = "BBPOITEMS";

    /**
     * Properties of entity BBPOItems.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column's position. It equals the cursor index
         * relative to offset and is one less than the bind parameter index, so Id is column 0 and
         * parameter 1. Only Id is flagged as primary key, and it maps to _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PoNum = new Property(1, Integer.class, "poNum", false, "PO_NUM");
        public final static Property SkuId = new Property(2, Long.class, "skuId", false, "SKU_ID");
        public final static Property OrderedQuantity = new Property(3, Integer.class, "orderedQuantity", false, "ORDERED_QUANTITY");
        public final static Property AcceptedQuantity = new Property(4, Integer.class, "acceptedQuantity", false, "ACCEPTED_QUANTITY");
        public final static Property DeliveredQuantity = new Property(5, Integer.class, "deliveredQuantity", false, "DELIVERED_QUANTITY");
        /**
         * Mrp and SalePrice are Float in Java but REAL in SQLite. They are bound with bindDouble
         * and read back with getFloat, so a value stored at double precision is narrowed when
         * loaded.
         */
        public final static Property Mrp = new Property(6, Float.class, "mrp", false, "MRP");
        public final static Property SalePrice = new Property(7, Float.class, "salePrice", false, "SALE_PRICE");
        public final static Property PickupOrderId = new Property(8, String.class, "pickupOrderId", false, "PICKUP_ORDER_ID");
        public final static Property QuantityToReturn = new Property(9, Integer.class, "quantityToReturn", false, "QUANTITY_TO_RETURN");
        public final static Property QuantityReturned = new Property(10, Integer.class, "quantityReturned", false, "QUANTITY_RETURNED");
    }


    public BBPOItemsDao(DaoConfig config) {
        super(config);
    }
    
    public BBPOItemsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing on an existing table; with false,
        // execSQL fails if BBPOITEMS is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column is declared NOT NULL, so every field may be stored as NULL, matching the
        // nullable wrapper types. AUTOINCREMENT makes SQLite hand out ids above any used before
        // rather than reusing deleted ones.
        db.execSQL("CREATE TABLE " + constraint + "\"BBPOITEMS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PO_NUM\" INTEGER," + // 1: poNum
                "\"SKU_ID\" INTEGER," + // 2: skuId
                "\"ORDERED_QUANTITY\" INTEGER," + // 3: orderedQuantity
                "\"ACCEPTED_QUANTITY\" INTEGER," + // 4: acceptedQuantity
                "\"DELIVERED_QUANTITY\" INTEGER," + // 5: deliveredQuantity
                "\"MRP\" REAL," + // 6: mrp
                "\"SALE_PRICE\" REAL," + // 7: salePrice
                "\"PICKUP_ORDER_ID\" TEXT," + // 8: pickupOrderId
                "\"QUANTITY_TO_RETURN\" INTEGER," + // 9: quantityToReturn
                "\"QUANTITY_RETURNED\" INTEGER);"); // 10: quantityReturned
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a table that does not exist makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BBPOITEMS\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(DatabaseStatement stmt, BBPOItems entity) {
        // The statement is reused across entities, and null fields are skipped rather than bound.
        // Clearing first is what turns a null field into SQL NULL; without it, a value left from
        // the previous entity would be written in its place.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, which lets SQLite assign the next _id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer poNum = entity.getPoNum();
        if (poNum != null) {
            // Integer fields are widened to long for bindLong, and the Float fields below are
            // widened to double for bindDouble.
            stmt.bindLong(2, poNum);
        }
 
        Long skuId = entity.getSkuId();
        if (skuId != null) {
            stmt.bindLong(3, skuId);
        }
 
        Integer orderedQuantity = entity.getOrderedQuantity();
        if (orderedQuantity != null) {
            stmt.bindLong(4, orderedQuantity);
        }
 
        Integer acceptedQuantity = entity.getAcceptedQuantity();
        if (acceptedQuantity != null) {
            stmt.bindLong(5, acceptedQuantity);
        }
 
        Integer deliveredQuantity = entity.getDeliveredQuantity();
        if (deliveredQuantity != null) {
            stmt.bindLong(6, deliveredQuantity);
        }
 
        Float mrp = entity.getMrp();
        if (mrp != null) {
            stmt.bindDouble(7, mrp);
        }
 
        Float salePrice = entity.getSalePrice();
        if (salePrice != null) {
            stmt.bindDouble(8, salePrice);
        }
 
        String pickupOrderId = entity.getPickupOrderId();
        if (pickupOrderId != null) {
            stmt.bindString(9, pickupOrderId);
        }
 
        Integer quantityToReturn = entity.getQuantityToReturn();
        if (quantityToReturn != null) {
            stmt.bindLong(10, quantityToReturn);
        }
 
        Integer quantityReturned = entity.getQuantityReturned();
        if (quantityReturned != null) {
            stmt.bindLong(11, quantityReturned);
        }
    }

    /**
     * This binds exactly as the DatabaseStatement overload does, but for a raw SQLiteStatement.
     * The two overloads must bind identical indexes and types.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, BBPOItems entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer poNum = entity.getPoNum();
        if (poNum != null) {
            stmt.bindLong(2, poNum);
        }
 
        Long skuId = entity.getSkuId();
        if (skuId != null) {
            stmt.bindLong(3, skuId);
        }
 
        Integer orderedQuantity = entity.getOrderedQuantity();
        if (orderedQuantity != null) {
            stmt.bindLong(4, orderedQuantity);
        }
 
        Integer acceptedQuantity = entity.getAcceptedQuantity();
        if (acceptedQuantity != null) {
            stmt.bindLong(5, acceptedQuantity);
        }
 
        Integer deliveredQuantity = entity.getDeliveredQuantity();
        if (deliveredQuantity != null) {
            stmt.bindLong(6, deliveredQuantity);
        }
 
        Float mrp = entity.getMrp();
        if (mrp != null) {
            stmt.bindDouble(7, mrp);
        }
 
        Float salePrice = entity.getSalePrice();
        if (salePrice != null) {
            stmt.bindDouble(8, salePrice);
        }
 
        String pickupOrderId = entity.getPickupOrderId();
        if (pickupOrderId != null) {
            stmt.bindString(9, pickupOrderId);
        }
 
        Integer quantityToReturn = entity.getQuantityToReturn();
        if (quantityToReturn != null) {
            stmt.bindLong(10, quantityToReturn);
        }
 
        Integer quantityReturned = entity.getQuantityReturned();
        if (quantityReturned != null) {
            stmt.bindLong(11, quantityReturned);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor row. With offset 3, the
        // key comes from column 3, and readEntity would take quantityReturned from column 13.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BBPOItems readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first because getInt, getLong and getFloat return
        // primitives that cannot express NULL. This keeps a NULL column as null rather than a
        // number. The arguments follow column order 0 to 10.
        BBPOItems entity = new BBPOItems( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // poNum
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // skuId
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // orderedQuantity
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // acceptedQuantity
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // deliveredQuantity
            cursor.isNull(offset + 6) ? null : cursor.getFloat(offset + 6), // mrp
            cursor.isNull(offset + 7) ? null : cursor.getFloat(offset + 7), // salePrice
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // pickupOrderId
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // quantityToReturn
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10) // quantityReturned
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BBPOItems entity, int offset) {
        // This refills an existing instance in place with the same column mapping. It overwrites
        // every field including id, so a NULL column clears that field.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPoNum(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setSkuId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setOrderedQuantity(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setAcceptedQuantity(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setDeliveredQuantity(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setMrp(cursor.isNull(offset + 6) ? null : cursor.getFloat(offset + 6));
        entity.setSalePrice(cursor.isNull(offset + 7) ? null : cursor.getFloat(offset + 7));
        entity.setPickupOrderId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setQuantityToReturn(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setQuantityReturned(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(BBPOItems entity, long rowId) {
        // The row id returned for the insert is stored on the entity, so an entity inserted with a
        // null id carries its generated key afterward.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(BBPOItems entity) {
        // A null entity yields null instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(BBPOItems entity) {
        // Unlike getKey, this dereferences entity, so entity must not be null. It reports only
        // whether an id is set, not whether such a row exists.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        // Returning the constant true declares to AbstractDao that instances of this entity may be
        // updated.
        return true;
    }
    
}
