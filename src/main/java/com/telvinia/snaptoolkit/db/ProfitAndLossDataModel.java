/*
 * Holds one set of profit-and-loss figures as longs plus an expense type string, with getters and
 * setters for most fields.
 */
package com.telvinia.snaptoolkit.db;

public class ProfitAndLossDataModel {
    private long cogs, netSales, grossProfit, otherInncome, totalotherInncome, totalpurchases;
    private String expenseType;
    /**
     * These two are public and have no accessors; they are set in the constructor or by direct
     * assignment.
     */
    public long grossMargin, expenseAmt;

    /**
     * Arguments come in a different order from the field list, with netSales before cogs.
     * expenseType and totalotherInncome are not set here, so they stay null and 0 until their
     * setters run.
     */
    public ProfitAndLossDataModel(long netSales, long cogs, long grossProfit, long grossMargin, long totalpurchases, long otherInncome, long expenseAmt) {
        this.cogs = cogs;
        this.netSales = netSales;
        this.grossProfit = grossProfit;
        this.otherInncome = otherInncome;
        this.totalpurchases = totalpurchases;
        this.grossMargin = grossMargin;
        this.expenseAmt = expenseAmt;
    }
    public String getExpenseType() {
        return expenseType;

    }
    public long getNetSales() {
        return netSales;
    }
    public long getTotalotherInncome() {
        return totalotherInncome;
    }
    public long getcogs() {
        return cogs;
    }

    public long getgrossProfit() {

        return grossProfit;
    }

    public long getotherInncome() {
        return otherInncome;
    }

    public long gettotalpurchases() {
        return totalpurchases;
    }

    public void setExpenseType(String expenseType) {
        this.expenseType = expenseType;
    }

    public void setNetSales(long netSales) {
        this.netSales = netSales;
    }

    public void setTotalotherInncome(long totalotherInncome) {
        this.totalotherInncome = totalotherInncome;
    }

    public void setcogs(long cogs) {

        this.cogs = cogs;
    }
    public void setgrossProfit(long grossProfit) {

        this.grossProfit = grossProfit;
    }

    public void setotherInncome(long otherInncome) {
        this.otherInncome = otherInncome;
    }

    public void settotalpurchases(long totalpurchases) {
        this.totalpurchases = totalpurchases;
    }
}
