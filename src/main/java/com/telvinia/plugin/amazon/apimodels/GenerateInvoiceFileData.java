/*
 * Gson payload holding a file's format and content strings, also used by the label regeneration
 * reply.
 */
package com.telvinia.plugin.amazon.apimodels;

import com.google.gson.annotations.SerializedName;

public class GenerateInvoiceFileData {

    @SerializedName("format")
    public String format;

    @SerializedName("content")
    public String content;

}
