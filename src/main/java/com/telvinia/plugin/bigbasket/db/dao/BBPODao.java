/*
 * Maps BBPO purchase-order objects to the BBPO table through greenDAO's AbstractDao, with the Long
 * id as the key in column _id. Eleven columns are listed in one order in Properties, createTable,
 * both bindValues overloads and both readEntity methods, and these lists must stay aligned: the
 * Property with ordinal n is bind position n + 1 and cursor index offset + n. Saving goes from
 * entity to bindValues to a statement; loading goes from cursor to readEntity to an entity;
 * updateKeyAfterInsert writes the new row id back.
 */
package com.telvinia.plugin.bigbasket.db.dao;

public class BBPODao extends org.greenrobot.greendao.AbstractDao<com.telvinia.plugin.bigbasket.db.dao.BBPO, Long> {

    public static final String TABLENAME = "BBPO";

    public static class Properties {
        /**
         * Only Id passes true as the primary-key flag; the last argument of each Property is the
         * quoted column name used in createTable.
         */
        public final static org.greenrobot.greendao.Property Id = new org.greenrobot.greendao.Property(0, Long.class, "id", true, "_id");
        public final static org.greenrobot.greendao.Property OrderState = new org.greenrobot.greendao.Property(1, Integer.class, "orderState", false, "ORDER_STATE");
        public final static org.greenrobot.greendao.Property OrderType = new org.greenrobot.greendao.Property(2, String.class, "orderType", false, "ORDER_TYPE");
        public final static org.greenrobot.greendao.Property OrderNo = new org.greenrobot.greendao.Property(3, String.class, "orderNo", false, "ORDER_NO");
        public final static org.greenrobot.greendao.Property OrderId = new org.greenrobot.greendao.Property(4, Long.class, "orderId", false, "ORDER_ID");
        public final static org.greenrobot.greendao.Property Slot = new org.greenrobot.greendao.Property(5, Integer.class, "slot", false, "SLOT");
        public final static org.greenrobot.greendao.Property DeliveryDate = new org.greenrobot.greendao.Property(6, java.util.Date.class, "deliveryDate", false, "DELIVERY_DATE");
        /**
         * The two Float properties map to REAL columns, while the other numbers and both dates use
         * INTEGER.
         */
        public final static org.greenrobot.greendao.Property OrderSubtotal = new org.greenrobot.greendao.Property(7, Float.class, "orderSubtotal", false, "ORDER_SUBTOTAL");
        public final static org.greenrobot.greendao.Property AmountToPay = new org.greenrobot.greendao.Property(8, Float.class, "amountToPay", false, "AMOUNT_TO_PAY");
        public final static org.greenrobot.greendao.Property PoDate = new org.greenrobot.greendao.Property(9, java.util.Date.class, "poDate", false, "PO_DATE");
        public final static org.greenrobot.greendao.Property PickUpOrderId = new org.greenrobot.greendao.Property(10, Long.class, "pickUpOrderId", false, "PICK_UP_ORDER_ID");
    }


    public BBPODao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public BBPODao(org.greenrobot.greendao.internal.DaoConfig config, com.telvinia.plugin.bigbasket.db.dao.DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // An empty constraint gives a plain CREATE TABLE, which fails if BBPO already exists;
        // passing true makes a repeat call harmless.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // readEntity reads columns by offset in this order, so a new column must be added at the
        // same position in every method of this class.
        db.execSQL("CREATE TABLE " + constraint + "\"BBPO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ORDER_STATE\" INTEGER," + // 1: orderState
                "\"ORDER_TYPE\" TEXT," + // 2: orderType
                "\"ORDER_NO\" TEXT," + // 3: orderNo
                "\"ORDER_ID\" INTEGER," + // 4: orderId
                "\"SLOT\" INTEGER," + // 5: slot
                "\"DELIVERY_DATE\" INTEGER," + // 6: deliveryDate
                "\"ORDER_SUBTOTAL\" REAL," + // 7: orderSubtotal
                "\"AMOUNT_TO_PAY\" REAL," + // 8: amountToPay
                "\"PO_DATE\" INTEGER," + // 9: poDate
                "\"PICK_UP_ORDER_ID\" INTEGER);"); // 10: pickUpOrderId
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises a database error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BBPO\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, com.telvinia.plugin.bigbasket.db.dao.BBPO entity) {
        // Bindings are cleared first so that a skipped null field binds NULL instead of whatever
        // the statement held for the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so SQLite assigns the next AUTOINCREMENT key on
        // insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer orderState = entity.getOrderState();
        if (orderState != null) {
            // Integer fields widen to long for bindLong; for example, slot 3 binds as 3L at
            // position 6.
            stmt.bindLong(2, orderState);
        }
 
        String orderType = entity.getOrderType();
        if (orderType != null) {
            stmt.bindString(3, orderType);
        }
 
        String orderNo = entity.getOrderNo();
        if (orderNo != null) {
            stmt.bindString(4, orderNo);
        }
 
        Long orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindLong(5, orderId);
        }
 
