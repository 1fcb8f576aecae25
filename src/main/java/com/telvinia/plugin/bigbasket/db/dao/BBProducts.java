/*
 * Holds one product record: a Long id plus twenty-two descriptive, price, tax and flag fields.
 * Each field is a nullable wrapper or String with a matching getter and setter. No method
 * validates or derives anything, so related values such as tax, gst and the three separate rates
 * are stored exactly as given and can disagree.
 */
package com.telvinia.plugin.bigbasket.db.dao;

public class BBProducts {

    /**
     * id stays null until a constructor or setId assigns it; nothing here generates it.
     */
    private Long id;
    private String brand;
    private String categoryName;

    private String subCategoryName;
    private String department;
    private String productDescription;
    /**
     * tax and gst are independent fields. Neither is computed from the other or from sgstRate,
     * cgstRate and igstRate.
     */
    private Double tax;
    /**
     * Boolean wrappers have three states, so variableWeight, ordered and local_vendor can be null
     * as well as true or false. Unboxing a null one into boolean throws NullPointerException.
     */
    private Boolean variableWeight;
    /**
     * Weight and pack size are held as text, so any numeric use needs parsing by the caller.
     */
    private String weightInGms;
    private String packSize;
    private String packType;
    /**
     * mrp and costPrice are Double here, whereas BBPOItemsDao maps its mrp as Float.
     */
    private Double mrp;
    private Double costPrice;
    private String supplier;
    private Integer mbq;
    private Boolean ordered;
    private String hsnCode;
    private Double sgstRate;
    private Double cgstRate;
    private Double igstRate;
    private Double gst;
    /**
     * state_code and local_vendor keep their underscore names in the accessors, as getState_code
     * and setLocal_vendor.
     */
    private String state_code;
    private Boolean local_vendor;

    public BBProducts() {
    }

    /**
     * Only id is set; every other field stays null.
     */
    public BBProducts(Long id) {
        this.id = id;
    }

    /**
     * Arguments are assigned by position, and many neighbours share a type. For example, sgstRate,
     * cgstRate, igstRate and gst are all Double, so swapped arguments compile and silently land in
     * the wrong fields.
     */
    public BBProducts(Long id, String brand, String categoryName, String subCategoryName, String department,
                      String productDescription, Double tax, Boolean variableWeight, String weightInGms, String packSize,
                      String packType, Double mrp, Double costPrice, String supplier, Integer mbq, Boolean ordered,
                      String hsnCode, Double sgstRate, Double cgstRate, Double igstRate, Double gst, String state_code, Boolean local_vendor) {
        this.id = id;
        this.brand = brand;
        this.categoryName = categoryName;
        this.subCategoryName = subCategoryName;
        this.department = department;
        this.productDescription = productDescription;
        this.tax = tax;
        this.variableWeight = variableWeight;
        this.weightInGms = weightInGms;
        this.packSize = packSize;
        this.packType = packType;
        this.mrp = mrp;
        this.costPrice = costPrice;
        this.supplier = supplier;
        this.mbq = mbq;
        this.ordered = ordered;
        this.hsnCode = hsnCode;
        this.sgstRate = sgstRate;
        this.cgstRate = cgstRate;
        this.igstRate = igstRate;
        this.gst = gst;
        this.state_code = state_code;
        this.local_vendor = local_vendor;
    }

    public String getBrand() {
        return brand;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getSubCategoryName() {
        return subCategoryName;
    }

    public String getDepartment() {
        return department;
    }

    public String getProductDescription() {
        return productDescription;
    }

    public Double getTax() {
        return tax;
    }

    public Boolean getVariableWeight() {
        return variableWeight;
    }

    public String getWeightInGms() {
        return weightInGms;
    }

    public String getPackSize() {
        return packSize;
    }

    public String getPackType() {
        return packType;
    }

    public Double getMrp() {
        return mrp;
    }

    public Double getCostPrice() {
        return costPrice;
    }

    public String getSupplier() {
        return supplier;
    }

    public Integer getMbq() {
        return mbq;
    }

    public Boolean getOrdered() {
        return ordered;
    }

    /**
     * These accessors read through this explicitly but behave like the rest, returning the field
     * as stored with no default for null.
     */
    public String getHsnCode() {
        return this.hsnCode;
    }

    public Double getSgstRate() {
        return this.sgstRate;
    }

    public Double getCgstRate() {
        return this.cgstRate;
    }

    public Double getIgstRate() {
        return this.igstRate;
    }

    public Double getGst() {
        return this.gst;
    }

    public Long getId() {
        return id;
    }

    public Boolean getLocal_vendor() {
        return local_vendor;
    }

    public String getState_code() {
        return state_code;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setSubCategoryName(String subCategoryName) {
        this.subCategoryName = subCategoryName;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setProductDescription(String productDescription) {
        this.productDescription = productDescription;
    }

    public void setTax(Double tax) {
        this.tax = tax;
    }

    public void setVariableWeight(Boolean variableWeight) {
        this.variableWeight = variableWeight;
    }

    public void setWeightInGms(String weightInGms) {
        this.weightInGms = weightInGms;
    }

    public void setPackSize(String packSize) {
        this.packSize = packSize;
    }

    public void setPackType(String packType) {
        this.packType = packType;
    }

    public void setMrp(Double mrp) {
        this.mrp = mrp;
    }

    public void setCostPrice(Double costPrice) {
        this.costPrice = costPrice;
    }

    public void setSupplier(String supplier) {
        this.supplier = supplier;
    }

    public void setMbq(Integer mbq) {
        this.mbq = mbq;
    }

    public void setOrdered(Boolean ordered) {
        this.ordered = ordered;
    }

    public void setHsnCode(String hsnCode) {
        this.hsnCode = hsnCode;
    }

    public void setSgstRate(Double sgstRate) {
        this.sgstRate = sgstRate;
    }

    public void setCgstRate(Double cgstRate) {
        this.cgstRate = cgstRate;
    }

    public void setIgstRate(Double igstRate) {
        this.igstRate = igstRate;
    }

    /**
     * Setting gst leaves the component rates unchanged, and setting a rate does not update gst.
     */
    public void setGst(Double gst) {
        this.gst = gst;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLocal_vendor(Boolean local_vendor) {
        this.local_vendor = local_vendor;
    }

    public void setState_code(String state_code) {
        this.state_code = state_code;
    }

}
