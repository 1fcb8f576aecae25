/*
 * Delivers a Models.RewardPointsPayments value to the implementer in one callback.
 */
package com.telvinia.snapbilling.interfaces.V2;

import com.telvinia.snaptoolkit.domainsV2.Models;

public interface RewardPointPaymentInterface {

    void RewardPaymentsListener(Models.RewardPointsPayments rewardPaymentInfo);
}
