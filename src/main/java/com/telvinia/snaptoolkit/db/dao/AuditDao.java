/*
 * Maps Audit entities to the SQLite table AUDIT through greenDAO's AbstractDao, keyed by a Long
 * id. On write, both bindValues overloads copy eleven fields into statement parameters 1 to 11. On
 * read, readKey and the two readEntity methods take the same fields from cursor columns offset+0
 * to offset+10. createTable declares the columns in that order, and Properties numbers them 0 to
 * 10. The schema, the bind indexes, the cursor offsets and the Property ordinals must stay
 * aligned, so adding or moving a column means editing all four together.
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

public class AuditDao extends AbstractDao<Audit, Long> {
    /**
     * Matches the quoted table name in createTable and dropTable, which write the name out
     * themselves, so renaming the table means changing all three.
     */
    public static final String TABLENAME = "AUDIT";

    public AuditDao(DaoConfig config) {
        super(config);
    }

    /**
     * Passing the session lets greenDAO link entities to the DaoSession that created this DAO; the
     * one-argument constructor has no session.
     */
    public AuditDao(DaoConfig config, DaoSession session) {
        super(config, session);
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true allows greenDAO to run UPDATE statements for Audit rows that already
        // exist.
        return true;
    }

    @Override
    public final void bindValues(SQLiteStatement statement, Audit audit) {
        // Clearing first matters because statements are reused. A field that is null on this
        // entity then binds as SQL NULL instead of keeping the previous entity's value. For
        // example, an audit with source "x" followed by one with source null writes NULL to
        // parameter 7.
        statement.clearBindings();
        Long id = audit.getId();
        // A null id leaves parameter 1 NULL, so SQLite's AUTOINCREMENT picks the key on insert.
        if (id != null) {
            statement.bindLong(1, id);
        }

        Long productCode = audit.getProductCode();
        if (productCode != null) {
            statement.bindLong(2, productCode);
        }

        Long batchId = audit.getBatchId();
        if (batchId != null) {
            statement.bindLong(3, batchId);
        }

        Integer beforeUpdateStockQuantity = audit.getBeforeUpdateStockQuantity();
        if (beforeUpdateStockQuantity != null) {
            statement.bindLong(4, beforeUpdateStockQuantity.intValue());
        }

        Integer afterUpdateStockQuantity = audit.getAfterUpdateStockQuantity();
        if (afterUpdateStockQuantity != null) {
            statement.bindLong(5, afterUpdateStockQuantity.intValue());
        }

        Date createdAt = audit.getCreatedAt();
        if (createdAt != null) {
            // Stored as epoch milliseconds; readEntity rebuilds the Date with new Date(long), so
            // precision finer than a millisecond is not kept.
            statement.bindLong(6, createdAt.getTime());
        }

        String source = audit.getSource();
        if (source != null) {
            statement.bindString(7, source);
        }

        Boolean isSync = audit.getIsSync();
        if (isSync != null) {
            // Booleans are stored as 1 or 0. On read, any non-zero value becomes true.
            statement.bindLong(8, isSync.booleanValue() ? 1L : 0L);
        }

        Integer posId = audit.getPosId();
        if (posId != null) {
            statement.bindLong(9, posId.intValue());
        }

        Integer uom = audit.getUom();
        if (uom != null) {
            statement.bindLong(10, uom.intValue());
        }

        Integer categoryId = audit.getCategoryId();
        if (categoryId != null) {
            statement.bindLong(11, categoryId.intValue());
        }
    }


    @Override
    public final void bindValues(DatabaseStatement statement, Audit audit) {
        statement.clearBindings();
        Long id = audit.getId();
        if (id != null) {
            statement.bindLong(1, id.longValue());
        }

        Long productCode = audit.getProductCode();
        if (productCode != null) {
            statement.bindLong(2, productCode);
        }

        Long batchId = audit.getBatchId();
        if (batchId != null) {
            statement.bindLong(3, batchId);
        }

        Integer beforeUpdateStockQuantity = audit.getBeforeUpdateStockQuantity();
        if (beforeUpdateStockQuantity != null) {
            statement.bindLong(4, beforeUpdateStockQuantity.intValue());
        }

        Integer afterUpdateStockQuantity = audit.getAfterUpdateStockQuantity();
        if (afterUpdateStockQuantity != null) {
            statement.bindLong(5, afterUpdateStockQuantity.intValue());
        }

        Date createdAt = audit.getCreatedAt();
        if (createdAt != null) {
            statement.bindLong(6, createdAt.getTime());
        }

        String source = audit.getSource();
        if (source != null) {
            statement.bindString(7, source);
        }

        Boolean isSync = audit.getIsSync();
        if (isSync != null) {
            statement.bindLong(8, isSync.booleanValue() ? 1L : 0L);
        }

        Integer posId = audit.getPosId();
        if (posId != null) {
            statement.bindLong(9, posId.intValue());
        }

        Integer uom = audit.getUom();
        if (uom != null) {
            statement.bindLong(10, uom.intValue());
        }

        Integer categoryId = audit.getCategoryId();
        if (categoryId != null) {
            statement.bindLong(11, categoryId.intValue());
        }

    }

    /**
     * With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so it does nothing
     * when the table is already there; with false, an existing table makes execSQL fail.
     */
    public static void createTable(Database database, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        StringBuilder builder = new StringBuilder("CREATE TABLE ");
        builder.append(constraint);
        builder.append("\"AUDIT\" (");
        // As an INTEGER PRIMARY KEY, _id is SQLite's rowid alias, so the rowId that
        // updateKeyAfterInsert receives equals the stored id.
        builder.append("\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,");
        builder.append("\"PRODUCT_CODE\" INTEGER,");
        builder.append("\"BATCH_ID\" INTEGER,");
        builder.append("\"BEFORE_UPDATE_STOCK_QUANTITY\" INTEGER,");
        builder.append("\"AFTER_UPDATE_STOCK_QUANTITY\" INTEGER,");
        builder.append("\"CREATED_AT\" INTEGER,");
        builder.append("\"SOURCE\" TEXT,");
        builder.append("\"IS_SYNC\" INTEGER,");
        builder.append("\"POS_ID\" INTEGER,");
        builder.append("\"UOM\" INTEGER,");
        builder.append("\"CATEGORY_ID\" INTEGER);");
        String sql = builder.toString();
        database.execSQL(sql);
    }

    public static void dropTable(Database database, boolean ifExists) {
        // With ifExists true a missing table is ignored; otherwise dropping a table that is not
        // there fails.
        StringBuilder builder = (new StringBuilder()).append("DROP TABLE ");
        String constraint = ifExists ? "IF EXISTS " : "";
        String sql = builder.append(constraint).append("\"AUDIT\"").toString();
        database.execSQL(sql);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block, which starts at offset, so the same
        // code works when the cursor holds other tables' columns before this one.
        int index = offset + 0;
        return cursor.isNull(index) ? null : Long.valueOf(cursor.getLong(index));
    }

    @Override
    public Audit readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the column order of createTable, and every column is
        // checked for NULL so that it maps to a null field rather than 0 or false.
        Audit audit = new Audit(
                cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)),
                cursor.isNull(offset + 1) ? null : Long.valueOf(cursor.getLong(offset + 1)),
                cursor.isNull(offset + 2) ? null : Long.valueOf(cursor.getLong(offset + 2)),
                cursor.isNull(offset + 3) ? null : Integer.valueOf(cursor.getInt(offset + 3)),
                cursor.isNull(offset + 4) ? null : Integer.valueOf(cursor.getInt(offset + 4)),
                cursor.isNull(offset + 5) ? null : new Date(cursor.getLong(offset + 5)),
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
                cursor.isNull(offset + 7) ? null : Boolean.valueOf(cursor.getShort(offset + 7) != 0),
                cursor.isNull(offset + 8) ? null : Integer.valueOf(cursor.getInt(offset + 8)),
                cursor.isNull(offset + 9) ? null : Integer.valueOf(cursor.getInt(offset + 9)),
                cursor.isNull(offset + 10) ? null : Integer.valueOf(cursor.getInt(offset + 10)));
        return audit;
    }

    @Override
    public Long getKey(Audit audit) {
        // Returns null for a null audit or an unsaved one; hasKey, by contrast, requires a
        // non-null audit.
        return audit != null ? audit.getId() : null;
    }

    @Override
    public boolean hasKey(Audit audit) {
        return audit.getId() != null;
    }

    @Override
    public void readEntity(Cursor cursor, Audit audit, int offset) {
        // Overwrites each field of an existing instance from the cursor, so any column that is
        // NULL resets the matching field to null.
        boolean idIsNull = cursor.isNull(offset + 0);
        audit.setId(idIsNull ? null : Long.valueOf(cursor.getLong(offset + 0)));
        audit.setProductCode(cursor.isNull(offset + 1) ? null : Long.valueOf(cursor.getLong(offset + 1)));
        audit.setBatchId(cursor.isNull(offset + 2) ? null : Long.valueOf(cursor.getLong(offset + 2)));
        audit.setBeforeUpdateStockQuantity(cursor.isNull(offset + 3) ? null : Integer.valueOf(cursor.getInt(offset + 3)));
        audit.setAfterUpdateStockQuantity(cursor.isNull(offset + 4) ? null : Integer.valueOf(cursor.getInt(offset + 4)));
        audit.setCreatedAt(cursor.isNull(offset + 5) ? null : new Date(cursor.getLong(offset + 5)));
        audit.setSource(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        audit.setIsSync(cursor.isNull(offset + 7) ? null : Boolean.valueOf(cursor.getShort(offset + 7) != 0));
        audit.setPosId(cursor.isNull(offset + 8) ? null : Integer.valueOf(cursor.getInt(offset + 8)));
        audit.setUom(cursor.isNull(offset + 9) ? null : Integer.valueOf(cursor.getInt(offset + 9)));
        audit.setCategoryId(cursor.isNull(offset + 10) ? null : Integer.valueOf(cursor.getInt(offset + 10)));
    }

    @Override
    public final Long updateKeyAfterInsert(Audit audit, long rowId) {
        // Copies the SQLite rowId into the entity, so the caller's object carries its new key
        // right after insert.
        audit.setId(Long.valueOf(rowId));
        return Long.valueOf(rowId);
    }

    /**
     * The ordinal of each Property must equal its cursor offset and its bind index minus one; the
     * last argument is the column name used in generated queries.
     */
    public static class Properties {
        /**
         * The true flag marks this as the primary key; it maps to column _id, not ID.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property ProductCode = new Property(1, Long.class, "productCode", false, "PRODUCT_CODE");
        public static final Property BatchId = new Property(2, Long.class, "batchId", false, "BATCH_ID");
        public static final Property BeforeUpdateStockQuantity = new Property(3, Integer.class, "beforeUpdateStockQuantity", false, "BEFORE_UPDATE_STOCK_QUANTITY");
        public static final Property AfterUpdateStockQuantity = new Property(4, Integer.class, "afterUpdateStockQuantity", false, "AFTER_UPDATE_STOCK_QUANTITY");
        /**
         * Declared as Date while the column holds INTEGER milliseconds, which matches the
         * conversion in bindValues and readEntity.
         */
        public static final Property CreatedAt = new Property(5, Date.class, "createdAt", false, "CREATED_AT");
        public static final Property Source = new Property(6, String.class, "source", false, "SOURCE");
        public static final Property IsSync = new Property(7, Boolean.class, "isSync", false, "IS_SYNC");
        public static final Property PosId = new Property(8, Integer.class, "posId", false, "POS_ID");
        public static final Property Uom = new Property(9, Integer.class, "uom", false, "UOM");
        public static final Property CategoryId = new Property(10, Integer.class, "categoryId", false, "CATEGORY_ID");
    }
}
