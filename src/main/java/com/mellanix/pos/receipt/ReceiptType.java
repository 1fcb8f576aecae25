package com.mellanix.pos.receipt;

/**
 * Each value maps to a bill type; SALE is encoded by leaving the type unset.
 */
public enum ReceiptType {
	SALE, RETURN, REFUND, PAYMENT_EXCHANGE
}
