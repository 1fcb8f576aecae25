/*
 * Holds one wallet transaction record as public string fields with getters and setters, where the
 * status text is computed from the disposition code rather than stored as passed.
 * setTransactionDisposition has to be called before setStatus, since setStatus reads the
 * disposition.
 */
package com.telvinia.snapwallet.jiomoney;

public class JiomoneyTransactions {

    public String transactionID;

    public String transactionAmount;

    public String transactionType;

    /**
     * Disposition code read by setStatus; it has no getter, so outside code reaches it only
     * through the public field.
     */
    public String transactionDisposition;

    public String date;

    public String rrefNo;

    public String status;

    public String transactionDate;

    public String getDate() {
        return date;
    }

    public String getRrefNo() {
        return rrefNo;
    }

    public String getStatus() {
        return status;
    }

    public String getTransactionAmount() {
        return transactionAmount;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    public String getTransactionID() {
        return transactionID;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setRrefNo(String rrefNo) {
        this.rrefNo = rrefNo;
    }

    // The status is derived from the disposition; the argument is not used.
    public void setStatus(String paymentStatus) {
        // A null disposition makes equals throw a NullPointerException here; only the exact string
        // "1" yields complete, so "01", " 1" or "" all become "Payment Failed".
        if (transactionDisposition.equals("1")) {
            status = "Payment Complete";
        } else {
            status = "Payment Failed";
        }
    }

    public void setTransactionAmount(String transactionAmount) {
        this.transactionAmount = transactionAmount;
    }

    public void setTransactionDate(String transactionDate) {
        this.transactionDate = transactionDate;
    }

    public void setTransactionDisposition(String transactionDisposition) {
        this.transactionDisposition = transactionDisposition;
    }

    public void setTransactionID(String transactionID) {
        this.transactionID = transactionID;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }
}
