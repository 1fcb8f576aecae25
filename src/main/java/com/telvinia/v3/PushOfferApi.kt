/*
 * Wraps a remote SMS service behind a Retrofit client built once per instance against a fixed base
 * URL. A caller first calls getSMSAuth, which posts the cached store id, device id and access
 * token to the token endpoint. The returned token is then passed as the authorization header to
 * getSMSCount or postSMS. Every request also carries those three PreferenceCache values, in the
 * body or as headers. All calls use execute(), so they block the calling thread and return the
 * parsed body, which Retrofit leaves null for a non-2xx response.
 */
package com.telvinia.v3

import android.content.Context
import com.telvinia.snapbilling.models.CustomerSMSList
import com.telvinia.snaptoolkit.utils.PreferenceCache
import com.telvinia.snaptoolkit.utils.ToolkitV2
import java.util.Date
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

class PushOfferApi(val context: Context) {

    /**
     * The !! makes construction throw if ToolkitV2 yields no Retrofit instance; the service
     * interfaces below are created from it anew on each call.
     */
    val retrofit: Retrofit = ToolkitV2.buildRetrofit("https://api-sms.example/v1/api/")!!

    private fun getPushOfferAuthApi(): SMSAuthApi = retrofit.create(SMSAuthApi::class.java)

    private fun getSMSCountApi(): GetSMSCount = retrofit.create(GetSMSCount::class.java)

    private fun sendSMSApi(): SendSMS = retrofit.create(SendSMS::class.java)

    interface SMSAuthApi {
        // Annotation arguments must be compile-time constants, which is why the paths live as
        // const vals in the companion object.
        @POST(authURL)
        fun getAuthTokenForSMS(@Body smsAuthRequest: SMSAuthRequest): Call<SMSAuthResponse>
    }

    interface GetSMSCount {
        @GET(getSmsCount)
        fun getSmsCount(@Header("store_id") store_id: Long,
                      @Header("device_id") device_id: String,
                      @Header("access_token") accessToken: String,
                      @Header("authorization") authorization: String): Call<SMSCountResponse>
    }

    interface SendSMS {
        /**
         * Retrofit substitutes templateId into the {templateId} segment of smsURL, so template
         * "42" gives sms/send_sms/42.
         */
        @POST(smsURL)
        fun sendSMS(@Path("templateId") templateId: String, @Header("store_id") store_id: Long,
                      @Header("device_id") device_id: String,
                      @Header("access_token") accessToken: String,
                      @Header("authorization") authorization: String, @Body sendSMSRequest: List<CustomerSMSList>): Call<SendSMSResponse>
    }

    // Returns null when the request fails.
    fun getSMSAuth(): SMSAuthResponse? {
        // Stays null if execute() throws, since the catch leaves it untouched, so callers cannot
        // tell a network failure from an empty or error response.
        var authResponse: SMSAuthResponse? = null
        try {
            authResponse = getPushOfferAuthApi().getAuthTokenForSMS(
                    SMSAuthRequest(PreferenceCache.storeId,PreferenceCache.deviceId,PreferenceCache.authToken)
            ).execute().body()
        } catch (e: Exception) {
        }

        return authResponse
    }

    fun getSMSCount(token: String): SMSCountResponse? {
        // Unlike getSMSAuth, exceptions from execute() reach the caller here, and the same holds
        // for postSMS.
        return getSMSCountApi().getSmsCount(PreferenceCache.storeId, PreferenceCache.deviceId, PreferenceCache.authToken, token).execute().body()
    }

    fun postSMS(sendSMSRequest: List<CustomerSMSList>, token: String, templateId: String): SendSMSResponse? {
        return sendSMSApi().sendSMS(templateId, PreferenceCache.storeId, PreferenceCache.deviceId, PreferenceCache.authToken, token, sendSMSRequest).execute().body()
    }

    data class SMSAuthResponse(var token: String)

    data class SendSMSResponse(var message: String, var status: String, var subCode: Int)

    data class SendSMSRequest(var phone: List<Long>, var message: String)

    data class SMSAuthRequest(var store_id: Long,
                              var device_id: String,
                              var access_token: String)

    data class SMSCountResponse(var data: List<SMSCountData>,
                                var subCode: Int,
                                var message: String,
                                var status: String)

    data class SMSCountData(var store_id: Long, var expires_at: Date,
                            var live_sms_count: Long, var sms_sent: Long)

    companion object {
        const val smsURL = "sms/send_sms/{templateId}"
        const val authURL = "auth/token"
        const val getSmsCount = "sms/sms_count"
    }
}
