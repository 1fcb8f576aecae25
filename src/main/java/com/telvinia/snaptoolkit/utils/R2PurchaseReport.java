/*
 * Builds one CSV row of a purchase tax report with the same fourteen columns as the sales report,
 * except for SUPPLIER NAME. getCsvRowMap keys the inherited fields by the titles in headers, and
 * getPurchaseProcessors gives one Optional per column, so null values are written as empty cells.
 * Keep both arrays the same length and order.
 */
package com.telvinia.snaptoolkit.utils;

import java.util.HashMap;
import java.util.Map;

import org.supercsv.cellprocessor.Optional;
import org.supercsv.cellprocessor.ift.CellProcessor;

public class R2PurchaseReport extends TallyReport {


    public String[] headers = {
            "GSTIN",
            "SUPPLIER NAME",
            "STATE CODE",
            "STATE NAME",
            "INVOICE NUMBER",
            "INVOICE DATE",
            "INVOICE VALUE",
            "TOTAL TAX %",
            "TAXABLE VALUE",
            "CGST",
            "SGST",
            "IGST",
            "CESS",
            "TOTAL TAX"
    };


    public static CellProcessor[] getPurchaseProcessors() {
        final CellProcessor[] processors = new CellProcessor[]{
                new Optional(),
                new Optional(),
                new Optional(),
                new Optional(),
                new Optional(),
                new Optional(),
                new Optional(),
                new Optional(),
                new Optional(),
                new Optional(),
                new Optional(),
                new Optional(),
                new Optional(),
                new Optional(),
        };

        return processors;
    }


    /**
     * Ignores its header argument and keys every value by the headers field.
     */
    public Map<String, Object> getCsvRowMap(String[] header) {
        Map<String, Object> record = new HashMap<String, Object>();
        record.put(headers[0], gstin);
        // The supplier name comes from the inherited customerDistributorName field.
        record.put(headers[1], customerDistributorName);
        record.put(headers[2], state);
        record.put(headers[3], cState);
        record.put(headers[4], invoiceNo);
        record.put(headers[5], invoiceDate);
        record.put(headers[6], amount);
        // TOTAL TAX % takes discPercent, TAXABLE VALUE takes rate, and TOTAL TAX takes refAmount.
        record.put(headers[7], discPercent);
        record.put(headers[8], rate);
        record.put(headers[9], cgstAmount);
        record.put(headers[10], sgstAmount);
        record.put(headers[11], igstAmount);
        record.put(headers[12], cessAmount);
        record.put(headers[13], refAmount);

        return record;
    }
}
