/*
 * Holds one product's boolean flags, keyed by a long product code, along with creation and update
 * timestamps. Every flag is a primitive boolean, so the no-argument constructor leaves each at
 * false, the product code at 0 and both dates null. The getters and setters only read and write
 * the fields: they do not validate values, and they return and store the same Date references they
 * are given.
 */
package com.telvinia.snaptoolkit.db.dao;

/**
 * Per-product display flags (quick add, offer, visibility, online order), keyed by product code.
 */
public class ProductCustomization {

    private long productCode;
    private boolean isQuickAdd;
    private boolean isOffer;
    private boolean isVisibility;
    private boolean isSnapOrder;
    private java.util.Date createdAt;
    private java.util.Date updatedAt;
    private boolean isVisibilitySync;
    private boolean isSnapOrderDeal;

    public ProductCustomization() {
    }

    /**
     * The parameters are not grouped by kind: the two dates sit between isSnapOrder and
     * isVisibilitySync, so positional calls must follow this exact order. Because several adjacent
     * parameters are booleans, swapping two of them still compiles and silently stores the wrong
     * flags.
     */
    public ProductCustomization(long productCode, boolean isQuickAdd, boolean isOffer, boolean isVisibility, boolean isSnapOrder, java.util.Date createdAt, java.util.Date updatedAt, boolean isVisibilitySync, boolean isSnapOrderDeal) {
        this.productCode = productCode;
        this.isQuickAdd = isQuickAdd;
        this.isOffer = isOffer;
        this.isVisibility = isVisibility;
        this.isSnapOrder = isSnapOrder;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.isVisibilitySync = isVisibilitySync;
        this.isSnapOrderDeal = isSnapOrderDeal;
    }

    public long getProductCode() {
        return productCode;
    }

    public void setProductCode(long productCode) {
        this.productCode = productCode;
    }

    public boolean getIsQuickAdd() {
        return isQuickAdd;
    }

    public void setIsQuickAdd(boolean isQuickAdd) {
        this.isQuickAdd = isQuickAdd;
    }

    public boolean getIsOffer() {
        return isOffer;
    }

    public void setIsOffer(boolean isOffer) {
        this.isOffer = isOffer;
    }

    public boolean getIsVisibility() {
        return isVisibility;
    }

    public void setIsVisibility(boolean isVisibility) {
        this.isVisibility = isVisibility;
    }

    public boolean getIsSnapOrder() {
        return isSnapOrder;
    }

    public void setIsSnapOrder(boolean isSnapOrder) {
        this.isSnapOrder = isSnapOrder;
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

    public boolean getIsVisibilitySync() {
        return isVisibilitySync;
    }

    public void setIsVisibilitySync(boolean isVisibilitySync) {
        this.isVisibilitySync = isVisibilitySync;
    }

    public boolean getIsSnapOrderDeal() {
        return isSnapOrderDeal;
    }

    public void setIsSnapOrderDeal(boolean isSnapOrderDeal) {
        this.isSnapOrderDeal = isSnapOrderDeal;
    }

}
