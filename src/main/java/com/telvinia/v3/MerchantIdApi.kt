/*
 * Fetches a merchant auth token and then the merchant id records over Retrofit, using the store
 * id, device id and access token held in PreferenceCache. Each call creates its service from the
 * shared retrofit instance and runs it synchronously with execute, so callers must stay off
 * Android's main thread. getMerchantAuth posts the credentials as a request body, and the token it
 * returns can be passed to getMerchantId as the authorization header. Nested data classes mirror
 * the request and response shapes, and the companion holds the relative endpoint paths.
 */
package com.telvinia.v3

import android.content.Context

import com.telvinia.snaptoolkit.utils.PreferenceCache
import com.telvinia.snaptoolkit.utils.ToolkitV2

import java.io.IOException

import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

@Suppress("WeakerAccess")
class MerchantIdApi(context: Context){

    /**
     * The !! makes construction throw if buildRetrofit returns null.
     */
    val retrofit: Retrofit = ToolkitV2.buildRetrofit("https://api-test.example/")!!

    private fun getMerchantAuthAPi():MerchantAuthApi{
        return retrofit.create(MerchantAuthApi::class.java)
    }

    private fun getMerchantIdApi():MerchantIdApi{
        return retrofit.create(MerchantIdApi::class.java)
    }

    @Throws(IOException::class)
    fun getMerchantAuth():MerchantAuthResponse?{
        val merchantAuthAPi = getMerchantAuthAPi()
        // body() is null when the server answers with a non-success status, while network failures
        // surface as an IOException from execute.
        return merchantAuthAPi.getAuthTokenApi(
            MerchantAuthRequest(
                store_id = PreferenceCache.storeId,
                device_id = PreferenceCache.deviceId,
                access_token = PreferenceCache.authToken
            )
        ).execute().body()

    }

    @Throws(IOException::class)
    fun getMerchantId(token:String):MerchantIdResponse?{
        val merchantIdApi = getMerchantIdApi()
        // Here the credentials go as headers rather than a body, and token fills the authorization
        // header.
        return merchantIdApi.getMerchantId(
            store_id = PreferenceCache.storeId,
            device_id = PreferenceCache.deviceId,
            accessToken = PreferenceCache.authToken,
            authorization = token
        ).execute().body()
    }

    data class MerchantAuthRequest(
        var store_id:Long,
        var device_id:String,
        var access_token:String
    )

    data class MerchantAuthResponse(
        var token:String
    )

    data class MerchantIdData(
        val created_at : String,
        val merchant_id: String,
        val storeId: Int,
        val updated_at : String
    )

    data class MerchantIdResponse(
        val data : List<MerchantIdData>,
        val message: String,
        val status: String,
        val subCode: Int
    )

    interface MerchantAuthApi {
        @POST(authURL)
        fun getAuthTokenApi(@Body merchantAuthRequest: MerchantAuthRequest): Call<MerchantAuthResponse>
    }

    interface MerchantIdApi {
        @GET(merchantIdUrl)
        fun getMerchantId(
            @Header("store_id") store_id: Long,
            @Header("device_id") device_id: String,
            @Header("access_token") accessToken: String,
            @Header("authorization") authorization: String
        ): Call<MerchantIdResponse>
    }

    /**
     * These paths are relative, so they resolve against the base URL given to buildRetrofit.
     */
    companion object{
        const val authURL = "v1/api/auth/token"
        const val merchantIdUrl = "v1/api/phonepe"
    }
}
