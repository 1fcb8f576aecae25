/*
 * Maps PricePromotion objects to and from a nine-column SQLite table through greenDAO's
 * AbstractDao, with a long key held in PROMOTION_ID. bindValues writes the fields to statement
 * parameters 1 to 9. The two readEntity forms read them back from cursor columns offset to offset
 * + 8, in the order listed in Properties and createTable. Dates become epoch milliseconds and the
 * disabled flag becomes 1 or 0, all in INTEGER columns. Every column is NOT NULL, so every object
 * field of the entity must be set before it is written.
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
 * DAO for table "PRICE_PROMOTION".
*/
public class PricePromotionDao extends AbstractDao<PricePromotion, Long> {

    public static final String TABLENAME = "PRICE_PROMOTION";

    /**
     * Properties of entity PricePromotion.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's position in createTable and its cursor offset; only
         * PromotionId is flagged as the key.
         */
        public final static Property PromotionId = new Property(0, long.class, "promotionId", true, "PROMOTION_ID");
        public final static Property BrandId = new Property(1, int.class, "brandId", false, "BRAND_ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Description = new Property(3, String.class, "description", false, "DESCRIPTION");
        public final static Property StartAt = new Property(4, java.util.Date.class, "startAt", false, "START_AT");
        public final static Property EndAt = new Property(5, java.util.Date.class, "endAt", false, "END_AT");
        public final static Property IsDisabled = new Property(6, boolean.class, "isDisabled", false, "IS_DISABLED");
        public final static Property CreatedAt = new Property(7, java.util.Date.class, "createdAt", false, "CREATED_AT");
        public final static Property UpdatedAt = new Property(8, java.util.Date.class, "updatedAt", false, "UPDATED_AT");
    }


    public PricePromotionDao(DaoConfig config) {
        super(config);
    }
    
    public PricePromotionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists adds IF NOT EXISTS, so the call does nothing if the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PRICE_PROMOTION\" (" +
                "\"PROMOTION_ID\" INTEGER PRIMARY KEY NOT NULL ," + // 0: promotionId
                "\"BRAND_ID\" INTEGER NOT NULL ," + // 1: brandId
                "\"TITLE\" TEXT NOT NULL ," + // 2: title
                "\"DESCRIPTION\" TEXT NOT NULL ," + // 3: description
                "\"START_AT\" INTEGER NOT NULL ," + // 4: startAt
                "\"END_AT\" INTEGER NOT NULL ," + // 5: endAt
                "\"IS_DISABLED\" INTEGER NOT NULL ," + // 6: isDisabled
                "\"CREATED_AT\" INTEGER NOT NULL ," + // 7: createdAt
                "\"UPDATED_AT\" INTEGER NOT NULL );"); // 8: updatedAt
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRICE_PROMOTION\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, PricePromotion entity) {
        // Clearing first keeps no stale values from a reused statement; parameter n takes column n
        // - 1.
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getPromotionId());
        stmt.bindLong(2, entity.getBrandId());
        stmt.bindString(3, entity.getTitle());
        stmt.bindString(4, entity.getDescription());
        // startAt, endAt and the two timestamps must be non-null, or getTime throws
        // NullPointerException.
        stmt.bindLong(5, entity.getStartAt().getTime());
        stmt.bindLong(6, entity.getEndAt().getTime());
        // The flag is stored as 1 for true and 0 for false.
        stmt.bindLong(7, entity.getIsDisabled() ? 1L: 0L);
        stmt.bindLong(8, entity.getCreatedAt().getTime());
        stmt.bindLong(9, entity.getUpdatedAt().getTime());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, PricePromotion entity) {
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getPromotionId());
        stmt.bindLong(2, entity.getBrandId());
        stmt.bindString(3, entity.getTitle());
        stmt.bindString(4, entity.getDescription());
        stmt.bindLong(5, entity.getStartAt().getTime());
        stmt.bindLong(6, entity.getEndAt().getTime());
        stmt.bindLong(7, entity.getIsDisabled() ? 1L: 0L);
        stmt.bindLong(8, entity.getCreatedAt().getTime());
        stmt.bindLong(9, entity.getUpdatedAt().getTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key column is NOT NULL, so no null check is made and a long is always returned.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PricePromotion readEntity(Cursor cursor, int offset) {
        PricePromotion entity = new PricePromotion(
            cursor.getLong(offset + 0), // promotionId
            cursor.getInt(offset + 1), // brandId
            cursor.getString(offset + 2), // title
            cursor.getString(offset + 3), // description
            new java.util.Date(cursor.getLong(offset + 4)), // startAt
            new java.util.Date(cursor.getLong(offset + 5)), // endAt
            cursor.getShort(offset + 6) != 0, // isDisabled
            new java.util.Date(cursor.getLong(offset + 7)), // createdAt
            new java.util.Date(cursor.getLong(offset + 8)) // updatedAt
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PricePromotion entity, int offset) {
        // Overwrites every field of an existing object from the row, so it can be refreshed
        // without allocating a new one.
        entity.setPromotionId(cursor.getLong(offset + 0));
        entity.setBrandId(cursor.getInt(offset + 1));
        entity.setTitle(cursor.getString(offset + 2));
        entity.setDescription(cursor.getString(offset + 3));
        entity.setStartAt(new java.util.Date(cursor.getLong(offset + 4)));
        entity.setEndAt(new java.util.Date(cursor.getLong(offset + 5)));
        entity.setIsDisabled(cursor.getShort(offset + 6) != 0);
        entity.setCreatedAt(new java.util.Date(cursor.getLong(offset + 7)));
        entity.setUpdatedAt(new java.util.Date(cursor.getLong(offset + 8)));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(PricePromotion entity, long rowId) {
        // The row id from the insert is written into the entity and returned as its key; for a
        // PROMOTION_ID of 42 the row id is also 42.
        entity.setPromotionId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PricePromotion entity) {
        if(entity != null) {
            return entity.getPromotionId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(PricePromotion entity) {
        // Always throws, so key presence can't be tested for this entity through this method.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
