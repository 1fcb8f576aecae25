/*
 * Callback that hands a clicked search result, as a PurchaseOrderData record, to its listener.
 */
package com.telvinia.snapbilling.interfaces;

import com.telvinia.snaptoolkit.domainsV2.PurchaseOrderData;

public interface FGSearchedProductClickListener {
    void onSearchedProductClick(PurchaseOrderData productInfo);
}
