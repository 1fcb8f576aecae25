/*
 * Holds a type name, an amount and a creation time in epoch milliseconds, with getters and
 * setters. getDate renders the creation time as a medium-style date in the default locale.
 */
package com.telvinia.snaptoolkit.db;

import java.text.DateFormat;
import java.util.Date;

public class StoreExpRevData {

    private String typeName;
    private long amount;
    private long createdAt;

    public StoreExpRevData(String typeName, long amount, long createdAt) {
        this.typeName = typeName;
        this.amount = amount;
        this.createdAt = createdAt;
    }

    public long getAmount() {
        return amount;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public String getDate() {
        // new Date(long) reads createdAt as milliseconds since 1970-01-01 UTC, so a value stored
        // in seconds would show a date near 1970.
        return DateFormat.getDateInstance(DateFormat.MEDIUM).format(new Date(createdAt));
    }

    public String getTypeName() {
        return typeName;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

}
