/*
 * Maps DISTRIBUTOR_PRODUCTS through greenDAO; it is a two-column link table between phone and
 * productGid with no primary key, hence the Void key type. Columns are bound at index ordinal + 1
 * and read at cursor column offset + ordinal. Every key method returns null or false, so
 * AbstractDao has no key to track entities by. Uniqueness of each pair comes only from the unique
 * index that createTable builds.
 */
package com.telvinia.snaptoolkit.gdb.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class DistributorProductsDao extends AbstractDao<DistributorProducts, Void> {

    public static final String TABLENAME = "DISTRIBUTOR_PRODUCTS";

    /**
     * Properties of entity DistributorProducts.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Neither property is a primary key; the fourth argument is false for both.
         */
        public final static Property Phone = new Property(0, long.class, "phone", false, "PHONE");
        public final static Property ProductGid = new Property(1, long.class, "productGid", false, "PRODUCT_GID");
    }


    public DistributorProductsDao(DaoConfig config) {
        super(config);
    }

    public DistributorProductsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, DistributorProducts entity) {
        // Clearing first drops any earlier bindings on the reused statement, even though both
        // columns are rebound here every time.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getPhone());
        stmt.bindLong(2, entity.getProductGid());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, DistributorProducts entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getPhone());
        stmt.bindLong(2, entity.getProductGid());
    }



    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column, so nothing is read from the cursor.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public DistributorProducts readEntity(Cursor cursor, int offset) {
        DistributorProducts entity = new DistributorProducts( //
            cursor.getLong(offset + 0), // phone
            cursor.getLong(offset + 1) // productGid
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DistributorProducts entity, int offset) {
        entity.setPhone(cursor.getLong(offset + 0));
        entity.setProductGid(cursor.getLong(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    public Void getKey(DistributorProducts entity) {
        return null;
    }

    @Override
    public boolean hasKey(DistributorProducts entity) {
        // Returns false for every entity, consistent with getKey returning null.
        return false;
    }

    /**
     * rowId is discarded because the entity has no field to receive it.
     */
    @Override
    public final Void updateKeyAfterInsert(DistributorProducts entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The unique index is created in the same call and with the same IF NOT EXISTS choice. An
        // insert that repeats an existing phone and productGid pair therefore fails with a unique
        // constraint error.
        db.execSQL("CREATE TABLE " + constraint + "\"DISTRIBUTOR_PRODUCTS\" (" + //
                "\"PHONE\" INTEGER NOT NULL ," + // 0: phone
                "\"PRODUCT_GID\" INTEGER NOT NULL );"); // 1: productGid
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_DISTRIBUTOR_PRODUCTS_PHONE_PRODUCT_GID" +
                " ON \"DISTRIBUTOR_PRODUCTS\"" +
                " (\"PHONE\",\"PRODUCT_GID\");");
    }
    
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table also drops its unique index, since SQLite removes a table's indexes
        // along with it.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DISTRIBUTOR_PRODUCTS\"";
        db.execSQL(sql);
    }
}
