/*
 * Hands a Models.DigitalPayments value to the implementer through updateDigitalPaymentField.
 */
package com.telvinia.snapbilling.interfaces.V2;

import com.telvinia.snaptoolkit.domainsV2.Models;

public interface DigitalPaymentListener {

    void updateDigitalPaymentField(Models.DigitalPayments digitalPayments);
}
