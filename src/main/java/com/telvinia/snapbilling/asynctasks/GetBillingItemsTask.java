/*
 * Loads the stored line items of one invoice and converts each into a Models.BillItem behind a
 * non-cancelable loading dialog. doInBackground reads the items by the transactionId given to the
 * constructor and maps them through convertItemListToBillItemList. onPostExecute closes the dialog
 * and reports a non-empty list as success, while a null or empty list gets the cannot-process
 * message.
 */
package com.telvinia.snapbilling.asynctasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.Items;
import com.telvinia.snaptoolkit.domainsV2.Models;
import com.telvinia.snaptoolkit.interfaces.OnQueryCompleteListener;

import java.util.ArrayList;
import java.util.List;

public class GetBillingItemsTask extends AsyncTask<Void,Void,List<Models.BillItem>>{

    private int taskCode;
    private String errorMessage;
    private OnQueryCompleteListener onQueryCompleteListener;
    private long transactionId;
    private TelviniaDB telviniaDB;
    private ProgressDialog progressDialog;

    public GetBillingItemsTask(Context context,TelviniaDB telviniaDB, OnQueryCompleteListener onQueryCompleteListener, int taskCode, long transactionId) {
        this.taskCode = taskCode;
        this.onQueryCompleteListener = onQueryCompleteListener;
        this.transactionId = transactionId;
        this.progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getString(R.string.loading_please_wait));
        // Because it is not cancelable, the dialog stays up until onPostExecute dismisses it.
        progressDialog.setCancelable(false);
        this.telviniaDB = telviniaDB;
        errorMessage = context.getString(R.string.error_cannot_process);
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        if (progressDialog != null){
            progressDialog.show();
        }
    }

    @Override
    public List<Models.BillItem> doInBackground(Void... voids) {
        List<Items> items = telviniaDB.invoiceHelper.getInvoiceItemsByInvoiceNo(transactionId);
        return convertItemListToBillItemList(items);
    }

    @Override
    public void onPostExecute(List<Models.BillItem> billItems) {
        if (progressDialog!=null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
        // An invoice with no items counts as a failure rather than an empty success.
        if (billItems==null || billItems.size()==0){
            onQueryCompleteListener.onTaskError(errorMessage,taskCode);
        }
        else {
            onQueryCompleteListener.onTaskSuccess(billItems,taskCode);
        }
    }

    private List<Models.BillItem> convertItemListToBillItemList(List<Items> itemsList) {
        List<Models.BillItem> billItems = new ArrayList<>();
        Models.BillItem billItemObj = null;
        Models.ProductInfo productInfo = null;

        for (Items items: itemsList) {
            billItemObj = new Models.BillItem();
            productInfo = new Models.ProductInfo();

            // The stored unit must match a UOM constant after upper-casing; any other text throws
            // IllegalArgumentException and ends the whole conversion.
            productInfo.uom = Models.UOM.valueOf(items.getUom().toUpperCase());
            productInfo.name = items.getName();
            productInfo.measure = items.getMeasure();
            productInfo.vatRate = items.getVatRate();
            productInfo.productId = items.getId();
            productInfo.batchId = items.getBatchId();
            billItemObj.brandDiscount = items.getBrandDiscount();
            productInfo.mrp = items.getMrp();
            billItemObj.mrp = productInfo.mrp;
            billItemObj.quantity = items.getQuantity();
            billItemObj.name = productInfo.name;
            billItemObj.uom = productInfo.uom;
            billItemObj.sellingPrice = items.getSalePrice();
            // loose quantities are stored in thousandths of the unit
            float pricingQty = (float) billItemObj.quantity / (billItemObj.uom == Models.UOM.PC ? 1 : 1000);

            // The discount quantity is only worked out for a positive brand discount, which also
            // keeps the division below from dividing by zero; otherwise brandDiscountQty is not
            // set here.
            if(billItemObj.brandDiscount > 0) {
                // These are the savings beyond the plain MRP-to-selling-price gap. For 2 PC at MRP
                // 50, price 45 and savings 30: 30 − 2 × 5 = 20, and a brand discount of 10 gives
                // 2. For loose 1500 at MRP 100, price 90 and savings 25: 25 − 1.5 × 10 = 10, and a
                // brand discount of 4 gives 2.5, stored as 2500.
                float totalAdditionalDiscounts = items.getSavings() - pricingQty* (billItemObj.mrp - billItemObj.sellingPrice);
                // The int cast truncates after scaling, so 2.6 becomes 2 for PC items and
                // 2600 for loose items.
                billItemObj.brandDiscountQty = (int)( totalAdditionalDiscounts / billItemObj.brandDiscount * (billItemObj.uom == Models.UOM.PC ? 1 : 1000));
            }
            // The output keeps the input order, one BillItem per Items row, each with its own new
            // ProductInfo.
            billItemObj.product = productInfo;
            billItemObj.itemDiscount = items.getBillItemDiscount();
            billItems.add(billItemObj);
        }
        return billItems;
    }
}
