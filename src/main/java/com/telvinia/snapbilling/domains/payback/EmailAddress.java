package com.telvinia.snapbilling.domains.payback;

/**
 * Email part of an enrolment's contact info.
 */
public class EmailAddress {

    private String address;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
