/*
 * Keeps running per-product unit totals in memory. update adds each receipt row's quantity to a
 * counter keyed by product id, and readers get the total so far, or zero for an unknown product.
 * Totals start from zero at construction, which is also the recorded collection start time.
 */
package com.mellanix.pos;

import com.mellanix.pos.receipt.POSStatsProvider;
import com.mellanix.pos.receipt.Receipt;
import com.mellanix.pos.receipt.ReceiptRow;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MemoryBasedPOSStatisticsProvider implements POSStatsProvider {
	private static final Logger logger = LoggerFactory.getLogger(MemoryBasedPOSStatisticsProvider.class);
	/**
	 * One counter per product id, created on the first row that names it; counts are never reset
	 * or removed.
	 */
	private final Map<String, AtomicInteger> productStats = new HashMap<String, AtomicInteger>();
	private final long dataCollectionStartTimestamp = System.currentTimeMillis();
	@Override
	public int getCumulativeUnitsSinceDataCollectionStart(String productId) {
		AtomicInteger stats = productStats.get(productId);
		if (null == stats) {
			logger.warn("Stats for product '{}' requested, but no stats available", productId);
			return 0;
		}
		return stats.get();
	}

	@Override
	public long getDataCollectionStartTimestamp() {
		return dataCollectionStartTimestamp;
	}

	@Override
	public void update(Receipt receipt) {
		for (ReceiptRow row: receipt.getRows()) {
			if (row == null) {
				continue;
			}
			String productId = row.getProductId();
			AtomicInteger stats = productStats.get(productId);
			if (null == stats) {
				stats = new AtomicInteger();
				productStats.put(productId, stats);
			}
			stats.addAndGet(row.getQuantity());
		}
	}

}
