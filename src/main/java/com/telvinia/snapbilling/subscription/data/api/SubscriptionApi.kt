/*
 * Looks up, lists, creates and updates store subscription plans through blocking Retrofit calls,
 * each wrapped in NetworkResult. Every public method gets a proxy of StoreSubscriptionAPI and
 * calls execute() on the current thread. A 2xx response becomes Success with the possibly null
 * body, and anything else becomes Error with the status message. The create and update calls add
 * the storeId captured at construction to their request bodies, so the cached store id must be set
 * before this class is instantiated.
 */
package com.telvinia.snapbilling.subscription.data.api

import com.telvinia.snapbilling.subscription.data.model.PlanDetails
import com.telvinia.snapbilling.subscription.data.model.StoreSubscriptionDetailsByPhoneNum
import com.telvinia.snapbilling.subscription.data.model.SubscriptionDetails
import com.telvinia.snapbilling.subscription.data.model.UpdateStoreInfo
import com.telvinia.snaptoolkit.utils.PreferenceCache
import com.telvinia.snaptoolkit.utils.ToolkitV2
import java.io.IOException
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

class SubscriptionApi {

    /**
     * The !! throws NullPointerException during construction if the builder returns null, so no
     * instance can exist without a client.
     */
    val retrofit:Retrofit = ToolkitV2.buildRetrofit("https://apiv2.shop-vendor.example/")!!
    /**
     * Read once here, so an existing instance does not pick up a store id cached later; this value
     * goes into every create and update body.
     */
    val storeId = PreferenceCache.storeId.toInt()

    /**
     * Response shape for both create and update, holding just a status string.
     */
    data class SubscriptionResponse(
        var status:String
    )


    private fun getStoreSubscriptionApi() = retrofit.create(StoreSubscriptionAPI::class.java)

    /**
     * Fetches the subscription linked to a phone number; errors from execute() are not caught, so
     * an IOException reaches the caller.
     */
    fun getStoreSubsByPh(phone:Long): NetworkResult<StoreSubscriptionDetailsByPhoneNum> {
        val response = getStoreSubscriptionApi().getStoreSubscriptionPlanByPhoneNo(phone).execute()
       return if(response.isSuccessful){
           NetworkResult.Success(response.body())
       }else{
           NetworkResult.Error(response.message())
       }

    }

    @Throws(IOException::class)
    fun getStoreSubscriptionByType(type:Int): NetworkResult<List<PlanDetails>> {

        val response = getStoreSubscriptionApi().getStoreSubscriptionPlanByType(type).execute()

        return if(response.isSuccessful){
            NetworkResult.Success(response.body())
        }
        else{
            NetworkResult.Error(response.message())
        }
    }

    @Throws(IOException::class)
    fun createStoreSubscription(
        expires_at: String,
        license_key: String,
        phone: Long,
        plan_id: Int
    ): NetworkResult<SubscriptionResponse> {

        // The arguments go into SubscriptionDetails by position with storeId last, so their order
        // must match that constructor.
        val response = getStoreSubscriptionApi().createNewStoreSubscription(SubscriptionDetails(expires_at, license_key, phone, plan_id,storeId)).execute()

        return if(response.isSuccessful){
            NetworkResult.Success(response.body())
        }
        else{
            NetworkResult.Error(response.message())
        }

    }


    /**
     * auth is sent as the authorization header. The other arguments fill UpdateStoreInfo in
     * constructor order, with storeId added last. Several of them are strings, so swapping two of
     * them still compiles.
     */
    fun updateStoreSubscription(
        auth: String,
        comment: String,
        amt: Int,
        expires_at: String,
        order_id: String,
        payment_id: String,
        payment_type: String,
        phone: Long,
        plan_id: Int,
        plan_type: String
    ): NetworkResult<SubscriptionResponse> {

        val response = getStoreSubscriptionApi().updateStoreSubscription(
            auth,
            UpdateStoreInfo(comment, amt, expires_at, order_id, payment_id, payment_type, phone, plan_id, plan_type,storeId)).execute()

        return if(response.isSuccessful){
            NetworkResult.Success(response.body())
        }
        else{
            NetworkResult.Error(response.message())
        }
    }


    interface StoreSubscriptionAPI {

        @POST("v2/api/store_subscription_plans")
        fun createNewStoreSubscription(
            @Body subscriptionDetails: SubscriptionDetails
        ): Call<SubscriptionResponse>

        /**
         * Uses the same path as the POST above; only the PUT verb separates updating from
         * creating.
         */
        @PUT("v2/api/store_subscription_plans")
        fun updateStoreSubscription(
            @Header("authorization") authorization: String,
            @Body updateStoreInfo: UpdateStoreInfo
        ): Call<SubscriptionResponse>

        /**
         * The Long phone is written into the path as its decimal digits.
         */
        @GET("v2/api/store_subscription_plans/{number}")
        fun getStoreSubscriptionPlanByPhoneNo(@Path("number") number: Long): Call<StoreSubscriptionDetailsByPhoneNum>

        /**
         * type is added as a query parameter, so type 2 gives a URL ending in
         * subscription_plans?type=2.
         */
        @GET("v2/api/subscription_plans")
        fun getStoreSubscriptionPlanByType(@Query("type") type: Int): Call<List<PlanDetails>>
    }

}
