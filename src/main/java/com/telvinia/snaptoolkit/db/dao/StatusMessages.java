/*
 * Holds one row of STATUS_MESSAGES: a nullable Long id, the status and reason texts, and a
 * timestamp. The no-argument constructor leaves every field null, the id-only one sets just the
 * key, and the full one sets all four. The id stays null until StatusMessagesDao inserts the row
 * and writes the new row id back.
 */
package com.telvinia.snaptoolkit.db.dao;

/**
 * A status message (status and reason) waiting to be sent to the backend.
 */
public class StatusMessages {

    private Long id;
    private String status;
    private String reason;
    private java.util.Date timestamp;

    public StatusMessages() {
    }

    public StatusMessages(Long id) {
        this.id = id;
    }

    public StatusMessages(Long id, String status, String reason, java.util.Date timestamp) {
        this.id = id;
        this.status = status;
        this.reason = reason;
        this.timestamp = timestamp;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public java.util.Date getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(java.util.Date timestamp) {
        this.timestamp = timestamp;
    }

}
