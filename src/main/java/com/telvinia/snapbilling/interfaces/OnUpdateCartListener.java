/*
 * Passes a ShoppingCart to whoever implements updateCart, in a single callback.
 */
package com.telvinia.snapbilling.interfaces;

import com.telvinia.snaptoolkit.domains.ShoppingCart;

public interface OnUpdateCartListener {
    void updateCart(ShoppingCart cart);
}
