/*
 * Finds a local server by UDP broadcast on port 2017, then on each sync pushes store and offer
 * data to it over HTTP on that same port. The constructor gathers local addresses and starts a
 * background detection thread, unless the device is a multi-POS client. That thread writes the
 * static lastKnownServerAddress, which startSync and initRetroFit read. startSync sends the store
 * page image, offer products with prices and images, and deletions of removed offers. It does so
 * only after an address is known, and returns null until then. Successful responses set
 * visibility-sync flags, so later syncs skip records that are already uploaded.
 */
package com.telvinia.v2.sync;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.telvinia.snapbilling.db.ProductsHelper;
import com.telvinia.snapbilling.domains.SmartStore;
import com.telvinia.snapbilling.interfaces.V2.OfferStoreUploadAPI;
import com.telvinia.snapbilling.utils.SnapBillingUtils;
import com.telvinia.snapbilling.utils.SnapBillingUtilsV2;
import com.telvinia.snaptoolkit.db.GlobalDB;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.ProductCustomization;
import com.telvinia.snaptoolkit.domainsV2.Models;
import com.telvinia.snaptoolkit.utils.PreferenceCache;
import com.telvinia.snaptoolkit.utils.SnapCommonUtils;
import com.telvinia.snaptoolkit.utils.SnapSharedUtils;
import com.telvinia.snaptoolkit.utils.ToolkitV2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.ExecutionException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.internal.Util;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A GlobalSync service whose startSync returns the unchanged last-sync timestamp when it runs or
 * skips normally, and null when no server is known yet or an exception escapes the upload steps.
 */
public class UploadOfferStoreService implements GlobalSync.GlobalSyncService {
    private static final String TAG = "[UploadOfferStore]";
    /**
     * Sent as product_code of the store page record, so the store page is never looked up as a
     * product in the success callback.
     */
    private static final long STORE_PRODUCT_CODE =-1;
    /**
     * Non-loopback host addresses from the most recent getAllIpAddresses call; null until that
     * method first runs.
     */
    private static String[] ipAddresses;
    /**
     * Rebuilt at the start of every startSync that has a server address, so a changed server
     * address is picked up on the next sync.
     */
    private OfferStoreUploadAPI offerStoreUploadAPI = null;

    private Context context;

    public UploadOfferStoreService(Context context) {
        this.context = context;
        // Multi-POS clients neither detect a server nor upload; startSync also returns early for
        // them, so offerStoreUploadAPI stays null.
        if (!PreferenceCache.bMultiPosClient) {
            initializeServices();
        }
    }

    private static final String BROADCAST_MESSAGE_HELLO = "SnapServerHello";
    private static final String BROADCAST_MESSAGE_REPLY = "SnapServerHRU";

    private static final int NONE_FOUND_SLEEP_TIME = 30000;     // 30 seconds
    private static final int SLEEP_TIME = 30 * 60 * 1000;     // 30 minutes
    /**
     * One detection round with no reply blocks up to 70 s in receive and then sleeps 30 s, so
     * rounds repeat about every 100 s until a server answers.
     */
    private static final int RECEIVE_TIMEOUT = 70000;     // 70 seconds
    // The host sets snap.broadcast.host to 127.0.0.1, so runs and tests send no broadcast.
    private static final String HOST_NAME = System.getProperty("snap.broadcast.host", "255.255.255.255");

    /**
     * Loop flag of the detection thread; it is cleared once a server is found, so the thread makes
     * one 30-minute sleep and then exits.
     */
    private static boolean bRunDetection = true;
    /**
     * The last local address seen starting with "192.168", used as the local bind address of the
     * broadcast socket; null means the socket binds to the wildcard address.
     */
    private static InetAddress broadcastAddr;
    /**
     * Set only when a reply matches BROADCAST_MESSAGE_REPLY, and never cleared, so a failed later
     * round keeps the earlier server.
     */
    private static InetAddress lastKnownServerAddress;


    private String username = null;
    private String password = null;


    public static final InetAddress getLastKnownServerAddress() {
        return lastKnownServerAddress;
    }

    public static final String[] getCurrentIpAddresses() {
        return ipAddresses;
    }

    private static final String HOST_ADDRESS = "http://";

    private static final String RESPONSE_TAG = "Response";

