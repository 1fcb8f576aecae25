/*
 * Models a reply carrying a POS identifier and its store ID.
 */
package com.telvinia.snapbilling.api

data class GetPosIdResponse(val pos_id: Int, val storeId : Long)
