/*
 * Holds one product category row as a plain mutable object whose fields mirror the
 * PRODUCT_CATEGORIES columns. ProductCategoriesDao fills it through the full constructor or the
 * setters and reads it back through the getters.
 */
package com.telvinia.snaptoolkit.gdb.dao;

import java.util.Date;

public class ProductCategories {

    private long id;

    private String name;

    /**
     * Boxed so that null can stand for a missing value. parentId, hsn_code and margin map to
     * nullable columns, while the primitive fields always hold a value.
     */
    private Integer parentId;

    private int vatId;

    private Integer hsn_code;

    private boolean isQuickAdd;

    private Date createdAt;

    private Date updatedAt;

    private Float margin;

    public ProductCategories() {
    }

    /**
     * Returns the stored Date reference itself, so changing it changes this object.
     */
    public Date getCreatedAt() {
        return createdAt;
    }

    public Integer getHsn_code() {
        return hsn_code;
    }

    public long getId() {
        return id;
    }

    public boolean getIsQuickAdd() {
        return isQuickAdd;
    }

    public Float getMargin() {
        return margin;
    }

    public String getName() {
        return name;
    }

    public Integer getParentId() {
        return parentId;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public int getVatId() {
        return vatId;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public void setHsn_code(Integer hsn_code) {
        this.hsn_code = hsn_code;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIsQuickAdd(boolean isQuickAdd) {
        this.isQuickAdd = isQuickAdd;
    }

    public void setMargin(Float margin) {
        this.margin = margin;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentId(Integer parentId) {
        this.parentId = parentId;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setVatId(int vatId) {
        this.vatId = vatId;
    }

    /**
     * Sets only the id. name and both dates stay null and must be set before the object is bound,
     * because those columns are NOT NULL and the Dao calls getTime on both dates.
     */
    public ProductCategories(long id) {
        this.id = id;
    }

    public ProductCategories(long id, String name, Integer parentId,
            int vatId, Integer hsn_code, boolean isQuickAdd,
            Date createdAt, Date updatedAt, Float margin) {
        this.id = id;
        this.name = name;
        this.parentId = parentId;
        this.vatId = vatId;
        this.hsn_code = hsn_code;
        this.isQuickAdd = isQuickAdd;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.margin = margin;
    }
}
