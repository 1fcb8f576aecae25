package com.telvinia.snaptoolkit.utils;

import java.util.Date;

/**
 * One sales or purchase line of the GST reports (Tally import, GSTR-1 and GSTR-2), as
 * SalesAndPurchaseReport fills it from the report cursors.
 */
public class TallyReport {

    public String baseVCHType;
    public String gstin;
    public String modeOfPayment;
    public String invoiceNo;
    public Date invDate;
    public String invoiceDate;
    public String customerDistributorName;
    public double amount;
    public double rate;
    public String placeOfSupply = "";
    public String salesPurchageLedger;
    public String hsnCode;
    public String units;
    public int qty;
    public double discPercent;
    public String itembatchNo;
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
    public String state;
    public String cState;
    public String isMemo;
    public double refAmount;
}
