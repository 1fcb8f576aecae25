/*
 * Holds one customer ledger entry as a mutable bean whose fields mirror the
 * CUSTOMER_LEDGER_DETAILS columns that CustomerLedgerDetailsDao reads and writes. Amounts and
 * flags use boxed Integer, so a missing value is stored as SQL NULL and read back as null. _id and
 * posId are primitives, so they always hold a number, which is 0 if never set. Instances are
 * either built empty and filled through setters, or built in one step by the full constructor,
 * which the DAO's readEntity calls with cursor values.
 */
package com.telvinia.snaptoolkit.db.dao;

import java.util.Date;

public class CustomerLedgerDetails {
    /**
     * Primary key. updateKeyAfterInsert overwrites it with the SQLite row id after an insert.
     * Because it is primitive, a fresh object holds 0 rather than null.
     */
    private long _id;
    private Integer credit;
    private Integer debit;
    private Integer walletPayment;
    /**
     * Boxed so a ledger entry can have no phone. The table keeps an index on this column.
     */
    private Long phone;

    /**
     * Stored in a NOT NULL column, and the DAO binds it with no null check, so it must be set
     * before an insert or update.
     */
    private String billerName;
    private String source;
    private String paymentMode;
    /**
     * isSync, isCloud, isUpdated and isDeleted are plain Integer values here. A null is written as
     * NULL, and each has its own index in the table.
     */
    private Integer isSync;
    private Integer isCloud;
    private Integer isUpdated;
    private Integer isDeleted;

    private String desc;
    private String type;
    private Integer balance;
    /**
     * Primitive, so it is written even when never set (as 0), matching the NOT NULL POS_ID column.
     */
    private int posId;

    /**
     * Both dates are required. The DAO calls getTime() on each while binding, so a null here
     * throws NullPointerException; they are stored as epoch milliseconds.
     */
    private Date createdAt;
    private Date updatedAt;

    /**
     * Leaves every reference field null and _id and posId at 0, so billerName and both dates must
     * be set before saving.
     */
    public CustomerLedgerDetails() {
    }

    public Integer getBalance() {
        return balance;
    }

    public String getBillerName() {
        return billerName;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public Integer getCredit() {
        return credit;
    }

    public Integer getDebit() {
        return debit;
    }

    public String getDesc() {
        return desc;
    }

    public Integer getIsCloud() {
        return isCloud;
    }

    public Integer getIsDeleted() {
        return isDeleted;
    }

    public Integer getIsSync() {
        return isSync;
    }

    public Integer getIsUpdated() {
        return isUpdated;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public Long getPhone() {
        return phone;
    }

    public int getPosId() {
        return posId;
    }

    public String getSource() {
        return source;
    }

    public String getType() {
        return type;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public Integer getWalletPayment() {
        return walletPayment;
    }

    public long get_id() {
        return _id;
    }

    public void setBalance(Integer balance) {
        this.balance = balance;
    }

    public void setBillerName(String billerName) {
        this.billerName = billerName;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public void setCredit(Integer credit) {
        this.credit = credit;
    }

    public void setDebit(Integer debit) {
        this.debit = debit;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setIsCloud(Integer isCloud) {
        this.isCloud = isCloud;
    }

    public void setIsDeleted(Integer isDeleted) {
        this.isDeleted = isDeleted;
    }

    public void setIsSync(Integer isSync) {
        this.isSync = isSync;
    }

    public void setIsUpdated(Integer isUpdated) {
        this.isUpdated = isUpdated;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public void setPhone(Long phone) {
        this.phone = phone;
    }

    public void setPosId(int posId) {
        this.posId = posId;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setWalletPayment(Integer walletPayment) {
        this.walletPayment = walletPayment;
    }

    public void set_id(long _id) {
        this._id = _id;
    }

    public CustomerLedgerDetails(long _id) {
        this._id = _id;
    }

    /**
     * Parameters follow the column order, with billerName after isDeleted rather than where it is
     * declared among the fields, because readEntity passes cursor columns 0 through 17
     * positionally. Reordering parameters of the same type would compile and silently put values
     * into the wrong fields.
     */
    public CustomerLedgerDetails(long _id, Integer credit, Integer debit, Integer walletPayment, Long phone,
            String source, String paymentMode, Integer isSync, Integer isCloud, Integer isUpdated, Integer isDeleted,
            String billerName, int posId, String desc, String type, Integer balance, Date createdAt,
            Date updatedAt) {
        this._id = _id;
        this.credit = credit;
        this.debit = debit;
        this.walletPayment = walletPayment;
        this.phone = phone;
        this.source = source;
        this.paymentMode = paymentMode;
        this.isSync = isSync;
        this.isCloud = isCloud;
        this.isUpdated = isUpdated;
        this.isDeleted = isDeleted;
        this.billerName = billerName;
        this.posId = posId;
        this.desc = desc;
        this.type = type;
        this.balance = balance;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
    }
}
