/*
 * Holds one price promotion row: an id, a brand id, a title, a description, a start and end time,
 * a disabled flag and two timestamps. PricePromotionDao builds it through the full constructor
 * when reading and reads it back through the getters when writing. Dates are kept as the
 * references passed in, not copied, so changing a Date after setting it also changes this object.
 */
package com.telvinia.snaptoolkit.gdb.dao;

public class PricePromotion {

    private long promotionId;
    private int brandId;
    private String title;
    private String description;
    private java.util.Date startAt;
    private java.util.Date endAt;
    private boolean isDisabled;
    private java.util.Date createdAt;
    private java.util.Date updatedAt;

    /**
     * Leaves every object field null and every number zero; the DAO's writer needs title,
     * description and all four dates set before an insert.
     */
    public PricePromotion() {
    }

    /**
     * Sets only the key; every other field stays at its default.
     */
    public PricePromotion(long promotionId) {
        this.promotionId = promotionId;
    }

    public PricePromotion(long promotionId, int brandId, String title, String description, java.util.Date startAt, java.util.Date endAt, boolean isDisabled, java.util.Date createdAt, java.util.Date updatedAt) {
        this.promotionId = promotionId;
        this.brandId = brandId;
        this.title = title;
        this.description = description;
        this.startAt = startAt;
        this.endAt = endAt;
        this.isDisabled = isDisabled;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
    }

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public java.util.Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(java.util.Date createdAt) {
        this.createdAt = createdAt;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public java.util.Date getEndAt() {
        return endAt;
    }

    public void setEndAt(java.util.Date endAt) {
        this.endAt = endAt;
    }

    public boolean getIsDisabled() {
        return isDisabled;
    }

    public void setIsDisabled(boolean isDisabled) {
        this.isDisabled = isDisabled;
    }

    public long getPromotionId() {
        return promotionId;
    }

    /**
     * After an insert the DAO writes the new row id back through this setter.
     */
    public void setPromotionId(long promotionId) {
        this.promotionId = promotionId;
    }

    public java.util.Date getStartAt() {
        return startAt;
    }

    public void setStartAt(java.util.Date startAt) {
        this.startAt = startAt;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public java.util.Date getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(java.util.Date updatedAt) {
        this.updatedAt = updatedAt;
    }

}
