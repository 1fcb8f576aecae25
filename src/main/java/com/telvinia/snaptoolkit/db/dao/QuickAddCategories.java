/*
 * Holds one key/value entry with creation and update times, a sync flag and a posId. Every field
 * has a boxed or reference type, so any of them can be null. It is filled through setters, the
 * id-only constructor or the full constructor, and it only stores and returns values.
 */
package com.telvinia.snaptoolkit.db.dao;

import java.util.Date;

public class QuickAddCategories {

    private Long id;

    /**
     * The field names start with a capital letter, but the accessors are getKey/setKey and
     * getValue/setValue, and the constructor parameters reuse the capitalised names.
     */
    private String Key;
    private String Value;

    private Date createdAt;
    private Date updatedAt;
    /**
     * Boolean rather than boolean, so getIsSync can return null, and using that result directly in
     * an if throws NullPointerException.
     */
    private Boolean isSync;
    private Integer posId;

    public QuickAddCategories() {
    }

    public Date getCreatedAt() {
        return this.createdAt;
    }

    public Long getId() {
        return this.id;
    }

    public Boolean getIsSync() {
        return this.isSync;
    }

    public String getKey() {
        return this.Key;
    }

    public Integer getPosId() {
        return this.posId;
    }

    public Date getUpdatedAt() {
        return this.updatedAt;
    }

    public String getValue() {
        return this.Value;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsSync(Boolean isSync) {
        this.isSync = isSync;
    }

    public void setKey(String Key) {
        this.Key = Key;
    }

    public void setPosId(Integer posId) {
        this.posId = posId;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setValue(String Value) {
        this.Value = Value;
    }

    public QuickAddCategories(Long id) {
        this.id = id;
    }

    public QuickAddCategories(Long id, String Key, String Value,
            Date createdAt, Date updatedAt, Boolean isSync, Integer posId) {
        this.id = id;
        this.Key = Key;
        this.Value = Value;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.isSync = isSync;
        this.posId = posId;
    }

}
