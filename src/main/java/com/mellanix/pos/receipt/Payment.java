/*
 * Exposes a payment's confirmation id and the id of its processor.
 */
package com.mellanix.pos.receipt;

public interface Payment {
	int getPaymentConfirmationId();
	int getPaymentProcessorId();
}
