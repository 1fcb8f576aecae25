package com.telvinia.snapbilling.snapmoney.model

/**
 * The token the loan interest lead is posted with.
 */
data class ApiResponse(
    val token: String
)
