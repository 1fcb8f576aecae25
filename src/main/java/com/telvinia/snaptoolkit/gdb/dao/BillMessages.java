package com.telvinia.snaptoolkit.gdb.dao;

/**
 * Entity mapped to table "BILL_MESSAGES".
 */
public class BillMessages {

    private long id;
    /** Not-null value. */
    private String message;
    private Long categoryId;
    private String brandIds;
    /** Not-null value. */
    private java.util.Date startAt;
    /** Not-null value. */
    private java.util.Date endAt;
    private boolean isDisabled;
    /** Not-null value. */
    private java.util.Date createdAt;
    /** Not-null value. */
    private java.util.Date updatedAt;
    private boolean isAllBills;
    private Long sourceBrandId;

    public BillMessages() {
    }

    public BillMessages(long id) {
        this.id = id;
    }

    public BillMessages(long id, String message, Long categoryId, String brandIds, java.util.Date startAt, java.util.Date endAt, boolean isDisabled, java.util.Date createdAt, java.util.Date updatedAt, boolean isAllBills, Long sourceBrandId) {
        this.id = id;
        this.message = message;
        this.categoryId = categoryId;
        this.brandIds = brandIds;
        this.startAt = startAt;
        this.endAt = endAt;
        this.isDisabled = isDisabled;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.isAllBills = isAllBills;
        this.sourceBrandId = sourceBrandId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /** Not-null value. */
    public String getMessage() {
        return message;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setMessage(String message) {
        this.message = message;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public String getBrandIds() {
        return brandIds;
    }

    public void setBrandIds(String brandIds) {
        this.brandIds = brandIds;
    }

    /** Not-null value. */
    public java.util.Date getStartAt() {
        return startAt;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setStartAt(java.util.Date startAt) {
        this.startAt = startAt;
    }

    /** Not-null value. */
    public java.util.Date getEndAt() {
        return endAt;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setEndAt(java.util.Date endAt) {
        this.endAt = endAt;
    }

    public boolean getIsDisabled() {
        return isDisabled;
    }

    public void setIsDisabled(boolean isDisabled) {
        this.isDisabled = isDisabled;
    }

    /** Not-null value. */
    public java.util.Date getCreatedAt() {
        return createdAt;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setCreatedAt(java.util.Date createdAt) {
        this.createdAt = createdAt;
    }

    /** Not-null value. */
    public java.util.Date getUpdatedAt() {
        return updatedAt;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setUpdatedAt(java.util.Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    public boolean getIsAllBills() {
        return isAllBills;
    }

    public void setIsAllBills(boolean isAllBills) {
        this.isAllBills = isAllBills;
    }

    public Long getSourceBrandId() {
        return sourceBrandId;
    }

    public void setSourceBrandId(Long sourceBrandId) {
        this.sourceBrandId = sourceBrandId;
    }

}
