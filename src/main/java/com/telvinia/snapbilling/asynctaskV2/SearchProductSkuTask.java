/*
 * Searches products matching a query string (param[0]) in the local TelviniaDB and the global
 * catalogue GlobalDB on a background thread, and returns one page of ProductInfo results with a
 * combined match count. In full-barcode mode it first tries a direct lookup of the query parsed as
 * a long, and a hit returns a one-item list. Otherwise it counts matches in both databases and
 * fetches a page from the local database. If that page is short, it fills the rest from the global
 * database, rebasing the offset past the local matches. Results are keyed by productId in
 * LongSparseArray maps, so a product found twice appears once, and onPostExecute reports success
 * or error to the listener and then drops it.
 */
package com.telvinia.snapbilling.asynctaskV2;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import androidx.collection.LongSparseArray;

import com.telvinia.snapbilling.db.ProductsHelper;
import com.telvinia.snaptoolkit.R;
import com.telvinia.snaptoolkit.db.GlobalDB;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.ProductPacks;
import com.telvinia.snaptoolkit.domainsV2.Models;
import com.telvinia.snaptoolkit.domainsV2.Models.ProductInfo;
import com.telvinia.snaptoolkit.gdb.dao.Products;
import com.telvinia.snaptoolkit.interfaces.OnQueryCompleteListener;
import com.telvinia.snaptoolkit.utils.ToolkitV2;

import java.util.ArrayList;
import java.util.List;

public class SearchProductSkuTask extends AsyncTask<String, Void, List<ProductInfo>>{
	private OnQueryCompleteListener onQueryCompleteListener;
	private int taskCode;
    private TelviniaDB telviniaDB;
    private GlobalDB globalDB;
	/**
	 * Defaults are offset 0 and limit 20; doInBackground overwrites both when it falls back to the
	 * global database.
	 */
	private Integer offset = 0;
	private Integer limit = 20;
	private boolean bSearchBarcode = true;
	/**
	 * Only setSearchFullBarcode changes this, so it must be set before execute to take effect.
	 */
	private boolean bSearchFullBarcode = false;
	private Long categoryId = null;

	/**
	 * Written in doInBackground and read in onPostExecute as the total count; it is the sum of
	 * local and global matches, not the size of the returned page.
	 */
	private int queryAllCount = 0;
	/**
	 * Resolved here on the calling thread, so onPostExecute needs no Context.
	 */
	private final String errorMessage;
	
	public SearchProductSkuTask(Context context, OnQueryCompleteListener onQueryCompleteListener, int taskCode) {
		this.onQueryCompleteListener = onQueryCompleteListener;
		this.taskCode = taskCode;
		telviniaDB = TelviniaDB.getInstance(context, false);
		globalDB = GlobalDB.getInstance(context, false);
        errorMessage = context.getString(R.string.error_no_matching_product);
	}

	public SearchProductSkuTask(Context context, OnQueryCompleteListener onQueryCompleteListener, int taskCode, boolean bSearchBarcode, int limit, Long categoryId) {
		this(context,onQueryCompleteListener,taskCode);
		this.limit = limit;
		this.bSearchBarcode = bSearchBarcode;
		this.categoryId = categoryId;
	}

    public SearchProductSkuTask(Context context, OnQueryCompleteListener onQueryCompleteListener, int taskCode, boolean bSearchBarcode, int offset,int limit, Long categoryId) {
        this(context,onQueryCompleteListener,taskCode);
        this.offset = offset;
        this.limit = limit;
        this.bSearchBarcode = bSearchBarcode;
		this.categoryId = categoryId;
    }

	/**
	 * Returns null, not an empty list, when there is nothing, and onPostExecute reports null as an
	 * error; LongSparseArray keeps keys sorted, so the list comes out in ascending productId order
	 * rather than query order.
	 */
	private List<ProductInfo> convertToList(LongSparseArray<ProductInfo> packSparsearray)
    {
		List<ProductInfo> productInfoList = new ArrayList<>();
       	int size;
		if (packSparsearray != null && (size = packSparsearray.size()) > 0) {
			for (int i = 0; i < size; i++) {
				productInfoList.add(packSparsearray.valueAt(i));
			}
			return productInfoList;
		}
       	return  null;
    }

    /**
     * Each global row is resolved by barcode through ProductsHelper; a row is kept only when it
     * yields a ProductInfo with at least one pack, and a later row with the same productId
     * replaces an earlier one.
     */
    private LongSparseArray<ProductInfo> getGDBProductInfo (List<Products> productsList) {
		LongSparseArray<ProductInfo> productInfoLongSparseArray = new LongSparseArray<>();
        ProductInfo productInfo;
		List<ProductPacks> packsList;
        if (productsList != null && productsList.size() > 0) {
            for (Products products : productsList) {
                productInfo = ProductsHelper.getProductInfo(products.getBarcode());
                if (productInfo != null &&
                        (packsList = productInfo.packs) != null &&
                        !packsList.isEmpty()){
                    productInfoLongSparseArray.put(productInfo.productId, productInfo);
                }
            }
        }
        return productInfoLongSparseArray;
    }

