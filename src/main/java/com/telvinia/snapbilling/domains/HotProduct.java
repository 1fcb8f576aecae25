/*
 * Plain data holder for one product's sales summary. It carries an image URL, a name and an SKU
 * code, plus totals for customers, quantity and sales, each read and set through a matching getter
 * and setter.
 */
package com.telvinia.snapbilling.domains;

public class HotProduct {
   
    private String imageUrl;
    private String productName;
    private String skuCode;
    /**
     * Customer count is an int while quantity and sales are floats, so fractional quantities fit
     * but large totals lose exactness.
     */
    private int totalCustomers;
    private float totalQuantity;
    private float totalSales;
	public String getImageUrl() {
		return imageUrl;
	}
	public String getProductName() {
		return productName;
	}
	public String getSkuCode() {
		return skuCode;
	}
	public int getTotalCustomers() {
		return totalCustomers;
	}
	public float getTotalQuantity() {
		return totalQuantity;
	}
	public float getTotalSales() {
		return totalSales;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public void setSkuCode(String skuCode) {
		this.skuCode = skuCode;
	}
	public void setTotalCustomers(int totalCustomers) {
		this.totalCustomers = totalCustomers;
	}
	public void setTotalQuantity(float totalQuantity) {
		this.totalQuantity = totalQuantity;
	}
	public void setTotalSales(float totalSales) {
		this.totalSales = totalSales;
	}

	
}
