/*
 * Groups a retailer's id, phone number, GSTIN and Store. The phone number starts as an empty
 * string and the store as a new Store, so both getters return non-null values until a setter
 * passes null. retailerId and gstin start null.
 */
package com.telvinia.snaptoolkit.domains;

/**
 * The shop owner: id, phone number, GSTIN and the store they run.
 */
public class Retailer {

    private String retailerId;
    private String retailerPhoneNumber = "";
    private String gstin;
    private Store store = new Store();

    public String getRetailerId() {
        return retailerId;
    }

    public void setRetailerId(String retailerId) {
        this.retailerId = retailerId;
    }

    public String getRetailerPhoneNumber() {
        return retailerPhoneNumber;
    }

    public void setRetailerPhoneNumber(String retailerPhoneNumber) {
        this.retailerPhoneNumber = retailerPhoneNumber;
    }

    public String getGstin() {
        return gstin;
    }

    public void setGstin(String gstin) {
        this.gstin = gstin;
    }

    public Store getStore() {
        return store;
    }

    public void setStore(Store store) {
        this.store = store;
    }
}
