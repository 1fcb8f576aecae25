/*
 * Holds four address strings, each null until set. Values are stored exactly as given, with no
 * validation.
 */
package com.telvinia.snapbilling.domains.payback;

/**
 * Address part of an enrolment request.
 */
public class PostalAddress {

    private String additionalAddress1;
    /**
     * Kept as text, so leading zeros and any non-digit characters survive unchanged.
     */
    private String zipCode;
    private String city;
    private String region;

    public String getAdditionalAddress1() {
        return additionalAddress1;
    }

    public String getZipCode() {
        return zipCode;
    }

    public String getCity() {
        return city;
    }

    public String getRegion() {
        return region;
    }

    public void setAdditionalAddress1(String additionalAddress1) {
        this.additionalAddress1 = additionalAddress1;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setRegion(String region) {
        this.region = region;
    }
}
