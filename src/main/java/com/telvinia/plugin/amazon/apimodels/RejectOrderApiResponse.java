/*
 * Holds the status text that Gson reads from a reject-order reply.
 */
package com.telvinia.plugin.amazon.apimodels;

import com.google.gson.annotations.SerializedName;

public class RejectOrderApiResponse {

    @SerializedName("status")
    public String status;

}
