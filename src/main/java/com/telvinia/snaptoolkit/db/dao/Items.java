/*
 * Holds the values of one invoice line as mutable fields, with a getter and setter for each, and
 * does no arithmetic or validation of its own. Primitive fields such as quantity, mrp and
 * totalAmount read 0 until set. The wrapper-typed tax, profit, category, promotion and batch
 * fields read null until set, so only for those can a caller tell an unset value from zero. Values
 * arrive either through the all-fields constructor or through setters after one of the two short
 * constructors.
 */
package com.telvinia.snaptoolkit.db.dao;

/**
 * One line of an invoice.
 */
public class Items {

    /**
     * Wrapper type, so null can stand for a line with no identifier yet. The id-only constructor
     * sets just this field and leaves every other field at its default.
     */
    private Long id;
    /**
     * Primitive, so a line built with the no-arg constructor refers to invoice 0 until
     * setInvoiceId is called.
     */
    private long invoiceId;
    private String name;
    private long productCode;
    private String uom;
    private int measure;
    private int quantity;
    /**
     * The money values from mrp down to totalAmount are plain ints. Nothing here ties totalAmount
     * to quantity, salePrice or the discounts, so whoever sets them must keep them consistent.
     */
    private int mrp;
    private int salePrice;
    /**
     * vatRate is a primitive float, while the per-component rates below are nullable Float and
     * additionalCessRate is a nullable Double. Unlike them, vatRate cannot be left unset.
     */
    private float vatRate;
    private int vatAmount;
    private int savings;
    private int totalAmount;
    private int packSize;
    /**
     * Dates are held by reference: the setter stores, and the getter returns, the same Date
     * instance the caller handles, so changing that instance later changes this line's value too.
     */
    private java.util.Date createdAt;
    private java.util.Date updatedAt;
    private int brandDiscount;
    private Long promotionId;
    private String hsnCode;
    /**
     * Each rate here pairs by prefix with an amount field below; the class stores them
     * independently, and either may be null without the other.
     */
    private Float sgstRate;
    private Float cgstRate;
    private Float igstRate;
    private Float cessRate;
    private Double additionalCessRate;
    private Integer sgstAmount;
    private Integer cgstAmount;
    private Integer igstAmount;
    private Integer cessAmount;
    private Integer additionalCessAmount;
    /**
     * Primitive like brandDiscount, so it reads 0 when never set, unlike the optional tax amounts
     * above it.
     */
    private int billItemDiscount;
    private Integer purchasePrice;
    private Integer categoryId;
    /**
     * actualProfit and estimatedProfit are only stored; this class never derives them from
     * purchasePrice or salePrice.
     */
    private Integer actualProfit;
    private Integer estimatedProfit;
    private Long batchId;

    /**
     * Leaves every field at its Java default: null for references and wrappers, 0 for int, long
     * and float. A caller must fill the values it needs through the setters.
     */
    public Items() {
    }

    public Items(Long id) {
        this.id = id;
    }

