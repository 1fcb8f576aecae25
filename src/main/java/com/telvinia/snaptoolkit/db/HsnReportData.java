/*
 * The constructor sets every field once, and the class has only getters after it, so a row keeps
 * the values it was built with. Quantity is an int, while the value, rate, taxable value and each
 * tax are floats.
 */
package com.telvinia.snaptoolkit.db;

/**
 * One row of the HSN inward report: a product's HSN code with its summed quantity, value and
 * taxes over the report period. Amounts are in rupees.
 */
public class HsnReportData {

    private long hsnCode;
    private String productName;
    private String uom;
    private int totalQuantity;
    private float totalValue;
    private float rate;
    private float totalTaxableValue;
    private float totalIntegratedTax;
    private float centralTax;
    private float stateTax;
    private float cess;

    /**
     * Argument order matches the column order of the report query.
     */
    public HsnReportData(long hsnCode, String productName, String uom, int totalQuantity, float totalValue,
                         float rate, float totalTaxableValue, float totalIntegratedTax, float centralTax,
                         float stateTax, float cess) {
        this.hsnCode = hsnCode;
        this.productName = productName;
        this.uom = uom;
        this.totalQuantity = totalQuantity;
        this.totalValue = totalValue;
        this.rate = rate;
        this.totalTaxableValue = totalTaxableValue;
        this.totalIntegratedTax = totalIntegratedTax;
        this.centralTax = centralTax;
        this.stateTax = stateTax;
        this.cess = cess;
    }

    /**
     * Getters return the stored values as given, with no rounding or unit conversion, so display
     * code formats the rupee amounts itself.
     */
    public long getHsnCode() {
        return hsnCode;
    }

    public String getProductName() {
        return productName;
    }

    public String getUom() {
        return uom;
    }

    public int getTotalQuantity() {
        return totalQuantity;
    }

    public float getTotalValue() {
        return totalValue;
    }

    public float getRate() {
        return rate;
    }

    public float getTotalTaxableValue() {
        return totalTaxableValue;
    }

    public float getTotalIntegratedTax() {
        return totalIntegratedTax;
    }

    public float getCentralTax() {
        return centralTax;
    }

    public float getStateTax() {
        return stateTax;
    }

    public float getCess() {
        return cess;
    }
}
