/*
 * Same five fields as StoreSubscriptionModel, declared as a separate type.
 */
package com.telvinia.snapbilling.subscription.data.model

data class SubscriptionDetails(
    val expires_at: String,
    val license_key: String,
    val phone: Long,
    val plan_id: Int,
    val store_id: Int
)
