/*
 * Talks to the distributor purchase-order service over Retrofit: getDistributorPO fetches the
 * store's orders and sendDistPOStatus reports a new status for one order, both at the same
 * purchase-order/{storeId} path with GET and PUT. Both calls block and return null on network
 * failure after posting a toast on the UI thread of the held Activity, so they must be called off
 * the main thread, as the SendDistPOStatus task does for the update.
 */
package com.telvinia.v2.sync;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.utils.CustomToast;
import com.telvinia.snaptoolkit.utils.PreferenceCache;
import com.telvinia.snaptoolkit.utils.ToolkitV2;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public class DistributorPOSync {

    private static final String SYNC_DISTRIBUTOR_PO = "purchase-order";
    /**
     * Read once when the class is initialized, so a later change to PreferenceCache.storeId is not
     * seen by getDistributorPO; sendDistPOStatus takes its own store id instead.
     */
    private static final String storeId = String.valueOf(PreferenceCache.storeId);

    /**
     * Only the first page of twenty orders is requested; no call here asks for later pages.
     */
    private final String PAGE = "1";
    private final String SIZE = "20";
    private Activity activity;
    public static final String TAG = "DistributorPOSync";
    private Retrofit retrofit = null;

    public DistributorPOSync(Activity activity) {
        this.activity = activity;
        // One Retrofit instance per object; each request method creates its service interface from
        // it.
        retrofit = ToolkitV2.buildRetrofit("https://retailer-portal.example:8000/api/v1/");
    }

    public GetDistPOApiResponse getDistributorPO() {
        DistributorPOApi distributorAPI = retrofit.create(DistributorPOApi.class);

        Call<GetDistPOApiResponse> call = distributorAPI.getDistPO(storeId, PAGE, SIZE);
        try {
            // Blocking call; on a non-2xx reply Retrofit returns a null body without throwing, so
            // null from this method can mean either a server error or a caught network failure.
            Response<GetDistPOApiResponse> response = call.execute();
            GetDistPOApiResponse apiPurchaseOrder = response.body();

            return apiPurchaseOrder;
        } catch (UnknownHostException ex) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    CustomToast.showCustomToast(activity.getApplicationContext(),
                            activity.getResources().getString(R.string.no_network_msg), Toast.LENGTH_SHORT, 2);
                }
            });
            ex.printStackTrace();
        } catch (IOException ex) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    CustomToast.showCustomToast(activity.getApplicationContext(),
                            activity.getResources().getString(R.string.error_msg), Toast.LENGTH_SHORT, 2);
                }
            });
            ex.printStackTrace();
        }
        return null;
    }

    public DefaultAPIResponse sendDistPOStatus(String storeId, String orderId, String poStatus) {
        UpdateDistributorPOApi service = retrofit.create(UpdateDistributorPOApi.class);

        DistributorPOData.DistPoStatusDetails apiPoStatus = new DistributorPOData.DistPoStatusDetails();
        apiPoStatus.order_id = orderId;
        apiPoStatus.store_id = storeId;
        apiPoStatus.status = poStatus;

        // The storeId parameter shadows the static field, so both the path and the body use the
        // caller's value.
        Call<DefaultAPIResponse> call = service.sendDistPoStatus(storeId, apiPoStatus);
        try {
            Response<DefaultAPIResponse> response = call.execute();
            DefaultAPIResponse defaultAPIResponse = response.body();

            return defaultAPIResponse;
        } catch (UnknownHostException ex) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    CustomToast.showCustomToast(activity.getApplicationContext(),
                            activity.getResources().getString(R.string.no_network_msg), Toast.LENGTH_SHORT, 2);
                }
            });
            ex.printStackTrace();
        } catch (IOException ex) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    CustomToast.showCustomToast(activity.getApplicationContext(),
                            activity.getResources().getString(R.string.error_msg), Toast.LENGTH_SHORT, 2);
                }
            });
            ex.printStackTrace();
        }
        return null;
    }

    public static class GetDistPOApiResponse {

        public List<DistributorPOData.ApiDistributorGetPO> result;

        public GetDistPOApiResponse() {
        }
    }

    public static class DefaultAPIResponse {
        public String message;
    }

    public interface DistributorPOApi {
        @GET(DistributorPOSync.SYNC_DISTRIBUTOR_PO + "/{storeId}")
        Call<GetDistPOApiResponse> getDistPO(@Path(value = "storeId") String id, @Query(value = "page") String page, @Query(value = "size") String size);
    }

    public interface UpdateDistributorPOApi {
        @PUT(DistributorPOSync.SYNC_DISTRIBUTOR_PO + "/{storeId}")
        Call<DefaultAPIResponse> sendDistPoStatus(@Path(value = "storeId") String id, @Body DistributorPOData.DistPoStatusDetails apiPoStatus);
    }

    /**
     * Inner, non-static task, so it needs an enclosing DistributorPOSync and its Activity;
     * doInBackground runs the blocking update on a worker thread and yields the server's message,
     * or null if the call failed or returned no body.
     */
    public class SendDistPOStatus extends AsyncTask<Void, Void, String> {

        public String storeId;
        public String orderId;
        public String poStatus;

        public SendDistPOStatus(String storeId, String orderId, String poStatus) {
            this.storeId = storeId;
            this.orderId = orderId;
            this.poStatus = poStatus;
        }

        @Override
        public String doInBackground(Void... params) {
            DefaultAPIResponse defaultAPIResponse = sendDistPOStatus(storeId, orderId, poStatus);
            if (defaultAPIResponse != null) {
                return defaultAPIResponse.message;
            }
            return null;
        }
    }
}
