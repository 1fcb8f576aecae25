/*
 * Mutable data holder pairing one message text with a list of phone numbers.
 */
package com.telvinia.snapbilling.models

data class CustomerSMSList(
    var phone:List<Long>, var message:String
)