    private void clearConnectonNotif() {
        setOrClearConnectionNotif(true);
    }

    /**
     * Receive buffer size; DatagramPacket silently truncates longer replies to 128 bytes.
     */
    private static final int BUFFER_SIZE = 128;
    private static final String STORE_IMAGE_PATH = "/images/mystore/storeimage.png";

    /**
     * Uses only the first SmartStore. Its imageUrl becomes the fixed path under the app data
     * directory when checkProductDrawable finds an image there, otherwise an empty string. It
     * returns null for a null or empty list, and uploadStoreImageDetails then sends nothing.
     */
    private SmartStore getStoreImageDetailsList() {
        List<SmartStore> smartStores = SnapBillingUtils.getSmartStoreList(this.context);
        if (smartStores != null && smartStores.size() > 0) {
            final String storeImagePath = context.getApplicationInfo().dataDir + STORE_IMAGE_PATH;
            final String storeImageUrl = SnapCommonUtils.checkProductDrawable(storeImagePath, this.context) == null ? "" : storeImagePath;
            smartStores.get(0).imageUrl = storeImageUrl;
            return smartStores.get(0);
        }
        return null;
    }
    /**
     * Turns every offer customization into a ProductInfo through the static billing ProductsHelper
     * lookup; codes whose lookup returns null are dropped rather than stopping the list.
     */
    private List<Models.ProductInfo> getOfferImageDetailsList(TelviniaDB db) {
        List<Models.ProductInfo> productInfoList = new ArrayList<>();
        com.telvinia.snaptoolkit.db.ProductsHelper productsHelper = db.productsHelper;
        List<ProductCustomization> productCustomizationList = productsHelper.getAllOfferProducts();
        for (ProductCustomization productCustomization : productCustomizationList) {
            Models.ProductInfo productInfo = ProductsHelper.getProductInfo(productCustomization.getProductCode());

            if (productInfo != null) {
                productInfoList.add(productInfo);
            }
        }
        return productInfoList;
    }
    /**
     * Same lookup as getOfferImageDetailsList, but over customizations reported as deleted offers.
     */
    private List<Models.ProductInfo> getDeletedOfferDetailsList(TelviniaDB db) {
        List<Models.ProductInfo> productInfoList = new ArrayList<>();
        com.telvinia.snaptoolkit.db.ProductsHelper productsHelper = db.productsHelper;
        List<ProductCustomization> productCustomizationList = productsHelper.getAllDeletedOfferProducts();
        for (ProductCustomization productCustomization : productCustomizationList) {
            Models.ProductInfo productInfo = ProductsHelper.getProductInfo(productCustomization.getProductCode());

            if (productInfo != null) {
                productInfoList.add(productInfo);
            }
        }
        return productInfoList;
    }

    /**
     * The store page record has type "store_page", an empty message and null prices, and its image
     * goes out as the multipart field "image".
     */
    private void uploadStoreImageDetails(SmartStore smartStore) {
        if (smartStore == null) {
            return;
        }
        ApiVisibilityStoreOffer storeOffer = new ApiVisibilityStoreOffer("store_page", "auto","",null,null,STORE_PRODUCT_CODE);
        uploadOfferStoreVisibility(storeOffer, smartStore.imageUrl, true);
    }

    /**
     * Sends one upload per listed product, skipping null entries and products flagged bNew. Each
     * upload is queued on its own, so one failure does not stop the others.
     */
    private void uploadOfferImageDetails(List<Models.ProductInfo> productInfoList, TelviniaDB db, GlobalDB globalDB) {
        if (productInfoList == null) {
            return;
        }
        for (Models.ProductInfo productInfo : productInfoList) {
            if (productInfo != null && !productInfo.bNew) {
                com.telvinia.snaptoolkit.db.ProductsHelper productsHelper = db.productsHelper;
                ProductCustomization productCustomization = productsHelper.getProductCustomization(productInfo.productId);
                // Already uploaded: the success callback of uploadOfferStoreVisibility sets this
                // flag to true, and a successful delete sets it back to false.
                if (productCustomization!=null && productCustomization.getIsVisibilitySync()==true)
                    continue;
                String productImageUrl = productInfo.image;
                // When the product has no image of its own, a barcode-based image URL is built
                // instead.
                if (productImageUrl == null) {
                    productImageUrl = SnapCommonUtils.getProductImageUrlV2(ProductsHelper.getBarcodeContainsProductImage(productInfo.productId, this.context, globalDB), this.context);
                }
                int[] sellingPrices = productInfo.getSellingPrice();

                // Index 1 of getSellingPrice goes to selling_price and index 0 to mrp; both int
                // values are widened to Long for the JSON body.
                ApiVisibilityStoreOffer storeOffer = new ApiVisibilityStoreOffer("product", "auto",productInfo.name, (long) sellingPrices[1], (long) sellingPrices[0], productInfo.productId);
                uploadOfferStoreVisibility(storeOffer, productImageUrl, false);
            }
        }
    }

