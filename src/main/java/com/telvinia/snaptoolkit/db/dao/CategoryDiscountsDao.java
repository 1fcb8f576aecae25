/*
 * Maps CategoryDiscounts objects to rows of the CATEGORY_DISCOUNTS table for the greenDAO
 * framework. createTable and dropTable manage the schema. The bindValues pair writes an entity's
 * fields into statement parameters 1 to 7, and the readEntity pair and readKey read the same seven
 * columns back from a cursor, starting at a given offset. The column order in Properties, in the
 * CREATE statement, in the bind indexes and in the cursor offsets is one shared sequence, so
 * adding or moving a column means changing all four together.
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

public class CategoryDiscountsDao extends AbstractDao<CategoryDiscounts, Long> {

    public static final String TABLENAME = "CATEGORY_DISCOUNTS";

    /**
     * Each Property's first argument is its column position, and the true flag marks CategoryId as
     * the primary key.
     */
    public static class Properties {
        public final static Property CategoryId = new Property(0, long.class, "categoryId", true, "CATEGORY_ID");
        public final static Property SalePrice1 = new Property(1, Integer.class, "salePrice1", false, "SALE_PRICE1");
        public final static Property SalePrice2 = new Property(2, Integer.class, "salePrice2", false, "SALE_PRICE2");
        public final static Property SalePrice3 = new Property(3, Integer.class, "salePrice3", false, "SALE_PRICE3");
        public final static Property CreatedAt = new Property(4, java.util.Date.class, "createdAt", false, "CREATED_AT");
        public final static Property UpdatedAt = new Property(5, java.util.Date.class, "updatedAt", false, "UPDATED_AT");
        public final static Property PurchasePrice = new Property(6, Integer.class, "purchasePrice", false, "PURCHASE_PRICE");
    }


    public CategoryDiscountsDao(DaoConfig config) {
        super(config);
    }
    
    public CategoryDiscountsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Dates are stored as INTEGER milliseconds since the epoch, and because the key is an
        // INTEGER PRIMARY KEY, SQLite uses it as the row id.
        db.execSQL("CREATE TABLE " + constraint + "\"CATEGORY_DISCOUNTS\" (" + //
                "\"CATEGORY_ID\" INTEGER PRIMARY KEY NOT NULL ," + // 0: categoryId
                "\"SALE_PRICE1\" INTEGER," + // 1: salePrice1
                "\"SALE_PRICE2\" INTEGER," + // 2: salePrice2
                "\"SALE_PRICE3\" INTEGER," + // 3: salePrice3
                "\"CREATED_AT\" INTEGER NOT NULL ," + // 4: createdAt
                "\"UPDATED_AT\" INTEGER NOT NULL ," + // 5: updatedAt
                "\"PURCHASE_PRICE\" INTEGER);"); // 6: purchasePrice
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CATEGORY_DISCOUNTS\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(DatabaseStatement stmt, CategoryDiscounts entity) {
        // Clearing first matters because a statement may be reused: a null price is skipped rather
        // than bound, so its parameter must fall back to NULL instead of keeping the previous
        // entity's value.
        stmt.clearBindings();

        stmt.bindLong(1, entity.getCategoryId());
 
        Integer salePrice1 = entity.getSalePrice1();
        if (salePrice1 != null) {
            stmt.bindLong(2, salePrice1);
        }
 
        Integer salePrice2 = entity.getSalePrice2();
        if (salePrice2 != null) {
            stmt.bindLong(3, salePrice2);
        }
 
        Integer salePrice3 = entity.getSalePrice3();
        if (salePrice3 != null) {
            stmt.bindLong(4, salePrice3);
        }
        // There is no null check here, so a null createdAt or updatedAt throws a
        // NullPointerException before the NOT NULL constraint is ever reached.
        stmt.bindLong(5, entity.getCreatedAt().getTime());
        stmt.bindLong(6, entity.getUpdatedAt().getTime());
 
        Integer purchasePrice = entity.getPurchasePrice();
        if (purchasePrice != null) {
            stmt.bindLong(7, purchasePrice);
        }
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(SQLiteStatement stmt, CategoryDiscounts entity) {
        // Same steps as the DatabaseStatement overload, for the raw Android statement type.
        stmt.clearBindings();

        stmt.bindLong(1, entity.getCategoryId());
 
        Integer salePrice1 = entity.getSalePrice1();
        if (salePrice1 != null) {
            stmt.bindLong(2, salePrice1);
        }
 
        Integer salePrice2 = entity.getSalePrice2();
        if (salePrice2 != null) {
            stmt.bindLong(3, salePrice2);
        }
 
        Integer salePrice3 = entity.getSalePrice3();
        if (salePrice3 != null) {
            stmt.bindLong(4, salePrice3);
        }
        stmt.bindLong(5, entity.getCreatedAt().getTime());
        stmt.bindLong(6, entity.getUpdatedAt().getTime());
 
        Integer purchasePrice = entity.getPurchasePrice();
        if (purchasePrice != null) {
            stmt.bindLong(7, purchasePrice);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CategoryDiscounts readEntity(Cursor cursor, int offset) {
        // Columns are read relative to offset, so the entity can sit inside a wider row; with
        // offset 3, categoryId comes from cursor column 3 and purchasePrice from column 9.
        CategoryDiscounts entity = new CategoryDiscounts( //
            cursor.getLong(offset + 0), // categoryId
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // salePrice1
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // salePrice2
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // salePrice3
            new java.util.Date(cursor.getLong(offset + 4)), // createdAt
            new java.util.Date(cursor.getLong(offset + 5)), // updatedAt
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6) // purchasePrice
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CategoryDiscounts entity, int offset) {
        // Refreshes an existing object in place with the same column mapping as the constructing
        // readEntity; each nullable price is tested with isNull first so that a NULL column
        // becomes null rather than a number.
        entity.setCategoryId(cursor.getLong(offset + 0));
        entity.setSalePrice1(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setSalePrice2(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setSalePrice3(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setCreatedAt(new java.util.Date(cursor.getLong(offset + 4)));
        entity.setUpdatedAt(new java.util.Date(cursor.getLong(offset + 5)));
        entity.setPurchasePrice(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(CategoryDiscounts entity, long rowId) {
        // Because CATEGORY_ID is the SQLite row id alias, the rowId returned by an insert is the
        // new key, and it is written back into the entity.
        entity.setCategoryId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CategoryDiscounts entity) {
        // A null entity yields a null key; otherwise the primitive id is boxed, so an unset id
        // gives 0.
        if(entity != null) {
            return entity.getCategoryId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        // Lets the framework write values back into existing entities, as updateKeyAfterInsert and
        // the in-place readEntity do.
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public boolean hasKey(CategoryDiscounts entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

}
