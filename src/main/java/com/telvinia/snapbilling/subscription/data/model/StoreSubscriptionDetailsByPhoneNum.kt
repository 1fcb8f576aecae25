/*
 * Holds a store subscription record with nested PlanDetails; expiry appears both as the expires_at
 * string and the is_expired flag.
 */
package com.telvinia.snapbilling.subscription.data.model

data class StoreSubscriptionDetailsByPhoneNum(
    val created_at: String,
    val expires_at: String,
    val is_expired: Boolean,
    val license_key: String,
    val phone: Long,
    val plan_details: PlanDetails,
    val plan_id: Int,
    val plan_type: String,
    val status: String,
    val store_id: Int,
    val store_types: List<Any>,
    val updated_at: String
)
