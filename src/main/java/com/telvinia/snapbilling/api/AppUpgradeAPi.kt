/*
 * Wraps two POST endpoints in Retrofit calls. One exchanges a store ID, device ID and access token
 * for a token. The other logs an app's version code, package name and version name. Public methods
 * build the JSON body, plus a header map for the log call, pass them to the inner interface and
 * return an unexecuted Call that the caller must run.
 */
package com.telvinia.snapbilling.api

import com.google.gson.annotations.SerializedName
import com.telvinia.snaptoolkit.utils.ToolkitV2
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST

class AppUpgradeAPi {

    companion object {

        const val GET_TOKEN_ENDPOINT = "/v1/api/auth/token"
        const val POST_REQUEST_ENDPOINT = "/v1/api/utility/app_version_log"
    }

    /**
     * Built once per instance, at construction; both endpoint paths start with a slash, so
     * Retrofit resolves them from the host root.
     */
    val retrofit: Retrofit = ToolkitV2.buildRetrofit("https://api-test.retail-pos.example")
    /**
     * Each call asks Retrofit for a new proxy of the interface; nothing is cached here.
     */
    private fun appUpgradeApi(): AppUpgradeApi {
        return retrofit.create(AppUpgradeApi::class.java)
    }

    interface AppUpgradeApi {

        @POST(GET_TOKEN_ENDPOINT)
        fun getToken(
            @Body tokenInfo: TokenInfoBody,
        ): Call<GetTokenResponse>

        @POST(POST_REQUEST_ENDPOINT)
        fun upgradeRequest(
            @HeaderMap headers: Map<String, String>,
            @Body upgradeRequestBody: UpgradeRequestBody
        ): Call<SendRequestResponse>
    }

    fun getToken(
        storeID : Long,
        deviceID : String,
        token : String,
    ): Call<GetTokenResponse> {
        // The three arguments become store_id, device_id and access_token in the JSON body; none
        // is checked for emptiness here.
        return appUpgradeApi().getToken(
            TokenInfoBody(
                storeId = storeID,
                deviceID = deviceID,
                accessToken = token,
            )
        )
    }

    fun postRequest(
        storeId: String,
        access_token: String,
        auth: String,
        deviceID: String,
        version_code: Int,
        package_name: String,
        version_name: String
    ): Call<SendRequestResponse> {
        // Header names are fixed here: a deviceID of "d1" is sent as device_id: d1, and the token
        // and auth strings go through unchanged.
        val headers = mutableMapOf<String, String>()
        headers["access_token"] = access_token
        headers["Authorization"] = auth
        headers["device_id"] = deviceID
        headers["store_id"] = storeId

        // Arguments are positional: version_code, package_name, version_name, in that order.
        val upgradeRequestBody =
            UpgradeRequestBody(version_code, package_name, version_name)
        return appUpgradeApi().upgradeRequest(headers, upgradeRequestBody)
    }

    data class GetTokenResponse(val token:String)

    data class TokenInfoBody(
        @SerializedName("store_id") var storeId: Long? = null,
        @SerializedName("device_id") var deviceID: String? = null,
        @SerializedName("access_token") var accessToken: String? = null
    )

    data class UpgradeRequestBody(
        @SerializedName("version_code") var versionCode: Int? = null,
        @SerializedName("package_name") var packageName: String? = null,
        @SerializedName("version_name") var versionName: String? = null
    )

    /**
     * Every field is nullable with a default, so a reply missing any key still maps to this class.
     */
    data class SendRequestResponse(
        @SerializedName("data") var data: Data? = Data(),
        @SerializedName("subCode") var subCode: Int? = null,
        @SerializedName("message") var message: String? = null,
        @SerializedName("status") var status: String? = null
    )

    data class Data(
        @SerializedName("store_id") var storeId: Int? = null,
        @SerializedName("version_code") var versionCode: Int? = null,
        @SerializedName("package_name") var packageName: String? = null,
        @SerializedName("version_name") var versionName: String? = null,
        @SerializedName("created_at") var createdAt: String? = null,
        @SerializedName("updated_at") var updatedAt: String? = null
    )
}
