/*
 * Pairs a store plan and expiry with payment data: order and payment ids, type, integer amount.
 */
package com.telvinia.snapbilling.subscription.data.model

data class UpdateStoreInfo(
    val _comment: String,
    val amount: Int,
    val expires_at: String,
    val order_id: String,
    val payment_id: String,
    val payment_type: String,
    val phone: Long,
    val plan_id: Int,
    val plan_type: String,
    val store_id: Int
)
