/*
 * Searches the product index for a key and turns each usable match into a PurchaseOrderData row
 * for one page of results. The cursor is read from offset, and a row is kept only if its barcode
 * has an article id in the store database and yields product info. Each kept row carries its stock
 * quantity and reorder point from inventory and an ordered quantity of one unit. onPostExecute
 * wraps the page and the raw match count in a Results object and then drops the listener.
 */
package com.telvinia.snapbilling.asynctaskV2;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;

import com.telvinia.snapbilling.db.ProductsHelper;
import com.telvinia.snaptoolkit.R;
import com.telvinia.snaptoolkit.db.SearchDB;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.Inventory;
import com.telvinia.snaptoolkit.domainsV2.Models;
import com.telvinia.snaptoolkit.domainsV2.PurchaseOrderData;
import com.telvinia.snaptoolkit.interfaces.OnQueryCompleteListener;
import com.telvinia.snaptoolkit.utils.ToolkitV2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SearchFutureGroupProductSkuTask extends AsyncTask<String, Void, List<PurchaseOrderData>> {
    private Integer offset = 0;
    private Integer limit = 20;
    private OnQueryCompleteListener onQueryCompleteListener;
    private int taskCode;
    private final String errorMessage;
    private TelviniaDB telviniaDB;
    private WeakReference<Context> contextRef;
    private boolean bSearchBarcode = false;
    private Long categoryId = null;
    /**
     * Counts every cursor row, including rows later skipped, so it can exceed the number of
     * products that can actually be listed.
     */
    private int queryAllCount = 0;

    public SearchFutureGroupProductSkuTask(Context context, OnQueryCompleteListener onQueryCompleteListener, int taskCode, boolean searchBarcode) {
        this.onQueryCompleteListener = onQueryCompleteListener;
        this.taskCode = taskCode;
        this.telviniaDB = TelviniaDB.getInstance(context, false);
        this.contextRef = new WeakReference<>(context);
        this.errorMessage = context.getString(R.string.error_no_matching_product);
        bSearchBarcode = searchBarcode;
    }

    @Override
    public List<PurchaseOrderData> doInBackground(String... params) {
        List<PurchaseOrderData> productInfos = new ArrayList<>();
        // Requires at least one parameter; the key is not checked for null.
        String key = params[0];
        // The weakly held Context must still be reachable when the task runs.
        Cursor cursor = SearchDB.getInstance(contextRef.get().getApplicationContext(), null).searchProducts(key, bSearchBarcode, categoryId);
        if (cursor != null) {
            queryAllCount = cursor.getCount();
            // Turns the page size into the last allowed value of offset. With offset 0 and limit
            // 20, limit becomes 19, and the loop stops once 20 products have been accepted.
            limit = offset + limit - 1;
            Log.d("[DistributorPO]", "" + queryAllCount);
            try {
                // If offset is past the last row, nothing is read and the empty list leads to the
                // error callback.
                if (cursor.moveToPosition(offset)) {
                    do {
                        // The first column is taken as the barcode, with spaces removed. A
                        // non-numeric value throws NumberFormatException, and the finally block
                        // still closes the cursor.
                        Long barcode = Long.valueOf(cursor.getString(0).replace(" ", ""));
                        if (telviniaDB.productsHelper.getArticleIdByBarcode(barcode) != null) {
                            Models.ProductInfo productInfo = ProductsHelper.getProductInfoByBarcode(barcode, true);
                            if (productInfo != null) {
                                // offset advances only for accepted products, so it counts results
                                // rather than cursor rows.
                                offset++;
                                PurchaseOrderData purchaseOrderData = new PurchaseOrderData();
                                Inventory inventory = telviniaDB.inventoryHelper.getInventoryByBatchId(productInfo.batchId);
                                if (inventory != null) {
                                    // A missing reorder point gives an MBQ of 0. A missing
                                    // inventory row leaves both MBQ and stock unset.
                                    purchaseOrderData.setMbq((inventory.getReOrderPoint() != null) ? inventory.getReOrderPoint().intValue() : 0);
                                    purchaseOrderData.setStockQty(inventory.getQuantity());
                                }
                                purchaseOrderData.setProductCode(productInfo.productId);
                                // Converts one unit in the product's UOM into an ordered quantity.
                                purchaseOrderData.setOrderedQty(ToolkitV2.ConverterHelper.getQuantity(Models.UOM.valueOf(productInfo.uom.toString().toUpperCase(Locale.ENGLISH)), 1.0));
                                purchaseOrderData.setBatchId(productInfo.batchId);
                                purchaseOrderData.setBarcode(productInfo.barcode);
                                purchaseOrderData.setProductName(productInfo.name);
                                purchaseOrderData.setUom(productInfo.uom.toString().toUpperCase());
                                purchaseOrderData.setArticleId(telviniaDB.productsHelper.getArticleIdByBarcode(productInfo.barcode));
                                productInfos.add(purchaseOrderData);
                            }
                        }
                    } while (cursor.moveToNext() && offset <= limit);
                }
            } finally {
                // The cursor is closed even if reading a row throws.
                cursor.close();
            }
        } else {
            queryAllCount = 0;
        }

        return productInfos;
    }

    @Override
    public void onPostExecute(List<PurchaseOrderData> productInfos) {
        Models.Results results = new Models.Results();
        results.totalCount = queryAllCount;
        results.result = productInfos;
        if (productInfos != null && !productInfos.isEmpty()) {
            onQueryCompleteListener.onTaskSuccess(results, taskCode);
        } else {
            onQueryCompleteListener.onTaskError(errorMessage, taskCode);
        }
        onQueryCompleteListener = null;
    }
}
