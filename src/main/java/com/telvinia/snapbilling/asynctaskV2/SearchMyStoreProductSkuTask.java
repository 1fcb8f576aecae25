/*
 * Searches the store's products by key and returns one page of ProductInfo to an
 * OnQueryCompleteListener. In full-barcode mode it first parses the key as a number and tries a
 * direct lookup; a hit returns that single product with a count of 1. Otherwise it walks the
 * search-index cursor from offset and keeps each barcode that resolves to product info until the
 * page is full. onPostExecute wraps the list and the count in Results, then releases the listener.
 */
package com.telvinia.snapbilling.asynctaskV2;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;

import com.telvinia.snapbilling.db.ProductsHelper;
import com.telvinia.snaptoolkit.R;
import com.telvinia.snaptoolkit.db.SearchDB;
import com.telvinia.snaptoolkit.domainsV2.Models;
import com.telvinia.snaptoolkit.interfaces.OnQueryCompleteListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SearchMyStoreProductSkuTask extends AsyncTask<String, Void, List<Models.ProductInfo>> {
    private final static String TAG = "SearchMyStoreProductSku";
    private Integer offset = 0;
    private Integer limit = 20;
    private OnQueryCompleteListener onQueryCompleteListener;
    private int taskCode;
    private final String errorMessage;
    /**
     * Held weakly; the Context must still be reachable when doInBackground opens the search
     * database.
     */
    private WeakReference<Context> contextRef;
    private boolean bSearchBarcode = true;
    private boolean bSearchFullBarcode = false;
    private Long categoryId = null;
    private int queryAllCount = 0;

    public SearchMyStoreProductSkuTask(Context context, OnQueryCompleteListener onQueryCompleteListener, int taskCode) {
        this.onQueryCompleteListener = onQueryCompleteListener;
        this.taskCode = taskCode;
        this.contextRef = new WeakReference<>(context);
        this.errorMessage = context.getString(R.string.error_no_matching_product);
    }

    public void setSearchFullBarcode(boolean searchFullBarcode) {
        bSearchFullBarcode = searchFullBarcode;
    }

    @Override
    public List<Models.ProductInfo> doInBackground(String... params) {
        List<Models.ProductInfo> productInfos = new ArrayList<>();
        String key = params[0];
        // A key that does not parse as a number, or a barcode with no product, falls through to
        // the index search below.
        if (bSearchFullBarcode) {
            try {
                Models.ProductInfo productInfo = ProductsHelper.getProductInfo(Long.parseLong(key), false, false);
                if (productInfo != null) {
                    queryAllCount = 1;
                    productInfos.add(productInfo);
                    return productInfos;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        Log.d(TAG, "Start query");
        Cursor cursor = SearchDB.getInstance(contextRef.get().getApplicationContext(), null).searchProducts(key, bSearchBarcode, categoryId);
        if (cursor != null) {
            queryAllCount = cursor.getCount();
            // Converts the page size into the last allowed value of offset. For example, offset 40
            // and limit 20 give 59, so the loop ends after 20 more products are accepted.
            limit = offset + limit - 1;
            Log.d(TAG, "" + queryAllCount);
            try {
                // If offset lies beyond the row count, nothing is read and the empty list produces
                // the error callback.
                if (cursor.moveToPosition(offset)) {
                    do {
                        // The first column is read as the barcode with spaces stripped. A
                        // non-numeric value throws NumberFormatException, and the finally block
                        // still closes the cursor.
                        Long barcode = Long.valueOf(cursor.getString(0).replace(" ", ""));
                        Models.ProductInfo productInfo = ProductsHelper.getProductInfoByBarcode(barcode, true);
                        if (productInfo != null) {
                            // offset advances only for rows that resolve to a product, so skipped
                            // rows do not use up the page.
                            offset++;
                            productInfos.add(productInfo);
                        }
                    } while (cursor.moveToNext() && offset <= limit);
                }
            } finally {
                cursor.close();
            }
        } else {
            // With no cursor, the count is zero, the list is empty, and the error callback
            // follows.
            queryAllCount = 0;
        }

        return productInfos;
    }

    @Override
    public void onPostExecute(List<Models.ProductInfo> productInfos) {
        Models.Results results = new Models.Results();
        // In index mode this is the raw cursor row count, which includes rows that did not resolve
        // to a product.
        results.totalCount = queryAllCount;
        results.result = productInfos;
        if (productInfos != null && !productInfos.isEmpty()) {
            onQueryCompleteListener.onTaskSuccess(results, taskCode);
        } else {
            onQueryCompleteListener.onTaskError(errorMessage, taskCode);
        }
        onQueryCompleteListener = null;
    }

    /**
     * Starts at offset 0, which gives the first page.
     */
    public SearchMyStoreProductSkuTask(Context context, OnQueryCompleteListener onQueryCompleteListener, int taskCode, boolean searchBarcode, int limit, Long categoryId) {
        this(context, onQueryCompleteListener, taskCode);
        this.limit = limit;
        this.bSearchBarcode = searchBarcode;
        this.categoryId = categoryId;
    }

    /**
     * Takes an explicit offset so later pages can be fetched.
     */
    public SearchMyStoreProductSkuTask(Context context, OnQueryCompleteListener onQueryCompleteListener, int taskCode, boolean searchBarcode, int offset, int limit, Long categoryId) {
        this(context, onQueryCompleteListener, taskCode);
        this.offset = offset;
        this.limit = limit;
        this.bSearchBarcode = searchBarcode;
        this.categoryId = categoryId;
    }
}
