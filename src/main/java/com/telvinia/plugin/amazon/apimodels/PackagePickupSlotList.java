/*
 * Gson model that ties one package id to the pickup time slots offered for it. The JSON key
 * "shippingOptions" fills the timeSlots list of AmazonPickupSlotModel entries.
 */
package com.telvinia.plugin.amazon.apimodels;

import com.google.gson.annotations.SerializedName;
import com.telvinia.snapbilling.models.AmazonPickupSlotModel;

import java.util.List;

public class PackagePickupSlotList {

    @SerializedName("packageId")
    public String packageId;

    @SerializedName("shippingOptions")
    public List<AmazonPickupSlotModel> timeSlots;

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

}
