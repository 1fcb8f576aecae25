/*
 * Declares a Retrofit call that fetches one store's downloadable file listing.
 */
package com.telvinia.v4.interfaces

import com.telvinia.v4.model.DownloadFile
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

interface FileDownloadInterface {

    /**
     * The storeId argument fills the path segment of this relative URL.
     */
    @GET("{storeId}/ldb_downsync")
    fun getDownloadFilesApi(
            @Path("storeId") storeId: Long
    ): Call<DownloadFile>

}
