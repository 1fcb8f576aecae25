/*
 * Runs a fixed sequence of local database repairs and migrations on a background thread while a
 * non-cancelable horizontal progress dialog is shown. onPreExecute sizes the dialog from the
 * product count. doInBackground runs the steps in order, and most of them are guarded by a
 * SnapSharedUtils flag that is cleared once the step has run. Helpers that receive this task as an
 * UpdatableTask report progress through doProgress, which onProgressUpdate turns into dialog
 * changes on the UI thread. The same work also fetches a payment merchant id, empties the Invoices
 * folder on external storage, and finally lets onPostExecute dismiss the dialog.
 */
package com.telvinia.snapbilling.asynctaskV2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import androidx.collection.SimpleArrayMap;

import com.telvinia.snapbilling.utils.DataCleanup;
import com.telvinia.snaptoolkit.R;
import com.telvinia.snaptoolkit.db.DashboardQueryHelper;
import com.telvinia.snaptoolkit.db.InvoiceHelper;
import com.telvinia.snaptoolkit.db.SearchDB;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.CustomerDetails;
import com.telvinia.snaptoolkit.db.dao.CustomerLedgerDetails;
import com.telvinia.snaptoolkit.db.dao.CustomerMonthlySummary;
import com.telvinia.snaptoolkit.db.dao.Customers;
import com.telvinia.snaptoolkit.db.dao.DistributorDetails;
import com.telvinia.snaptoolkit.db.dao.DistributorMonthlySummary;
import com.telvinia.snaptoolkit.db.dao.DistributorPayments;
import com.telvinia.snaptoolkit.db.dao.Distributors;
import com.telvinia.snaptoolkit.db.dao.Inventory;
import com.telvinia.snaptoolkit.db.dao.Invoices;
import com.telvinia.snaptoolkit.db.dao.ProductPacks;
import com.telvinia.snaptoolkit.db.dao.Products;
import com.telvinia.snaptoolkit.db.dao.SettingsDetails;
import com.telvinia.snaptoolkit.db.dao.Transactions;
import com.telvinia.snaptoolkit.interfaces.UpdatableTask;
import com.telvinia.snaptoolkit.models.PhonePayModels;
import com.telvinia.snaptoolkit.utils.CustomToast;
import com.telvinia.snaptoolkit.utils.PreferenceCache;
import com.telvinia.snaptoolkit.utils.SnapSharedUtils;
import com.telvinia.v3.MerchantIdApi;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.database.Database;

/**
 * Implements UpdatableTask so that database helpers handed this instance can report progress. Each
 * progress report is an Integer pair of action code and value.
 */
public class InitializeTables extends AsyncTask<Void, Integer, Void> implements UpdatableTask {

    /**
     * Every step reads and writes through this instance. Only the first block of doInBackground
     * checks it for null, so callers must pass a non-null database.
     */
    public TelviniaDB telviniaDb;
    /**
     * Built in the constructor and configured in onPreExecute. Within this class it is otherwise
     * touched only by onProgressUpdate and onPostExecute.
     */
    public ProgressDialog progressDialog;
    private static final String TAG = "InitializeTables";
    /**
     * Most steps reach preferences, string resources and the application context through this
     * reference.
     */
    private final WeakReference<Context> callingContext;
    /**
     * Strong reference to the same context, used by the quick-add migration status read and write.
     */
    private Context mContext;

    /**
     * The context must be an Activity, because onPreExecute and onPostExecute cast it. The dialog
     * is created here but shown only in onPreExecute.
     */
    public InitializeTables(TelviniaDB telviniaDBInstance, Context mcontextInstance) {
        this.telviniaDb = telviniaDBInstance;
        this.callingContext = new WeakReference<>(mcontextInstance);
        this.progressDialog = new ProgressDialog(mcontextInstance);
        mContext = mcontextInstance;
    }

