/*
 * Receipt row that also carries a product's cumulative unit count since collection start.
 */
package com.mellanix.pos.receipt;

public interface ReceiptRowWithStats extends ReceiptRow {
	int getCumulativeUnitsSinceDataCollectionStart();
}
