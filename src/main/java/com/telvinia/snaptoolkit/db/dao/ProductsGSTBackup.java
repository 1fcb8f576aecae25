/*
 * A plain mutable holder for 18 product fields, the same names and types as the first 18 Products
 * columns, ordinals 0 to 17. It has no isSnapOrderSync, brandName, companyName, discountValue or
 * lineItemRewardPoint. It contains no database code; values arrive only through its constructors
 * and setters.
 */
package com.telvinia.snaptoolkit.db.dao;

import java.util.Date;

public class ProductsGSTBackup {
    /**
     * A boxed Long so the code can be null, unlike the primitive mrp, vatRate, barcode and boolean
     * flags, which default to 0 or false.
     */
    private Long productCode;
    private String name;
    private int mrp;
    private String uom;
    private float vatRate;
    private Integer categoryId;
    private String image;
    private boolean isGdb;
    private boolean isDeleted;
    /**
     * Both dates start as null unless a constructor or setter provides them.
     */
    private Date createdAt;
    private Date updatedAt;
    private String hsnCode;
    private Double sgstRate;
    private Double cgstRate;
    private Double igstRate;
    private Double cessRate;
    private Double additionalCessRate;
    private long barcode;
    /**
     * Leaves every field at its Java default: objects null, numbers 0, booleans false.
     */
    public ProductsGSTBackup() {
    }
    public Double getAdditionalCessRate() {
        return additionalCessRate;
    }
    public long getBarcode() {
        return barcode;
    }
    public Integer getCategoryId() {
        return categoryId;
    }
    public Double getCessRate() {
        return cessRate;
    }
    public Double getCgstRate() {
        return cgstRate;
    }
    public Date getCreatedAt() {
        return createdAt;
    }
    public String getHsnCode() {
        return hsnCode;
    }
    public Double getIgstRate() {
        return igstRate;
    }
    public String getImage() {
        return image;
    }
    public boolean getIsDeleted() {
        return isDeleted;
    }
    public boolean getIsGdb() {
        return isGdb;
    }
    public int getMrp() {
        return mrp;
    }
    public String getName() {
        return name;
    }
    public Long getProductCode() {
        return productCode;
    }
    public Double getSgstRate() {
        return sgstRate;
    }
    public String getUom() {
        return uom;
    }
    public Date getUpdatedAt() {
        return updatedAt;
    }
    public float getVatRate() {
        return vatRate;
    }
    public void setAdditionalCessRate(Double additionalCessRate) {
        this.additionalCessRate = additionalCessRate;
    }
    public void setBarcode(long barcode) {
        this.barcode = barcode;
    }
    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }
    public void setCessRate(Double cessRate) {
        this.cessRate = cessRate;
    }
    public void setCgstRate(Double cgstRate) {
        this.cgstRate = cgstRate;
    }
    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }
    public void setHsnCode(String hsnCode) {
        this.hsnCode = hsnCode;
    }
    public void setIgstRate(Double igstRate) {
        this.igstRate = igstRate;
    }
    public void setImage(String image) {
        this.image = image;
    }
    public void setIsDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }
    public void setIsGdb(boolean isGdb) {
        this.isGdb = isGdb;
    }
    public void setMrp(int mrp) {
        this.mrp = mrp;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setProductCode(Long productCode) {
        this.productCode = productCode;
    }
    public void setSgstRate(Double sgstRate) {
        this.sgstRate = sgstRate;
    }
    public void setUom(String uom) {
        this.uom = uom;
    }
    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }
    public void setVatRate(float vatRate) {
        this.vatRate = vatRate;
    }
    /**
     * Sets only the code; all other fields keep their defaults, so the dates stay null.
     */
    public ProductsGSTBackup(Long productCode) {
        this.productCode = productCode;
    }
    /**
     * Parameters follow the same order as the first 18 Products columns, from productCode through
     * barcode, and are stored as given without checks or copies; the Date objects are shared with
     * the caller.
     */
    public ProductsGSTBackup(Long productCode, String name, int mrp, String uom, float vatRate,
                         Integer categoryId, String image, boolean isGdb, boolean isDeleted, Date createdAt,
                         Date updatedAt, String hsnCode, Double sgstRate, Double cgstRate, Double igstRate,
                         Double cessRate, Double additionalCessRate, long barcode) {
        this.productCode = productCode;
        this.name = name;
        this.mrp = mrp;
        this.uom = uom;
        this.vatRate = vatRate;
        this.categoryId = categoryId;
        this.image = image;
        this.isGdb = isGdb;
        this.isDeleted = isDeleted;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.hsnCode = hsnCode;
        this.sgstRate = sgstRate;
        this.cgstRate = cgstRate;
        this.igstRate = igstRate;
        this.cessRate = cessRate;
        this.additionalCessRate = additionalCessRate;
        this.barcode = barcode;
    }
}
