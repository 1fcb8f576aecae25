/*
 * Receives invoices pushed by another point-of-sale device over the local HTTP sync server and
 * stores them in this device's database. POST bodies are JSON lists of new invoices. Each unseen
 * invoice that has items is written in one database transaction, together with its items, stock
 * changes, demographics, wallet payment and customer totals. PUT bodies are JSON lists of status
 * changes, applied only to invoices already stored here. Both paths clamp future update times to
 * the current time before storing them, and rewardCalculation reads reward settings through the
 * stored context to compute the customer's new point total.
 */
package com.telvinia.snapbilling.services.mpos;

import android.content.Context;

import androidx.collection.SimpleArrayMap;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telvinia.snapbilling.db.ProductsHelper;
import com.telvinia.snapbilling.services.MultiPos;
import com.telvinia.snapbilling.utils.ApiHelper;
import com.telvinia.snapbilling.utils.SnapBillingUtilsV2;
import com.telvinia.snaptoolkit.db.GlobalDB;
import com.telvinia.snaptoolkit.db.InvoiceHelper;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.DemographicDetails;
import com.telvinia.snaptoolkit.db.dao.Inventory;
import com.telvinia.snaptoolkit.db.dao.Items;
import com.telvinia.snaptoolkit.db.dao.ProductPacks;
import com.telvinia.snaptoolkit.utils.SnapSharedUtils;
import com.telvinia.snaptoolkit.utils.ToolkitV2;
import com.telvinia.snaptoolkit.utils.ToolkitV3;
import com.telvinia.v2.sync.LocalSyncData;

