/*
 * Immutable record with store_id, barcode and batch_id, deleted and active flags, and an
 * itemPosition.
 */
package com.telvinia.snapbilling.models

data class SnapOrderProductAvailability(
    val store_id: Long,
    val barcode: String,
    val is_deleted: Boolean,
    val is_active: Boolean,
    val batch_id: String,
    val itemPosition: Int
)
