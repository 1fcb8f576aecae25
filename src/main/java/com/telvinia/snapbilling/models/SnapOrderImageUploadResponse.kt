/*
 * Immutable reply holder with an integer ok field and a msg string.
 */
package com.telvinia.snapbilling.models

data class SnapOrderImageUploadResponse(
    val ok: Int,
    val msg: String
)
