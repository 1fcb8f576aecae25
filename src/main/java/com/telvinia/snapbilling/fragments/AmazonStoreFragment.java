/*
 * Lists marketplace orders for one chosen status in a RecyclerView and opens a detail screen when
 * a row is tapped. Each fetch runs on a GetAmazonOrderListTask, which calls a Retrofit GET with
 * the stored merchant token, the location id and statusCode. onCreateView, the refresh button and
 * the status dialog each start a task, and each first cancels the previous one. The fragment, its
 * adapter and every task share one list instance: a task clears it before fetching and fills it
 * only on the main thread. The getAmazonOrderListTask field marks the current task, and the token
 * callbacks check it so that a replaced task neither retries nor touches the screen.
 */
package com.telvinia.snapbilling.fragments;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.annotations.SerializedName;
import com.telvinia.plugin.amazon.asynctasks.GetMerchantAccessTokenAsyncTask;
import com.telvinia.plugin.amazon.utils.AmzSharedUtils;
import com.telvinia.snapbilling.adapters.AmazonOrderAdapter;
import com.telvinia.snapbilling.models.AmazonOrderModel;
import com.telvinia.snapbilling.utils.SnapBillingUtilsV2;
import com.telvinia.snaptoolkit.R;
import com.telvinia.snaptoolkit.interfaces.OnActionbarNavigationListener;
import com.telvinia.snaptoolkit.interfaces.OnQueryCompleteListener;
import com.telvinia.snaptoolkit.utils.SnapCommonUtils;
import com.telvinia.snaptoolkit.utils.ToolkitV2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

/**
 * Passes itself to the adapter as the row-click callback, so taps arrive in onclick with the row
 * position.
 */
public class AmazonStoreFragment extends Fragment implements AmazonOrderAdapter.onClick{

    private OnActionbarNavigationListener onActionbarNavigationListener;
    private AmazonOrderAdapter.onClick onClick;
    private RecyclerView recyclerView;
    private ImageView refreshBtn;
    private Retrofit retrofit;
    private ProgressDialog progressDialog;
    /**
     * The most recently started list task; each restart replaces it, and the task callbacks
     * compare against it to tell whether they are still current.
     */
    private GetAmazonOrderListTask getAmazonOrderListTask;
    /**
     * Created once per view in onCreateView and handed to both the adapter and each task, so the
     * rows shown are whatever this list held at the last notifyDataSetChanged.
     */
    private List<AmazonOrderModel> amazonOrderModels;
    /**
     * Read by doInBackground when the task runs, not when the task is created, and sent as the
     * status query value; it also becomes the status stored in each built model. Starts at the
     * first entry of the status dialog's list.
     */
    private String statusCode = "ACCEPTED";
    private AmazonOrderAdapter adapter;
    /**
     * amzOrderStatus opens the status picker when clicked; noOrdersAmz is the empty-state label
     * that the task callbacks show or hide.
     */
    private TextView amzOrderStatus, noOrdersAmz;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        final ActionBar actionBar = getActivity().getActionBar();
        if (!actionBar.isShowing()) {
            actionBar.show();
        }
        // Installs the shared custom action bar layout only when a different custom view is
        // present, so an existing one is not inflated again.
        if (R.id.actionbar_layout != actionBar.getCustomView().getId()) {
            actionBar.setCustomView(R.layout.actionbar_layout);
        }
        ((TextView) getActivity().findViewById(R.id.actionbar_header))
                .setText(getString(com.telvinia.snapbillingv2.R.string.amz_menuitem));
        ((TextView) getActivity().findViewById(R.id.app_version_text))
                .setText(SnapCommonUtils.getCurrentVersion(getActivity()));

