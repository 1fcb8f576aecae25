/*
 * Holds the state of one saved bill line in mutable fields with a getter and setter each: product,
 * cart, quantities, prices, tax rates and amounts, edit flags and expiry data. No method computes,
 * checks or relates one field to another; every setter stores exactly what it is given. Fields
 * declared with primitive types default to 0 or false, while the boxed ones default to null, so
 * only the boxed ones can mean "not set". The full constructor takes every field by position in
 * declaration order.
 */
package com.telvinia.snaptoolkit.db.dao;

import java.util.Date;

public class AutoSavedBills {

    /**
     * Boxed, so it stays null until a key is assigned.
     */
    private Long id;

    /**
     * A primitive long, so an unset product reads as 0, not null.
     */
    private long productId;

    private int shoppingCartId;

    /**
     * Held as free text; nothing in this class checks it against any list of values.
     */
    private String uom;

    private int quantity;

    private int packSize;

    /**
     * mrp, salePrice and purchasePrice are ints while itemTotal is a Double; this class does no
     * conversion between them.
     */
    private int mrp;

    private int salePrice;

    /**
     * Boxed and nullable, unlike salePrice; getSpIndex can return null.
     */
    private Integer spIndex;

    private boolean isSellingPriceEdited;

    private int purchasePrice;

    private boolean isPurchasePriceEdited;

    /**
     * salePrice1 to salePrice3 are separate nullable Integers, and no method here uses them to
     * pick salePrice.
     */
    private Integer salePrice1;

    private Integer salePrice2;

    private Integer salePrice3;

    private String name;

    private boolean isNameEdited;

    private Integer categoryId;

    private int brandDiscount;

    private Long promotionId;

    private String hsnCode;

    /**
     * The rates are Float, additionalCessRate is Double and the amounts are Integer. Nothing here
     * derives an amount from a rate, so a caller that changes a rate must update the amount as
     * well.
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
     * itemTotal and billItemOldTotal are both nullable Doubles and are never compared or copied
     * into each other here.
     */
    private Double itemTotal;

    /**
     * The billEdit status fields are plain ints with no defined range in this class, and they
     * start at 0.
     */
    private int billEditTotalStatus;

    private int billEditRateStatus;

    private Double billItemOldTotal;

    private int billItemEditedCount;

    private boolean isForceUpdateTotal;

    private Integer defaultMrp;

    private Integer stockQty;

    private int billEditQtyStatus;

    private int billEditDiscountStatus;

    private int brandDiscountQty;

    private int discountPP;

    /**
     * barcode and batchId are primitive longs, so an absent value is 0, never null.
     */
    private long barcode;

    private long batchId;

    /**
     * Boxed Boolean, so it has three states, true, false and null; getBOnlyForBilling returns it
     * unchanged.
     */
    private Boolean bOnlyForBilling;

    /**
     * productExpDate is a Date while editedProductExpDate is a String, and this class parses or
     * formats neither.
     */
    private Date productExpDate;

    private String editedProductExpDate;

    private Integer editedStockQty;

    /**
     * Boxed, unlike the other edit flags, so it starts as null rather than false.
     */
    private Boolean isStockQtyEdited;

    /**
     * Leaves every primitive field at 0 or false and every object field at null.
     */
    public AutoSavedBills() {
    }

    /**
     * Sets only the key; every other field keeps the default described for the no-argument
     * constructor.
     */
    public AutoSavedBills(Long id) {
        this.id = id;
    }

