/*
 * Immutable merchant name, phone and store name, with store_id held as a String.
 */
package com.telvinia.snapbilling.snapmoney.model

data class UpdateSnapMoneyBody(
    val merchant_name: String,
    val merchant_phone: String,
    val store_id: String,
    val store_name: String
)
