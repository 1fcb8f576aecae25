/*
 * Immutable record of a store's name, its merchant's name and phone, and its timestamp strings.
 */
package com.telvinia.snapbilling.snapmoney.model

data class SnapMoneyInfoData(
    val created_at: String,
    val merchant_name: String,
    val merchant_phone: String,
    val store_id: Int,
    val store_name: String,
    val updated_at: String
)
