/*
 * Holds one store expense or revenue row: a nullable Long id, the typeId it belongs to, an amount
 * held as a long, deleted and sync flags, and creation and update dates. Three constructors cover
 * an empty object, a key only, and every field. The first two leave the flags false, the longs 0
 * and the dates null. Getters and setters read and write the fields with no checks.
 */
package com.telvinia.snaptoolkit.db.dao;

/**
 * One store expense or revenue entry of a type from EXPENSE_REVENUE_TYPE.
 */
public class StoreExpenseRevenueDetails {

    private Long id;
    private long typeId;
    private long amount;
    private boolean isDeleted;
    private boolean isSync;
    private java.util.Date createdAt;
    private java.util.Date updatedAt;

    public StoreExpenseRevenueDetails() {
    }

    public StoreExpenseRevenueDetails(Long id) {
        this.id = id;
    }

    /**
     * Arguments follow the field order and are stored as given, so null dates are accepted here.
     */
    public StoreExpenseRevenueDetails(Long id, long typeId, long amount, boolean isDeleted, boolean isSync, java.util.Date createdAt, java.util.Date updatedAt) {
        this.id = id;
        this.typeId = typeId;
        this.amount = amount;
        this.isDeleted = isDeleted;
        this.isSync = isSync;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getTypeId() {
        return typeId;
    }

    public void setTypeId(long typeId) {
        this.typeId = typeId;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public boolean getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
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
