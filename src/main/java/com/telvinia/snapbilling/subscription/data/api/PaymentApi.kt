/*
 * Creates a payment order and fetches an order's state by id through blocking Retrofit calls,
 * turning each HTTP response into a NetworkResult. Both methods get a new proxy from the shared
 * Retrofit instance and run execute() on the calling thread. They return Success with the parsed
 * body or Error with the status message.
 */
package com.telvinia.snapbilling.subscription.data.api

import com.telvinia.snapbilling.subscription.data.model.PaymentRequestModel
import com.telvinia.snapbilling.subscription.data.model.PaymentResponseModel
import com.telvinia.snaptoolkit.utils.PreferenceCache
import com.telvinia.snaptoolkit.utils.ToolkitV2
import java.io.IOException
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

class PaymentApi {

    val retrofit:Retrofit = ToolkitV2.buildRetrofit("https://api-cashfree.shop-vendor.example")
    val storeId = PreferenceCache.storeId.toInt()


    /**
     * Each call asks Retrofit for a new proxy of the interface below; nothing is cached.
     */
    private fun paymentOrderApi() = retrofit.create(CashfreePayment::class.java)

    @Throws(IOException::class)
    fun createPaymentOrder(data: PaymentRequestModel):NetworkResult<PaymentResponseModel> {

        // execute() blocks until the server replies; a network failure is thrown to the caller as
        // an IOException, not returned as Error.
        val response = paymentOrderApi().createPaymentOrder(data).execute()

        return if(response.isSuccessful){
            // isSuccessful means a 2xx status, but body() can still be null, for example on an
            // empty reply, so callers must null-check data.
            NetworkResult.Success(response.body())
        }
        else{
            // Only the HTTP reason phrase is kept; the error body is not read and data stays null.
            NetworkResult.Error(response.message())
        }
    }

    /**
     * Follows the same flow as createPaymentOrder, and an IOException from execute() likewise
     * reaches the caller.
     */
    fun getPaymentOrderStatus(orderId: String):NetworkResult<PaymentResponseModel>{
        val response = paymentOrderApi().getPaymentOrderDetails(orderId).execute()

        return if(response.isSuccessful){
            NetworkResult.Success(response.body())
        }
        else{
            NetworkResult.Error(response.message())
        }
    }

    interface CashfreePayment{
        @POST("api/smc/order")
        fun createPaymentOrder(
            @Body body:PaymentRequestModel
        ):Call<PaymentResponseModel>

        /**
         * Retrofit URL-encodes orderId and places it in the path segment.
         */
        @GET("api/smc/order/{orderId}")
        fun getPaymentOrderDetails(
            @Path("orderId")orderId:String
        ):Call<PaymentResponseModel>
    }


}
