/*
 * Static helpers for the billing screens. They validate and format small inputs (FSSAI numbers,
 * barcodes, dates, field values) and copy shared preferences into the static PreferenceCache. They
 * keep an in-memory cache of store product ids and barcodes, which updateMyStoreProductsInGdb
 * pushes into GlobalDB. They rebuild and auto-save cart bill items, build the batch, GST-rate,
 * date-picker and transaction dialogs, and open and close a biller's shift in the user access log.
 * The cache arrays are static, so every caller shares them. loadSharedPrefSettings has to run
 * before code that reads PreferenceCache values such as storeId, posId or retailerStateCode.
 * Dialog helpers pass their results back through listener interfaces, or by writing into the
 * EditText, TextView or view model they were given.
 */
package com.telvinia.snapbilling.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.input.InputManager;
import android.media.ToneGenerator;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.InputDevice;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.collection.SimpleArrayMap;
import androidx.core.content.FileProvider;

import com.google.common.base.MoreObjects;
import com.telvinia.plugin.SnapPlugin;
import com.telvinia.snapbilling.activity.BillingActivity;
import com.telvinia.snapbilling.adapters.GstRatesSpinnerAdapter;
import com.telvinia.snapbilling.adapters.ProductGroupIdAdapter;
import com.telvinia.snapbilling.db.ProductsHelper;
import com.telvinia.snapbilling.domainsV2.InventoryDetails;
import com.telvinia.snapbilling.fragments.AddEditInventoryFragment;
import com.telvinia.snapbilling.interfaces.UpdateOfferProductCountListener;
import com.telvinia.snapbilling.interfaces.V2.GSTRatesInterface;
import com.telvinia.snapbilling.interfaces.V2.MultipleMrpsInterface;
import com.telvinia.snapbilling.services.PrinterService;
import com.telvinia.snapbilling.services.WeighingMachine;
import com.telvinia.snapbilling.viewmodels.DiscountViewModel;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.db.GlobalDB;
import com.telvinia.snaptoolkit.db.InvoiceHelper;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.AutoSavedBills;
import com.telvinia.snaptoolkit.db.dao.CategoryDiscounts;
import com.telvinia.snaptoolkit.db.dao.Invoices;
import com.telvinia.snaptoolkit.db.dao.ProductPacks;
import com.telvinia.snaptoolkit.db.dao.UserAccessLog;
import com.telvinia.snaptoolkit.domainsV2.Models;
import com.telvinia.snaptoolkit.gdb.dao.GST;
import com.telvinia.snaptoolkit.gdb.dao.Products;
import com.telvinia.snaptoolkit.utils.CustomToast;
import com.telvinia.snaptoolkit.utils.PreferenceCache;
import com.telvinia.snaptoolkit.utils.SnapCommonUtils;
import com.telvinia.snaptoolkit.utils.SnapSharedUtils;
import com.telvinia.snaptoolkit.utils.ToolkitV2;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Every member is static, and the product caches below live for the whole process rather than per
 * instance.
 */
public class SnapBillingUtilsV2 {

    /**
     * Public report-type codes, each a distinct integer from 1 to 6.
     */
    public static final int REGULAR_GST_REPORT = 1;
    public static final int COMPOSITE_GST_REPORT = 2;
    public static final int COMBINED_GST_REPORT = 3;
    public static final int STOCK_REPORT = 4;
    public static final int GST_TALLY_REPORT = 5;
    public static final int GST_R1_R2_REPORT = 6;
    public static final String REPORT_TYPE = "report_type";
    /**
     * Input limits: a customer name is cut to 27 characters, a phone number to 10 digits, and each
     * numeric batch field accepts at most 7 characters, including any decimal point.
     */
    private static final int CUSTOMER_NAME_MAX_LENGTH = 27;
    private static final int PHONE_NO_MAX_LENGTH = 10;
    private static final int MAX_MRP_LENGTH = 7;
    private static final String TAG = "[SnapBillingUtilsV2]";
    /**
     * Row indexes into the two-row Long[][] returned by packsHelper.getAllGdbProductsInStore: row
     * 0 holds product ids and row 1 holds barcodes.
     */
    private static final int PRODID = 0;
    private static final int BARCODE = 1;
    /**
     * Lazily filled caches. Each stays null until its getter or resetProductCache loads it, and
     * addIdToCache grows the first two one element at a time.
     */
    private static Long[] cachedProductIds;
    private static Long[] cachedProductBarcodes;
    private static Long[] cachedProductsNotInLdb;
    /**
     * Used by getBillNoOfSelectedInvoice: memo ids whose text is longer than this lose their last
     * two characters.
     */
    private static int MAX_INVOICE_ID_LENGTH = 11;

    public static Handler notifHandler;

    /**
     * Checks only lengths and commas, never which characters appear. Null or empty counts as
     * valid. One number must be exactly 14 characters, and several must be comma-separated groups
     * of 14. For example, two 14-character numbers joined by a comma give length 29, split into
     * two parts of 14, and pass.
     */
    public static boolean validateFSSAINumber(String FSSAINumber) {

        if ((FSSAINumber == null) || (FSSAINumber.isEmpty()) ) return true;

        // Anything shorter than one full number fails, whatever it contains.
        if (FSSAINumber.length() < 14) return false;

        if (FSSAINumber.length() == 14) {
            if (FSSAINumber.contains(",")) return false;
        } else if (FSSAINumber.length() > 14) {
            if (!FSSAINumber.contains(",")) return false;
            String[] subStrings = FSSAINumber.split(",");
            if ((subStrings != null) && (subStrings.length > 0)) {
                for (int i = 0 ; i < subStrings.length ; i++) {
                    if (subStrings[i].length() != 14) return false;
                }
            }
        }

        return true;
    }

    /**
     * Shortens barcodes of 8 or more characters to the first 3, then "...", then the last 5. For
     * example "8901234567890" becomes "890...67890". Null and shorter strings are returned as they
     * are.
     */
    public static String trimBarcodeForDisplay(String barcode) {
        String newBarcode = barcode;

        if ((barcode != null) && (barcode.length() >= 8)) {
            newBarcode = barcode.substring(0, 3) + "..." + barcode.substring(barcode.length() - 5 ,barcode.length());
        }

        return newBarcode;
    }

