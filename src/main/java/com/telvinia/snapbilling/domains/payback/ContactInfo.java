/*
 * Contact part of an enrolment request: email and mobile objects, plus a linkMobile flag string.
 */
package com.telvinia.snapbilling.domains.payback;

public class ContactInfo {

    private EmailAddress emailAddress;
    private MobileNumber mobileNumber;
    /**
     * Defaults to "YES" as a string, not a boolean. setLinkMobile can replace it with any string,
     * including null.
     */
    private String linkMobile = "YES";

    public EmailAddress getEmailAddress() {
        return emailAddress;
    }

    public String getLinkMobile() {
        return linkMobile;
    }

    public MobileNumber getMobileNumber() {
        return mobileNumber;
    }

    public void setEmailAddress(EmailAddress emailAddress) {
        this.emailAddress = emailAddress;
    }

    public void setLinkMobile(String linkMobile) {
        this.linkMobile = linkMobile;
    }

    public void setMobileNumber(MobileNumber mobileNumber) {
        this.mobileNumber = mobileNumber;
    }
}
