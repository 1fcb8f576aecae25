/*
 * Pulls products, product packs and inventory from the store portal into the local database, one
 * category after another in SyncMethods order. Each category fetcher requests a page and converts
 * it through ApiHelperV3. It then updates local rows that already exist, or inserts new ones with
 * their sync flag cleared. Packs given a locally generated batch id record both ids in two maps
 * kept on this instance. The inventory step reads those maps to re-key its rows and reports each
 * swap back to the portal through syncBatchId, which relies on packs running before inventory.
 */
package com.telvinia.v2.sync;

import android.content.Context;
import android.util.Log;

import com.telvinia.snapbilling.db.ProductsHelper;
import com.telvinia.snaptoolkit.db.GlobalDB;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.Inventory;
import com.telvinia.snaptoolkit.db.dao.ProductPacks;
import com.telvinia.snaptoolkit.db.dao.Products;
import com.telvinia.snaptoolkit.utils.PreferenceCache;
import com.telvinia.snaptoolkit.utils.SnapSharedUtils;
import com.telvinia.snaptoolkit.utils.ToolkitV2;
import com.telvinia.v3.ApiHelperV3;
import com.telvinia.v3.LocalSyncDataV3;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public class LDBSyncFromPortal implements GlobalSync.GlobalSyncService{

    /**
     * Declaration order is the order startSync runs the steps: products, then packs, then
     * inventory. This puts the batch ids remapped by the pack step into batchUpdateMap before
     * inventory rows are matched.
     */
    public enum SyncMethods {
        syncProducts,
        syncProductPacks,
        syncInventory
    }

    /**
     * PUTs the rows collected in productCodeMap; each row holds product code, barcode, new batch
     * id and old batch id as strings.
     */
    public interface PortalBatchIdSyncAPI {
        @PUT("products/{storeId}")
        Call<LocalSyncDataV3.GetBatchIdSyncResponse> getBatchIdSync(@Path("storeId") Long storeId, @Body LocalSyncDataV3.ApiPortalBatchSyncBody products);
    }

    /**
     * Relative paths resolve against the base URL given to Retrofit in the constructor; offset is
     * the page cursor, and Retrofit leaves out a null query value on the first page.
     */
    public interface ProductsAPI {
        @GET("products/{storeId}")
        Call<LocalSyncDataV3.GetProductListAPIResponseForSync> getNewProducts(@Path("storeId") Long storeId, @Query("offset") String offset);
    }

    public interface ProductPacksAPI {
        @GET("product-packs/{storeId}")
        Call<LocalSyncDataV3.GetProductPacksListAPIResponseForSync> getNewProductPacks(@Path("storeId") Long storeId, @Query("offset") String offset);
    }

    public interface InventoryAPI {
        @GET("inventory/{storeId}")
        Call<LocalSyncDataV3.GetInventoryAPIResponseForSync> getNewInventory(@Path("storeId") Long storeId, @Query("offset") String offset);
    }

    /**
     * Log tag, also returned by getName as this service's name.
     */
    private static final String TAG = "[LDBSyncFromPortal]";

    private static final String SYNC_PRODUCT_API = "products";
    private static final String SYNC_PRODUCT_PACKS_API = "product-packs";
    private static final String SYNC_INVENTORY_API = "inventory";

    /**
     * Keys for telviniaDB.getLastSyncTime, read by startSync to seed each category's start time.
     */
    private static final String PRODUCT_SYNC = "[productsSyncTime]";
    private static final String PRODUCT_PACKS_SYNC = "[productPacksSYncTime]";
    private static final String INVENTORY_SYNC = "[inventorySyncTime]";
    private final Retrofit retrofit;
    private TelviniaDB telviniaDB;
    private final Context context;
    // Product code -> batch id newly generated for packs inserted locally
    private final HashMap<Long, Long> batchUpdateMap;
    // Product code -> batch id the portal originally sent
    private final HashMap<Long, Long> oldBatchIdMap;
    /**
     * Rows of {product code, barcode, new batch id, old batch id} waiting for syncBatchId; rebuilt
     * for each inventory page that has rows and cleared after a successful upload.
     */
    private List<String[]> productCodeMap;


    /**
     * Reported to the scheduler through getSyncInterval.
     */
    private static final int SYNC_INTERVAL = 240;

    /**
     * Opens the local database and the portal client once; startSync later replaces telviniaDB
     * with the instance its caller passes.
     */
    public LDBSyncFromPortal(Context applicationContext) {

        this.context = applicationContext;
        this.telviniaDB = TelviniaDB.getInstance(context, false);
        this.retrofit = ToolkitV2.buildRetrofitForAmz("https://portal.example:8000/api/v2/", null, context);
        batchUpdateMap = new HashMap<>();
        oldBatchIdMap = new HashMap<>();
    }

    /**
     * Uploads pending batch-id swaps, doing nothing when productCodeMap is null or empty. On
     * SUCCESS the list is cleared so the same rows are not sent twice. Any other status or a null
     * body throws, and the calling syncInventory catches it, which also stops the remaining
     * inventory pages.
     */
    private void syncBatchId() throws Exception {
        LocalSyncDataV3.ApiPortalBatchSyncBody apiPortalBatchSyncBody = new LocalSyncDataV3.ApiPortalBatchSyncBody();
        PortalBatchIdSyncAPI portalBatchIdSyncAPI = retrofit.create(PortalBatchIdSyncAPI.class);
        if(productCodeMap != null && productCodeMap.size() > 0) {
            apiPortalBatchSyncBody.product_code_map = productCodeMap;
            // execute() blocks the calling thread until the portal answers.
            LocalSyncDataV3.DefaultAPIResponse getBatchIdSyncResponse = portalBatchIdSyncAPI.getBatchIdSync(PreferenceCache.storeId, apiPortalBatchSyncBody).execute().body();
            if (getBatchIdSyncResponse != null && getBatchIdSyncResponse.status.equals("SUCCESS")) {
                Log.d(TAG, "BatchId Updated to portal");
                productCodeMap.clear();
            } else {
                Log.d(TAG, "BatchId Updated Failed");
                throw new Exception("BatchId Updated Failed");
            }
        }
    }

    /**
     * Fetches one inventory page and matches each row to local inventory by batch id, using the
     * pack step's new batch id for that product when one exists. Matches are updated in place.
     * Other rows are inserted with isSync false; if remapped, they first take the new batch id and
     * the local pack's product code, and the swap is queued for the portal. Errors are printed and
     * end the chain.
     */
    private Integer syncInventory(Date dateFrom, TelviniaDB telviniaDB, GlobalDB globalDB, String page){
        try {
            // A null body, as Retrofit gives for a non-2xx reply, becomes an IOException so the
            // catch below ends this chain of pages.
            LocalSyncDataV3.GetInventoryAPIResponseForSync getInventoryAPIResponseForSync = retrofit.create(InventoryAPI.class).getNewInventory(PreferenceCache.storeId,page).execute().body();
            if(getInventoryAPIResponseForSync == null){
                throw new IOException();
            }
            List<Inventory> inventories = ApiHelperV3.convertToInventorySyncDBObjectList(getInventoryAPIResponseForSync, telviniaDB);
            if(!inventories.isEmpty()){
                productCodeMap = new ArrayList<>();
                for(Inventory inventory : inventories){
                    // Example: if packs remapped product 501 from batch 9 to 42, batchUpdateMap
                    // holds 501->42, so the lookup is by 42 even though the portal row says 9.
                    Inventory inventoryLdbResponse = telviniaDB.inventoryHelper.getInventoryByBatchId(batchUpdateMap.get(inventory.getProductCode()) == null ? inventory.getBatchId() : batchUpdateMap.get(inventory.getProductCode()));
                    if(inventoryLdbResponse != null){
                        telviniaDB.inventoryHelper.updateInventory(inventory);
                    }else {
                        if(batchUpdateMap.get(inventory.getProductCode()) != null){
                            inventory.setBatchId(batchUpdateMap.get(inventory.getProductCode()));
                            // The pack inserted under the new batch id supplies the product code
                            // and barcode for the upload row.
                            ProductPacks productPacks = telviniaDB.packsHelper.getProductPacksByBatchId(batchUpdateMap.get(inventory.getProductCode()));
                            productCodeMap.add(new String[] {String.valueOf(productPacks.getProductCode()),String.valueOf(productPacks.getBarcode()),
                                    String.valueOf(batchUpdateMap.get(inventory.getProductCode())),String.valueOf(oldBatchIdMap.get(inventory.getProductCode()))});
                            // Done only after the upload row is built, since the two maps above
                            // are keyed by the product code the portal sent.
                            inventory.setProductCode(productPacks.getProductCode());
                        }
                        // New rows are stored unsynced, the same flag the pack inserts set.
                        inventory.setIsSync(false);
                        telviniaDB.inventoryHelper.insertOrReplaceInventory(inventory);
                    }
                }
            }
            // Runs even for an empty page; then productCodeMap is null, already cleared, or still
            // holds rows from an earlier upload that failed.
            syncBatchId();
            // A null or zero offset marks the last page; any other value is sent as the next
            // page's cursor in a recursive call.
            if(getInventoryAPIResponseForSync.offset != null && getInventoryAPIResponseForSync.offset != 0){
                syncInventory(null,telviniaDB,globalDB,getInventoryAPIResponseForSync.offset.toString());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Fetches one page of packs and matches each by batch id; a batch id already stored locally
     * means update. Otherwise the pack is inserted with isSync false. Unless the portal flags it
     * as updated, it first gets a freshly generated local batch id, with the new and the portal's
     * batch id recorded under its product code for the inventory step. Further pages follow
     * recursively; errors are printed and end the chain.
     */
    private Integer syncProductPacks(Date dateFrom, TelviniaDB telviniaDB, GlobalDB globalDB, String page) {
        try {
            Call<LocalSyncDataV3.GetProductPacksListAPIResponseForSync> call = retrofit.create(ProductPacksAPI.class).getNewProductPacks(PreferenceCache.storeId, page);
            LocalSyncDataV3.GetProductPacksListAPIResponseForSync getProductPacksListAPIResponseForSync = call.execute().body();
            if(getProductPacksListAPIResponseForSync == null){
                throw new IOException();
            }

            List<ProductPacks> productPacks = ApiHelperV3.convertToProductPacksSyncDBObjectList(telviniaDB,getProductPacksListAPIResponseForSync);
            if(!productPacks.isEmpty()){
                for(ProductPacks productPack : productPacks){
                    List<ProductPacks> existingProductPacks = telviniaDB.packsHelper.getAllProductsPacksByBatchId(productPack.getBatchId());
                    if(existingProductPacks.size() > 0){
                        telviniaDB.packsHelper.updateProductPack(productPack);
                    }else {
                        if(!productPack.getIsUpdated()){
                            long newBatchId = telviniaDB.packsHelper.generateBatchIdInPP();
                            // Recorded before setBatchId overwrites the portal's id, and keyed by
                            // the product code as received, before it may be rewritten below. A
                            // second pack with the same product code replaces the earlier entry.
                            oldBatchIdMap.put(productPack.getProductCode(),productPack.getBatchId());
                            productPack.setBatchId(newBatchId);

                            batchUpdateMap.put(productPack.getProductCode(),newBatchId);
                        }
                        // When the barcode matches a local product that the global catalogue also
                        // knows, the product code is rebuilt from barcode and global id; otherwise
                        // the portal's code is kept.
                        Products products = telviniaDB.productsHelper.getProductByBarcode(productPack.getBarcode());
                        if(products != null){
                            if(globalDB.getProductByBarcode(products.getBarcode())!=null)
                                productPack.setProductCode(ProductsHelper.getProductCode(products.getBarcode(), globalDB.getProductByBarcode(products.getBarcode()).getProductGid()));
                        }
                        productPack.setIsSync(false);
                        telviniaDB.packsHelper.insertProductPack(productPack);
                    }
                }
            }

            if(getProductPacksListAPIResponseForSync.offset != null && getProductPacksListAPIResponseForSync.offset != 0){
                syncProductPacks(null,telviniaDB,globalDB,getProductPacksListAPIResponseForSync.offset.toString());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Fetches one product page; a barcode already in the local products table means update,
     * otherwise insert. New products take a code built from barcode and global id when the global
     * catalogue knows the barcode. They are stamped with the current time, and setIsSnapOrderSync
     * is set to false. Further pages follow recursively; errors are printed and end the chain.
     */
    private Integer syncProducts(Date dateFrom,  TelviniaDB telviniaDB,GlobalDB globalDB, String page) {
        try {
            Call<LocalSyncDataV3.GetProductListAPIResponseForSync> call = retrofit.create(ProductsAPI.class).getNewProducts(PreferenceCache.storeId,page);
            LocalSyncDataV3.GetProductListAPIResponseForSync getProductListAPIResponseForSync = call.execute().body();
            if(getProductListAPIResponseForSync == null){
                throw new IOException();
            }

            List<Products> products= ApiHelperV3.convertToProductsSyncDBObjectList(getProductListAPIResponseForSync);
            if(!products.isEmpty()){
                for(Products product : products){
                    Products productsLdbResponse = telviniaDB.productsHelper.getProductByBarcode(product.getBarcode());
                    if(productsLdbResponse != null){
                        telviniaDB.productsHelper.updateProduct(product);
                    }else {
                        if(globalDB.getProductByBarcode(product.getBarcode())!=null)
                            product.setProductCode(ProductsHelper.getProductCode(product.getBarcode(), globalDB.getProductByBarcode(product.getBarcode()).getProductGid()));
                        product.setUpdatedAt(new Date());
                        product.setIsSnapOrderSync(false);
                        telviniaDB.productsHelper.insertOrReplaceProduct(product);
                    }
                }
            }

            if(getProductListAPIResponseForSync.offset != null && getProductListAPIResponseForSync.offset != 0){
                syncProducts(null,telviniaDB,globalDB,getProductListAPIResponseForSync.offset.toString());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null without syncing when no store state id is saved. Otherwise each step runs in
     * enum order, with the portal-sync-running flag set around it. The step's work only happens on
     * a device that is not a multi-POS client and has the retailer portal enabled. Returns
     * start_time when every step finishes, or null if an exception reaches the catch.
     */
    @Override
    public Long startSync(long start_time, long last_sync_time, GlobalDB globalDB, TelviniaDB telviniaDB) {
        try {
            if(SnapSharedUtils.getStoreStateId(context) == null){
                return null;
            }
            // The last-sync lookups below go through the database the caller passed, not the one
            // opened in the constructor.
            this.telviniaDB = telviniaDB;
            // Default start time, replaced by a stored last-sync time for a category where one
            // exists.
            Date lastSyncTime = ToolkitV2.getDateFromString("2015-01-01T00:00:00.000Z");
            SyncMethods[] syncMethods = SyncMethods.values();
            Integer serverResponseCount;
            int offset ;

            boolean isPortalClientOnboarded = SnapSharedUtils.getIsRetailerPortalEnabled(context);
            for (SyncMethods syncMethod : syncMethods) {
                SnapSharedUtils.setIsPortalSyncRunning(true,context);
                offset = 0;
                serverResponseCount = 0;
                // Repeats while a step reports 1000 or more rows; a null result counts as 0, so
                // such a step runs once and paging comes from its own recursion on the response
                // offset.
                do {
                    switch (syncMethod) {
                        case syncProducts:
                            if(!PreferenceCache.bMultiPosClient && isPortalClientOnboarded) {
                                // Read only on the first pass, when serverResponseCount is still
                                // 0, so later passes keep the same start time.
                                if (this.telviniaDB.getLastSyncTime(PRODUCT_SYNC) != null && serverResponseCount == 0)
                                    lastSyncTime = new Date(this.telviniaDB.getLastSyncTime(PRODUCT_SYNC));

                                serverResponseCount = syncProducts(lastSyncTime,telviniaDB,globalDB,null);
                            }
                            break;
                        case syncProductPacks:
                            if(!PreferenceCache.bMultiPosClient && isPortalClientOnboarded) {
                                if (this.telviniaDB.getLastSyncTime(PRODUCT_PACKS_SYNC) != null && serverResponseCount == 0)
                                    lastSyncTime = new Date(this.telviniaDB.getLastSyncTime(PRODUCT_PACKS_SYNC));

                                serverResponseCount = syncProductPacks(lastSyncTime, telviniaDB, globalDB, null);
                            }
                            break;
                        case syncInventory:
                            if(!PreferenceCache.bMultiPosClient && isPortalClientOnboarded) {
                                if (this.telviniaDB.getLastSyncTime(INVENTORY_SYNC) != null && serverResponseCount == 0)
                                    lastSyncTime = new Date(this.telviniaDB.getLastSyncTime(INVENTORY_SYNC));

                                serverResponseCount = syncInventory(lastSyncTime, telviniaDB, globalDB, null);
                            }
                            break;
                    }
                    if (serverResponseCount == null)
                        serverResponseCount = 0;
                    offset += serverResponseCount;
                } while (serverResponseCount >= 1000);
                SnapSharedUtils.setIsPortalSyncRunning(false,context);
            }

            return start_time;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return  null;
    }

    @Override
    public String getName() {
        return TAG;
    }

    @Override
    public long getSyncInterval() {
        return SYNC_INTERVAL;
    }
}
