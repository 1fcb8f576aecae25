/*
 * Links a phone and store to a plan, license and expiry.
 */
package com.telvinia.snapbilling.subscription.data.model

data class StoreSubscriptionModel(
    val expires_at: String,
    val license_key: String,
    val phone: Long,
    val plan_id: Int,
    val store_id: Int
)
