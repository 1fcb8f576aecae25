package com.mellanix.pos.receipt;

/**
 * A receipt that also carries its own data collection start timestamp.
 */
public interface ReceiptWithStats extends Receipt {
	long getDataCollectionStartTimestamp();
}
