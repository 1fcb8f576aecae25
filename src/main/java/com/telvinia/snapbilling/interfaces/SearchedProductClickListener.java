/*
 * Hands a clicked search result, as a Models.ProductInfo, to its listener through one callback.
 */
package com.telvinia.snapbilling.interfaces;

import com.telvinia.snaptoolkit.domainsV2.Models;

public interface SearchedProductClickListener {
    void onSearchedProductClick(Models.ProductInfo productInfo);
}
