/*
 * Stores, fetches and deletes product images on an image server, keyed by store id and barcode.
 * Each public method builds the service proxy from the Retrofit instance made in the constructor,
 * runs the request synchronously and returns the raw ResponseBody. That body is null for a non-2xx
 * reply, and IOException reaches the caller.
 */
package com.telvinia.v2.sync;

import com.telvinia.snaptoolkit.utils.ToolkitV2;

import java.io.IOException;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;

public class SnapImageAPI {

    private Retrofit retrofit = null;

    public SnapImageAPI() {
        retrofit = ToolkitV2.buildRetrofit("https://retailers.pos-backend.example:49159/image/");
    }

    /**
     * Store id and barcode are filled in as path segments, so storeId 12 and barcode "890" address
     * 12/product/890 under the base URL. saveImage sends all of its parts in one multipart PUT to
     * 12/product.
     */
    public interface SnapImageAPIHelper {

        @Multipart
        @PUT("{storeId}/product")
        Call<ResponseBody> saveImage(
                @Path("storeId") long storeId,
                @Part List<MultipartBody.Part> images
        );

        @GET("{store_id}/product/{barcode}")
        Call<ResponseBody> getImage(
                @Path("store_id") long storeId,
                @Path("barcode") String barcode
        );

        @DELETE("{store_id}/product/{barcode}")
        Call<ResponseBody> deleteImage(
                @Path("store_id") long storeId,
                @Path("barcode") String barcode
        );
    }

    private SnapImageAPIHelper getSnapImageAPI() {
        return retrofit.create(SnapImageAPIHelper.class);
    }

    /**
     * The returned ResponseBody holds the open response and must be closed by the caller; the same
     * holds for getImage and deleteImage.
     */
    public ResponseBody saveImage(long storeId, List<MultipartBody.Part> images) throws IOException {
        return getSnapImageAPI().saveImage(storeId, images).execute().body();
    }

    public ResponseBody getImage(long storeId, String barcode) throws IOException {
        return getSnapImageAPI().getImage(storeId, barcode).execute().body();
    }

    public ResponseBody deleteImage(long storeId, String barcode) throws IOException {
        return getSnapImageAPI().deleteImage(storeId, barcode).execute().body();
    }
}
