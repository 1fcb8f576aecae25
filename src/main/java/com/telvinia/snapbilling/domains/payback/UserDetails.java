package com.telvinia.snapbilling.domains.payback;

/**
 * Body of the is-mobile-linked check: just the customer's mobile number as a string.
 */
public class UserDetails {

    private String mobileNumber;

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }
}
