/*
 * Plain data holder with an id, a product code, a batch id, two stock quantities, a creation date,
 * a source string, a sync flag and three Integer values (posId, uom, categoryId). It has no
 * persistence or validation logic of its own.
 */
package com.telvinia.snaptoolkit.db.dao;

public class Audit {

    /**
     * Every field uses a wrapper type, so any value, the id included, can be null; the no-arg and
     * id-only constructors leave all other fields null.
     */
    private Long id;
    private Long productCode;
    private Long batchId;
    /**
     * The before and after quantities are independent fields; nothing here computes or checks the
     * difference between them.
     */
    private Integer beforeUpdateStockQuantity;
    private Integer afterUpdateStockQuantity;
    private java.util.Date createdAt;
    private String source;
    /**
     * A Boolean, so getIsSync can return null, and unboxing that result into a boolean without a
     * check throws NullPointerException.
     */
    private Boolean isSync;
    private Integer posId;
    private Integer uom;
    private Integer categoryId;

    public Audit() {
    }

    public Audit(Long id) {
        this.id = id;
    }

    /**
     * Assigns all eleven fields in the order given, with no defaults or checks; the Date is kept
     * as the same reference the caller passed.
     */
    public Audit(Long id, Long productCode, Long batchId, Integer beforeUpdateStockQuantity, Integer afterUpdateStockQuantity, java.util.Date createdAt, String source, Boolean isSync, Integer posId, Integer uom, Integer categoryId) {
        this.id = id;
        this.productCode = productCode;
        this.batchId = batchId;
        this.beforeUpdateStockQuantity = beforeUpdateStockQuantity;
        this.afterUpdateStockQuantity = afterUpdateStockQuantity;
        this.createdAt = createdAt;
        this.source = source;
        this.isSync = isSync;
        this.posId = posId;
        this.uom = uom;
        this.categoryId = categoryId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getProductCode() {
        return productCode;
    }

    public void setProductCode(Long productCode) {
        this.productCode = productCode;
    }

    public Long getBatchId() {
        return batchId;
    }

    public void setBatchId(Long batchId) {
        this.batchId = batchId;
    }

    public Integer getBeforeUpdateStockQuantity() {
        return beforeUpdateStockQuantity;
    }

    public void setBeforeUpdateStockQuantity(Integer beforeUpdateStockQuantity) {
        this.beforeUpdateStockQuantity = beforeUpdateStockQuantity;
    }

    public Integer getAfterUpdateStockQuantity() {
        return afterUpdateStockQuantity;
    }

    public void setAfterUpdateStockQuantity(Integer afterUpdateStockQuantity) {
        this.afterUpdateStockQuantity = afterUpdateStockQuantity;
    }

    public java.util.Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(java.util.Date createdAt) {
        this.createdAt = createdAt;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public Boolean getIsSync() {
        return isSync;
    }

    public void setIsSync(Boolean isSync) {
        this.isSync = isSync;
    }

    public Integer getPosId() {
        return posId;
    }

    public void setPosId(Integer posId) {
        this.posId = posId;
    }

    public Integer getUom() {
        return uom;
    }

    public void setUom(Integer uom) {
        this.uom = uom;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

}