    /**
     * Each non-new product gets one delete request by productId; products with isGdb set get a
     * second request keyed by their barcode, so two calls go out for them.
     */
    private void uploadDeletedOfferDetails(List<Models.ProductInfo> productInfoList, TelviniaDB db, GlobalDB globalDB) {
        if (productInfoList == null) {
            return;
        }
        for (Models.ProductInfo productInfo : productInfoList) {
            if (productInfo != null && !productInfo.bNew) {
                uploadDeletedOfferVisibility(productInfo.productId);
                if(productInfo.isGdb){
                    uploadDeletedOfferVisibility(productInfo.barcode);
                }

            }
        }
    }

    /**
     * Only status is read, and it counts as success when it equals "success" ignoring case.
     */
    public static class VisibilityStoreOfferApiResponse {
        public String status;
    }

    /**
     * Gson serializes this object to JSON, so the snake_case field names are the names the server
     * receives.
     */
    public class ApiVisibilityStoreOffer {
        public String type;
        public String discount_type;
        public String message;
        public Long selling_price;
        public Long mrp;
        public Long product_code;


        public ApiVisibilityStoreOffer(String type, String discountType, String message, Long selling_price, Long mrp, Long productCode) {
            this.type = type;
            this.discount_type = discountType;
            this.message = message;
            this.selling_price = selling_price;
            this.mrp = mrp;
            this.product_code = productCode;
        }
    }

    /**
     * Queues an asynchronous delete. Any HTTP response clears the connection notification, and a
     * "success" status resets the visibility-sync flag for that code to false. A transport failure
     * raises the notification instead.
     */
    private void uploadDeletedOfferVisibility(Long productCode){

        Call<VisibilityStoreOfferApiResponse> deleteStoreOffer =
                offerStoreUploadAPI.sendDeleteStoreOfferDetails(productCode, username, password, SnapCommonUtils.storeId);
        deleteStoreOffer.enqueue(new Callback<VisibilityStoreOfferApiResponse>() {
            @Override
            public void onResponse(Call<VisibilityStoreOfferApiResponse> call, Response<VisibilityStoreOfferApiResponse> response) {
                clearConnectionNotifFor(UploadOfferStoreService.this);
                if (response.body() != null) {
                    Log.d(RESPONSE_TAG, "" + response.body());
                    if(response.body().status.equalsIgnoreCase("success")) {
                        TelviniaDB db = TelviniaDB.getInstance(getContext(UploadOfferStoreService.this), false);
                        com.telvinia.snaptoolkit.db.ProductsHelper productsHelper = db.productsHelper;
                        productsHelper.updateVisibilitySyncInProductCustomization(productCode,false);
                    }
                }
            }

            @Override
            public void onFailure(Call<VisibilityStoreOfferApiResponse> call, Throwable t) {
                Log.e(RESPONSE_TAG, "" + t.getMessage());
                notifyConnectionFailure();
            }
        });

    }

