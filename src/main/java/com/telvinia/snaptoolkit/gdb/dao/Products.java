/*
 * Holds one product record as a plain mutable object with twenty-one fields. Each field is read
 * and written through a matching getter and setter, and the full constructor sets them all at
 * once. Nothing is validated or copied, so callers own the consistency of the values, including
 * the Date objects, which are shared by reference.
 */
package com.telvinia.snaptoolkit.gdb.dao;

import java.util.Date;

public class Products {

    /**
     * The one-argument constructor sets only this value. It is a primitive long, so it is 0 when
     * the no-argument constructor is used.
     */
    private long barcode;

    /**
     * Boxed fields such as productGid, vatId, gstId and rating can be null to show an absent
     * value. The primitive int and boolean fields always hold a number or a flag.
     */
    private Long productGid;

    private String name;

    /**
     * mrp is held as a whole int while alternateMrp is free text, so the two are not kept in the
     * same form.
     */
    private int mrp;

    private String alternateMrp;

    private String uom;

    private int measure;

    private int brandId;

    private int categoryId;

    private Integer vatId;

    /**
     * The boolean flags stay false until set.
     */
    private boolean isDisabled;

    private String image;

    private String localName;

    private boolean isPc;

    private boolean isMystore;

    private boolean isGdbMystore;

    private String hsnCode;

    private Integer gstId;

    private Date createdAt;

    private Date updatedAt;

    private Integer rating;

    /**
     * Leaves every reference field null, every number 0 and every flag false, so the setters must
     * fill in anything the caller needs.
     */
    public Products() {
    }

    public String getAlternateMrp() {
        return alternateMrp;
    }

    public long getBarcode() {
        return barcode;
    }

    public int getBrandId() {
        return brandId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    /**
     * Returns the stored Date itself, so changing the returned object also changes this record's
     * createdAt.
     */
    public Date getCreatedAt() {
        return createdAt;
    }

    public Integer getGstId() {
        return gstId;
    }

    public String getHsnCode() {
        return hsnCode;
    }

    public String getImage() {
        return image;
    }

    public boolean getIsDisabled() {
        return isDisabled;
    }

    public boolean getIsGdbMystore() {
        return isGdbMystore;
    }

    public boolean getIsMystore() {
        return isMystore;
    }

    public boolean getIsPc() {
        return isPc;
    }

    public String getLocalName() {
        return localName;
    }

    public int getMeasure() {
        return measure;
    }

    public int getMrp() {
        return mrp;
    }

    public String getName() {
        return name;
    }

    public Long getProductGid() {
        return productGid;
    }

    public Integer getRating() {
        return rating;
    }

    public String getUom() {
        return uom;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public Integer getVatId() {
        return vatId;
    }

    public void setAlternateMrp(String alternateMrp) {
        this.alternateMrp = alternateMrp;
    }

    public void setBarcode(long barcode) {
        this.barcode = barcode;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public void setGstId(Integer gstId) {
        this.gstId = gstId;
    }

    public void setHsnCode(String hsnCode) {
        this.hsnCode = hsnCode;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIsDisabled(boolean isDisabled) {
        this.isDisabled = isDisabled;
    }

    public void setIsGdbMystore(boolean isGdbMystore) {
        this.isGdbMystore = isGdbMystore;
    }

    public void setIsMystore(boolean isMystore) {
        this.isMystore = isMystore;
    }

    public void setIsPc(boolean isPc) {
        this.isPc = isPc;
    }

    public void setLocalName(String localName) {
        this.localName = localName;
    }

    public void setMeasure(int measure) {
        this.measure = measure;
    }

    public void setMrp(int mrp) {
        this.mrp = mrp;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProductGid(Long productGid) {
        this.productGid = productGid;
    }

    public void setRating(Integer rating) {
        this.rating = rating;
    }

    public void setUom(String uom) {
        this.uom = uom;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setVatId(Integer vatId) {
        this.vatId = vatId;
    }

    /**
     * Sets only barcode. All other fields keep their defaults, so name, uom and the dates stay
     * null.
     */
    public Products(long barcode) {
        this.barcode = barcode;
    }

    /**
     * Parameters are assigned in the order the fields are declared, with no checks, so null is
     * accepted even for name or the dates.
     */
    public Products(long barcode, Long productGid, String name, int mrp,
            String alternateMrp, String uom, int measure, int brandId,
            int categoryId, Integer vatId, boolean isDisabled, String image,
            String localName, boolean isPc, boolean isMystore,
            boolean isGdbMystore, String hsnCode, Integer gstId,
            Date createdAt, Date updatedAt, Integer rating) {
        this.barcode = barcode;
        this.productGid = productGid;
        this.name = name;
        this.mrp = mrp;
        this.alternateMrp = alternateMrp;
        this.uom = uom;
        this.measure = measure;
        this.brandId = brandId;
        this.categoryId = categoryId;
        this.vatId = vatId;
        this.isDisabled = isDisabled;
        this.image = image;
        this.localName = localName;
        this.isPc = isPc;
        this.isMystore = isMystore;
        this.isGdbMystore = isGdbMystore;
        this.hsnCode = hsnCode;
        this.gstId = gstId;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.rating = rating;
    }
}