        SnapBillingUtilsV2.showStoreID(getActivity());
        SnapBillingUtilsV2.iconStatus(getActivity());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement the navigation listener; a failed cast is rethrown as a
        // ClassCastException whose message appends a resource string to the activity's text.
        try {
            onActionbarNavigationListener = (OnActionbarNavigationListener) activity;
        } catch (Exception ex) {
            throw new ClassCastException("activity " + activity.toString()
                    + getString(com.telvinia.snapbillingv2.R.string.exc_implementnavigation));
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Hides this screen's own menu entry. Nothing is inflated here, so the item must already
        // be in the menu for findItem to return it.
        menu.findItem(com.telvinia.snapbillingv2.R.id.amz_menuitem).setVisible(false);
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(com.telvinia.snapbillingv2.R.layout.fragment_amazon_store, container, false);
        recyclerView = view.findViewById(com.telvinia.snapbillingv2.R.id.amzStoreRecyclerView);
        refreshBtn = view.findViewById(com.telvinia.snapbillingv2.R.id.amzStoreRefreshBtn);
        retrofit = ToolkitV2.buildRetrofit("https://api.example:8092/smart_connector/v1/");
        amzOrderStatus = view.findViewById(com.telvinia.snapbillingv2.R.id.amzOrderStatus);
        amzOrderStatus.setOnClickListener(orderStatusClickListener);
        noOrdersAmz = view.findViewById(com.telvinia.snapbillingv2.R.id.noOrdersAmz);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading. Please Wait");
        // The user cannot dismiss the dialog. Only a list task that finishes without an error
        // status, or whose token refresh fails, closes it.
        progressDialog.setCancelable(false);
        // A new list for each view; the task and the adapter below receive this same instance.
        amazonOrderModels = new ArrayList<>();
        // On first creation the field is still null and nothing is cancelled; if the view is
        // recreated, a running task from the old view is cancelled.
        clearAsyncTask(getAmazonOrderListTask);
        getAmazonOrderListTask = new GetAmazonOrderListTask(getActivity(), amazonOrderModels);
        // execute runs onPreExecute synchronously on this thread, clearing the list and showing
        // the dialog before the adapter exists. onPostExecute runs later on the main thread, by
        // which time the adapter below is set.
        getAmazonOrderListTask.execute();
        adapter = new AmazonOrderAdapter(amazonOrderModels, getActivity(), this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);
        // A refresh empties the list and hides the no-orders label at once, but rows leave the
        // screen only when the new task notifies the adapter.
        refreshBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                amazonOrderModels.clear();
                noOrdersAmz.setVisibility(View.GONE);
                clearAsyncTask(getAmazonOrderListTask);
                getAmazonOrderListTask = new GetAmazonOrderListTask(getActivity(), amazonOrderModels);
                getAmazonOrderListTask.execute();
            }
        });
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every selected item is forwarded to the host by its id with an empty string, and
        // returning true marks the selection as handled.
        onActionbarNavigationListener.onActionbarNavigation("", item.getItemId());
        return true;
    }

    /**
     * cancel(true) also interrupts the worker thread. A cancelled AsyncTask gets onCancelled
     * instead of onPostExecute, so its results never reach the shared list. A token request it
     * already started keeps running, which is why the token callbacks check the current task.
     */
    private static void clearAsyncTask(AsyncTask<?, ?, ?> asyncTask) {
        if (asyncTask != null && !asyncTask.isCancelled()) {
            asyncTask.cancel(true);
        }
    }

    /**
     * Public field that makes a click on the status label open the status picker.
     */
    public View.OnClickListener orderStatusClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showOrderTypesDialog();
        }
    };

    /**
     * Builds a single-choice list of nine order statuses. Picking index 6, for example, sets
     * statusCode to SHIPPED and starts a new fetch, whose onPreExecute clears the list. Closing
     * the dialog without a choice leaves statusCode and the list unchanged.
     */
    private void showOrderTypesDialog() {

            final String[] orderTypes = new String[]{"ACCEPTED", "CONFIRMED",
                    "PACKAGE_CREATED", "PICKUP_SLOT_RETRIEVED", "INVOICE_GENERATED",
                    "SHIPLABEL_GENERATED", "SHIPPED", "CANCELLED", "DELIVERED"};
            ArrayAdapter<String> typeAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.select_dialog_item, orderTypes);
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Select Order Type");
            builder.setAdapter(typeAdapter, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    statusCode = orderTypes[which];
                    clearAsyncTask(getAmazonOrderListTask);
                    getAmazonOrderListTask = new GetAmazonOrderListTask(getActivity(), amazonOrderModels);
                    getAmazonOrderListTask.execute();
                }
            });
            final AlertDialog alert = builder.create();
            // The list view is taken from the created dialog so that its divider can be styled
            // before show.
            ListView listView = alert.getListView();
            listView.setDivider(new ColorDrawable(Color.GRAY));
            listView.setDividerHeight(1);
            alert.show();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
    @Override
    public void onclick(int pos){
        // pos indexes the shared list, so it is only valid while the list still matches what the
        // adapter shows.
        AmazonOrderModel orderDetailsModel = amazonOrderModels.get(pos);
        // The detail fragment replaces the main content frame and is pushed on the back stack
        // under the same tag string, so Back returns to this list.
        getFragmentManager().beginTransaction().replace(com.telvinia.snapbillingv2.R.id.content_framelayout
                ,new AmazonOrderDetailFragment(orderDetailsModel),getString(com.telvinia.snapbillingv2.R.string.amz_order_detail))
                .addToBackStack(getString(com.telvinia.snapbillingv2.R.string.amz_order_detail))
                .commit();
        System.out.println(orderDetailsModel.getCreationTimestamp());
    }

    /**
     * Fetches orders for the current status into the shared list. If the server answers "ERROR",
     * it requests a new merchant access token and onTaskSuccess starts a fresh list task once
     * the token is stored.
     */
    public class GetAmazonOrderListTask extends AsyncTask<Void, Void, List<String>> implements OnQueryCompleteListener {

        private final Context context;
        /**
         * The same list instance that the fragment and adapter hold; this task clears and refills
         * it.
         */
        private List<AmazonOrderModel> amazonOrderModels;
        /**
         * Written on the worker thread in doInBackground and read in onPostExecute; AsyncTask
         * makes that write visible to the main thread.
         */
        private boolean isError = false;
        private GetMerchantAccessTokenAsyncTask getMerchantAccessTokenAsyncTask = null;
        /**
         * Collects orders on the worker thread. They join the shared list only in onPostExecute,
         * so the adapter's list changes only on the main thread.
         */
        private final List<AmazonOrderModel> fetchedModels = new ArrayList<>();
        /**
         * Passed to the token task and matched in onTaskSuccess to recognise its result.
         */
        private static final int MERCHANT_ACCESS_TOKEN_TASKCODE = 102;

        public GetAmazonOrderListTask(final Context context, List<AmazonOrderModel> models) {
            this.context = context;
            amazonOrderModels = models;
            isError = false;
        }

        /**
         * Creates the client from GetOrderListApi and makes a blocking call, so this must run off
         * the main thread. The token and location id are read from shared storage at call time, so
         * the next task uses a token stored by onTaskSuccess. body() is null for an unsuccessful
         * response, and network failures throw IOException.
         */
        public GetOrderListApiResponse getOrderListApiResponse(final Retrofit retrofit, final String orderStatus) throws IOException {
            GetOrderListApi client = retrofit.create(GetOrderListApi.class);
            Call<GetOrderListApiResponse> getOrderListApiResponseCall =
                    client.getOrderListApiResponse(AmzSharedUtils.getAmzMerchantAccessToken(context),
                            AmzSharedUtils.getAmzMerchantLocationId(context), orderStatus);
            return getOrderListApiResponseCall.execute().body();
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Runs on the calling thread at execute, so every new fetch starts from an empty list,
            // even if the previous task was cancelled part way.
            amazonOrderModels.clear();
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }

        @Override
        public void onTaskSuccess(Object apiResponse, int taskCode) {
            // Only the token task's code is handled; any other code is ignored.
            switch (taskCode) {
                case MERCHANT_ACCESS_TOKEN_TASKCODE:
                    final GetMerchantAccessTokenAsyncTask.GetMerchantAccessTokenApiResponse response = (GetMerchantAccessTokenAsyncTask.GetMerchantAccessTokenApiResponse) apiResponse;
                    AmzSharedUtils.setAmzMerchantAccessToken(context, response.access_token);
                    // Retries only if no refresh or status change has replaced this task in the
                    // meantime. A stale token result still stores the token but starts no
                    // duplicate fetch.
                    if (getAmazonOrderListTask == this) {
                        getAmazonOrderListTask = new GetAmazonOrderListTask(getActivity(), amazonOrderModels);
                        getAmazonOrderListTask.execute();
                    }
            }
        }

        @Override
        public void onTaskError(String err, int taskCode) {
            // An error from a replaced task changes nothing on screen. For the current task, the
            // list cleared in onPreExecute is shown empty along with the no-orders label.
            if (getAmazonOrderListTask == this) {
                adapter.notifyDataSetChanged();
                noOrdersAmz.setVisibility(View.VISIBLE);
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }
        @SuppressLint("WrongThread")
        @Override
        public List<String> doInBackground(Void... params) {
            // Builds its own Retrofit instance on the worker thread, with the same base URL as the
            // fragment's field.
            Retrofit retrofit = ToolkitV2.buildRetrofit("https://api.example:8092/smart_connector/v1/");
            try {
                final GetOrderListApiResponse data = getOrderListApiResponse(retrofit, statusCode);
                // A null body or a 400 status adds nothing, so onPostExecute shows the empty
                // state. The comparisons ignore case, so "success" also matches SUCCESS.
                if (data != null && !data.status.equalsIgnoreCase("400")) {
                    if (data.status.equalsIgnoreCase("ERROR")) {
                        System.out.println(data.status);
                        // Read later in onPostExecute to choose between waiting for the retry and
                        // displaying the list.
                        isError = true;
                        // This task is the listener, so the token result comes back to
                        // onTaskSuccess or onTaskError of this same task.
                        getMerchantAccessTokenAsyncTask = new GetMerchantAccessTokenAsyncTask(context,
                                MERCHANT_ACCESS_TOKEN_TASKCODE, this);
                        getMerchantAccessTokenAsyncTask.execute();
                    } else if (data.status.equalsIgnoreCase("SUCCESS")) {
                        // Each order adds one model. Statuses other than ERROR and SUCCESS leave
                        // fetchedModels empty.
                        for (ApiAmazonOrderList datum : data.data) {
                            // The invoice id is read through the order's
                            // metadata.invoiceInformation.id.
                            final String invoiceId = datum.getMetadata().getInfoModel().getInvoiceId();
                            // Shipping type and marketplace channel name are stored per order id
                            // in shared storage, not in the model.
                            AmzSharedUtils.setAmzShipType(context, datum.getId(), datum.shippingInfo.getShippingType());
                            AmzSharedUtils.setAmzMarketPlaceChannelName(context, datum.getId(),
                                    datum.marketplaceChannelDetails.amzMarketPlaceChannel.channelName);
                            // The model takes the requested statusCode, not the order's own status
                            // field, along with the id, creation time, invoice id and raw line
                            // items.
                            fetchedModels.add(new AmazonOrderModel(datum.getId(), datum.getCreationTimestamp(), statusCode, invoiceId, datum.getLineItems()));
                        }
                    }
                }
            } catch (IOException e) {
                // A network failure is printed and then treated like an empty result: isError
                // stays false, so onPostExecute shows the no-orders label.
                e.printStackTrace();
            }
            // The result is always null; onPostExecute does not use its argument.
            return null;
        }

        @Override
        public void onPostExecute(List<String> urls) {
            super.onPostExecute(urls);
            // The retry path leaves the progress dialog open. The new task's onPreExecute sees it
            // is showing and does not show it again. A retry starts in onTaskSuccess once a new
            // token has been stored.
            if (isError) {
                isError = false;
            } else {
                // The adapter is always notified. When no rows exist the no-orders label is
                // shown.
                amazonOrderModels.addAll(fetchedModels);
                adapter.notifyDataSetChanged();
                if (amazonOrderModels != null && amazonOrderModels.size() > 0) {
                    noOrdersAmz.setVisibility(View.GONE);
                } else {
                    noOrdersAmz.setVisibility(View.VISIBLE);
                }
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

            }
        }

        /**
         * Response body mapped by field name. doInBackground compares status against 400, ERROR
         * and SUCCESS, and reads data only for SUCCESS.
         */
        public class GetOrderListApiResponse {
            public String status;
            public String id;
            public List<ApiAmazonOrderList> data;
            public String message;
        }

        /**
         * One order from data; getOrderId and getId both read the same id field, and their setters
         * both write it.
         */
        public class ApiAmazonOrderList {
            private String id;
            private String status;
            private long creationTimestamp;

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getOrderId() {
                return id;
            }

            public void setOrderId(String orderId) {
                this.id = orderId;
            }

            private List<AmzLineItemsModel> lineItems;
            private AmzMetaDataModel metadata;

            /**
             * Both fields are public and are read directly in doInBackground to store the shipping
             * type and channel name.
             */
            @SerializedName("marketplaceChannelDetails")
            public AmzMarketPlaceChannelDetails marketplaceChannelDetails;

            @SerializedName("shippingInfo")
            public AmzShippingInfo shippingInfo;

            public AmzShippingInfo getShippingInfo() {
                return shippingInfo;
            }

            public void setShippingInfo(AmzShippingInfo shippingInfo) {
                this.shippingInfo = shippingInfo;
            }

            public long getCreationTimestamp() {
                return creationTimestamp;
            }

            public void setCreationTimestamp(long creationTimestamp) {
                this.creationTimestamp = creationTimestamp;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public List<AmzLineItemsModel> getLineItems() {
                return lineItems;
            }

            public void setLineItems(List<AmzLineItemsModel> lineItems) {
                this.lineItems = lineItems;
            }

            public AmzMetaDataModel getMetadata() {
                return metadata;
            }

            public void setMetadata(AmzMetaDataModel metadata) {
                this.metadata = metadata;
            }


        }
    }

    /**
     * One line item of an order; the JSON id maps to lineItemId. These objects pass into the model
     * unchanged from the response.
     */
    public class AmzLineItemsModel {
        @SerializedName("id")
        public int lineItemId;
        @SerializedName("merchantSku")
        public String merchantSku;
        @SerializedName("numberOfUnits")
        public int numberOfUnits;

        public int getLineItemId() {
            return lineItemId;
        }

        public void setLineItemId(int lineItemId) {
            this.lineItemId = lineItemId;
        }

        public String getMerchantSku() {
            return merchantSku;
        }

        public void setMerchantSku(String merchantSku) {
            this.merchantSku = merchantSku;
        }

        public int getNumberOfUnits() {
            return numberOfUnits;
        }

        public void setNumberOfUnits(int numberOfUnits) {
            this.numberOfUnits = numberOfUnits;
        }

    }

    /**
     * Holds the invoiceInformation object, which is the source of each model's invoice id.
     */
    public class AmzMetaDataModel {
        @SerializedName("invoiceInformation")
        public AmzInvoiceInfoModel infoModel;


        public AmzInvoiceInfoModel getInfoModel() {
            return infoModel;
        }

        public void setInfoModel(AmzInvoiceInfoModel infoModel) {
            this.infoModel = infoModel;
        }
    }

    /**
     * Invoice id and its creation time; only the id is read in this file.
     */
    public class AmzInvoiceInfoModel {
        @SerializedName("id")
        public String invoiceId;
        @SerializedName("creationTimestamp")
        public long creationTimestamp;

        public String getInvoiceId() {
            return invoiceId;
        }

        public void setInvoiceId(String invoiceId) {
            this.invoiceId = invoiceId;
        }

        public long getCreationTimestamp() {
            return creationTimestamp;
        }

        public void setCreationTimestamp(long creationTimestamp) {
            this.creationTimestamp = creationTimestamp;
        }

    }

    /**
     * Shipping timestamp and type; only shippingType is read here, and it is stored per order id.
     */
    public class AmzShippingInfo {
        @SerializedName("expectedShippingTimestamp")
        public long expectedShippingTimestamp;
        @SerializedName("shippingType")
        public String shippingType;

        public long getExpectedShippingTimestamp() {
            return expectedShippingTimestamp;
        }

        public void setExpectedShippingTimestamp(final long expectedShippingTimestamp) {
            this.expectedShippingTimestamp = expectedShippingTimestamp;
        }

        public String getShippingType() {
            return shippingType;
        }

        public void setShippingType(final String shippingType) {
            this.shippingType = shippingType;
        }
    }

    /**
     * Wrapper matching the nested marketplaceChannel object, whose channelName is stored per order
     * id.
     */
    public class AmzMarketPlaceChannelDetails {
        @SerializedName("marketplaceChannel")
        public AmzMarketPlaceChannel amzMarketPlaceChannel;
    }

    public class AmzMarketPlaceChannel {
        @SerializedName("channelName")
        public String channelName;
    }

    /**
     * A GET of orders relative to the base URL. The token goes in the xAmzAccessToken header, and
     * the location and status go in as query parameters, so choosing SHIPPED sends status=SHIPPED.
     */
    public interface GetOrderListApi {
        @GET("orders")
        Call<GetAmazonOrderListTask.GetOrderListApiResponse> getOrderListApiResponse(@Header("xAmzAccessToken") String amzAccessToken,
                                                              @Query("location_id") String locationId, @Query("status") String status);
    }
}
