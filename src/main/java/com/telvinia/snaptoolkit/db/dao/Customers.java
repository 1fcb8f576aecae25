/*
 * Mutable customer record that holds contact details, credit limit, status flags, optional profile
 * fields and timestamps, with a getter and setter per field and three constructors. Nothing is
 * validated or derived: every value is stored and returned exactly as given. Fields with boxed
 * types can be null, while fields with primitive types always hold a value.
 */
package com.telvinia.snaptoolkit.db.dao;

import java.util.Date;

public class Customers {

    public String getAddress() {
        return address;
    }

    public String getAgeRange() {
        return ageRange;
    }

    /**
     * Boxed, so this returns null when no alternate number was set; unboxing that result into a
     * long throws NullPointerException.
     */
    public Long getAltPhone() {
        return altPhone;
    }

    public Date getAnniversaryDate() {
        return anniversaryDate;
    }

    public Date getBirthDate() {
        return birthDate;
    }

    /**
     * Returns the stored Date reference itself, so a caller that mutates it also changes this
     * record's value; the same holds for the other Date getters and setters.
     */
    public Date getCreatedAt() {
        return createdAt;
    }

    /**
     * Null unless set, because the phone-only and no-arg constructors leave it unassigned.
     */
    public Integer getCreditLimit() {
        return creditLimit;
    }

    public String getEmail() {
        return email;
    }

    public String getGender() {
        return gender;
    }

    public String getGstin() {
        return gstin;
    }

    /**
     * Kept separately from altPhone, so it can be true while altPhone is null; no code here ties
     * the two together.
     */
    public boolean getIsAltPhoneSelected() {
        return isAltPhoneSelected;
    }

    public boolean getIsDisabled() {
        return isDisabled;
    }

    /**
     * Unlike the primitive flags, this can return null, which acts as a third state beside true
     * and false.
     */
    public Boolean getIsSnapOrderSync() {
        return isSnapOrderSync;
    }

    public boolean getIsSync() {
        return isSync;
    }

    public boolean getIsUpdated() {
        return isUpdated;
    }

    public String getName() {
        return name;
    }

    /**
     * Reads 0 on an object built with the no-arg constructor until setPhone is called.
     */
    public long getPhone() {
        return phone;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAgeRange(String ageRange) {
        this.ageRange = ageRange;
    }

    public void setAltPhone(Long altPhone) {
        this.altPhone = altPhone;
    }

    public void setAnniversaryDate(Date anniversaryDate) {
        this.anniversaryDate = anniversaryDate;
    }

    public void setBirthDate(Date birthDate) {
        this.birthDate = birthDate;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public void setCreditLimit(Integer creditLimit) {
        this.creditLimit = creditLimit;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setGstin(String gstin) {
        this.gstin = gstin;
    }

    public void setIsAltPhoneSelected(boolean isAltPhoneSelected) {
        this.isAltPhoneSelected = isAltPhoneSelected;
    }

    public void setIsDisabled(boolean isDisabled) {
        this.isDisabled = isDisabled;
    }

    public void setIsSnapOrderSync(Boolean isSnapOrderSync) {
        this.isSnapOrderSync = isSnapOrderSync;
    }

    public void setIsSync(boolean isSync) {
        this.isSync = isSync;
    }

    public void setIsUpdated(boolean isUpdated) {
        this.isUpdated = isUpdated;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(long phone) {
        this.phone = phone;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }
    private long phone;

    private String name;

    private String address;

    private String email;

    private Integer creditLimit;

    private boolean isDisabled;

    private boolean isSync;

    private boolean isUpdated;

    private Date createdAt;

    private Date updatedAt;

    private String gstin;

    private Long altPhone;

    private boolean isAltPhoneSelected;

    private Boolean isSnapOrderSync;

    private String gender;

    private String ageRange;

    private Date birthDate;

    private Date anniversaryDate;

    /**
     * Only phone is assigned; every reference field stays null and every primitive flag stays
     * false.
     */
    public Customers(long phone) {
        this.phone = phone;
    }

    public Customers() {
    }

    /**
     * The parameter order is fixed and many parameters share a type, such as the four Date
     * arguments, so swapping two arguments of the same type still compiles and silently stores
     * values in the wrong fields.
     */
    public Customers(long phone, String name, String address, String email, Integer creditLimit, boolean isDisabled, boolean isSync, boolean isUpdated, Date createdAt, Date updatedAt, String gstin, Long altPhone, boolean isAltPhoneSelected, Boolean isSnapOrderSync, String gender, String ageRange, Date birthDate, Date anniversaryDate) {
        this.phone = phone;
        this.name = name;
        this.address = address;
        this.email = email;
        this.creditLimit = creditLimit;
        this.isDisabled = isDisabled;
        this.isSync = isSync;
        this.isUpdated = isUpdated;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.gstin = gstin;
        this.altPhone = altPhone;
        this.isAltPhoneSelected = isAltPhoneSelected;
        this.isSnapOrderSync = isSnapOrderSync;
        this.gender = gender;
        this.ageRange = ageRange;
        this.birthDate = birthDate;
        this.anniversaryDate = anniversaryDate;
    }
}
