/*
 * Plain value holder pairing a syncClass string with a Date timestamp, with no database mapping of
 * its own; nothing validates either field, so both may be null.
 */
package com.telvinia.snaptoolkit.db.dao;

import java.util.Date;

public class LastSyncTime {

    private String syncClass;

    private Date timestamp;

    public LastSyncTime() {
    }

    public String getSyncClass() {
        return syncClass;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public void setSyncClass(String syncClass) {
        this.syncClass = syncClass;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Leaves timestamp null until setTimestamp is called.
     */
    public LastSyncTime(String syncClass) {
        this.syncClass = syncClass;
    }

    public LastSyncTime(String syncClass, Date timestamp) {
        this.syncClass = syncClass;
        this.timestamp = timestamp;
    }
}
