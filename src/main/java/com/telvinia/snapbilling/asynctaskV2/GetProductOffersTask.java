/*
 * Lists products that are currently on offer. It reads every offer customization, builds product
 * info for each product code, and keeps those whose first selling-price element exceeds the
 * second. The listener receives the list, or the no-products message when nothing qualifies.
 */
package com.telvinia.snapbilling.asynctaskV2;

import android.content.Context;
import android.os.AsyncTask;

import com.telvinia.snapbilling.db.ProductsHelper;
import com.telvinia.snaptoolkit.R;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.ProductCustomization;
import com.telvinia.snaptoolkit.domainsV2.Models;
import com.telvinia.snaptoolkit.interfaces.OnQueryCompleteListener;

import java.util.ArrayList;
import java.util.List;

public class GetProductOffersTask extends AsyncTask<Void, Void, List<Models.ProductInfo>> {
	private TelviniaDB db;
	private OnQueryCompleteListener onQueryCompleteListener;
	private int taskCode;
	private final String errorMessage;

	public GetProductOffersTask(final Context context, final TelviniaDB db, final OnQueryCompleteListener onQueryCompleteListener, final int taskCode, final int top) {
		this.db = db;
		this.onQueryCompleteListener = onQueryCompleteListener;
		this.taskCode = taskCode;
		errorMessage = context.getString(R.string.error_no_products);
	}

	@Override
	public List<Models.ProductInfo> doInBackground(final Void... results) {
		final List<Models.ProductInfo> productInfoList = new ArrayList<>();
		// Each customization contributes one product code; codes without product info are skipped.
		final List<ProductCustomization> productCustomizationList = db.productsHelper.getAllOfferProducts();
		for (int i = 0; i < productCustomizationList.size(); i++) {
			final Models.ProductInfo productInfo = ProductsHelper.getProductInfo(productCustomizationList.get(i).getProductCode());
			if (productInfo != null) {
				int[] sellingPrice = productInfo.getSellingPrice();
				// Only entries where element 0 of getSellingPrice is greater than element 1 are
				// kept. Equal values are excluded, so {100, 100} is dropped while {120, 100} is
				// kept.
				if (sellingPrice[0] > sellingPrice[1]) {
					productInfoList.add(productInfo);
				}
			}
			// Cancellation is checked after each item so a long scan stops early. AsyncTask then
			// calls onCancelled instead of onPostExecute, so the partial list is not delivered.
			if (isCancelled())
				break;
		}
		return productInfoList;
	}

	@Override
	public void onPostExecute(final List<Models.ProductInfo> results) {
		// An empty list is reported through onTaskError, the same as null.
		if (results != null && results.size() != 0) {
			onQueryCompleteListener.onTaskSuccess(results, taskCode);
		} else
			onQueryCompleteListener.onTaskError(errorMessage, taskCode);
		onQueryCompleteListener = null;
	}
}
