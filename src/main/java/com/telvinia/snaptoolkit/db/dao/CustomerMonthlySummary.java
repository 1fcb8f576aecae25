/*
 * Holds one monthly summary for a customer, identified by phone number, with a month value, amount
 * due, amount paid, purchase value, and creation and update dates, all exposed through plain
 * getters and setters. Unlike CustomerLedgerDetails, its key is a boxed Long, so a new object can
 * carry a null id. phone and month are primitives and read 0 until set.
 */
package com.telvinia.snaptoolkit.db.dao;

import java.util.Date;

public class CustomerMonthlySummary {
    private Long id;
    private long phone;
    private int month;
    private Integer amountDue;
    /**
     * purchaseValue is a Long while amountDue and amountPaid are Integer, so moving a value
     * between them needs an explicit conversion and can overflow int.
     */
    private Long purchaseValue;
    private Integer amountPaid;
    private Date createdAt;
    private Date updatedAt;

    /**
     * Leaves id, the amounts and both dates null, and phone and month at 0.
     */
    public CustomerMonthlySummary() {
    }

    public Integer getAmountDue() {
        return amountDue;
    }

    public Integer getAmountPaid() {
        return amountPaid;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public Long getId() {
        return id;
    }

    public int getMonth() {
        return month;
    }

    public long getPhone() {
        return phone;
    }

    public Long getPurchaseValue() {
        return purchaseValue;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public void setAmountDue(Integer amountDue) {
        this.amountDue = amountDue;
    }

    public void setAmountPaid(Integer amountPaid) {
        this.amountPaid = amountPaid;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setPhone(long phone) {
        this.phone = phone;
    }

    public void setPurchaseValue(Long purchaseValue) {
        this.purchaseValue = purchaseValue;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    public CustomerMonthlySummary(Long id) {
        this.id = id;
    }

    /**
     * amountDue and amountPaid share the type Integer, so swapping them in a positional call
     * compiles silently. purchaseValue sits between them and must be a Long.
     */
    public CustomerMonthlySummary(Long id, long phone, int month, Integer amountDue, Long purchaseValue, Integer amountPaid,
            Date createdAt, Date updatedAt) {
        this.id = id;
        this.phone = phone;
        this.month = month;
        this.amountDue = amountDue;
        this.purchaseValue = purchaseValue;
        this.amountPaid = amountPaid;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
    }

}
