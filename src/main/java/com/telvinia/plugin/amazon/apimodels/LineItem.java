/*
 * Gson model naming an order line item by its string id, used by packaged and rejected items.
 */
package com.telvinia.plugin.amazon.apimodels;

import com.google.gson.annotations.SerializedName;

public class LineItem {

    @SerializedName("id")
    public String id;
}
