/*
 * Plain mutable bean for one setting row, identified by its String key, holding a value, creation
 * and update times and a sync flag, each read and written through a direct getter and setter.
 */
package com.telvinia.snaptoolkit.db.dao;

/**
 * One key/value setting of the shop, synced with the backend.
 */
public class SettingsDetails {

    private String key;
    private String value;
    /**
     * SettingsDetailsDao calls getTime() on both dates without a null check, so they must be set
     * before the entity is saved.
     */
    private java.util.Date createdAt;
    private java.util.Date updatedAt;
    /**
     * Primitive, so it starts false with the empty and key-only constructors.
     */
    private boolean isSync;

    public SettingsDetails() {
    }

    public SettingsDetails(String key) {
        this.key = key;
    }

    public SettingsDetails(String key, String value, java.util.Date createdAt, java.util.Date updatedAt, boolean isSync) {
        this.key = key;
        this.value = value;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.isSync = isSync;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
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

    public boolean getIsSync() {
        return isSync;
    }

    public void setIsSync(boolean isSync) {
        this.isSync = isSync;
    }

}
