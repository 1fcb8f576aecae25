/*
 * Holds one push offer: a message, an optional product name and discount value, and three dates
 * for when it is sent and the span during which it is valid. It is filled through setters, the
 * id-only constructor or the constructor that takes every value, and it stores and returns them
 * with no other logic.
 */
package com.telvinia.snaptoolkit.db.dao;

import java.util.Date;

public class PushOffers {
    /**
     * Primitive long, so an unset id reads as 0 rather than null.
     */
    private long id;
    private String message;
    private String productName;
    /**
     * Integer rather than int, so it can be null, unlike id; unboxing a null value throws
     * NullPointerException.
     */
    private Integer discountOffer;
    private Date sendAt;
    private Date validFrom;
    private Date validTo;

    public PushOffers() {
    }

    public Integer getDiscountOffer() {
        return this.discountOffer;
    }

    public long getId() {
        return this.id;
    }

    public String getMessage() {
        return this.message;
    }

    public String getProductName() {
        return this.productName;
    }

    public Date getSendAt() {
        return this.sendAt;
    }

    public Date getValidFrom() {
        return this.validFrom;
    }

    public Date getValidTo() {
        return this.validTo;
    }

    public void setDiscountOffer(Integer discountOffer) {
        this.discountOffer = discountOffer;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setSendAt(Date sendAt) {
        this.sendAt = sendAt;
    }

    public void setValidFrom(Date validFrom) {
        this.validFrom = validFrom;
    }

    public void setValidTo(Date validTo) {
        this.validTo = validTo;
    }

    public PushOffers(long id) {
        this.id = id;
    }

    public PushOffers(long id, String message, String productName,
            Integer discountOffer, Date sendAt, Date validFrom, Date validTo) {
        this.id = id;
        this.message = message;
        this.productName = productName;
        this.discountOffer = discountOffer;
        this.sendAt = sendAt;
        this.validFrom = validFrom;
        this.validTo = validTo;
    }
}
