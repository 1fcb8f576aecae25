/*
 * Gson request body listing the packages to create, serialized under the JSON key "packages".
 */
package com.telvinia.plugin.amazon.apimodels;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CreatePackageApiRequest {

    @SerializedName("packages")
    public List<PackagesForCreatePackage> packages;

}
