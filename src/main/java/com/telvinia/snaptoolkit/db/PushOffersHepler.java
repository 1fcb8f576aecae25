/*
 * Reads, numbers and inserts push offers in the PUSH_OFFERS table through a greenDAO DAO taken
 * from the session.
 */
package com.telvinia.snaptoolkit.db;

import android.database.Cursor;

import com.telvinia.snaptoolkit.db.dao.DaoSession;
import com.telvinia.snaptoolkit.db.dao.PushOffers;
import com.telvinia.snaptoolkit.db.dao.PushOffersDao;

import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.Property;

public class PushOffersHepler {
    public PushOffersDao pushOffersDao = null;
    /**
     * Number of offers getAllPushOffers returns.
     */
    public static final int PUSH_OFFER_LIMIT = 10;

    public PushOffersHepler(DaoSession daoSession) {
        pushOffersDao = daoSession.getPushOffersDao();
    }

    /**
     * The ten most recent offers by sendAt, which insertPushOffers sets at insert time.
     */
    public List<PushOffers> getAllPushOffers() {
        return pushOffersDao.queryBuilder()
                .orderDesc(PushOffersDao.Properties.SendAt)
                .limit(PUSH_OFFER_LIMIT).list();
    }

    /**
     * The next id is the largest id below 999999 plus one, so ids at or above that bound never
     * raise it; ids 1, 2, 5 and 1000000 give 6.
     */
    public long getNextPushOfferId() {
        Property idProperty = PushOffersDao.Properties.Id;
        final String SELECT_MAX_ID_QUERY = "select max(" + idProperty.columnName + ") from "
                + "PUSH_OFFERS" + " where " + idProperty.columnName + " < 999999";
        Cursor cursor = pushOffersDao.getDatabase().rawQuery(SELECT_MAX_ID_QUERY, null);
        // Stays 0 when the cursor is null or has no row, giving 1.
        long maxId = 0;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                maxId = cursor.getLong(0);
            }
            cursor.close();
        }
        return ++maxId;
    }

    public void insertPushOffers(PushOffers pushOffers) {
        // Overwrites any sendAt the caller set with the current time.
        pushOffers.setSendAt(new Date());
        pushOffersDao.insert(pushOffers);
    }
}
