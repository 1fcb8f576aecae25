/*
 * Record for one card-terminal payment, kept as public string fields with plain getters and
 * setters. Unlike the wallet record in JiomoneyTransactions, its status is not derived from the
 * disposition, and getStatus ignores the stored value.
 */
package com.telvinia.snapwallet.pinelabs;

public class PineLabsTransactions {

    public String transactionID;

    public String rrefNo;

    public String transactionAmount;

    public String transactionType;

    public String date;

    public String transactionDisposition;

    public String transactionDate;

    /**
     * Written by setStatus, but getStatus never reads it; code that needs the stored value has to
     * read this public field directly.
     */
    public String status;

    public PineLabsTransactions() {

    }

    public String getDate() {
        return date;
    }

    public String getRrefNo() {
        return rrefNo;
    }

    public String getStatus() {
        // Returns the same fixed text for every record, whatever status or disposition was set on
        // it.
        return "Payment Complete";
    }

    public String getTransactionAmount() {
        return transactionAmount;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    public String getTransactionDisposition() {
        return transactionDisposition;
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

    public void setStatus(String status) {
        this.status = status;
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
