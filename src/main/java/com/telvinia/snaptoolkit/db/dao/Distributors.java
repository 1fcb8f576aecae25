/*
 * Holds one distributor row for DistributorsDao, which copies each field to and from a
 * DISTRIBUTORS column in the order of the full constructor. The class itself checks nothing. The
 * DAO sets the rules: phone is the primary key, name and both dates must be set before saving, and
 * the other reference fields may stay null.
 */
package com.telvinia.snaptoolkit.db.dao;

/**
 * A distributor the shop buys from, keyed by phone.
 */
public class Distributors {

    /**
     * Primary key. As a primitive long it is never null, so an unsaved distributor carries 0 until
     * a value is set.
     */
    private long phone;
    /**
     * Boxed so that a missing value is stored as SQL NULL, which the primitive phone cannot be.
     */
    private Long tin;
    private String address;
    private String name;
    private String salespersonName;
    /**
     * Saved as 1 or 0 and read back as true for any nonzero value.
     */
    private boolean isDisabled;
    /**
     * Must be non-null when saved, because the DAO calls getTime() on it to store epoch
     * milliseconds; updatedAt has the same requirement.
     */
    private java.util.Date createdAt;
    private java.util.Date updatedAt;
    private String gstin;
    private String landlineNumber;
    private String email;

    public Distributors() {
    }

    /**
     * Argument order is the table's column order, which DistributorsDao.readEntity relies on when
     * it passes cursor columns by position.
     */
    public Distributors(long phone, Long tin, String address, String name, String salespersonName, boolean isDisabled, java.util.Date createdAt, java.util.Date updatedAt, String gstin, String landlineNumber, String email) {
        this.phone = phone;
        this.tin = tin;
        this.address = address;
        this.name = name;
        this.salespersonName = salespersonName;
        this.isDisabled = isDisabled;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.gstin = gstin;
        this.landlineNumber = landlineNumber;
        this.email = email;
    }

    public long getPhone() {
        return phone;
    }

    public void setPhone(long phone) {
        this.phone = phone;
    }

    public Long getTin() {
        return tin;
    }

    public void setTin(Long tin) {
        this.tin = tin;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSalespersonName() {
        return salespersonName;
    }

    public void setSalespersonName(String salespersonName) {
        this.salespersonName = salespersonName;
    }

    public boolean getIsDisabled() {
        return isDisabled;
    }

    public void setIsDisabled(boolean isDisabled) {
        this.isDisabled = isDisabled;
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

    public String getGstin() {
        return gstin;
    }

    public void setGstin(String gstin) {
        this.gstin = gstin;
    }

    public String getLandlineNumber() {
        return landlineNumber;
    }

    public void setLandlineNumber(String landlineNumber) {
        this.landlineNumber = landlineNumber;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

}
