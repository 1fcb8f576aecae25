/*
 * Plain data holder for one distributor branch row, mapped column by column by
 * DistributorBranchesDao. readEntity builds it through the eleven-argument constructor or refills
 * an existing instance through the setters, and bindValues reads it back through the getters.
 * Nothing is validated here, so the Dao relies on address, name, city, deliveryPincodes, createdAt
 * and updatedAt being set, while alternatePhones and email may stay null.
 */
package com.telvinia.snaptoolkit.gdb.dao;

import java.util.Date;

public class DistributorBranches {

    /**
     * Primary key of the table; updateKeyAfterInsert overwrites it with the SQLite row id, which
     * is the same number for an INTEGER PRIMARY KEY column.
     */
    private long phone;
    private long parentPhone;
    private String alternatePhones;
    private String address;
    private String name;
    private long tin;
    private String city;
    private String deliveryPincodes;
    private String email;
    /**
     * Both timestamps are stored as epoch milliseconds, so a null here makes bindValues throw a
     * NullPointerException.
     */
    private java.util.Date createdAt;
    private java.util.Date updatedAt;

    public DistributorBranches() {
    }

    public String getAddress() {
        return address;
    }

    public String getAlternatePhones() {
        return alternatePhones;
    }

    public String getCity() {
        return city;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public String getDeliveryPincodes() {
        return deliveryPincodes;
    }

    public String getEmail() {
        return email;
    }

    public String getName() {
        return name;
    }

    public long getParentPhone() {
        return parentPhone;
    }

    public long getPhone() {
        return phone;
    }

    public long getTin() {
        return tin;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAlternatePhones(String alternatePhones) {
        this.alternatePhones = alternatePhones;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public void setDeliveryPincodes(String deliveryPincodes) {
        this.deliveryPincodes = deliveryPincodes;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentPhone(long parentPhone) {
        this.parentPhone = parentPhone;
    }

    public void setPhone(long phone) {
        this.phone = phone;
    }

    public void setTin(long tin) {
        this.tin = tin;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * Sets only the key; the strings and dates stay null and tin and parentPhone stay 0, so
     * bindValues would throw until the required fields are filled in.
     */
    public DistributorBranches(long phone) {
        this.phone = phone;
    }

    /**
     * Argument order matches the table's column order, which readEntity(Cursor, int) relies on
     * when it passes columns offset+0 through offset+10 positionally.
     */
    public DistributorBranches(final long phone, final long parentPhone, final String alternatePhones,
                               final String address, final String name, final long tin,
                               final String city, final String deliveryPincodes,
                               final String email, final Date createdAt, final Date updatedAt) {
        this.phone = phone;
        this.parentPhone = parentPhone;
        this.alternatePhones = alternatePhones;
        this.address = address;
        this.name = name;
        this.tin = tin;
        this.city = city;
        this.deliveryPincodes = deliveryPincodes;
        this.email = email;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
    }
}
