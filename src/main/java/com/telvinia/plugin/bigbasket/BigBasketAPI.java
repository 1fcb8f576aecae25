/*
 * Builds two Retrofit clients and wraps their endpoints in blocking methods, along with helpers
 * that turn stored PO rows into request payloads. The constructor builds the main client first.
 * Its OkHttp interceptor adds Basic authorization, a JSON Accept header and a token cookie to
 * every request, and its Gson reads string-encoded longs through LongTypeAdapter. The constructor
 * then calls eodAPICallSetup to build a second client on its own base URL, with default Gson and
 * without those headers. Each public call method builds a Call from the matching interface,
 * executes it on the calling thread and returns the parsed body. getEodPos, getEodPoItems and
 * getPOItems convert BBPO and BBPOItems rows into the lists and arrays those calls send.
 */
package com.telvinia.plugin.bigbasket;

import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.telvinia.plugin.bigbasket.BigBasketData.BBResponse;
import com.telvinia.plugin.bigbasket.BigBasketData.BootstrapMaster;
import com.telvinia.plugin.bigbasket.BigBasketData.CreateReturnToVendorPickupResponse;
import com.telvinia.plugin.bigbasket.BigBasketData.DropOrder;
import com.telvinia.plugin.bigbasket.BigBasketData.EodPoItems;
import com.telvinia.plugin.bigbasket.BigBasketData.EodPos;
import com.telvinia.plugin.bigbasket.BigBasketData.EodProduct;
import com.telvinia.plugin.bigbasket.BigBasketData.Order;
import com.telvinia.plugin.bigbasket.BigBasketData.OrderDownload;
import com.telvinia.plugin.bigbasket.BigBasketData.OrderFromPOResponse;
import com.telvinia.plugin.bigbasket.BigBasketData.OrderReturnToVendor;
import com.telvinia.plugin.bigbasket.BigBasketData.POGRNInfo;
import com.telvinia.plugin.bigbasket.BigBasketData.POItem;
import com.telvinia.plugin.bigbasket.BigBasketData.POrder;
import com.telvinia.plugin.bigbasket.BigBasketData.PickUpInfo;
import com.telvinia.plugin.bigbasket.BigBasketData.PickedOrder;
import com.telvinia.plugin.bigbasket.BigBasketData.PickedOrderResponse;
import com.telvinia.plugin.bigbasket.BigBasketData.ProductMaster;
import com.telvinia.plugin.bigbasket.BigBasketData.StoreInfo;
import com.telvinia.plugin.bigbasket.BigBasketData.UploadStoreDropOrder;
import com.telvinia.plugin.bigbasket.db.dao.BBPO;
import com.telvinia.plugin.bigbasket.db.dao.BBPOItems;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class BigBasketAPI {

    /**
     * Main client for the order, pickup, store and product endpoints. The constructor sets it
     * before building eodRetrofit, so both are non-null once construction returns.
     */
    private Retrofit retrofit = null;
    /**
     * Client used only by the three end-of-day upload endpoints in BigbasketEODAPIHelper.
     */
    private Retrofit eodRetrofit = null;

    private static final String TAG = "[BigBasketAPI]";

    private static final String SB_SERVER = "https://eod-upload.example";
    private static final String BB_SERVER = "https://api.bigbasket.com";
    /**
     * Retrofit requires a base URL to end in "/", and relative paths such as UPLOAD_EOD_DATA
     * resolve beneath it.
     */
    private static final String BB_EOD_URL = SB_SERVER + "/v2/sapi/v1.0.0/";
    private static final String BB_BASE_URL = BB_SERVER + "/sapi/v1.0.0/";
    /**
     * Shared path: the product upload posts to it directly, and the two purchase-order uploads
     * append a sub-path to it.
     */
    private static final String UPLOAD_EOD_DATA = "upload-eod-data";

    public static final int CREATE_ORDER_FROM_PO = 1;
    public static final int GET_POGRN_INFO = 2;
    public static final int RETURN_TO_VENDOR_LIST = 3;
    public static final int GET_PICKUP_INFO = 4;
    public static final int INIT_STORE = 5;
    public static final int GET_PRODUCT_MASTER_AND_UPLOAD_EOD = 6;

    /**
     * Compile-time switch that only affects the main client; getOkHttpClient logs bodies for the
     * EOD client regardless of this value.
     */
    public static final boolean ENABLE_LOGGING = true;


    /**
     * 15 * 60 = 900 seconds for reads; the connect timeout below is 10 * 60 = 600 seconds. Both
     * clients use these values.
     */
    private static final int READ_TIMEOUT = 15 * 60;       /*Seconds*/
    private static final int CONNECT_TIMEOUT = 10 * 60;


    /**
     * The credential is Base64 of "username:password", for example "u:p". NO_WRAP keeps the
     * encoding on one line, because a line break would split the header value. getBytes() uses the
     * platform default charset.
     */
    public BigBasketAPI(final String username, final String password, final String aesKey) {

        final String credential = Base64.encodeToString((username + ":" + password).getBytes(), Base64.NO_WRAP);
        final String authorization = "Basic " + credential;
        final String cookie = "STOREAUTHTOKEN=" + aesKey;

        GsonBuilder gsonBuilder = new GsonBuilder();
        // Gson matches Long.class and the primitive long separately, so this adapter handles boxed
        // Long values, such as Long[] elements, but not primitive long fields.
        gsonBuilder.registerTypeAdapter(Long.class, new LongTypeAdapter());
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();

        if (ENABLE_LOGGING) {
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            httpClientBuilder.addInterceptor(interceptor);
        }

        httpClientBuilder.readTimeout(READ_TIMEOUT, TimeUnit.SECONDS);
        httpClientBuilder.connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS);

        // OkHttp runs application interceptors in the order they are added, so when logging is on
        // it sees each request before these headers are set. header() replaces any earlier value
        // with the same name, and method() carries over the original method and body unchanged.
        OkHttpClient client = httpClientBuilder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request original = chain.request();
                Request request = original.newBuilder()
                        .header("Authorization", authorization)
                        .header("Accept", "application/json")
                        .header("Cookie", cookie)
                        .method(original.method(), original.body())
                        .build();
                return chain.proceed(request);
            }
        }).build();

        Gson gson = gsonBuilder.create();

        // All BigBasketAPIHelper paths resolve against BB_BASE_URL, and responses are parsed with
        // the Gson that has LongTypeAdapter registered.
        retrofit = new Retrofit.Builder()
                .baseUrl(BB_BASE_URL)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(client)
                .build();
        eodAPICallSetup();
    }

    /**
     * Uses a fresh Gson without LongTypeAdapter and the client from getOkHttpClient. EOD requests
     * therefore carry none of the Authorization, Accept or Cookie headers, and Long values in EOD
     * responses use Gson's default parsing.
     */
    private void eodAPICallSetup() {
        eodRetrofit = new Retrofit.Builder()
                .baseUrl(BB_EOD_URL)
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().create()))
                .client(getOkHttpClient())
                .build();
    }

    /**
     * Retrofit builds a new proxy on every call. The proxy holds no state, so callers get
     * equivalent behaviour each time.
     */
    private BigBasketAPIHelper getBBAPI() {
        return retrofit.create(BigBasketAPIHelper.class);
    }

    private BigbasketEODAPIHelper getBBEODAPI() {
        return eodRetrofit.create(BigbasketEODAPIHelper.class);
    }

    /**
     * Static and independent of the constructor arguments. It always logs full bodies and applies
     * the same timeouts as the main client.
     */
    private static OkHttpClient getOkHttpClient() {
        final OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        final HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        httpClientBuilder.addInterceptor(interceptor);
        httpClientBuilder.readTimeout(READ_TIMEOUT, TimeUnit.SECONDS);
        httpClientBuilder.connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS);
        return httpClientBuilder.build();
    }

    /**
     * Retrofit sends each path as written, so some resolve with a trailing slash and others
     * without one.
     */
    public interface BigBasketAPIHelper {
        @POST("create-order-from-PO/")
        Call<OrderFromPOResponse> createOrderFromPO(@Body POrder pOrder);

        @POST("ack-order-pick-list-download/")
        Call<PickedOrderResponse> getAckOrderPick(@Body List<OrderDownload> OrderDownload);

        @GET("get-master-for-bootstrap")
        Call<ArrayList<BootstrapMaster>> getBootstrapMaster();

        @GET("get-order-pick-lists/")
        Call<List<Order>> getOrderToPick();

        @GET("get-PO-GRN-info")
        Call<POGRNInfo> getPOGRNInfo(@Query("order_id") long order_id);

        @GET("get-pickup-info")
        Call<PickUpInfo> getPickUpInfo(@Query("pickup_order_id") long pickup_order_id);

        @GET("get-product-master")
        Call<ArrayList<ProductMaster>> getProductMaster(
                @Query("updated_from") String updatedFrom,
                @Query("updated_to") String updatedTo);

        @GET("get-store-drop-order-details")
        Call<DropOrder> getStoreDropOrderDetails(@Query("order_id") int orderId);

        @GET("get-store-info")
        Call<StoreInfo> getStoreInfo();

        @POST("create-return-to-vendor-pickup/")
        Call<CreateReturnToVendorPickupResponse> returnToVendorList(@Body OrderReturnToVendor orderReturnToVendor);

        @POST("upload-picked-order-details/")
        Call<PickedOrderResponse> uploadPickedOrderDetails(@Body List<PickedOrder> pickedOrder);

        @POST("upload-store-drop-order-details/")
        Call<BBResponse> uploadStoreDropOrder(@Body UploadStoreDropOrder dropOrder);
    }


    /**
     * Each upload sends store_id and closing_date as URL query parameters and the list as the JSON
     * request body.
     */
    public interface BigbasketEODAPIHelper {
        @POST(UPLOAD_EOD_DATA)
        Call<BBResponse> uploadEodProductData(@Query("store_id") String storeId,
                                              @Query("closing_date") String closingDate,
                                              @Body List<EodProduct> eodProductList);

        @POST(UPLOAD_EOD_DATA + "/purchase-orders")
        Call<BBResponse> uploadEodPurchaseOrderData(@Query("store_id") String storeId,
                                                    @Query("closing_date") String closingDate,
                                                    @Body List<EodPos> eodPos);

        @POST(UPLOAD_EOD_DATA + "/purchase-order-items")
        Call<BBResponse> uploadEodPurchaseOrderItemData(@Query("store_id") String storeId,
                                                        @Query("closing_date") String closingDate,
                                                        @Body List<EodPoItems> eodPoItems);
    }

    /**
     * A null input gives an empty list. Each null field becomes 0, 0f or "". A missing delivery
     * date or PO date falls back to closingDate as given. po_date is formatted as yyyy-MM-dd with
     * Locale.US so it always uses ASCII digits, while delivery_date is just String.valueOf of the
     * getter's value, with no formatting applied.
     */
    public List<EodPos> getEodPos(final List<BBPO> bbpos, final String closingDate) {
        final ArrayList<EodPos> posList = new ArrayList<>();
        if (bbpos == null) {
            return posList;
        }
        for (BBPO bbpo : bbpos) {
            final EodPos pos = new EodPos();
            pos.id = bbpo.getId() != null ? bbpo.getId() : 0;
            pos.order_state = bbpo.getOrderState() != null ? bbpo.getOrderState() : 0;
            pos.order_type = bbpo.getOrderType() != null ? bbpo.getOrderType() : "";
            pos.order_no = bbpo.getOrderNo() != null ? bbpo.getOrderNo() : "";
            pos.order_id = bbpo.getOrderId() != null ? bbpo.getOrderId() : 0;
            pos.slot = bbpo.getSlot() != null ? bbpo.getSlot() : 0;
            pos.delivery_date = bbpo.getDeliveryDate() != null ? String.valueOf(bbpo.getDeliveryDate()) : closingDate;
            pos.order_sub_total = bbpo.getOrderSubtotal() != null ? bbpo.getOrderSubtotal() : 0f;
            pos.amount_to_pay = bbpo.getAmountToPay() != null ? bbpo.getAmountToPay() : 0f;
            pos.pickup_order_id = bbpo.getPickUpOrderId() != null ? bbpo.getPickUpOrderId() : 0;
            pos.po_date = bbpo.getPoDate() != null ? new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(bbpo.getPoDate()) : closingDate;
            posList.add(pos);
        }
        return posList;
    }

    /**
     * A null input gives an empty list. Each null field becomes 0, 0f or "", the last for
     * pickup_order_id, which EodPoItems holds as a String.
     */
    public List<EodPoItems> getEodPoItems(final List<BBPOItems> bbPoItems) {
        final ArrayList<EodPoItems> poItemsList = new ArrayList<>();
        if (bbPoItems == null) {
            return poItemsList;
        }
        for (BBPOItems poItems : bbPoItems) {
            final EodPoItems eodPoItems = new EodPoItems();
            eodPoItems.id = poItems.getId() != null ? poItems.getId() : 0;
            eodPoItems.po_number = poItems.getPoNum() != null ? poItems.getPoNum() : 0;
            eodPoItems.sku_id = poItems.getSkuId() != null ? poItems.getSkuId() : 0;
            eodPoItems.ordered_quantity = poItems.getOrderedQuantity() != null ? poItems.getOrderedQuantity() : 0;
            eodPoItems.accepted_quantity = poItems.getAcceptedQuantity() != null ? poItems.getAcceptedQuantity() : 0;
            eodPoItems.delivered_quantity = poItems.getDeliveredQuantity() != null ? poItems.getDeliveredQuantity() : 0;
            eodPoItems.mrp = poItems.getMrp() != null ? poItems.getMrp() : 0f;
            eodPoItems.sale_price = poItems.getSalePrice() != null ? poItems.getSalePrice() : 0f;
            eodPoItems.quantity_to_return = poItems.getQuantityToReturn() != null ? poItems.getQuantityToReturn() : 0;
            eodPoItems.quantity_returned = poItems.getQuantityReturned() != null ? poItems.getQuantityReturned() : 0;
            eodPoItems.pickup_order_id = poItems.getPickupOrderId() != null ? poItems.getPickupOrderId() : "";
            poItemsList.add(eodPoItems);
        }
        return poItemsList;
    }

    /**
     * The match is exact and case-sensitive: "BB101" gives "perishable", while "bb101" or any
     * other value gives "normal". A null argument throws NullPointerException.
     */
    public String getOrderType(String bb_wid) {

        String type = "normal";
        if (bb_wid.equals("BB101")) {
            type = "perishable";

        }

        return type;
    }

    // Keeps only items with a positive quantity; returns null for a missing or empty list
    public POItem[] getPOItems(List<BBPOItems> poItemsList, boolean returnQuantity) {
        POItem[] poItem = null;
        if (poItemsList == null || poItemsList.size() == 0) {
            return poItem;
        }
        final List<POItem> items = new ArrayList<>();
        // Takes the ordered quantity, or the quantity to return when returnQuantity is true. For
        // rows with quantities 3, 0 and -2 the result holds one item. If every row is filtered
        // out, the result is an empty array rather than null.
        for (int i = 0; i < poItemsList.size(); i++) {
            final POItem item = new POItem();
            item.sku = poItemsList.get(i).getSkuId();
            final BBPOItems poItems = poItemsList.get(i);
            item.quantity = returnQuantity ? poItems.getQuantityToReturn() : poItems.getOrderedQuantity();
            if (item.quantity > 0) {
                items.add(item);
            }

        }
        poItem = items.toArray(new POItem[items.size()]);
        return poItem;
    }

    // Reads longs that may arrive as strings; values that don't parse become null
    public class LongTypeAdapter extends TypeAdapter<Long> {
        /**
         * This is an inner, non-static class, so instances are created from within BigBasketAPI,
         * as the constructor does.
         */
        private LongTypeAdapter() {
        }

        @Override
        public Long read(JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return null;
            }
            // nextString accepts both JSON strings and JSON numbers, so 42 and "42" both yield
            // 42L. A boolean token makes it throw IllegalStateException.
            String stringValue = reader.nextString();


            // Text that is not a whole number in long range, such as "12.5" or "", throws
            // NumberFormatException here and is read as null rather than failing the whole
            // response.
            try {
                Long value = Long.valueOf(stringValue);
                return value;
            } catch (NumberFormatException e) {
                return null;
            }
        }

        @Override
        public void write(JsonWriter writer, Long value) throws IOException {
            if (value == null) {
                writer.nullValue();
                return;
            }
            // Written as a JSON number, so a value that arrived as "42" is sent back as 42.
            writer.value(value);
        }
    }


    /**
     * Blocks until the call completes, so it must not run on the Android main thread. Retrofit
     * returns a null body for non-2xx responses, and network failures surface as IOException.
     * Every wrapper below follows the same pattern.
     */
    public OrderFromPOResponse createOrderFromPO(POrder pOrder) throws IOException {
        Call<OrderFromPOResponse> call = getBBAPI().createOrderFromPO(pOrder);
        retrofit2.Response<OrderFromPOResponse> response = call.execute();
        return response.body();
    }

    public PickedOrderResponse getAckOrderPick(List<OrderDownload> OrderDownload) throws IOException {
        Call<PickedOrderResponse> call = getBBAPI().getAckOrderPick(OrderDownload);
        retrofit2.Response<PickedOrderResponse> response = call.execute();
        return response.body();
    }

    public ArrayList<BootstrapMaster> getBootstrapMaster() throws IOException {
        Call<ArrayList<BootstrapMaster>> call = getBBAPI().getBootstrapMaster();
        retrofit2.Response<ArrayList<BootstrapMaster>> response = call.execute();
        return response.body();
    }

    public List<Order> getOrderToPick() throws IOException {
        Call<List<Order>> call = getBBAPI().getOrderToPick();
        retrofit2.Response<List<Order>> response = call.execute();
        return response.body();
    }

    public POGRNInfo getPOGRNInfo(long order_id) throws IOException {
        Call<POGRNInfo> call = getBBAPI().getPOGRNInfo(order_id);
        retrofit2.Response<POGRNInfo> response = call.execute();
        return response.body();
    }

    public PickUpInfo getPickUpInfo(long pickup_order_id) throws IOException {
        Call<PickUpInfo> call = getBBAPI().getPickUpInfo(pickup_order_id);
        retrofit2.Response<PickUpInfo> response = call.execute();
        return response.body();
    }

    public ArrayList<ProductMaster> getProductMaster(
            String updatedFrom,
            String updatedTo) throws IOException {
        Call<ArrayList<ProductMaster>> call = getBBAPI().getProductMaster(updatedFrom,
                updatedTo);
        retrofit2.Response<ArrayList<ProductMaster>> response = call.execute();
        return response.body();
    }


    public DropOrder getStoreDropOrderDetails(int orderId) throws IOException {
        Call<DropOrder> call = getBBAPI().getStoreDropOrderDetails(orderId);
        retrofit2.Response<DropOrder> response = call.execute();
        return response.body();
    }

    public StoreInfo getStoreInfo() throws IOException {
        Call<StoreInfo> call = getBBAPI().getStoreInfo();
        retrofit2.Response<StoreInfo> response = call.execute();
        return response.body();
    }

    public CreateReturnToVendorPickupResponse returnToVendorList(OrderReturnToVendor orderReturnToVendor) throws IOException {
        Call<CreateReturnToVendorPickupResponse> call = getBBAPI().returnToVendorList(orderReturnToVendor);
        retrofit2.Response<CreateReturnToVendorPickupResponse> response = call.execute();
        return response.body();
    }

    public PickedOrderResponse uploadPickedOrderDetails(List<PickedOrder> pickedOrder) throws IOException {
        Call<PickedOrderResponse> call = getBBAPI().uploadPickedOrderDetails(pickedOrder);
        retrofit2.Response<PickedOrderResponse> response = call.execute();
        return response.body();
    }

    /**
     * Posts to the upload-store-drop-order-details endpoint and returns its status and message.
     */
    public BBResponse uploadStoreOrder(UploadStoreDropOrder dropOrder) throws IOException {
        Call<BBResponse> call = getBBAPI().uploadStoreDropOrder(dropOrder);
        retrofit2.Response<BBResponse> response = call.execute();
        return response.body();
    }

    /**
     * Posts the product list through the EOD client; the two methods below follow it for purchase
     * orders and their items.
     */
    public BBResponse getUploadEodData(final String storeId, final String closingDate, final List<EodProduct> products) throws IOException {
        Call<BBResponse> call = getBBEODAPI().uploadEodProductData(storeId, closingDate, products);
        retrofit2.Response<BBResponse> response = call.execute();
        return response.body();
    }

    public BBResponse uploadEodPurchaseOrderData(final String storeId, final String closingDate, final List<EodPos> eodPos) throws IOException {
        Call<BBResponse> call = getBBEODAPI().uploadEodPurchaseOrderData(storeId, closingDate, eodPos);
        retrofit2.Response<BBResponse> response = call.execute();
        return response.body();
    }

    public BBResponse uploadEodPurchaseOrderItemData(final String storeId, final String closingDate, final List<EodPoItems> eodPoItems) throws IOException {
        Call<BBResponse> call = getBBEODAPI().uploadEodPurchaseOrderItemData(storeId, closingDate, eodPoItems);
        retrofit2.Response<BBResponse> response = call.execute();
        return response.body();
    }

    /**
     * Expects day-month-year, a colon, then 24-hour time, parsed in the device's default time
     * zone. parse reads from the start and ignores trailing text, but throws ParseException if the
     * leading part doesn't match.
     */
    public Date getDateFromString(final String dateString) throws ParseException {
        return new SimpleDateFormat("dd-MM-yyyy:HH:mm:ss", Locale.ENGLISH).parse(dateString);
    }
}
