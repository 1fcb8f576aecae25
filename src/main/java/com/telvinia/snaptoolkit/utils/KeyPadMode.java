/*
 * Modes a keypad entry can be in, from quantity to total discount.
 */
package com.telvinia.snaptoolkit.utils;

public enum KeyPadMode {

    QTY,
    PRICE,
    RATE,
    TOTAL,
    TOTAL_DISCOUNT

}
