/*
 * Holds one sync table name and an optional timestamp; LastUploadSyncTimeDao uses syncTable as the
 * row key and stores a null timestamp as NULL.
 */
package com.telvinia.snaptoolkit.db.dao;

import java.util.Date;

public class LastUploadSyncTime {

    private String syncTable;
    private Date timestamp;

    public LastUploadSyncTime() {
    }

    public String getSyncTable() {
        return syncTable;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public void setSyncTable(String syncTable) {
        this.syncTable = syncTable;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Leaves timestamp null until setTimestamp is called.
     */
    public LastUploadSyncTime(String syncTable) {
        this.syncTable = syncTable;
    }

    public LastUploadSyncTime(String syncTable, Date timestamp) {
        this.syncTable = syncTable;
        this.timestamp = timestamp;
    }

}
