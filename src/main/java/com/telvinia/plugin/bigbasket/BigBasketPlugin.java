/*
 * Keeps a BigBasket store's products, stock and purchase orders in BigBasketDB and syncs them with
 * BigBasket through BigBasketAPI. init, which the constructor runs, builds both from the saved
 * account. An order moves through POStatus states stored as ordinals: placeOrder sends a PO_NEW
 * order and marks it PO_ORDERED, then getGoodsReceivedNotes, receivePO, doReturnPO and
 * doReturnItemPick move it to PO_GRN_INFO, PO_RECEIVED, PO_RETURN_REQUESTED and PO_PART_RETURNED.
 * All of these but doReturnPO load the order by the state they expect, so one called out of turn
 * finds no order and reports an error. Stock is kept per SKU and reached from barcodes through
 * getBBSKUId.
 */
package com.telvinia.plugin.bigbasket;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;

import com.telvinia.plugin.SnapPlugin;
import com.telvinia.plugin.bigbasket.BigBasketData.BootstrapMaster;
import com.telvinia.plugin.bigbasket.BigBasketData.BBPOItem;
import com.telvinia.plugin.bigbasket.BigBasketData.BBResponse;
import com.telvinia.plugin.bigbasket.BigBasketData.CreateReturnToVendorPickupResponse;
import com.telvinia.plugin.bigbasket.BigBasketData.EodProduct;
import com.telvinia.plugin.bigbasket.BigBasketData.OrderFromPOResponse;
import com.telvinia.plugin.bigbasket.BigBasketData.OrderFromPOResponseDetails;
import com.telvinia.plugin.bigbasket.BigBasketData.OrderResponseItems;
import com.telvinia.plugin.bigbasket.BigBasketData.OrderReturnToVendor;
import com.telvinia.plugin.bigbasket.BigBasketData.POGRNInfo;
import com.telvinia.plugin.bigbasket.BigBasketData.POrder;
import com.telvinia.plugin.bigbasket.BigBasketData.PickUpInfo;
import com.telvinia.plugin.bigbasket.BigBasketData.ProductMaster;
import com.telvinia.plugin.bigbasket.BigBasketData.StoreInfo;
import com.telvinia.plugin.bigbasket.db.BigBasketDB;
import com.telvinia.plugin.bigbasket.db.dao.BBInventory;
import com.telvinia.plugin.bigbasket.db.dao.BBPO;
import com.telvinia.plugin.bigbasket.db.dao.BBPOItems;
import com.telvinia.plugin.bigbasket.db.dao.BBProducts;
import com.telvinia.snapbilling.utils.SnapBillingUtils;
import com.telvinia.snapbilling.utils.SnapBillingUtilsV2;
import com.telvinia.snaptoolkit.interfaces.OnQueryCompleteListener;
import com.telvinia.snaptoolkit.utils.SnapCommonUtils;
import com.telvinia.snaptoolkit.utils.SnapSharedUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The BigBasket store plugin. Products, their EANs, the store's stock and the purchase orders live
 * in the plugin's own database (BigBasketDB); BigBasketAPI orders, receives and returns them at
 * BigBasket and uploads the end of day. The account comes from the settings that BigBasketSettings
 * saves. Calls that take a SnapPOCallback do their work in the background and answer on the main
 * thread with "success" or the error met.
 */
public class BigBasketPlugin implements SnapPlugin.SnapOnlinePOPlugin {
    private static final String TAG = "[BigBasketPlugin]";
    /**
     * Background tasks return this text on success. onPostExecute compares against it with equals
     * and hands the callback either this code or "-4".
     */
    private static final String SUCCESS = "success";
    private static final String BB_USER_NAME_KEY = "bb_username";
    private static final String BB_USER_PASSWORD_KEY = "bb_password";
    private static final String BB_AUTH_TOKEN = "bb_authtoken";
    /**
     * Hour of day for the auto order; startAutoOrder reads it and uses 16 when it is unset.
     */
    private static final String BB_AUTO_ORDER_TIME_VALUE = "auto_order_time_value";
    /**
     * initStore writes the store id and name here, and isAutoOrder tests only whether the value is
     * non-empty.
     */
    private static final String BB_STORE_INFO = "bb_store_info";
    private static final String BB_STORE_ID = "bb_store_id";
    /**
     * Timestamp, in dd-MM-yyyy:HH:mm:ss form, of the last product master load or update; it stays
     * empty until initStoreDatabase succeeds.
     */
    private static final String BB_MASTER_UPDATED_AT = "bb_master_updated_at";
    /**
     * The yyyy-MM-dd day of the last accepted order; placeOrder writes it and isBBOrdered compares
     * it with today.
     */
    private static final String BB_LAST_ORDER_DAY = "bb_last_order_day";
    /** The file and key BigBasketDB marks when its products must be fetched again. */
    private static final String BB_SETTINGS = "bb_settings";
    private static final String BB_PRODUCTS_UPDATE_REQUIRED = "bb_products_update_required";
    /**
     * Status code a BigBasket reply must carry for a step to count as done.
     */
    private static final int BB_STATUS_OK = 200;
    /**
     * Caps the orders that getPOList lists and doEndOfDay uploads.
     */
    private static final int MAX_POS = 100;

