/*
 * One product line of a receipt: codes, name, weighability, prices and quantity.
 */
package com.mellanix.pos.receipt;

public interface ReceiptRow {
	String getProductId();
	String getScannedProductBarcode();
	String getProductName();
	boolean isWeighable();
	int getPrice();
	int getNetRowPrice();
	int getQuantity();
}
