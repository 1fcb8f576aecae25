/*
 * Row model for an expiry listing, holding one product batch: barcode, batch id, name, category,
 * unit of measure, purchase price, stock quantity and expiry. Its only constructor sets every
 * field, and each field can later be read or replaced through its getter and setter.
 */
package com.telvinia.snaptoolkit.db;

public class ExpiryDataModel {

    /**
     * Expiry is held as text exactly as supplied, so no date comparison or formatting happens in
     * this class.
     */
    private String productName,uom,category,expiry;
    private double purchasePrice;
    /**
     * Boxed Integer, so stock can be null, while the long and double fields cannot.
     */
    private Integer stockQuantity;
    private long barcode,batchId;

    public long getBarcode() {
        return barcode;
    }

    public long getBatchId() {
        return batchId;
    }

    public String getCategory() {
        return category;
    }

    public String getExpiry() {
        return expiry;
    }

    public String getProductName() {
        return productName;
    }

    public double getPurchasePrice() {
        return purchasePrice;
    }

    public Integer getStockQuantity() {
        return stockQuantity;
    }

    public String getUom() {
        return uom;
    }

    public void setBarcode(long barcode) {
        this.barcode = barcode;
    }

    public void setBatchId(long batchId) {
        this.batchId = batchId;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setExpiry(String expiry) {
        this.expiry = expiry;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setPurchasePrice(double purchasePrice) {
        this.purchasePrice = purchasePrice;
    }

    public void setStockQuantity(Integer stockQuantity) {
        this.stockQuantity = stockQuantity;
    }

    public void setUom(String uom) {
        this.uom = uom;
    }

    /**
     * Parameters run barcode, productName, batchId, category, purchasePrice, stockQuantity, uom,
     * expiry. Because barcode and batchId are both long, and category and uom are both String,
     * swapping them compiles without error.
     */
    public ExpiryDataModel(long barcode, String productName, long batchId, String category, double purchasePrice, Integer stockQuantity, String uom, String expiry) {
        this.barcode = barcode;
        this.productName = productName;
        this.batchId = batchId;
        this.category = category;
        this.purchasePrice = purchasePrice;
        this.stockQuantity = stockQuantity;
        this.uom = uom;
        this.expiry = expiry;
    }
}
