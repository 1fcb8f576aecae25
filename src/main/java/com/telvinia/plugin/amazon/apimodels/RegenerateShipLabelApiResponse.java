/*
 * Gson model of a label regeneration reply: status, message, and the same format-and-content
 * payload type that invoice replies use.
 */
package com.telvinia.plugin.amazon.apimodels;

import com.google.gson.annotations.SerializedName;

public class RegenerateShipLabelApiResponse {

    @SerializedName("status")
    public String status;

    @SerializedName("data")
    public GenerateInvoiceFileData data;


    @SerializedName("message")
    public String message;

}
