/*
 * Reads and writes StoreExpenseRevenueDetails rows through the greenDAO DAO taken from the given
 * session. Deletion is a soft flag that getStoreExpenseList filters out. Sync uses two steps:
 * getReadyToSyncStoreExpenses fetches a batch of unsynced rows, then
 * markSyncCompleteForStoreExpenses sets their IsSync flag so later batches skip them.
 */
package com.telvinia.snaptoolkit.db;

import com.telvinia.snaptoolkit.db.dao.DaoSession;
import com.telvinia.snaptoolkit.db.dao.StoreExpenseRevenueDetails;
import com.telvinia.snaptoolkit.db.dao.StoreExpenseRevenueDetailsDao;

import java.util.Date;
import java.util.List;

public class StoreExpenseRevenueDetailHelper {
    private final StoreExpenseRevenueDetailsDao detailsDao;


    public StoreExpenseRevenueDetailHelper(DaoSession daoSession) {
        detailsDao = daoSession.getStoreExpenseRevenueDetailsDao();
    }

    public void deleteStoreExpenseDetail(StoreExpenseRevenueDetails storeExpenseDetail) {
        // The row stays in the table with IsDeleted true. getStoreExpenseList excludes such rows,
        // and the changed row is stored by update.
        storeExpenseDetail.setIsDeleted(true);
        detailsDao.update(storeExpenseDetail);
    }

    public List<StoreExpenseRevenueDetails> getReadyToSyncStoreExpenses(Date updatedAt) {
        // Both where conditions must hold. Results are rows updated strictly after updatedAt that
        // are not yet synced, oldest first, capped at 10. IsSync is compared to 0, which is how
        // greenDAO stores false.
        return detailsDao.queryBuilder()
                .where(StoreExpenseRevenueDetailsDao.Properties.UpdatedAt.gt(updatedAt))
                .where(StoreExpenseRevenueDetailsDao.Properties.IsSync.eq(0))
                .orderAsc(StoreExpenseRevenueDetailsDao.Properties.UpdatedAt)
                .limit(10)
                .list();
    }

    public List<StoreExpenseRevenueDetails> getStoreExpenseList(Long from, Long to) {
        // Both bounds are inclusive. For example, from=100 and to=200 returns rows whose UpdatedAt
        // is 100, 200 or in between, as long as they are not soft-deleted, in ascending UpdatedAt
        // order.
        return detailsDao.queryBuilder()
                .where(
                        StoreExpenseRevenueDetailsDao.Properties.UpdatedAt.ge(from),
                        StoreExpenseRevenueDetailsDao.Properties.UpdatedAt.le(to),
                        StoreExpenseRevenueDetailsDao.Properties.IsDeleted.eq(Boolean.FALSE))
                .orderAsc(StoreExpenseRevenueDetailsDao.Properties.UpdatedAt)
                .list();
    }

    public void insertOrReplaceTx(List<StoreExpenseRevenueDetails> storeExpenseRevenueDetails) {
        // The whole list is written in one transaction, and rows whose key already exists are
        // replaced rather than duplicated.
        detailsDao.insertOrReplaceInTx(storeExpenseRevenueDetails);
    }

    public void markSyncCompleteForStoreExpenses(List<StoreExpenseRevenueDetails> storeExpenses) {
        // A null or empty list does nothing. Otherwise each entity is flagged and updated one by
        // one, not in a single transaction.
        if (storeExpenses != null && !storeExpenses.isEmpty()) {
            for (StoreExpenseRevenueDetails storeExpenseRevenueDetails : storeExpenses) {
                storeExpenseRevenueDetails.setIsSync(true);
                detailsDao.update(storeExpenseRevenueDetails);
            }
        }
    }

    public void updateAmountForStoreExpenseDetails(StoreExpenseRevenueDetails storeExpenseRevenueDetails) {
        // All of the entity's current field values are written, not only its amount.
        detailsDao.update(storeExpenseRevenueDetails);
    }
}
