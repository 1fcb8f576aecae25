/*
 * Holds one registered store's five string values behind plain getters and setters; nothing is
 * checked or derived, so callers read back exactly the strings they stored.
 */
package com.telvinia.snaptoolkit.domains;

/**
 * The shop as registered: id, name, address, state and the auth token the servers expect.
 */
public class Store {

    /**
     * Every field starts null, because only the default constructor exists, and stays null until
     * its setter is called.
     */
    private String storeId;
    private String storeName;
    private String storeAddress;
    private String storeStateId;
    private String storeAuthToken;

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getStoreAddress() {
        return storeAddress;
    }

    public void setStoreAddress(String storeAddress) {
        this.storeAddress = storeAddress;
    }

    public String getStoreStateId() {
        return storeStateId;
    }

    public void setStoreStateId(String storeStateId) {
        this.storeStateId = storeStateId;
    }

    public String getStoreAuthToken() {
        return storeAuthToken;
    }

    public void setStoreAuthToken(String storeAuthToken) {
        this.storeAuthToken = storeAuthToken;
    }
}
