/*
 * Immutable subscription plan record whose numeric fields, amount and discount included, are Ints.
 */
package com.telvinia.snapbilling.subscription.data.model

data class PlanDetails(
    val amount: Int,
    val discount: Int,
    val duration: Int,
    val id: Int,
    val name: String,
    val type: Int

)
