/*
 * Maps PushOffers objects to rows of the PUSH_OFFERS SQLite table for greenDAO. createTable and
 * dropTable manage the schema. The bindValues overloads write an entity's fields into statement
 * parameters 1 to 7, and the readEntity methods rebuild an entity from cursor columns starting at
 * a given offset. Column order is shared by createTable, both binders, both readers and the
 * Properties ordinals, so adding or moving a column means changing all of them together. Dates are
 * stored as millisecond values from Date.getTime() and rebuilt with new Date(long).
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

public class PushOffersDao extends AbstractDao<PushOffers,Long> {

    public static final String TABLENAME="PUSH_OFFERS";

    public PushOffersDao(DaoConfig config){
        super(config);
    }

    public PushOffersDao(DaoConfig config,DaoSession session){
        super(config,session);
    }

    public static void createTable(Database db,boolean ifNotExists){
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS and does nothing
        // when the table already exists; with false, a second call fails because the table is
        // already there.
        String constraint=ifNotExists?"IF NOT EXISTS ":"";
        db.execSQL("CREATE TABLE "+constraint+"\"PUSH_OFFERS\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ," + // 0: id
                "\"MESSAGE\" TEXT NOT NULL ," + // 1: message
                "\"PRODUCT_NAME\" TEXT," + // 2: productName
                "\"DISCOUNT_OFFER\" INTEGER," + // 3: discountOffer
                "\"SEND_AT\" INTEGER NOT NULL ," + // 4: sendAt
                "\"VALID_FROM\" INTEGER," + // 5: validFrom
                "\"VALID_TO\" INTEGER);"); // 6: validTo
    }

    public static void dropTable(Database db,boolean ifExists){
        String sql="DROP TABLE "+(ifExists ? "IF EXISTS " :"")+"\"PUSH_OFFERS\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt,PushOffers entity){
        // Clearing first matters because optional values are bound only when they are non-null;
        // without it, a reused statement would keep the previous entity's value in that slot
        // instead of NULL.
        stmt.clearBindings();
        stmt.bindLong(1,entity.getId());
        stmt.bindString(2,entity.getMessage());

        String productName=entity.getProductName();
        if(productName!=null){
            stmt.bindString(3,productName);
        }

        Integer discountOffer=entity.getDiscountOffer();
        if(discountOffer!=null){
            stmt.bindLong(4,discountOffer);
        }
        // sendAt is not null-checked because its column is NOT NULL; a null sendAt throws
        // NullPointerException here. A Date 1500 ms after the epoch is stored as 1500.
        stmt.bindLong(5,entity.getSendAt().getTime());

        Date validFrom=entity.getValidFrom();
        if(validFrom!=null){
            stmt.bindLong(6,validFrom.getTime());
        }

        Date validTo=entity.getValidTo();
        if(validTo!=null){
            stmt.bindLong(7,validTo.getTime());
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt,PushOffers entity){
        stmt.clearBindings();
        stmt.bindLong(1,entity.getId());
        stmt.bindString(2,entity.getMessage());

        String productName=entity.getProductName();
        if(productName!=null){
            stmt.bindString(3,productName);
        }

        Integer discountOffer=entity.getDiscountOffer();
        if(discountOffer!=null){
            stmt.bindLong(4,discountOffer);
        }
        stmt.bindLong(5,entity.getSendAt().getTime());

        Date validFrom=entity.getValidFrom();
        if(validFrom!=null){
            stmt.bindLong(6,validFrom.getTime());
        }

        Date validTo=entity.getValidTo();
        if(validTo!=null){
            stmt.bindLong(7,validTo.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor,int offset){
        return cursor.getLong(offset+0);
    }

    @Override
    public PushOffers readEntity(Cursor cursor,int offset){
        // Reads columns offset+0 through offset+6 in table order; each nullable column is checked
        // with isNull first, so a SQL NULL becomes a null field.
        PushOffers entity=new PushOffers(
                cursor.getLong(offset+0),
                cursor.getString(offset+1),
                cursor.isNull(offset+2)?null:cursor.getString(offset+2),
                cursor.isNull(offset+3)?null:cursor.getInt(offset+3),
                new java.util.Date(cursor.getLong(offset+4)),
                cursor.isNull(offset+5)?null:new java.util.Date(cursor.getLong(offset+5)),
                cursor.isNull(offset+6)?null:new java.util.Date(cursor.getLong(offset+6))
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor,PushOffers entity,int offset){
        // Fills an existing object instead of creating one, using the same offsets and null
        // handling as the reader above.
        entity.setId(cursor.getLong(offset+0));
        entity.setMessage(cursor.getString(offset+1));
        entity.setProductName(cursor.isNull(offset+2)?null:cursor.getString(offset+2));
        entity.setDiscountOffer(cursor.isNull(offset+3)?null:cursor.getInt(offset+3));
        entity.setSendAt(new java.util.Date(cursor.getLong(offset+4)));
        entity.setValidFrom(cursor.isNull(offset+5)?null:new java.util.Date(cursor.getLong(offset+5)));
        entity.setValidTo(cursor.isNull(offset+6)?null:new java.util.Date(cursor.getLong(offset+6)));
    }

    @Override
    public final Long updateKeyAfterInsert(PushOffers entity,long rowId){
        // Copies the row id SQLite assigned on insert back into the object, so the in-memory
        // entity matches its stored row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PushOffers entity){
        // A null entity gives a null key; otherwise the primitive id is boxed, so an entity whose
        // id was never set gives 0, not null.
        if(entity!=null){
            return entity.getId();
        }else{
            return null;
        }
    }

    @Override
    public boolean hasKey(PushOffers entity){
        // Always throws UnsupportedOperationException, so code using this DAO cannot call hasKey.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    public final boolean isEntityUpdateable(){
        return true;
    }

    public static class Properties{
        /**
         * Each Property gives an ordinal, Java type, field name, primary-key flag and column name;
         * the ordinal must match the column's position in createTable and its offset in
         * readEntity.
         */
        public final static Property Id=new Property(0,long.class,"id",true,"_id");
        public final static Property Message=new Property(1,String.class,"message",false,
                "MESSAGE");
        public final static Property ProductName=new Property(2,String.class,
                "productName",false,
                "PRODUCT_NAME");
        public final static Property DiscountOffer=new Property(3,Integer.class,
                "discountOffer",false,
                "DISCOUNT_OFFER");
        public final static Property SendAt=new Property(4,Date.class,"sendAt",false,
                "SEND_AT");
        public final static Property ValidFrom=new Property(5,Date.class,"validFrom",false,
                "VALID_FROM");
        public final static Property ValidTo=new Property(6,Date.class,"validTo",false,
                "VALID_TO");
    }
}
