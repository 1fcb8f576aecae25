/*
 * Gson model of one package to create. It holds the package id and four measurements, each given
 * as a value with a unit. It also carries hazard label strings and the line items packed inside,
 * each with its quantity.
 */
package com.telvinia.plugin.amazon.apimodels;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PackagesForCreatePackage {

    @SerializedName("id")
    public String id;

    @SerializedName("length")
    public PackageDimensions length;

    @SerializedName("height")
    public PackageDimensions height;

    @SerializedName("width")
    public PackageDimensions width;

    @SerializedName("weight")
    public PackageDimensions weight;

    @SerializedName("hazmatLabels")
    public List<String> hazmatLabels;

    @SerializedName("packagedLineItems")
    public List<PackagedLineItems> packagedLineItems;
}