    /**
     * Arguments are positional and follow the field order exactly. Several neighbours share a
     * type, such as mrp, salePrice and purchasePrice (all int), so a swapped pair still compiles
     * and goes unnoticed.
     */
    public AutoSavedBills(Long id, long productId, int shoppingCartId, String uom, int quantity, int packSize, int mrp,
                          int salePrice, Integer spIndex, boolean isSellingPriceEdited, int purchasePrice,
                          boolean isPurchasePriceEdited, Integer salePrice1, Integer salePrice2, Integer salePrice3,
                          String name, boolean isNameEdited, Integer categoryId, int brandDiscount, Long promotionId,
                          String hsnCode, Float sgstRate, Float cgstRate, Float igstRate, Float cessRate,
                          Double additionalCessRate, Integer sgstAmount, Integer cgstAmount, Integer igstAmount,
                          Integer cessAmount, Integer additionalCessAmount, Double itemTotal, int billEditTotalStatus,
                          int billEditRateStatus, Double billItemOldTotal, int billItemEditedCount,
                          boolean isForceUpdateTotal, Integer defaultMrp, Integer stockQty, int billEditQtyStatus,
                          int billEditDiscountStatus, int brandDiscountQty, int discountPP, long barcode, long batchId,
                          Boolean bOnlyForBilling, Date productExpDate, String editedProductExpDate,
                          Integer editedStockQty, Boolean isStockQtyEdited) {
        this.id = id;
        this.productId = productId;
        this.shoppingCartId = shoppingCartId;
        this.uom = uom;
        this.quantity = quantity;
        this.packSize = packSize;
        this.mrp = mrp;
        this.salePrice = salePrice;
        this.spIndex = spIndex;
        this.isSellingPriceEdited = isSellingPriceEdited;
        this.purchasePrice = purchasePrice;
        this.isPurchasePriceEdited = isPurchasePriceEdited;
        this.salePrice1 = salePrice1;
        this.salePrice2 = salePrice2;
        this.salePrice3 = salePrice3;
        this.name = name;
        this.isNameEdited = isNameEdited;
        this.categoryId = categoryId;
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
        this.itemTotal = itemTotal;
        this.billEditTotalStatus = billEditTotalStatus;
        this.billEditRateStatus = billEditRateStatus;
        this.billItemOldTotal = billItemOldTotal;
        this.billItemEditedCount = billItemEditedCount;
        this.isForceUpdateTotal = isForceUpdateTotal;
        this.defaultMrp = defaultMrp;
        this.stockQty = stockQty;
        this.billEditQtyStatus = billEditQtyStatus;
        this.billEditDiscountStatus = billEditDiscountStatus;
        this.brandDiscountQty = brandDiscountQty;
        this.discountPP = discountPP;
        this.barcode = barcode;
        this.batchId = batchId;
        this.bOnlyForBilling = bOnlyForBilling;
        // Stores the caller's Date reference without copying it, so later changes to that Date
        // object show up in this entity.
        this.productExpDate = productExpDate;
        this.editedProductExpDate = editedProductExpDate;
        this.editedStockQty = editedStockQty;
        this.isStockQtyEdited = isStockQtyEdited;
    }

    public Long getId() {
        return this.id;
    }

    /**
     * Setting null marks the entity as unsaved for anything that checks the key.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public long getProductId() {
        return this.productId;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public int getShoppingCartId() {
        return this.shoppingCartId;
    }

    public void setShoppingCartId(int shoppingCartId) {
        this.shoppingCartId = shoppingCartId;
    }

    public String getUom() {
        return this.uom;
    }

    public void setUom(String uom) {
        this.uom = uom;
    }

    public int getQuantity() {
        return this.quantity;
    }

    /**
     * Accepts any int, including zero or a negative value.
     */
    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getPackSize() {
        return this.packSize;
    }

    public void setPackSize(int packSize) {
        this.packSize = packSize;
    }

    public int getMrp() {
        return this.mrp;
    }

    public void setMrp(int mrp) {
        this.mrp = mrp;
    }

    public int getSalePrice() {
        return this.salePrice;
    }

    public void setSalePrice(int salePrice) {
        this.salePrice = salePrice;
    }

    public Integer getSpIndex() {
        return this.spIndex;
    }

    public void setSpIndex(Integer spIndex) {
        this.spIndex = spIndex;
    }

    /**
     * Primitive boolean, so this never returns null, unlike getIsStockQtyEdited.
     */
    public boolean getIsSellingPriceEdited() {
        return this.isSellingPriceEdited;
    }

    public void setIsSellingPriceEdited(boolean isSellingPriceEdited) {
        this.isSellingPriceEdited = isSellingPriceEdited;
    }

