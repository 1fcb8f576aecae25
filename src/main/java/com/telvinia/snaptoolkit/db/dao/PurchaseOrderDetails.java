/*
 * Holds the data for one purchase order line: product identity, several quantities, prices,
 * discounts, tax rates and amounts, timestamps, a batch id and a flag. State lives only in the 35
 * private fields, which the getters and setters read and write directly with no checks or derived
 * values. The full constructor sets every field. The no-argument constructor leaves Java defaults,
 * and the id-only constructor sets just id. Boxed fields can be null, while primitive fields
 * default to 0 or false.
 */
package com.telvinia.snaptoolkit.db.dao;

import java.util.Date;

/**
 * The object keeps no consistency between its fields: nothing here computes totals, tax amounts or
 * quantities from the others.
 */
public class PurchaseOrderDetails {

    public int getAcceptedQuantity() {
        return acceptedQuantity;
    }

    /**
     * The Integer amount getters return null when no value was set, unlike the int getters, which
     * return 0. Assigning the result to an int without a check throws NullPointerException.
     */
    public Integer getAdditionalCessAmount() {
        return additionalCessAmount;
    }

    public Double getAdditionalCessRate() {
        return additionalCessRate;
    }

    public Long getBatchId() {
        return batchId;
    }

    public Integer getBillItemSplitDiscount() {
        return billItemSplitDiscount;
    }

    public Integer getCessAmount() {
        return cessAmount;
    }

    /**
     * The sgst, cgst, igst and cess rates are Float here, while additionalCessRate is Double.
     * ProductsGSTBackup stores all five as Double, so copying between the two narrows four of
     * them.
     */
    public Float getCessRate() {
        return cessRate;
    }

    public Integer getCgstAmount() {
        return cgstAmount;
    }

    public Float getCgstRate() {
        return cgstRate;
    }

    /**
     * Returns the stored Date reference itself, so a caller that mutates it also changes this
     * object.
     */
    public Date getCreatedAt() {
        return createdAt;
    }

    public int getDiscount() {
        return discount;
    }

    public int getDiscountPP() {
        return discountPP;
    }

    public Integer getFreeQuantity() {
        return freeQuantity;
    }

    public String getHsnCode() {
        return hsnCode;
    }

    public Long getId() {
        return id;
    }

    public Integer getIgstAmount() {
        return igstAmount;
    }

    public Float getIgstRate() {
        return igstRate;
    }

