/*
 * Signals that an invoice was generated, either with the resulting ShoppingCart or with no
 * argument at all.
 */
package com.telvinia.snapbilling.interfaces;

import com.telvinia.snaptoolkit.domains.ShoppingCart;

public interface InvoiceGenerateListener {

    void onInvoiceGenerated(ShoppingCart invoice);

    void onInvoiceGenerated();

}
