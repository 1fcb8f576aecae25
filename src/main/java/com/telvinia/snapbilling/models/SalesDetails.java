/*
 * Carries one set of sales figures as Strings: bill count, amounts, discount, credit, returns,
 * payment split by method, redeemed points, the gst…tv values, cess amounts, GST, taxable and net
 * totals. Accessors store and return values without parsing or derivation. Six payment getters
 * (cash, others, Sodexo, digital, cheque, wallet) return "0.0" when their field is null, so
 * callers always get text for those. All other getters may return null after a null is set.
 */
package com.telvinia.snapbilling.models;

public class SalesDetails {



    /**
     * Count and amount fields start as empty strings, so they are not numeric until set.
     */
    private String noOfSalesBills = "";
    private String salesTotalAmount = "";
    private String salesTotalDiscount = "";
    private String salesCredit = "";

    private String noOfReturnProducts = "";

    private String returnProductAmount = "";

    /**
     * Payment fields start as "0.0"; their getters also fall back to "0.0" when a setter stores
     * null.
     */
    private String salesCash = "0.0";
    private String salesOthersPayment = "0.0";
    private String sodexo = "0.0";
    private String digitalPayments = "0.0";
    private String chequePayments = "0.0";
    private String salesWalletPayment = "0.0";
    /**
     * gst0tv starts empty, unlike gst3tv through gst28tv, which start as "0.0".
     */
    private String gst0tv = "";
    /**
     * Redeemed points start as "0.0" but, unlike the payment fields, get no null fallback in the
     * getter.
     */
    private String redeemedPoints = "0.0";
    private String gst3tv = "0.0";
    private String gst5tv = "0.0";
    private String gst12tv = "0.0";
    private String gst18tv = "0.0";
    private String gst28tv = "0.0";
    /**
     * Cess, GST and taxable totals start empty and are not checked against the gst…tv values.
     */
    private String cessAmount = "";
    private String additionalCessAmount = "";
    private String salesTotalGstAmount = "";
    private String salesTaxableAmount = "";

    /**
     * Net amount is stored as set. Nothing here derives it from the total, discount or returns.
     */
    private String netAmount = "";

    /**
     * Leaves every field at its declared default.
     */
    public SalesDetails() {

    }

    public String getAdditionalCessAmount() {
        return additionalCessAmount;
    }

    public String getCessAmount() {
        return cessAmount;
    }

    /**
     * Null becomes "0.0" here, while an empty string set by a caller is returned unchanged.
     */
    public String getChequePayments() {
        return chequePayments==null?"0.0":chequePayments;
    }

    public String getDigitalPayments() {
        return digitalPayments==null?"0.0":digitalPayments;
    }

    /**
     * Returns the field as stored, so it is empty until set and null if null was set.
     */
    public String getGst0tv() {
        return gst0tv;
    }

    public String getGst12tv() {
        return gst12tv;
    }

    public String getGst18tv() {
        return gst18tv;
    }

    public String getGst28tv() {
        return gst28tv;
    }

    public String getGst3tv() {
        return gst3tv;
    }

    public String getGst5tv() {
        return gst5tv;
    }

    public String getNetAmount() {
        return netAmount;
    }

    public String getNoOfReturnProducts() {
        return noOfReturnProducts;
    }

    public String getNoOfSalesBills() {
        return noOfSalesBills;
    }

    public String getRedeemedPoints() {
        return redeemedPoints;
    }

    public String getReturnProductAmount() {
        return returnProductAmount;
    }

    /**
     * For example, after setSalesCash(null) this returns "0.0", not null.
     */
    public String getSalesCash() {
        return salesCash ==null ? "0.0" : salesCash;
    }

    public String getSalesCredit() {
        return salesCredit;
    }

    /**
     * Same null fallback as the other payment getters.
     */
    public String getSalesOthersPayment() {
        return salesOthersPayment == null ? "0.0" : salesOthersPayment;
    }

    public String getSalesTaxableAmount() {
        return salesTaxableAmount;
    }

    public String getSalesTotalAmount() {
        return salesTotalAmount;
    }

    public String getSalesTotalDiscount() {
        return salesTotalDiscount;
    }

    public String getSalesTotalGstAmount() {
        return salesTotalGstAmount;
    }

    /**
     * Same null fallback as getSalesCash.
     */
    public String getSalesWalletPayment() {
        return salesWalletPayment==null?"0.0":salesWalletPayment;
    }

    /**
     * Same null fallback as getSalesCash.
     */
    public String getSodexo() {
        return sodexo==null?"0.0":sodexo;
    }

    public void setAdditionalCessAmount(String additionalCessAmount) {
        this.additionalCessAmount = additionalCessAmount;
    }

    public void setCessAmount(String cessAmount) {
        this.cessAmount = cessAmount;
    }

    /**
     * Setters accept null; only the payment getters hide it behind "0.0".
     */
    public void setChequePayments(String chequePayments) {
        this.chequePayments = chequePayments;
    }

    public void setDigitalPayments(String digitalPayments) {
        this.digitalPayments = digitalPayments;
    }

    /**
     * Stores the value unchecked, like every setter here.
     */
    public void setGst0tv(String gst0tv) {
        this.gst0tv = gst0tv;
    }

    public void setGst12tv(String gst12tv) {
        this.gst12tv = gst12tv;
    }

    public void setGst18tv(String gst18tv) {
        this.gst18tv = gst18tv;
    }

    public void setGst28tv(String gst28tv) {
        this.gst28tv = gst28tv;
    }

    public void setGst3tv(String gst3tv) {
        this.gst3tv = gst3tv;
    }

    public void setGst5tv(String gst5tv) {
        this.gst5tv = gst5tv;
    }

    public void setNetAmount(String netAmount) {
        this.netAmount = netAmount;
    }

    public void setNoOfReturnProducts(String noOfReturnProducts) {
        this.noOfReturnProducts = noOfReturnProducts;
    }

    public void setNoOfSalesBills(String noOfSalesBills) {
        this.noOfSalesBills = noOfSalesBills;
    }

    public void setRedeemedPoints(String redeemedPoints) {
        this.redeemedPoints = redeemedPoints;
    }

    public void setReturnProductAmount(String returnProductAmount) {
        this.returnProductAmount = returnProductAmount;
    }

    public void setSalesCash(String salesCash) {
        this.salesCash = salesCash;
    }

    public void setSalesCredit(String salesCredit) {
        this.salesCredit = salesCredit;
    }

    public void setSalesOthersPayment(String salesOthersPayment) {
        this.salesOthersPayment = salesOthersPayment;
    }

    public void setSalesTaxableAmount(String salesTaxableAmount) {
        this.salesTaxableAmount = salesTaxableAmount;
    }

    public void setSalesTotalAmount(String salesTotalAmount) {
        this.salesTotalAmount = salesTotalAmount;
    }

    public void setSalesTotalDiscount(String salesTotalDiscount) {
        this.salesTotalDiscount = salesTotalDiscount;
    }

    public void setSalesTotalGstAmount(String salesTotalGstAmount) {
        this.salesTotalGstAmount = salesTotalGstAmount;
    }

    public void setSalesWalletPayment(String salesWalletPayment) {
        this.salesWalletPayment = salesWalletPayment;
    }

    public void setSodexo(String sodexo) {
        this.sodexo = sodexo;
    }
}
