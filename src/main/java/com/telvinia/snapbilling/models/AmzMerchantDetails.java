/*
 * Gson-mapped merchant record whose JSON keys match the field names; the constructor fills all
 * five fields.
 */
package com.telvinia.snapbilling.models;

import com.google.gson.annotations.SerializedName;

public class AmzMerchantDetails {
    @SerializedName("store_id")
    public int store_id;
    @SerializedName("retailer_id")
    public long retailer_id;
    @SerializedName("merchant_id")
    public String merchant_id;
    @SerializedName("email")
    public String email;
    @SerializedName("location_id")
    public String location_id;

    public AmzMerchantDetails(int store_id, long retailer_id, String merchant_id, String email, String location_id) {
        this.store_id = store_id;
        this.retailer_id = retailer_id;
        this.merchant_id = merchant_id;
        this.email = email;
        this.location_id = location_id;
    }

    public String getEmail() {
        return email;
    }

    public String getLocation_id() {
        return location_id;
    }

    public String getMerchant_id() {
        return merchant_id;
    }

    public long getRetailer_id() {
        return retailer_id;
    }

    /**
     * Returns the int store_id boxed as an Integer, so it is never null.
     */
    public Integer getStore_id() {
        return store_id;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setLocation_id(String location_id) {
        this.location_id = location_id;
    }

    public void setMerchant_id(String merchant_id) {
        this.merchant_id = merchant_id;
    }

    /**
     * Takes an Integer that is unboxed and widened to long, so a null argument throws
     * NullPointerException.
     */
    public void setRetailer_id(Integer retailer_id) {
        this.retailer_id = retailer_id;
    }

    /**
     * Unboxes into the int field, so a null argument throws NullPointerException.
     */
    public void setStore_id(Integer store_id) {
        this.store_id = store_id;
    }
}
