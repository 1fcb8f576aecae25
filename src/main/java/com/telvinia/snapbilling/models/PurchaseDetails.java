/*
 * Carries one set of purchase figures as Strings: bill count, amounts, discount, credit, returned
 * products, the cash and other payment split, the purchaseGst…tv values, cess amounts and the GST
 * and taxable totals. Each member is a plain accessor pair with no parsing, check or derivation,
 * so the object holds exactly what a caller last set. Unlike the payment getters in SalesDetails,
 * no getter here replaces null with a default.
 */
package com.telvinia.snapbilling.models;

public class PurchaseDetails {

    /**
     * Counts and amounts start as empty strings, not "0", so a caller reading them as numbers must
     * treat the empty default as not yet set.
     */
    private String noOfPurchaseBills = "";
    private String purchaseTotalAmount = "";
    private String purchaseTotalDiscount = "";
    private String purchaseNetAmount = "";
    private String purchaseCredit = "";

    /**
     * Count of returned products, kept apart from their amount below.
     */
    private String noOfPurchaseReturnProducts = "";

    private String returnPurchaseProductsAmount = "";


    /**
     * Payment split. Like the fields above, both start empty rather than numeric.
     */
    private String purchaseCash = "";
    private String purchaseOthersPayment = "";
    /**
     * The purchaseGst…tv values are the only fields here that start as "0.0", so they read as zero
     * even when never set.
     */
    private String purchaseGst0tv = "0.0";
    private String purchaseGst3tv = "0.0";
    private String purchaseGst5tv = "0.0";
    private String purchaseGst12tv = "0.0";
    private String purchaseGst18tv = "0.0";
    private String purchaseGst28tv = "0.0";
    /**
     * Cess and tax totals start empty. Nothing here checks them against the purchaseGst…tv values.
     */
    private String purchaseCessAmount = "";
    private String purchaseAdditionalCessAmount = "";
    private String purchaseTotalGstAmount = "";
    private String purchaseTaxableAmount = "";

    /**
     * Leaves every field at its declared default.
     */
    public PurchaseDetails() {
    }

    /**
     * Getters return the field as stored, including null if a setter stored null.
     */
    public String getNoOfPurchaseBills() {
        return noOfPurchaseBills;
    }

    public String getNoOfPurchaseReturnProducts() {
        return noOfPurchaseReturnProducts;
    }

    public String getPurchaseAdditionalCessAmount() {
        return purchaseAdditionalCessAmount;
    }

    public String getPurchaseCash() {
        return purchaseCash;
    }

    public String getPurchaseCessAmount() {
        return purchaseCessAmount;
    }

    public String getPurchaseCredit() {
        return purchaseCredit;
    }

    public String getPurchaseGst0tv() {
        return purchaseGst0tv;
    }

    public String getPurchaseGst12tv() {
        return purchaseGst12tv;
    }

    public String getPurchaseGst18tv() {
        return purchaseGst18tv;
    }

    public String getPurchaseGst28tv() {
        return purchaseGst28tv;
    }

    public String getPurchaseGst3tv() {
        return purchaseGst3tv;
    }

    public String getPurchaseGst5tv() {
        return purchaseGst5tv;
    }

    public String getPurchaseNetAmount() {
        return purchaseNetAmount;
    }

    public String getPurchaseOthersPayment() {
        return purchaseOthersPayment;
    }

    public String getPurchaseTaxableAmount() {
        return purchaseTaxableAmount;
    }

    public String getPurchaseTotalAmount() {
        return purchaseTotalAmount;
    }

    public String getPurchaseTotalDiscount() {
        return purchaseTotalDiscount;
    }

    public String getPurchaseTotalGstAmount() {
        return purchaseTotalGstAmount;
    }

    public String getReturnPurchaseProductsAmount() {
        return returnPurchaseProductsAmount;
    }

    /**
     * Setters store the given value unchecked; null and non-numeric text are kept as given.
     */
    public void setNoOfPurchaseBills(String noOfPurchaseBills) {
        this.noOfPurchaseBills = noOfPurchaseBills;
    }

    public void setNoOfPurchaseReturnProducts(String noOfPurchaseReturnProducts) {
        this.noOfPurchaseReturnProducts = noOfPurchaseReturnProducts;
    }

    public void setPurchaseAdditionalCessAmount(String purchaseAdditionalCessAmount) {
        this.purchaseAdditionalCessAmount = purchaseAdditionalCessAmount;
    }

    public void setPurchaseCash(String purchaseCash) {
        this.purchaseCash = purchaseCash;
    }

    public void setPurchaseCessAmount(String purchaseCessAmount) {
        this.purchaseCessAmount = purchaseCessAmount;
    }

    public void setPurchaseCredit(String purchaseCredit) {
        this.purchaseCredit = purchaseCredit;
    }

    /**
     * The parameter's spelling differs from the field's, but it still assigns purchaseGst0tv.
     */
    public void setPurchaseGst0tv(String purchaseGst0TV) {
        this.purchaseGst0tv = purchaseGst0TV;
    }

    public void setPurchaseGst12tv(String purchaseGst12tv) {
        this.purchaseGst12tv = purchaseGst12tv;
    }

    public void setPurchaseGst18tv(String purchaseGst18tv) {
        this.purchaseGst18tv = purchaseGst18tv;
    }

    public void setPurchaseGst28tv(String purchaseGst28tv) {
        this.purchaseGst28tv = purchaseGst28tv;
    }

    public void setPurchaseGst3tv(String purchaseGst3tv) {
        this.purchaseGst3tv = purchaseGst3tv;
    }

    public void setPurchaseGst5tv(String purchaseGst5tv) {
        this.purchaseGst5tv = purchaseGst5tv;
    }

    public void setPurchaseNetAmount(String purchaseNetAmount) {
        this.purchaseNetAmount = purchaseNetAmount;
    }

    public void setPurchaseOthersPayment(String purchaseOthersPayment) {
        this.purchaseOthersPayment = purchaseOthersPayment;
    }

    public void setPurchaseTaxableAmount(String purchaseTaxableAmount) {
        this.purchaseTaxableAmount = purchaseTaxableAmount;
    }

    public void setPurchaseTotalAmount(String purchaseTotalAmount) {
        this.purchaseTotalAmount = purchaseTotalAmount;
    }

    public void setPurchaseTotalDiscount(String purchaseTotalDiscount) {
        this.purchaseTotalDiscount = purchaseTotalDiscount;
    }

    public void setPurchaseTotalGstAmount(String purchaseTotalGstAmount) {
        this.purchaseTotalGstAmount = purchaseTotalGstAmount;
    }

    public void setReturnPurchaseProductsAmount(String returnPurchaseProductsAmount) {
        this.returnPurchaseProductsAmount = returnPurchaseProductsAmount;
    }
}
