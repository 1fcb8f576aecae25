/*
 * Suggests products for a customer from their sales history. doInBackground takes the phone and
 * fetches top-selling product codes from the local database. It remaps each code through the
 * global product catalog when the code carries a barcode, and keeps only usable product entries.
 * onPostExecute delivers the list, or the string-resource error message, then drops the listener.
 */
package com.telvinia.snapbilling.asynctaskV2;

import android.content.Context;
import android.os.AsyncTask;

import com.telvinia.snapbilling.db.ProductsHelper;
import com.telvinia.snaptoolkit.R;
import com.telvinia.snaptoolkit.db.GlobalDB;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.domainsV2.Models;
import com.telvinia.snaptoolkit.gdb.dao.Products;
import com.telvinia.snaptoolkit.interfaces.OnQueryCompleteListener;

import java.util.ArrayList;
import java.util.List;

public class GetCustomerSuggestedProductsTask extends AsyncTask<Long, Void, List<Models.ProductInfo>> {
	/**
	 * Passed to getTopSalesProductCodes together with MAX_INVOICES. It bounds the query, not the
	 * filtered output, so fewer items may remain after the checks below.
	 */
	private static final int MAX_RESULTS = 15;
	private static final int MAX_INVOICES = 50;
	private GlobalDB gdb;
	private TelviniaDB db;
	private OnQueryCompleteListener onQueryCompleteListener;
	private int taskCode;
	private final String errorMessage;

	public GetCustomerSuggestedProductsTask(final Context context, final GlobalDB gdb, final TelviniaDB db, final OnQueryCompleteListener onQueryCompleteListener, final int taskCode) {
		// The message is resolved here, so the task keeps no reference to the context.
		errorMessage = context.getString(R.string.error_no_suggested_products);
		this.onQueryCompleteListener = onQueryCompleteListener;
		this.taskCode = taskCode;
		this.db = db;
		this.gdb = gdb;
	}

	@Override
	public List<Models.ProductInfo> doInBackground(final Long... customerPhone) {
		// A missing or zero phone, or an empty argument list, skips the query and returns null,
		// which onPostExecute reports as an error.
		if (customerPhone != null && customerPhone.length > 0 && customerPhone[0] != 0)
			return getResults(customerPhone[0]);
		return null;
	}

	private List<Models.ProductInfo> getResults(final Long customerPhone) {
		final List<Models.ProductInfo> productInfoList = new ArrayList<>();
		final List<Long> productCodes = db.getTopSalesProductCodes(customerPhone,
				MAX_INVOICES, MAX_RESULTS);
		for (Long productCode : productCodes) {
			if (productCode != null) {
				// When the code yields a barcode that the global catalog knows, the code is
				// rebuilt from that product's barcode and global id. Otherwise the original code
				// is used for the lookup below.
				if (ProductsHelper.getBarcode(productCode) != null) {
					final Products p = gdb.getProductByBarcode(ProductsHelper.getBarcode(productCode));
					if (p != null) {
						productCode = ProductsHelper.getProductCode(p.getBarcode(), p.getProductGid());
					}
				}
				final Models.ProductInfo productInfo = ProductsHelper.getProductInfo(productCode);
				// Entries flagged bNew, or with a null or empty pack list, are dropped.
				if (productInfo != null && !productInfo.bNew && productInfo.packs != null && !productInfo.packs.isEmpty())
					productInfoList.add(productInfo);
			}
		}
		return productInfoList;
	}

	@Override
	public void onPostExecute(final List<Models.ProductInfo> results) {
		if (results != null && results.size() > 0) {
			onQueryCompleteListener.onTaskSuccess(results, taskCode);
		} else
			onQueryCompleteListener.onTaskError(errorMessage, taskCode);
		// The listener is cleared after one delivery, so the finished task no longer references
		// the caller.
		onQueryCompleteListener = null;
	}
}
