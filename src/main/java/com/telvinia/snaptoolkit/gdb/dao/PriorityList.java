/*
 * Holds a brand id, an integer priority and creation and update times. The single-argument
 * constructor sets only brandId, leaving priority at zero and both dates null. The full
 * constructor stores the Date references as given, so later changes to those Date objects show
 * through the getters.
 */
package com.telvinia.snaptoolkit.gdb.dao;

public class PriorityList {

    private long brandId;
    private int priority;
    private java.util.Date createdAt;
    private java.util.Date updatedAt;

    public PriorityList() {
    }

    public PriorityList(long brandId) {
        this.brandId = brandId;
    }

    public PriorityList(long brandId, int priority, java.util.Date createdAt, java.util.Date updatedAt) {
        this.brandId = brandId;
        this.priority = priority;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
    }

    public long getBrandId() {
        return brandId;
    }

    public void setBrandId(long brandId) {
        this.brandId = brandId;
    }

    public java.util.Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(java.util.Date createdAt) {
        this.createdAt = createdAt;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public java.util.Date getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(java.util.Date updatedAt) {
        this.updatedAt = updatedAt;
    }

}
