/*
 * Passes a float card payment amount to the implementer through updateCardAmountField.
 */
package com.telvinia.snapbilling.interfaces.V2;

public interface UpdateCardAmountInterface {
    void updateCardAmountField(float card_pay_amount);

}
