/*
 * Plain data holder for one AMZ_PRODUCT_MAP_DETAILS row; AmzProductMapDetailsDao reads and writes
 * it through the getters, setters and full constructor.
 */
package com.telvinia.snaptoolkit.db.dao;

/**
 * Entity mapped to table "AMZ_PRODUCT_MAP_DETAILS".
 */
public class AmzProductMapDetails {

    /**
     * Primary key; after an insert the DAO overwrites it with the new row id.
     */
    private long batchId;
    private long skuId;
    /**
     * The DAO stores both booleans as 1 or 0.
     */
    private boolean isActive;
    private long updateSequence;
    private boolean isSync;
    /**
     * The DAO calls getTime() on both dates when binding, so they must be set before the entity is
     * saved; the no-arg and key-only constructors leave them null.
     */
    private java.util.Date createdAt;
    private java.util.Date updatedAt;

    public AmzProductMapDetails() {
    }

    public AmzProductMapDetails(long batchId) {
        this.batchId = batchId;
    }

    /**
     * Parameter order matches the column order in which the DAO reads a cursor row.
     */
    public AmzProductMapDetails(long batchId, long skuId, boolean isActive, long updateSequence, boolean isSync, java.util.Date createdAt, java.util.Date updatedAt) {
        this.batchId = batchId;
        this.skuId = skuId;
        this.isActive = isActive;
        this.updateSequence = updateSequence;
        this.isSync = isSync;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
    }

    public long getBatchId() {
        return batchId;
    }

    public void setBatchId(long batchId) {
        this.batchId = batchId;
    }

    public long getSkuId() {
        return skuId;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }

    public boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }

    public long getUpdateSequence() {
        return updateSequence;
    }

    public void setUpdateSequence(long updateSequence) {
        this.updateSequence = updateSequence;
    }

    public boolean getIsSync() {
        return isSync;
    }

    public void setIsSync(boolean isSync) {
        this.isSync = isSync;
    }

    public java.util.Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(java.util.Date createdAt) {
        this.createdAt = createdAt;
    }

    public java.util.Date getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(java.util.Date updatedAt) {
        this.updatedAt = updatedAt;
    }

}
