/*
 * Keeps a local table that maps product batches to SKUs, with active, sync and update-sequence
 * fields per batch, on top of the greenDAO DaoSession passed to the constructor. Each lookup by
 * batch id expects at most one row per batch id. The sync cycle runs through three methods.
 * updateAmzProductSequence marks a row unsynced and stamps its time.
 * getReadyToSyncAmazonProductList hands out up to 10 such rows. markSyncCompleteForAmzProductMap
 * then sets their sync flag.
 */
package com.telvinia.snaptoolkit.db;

import com.telvinia.snaptoolkit.db.dao.AmzProductMapDetails;
import com.telvinia.snaptoolkit.db.dao.AmzProductMapDetailsDao;
import com.telvinia.snaptoolkit.db.dao.DaoSession;

import java.util.Date;
import java.util.List;

public class AmazonProductHelper {

    /**
     * Taken from the session once in the constructor and used by every method.
     */
    private AmzProductMapDetailsDao amzProductMapDetailsDao = null;

    public AmazonProductHelper(DaoSession daoSession) {
        this.amzProductMapDetailsDao = daoSession.getAmzProductMapDetailsDao();
    }

    public void deleteAmzProductTables() {
        this.amzProductMapDetailsDao.deleteAll();
    }

    /**
     * Matches on batch id alone, so inactive rows are found too; unique() returns null when
     * nothing matches.
     */
    private AmzProductMapDetails getAmzProducts(long batchId) {
        return amzProductMapDetailsDao.queryBuilder()
                .where(AmzProductMapDetailsDao.Properties.BatchId.eq(batchId))
                .unique();

    }

    /**
     * Returns at most 10 unsynced rows with UpdatedAt strictly after the cutoff, oldest first, so
     * repeated calls drain the backlog in time order.
     */
    public List<AmzProductMapDetails> getReadyToSyncAmazonProductList(Date updatedAt) {

        return amzProductMapDetailsDao.queryBuilder()
                .where(AmzProductMapDetailsDao.Properties.UpdatedAt.gt(updatedAt))
                .where(AmzProductMapDetailsDao.Properties.IsSync.eq(0))
                .orderAsc(AmzProductMapDetailsDao.Properties.UpdatedAt)
                .limit(10)
                .list();
    }

    /**
     * Returns null both when no row exists and when the row for this batch is inactive.
     */
    public AmzProductMapDetails getAmazonSyncProduct(long batchId) {
        return amzProductMapDetailsDao.queryBuilder()
                .where(AmzProductMapDetailsDao.Properties.BatchId.eq(batchId))
                .where(AmzProductMapDetailsDao.Properties.IsActive.eq(Boolean.TRUE))
                .unique();

    }

    /**
     * A new row starts unsynced, with both dates set to now; for an existing row only the active
     * flag changes, so skuID and updateSequence are ignored.
     */
    public void insertOrReplaceAmzProduct(long batchId, long skuID, boolean isActive, long updateSequence){
        AmzProductMapDetails amzProductMapDetails = getAmzProducts(batchId);
        if(amzProductMapDetails == null ){
            amzProductMapDetails = new AmzProductMapDetails(batchId, skuID, isActive, updateSequence, false, new Date(), new Date());
            amzProductMapDetailsDao.insert(amzProductMapDetails);
        }else{
            amzProductMapDetails.setIsActive(isActive);
            amzProductMapDetailsDao.update(amzProductMapDetails);
        }
    }

    /**
     * Writes the whole list in one transaction, replacing rows whose key already exists.
     */
    public void insertOrReplaceAmzProduct(List<AmzProductMapDetails> amzProductMapDetailsList) {
        amzProductMapDetailsDao.insertOrReplaceInTx(amzProductMapDetailsList);
    }
    public AmzProductMapDetails getAmzProductByBatchId(long batchId){
        return amzProductMapDetailsDao.queryBuilder()
                .where(AmzProductMapDetailsDao.Properties.BatchId.eq(batchId))
                .limit(1)
                .unique();
    }

    public AmzProductMapDetails getAmzProductByMerchantSKU(long merchantSKU){
        return amzProductMapDetailsDao.queryBuilder()
                .where(AmzProductMapDetailsDao.Properties.SkuId.eq(merchantSKU))
                .limit(1)
                .unique();
    }

    /**
     * Requires a row for batchId; with none, getAmzProducts returns null and this call throws
     * NullPointerException.
     */
    public long getAmzProductUpdateSequence(long batchId){
        return getAmzProducts(batchId).getUpdateSequence();
    }

    public boolean isAmazonProduct(long batchId){
        return amzProductMapDetailsDao.queryBuilder()
                .where(AmzProductMapDetailsDao.Properties.BatchId.eq(batchId))
                .where(AmzProductMapDetailsDao.Properties.IsActive.eq(Boolean.TRUE))
                .unique() != null;
    }

    /**
     * Returns false only for a null or empty list; otherwise true, even if some updates threw,
     * since each failure is printed and skipped.
     */
    public Boolean markSyncCompleteForAmzProductMap(List<AmzProductMapDetails> productMapDetailsList) {
        if (productMapDetailsList == null || productMapDetailsList.isEmpty())
            return false;

        for (AmzProductMapDetails productMapDetails : productMapDetailsList) {
            productMapDetails.setIsSync(true);
            try{
                amzProductMapDetailsDao.update(productMapDetails);
            }catch (Exception e){
                e.printStackTrace();
            }

        }
        return true;
    }

    /**
     * Does nothing when no row exists; otherwise the new time and the cleared sync flag make the
     * row eligible again for getReadyToSyncAmazonProductList.
     */
    public void updateAmzProductSequence(long aBatchId, long updateSequence) {
        AmzProductMapDetails amzProductMapDetails = getAmzProducts(aBatchId);
        if (amzProductMapDetails != null) {
            amzProductMapDetails.setUpdateSequence(updateSequence);
            amzProductMapDetails.setUpdatedAt(new Date());
            amzProductMapDetails.setIsSync(false);
            amzProductMapDetailsDao.update(amzProductMapDetails);
        }
    }

}
