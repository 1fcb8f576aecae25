/*
 * Describes the body PaymentApi posts to create an order: amount and currency, an order id and
 * note, customer contact fields and a notification URL.
 */
package com.telvinia.snapbilling.subscription.data.model

data class PaymentRequestModel(
    val customer_details:CustomerDetails,
    val order_amount:Double,
    val order_currency:String,
    val order_id:String,
    val order_meta: OrderMeta,
    val order_note:String
){
    data class CustomerDetails(
        val customer_id:String,
        val customer_name:String,
        val customer_phone:String,
        val customer_email:String
    )

    data class OrderMeta(
        val notify_url:String
    )
}
