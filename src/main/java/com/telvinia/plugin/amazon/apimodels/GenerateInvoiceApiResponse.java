/*
 * Gson model of an invoice reply: a status string plus a payload holding format and content
 * strings.
 */
package com.telvinia.plugin.amazon.apimodels;

import com.google.gson.annotations.SerializedName;

public class GenerateInvoiceApiResponse {

    @SerializedName("status")
    public String status;

    @SerializedName("data")
    public GenerateInvoiceFileData data;


}