    public int getPurchasePrice() {
        return this.purchasePrice;
    }

    public void setPurchasePrice(int purchasePrice) {
        this.purchasePrice = purchasePrice;
    }

    public boolean getIsPurchasePriceEdited() {
        return this.isPurchasePriceEdited;
    }

    public void setIsPurchasePriceEdited(boolean isPurchasePriceEdited) {
        this.isPurchasePriceEdited = isPurchasePriceEdited;
    }

    public Integer getSalePrice1() {
        return this.salePrice1;
    }

    public void setSalePrice1(Integer salePrice1) {
        this.salePrice1 = salePrice1;
    }

    public Integer getSalePrice2() {
        return this.salePrice2;
    }

    public void setSalePrice2(Integer salePrice2) {
        this.salePrice2 = salePrice2;
    }

    public Integer getSalePrice3() {
        return this.salePrice3;
    }

    public void setSalePrice3(Integer salePrice3) {
        this.salePrice3 = salePrice3;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean getIsNameEdited() {
        return this.isNameEdited;
    }

    public void setIsNameEdited(boolean isNameEdited) {
        this.isNameEdited = isNameEdited;
    }

    public Integer getCategoryId() {
        return this.categoryId;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public int getBrandDiscount() {
        return this.brandDiscount;
    }

    public void setBrandDiscount(int brandDiscount) {
        this.brandDiscount = brandDiscount;
    }

    public Long getPromotionId() {
        return this.promotionId;
    }

    /**
     * Null and a real id are both accepted; nothing here checks that the promotion exists.
     */
    public void setPromotionId(Long promotionId) {
        this.promotionId = promotionId;
    }

    public String getHsnCode() {
        return this.hsnCode;
    }

    public void setHsnCode(String hsnCode) {
        this.hsnCode = hsnCode;
    }

    public Float getSgstRate() {
        return this.sgstRate;
    }

    public void setSgstRate(Float sgstRate) {
        this.sgstRate = sgstRate;
    }

    public Float getCgstRate() {
        return this.cgstRate;
    }

    public void setCgstRate(Float cgstRate) {
        this.cgstRate = cgstRate;
    }

    public Float getIgstRate() {
        return this.igstRate;
    }

    public void setIgstRate(Float igstRate) {
        this.igstRate = igstRate;
    }

    public Float getCessRate() {
        return this.cessRate;
    }

    public void setCessRate(Float cessRate) {
        this.cessRate = cessRate;
    }

    public Double getAdditionalCessRate() {
        return this.additionalCessRate;
    }

    public void setAdditionalCessRate(Double additionalCessRate) {
        this.additionalCessRate = additionalCessRate;
    }

    public Integer getSgstAmount() {
        return this.sgstAmount;
    }

    public void setSgstAmount(Integer sgstAmount) {
        this.sgstAmount = sgstAmount;
    }

    public Integer getCgstAmount() {
        return this.cgstAmount;
    }

    public void setCgstAmount(Integer cgstAmount) {
        this.cgstAmount = cgstAmount;
    }

    public Integer getIgstAmount() {
        return this.igstAmount;
    }

    public void setIgstAmount(Integer igstAmount) {
        this.igstAmount = igstAmount;
    }

    public Integer getCessAmount() {
        return this.cessAmount;
    }

    public void setCessAmount(Integer cessAmount) {
        this.cessAmount = cessAmount;
    }

    public Integer getAdditionalCessAmount() {
        return this.additionalCessAmount;
    }

    public void setAdditionalCessAmount(Integer additionalCessAmount) {
        this.additionalCessAmount = additionalCessAmount;
    }

    public Double getItemTotal() {
        return this.itemTotal;
    }

    /**
     * Stored as given, with no rounding and no check against the price or quantity fields.
     */
    public void setItemTotal(Double itemTotal) {
        this.itemTotal = itemTotal;
    }

    public int getBillEditTotalStatus() {
        return this.billEditTotalStatus;
    }

    public void setBillEditTotalStatus(int billEditTotalStatus) {
        this.billEditTotalStatus = billEditTotalStatus;
    }

    public int getBillEditRateStatus() {
        return this.billEditRateStatus;
    }

    public void setBillEditRateStatus(int billEditRateStatus) {
        this.billEditRateStatus = billEditRateStatus;
    }

    public Double getBillItemOldTotal() {
        return this.billItemOldTotal;
    }

    public void setBillItemOldTotal(Double billItemOldTotal) {
        this.billItemOldTotal = billItemOldTotal;
    }

    public int getBillItemEditedCount() {
        return this.billItemEditedCount;
    }

    public void setBillItemEditedCount(int billItemEditedCount) {
        // Plain int with no overflow guard; a caller that increments it relies on ordinary int
        // wraparound.
        this.billItemEditedCount = billItemEditedCount;
    }

    public boolean getIsForceUpdateTotal() {
        return this.isForceUpdateTotal;
    }

    public void setIsForceUpdateTotal(boolean isForceUpdateTotal) {
        this.isForceUpdateTotal = isForceUpdateTotal;
    }

    /**
     * Nullable, unlike mrp, so a caller that copies it into setMrp must handle null before
     * unboxing.
     */
    public Integer getDefaultMrp() {
        return this.defaultMrp;
    }

    public void setDefaultMrp(Integer defaultMrp) {
        this.defaultMrp = defaultMrp;
    }

    /**
     * Returns null when unset; unboxing it to an int without a check throws NullPointerException.
     */
    public Integer getStockQty() {
        return this.stockQty;
    }

    public void setStockQty(Integer stockQty) {
        this.stockQty = stockQty;
    }

    public int getBillEditQtyStatus() {
        return this.billEditQtyStatus;
    }

    public void setBillEditQtyStatus(int billEditQtyStatus) {
        this.billEditQtyStatus = billEditQtyStatus;
    }

    public int getBillEditDiscountStatus() {
        return this.billEditDiscountStatus;
    }

    public void setBillEditDiscountStatus(int billEditDiscountStatus) {
        this.billEditDiscountStatus = billEditDiscountStatus;
    }

    public int getBrandDiscountQty() {
        return this.brandDiscountQty;
    }

    public void setBrandDiscountQty(int brandDiscountQty) {
        this.brandDiscountQty = brandDiscountQty;
    }

    public int getDiscountPP() {
        return this.discountPP;
    }

    public void setDiscountPP(int discountPP) {
        this.discountPP = discountPP;
    }

    public long getBarcode() {
        return this.barcode;
    }

    public void setBarcode(long barcode) {
        this.barcode = barcode;
    }

    public long getBatchId() {
        return this.batchId;
    }

    public void setBatchId(long batchId) {
        this.batchId = batchId;
    }

    public Boolean getBOnlyForBilling() {
        return this.bOnlyForBilling;
    }

    public void setBOnlyForBilling(Boolean bOnlyForBilling) {
        this.bOnlyForBilling = bOnlyForBilling;
    }

    /**
     * Returns the stored Date instance itself, so callers that change it change this entity too.
     */
    public Date getProductExpDate() {
        return this.productExpDate;
    }

    public void setProductExpDate(Date productExpDate) {
        this.productExpDate = productExpDate;
    }

    public String getEditedProductExpDate() {
        return this.editedProductExpDate;
    }

    public void setEditedProductExpDate(String editedProductExpDate) {
        this.editedProductExpDate = editedProductExpDate;
    }

    public Integer getEditedStockQty() {
        return this.editedStockQty;
    }

    /**
     * Independent of stockQty; setting one never touches the other.
     */
    public void setEditedStockQty(Integer editedStockQty) {
        this.editedStockQty = editedStockQty;
    }

    /**
     * Can return null, so using it directly in an if condition throws NullPointerException when it
     * was never set.
     */
    public Boolean getIsStockQtyEdited() {
        return this.isStockQtyEdited;
    }

    public void setIsStockQtyEdited(Boolean isStockQtyEdited) {
        this.isStockQtyEdited = isStockQtyEdited;
    }

}
