/*
 * Enumerates the four chart filter choices: revenue, basket value, footfall, returned products.
 */
package com.telvinia.snapbilling.utils;

public enum ChartFilterType {
    REVENUE,
    BASKET_VALUE, CUSTOMER_FOOTFALL, RETURNED_PRODUCTS,
}
