/*
 * Sends an update to a loan-interest endpoint through two chained asynchronous Retrofit calls.
 * First it requests a token using storeId, deviceId and authToken from PreferenceCache. Then it
 * places that token in the Authorization header of the update request. Both calls use one Retrofit
 * instance held in the companion object. Outcomes of either call reach the caller's
 * OnQueryCompleteListener, tagged with UpdateSnapMoneyTaskCode.
 */
package com.telvinia.snapbilling.snapmoney.api

import com.telvinia.snapbilling.snapmoney.model.ApiResponse
import com.telvinia.snapbilling.snapmoney.model.GetLoanTokenBody
import com.telvinia.snapbilling.snapmoney.model.UpdateSnapMoneyBody
import com.telvinia.snapbilling.snapmoney.model.UpdateSnapMoneyResponse
import com.telvinia.snaptoolkit.interfaces.OnQueryCompleteListener
import com.telvinia.snaptoolkit.utils.PreferenceCache
import com.telvinia.snaptoolkit.utils.ToolkitV2
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST

class SnapMoneyAPI {

    companion object {
        /**
         * Request code passed with every success or error callback here, so a shared listener can
         * tell this task apart.
         */
        const val UpdateSnapMoneyTaskCode: Int = 200

        /**
         * Built once when the companion is initialised and shared by all SnapMoneyAPI instances.
         */
        private val retrofit: Retrofit = ToolkitV2.buildRetrofit("https://api.example")
    }

    interface SnapMoneyAPIInterface {
        @POST("/v1/api/auth/token")
        fun getLoanInterestToken(@Body getLoanTokenBody: GetLoanTokenBody): Call<ApiResponse>

        @POST("/v1/api/utility/loan_interest_lead")
        fun updateLoanInterest(@Body updateSnapMoneyBody: UpdateSnapMoneyBody, @HeaderMap headers: Map<String, String>): Call<UpdateSnapMoneyResponse>
    }

    /**
     * Custom getter that calls retrofit.create on each access, so each helper call below gets a
     * new proxy.
     */
    private val snapMoneyAPI: SnapMoneyAPIInterface
        get() = retrofit.create(SnapMoneyAPIInterface::class.java)

    private fun getSnapMoneyAuthToken(getLoanTokenBody: GetLoanTokenBody): Call<ApiResponse> {
        return snapMoneyAPI.getLoanInterestToken(getLoanTokenBody)
    }

    private fun updateLoanInterestAPI(updateSnapMoneyBody: UpdateSnapMoneyBody, headerMap: Map<String, String>): Call<UpdateSnapMoneyResponse> {
        return snapMoneyAPI.updateLoanInterest(updateSnapMoneyBody, headerMap)
    }

    /**
     * Returns at once; the result arrives later through the listener, after both network calls
     * have finished.
     */
    fun updateLoanInterest(updateSnapMoneyBody: UpdateSnapMoneyBody, onQueryCompleteListener: OnQueryCompleteListener) {
        // The try covers only building and enqueuing the token request; exceptions thrown later
        // inside the callbacks are not caught here.
        try {
            val getLoanTokenBody = GetLoanTokenBody(
                    PreferenceCache.storeId,
                    PreferenceCache.deviceId,
                    PreferenceCache.authToken
            )
            getSnapMoneyAuthToken(getLoanTokenBody).enqueue(object : Callback<ApiResponse> {
                override fun onFailure(call: Call<ApiResponse>, t: Throwable) {
                    onQueryCompleteListener.onTaskError(t.message, UpdateSnapMoneyTaskCode)
                }

                override fun onResponse(call: Call<ApiResponse>, response: Response<ApiResponse>) {
                    // Only status 200 counts as success; a 201 or 404, for example, goes to
                    // onTaskError with the response's status message.
                    if (response.code() == 200) {
                        val headerMap = mutableMapOf<String, String>()
                        headerMap["access_token"] = PreferenceCache.authToken
                        // The body is asserted non-null, so a 200 reply without a body throws here
                        // rather than reaching the listener.
                        headerMap["Authorization"] = response.body()!!.token
                        headerMap["device_id"] = PreferenceCache.deviceId
                        headerMap["store_id"] = PreferenceCache.storeId.toString()

                        // The second call starts only after the token arrives, so its callback is
                        // nested inside the first.
                        updateLoanInterestAPI(updateSnapMoneyBody, headerMap).enqueue(object : Callback<UpdateSnapMoneyResponse> {
                            override fun onFailure(call: Call<UpdateSnapMoneyResponse>, t: Throwable) {
                                onQueryCompleteListener.onTaskError(t.message, UpdateSnapMoneyTaskCode)
                            }

                            override fun onResponse(call: Call<UpdateSnapMoneyResponse>, response: Response<UpdateSnapMoneyResponse>) {
                                // Uses the same 200-only rule; on success, the response's message
                                // text is passed to onTaskSuccess.
                                if (response.code() == 200) {
                                    onQueryCompleteListener.onTaskSuccess(response.body()!!.message, UpdateSnapMoneyTaskCode)
                                } else {
                                    onQueryCompleteListener.onTaskError(response.message(), UpdateSnapMoneyTaskCode)
                                }
                            }
                        })
                    } else {
                        onQueryCompleteListener.onTaskError(response.message(), UpdateSnapMoneyTaskCode)
                    }
                }
            })
        } catch (e: Exception) {
            // Reached by synchronous failures while reading PreferenceCache or enqueuing the token
            // request.
            onQueryCompleteListener.onTaskError(e.message, UpdateSnapMoneyTaskCode)
        }
    }

}
