/*
 * One tax slab: rate, exchange amount and tax, all zero at start.
 */
package com.telvinia.snapbilling.models;

public class TaxSlabValues {
    public double taxRate = 0.0;
    public long exchangeAmount = 0;
    public long taxOnExchangeAmount = 0;
}
