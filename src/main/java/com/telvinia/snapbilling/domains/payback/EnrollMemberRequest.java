/*
 * Top-level enrolment request that gathers contact, enrolment, master and postal parts. Each part
 * is held by reference and stays null until set. A communication channel number is stored
 * alongside them.
 */
package com.telvinia.snapbilling.domains.payback;

public class EnrollMemberRequest {

    /**
     * Starts at 1, and an object built without calling setCommunicationChannel keeps that value.
     */
    private int communicationChannel = 1;
    private ContactInfo contactInfo;
    /**
     * An EnrolmentDetails has no setters, so passing one carries its fixed numeric defaults
     * unchanged.
     */
    private EnrolmentDetails enrolmentDetails;
    private MasterInfo masterInfo;
    private PostalAddress postalAddress;

    public int getCommunicationChannel() {
        return communicationChannel;
    }

    public ContactInfo getContactInfo() {
        return contactInfo;
    }

    public EnrolmentDetails getEnrolmentDetails() {
        return enrolmentDetails;
    }

    public MasterInfo getMasterInfo() {
        return masterInfo;
    }

    public PostalAddress getPostalAddress() {
        return postalAddress;
    }

    public void setCommunicationChannel(int communicationChannel) {
        this.communicationChannel = communicationChannel;
    }

    public void setContactInfo(ContactInfo contactInfo) {
        this.contactInfo = contactInfo;
    }

    public void setEnrolmentDetails(EnrolmentDetails enrolmentDetails) {
        this.enrolmentDetails = enrolmentDetails;
    }

    public void setMasterInfo(MasterInfo masterInfo) {
        this.masterInfo = masterInfo;
    }

    public void setPostalAddress(PostalAddress postalAddress) {
        this.postalAddress = postalAddress;
    }
}
