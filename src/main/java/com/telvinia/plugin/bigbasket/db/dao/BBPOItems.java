/*
 * Plain mutable holder for one line-item row. It has two Long ids, six Integer fields (five of
 * them quantities), two Float prices and one String field, and nothing here checks or defaults
 * them, so any of them may be null. The full constructor assigns its eleven arguments to fields in
 * parameter order. The getters and setters only read and write those fields, so any rule relating
 * the quantities to each other has to be kept by callers.
 */
package com.telvinia.plugin.bigbasket.db.dao;

public class BBPOItems {

    /**
     * Null until a key is assigned; the default and one-argument constructors leave every other
     * field null as well.
     */
    private Long id;

    private Integer poNum;

    private Long skuId;

    private Integer orderedQuantity;

    private Integer acceptedQuantity;

    private Integer deliveredQuantity;

    private Float mrp;

    private Float salePrice;

    /**
     * A String, not a number like skuId, so it is compared and stored as text.
     */
    private String pickupOrderId;

    private Integer quantityToReturn;

    private Integer quantityReturned;

    public BBPOItems() {
    }

    public BBPOItems(Long id) {
        this.id = id;
    }

    /**
     * Arguments are positional and neighbours often share a type, as with the three Integer
     * quantities after skuId and the two Floats after them, so a swapped argument compiles but
     * stores the wrong value.
     */
    public BBPOItems(Long id, Integer poNum, Long skuId, Integer orderedQuantity,
                     Integer acceptedQuantity, Integer deliveredQuantity, Float mrp,
                     Float salePrice, String pickupOrderId, Integer quantityToReturn,
                     Integer quantityReturned) {
        this.id = id;
        this.poNum = poNum;
        this.skuId = skuId;
        this.orderedQuantity = orderedQuantity;
        this.acceptedQuantity = acceptedQuantity;
        this.deliveredQuantity = deliveredQuantity;
        this.mrp = mrp;
        this.salePrice = salePrice;
        this.pickupOrderId = pickupOrderId;
        this.quantityToReturn = quantityToReturn;
        this.quantityReturned = quantityReturned;
    }

    public Integer getAcceptedQuantity() {
        return this.acceptedQuantity;
    }

    public Integer getDeliveredQuantity() {
        return this.deliveredQuantity;
    }

    public Long getId() {
        return this.id;
    }

    public Float getMrp() {
        return this.mrp;
    }

    public Integer getOrderedQuantity() {
        return this.orderedQuantity;
    }

    public String getPickupOrderId() {
        return this.pickupOrderId;
    }

    public Integer getPoNum() {
        return this.poNum;
    }

    public Integer getQuantityReturned() {
        return this.quantityReturned;
    }

    public Integer getQuantityToReturn() {
        return this.quantityToReturn;
    }

    public Float getSalePrice() {
        return this.salePrice;
    }

    public Long getSkuId() {
        return this.skuId;
    }

    public void setAcceptedQuantity(Integer acceptedQuantity) {
        this.acceptedQuantity = acceptedQuantity;
    }

    public void setDeliveredQuantity(Integer deliveredQuantity) {
        this.deliveredQuantity = deliveredQuantity;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMrp(Float mrp) {
        this.mrp = mrp;
    }

    public void setOrderedQuantity(Integer orderedQuantity) {
        this.orderedQuantity = orderedQuantity;
    }

    public void setPickupOrderId(String pickupOrderId) {
        this.pickupOrderId = pickupOrderId;
    }

    public void setPoNum(Integer poNum) {
        this.poNum = poNum;
    }

    public void setQuantityReturned(Integer quantityReturned) {
        this.quantityReturned = quantityReturned;
    }

    public void setQuantityToReturn(Integer quantityToReturn) {
        this.quantityToReturn = quantityToReturn;
    }

    public void setSalePrice(Float salePrice) {
        this.salePrice = salePrice;
    }

    public void setSkuId(Long skuId) {
        this.skuId = skuId;
    }

}
