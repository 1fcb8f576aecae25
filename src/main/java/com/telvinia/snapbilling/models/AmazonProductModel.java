/*
 * Plain holder for a product's display data: an int image value, and name, quantity and amount
 * kept as strings. The fields are public, so they can be set directly as well as through the
 * setters; the single constructor fills all four.
 */
package com.telvinia.snapbilling.models;

public class AmazonProductModel {
    /**
     * An int, not a string, so the code only passes it through unchanged.
     */
    public int productImage;
    public String productName;
    /**
     * Kept as text, so no arithmetic is done on quantity or amount here.
     */
    public String productQty;
    public String productAmount;

    public String getProductAmount() {
        return productAmount;
    }

    public int getProductImage() {
        return productImage;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductQty() {
        return productQty;
    }

    public void setProductAmount(String productAmount) {
        this.productAmount = productAmount;
    }

    public void setProductImage(int productImage) {
        this.productImage = productImage;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductQty(String productQty) {
        this.productQty = productQty;
    }

    public AmazonProductModel(int productImage, String productName, String productQty, String productAmount) {
        this.productImage = productImage;
        this.productName = productName;
        this.productQty = productQty;
        this.productAmount = productAmount;
    }
}
