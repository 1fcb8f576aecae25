/*
 * Asks a retailer portal service whether the current store has the portal enabled, and fetches
 * sync data for a named table. Both calls read the store id from PreferenceCache when they are
 * made. Each runs synchronously through execute(), so it throws IOException on network failure.
 * Each returns the parsed body, or null for non-success responses.
 */
package com.telvinia.snapbilling.api

import com.telvinia.snaptoolkit.utils.PreferenceCache
import com.telvinia.snaptoolkit.utils.ToolkitV2
import java.io.IOException
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

class RetailerPortalApi {

    companion object {
        const val portalCheck = "portal_enabled/{storeId}"
        const val syncUrl = "sync"
    }

    /**
     * Relative paths resolve under /api/. With store id 42, the check requests
     * .../api/portal_enabled/42, and a sync of table items requests
     * .../api/sync?store_id=42&sync_table=items.
     */
    val retrofit: Retrofit = ToolkitV2.buildRetrofit("https://retailer-portal.example:3010/api/")

    private fun getRPEnabledApi() = retrofit.create(RetailerPortalEnabledApi::class.java)

    private fun getSyncApi() = retrofit.create(RPSyncApi::class.java)

    @Throws(IOException::class)
    fun getRetailerPortalEnabled(): RetailerPortalEnabledResponse? {
        val response = getRPEnabledApi().rpEnabled(
            PreferenceCache.storeId
        )
            .execute()
        return response.body()
    }

    @Throws(IOException::class)
    fun getSyncApi(syncTableName: String): SyncTableResponse? {
        val response = getSyncApi().rpSync(
            PreferenceCache.storeId,
            syncTableName
        )
            .execute()
        return response.body()
    }

    interface RetailerPortalEnabledApi {
        @GET(portalCheck)
        fun rpEnabled(
            @Path("storeId") storeId: Long
        ): Call<RetailerPortalEnabledResponse>
    }

    interface RPSyncApi {
        @GET(syncUrl)
        fun rpSync(
            @Query("store_id") storeId: Long,
            @Query("sync_table") syncTable : String
        ): Call<SyncTableResponse>
    }

}
