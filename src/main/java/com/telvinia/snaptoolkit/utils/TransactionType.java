package com.telvinia.snaptoolkit.utils;

/**
 * The kinds of sale the bill history lists: invoices (bills), memos, or both.
 */
public enum TransactionType {
    BILL, MEMO, ALL
}
