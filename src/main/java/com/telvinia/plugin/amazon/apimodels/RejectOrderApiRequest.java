/*
 * Gson request body for rejecting an order: a reference id and the rejected line items, each with
 * a quantity and a reason. Gson reads fields by reflection, so the private referenceId is
 * serialized the same way as the public list.
 */
package com.telvinia.plugin.amazon.apimodels;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RejectOrderApiRequest{

    @SerializedName("referenceId")
    private String referenceId;

    @SerializedName("rejectedLineItems")
    public List<RejectedLineItems> rejectedLineItems;

    public String getReferenceId() {
        return referenceId;
    }

    public List<RejectedLineItems> getRejectedLineItems() {
        return rejectedLineItems;
    }

    public void setReferenceId(String referenceId) {
        this.referenceId = referenceId;
    }

    public void setRejectedLineItems(List<RejectedLineItems> rejectedLineItems) {
        this.rejectedLineItems = rejectedLineItems;
    }
}
