/*
 * Plain public-field record for one product in an order; subCategoryId is a boxed Long and so may
 * be null, unlike the primitive productId.
 */
package com.telvinia.snaptoolkit.domains;

public class SnapOrderProduct {

    public long productId;
    public String productName;
    public Long subCategoryId;
    public String barcode;
    public double salePrice;
    public double mrp;
    public String uom;
    public String productImage;
    public boolean is_active;
    public boolean isDeleted;
}