    /**
     * Builds the multipart image part, then queues the upload. Any exception while preparing a
     * product image ends the method before any network call. A product whose bitmap comes back
     * null is still uploaded, with a null part.
     */
    private void uploadOfferStoreVisibility(ApiVisibilityStoreOffer storeOffer, String imageUrl, final boolean isStorePageUpdate) {
        MultipartBody.Part body = null;
        if (isStorePageUpdate) {
            // Store page images are read as a stream first; when no stream is returned, imageUrl
            // is treated as a plain file path.
            InputStream is = SnapCommonUtils.getInputStreamFromProductUrl(imageUrl, this.context);
            RequestBody requestFile = null;
            if (is != null) {
                requestFile = create(MediaType.parse(REQUEST_FILE_TYPE), is);
            } else {
                File file = new File(imageUrl);
                requestFile = RequestBody.create(MediaType.parse(REQUEST_FILE_TYPE), file);
            }
            body = MultipartBody.Part.createFormData("image", imageUrl, requestFile);
        } else {
            try {
                // submit().get() blocks the calling thread until Glide has loaded the image; a
                // load failure surfaces as ExecutionException and ends this upload.
                Bitmap bitmap = Glide.with(context).asBitmap().load(imageUrl).submit().get();
                RequestBody requestFile = null;
                if (bitmap != null) {
                    Long id = storeOffer.product_code;
                    // For product_code 1234 the cache file is "1234.jpg"; a later upload of the
                    // same product truncates and rewrites that file.
                    final String offerImageName = "" + id + ".jpg";
                    File offerImageFile = new File(context.getCacheDir(), offerImageName);
                    offerImageFile.createNewFile();
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    // Images are recompressed to JPEG at quality 70 before sending, whatever their
                    // source format.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 70, bos);
                    byte[] bitmapdata = bos.toByteArray();
                    FileOutputStream fos = new FileOutputStream(offerImageFile);
                    try {
                        fos.write(bitmapdata);
                        fos.flush();
                    } finally {
                        fos.close();
                    }
                    requestFile = RequestBody.create(MediaType.parse("image/*"), offerImageFile);
                    // Product images go under the field "files", with the bare product code as the
                    // file name, unlike the store page field "image".
                    body = MultipartBody.Part.createFormData("files", "" + id, requestFile);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                return;
            } catch (ExecutionException e) {
                e.printStackTrace();
                return;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return;
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
        }

        Gson gson = new Gson();
        String jsonOffer = gson.toJson(storeOffer);
        // The offer goes as a JSON string next to the store id and the image part.
        Call<VisibilityStoreOfferApiResponse> newOfferStoreCall = offerStoreUploadAPI.getNewOfferStoreUpload(jsonOffer, SnapCommonUtils.storeId, body, null);
        newOfferStoreCall.enqueue(new Callback<VisibilityStoreOfferApiResponse>() {
            @Override
            public void onResponse(Call<VisibilityStoreOfferApiResponse> call, Response<VisibilityStoreOfferApiResponse> response) {
                clearConnectionNotifFor(UploadOfferStoreService.this);
                // Only responses with a non-null body and status are acted on; anything else is
                // ignored beyond clearing the notification.
                if (response != null && response.body() != null && response.body().status != null) {
                    Log.e(RESPONSE_TAG, "" + response.body());
                    // Product records are marked synced in their customization; the store page
                    // instead sets a shared preference, which makes startSync skip it from then
                    // on.
                    if (storeOffer != null && storeOffer.type != null && !storeOffer.type.equalsIgnoreCase("store_page")) {
                        if(response.body().status.equalsIgnoreCase("success")) {
                            long productCode = storeOffer.product_code.longValue();
                            // The product is looked up again by code, and its productId is what
                            // gets flagged.
                            Models.ProductInfo productInfo = ProductsHelper.getProductInfo(productCode);
                            TelviniaDB db = TelviniaDB.getInstance(getContext(UploadOfferStoreService.this), false);
                            com.telvinia.snaptoolkit.db.ProductsHelper productsHelper = db.productsHelper;
                            productsHelper.updateVisibilitySyncInProductCustomization(productInfo.productId, true);
                        }
                    } else {
                        if(response.body().status.equalsIgnoreCase("success")) {
                            SnapSharedUtils.setStoreVisibilitySync(true, getContext(UploadOfferStoreService.this));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<VisibilityStoreOfferApiResponse> call, Throwable t) {
                Log.e(RESPONSE_TAG, "" + t.getMessage());
                notifyConnectionFailure();
            }
        });
    }


    /**
     * Decodes the file and scales it to exactly 680 x 1012, ignoring the aspect ratio, then writes
     * it as quality-90 JPEG to a temp file prefixed "stoffer". It returns the original file when
     * the temp file cannot be made.
     */
    private File resizeImage(File file) {
        Bitmap bitmap = null;
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        bmOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), bmOptions);
        bitmap = Bitmap.createScaledBitmap(bitmap, 680, 1012, false);
        try {
            File compressedFile = File.createTempFile("stoffer", "");
            FileOutputStream bytes = new FileOutputStream(compressedFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
            return compressedFile;
        } catch (IOException e) {
            e.printStackTrace();
            return file;
        }
    }


    /**
     * Static accessors that let the anonymous Retrofit callbacks reach this instance's context and
     * its notification helper.
     */
    public static Context getContext(UploadOfferStoreService uploadOfferStoreService) {
        return uploadOfferStoreService.context;
    }

    public static void clearConnectionNotifFor(UploadOfferStoreService uploadOfferStoreService) {
        uploadOfferStoreService.clearConnectonNotif();
    }

    /**
     * Returns the value it was given, not the previous state.
     */
    public static boolean setRunDetection(boolean bRunDetection) {
        UploadOfferStoreService.bRunDetection = bRunDetection;
        return bRunDetection;
    }

    public static boolean isRunDetection() {
        return bRunDetection;
    }

    /**
     * Records every non-loopback address of every interface; when several start with "192.168",
     * the last one enumerated wins as broadcastAddr. On SocketException, the addresses collected
     * so far are still stored.
     */
    private void getAllIpAddresses() {
        ArrayList<String> listStr = new ArrayList<String>();
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                if (intf.getName().startsWith("ap")) {
                } else if (intf.getName().startsWith("wlan")) {
                }

                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        Log.e(TAG, "Adding IP Address:" + inetAddress.getHostAddress().toString());
                        listStr.add(inetAddress.getHostAddress().toString());
                        if (inetAddress.getHostAddress().toString().startsWith("192.168")) {
                            broadcastAddr = inetAddress;
                        }
                    }
                }
            }
        } catch (SocketException ex) {
            ex.printStackTrace();
        }
        ipAddresses = listStr.toArray(new String[0]);

    }

