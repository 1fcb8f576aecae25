/*
 * Plain data holder for one row of DEMOGRAPHIC_DETAILS. DemographicDetailsDao fills and reads it
 * through its constructors and accessors, and the class itself holds no logic or validation.
 */
package com.telvinia.snaptoolkit.db.dao;

/**
 * Entity mapped to table "DEMOGRAPHIC_DETAILS".
 */
public class DemographicDetails {

    /**
     * Primary key of the row. Because it is a primitive long, it stays 0 when the no-argument
     * constructor is used.
     */
    private long invoiceNumber;
    private String gender;
    private String ageRange;
    /**
     * createdAt and updatedAt start as null unless set. The DAO calls getTime on both when
     * binding, so both must be set before saving.
     */
    private java.util.Date createdAt;
    private java.util.Date updatedAt;

    public DemographicDetails() {
    }

    public DemographicDetails(long invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    public DemographicDetails(long invoiceNumber, String gender, String ageRange, java.util.Date createdAt, java.util.Date updatedAt) {
        this.invoiceNumber = invoiceNumber;
        this.gender = gender;
        this.ageRange = ageRange;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
    }

    public long getInvoiceNumber() {
        return invoiceNumber;
    }

    public void setInvoiceNumber(long invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAgeRange() {
        return ageRange;
    }

    public void setAgeRange(String ageRange) {
        this.ageRange = ageRange;
    }

    public java.util.Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(java.util.Date createdAt) {
        this.createdAt = createdAt;
    }

    public java.util.Date getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(java.util.Date updatedAt) {
        this.updatedAt = updatedAt;
    }

}
