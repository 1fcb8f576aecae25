/*
 * Mutable bean holding one product pack row: its product code, pack size, prices, barcode, dates,
 * batch id and status flags. Boxed fields such as the prices, mrp, barcode and several Boolean
 * flags can hold null. Primitive fields default to 0 or false when not set. The constructors and
 * setters store arguments without checks.
 */
package com.telvinia.snaptoolkit.db.dao;

public class ProductPacks {

    /**
     * Boxed, so it stays null until a constructor or setId assigns it.
     */
    private Long id;
    private long productCode;
    private int packSize;
    /**
     * Nullable price fields. Callers that unbox them into int must check for null first.
     */
    private Integer salePrice1;
    private Integer salePrice2;
    private Integer salePrice3;
    private Integer purchasePrice;
    /**
     * Primitive flags, so they read false unless set.
     */
    private boolean isDefault;
    private boolean isDeleted;
    private java.util.Date createdAt;
    private java.util.Date updatedAt;
    private Long barcode;
    private Integer mrp;
    /**
     * Boxed Boolean flags that may be null. Unboxing a null one, as in a plain if test, throws a
     * NullPointerException.
     */
    private Boolean isSnapOrderSync;
    private java.util.Date mfgDate;
    private java.util.Date expDate;
    private Boolean isDisabled;
    private Boolean isSnapOrderProduct;
    /**
     * Primitive, so it is 0 when the object comes from the no-argument or id-only constructor.
     */
    private long batchId;
    private boolean isUpdated;
    private boolean isSync;

    /**
     * Leaves every reference field null and every primitive at 0 or false.
     */
    public ProductPacks() {
    }

    /**
     * Sets only id. productCode, packSize, batchId and the primitive flags keep their defaults.
     */
    public ProductPacks(Long id) {
        this.id = id;
    }

    /**
     * Copies each argument as given, with no validation. Date arguments are stored by reference,
     * so later changes to the caller's Date objects show through this entity.
     */
    public ProductPacks(Long id, long productCode, int packSize, Integer salePrice1, Integer salePrice2, Integer salePrice3, Integer purchasePrice, boolean isDefault, boolean isDeleted, java.util.Date createdAt, java.util.Date updatedAt, Long barcode, Integer mrp, Boolean isSnapOrderSync, java.util.Date mfgDate, java.util.Date expDate, Boolean isDisabled, Boolean isSnapOrderProduct, long batchId, boolean isUpdated, boolean isSync) {
        this.id = id;
        this.productCode = productCode;
        this.packSize = packSize;
        this.salePrice1 = salePrice1;
        this.salePrice2 = salePrice2;
        this.salePrice3 = salePrice3;
        this.purchasePrice = purchasePrice;
        this.isDefault = isDefault;
        this.isDeleted = isDeleted;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.barcode = barcode;
        this.mrp = mrp;
        this.isSnapOrderSync = isSnapOrderSync;
        this.mfgDate = mfgDate;
        this.expDate = expDate;
        this.isDisabled = isDisabled;
        this.isSnapOrderProduct = isSnapOrderProduct;
        this.batchId = batchId;
        this.isUpdated = isUpdated;
        this.isSync = isSync;
    }

    public Long getBarcode() {
        return barcode;
    }

    public long getBatchId() {
        return batchId;
    }

    /**
     * Returns the stored Date itself, so mutating the result changes this entity's value.
     */
    public java.util.Date getCreatedAt() {
        return createdAt;
    }

    public java.util.Date getExpDate() {
        return expDate;
    }

    public Long getId() {
        return id;
    }

    public boolean getIsDefault() {
        return isDefault;
    }

    public boolean getIsDeleted() {
        return isDeleted;
    }

    /**
     * May return null, unlike the primitive getters such as getIsDefault.
     */
    public Boolean getIsDisabled() {
        return isDisabled;
    }

    public Boolean getIsSnapOrderProduct() {
        return isSnapOrderProduct;
    }

    public Boolean getIsSnapOrderSync() {
        return isSnapOrderSync;
    }

    public boolean getIsSync() {
        return isSync;
    }

    public boolean getIsUpdated() {
        return isUpdated;
    }

    public java.util.Date getMfgDate() {
        return mfgDate;
    }

    /**
     * May return null when no mrp was set.
     */
    public Integer getMrp() {
        return mrp;
    }

    public int getPackSize() {
        return packSize;
    }

    public long getProductCode() {
        return productCode;
    }

    public Integer getPurchasePrice() {
        return purchasePrice;
    }

    public Integer getSalePrice1() {
        return salePrice1;
    }

    public Integer getSalePrice2() {
        return salePrice2;
    }

    public Integer getSalePrice3() {
        return salePrice3;
    }

    public java.util.Date getUpdatedAt() {
        return updatedAt;
    }

    public void setBarcode(Long barcode) {
        this.barcode = barcode;
    }

    public void setBatchId(long batchId) {
        this.batchId = batchId;
    }

    /**
     * Stores the given reference as-is. Null is accepted here even if a later consumer expects a
     * date.
     */
    public void setCreatedAt(java.util.Date createdAt) {
        this.createdAt = createdAt;
    }

    public void setExpDate(java.util.Date expDate) {
        this.expDate = expDate;
    }

    /**
     * Accepts null, which clears the id.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public void setIsDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public void setIsDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public void setIsDisabled(Boolean isDisabled) {
        this.isDisabled = isDisabled;
    }

    public void setIsSnapOrderProduct(Boolean isSnapOrderProduct) {
        this.isSnapOrderProduct = isSnapOrderProduct;
    }

    public void setIsSnapOrderSync(Boolean isSnapOrderSync) {
        this.isSnapOrderSync = isSnapOrderSync;
    }

    public void setIsSync(boolean isSync) {
        this.isSync = isSync;
    }

    public void setIsUpdated(boolean isUpdated) {
        this.isUpdated = isUpdated;
    }

    public void setMfgDate(java.util.Date mfgDate) {
        this.mfgDate = mfgDate;
    }

    /**
     * Accepts null; no range check is made on the price.
     */
    public void setMrp(Integer mrp) {
        this.mrp = mrp;
    }

    /**
     * No check is made on the size, so zero or negative values are stored as given.
     */
    public void setPackSize(int packSize) {
        this.packSize = packSize;
    }

    public void setProductCode(long productCode) {
        this.productCode = productCode;
    }

    public void setPurchasePrice(Integer purchasePrice) {
        this.purchasePrice = purchasePrice;
    }

    public void setSalePrice1(Integer salePrice1) {
        this.salePrice1 = salePrice1;
    }

    public void setSalePrice2(Integer salePrice2) {
        this.salePrice2 = salePrice2;
    }

    public void setSalePrice3(Integer salePrice3) {
        this.salePrice3 = salePrice3;
    }

    /**
     * Stores the given reference as-is, without copying or checking it.
     */
    public void setUpdatedAt(java.util.Date updatedAt) {
        this.updatedAt = updatedAt;
    }

}