    @Override
    public void onPreExecute() {
        // Shows the dialog only if the Activity is not finishing. The background work is queued
        // either way.
        if (!((Activity) callingContext.get()).isFinishing()) {

            // The initial bar length is the product count. Steps may later replace it through
            // progress code 1, which also resets the bar to 1.
            int progressCount = telviniaDb.packsHelper.getProductsCount();
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setMax(progressCount);
            progressDialog.setProgress(1);
            progressDialog.setMessage(callingContext.get().getString(com.telvinia.snapbillingv2.R.string.updating_barcode));
            // Not cancelable, so the user cannot close it before onPostExecute dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    @Override
    public Void doInBackground(Void... voids) {
        if (telviniaDb != null) {
            // Barcodes are collected once and passed to updateBarcodeValuesIntoTables along with
            // this task for progress reporting. The three restore calls that follow use only the
            // application context.
            SimpleArrayMap barcodeArray = telviniaDb.dashboardQueryHelper.getAllProductBarcodes();
            telviniaDb.productsHelper.updateBarcodeValuesIntoTables(callingContext.get().getApplicationContext(), barcodeArray, this);
            telviniaDb.productsHelper.restoreBarcodeValuesIntoAutoSavedBillsTables(callingContext.get().getApplicationContext());
            telviniaDb.productsHelper.restoreBarcodeValuesIntoGstBackupProductsTables(callingContext.get().getApplicationContext());
            telviniaDb.productsHelper.restoreHsnCode(callingContext.get().getApplicationContext());

            // Image data from getImagesToCopy is applied to products as the last part of the
            // null-guarded block.
            SimpleArrayMap gidWithImagePaths = telviniaDb.dashboardQueryHelper.getImagesToCopy();
            telviniaDb.productsHelper.updateImagesInProducts(gidWithImagePaths, this);
        }

        // Each flag-guarded step below runs only while its flag is set. Most of them clear the
        // flag afterwards, so the work is done once rather than on every execution.
        if (SnapSharedUtils.isUpdateBatchIdIntoInventory(callingContext.get().getApplicationContext())) {
            telviniaDb.inventoryHelper.updateBatchId(telviniaDb, callingContext.get().getApplicationContext());
        }

        if (SnapSharedUtils.isUpdateProductPacks(callingContext.get().getApplicationContext())) {
            // Multi-POS clients delete packs not in the local database and reset both upload sync
            // times to Date(0), the epoch. Single-POS clients rebuild all packs instead. The flag
            // is cleared in both cases.
            if (PreferenceCache.bMultiPosClient) {
                telviniaDb.packsHelper.deleteProductPacksNotInLdb();
                telviniaDb.updateUploadSyncTime("product_packs_sync", new Date(0));
                telviniaDb.updateUploadSyncTime("ProductPacks", new Date(0));
            } else {
                telviniaDb.packsHelper.updateAllProductsPacks(this, callingContext.get().getApplicationContext(), telviniaDb);
            }
            SnapSharedUtils.updateProductPacks(callingContext.get().getApplicationContext(), false);
        }

        if(SnapSharedUtils.getIsSnapOrderProduct(callingContext.get())) {
            // The flag is saved as the negation of the result, so it clears only when the update
            // returns true. If the update returns false, the step repeats on the next run.
            boolean response = telviniaDb.packsHelper.updateAllProductPacksForSnapOrder(this);
            SnapSharedUtils.setIsSnapOrderProduct(callingContext.get(), !response);
        }

        // Runs while the switch is off. It turns the switch on and saves split_bill_discount as 1
        // for this POS id, so it happens once.
        if (!SnapSharedUtils.getSplitBillDiscountSwitch(callingContext.get())) {
            SnapSharedUtils.setSplitBillDiscountSwitch(true, callingContext.get());
            telviniaDb.settingsDetailsHelper.saveSettingsDetails("split_bill_discount", "1", new Date(), new Date(), false, String.valueOf(PreferenceCache.posId));
        }

        // Duplicate removal and then the snap-order correction run on every execution, in that
        // order, but only for single-POS clients.
        if (!PreferenceCache.bMultiPosClient)
            telviniaDb.packsHelper.removeDuplicates(this);

        if (!PreferenceCache.bMultiPosClient)
            telviniaDb.packsHelper.updateIsSnapOrderProductAfterRemoveDuplicate(this);


        // Resets the snap-order sync status on both products and packs, then clears the flag.
        if (SnapSharedUtils.isResetSnapOrderSyncStatus(callingContext.get())) {
            Log.i(TAG, "Resetting SnapOrder Sync Status");
            telviniaDb.productsHelper.resetSnapOrderSyncStatus();
            telviniaDb.packsHelper.resetSnapOrderSyncStatus();
            SnapSharedUtils.setResetSnapOrderSyncStatus(callingContext.get(), false);
        }

        // The batch flag is cleared only when sanitizeInventory and then removeBatchesInInventory
        // both return true. If sanitizing returns false, removal is skipped and the whole step
        // repeats next run.
        if (SnapSharedUtils.isUpdateBatches(callingContext.get().getApplicationContext())) {
            if (telviniaDb.inventoryHelper.sanitizeInventory(this, telviniaDb))
                if (telviniaDb.inventoryHelper.removeBatchesInInventory(this, telviniaDb))
                    SnapSharedUtils.updateBatches(callingContext.get().getApplicationContext(), false);
        }

        // These two run unguarded on every execution, packs first and then inventory.
        telviniaDb.packsHelper.addNonBatchIdProductsIntoPP(telviniaDb);

        telviniaDb.packsHelper.addNonBatchIdProductsIntoInventory(telviniaDb);

        // A non-zero value is passed unchanged to DataCleanup.clean and then reset to 0, so 0
        // means no cleanup is pending.
        int dbCleanupRequired = SnapSharedUtils.getDBCleanupRequired(callingContext.get().getApplicationContext());
        if (dbCleanupRequired != 0) {
            DataCleanup.clean(telviniaDb, dbCleanupRequired);
            SnapSharedUtils.setDBCleanupRequired(callingContext.get().getApplicationContext(), 0);
        }

        // Rewrites product image URLs once, then clears the flag.
        if (SnapSharedUtils.getImageUrlCorrectionFlag(callingContext.get())) {
            telviniaDb.productsHelper.updateProductImageUrls();
            SnapSharedUtils.setImageUrlCorrectionFlag(callingContext.get(), false);

        }

        // Deletes quick-add settings in slots above 14 before the migration check, so the
        // migration works on the remaining slots.
        cleanQuickAdds();

        if(!SnapSharedUtils.getQuickAddMigrationStatus(mContext)){
            addQuickAddMigrationData();
        }

        telviniaDb.invoiceHelper.markIsConvertedTrueForConvertedMemos();
        // Repairs products whose product codes the dashboard queries report as missing from, or
        // wrong for, the global database. Missing ones are handled first, then incorrect ones.
        cleanLdbForWrongProductCode();

        telviniaDb.invoiceHelper.correctLedgerId();
        // Rebuilds customer ledgers and dues only under the conditions checked inside
        // recalculateCustomerDue.
        recalculateCustomerDue();

        // On the first download every non-deleted product is added to the search index by barcode,
        // name and category id, and the flag is then cleared. On later runs only the dictionary is
        // updated.
        SearchDB searchDbInstance = SearchDB.getInstance(callingContext.get().getApplicationContext(), this);
        if (SnapSharedUtils.getFirstTimeDownload(callingContext.get().getApplicationContext())) {
            TelviniaDB telviniaDB = TelviniaDB.getInstance(callingContext.get().getApplicationContext(), false);
            List<Products> productsList = telviniaDB.productsHelper.getAllProducts();
            for (Products product : productsList) {
                if (!product.getIsDeleted()) {
                    searchDbInstance.addUpdateProductInSearch(String.valueOf(product.getBarcode()), product.getName(), String.valueOf(product.getCategoryId()));
                }
            }
            SnapSharedUtils.setFirstTimeDownload(false, callingContext.get().getApplicationContext());
        } else {
            searchDbInstance.updateDictionary();
        }

        // Restamps timestamps across many tables once, then clears the correction flag.
        if (SnapSharedUtils.getIsTimeStampCorrectionRequired(callingContext.get().getApplicationContext())) {
            timestampCorrection();
            SnapSharedUtils.setIsCorrectionRequired(false, callingContext.get().getApplicationContext());
        }

        // Rewrites the GST rates of the matching products once, then clears the flag.
        if (SnapSharedUtils.getIs2PercentageCorrectionRequired(callingContext.get().getApplicationContext())) {
            correct2PercentGST();
            SnapSharedUtils.setIs2PercentageCorrectionRequired(false, callingContext.get().getApplicationContext());
        }

        // Runs after the product-code repairs above and rewrites local products whose barcode also
        // exists in the global database.
        updateLdbProductsPresentInGdb();

        // PhonePe payments are requested under the merchant id the backend holds for the store.
        try {
            // The auth failure path is handled inside the method, and this catch keeps the
            // remaining steps running if an IOException escapes.
            getMerchantIdThroughApi();
        } catch (IOException e) {
            e.printStackTrace();
        }

        //Delete PDF for Invoices
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Invoices");
        // Deletes each entry of the Invoices directory on external storage and logs each boolean
        // result. File.delete returns false for a non-empty subdirectory, which is left in place.
        // dir.list() returns null on an I/O error, hence the null check.
        if (dir.isDirectory()) {
            String[] children = dir.list();
            if (children != null && children.length > 0) {
                for (String child : children) {
                    File myFile = new File(dir, child);
                    Log.d("Delete PDF Invoices->", String.valueOf(myFile.delete()));
                }
            }
        }
        return null;
    }

    @Override
    public void onPostExecute(Void result) {
        // The context is cast to Activity. If the Activity has been destroyed, the dialog is left
        // untouched.
        if (((Activity) callingContext.get()).isDestroyed()) return;

        // The dismiss call is wrapped because dismissing a dialog whose window is no longer
        // attached throws.
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * values[0] selects the action and values[1] carries its argument. Code 0 sets the message
     * from a string resource id, code 1 sets a new maximum and resets progress to 1, and code 2
     * sets the current progress. For example, doProgress(1, 14) followed by doProgress(2, 5) shows
     * 5 of 14. Other codes are ignored, and each call needs at least two values.
     */
    @Override
    public void onProgressUpdate(Integer... values) {
        if (values[0] == 2) {
            progressDialog.setProgress(values[1]);
        } else  if (values[0] == 0) {
            progressDialog.setMessage(callingContext.get().getString(values[1]));
        } else  if (values[0] == 1) {
            progressDialog.setMax(values[1]);
            progressDialog.setProgress(1);
        }
    }

    /**
     * Entry point for UpdatableTask. Helpers and the steps in this class call it from the
     * background thread, and publishProgress delivers the pair to onProgressUpdate on the UI
     * thread.
     */
    @Override
    public void doProgress(Integer... result) {
        publishProgress(result);
    }

    private void deleteLedgerIdForDeletedMemos() {
        ArrayList<CustomerLedgerDetails> ledgerForMoveToExpenceAsset = new ArrayList<>();
        List<Invoices> invoicesList = telviniaDb.invoiceHelper.getDeletedMemosWithLedgerId();
        for (Invoices invoices : invoicesList) {

            if (!invoices.getIsEdited()) {
                Invoices convertedInvoice = telviniaDb.invoiceHelper.getConvertedInvoice(invoices.getId());
                if (convertedInvoice == null) {
                    List<Transactions> transactionsList = telviniaDb.invoiceHelper.getAllTransactionsByInvoiceNo(invoices.getId());
                    for (Transactions transactions : transactionsList) {
                        if (transactions != null && transactions.getLedgerId() != 0) {
                            CustomerLedgerDetails customerLedgerDetail = telviniaDb.customerLedgerHelper.getNotDeletedCustLedgerDetailsById(transactions.getLedgerId());
                            if (customerLedgerDetail != null)
                                ledgerForMoveToExpenceAsset.add(customerLedgerDetail);
                        }
                    }

                    if (invoices.getLedgerId() != null && invoices.getLedgerId() != 0) {
                        CustomerLedgerDetails mLedgerDetails = telviniaDb.customerLedgerHelper.getNotDeletedCustLedgerDetailsById(invoices.getLedgerId());
                        if (mLedgerDetails != null)
                            ledgerForMoveToExpenceAsset.add(mLedgerDetails);
                    }
                }
            }
        }

        List<CustomerLedgerDetails> walletList = telviniaDb.customerLedgerHelper.getWalletLedgers();
        if (walletList != null && walletList.size() > 0)
            ledgerForMoveToExpenceAsset.addAll(walletList);

        if (ledgerForMoveToExpenceAsset.size() > 0) {
            telviniaDb.customerLedgerHelper.deleteAllCustomerLedgerDetails(ledgerForMoveToExpenceAsset);
        }
    }

    /**
     * Means, Either there are two or more products with same barcodes (Both undeleted).
     * OR, One product is updated with barcode that has been used for some other product.
     */
    private void deleteProductsWithDuplicateBarcodeUndeleted() {
        // Errors are logged and swallowed, so updateLdbProductsPresentInGdb continues with the
        // barcode replacement.
        try {
            Log.d("Hard delete product", "Deleting duplicate non deleted products with same barcode");
            telviniaDb.dashboardQueryHelper.deleteDuplicateBarcodeEntriesFromProducts();
        } catch (Exception e) {
            Log.d("Hard delete product", "Error Deleting duplicate non deleted products with same barcode");
            e.printStackTrace();
        }
    }

    /**
     * Product's product_code is used for maintaining cross reference between ldb & gdb database
     * There might be cases for product which is in ldb, does not have any corresponding entry in gdb.
     * Those products and product packs with a product_code above 10^18 are set to deleted.
     */
    private void cleanMissingGdbProduct() {
        List<Long> missingGdbProductsBarcode = telviniaDb.dashboardQueryHelper.getMissingGdbProducts();
        if (missingGdbProductsBarcode != null && missingGdbProductsBarcode.size() > 0) {
            List<Products> missingProductList = telviniaDb.productsHelper.getProductsByBarcodes(missingGdbProductsBarcode);
            for (Products missingProduct : missingProductList) {
                // Deleted and isGdb take the same test. A code of 10^18 + 5 gives true for both,
                // while a code of 42 gives false for both, so low-code products in this list are
                // marked not deleted and not global. Each product's updated time is also stamped.
                missingProduct.setIsDeleted(missingProduct.getProductCode() > 1000000000000000000L);
                missingProduct.setIsGdb(missingProduct.getProductCode() > 1000000000000000000L);
                missingProduct.setUpdatedAt(new Date());
            }
            telviniaDb.productsHelper.updateProducts(missingProductList);

            // Packs for the same barcodes receive only the deleted flag, using the same threshold
            // test.
            List<ProductPacks> missingProductPacksList = telviniaDb.packsHelper.getProductPacksListByBarcode(missingGdbProductsBarcode);
            for (ProductPacks productPacks : missingProductPacksList) {
                productPacks.setIsDeleted(productPacks.getProductCode() > 1000000000000000000L);
            }
            telviniaDb.packsHelper.updateProductPacks(missingProductPacksList);

        }
    }

    /**
     * ProductCode - Long
     * LdbProduct (in wrong product_code range)
     * GdbProduct
     * Product, inventory & productpacks with this product code should be updated.
     */
    private void cleanIncorrectGdbProduct() {
        List<Products> productList = new ArrayList<>();
        List<Inventory> inventoryList = new ArrayList<>();

        DashboardQueryHelper.GdbProduct result = telviniaDb.dashboardQueryHelper.getIncorrectGdbProducts();
        if (result != null) {
            if (result.barcodes != null && result.barcodes.size() > 0) {
                // GET PRODUCTS FOR GIVEN BARCODES
                // Delete All in above list
                // Insert new products using gdb from above product with updated gid
                List<Products> productsList = telviniaDb.productsHelper.getProductsByBarcodes(result.barcodes);
                for (Products products : productsList) {
                    // Only products with a code above 10^18 are cloned under the gid mapped from
                    // their barcode and then marked deleted. The clone copies the listed fields,
                    // with a null discount or null reward points becoming 0.
                    if(products.getProductCode() > 1000000000000000000L) {
                        Products product = telviniaDb.productsHelper.cloneProduct(result.productGidMap.get(products.getBarcode()), products.getName(), products.getMrp(), products.getUom(), products.getVatRate(), products.getCategoryId(), products.getImage(), products.getIsGdb(), products.getHsnCode(), products.getSgstRate(), products.getCgstRate(), products.getIgstRate(), products.getCessRate(), products.getAdditionalCessRate(), products.getBarcode(), products.getBrandName(), products.getCompanyName(), products.getDiscountValue() != null ? products.getDiscountValue().intValue() : 0, products.getLineItemRewardPoint() != null ? products.getLineItemRewardPoint().intValue() : 0);
                        productList.add(product);
                        products.setIsDeleted(true);
                        products.setUpdatedAt(new Date());
                    }
                }
                // The fetched list, now carrying the deleted flags, goes to deleteProduct. The
                // clones are then added through syncAddProduct.
                telviniaDb.productsHelper.deleteProduct(productsList);
                telviniaDb.productsHelper.syncAddProduct(productList);

                List<ProductPacks> productPacksList = telviniaDb.packsHelper.getProductPacksListByBarcode(result.barcodes);
                for (ProductPacks productPacks : productPacksList) {
                    // A pack above the threshold takes the mapped gid. The inventory row found by
                    // the pack's batch id is given that same code, keeping products, packs and
                    // inventory in agreement.
                    if(productPacks.getProductCode() > 1000000000000000000L) {
                        productPacks.setProductCode(result.productGidMap.get(productPacks.getBarcode()));

                        Inventory inventory = telviniaDb.inventoryHelper.getAllInventoryByBatchId(productPacks.getBatchId());
                        if (inventory != null) {
                            inventory.setProductCode(productPacks.getProductCode());
                            inventoryList.add(inventory);
                        }
                    }
                }
                // Packs are written first, then inventory. Only inventory rows found by batch id
                // are updated.
                telviniaDb.packsHelper.updateProductPacks(productPacksList);
                telviniaDb.inventoryHelper.updateAllInventory(inventoryList);
            }
        }
    }

    private void cleanQuickAdds() {
        // Each key is split on underscores and its third part parsed as the slot, so a key shaped
        // a_b_15 gives 15, which is above 14 and deleted. A key with fewer than three parts or a
        // non-numeric third part throws. The transaction is then not marked successful, and
        // endTransaction rolls back deletes already made in this loop.
        Database database = telviniaDb.getDaoSession().getDatabase();
        try {
            database.beginTransaction();
            List<SettingsDetails> quickAddsFromSettings = telviniaDb.settingsDetailsHelper.getQuickAddSettingsDetailLists();
            if (quickAddsFromSettings != null && !quickAddsFromSettings.isEmpty()) {
                for (SettingsDetails settingsDetails : quickAddsFromSettings) {
                    String[] keyForQuickAdd = settingsDetails.getKey().split("_");
                    int slotNumber = Integer.parseInt(keyForQuickAdd[2]);
                    if (slotNumber > 14) {
                        telviniaDb.settingsDetailsHelper.deleteSettingByKey(settingsDetails.getKey());
                    }
                }
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
        }

    }

    private void updateLdbProductsPresentInGdb() {
        /*
         * Get Ldb products with barcode present in GDB
         * Original barcode product in LDB should be removed, & replace by corresponding product in GDB
         *
         * Ldb ProductCode - Invalid in GDB
         * New To Sync Product update, gid updated with appropriate
         *
         * ProductPacks with fkPid as ProductCode from Products should be updated,
         * CORRESPONDING PRODUCT PACKS BELONGING TO LDB PRODUCTS ONLY IN ABOVE STEP, SHOULD BE UPDATED
         *
         * Inventory with batch ids from product packs should be updated.
         * */
        try {
            // Runs first so that duplicate undeleted barcodes are removed before products are
            // fetched by barcode.
            deleteProductsWithDuplicateBarcodeUndeleted();
            DashboardQueryHelper.GdbProduct ldbBarcodeInGdb = telviniaDb.dashboardQueryHelper.getLdbProductsBarcodePresentInGdb();
            // A null result or any failure below is caught and logged, and doInBackground
            // continues with its later steps.
            if (ldbBarcodeInGdb.barcodes.size() > 0) {
                // GET PRODUCTS FOR GIVEN BARCODES
                ArrayList<Products> gdbPresentProduct = (ArrayList<Products>) telviniaDb.productsHelper.getProductsByBarcodes(ldbBarcodeInGdb.barcodes);
                // Rows are deleted before their codes change. Each is then reinserted with the gid
                // mapped from its barcode, isGdb true and a fresh updated time.
                telviniaDb.productsHelper.deleteProduct(gdbPresentProduct);
                for (Products products : gdbPresentProduct) {
                    products.setProductCode(ldbBarcodeInGdb.productGidMap.get(products.getBarcode()));
                    products.setIsGdb(true);
                    products.setUpdatedAt(new Date());
                    Log.d("Update products", "Updating Products, product code, present in LDB and GDB both, with product gid from gdb" + products.getBarcode());
                }
                telviniaDb.productsHelper.insertOrReplaceProducts(gdbPresentProduct);
                // Order matters: packs copy their product code from products, and inventory copies
                // from packs, so the inventory update must follow the pack update.
                telviniaDb.dashboardQueryHelper.updateGdbIsMyStoreProduct();
                telviniaDb.dashboardQueryHelper.updateProductPacksProductCodeFromProducts();
                telviniaDb.dashboardQueryHelper.updateInventoryProductCodeFromProductPacks();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void correct2PercentGST() {

        int count = 0;
        // Uses the progress protocol: a message, then a maximum equal to the list size, then one
        // step per product starting at 0 because count is post-incremented. SGST and CGST are both
        // set to 2.50 on every returned product. The list is saved in one updateProducts call, and
        // an empty or null list skips the update.
        doProgress(0, R.string.update_2_percent_gst);
        List<Products> productsList = telviniaDb.productsHelper.getAllProductsWith2PercentGST();
        if (productsList != null && productsList.size() > 0) {
            doProgress(1, productsList.size());
            for (Products products : productsList) {
                products.setSgstRate(2.50);
                products.setCgstRate(2.50);
                doProgress(2, count++);
                Log.d("Correction of 2% GST ->", products.getName());
            }
            telviniaDb.productsHelper.updateProducts(productsList);
        }
    }

    private void timestampCorrection() {
        doProgress(0, R.string.timestamp_update);
        // The bar is sized to 14, but the numbered steps stop at 12, so it ends at 12 of 14. Each
        // block fetches one table's rows, stamps the created and updated times with the current
        // time, writes the list back in one helper call, and skips empty or null lists.
        doProgress(1, 14);
        List<Customers> customersList = telviniaDb.customerHelper.getAllCustomersWithAfterDate();
        if (customersList != null && customersList.size() > 0) {
            for (Customers customers : customersList) {
                customers.setCreatedAt(new Date());
                customers.setUpdatedAt(new Date());
                // Customers, transactions, invoices, ledger entries, packs, inventory and
                // distributor payments also have their sync flag cleared. The other tables only
                // get new timestamps.
                customers.setIsSync(false);
            }
            telviniaDb.customerHelper.updateCustomerInTx(customersList);
        }
        doProgress(2, 1);
        List<Transactions> transactionsList = telviniaDb.invoiceHelper.getAllTransactions();
        if (transactionsList != null && transactionsList.size() > 0) {
            for (Transactions transactions : transactionsList) {
                transactions.setCreatedAt(new Date());
                transactions.setUpdatedAt(new Date());
                transactions.setIsSync(false);
                // Transactions and invoices are additionally marked as updated.
                transactions.setIsUpdated(true);
            }
            telviniaDb.invoiceHelper.updateTransactionInTx(transactionsList);
        }
        doProgress(2, 2);
        List<Invoices> invoicesList = telviniaDb.invoiceHelper.getAllInvoices();
        if (invoicesList != null && invoicesList.size() > 0) {
            for (Invoices invoices : invoicesList) {
                invoices.setCreatedAt(new Date());
                invoices.setUpdatedAt(new Date());
                invoices.setIsSync(false);
                invoices.setIsUpdated(true);
            }
            telviniaDb.invoiceHelper.updateInvoiceInTx(invoicesList);
        }

        doProgress(2, 3);
        List<CustomerLedgerDetails> customerLedgerDetailsList = telviniaDb.customerLedgerHelper.getAllCustomerLedgerDetails();
        if (customerLedgerDetailsList != null && customerLedgerDetailsList.size() > 0) {
            for (CustomerLedgerDetails customerLedgerDetails : customerLedgerDetailsList) {
                customerLedgerDetails.setCreatedAt(new Date());
                customerLedgerDetails.setIsSync(0);
                customerLedgerDetails.setUpdatedAt(new Date());
            }
            telviniaDb.customerLedgerHelper.updateCustomerLedgerDetails(customerLedgerDetailsList);
        }

        doProgress(2, 4);
        List<Products> productsList = telviniaDb.productsHelper.getProductsGreaterThanTodayDate();
        if (productsList != null && productsList.size() > 0) {
            for (Products products : productsList) {
                products.setCreatedAt(new Date());
                products.setUpdatedAt(new Date());
            }
            telviniaDb.productsHelper.updateProducts(productsList);
        }

        doProgress(2, 5);
        List<ProductPacks> productPacksList = telviniaDb.packsHelper.getAllProductPacks();
        if (productPacksList != null && productPacksList.size() > 0) {
            for (ProductPacks productPack : productPacksList) {
                productPack.setCreatedAt(new Date());
                productPack.setUpdatedAt(new Date());
                productPack.setIsSync(false);
            }
            telviniaDb.packsHelper.updateProductPacksInTx(productPacksList);
        }

        doProgress(2, 6);
        List<Inventory> inventoryList = telviniaDb.inventoryHelper.getInventoryGreaterThanToday();
        if (inventoryList != null && inventoryList.size() > 0) {
            for (Inventory inventory : inventoryList) {
                inventory.setCreatedAt(new Date());
                inventory.setIsSync(false);
                inventory.setUpdatedAt(new Date());
            }
            telviniaDb.inventoryHelper.updateAllInventory(inventoryList);
        }

        doProgress(2, 7);
        List<Distributors> distributorsList = telviniaDb.distributorHelper.getDistributorsGreaterThanToday();
        if (distributorsList != null && distributorsList.size() > 0) {
            for (Distributors distributors : distributorsList) {
                distributors.setCreatedAt(new Date());
                distributors.setUpdatedAt(new Date());
            }
            telviniaDb.distributorHelper.updateDistributorInTx(distributorsList);
        }

        doProgress(2, 8);
        List<DistributorDetails> distributorDetailsList = telviniaDb.distributorHelper.getAllDistributorDetails();
        if (distributorDetailsList != null && distributorDetailsList.size() > 0) {
            for (DistributorDetails distributorDetails : distributorDetailsList) {
                distributorDetails.setCreatedAt(new Date());
                distributorDetails.setUpdatedAt(new Date());
            }
            telviniaDb.distributorHelper.updateDistributorDetailsInTx(distributorDetailsList);
        }

        doProgress(2, 9);
        List<DistributorPayments> distributorPaymentsList = telviniaDb.distributorHelper.getAllDistributorPayments();
        if (distributorPaymentsList != null && distributorPaymentsList.size() > 0) {
            for (DistributorPayments distributorPayments : distributorPaymentsList) {
                distributorPayments.setCreatedAt(new Date());
                distributorPayments.setUpdatedAt(new Date());
                distributorPayments.setIsSync(false);
            }
            telviniaDb.distributorHelper.updateDistributorPaymentList(distributorPaymentsList);
        }

        doProgress(2, 10);
        List<DistributorMonthlySummary> monthlySummariesList = telviniaDb.distributorHelper.getAllDistributorMonthlySummary();
        if (monthlySummariesList != null && monthlySummariesList.size() > 0) {
            for (DistributorMonthlySummary distributorMonthlySummary : monthlySummariesList) {
                distributorMonthlySummary.setCreatedAt(new Date());
                distributorMonthlySummary.setUpdatedAt(new Date());
            }
            telviniaDb.distributorHelper.updateDistributorMonthlySummaryList(monthlySummariesList);
        }

        doProgress(2, 11);
        List<CustomerDetails> customerDetailsList = telviniaDb.customerLedgerHelper.getAllCustomerDetails();
        if (customerDetailsList != null && customerDetailsList.size() > 0) {
            for (CustomerDetails customerDetails : customerDetailsList) {
                customerDetails.setCreatedAt(new Date());
                customerDetails.setUpdatedAt(new Date());
            }
            telviniaDb.customerLedgerHelper.updateCustomerDetails(customerDetailsList);
        }

        doProgress(2, 12);
        List<CustomerMonthlySummary> monthlySummaryList = telviniaDb.customerHelper.getAllCustomersMonthlySummary();
        if (monthlySummaryList != null && monthlySummaryList.size() > 0) {
            for (CustomerMonthlySummary customerMonthlySummary : monthlySummaryList) {
                customerMonthlySummary.setCreatedAt(new Date());
                customerMonthlySummary.setUpdatedAt(new Date());
            }
            telviniaDb.customerHelper.updateCustomerMonthlySummary(monthlySummaryList);
        }
    }

    private void cleanLdbForWrongProductCode() {
        cleanMissingGdbProduct();
        cleanIncorrectGdbProduct();
    }

    private void recalculateCustomerDue() {
        Database database = telviniaDb.getDaoSession().getDatabase();
        // Runs only for single-POS clients when the helper reports that new credit management is
        // required. It then proceeds only if credit_auto_calculate is 0 or the helper finds the
        // auto-calculation incorrect.
        if (!PreferenceCache.bMultiPosClient && telviniaDb.invoiceHelper.isNewCreditmanagementRequired()) {
            if (telviniaDb.settingsDetailsHelper.getSettingsDetails("credit_auto_calculate").equalsIgnoreCase("0") || telviniaDb.customerLedgerHelper.isIncorrectAutoCalculate()) {
                try {
                    doProgress(0, com.telvinia.snapbillingv2.R.string.please_wait_init);
                    // All steps share one transaction. Ledger ids are filled for advance and
                    // wallet transactions and memo invoices, missed ledger rows are inserted,
                    // auto-calculated entries are deleted, missing transactions are checked, old
                    // data is reinserted and customer dues are recomputed. Any exception leaves
                    // the transaction unsuccessful, so endTransaction rolls the group back.
                    database.beginTransaction();
                    // The setting is written as 0 before the rebuild and as 1 only after every
                    // step has returned.
                    telviniaDb.settingsDetailsHelper.saveSettingsDetails("credit_auto_calculate", "0", new Date(), new Date(), false, String.valueOf(PreferenceCache.posId));
                    telviniaDb.invoiceHelper.fillLedgerIdInAdvanceTransactions(this);
                    telviniaDb.invoiceHelper.fillLedgerIdInWalletTransactions(this);
                    telviniaDb.invoiceHelper.correctMemoInvoiceLedgerId();
                    insertMissedLedgerEntries();
                    telviniaDb.customerLedgerHelper.deleteAllAutoCalculate();
                    telviniaDb.invoiceHelper.lookForMissingTransaction();
                    telviniaDb.customerLedgerHelper.insertOldData(telviniaDb, this);
                    telviniaDb.customerHelper.recalculateCustomerDueInDetails(telviniaDb);
                    telviniaDb.settingsDetailsHelper.saveSettingsDetails("credit_auto_calculate", "1", new Date(), new Date(), false, String.valueOf(PreferenceCache.posId));
                    database.setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    database.endTransaction();
                }
            }
        }
    }

    private void insertMissedLedgerEntries() {
        Database database = telviniaDb.getDaoSession().getDatabase();
        doProgress(0, com.telvinia.snapbillingv2.R.string.please_wait_check_transactions);
        try {
            database.beginTransaction();
            List<Transactions> transactionsList = telviniaDb.invoiceHelper.getTransactionsWithMissingLedgersEntriesBillHistory();

            int count = 0;
            // Sizes the bar to the number of transactions with missing ledger entries. Each
            // processed transaction advances it by one, starting at 1.
            doProgress(1, transactionsList.size());
            for (Transactions transaction : transactionsList) {
                // Wallet transactions keep ledger id 1 and get no new ledger row. Every other
                // transaction gets a new ledger entry whose balance is the customer's current
                // outstanding plus the amount; for example, outstanding 300 and amount 200 record
                // 500. The transaction then takes the id that insertTransaction returns.
                long ledgerId = 1;
                if (!transaction.getPaymentMode().equals(InvoiceHelper.PaymentMode.WALLET.name())) {
                    int outstanding = telviniaDb.customerLedgerHelper.getCustomerLedgerBalance(transaction.getCustomerPhone());
                    ledgerId = telviniaDb.customerLedgerHelper.insertTransaction(0,
                            transaction.getAmount(),
                            transaction.getPaymentMode(),
                            transaction.getCustomerPhone(),
                            "BILL HISTORY DELIVERY (c)",
                            0,
                            "BILL HISTORY DELIVERY (c)",
                            transaction.getPaymentType(), outstanding + transaction.getAmount());
                }
                transaction.setLedgerId(ledgerId);
                telviniaDb.invoiceHelper.updateTransaction(transaction);
                doProgress(2, ++count);
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
        }
    }
    
    private void getMerchantIdThroughApi() throws IOException {

        // Makes two calls in sequence. The auth call yields a token, which is stored and then read
        // back for the merchant-id call. A failed auth call is logged and treated like a missing
        // or empty token, which shows a toast. The merchant id is kept only when the second
        // response has subCode 200 and at least one data entry; the first entry is then stored in
        // preferences and in PhonePayModels.Cred.INSTANCE.
        MerchantIdApi.MerchantAuthResponse merchantAuthenticationResponse = null;
        String token = "";

        try {
            merchantAuthenticationResponse = new MerchantIdApi(callingContext.get()).getMerchantAuth();

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (merchantAuthenticationResponse == null || merchantAuthenticationResponse.getToken().isEmpty()) {
            CustomToast.showCustomToast(callingContext.get(), "Auth generation failed. Contact administrator.", Toast.LENGTH_SHORT, 2);
        } else {
            token = merchantAuthenticationResponse.getToken();
            SnapSharedUtils.setMerchToken(token, callingContext.get());

            MerchantIdApi merchantId = new MerchantIdApi(callingContext.get());
            MerchantIdApi.MerchantIdResponse merchantIdResponse = merchantId.getMerchantId(SnapSharedUtils.getMerchToken(callingContext.get()));
            if (merchantIdResponse != null && merchantIdResponse.getSubCode() == 200) {
                List<MerchantIdApi.MerchantIdData> merchantIdDataList = merchantIdResponse.getData();
                if (merchantIdDataList != null && !merchantIdDataList.isEmpty()) {
                    MerchantIdApi.MerchantIdData merchantIdData = merchantIdDataList.get(0);
                    SnapSharedUtils.storeMerchantID(merchantIdData.getMerchant_id(), callingContext.get());
                    PhonePayModels.Cred.INSTANCE.setMerchantId(merchantIdData.getMerchant_id());
                }
            }
        }
    }

    private void addQuickAddMigrationData() {
        // Complements cleanQuickAdds: slots up to 14 are copied, with their original timestamps,
        // into the quick-add categories table and removed from settings, all in one transaction.
        // The migration status is set only when at least one quick-add setting was found. An empty
        // list leaves it unset, so doInBackground calls this again on the next run.
        Database database = telviniaDb.getDaoSession().getDatabase();
        try {
            database.beginTransaction();
            List<SettingsDetails> quickAddsFromSettings = telviniaDb.settingsDetailsHelper.getQuickAddSettingsDetailLists();
            if (quickAddsFromSettings != null && !quickAddsFromSettings.isEmpty()) {
                for (SettingsDetails settingsDetails : quickAddsFromSettings) {
                    String[] keyForQuickAdd = settingsDetails.getKey().split("_");
                    int slotNumber = Integer.parseInt(keyForQuickAdd[2]);
                    if (slotNumber <= 14) {
                        telviniaDb.quickAddCategoriesHelper.saveQuickAddSettingsDetails(settingsDetails.getKey(), settingsDetails.getValue(),
                                settingsDetails.getCreatedAt(), settingsDetails.getUpdatedAt(), false, String.valueOf(PreferenceCache.posId));
                        telviniaDb.settingsDetailsHelper.deleteSettingByKey(settingsDetails.getKey());
                    }
                }
                SnapSharedUtils.setQuickAddMigrationStatus(mContext, true);
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
        }

    }

}
