/*
 * Pairs a tax type with its value, both kept as strings.
 */
package com.telvinia.snapbilling.models;

public class GstTaxInvoice {
    public String taxType = "";
    public String taxValue = "";

    public GstTaxInvoice(String taxType, String taxValue) {
        this.taxType = taxType;
        this.taxValue = taxValue;
    }
}
