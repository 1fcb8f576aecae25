/*
 * Immutable model of a payment order response, holding identifiers, amount, currency, status,
 * expiry and session id, with nested classes grouping customer details, order metadata and related
 * links.
 */
package com.telvinia.snapbilling.subscription.data.model

data class PaymentResponseModel(
    val cf_order_id: String,
    val customer_details: CustomerDetails,
    val entity: String,
    val order_amount: Double,
    val order_currency: String,
    val order_expiry_time: String,
    val order_id: String,
    val order_meta: OrderMeta,
    val order_note: String,
    val order_status: String,
    val payment_session_id: String,
    val payments: Payments,
    val refunds: Refunds,
    val settlements: Settlements
) {
    data class CustomerDetails(
        val customer_email: String,
        val customer_id: String,
        val customer_name: String,
        val customer_phone: String
    )

    data class OrderMeta(
        val notify_url: String,
        val payment_methods: Any,
        val return_url: String
    )

    /**
     * Payments, Refunds and Settlements each carry only a url.
     */
    data class Payments(
        val url: String
    )

    data class Refunds(
        val url: String
    )

    data class Settlements(
        val url: String
    )
}
