/*
 * Rewrites the GST rates and HSN codes of local products from a global product database, in one of
 * two modes chosen at construction. In default-rates mode it walks the global list of GST-updated
 * products and finds each matching local product by derived product code or by barcode. It backs
 * up that product's current record, then copies in the new HSN code and rates. Otherwise it walks
 * every local product flagged as coming from the global database and refreshes it from the
 * matching global product. The first exception stops the run and reports failure, and progress
 * text goes through publishProgress to a dialog that is shown in the constructor.
 */
package com.telvinia.snapbilling.asynctaskV2;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.Window;

import com.telvinia.snapbilling.db.ProductsHelper;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.db.GlobalDB;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.Products;
import com.telvinia.snaptoolkit.db.dao.ProductsGSTBackup;
import com.telvinia.snaptoolkit.gdb.dao.GST;
import com.telvinia.snaptoolkit.gdb.dao.GSTUpdatedProducts;
import com.telvinia.snaptoolkit.interfaces.OnQueryCompleteListener;
import com.telvinia.v3.DownloadSyncHelperV3;

import java.util.List;

public class MapGSTDetailsFromGDBTask extends AsyncTask<Void, String, Boolean> implements DownloadSyncHelperV3.DownloadSyncCallback {
    /**
     * Source of the GST-updated product list, the global products and the GST rate rows.
     */
    private GlobalDB gdb;
    /**
     * Local store database whose products are read, backed up and updated.
     */
    private TelviniaDB sdb;
    private Context context;
    private ProgressDialog progressDialog;
    private OnQueryCompleteListener onQueryCompleteListener;
    private int taskCode;
    /**
     * Progress text shown when default-rates mode starts.
     */
    private String UPDATING_GST_RATES = "Updating GST Rates";
    /**
     * Chooses which branch of doInBackground runs and is fixed once the task is built.
     */
    private boolean bDefaultGSTRatesMapping = false;
    private String TAG = "[MapGstDetails]";


