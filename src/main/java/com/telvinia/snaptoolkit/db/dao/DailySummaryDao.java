/*
 * Maps DailySummary objects to the DAILY_SUMMARY table, keyed by the day as a Date stored in epoch
 * milliseconds. bindValues writes all nine columns by 1-based parameter. readEntity reads them
 * back by 0-based offset in the same order as createTable and the Property ordinals. Every column
 * is NOT NULL and none is checked for null, so a summary must carry its day, createdAt and
 * updatedAt before it is saved.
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

/**
 * DAO for table "DAILY_SUMMARY".
 */
public class DailySummaryDao extends AbstractDao<DailySummary, Date> {

    /**
     * Matches the literal table name written into the SQL of createTable and dropTable.
     */
    public static final String TABLENAME = "DAILY_SUMMARY";

    /**
     * Properties of entity DailySummary.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key is a Date, not a day number: two Dates name the same row only if their
         * millisecond values are equal, so values for the same day at different times of day
         * become separate rows.
         */
        public final static Property Day = new Property(0, Date.class, "day", true, "DAY");
        /**
         * Balance and total amounts are primitive longs, stored as INTEGER without any scaling in
         * this class; a field that was never set is stored as 0.
         */
        public final static Property OpeningBalance = new Property(1, long.class, "openingBalance", false, "OPENING_BALANCE");
        public final static Property TotalSales = new Property(2, long.class, "totalSales", false, "TOTAL_SALES");
        public final static Property Payables = new Property(3, long.class, "payables", false, "PAYABLES");
        public final static Property TotalPurchases = new Property(4, long.class, "totalPurchases", false, "TOTAL_PURCHASES");
        public final static Property ClosingBalance = new Property(5, long.class, "closingBalance", false, "CLOSING_BALANCE");
        public final static Property IsDayClosed = new Property(6, boolean.class, "isDayClosed", false, "IS_DAY_CLOSED");
        public final static Property CreatedAt = new Property(7, Date.class, "createdAt", false, "CREATED_AT");
        public final static Property UpdatedAt = new Property(8, Date.class, "updatedAt", false, "UPDATED_AT");
    }


    public DailySummaryDao(DaoConfig config) {
        super(config);
    }
    
    public DailySummaryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // DAY is INTEGER PRIMARY KEY, so SQLite uses its millisecond value as the rowid, and a
        // plain insert of a second summary with the same value violates the key.
        db.execSQL("CREATE TABLE " + constraint + "\"DAILY_SUMMARY\" (" +
                "\"DAY\" INTEGER PRIMARY KEY NOT NULL ," + // 0: day
                "\"OPENING_BALANCE\" INTEGER NOT NULL ," + // 1: openingBalance
                "\"TOTAL_SALES\" INTEGER NOT NULL ," + // 2: totalSales
                "\"PAYABLES\" INTEGER NOT NULL ," + // 3: payables
                "\"TOTAL_PURCHASES\" INTEGER NOT NULL ," + // 4: totalPurchases
                "\"CLOSING_BALANCE\" INTEGER NOT NULL ," + // 5: closingBalance
                "\"IS_DAY_CLOSED\" INTEGER NOT NULL ," + // 6: isDayClosed
                "\"CREATED_AT\" INTEGER NOT NULL ," + // 7: createdAt
                "\"UPDATED_AT\" INTEGER NOT NULL );"); // 8: updatedAt
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS is added only when ifExists is true; otherwise dropping a missing table raises
        // an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DAILY_SUMMARY\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, DailySummary entity) {
        // Clearing resets the reused statement before all nine parameters are bound again; none is
        // ever skipped, since no column allows NULL.
        stmt.clearBindings();
        // Example: a day 1,000,000 ms after the epoch is bound as 1000000; a null day, createdAt
        // or updatedAt makes getTime throw NullPointerException.
        stmt.bindLong(1, entity.getDay().getTime());
        stmt.bindLong(2, entity.getOpeningBalance());
        stmt.bindLong(3, entity.getTotalSales());
        stmt.bindLong(4, entity.getPayables());
        stmt.bindLong(5, entity.getTotalPurchases());
        stmt.bindLong(6, entity.getClosingBalance());
        stmt.bindLong(7, entity.getIsDayClosed() ? 1L: 0L);
        stmt.bindLong(8, entity.getCreatedAt().getTime());
        stmt.bindLong(9, entity.getUpdatedAt().getTime());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, DailySummary entity) {
        // Binds the same values at the same indexes as the DatabaseStatement overload above, so
        // the index order has to be kept identical in both.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getDay().getTime());
        stmt.bindLong(2, entity.getOpeningBalance());
        stmt.bindLong(3, entity.getTotalSales());
        stmt.bindLong(4, entity.getPayables());
        stmt.bindLong(5, entity.getTotalPurchases());
        stmt.bindLong(6, entity.getClosingBalance());
        stmt.bindLong(7, entity.getIsDayClosed() ? 1L: 0L);
        stmt.bindLong(8, entity.getCreatedAt().getTime());
        stmt.bindLong(9, entity.getUpdatedAt().getTime());
    }

    @Override
    public Date readKey(Cursor cursor, int offset) {
        // Rebuilds the key Date from the stored milliseconds at the row's starting offset.
        return new java.util.Date(cursor.getLong(offset + 0));
    }    

    /** @inheritdoc */
    @Override
    public DailySummary readEntity(Cursor cursor, int offset) {
        // No isNull checks are made because every column is NOT NULL; isDayClosed reads true for
        // any nonzero stored value.
        DailySummary entity = new DailySummary(
            new java.util.Date(cursor.getLong(offset + 0)), // day
            cursor.getLong(offset + 1), // openingBalance
            cursor.getLong(offset + 2), // totalSales
            cursor.getLong(offset + 3), // payables
            cursor.getLong(offset + 4), // totalPurchases
            cursor.getLong(offset + 5), // closingBalance
            cursor.getShort(offset + 6) != 0, // isDayClosed
            new java.util.Date(cursor.getLong(offset + 7)), // createdAt
            new java.util.Date(cursor.getLong(offset + 8)) // updatedAt
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DailySummary entity, int offset) {
        // Refreshes an existing instance using the same offsets as the constructor call above.
        entity.setDay(new java.util.Date(cursor.getLong(offset + 0)));
        entity.setOpeningBalance(cursor.getLong(offset + 1));
        entity.setTotalSales(cursor.getLong(offset + 2));
        entity.setPayables(cursor.getLong(offset + 3));
        entity.setTotalPurchases(cursor.getLong(offset + 4));
        entity.setClosingBalance(cursor.getLong(offset + 5));
        entity.setIsDayClosed(cursor.getShort(offset + 6) != 0);
        entity.setCreatedAt(new java.util.Date(cursor.getLong(offset + 7)));
        entity.setUpdatedAt(new java.util.Date(cursor.getLong(offset + 8)));
     }
    
    /** @inheritdoc */
    @Override
    public final Date updateKeyAfterInsert(DailySummary entity, long rowId) {
        // The rowId from SQLite equals the day's milliseconds, because DAY aliases the rowid, so
        // the entity's own Date is returned unchanged and rowId goes unused.
        return entity.getDay();
    }
    
    /** @inheritdoc */
    @Override
    public Date getKey(DailySummary entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getDay();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DailySummary entity) {
        // Throws UnsupportedOperationException for every entity; the key here is the day Date, not
        // a rowid-based number.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        // Returning true marks entities as modifiable in place, which the setter-based readEntity
        // relies on.
        return true;
    }
    
}
