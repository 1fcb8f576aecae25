/*
 * Reports a change of tax rates by passing the new Models.TaxRates value.
 */
package com.telvinia.snapbilling.interfaces.V2;

import com.telvinia.snaptoolkit.domainsV2.Models;

public interface GSTRatesInterface {

    void onGSTRatesChange(Models.TaxRates taxRates);
}
