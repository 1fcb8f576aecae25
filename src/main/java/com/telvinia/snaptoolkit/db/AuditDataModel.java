/*
 * Mutable data holder for one product's stock audit figures: identifiers, current stock, opening
 * and closing stock, quantity sold and total sales amount. It has no behaviour beyond storage.
 * Every field is set by the constructor and has a plain getter and setter, so instances can be
 * built whole or filled field by field.
 */
package com.telvinia.snaptoolkit.db;

public class AuditDataModel {

    private long productCode;

    private long barcode;

    private long batchId;

    /**
     * Boxed, so it may hold null, unlike the primitive long stock fields below; unboxing a null
     * into an int throws NullPointerException.
     */
    private Integer stockQuantity;

    /**
     * Stored as an Integer rather than a Date; the class applies no unit or conversion and keeps
     * whatever value the caller supplies.
     */
    private Integer createdAt;

    private String source;

    /**
     * Kept as a nullable Integer flag rather than a boolean.
     */
    private Integer isSync;

    private Integer posId;

    private String productName;

    private String UOM;

    private Integer category;

    /**
     * The opening stock, closing stock and quantity sold are stored independently; nothing here
     * checks that they agree with each other or with stockQuantity.
     */
    private long openingStock;

    private long closingStock;

    private long quantitySold;

    /**
     * A double, so sums of amounts can carry binary rounding error.
     */
    private double totalSalesAmount;

    /**
     * Parameters follow the field declaration order and are stored as passed, with no validation
     * or null checks.
     */
    public AuditDataModel(long productCode, long barcode, long batchId, Integer stockQuantity, Integer createdAt, String source, Integer isSync, Integer posId, String productName, String UOM, Integer category, long openingStock, long closingStock, long quantitySold, double totalSalesAmount) {
        this.productCode = productCode;
        this.barcode = barcode;
        this.batchId = batchId;
        this.stockQuantity = stockQuantity;
        this.createdAt = createdAt;
        this.source = source;
        this.isSync = isSync;
        this.posId = posId;
        this.productName = productName;
        this.UOM = UOM;
        this.category = category;
        this.openingStock = openingStock;
        this.closingStock = closingStock;
        this.quantitySold = quantitySold;
        this.totalSalesAmount = totalSalesAmount;
    }

    public long getBarcode() {
        return barcode;
    }

    public long getBatchId() {
        return batchId;
    }

    public Integer getCategory() {
        return category;
    }

    public long getClosingStock() {
        return closingStock;
    }

    public Integer getCreatedAt() {
        return createdAt;
    }

    public Integer getIsSync() {
        return isSync;
    }

    public long getOpeningStock() {
        return openingStock;
    }

    public Integer getPosId() {
        return posId;
    }

    public long getProductCode() {
        return productCode;
    }

    public String getProductName() {
        return productName;
    }

    public long getQuantitySold() {
        return quantitySold;
    }

    public String getSource() {
        return source;
    }

    /**
     * Returns the boxed value, so a caller assigning it to an int must handle null.
     */
    public Integer getStockQuantity() {
        return stockQuantity;
    }

    public double getTotalSalesAmount() {
        return totalSalesAmount;
    }

    public String getUOM() {
        return UOM;
    }

    public void setBarcode(long barcode) {
        this.barcode = barcode;
    }

    public void setBatchId(long batchId) {
        this.batchId = batchId;
    }

    public void setCategory(Integer category) {
        this.category = category;
    }

    public void setClosingStock(long closingStock) {
        this.closingStock = closingStock;
    }

    public void setCreatedAt(Integer createdAt) {
        this.createdAt = createdAt;
    }

    public void setIsSync(Integer isSync) {
        this.isSync = isSync;
    }

    public void setOpeningStock(long openingStock) {
        this.openingStock = openingStock;
    }

    public void setPosId(Integer posId) {
        this.posId = posId;
    }

    public void setProductCode(long productCode) {
        this.productCode = productCode;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setQuantitySold(long quantitySold) {
        this.quantitySold = quantitySold;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setStockQuantity(Integer stockQuantity) {
        this.stockQuantity = stockQuantity;
    }

    public void setTotalSalesAmount(double totalSalesAmount) {
        this.totalSalesAmount = totalSalesAmount;
    }

    public void setUOM(String UOM) {
        this.UOM = UOM;
    }



}
