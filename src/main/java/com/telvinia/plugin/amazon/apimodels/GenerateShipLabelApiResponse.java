/*
 * Gson model of a shipping label reply: a status, an optional message, and a label payload made of
 * format and content strings.
 */
package com.telvinia.plugin.amazon.apimodels;

import com.google.gson.annotations.SerializedName;

public class GenerateShipLabelApiResponse {

    @SerializedName("status")
    public String status;

    @SerializedName("data")
    public ShipLabel  data;

    @SerializedName("message")
    public String message;

    public class ShipLabel {

        @SerializedName("format")
        public String format;

        @SerializedName("content")
        public String content;

    }

}
