/*
 * Passes a long point count to the implementer through updatePayBackPhoneField.
 */
package com.telvinia.snapbilling.interfaces.V2;

public interface PayBackPaymentInterface {

    void updatePayBackPhoneField(long point_count);
}
