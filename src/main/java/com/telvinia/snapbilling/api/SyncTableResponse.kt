/*
 * Sync reply for one table: a message and a result string.
 */
package com.telvinia.snapbilling.api

data class SyncTableResponse(
    val message : String,
    val result : String
)
