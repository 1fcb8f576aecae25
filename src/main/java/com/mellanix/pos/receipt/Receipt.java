/*
 * Read-only view of one transaction: header data, point of sale, rows, payments, member, type,
 * training flag and discount.
 */
package com.mellanix.pos.receipt;

import java.util.Collection;

public interface Receipt {
	long getTransactionId();
	long getTimestamp();
	POS getPos();
	Integer getPrintingPosId();
	Collection<ReceiptRow> getRows();
	Collection<Payment> getPayments();
	int getMemberType();
	int getMemberId();
	ReceiptType getReceiptType();
	boolean isTraining();
	int getDiscount();
}
