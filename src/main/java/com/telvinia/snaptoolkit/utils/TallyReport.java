package com.telvinia.snaptoolkit.utils;

import java.util.Date;

/**
 * One line of a GST report for the accounts export: a sale or purchase bill line with its party,
 * payment, quantity and tax break-up. Amounts are in rupees.
 */
public class TallyReport {

    /**
     * "Sales" or "Purchase".
     */
    public String baseVCHType;
    public String salesPurchageLedger;
    public String invoiceNo;
    public Date invDate;
    public String invoiceDate;
    public String gstin;
    public String customerDistributorName;
    public String state;
    public String cState;
    /**
     * Empty until a state is found; a purchase without a GSTIN falls back to the store's state.
     */
    public String placeOfSupply = "";
    public String modeOfPayment;
    /**
     * IS_MEMO of a sale line, "1" for a memo; purchases stay "0".
     */
    public String isMemo = "0";
    public String hsnCode;
    public String units;
    public String itembatchNo;
    public int qty;
    public double rate;
    public double amount;
    public double discPercent;
    public double sGstPercent;
    public double sgstAmount;
    public double cgstPercent;
    public double cgstAmount;
    public double igstPercent;
    public double igstAmount;
    public double cessPercent;
    public double cessAmount;
    public double uGstPercent;
    public double uGstAmount;
    public double refAmount;
}