    /**
     * Formats epoch milliseconds as dd/MM/yyyy using the default locale and time zone. Any failure
     * is printed, and the empty string is returned.
     */
    public static String convertDateFormat(long oldDate){
        SimpleDateFormat formatter;
        String dateStr="";
        try {
            formatter = new SimpleDateFormat("dd/MM/yyyy");
            Date newDate = new Date(oldDate);
            dateStr = formatter.format(newDate);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateStr;
    }

    /**
     * Returns defaultValue when the field is null or its text is empty. Otherwise the text must
     * parse as a float, and a parse exception reaches the caller.
     */
    public static float getValueFromEditText(EditText editText, float defaultValue) {
        float value = defaultValue;

        if ((editText != null) && (editText.getText() != null) && (editText.getText().toString() != null) && !(editText.getText().toString().isEmpty())) {
            value = Float.valueOf(editText.getText().toString());
        }

        return value;
    }

    /**
     * Any value of zero or below is replaced by the default. For example, (0, 50) gives 50 and
     * (12.5, 50) gives 12.5.
     */
    public static float getDefaultSpValues(float value, float defaultValue){
        float spValue;
        if(value <= 0)
            spValue = defaultValue;
        else
            spValue = value;

        return spValue;
    }

    /**
     * Builds text such as "18.0% + 12.0% + 0.0%" by plain Double concatenation. showGSTDialog
     * takes this exact shape apart again by splitting on "%", so both places must change together.
     */
    public static String getIGSTRatesCombination(Double igstRate, Double cessRate, Double additionalCessRate) {
        return igstRate + "% + " + cessRate + "% + " + additionalCessRate + "%";
    }

    /**
     * Rebuilds GlobalDB's my-store lists from the local store. The my-store lists are cleared
     * first. Then product ids are added with flags (false, false), barcodes with (true, false) and
     * (true, true), and ids missing from the Ldb with (false, true). The session is reset last.
     * Only the not-in-Ldb list is forced to re-query here. The other getters return the cached
     * arrays when they are already loaded.
     */
    public static void updateMyStoreProductsInGdb(final TelviniaDB telviniaDB, final GlobalDB globalDB) {
        globalDB.resetMyStore();
        // These two calls load the id and barcode caches if they are still null, so the setMyStore
        // calls below read the same cached arrays.
        getAllStoreProductIds(telviniaDB);
        getAllStoreBarcodes(telviniaDB);
        globalDB.setMyStore(SnapBillingUtilsV2.getAllStoreProductIds(telviniaDB), false, false);
        globalDB.setMyStore(SnapBillingUtilsV2.getAllStoreBarcodes(telviniaDB), true, false);
        globalDB.setMyStore(SnapBillingUtilsV2.getAllStoreBarcodes(telviniaDB), true, true);
        globalDB.setMyStore(SnapBillingUtilsV2.getAllStoreProductIdsNotInLdb(telviniaDB, true), false, true);
        globalDB.resetSession();
    }

    /**
     * Does something only when the product has no packs yet. It then creates a default-size pack
     * carrying the product's MRP, barcode and its category's discounts. If reAddProduct reports
     * false, it also adds the id to GlobalDB's my-store. productInfo.categoryId must be non-null
     * because intValue is called on it.
     */
    public static void addedProductAsMyStoreFromXtraProductCategory(GlobalDB globalDB, TelviniaDB telviniaDB,
                                                                   Models.ProductInfo productInfo) {
        CategoryDiscounts categoryDiscounts = telviniaDB.categoryDiscountsHelper.getDiscountsById(productInfo.categoryId.intValue());
        List<ProductPacks> productPacks = telviniaDB.packsHelper.getProductPacks(productInfo.productId);
        if (productPacks == null || productPacks.isEmpty()) {
            telviniaDB.packsHelper.createProductPack(productInfo.productId, ToolkitV2.DEFAULT_PACK_SIZE, productInfo.mrp,
                    categoryDiscounts, productInfo.barcode, true);
            if (!telviniaDB.productsHelper.reAddProduct(productInfo.productId)) {
                ProductsHelper.addProductToMystore(globalDB, productInfo.productId);
            }
        }
    }

    /**
     * Copies a plugin product into productInfo in place. The MRP goes through convertRupeeToPaisa,
     * and brand and category are resolved by name in GlobalDB and left untouched when the name is
     * null or the brand is not found. pluginProduct.mrp and tax must be non-null. Missing CGST,
     * SGST or IGST rates become 0.0, and isPc is always set to true.
     */
    public static void convertBBtoSBProductInfo(Models.ProductInfo productInfo, SnapPlugin.ProductInfo pluginProduct,
                                                GlobalDB globalDB) {
        productInfo.name = pluginProduct.name;
        productInfo.mrp = ToolkitV2.ConverterHelper.convertRupeeToPaisa(pluginProduct.mrp.doubleValue());
        if (pluginProduct.brandName != null && globalDB.getBrandByName(pluginProduct.brandName) != null) {
            // The brand id stored is the parent id of the brand found by name, not that brand's
            // own id.
            productInfo.brandId = globalDB.getBrandByName(pluginProduct.brandName).getParentId();
        }
        if (pluginProduct.categoryName != null) {
            productInfo.categoryId = globalDB.getProductCategoryIDByCategoryName(pluginProduct.categoryName);
        }
        productInfo.isPc = true;
        productInfo.vatRate = (float) pluginProduct.tax.doubleValue();
        productInfo.taxRates = new Models.TaxRates();
        productInfo.taxRates.cgstRate = pluginProduct.cgstRate != null ? pluginProduct.cgstRate.doubleValue() : 0.0;
        productInfo.taxRates.sgstRate = pluginProduct.sgstRate != null ? pluginProduct.sgstRate.doubleValue() : 0.0;
        productInfo.taxRates.igstRate = pluginProduct.igstRate != null ? pluginProduct.igstRate.doubleValue() : 0.0;
        productInfo.hsnCode = pluginProduct.hsnCode;
    }

    /**
     * Copies shared-preference settings into the static PreferenceCache. It skips the work when
     * the cache is already loaded and has a storeId above 0, unless ignoreLoadCheck is true.
     * Because of that, a store id of 0 makes every call reload.
     */
    public static void loadSharedPrefSettings(Context context, boolean ignoreLoadCheck){
        if(!ignoreLoadCheck && PreferenceCache.bLoaded && PreferenceCache.storeId > 0){
            return;
        }
        // Marked as loaded before any read, so a later call will only reload if storeId is still 0
        // or ignoreLoadCheck is set.
        PreferenceCache.bLoaded = true;
        PreferenceCache.bMultiPosClient = SnapSharedUtils.isClient(context);
        PreferenceCache.bIsAdmin = SnapSharedUtils.isAdmin(context);
        // A posId of 0 means none has been stored yet. nextInt(97) yields 0 to 96, so the stored
        // id falls in 1 to 97 and is kept for later launches.
        if(0 == SnapSharedUtils.getPosId(context)){
            Random generator = new Random();
            SnapSharedUtils.putPosId(context, generator.nextInt(97) + 1);
        }
        PreferenceCache.posId = SnapSharedUtils.getPosId(context);
        PreferenceCache.bLockPrice = SnapSharedUtils.getPriceChangeLock(context);
        PreferenceCache.bAllowNegativeStock = SnapSharedUtils.isAllowNegativeStock(context);
        PreferenceCache.bInvoice = SnapSharedUtils.getInvoiceSwitchStatus(context);
        PreferenceCache.keyboardDevices = SnapSharedUtils.getKeyboardDevices(context);
        PreferenceCache.mPosUser = SnapSharedUtils.getMultiposUserName(context);
        PreferenceCache.mPosPassword = SnapSharedUtils.getMultiposPassword(context);
        PreferenceCache.bOfferVisible = SnapSharedUtils.getOfferVisible(context);
        PreferenceCache.bSortQuickAdd = SnapSharedUtils.getSortingCheckValue(context);
        PreferenceCache.nPrinterWidth = SnapSharedUtils.getSelectedPrinterWidth(context);
        PreferenceCache.cartCount = SnapSharedUtils.getCartCount(context);

        PreferenceCache.lastInvoiceId = SnapSharedUtils.getLastInvoiceNo(context);
        PreferenceCache.lastMemoId = SnapSharedUtils.getLastMemoNo(context);
        PreferenceCache.lastTransactionId = SnapSharedUtils.getLastTransactionNo(context);

        PreferenceCache.posName = SnapSharedUtils.getPosName(context);
        PreferenceCache.storeId = SnapSharedUtils.getStoreId(context);
        PreferenceCache.deviceId = SnapSharedUtils.getDeviceId(context);
        PreferenceCache.authToken = SnapSharedUtils.getStoreAuthKey(context);
        // Set to true on every load, so GST branches elsewhere (group-id header, GST tooltip) take
        // the GST path once this has run.
        PreferenceCache.isGST = true;

        // The stored state id is text. When present it must parse as an integer, or parseInt
        // throws. Absent means 0.
        PreferenceCache.stateId = SnapSharedUtils.getStoreStateId(context) != null ? Integer.parseInt(SnapSharedUtils.getStoreStateId(context)) : 0;

        String gstNumber = SnapSharedUtils.getRetailerGSTINNumber(context);
        // The retailer's state code is taken from the stored GSTIN by
        // SnapCommonUtils.getStateCode. showGSTTooltip later uses it to choose between the UTGST
        // and SGST labels.
        PreferenceCache.retailerStateCode = SnapCommonUtils.getStateCode(gstNumber);
        PreferenceCache.bBillItemDiscount = SnapSharedUtils.getSplitBillDiscountSwitch(context);
        PreferenceCache.printMaxAds = SnapSharedUtils.getMaxAds(context);
        PreferenceCache.discountOnGST = SnapSharedUtils.isDiscountOnGSTAmount(context);
        PreferenceCache.bCustDistSuggestion = SnapSharedUtils.getSuggestionCartSwitch(context);

        PreferenceCache.enableBatch = SnapSharedUtils.isEnableBatch(context);

        PreferenceCache.jwtToken = SnapSharedUtils.getJWTToken(context);

        // Both calls below can only set their flag to true. A flag that is already true stays true
        // even if the store types no longer list that tag.
        loadPluginSettings(context);
        loadStoreType(context);
    }

    /**
     * Sets PreferenceCache.bBigBasket when the stored store-type list contains the store_type_bb
     * string. It never clears the flag.
     */
    public static void loadPluginSettings(final Context ctx) {
        final List<String> pluginsAvailable = SnapSharedUtils.getStoreType(ctx);
        if ((pluginsAvailable != null) && (pluginsAvailable.contains(ctx.getString(R.string.store_type_bb)))) {
            PreferenceCache.bBigBasket = true;
        }
    }

    /**
     * Reloads both caches from one getAllGdbProductsInStore(false) query. A null database leaves
     * the caches as they were.
     */
    public static void resetProductCache(final TelviniaDB telviniaDB) {
        if (telviniaDB != null) {
            final Long[][] allProducts = telviniaDB.packsHelper.getAllGdbProductsInStore(false);
            cachedProductIds = allProducts[PRODID];
            cachedProductBarcodes = allProducts[BARCODE];
        }
    }

    /**
     * Appends one value to the id or barcode cache. It copies the whole array each time, so n
     * additions cost O(n²). For example 1000000000000000042 stores product id 42, while a value of
     * exactly 1000000000000000000 is not greater and is stored as a barcode.
     */
    public static void addIdToCache(long barcode) {
        // Values above this offset encode a product id rather than a barcode
        if (barcode > 1000000000000000000L) {
            long prodId = barcode - 1000000000000000000L;
            if (cachedProductIds == null) cachedProductIds = new Long[1];
            else cachedProductIds = Arrays.copyOf(cachedProductIds, cachedProductIds.length + 1);
            cachedProductIds[cachedProductIds.length - 1] = prodId;
        } else {
            if (cachedProductBarcodes == null) cachedProductBarcodes = new Long[1];
            else
                cachedProductBarcodes = Arrays.copyOf(cachedProductBarcodes, cachedProductBarcodes.length + 1);
            cachedProductBarcodes[cachedProductBarcodes.length - 1] = barcode;
        }
    }

    /**
     * Rebuilds a cart line from an auto-saved row, reversing doSaveBill. Product info is fetched
     * again through ProductsHelper.getProductInfoForAutoSave, and the saved batch id, billing-only
     * flag, expiry and stock quantity are written over it. So the lookup must return a product,
     * and the saved UOM text must match a Models.UOM constant or valueOf throws.
     */
    public static Models.BillItem convertAutoSaveBillDBobjIntoBillItem(AutoSavedBills autoSavedBill) {
        Models.BillItem billItem = new Models.BillItem();
        Models.ProductInfo product = ProductsHelper.getProductInfoForAutoSave(autoSavedBill.getProductId());
        billItem.brandDiscount = autoSavedBill.getBrandDiscount();
        billItem.mrp = autoSavedBill.getMrp();
        billItem.quantity = autoSavedBill.getQuantity();
        billItem.name = autoSavedBill.getName();
        billItem.uom = Models.UOM.valueOf(autoSavedBill.getUom());
        billItem.sellingPrice = autoSavedBill.getSalePrice();
        billItem.product = product;
        billItem.product.batchId = autoSavedBill.getBatchId();
        billItem.product.bOnlyForBilling = autoSavedBill.getBOnlyForBilling();
        billItem.product.expDate = autoSavedBill.getProductExpDate();
        billItem.newProductExpDate = autoSavedBill.getEditedProductExpDate();
        billItem.packSize = autoSavedBill.getPackSize();
        billItem.spIndex = autoSavedBill.getSpIndex();
        billItem.sellingPriceEdited = autoSavedBill.getIsSellingPriceEdited();
        billItem.purchasePrice = autoSavedBill.getPurchasePrice();
        billItem.purchasePriceEdited = autoSavedBill.getIsPurchasePriceEdited();
        // Slot 0 holds the default MRP and slots 1 to 3 hold the three sale prices, the same order
        // that doSaveBill writes them in.
        billItem.sps = new Integer[4];
        billItem.sps[0] = autoSavedBill.getDefaultMrp();
        billItem.sps[1] = autoSavedBill.getSalePrice1();
        billItem.sps[2] = autoSavedBill.getSalePrice2();
        billItem.sps[3] = autoSavedBill.getSalePrice3();
        billItem.nameEdited = autoSavedBill.getIsNameEdited();

        billItem.newCategoryId = autoSavedBill.getCategoryId();

        billItem.promotionId = autoSavedBill.getPromotionId();

        billItem.hsnCode = autoSavedBill.getHsnCode();
        // taxRates starts empty. Only newTaxRates, the edited rates, is rebuilt from the saved
        // row.
        billItem.taxRates = new Models.TaxRates();
        // Edited rates exist only when IGST is saved and at least one of SGST or CGST is saved.
        // Inside, any missing rate becomes 0.0. For example SGST 9, CGST 9, IGST 18 gives a
        // TaxRates object, while SGST and CGST both null gives null.
        billItem.newTaxRates = (autoSavedBill.getSgstRate() == null && autoSavedBill.getCgstRate() == null) || autoSavedBill.getIgstRate() == null ? null : new Models.TaxRates();
        if (billItem.newTaxRates != null) {
            billItem.newTaxRates.sgstRate = autoSavedBill.getSgstRate() == null ? 0.0 : autoSavedBill.getSgstRate().doubleValue();
            billItem.newTaxRates.cgstRate = autoSavedBill.getCgstRate() == null ? 0.0 : autoSavedBill.getCgstRate();
            billItem.newTaxRates.igstRate = (autoSavedBill.getIgstRate() == null ? 0.0 : autoSavedBill.getIgstRate().doubleValue());
            billItem.newTaxRates.cessRate = (autoSavedBill.getCessRate() == null ? 0.0 : autoSavedBill.getCessRate().doubleValue());
            billItem.newTaxRates.additionalCessRate = (autoSavedBill.getAdditionalCessRate() == null ? 0.0 : autoSavedBill.getAdditionalCessRate().doubleValue());
        }
        billItem.sgstAmount = autoSavedBill.getSgstAmount();
        billItem.cgstAmount = autoSavedBill.getCgstAmount();
        billItem.igstAmount = autoSavedBill.getIgstAmount();
        billItem.cessAmount = autoSavedBill.getCessAmount();
        billItem.additionalCessAmount = autoSavedBill.getAdditionalCessAmount();
        billItem.itemTotal = autoSavedBill.getItemTotal();
        billItem.billEditTotalStatus = autoSavedBill.getBillEditTotalStatus();
        billItem.billEditRateStatus = autoSavedBill.getBillEditRateStatus();
        billItem.billItemOldTotal = autoSavedBill.getBillItemOldTotal();
        billItem.billItemEditedCount = autoSavedBill.getBillItemEditedCount();
        billItem.isForceUpdateTotal = autoSavedBill.getIsForceUpdateTotal();
        // The saved stock quantity replaces the one just read from the product lookup.
        billItem.product.stockQty = autoSavedBill.getStockQty();
        billItem.editedStockQty = autoSavedBill.getEditedStockQty();
        billItem.isStockQtyEdited = autoSavedBill.getIsStockQtyEdited();

        billItem.qtyEditedForForceEditTotalAmount = autoSavedBill.getBillEditQtyStatus();
        billItem.discountEditedForForceEditTotalAmount = autoSavedBill.getBillEditDiscountStatus();
        billItem.brandDiscountQty = autoSavedBill.getBrandDiscountQty();
        billItem.poItemDiscount = autoSavedBill.getDiscountPP();
        return billItem;
    }


    /**
     * Deletes a file, or the whole tree under a directory, depending on children first. Children
     * are always removed, with isRecursive set to true. It returns false at the first child that
     * cannot be deleted, leaving the remaining entries in place. Null, or a path that is neither a
     * file nor a directory, returns false. For example, deleteDir(dir, false) empties dir but
     * keeps it.
     */
    public static boolean deleteDir(File dir, boolean isRecursive) {
        if (dir != null) {
            if (dir.isDirectory()) {
                String[] children = dir.list();
                for (int i = 0; i < children.length; i++) {
                    boolean success = deleteDir(new File(dir, children[i]), true);
                    if (!success) {
                        return false;
                    }
                }
                // The contents are always removed; the directory itself only when the flag is set
                return isRecursive ? dir.delete() : true;
            } else if (dir.isFile()) {
                return dir.delete();
            }
        }
        return false;
    }


    /**
     * True only when the system reports an active network that is connected. No check is made that
     * a remote host can be reached.
     */
    public static boolean isInternet(Context mContext) {
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();

    }

    /**
     * True when at least one installed activity accepts an ACTION_SEND intent of type text/html.
     * sendEmail uses this as its first gate.
     */
    public static boolean isMailClientPresent(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/html");
        List list = context.getPackageManager().queryIntentActivities(intent, 0);
        return list.size() != 0;
    }

    /**
     * A true isEnabled wins without any database read. Otherwise the stored setting must be "1" or
     * "true" in any case. For example "TRUE" gives true, while "0" or "" gives false.
     * getSettingsDetails must not return null.
     */
    public static boolean isActive(String settingKey, boolean isEnabled, TelviniaDB telviniaDB) {
        if (isEnabled) {
            return isEnabled;
        }
        String settingValue = telviniaDB.settingsDetailsHelper.getSettingsDetails(settingKey);
        return !settingValue.isEmpty()
                && (settingValue.equalsIgnoreCase("1") || settingValue.equalsIgnoreCase("true"));
    }

    /**
     * Collects the names of physical alphabetic keyboards. Virtual devices and non-alphabetic
     * keyboard types are left out, and every device is logged at debug level along the way.
     */
    public static List<String> getConnectedDeviceNames(Context context) {
        List<String> deviceNames = new ArrayList<>();
        InputManager inputManager = (InputManager) context.getSystemService(Context.INPUT_SERVICE);
        int[] deviceIds = inputManager.getInputDeviceIds();
        for (int deviceId : deviceIds) {
            InputDevice inputDevice = inputManager.getInputDevice(deviceId);
            Log.d(TAG, "Device:" + inputDevice.getDescriptor() + ":" + inputDevice.getName() + ":"
                    + inputDevice.isVirtual() + ":" + inputDevice.getKeyboardType());
            if (inputDevice.getKeyboardType() == InputDevice.KEYBOARD_TYPE_ALPHABETIC && !inputDevice.isVirtual()) {
                deviceNames.add(inputDevice.getName());
            }
        }
        return deviceNames;
    }

    /**
     * Plays a short tone. The generator is released on the main looper after the same 500 ms the
     * tone lasts, so its native resources are freed once the sound ends. Any failure, for example
     * the generator could not be created, is printed and ignored.
     */
    public static void playBeepSound() {
        try {
            final ToneGenerator toneGenerator = new ToneGenerator(5, 100);
            toneGenerator.startTone(6, 500);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    toneGenerator.release();
                }
            }, 500L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts the selling price first, followed by the alternates that differ from it, compared with
     * intValue. For example, price 100 with alternates [120, 100, 90] gives [100, 120, 90]. The
     * selling price is first even if it was not among the alternates, and a null element throws.
     */
    public static Integer[] removeSpFromAlternateMrps(Integer sellingPrice, Integer[] alternateMrps) {
        List<Integer> mrps = new ArrayList<>();
        mrps.add(sellingPrice);
        for (int i = 0; i < alternateMrps.length; i++) {
            if (sellingPrice.intValue() != alternateMrps[i].intValue()) {
                mrps.add(alternateMrps[i]);
            }
        }
        return mrps.toArray(new Integer[mrps.size()]);
    }


    /**
     * Sends the typed text to the phone field when it is all digits, otherwise to the name field.
     * The other field is cleared, the cursor goes to the end, and the shortened text is returned.
     * For example, 11 digits are cut to the first 10. TextUtils.isDigitsOnly treats "" as digits,
     * so empty input clears the name and lands in the phone field. Null returns "" and touches
     * neither field.
     */
    public static String setCustomerPhoneOrNameInput(String input,
                                                     final EditText nameEditText,
                                                     final EditText phoneEditText) {
        if (input == null) {
            return "";
        }

        if (TextUtils.isDigitsOnly(input)) {
            if (input.length() >= PHONE_NO_MAX_LENGTH) {
                input = input.substring(0, PHONE_NO_MAX_LENGTH);
            }

            phoneEditText.setText(input);
            // Focusability is switched on before requestFocus, because a view that is not
            // focusable ignores the request.
            phoneEditText.setSelection(input.length());
            phoneEditText.setFocusable(true);
            phoneEditText.setFocusableInTouchMode(true);
            phoneEditText.requestFocus();
            nameEditText.setText("");
        } else {
            if (input.length() >= CUSTOMER_NAME_MAX_LENGTH) {
                input = input.substring(0, CUSTOMER_NAME_MAX_LENGTH);
            }

            nameEditText.setText(input);
            nameEditText.setSelection(input.length());
            nameEditText.setFocusable(true);
            nameEditText.setFocusableInTouchMode(true);
            nameEditText.requestFocus();
            phoneEditText.setText("");
        }

        return input;
    }

    /**
     * Writes the cached storeId into the toolkit's store_id TextView. A missing view or a failed
     * cast is printed and ignored.
     */
    public static void showStoreID(final Activity billActivity) {
        try {
            ((TextView) billActivity.findViewById(com.telvinia.snaptoolkit.R.id.store_id)).setText(String.valueOf(PreferenceCache.storeId));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Opens a date picker at today, hiding the keyboard first. The chosen date is written into
     * editText as dd/MM/yyyy in the English locale. OK and Cancel are replaced by custom buttons,
     * and OK calls the listener directly. isBusinessUsePurchase sets a fixed earliest date, and
     * doCheckMaxDate blocks days after today.
     */
    public static void showDatePickerDialog(final EditText editText, Context mContext, boolean isBusinessUsePurchase, boolean doCheckMaxDate){

        SnapCommonUtils.hideSoftKeyboard(mContext, editText.getWindowToken());
        final Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        // A one-element array, so the anonymous listeners can change the flag they all share.
        final boolean[] dateSelected = new boolean[1];
        final DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                Calendar calendar1 = Calendar.getInstance();
                // check to avoid calling of onDateSet twice
                if (dateSelected[0]) {
                    calendar1.set(year, monthOfYear, dayOfMonth);
                    editText.setText(simpleDateFormat.format(calendar1.getTime()));
                }
                // Reset after every call, so only the call that follows an OK press, which sets
                // it, writes the text.
                dateSelected[0] = false;
            }
        };

        final DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, dateSetListener,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DATE));

