package com.mellanix.pos.receipt;

/**
 * Supplies per-product unit totals counted from a data collection start timestamp.
 */
public interface POSStatsProvider {
	long getDataCollectionStartTimestamp();

	int getCumulativeUnitsSinceDataCollectionStart(String productId);

	/**
	 * Updates the underlying stats with the given receipt.
	 *
	 * @param receipt the receipt to be recorded.
	 */
	void update(Receipt receipt);
}
