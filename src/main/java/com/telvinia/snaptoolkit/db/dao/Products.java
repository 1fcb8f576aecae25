/*
 * Holds one catalogue product's data as a plain mutable bean with no logic. Three constructors
 * fill it empty, with only the code, or with every field, and each field has a getter and setter
 * that read or assign it directly. Primitive fields start at zero or false when left unset, while
 * boxed fields start at null, so callers must null-check the boxed getters before unboxing them.
 */
package com.telvinia.snaptoolkit.db.dao;

/**
 * One product of the shop's catalogue, keyed by its product code.
 */
public class Products {

    /**
     * Boxed, so an object made with the no-argument constructor has no code yet and getProductCode
     * returns null.
     */
    private Long productCode;
    private String name;
    /**
     * Held as an int, so only whole values can be stored, and it reads 0 until set.
     */
    private int mrp;
    private String uom;
    /**
     * A primitive float that reads 0.0 when unset, unlike the Double rates below, which can be
     * null.
     */
    private float vatRate;
    private Integer categoryId;
    private String image;
    /**
     * Both flags are primitive and start false, so an unset flag cannot be told apart from an
     * explicit false.
     */
    private boolean isGdb;
    private boolean isDeleted;
    /**
     * The setters and the full constructor store the caller's Date object itself, not a copy, so
     * later changes to that Date show through this entity.
     */
    private java.util.Date createdAt;
    private java.util.Date updatedAt;
    private String hsnCode;
    /**
     * The five rates from here down are boxed Doubles, so null (never set) stays distinct from a
     * rate of 0.0; unboxing a null one, as in double r = getSgstRate(), throws
     * NullPointerException.
     */
    private Double sgstRate;
    private Double cgstRate;
    private Double igstRate;
    private Double cessRate;
    private Double additionalCessRate;
    /**
     * Primitive long, so a product whose barcode was never set reads 0 rather than null.
     */
    private long barcode;
    /**
     * Boxed Boolean with three states: true, false, or null when never set. Using it directly in
     * an if without a null check throws NullPointerException.
     */
    private Boolean isSnapOrderSync;
    private String brandName;
    private String companyName;
    /**
     * Both counts from here down are boxed Integers and may be null.
     */
    private Integer discountValue;
    private Integer lineItemRewardPoint;

    /**
     * Leaves every boxed field null and every primitive at zero or false.
     */
    public Products() {
    }

    /**
     * Sets only the code; all other fields keep the same defaults as with the empty constructor.
     */
    public Products(Long productCode) {
        this.productCode = productCode;
    }

    /**
     * Takes every field in declaration order. Several neighbouring parameters share a type (the
     * five Doubles, the String names), so swapped arguments still compile and callers must match
     * this order exactly.
     */
    public Products(Long productCode, String name, int mrp, String uom, float vatRate, Integer categoryId, String image, boolean isGdb, boolean isDeleted, java.util.Date createdAt, java.util.Date updatedAt, String hsnCode, Double sgstRate, Double cgstRate, Double igstRate, Double cessRate, Double additionalCessRate, long barcode, Boolean isSnapOrderSync, String brandName, String companyName, Integer discountValue, Integer lineItemRewardPoint) {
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
        this.isSnapOrderSync = isSnapOrderSync;
        this.brandName = brandName;
        this.companyName = companyName;
        this.discountValue = discountValue;
        this.lineItemRewardPoint = lineItemRewardPoint;
    }

    public Long getProductCode() {
        return productCode;
    }

    public void setProductCode(Long productCode) {
        this.productCode = productCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getMrp() {
        return mrp;
    }

    public void setMrp(int mrp) {
        this.mrp = mrp;
    }

    public String getUom() {
        return uom;
    }

    public void setUom(String uom) {
        this.uom = uom;
    }

    public float getVatRate() {
        return vatRate;
    }

    public void setVatRate(float vatRate) {
        this.vatRate = vatRate;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public boolean getIsGdb() {
        return isGdb;
    }

    public void setIsGdb(boolean isGdb) {
        this.isGdb = isGdb;
    }

    public boolean getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    /**
     * Returns the stored Date reference itself, so mutating the result alters this entity's value.
     */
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

    public String getHsnCode() {
        return hsnCode;
    }

    public void setHsnCode(String hsnCode) {
        this.hsnCode = hsnCode;
    }

    public Double getSgstRate() {
        return sgstRate;
    }

    public void setSgstRate(Double sgstRate) {
        this.sgstRate = sgstRate;
    }

    public Double getCgstRate() {
        return cgstRate;
    }

    public void setCgstRate(Double cgstRate) {
        this.cgstRate = cgstRate;
    }

    public Double getIgstRate() {
        return igstRate;
    }

    public void setIgstRate(Double igstRate) {
        this.igstRate = igstRate;
    }

    public Double getCessRate() {
        return cessRate;
    }

    public void setCessRate(Double cessRate) {
        this.cessRate = cessRate;
    }

    public Double getAdditionalCessRate() {
        return additionalCessRate;
    }

    public void setAdditionalCessRate(Double additionalCessRate) {
        this.additionalCessRate = additionalCessRate;
    }

    public long getBarcode() {
        return barcode;
    }

    public void setBarcode(long barcode) {
        this.barcode = barcode;
    }

    public Boolean getIsSnapOrderSync() {
        return isSnapOrderSync;
    }

    public void setIsSnapOrderSync(Boolean isSnapOrderSync) {
        this.isSnapOrderSync = isSnapOrderSync;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public Integer getDiscountValue() {
        return discountValue;
    }

    public void setDiscountValue(Integer discountValue) {
        this.discountValue = discountValue;
    }

    public Integer getLineItemRewardPoint() {
        return lineItemRewardPoint;
    }

    public void setLineItemRewardPoint(Integer lineItemRewardPoint) {
        this.lineItemRewardPoint = lineItemRewardPoint;
    }

}
