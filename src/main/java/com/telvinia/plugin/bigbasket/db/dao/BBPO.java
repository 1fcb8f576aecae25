/*
 * Mutable record of one purchase-order row as BBPODao stores it. Every field is a boxed type or a
 * String, so any of them may be null. The eleven-argument constructor takes the fields in the same
 * order as the table's columns, and BBPODao.readEntity relies on that order when it builds an
 * entity from a cursor.
 */
package com.telvinia.plugin.bigbasket.db.dao;

import java.util.Date;

public class BBPO {

    /**
     * Row key; BBPODao fills it after insert and treats null as no key yet.
     */
    private Long id;

    private Integer orderState;

    private String orderType;

    private String orderNo;

    private Long orderId;

    private Integer slot;

    /**
     * Dates are persisted by BBPODao as millisecond counts, so only millisecond precision survives
     * a save and load.
     */
    private Date deliveryDate;

    /**
     * Kept as Float in memory but stored in a REAL column, so the value goes through double and
     * back to float.
     */
    private Float orderSubtotal;

    private Float amountToPay;

    private Date poDate;

    private Long pickUpOrderId;

    public BBPO() {
    }

    public BBPO(Long id) {
        this.id = id;
    }

    /**
     * BBPODao.readEntity passes values by position, so swapping two parameters of the same type,
     * such as orderSubtotal and amountToPay, would compile but silently mix them up.
     */
    public BBPO(Long id, Integer orderState, String orderType, String orderNo,
                Long orderId, Integer slot, Date deliveryDate, Float orderSubtotal,
                Float amountToPay, Date poDate, Long pickUpOrderId) {
        this.id = id;
        this.orderState = orderState;
        this.orderType = orderType;
        this.orderNo = orderNo;
        this.orderId = orderId;
        this.slot = slot;
        this.deliveryDate = deliveryDate;
        this.orderSubtotal = orderSubtotal;
        this.amountToPay = amountToPay;
        this.poDate = poDate;
        this.pickUpOrderId = pickUpOrderId;
    }

    public Float getAmountToPay() {
        return this.amountToPay;
    }

    public Date getDeliveryDate() {
        return this.deliveryDate;
    }

    public Long getId() {
        return this.id;
    }

    public Long getOrderId() {
        return this.orderId;
    }

    public String getOrderNo() {
        return this.orderNo;
    }

    public Integer getOrderState() {
        return this.orderState;
    }

    public Float getOrderSubtotal() {
        return this.orderSubtotal;
    }

    public String getOrderType() {
        return this.orderType;
    }

    public Long getPickUpOrderId() {
        return this.pickUpOrderId;
    }

    public Date getPoDate() {
        return this.poDate;
    }

    public Integer getSlot() {
        return this.slot;
    }

    public void setAmountToPay(Float amountToPay) {
        this.amountToPay = amountToPay;
    }

    public void setDeliveryDate(Date deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderState(Integer orderState) {
        this.orderState = orderState;
    }

    public void setOrderSubtotal(Float orderSubtotal) {
        this.orderSubtotal = orderSubtotal;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setPickUpOrderId(Long pickUpOrderId) {
        this.pickUpOrderId = pickUpOrderId;
    }

    public void setPoDate(Date poDate) {
        this.poDate = poDate;
    }

    public void setSlot(Integer slot) {
        this.slot = slot;
    }

}
