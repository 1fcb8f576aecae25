/*
 * Gson request body for generating a shipping label, which nests the carrier name and tracking id
 * under the JSON key "courierSupportedAttributes".
 */
package com.telvinia.plugin.amazon.apimodels;

import com.google.gson.annotations.SerializedName;

public class GenerateShipLabelApiRequest {

    @SerializedName("courierSupportedAttributes")
    public CarrierInfo courierSupportedAttributes;

   public static class CarrierInfo {
        @SerializedName("carrierName")
        public String carrierName;

        @SerializedName("trackingId")
        public String trackingId;
    }
}
