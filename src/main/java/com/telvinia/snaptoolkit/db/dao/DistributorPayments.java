/*
 * Holds one payment record in memory: an id, a poNumber, an optional distributor phone, integer
 * amount and tenderedAmount, text fields describing the payment, sync, update and delete flags,
 * and three dates. It has no logic of its own; values enter through the sixteen-argument
 * constructor or the setters and leave through the getters, exactly as stored.
 */
package com.telvinia.snaptoolkit.db.dao;

import java.util.Date;

public class DistributorPayments {

    /**
     * Boxed so it can be null before an id is assigned.
     */
    private Long id;

    /**
     * Primitive, so it reads 0 when never set.
     */
    private long poNumber;

    /**
     * Boxed, unlike poNumber, so the distributor phone may be absent as null.
     */
    private Long distributorPhone;

    /**
     * Whole-number int, so it cannot hold fractions; tenderedAmount is stored the same way and
     * nothing here relates the two.
     */
    private int amount;

    private int tenderedAmount;

    private String paymentType;

    private String paymentMode;

    private String paymentReference;

    /**
     * isSync and isUpdated start false under the no-argument constructor; nothing in this class
     * changes them except their setters.
     */
    private boolean isSync;

    private boolean isUpdated;

    private Date createdAt;

    private Date updatedAt;

    /**
     * Kept apart from createdAt and updatedAt; this class checks none of the three dates, so any
     * may be null.
     */
    private Date paymentDate;

    private String paymentNo;

    private String paymentDescription;

    private boolean isDeleted;

    public int getAmount() {
        return this.amount;
    }

    public Date getCreatedAt() {
        return this.createdAt;
    }

    public Long getDistributorPhone() {
        return this.distributorPhone;
    }

    public Long getId() {
        return this.id;
    }

    public boolean getIsDeleted() {
        return this.isDeleted;
    }

    public boolean getIsSync() {
        return this.isSync;
    }

    public boolean getIsUpdated() {
        return this.isUpdated;
    }

    public Date getPaymentDate() {
        return this.paymentDate;
    }

    public String getPaymentDescription() {
        return this.paymentDescription;
    }

    public String getPaymentMode() {
        return this.paymentMode;
    }

    public String getPaymentNo() {
        return this.paymentNo;
    }

    public String getPaymentReference() {
        return this.paymentReference;
    }

    public String getPaymentType() {
        return this.paymentType;
    }

    public long getPoNumber() {
        return this.poNumber;
    }

    public int getTenderedAmount() {
        return this.tenderedAmount;
    }

    public Date getUpdatedAt() {
        return this.updatedAt;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public void setDistributorPhone(Long distributorPhone) {
        this.distributorPhone = distributorPhone;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public void setIsSync(boolean isSync) {
        this.isSync = isSync;
    }

    public void setIsUpdated(boolean isUpdated) {
        this.isUpdated = isUpdated;
    }

    public void setPaymentDate(Date paymentDate) {
        this.paymentDate = paymentDate;
    }

    public void setPaymentDescription(String paymentDescription) {
        this.paymentDescription = paymentDescription;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public void setPaymentNo(String paymentNo) {
        this.paymentNo = paymentNo;
    }

    public void setPaymentReference(String paymentReference) {
        this.paymentReference = paymentReference;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public void setPoNumber(long poNumber) {
        this.poNumber = poNumber;
    }

    public void setTenderedAmount(int tenderedAmount) {
        this.tenderedAmount = tenderedAmount;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * Leaves all object fields null, numbers 0 and flags false.
     */
    public DistributorPayments() {
        
    }

    /**
     * Sets only id; every other field keeps its default.
     */
    public DistributorPayments(final Long id) {
        this.id = id;
    }

    /**
     * Stores every argument as given, without checks; the Date arguments are kept as the same
     * references, so later changes to those Date objects show through the getters.
     */
    public DistributorPayments(Long id, long poNumber, Long distributorPhone,
                               int amount, int tenderedAmount, String paymentType, String paymentMode,
                               String paymentReference, boolean isSync, boolean isUpdated,
                               Date createdAt, Date updatedAt, Date paymentDate,
                               String paymentNo, String paymentDescription, boolean isDeleted) {
        this.id = id;
        this.poNumber = poNumber;
        this.distributorPhone = distributorPhone;
        this.amount = amount;
        this.tenderedAmount = tenderedAmount;
        this.paymentType = paymentType;
        this.paymentMode = paymentMode;
        this.paymentReference = paymentReference;
        this.isSync = isSync;
        this.isUpdated = isUpdated;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.paymentDate = paymentDate;
        this.paymentNo = paymentNo;
        this.paymentDescription = paymentDescription;
        this.isDeleted = isDeleted;
    }

}
