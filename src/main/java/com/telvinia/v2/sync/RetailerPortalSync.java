/*
 * A periodic sync job that pulls product changes from the retailer portal into the local databases
 * and fetches dashboard images. startSync first starts the dashboard image downloads. It then
 * fetches the list of product updates and applies each one through updateProduct, which handles
 * the product row, the default-size pack, prices and inventory. Finally it calls the portal's
 * delete endpoint with the last entry of the list. Store id, device id and auth token come from
 * PreferenceCache. The result reports the run to the scheduler: storeID on success or when there
 * is nothing to do, null on missing credentials or failure.
 */
package com.telvinia.v2.sync;

import android.content.Context;
import android.util.Log;

import com.telvinia.snapbilling.db.ProductsHelper;
import com.telvinia.snaptoolkit.db.GlobalDB;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.ProductPacks;
import com.telvinia.snaptoolkit.db.dao.Products;
import com.telvinia.snaptoolkit.domainsV2.Models;
import com.telvinia.snaptoolkit.utils.PreferenceCache;
import com.telvinia.snaptoolkit.utils.SnapCommonUtils;
import com.telvinia.snaptoolkit.utils.SnapSharedUtils;
import com.telvinia.snaptoolkit.utils.ToolkitV2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RetailerPortalSync implements GlobalSync.GlobalSyncService {

    private Context context;
    private static final String TAG = "[RetailerPortalSync]";
    /**
     * Client for the retailer portal, fixed to the store id present at construction; dashboard
     * images use a separate client built in syncDashboardImages.
     */
    private LocalSyncAPI localSyncAPI;
    private static final int SYNC_INTERVAL = 600;
    /**
     * Chunk size in bytes used when copying an image stream to disk.
     */
    private static final int IMAGE_FILE_BUFFER = 8192;

    public RetailerPortalSync(Context context) {
        this.context = context;
        String baseURL = "https://retailers.pos-backend.example/Retailer-Portal/api/" + PreferenceCache.storeId + "/";
        localSyncAPI = new LocalSyncAPI(baseURL, SnapSharedUtils.isClient(context), SnapCommonUtils.getCurrentVersion(context));
    }

    /**
     * Fetches the image list synchronously from the v2 API, then enqueues one asynchronous
     * download per image. The method returns before any file is written; each successful reply is
     * saved on a callback thread by downloadDashboardImageResourceFile. Failed downloads are
     * dropped, and the next run fetches the list again.
     */
    private void syncDashboardImages(long storeId, String deviceId, String authToken) {
        try {
            String baseURL = "https://apiv2.pos-backend.example/v2/api/" + PreferenceCache.storeId + "/";
            LocalSyncAPI v2LocalSyncAPI = new LocalSyncAPI(baseURL, SnapSharedUtils.isClient(context), SnapCommonUtils.getCurrentVersion(context));
            LocalSyncData.APIDashboardImageDetails apiDashboardImageDetails =
                    v2LocalSyncAPI.getDashboardImageDetailsList(storeId, deviceId, authToken);
            // An empty or missing image list means there is nothing to download.
            if (apiDashboardImageDetails.images == null || apiDashboardImageDetails.images.isEmpty()) {
                return;
            }
            for (final LocalSyncData.APIDashboardImageDetails.DashboardImages dashboardImage : apiDashboardImageDetails.images) {
                Call<ResponseBody> dashboardImageDownloadCall = v2LocalSyncAPI.downloadDashboardImage(
                        dashboardImage.image_id, storeId, deviceId, authToken);
                dashboardImageDownloadCall.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // Only a successful reply with a body is written, and the expected size is
                        // passed along so that an identical file already on disk is not rewritten.
                        if (response.isSuccessful() && response.body() != null) {
                            downloadDashboardImageResourceFile(dashboardImage.image_id, dashboardImage.image_size, response.body().byteStream());
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        //Nothing to be done.
                    }
                });
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies one portal update. An existing local product gets the new MRP; otherwise a local
     * product row is created from catalog info, but only when the new MRP is neither the catalog
     * MRP nor one of its alternate MRPs. Catalog info from ProductsHelper.getProductInfo is
     * required, so an unknown product code is logged and skipped before anything is written.
     */
    private void updateProduct(LocalSyncData.ApiBrandPortalUpdatesProductResponse apiBrandPortalUpdatesProductResponse,
                               GlobalDB globalDB,  TelviniaDB telviniaDB){
        Products products = telviniaDB.productsHelper.getProductByPId(apiBrandPortalUpdatesProductResponse.product_code);
        Models.ProductInfo productInfo = ProductsHelper.getProductInfo(apiBrandPortalUpdatesProductResponse.product_code);
        if (productInfo == null) {
            Log.e(TAG, "Unable to update product: " + apiBrandPortalUpdatesProductResponse.product_code);
            return;
        }
        if (products != null){
            products.setMrp(apiBrandPortalUpdatesProductResponse.mrp);
            telviniaDB.productsHelper.updateProduct(products);
        } else {
            if (productInfo.mrp != apiBrandPortalUpdatesProductResponse.mrp &&
                    (productInfo.alternateMrps == null || !Arrays.asList(productInfo.alternateMrps).contains(apiBrandPortalUpdatesProductResponse.mrp))){
                // The unit is "PC" for piece-counted products and otherwise the catalog unit name.
                // Name, MRP and VAT come from the portal update; everything else comes from the
                // catalog.
                telviniaDB.productsHelper.createProduct(productInfo.productId, apiBrandPortalUpdatesProductResponse.name,
                        apiBrandPortalUpdatesProductResponse.mrp, productInfo.isPc ? "PC" : productInfo.uom.name(),
                        apiBrandPortalUpdatesProductResponse.vat, productInfo.categoryId, null, !productInfo.bNew,
                        null, null, null,
                        null, null, null, productInfo.barcode,
                        productInfo.brandName,
                        productInfo.companyName,productInfo.discountValue,productInfo.lineItemRewardPoint);
            }
        }
        // A pack of ToolkitV2.DEFAULT_PACK_SIZE carries the prices. When it is missing, it is
        // created and the product is added to My Store, with the last argument true only if no
        // local product row exists even after the create step above.
        ProductPacks productPack = telviniaDB.packsHelper.getProductPack(apiBrandPortalUpdatesProductResponse.product_code, ToolkitV2.DEFAULT_PACK_SIZE);
        if (productPack == null) {
            productPack = telviniaDB.packsHelper.createProductPack(productInfo.productId, ToolkitV2.DEFAULT_PACK_SIZE,
                    apiBrandPortalUpdatesProductResponse.mrp, null, productInfo.barcode, false);
            Products product = telviniaDB.productsHelper.getProductByPId(productInfo.productId);
            if (product != null){
                ProductsHelper.addProductToMystore(globalDB, productInfo.productId, false);
            } else {
                ProductsHelper.addProductToMystore(globalDB, productInfo.productId, true);
            }
        }
        // Each price is copied only when the portal sent it, so a null keeps the value already on
        // the pack.
        if (apiBrandPortalUpdatesProductResponse.purchase_price != null) {
            productPack.setPurchasePrice(apiBrandPortalUpdatesProductResponse.purchase_price);
        }
        if (apiBrandPortalUpdatesProductResponse.sale_price1 != null) {
            productPack.setSalePrice1(apiBrandPortalUpdatesProductResponse.sale_price1);
        }
        if (apiBrandPortalUpdatesProductResponse.sale_price2 != null) {
            productPack.setSalePrice2(apiBrandPortalUpdatesProductResponse.sale_price2);
        }
        if (apiBrandPortalUpdatesProductResponse.sale_price3 != null) {
            productPack.setSalePrice3(apiBrandPortalUpdatesProductResponse.sale_price3);
        }
        telviniaDB.packsHelper.updateProductPack(productPack);
        // Stock is touched only when a quantity is sent. A new inventory row starts at that
        // quantity with the catalog batch id; an existing row goes through
        // updateInventoryQuantity.
        if (apiBrandPortalUpdatesProductResponse.quantity != null) {
            if (telviniaDB.inventoryHelper.getInventoryByPId(productInfo.productId) == null) {
                telviniaDB.inventoryHelper.createInventory(productInfo.productId,
                        apiBrandPortalUpdatesProductResponse.quantity, 0, 0,
                        productInfo.batchId);
            } else {
                telviniaDB.inventoryHelper.updateInventoryQuantity(productInfo.productId, apiBrandPortalUpdatesProductResponse.quantity);
            }
        }
    }

    /**
     * Each update runs in its own try block, so one failing product is logged and the rest still
     * apply.
     */
    private void updateProducts(List<LocalSyncData.ApiBrandPortalUpdatesProductResponse> apiBrandPortalUpdatesProductResponses,
                                GlobalDB globalDB, TelviniaDB telviniaDB) {
        for (LocalSyncData.ApiBrandPortalUpdatesProductResponse apiBrandPortalUpdatesProductResponse : apiBrandPortalUpdatesProductResponses) {
            try {
               updateProduct(apiBrandPortalUpdatesProductResponse, globalDB,telviniaDB);
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Saves an image stream as report-<fileId>.jpg under ToolkitV2.DASHBOARD_FILES_PATH; for
     * example, fileId 7 gives report-7.jpg. A file whose length already equals fileSize is kept,
     * and the stream is closed unread; otherwise the stream is copied over the file. Returns true
     * when the file is already present or has been written, and false on a null stream or any
     * exception.
     */
    public boolean downloadDashboardImageResourceFile(Integer fileId, Long fileSize,
                                                      InputStream imageFileInputStream) {
        if (imageFileInputStream == null) {
            return false;
        }
        try {
            File outputDir = new File(ToolkitV2.DASHBOARD_FILES_PATH);
            if (!outputDir.exists()) {
                outputDir.mkdirs();
            }
            File file = new File(outputDir, "report-" + fileId + ".jpg");
            if (file.exists()) {
                // A shorter file is not deleted here, but it is still replaced, because the output
                // stream below opens with append set to false.
                if (file.length() == fileSize) {
                    imageFileInputStream.close();
                    return true;
                } else if (file.length() > fileSize) {
                    //File is corrupt, delete this.
                    file.delete();
                }
            }
            FileOutputStream outputStream = null;
            try {
                outputStream = new FileOutputStream(file, false);
                byte[] fileReader = new byte[IMAGE_FILE_BUFFER];
                // Copies in IMAGE_FILE_BUFFER-sized chunks until read returns -1 at the end of the
                // stream, writing only the bytes actually read.
                while (true) {
                    int read = imageFileInputStream.read(fileReader);
                    if (read == -1) {
                        break;
                    }
                    outputStream.write(fileReader, 0, read);
                }
                outputStream.flush();
                outputStream.close();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                // The input stream is closed on every path out of the copy, whether the copy
                // succeeded or threw.
                imageFileInputStream.close();
                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Runs one sync pass. The storeID argument is only returned; the ids and token used for the
     * requests come from PreferenceCache. Returns null when any of those is missing or the update
     * fetch fails, and storeID when there are no updates or all of them were attempted.
     */
    @Override
    public Long startSync(long storeID, long deviceID, GlobalDB globalDB, TelviniaDB telviniaDB) {
        long storeId = PreferenceCache.storeId;
        String deviceId = PreferenceCache.deviceId;
        String authToken = PreferenceCache.authToken;
        // Any missing value stops the run before a request is made.
        if (storeId == 0 || deviceId == null || authToken == null) {
            return null;

        }
        // Image sync errors are caught separately, so they never stop the product update step.
        try {
            syncDashboardImages(storeId, deviceId, authToken);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            List<LocalSyncData.ApiBrandPortalUpdatesProductResponse> apiBrandPortalUpdatesProductResponses =
                    localSyncAPI.getBrandPortalProductUpdateList(storeId, deviceId, authToken);

            // Null is a failed fetch and makes the run report failure; an empty list is a
            // successful run with nothing to apply.
            if (apiBrandPortalUpdatesProductResponses == null) {
                return null;
            } else if (apiBrandPortalUpdatesProductResponses.isEmpty()) {
                return storeID;
            }
            updateProducts(apiBrandPortalUpdatesProductResponses, globalDB, telviniaDB);
            // Sends the updated_at, as a string, and the product_code of the list's final entry,
            // after every update has been attempted. With entries A, B, C this passes C's values,
            // so the order the server returns decides which marker is sent. A failed single
            // product update does not prevent this call.
            localSyncAPI.getBrandPortalProductUpdateDelete(
                    storeId, deviceId, authToken,
                    ToolkitV2.getStringFromDate(apiBrandPortalUpdatesProductResponses.get(apiBrandPortalUpdatesProductResponses.size() -1).updated_at),
                    apiBrandPortalUpdatesProductResponses.get(apiBrandPortalUpdatesProductResponses.size() - 1).product_code
            );
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return storeID;
    }

    /**
     * TAG also serves as the job name reported through GlobalSyncService.
     */
    @Override
    public String getName() {
        return TAG;
    }

    @Override
    public long getSyncInterval() {
        return SYNC_INTERVAL;
    }
}
