/*
 * Mutable holder for a cart id, a map from Long keys to Integer values, and a Double total. Each
 * field has a plain getter and setter, and the map setter keeps the given reference rather than
 * copying it.
 */
package com.telvinia.plugin.snaporder.dto;

import java.util.Map;

public class ProcessOrderDTO {
    private Long orderShoppingCartId;
    private Map<Long, Integer> productInfo;
    private Double totalBillAmount;

    public Long getOrderShoppingCartId() {
        return orderShoppingCartId;
    }

    public Map<Long, Integer> getProductInfo() {
        return productInfo;
    }

    public Double getTotalBillAmount() {
        return totalBillAmount;
    }

    public void setOrderShoppingCartId(final Long orderShoppingCartId) {
        this.orderShoppingCartId = orderShoppingCartId;
    }

    public void setProductInfo(final Map<Long, Integer> productInfo) {
        this.productInfo = productInfo;
    }

    public void setTotalBillAmount(final Double totalBillAmount) {
        this.totalBillAmount = totalBillAmount;
    }
}
