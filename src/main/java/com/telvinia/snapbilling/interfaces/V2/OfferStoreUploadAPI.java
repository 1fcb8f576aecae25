/*
 * Retrofit definitions for two calls that both answer with a VisibilityStoreOfferApiResponse. Each
 * method only builds a Call, and nothing is sent until the caller executes or enqueues it.
 */
package com.telvinia.snapbilling.interfaces.V2;

import com.telvinia.v2.sync.UploadOfferStoreService;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface OfferStoreUploadAPI {

    /**
     * Sends data and store_id as query parameters and the two file parts as multipart body parts.
     */
    @Multipart
    @POST("/api/upload")
    Call<UploadOfferStoreService.VisibilityStoreOfferApiResponse> getNewOfferStoreUpload(
            @Query(value = "data") String data,
            @Query(value = "store_id") String store_id,
            @Part MultipartBody.Part document_signature,
            @Part MultipartBody.Part document_medicine);


    /**
     * productCode is substituted into the path, while username, password and store_id travel as
     * query parameters.
     */
    @DELETE("/api/visibility/{product_code}")
    Call<UploadOfferStoreService.VisibilityStoreOfferApiResponse> sendDeleteStoreOfferDetails(
            @Path(value = "product_code") Long productCode,
            @Query(value = "username") String username,
            @Query(value = "password") String password,
            @Query(value = "store_id") String store_id);


}
