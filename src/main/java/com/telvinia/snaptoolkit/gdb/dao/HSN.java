/*
 * Plain entity holding an hsnCode string, an int gstId, and creation and update times. It can be
 * built empty, from an hsnCode alone, or with all four fields.
 */
package com.telvinia.snaptoolkit.gdb.dao;

import java.util.Date;

public class HSN {

    private String hsnCode;
    /**
     * Primitive int, so it reads 0 until set when the empty or hsnCode-only constructor is used.
     */
    private int gstId;
    private Date createdAt;
    private Date updatedAt;

    public HSN() {
    }

    public HSN(String hsnCode) {
        this.hsnCode = hsnCode;
    }

    public HSN(String hsnCode, int gstId, Date createdAt, Date updatedAt) {
        this.hsnCode = hsnCode;
        this.gstId = gstId;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public int getGstId() {
        return gstId;
    }

    public String getHsnCode() {
        return hsnCode;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public void setGstId(int gstId) {
        this.gstId = gstId;
    }

    public void setHsnCode(String hsnCode) {
        this.hsnCode = hsnCode;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

}
