/*
 * No-argument callback raised through onContextualProductDeleted; it carries no product data.
 */
package com.telvinia.snapbilling.interfaces.V2;

public interface ContextualProductDeletedListener {
    void onContextualProductDeleted();
}
