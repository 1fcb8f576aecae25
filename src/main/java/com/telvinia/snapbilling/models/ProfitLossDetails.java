/*
 * Holds a profit-and-loss summary as text: revenue figures, expense figures and the totals, each a
 * String with a preset default. No total is computed from its parts. Each getter returns its field
 * as stored and each setter overwrites it, so a caller that changes one figure must also set any
 * totals that depend on it.
 */
package com.telvinia.snapbilling.models;

public class ProfitLossDetails {

    /**
     * Revenue figures. These defaults stay in place until a setter replaces them.
     */
    private String netSales = "2000";
    private String additionalRevenue = "12000";
    private String totalRevenue = "500";

    private String staffSalary = "200";
    private String bills = "100";
    private String maintenance = "2000";

    /**
     * Totals are stored on their own, so setting staffSalary, bills or maintenance leaves
     * totalExpenses and profitLoss as they were.
     */
    private String totalExpenses = "700";
    private String profitLoss = "2300";

    public String getAdditionalRevenue() {
        return additionalRevenue;
    }

    public String getBills() {
        return bills;
    }

    public String getMaintenance() {
        return maintenance;
    }

    public String getNetSales() {
        return netSales;
    }

    public String getProfitLoss() {
        return profitLoss;
    }

    public String getStaffSalary() {
        return staffSalary;
    }

    public String getTotalExpenses() {
        return totalExpenses;
    }

    public String getTotalRevenue() {
        return totalRevenue;
    }

    public void setAdditionalRevenue(String additionalRevenue) {
        this.additionalRevenue = additionalRevenue;
    }

    public void setBills(String bills) {
        this.bills = bills;
    }

    public void setMaintenance(String maintenance) {
        this.maintenance = maintenance;
    }

    public void setNetSales(String netSales) {
        this.netSales = netSales;
    }

    public void setProfitLoss(String profitLoss) {
        this.profitLoss = profitLoss;
    }

    public void setStaffSalary(String staffSalary) {
        this.staffSalary = staffSalary;
    }

    public void setTotalExpenses(String totalExpenses) {
        this.totalExpenses = totalExpenses;
    }

    public void setTotalRevenue(String totalRevenue) {
        this.totalRevenue = totalRevenue;
    }
}
