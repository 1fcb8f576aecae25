/*
 * Holds a store's message, name, image URL and phone as public strings.
 */
package com.telvinia.snapbilling.domains;

public class SmartStore {
    public String storeMsg;
    public String storeName;
    public String imageUrl;
    public String storePhone;
}