    /**
     * All four fields are replaced on each init call, and the constructor's call sets them before
     * any other method runs.
     */
    private Context context;
    private BigBasketDB bbDB;
    private BigBasketAPI bbAPI;
    private SharedPreferences prefs;

    public BigBasketPlugin(Context context) {
        init(context);
    }

    /**
     * Reads the account again, so settings saved since the last call take effect. "-2" when no
     * user is set. A configured store gets its daily auto order scheduled.
     */
    @Override
    public String init(Context context) {
        // Keeping the application context rather than the caller's keeps the plugin from holding
        // an activity alive.
        this.context = context.getApplicationContext();
        prefs = SnapBillingUtils.getBBSharedPreferences(this.context);
        bbDB = new BigBasketDB(this.context);
        String user = prefs.getString(BB_USER_NAME_KEY, "");
        // Missing settings reach the API as empty strings. Building a new API on each call lets
        // changed credentials take effect.
        bbAPI = new BigBasketAPI(user, prefs.getString(BB_USER_PASSWORD_KEY, ""), prefs.getString(BB_AUTH_TOKEN, ""));
        // With no user the database and API still exist, but "-2" is returned and no auto order is
        // scheduled.
        if (user.isEmpty()) {
            return "-2";
        }
        // Each init sets the alarm again, reading the saved hour afresh.
        if (isAutoOrder()) {
            startAutoOrder();
        }
        return "0";
    }