    /**
     * Takes one argument per field, 35 in all, in field declaration order, and copies each in
     * without checks. Reordering fields or parameters would still compile while swapping
     * same-typed values, for example mrp and salePrice, which are both int.
     */
    public Items(Long id, long invoiceId, String name, long productCode, String uom, int measure, int quantity, int mrp, int salePrice, float vatRate, int vatAmount, int savings, int totalAmount, int packSize, java.util.Date createdAt, java.util.Date updatedAt, int brandDiscount, Long promotionId, String hsnCode, Float sgstRate, Float cgstRate, Float igstRate, Float cessRate, Double additionalCessRate, Integer sgstAmount, Integer cgstAmount, Integer igstAmount, Integer cessAmount, Integer additionalCessAmount, int billItemDiscount, Integer purchasePrice, Integer categoryId, Integer actualProfit, Integer estimatedProfit, Long batchId) {
        this.id = id;
        this.invoiceId = invoiceId;
        this.name = name;
        this.productCode = productCode;
        this.uom = uom;
        this.measure = measure;
        this.quantity = quantity;
        this.mrp = mrp;
        this.salePrice = salePrice;
        this.vatRate = vatRate;
        this.vatAmount = vatAmount;
        this.savings = savings;
        this.totalAmount = totalAmount;
        this.packSize = packSize;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.brandDiscount = brandDiscount;
        this.promotionId = promotionId;
        this.hsnCode = hsnCode;
        this.sgstRate = sgstRate;
        this.cgstRate = cgstRate;
        this.igstRate = igstRate;
        this.cessRate = cessRate;
        this.additionalCessRate = additionalCessRate;
        this.sgstAmount = sgstAmount;
        this.cgstAmount = cgstAmount;
        this.igstAmount = igstAmount;
        this.cessAmount = cessAmount;
        this.additionalCessAmount = additionalCessAmount;
        this.billItemDiscount = billItemDiscount;
        this.purchasePrice = purchasePrice;
        this.categoryId = categoryId;
        this.actualProfit = actualProfit;
        this.estimatedProfit = estimatedProfit;
        this.batchId = batchId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getInvoiceId() {
        return invoiceId;
    }

    public void setInvoiceId(long invoiceId) {
        this.invoiceId = invoiceId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getProductCode() {
        return productCode;
    }

    public void setProductCode(long productCode) {
        this.productCode = productCode;
    }

    public String getUom() {
        return uom;
    }

    public void setUom(String uom) {
        this.uom = uom;
    }

    public int getMeasure() {
        return measure;
    }

    public void setMeasure(int measure) {
        this.measure = measure;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getMrp() {
        return mrp;
    }

    public void setMrp(int mrp) {
        this.mrp = mrp;
    }

    public int getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(int salePrice) {
        this.salePrice = salePrice;
    }

    public float getVatRate() {
        return vatRate;
    }

    public void setVatRate(float vatRate) {
        this.vatRate = vatRate;
    }

    public int getVatAmount() {
        return vatAmount;
    }

    public void setVatAmount(int vatAmount) {
        this.vatAmount = vatAmount;
    }

    public int getSavings() {
        return savings;
    }

    public void setSavings(int savings) {
        this.savings = savings;
    }

    public int getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(int totalAmount) {
        this.totalAmount = totalAmount;
    }

    public int getPackSize() {
        return packSize;
    }

    public void setPackSize(int packSize) {
        this.packSize = packSize;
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

    public int getBrandDiscount() {
        return brandDiscount;
    }

    public void setBrandDiscount(int brandDiscount) {
        this.brandDiscount = brandDiscount;
    }

    public Long getPromotionId() {
        return promotionId;
    }

    public void setPromotionId(Long promotionId) {
        this.promotionId = promotionId;
    }

    public String getHsnCode() {
        return hsnCode;
    }

    public void setHsnCode(String hsnCode) {
        this.hsnCode = hsnCode;
    }

    public Float getSgstRate() {
        return sgstRate;
    }

    public void setSgstRate(Float sgstRate) {
        this.sgstRate = sgstRate;
    }

    public Float getCgstRate() {
        return cgstRate;
    }

    public void setCgstRate(Float cgstRate) {
        this.cgstRate = cgstRate;
    }

    public Float getIgstRate() {
        return igstRate;
    }

    public void setIgstRate(Float igstRate) {
        this.igstRate = igstRate;
    }

    public Float getCessRate() {
        return cessRate;
    }

    public void setCessRate(Float cessRate) {
        this.cessRate = cessRate;
    }

    public Double getAdditionalCessRate() {
        return additionalCessRate;
    }

    public void setAdditionalCessRate(Double additionalCessRate) {
        this.additionalCessRate = additionalCessRate;
    }

    public Integer getSgstAmount() {
        return sgstAmount;
    }

    public void setSgstAmount(Integer sgstAmount) {
        this.sgstAmount = sgstAmount;
    }

    public Integer getCgstAmount() {
        return cgstAmount;
    }

    public void setCgstAmount(Integer cgstAmount) {
        this.cgstAmount = cgstAmount;
    }

    public Integer getIgstAmount() {
        return igstAmount;
    }

    public void setIgstAmount(Integer igstAmount) {
        this.igstAmount = igstAmount;
    }

    public Integer getCessAmount() {
        return cessAmount;
    }

    public void setCessAmount(Integer cessAmount) {
        this.cessAmount = cessAmount;
    }

    public Integer getAdditionalCessAmount() {
        return additionalCessAmount;
    }

    public void setAdditionalCessAmount(Integer additionalCessAmount) {
        this.additionalCessAmount = additionalCessAmount;
    }

    public int getBillItemDiscount() {
        return billItemDiscount;
    }

    public void setBillItemDiscount(int billItemDiscount) {
        this.billItemDiscount = billItemDiscount;
    }

    public Integer getPurchasePrice() {
        return purchasePrice;
    }

    public void setPurchasePrice(Integer purchasePrice) {
        this.purchasePrice = purchasePrice;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public Integer getActualProfit() {
        return actualProfit;
    }

    public void setActualProfit(Integer actualProfit) {
        this.actualProfit = actualProfit;
    }

    public Integer getEstimatedProfit() {
        return estimatedProfit;
    }

    public void setEstimatedProfit(Integer estimatedProfit) {
        this.estimatedProfit = estimatedProfit;
    }

    public Long getBatchId() {
        return batchId;
    }

    /**
     * Accepts null, which replaces any batchId stored earlier; no other field changes.
     */
    public void setBatchId(Long batchId) {
        this.batchId = batchId;
    }

}