import fi.iki.elonen.NanoHTTPD;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class InvoicesSync extends MultiPos.ServerSyncService {

    private final static String URI="/v2/api/invoices";

    public InvoicesSync(TelviniaDB db, GlobalDB gdb, Context context) {
        this.db = db;
        this.gdb = gdb;
        this.mContext=context;
    }
    private TelviniaDB db;
    private GlobalDB gdb;
    /**
     * Android context, used only to read the reward settings in rewardCalculation.
     */
    private Context mContext;

    /**
     * Handles PUT by parsing a JSON list of invoice updates and applying each one to an existing
     * invoice. Returns null when the body can't be parsed. Otherwise it returns the success
     * status, even if some updates were skipped or failed, because errors for a single invoice are
     * only logged.
     */
    private String processDataForUpdateInvoice(Gson parser, String data) {
        List<LocalSyncData.ApiUpdateInvoice> updateInvoices = null;
        try {
            updateInvoices = parser.fromJson(data, new TypeToken<List<LocalSyncData.ApiUpdateInvoice>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        for (LocalSyncData.ApiUpdateInvoice updInvoices : updateInvoices) {
            try {
                // Updates for invoice ids not stored here are ignored; this path never creates an
                // invoice.
                if(null == db.invoiceHelper.getInvoiceById(updInvoices.invoice_id)){
                    continue;
                }
                boolean isDeleted = updInvoices.is_deleted;
                boolean isDelivered = updInvoices.is_delivered;
                // Timestamps from the future are clamped to the current time
                Date updatedAtTime = new Date().before(updInvoices.updated_at) ? new Date() : updInvoices.updated_at;
                updInvoices.updated_at = updatedAtTime;
                db.invoiceHelper.updateInvoiceForMultiPOs(updInvoices.invoice_id, updInvoices.parent_memo_id, isDeleted, isDelivered, updInvoices.pending_amount, updInvoices.delivery_charges, updatedAtTime);

            } catch (Exception e) {
                // A failing update is logged and the loop moves on to the next one.
                e.printStackTrace();
            }

        }
        return getJsonStatus(null);
    }

    /**
     * Dispatches by HTTP method: PUT goes to the update path, POST creates invoices, and any other
     * method gets null. On POST, the first invoice that fails makes the method return the preset
     * error status. Invoices after it in the list are not processed, while those before it stay
     * committed. The success status comes only after the whole list is handled.
     */
    @Override
    public String processData(NanoHTTPD.Method methodName, String data, String arg2) {
        Gson parser = ToolkitV2.getGsonParser();
        // Preset failure response returned from every error exit of the POST path.
        String status = getJsonStatus("Unknown Error");

        if (NanoHTTPD.Method.PUT.equals(methodName)) {
            return processDataForUpdateInvoice(parser, data);
        }

        if(!NanoHTTPD.Method.POST.equals(methodName))
            return null;

        List<LocalSyncData.ApiInvoice> invoices = null;
        try {
            invoices = parser.fromJson(data, new TypeToken<List<LocalSyncData.ApiInvoice>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        for (LocalSyncData.ApiInvoice apinvoice : invoices) {
            // Same future-time clamp as the update path; the clamped value is also the update time
            // given to every item row.
            Date updatedAtTime = new Date().before(apinvoice.updated_at) ? new Date() : apinvoice.updated_at;
            apinvoice.updated_at = updatedAtTime;
            try {
                // Invoices without items are skipped, and so are invoice ids already stored, so
                // resending a batch does not duplicate invoices.
                if(null == apinvoice.items || apinvoice.items.isEmpty())
                    continue;

                if (null != db.invoiceHelper.getInvoiceById(apinvoice.invoice_id))
                {
                    continue;
                }
                // Product packs are loaded once into a map keyed by product code, which the price
                // lookup and stock updates below read. getAllInventory is called with the same map
                // before any item is built.
                SimpleArrayMap<Long, ProductPacks> productPackMap = ProductsHelper.getAllProductPacks(apinvoice,db);
                ProductsHelper.getAllInventory(apinvoice,productPackMap,db);

                List<Items> itemsList = new ArrayList<Items>();
                List<Inventory> inventoryList = new ArrayList<Inventory>();
                for (LocalSyncData.ApiInvoice.ApiInvoiceItem apiinvoiceitem : apinvoice.items)
                {
                    // A purchase price suggested from local data wins. The price sent with the
                    // item is used only when there is no suggestion, and the value may stay null.
                    Integer purchasePrice=ProductsHelper.getSuggestedPurchasePrice(db,productPackMap,apiinvoiceitem.product_code,apiinvoiceitem.mrp,apiinvoiceitem.category_id);
                    if(purchasePrice==null && apiinvoiceitem.purchase_price!=null)
                        purchasePrice=apiinvoiceitem.purchase_price;
                    Items itemsObject = new Items(null, apinvoice.invoice_id, apiinvoiceitem.name, apiinvoiceitem.product_code, apiinvoiceitem.uom, apiinvoiceitem.measure, apiinvoiceitem.quantity,
                            apiinvoiceitem.mrp, apiinvoiceitem.sale_price, apiinvoiceitem.vat_rate, apiinvoiceitem.vat_amount, apiinvoiceitem.savings, apiinvoiceitem.total_amount, apiinvoiceitem.pack_size,
                            apinvoice.created_at, apinvoice.updated_at,apiinvoiceitem.brand_discount,apiinvoiceitem.promotion_id,apiinvoiceitem.hsn_code,null,null,
                            null,null,null,null,null,null,null,null,apiinvoiceitem.bill_item_discount, purchasePrice,apiinvoiceitem.category_id,apiinvoiceitem.actual_profit,apiinvoiceitem.estimated_profit,apiinvoiceitem.batch_id);
                    // GST fields are copied onto the row only when the item carries GST data.
                    if(apiinvoiceitem.gst!=null){
                        ApiHelper.setGSTDataIntoDBObject(apiinvoiceitem, itemsObject, null, null);
                    }
                    itemsList.add(itemsObject);
                    // Stock is adjusted only for items with a non-zero batch id, a positive
                    // product code and a known product pack, and the pack's product code is used
                    // as the product id. The resulting rows are collected here and saved only
                    // after the items are inserted.
                    if (apiinvoiceitem.batch_id != 0 && apiinvoiceitem.product_code>0) {
                        Inventory inventoryObj = null;
                        if (productPackMap.get(apiinvoiceitem.product_code) != null) {
                            Inventory inventory = db.inventoryHelper.getAllInventoryByBatchId(apiinvoiceitem.batch_id);

                            long productId = ((ProductPacks) productPackMap.get(apiinvoiceitem.product_code)).getProductCode();
                            inventoryObj = db.inventoryHelper.updateOrCreateInventoryAfterSales(inventory, apiinvoiceitem.quantity, productId, apiinvoiceitem.batch_id);
                            if(inventoryObj != null){
                                inventoryList.add(inventoryObj);
                            }
                        }
                    }

                }

                // Everything up to setTransactionSuccessful is one transaction. On any exception,
                // endTransaction runs without success being set, so the invoice, item, stock,
                // wallet and customer writes are rolled back together.
                db.getDaoSession().getDatabase().beginTransaction();
                try {
                    db.invoiceHelper.createInvoiceForMultiPOs(apinvoice.invoice_id,apinvoice.customer_phone,apinvoice.is_memo,
                            apinvoice.total_amount,apinvoice.pending_amount, apinvoice.delivery_charges,
                            apinvoice.total_discount,apinvoice.total_savings,apinvoice.net_amount, apinvoice.parent_memo_id,
                            apinvoice.is_credit, apinvoice.total_qty,
                            apinvoice.total_items, apinvoice.total_vat_amount,
                            apinvoice.is_deleted,apinvoice.is_delivery, apinvoice.is_delivered,
                            apinvoice.biller_name, apinvoice.pos_name, apinvoice.bill_started_at,
                            apinvoice.created_at, apinvoice.updated_at, apinvoice.bill_to_phone, apinvoice.bill_to_address,
                            apinvoice.bill_to_gstin, apinvoice.ship_to_phone, apinvoice.ship_to_address, apinvoice.ship_to_gstin,
                            apinvoice.total_sgst_amount, apinvoice.total_cgst_amount, apinvoice.total_igst_amount,
                            apinvoice.total_cess_amount,apinvoice.additional_total_cess_amount, apinvoice.eway_number,
                            apinvoice.is_gst,apinvoice.is_split_discount_activated,apinvoice.is_converted_into_invoice,apinvoice.coupon_code,apinvoice.coupon_amount,apinvoice.snaporder_cart_id,null,
                            apinvoice.payback_amount, apinvoice.payback_status,apinvoice.ledger_id,apinvoice.amazon_card_id);

                    // A space or NUL gender means none was given; a demographic row is written
                    // only when a gender or an age range is present.
                    char gender = apinvoice.gender;
                    String genderStr;
                    genderStr =  gender != ' ' && gender != '\0' ? String.valueOf(gender) : null;
                    if(genderStr != null || apinvoice.age_range != null)
                    {
                        DemographicDetails customer = new DemographicDetails(apinvoice.invoice_id,
                                genderStr,apinvoice.age_range,apinvoice.created_at,apinvoice.updated_at);
                        db.invoiceHelper.insertOrReplaceDemographicDetails(customer);
                    }
                    // Stock rows are saved only when the items insert reports success.
                    if (db.invoiceHelper.insertItemsList(itemsList)) {
                        db.inventoryHelper.addOrUpdateInventoryList(inventoryList);
                    }
                    // Customer work is done only for a non-null, non-zero phone. The wallet pays
                    // only when something is pending and the balance is positive. The amount
                    // passed as paid is net minus pending, so a net of 50000 with 20000 pending
                    // gives 30000. The last argument is the customer's new reward total from
                    // rewardCalculation.
                    if (null != apinvoice.customer_phone && 0 != apinvoice.customer_phone) {
                        if (apinvoice.pending_amount > 0 && db.invoiceHelper.getWalletBalance(apinvoice.customer_phone) > 0)
                            db.invoiceHelper.payFromWallet(apinvoice.invoice_id, apinvoice.customer_phone, InvoiceHelper.PaymentType.CURRENT);
                        db.customerHelper.updateCustomerDetails(apinvoice.customer_phone, apinvoice.net_amount, apinvoice.total_savings, apinvoice.total_discount, apinvoice.net_amount - apinvoice.pending_amount,
                                apinvoice.pending_amount, 0, true, false, 0, false, false, rewardCalculation(apinvoice.customer_phone, apinvoice.net_amount));
                    }
                    db.getDaoSession().getDatabase().setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                    return status;
                } finally {
                    db.getDaoSession().getDatabase().endTransaction();
                }
                // The same demographic record is built and written again after the transaction has
                // ended.
                char gender = apinvoice.gender;
                String genderStr;
                genderStr =  gender != ' ' && gender != '\0' ? String.valueOf(gender) : null;
                if(genderStr != null || apinvoice.age_range != null)
                {
                    DemographicDetails customer = new DemographicDetails(apinvoice.invoice_id,
                            genderStr,apinvoice.age_range,apinvoice.created_at,apinvoice.updated_at);
                    db.invoiceHelper.insertOrReplaceDemographicDetails(customer);
                }

            } catch (Exception e) {
                // Any other failure while handling this invoice also ends the request with the
                // preset error status.
                e.printStackTrace();
                return status;
            }

        }

        status = getJsonStatus(null);

        return status;
    }

    /**
     * Returns the customer's reward point total after this sale, or 0 when the reward switch is
     * off or the configured value is not positive. Points earned are the rupee amount divided by
     * the reward value, times 100, truncated to an int. For a converted amount of 250.0 and a
     * value of 50 that gives 500, and any stored points are added to it.
     */
    public int rewardCalculation(long phone, int netAmount) {
        String rewardPointStatus = "reward_points_switch";
        boolean isRewardCheck = SnapBillingUtilsV2.isActive(rewardPointStatus,SnapSharedUtils.isRewardCheckValue(mContext),this.db);
        int points = 0;
        if(isRewardCheck) {
            int rewardPointValue = SnapSharedUtils.getRewardPointValue(mContext);

            if (rewardPointValue > 0) {
                Integer currentRewardPoint = db.customerHelper.getRewardPoint(phone);
                double netAmountRupee = ToolkitV3.ConverterHelper.convertPaisaToRupee(netAmount);
                points = (int) ((netAmountRupee / (double) rewardPointValue) * 100);
                if (currentRewardPoint != null) {
                    points = points + currentRewardPoint;
                }
            }
        }
        return points;
    }

    @Override
    public String getListenUri() {
        return URI;
    }
}
