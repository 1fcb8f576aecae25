/*
 * Gson model that pairs a measurement value with its unit string and serves for each of a
 * package's length, height, width and weight. The value is a boxed Double, so it stays null when
 * the JSON has no "value".
 */
package com.telvinia.plugin.amazon.apimodels;

import com.google.gson.annotations.SerializedName;

public class PackageDimensions {

    @SerializedName("dimensionUnit")
    public String dimensionUnit;

    @SerializedName("value")
    public Double value;

    public String getDimensionUnit() {
        return dimensionUnit;
    }

    public Double getValue() {
        return value;
    }

    public void setDimensionUnit(String dimensionUnit) {
        this.dimensionUnit = dimensionUnit;
    }

    public void setValue(Double value) {
        this.value = value;
    }

}
