/*
 * Gson model of one rejected line: which line item it is, how many units are rejected and the
 * reason string. The fields are private and reached through getters and setters, yet Gson still
 * maps them by their @SerializedName keys. quantity reads 0 when the JSON omits it.
 */
package com.telvinia.plugin.amazon.apimodels;

import com.google.gson.annotations.SerializedName;

public class RejectedLineItems {


    @SerializedName("lineItem")
    private LineItem lineItem;

    @SerializedName("quantity")
    private int quantity;

    @SerializedName("reason")
    private String reason;

    public LineItem getLineItem() {
        return lineItem;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getReason() {
        return reason;
    }

    public void setLineItem(LineItem lineItem) {
        this.lineItem = lineItem;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
