/*
 * Holds one distributor's running due and paid amounts and the date and amount of the last
 * purchase and payment, keyed by phone. It is a plain mutable bean: primitives always hold a
 * value, zero by default, while the boxed amounts and the dates may be null.
 */
package com.telvinia.snaptoolkit.db.dao;

/**
 * Running dues and last purchase and payment of one distributor, keyed by phone.
 */
public class DistributorDetails {

    /**
     * A long, so any phone number of up to 18 digits fits.
     */
    private long phone;
    /**
     * The int amounts default to 0 when the no-argument constructor is used, while the boxed
     * amounts and the dates default to null.
     */
    private int amountDue;
    private int amountPaid;
    private java.util.Date lastPurchaseDate;
    private java.util.Date lastPaymentDate;
    /**
     * Boxed, so null can mean no value, distinct from a stored zero.
     */
    private Integer lastPurchaseAmount;
    private Integer lastPaymentAmount;
    private java.util.Date createdAt;
    private java.util.Date updatedAt;

    /**
     * Leaves every field at its Java default, so callers fill it through the setters.
     */
    public DistributorDetails() {
    }

    /**
     * Here the dates come before the amounts, the reverse of the CustomerDetails constructor, so
     * check argument order when copying between the two.
     */
    public DistributorDetails(long phone, int amountDue, int amountPaid, java.util.Date lastPurchaseDate, java.util.Date lastPaymentDate, Integer lastPurchaseAmount, Integer lastPaymentAmount, java.util.Date createdAt, java.util.Date updatedAt) {
        this.phone = phone;
        this.amountDue = amountDue;
        this.amountPaid = amountPaid;
        this.lastPurchaseDate = lastPurchaseDate;
        this.lastPaymentDate = lastPaymentDate;
        this.lastPurchaseAmount = lastPurchaseAmount;
        this.lastPaymentAmount = lastPaymentAmount;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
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

    public int getAmountPaid() {
        return amountPaid;
    }

    public void setAmountPaid(int amountPaid) {
        this.amountPaid = amountPaid;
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
