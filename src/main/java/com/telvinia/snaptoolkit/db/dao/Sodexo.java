/*
 * Plain mutable bean for one row holding a transaction id, a total amount and a total quantity,
 * plus creation and update times, each exposed through a direct getter and setter.
 */
package com.telvinia.snaptoolkit.db.dao;

/**
 * Meal coupons taken for one transaction: their total amount and count.
 */
public class Sodexo {

    /**
     * Only id is boxed. It stays null until SodexoDao.updateKeyAfterInsert writes the generated
     * row id into it.
     */
    private Long id;
    private long transactionId;
    /**
     * Both totals are ints, so they hold whole numbers only and default to 0.
     */
    private int totalAmount;
    private int totalQuantity;
    /**
     * SodexoDao calls getTime() on both dates without a null check, so they must be set before
     * saving.
     */
    private java.util.Date createdAt;
    private java.util.Date updatedAt;

    public Sodexo() {
    }

    public Sodexo(Long id) {
        this.id = id;
    }

    public Sodexo(Long id, long transactionId, int totalAmount, int totalQuantity, java.util.Date createdAt, java.util.Date updatedAt) {
        this.id = id;
        this.transactionId = transactionId;
        this.totalAmount = totalAmount;
        this.totalQuantity = totalQuantity;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(long transactionId) {
        this.transactionId = transactionId;
    }

    public int getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(int totalAmount) {
        this.totalAmount = totalAmount;
    }

    public int getTotalQuantity() {
        return totalQuantity;
    }

    public void setTotalQuantity(int totalQuantity) {
        this.totalQuantity = totalQuantity;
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
