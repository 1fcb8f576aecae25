/*
 * Plain data holder for one order row as the adapter and its click handling read it. It has no
 * logic beyond getters and setters.
 */
package com.telvinia.plugin.snaporder;

public class SnapOrderEntity {
    private String userNum;
    /**
     * Primitive fields default to 0 when never set, so a missing store or cart id reads as 0, not
     * null.
     */
    private long storeId;
    private long shoppingCartId;
    private String orderNumber;
    private String firstName;
    private String lastName;
    /**
     * Shown as the count in the adapter's item badge.
     */
    private long totalNumProducts;
    /**
     * A string code that the adapter compares as text, from "1" New Order to "4" Cancelled.
     * statusId is stored separately and is not derived from it.
     */
    private String status;
    private int statusId;
    /**
     * A value of exactly 1 makes the adapter show the first-order badge.
     */
    private int orderCount;
    private String deliveryOption;
    /**
     * Kept as preformatted text, which the adapter shows unchanged.
     */
    private String orderDate;

    public String getDeliveryOption() {
        return deliveryOption;
    }

    public void setDeliveryOption(String deliveryOption) {
        this.deliveryOption = deliveryOption;
    }
    public int getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusId(int statusId) {
        this.statusId = statusId;
    }

    public String getUserNum() {
        return userNum;
    }

    public void setUserNum(String userNum) {
        this.userNum = userNum;
    }

    public long getStoreId() {
        return storeId;
    }

    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }

    public long getShoppingCartId() {
        return shoppingCartId;
    }

    public void setShoppingCartId(long shoppingCartId) {
        this.shoppingCartId = shoppingCartId;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public long getTotalNumProducts() {
        return totalNumProducts;
    }

    public void setTotalNumProducts(long totalNumProducts) {
        this.totalNumProducts = totalNumProducts;
    }

    public String getStatus() {
        return status;
    }

    public int getStatusId() {
        return statusId;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }
}
