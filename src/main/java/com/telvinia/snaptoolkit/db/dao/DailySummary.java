package com.telvinia.snaptoolkit.db.dao;

import java.util.Date;

/**
 * Entity mapped to table "DAILY_SUMMARY".
 */
public class DailySummary {

    /** Not-null value. */
    private Date day;
    /**
     * The amounts are plain longs with no unit stated here. Any amount not set defaults to 0.
     */
    private long openingBalance;
    private long totalSales;
    private long payables;
    private long totalPurchases;
    private long closingBalance;
    private boolean isDayClosed;
    /** Not-null value. */
    private Date createdAt;
    /** Not-null value. */
    private Date updatedAt;

    /**
     * Leaves day, createdAt and updatedAt null. All three must be set before the DAO binds this
     * entity, or binding throws NullPointerException.
     */
    public DailySummary() {
    }

    /**
     * Sets only the key. Balances default to 0, isDayClosed to false, and both timestamps stay
     * null and must be set before saving.
     */
    public DailySummary(Date day) {
        this.day = day;
    }

    public DailySummary(Date day, long openingBalance, long totalSales, long payables, long totalPurchases, long closingBalance, boolean isDayClosed, Date createdAt, Date updatedAt) {
        this.day = day;
        this.openingBalance = openingBalance;
        this.totalSales = totalSales;
        this.payables = payables;
        this.totalPurchases = totalPurchases;
        this.closingBalance = closingBalance;
        this.isDayClosed = isDayClosed;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
    }

    /** Not-null value. */
    public Date getDay() {
        return day;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setDay(Date day) {
        this.day = day;
    }

    public long getOpeningBalance() {
        return openingBalance;
    }

    public void setOpeningBalance(long openingBalance) {
        this.openingBalance = openingBalance;
    }

    public long getTotalSales() {
        return totalSales;
    }

    public void setTotalSales(long totalSales) {
        this.totalSales = totalSales;
    }

    public long getPayables() {
        return payables;
    }

    public void setPayables(long payables) {
        this.payables = payables;
    }

    public long getTotalPurchases() {
        return totalPurchases;
    }

    public void setTotalPurchases(long totalPurchases) {
        this.totalPurchases = totalPurchases;
    }

    public long getClosingBalance() {
        return closingBalance;
    }

    public void setClosingBalance(long closingBalance) {
        this.closingBalance = closingBalance;
    }

    public boolean getIsDayClosed() {
        return isDayClosed;
    }

    public void setIsDayClosed(boolean isDayClosed) {
        this.isDayClosed = isDayClosed;
    }

    /** Not-null value. */
    public Date getCreatedAt() {
        return createdAt;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    /** Not-null value. */
    public Date getUpdatedAt() {
        return updatedAt;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

}
