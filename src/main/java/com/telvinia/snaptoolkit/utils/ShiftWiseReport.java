/*
 * Flattens one Models.ShiftReport into a CSV row. The constructor copies its fields, getCsvRowMap
 * keys them by the nineteen titles in header, and getProcessors returns nineteen NotNull
 * processors in the same order. Strings default to empty and numbers to zero, but the constructor
 * overwrites every field, so a null string in the source reaches the row and fails NotNull when
 * the row is written.
 */
package com.telvinia.snaptoolkit.utils;

import com.telvinia.snaptoolkit.domainsV2.Models;

import java.util.HashMap;
import java.util.Map;

import org.supercsv.cellprocessor.constraint.NotNull;
import org.supercsv.cellprocessor.ift.CellProcessor;

public class ShiftWiseReport {


    public String billerName = "";
    public String counterName = "";
    public String firstLogin = "";
    public String lastLogout = "";
    public double openingBal = 0;
    public double closingBal = 0;
    public double totalSales = 0;
    public int noBills = 0;
    public double cashSales = 0;
    public double creditSales = 0;
    public double digitalSales = 0;
    public double chequeSales = 0;
    public double sodexoSales = 0;
    public double walletSales = 0;
    public double advance = 0;
    public double creditPayments = 0;
    public double returnValue = 0;
    public int noReturns = 0;
    public double redeemedPoints= 0;

    /**
     * This static array fixes the column order and must match getProcessors index by index;
     * changing a title changes the key in every row.
     */
    public static String[] header = new String[]{
            "Biller Name", "Counter Name", "First Login", "Last Logout", "Opening Cash", "Closing Cash",
            "Total Sales", "No of Bills", "Cash Sales", "Credit Sales", "Digital Sales", "Cheque Sales",
            "Sodexo Sales", "Wallet Sales", "Advance Received", "Credit Payments", "Returns Value", "No of Returns",
            "Redeemed Points"
    };

    //Copies the shift report values for CSV export
    public ShiftWiseReport(Models.ShiftReport dataClass)
    {
        // The counter column is filled from the source's posName.
        this.billerName = dataClass.billerName;
        this.counterName = dataClass.posName;
        this.firstLogin = dataClass.firstLogin;
        this.lastLogout = dataClass.lastLogout;
        this.openingBal = dataClass.fOpeningBal;
        this.closingBal = dataClass.fClosingBal;
        this.totalSales = dataClass.fTotalSales;
        // Counts stay int and go into the map boxed as Integer, so 12 bills is written as 12.
        this.noBills = dataClass.billsCount;
        this.cashSales = dataClass.fCashSales;
        this.creditSales = dataClass.fCreditSales;
        this.digitalSales = dataClass.fDigitalSales;
        this.chequeSales = dataClass.fChequeSales;
        this.sodexoSales = dataClass.fSodexoSales;
        this.walletSales = dataClass.fWalletSales;
        this.advance = dataClass.fAdvanceReceived;
        this.creditPayments = dataClass.fCreditPayment;
        this.returnValue = dataClass.fReturnedItemsVal;
        this.noReturns = dataClass.returnedItemsCount;
        this.redeemedPoints = dataClass.redeemedPoints;
    }

    /**
     * Builds a new array on each call, so a caller can change it without affecting others.
     */
    public static CellProcessor[] getProcessors() {
        final CellProcessor[] processors = new CellProcessor[]{
                new NotNull(),
                new NotNull(),
                new NotNull(),
                new NotNull(),
                new NotNull(),
                new NotNull(),
                new NotNull(),
                new NotNull(),
                new NotNull(),
                new NotNull(),
                new NotNull(),
                new NotNull(),
                new NotNull(),
                new NotNull(),
                new NotNull(),
                new NotNull(),
                new NotNull(),
                new NotNull(),
                new NotNull()
        };
        return processors;
    }


    /**
     * Builds a new HashMap on each call; its own order does not matter, because a map writer looks
     * each cell up by header name.
     */
    public Map<String, Object> getCsvRowMap() {
        final Map<String, Object> record = new HashMap<String, Object>();
        record.put(header[0], billerName);
        record.put(header[1], counterName);
        record.put(header[2], firstLogin);
        record.put(header[3], lastLogout);
        // Doubles are boxed and written through toString, so an opening balance of 150 appears as
        // 150.0.
        record.put(header[4], openingBal);
        record.put(header[5], closingBal);
        record.put(header[6], totalSales);
        record.put(header[7], noBills);
        record.put(header[8], cashSales);
        record.put(header[9], creditSales);
        record.put(header[10], digitalSales);
        record.put(header[11], chequeSales);
        record.put(header[12], sodexoSales);
        record.put(header[13], walletSales);
        record.put(header[14], advance);
        record.put(header[15], creditPayments);
        record.put(header[16], returnValue);
        record.put(header[17], noReturns);
        // Points are a double, so 20 points is written as 20.0.
        record.put(header[18], redeemedPoints);
        return record;
    }
}
