/*
 * Holds one row of the monthly summary table in memory: a distributor phone, a month, optional
 * amounts, two timestamps and a deleted flag. DistributorMonthlySummaryDao builds it through the
 * nine-argument constructor, passing columns by position, so that parameter order must follow the
 * DAO's Properties ordinals.
 */
package com.telvinia.snaptoolkit.db.dao;

import java.util.Date;

public class DistributorMonthlySummary {

    /**
     * Null until the row is inserted; the DAO then stores the generated _id here through setId.
     */
    private Long id;

    private long phone;

    private int month;

    /**
     * Boxed so that a NULL column survives as null rather than 0; the same holds for purchaseValue
     * and amountPaid.
     */
    private Integer amountDue;

    private Long purchaseValue;

    private Integer amountPaid;

    private Date createdAt;

    private Date updatedAt;

    /**
     * Stored by the DAO as 1 or 0 and read back as true for any nonzero value.
     */
    private boolean isDeleted;

    public Integer getAmountDue() {
        return this.amountDue;
    }

    public Integer getAmountPaid() {
        return this.amountPaid;
    }

    public Date getCreatedAt() {
        return this.createdAt;
    }

    public Long getId() {
        return this.id;
    }

    public boolean getIsDeleted() {
        return this.isDeleted;
    }

    public int getMonth() {
        return this.month;
    }

    public long getPhone() {
        return this.phone;
    }

    public Long getPurchaseValue() {
        return this.purchaseValue;
    }

    public Date getUpdatedAt() {
        return this.updatedAt;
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

    public void setIsDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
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

    public DistributorMonthlySummary() {
        
    }

    /**
     * Sets only id, leaving primitives at 0 or false and other objects null; createdAt and
     * updatedAt must be set before the DAO binds the entity, or binding throws.
     */
    public DistributorMonthlySummary(final Long id) {
        this.id = id;
    }

    public DistributorMonthlySummary(Long id, long phone, int month,
                                     Integer amountDue, Long purchaseValue, Integer amountPaid,
                                     Date createdAt, Date updatedAt, boolean isDeleted) {
        this.id = id;
        this.phone = phone;
        this.month = month;
        this.amountDue = amountDue;
        this.purchaseValue = purchaseValue;
        this.amountPaid = amountPaid;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.isDeleted = isDeleted;
    }

}
