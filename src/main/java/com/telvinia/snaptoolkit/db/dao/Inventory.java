/*
 * Holds the stock record of one batch for InventoryDao, which keys the table by batchId rather
 * than productCode. Several batches of one product therefore give several rows sharing a
 * productCode. quantity is required, while minimumBaseQuantity and reOrderPoint may be null. The
 * three booleans are stored as 1 or 0, and both dates must be non-null before saving.
 */
package com.telvinia.snaptoolkit.db.dao;

/**
 * Stock of one batch (pack) of a product, keyed by batch id.
 */
public class Inventory {

    /**
     * Not unique. The DAO indexes this column so that lookups by product avoid scanning the whole
     * table.
     */
    private long productCode;
    private int quantity;
    /**
     * Boxed, like reOrderPoint, so that an unset value is stored as SQL NULL.
     */
    private Integer minimumBaseQuantity;
    private Integer reOrderPoint;
    private boolean isDeleted;
    private java.util.Date createdAt;
    private java.util.Date updatedAt;
    /**
     * Primary key, even though it comes after most fields, matching the table's column order. As a
     * primitive long it reads 0 until set.
     */
    private long batchId;
    private boolean isUpdated;
    private boolean isSync;

    public Inventory() {
    }

    /**
     * Argument order is the table's column order, with batchId eighth; InventoryDao.readEntity
     * passes cursor columns in exactly this order.
     */
    public Inventory(long productCode, int quantity, Integer minimumBaseQuantity, Integer reOrderPoint, boolean isDeleted, java.util.Date createdAt, java.util.Date updatedAt, long batchId, boolean isUpdated, boolean isSync) {
        this.productCode = productCode;
        this.quantity = quantity;
        this.minimumBaseQuantity = minimumBaseQuantity;
        this.reOrderPoint = reOrderPoint;
        this.isDeleted = isDeleted;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.batchId = batchId;
        this.isUpdated = isUpdated;
        this.isSync = isSync;
    }

    public long getProductCode() {
        return productCode;
    }

    public void setProductCode(long productCode) {
        this.productCode = productCode;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public Integer getMinimumBaseQuantity() {
        return minimumBaseQuantity;
    }

    public void setMinimumBaseQuantity(Integer minimumBaseQuantity) {
        this.minimumBaseQuantity = minimumBaseQuantity;
    }

    public Integer getReOrderPoint() {
        return reOrderPoint;
    }

    public void setReOrderPoint(Integer reOrderPoint) {
        this.reOrderPoint = reOrderPoint;
    }

    public boolean getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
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

    public long getBatchId() {
        return batchId;
    }

    public void setBatchId(long batchId) {
        this.batchId = batchId;
    }

    public boolean getIsUpdated() {
        return isUpdated;
    }

    public void setIsUpdated(boolean isUpdated) {
        this.isUpdated = isUpdated;
    }

    public boolean getIsSync() {
        return isSync;
    }

    public void setIsSync(boolean isSync) {
        this.isSync = isSync;
    }

}