    /**
     * Each local row is converted with a null second argument and keyed by productId, so duplicate
     * ids collapse to the last row seen.
     */
    private LongSparseArray<ProductInfo> getProductInfo(List<com.telvinia.snaptoolkit.db.dao.Products> productsList)
    {
		LongSparseArray<ProductInfo> productInfoLongSparseArray = new LongSparseArray<>();
		if(productsList != null && productsList.size() > 0)
		{
			for(com.telvinia.snaptoolkit.db.dao.Products products: productsList)
			{
        		ProductInfo productInfo = ProductsHelper.getProductInfo(products,null);
        		productInfoLongSparseArray.put(productInfo.productId,productInfo);
			}
		}
        return productInfoLongSparseArray;
    }

    /**
     * Merges P2 into P1 in place and returns P1; when P1 is null or empty, P2 is returned as is,
     * which may itself be null or empty.
     */
    private LongSparseArray<ProductInfo> mergeResults(LongSparseArray<ProductInfo> P1,LongSparseArray<ProductInfo> P2)
    {
        if(P1 == null || P1.size() <= 0)
            return  P2;

        if(P2 != null && P2.size() > 0)
        {
            ProductInfo productInfo, p1Info;
            for(int i=0;i<P2.size();i++)
            {
                productInfo = P2.valueAt(i);
                p1Info = P1.get(productInfo.productId);
                // A product already found locally keeps its local data and takes only the rating
                // and the alternate MRPs from the global entry.
                if(p1Info == null)
                    P1.put(productInfo.productId,productInfo);
                else
                {
                    p1Info.rating = productInfo.rating;
                    p1Info.alternateMrps = ToolkitV2.getUniqueAlternateMrp(productInfo.alternateMrps);
                }
            }
        }
        return P1;
    }

    public void setSearchFullBarcode(boolean bValue) {
    	this.bSearchFullBarcode  = bValue;
	}

	@Override
    public List<ProductInfo> doInBackground(String... param) {

		// A query that is not a valid long throws inside the try, and that case, like a null
		// lookup, falls through to the normal search below.
		if (bSearchFullBarcode)
		{
			try {
				ProductInfo productInfo = ProductsHelper.getProductInfo(Long.parseLong(param[0]), false, false);
				if (productInfo != null) {
					queryAllCount = 1;
					List<ProductInfo> productInfoList = new ArrayList<>();
					productInfoList.add(productInfo);
					return productInfoList;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

        int localCount = telviniaDB.productsHelper.getProductCount(param[0], bSearchBarcode, categoryId);
        // The total treats the combined result as all local matches followed by all global
        // matches, and the paging below relies on that order.
        queryAllCount = localCount + globalDB.searchProductsCount(param[0], bSearchBarcode, true, categoryId);
        Log.d("SearchSKU",""+queryAllCount);

        LongSparseArray<ProductInfo> productInfoLongSparseArray = getProductInfo(telviniaDB.productsHelper.searchProducts(param[0], bSearchBarcode, limit, offset, categoryId));
        // Only a short local page triggers the global query, so a full local page never touches
        // GlobalDB.
        if( productInfoLongSparseArray == null || productInfoLongSparseArray.size() < limit) {

            int size = productInfoLongSparseArray != null ? productInfoLongSparseArray.size() : 0;
            // For example, with limit 20 and 5 local results, the global query asks for 15 rows.
            limit -= size;
            // The offset is rebased into the global list: with offset 30 and 25 local matches, the
            // global offset is 5; with offset 10, it is clamped to 0.
            offset = (offset - localCount) <=0 ? 0 : offset - localCount;

            List<Products> productsList = globalDB.searchProducts(param[0], bSearchBarcode, true, offset, limit,categoryId);

            LongSparseArray<ProductInfo> gdbProductInfoLongSparsearray = getGDBProductInfo(productsList);
            // Local entries win on shared productIds, so the merged page can hold fewer than the
            // original limit.
            productInfoLongSparseArray = mergeResults(productInfoLongSparseArray,gdbProductInfoLongSparsearray);
        }
        return convertToList(productInfoLongSparseArray);
    }

	@Override
	public void onPostExecute(List<ProductInfo> result) {
		Models.Results results = new Models.Results();
		results.totalCount = queryAllCount;
		results.result = result;
        // An empty result goes to onTaskError with the no-match message even when queryAllCount is
        // nonzero.
        if (result == null || result.isEmpty()){
            onQueryCompleteListener.onTaskError(errorMessage,taskCode);
        }else {
    		onQueryCompleteListener.onTaskSuccess(results,taskCode);
        }
		// Clearing the listener after delivery means the task holds no reference to it once done.
		onQueryCompleteListener = null;
	}
}
