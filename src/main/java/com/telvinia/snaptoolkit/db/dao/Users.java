/*
 * Holds one user row keyed by a String username, with a password, a display name, an int roleId, a
 * disabled flag, and creation and update dates. The single-argument constructor sets only the
 * username, leaving the other strings and dates null, roleId 0 and isDisabled false. The full
 * constructor stores all seven values as given. The accessors read and write fields with no
 * checks, so the username key can change after construction.
 */
package com.telvinia.snaptoolkit.db.dao;

/**
 * A login of the POS, keyed by user name.
 */
public class Users {

    private String username;
    private String password;
    private String name;
    private int roleId;
    private boolean isDisabled;
    private java.util.Date createdAt;
    private java.util.Date updatedAt;

    public Users() {
    }

    public Users(String username) {
        this.username = username;
    }

    /**
     * Dates are kept as the references passed in, so later changes to those Date objects show
     * through this object too.
     */
    public Users(String username, String password, String name, int roleId, boolean isDisabled, java.util.Date createdAt, java.util.Date updatedAt) {
        this.username = username;
        this.password = password;
        this.name = name;
        this.roleId = roleId;
        this.isDisabled = isDisabled;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRoleId() {
        return roleId;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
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

}
