/*
 * Maps BillMessages objects to the BILL_MESSAGES table for greenDAO's AbstractDao. bindValues
 * flattens an object into an insert or update statement, readEntity rebuilds one from a cursor
 * row, and readKey and getKey expose the primary key. Dates are stored as epoch milliseconds and
 * booleans as 1 or 0, so all conversion happens in these methods. The column order set by the
 * Properties ordinals must match createTable, the bind indexes and the cursor offsets. The id is a
 * primitive long that is always bound, so the caller supplies the key rather than the database.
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
 * DAO for table "BILL_MESSAGES".
*/
public class BillMessagesDao extends AbstractDao<BillMessages, Long> {

    public static final String TABLENAME = "BILL_MESSAGES";

    /**
     * Properties of entity BillMessages.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key is declared long, not Long, so it can never be null and an unset id reads as 0.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Message = new Property(1, String.class, "message", false, "MESSAGE");
        public final static Property CategoryId = new Property(2, Long.class, "categoryId", false, "CATEGORY_ID");
        public final static Property BrandIds = new Property(3, String.class, "brandIds", false, "BRAND_IDS");
        /**
         * Date properties map to INTEGER columns holding the value of Date.getTime().
         */
        public final static Property StartAt = new Property(4, java.util.Date.class, "startAt", false, "START_AT");
        public final static Property EndAt = new Property(5, java.util.Date.class, "endAt", false, "END_AT");
        /**
         * Boolean properties map to INTEGER columns holding 1 for true and 0 for false.
         */
        public final static Property IsDisabled = new Property(6, boolean.class, "isDisabled", false, "IS_DISABLED");
        public final static Property CreatedAt = new Property(7, java.util.Date.class, "createdAt", false, "CREATED_AT");
        public final static Property UpdatedAt = new Property(8, java.util.Date.class, "updatedAt", false, "UPDATED_AT");
        public final static Property IsAllBills = new Property(9, boolean.class, "isAllBills", false, "IS_ALL_BILLS");
        public final static Property SourceBrandId = new Property(10, Long.class, "sourceBrandId", false, "SOURCE_BRAND_ID");
    }


    public BillMessagesDao(DaoConfig config) {
        super(config);
    }
    
    public BillMessagesDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is a plain INTEGER PRIMARY KEY without AUTOINCREMENT; only CATEGORY_ID, BRAND_IDS
        // and SOURCE_BRAND_ID may be NULL, and every other column must be given.
        db.execSQL("CREATE TABLE " + constraint + "\"BILL_MESSAGES\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"MESSAGE\" TEXT NOT NULL ," + // 1: message
                "\"CATEGORY_ID\" INTEGER," + // 2: categoryId
                "\"BRAND_IDS\" TEXT," + // 3: brandIds
                "\"START_AT\" INTEGER NOT NULL ," + // 4: startAt
                "\"END_AT\" INTEGER NOT NULL ," + // 5: endAt
                "\"IS_DISABLED\" INTEGER NOT NULL ," + // 6: isDisabled
                "\"CREATED_AT\" INTEGER NOT NULL ," + // 7: createdAt
                "\"UPDATED_AT\" INTEGER NOT NULL ," + // 8: updatedAt
                "\"IS_ALL_BILLS\" INTEGER NOT NULL ," + // 9: isAllBills
                "\"SOURCE_BRAND_ID\" INTEGER);"); // 10: sourceBrandId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BILL_MESSAGES\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, BillMessages entity) {
        // Statements are reused, so clearing is needed; a null optional field is then skipped and
        // stays bound as NULL.
        stmt.clearBindings();
        // The id is always bound, so an entity whose id was never set is written with id 0.
        stmt.bindLong(1, entity.getId());
        // The message must be set beforehand because its column is NOT NULL.
        stmt.bindString(2, entity.getMessage());
 
        Long categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindLong(3, categoryId);
        }
 
        String brandIds = entity.getBrandIds();
        if (brandIds != null) {
            stmt.bindString(4, brandIds);
        }
        // A null startAt, endAt, createdAt or updatedAt throws a NullPointerException here, before
        // the statement runs; a date whose getTime() is 1000 is stored as 1000.
        stmt.bindLong(5, entity.getStartAt().getTime());
        stmt.bindLong(6, entity.getEndAt().getTime());
        // True is written as 1 and false as 0, matching the != 0 test used when reading.
        stmt.bindLong(7, entity.getIsDisabled() ? 1L: 0L);
        stmt.bindLong(8, entity.getCreatedAt().getTime());
        stmt.bindLong(9, entity.getUpdatedAt().getTime());
        stmt.bindLong(10, entity.getIsAllBills() ? 1L: 0L);
 
        Long sourceBrandId = entity.getSourceBrandId();
        if (sourceBrandId != null) {
            stmt.bindLong(11, sourceBrandId);
        }
    }

    /**
     * Same binding as the DatabaseStatement variant, for code paths that pass a raw
     * SQLiteStatement; both must change together.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, BillMessages entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindString(2, entity.getMessage());
 
        Long categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindLong(3, categoryId);
        }
 
        String brandIds = entity.getBrandIds();
        if (brandIds != null) {
            stmt.bindString(4, brandIds);
        }
        stmt.bindLong(5, entity.getStartAt().getTime());
        stmt.bindLong(6, entity.getEndAt().getTime());
        stmt.bindLong(7, entity.getIsDisabled() ? 1L: 0L);
        stmt.bindLong(8, entity.getCreatedAt().getTime());
        stmt.bindLong(9, entity.getUpdatedAt().getTime());
        stmt.bindLong(10, entity.getIsAllBills() ? 1L: 0L);
 
        Long sourceBrandId = entity.getSourceBrandId();
        if (sourceBrandId != null) {
            stmt.bindLong(11, sourceBrandId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // No null check is needed because _id is declared NOT NULL.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public BillMessages readEntity(Cursor cursor, int offset) {
        // Each value is read at the offset plus its column's ordinal. Only the three nullable
        // columns are checked with isNull, and each stored millisecond value becomes a new Date,
        // so 1000 reads back as new Date(1000).
        BillMessages entity = new BillMessages( //
            cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // message
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // categoryId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // brandIds
            new java.util.Date(cursor.getLong(offset + 4)), // startAt
            new java.util.Date(cursor.getLong(offset + 5)), // endAt
            cursor.getShort(offset + 6) != 0, // isDisabled
            new java.util.Date(cursor.getLong(offset + 7)), // createdAt
            new java.util.Date(cursor.getLong(offset + 8)), // updatedAt
            cursor.getShort(offset + 9) != 0, // isAllBills
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10) // sourceBrandId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, BillMessages entity, int offset) {
        // Overwrites every field of the given object from the row, with the same conversions as
        // the constructing variant.
        entity.setId(cursor.getLong(offset + 0));
        entity.setMessage(cursor.getString(offset + 1));
        entity.setCategoryId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setBrandIds(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStartAt(new java.util.Date(cursor.getLong(offset + 4)));
        entity.setEndAt(new java.util.Date(cursor.getLong(offset + 5)));
        entity.setIsDisabled(cursor.getShort(offset + 6) != 0);
        entity.setCreatedAt(new java.util.Date(cursor.getLong(offset + 7)));
        entity.setUpdatedAt(new java.util.Date(cursor.getLong(offset + 8)));
        entity.setIsAllBills(cursor.getShort(offset + 9) != 0);
        entity.setSourceBrandId(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
     }
    
    @Override
    public final Long updateKeyAfterInsert(BillMessages entity, long rowId) {
        // In a table with an INTEGER PRIMARY KEY, the SQLite row id is the _id value, so copying
        // it keeps the object in step with its row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(BillMessages entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BillMessages entity) {
        // Calling this always throws; with a primitive id the key is never null, so there is no
        // has-key state to test.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
