/*
 * Portal check reply: a message and the store's portal-enabled flag.
 */
package com.telvinia.snapbilling.api

data class RetailerPortalEnabledResponse(
    val message : String,
    val portal_enabled: Boolean
)
