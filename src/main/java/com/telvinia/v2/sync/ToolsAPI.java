/*
 * Client for the vendor's v2 API. It covers server time, the GST activation date, login, sending a
 * bill by SMS and uploading an invoice PDF, plus a static helper that reports a coupon status
 * through LocalSyncAPI. Device id, auth token and store id are read from PreferenceCache static
 * fields when each request is built. Delivering a bill is a chain: the caller stores
 * CustomerDetails with setCustomerDetails and then calls uploadPDF. The upload callback may
 * replace the link with the uploaded URL and then calls sendSMS, which enqueues the SMS request.
 * That request's callback writes a success status into PreferenceCache.response.
 */
package com.telvinia.v2.sync;

import android.content.Context;
import android.os.Environment;

import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.MellanixCouponDetails;
import com.telvinia.snaptoolkit.utils.PreferenceCache;
import com.telvinia.snaptoolkit.utils.ToolkitV2;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public class ToolsAPI {
    private Retrofit retrofit = null;
    private Context context;
    /**
     * The uploadPDF callbacks and sendSMS read this from the ToolsAPI passed to them, so it must
     * be set on that instance before uploadPDF is called.
     */
    public CustomerDetails customerDetails;

    public ToolsAPI(Context context) {
        this(context, true);
    }

    /**
     * When waitForStoreID is true, the store id is fixed into the base URL at construction. For
     * example, store 42 gives ".../v2/api/42/", and later changes to PreferenceCache.storeId do
     * not affect this instance.
     */
    public ToolsAPI(Context context, boolean waitForStoreID) {
        this.context = context;
        if (waitForStoreID) {
            this.retrofit = ToolkitV2.buildRetrofit("https://apiv2.vendor.example/v2/api/" + PreferenceCache.storeId + "/");
        } else {
            this.retrofit = ToolkitV2.buildRetrofit("https://apiv2.vendor.example/v2/api/");
        }
    }

    /**
     * This constructor stores only the Retrofit client, so context stays null.
     */
    public ToolsAPI(Context context, String baseUrl) {
        this.retrofit = ToolkitV2.buildRetrofit(baseUrl);
    }

    private ToolsAPIHelper getToolsAPI() {
        return this.retrofit.create(ToolsAPIHelper.class);
    }

    /**
     * Retrofit service for the server time endpoint
     */

    public interface ToolsAPIHelper {

        @GET("server_time")
        public Call<ServerTimeAPIResponse> getServerTime(@Query("device_id") String deviceId, @Query("access_token") String authToken, @Query("store_id") long storeId);
    }

    /**
     * Blocking call to a separate LocalSyncAPI endpoint on port 8091; a null coupon sends nothing.
     * Only when the server replies "success" (any case) is the local database changed. A
     * "Redeemed" status marks the coupon as synced, and any other status is written to the local
     * coupon row. A failed response or an IOException leaves the database untouched.
     */
    public static void updateMellanixCouponCodeStatus(final TelviniaDB db, final MellanixCouponDetails couponDetails, final String status) {
        LocalSyncAPI localSyncAPI = new LocalSyncAPI("https://apiv2.vendor.example:8091/");
        if (couponDetails != null) {
            try {
                LocalSyncData.DefaultAPIResponse response = localSyncAPI.updateMellanixCouponStatus(couponDetails.getCouponCode(), status);
                if (response != null && response.status.equalsIgnoreCase("success")) {
                    if (status.equalsIgnoreCase("Redeemed")) {
                        db.invoiceHelper.markSyncCompleteForMellanixCoupon(couponDetails);
                    } else {
                        db.invoiceHelper.updateMellanixCoupon(couponDetails.getCouponCode(), status);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    public void setCustomerDetails(CustomerDetails customerDetails) {
        this.customerDetails = customerDetails;
    }

    /**
     * Serialized as the element of the SMS request body, which is why the fields use the server's
     * snake_case names.
     */
    public static class CustomerDetails {
        public String link;
        public String phone;
        public double amount;
        public String store_name;
        public String customer_name;
        public String language;
        public Integer loyalty_points;

        public CustomerDetails(String mobilePhone, String pathForCustomerCopyPdfFile, double invoiceAmount, String storeName, String customerName, String invoiceLanguageType, Integer loyaltyPoints) {

            // A missing PDF path becomes an empty string, so link is never null after
            // construction.
            if (pathForCustomerCopyPdfFile != null) {
                link = pathForCustomerCopyPdfFile;
            } else {
                link = "";
            }
            phone = mobilePhone;
            amount = invoiceAmount;
            store_name = storeName;
            customer_name = customerName;
            language = invoiceLanguageType;
            loyalty_points = loyaltyPoints;
        }
    }

    public class ServerTimeAPIResponse extends LocalSyncData.DefaultAPIResponse {
        public Long server_time = null;
    }

    /**
     * Builds the GST service from the same retrofit, so the request path follows whichever base
     * URL the constructor chose. It blocks, and returns null for a non-2xx reply.
     */
    public GSTUpdateDateAPIResponse callGSTDateAPI() throws IOException {
        GSTUpdateDateAPI gstAPI = this.retrofit.create(GSTUpdateDateAPI.class);
        Call<GSTUpdateDateAPIResponse> callAPI;
        callAPI = gstAPI.getGSTDate(PreferenceCache.deviceId, PreferenceCache.authToken, PreferenceCache.storeId);
        Response<GSTUpdateDateAPIResponse> response = callAPI.execute();
        return response.body();
    }

    public interface GSTUpdateDateAPI {

        @GET("ldb_gst_activation")
        Call<GSTUpdateDateAPIResponse> getGSTDate(@Query("device_id") String deviceId, @Query("access_token") String authToken, @Query("store_id") long storeId);
    }

    public static class GSTUpdateDateAPIResponse extends LocalSyncData.DefaultAPIResponse {
        public Date date = null;
    }

    /**
     * The username and password are sent as query parameters of a GET request. The call blocks and
     * returns the parsed body, or null for a non-2xx status.
     */
    public LoginAPIResponse callLoginAPI(String userName, String password) throws IOException {
        LoginAPI loginAPI = this.retrofit.create(LoginAPI.class);
        Call<LoginAPIResponse> callAPI;
        callAPI = loginAPI.authenticate(userName, password);
        Response<LoginAPIResponse> response = callAPI.execute();
        return response.body();

    }

    public ServerTimeAPIResponse callServerTimeAPI() throws IOException {
        ToolsAPIHelper toolsAPIHelper = getToolsAPI();
        Call<ServerTimeAPIResponse> callAPI = toolsAPIHelper.getServerTime(PreferenceCache.deviceId, PreferenceCache.authToken, PreferenceCache.storeId);
        Response<ServerTimeAPIResponse> response = callAPI.execute();
        return response.body();
    }

    public interface LoginAPI {
        @GET("login")
        Call<LoginAPIResponse> authenticate(@Query("username") String username, @Query("password") String password);
    }

    public class LoginAPIResponse extends LocalSyncData.DefaultAPIResponse {
        public String name = null;
        public int role_id = 2;
    }

    public interface CustomerBillSendViaSMSAPI {
        /**
         * The store id goes both into the path and into the store_id query parameter;
         * sendCustomersBillsViaSMS passes the same value for both.
         */
        @POST("{store_id}/send_sms?")
        Call<LocalSyncData.CustomerResponse> sendSms(@Path("store_id") String storeName, @Query("store_id") String storeId, @Query("device_id") String deviceId, @Query("access_token") String authToken, @Body List<CustomerDetails> customerDetails);
    }

    /**
     * Wraps the single details object in a one-element list and enqueues the request, so the
     * method returns before the server answers. Only a "success" reply (any case) writes
     * PreferenceCache.response; failures leave the previous value in place.
     */
    public void sendCustomersBillsViaSMS(ToolsAPI.CustomerDetails customerDetails) throws IOException {
        CustomerBillSendViaSMSAPI permissionAPI = retrofit.create(CustomerBillSendViaSMSAPI.class);
        List<ToolsAPI.CustomerDetails> billDetailsList = new ArrayList<>();
        billDetailsList.add(customerDetails);

        permissionAPI.sendSms(String.valueOf(PreferenceCache.storeId), String.valueOf(PreferenceCache.storeId), PreferenceCache.deviceId, PreferenceCache.authToken, billDetailsList).enqueue(new Callback<LocalSyncData.CustomerResponse>() {
            @Override
            public void onResponse(Call<LocalSyncData.CustomerResponse> call, Response<LocalSyncData.CustomerResponse> response) {
                if (response != null && response.body() != null) {
                    LocalSyncData.CustomerResponse customerResponse = response.body();
                    if (customerResponse.status.equalsIgnoreCase("success")) {
                        // Stores the status exactly as the server sent it, keeping its original
                        // letter case.
                        PreferenceCache.response = customerResponse.status;
                    }
                }
            }

            @Override
            public void onFailure(Call<LocalSyncData.CustomerResponse> call, Throwable t) {
            }
        });
    }

    public interface UploadPDFAPI {
        @Multipart
        @POST("pdf_upload")
        Call<LocalSyncData.ApiUploadPDFResponse> uploadPDF(@Query("store_id") String storeId,@Query("device_id") String deviceId, @Query("access_token") String authToken, @Query("invoice_id") String invoiceId,@Part MultipartBody.Part document);
    }

    /**
     * Builds the path <external storage>/Invoices/<storeId>_<invoiceId>.pdf. For example, store 42
     * and invoice "INV7" give ".../Invoices/42_INV7.pdf". That file is sent as the form field
     * "entity", with the full path as the filename. The upload is enqueued, and the callbacks
     * update the customerDetails of the toolsAPI argument and send the SMS through it.
     */
    public void uploadPDF(String invoiceId, final ToolsAPI toolsAPI) throws IOException {

        String location = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "Invoices";
        String fileName = PreferenceCache.storeId+"_"+invoiceId+".pdf";
        String filePath = location + "/" + fileName;

        UploadPDFAPI permissionAPI = retrofit.create(UploadPDFAPI.class);

        File file = new File(filePath);
        // The file content is read only when OkHttp writes the request, so a missing file shows up
        // later as a failure in the callback rather than here.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        final MultipartBody.Part document = MultipartBody.Part.createFormData("entity", filePath, requestBody);

        permissionAPI.uploadPDF(String.valueOf(PreferenceCache.storeId),PreferenceCache.deviceId, PreferenceCache.authToken, invoiceId,document).enqueue(new Callback<LocalSyncData.ApiUploadPDFResponse>() {
            @Override
            public void onResponse(Call<LocalSyncData.ApiUploadPDFResponse> call, Response<LocalSyncData.ApiUploadPDFResponse> response) {
                if (response != null && response.body() != null) {
                    LocalSyncData.ApiUploadPDFResponse apiUploadPDFResponse = response.body();
                    if (apiUploadPDFResponse.status.equalsIgnoreCase("success")) {
                        toolsAPI.customerDetails.link = apiUploadPDFResponse.url;
                    }
                    // Once a body arrives, the SMS is sent whether or not the upload succeeded; on
                    // a non-success reply the link keeps its earlier value. A null body sends no
                    // SMS.
                    sendSMS(toolsAPI);
                }
            }

            @Override
            public void onFailure(Call<LocalSyncData.ApiUploadPDFResponse> call, Throwable t) {
                t.printStackTrace();
                // On a transport failure the SMS is still sent, carrying the link set before the
                // upload.
                sendSMS(toolsAPI);
            }
        });
    }

    /**
     * Any IOException is only printed. The result reads PreferenceCache.response when this method
     * returns, but the request is only enqueued, so the value comes from an earlier completed SMS
     * call. It must match "Success" exactly, in that case.
     */
    public boolean sendSMS(ToolsAPI toolsAPI) {
        try {
            toolsAPI.sendCustomersBillsViaSMS(toolsAPI.customerDetails);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return PreferenceCache.response != null && PreferenceCache.response.equals("Success");

    }

    public CustomerDetails getCustomerDetails() {
        return customerDetails;
    }
}