    public MapGSTDetailsFromGDBTask(Context context, GlobalDB gdb, TelviniaDB sdb, int taskCode, OnQueryCompleteListener onQueryCompleteListener,
                                    boolean bDefaultGSTRatesMapping) {
        this.context = context;
        this.taskCode = taskCode;
        this.onQueryCompleteListener = onQueryCompleteListener;
        this.gdb = gdb;
        this.sdb = sdb;
        this.bDefaultGSTRatesMapping = bDefaultGSTRatesMapping;

        // The dialog is shown as soon as the task is constructed, before execute() is called, and
        // stays up until onPostExecute.
        progressDialog = new ProgressDialog(context);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setCancelable(false);
        String msg = context.getResources().getString(R.string.dialog_msg);
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    /**
     * Copies the cgst, sgst, igst and cess rates from the GST row with the given id onto the
     * product, using 0 for any null rate. An id of 0 is treated as no row, and an id with no
     * matching row leaves the rates unchanged. The additional cess rate is never touched here, and
     * the caller saves the product.
     */
    private void updateGST(int gstId, GlobalDB gdb, Products products) {
        GST gst = null;
        if (gstId != 0)
            gst = gdb.getGstObjectById(gstId);
        if (gst != null) {
            products.setCgstRate(gst.getCgst() == null ? 0 : gst.getCgst().doubleValue());
            products.setSgstRate(gst.getSgst() == null ? 0 : gst.getSgst().doubleValue());
            products.setIgstRate(gst.getIgst() == null ? 0 : gst.getIgst().doubleValue());
            products.setCessRate(gst.getCess() == null ? 0 : gst.getCess().doubleValue());
        }
    }

    @Override
    public void progressUpdate(String message) {
        publishProgress(message);
    }

    @Override
    public Boolean doInBackground(Void... params) {

        if (bDefaultGSTRatesMapping) {
            progressUpdate(UPDATING_GST_RATES);
            List<GSTUpdatedProducts> gstUpdatedProductsList = gdb.getGStUpdatedProducts();
            if (gstUpdatedProductsList != null && !gstUpdatedProductsList.isEmpty()) {
                try {

                    // Each matched product is backed up before it is changed, so the backup table
                    // holds the values from before the update.
                    for (GSTUpdatedProducts gstUpdatedProducts : gstUpdatedProductsList) {
                        Products products = null;
                        Long productCode;
                        // The product code is derived from the barcode and product group id. If no
                        // local product has that code, the raw barcode is tried as the id.
                        productCode = ProductsHelper.getProductCode(gstUpdatedProducts.getBarcode(), gstUpdatedProducts.getProductGid());
                        products = sdb.productsHelper.getProductByPId(productCode);
                        if (products == null) {
                            products = sdb.productsHelper.getProductByPId(gstUpdatedProducts.getBarcode());
                        }

                        if (products != null) {
                            // Snapshot of the product's current fields, including the old HSN code
                            // and all tax rates.
                            ProductsGSTBackup backupProduct = new ProductsGSTBackup(products.getProductCode(), products.getName(), products.getMrp(), products.getUom(),
                                    products.getVatRate(), products.getCategoryId(), products.getImage(), products.getIsGdb(), products.getIsDeleted(),
                                    products.getCreatedAt(), products.getUpdatedAt(), products.getHsnCode(), products.getSgstRate(), products.getCgstRate(),
                                    products.getIgstRate(), products.getCessRate(), products.getAdditionalCessRate(), products.getBarcode());
                            sdb.productsHelper.addProductToBackupTable(backupProduct);

                            // The HSN code is replaced even when the GST id is 0 or unknown and
                            // the rates therefore stay as they were.
                            products.setHsnCode(gstUpdatedProducts.getHsnCode());

                            updateGST(gstUpdatedProducts.getGstId(), gdb, products);

                            sdb.productsHelper.updateProduct(products);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }
        } else {
            List<Products> productsList = sdb.productsHelper.getAllProducts();
            if (productsList != null && !productsList.isEmpty()) {
                for (Products prod : productsList) {
                    try {
                        // Only products that came from the global database are refreshed; the
                        // others keep their rates.
                        if (prod.getIsGdb()) {
                            Long productGid = null;
                            Long barcode = null;
                            com.telvinia.snaptoolkit.gdb.dao.Products gdbProduct = null;

                            // The product code is first decoded into a group id, and the barcode
                            // is tried only when that gives null.
                            productGid = ProductsHelper.getProductGid(prod.getProductCode());

                            if (productGid == null) {
                                barcode = ProductsHelper.getBarcode(prod.getProductCode());
                            }

                            if (productGid != null) {
                                // With a group id, the first global product in that group supplies
                                // the HSN code and GST id.
                                gdbProduct = gdb.getFirstProductByGroupId(productGid);
                            } else if (barcode != null) {
                                gdbProduct = gdb.getProductByBarcode(barcode);
                            }

                            if (gdbProduct != null) {
                                prod.setHsnCode(gdbProduct.getHsnCode());
                                updateGST(gdbProduct.getGstId(), gdb, prod);

                                sdb.productsHelper.updateProduct(prod);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return false;
                    }
                }
            }
        }
        // Also reached when the source list is null or empty, so having nothing to update counts
        // as success.
        return true;
    }

    @Override
    public void onPostExecute(Boolean isSuccess) {
        super.onPostExecute(isSuccess);
        try {
            // Wrapped in try because the dialog's window may already be gone.
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On success, the Boolean true itself is passed as the result object.
        if (isSuccess)
            onQueryCompleteListener.onTaskSuccess(isSuccess, taskCode);
        else
            onQueryCompleteListener.onTaskError(context.getResources().getString(R.string.download_sync_error_msg), taskCode);

    }

    @Override
    public void onProgressUpdate(String... values) {
        super.onProgressUpdate(values);
        // Only the first message of each batch replaces the dialog text.
        progressDialog.setMessage(values[0]);
    }
}
