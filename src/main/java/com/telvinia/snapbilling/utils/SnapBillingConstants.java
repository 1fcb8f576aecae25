package com.telvinia.snapbilling.utils;

public class SnapBillingConstants {

    /**
     * The stock an auto-order plugin reports when it holds no stock figure of its own for a product.
     */
    public static final Long DEFAULT_BB_NEGATIVE_STOCK_QTY = -1L;
}
