/*
 * Plain mutable record of one inventory row, with a Long key, a Long quantity, a Date and an
 * Integer count, all boxed so each may be null; BBInventoryDao fills it from a cursor and reads it
 * back through these getters when binding a statement.
 */
package com.telvinia.plugin.bigbasket.db.dao;

import java.util.Date;

public class BBInventory {

    private Long id;

    private Long qoh;

    private Date currentDate;

    private Integer unitsSold;

    public BBInventory() {
    }

    public BBInventory(Long id) {
        this.id = id;
    }

    /**
     * Argument order matches the column order that BBInventoryDao.readEntity passes positionally.
     */
    public BBInventory(Long id, Long qoh, Date currentDate, Integer unitsSold) {
        this.id = id;
        this.qoh = qoh;
        this.currentDate = currentDate;
        this.unitsSold = unitsSold;
    }

    public Date getCurrentDate() {
        return this.currentDate;
    }

    public Long getId() {
        return this.id;
    }

    public Long getQoh() {
        return this.qoh;
    }

    public Integer getUnitsSold() {
        return this.unitsSold;
    }

    public void setCurrentDate(Date currentDate) {
        this.currentDate = currentDate;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setQoh(Long qoh) {
        this.qoh = qoh;
    }

    public void setUnitsSold(Integer unitsSold) {
        this.unitsSold = unitsSold;
    }


}
