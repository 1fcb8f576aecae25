/*
 * Callback receiving a from/to date pair and a sync count.
 */
package com.telvinia.snaptoolkit.interfaces;

public interface OnSyncDateUpdatedListener {
    void updateDateValues(String fromDate, String toDate, int syncCount);
}
