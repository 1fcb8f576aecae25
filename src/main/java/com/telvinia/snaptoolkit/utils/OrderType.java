/*
 * Order states, each with a lowercase string form; getOrderEnum maps that string back, matching
 * case-sensitively and returning null for unknown or null text.
 */
package com.telvinia.snaptoolkit.utils;

public enum OrderType {

    PENDING("pending"),
    COMPLETED("completed"),
    RECEIVED("received");

    private String orderType;

    OrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getOrderType() {
        return orderType;
    }

    public static OrderType getOrderEnum(String orderTypeName) {
        for (OrderType orderType : values()) {
            if (orderType.orderType.equals(orderTypeName))
                return orderType;
        }
        return null;
    }
}
