/*
 * Body of the POST auth/token call: store id, device id, access token.
 */
package com.telvinia.snapbilling.api

data class PosIdAuthRequest(
    val store_id : Long,
    val device_id : String,
    val access_token : String
)
