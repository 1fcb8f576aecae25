/*
 * Response holder with a status int, a message and nested data carrying a Long id.
 */
package com.telvinia.snapbilling.models;

public class SnaporderStoreDetails {


    public int ok;
    public SnapOrderStore data;
    public String msg;

    public static class SnapOrderStore{
        public Long id;
    }
}
