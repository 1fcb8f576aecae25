package com.telvinia.snapbilling.models;

/**
 * One expense or revenue line: its type name and its amount in rupees.
 */
public class ExpensesTypeModel {

    private String name;
    private double amount;

    public ExpensesTypeModel(String name, double amount) {
        this.name = name;
        this.amount = amount;
    }

    public String getName() {
        return name;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }
}
