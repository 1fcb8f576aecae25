/*
 * Subclasses BlockPointsForRedemptionFault without adding members, so it differs from its parent
 * only by type.
 */
package com.telvinia.snapbilling.domains.payback;

public class GetAccountBalanceFault extends BlockPointsForRedemptionFault {
}
