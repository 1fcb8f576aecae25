/*
 * Calls a POS id service through one Retrofit instance: a GET returns the POS id, and a POST
 * trades store credentials for an auth token. Each public method makes a new service proxy, runs
 * the call synchronously and returns the parsed body. getPosId reads its four headers from
 * SnapSharedUtils, including a stored POS-id auth token. getPosIdAuth returns its token and does
 * not save it.
 */
package com.telvinia.snapbilling.api

import android.content.Context
import com.telvinia.snaptoolkit.utils.SnapSharedUtils
import com.telvinia.snaptoolkit.utils.ToolkitV2
import java.io.IOException
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

class PosIdApi(val context: Context) {

    companion object {
        const val posId = "posId"
        const val auth = "auth/token"
    }

    /**
     * The !! makes construction throw NullPointerException if buildRetrofit returns null.
     */
    val retrofit: Retrofit = ToolkitV2.buildRetrofit("https://api-test.example")!!

    private fun getPosIdApi() = retrofit.create(GetPosIdApi::class.java)

    private fun posIdAuthApi() = retrofit.create(GetPosIdAuthApi::class.java)

    @Throws(IOException::class)
    fun getPosId(): GetPosIdResponse? {
        // execute() blocks the calling thread, so call this off the Android main thread; network
        // failures arrive as IOException.
        val response = getPosIdApi().getPosId(
                SnapSharedUtils.getStoreDetailsV2(context).storeId.toLong(),
                SnapSharedUtils.getDeviceId(context),
                SnapSharedUtils.getStoreDetailsV2(context).storeAuthToken,
                SnapSharedUtils.getPosIdAuthToken(context)
        )
            .execute()
        // body() is null for non-success responses and when there is no body.
        return response.body()
    }

    @Throws(IOException::class)
    fun getPosIdAuth(posIdAuthRequest: PosIdAuthRequest): PosIdAuthResponse? {
        val response = posIdAuthApi().getAuthTokenForPosId(posIdAuthRequest)
            .execute()
        return response.body()
    }

    interface GetPosIdApi {
        @GET(posId)
        fun getPosId(
                @Header("store_id") store_id: Long,
                @Header("device_id") device_id: String,
                @Header("access_token") accessToken: String,
                @Header("authorization") authorization: String
        ): Call<GetPosIdResponse>
    }

    interface GetPosIdAuthApi {
        @POST(auth)
        fun getAuthTokenForPosId(
                @Body posIdAuthRequest: PosIdAuthRequest
        ): Call<PosIdAuthResponse>
    }

}
