/*
 * Holds a customer's enrolment details as mutable fields, with a getter and setter for each and no
 * checks, identifier or persistence logic of its own. Values arrive through the all-fields
 * constructor, or through setters after the no-arg constructor.
 */
package com.telvinia.snaptoolkit.db.dao;

/**
 * A customer's PAYBACK enrolment form as entered at the counter.
 */
public class PaybackRegistrationDetails {

    private String firstName;
    private String lastName;
    /**
     * A primitive long, so it reads 0 until set; as a number it holds digits only, with no leading
     * zeros, spaces or plus sign.
     */
    private long phoneNumber;
    private String address;
    private String city;
    private String region;
    /**
     * Also a primitive long, read as 0 until set, and likewise keeps no leading zeros.
     */
    private long pincode;
    private String email;
    /**
     * dob and the two timestamps are kept by reference: the getters return the same Date objects
     * the setters stored.
     */
    private java.util.Date dob;
    private String sex;
    private java.util.Date createdAt;
    private java.util.Date updatedAt;

    /**
     * Leaves strings and dates null and the two long fields 0.
     */
    public PaybackRegistrationDetails() {
    }

    /**
     * Parameters follow field order. phoneNumber and pincode are both long, so passing them in
     * swapped order still compiles.
     */
    public PaybackRegistrationDetails(String firstName, String lastName, long phoneNumber, String address, String city, String region, long pincode, String email, java.util.Date dob, String sex, java.util.Date createdAt, java.util.Date updatedAt) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.phoneNumber = phoneNumber;
        this.address = address;
        this.city = city;
        this.region = region;
        this.pincode = pincode;
        this.email = email;
        this.dob = dob;
        this.sex = sex;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public long getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(long phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public long getPincode() {
        return pincode;
    }

    public void setPincode(long pincode) {
        this.pincode = pincode;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public java.util.Date getDob() {
        return dob;
    }

    public void setDob(java.util.Date dob) {
        this.dob = dob;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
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
