/*
 * Immutable holder for a store id, a device id and an access token.
 */
package com.telvinia.snapbilling.snapmoney.model

data class GetLoanTokenBody(
    val store_id: Long,
    val device_id: String,
    val access_token: String
)
