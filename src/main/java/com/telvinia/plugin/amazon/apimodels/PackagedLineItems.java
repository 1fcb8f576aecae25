/*
 * Gson model giving how many units of one line item go into a package. quantity is a primitive
 * int, so it reads 0 when the JSON omits it.
 */
package com.telvinia.plugin.amazon.apimodels;

import com.google.gson.annotations.SerializedName;

public class PackagedLineItems {

    @SerializedName("lineItem")
    public LineItem lineItem;

    @SerializedName("quantity")
    public int quantity;

}
