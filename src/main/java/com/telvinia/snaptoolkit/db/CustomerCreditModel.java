/*
 * Plain holder for one customer's credit position: name, phone, amount still due, and the amount
 * and date of the last payment. It is filled through the constructor and read or changed through
 * its getters and setters.
 */
package com.telvinia.snaptoolkit.db;

public class CustomerCreditModel {
    private String name;
    /**
     * Boxed Long, so the phone can be null, unlike the double fields, which default to 0.0.
     */
    private Long phone;
    private double amountDue;
    /**
     * Kept as text; no date parsing or validation happens here.
     */
    private  String lastPaymentDate;
    private double lastPaidAmount;

    public double getAmountDue() {
        return amountDue;
    }

    public double getLastPaidAmount() {
        return lastPaidAmount;
    }

    public String getLastPaymentDate() {
        return lastPaymentDate;
    }

    public String getName() {
        return name;
    }

    public Long getPhone() {
        return phone;
    }

    public void setAmountDue(double amountDue) {
        this.amountDue = amountDue;
    }

    public void setLastPaidAmount(double lastPaidAmount) {
        this.lastPaidAmount = lastPaidAmount;
    }

    public void setLastPaymentDate(String lastPaymentDate) {
        this.lastPaymentDate = lastPaymentDate;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(Long phone) {
        this.phone = phone;
    }

    /**
     * The argument order differs from the field order, with lastPaidAmount before lastPaymentDate.
     */
    public CustomerCreditModel(String name, Long phone, double amountDue, double lastPaidAmount, String lastPaymentDate) {
        this.name = name;
        this.phone = phone;
        this.amountDue = amountDue;
        this.lastPaidAmount = lastPaidAmount;
        this.lastPaymentDate = lastPaymentDate;
    }
}
