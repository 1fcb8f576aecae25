/*
 * Fetches one page of product packs from the sync API, bounded by the last upload sync time and
 * the given offset, and writes them locally before returning the server's next offset. How rows
 * are written depends on whether a multi-POS server address is known. If one is known, each pack
 * is merged by batch id; if not, the whole list is insert-or-replaced.
 */
package com.telvinia.v3;

import com.telvinia.snapbilling.services.MultiPos;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.ProductPacks;
import com.telvinia.snaptoolkit.db.dao.ProductPacksDao;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

class ProductPacksApiDownloadSync extends DownloadSyncHelperV3.DownloadSync {
    public final DownloadSyncHelperV3 helper;

    public ProductPacksApiDownloadSync(DownloadSyncHelperV3 helper) {
        helper.super();
        this.helper = helper;
    }

    @Override
    public String sync(LocalSyncV3API localSyncAPI, String offset, TelviniaDB db, boolean isMultiPos) throws NumberFormatException, IOException {
        LocalSyncDataV3.GetProductPackListAPIResponse response = localSyncAPI.fetchProductPackList(this.getLastUploadSyncTime(), offset);
        if(response != null && response.status != null && response.status.equalsIgnoreCase("Success")) {
        List<ProductPacks> productsPacksDBObjectList = ApiHelperV3.convertToProductPacksDBObjectList(db, response);
        if(!productsPacksDBObjectList.isEmpty()) {
            // Download step for product packs, fetched by the last upload sync time and
            // the page offset.
            if(MultiPos.getLastKnownServerAddress() != null) {
                Iterator<ProductPacks> iterator = productsPacksDBObjectList.iterator();

                while(iterator.hasNext()) {
                    ProductPacks productPack = iterator.next();
                    // An existing row with the same batch id means the pack is updated in place;
                    // if there is none, the pack is inserted.
                    List<ProductPacks> productPacks = db.packsHelper.getAllProductsPacksByBatchId(productPack.getBatchId());
                    if(productPacks != null && productPacks.size() > 0) {
                        db.packsHelper.updateProductPackForClientSync(productPack);
                    } else {
                        db.packsHelper.insertProductPackForClient(productPack);
                    }
                }
            } else {
                db.packsHelper.insertOrReplaceProductPacks(productsPacksDBObjectList);
            }

            // Read back after the writes so the stored sync time reflects the newest UpdatedAt in
            // PRODUCT_PACKS.
            db.updateUploadSyncTime("product_packs_sync", db.getLastUpdatedTimeStamp("PRODUCT_PACKS", ProductPacksDao.Properties.UpdatedAt.columnName));
            // Hands the same pack list to the helper's store-products update once the packs are
            // saved.
            DownloadSyncHelperV3.updateProductsOfStore(this.helper, productsPacksDBObjectList);
        }


            this.setLastUploadSyncTime(response.timestamp);
            return response.offset;
        } else {
        // A null response, a missing status, or any status other than Success (ignoring case)
        // fails the page.
        throw new IOException();
        }
    }

    @Override
    public String name() {
        return "ProductPacks";
    }
}
