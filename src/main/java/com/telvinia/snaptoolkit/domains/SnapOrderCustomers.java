/*
 * Holds an order customer's name, phone and app, with email and address kept in a nested sync_data
 * object.
 */
package com.telvinia.snaptoolkit.domains;

public class SnapOrderCustomers {

    public String firstName;
    public String phone;
    public String app;
    public CustomerDetailModel sync_data;

    public static class CustomerDetailModel {
        public String email;
        public String address;
    }
}
