/*
 * Reports a redemption as integer points and amount together with a phone string.
 */
package com.telvinia.snapbilling.interfaces.V2;

public interface PayBackPaymentListener {

    void payBackRedemptionListener(int points, int amount, String phone);
}
