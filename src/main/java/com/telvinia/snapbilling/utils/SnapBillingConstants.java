package com.telvinia.snapbilling.utils;

/**
 * Fixed values of the billing app.
 */
public class SnapBillingConstants {

    /**
     * The stock an auto-order plugin reports for a product it keeps no count of; the local
     * quantity is kept then.
     */
    public static final Long DEFAULT_BB_NEGATIVE_STOCK_QTY = -1L;
}
