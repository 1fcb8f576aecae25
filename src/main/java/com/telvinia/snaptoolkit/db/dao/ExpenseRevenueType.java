/*
 * Holds one expense or revenue type row for ExpenseRevenueTypeDao. The id stays null until the
 * first insert assigns it, and the name must be set and, per the table, unique.
 */
package com.telvinia.snaptoolkit.db.dao;

/**
 * A kind of store expense or revenue (rent, salary, ...); names are unique.
 */
public class ExpenseRevenueType {

    private Long typeId;
    private String name;

    public ExpenseRevenueType() {
    }

    public ExpenseRevenueType(Long typeId) {
        this.typeId = typeId;
    }

    public ExpenseRevenueType(Long typeId, String name) {
        this.typeId = typeId;
        this.name = name;
    }

    public Long getTypeId() {
        return typeId;
    }

    public void setTypeId(Long typeId) {
        this.typeId = typeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
