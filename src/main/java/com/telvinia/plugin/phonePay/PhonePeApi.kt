/*
 * Declares the Retrofit endpoints for a PhonePe payment flow: creating a QR, raising a charge,
 * checking a transaction's status and cancelling a collect call, all against the UAT base URL
 * passed to ToolkitV3.buildRetrofit. RetrofitClient.instance is a getter, so every read calls
 * buildRetrofit again instead of returning a stored value. Each call takes a precomputed X-VERIFY
 * header, and the JSON Accept and Content-Type headers have defaults.
 */
package com.telvinia.plugin.phonePay

import com.telvinia.snaptoolkit.models.PhonePayModels
import com.telvinia.snaptoolkit.utils.ToolkitV3
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

class PhonePeApi {

    object RetrofitClient {
        val instance: Retrofit
            get() {
                return ToolkitV3.buildRetrofit("https://mercury-uat.phonepe.com/")
            }
    }

    interface PhonePeAPIHelper {

        @POST("v3/qr/init")
        fun createQr(
            @Header("X-VERIFY") xVerify: String?,
            @Body body: PhonePayModels.Request,
            @Header("Accept") type: String = "application/json",
            @Header("Content-Type") contentType: String = "application/json",
        ): Call<PhonePayModels.CreateTransactionResponse>

        @POST("v3/charge")
        fun createCharge(
            @Header("X-VERIFY") xVerify: String?,
            @Body body: PhonePayModels.Request,
            @Header("Accept") type: String = "application/json",
            @Header("Content-Type") contentType: String = "application/json",
        ): Call<PhonePayModels.CreateCResponse>

        /**
         * Retrofit fills path segments by parameter name, so the URL puts m_id first but the
         * arguments go in as txn and then mId; passing them in URL order would swap the two
         * segments.
         */
        @GET("v3/transaction/{m_id}/{txn_id}/status")
        fun checkStatus(
            @Header("X-VERIFY") xVerify: String?,
            @Path("txn_id") txn: String?,
            @Path("m_id") mId: String?,
            @Header("Content-Type") contentType: String = "application/json",
        ): Call<PhonePayModels.CheckStatusResponse>

        /**
         * Takes its arguments in the same order as checkStatus, and its response is also parsed as
         * CheckStatusResponse.
         */
        @POST("v3/charge/{m_id}/{txn_id}/cancel")
        fun cancelCollectCall(
            @Header("X-VERIFY") xVerify: String?,
            @Path("txn_id") txn: String?,
            @Path("m_id") mId: String?,
            @Header("Accept") type: String = "application/json",
            @Header("Content-Type") contentType: String = "application/json",
        ): Call<PhonePayModels.CheckStatusResponse>
    }
}
