package com.telvinia.snapbilling.domains.payback;

/**
 * Mobile part of an enrolment's contact info, kept as a string.
 */
public class MobileNumber {

    private String number;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
