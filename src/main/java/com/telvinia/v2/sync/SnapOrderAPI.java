/*
 * Wraps a Retrofit client for the order API and offers blocking calls that push a store's products
 * or customers, upload image parts and fetch store details. Every public method follows the same
 * path. It creates the ProductsAPIHelper proxy from the single retrofit instance built in the
 * constructor, builds the call, runs it with execute() on the calling thread and returns the
 * parsed body. A transport failure surfaces as IOException, and a non-2xx reply returns null
 * because Retrofit leaves the body empty.
 */
package com.telvinia.v2.sync;

import com.telvinia.snapbilling.models.SnapOrderImageUploadResponse;
import com.telvinia.snapbilling.models.SnaporderStoreDetails;
import com.telvinia.snaptoolkit.domains.SnapOrderCustomers;
import com.telvinia.snaptoolkit.domains.SnapOrderProduct;
import com.telvinia.snaptoolkit.utils.ToolkitV2;

import java.io.IOException;
import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

public class SnapOrderAPI {

    public static final String TAG = "SnapOrderAPI";
    private static final String UPLOAD_SNAPORDER_IMAGE = "products/store/{store_id}/upload-files";
    private static final String SYNC_SNAPORDER_PRODUCTS_API= "products/store/{store_id}/app/t2/sync";
    private static final String SYNC_SNAPORDER_CUSTOMERS_API= "users/stores/{store_id}/app/t2/customers/sync";
    private static final String GET_SNAPORDER_STORE_ID="stores/snaporder/{store_id}";
    /**
     * Assigned once in the constructor and shared by every request method.
     */
    private Retrofit retrofit = null;

    public SnapOrderAPI() {
        this.retrofit = ToolkitV2.buildRetrofit("https://order-api.vendor.example/api/");
    }

    /**
     * A new proxy is created on every request method call rather than being kept in a field.
     */
    private ProductsAPIHelper getProductsAPI() {
        return retrofit.create(ProductsAPIHelper.class);
    }

    public interface ProductsAPIHelper {

        @POST(SYNC_SNAPORDER_PRODUCTS_API)
        Call<LocalSyncData.DefaultSnapOrderAPIResponse>  uploadStoreProducts(@Path("store_id") long storeId, @Body List<SnapOrderProduct> snapOrderProducts);

        @POST(SYNC_SNAPORDER_CUSTOMERS_API)
        Call<LocalSyncData.DefaultSnapOrderAPIResponse> uploadCustomer(@Path("store_id") long storeId, @Body List<SnapOrderCustomers> snapOrderCustomers);

        @GET(GET_SNAPORDER_STORE_ID)
        Call<SnaporderStoreDetails> getSOStoreID(@Path("store_id") String storeId);

        @Multipart
        @POST(UPLOAD_SNAPORDER_IMAGE)
        Call<SnapOrderImageUploadResponse> uploadSOImage(@Path("store_id") long storeId, @Part List<MultipartBody.Part> productImage);

    }


    /**
     * Blocks until the server answers. It returns null when the status is not 2xx and throws
     * IOException when the request cannot be completed.
     */
    public LocalSyncData.DefaultSnapOrderAPIResponse addProduct(long storeId, List<SnapOrderProduct> snapOrderProducts) throws IOException {
        ProductsAPIHelper productsAPI = getProductsAPI();
        Call<LocalSyncData.DefaultSnapOrderAPIResponse> callProductAPI = productsAPI.uploadStoreProducts(storeId,snapOrderProducts);
        Response<LocalSyncData.DefaultSnapOrderAPIResponse> response = callProductAPI.execute();
        return response.body();
    }

    public LocalSyncData.DefaultSnapOrderAPIResponse addCustomer(long storeId, List<SnapOrderCustomers> snapOrderCustomers) throws IOException {
        ProductsAPIHelper productsAPI = getProductsAPI();
        Call<LocalSyncData.DefaultSnapOrderAPIResponse> callProductAPI = productsAPI.uploadCustomer(storeId,snapOrderCustomers);
        Response<LocalSyncData.DefaultSnapOrderAPIResponse> response = callProductAPI.execute();
        return response.body();
    }

    /**
     * Unlike the other calls, the store id here is a String and is placed directly into the path
     * segment.
     */
    public SnaporderStoreDetails getSOStoreID(String storeID) throws IOException {
        ProductsAPIHelper productsAPI = getProductsAPI();
        Call<SnaporderStoreDetails> callProductAPI = productsAPI.getSOStoreID(storeID);
        Response<SnaporderStoreDetails> response = callProductAPI.execute();
        return response.body();
    }


    /**
     * The argument order differs from the interface method: the parts come first here and are
     * swapped when passed to uploadSOImage.
     */
    public SnapOrderImageUploadResponse uploadImage(List<MultipartBody.Part> body, long storeId) throws IOException{
        ProductsAPIHelper productsAPI = getProductsAPI();
        Call<SnapOrderImageUploadResponse> uploadImageService = productsAPI.uploadSOImage(storeId,body);
        Response<SnapOrderImageUploadResponse> response = uploadImageService.execute();
        return response.body();
    }



}
