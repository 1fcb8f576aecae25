/*
 * Gson payload of a pickup-slot reply, mapping the JSON key "packageShippingOptions" to
 * per-package slot lists.
 */
package com.telvinia.plugin.amazon.apimodels;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PackagePickupSlot {

    @SerializedName("packageShippingOptions")
    public List<PackagePickupSlotList> pickupSlotLists;
}
