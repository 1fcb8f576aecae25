/*
 * Holds one coupon record as mutable fields with a getter and setter for each, matching column for
 * column the table that MellanixCouponDetailsDao creates. That DAO builds instances with the
 * all-fields constructor, refills them through the setters and writes them out through the
 * getters.
 */
package com.telvinia.snaptoolkit.db.dao;

/**
 * A coupon code with its amount and redemption status.
 */
public class MellanixCouponDetails {

    /**
     * Null until the record is inserted; MellanixCouponDetailsDao.updateKeyAfterInsert then stores
     * the SQLite row id here.
     */
    private Long id;
    /**
     * The table declares COUPON_CODE NOT NULL, so this must be set before the entity is saved.
     */
    private String couponCode;
    private Integer couponAmount;
    private Long invoiceId;
    private String couponStatus;
    /**
     * The DAO calls getTime on both dates when binding, so createdAt and updatedAt must be
     * non-null before an insert or update.
     */
    private java.util.Date createdAt;
    private java.util.Date updatedAt;
    private Integer chainId;
    /**
     * Primitive, so it reads false until set; the DAO stores it as 1 or 0.
     */
    private boolean isSync;
    private String barCodes;

    public MellanixCouponDetails() {
    }

    public MellanixCouponDetails(Long id) {
        this.id = id;
    }

    /**
     * Argument order must match the cursor positions 0 through 9 that
     * MellanixCouponDetailsDao.readEntity passes in.
     */
    public MellanixCouponDetails(Long id, String couponCode, Integer couponAmount, Long invoiceId, String couponStatus, java.util.Date createdAt, java.util.Date updatedAt, Integer chainId, boolean isSync, String barCodes) {
        this.id = id;
        this.couponCode = couponCode;
        this.couponAmount = couponAmount;
        this.invoiceId = invoiceId;
        this.couponStatus = couponStatus;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.chainId = chainId;
        this.isSync = isSync;
        this.barCodes = barCodes;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public Integer getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(Integer couponAmount) {
        this.couponAmount = couponAmount;
    }

    public Long getInvoiceId() {
        return invoiceId;
    }

    public void setInvoiceId(Long invoiceId) {
        this.invoiceId = invoiceId;
    }

    public String getCouponStatus() {
        return couponStatus;
    }

    public void setCouponStatus(String couponStatus) {
        this.couponStatus = couponStatus;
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

    public Integer getChainId() {
        return chainId;
    }

    public void setChainId(Integer chainId) {
        this.chainId = chainId;
    }

    /**
     * Named getIsSync rather than isSync; the DAO calls it by this name when binding.
     */
    public boolean getIsSync() {
        return isSync;
    }

    public void setIsSync(boolean isSync) {
        this.isSync = isSync;
    }

    public String getBarCodes() {
        return barCodes;
    }

    public void setBarCodes(String barCodes) {
        this.barCodes = barCodes;
    }

}
