/*
 * Holds one pickup slot read through Gson. The JSON keys pickupStartTimestamp and
 * pickupEndTimestamp map onto startTimestamp and endTimestamp, and carrierName, shipBy and id map
 * onto fields of the same name. The constructor sets id, both timestamps and the selection flag,
 * leaving carrierName and shipBy null.
 */
package com.telvinia.snapbilling.models;

import com.google.gson.annotations.SerializedName;

public class AmazonPickupSlotModel {
    @SerializedName("pickupStartTimestamp")
    private long startTimestamp;
    @SerializedName("pickupEndTimestamp")
    private long endTimestamp;
    @SerializedName("carrierName")
    private String carrierName;
    @SerializedName("shipBy")
    private String shipBy;
    @SerializedName("id")
    private String id;

    public String getCarrierName() {
        return carrierName;
    }

    public long getEndTimestamp() {
        return endTimestamp;
    }

    public String getId() {
        return id;
    }

    public String getShipBy() {
        return shipBy;
    }

    public long getStartTimestamp() {
        return startTimestamp;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setCarrierName(String carrierName) {
        this.carrierName = carrierName;
    }

    public void setEndTimestamp(long endTimestamp) {
        this.endTimestamp = endTimestamp;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setShipBy(String shipBy) {
        this.shipBy = shipBy;
    }

    public void setStartTimestamp(long startTimestamp) {
        this.startTimestamp = startTimestamp;
    }

    /**
     * Declared after the accessors but still an ordinary instance field. It has no SerializedName,
     * so Gson matches it by its own name, and it is false unless set otherwise.
     */
    private boolean isSelected;

    /**
     * For example, new AmazonPickupSlotModel(id, start, end, false) gives a slot that
     * getCarrierName reports as null.
     */
    public AmazonPickupSlotModel(String id, long startTimestamp, long endTimestamp, boolean isSelected) {
        this.id = id;
        this.startTimestamp = startTimestamp;
        this.endTimestamp = endTimestamp;
        this.isSelected = isSelected;
    }
}
