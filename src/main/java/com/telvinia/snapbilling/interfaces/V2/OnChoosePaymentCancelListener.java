/*
 * No-argument callback signalling that choosing a payment was cancelled.
 */
package com.telvinia.snapbilling.interfaces.V2;

public interface OnChoosePaymentCancelListener {
    void onCancelChoosePayment();
}
