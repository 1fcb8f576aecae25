/*
 * Gson model of a package-creation reply, carrying only its status string.
 */
package com.telvinia.plugin.amazon.apimodels;

import com.google.gson.annotations.SerializedName;

public class CreatePackageApiResponse {

    @SerializedName("status")
    public String status;

}
