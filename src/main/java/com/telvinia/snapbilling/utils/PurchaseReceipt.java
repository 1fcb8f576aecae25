package com.telvinia.snapbilling.utils;

import android.content.Context;

import com.telvinia.snaptoolkit.db.DistributorHelper;
import com.telvinia.snaptoolkit.db.InvoiceHelper;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.DistributorDetails;
import com.telvinia.snaptoolkit.db.dao.ProductArticleMap;
import com.telvinia.snaptoolkit.db.dao.PurchaseOrderDetails;
import com.telvinia.snaptoolkit.domains.ShoppingCart;
import com.telvinia.snaptoolkit.domainsV2.Models;
import com.telvinia.snaptoolkit.utils.SnapSharedUtils;
import com.telvinia.snaptoolkit.utils.ToolkitV2;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Checkout of the receive cart: the distributor's goods become a received purchase order with its
 * lines, they enter stock at their purchase prices, the cash paid is the order's payment and the
 * rest is added to what the store owes the distributor. A Future Group invoice's articles are kept
 * for the store's purchase orders to that distributor.
 */
public class PurchaseReceipt {

    /**
     * Returns the purchase order id. The cart has been checked by SnapBillingValidationUtils, so
     * it has a distributor.
     */
    public static long save(TelviniaDB telviniaDB, ShoppingCart cart, Context context) {
        Models.DistributorInfo distributor = cart.getDistributor();
        Date now = new Date();
        int netAmount = cart.netValue();
        int pendingAmount = cart.creditValue();
        int[] split = cart.getQuantityAndTaxSplit();
        long poId = telviniaDB.distributorHelper.createPO(distributor.phone, true, cart.totalCartValue, netAmount,
                ToolkitV2.ConverterHelper.convertRupeeToPaisa(cart.getTotalDiscount()), 0, pendingAmount,
                cart.getCartItemsSortOrder().size(), split[0], ToolkitV2.ConverterHelper.convertRupeeToPaisa(cart.getTotalTaxAmount()),
                now, DistributorHelper.POStatus.PO_RECEIVED,
                cart.getReceiveInvoiceNumber() != null ? cart.getReceiveInvoiceNumber() : cart.getPoOrderIdITC(), null, null, null, null, null, null,
                null, split[1], split[2], split[3], split[4], split[5], null, true, cart.getPoEnteredDate(), cart.isExcludingVat(),
                cart.getFssaiNumber(), null, 0, cart.getStockTransferShoppingCartId());

        boolean isInterState = !SnapSharedUtils.isGSTINWithinState(distributor.gstin, context);
        List<PurchaseOrderDetails> items = new ArrayList<>();
        for (int i = 0; i < cart.getCartItemsSortOrder().size(); i++) {
            items.add(telviniaDB.distributorHelper.createPoItemFromBillItem(poId, cart.getCartItemAt(i), isInterState));
        }
        telviniaDB.distributorHelper.insertItemsInTx(items);
        // A Future Group invoice names each product's article in the distributor's catalogue; the
        // store's purchase orders to that distributor are raised by article (PRODUCT_ARTICLE_MAP).
        List<ProductArticleMap> articles = new ArrayList<>();
        for (int i = 0; i < cart.getCartItemsSortOrder().size(); i++) {
            Models.BillItem item = cart.getCartItemAt(i);
            if (item.articleID != null && !item.articleID.isEmpty()) {
                ProductArticleMap known = telviniaDB.productsHelper.getProductArticleMapByArticleID(item.articleID);
                articles.add(new ProductArticleMap(item.articleID, item.product.barcode, known == null ? null : known.getMinimumBaseQuantity(),
                        known == null ? now : known.getCreatedAt(), now));
            }
        }
        telviniaDB.productsHelper.insertProductArticles(articles);
        // New batches are written back to the order's lines, so the lines go in first.
        telviniaDB.inventoryHelper.updateInventory(cart.getCartItems(), true, telviniaDB, false, true, poId);

        int paidAmount = netAmount - pendingAmount;
        if (paidAmount > 0) {
            telviniaDB.distributorHelper.createPayment(poId, distributor.phone, paidAmount, pendingAmount,
                    InvoiceHelper.PaymentType.CURRENT, null, InvoiceHelper.PaymentMode.CASH, now, null, null);
        }
        DistributorDetails details = telviniaDB.distributorHelper.getDistributorDetails(distributor.phone);
        if (details == null) {
            details = new DistributorDetails(distributor.phone, 0, 0, null, null, null, null, now, now);
            telviniaDB.distributorHelper.createDistributorDetails(details);
        }
        details.setAmountDue(details.getAmountDue() + pendingAmount);
        details.setAmountPaid(details.getAmountPaid() + paidAmount);
        details.setLastPurchaseDate(now);
        details.setLastPurchaseAmount(netAmount);
        telviniaDB.distributorHelper.updateDistributorDetails(details);
        telviniaDB.distributorHelper.updateDistributorSummary(distributor.phone, details, netAmount, paidAmount, false);
        return poId;
    }
}