        Integer slot = entity.getSlot();
        if (slot != null) {
            stmt.bindLong(6, slot);
        }
 
        java.util.Date deliveryDate = entity.getDeliveryDate();
        if (deliveryDate != null) {
            // Dates bind as Date.getTime milliseconds; for example, a date one minute after the
            // epoch binds 60000.
            stmt.bindLong(7, deliveryDate.getTime());
        }
 
        Float orderSubtotal = entity.getOrderSubtotal();
        if (orderSubtotal != null) {
            // The Float is widened to double for the REAL column, and readEntity narrows it back
            // with getFloat, so the stored value is the float's exact double form.
            stmt.bindDouble(8, orderSubtotal);
        }
 
        Float amountToPay = entity.getAmountToPay();
        if (amountToPay != null) {
            stmt.bindDouble(9, amountToPay);
        }
 
        java.util.Date poDate = entity.getPoDate();
        if (poDate != null) {
            stmt.bindLong(10, poDate.getTime());
        }
 
        Long pickUpOrderId = entity.getPickUpOrderId();
        if (pickUpOrderId != null) {
            stmt.bindLong(11, pickUpOrderId);
        }
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(android.database.sqlite.SQLiteStatement stmt, com.telvinia.plugin.bigbasket.db.dao.BBPO entity) {
        // Mirrors the DatabaseStatement overload field for field, for callers that hold a raw
        // Android SQLiteStatement; a change to one must be copied to the other.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer orderState = entity.getOrderState();
        if (orderState != null) {
            stmt.bindLong(2, orderState);
        }
 
        String orderType = entity.getOrderType();
        if (orderType != null) {
            stmt.bindString(3, orderType);
        }
 
        String orderNo = entity.getOrderNo();
        if (orderNo != null) {
            stmt.bindString(4, orderNo);
        }
 
        Long orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindLong(5, orderId);
        }
 
        Integer slot = entity.getSlot();
        if (slot != null) {
            stmt.bindLong(6, slot);
        }
 
        java.util.Date deliveryDate = entity.getDeliveryDate();
        if (deliveryDate != null) {
            stmt.bindLong(7, deliveryDate.getTime());
        }
 
        Float orderSubtotal = entity.getOrderSubtotal();
        if (orderSubtotal != null) {
            stmt.bindDouble(8, orderSubtotal);
        }
 
        Float amountToPay = entity.getAmountToPay();
        if (amountToPay != null) {
            stmt.bindDouble(9, amountToPay);
        }
 
        java.util.Date poDate = entity.getPoDate();
        if (poDate != null) {
            stmt.bindLong(10, poDate.getTime());
        }
 
        Long pickUpOrderId = entity.getPickUpOrderId();
        if (pickUpOrderId != null) {
            stmt.bindLong(11, pickUpOrderId);
        }
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public Long readKey(android.database.Cursor cursor, int offset) {
        // Reads only the key column at offset + 0, returning null for a NULL _id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public com.telvinia.plugin.bigbasket.db.dao.BBPO readEntity(android.database.Cursor cursor, int offset) {
        // isNull is tested before each getter because getInt, getLong and getFloat return
        // primitives and cannot stand for a missing value; the millisecond columns at offset + 6
        // and offset + 9 are turned back into Date objects.
        com.telvinia.plugin.bigbasket.db.dao.BBPO entity = new com.telvinia.plugin.bigbasket.db.dao.BBPO(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // orderState
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // orderType
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // orderNo
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // orderId
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // slot
            cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)), // deliveryDate
            cursor.isNull(offset + 7) ? null : cursor.getFloat(offset + 7), // orderSubtotal
            cursor.isNull(offset + 8) ? null : cursor.getFloat(offset + 8), // amountToPay
            cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)), // poDate
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10) // pickUpOrderId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(android.database.Cursor cursor, com.telvinia.plugin.bigbasket.db.dao.BBPO entity, int offset) {
        // Refreshes an existing entity in place and writes every field, so a NULL column clears
        // the field rather than keeping its old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOrderState(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setOrderType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOrderNo(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setOrderId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setSlot(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setDeliveryDate(cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)));
        entity.setOrderSubtotal(cursor.isNull(offset + 7) ? null : cursor.getFloat(offset + 7));
        entity.setAmountToPay(cursor.isNull(offset + 8) ? null : cursor.getFloat(offset + 8));
        entity.setPoDate(cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)));
        entity.setPickUpOrderId(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(com.telvinia.plugin.bigbasket.db.dao.BBPO entity, long rowId) {
        // Stores the row id SQLite reported for the insert in the entity, so a following update or
        // hasKey call sees the entity as keyed.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(com.telvinia.plugin.bigbasket.db.dao.BBPO entity) {
        // A null entity yields null rather than an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(com.telvinia.plugin.bigbasket.db.dao.BBPO entity) {
        // An entity with a null id counts as having no key; the entity itself must not be null
        // here.
        return entity.getId() != null;
    }

}
