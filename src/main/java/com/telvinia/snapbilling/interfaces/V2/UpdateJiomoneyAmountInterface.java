/*
 * Passes a float amount to the implementer through updateJioAmountField.
 */
package com.telvinia.snapbilling.interfaces.V2;

public interface UpdateJiomoneyAmountInterface {
    void updateJioAmountField(float jio_amount);
}
