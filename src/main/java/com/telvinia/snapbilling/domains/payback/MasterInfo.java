/*
 * Holds four strings, each null until its setter is called. The setters store values exactly as
 * given, with no checks or formatting.
 */
package com.telvinia.snapbilling.domains.payback;

/**
 * Personal part of an enrolment request: salutation code, names and date of birth, all strings.
 */
public class MasterInfo {

    private String salutation;
    private String firstName;
    private String lastName;
    /**
     * Date of birth is plain text, so whatever date format the caller uses passes through
     * unchanged.
     */
    private String dateOfBirth;

    public String getSalutation() {
        return salutation;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public void setSalutation(String salutation) {
        this.salutation = salutation;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }
}
