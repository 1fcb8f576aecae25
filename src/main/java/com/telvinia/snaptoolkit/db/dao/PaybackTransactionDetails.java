/*
 * Carries the data for one payback transaction: an invoice number, the customer, points and
 * amounts earned and redeemed, two flags, and creation and update times. It has no logic of its
 * own. State is set through the constructors or setters and read back through the getters, with no
 * checks on any value.
 */
package com.telvinia.snaptoolkit.db.dao;

import java.util.Date;

public class PaybackTransactionDetails {
    
	/**
	 * As a primitive long, the invoice number is 0 on an object built with the no-argument
	 * constructor until setInvoiceNumber is called.
	 */
	private long invoiceNumber; 
    private String customerName; 
    private long customerPhone; 
    private String enrolledFrom;
    private long pointsEarned; 
    private long amountEarned; 
    private long pointsRedeemed; 
    private long amountRedeemed;
    /**
     * This primitive flag is false unless it is set; its accessors are getIsSync and setIsSync.
     */
    private boolean isSync;
    /**
     * These are boxed types, so unlike the primitive fields, invoiceAmount and paybackStatus can
     * hold null, and a caller that unboxes them must check for null first.
     */
    private Long invoiceAmount;
    private Boolean paybackStatus;
    /**
     * This second primitive flag is separate from isSync, and nothing here links the two.
     */
    private boolean isUpdated;
    /**
     * The getters return these same Date objects, so changing a returned Date also changes this
     * entity.
     */
    private Date createdAt;
    private Date updatedAt;

    public PaybackTransactionDetails() {
    }

    /**
     * Sets only the invoice number; each other field keeps its default of 0, false or null.
     */
    public PaybackTransactionDetails(long invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    /**
     * Assigns all fourteen fields without validation, with parameters in the same order as the
     * fields are declared.
     */
    public PaybackTransactionDetails(long invoiceNumber, String customerName, long customerPhone, String enrolledFrom, long pointsEarned, long amountEarned, long pointsRedeemed, long amountRedeemed, boolean isSync, Long invoiceAmount, Boolean paybackStatus, boolean isUpdated, Date createdAt, Date updatedAt) {
        this.invoiceNumber = invoiceNumber;
        this.customerName = customerName;
        this.customerPhone = customerPhone;
        this.enrolledFrom = enrolledFrom;
        this.pointsEarned = pointsEarned;
        this.amountEarned = amountEarned;
        this.pointsRedeemed = pointsRedeemed;
        this.amountRedeemed = amountRedeemed;
        this.isSync = isSync;
        this.invoiceAmount = invoiceAmount;
        this.paybackStatus = paybackStatus;
        this.isUpdated = isUpdated;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
    }

    public long getAmountEarned() {
        return amountEarned;
    }

    public long getAmountRedeemed() {
        return amountRedeemed;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public String getCustomerName() {
        return customerName;
    }

    public long getCustomerPhone() {
        return customerPhone;
    }

    public String getEnrolledFrom() {
        return enrolledFrom;
    }

    public Long getInvoiceAmount() {
        return invoiceAmount;
    }

    public long getInvoiceNumber() {
        return invoiceNumber;
    }

    public boolean getIsSync() {
        return isSync;
    }

    public boolean getIsUpdated() {
        return isUpdated;
    }

    public Boolean getPaybackStatus() {
        return paybackStatus;
    }

    public long getPointsEarned() {
        return pointsEarned;
    }

    public long getPointsRedeemed() {
        return pointsRedeemed;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public void setAmountEarned(long amountEarned) {
        this.amountEarned = amountEarned;
    }

    public void setAmountRedeemed(long amountRedeemed) {
        this.amountRedeemed = amountRedeemed;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setCustomerPhone(long customerPhone) {
        this.customerPhone = customerPhone;
    }

    public void setEnrolledFrom(String enrolledFrom) {
        this.enrolledFrom = enrolledFrom;
    }

    public void setInvoiceAmount(Long invoiceAmount) {
        this.invoiceAmount = invoiceAmount;
    }

    public void setInvoiceNumber(long invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    public void setIsSync(boolean isSync) {
        this.isSync = isSync;
    }

    public void setIsUpdated(boolean isUpdated) {
        this.isUpdated = isUpdated;
    }

    public void setPaybackStatus(Boolean paybackStatus) {
        this.paybackStatus = paybackStatus;
    }

    public void setPointsEarned(long pointsEarned) {
        this.pointsEarned = pointsEarned;
    }

    public void setPointsRedeemed(long pointsRedeemed) {
        this.pointsRedeemed = pointsRedeemed;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }
}
