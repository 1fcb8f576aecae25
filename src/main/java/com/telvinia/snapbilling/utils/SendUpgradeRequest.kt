/*
 * Reports the installed app's package name and version to an upgrade service through two chained
 * asynchronous calls. getUpgradeTokenAndSendRequest reads the store ID, device ID and auth token
 * from PreferenceCache and asks AppUpgradeAPi for a token. Only when that reply has a body does it
 * call sendUpgradeRequest, which reads the package info and posts it. Failures at either step are
 * only logged, and the one AppUpgradeAPi instance is shared by both calls.
 */
package com.telvinia.snapbilling.utils

import android.content.Context
import android.util.Log

import com.telvinia.snapbilling.api.AppUpgradeAPi
import com.telvinia.snaptoolkit.utils.PreferenceCache

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object SendUpgradeRequest {
    const val LOG = "SendUpgradeRequest"

    private val appUpgradeAPi : AppUpgradeAPi = AppUpgradeAPi()


    fun getUpgradeTokenAndSendRequest(context: Context) {
        try {
            val storeID = PreferenceCache.storeId
            val deviceID = PreferenceCache.deviceId
            val authToken = PreferenceCache.authToken

            // enqueue returns at once and Retrofit runs the callbacks later, so the surrounding
            // try covers only the preference reads and the enqueue itself.
            appUpgradeAPi.getToken(storeID, deviceID, authToken).enqueue(object : Callback<AppUpgradeAPi.GetTokenResponse>{
                override fun onFailure(call: Call<AppUpgradeAPi.GetTokenResponse>, t: Throwable) {
                    Log.d(LOG, "failed to get token")
                }

                override fun onResponse(call: Call<AppUpgradeAPi.GetTokenResponse>, response: Response<AppUpgradeAPi.GetTokenResponse>) {
                    val token = response.body()
                    // Retrofit gives a null body for a non-success HTTP status, so such a reply
                    // ends the chain without any log line.
                    if(token!=null) {
                        val accessToken = token.token
                        // storeID is converted to the String that the second call's parameter
                        // expects.
                        sendUpgradeRequest(storeID.toString(), authToken, accessToken, deviceID, context)
                    }
                }
            })
        }catch (e: Exception) {
            e.stackTrace
        }
    }

    fun sendUpgradeRequest(storeID: String, accessToken: String, authToken: String, deviceID: String, context: Context){
        try {
            // Any exception from reading the app's own package info or from building the post
            // request is caught below, and then nothing is sent.
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            val versionName = packageInfo.versionName
            val packageName = packageInfo.packageName
            val packageVersionCode = packageInfo.versionCode

            appUpgradeAPi.postRequest(storeID, accessToken, authToken, deviceID, packageVersionCode, packageName, versionName).enqueue(object : Callback<AppUpgradeAPi.SendRequestResponse> {
                override fun onFailure(call: Call<AppUpgradeAPi.SendRequestResponse>, t: Throwable) {
                    Log.d(LOG, "failed to send request")
                }

                override fun onResponse(call: Call<AppUpgradeAPi.SendRequestResponse>, response: Response<AppUpgradeAPi.SendRequestResponse>) {
                    val requestSuccess = response.body()
                    if (requestSuccess != null) {
                        Log.d(LOG, "successfully sent Upgrade Info--> ${requestSuccess.data}")
                    }
                }
            })
        } catch (e : Exception){
            e.stackTrace
        }
    }
}
