/*
 * Delivers a Models.ChequePayments value to the implementer through a single callback.
 */
package com.telvinia.snapbilling.interfaces.V2;

import com.telvinia.snaptoolkit.domainsV2.Models;

public interface ChequePaymentsInterface {

    void ChequePaymentsListener(Models.ChequePayments chequePayments);
}