    /**
     * Only stores and returns the flag. Nothing in this class changes totalAmount because of it.
     */
    public boolean getIsForceUpdatedTotalAmount() {
        return isForceUpdatedTotalAmount;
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

    public int getOrderedQuantity() {
        return orderedQuantity;
    }

    public int getPickedupQuantity() {
        return pickedupQuantity;
    }

    public int getPoNumber() {
        return poNumber;
    }

    /**
     * productCode is a primitive long here, while ProductsGSTBackup keys it as a nullable Long.
     * Passing a null Long to the setter unboxes it and throws NullPointerException.
     */
    public long getProductCode() {
        return productCode;
    }

    public int getPurchasePrice() {
        return purchasePrice;
    }

    public int getReceivedQuantity() {
        return receivedQuantity;
    }

    public int getReturnedQuantity() {
        return returnedQuantity;
    }

    public Integer getSgstAmount() {
        return sgstAmount;
    }

    public Float getSgstRate() {
        return sgstRate;
    }

    /**
     * totalAmount is a stored value, not derived from quantity, purchasePrice, discount or tax
     * amounts. Any caller that changes those has to keep it in step itself.
     */
    public int getTotalAmount() {
        return totalAmount;
    }

    public String getUom() {
        return uom;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public int getVatAmount() {
        return vatAmount;
    }

    public float getVatRate() {
        return vatRate;
    }

    /**
     * The setters accept any value, including negative quantities, null Dates and null boxed
     * amounts.
     */
    public void setAcceptedQuantity(int acceptedQuantity) {
        this.acceptedQuantity = acceptedQuantity;
    }

    public void setAdditionalCessAmount(Integer additionalCessAmount) {
        this.additionalCessAmount = additionalCessAmount;
    }

    public void setAdditionalCessRate(Double additionalCessRate) {
        this.additionalCessRate = additionalCessRate;
    }

    public void setBatchId(Long batchId) {
        this.batchId = batchId;
    }

    public void setBillItemSplitDiscount(Integer billItemSplitDiscount) {
        this.billItemSplitDiscount = billItemSplitDiscount;
    }

    public void setCessAmount(Integer cessAmount) {
        this.cessAmount = cessAmount;
    }

    public void setCessRate(Float cessRate) {
        this.cessRate = cessRate;
    }

    public void setCgstAmount(Integer cgstAmount) {
        this.cgstAmount = cgstAmount;
    }

    public void setCgstRate(Float cgstRate) {
        this.cgstRate = cgstRate;
    }

    /**
     * Keeps the caller's Date reference without copying it, so later changes to that Date show
     * through.
     */
    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public void setDiscountPP(int discountPP) {
        this.discountPP = discountPP;
    }

    public void setFreeQuantity(Integer freeQuantity) {
        this.freeQuantity = freeQuantity;
    }

    public void setHsnCode(String hsnCode) {
        this.hsnCode = hsnCode;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIgstAmount(Integer igstAmount) {
        this.igstAmount = igstAmount;
    }

    public void setIgstRate(Float igstRate) {
        this.igstRate = igstRate;
    }

    public void setIsForceUpdatedTotalAmount(boolean isForceUpdatedTotalAmount) {
        this.isForceUpdatedTotalAmount = isForceUpdatedTotalAmount;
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

    public void setOrderedQuantity(int orderedQuantity) {
        this.orderedQuantity = orderedQuantity;
    }

    public void setPickedupQuantity(int pickedupQuantity) {
        this.pickedupQuantity = pickedupQuantity;
    }

    public void setPoNumber(int poNumber) {
        this.poNumber = poNumber;
    }

    public void setProductCode(long productCode) {
        this.productCode = productCode;
    }

    public void setPurchasePrice(int purchasePrice) {
        this.purchasePrice = purchasePrice;
    }

    public void setReceivedQuantity(int receivedQuantity) {
        this.receivedQuantity = receivedQuantity;
    }

    public void setReturnedQuantity(int returnedQuantity) {
        this.returnedQuantity = returnedQuantity;
    }

    public void setSgstAmount(Integer sgstAmount) {
        this.sgstAmount = sgstAmount;
    }

    public void setSgstRate(Float sgstRate) {
        this.sgstRate = sgstRate;
    }

    public void setTotalAmount(int totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setUom(String uom) {
        this.uom = uom;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setVatAmount(int vatAmount) {
        this.vatAmount = vatAmount;
    }

    public void setVatRate(float vatRate) {
        this.vatRate = vatRate;
    }

    /**
     * Arguments are assigned in field declaration order. Many neighbouring parameters share type
     * int or Integer, so swapping two positions still compiles and silently stores values in the
     * wrong fields.
     */
    public PurchaseOrderDetails(Long id, int poNumber, int totalAmount, int discount, int vatAmount,
            float vatRate, int mrp, String name, String uom, int measure, int orderedQuantity,
            int acceptedQuantity, int receivedQuantity, int returnedQuantity, int pickedupQuantity,
            long productCode, int purchasePrice, Date createdAt, Date updatedAt, String hsnCode,
            Float sgstRate, Float cgstRate, Float igstRate, Float cessRate,
            Double additionalCessRate, Integer sgstAmount, Integer cgstAmount, Integer igstAmount,
            Integer cessAmount, Integer additionalCessAmount, Integer billItemSplitDiscount,
            int discountPP, boolean isForceUpdatedTotalAmount, Long batchId,
            Integer freeQuantity) {
        this.id = id;
        this.poNumber = poNumber;
        this.totalAmount = totalAmount;
        this.discount = discount;
        this.vatAmount = vatAmount;
        this.vatRate = vatRate;
        this.mrp = mrp;
        this.name = name;
        this.uom = uom;
        this.measure = measure;
        this.orderedQuantity = orderedQuantity;
        this.acceptedQuantity = acceptedQuantity;
        this.receivedQuantity = receivedQuantity;
        this.returnedQuantity = returnedQuantity;
        this.pickedupQuantity = pickedupQuantity;
        this.productCode = productCode;
        this.purchasePrice = purchasePrice;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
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
        this.billItemSplitDiscount = billItemSplitDiscount;
        this.discountPP = discountPP;
        this.isForceUpdatedTotalAmount = isForceUpdatedTotalAmount;
        this.batchId = batchId;
        this.freeQuantity = freeQuantity;
    }

    /**
     * Leaves every int field 0, vatRate 0.0f, isForceUpdatedTotalAmount false and every reference
     * null, including both Dates.
     */
    public PurchaseOrderDetails() {
    }

/**
 * Sets only id. All other fields keep the same defaults as the no-argument constructor.
 */
public PurchaseOrderDetails(Long id) {
        this.id = id;
    }

    /**
     * A Long rather than a long, so it can be null, unlike poNumber and productCode.
     */
    private Long id;
    private int poNumber;
    private int totalAmount;
    private int discount;
    private int vatAmount;
    private float vatRate;
    private int mrp;
    private String name;
    private String uom;
    private int measure;
    private int orderedQuantity;
    private int acceptedQuantity;
    private int receivedQuantity;
    private int returnedQuantity;
    private int pickedupQuantity;
    private long productCode;
    private int purchasePrice;
    private Date createdAt;
    private Date updatedAt;
    private String hsnCode;
    /**
     * The rates use boxed Float and Double so an absent rate can be null instead of 0, which keeps
     * a missing rate distinct from a zero rate.
     */
    private Float sgstRate;
    private Float cgstRate;
    private Float igstRate;
    private Float cessRate;
    private Double additionalCessRate;
    /**
     * The tax amounts are boxed Integer and may be null, whereas vatAmount and totalAmount are
     * primitive int and always hold a number.
     */
    private Integer sgstAmount;
    private Integer cgstAmount;
    private Integer igstAmount;
    private Integer cessAmount;
    private Integer additionalCessAmount;
    private Integer billItemSplitDiscount;
    private int discountPP;
    /**
     * A primitive boolean, so it is false unless set through the full constructor or its setter.
     */
    private boolean isForceUpdatedTotalAmount;
    /**
     * batchId and freeQuantity are boxed and stay null unless given through the full constructor
     * or their setters.
     */
    private Long batchId;
    private Integer freeQuantity;
}
