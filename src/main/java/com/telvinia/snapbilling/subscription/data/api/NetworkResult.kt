/*
 * Wraps a call outcome: Success carries a possibly null body, Error a message, Loading neither.
 */
package com.telvinia.snapbilling.subscription.data.api

sealed class NetworkResult<T>(
    val data:T?=null,
    val message:String?=null
) {

    class Success<T>(data:T?):NetworkResult<T>(data)
    class Error<T>(message: String?,data:T?=null):NetworkResult<T>(data = data,message = message)
    class Loading<T>:NetworkResult<T>()

}