    /**
     * Fetches the store's details; the store counts as configured once they are stored.
     */
    @Override
    public boolean initStore() {
        try {
            StoreInfo storeInfo = bbAPI.getStoreInfo();
            // A reply without a store id fails here, before anything is saved, so isAutoOrder
            // keeps its earlier answer.
            if (storeInfo == null || storeInfo.store_id == null) {
                return false;
            }
            // Stores the id that doEndOfDay needs and an "id name" line, such as "42 " when the
            // name is null, whose non-emptiness turns auto ordering on. commit writes
            // synchronously, so both values are saved before true is returned.
            prefs.edit().putString(BB_STORE_ID, storeInfo.store_id)
                    .putString(BB_STORE_INFO, storeInfo.store_id + " " + (storeInfo.store_name == null ? "" : storeInfo.store_name))
                    .commit();
            // The store's types (BigBasket among them) switch the plugin on.
            if (storeInfo.store_types != null) {
                SnapSharedUtils.setStoreType(context, storeInfo.store_types);
                SnapBillingUtilsV2.loadPluginSettings(context);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Loads the whole product master anew. The stock is kept when inventoryAvailable, else cleared
     * with the products.
     */
    @Override
    public boolean initStoreDatabase(boolean inventoryAvailable) {
        try {
            // The time is taken before the download, so changes made while it runs fall inside the
            // next update's window, which doUpdateProductMaster starts from this value.
            String updatedTo = new SimpleDateFormat("dd-MM-yyyy:HH:mm:ss", Locale.ENGLISH).format(new Date());
            List<BootstrapMaster> products = bbAPI.getBootstrapMaster();
            // A failed download returns before anything is cleared, so the old products stay in
            // place.
            if (products == null) {
                return false;
            }
            bbDB.clearProductTables(!inventoryAvailable);
            for (BootstrapMaster product : products) {
                // The bootstrap master carries no MBQ, state code or GST, so these are saved as
                // null and localVendor as false.
                saveProduct(product, null, null, null, false);
            }
            // The timestamp is written only after every product is saved. An exception partway
            // leaves the tables partly filled and the old timestamp in place.
            prefs.edit().putString(BB_MASTER_UPDATED_AT, updatedTo).commit();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Applies the product master changes made since the last load or update.
     */
    @Override
    public String doUpdateProductMaster() {
        String updatedFrom = prefs.getString(BB_MASTER_UPDATED_AT, "");
        // An empty timestamp means initStoreDatabase has never succeeded, so there is no window to
        // update from.
        if (updatedFrom.isEmpty()) {
            return "Store not configured";
        }
        String updatedTo = new SimpleDateFormat("dd-MM-yyyy:HH:mm:ss", Locale.ENGLISH).format(new Date());
        try {
            // Asks for the changes made between the stored timestamp and now.
            List<ProductMaster> products = bbAPI.getProductMaster(updatedFrom, updatedTo);
            if (products == null) {
                return "Failed";
            }
            for (ProductMaster product : products) {
                // ProductMaster is passed as a BootstrapMaster and adds the MBQ, state code, GST
                // and local vendor flag that the full load lacks.
                saveProduct(product, product.mbq, product.state_code, product.gst, product.local_vendor);
            }
            // On any failure above the timestamp is kept, so the next call asks again for the same
            // window.
            prefs.edit().putString(BB_MASTER_UPDATED_AT, updatedTo).commit();
            return SUCCESS;
        } catch (Exception e) {
            e.printStackTrace();
            return e.toString();
        }
    }

    private void saveProduct(BootstrapMaster product, Integer mbq, String stateCode, Double gst, boolean localVendor) {
        // EANs arrive as strings, and each is trimmed and parsed: " 8901234567890 " becomes
        // 8901234567890. A value with letters or inner spaces is logged and skipped without
        // failing the product.
        List<Long> eanList = new ArrayList<>();
        if (product.ean_codes != null) {
            for (String ean : product.ean_codes) {
                try {
                    eanList.add(Long.parseLong(ean.trim()));
                } catch (NumberFormatException e) {
                    Log.d(TAG, "Skipping EAN " + ean);
                }
            }
        }
        // insertOrReplaceProduct takes a primitive array, so the boxed list is copied over.
        long[] eanCodes = new long[eanList.size()];
        for (int i = 0; i < eanCodes.length; i++) {
            eanCodes[i] = eanList.get(i);
        }
        Double tax = null;
        try {
            // Tax also arrives as text; a value that is not a number is saved as null rather than
            // failing the product.
            tax = product.tax == null ? null : Double.valueOf(product.tax);
        } catch (NumberFormatException e) {
            Log.d(TAG, "Tax not a number: " + product.tax);
        }
        bbDB.insertOrReplaceProduct(product.bb_sku_id, null, product.product_description, product.category_name,
                product.sub_category_name, product.department, product.mrp, null, null, null, product.supplier,
                product.cost_price, tax, null, mbq, eanCodes, true, stateCode, product.cgst, product.sgst, product.igst,
                gst, product.hsn_code, localVendor);
    }

    /**
     * Auto ordering runs for a configured store.
     */
    @Override
    public boolean isAutoOrder() {
        // Only initStore writes the store info, so auto ordering stays off until the store has
        // been fetched once.
        return !prefs.getString(BB_STORE_INFO, "").isEmpty();
    }

    /**
     * The latest orders; a search text keeps the orders holding a product whose name contains it.
     */
    @Override
    public void getPOList(final SnapPlugin.SnapPOCallback callback, final String supplier) {
        // doInBackground runs the database reads off the main thread, and onPostExecute calls back
        // on the main thread.
        new AsyncTask<Void, Void, List<SnapPlugin.PO>>() {
            @Override
            public List<SnapPlugin.PO> doInBackground(Void... voids) {
                // A null or blank search gives the latest MAX_POS orders. Otherwise the products
                // matched by name select the orders.
                List<BBPO> bbpos = (supplier == null || supplier.trim().isEmpty()) ? bbDB.getAllBBPO(MAX_POS)
                        : bbDB.getBBPOWithItems(bbDB.getBBProductByName(supplier.trim()), MAX_POS);
                List<SnapPlugin.PO> poList = new ArrayList<>();
                for (BBPO bbpo : bbpos) {
                    SnapPlugin.PO po = new SnapPlugin.PO();
                    po.poId = bbpo.getId().intValue();
                    // A missing order id, slot or amount is reported as 0.
                    po.orderId = bbpo.getOrderId() == null ? 0 : bbpo.getOrderId().intValue();
                    po.orderNo = bbpo.getOrderNo();
                    po.slot = bbpo.getSlot() == null ? 0 : bbpo.getSlot();
                    po.deliveryDate = bbpo.getDeliveryDate();
                    // The PO's supplier field carries the order's type.
                    po.supplier = bbpo.getOrderType();
                    po.status = getPOStatus(bbpo);
                    // Each listed order costs one more count query for its lines.
                    po.nItems = (int) bbDB.getPOItemsCount(po.poId);
                    po.poDate = bbpo.getPoDate();
                    po.amountToPay = bbpo.getAmountToPay() == null ? 0 : bbpo.getAmountToPay();
                    po.orderSubTotal = bbpo.getOrderSubtotal() == null ? 0 : bbpo.getOrderSubtotal();
                    poList.add(po);
                }
                return poList;
            }

            @Override
            public void onPostExecute(List<SnapPlugin.PO> poList) {
                // Always reports success, even with an empty list.
                callback.onPOList(SUCCESS, poList);
            }
        }.execute();
    }

    private SnapPlugin.POStatus getPOStatus(BBPO bbpo) {
        // The stored state is a POStatus ordinal. null maps to the first constant, and a number
        // beyond the last constant throws ArrayIndexOutOfBoundsException.
        return SnapPlugin.POStatus.values()[bbpo.getOrderState() == null ? 0 : bbpo.getOrderState()];
    }

    /**
     * A barcode maps to its product's SKU; 0 when unknown.
     */
    @Override
    public int getPIdFromEAN(long ean) {
        // The long SKU id is narrowed to int for callers.
        return (int) bbDB.getBBSKUId(ean);
    }

    /**
     * Stock is kept per SKU. Callers pass a barcode or a SKU id; a known barcode is taken as one.
     */
    private long toSkuId(long id) {
        // Example: if barcode 8901234567890 belongs to SKU 1001, that barcode gives 1001. 1001
        // itself is no barcode, so getBBSKUId answers 0 and 1001 is returned as it is.
        long skuId = bbDB.getBBSKUId(id);
        return skuId != 0 ? skuId : id;
    }

    private BBInventory getOrNewInventory(long skuId) {
        // A missing record is replaced by a fresh, unsaved one, and a null stock becomes 0, so
        // callers can add to getQoh() without a null check. Each caller saves the record with
        // updateInventory.
        BBInventory inventory = bbDB.getInventory(skuId);
        if (inventory == null) {
            inventory = new BBInventory(skuId, 0L, new Date(), 0);
        } else if (inventory.getQoh() == null) {
            inventory.setQoh(0L);
        }
        return inventory;
    }

    @Override
    public long getInventory(long ean) {
        BBInventory inventory = bbDB.getInventory(toSkuId(ean));
        // An unknown SKU and a null stock both read as 0.
        return inventory == null || inventory.getQoh() == null ? 0 : inventory.getQoh();
    }

    @Override
    public List<SnapPlugin.ProductInfo> getInventoryWithZeroQoh() {
        List<SnapPlugin.ProductInfo> productInfoList = new ArrayList<>();
        for (BBInventory inventory : bbDB.getInventoryWithZeroQoh()) {
            BBProducts product = bbDB.getBBProduct(inventory.getId());
            if (product != null) {
                // Reports the last of the product's barcodes, or 0 when it has none. Stock rows
                // without a product are left out.
                long[] eanCodes = bbDB.getEANCodes(product.getId());
                productInfoList.add(toProductInfo(product, eanCodes.length > 0 ? eanCodes[eanCodes.length - 1] : 0));
            }
        }
        return productInfoList;
    }

    @Override
    public int getMBQ(long pId) {
        BBProducts product = bbDB.getBBProduct(toSkuId(pId));
        // 0 means either no product or no MBQ.
        return product == null || product.getMbq() == null ? 0 : product.getMbq();
    }

    /**
     * A sale takes the quantity off the stock and counts it as sold for the end of day.
     */
    @Override
    public boolean updateInventorySold(long ean, long quantity, Long transactionId) {
        // Unlike the other stock calls this one skips toSkuId, so only a known barcode is accepted
        // and a bare SKU id returns false.
        long skuId = bbDB.getBBSKUId(ean);
        if (skuId == 0) {
            return false;
        }
        BBInventory inventory = getOrNewInventory(skuId);
        // There is no floor at zero: stock 2 with 5 sold becomes -3.
        inventory.setQoh(inventory.getQoh() - quantity);
        // Units sold keep adding up until doEndOfDay resets them; the quantity is narrowed to int
        // here.
        inventory.setUnitsSold((inventory.getUnitsSold() == null ? 0 : inventory.getUnitsSold()) + (int) quantity);
        inventory.setCurrentDate(new Date());
        bbDB.updateInventory(inventory);
        return true;
    }

    @Override
    public boolean addInventory(long pId, long quantity, Long transactionId) {
        BBInventory inventory = getOrNewInventory(toSkuId(pId));
        // Example: stock 4 plus 6 received gives 10.
        inventory.setQoh(inventory.getQoh() + quantity);
        inventory.setCurrentDate(new Date());
        bbDB.updateInventory(inventory);
        return true;
    }

    @Override
    public boolean setInventory(long pId, long quantity) {
        BBInventory inventory = getOrNewInventory(toSkuId(pId));
        // Replaces the count outright and leaves units sold as they were.
        inventory.setQoh(quantity);
        inventory.setCurrentDate(new Date());
        bbDB.updateInventory(inventory);
        return true;
    }

    @Override
    public boolean setMBQ(long pId, int mbq) {
        return bbDB.updateMbqProduct(toSkuId(pId), mbq);
    }

    @Override
    public void getPODetails(final int orderId, final SnapPlugin.SnapPOCallback callback) {
        new AsyncTask<Void, Void, List<SnapPlugin.POItemInfo>>() {
            private String status;

            @Override
            public List<SnapPlugin.POItemInfo> doInBackground(Void... voids) {
                // A null state filter loads the order whatever its state.
                BBPO bbpo = bbDB.getPO(orderId, null);
                if (bbpo == null) {
                    return null;
                }
                // Set in the background and read in onPostExecute; it stays null when the order is
                // missing.
                status = getPOStatus(bbpo).name();
                return getPOItemInfos(orderId);
            }

            @Override
            public void onPostExecute(List<SnapPlugin.POItemInfo> poItemInfoList) {
                // A missing order answers "-4" with a null list.
                callback.onPODetails(poItemInfoList == null ? "-4" : SUCCESS, orderId, poItemInfoList, status);
            }
        }.execute();
    }

    private List<SnapPlugin.POItemInfo> getPOItemInfos(int orderId) {
        List<SnapPlugin.POItemInfo> poItemInfoList = new ArrayList<>();
        for (BBPOItems item : bbDB.getPOItems(orderId)) {
            SnapPlugin.POItemInfo info = new SnapPlugin.POItemInfo();
            BBProducts product = bbDB.getBBProduct(item.getSkuId());
            info.pId = item.getSkuId().intValue();
            // An item whose product row is gone is named by its SKU id.
            info.name = product == null ? String.valueOf(item.getSkuId()) : product.getProductDescription();
            // The item keeps the cost in its MRP column and the MRP in its sale price column
            // (BigBasketDB.UpdatePOItem).
            info.costPrice = item.getMrp();
            info.mrp = item.getSalePrice();
            // Null quantities are reported as 0.
            info.orderedQuantity = item.getOrderedQuantity() == null ? 0 : item.getOrderedQuantity();
            info.acceptedQuantity = item.getAcceptedQuantity() == null ? 0 : item.getAcceptedQuantity();
            info.returnedQuantity = item.getQuantityReturned() == null ? 0 : item.getQuantityReturned();
            info.barcodes = bbDB.getEANCodes(item.getSkuId());
            poItemInfoList.add(info);
        }
        return poItemInfoList;
    }

    /**
     * Sets the ordered quantity of a product in a new order, adding the product when it is not in
     * it yet.
     */
    @Override
    public boolean addOrUpdateItemtoPO(int orderId, int pId, int mbq) {
        // Only an order still in PO_NEW accepts items, so a sent order cannot be changed here.
        BBPO bbpo = bbDB.getPO(orderId, SnapPlugin.POStatus.PO_NEW.ordinal());
        BBProducts product = bbDB.getBBProduct(pId);
        if (bbpo == null || product == null) {
            return false;
        }
        if (bbDB.getBBPOItem(orderId, pId) != null) {
            // An existing line has its ordered quantity replaced, not added to.
            return bbDB.UpdatePOItem(orderId, pId, mbq, null, null);
        }
        // A new line copies the product's cost price and MRP, narrowed to Float with null kept as
        // null.
        return bbDB.addPOItem(bbpo, pId, mbq, toFloat(product.getCostPrice()), toFloat(product.getMrp()));
    }

    private static Float toFloat(Double value) {
        return value == null ? null : value.floatValue();
    }

    @Override
    public void deletePOItem(final int orderId, final int pId, final SnapPlugin.SnapPOCallback callback) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            public Void doInBackground(Void... voids) {
                // onDeletePOItem carries no status, so the callback cannot tell whether the delete
                // worked.
                bbDB.deleteSelectedBBPOItem(orderId, pId);
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                callback.onDeletePOItem();
            }
        }.execute();
    }

    @Override
    public void orderPO(final int orderId, final SnapPlugin.SnapPOCallback callback) {
        new AsyncTask<Void, Void, String>() {
            @Override
            public String doInBackground(Void... voids) {
                return placeOrder(orderId);
            }

            @Override
            public void onPostExecute(String message) {
                // Any message other than success maps to code "-4", and the message itself goes
                // along as the reason.
                callback.onPOOrder(message.equals(SUCCESS) ? SUCCESS : "-4", message);
            }
        }.execute();
    }

    /**
     * Sends a new order to BigBasket and stores what BigBasket accepted: order number, slot,
     * delivery date, amounts and each item's accepted quantity and prices.
     */
    private String placeOrder(int orderId) {
        // Only a PO_NEW order can be sent, so a second call on an order already sent returns an
        // error message.
        BBPO bbpo = bbDB.getPO(orderId, SnapPlugin.POStatus.PO_NEW.ordinal());
        if (bbpo == null) {
            return "No new order " + orderId;
        }
        BigBasketData.POItem[] items = bbAPI.getPOItems(bbDB.getPOItems(orderId), false);
        // An order whose lines give no request items is not sent.
        if (items == null || items.length == 0) {
            return "No items to order";
        }
        POrder pOrder = new POrder();
        pOrder.order = new POrder.Order();
        pOrder.order.po_num = orderId;
        pOrder.order.order_type = bbAPI.getOrderType(bbpo.getOrderType());
        pOrder.order.items = items;
        try {
            OrderFromPOResponse response = bbAPI.createOrderFromPO(pOrder);
            // A reply without details is treated as no reply.
            if (response == null || response.response_details == null) {
                return "No response";
            }
            OrderFromPOResponseDetails details = response.response_details;
            // A non-200 status returns BigBasket's message and leaves the order in PO_NEW, so it
            // can be sent again.
            if (details.status_code != BB_STATUS_OK) {
                return details.message;
            }
            // The new state and BigBasket's order id, number, slot and amounts are saved only
            // after an accepted reply.
            bbpo.setOrderState(SnapPlugin.POStatus.PO_ORDERED.ordinal());
            bbpo.setOrderId(details.order_id);
            bbpo.setOrderNo(details.order_no);
            bbpo.setSlot(details.slot);
            if (details.delivery_date != null) {
                try {
                    // An unreadable delivery date is logged and left unset, and the order still
                    // counts as placed.
                    bbpo.setDeliveryDate(bbAPI.getDateFromString(details.delivery_date));
                } catch (Exception e) {
                    Log.d(TAG, "Delivery date not read: " + details.delivery_date);
                }
            }
            bbpo.setOrderSubtotal(details.order_subtotal);
            bbpo.setAmountToPay(details.amount_to_pay);
            bbDB.updateBBPO(bbpo);
            if (details.items != null) {
                for (OrderResponseItems item : details.items) {
                    // Each returned line stores its accepted quantity and BigBasket's sale price
                    // and MRP through the six-argument UpdatePOItem.
                    bbDB.UpdatePOItem(orderId, item.sku, item.accepted_q, null, item.sale_price, item.mrp);
                }
            }
            // Marks today as an order day for isBBOrdered.
            prefs.edit().putString(BB_LAST_ORDER_DAY, today()).commit();
            return SUCCESS;
        } catch (Exception e) {
            // An exception returns its text, and steps written before it stay written.
            e.printStackTrace();
            return e.toString();
        }
    }

    /**
     * Fetches what BigBasket delivered for an ordered order and records the delivered quantities.
     */
    @Override
    public void getGoodsReceivedNotes(final int orderId, final SnapPlugin.SnapPOCallback callback) {
        new AsyncTask<Void, Void, String>() {
            @Override
            public String doInBackground(Void... voids) {
                // Only a PO_ORDERED order that holds BigBasket's order id can be asked about.
                BBPO bbpo = bbDB.getPO(orderId, SnapPlugin.POStatus.PO_ORDERED.ordinal());
                if (bbpo == null || bbpo.getOrderId() == null) {
                    return "No ordered order " + orderId;
                }
                try {
                    // The request uses BigBasket's order id, saved by placeOrder, not the local
                    // one.
                    POGRNInfo grnInfo = bbAPI.getPOGRNInfo(bbpo.getOrderId());
                    if (grnInfo == null) {
                        return "No response";
                    }
                    if (grnInfo.status_code != BB_STATUS_OK) {
                        return grnInfo.message;
                    }
                    if (grnInfo.delivered_items != null) {
                        for (BBPOItem item : grnInfo.delivered_items) {
                            // Stores each delivered quantity on its matching line.
                            bbDB.UpdatePOItem(orderId, item.sku, null, item.delivered_quantity, null);
                        }
                    }
                    // The state advances after a 200 reply whether or not any items were listed.
                    bbpo.setOrderState(SnapPlugin.POStatus.PO_GRN_INFO.ordinal());
                    bbDB.updateBBPO(bbpo);
                    return SUCCESS;
                } catch (Exception e) {
                    e.printStackTrace();
                    return e.toString();
                }
            }

            @Override
            public void onPostExecute(String message) {
                callback.onPOGRNDetails(message.equals(SUCCESS) ? SUCCESS : "-4", message);
            }
        }.execute();
    }

    /**
     * Receives a delivered order: each item's delivered quantity becomes its accepted quantity.
     * The caller takes the items into stock.
     */
    @Override
    public void receivePO(final int orderId, final SnapPlugin.SnapPOCallback callback) {
        new AsyncTask<Void, Void, List<SnapPlugin.POItemInfo>>() {
            @Override
            public List<SnapPlugin.POItemInfo> doInBackground(Void... voids) {
                // Only an order that getGoodsReceivedNotes moved to PO_GRN_INFO can be received.
                BBPO bbpo = bbDB.getPO(orderId, SnapPlugin.POStatus.PO_GRN_INFO.ordinal());
                if (bbpo == null) {
                    return null;
                }
                for (BBPOItems item : bbDB.getPOItems(orderId)) {
                    // A line with no delivered quantity is accepted as 0.
                    bbDB.UpdatePOItem(orderId, item.getSkuId(), item.getDeliveredQuantity() == null ? 0 : item.getDeliveredQuantity(), null, null, null);
                }
                bbpo.setOrderState(SnapPlugin.POStatus.PO_RECEIVED.ordinal());
                bbDB.updateBBPO(bbpo);
                // The items are read after the update, so they show the accepted quantities just
                // written.
                return getPOItemInfos(orderId);
            }

            @Override
            public void onPostExecute(List<SnapPlugin.POItemInfo> poItemInfoList) {
                // A null list means no order was found in PO_GRN_INFO.
                String message = poItemInfoList == null ? "No delivered order " + orderId : SUCCESS;
                callback.onPOReceive(message.equals(SUCCESS) ? SUCCESS : "-4", orderId, message, poItemInfoList);
            }
        }.execute();
    }

    @Override
    public boolean updateReceivedItems(int orderId, int pId, int receivedQuantity) {
        // Fills the same UpdatePOItem argument that receivePO fills, so a count taken after
        // receiving replaces the delivered quantity. The order's state is not checked.
        return bbDB.UpdatePOItem(orderId, pId, receivedQuantity, null, null, null);
    }

    /**
     * Asks BigBasket to pick up the quantities marked for return.
     */
    @Override
    public void doReturnPO(final int orderId, final SnapPlugin.SnapPOCallback callback) {
        new AsyncTask<Void, Void, String>() {
            @Override
            public String doInBackground(Void... voids) {
                // The order is loaded in any state.
                BBPO bbpo = bbDB.getPO(orderId, null);
                BigBasketData.POItem[] items = bbAPI.getPOItems(bbDB.getPOItems(orderId), true);
                // A missing order and an order with nothing to return give the same message.
                if (bbpo == null || items == null || items.length == 0) {
                    return "No items to return";
                }
                OrderReturnToVendor orderReturnToVendor = new OrderReturnToVendor();
                orderReturnToVendor.order.po_num = orderId;
                orderReturnToVendor.order.items = items;
                try {
                    CreateReturnToVendorPickupResponse response = bbAPI.returnToVendorList(orderReturnToVendor);
                    if (response == null) {
                        return "No response";
                    }
                    if (response.status_code != BB_STATUS_OK) {
                        return response.message;
                    }
                    // doReturnItemPick later queries this pickup id.
                    bbpo.setPickUpOrderId((long) response.pickup_order_id);
                    bbpo.setOrderState(SnapPlugin.POStatus.PO_RETURN_REQUESTED.ordinal());
                    bbDB.updateBBPO(bbpo);
                    return SUCCESS;
                } catch (Exception e) {
                    e.printStackTrace();
                    return e.toString();
                }
            }

            @Override
            public void onPostExecute(String message) {
                callback.onPOReturn(message.equals(SUCCESS) ? SUCCESS : "-4", message);
            }
        }.execute();
    }

    /**
     * Records what BigBasket picked up for a requested return.
     */
    @Override
    public void doReturnItemPick(final int orderId, final SnapPlugin.SnapPOCallback callback) {
        new AsyncTask<Void, Void, String>() {
            @Override
            public String doInBackground(Void... voids) {
                // Needs a PO_RETURN_REQUESTED order that holds the pickup id doReturnPO stored.
                BBPO bbpo = bbDB.getPO(orderId, SnapPlugin.POStatus.PO_RETURN_REQUESTED.ordinal());
                if (bbpo == null || bbpo.getPickUpOrderId() == null) {
                    return "No return requested for " + orderId;
                }
                try {
                    PickUpInfo pickUpInfo = bbAPI.getPickUpInfo(bbpo.getPickUpOrderId());
                    if (pickUpInfo == null) {
                        return "No response";
                    }
                    if (pickUpInfo.status_code != BB_STATUS_OK) {
                        return pickUpInfo.message;
                    }
                    if (pickUpInfo.delivered_items != null) {
                        for (PickUpInfo.DeliveredItem item : pickUpInfo.delivered_items) {
                            // Stores each picked quantity on its line.
                            bbDB.UpdatePOItem(orderId, item.sku, null, item.quantity_picked, null, null);
                        }
                    }
                    // The state becomes PO_PART_RETURNED whatever quantities were picked.
                    bbpo.setOrderState(SnapPlugin.POStatus.PO_PART_RETURNED.ordinal());
                    bbDB.updateBBPO(bbpo);
                    return SUCCESS;
                } catch (Exception e) {
                    e.printStackTrace();
                    return e.toString();
                }
            }

            @Override
            public void onPostExecute(String message) {
                callback.onPOPicked(message.equals(SUCCESS) ? SUCCESS : "-4", message);
            }
        }.execute();
    }

    @Override
    public boolean returnItem(int orderId, int pId, int returnQuantity) {
        // Marks the quantity that doReturnPO later sends; the order's state is not checked.
        return bbDB.UpdatePOItem(orderId, pId, null, null, returnQuantity);
    }

    /**
     * Uploads the day's stock, sales and orders; the units sold start again from 0 after a full
     * upload.
     */
    @Override
    public String doEndOfDay() {
        String storeId = prefs.getString(BB_STORE_ID, "");
        // Only initStore saves the store id, so end of day needs the store to have been fetched
        // once.
        if (storeId.isEmpty()) {
            return "Store not configured";
        }
        // Uses the same yyyy-MM-dd day form as isBBOrdered.
        String closingDate = today();
        List<EodProduct> products = new ArrayList<>();
        for (BBInventory inventory : bbDB.getAllEODProducts()) {
            EodProduct product = new EodProduct();
            // Each stock row becomes one upload entry, with null stock or sales sent as 0.
            product.bb_sku_id = inventory.getId();
            product.qoh = inventory.getQoh() == null ? 0 : inventory.getQoh().intValue();
            product.units_sold = inventory.getUnitsSold() == null ? 0 : inventory.getUnitsSold();
            // The MBQ is looked up by SKU id through getMBQ and is 0 when unset.
            product.mbq = getMBQ(inventory.getId());
            products.add(product);
        }
        // Only the latest MAX_POS orders and their items are uploaded.
        List<BBPO> bbpos = bbDB.getAllBBPO(MAX_POS);
        List<BBPOItems> bbpoItems = new ArrayList<>();
        for (BBPO bbpo : bbpos) {
            bbpoItems.addAll(bbDB.getAllBBPOItems(bbpo.getId()));
        }
        try {
            // The array initializer sends all three uploads before any reply is checked, so the
            // later two go out even when the first fails.
            BBResponse[] responses = {bbAPI.getUploadEodData(storeId, closingDate, products),
                    bbAPI.uploadEodPurchaseOrderData(storeId, closingDate, bbAPI.getEodPos(bbpos, closingDate)),
                    bbAPI.uploadEodPurchaseOrderItemData(storeId, closingDate, bbAPI.getEodPoItems(bbpoItems))};
            // The first null or non-200 reply stops here and units sold are kept, so the next end
            // of day reports them again.
            for (BBResponse response : responses) {
                if (response == null) {
                    return "No response";
                }
                if (response.status_code != BB_STATUS_OK) {
                    return response.message;
                }
            }
            // Units sold are reset only after all three uploads succeed, and "Complete" is
            // returned rather than SUCCESS.
            bbDB.resetUnitsSold();
            return "Complete";
        } catch (Exception e) {
            e.printStackTrace();
            return e.toString();
        }
    }

    /**
     * The plugin's product for a barcode; null when BigBasket does not list it.
     */
    @Override
    public SnapPlugin.ProductInfo getProductInfo(long ean) {
        // The barcode is mapped to a SKU, then to that SKU's product row.
        BBProducts product = bbDB.getBBProduct(bbDB.getBBSKUId(ean));
        return product == null ? null : toProductInfo(product, ean);
    }

    private SnapPlugin.ProductInfo toProductInfo(BBProducts product, long ean) {
        SnapPlugin.ProductInfo productInfo = new SnapPlugin.ProductInfo();
        // Reports the barcode that was asked for, which need not be the product's only one.
        productInfo.barcode = ean;
        productInfo.pId = product.getId().intValue();
        productInfo.name = product.getProductDescription();
        productInfo.categoryName = product.getCategoryName();
        productInfo.subCategoryName = product.getSubCategoryName();
        productInfo.brandName = product.getBrand();
        productInfo.costPrice = product.getCostPrice();
        // A null MRP or tax becomes 0.0, while cost price and GST rates pass through as stored.
        productInfo.mrp = product.getMrp() == null ? 0.0 : product.getMrp();
        productInfo.tax = product.getTax() == null ? 0.0 : product.getTax();
        productInfo.sgstRate = product.getSgstRate();
        productInfo.cgstRate = product.getCgstRate();
        productInfo.igstRate = product.getIgstRate();
        productInfo.hsnCode = product.getHsnCode();
        return productInfo;
    }

    /**
     * Stock and product rows for the BigBasket stock report; the caller closes the cursor.
     */
    public Cursor getBBStockDetails() {
        return bbDB.getBBInventoryAndBBProductDetails();
    }

    public boolean isInternet() {
        return SnapCommonUtils.isNetworkAvailable(context);
    }

    /**
     * True once an order went to BigBasket today.
     */
    public boolean isBBOrdered() {
        // Both sides use today()'s yyyy-MM-dd form, so the answer turns false at local midnight.
        return today().equals(prefs.getString(BB_LAST_ORDER_DAY, ""));
    }

    /**
     * Puts every product whose stock is below its MBQ into its supplier's new order, topping it
     * up to the MBQ, then sends each new order that holds items.
     */
    public void populateAndOrderAllPendingOrders() {
        for (BBProducts product : bbDB.getBBProductsWithMBQ()) {
            // getInventory maps the id through toSkuId, so the product's SKU id reads its own
            // stock.
            long stock = getInventory(product.getId());
            if (stock >= product.getMbq() || product.getSupplier() == null) {
                continue;
            }
            BBPO bbpo = bbDB.getLatestPOOrCreate(product.getSupplier());
            // A null order skips the product.
            if (bbpo != null) {
                // Orders the gap: MBQ 10 with stock 3 adds 7, and stock -2 adds 12. The quantity
                // replaces any earlier one on the line, and addOrUpdateItemtoPO refuses an order
                // that is no longer PO_NEW.
                addOrUpdateItemtoPO(bbpo.getId().intValue(), product.getId().intValue(), (int) (product.getMbq() - stock));
            }
        }
        // Every PO_NEW order with items is sent, not only those filled above, and the results are
        // only logged.
        for (BBPO bbpo : bbDB.getBBPOWithStatus(SnapPlugin.POStatus.PO_NEW)) {
            if (bbDB.getPOItemsCount(bbpo.getId().intValue()) > 0) {
                // placeOrder runs here on the caller's thread, whereas orderPO runs it in an
                // AsyncTask.
                Log.d(TAG, "Auto order " + bbpo.getId() + ": " + placeOrder(bbpo.getId().intValue()));
            }
        }
    }

    /**
     * Schedules the next auto order at the hour set in the BigBasket settings (16 by default).
     */
    public void startAutoOrder() {
        AutoOrderService autoOrderService = new AutoOrderService();
        autoOrderService.setParent(this);
        autoOrderService.SetAlarm(context, true, prefs.getInt(BB_AUTO_ORDER_TIME_VALUE, 16));
    }

    public boolean isBBProductsUpdateRequired() {
        // This flag lives in its own preference file, not in the account preferences held in
        // prefs.
        return context.getSharedPreferences(BB_SETTINGS, Context.MODE_PRIVATE).getBoolean(BB_PRODUCTS_UPDATE_REQUIRED, false);
    }

    public void setBBProductsUpdateRequiredStatusInPref(boolean required) {
        context.getSharedPreferences(BB_SETTINGS, Context.MODE_PRIVATE).edit()
                .putBoolean(BB_PRODUCTS_UPDATE_REQUIRED, required).commit();
    }

    /**
     * Loads the store and its whole product master again, keeping the stock, and answers the
     * listener under taskCode.
     */
    public void callForceConfigureBBTask(final Context context, final ProgressDialog progressDialog, final int taskCode,
                                         final OnQueryCompleteListener listener) {
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            public void onPreExecute() {
                // onPreExecute runs on the main thread, so the dialog shows before the background
                // work starts.
                progressDialog.setMessage("Updating BigBasket products...");
                progressDialog.setCancelable(false);
                progressDialog.show();
            }

            @Override
            public Boolean doInBackground(Void... voids) {
                // && skips the product load when the store fetch fails, and true keeps the stock.
                return initStore() && initStoreDatabase(true);
            }

            @Override
            public void onPostExecute(Boolean result) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (result) {
                    listener.onTaskSuccess(result, taskCode);
                } else {
                    // A failure reports a fixed message whichever step failed.
                    listener.onTaskError("BigBasket products could not be updated", taskCode);
                }
            }
        }.execute();
    }

    private static String today() {
        // Locale.US keeps the digits ASCII, so saved days compare equal whatever the device
        // language.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }
}
