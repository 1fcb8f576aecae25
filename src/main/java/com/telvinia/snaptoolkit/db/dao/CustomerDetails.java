/*
 * Holds one customer's running totals as a plain mutable bean that CustomerDetailsDao maps to one
 * row of CUSTOMER_DETAILS, with phone as the primary key. Primitive fields map to NOT NULL
 * columns, as do createdAt and updatedAt. The boxed Integer fields, lastPurchaseDate and
 * lastPaymentDate may be null and are then stored as SQL NULL.
 */
package com.telvinia.snaptoolkit.db.dao;

/**
 * Running totals of one customer (dues, purchases, savings, visits, reward points), keyed by phone.
 */
public class CustomerDetails {

    /**
     * Primary key of the row. After an insert the DAO writes the returned row id back here, and
     * for this INTEGER PRIMARY KEY column that row id is the phone itself.
     */
    private long phone;
    private int amountDue;
    /**
     * Held as long, unlike the int amounts beside it, so the DAO reads it with getLong and it is
     * never narrowed to int.
     */
    private long purchaseValue;
    private int amountSaved;
    /**
     * Boxed so that null means no value. The DAO writes null as SQL NULL and reads it back as
     * null, not as zero.
     */
    private Integer lastPurchaseAmount;
    private Integer lastPaymentAmount;
    private int totalVisits;
    /**
     * May stay null. The DAO stores it as epoch milliseconds only when it is set.
     */
    private java.util.Date lastPurchaseDate;
    private java.util.Date lastPaymentDate;
    /**
     * Must be set before an insert or update. The DAO calls getTime() on it, and on updatedAt,
     * with no null check, so a null throws NullPointerException while binding.
     */
    private java.util.Date createdAt;
    private java.util.Date updatedAt;
    private Integer rewardPoints;

    public CustomerDetails() {
    }

    /**
     * Argument order matches the column positions 0 to 11 that readEntity passes in, so reordering
     * parameters would silently swap values.
     */
    public CustomerDetails(long phone, int amountDue, long purchaseValue, int amountSaved, Integer lastPurchaseAmount, Integer lastPaymentAmount, int totalVisits, java.util.Date lastPurchaseDate, java.util.Date lastPaymentDate, java.util.Date createdAt, java.util.Date updatedAt, Integer rewardPoints) {
        this.phone = phone;
        this.amountDue = amountDue;
        this.purchaseValue = purchaseValue;
        this.amountSaved = amountSaved;
        this.lastPurchaseAmount = lastPurchaseAmount;
        this.lastPaymentAmount = lastPaymentAmount;
        this.totalVisits = totalVisits;
        this.lastPurchaseDate = lastPurchaseDate;
        this.lastPaymentDate = lastPaymentDate;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.rewardPoints = rewardPoints;
    }

    public long getPhone() {
        return phone;
    }

    public void setPhone(long phone) {
        this.phone = phone;
    }

    public int getAmountDue() {
        return amountDue;
    }

    public void setAmountDue(int amountDue) {
        this.amountDue = amountDue;
    }

    public long getPurchaseValue() {
        return purchaseValue;
    }

    public void setPurchaseValue(long purchaseValue) {
        this.purchaseValue = purchaseValue;
    }

    public int getAmountSaved() {
        return amountSaved;
    }

    public void setAmountSaved(int amountSaved) {
        this.amountSaved = amountSaved;
    }

    public Integer getLastPurchaseAmount() {
        return lastPurchaseAmount;
    }

    public void setLastPurchaseAmount(Integer lastPurchaseAmount) {
        this.lastPurchaseAmount = lastPurchaseAmount;
    }

    public Integer getLastPaymentAmount() {
        return lastPaymentAmount;
    }

    public void setLastPaymentAmount(Integer lastPaymentAmount) {
        this.lastPaymentAmount = lastPaymentAmount;
    }

    public int getTotalVisits() {
        return totalVisits;
    }

    public void setTotalVisits(int totalVisits) {
        this.totalVisits = totalVisits;
    }

    public java.util.Date getLastPurchaseDate() {
        return lastPurchaseDate;
    }

    public void setLastPurchaseDate(java.util.Date lastPurchaseDate) {
        this.lastPurchaseDate = lastPurchaseDate;
    }

    public java.util.Date getLastPaymentDate() {
        return lastPaymentDate;
    }

    public void setLastPaymentDate(java.util.Date lastPaymentDate) {
        this.lastPaymentDate = lastPaymentDate;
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

    public Integer getRewardPoints() {
        return rewardPoints;
    }

    public void setRewardPoints(Integer rewardPoints) {
        this.rewardPoints = rewardPoints;
    }

}
