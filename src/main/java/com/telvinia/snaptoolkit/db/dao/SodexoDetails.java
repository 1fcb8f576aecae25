/*
 * Plain mutable bean for one detail row: a link id, a sync flag, a denomination and its quantity,
 * plus creation and update times, each behind a direct getter and setter.
 */
package com.telvinia.snaptoolkit.db.dao;

/**
 * Count of meal coupons of one denomination within a Sodexo row.
 */
public class SodexoDetails {

    /**
     * Only id is boxed and can be null; every other number and flag is primitive and starts at 0
     * or false.
     */
    private Long id;
    /**
     * As a primitive long, an unset sodexoId reads 0 rather than null, so callers cannot tell an
     * unset link from one set to 0.
     */
    private long sodexoId;
    private boolean isSync;
    private int denomination;
    private int quantity;
    /**
     * The dates are stored by reference as passed, so changing the caller's Date afterwards
     * changes this object too.
     */
    private java.util.Date createdAt;
    private java.util.Date updatedAt;

    public SodexoDetails() {
    }

    public SodexoDetails(Long id) {
        this.id = id;
    }

    public SodexoDetails(Long id, long sodexoId, boolean isSync, int denomination, int quantity, java.util.Date createdAt, java.util.Date updatedAt) {
        this.id = id;
        this.sodexoId = sodexoId;
        this.isSync = isSync;
        this.denomination = denomination;
        this.quantity = quantity;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getSodexoId() {
        return sodexoId;
    }

    public void setSodexoId(long sodexoId) {
        this.sodexoId = sodexoId;
    }

    public boolean getIsSync() {
        return isSync;
    }

    public void setIsSync(boolean isSync) {
        this.isSync = isSync;
    }

    public int getDenomination() {
        return denomination;
    }

    public void setDenomination(int denomination) {
        this.denomination = denomination;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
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