        datePickerDialog.setButton(DatePickerDialog.BUTTON_NEGATIVE, mContext.getString(com.telvinia.snaptoolkit.R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_NEGATIVE) {
                            dialog.cancel();
                            dateSelected[0] = false;
                        }
                    }
                });

        datePickerDialog.setButton(DatePickerDialog.BUTTON_POSITIVE, mContext.getString(com.telvinia.snaptoolkit.R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            // Raised just before the direct listener call so that exactly this
                            // call passes the guard.
                            dateSelected[0] = true;
                            DatePicker datePicker = datePickerDialog.getDatePicker();
                            dateSetListener.onDateSet(datePicker, datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                        }
                    }
                });

        if(isBusinessUsePurchase) {
            // Fixed lower bound in epoch milliseconds, applied only for this mode.
            datePickerDialog.getDatePicker().setMinDate(1498847400000L);
        }
        if(doCheckMaxDate) {
            datePickerDialog.getDatePicker().setMaxDate((new Date()).getTime());
        }
        // Not cancelable, so back presses and outside touches are ignored and only the two buttons
        // close the picker.
        datePickerDialog.setCancelable(false);
        datePickerDialog.show();
    }

    /**
     * CASH clears the end drawable. Every other payment mode shows gst_icon at the end of the
     * text. paymentMode must be non-null.
     */
    public static void showHideOthersClickableIcon(String paymentMode,
                                                   TextView others) {
        if (paymentMode.equals(InvoiceHelper.PaymentMode.CASH.name())) {
            others.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            others.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.gst_icon, 0);
        }
    }

    /**
     * Sets PreferenceCache.isFutureGroupStore when the stored store types include the
     * store_type_fg_tag string. It never clears the flag.
     */
    public static void loadStoreType(Context ctx) {
        List<String> storeTypeArray = SnapSharedUtils.getStoreType(ctx);
        if (storeTypeArray != null && storeTypeArray.contains(ctx.getString(R.string.store_type_fg_tag))) {
            PreferenceCache.isFutureGroupStore = true;
        }
    }

    /**
     * Builds one cell of a batch row. The view tag is the tag text followed by pos, so
     * showMRPDialog can later find the cell with findViewWithTag(tag + index). For example, the
     * MRP cell of row 2 ends in "2". Widths are fixed pixel values: 85 on low-density screens and
     * 112 elsewhere.
     */
    private static EditText createEditText(final Context ctx, String hint, boolean isNumberKeyPad, int pos, String tag, String text) {

        // True only on DENSITY_LOW displays, despite the variable's name.
        boolean isHDPI = ctx.getResources().getDisplayMetrics().densityDpi == DisplayMetrics.DENSITY_LOW;

        TableRow.LayoutParams textparams = new TableRow.LayoutParams(isHDPI ? 85 : 112, ViewGroup.LayoutParams.WRAP_CONTENT);
        textparams.leftMargin = 5;
        final EditText editText = new EditText(ctx);
        editText.setLayoutParams(textparams);
        editText.setHint(hint);
        editText.setTag(tag + pos);
        editText.setText(text);
        editText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        // The purchase-price cell is the last in the row, so its keyboard action is Done instead
        // of Next.
        if (editText.getTag().toString().contains(ctx.getString(R.string.pp_tag)))
            editText.setImeOptions(EditorInfo.IME_ACTION_DONE);

        // Numeric cells accept decimal numbers up to MAX_MRP_LENGTH characters, and text cells use
        // a plain text keyboard.
        if (isNumberKeyPad) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_MRP_LENGTH)});
        } else {
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
        }

        editText.setTextColor(ctx.getResources().getColor(R.color.settings_text_color));
        editText.setTextSize(16);

        // Only the expiry cell, which is not numeric, opens a picker. It opens on click and
        // whenever the cell gains focus, with the fixed earliest date and no latest date.
        if (!isNumberKeyPad && editText.getTag().toString().contains(ctx.getString(R.string.exp_date_tag))) {
            editText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SnapBillingUtilsV2.showDatePickerDialog(editText, ctx, true, false);
                }
            });

            editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (hasFocus) {
                        SnapBillingUtilsV2.showDatePickerDialog(editText, ctx, true, false);
                    }
                }
            });
        }

        return editText;
    }

    /**
     * Returns one table row of seven cells in a fixed order: MRP, expiry, qty, SP1, SP2, SP3, PP.
     * Each cell is prefilled from batch through String.valueOf, or left empty when batch is null.
     * A null expiry also gives an empty cell.
     */
    public static View createMRPLayout(final Context ctx, int pos, final AddEditInventoryFragment.BatchDetails batch) {

        TableRow tableRow = new TableRow(ctx);
        tableRow.setLayoutParams(new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tableRow.setOrientation(LinearLayout.HORIZONTAL);

        tableRow.addView(createEditText(ctx, ctx.getString(R.string.hint_mrp), true, pos, ctx.getString(R.string.mrp_tag), batch != null ? String.valueOf(batch.getBatchMrp()) : ""));
        tableRow.addView(createEditText(ctx, ctx.getString(R.string.exp_date), false, pos, ctx.getString(R.string.exp_date_tag), batch != null && batch.getExpdate() != null ? String.valueOf(batch.getExpdate()) : ""));
        tableRow.addView(createEditText(ctx, ctx.getString(com.telvinia.snaptoolkit.R.string.qty), true, pos, ctx.getString(R.string.qty_tag), batch != null ? String.valueOf(batch.getQty()) : ""));
        tableRow.addView(createEditText(ctx, ctx.getString(R.string.sp1_tag), true, pos, ctx.getString(R.string.sp1_tag), batch != null ? String.valueOf(batch.getSalesPrice1()) : ""));
        tableRow.addView(createEditText(ctx, ctx.getString(R.string.sp2_tag), true, pos, ctx.getString(R.string.sp2_tag), batch != null ? String.valueOf(batch.getSalesPrice2()) : ""));
        tableRow.addView(createEditText(ctx, ctx.getString(R.string.sp3_tag), true, pos, ctx.getString(R.string.sp3_tag), batch != null ? String.valueOf(batch.getSalesPrice3()) : ""));
        tableRow.addView(createEditText(ctx, ctx.getString(R.string.pp_tag), true, pos, ctx.getString(R.string.pp_tag), batch != null ? String.valueOf(batch.getPurchasePrice()) : ""));

        return tableRow;
    }

    /**
     * Shows an editable table of batches: one row per existing batch, or a single empty row. Save
     * reads every row back by tag, checks it, and sends the resulting BatchDetails list to
     * batchListener.onMultipleMrpsEnter. ctx must be an Activity, because the layout is inflated
     * through it.
     */
    public static void showMRPDialog(final Context ctx, final MultipleMrpsInterface batchListener, List<AddEditInventoryFragment.BatchDetails> batchDetailsList) {

        List<AddEditInventoryFragment.BatchDetails> batches = new ArrayList<>();


        final AlertDialog.Builder builder;
        // Dialog width in pixels: 700 on low-density screens and 900 otherwise. It is applied
        // after show().
        boolean isHDPI = ctx.getResources().getDisplayMetrics().densityDpi == DisplayMetrics.DENSITY_LOW;
        int defaultWidth = isHDPI ? 700 : 900;

        builder = new AlertDialog.Builder(ctx);
        final RelativeLayout view = (RelativeLayout) ((Activity) ctx).getLayoutInflater().inflate(R.layout.dialog_mrp_details_container, null);
        Button addButton = (Button) view.findViewById(androidx.appcompat.R.id.add);
        final TableLayout mrpTableLayout = (TableLayout) view.findViewById(R.id.dialog_mrp_details);

        if ((batchDetailsList != null) && (batchDetailsList.size() > 0)) {
            for (int i = 0; i < batchDetailsList.size(); i++) {
                // Each row's position is the current child count, so rows are numbered 0, 1, 2… in
                // order, matching the indexes used when Save reads them back.
                View mrpView = createMRPLayout(ctx, mrpTableLayout.getChildCount(), batchDetailsList.get(i));
                if (mrpView != null) mrpTableLayout.addView(mrpView);
            }
        } else {
            View mrpView = createMRPLayout(ctx, mrpTableLayout.getChildCount(), null);
            if (mrpView != null) mrpTableLayout.addView(mrpView);
        }

        addButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // No more than 10 rows can be added with the button.
                if (mrpTableLayout.getChildCount() < 10) {
                    View mrpView = createMRPLayout(ctx, mrpTableLayout.getChildCount(), null);
                    if (mrpView != null) mrpTableLayout.addView(mrpView);
                }
                ScrollView scrollLayout = (ScrollView) view.findViewById(R.id.dialog_mrp_details_scroll);
                // Once the scroll area is taller than 125 pixels, its height is fixed at 165 so
                // further rows scroll instead of growing the dialog.
                if (scrollLayout.getHeight() > 125) {
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, 165);
                    scrollLayout.setLayoutParams(layoutParams);
                }
            }
        });
        builder.setCancelable(true).setNegativeButton(ctx.getString(com.telvinia.snaptoolkit.R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                SnapCommonUtils.hideSoftKeyboard(ctx, view.getWindowToken());
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(ctx.getString(com.telvinia.snaptoolkit.R.string.save), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                // Rows are read in order, and the loop stops at the first row that fails a check,
                // after showing a toast. Rows read before that one stay in batches.
                for (int index = 0; index < mrpTableLayout.getChildCount(); index++) {
                    View childView = mrpTableLayout.getChildAt(index);
                    EditText mrp = (EditText) childView.findViewWithTag(ctx.getString(R.string.mrp_tag) + index);
                    EditText expDate = (EditText) childView.findViewWithTag(ctx.getString(R.string.exp_date_tag) + index);
                    EditText qty = (EditText) childView.findViewWithTag(ctx.getString(R.string.qty_tag) + index);
                    EditText sp1 = (EditText) childView.findViewWithTag(ctx.getString(R.string.sp1_tag) + index);
                    EditText sp2 = (EditText) childView.findViewWithTag(ctx.getString(R.string.sp2_tag) + index);
                    EditText sp3 = (EditText) childView.findViewWithTag(ctx.getString(R.string.sp3_tag) + index);
                    EditText pp = (EditText) childView.findViewWithTag(ctx.getString(R.string.pp_tag) + index);

                    // An empty MRP reads as 0 and is rejected just below, so every saved batch has
                    // a non-zero MRP.
                    float batchMrp = ((mrp != null) && !mrp.getText().toString().isEmpty()) ? Float.valueOf(mrp.getText().toString()) : 0.0f;

                    String batchExp = expDate != null ? expDate.getText().toString() : null;

                    if (batchMrp == 0.0f) {
                        CustomToast.showCustomToast(ctx,ctx.getString(R.string.invalid_batch_error_msg), Toast.LENGTH_LONG, 2);
                        break;
                    }

                    // An empty quantity is allowed and saved as 0.
                    float batchQty = ((qty != null) && !qty.getText().toString().isEmpty()) ? Float.parseFloat(qty.getText().toString()) : 0.0f;
                    float sp1Amount = getValueFromEditText(sp1, 0.0f);
                    float sp2Amount = getValueFromEditText(sp2, 0.0f);
                    float sp3Amount = getValueFromEditText(sp3, 0.0f);


                    float ppAmount = getValueFromEditText(pp, 0.0f);

                    // No sale price and no purchase price may exceed the MRP, and equal values
                    // pass. For example, MRP 50 with SP1 55 shows the SP1 message and stops the
                    // loop.
                    if (sp1Amount > batchMrp) {
                        CustomToast.showCustomToast(ctx,ctx.getString(R.string.sp1_notgtmrp), Toast.LENGTH_SHORT, 4);
                        break;
                    } else if (sp2Amount > batchMrp) {
                        CustomToast.showCustomToast(ctx,ctx.getString(R.string.sp2_notgtmrp), Toast.LENGTH_SHORT, 4);
                        break;
                    } else if (sp3Amount > batchMrp) {
                        CustomToast.showCustomToast(ctx,ctx.getString(R.string.sp3_notgtmrp), Toast.LENGTH_SHORT, 4);
                        break;
                    } else if (ppAmount > batchMrp) {
                        CustomToast.showCustomToast(ctx,ctx.getString(R.string.pp_notgtmrp), Toast.LENGTH_SHORT, 4);
                        break;
                    }


                    AddEditInventoryFragment.BatchDetails batchDetails = new AddEditInventoryFragment.BatchDetails(batchMrp, batchExp, batchQty, sp1Amount, sp2Amount, sp3Amount, ppAmount);
                    batches.add(batchDetails);
                }

                // The listener is only called when at least one row was collected.
                if ((batches != null) && (batches.size() > 0)) batchListener.onMultipleMrpsEnter(batches);
                SnapCommonUtils.hideSoftKeyboard(ctx, view.getWindowToken());
            }
        });
        builder.setView(view);

        final AlertDialog alertDialog = builder.create();
        // Overrides the builder's cancelable setting, so only Cancel and Save close the dialog.
        alertDialog.setCancelable(false);
        alertDialog.show();

        // Setting the width after show() applies it to the window that now exists.
        alertDialog.getWindow().setLayout(defaultWidth, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Lists the products of one group in a dialog. The group id shown is the first product's, so
     * productList must not be empty. With isGST set, the header shows the GST rate label and the
     * HSN column's visibility comes from SnapBillingUtils.getVisibleStatus. The dialog closes on
     * the close icon, a back press or an outside touch.
     */
    public static void showGroupIdDetails(final Context ctx, GlobalDB globalDb, TelviniaDB telviniaDB, List<Products> productList) {
        final Dialog dialog = new Dialog(ctx);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.groupid_details_dialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        ListView listView = (ListView) dialog.findViewById(R.id.dialoglist);
        TextView groupId = (TextView) dialog.findViewById(R.id.group_id_text);
        groupId.setText(String.valueOf(productList.get(0).getProductGid()));

        View headerView = ((LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.header_groupid_details, null);

        TextView categoryTextView = (TextView) headerView.findViewById(R.id.groupId_tax_header);
        categoryTextView.setText(PreferenceCache.isGST ? ctx.getResources().getString(R.string.gst_rate) : ctx.getResources().getString(com.telvinia.snaptoolkit.R.string.vat_rate));
        View hsnView = headerView.findViewById(R.id.hsn_label_header);
        hsnView.setVisibility(SnapBillingUtils.getVisibleStatus(PreferenceCache.isGST));

        listView.addHeaderView(headerView);

        listView.setAdapter(new ProductGroupIdAdapter(ctx, globalDb, telviniaDB, productList));

        View closeButton = dialog.findViewById(R.id.imageView_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Lets the user pick IGST and cess rates from GlobalDB and type an additional cess rate, then
     * sends one TaxRates to gstRatesListener. oldGst must have the shape getIGSTRatesCombination
     * builds. For "18.0% + 12.0% + 0.0%", splitting on "%" gives "18.0", " + 12.0" and " + 0.0".
     * The first part preselects the IGST row, the second the cess value 12.0, and the third,
     * "0.0", leaves the additional cess field empty.
     */
    public static void showGSTDialog(final Context context, final GlobalDB globalDB, final GSTRatesInterface gstRatesListener, final String oldGst) {
        final Models.TaxRates taxRates = new Models.TaxRates();
        final AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(context);
        final View view = ((Activity) context).getLayoutInflater().inflate(R.layout.dialog_gst_details, null);
        final Spinner igstSpinner = (Spinner) view.findViewById(R.id.gst_spinner);
        final Spinner cessSpinner = (Spinner) view.findViewById(R.id.cess_spinner);
        final EditText additionalCessEditText = (EditText) view.findViewById(R.id.additional_cess_value);
        additionalCessEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                additionalCessEditText.setFocusable(true);
                additionalCessEditText.setFocusableInTouchMode(true);
                additionalCessEditText.requestFocus();
                ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(additionalCessEditText, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        // limits the additional cess to three digits, or three digits after the decimal point
        additionalCessEditText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Builds the text as it would read with the new characters inserted at dstart,
                // then rejects the edit by returning "" if the limit is broken. For example "123"
                // passes and "1234" is refused, while "1.234" passes and "1.2345" is refused.
                // Returning null keeps the typed characters.
                StringBuilder stringBuilder = new StringBuilder(dest);
                stringBuilder.insert(dstart, source);
                String input = stringBuilder.toString();
                if (input.contains(".")) {
                    String decimalRegx = input.substring(input.indexOf(".") + 1);
                    if (decimalRegx.length() > 3) {
                        return "";
                    }
                } else {
                    if (input.length() > 3) {
                        return "";
                    }
                }
                return null;
            }
        }});
        // The cess list is the adapter's own backing list, so the 0.0 added below when it is empty
        // is also seen by findCessIndex.
        final List<Float> cessList = globalDB.getAllIGSTCESSRates();

        final List<GST> vatRates = globalDB.getGSTRates();
        final GstRatesSpinnerAdapter adapter = new GstRatesSpinnerAdapter(context, vatRates);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        igstSpinner.setAdapter(adapter);

        String[] gstAmounts = oldGst.split("%");

        // findIgstIndex matches the first part's text against each GST row's IGST value in text
        // form.
        igstSpinner.setSelection(findIgstIndex(vatRates, oldGst.split("%")[0]));
        // Starting value, used until the spinner reports a selection to the listener.
        taxRates.igstRate = 0.0;
        igstSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                taxRates.igstRate = Double.valueOf(((GST) adapter.getItem(i)).getIgst());
                SnapCommonUtils.hideSoftKeyboard(context, igstSpinner.getWindowToken());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        adapter.notifyDataSetChanged();

        final ArrayAdapter<Float> cessAdapter = new ArrayAdapter<Float>(context, android.R.layout.simple_spinner_item, cessList);
        cessAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // An empty cess list still gets one 0.0 choice, so the spinner always has an item to
        // report.
        if ((cessList != null) && (cessList.isEmpty())) cessAdapter.add(0.0f);
        cessSpinner.setAdapter(cessAdapter);
        cessAdapter.notifyDataSetChanged();

        // Cess is preselected only when oldGst has a second part. trim() followed by substring(1)
        // removes the leading "+" from " + 12.0".
        if ((gstAmounts != null) && (gstAmounts.length > 1))
            cessSpinner.setSelection(findCessIndex(cessList, oldGst.split("%")[1].trim().substring(1)));

        taxRates.cessRate = 0.0;
        cessSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                taxRates.cessRate = Double.valueOf(cessAdapter.getItem(i));
                SnapCommonUtils.hideSoftKeyboard(context, cessSpinner.getWindowToken());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        if ((gstAmounts != null) && (gstAmounts.length > 2)) {
            // Same removal of the "+" for the third part. A value of "0.0" is shown as an empty
            // field rather than as text.
            String acRate = oldGst.split("%")[2].trim().substring(1).trim();
            additionalCessEditText.setText(acRate.equals("0.0") ? "" : acRate);
        }
        additionalCessEditText.setSelection(additionalCessEditText.getText().length());
        builder.setCancelable(true).setNegativeButton(context.getString(com.telvinia.snaptoolkit.R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(com.telvinia.snaptoolkit.R.string.save, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                // The typed additional cess is used only when it is non-empty, has no space and is
                // not a lone "."; otherwise it keeps whatever value taxRates already holds.
                if ((additionalCessEditText.getText().toString() != null) && !(additionalCessEditText.getText().toString().isEmpty()) &&
                        !(additionalCessEditText.getText().toString().contains(" ")) && !(additionalCessEditText.getText().toString().equals(".")))
                    taxRates.additionalCessRate = (Double.valueOf(additionalCessEditText.getText().toString()));

                // With a non-zero IGST, CGST and SGST are copied from the GST row that GlobalDB
                // matches on that IGST and cess pair. When IGST is 0.0 they are left as the new
                // TaxRates had them.
                if (taxRates.igstRate != 0.0) {
                    GST gst = globalDB.getGstObjectByIgstCessRate(taxRates.igstRate.floatValue(), taxRates.cessRate.floatValue());
                    taxRates.cgstRate = (gst.getCgst()).doubleValue();
                    taxRates.sgstRate = (gst.getSgst()).doubleValue();
                }
                gstRatesListener.onGSTRatesChange(taxRates);
            }
        });
        builder.setView(view);

        final AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        alertDialog.show();
    }


    /**
     * Shows view in a dialog with a Close button and the given pixel width. Unlike
     * showTransactionDialogNew, it returns the builder, not the dialog that is showing, so the
     * caller cannot dismiss that dialog through the return value.
     */
    public static AlertDialog.Builder showTransactionDialog(Context ctx, int width, View linear) {
        final AlertDialog.Builder builder;

        builder = new AlertDialog.Builder(ctx);
        builder.setCancelable(true).setNegativeButton(R.string.close_dialog, null);
        builder.setView(linear);

        final AlertDialog alertDialog = builder.create();
        alertDialog.show();

        alertDialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);

        return builder;
    }

    /**
     * Same dialog as showTransactionDialog, but returns the AlertDialog that is showing so the
     * caller can dismiss it or change it.
     */
    public static AlertDialog showTransactionDialogNew(Context ctx, int width, View linear) {
        final AlertDialog.Builder builder;

        builder = new AlertDialog.Builder(ctx);
        builder.setCancelable(true).setNegativeButton(R.string.close_dialog, null);
        builder.setView(linear);

        final AlertDialog alertDialog = builder.create();
        alertDialog.show();

        alertDialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);

        return alertDialog;
    }


    /**
     * Asks for confirmation. Delete passes the item and its view to
     * ProductsHelper.updateProductCustomization and then calls countListener.onRemoveProduct when
     * a listener is given. Cancel only closes the dialog.
     */
    public static void confirmRemoveVisibility(Context context, final TelviniaDB telviniaDB,
                                               final InventoryDetails inventoryDetails, final View view,
                                               final UpdateOfferProductCountListener countListener) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setTitle(context.getString(R.string.msg_confirm_delete));
        alertDialogBuilder
                .setMessage(context.getString(R.string.msg_remove_visibity));
        alertDialogBuilder.setPositiveButton(context.getString(R.string.delete_text),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        ProductsHelper.updateProductCustomization(telviniaDB, inventoryDetails, view);
                        if(countListener != null)
                            countListener.onRemoveProduct();
                    }
                });
        alertDialogBuilder.setNegativeButton(context.getString(R.string.cancel_text),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.cancel();
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Picks a date for a discount's start or end and stores it in discountViewModel as epoch
     * milliseconds. The Calendar starts from the current moment and only year, month and day are
     * set, so the stored time keeps the current time of day. doCheckMaxDate here blocks past days
     * by setting the earliest date to now minus one second.
     */
    public static void showDatePickerDialogForAnyView(final DiscountViewModel discountViewModel, Context mContext, boolean doCheckMaxDate, boolean isStartDate){
        final Calendar calendar = Calendar.getInstance();
        final boolean[] dateSelected = new boolean[1];
        final DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                Calendar calendar1 = Calendar.getInstance();
                // check to avoid calling of onDateSet twice
                if (dateSelected[0]) {
                    calendar1.set(year, monthOfYear, dayOfMonth);
                    if(isStartDate) {
                        discountViewModel.setStartDate(calendar1.getTime().getTime());
                    }else {
                        discountViewModel.setEndDate(calendar1.getTime().getTime());
                    }
                }
                // Reset after every call, so only the call made just after OK sets the flag writes
                // to the view model.
                dateSelected[0] = false;
            }
        };

        final DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, dateSetListener,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DATE));

        datePickerDialog.setButton(DatePickerDialog.BUTTON_NEGATIVE, mContext.getString(com.telvinia.snaptoolkit.R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_NEGATIVE) {
                            dialog.cancel();
                            dateSelected[0] = false;
                        }
                    }
                });

        datePickerDialog.setButton(DatePickerDialog.BUTTON_POSITIVE, mContext.getString(com.telvinia.snaptoolkit.R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            dateSelected[0] = true;
                            DatePicker datePicker = datePickerDialog.getDatePicker();
                            dateSetListener.onDateSet(datePicker, datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                        }
                    }
                });
        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        if(doCheckMaxDate) {
            datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        }
        // Below Lollipop the picker's calendar view is hidden and only the spinners are shown.
        if (currentapiVersion < Build.VERSION_CODES.LOLLIPOP){
            datePickerDialog.getDatePicker().setCalendarViewShown(false);
        }
        datePickerDialog.setCancelable(false);
        datePickerDialog.show();
    }

    /**
     * Same picker pattern as showDatePickerDialog, but it writes into a TextView using dd/MMM/yyyy
     * in English: a two-digit day, a three-letter month abbreviation and a four-digit year. Here
     * isBusinessUsePurchase blocks past days (the earliest date is now), and doCheckMaxDate blocks
     * future days.
     */
    public static void showDatePickerDialogForTextView(final TextView dateTxt, Context mContext, boolean isBusinessUsePurchase, boolean doCheckMaxDate){

        SnapCommonUtils.hideSoftKeyboard(mContext, dateTxt.getWindowToken());
        final Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MMM/yyyy", Locale.ENGLISH);
        final boolean[] dateSelected = new boolean[1];
        final DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                Calendar calendar1 = Calendar.getInstance();
                // check to avoid calling of onDateSet twice
                if (dateSelected[0]) {
                    calendar1.set(year, monthOfYear, dayOfMonth);
                    dateTxt.setText(simpleDateFormat.format(calendar1.getTime()));
                }
                // Reset after every call, so only the call that follows OK, which sets the flag,
                // writes the text.
                dateSelected[0] = false;
            }
        };

        final DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, dateSetListener,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DATE));

        datePickerDialog.setButton(DatePickerDialog.BUTTON_NEGATIVE, mContext.getString(com.telvinia.snaptoolkit.R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_NEGATIVE) {
                            dialog.cancel();
                            dateSelected[0] = false;
                        }
                    }
                });

        datePickerDialog.setButton(DatePickerDialog.BUTTON_POSITIVE, mContext.getString(com.telvinia.snaptoolkit.R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            dateSelected[0] = true;
                            DatePicker datePicker = datePickerDialog.getDatePicker();
                            dateSetListener.onDateSet(datePicker, datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                        }
                    }
                });

        if(isBusinessUsePurchase) {
            datePickerDialog.getDatePicker().setMinDate((new Date()).getTime());
        }
        if(doCheckMaxDate) {
            datePickerDialog.getDatePicker().setMaxDate((new Date()).getTime());
        }
        datePickerDialog.setCancelable(false);
        datePickerDialog.show();
    }

    /**
     * Picker for promotion dates written as dd/MM/yyyy. minDate, in the same format, sets the
     * earliest selectable day: the later of now and minDate, applied only above KitKat. Any
     * exception, including a minDate that cannot be parsed, is printed inside, and then the dialog
     * is not shown.
     */
    public static void showDatePickerDialogForPromotions(final EditText editText, Context mContext, String minDate) throws ParseException {
        try {
            SnapCommonUtils.hideSoftKeyboard(mContext, editText.getWindowToken());
            final Calendar calendar = Calendar.getInstance();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
            final boolean[] dateSelected = new boolean[1];

            final DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                    Calendar calendar1 = Calendar.getInstance();
                    // check to avoid calling of onDateSet twice
                    if (dateSelected[0]) {
                        calendar1.set(year, monthOfYear, dayOfMonth);
                        editText.setText(simpleDateFormat.format(calendar1.getTime()));
                    }
                    // Reset after every call, so only the call that follows OK, which sets the
                    // flag, writes the text.
                    dateSelected[0] = false;
                }
            };

            final DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, dateSetListener,
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DATE));
            datePickerDialog.setButton(DatePickerDialog.BUTTON_NEGATIVE, mContext.getString(com.telvinia.snaptoolkit.R.string.cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == DialogInterface.BUTTON_NEGATIVE) {
                                dialog.cancel();
                                dateSelected[0] = false;
                            }
                        }
                    });

            datePickerDialog.setButton(DatePickerDialog.BUTTON_POSITIVE, mContext.getString(com.telvinia.snaptoolkit.R.string.ok),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                dateSelected[0] = true;
                                DatePicker datePicker = datePickerDialog.getDatePicker();
                                dateSetListener.onDateSet(datePicker, datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                            }
                        }
                    });
            int currentapiVersion = android.os.Build.VERSION.SDK_INT;

            Date maxDate;
            if (minDate != null && currentapiVersion > android.os.Build.VERSION_CODES.KITKAT) {

                Date inpDate = simpleDateFormat.parse(minDate);

                // A minDate already in the past is raised to now, so past days can never be
                // picked.
                if (inpDate.getTime() < new Date().getTime()) {
                    maxDate = new Date();
                } else {
                    maxDate = inpDate;
                }
                datePickerDialog.getDatePicker().setMinDate(maxDate.getTime());
            }
            datePickerDialog.setCancelable(false);
            datePickerDialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Chooses the bill number to show for an invoice. If it has a parent memo id, its own id is
     * used, and any id text longer than 11 characters loses its last two: 123456789012 becomes
     * "1234567890". Otherwise the reference invoice id is used if present, else the invoice's own
     * id.
     */
    public static String getBillNoOfSelectedInvoice(Invoices selectedInvoice){

        String billNo;
        if(selectedInvoice.getParentMemoId()!=null) {

            billNo = selectedInvoice.getId().toString();
            if(billNo.length() > MAX_INVOICE_ID_LENGTH ) {
                billNo= billNo.substring(0,(billNo.length() -2));
            }
        }
        else {
            if(selectedInvoice.getReferenceInvoiceId()!=null) {
                billNo =String.valueOf(selectedInvoice.getReferenceInvoiceId());
            } else {
                billNo =String.valueOf(selectedInvoice.getId());
            }
        }
        return billNo;
    }

    /**
     * Returns a watcher for the alternate-number field. Once that field becomes empty, the primary
     * checkbox is ticked and the alternate one unticked. Typing text into it changes neither box.
     */
    public static TextWatcher getAlternateNoTextWatcher(final CheckBox primaryCheckbox, final CheckBox alternateCheckbox) {
        TextWatcher alternateNoWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (s.toString().isEmpty()) {
                    primaryCheckbox.setChecked(true);
                    alternateCheckbox.setChecked(false);
                }
            }
        };

        return alternateNoWatcher;
    }

    /**
     * Shows the item's CGST, SGST (or UTGST), IGST, cess and additional cess rates in a popup
     * beside itemView. It shows nothing unless GST is on and the item has a rate combination.
     */
    public static void showGSTTooltip(Context ctx, View itemView, InventoryDetails inventoryDetails) {

        LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View tooltipView = inflater.inflate(R.layout.gst_tooltip_layout, null);
        PopupWindow gstPopUp = new PopupWindow(tooltipView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final int[] viewPosition = new int[2];
        itemView.getLocationOnScreen(viewPosition);

        // The label is UTGST when SnapCommonUtils.isUTGST accepts the retailer state code cached
        // by loadSharedPrefSettings, and SGST otherwise.
        String sgstCaption = ctx.getString(SnapCommonUtils.isUTGST(ctx, PreferenceCache.retailerStateCode) ? R.string.utgst_label : R.string.sgst_text);

        if (PreferenceCache.isGST && (inventoryDetails.getGSTRatesCombination() != null)) {

            TextView tooltipTextView = (TextView) tooltipView.findViewById(R.id.tooltip_cgst_rate);
            tooltipTextView.setText(inventoryDetails.getCgstRate()+"%");
            TextView tooltipSGSTTextView = (TextView) tooltipView.findViewById(R.id.tooltip_sgst_header);
            tooltipSGSTTextView.setText(sgstCaption);
            tooltipSGSTTextView = (TextView) tooltipView.findViewById(R.id.tooltip_sgst_rate);
            tooltipSGSTTextView.setText(inventoryDetails.getSgstRate()+"%");
            tooltipTextView = (TextView) tooltipView.findViewById(R.id.tooltip_igst_rate);
            tooltipTextView.setText(inventoryDetails.getIgstRate()+"%");
            tooltipTextView = (TextView) tooltipView.findViewById(R.id.tooltip_cess_rate);
            tooltipTextView.setText(inventoryDetails.getCessRate()+"%");
            tooltipTextView = (TextView) tooltipView.findViewById(R.id.tooltip_additional_cess_rate);
            tooltipTextView.setText(inventoryDetails.getAdditionalCessRate()+"%");

            // A transparent background plus outside-touchable and focusable lets a tap outside the
            // popup or a back press dismiss it.
            gstPopUp.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            gstPopUp.setOutsideTouchable(true);
            gstPopUp.setFocusable(true);
            // The popup is placed one item-width to the left of itemView's screen position and one
            // item-height above it.
            gstPopUp.showAtLocation(itemView, 0, viewPosition[0] - itemView.getWidth(), viewPosition[1] - itemView.getHeight());

        }
    }

    /**
     * Switches the printer and weighing-scale icons to their connected images when those services
     * report a connection. The icons are never switched back here.
     */
    public static void iconStatus(Activity act) {

        if(PrinterService.isConnected()) {
            ImageView printer = (ImageView) act.findViewById(com.telvinia.snaptoolkit.R.id.printer_connected);
            printer.setImageResource(com.telvinia.snaptoolkit.R.drawable.printer_connected);
        }

        if(WeighingMachine.isConnected()) {
            ImageView weighingMachine = (ImageView) act.findViewById(com.telvinia.snaptoolkit.R.id.weighing_machine_connected);
            weighingMachine.setImageResource(com.telvinia.snaptoolkit.R.drawable.weighing_scale_connected);
        }
    }

    /**
     * True only when the display metrics are exactly 1024 by 720 pixels.
     */
    public static boolean isBewoDevice(Context ctx) {
        return (ctx.getResources().getDisplayMetrics().widthPixels == 1024 && ctx.getResources().getDisplayMetrics().heightPixels == 720);
    }

    /**
     * Closes the current biller's shift. It stamps the logout time, fills the access log with
     * sales, discount and return totals for the span between login and logout, saves the log and
     * clears the login preferences. If no log matches the stored access id, nothing happens.
     */
    public static void onLogOut(Context mContext, long totalCashAmount, long totalCreditCardAmount, long totalCash) {

        Log.i(TAG, "onLogOut ---------------------------------> ");
        final TelviniaDB telviniaDB = TelviniaDB.getInstance(mContext, false);
        UserAccessLog userAccessLog = telviniaDB.multiPOsHelper.getUserAccessLogByLogId(SnapSharedUtils.getUserAccessId(mContext));
        if (userAccessLog == null) {
            return;
        }
        Calendar calendar = Calendar.getInstance(Locale.getDefault());

        int currentDayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
        calendar.setTime(userAccessLog.getLoggedInAt());
        int loginDayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
        // When the login happened on another day of the year, the logout is dated 23:58 on the
        // login day, because the calendar now holds the login time. This keeps the shift's totals
        // within that day.
        if (currentDayOfYear != loginDayOfYear) {
            calendar.set(Calendar.HOUR_OF_DAY, 23);
            calendar.set(Calendar.MINUTE, 58);
            userAccessLog.setLoggedOutAt(calendar.getTime());
        } else {
            userAccessLog.setLoggedOutAt(new Date());
        }

        final SimpleArrayMap<String, Long> map = telviniaDB.invoiceHelper.getSalesDetails(userAccessLog);
        // A payment type with no entry in the sales map counts as 0.
        long totalSales = MoreObjects.firstNonNull(map.get("TOTAL"), 0L);
        long creditAmount = MoreObjects.firstNonNull(map.get("CREDIT"), 0L);
        long cashAmount = MoreObjects.firstNonNull(map.get("CASH"), 0L);
        long couponAmount = MoreObjects.firstNonNull(map.get("COUPONS"), 0L);
        long cardAmount = MoreObjects.firstNonNull(map.get("CARD"), 0L);
        long digitalPaymentAmount = MoreObjects.firstNonNull(map.get("DIGITAL"), 0L);
        long chequeAmount = MoreObjects.firstNonNull(map.get("CHEQUE"), 0L);
        long otherAmount = MoreObjects.firstNonNull(map.get("OTHERS"), 0L);
        long oldCreditPaidAmount = MoreObjects.firstNonNull(map.get("OLD_CREDIT_RCVD"), 0L);
        long creditWalletAmount = MoreObjects.firstNonNull(map.get("WALLET"), 0L);
        long advanceReceived = MoreObjects.firstNonNull(map.get("ADVANCE_RCVD"), 0L);
        long billCount = MoreObjects.firstNonNull(map.get("BILL_COUNT"), 0L);
        long cashAdvanceRcvd = MoreObjects.firstNonNull(map.get("CASH_ADVANCE_RCVD"), 0L);
        long cashOldCreditRcvd = MoreObjects.firstNonNull(map.get("OLD_CREDIT_RCVD_CASH"), 0L);
        // Discounts and returns are queried over the same login-to-logout span whose end was just
        // set above.
        long discountAmount = telviniaDB.invoiceHelper.getTotalDiscountAmount(userAccessLog.getLoggedInAt().getTime(), userAccessLog.getLoggedOutAt().getTime());
        SimpleArrayMap<String, Integer> returnMap = telviniaDB.invoiceHelper.getTotalReturnStats(userAccessLog.getLoggedInAt().getTime(), userAccessLog.getLoggedOutAt().getTime());

        int returnQuantity = MoreObjects.firstNonNull(returnMap.get("RETURN_QUANTITY"),0);
        int returnAmount = MoreObjects.firstNonNull(returnMap.get("RETURN_AMOUNT"),0);

        userAccessLog.setEndingCash(totalCashAmount);
        userAccessLog.setEndingCoupon(totalCreditCardAmount);
        userAccessLog.setTotalSales(totalSales);
        userAccessLog.setCreditAmount(creditAmount);
        userAccessLog.setTotalDiscount(discountAmount);
        userAccessLog.setProductReturnQty(returnQuantity);
        userAccessLog.setReturnAmount(returnAmount);
        userAccessLog.setCashSales(cashAmount);
        userAccessLog.setCouponSales(couponAmount);
        userAccessLog.setDigitalSales(digitalPaymentAmount);
        userAccessLog.setChequeSales(chequeAmount);
        userAccessLog.setOtherSales(otherAmount);
        userAccessLog.setCreditPayed(oldCreditPaidAmount);
        userAccessLog.setWalletSales(creditWalletAmount);
        userAccessLog.setAdvance(advanceReceived);
        userAccessLog.setNoBills(billCount);
        // Expected cash in the drawer is the starting cash plus cash sales, plus old credit
        // received in cash, plus advances received in cash. For example 1000 + 5000 + 200 + 300
        // gives 6500.
        userAccessLog.setCalculatedClosingBal(userAccessLog.getStartingCash() + cashAmount + cashOldCreditRcvd + cashAdvanceRcvd);
        telviniaDB.multiPOsHelper.updateUserAccessLog(userAccessLog);
        // The login preferences are cleared only after the log is saved, and the access id is set
        // to 0 so no later logout finds this shift again.
        SnapSharedUtils.setIsLoggedIn(false, mContext);
        SnapSharedUtils.setUserAccessId(0L, mContext);
        SnapSharedUtils.setBillerEndingCashAmount(0L, mContext);
        SnapSharedUtils.setIsAdmin(false, mContext);
        Log.i(TAG, "onLogOut <-------------------------------- ");
    }

    /**
     * Opens the user's shift: the user access log that onLogOut closes, with the starting cash,
     * and the login preferences. Role 2 is an admin.
     */
    public static void onLogIn(Context mContext, String username, String name, int roleId, long startingCash) {
        final TelviniaDB telviniaDB = TelviniaDB.getInstance(mContext, false);
        Date now = new Date();
        // The log starts with the login time, no logout time and every total at zero. onLogOut
        // later fills these in.
        UserAccessLog userAccessLog = telviniaDB.multiPOsHelper.createUserAccessLog(username, PreferenceCache.posId, now, null, startingCash, 0,
                0, 0, 0, 0, 0, 0, now, now, 0, 0, 0, 0, 0, 0, 0, 0, PreferenceCache.posName, 0, 0, 0, 0);
        // onLogOut finds this shift through the access id stored here.
        SnapSharedUtils.setUserAccessId(userAccessLog.getId(), mContext);
        SnapSharedUtils.setBillerName(name, mContext);
        SnapSharedUtils.setIsAdmin(roleId == 2, mContext);
        SnapSharedUtils.setIsLoggedIn(true, mContext);
        // The cache is updated directly so screens already running see the new biller without a
        // reload.
        PreferenceCache.billerName = name;
        PreferenceCache.bIsAdmin = roleId == 2;
    }

    /**
     * Removes a query string, if any, then returns everything from the last '.', dot included. For
     * example "report.pdf?v=2" gives ".pdf". Text with no '.' makes lastIndexOf return -1 and
     * substring throw.
     */
    public static String getFileExtensionFromURL(String url) {
        String extension = url;
        if (url.indexOf("?") > 0) {
            extension = url.substring(0, url.indexOf("?"));
        }
        extension = extension.substring(extension.lastIndexOf('.'));
        String subExtension = extension.substring(0, extension.length() < 4 ? extension.length() : 4);
        return extension;
    }

    /**
     * Returns the cached barcodes. It queries getAllGdbProductsInStore(true) only when asked to
     * refresh or when nothing is cached yet. With a null database and an empty cache the result is
     * null.
     */
    public static Long[] getAllStoreBarcodes(final TelviniaDB telviniaDB, boolean refreshCache) {
        if ((refreshCache || (cachedProductBarcodes == null)) && (telviniaDB != null)) {

            final Long[][] allProducts = telviniaDB.packsHelper.getAllGdbProductsInStore(true);
            cachedProductBarcodes = allProducts[BARCODE];

        }

        return cachedProductBarcodes;
    }


    /**
     * Uses the cached barcodes when present and queries only on first use.
     */
    public static Long[] getAllStoreBarcodes(final TelviniaDB telviniaDB) {
        return getAllStoreBarcodes(telviniaDB, false);
    }


    /**
     * Returns the cached product ids, re-reading row 0 of getAllGdbProductsInStore(false) only on
     * refresh or on first use. A null database with an empty cache returns null.
     */
    public static Long[] getAllStoreProductIds(final TelviniaDB telviniaDB, boolean refreshCache) {

        if ((refreshCache || (cachedProductIds == null)) && (telviniaDB != null)) {
            final Long[][] allProducts = telviniaDB.packsHelper.getAllGdbProductsInStore(false);
            cachedProductIds = allProducts[PRODID];

        }

        return cachedProductIds;

    }


    /**
     * Uses the cached product ids when present and queries only on first use.
     */
    public static Long[] getAllStoreProductIds(final TelviniaDB telviniaDB) {
        return getAllStoreProductIds(telviniaDB, false);
    }


    /**
     * Returns the ids from packsHelper.getProductsNotInLdb, cached like the other lists and
     * re-read only on refresh or on first use.
     */
    public static Long[] getAllStoreProductIdsNotInLdb(final TelviniaDB telviniaDB, boolean refreshCache) {

        if ((refreshCache || (cachedProductsNotInLdb == null)) && (telviniaDB != null)) {
            cachedProductsNotInLdb = telviniaDB.packsHelper.getProductsNotInLdb();
        }

        return cachedProductsNotInLdb;

    }


    /**
     * Auto-saves one cart line, but only when the auto-save switch is on and the product has a
     * batch id above 0. The save runs in one database transaction. It is marked successful only
     * after the update or insert, so an exception, or an item without a batch, ends in a rollback
     * with nothing written. Exceptions are printed, not thrown.
     */
    public static void saveBills(Models.BillItem billItem,int billType,TelviniaDB telviniaDB,Context mContext){

        final boolean isAutoSaveCartEnabled = SnapSharedUtils.getAutoSaveCartSwitch(mContext);
        if(isAutoSaveCartEnabled == true) {
            telviniaDB.getDaoSession().getDatabase().beginTransaction();
            try {
                if (billItem.product.batchId > 0L) {

                    // An item already saved for this bill type is updated in place, so repeated
                    // saves never create duplicate rows.
                    if (telviniaDB.autoSavedBillsHelper.isBillAlreadySaved(billItem, billType)) {
                        telviniaDB.autoSavedBillsHelper.updateSavedBill(billItem, billType);
                    } else {
                        doSaveBill(billType, billItem, telviniaDB);
                    }

                    telviniaDB.getDaoSession().getDatabase().setTransactionSuccessful();
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                telviniaDB.getDaoSession().getDatabase().endTransaction();
            }

        }
    }

    /**
     * Inserts one auto-save row. The edited tax rates are used when present, otherwise the
     * product's own rates, so the product's TaxRates must then be fully set. Rates are stored as
     * floats except the additional cess, which stays a double. Sale-price slots fall back to 0
     * when the array is null or empty. convertAutoSaveBillDBobjIntoBillItem reads the rows back.
     */
    public static void doSaveBill(int billType, Models.BillItem billItem,TelviniaDB telviniaDB) {
        float newCgst = 0.0f, newSgst = 0.0f, newIgst = 0.0f, newCess = 0.0f;
        double newAcess = 0.0d;

        if (billItem.newTaxRates != null) {
            newCgst = billItem.newTaxRates.cgstRate.floatValue();
            newSgst = billItem.newTaxRates.sgstRate.floatValue();
            newIgst = billItem.newTaxRates.igstRate.floatValue();
            newCess = billItem.newTaxRates.cessRate.floatValue();
            newAcess = billItem.newTaxRates.additionalCessRate.doubleValue();
        } else {
            newCgst = billItem.product.taxRates.cgstRate.floatValue();
            newSgst = billItem.product.taxRates.sgstRate.floatValue();
            newIgst = billItem.product.taxRates.igstRate.floatValue();
            newCess = billItem.product.taxRates.cessRate.floatValue();
            newAcess = billItem.product.taxRates.additionalCessRate.doubleValue();

        }
        telviniaDB.autoSavedBillsHelper.saveBill(billItem.product.productId, billType, billItem.uom.name(), billItem.quantity, billItem.packSize, billItem.mrp, billItem.sellingPrice, billItem.spIndex, billItem.sellingPriceEdited, billItem.purchasePrice, billItem.purchasePriceEdited, billItem.sps == null || billItem.sps.length == 0 ? 0 : billItem.sps[0], (billItem.sps == null || billItem.sps.length == 0 || billItem.sps.length == 1) ? 0 : billItem.sps[1], (billItem.sps == null || billItem.sps.length == 0 || billItem.sps.length == 2) ? 0 : billItem.sps[2], (billItem.sps == null || billItem.sps.length == 0 || billItem.sps.length == 3) ? 0 : billItem.sps[3], billItem.name, billItem.nameEdited, billItem.newCategoryId, billItem.brandDiscount, billItem.promotionId, billItem.hsnCode, newSgst, newCgst, newIgst, newCess, newAcess, billItem.sgstAmount, billItem.cgstAmount, billItem.igstAmount, billItem.cessAmount, billItem.additionalCessAmount, billItem.itemTotal, billItem.billEditTotalStatus, billItem.billEditRateStatus, billItem.billItemOldTotal, billItem.billItemEditedCount, billItem.isForceUpdateTotal, billItem.product.stockQty, billItem.qtyEditedForForceEditTotalAmount, billItem.discountEditedForForceEditTotalAmount, billItem.brandDiscountQty, billItem.poItemDiscount, billItem.product.barcode, billItem.product.batchId, billItem.product.bOnlyForBilling, billItem.product.expDate, billItem.newProductExpDate, billItem.editedStockQty, billItem.isStockQtyEdited);
    }

    /**
     * Returns the first row whose IGST value, in text form, equals the given text ignoring case,
     * for example "18.0". It returns -1 when none matches.
     */
    private static int findIgstIndex(List<GST> list, String value) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getIgst().toString().equalsIgnoreCase(value))
                return i;
        }

        return -1;
    }

    /**
     * Trims and parses the text, then finds the first element equal to it as a float. For example
     * " 12.0" matches 12.0f. It returns -1 when none matches, and text that cannot be parsed
     * throws.
     */
    private static int findCessIndex(List<Float> list, String value) {
        float floatValue = Float.valueOf(value.trim()).floatValue();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).floatValue() == floatValue)
                return i;
        }

        return -1;
    }

    /**
     * Emails the invoice PDF through a chooser and returns true once the chooser is launched. It
     * returns false when no ACTION_SEND handler exists, when the package named in the code is
     * missing, or when the PDF cannot be read, and shows a toast for every case except the missing
     * PDF. mContext must be a BillingActivity, because the chooser is started for result with
     * request code 99.
     */
    public static boolean sendEmail(Long invoiceId, String storeName, String customerEmail, Context mContext, String amount, String regInvoiceNo, boolean isInvoiceEnabled) {
        if (!isMailClientPresent(mContext)) {
            CustomToast.showCustomToast(mContext, "Email app is not installed on the device", Toast.LENGTH_LONG, 2);
            return false;
        }

        // With invoices enabled, the body shows the registered invoice number, or nothing when it
        // is null. Otherwise it shows the numeric invoice id.
        String emailBody = "Dear Customer, \n" +
                " \n" +
                " P.F.A of the invoice of the recent purchase in our store.\n" +
                " Invoice Id :" + (isInvoiceEnabled ? (regInvoiceNo == null) ? "" : regInvoiceNo : invoiceId) + "\n" +
                " Amount :" + amount + "\n" +
                "\n" +
                " Best Regards,\n" +
                " " + storeName + "";

        String subject = "Invoice Details";

        // The PDF must already exist at external storage /Invoices/<storeId>_<invoiceId>.pdf. For
        // example, store 12 and invoice 345 give "12_345.pdf".
        String fileName = PreferenceCache.storeId + "_" + invoiceId + ".pdf";

        String sdCardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        String invoicesDirPath = sdCardPath + "/Invoices";

        try {
            boolean gmailInstalled = true;
            PackageManager pm = mContext.getPackageManager();
            try {
                // getPackageInfo throws NameNotFoundException when the package is not installed,
                // which clears the flag.
                pm.getPackageInfo("com.google.android.gm", 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                gmailInstalled = false;
            }

            if (gmailInstalled) {
                final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);

                // The read and write grants let the chosen mail app open the attachment through
                // the content Uri.
                emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                emailIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
                        new String[]{customerEmail});
                emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
                emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, emailBody);


                String invoicePDFFilePath = invoicesDirPath + "/" + fileName; // file name
                File fileIn = new File(invoicePDFFilePath);
                if (fileIn.exists() && fileIn.canRead()) {
                    Uri fileUri;
                    // API 19 and lower attach a plain file Uri. Newer versions go through the
                    // FileProvider registered under the app's package name plus ".provider".
                    if (Build.VERSION.SDK_INT <= 19) {
                        fileUri = Uri.fromFile(fileIn);
                        emailIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                        emailIntent.setDataAndType(Uri.parse(customerEmail),
                                "message/rfc822");

                    } else {
                        String fileProviderAuthority = mContext.getPackageName() + ".provider";
                        fileUri = FileProvider.getUriForFile(mContext,
                                fileProviderAuthority,
                                fileIn);
                        emailIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                        emailIntent.setDataAndType(fileUri, "message/rfc822");

                    }

                    Intent chooserIntent = Intent.createChooser(emailIntent, "Select Email app");
                    ((BillingActivity) mContext).startActivityForResult(chooserIntent, 99);

                } else {
                    return false;
                }
                return true;
            } else {
                CustomToast.showCustomToast(mContext, mContext.getString(R.string.install_gmail), Toast.LENGTH_LONG, 2);
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            CustomToast.showCustomToast(mContext, mContext.getString(R.string.msg_send_email_error), Toast.LENGTH_LONG, 2);
            return false;
        }
    }


}
