/*
 * Searches the global product database by key with paging and an optional category, and converts
 * the page into InventoryDetails for an OnQueryCompleteListener. doInBackground runs a count query
 * and a page query with the same key, barcode flag and category. It then passes the page to
 * InventoryUtils along with the global, store and search databases. onPostExecute wraps the page
 * and the count in Results, reports success only for a non-empty page, and then releases the
 * listener.
 */
package com.telvinia.snapbilling.asynctaskV2;

import android.content.Context;
import android.os.AsyncTask;

import com.telvinia.snapbilling.domainsV2.InventoryDetails;
import com.telvinia.snapbilling.utils.InventoryUtils;
import com.telvinia.snaptoolkit.R;
import com.telvinia.snaptoolkit.db.GlobalDB;
import com.telvinia.snaptoolkit.db.SearchDB;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.domainsV2.Models;
import com.telvinia.snaptoolkit.gdb.dao.Products;
import com.telvinia.snaptoolkit.interfaces.OnQueryCompleteListener;

import java.util.List;

public class SearchGdbProductSkuTask extends AsyncTask<String, Void, List<InventoryDetails>> {
    private Integer offset = 0;
    private Integer limit = 20;
    /**
     * Barcode search is on unless a public constructor sets it otherwise.
     */
    private boolean bSearchBarcode = true;
    private boolean bSearchFullBarcode = false;
    private Long categoryId = null;
    /**
     * Filled from a separate count query, so it reflects every match rather than only the current
     * page.
     */
    private long queryAllCount = 0l;
    private TelviniaDB telviniaDB;
    private GlobalDB globalDB;
    private OnQueryCompleteListener onQueryCompleteListener;
    private int taskCode;
    private final String errorMessage;
    private SearchDB searchDB;

    /**
     * Private; it is reached only through this(...) from the public constructors, which then set
     * the paging and filter fields.
     */
    private SearchGdbProductSkuTask(Context context, OnQueryCompleteListener onQueryCompleteListener, int taskCode) {
        this.onQueryCompleteListener = onQueryCompleteListener;
        this.taskCode = taskCode;
        this.telviniaDB = TelviniaDB.getInstance(context, false);
        this.globalDB = GlobalDB.getInstance(context, false);
        this.searchDB = SearchDB.getInstance(context, null);
        this.errorMessage = context.getString(R.string.error_no_matching_product);
    }

    public void setSearchFullBarcode(boolean searchFullBarcode) {
        bSearchFullBarcode = searchFullBarcode;
    }

    @Override
    public List<InventoryDetails> doInBackground(String... params) {
        // Requires at least one parameter. The count and the page use identical filters, so
        // totalCount and the page describe the same result set.
        queryAllCount = globalDB.searchProductsCount(params[0], bSearchBarcode, false, categoryId);
        List<Products> productsList = globalDB.searchProducts(params[0], bSearchBarcode, false, offset, limit, categoryId);
        return InventoryUtils.convertGdbToInventoryDetails(globalDB, telviniaDB, productsList, searchDB);
    }

    @Override
    public void onPostExecute(List<InventoryDetails> inventoryDetails) {
        Models.Results results = new Models.Results();
        results.totalCount = queryAllCount;
        results.result = inventoryDetails;
        if (inventoryDetails != null && !inventoryDetails.isEmpty()) {
            onQueryCompleteListener.onTaskSuccess(results, taskCode);
        } else {
            onQueryCompleteListener.onTaskError(errorMessage, taskCode);
        }
        onQueryCompleteListener = null;
    }

    /**
     * Leaves offset at 0, so it always fetches the first page.
     */
    public SearchGdbProductSkuTask(Context context, OnQueryCompleteListener onQueryCompleteListener, int taskCode, boolean searchBarcode, int limit, Long categoryId) {
        this(context, onQueryCompleteListener, taskCode);
        this.limit = limit;
        this.bSearchBarcode = searchBarcode;
        this.categoryId = categoryId;
    }

    /**
     * Takes an explicit offset so later pages can be fetched.
     */
    public SearchGdbProductSkuTask(Context context, OnQueryCompleteListener onQueryCompleteListener, int taskCode, boolean searchBarcode, int offset, int limit, Long categoryId) {
        this(context, onQueryCompleteListener, taskCode);
        this.offset = offset;
        this.limit = limit;
        this.bSearchBarcode = searchBarcode;
        this.categoryId = categoryId;
    }
}
