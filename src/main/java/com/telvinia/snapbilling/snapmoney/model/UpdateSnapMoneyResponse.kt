/*
 * Wraps one SnapMoneyInfoData with a message, a status string and an integer subCode.
 */
package com.telvinia.snapbilling.snapmoney.model

data class UpdateSnapMoneyResponse(
    val `data`: SnapMoneyInfoData,
    val message: String,
    val status: String,
    val subCode: Int
)
