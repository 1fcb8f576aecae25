/*
 * Gson model of a pickup-slot reply: a status string and, under the JSON key "data", the
 * per-package slot lists. The getters and setters only read and write these two fields.
 */
package com.telvinia.plugin.amazon.apimodels;

import com.google.gson.annotations.SerializedName;

public class PickupSlotApiResponse {

    @SerializedName("status")
    public String status;

    @SerializedName("data")
    public PackagePickupSlot packagePickupSlot;

    public PackagePickupSlot getPackagePickupSlot() {
        return packagePickupSlot;
    }

    public String getStatus() {
        return status;
    }

    public void setPackagePickupSlot(PackagePickupSlot packagePickupSlot) {
        this.packagePickupSlot = packagePickupSlot;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
