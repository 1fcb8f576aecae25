/*
 * Delivers a list of AddEditInventoryFragment.BatchDetails entries to the implementer in a single
 * callback.
 */
package com.telvinia.snapbilling.interfaces.V2;

import com.telvinia.snapbilling.fragments.AddEditInventoryFragment;

import java.util.List;

public interface MultipleMrpsInterface {

    void onMultipleMrpsEnter(List<AddEditInventoryFragment.BatchDetails> batchDetailsList);
}