    /**
     * Must run after getAllIpAddresses so broadcastAddr is set before the first bind. Each call
     * starts a new thread and sets the flag back to true.
     */
    private void startServerDetection() {
        bRunDetection = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (isRunDetection()) {
                        InetAddress inetAddress = findVisibilityServer();
                        if (inetAddress != null) {
                            setRunDetection(false);
                        }

                        // Wait for Sometime
                        // sleep for 30 seconds if we are still not able to find any server
                        // After a server is found, sleep for 30 minutes.
                        Thread.sleep(getServerAddress() == null ? NONE_FOUND_SLEEP_TIME : SLEEP_TIME);
                    }
                } catch (Exception e) {
                    // Any exception, including interruption of the sleep, ends the thread without
                    // clearing bRunDetection, and no new detection starts on its own.
                    e.printStackTrace();
                }
            }
        }).start();

    }

    public static InetAddress getServerAddress() {
        return UploadOfferStoreService.lastKnownServerAddress;
    }

    public static void notifyConnectionFailure() {
        setConnectionNotif();
    }

    private static void setConnectionNotif() {
        setOrClearConnectionNotif(false);
    }

    /**
     * Both cases send arg1 = 1, with arg2 = 1 to clear the notification and 0 to show it.
     * dispatchMessage runs the handler at once on the calling thread, and nothing happens while
     * notifHandler is null.
     */
    private static void setOrClearConnectionNotif(boolean clear) {
        if (SnapBillingUtilsV2.notifHandler != null) {
            Message m = new Message();
            m.arg1 = 1;
            m.arg2 = clear ? 1 : 0;
            SnapBillingUtilsV2.notifHandler.dispatchMessage(m);
        }
    }

    /**
     * Sends one hello datagram and reads exactly one reply within RECEIVE_TIMEOUT. A non-matching
     * packet also ends the round. It returns the last known address, so the result stays non-null
     * after any earlier success even if this round failed.
     */
    public static InetAddress findVisibilityServer() {
        DatagramSocket c = null;

        try {
            if (broadcastAddr != null) {
                c = new DatagramSocket(0, broadcastAddr);
            } else {
                c = new DatagramSocket();
            }

            // Find the server using UDP broadcast
            byte[] sendData = BROADCAST_MESSAGE_HELLO.getBytes();

            // Broadcast to HOST_NAME (255.255.255.255 unless the host sets it)
            c.setBroadcast(true);
            // The server is expected on UDP port 2017, the same port that initRetroFit uses for
            // HTTP.
            DatagramPacket sendPacket = new DatagramPacket(sendData, sendData.length, InetAddress.getByName(HOST_NAME), 2017);
            c.send(sendPacket);


            byte[] recvBuf = new byte[BUFFER_SIZE];
            Log.d(TAG, "Starting receive...");
            DatagramPacket receivePacket = new DatagramPacket(recvBuf, recvBuf.length);
            c.setSoTimeout(RECEIVE_TIMEOUT);
            c.receive(receivePacket);


            // The whole 128-byte buffer is decoded, and trim strips the trailing NUL bytes. A
            // 13-byte "SnapServerHRU" leaves 115 zeros that trim removes before the comparison.
            String message = new String(receivePacket.getData()).trim();
            Log.d(TAG, "Client Received:" + message);
            if (message.equalsIgnoreCase(BROADCAST_MESSAGE_REPLY)) {

                lastKnownServerAddress = receivePacket.getAddress();
                Log.d(TAG, "Found SnapVision:" + lastKnownServerAddress.getHostAddress() + ":" + lastKnownServerAddress.getHostName());

            }
        } catch (SocketTimeoutException e) {
            Log.d(TAG, "Timedout...");
        } catch (SocketException e) {
            Log.d(TAG, "Socket Error... Network is unreachable");
        } catch (Exception e) {
            e.printStackTrace();


        } finally {
            if (c != null) {
                c.close();
            }
        }

        return getServerAddress();
    }

    /**
     * Wraps a stream as a RequestBody. contentLength calls reset and then available, so the stream
     * must support mark and reset. If reset throws, the length is 0, and writeTo writes nothing
     * but still closes the stream.
     */
    public static RequestBody create(final MediaType contentType, final InputStream inputStream) {
        if (inputStream == null) {
            throw new NullPointerException("content == null");
        }
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return contentType;
            }

            @Override
            public long contentLength() {
                try {
                    inputStream.reset();
                    return inputStream.available();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return 0;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                Source source = null;
                try {
                    // An empty or unresettable stream writes no bytes, and the finally block
                    // closes the raw stream instead of the Okio source.
                    if (inputStream != null && contentLength() > 0L) {
                        source = Okio.source(inputStream);
                        sink.writeAll(source);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    throw e;
                } finally {
                    if (source != null) {
                        Util.closeQuietly(source);
                    } else {
                        Util.closeQuietly(inputStream);
                    }
                }
            }
        };
    }


    private static final String REQUEST_FILE_TYPE = "multipart/form-data";

    public OfferStoreUploadAPI initRetroFit() {
        // Returns null without a server; startSync only calls this after checking the address.
        if(lastKnownServerAddress == null){
            return null;
        }
        String baseURL = HOST_ADDRESS + lastKnownServerAddress.getHostAddress() + ":2017";

        return ToolkitV2.buildRetrofitForVisibility(baseURL).create(OfferStoreUploadAPI.class);
    }

    /**
     * Addresses are gathered first so findVisibilityServer can bind to broadcastAddr.
     */
    public void initializeServices() {
        getAllIpAddresses();
        startServerDetection();
    }

    @Override
    public String getName() {
        return TAG;
    }

    @Override
    public Long startSync(long lastSyncTimeStamp, long currSyncTimeStamp, GlobalDB globalDB, TelviniaDB db) {
        if (PreferenceCache.bMultiPosClient) {
            return lastSyncTimeStamp;
        }
        try {
            if (lastKnownServerAddress != null && lastKnownServerAddress.getHostAddress() != null) {
                offerStoreUploadAPI = initRetroFit();
                if(!SnapSharedUtils.getStoreVisibilitySync(context))
                    uploadStoreImageDetails(getStoreImageDetailsList());
                uploadOfferImageDetails(getOfferImageDetailsList(db), db, globalDB);
                uploadDeletedOfferDetails(getDeletedOfferDetailsList(db),db,globalDB);
                return lastSyncTimeStamp;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    @Override
    public long getSyncInterval() {
        return UPLOAD_OFFER_STORE_SYNC_INTERVAL;
    }

    private static final int UPLOAD_OFFER_STORE_SYNC_INTERVAL = 1;
}
