/*
 * Wraps a list of SnapOrderProductAvailability records in the snaorderList field.
 */
package com.telvinia.snapbilling.models

data class SnapOrderProductAvailabilityList(
    val snaorderList: List<SnapOrderProductAvailability>
)
