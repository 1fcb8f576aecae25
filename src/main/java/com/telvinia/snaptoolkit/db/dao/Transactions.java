/*
 * A plain data holder for one payment transaction record, with no logic beyond storing and
 * returning values. It has twenty-four fields: nullable Long ids and references, int amounts,
 * String payment and description details, Date timestamps and boolean flags. They are filled
 * either through the full positional constructor, through the id-only constructor, or one by one
 * through the setters after the no-argument constructor. No method checks or relates any values,
 * for example amount against tenderedAmount or remainingAmount.
 */
package com.telvinia.snaptoolkit.db.dao;

import java.util.Date;

public class Transactions {

    /**
     * Leaves every reference field null, every int at 0 and every boolean false.
     */
    public Transactions() {
    }

    /**
     * The three amount fields are plain ints with no range check, so negative values are kept as
     * given.
     */
    public int getAmount() {
        return this.amount;
    }

    public String getBillerName() {
        return this.billerName;
    }

    /**
     * Boolean getters return primitives, so a flag that was never set reads as false rather than
     * null.
     */
    public boolean getCloudStatus() {
        return this.cloudStatus;
    }

    public Date getCreatedAt() {
        return this.createdAt;
    }

    /**
     * Long-typed fields such as this one return null when unset, so callers unboxing them must
     * check first.
     */
    public Long getCustomerPhone() {
        return this.customerPhone;
    }

    /**
     * id stays null until it is assigned explicitly or passed to a constructor.
     */
    public Long getId() {
        return this.id;
    }

    public Long getInvoiceId() {
        return this.invoiceId;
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

    public Long getLedgerId() {
        return this.ledgerId;
    }

    public Long getParentTransactionId() {
        return this.parentTransactionId;
    }

    public String getPaymentMode() {
        return this.paymentMode;
    }

    public String getPaymentReference() {
        return this.paymentReference;
    }

    public String getPaymentType() {
        return this.paymentType;
    }

    public String getPosName() {
        return this.posName;
    }

    /**
     * Nothing here ties this value to amount or tenderedAmount. Any such relation is up to the
     * caller.
     */
    public int getRemainingAmount() {
        return this.remainingAmount;
    }

    public int getTenderedAmount() {
        return this.tenderedAmount;
    }

    public String getTransactionBankName() {
        return this.transactionBankName;
    }

    public Date getTransactionDate() {
        return this.transactionDate;
    }

    public String getTransactionDescription() {
        return this.transactionDescription;
    }

    public String getTransactionReferenceNo() {
        return this.transactionReferenceNo;
    }

    public String getTransactionType() {
        return this.transactionType;
    }

    public Date getUpdatedAt() {
        return this.updatedAt;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setBillerName(String billerName) {
        this.billerName = billerName;
    }

    public void setCloudStatus(boolean cloudStatus) {
        this.cloudStatus = cloudStatus;
    }

    /**
     * The setter stores the given Date reference itself, so later changes to that Date object show
     * through this entity.
     */
    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public void setCustomerPhone(Long customerPhone) {
        this.customerPhone = customerPhone;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setInvoiceId(Long invoiceId) {
        this.invoiceId = invoiceId;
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

    public void setLedgerId(Long ledgerId) {
        this.ledgerId = ledgerId;
    }

    public void setParentTransactionId(Long parentTransactionId) {
        this.parentTransactionId = parentTransactionId;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public void setPaymentReference(String paymentReference) {
        this.paymentReference = paymentReference;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public void setPosName(String posName) {
        this.posName = posName;
    }

    public void setRemainingAmount(int remainingAmount) {
        this.remainingAmount = remainingAmount;
    }

    public void setTenderedAmount(int tenderedAmount) {
        this.tenderedAmount = tenderedAmount;
    }

    public void setTransactionBankName(String transactionBankName) {
        this.transactionBankName = transactionBankName;
    }

    /**
     * transactionDate is a separate field from createdAt and updatedAt, and it is set
     * independently of them.
     */
    public void setTransactionDate(Date transactionDate) {
        this.transactionDate = transactionDate;
    }

    public void setTransactionDescription(String transactionDescription) {
        this.transactionDescription = transactionDescription;
    }

    public void setTransactionReferenceNo(String transactionReferenceNo) {
        this.transactionReferenceNo = transactionReferenceNo;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * The fields are declared in the same order as the parameters of the full constructor.
     */
    private Long id;
    private Long invoiceId;
    private String paymentType;
    private String paymentMode;
    private String paymentReference;
    private int amount;
    private int remainingAmount;
    private int tenderedAmount;
    private Long customerPhone;
    private Long parentTransactionId;
    private boolean isSync;
    private boolean isUpdated;
    private Date createdAt;
    private Date updatedAt;
    private String transactionType;
    private String transactionBankName;
    private Date transactionDate;
    private String transactionReferenceNo;
    private String transactionDescription;
    private boolean cloudStatus;
    private boolean isDeleted;
    private Long ledgerId;
    private String billerName;
    private String posName;

    /**
     * Assigns all twenty-four fields by position. Many neighbouring parameters share a type
     * (several Strings, Longs, ints and booleans), so swapped arguments still compile but land in
     * the wrong fields.
     */
    public Transactions(Long id, Long invoiceId, String paymentType,
            String paymentMode, String paymentReference, int amount,
            int remainingAmount, int tenderedAmount, Long customerPhone,
            Long parentTransactionId, boolean isSync, boolean isUpdated,
            Date createdAt, Date updatedAt, String transactionType,
            String transactionBankName, Date transactionDate,
            String transactionReferenceNo, String transactionDescription,
            boolean cloudStatus, boolean isDeleted, Long ledgerId,
            String billerName, String posName) {
        this.id = id;
        this.invoiceId = invoiceId;
        this.paymentType = paymentType;
        this.paymentMode = paymentMode;
        this.paymentReference = paymentReference;
        this.amount = amount;
        this.remainingAmount = remainingAmount;
        this.tenderedAmount = tenderedAmount;
        this.customerPhone = customerPhone;
        this.parentTransactionId = parentTransactionId;
        this.isSync = isSync;
        this.isUpdated = isUpdated;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.transactionType = transactionType;
        this.transactionBankName = transactionBankName;
        this.transactionDate = transactionDate;
        this.transactionReferenceNo = transactionReferenceNo;
        this.transactionDescription = transactionDescription;
        this.cloudStatus = cloudStatus;
        this.isDeleted = isDeleted;
        this.ledgerId = ledgerId;
        this.billerName = billerName;
        this.posName = posName;
    }

    /**
     * Sets only id. Every other field keeps its default, as with the no-argument constructor.
     */
    public Transactions(Long id) {
        this.id = id;
    }
}
