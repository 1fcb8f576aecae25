/*
 * Plain data holder for one row of the category discounts table: a category id key, three optional
 * sale prices, an optional purchase price, and creation and update timestamps.
 * CategoryDiscountsDao fills it through the seven-argument constructor or the setters when reading
 * rows. It reads it back through the getters when binding insert and update statements.
 */
package com.telvinia.snaptoolkit.db.dao;

import java.util.Date;

public class CategoryDiscounts {

    /**
     * Primitive, so an unset id is 0 rather than null; the DAO binds it as the primary key.
     */
    private long categoryId;
    /**
     * The price fields are boxed so that null can stand for a NULL column.
     */
    private Integer salePrice1;
    private Integer salePrice2;
    private Integer salePrice3;
    /**
     * Both dates must be set before the object is saved, because the DAO calls getTime on them
     * without a null check.
     */
    private java.util.Date createdAt;
    private java.util.Date updatedAt;
    private Integer purchasePrice;

    public CategoryDiscounts() {
    }

    public CategoryDiscounts(long categoryId) {
        this.categoryId = categoryId;
    }

    public CategoryDiscounts(long categoryId, Integer salePrice1, Integer salePrice2, Integer salePrice3, Date createdAt, Date updatedAt, Integer purchasePrice) {
        this.categoryId = categoryId;
        this.salePrice1 = salePrice1;
        this.salePrice2 = salePrice2;
        this.salePrice3 = salePrice3;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.purchasePrice = purchasePrice;
    }

    public long getCategoryId() {
        return this.categoryId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public Integer getSalePrice1() {
        return this.salePrice1;
    }

    public void setSalePrice1(Integer salePrice1) {
        this.salePrice1 = salePrice1;
    }

    public Integer getSalePrice2() {
        return this.salePrice2;
    }

    public void setSalePrice2(Integer salePrice2) {
        this.salePrice2 = salePrice2;
    }

    public Integer getSalePrice3() {
        return this.salePrice3;
    }

    public void setSalePrice3(Integer salePrice3) {
        this.salePrice3 = salePrice3;
    }

    public java.util.Date getCreatedAt() {
        return this.createdAt;
    }

    public void setCreatedAt(java.util.Date createdAt) {
        this.createdAt = createdAt;
    }

    public java.util.Date getUpdatedAt() {
        return this.updatedAt;
    }

    public void setUpdatedAt(java.util.Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    public Integer getPurchasePrice() {
        return this.purchasePrice;
    }

    public void setPurchasePrice(Integer purchasePrice) {
        this.purchasePrice = purchasePrice;
    }

}
