/*
 * Maps GST objects to the GST table through greenDAO. createTable builds the table plus a unique
 * index over GST_ID and STATE_ID. bindValues copies an entity into a statement, binding the id and
 * the five tax rates only when they are non-null, and readEntity turns a cursor row back into a
 * GST or refills an existing one. The key is a nullable _id: an insert without one gets a value
 * from SQLite, updateKeyAfterInsert copies it into the entity, and hasKey tests for it.
 */
package com.telvinia.snaptoolkit.gdb.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "GST".
 */
public class GSTDao extends AbstractDao<GST, Long> {

    public static final String TABLENAME = "GST";

    /**
     * Properties of entity GST.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key column is named _id; Properties, the CREATE TABLE text, bind index 1 and cursor
         * offset 0 all refer to this same column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property GstId = new Property(1, int.class, "gstId", false, "GST_ID");
        public final static Property StateId = new Property(2, int.class, "stateId", false, "STATE_ID");
        /**
         * Ordinal 3 means cgst is read at offset+3 and bound at index 4. The other rates follow
         * one step apart, up to additionalCess at 7 and 8.
         */
        public final static Property Cgst = new Property(3, Float.class, "cgst", false, "CGST");
        public final static Property Sgst = new Property(4, Float.class, "sgst", false, "SGST");
        public final static Property Igst = new Property(5, Float.class, "igst", false, "IGST");
        public final static Property Cess = new Property(6, Float.class, "cess", false, "CESS");
        public final static Property AdditionalCess = new Property(7, Float.class, "additionalCess", false, "ADDITIONAL_CESS");
        public final static Property CreatedAt = new Property(8, Date.class, "createdAt", false, "CREATED_AT");
        public final static Property UpdatedAt = new Property(9, Date.class, "updatedAt", false, "UPDATED_AT");
    }


    public GSTDao(DaoConfig config) {
        super(config);
    }
    
    public GSTDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is applied to both the table and the index, so repeated calls with
        // ifNotExists true skip both instead of failing on the index.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The unique index rejects a second row with the same GST_ID and STATE_ID pair. Inserting
        // gstId 5 with stateId 2 twice fails with a constraint error, while gstId 5 with stateId 3
        // is accepted. In SQLite, DROP TABLE also removes this index.
        db.execSQL("CREATE TABLE " + constraint + "\"GST\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"GST_ID\" INTEGER NOT NULL ," + // 1: gstId
                "\"STATE_ID\" INTEGER NOT NULL ," + // 2: stateId
                "\"CGST\" REAL," + // 3: cgst
                "\"SGST\" REAL," + // 4: sgst
                "\"IGST\" REAL," + // 5: igst
                "\"CESS\" REAL," + // 6: cess
                "\"ADDITIONAL_CESS\" REAL," + // 7: additionalCess
                "\"CREATED_AT\" INTEGER NOT NULL ," + // 8: createdAt
                "\"UPDATED_AT\" INTEGER NOT NULL );"); // 9: updatedAt
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_GST_GST_ID_STATE_ID ON \"GST\"" +
                " (\"GST_ID\",\"STATE_ID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GST\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(DatabaseStatement stmt, GST entity) {
        // Clearing matters because six parameters are bound only conditionally. Any one left from
        // a previous entity would leak into this row, whereas a parameter left unbound after
        // clearing is NULL.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 unbound, so _id receives NULL and SQLite assigns the next
        // rowid on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getGstId());
        stmt.bindLong(3, entity.getStateId());
 
        // Each Float is widened to double for the REAL column. So 2.5f binds exactly 2.5, while
        // 0.1f binds 0.10000000149011612, which getFloat in readEntity narrows back to 0.1f.
        Float cgst = entity.getCgst();
        if (cgst != null) {
            stmt.bindDouble(4, cgst);
        }
 
        Float sgst = entity.getSgst();
        if (sgst != null) {
            stmt.bindDouble(5, sgst);
        }
 
        Float igst = entity.getIgst();
        if (igst != null) {
            stmt.bindDouble(6, igst);
        }
 
        Float cess = entity.getCess();
        if (cess != null) {
            stmt.bindDouble(7, cess);
        }
 
        Float additionalCess = entity.getAdditionalCess();
        if (additionalCess != null) {
            stmt.bindDouble(8, additionalCess);
        }
        // Both dates must be non-null, and they are stored as the epoch milliseconds from
        // getTime().
        stmt.bindLong(9, entity.getCreatedAt().getTime());
        stmt.bindLong(10, entity.getUpdatedAt().getTime());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, GST entity) {
        // Mirror of the DatabaseStatement overload for Android's SQLiteStatement; keep the two
        // identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getGstId());
        stmt.bindLong(3, entity.getStateId());
 
        Float cgst = entity.getCgst();
        if (cgst != null) {
            stmt.bindDouble(4, cgst);
        }
 
        Float sgst = entity.getSgst();
        if (sgst != null) {
            stmt.bindDouble(5, sgst);
        }
 
        Float igst = entity.getIgst();
        if (igst != null) {
            stmt.bindDouble(6, igst);
        }
 
        Float cess = entity.getCess();
        if (cess != null) {
            stmt.bindDouble(7, cess);
        }
 
        Float additionalCess = entity.getAdditionalCess();
        if (additionalCess != null) {
            stmt.bindDouble(8, additionalCess);
        }
        stmt.bindLong(9, entity.getCreatedAt().getTime());
        stmt.bindLong(10, entity.getUpdatedAt().getTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Unlike the phone- and barcode-keyed tables, _id may be NULL here, so it is checked
        // before getLong.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public GST readEntity(Cursor cursor, int offset) {
        // The isNull checks keep NULL rates as null rather than depending on what getFloat returns
        // for NULL, which Android leaves to the cursor implementation. gstId and stateId are NOT
        // NULL and are read directly with getInt.
        GST entity = new GST( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // gstId
            cursor.getInt(offset + 2), // stateId
            cursor.isNull(offset + 3) ? null : cursor.getFloat(offset + 3), // cgst
            cursor.isNull(offset + 4) ? null : cursor.getFloat(offset + 4), // sgst
            cursor.isNull(offset + 5) ? null : cursor.getFloat(offset + 5), // igst
            cursor.isNull(offset + 6) ? null : cursor.getFloat(offset + 6), // cess
            cursor.isNull(offset + 7) ? null : cursor.getFloat(offset + 7), // additionalCess
            new java.util.Date(cursor.getLong(offset + 8)), // createdAt
            new java.util.Date(cursor.getLong(offset + 9)) // updatedAt
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GST entity, int offset) {
        // Refills an existing object in the same column order as the constructor call above,
        // overwriting every field including the id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGstId(cursor.getInt(offset + 1));
        entity.setStateId(cursor.getInt(offset + 2));
        entity.setCgst(cursor.isNull(offset + 3) ? null : cursor.getFloat(offset + 3));
        entity.setSgst(cursor.isNull(offset + 4) ? null : cursor.getFloat(offset + 4));
        entity.setIgst(cursor.isNull(offset + 5) ? null : cursor.getFloat(offset + 5));
        entity.setCess(cursor.isNull(offset + 6) ? null : cursor.getFloat(offset + 6));
        entity.setAdditionalCess(cursor.isNull(offset + 7) ? null : cursor.getFloat(offset + 7));
        entity.setCreatedAt(new java.util.Date(cursor.getLong(offset + 8)));
        entity.setUpdatedAt(new java.util.Date(cursor.getLong(offset + 9)));
    }
    
    @Override
    public final Long updateKeyAfterInsert(GST entity, long rowId) {
        // Copies the SQLite-assigned rowid into the entity so that a later update or delete
        // targets the new row. Because _id is INTEGER PRIMARY KEY, the rowid is the _id value.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(GST entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GST entity) {
        // True only once an id is set, either by the caller or by updateKeyAfterInsert; unlike
        // getKey, a null entity throws NullPointerException.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
