/*
 * Callbacks for a filtered transaction list: removing a filter, deleting or saving an entry, and
 * recomputing a total from a position.
 */
package com.telvinia.snapbilling.interfaces;

import com.telvinia.snaptoolkit.db.StoreExpRevData;

public interface IProcessFilter {
    void onRemoveFilter(String selectedFilter);
    void deleteTransactionOnActionClicked(StoreExpRevData store_transactions);
    void saveEditedTransaction();
    void calculateTotalAmount(long pos);
}
