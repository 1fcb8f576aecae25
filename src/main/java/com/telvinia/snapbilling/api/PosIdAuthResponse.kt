package com.telvinia.snapbilling.api

/**
 * The answer to auth/token: the token sent as the authorization header of the posId call.
 */
data class PosIdAuthResponse(val token: String?)
