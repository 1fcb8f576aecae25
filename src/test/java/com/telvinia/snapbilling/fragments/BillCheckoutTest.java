package com.telvinia.snapbilling.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.telvinia.snapbilling.Launcher;
import com.telvinia.snapbilling.activity.BillingActivity;
import com.telvinia.snapbilling.asynctaskV2.SearchProductSkuTask;
import com.telvinia.snapbilling.db.BrandDiscountHelper;
import com.telvinia.snapbilling.db.ProductsHelper;
import com.telvinia.snapbilling.fragments.paymentFragments.BillCheckoutPaymentFragment;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.db.GlobalDB;
import com.telvinia.snaptoolkit.db.InvoiceHelper;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.Customers;
import com.telvinia.snaptoolkit.db.dao.Invoices;
import com.telvinia.snaptoolkit.db.dao.Items;
import com.telvinia.snaptoolkit.db.dao.ProductPacks;
import com.telvinia.snaptoolkit.db.dao.Transactions;
import com.telvinia.snaptoolkit.domains.ShoppingCart;
import com.telvinia.snaptoolkit.domainsV2.Models;
import com.telvinia.snaptoolkit.gdb.dao.PricePromotion;
import com.telvinia.snaptoolkit.gdb.dao.ProductCategories;
import com.telvinia.snaptoolkit.gdb.dao.PricePromotionProducts;
import com.telvinia.snaptoolkit.interfaces.OnQueryCompleteListener;
import com.telvinia.snaptoolkit.utils.PreferenceCache;
import com.telvinia.v2.sync.GlobalSync;
import com.telvinia.v2.sync.GlobalSyncTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import server.SyncServer;

/**
 * Checkout from the billing screen: scanned and searched products are billed, paid by cash, by
 * cash and card, or on a customer's credit, and saved as invoices with items and transactions.
 */
@RunWith(RobolectricTestRunner.class)
public class BillCheckoutTest {

    private static final long TEA = 8901000000011L, SOAP = 8901000000028L, SUGAR = 8901000000035L, BISCUIT = 8901000000042L;

    private BillingActivity activity;
    private TelviniaDB db;

    /** Starts the app; products made as the inventory screen makes them, coded by their barcode. */
    private void start() throws Exception {
        activity = Launcher.start();
        db = TelviniaDB.getInstance(activity, false);
        product(db, TEA, "Tea 250g", 12000, 10000, TEA);
        product(db, SOAP, "Soap", 4000, 3500, SOAP);
        product(db, SUGAR, "Sugar 1kg", 5000, 4500, SUGAR);
        product(db, BISCUIT, "Biscuit", 2000, 2000, BISCUIT);
    }

    /**
     * The backend has Mellanix coupons on for the store, with a pending coupon, and PayBack if
     * asked; the campaign sync of the store's registration brings the statuses and the coupon.
     */
    private SyncServer startWithStatuses(boolean payBack) throws Exception {
        SyncServer server = new SyncServer().start();
        server.store("/mellanix-store-status", "mellanix-store-status", List.of("{\"isDisabled\":false}"), false);
        server.store("/get-pending-coupons", "get-pending-coupons", List.of("{\"couponId\":\"MX123456\",\"amount\":25,\"status\":\"Pending\",\"createdAt\":\"2026-01-01T00:00:00Z\",\"updatedAt\":\"2026-01-01T00:00:00Z\"}"), false);
        if (payBack) {
            server.store("/v2/pos/payback/payback-store-status", "payback-store-status", List.of("{\"isDisabled\":false}"), false);
        }
        start();
        return server;
    }

    @After
    public void tearDown() {
        com.telvinia.snapbilling.inventory.ScreenHost.closeDatabases();
    }

    @Test
    public void billsArePaidByCashByCashAndCardAndOnCredit() throws Exception {
        start();
        BillCheckoutFragment bill = BillingActivity.getBillFragment(activity);
        ShoppingCart cart = bill.getShoppingCart();

        // Empty cart: refused, nothing saved.
        assertNull(bill.checkout());
        assertEquals(0, db.invoiceHelper.getTotalInvoicesCount());

        // Bill 1: tea scanned twice, soap scanned, sugar found by search; all cash.
        scan(TEA);
        scan(TEA);
        scan(SOAP);
        waitForItems(cart, 2);
        cart.addItemToCart(search("Sugar"));
        assertEquals(3, cart.getCartItemsSortOrder().size());
        int net1 = cart.netValue();
        assertEquals(2 * 10000 + 3500 + 4500, net1);
        int stockBefore = stock(TEA);
        Long invoice1 = bill.checkout();
        assertNotNull(invoice1);
        assertEquals(0, cart.getCartItemsSortOrder().size());
        Invoices saved1 = db.invoiceHelper.getInvoiceById(invoice1);
        assertEquals(net1, saved1.getNetAmount());
        assertEquals(2 * 12000 + 4000 + 5000, saved1.getTotalAmount());
        assertEquals(0, saved1.getPendingAmount());
        List<Items> items1 = db.invoiceHelper.getInvoiceItemsByInvoiceNo(invoice1);
        assertEquals(3, items1.size());
        int itemsTotal = 0, itemsTax = 0;
        for (Items item : items1) {
            itemsTotal += item.getTotalAmount();
            itemsTax += item.getVatAmount();
            if (item.getProductCode() == TEA) {
                assertEquals(2, item.getQuantity());
            }
        }
        assertEquals(net1, itemsTotal);
        // 5% GST inside the price: 28000 * 5 / 105.
        assertEquals(1333, itemsTax, 2);
        assertEquals(itemsTax, saved1.getTotalVatAmount(), 2);
        assertEquals(stockBefore - 2, stock(TEA));
        List<Transactions> paid1 = db.invoiceHelper.getTransactionsByInvoiceNo(invoice1);
        assertEquals(1, paid1.size());
        assertEquals(InvoiceHelper.PaymentMode.CASH.name(), paid1.get(0).getPaymentMode());
        assertEquals(net1, paid1.get(0).getAmount());

        // Bill 2: cash and card together.
        scan(SOAP);
        waitForItems(cart, 1);
        cart.addItemToCart(search("Sugar"));
        bill.updateDigitalPaymentField(new Models.DigitalPayments(InvoiceHelper.PaymentMode.CARD, "CARD-1", 5000, null, null));
        Long invoice2 = bill.checkout();
        assertNotNull(invoice2);
        Models.InvoicePaymentAmounts paid2 = db.invoiceHelper.getTotalPaymentsForInvoice(invoice2);
        assertEquals(5000, paid2.totCardPayment);
        assertEquals(3500 + 4500 - 5000, paid2.totCashPayment);
        assertEquals(0, db.invoiceHelper.getInvoiceById(invoice2).getPendingAmount());

        // Bill 3: nothing paid. Refused until a customer is tagged, then saved as credit.
        scan(TEA);
        waitForItems(cart, 1);
        cart.setIsAutoCash(false);
        cart.setCashPaid(0);
        assertNull(bill.checkout());
        assertEquals(2, db.invoiceHelper.getTotalInvoicesCount());
        Date now = new Date();
        Customers customer = db.customerHelper.createCustomer(9876500001L, "Asha", null, null, null, false, now, now, null,
                0L, false, null, null, now, now);
        cart.setCustomer(customer);
        Long invoice3 = bill.checkout();
        assertNotNull(invoice3);
        Invoices saved3 = db.invoiceHelper.getInvoiceById(invoice3);
        assertTrue(saved3.getIsCredit());
        assertEquals(10000, saved3.getPendingAmount());
        assertEquals(1, db.invoiceHelper.getPendingInvoices(9876500001L).size());
        assertEquals(0, db.invoiceHelper.getTransactionsByInvoiceNo(invoice3).size());
    }

    /**
     * A quick-add category picked on the bill shows its quick-add products; the product picked
     * goes into the cart.
     */
    @Test
    public void aQuickAddProductGoesIntoTheCart() throws Exception {
        start();
        Date now = new Date();
        GlobalDB gdb = GlobalDB.getInstance(activity, false);
        gdb.syncProductCategories(Collections.singletonList(new ProductCategories(1L, "Beverages", 0, 0, null, true, now, now, null)));
        db.quickAddCategoriesHelper.saveQuickAddSettingsDetails("qa_slot_0", "1", now, now, false, "0");
        db.productsHelper.insertOrUpdateQuickAdd(TEA, true);
        ProductsHelper.QuickAddProductsHelper.init(gdb, db, true, activity);
        activity = Launcher.start();

        GridView tiles = activity.findViewById(R.id.quick_add_grid);
        tiles.performItemClick(null, 0, 0);
        assertEquals("Tea 250g", ((Models.ProductInfo) tiles.getAdapter().getItem(0)).name);
        tiles.performItemClick(null, 0, 0);
        assertEquals(TEA, BillingActivity.getBillFragment(activity).getShoppingCart().getCartItemAt(0).product.barcode);
    }

    /**
     * A brand's price promotion takes its amount off as many units as it allows, a bill discount
     * comes off the rest, and both are saved with the bill.
     */
    @Test
    public void brandAndBillDiscountsAreSavedWithTheBill() throws Exception {
        start();
        // The biscuit's brand takes Rs 5 off one unit in all, as the campaign sync stores it and
        // tells the billing screen.
        GlobalDB gdb = GlobalDB.getInstance(activity, false);
        gdb.insertOrReplacePricePromotions(Collections.singletonList(
                new PricePromotion(77L, 1, "Rs 5 off", "", new Date(0), new Date(4102444800000L), false, new Date(0), new Date(0))));
        gdb.insertOrReplacePricePromotionProducts(Collections.singletonList(new PricePromotionProducts(77L, 77L, BISCUIT, 500, 1, 0, 0)));
        activity.getContentResolver().notifyChange(Uri.parse(BrandDiscountHelper.PRICE_PROMOTION_SYNC_URI), null);
        idle();
        BillCheckoutFragment bill = BillingActivity.getBillFragment(activity);
        ShoppingCart cart = bill.getShoppingCart();
        scan(BISCUIT);
        waitForItems(cart, 1);
        scan(BISCUIT);
        for (int i = 0; i < 100 && cart.getCartItemAt(0).quantity < 2; i++) {
            Thread.sleep(50);
            idle();
        }
        assertEquals(1, cart.getCartItemAt(0).brandDiscountQty);
        cart.setTotalDiscount(5);
        assertEquals(2 * 2000 - 500 - 500, cart.netValue());

        Long invoiceId = bill.checkout();
        Invoices saved = db.invoiceHelper.getInvoiceById(invoiceId);
        assertEquals(3000, saved.getNetAmount());
        assertEquals(500, saved.getTotalDiscount());
        Items biscuits = db.invoiceHelper.getInvoiceItemsByInvoiceNo(invoiceId).get(0);
        assertEquals(Long.valueOf(77L), biscuits.getPromotionId());
        assertEquals(500, biscuits.getBrandDiscount());
        // The bill's id begins with this POS's id, so the brand's limit counts it on the next start.
        assertEquals(1f, db.getPricePromoAppliedItemsQty(77L, 10f, PreferenceCache.posId), 0f);
    }

    /**
     * The bill's payment modes: a UPI payment, a cheque and coupons taken in their panels are
     * saved with the bill, cash pays the rest. A UPI payment without an amount is refused.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w1280dp-h800dp-land-mdpi")
    public void upiChequeAndCouponPaymentsAreSavedWithTheBill() throws Exception {
        start();
        BillCheckoutFragment bill = BillingActivity.getBillFragment(activity);
        ShoppingCart cart = bill.getShoppingCart();
        scan(TEA);
        waitForItems(cart, 1);

        // The UPI panel opens first.
        BillCheckoutPaymentFragment upiModes = openPaymentModes();
        View upi = upiModes.getChildFragmentManager().findFragmentById(R.id.content_frame_layout).getView();
        Launcher.save(upiModes.getView(), "upi_panel");
        upi.findViewById(R.id.save_pay_button).performClick();
        assertEquals(0, cart.getPayments().size());
        ((EditText) upi.findViewById(R.id.transaction_amount_edittext)).setText("30");
        ((Spinner) upi.findViewById(R.id.payment_spinner)).setSelection(2);
        upi.findViewById(R.id.save_pay_button).performClick();
        idle();

        BillCheckoutPaymentFragment modes = openPaymentModes();
        modes.drawerList.performItemClick(null, 1, 1);
        idle();
        View cheque = modes.getChildFragmentManager().findFragmentById(R.id.content_frame_layout).getView();
        Launcher.save(modes.getView(), "cheque_panel");
        ((EditText) cheque.findViewById(R.id.cheque_amt_edittext)).setText("20");
        ((EditText) cheque.findViewById(R.id.cheque_no_edittext)).setText("123456");
        ((Spinner) cheque.findViewById(R.id.bank_spinner)).setSelection(1);
        cheque.findViewById(R.id.cheque_save_button).performClick();
        idle();

        modes = openPaymentModes();
        modes.drawerList.performItemClick(null, 2, 2);
        idle();
        View coupons = modes.getChildFragmentManager().findFragmentById(R.id.content_frame_layout).getView();
        ((EditText) coupons.findViewById(R.id.coupon_10_edittext)).setText("2");
        coupons.findViewById(R.id.coupons_pay_button).performClick();
        idle();

        long invoiceId = bill.checkout();
        Models.InvoicePaymentAmounts paid = db.invoiceHelper.getTotalPaymentsForInvoice(invoiceId);
        assertEquals(3000, paid.totDigitalPayment);
        // The UPI app picked is kept as the payment's type.
        assertTrue(db.invoiceHelper.getTransactionsByInvoiceNo(invoiceId).stream().anyMatch(t -> "Paytm".equals(t.getTransactionType())));
        assertEquals(2000, paid.totChequePayment);
        // The bank picked is kept with the cheque.
        assertTrue(db.invoiceHelper.getTransactionsByInvoiceNo(invoiceId).stream().anyMatch(t -> "HDFC Bank".equals(t.getTransactionBankName())));
        assertEquals(2000, paid.totSodexoPayment);
        assertEquals(3000, paid.totCashPayment);
    }

    /**
     * A tagged customer's reward points pay part of the bill (a point is a paisa); the bill then
     * earns points at the store's rate, here 100 points per Rs 10.
     */
    @Test
    public void rewardPointsAreRedeemedAndEarned() throws Exception {
        start();
        rewardsOn();
        Date now = new Date();
        Customers customer = db.customerHelper.createCustomer(9876500003L, "Meena", null, null, null, false, now, now, null,
                0L, false, null, null, now, now);
        db.customerHelper.updateCustomerDetails(9876500003L, 0, 0, 0, 0, 0, 0, true, false, 0, false, false, 4000);
        BillCheckoutFragment bill = BillingActivity.getBillFragment(activity);
        ShoppingCart cart = bill.getShoppingCart();
        scan(TEA);
        waitForItems(cart, 1);
        cart.setCustomer(customer);

        BillCheckoutPaymentFragment modes = openPaymentModes();
        modes.drawerList.performItemClick(null, 6, 6);
        idle();
        modes.getChildFragmentManager().findFragmentById(R.id.content_frame_layout).getView().findViewById(R.id.save_reward_button).performClick();
        idle();

        Models.InvoicePaymentAmounts paid = db.invoiceHelper.getTotalPaymentsForInvoice(bill.checkout());
        assertEquals(4000, paid.totalRewardPointPayment);
        assertEquals(6000, paid.totCashPayment);
        assertEquals(Integer.valueOf(1000), db.customerHelper.getRewardPoint(9876500003L));
    }

    /**
     * A Mellanix coupon pending at the backend comes down at the start and is reported active
     * there. Its code typed in its panel fills in the coupon's amount, which the bill takes off
     * what is left to pay; the panel closes and the coupon is saved with the bill. Checkout
     * redeems it, so the next bill's panel refuses it.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w1280dp-h800dp-land-mdpi")
    public void aMellanixCouponPaysPartOfTheBill() throws Exception {
        SyncServer server = startWithStatuses(false);
        ServiceController<GlobalSync> sync = null;
        try {
            String coupons = server.array("/get-pending-coupons");
            assertTrue(coupons, coupons.contains("\"status\":\"Active\""));
            rewardsOn();
            BillCheckoutFragment bill = BillingActivity.getBillFragment(activity);
            ShoppingCart cart = bill.getShoppingCart();
            scan(TEA);
            waitForItems(cart, 1);

            BillCheckoutPaymentFragment modes = openPaymentModes();
            modes.drawerList.performItemClick(null, 7, 7);
            idle();
            View panel = modes.getChildFragmentManager().findFragmentById(R.id.content_frame_layout).getView();
            ((EditText) panel.findViewById(R.id.enter_code)).setText("MX123456");
            Launcher.save(modes.getView(), "mellanix_coupon_panel");
            panel.findViewById(R.id.ok_button).performClick();
            panel.findViewById(R.id.cancel_button).performClick();
            idle();

            Invoices saved = db.invoiceHelper.getInvoiceById(bill.checkout());
            assertEquals("MX123456", saved.getCouponCode());
            assertEquals(Integer.valueOf(2500), saved.getCouponAmount());
            assertEquals(7500, db.invoiceHelper.getTotalPaymentsForInvoice(saved.getId()).totCashPayment);

            scan(TEA);
            waitForItems(cart, 1);
            modes = openPaymentModes();
            modes.drawerList.performItemClick(null, 7, 7);
            idle();
            panel = modes.getChildFragmentManager().findFragmentById(R.id.content_frame_layout).getView();
            ((EditText) panel.findViewById(R.id.enter_code)).setText("MX123456");
            assertEquals(activity.getString(R.string.coupon_already_redeemed), ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
            panel.findViewById(R.id.ok_button).performClick();
            assertEquals(0, cart.mellanixCouponsAmount);

            // The billing screen's sync reports the redemption to the backend.
            sync = GlobalSyncTest.runStarted(GlobalSync.class);
            GlobalSyncTest.waitFor(() -> server.array("/get-pending-coupons").contains("\"status\":\"Redeemed\""));
        } finally {
            GlobalSyncTest.stop(sync);
            server.stop();
        }
    }

    /**
     * PayBack from the drawer: the partner declines the card's balance lookup, so the balance
     * shown for an earlier card is cleared and OK is refused as not registered; the bill stays
     * unpaid by PayBack.
     */
    @Test
    public void aDeclinedPayBackLookupLeavesTheBillUnpaid() throws Exception {
        SyncServer server = startWithStatuses(true);
        try {
            rewardsOn();
            ShoppingCart cart = BillingActivity.getBillFragment(activity).getShoppingCart();
            scan(TEA);
            waitForItems(cart, 1);

            BillCheckoutPaymentFragment modes = openPaymentModes();
            assertEquals(9, modes.drawerList.getCount());
            modes.drawerList.performItemClick(null, 8, 8);
            idle();
            View panel = modes.getPayBackFragment().getView();
            EditText balance = panel.findViewById(R.id.balance_points_editText);
            balance.setText("500");
            ((EditText) panel.findViewById(R.id.card_number_editText)).setText("1234567890123456");
            for (int i = 0; i < 100 && balance.length() > 0; i++) {
                Thread.sleep(50);
                idle();
            }
            assertEquals(0, balance.length());
            panel.findViewById(R.id.payback_ok_button).performClick();
            assertEquals(activity.getString(R.string.not_registered), ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
            assertEquals(0f, cart.getPaybackAmount(), 0f);
        } finally {
            server.stop();
        }
    }

    /** Opens a settings screen from the menu and returns it. */
    private View settingsScreen(int row) {
        shadowOf(activity).clickMenuItem(R.id.new_settings_fragment);
        idle();
        SettingsFragment settings = (SettingsFragment) activity.getFragmentManager().findFragmentById(R.id.content_framelayout);
        ((ListView) settings.getView().findViewById(R.id.drawer_list)).performItemClick(null, row, row);
        idle();
        return settings.getChildFragmentManager().findFragmentById(R.id.content_frame).getView();
    }

    /** Reward points on in their settings, bill-wise at 10; back to the bill. */
    private void rewardsOn() {
        View rewards = settingsScreen(8);
        rewards.findViewById(R.id.reward_switch).performClick();
        rewards.findViewById(R.id.rewardRadioBillWise).performClick();
        ((EditText) rewards.findViewById(R.id.reward_edit_txt)).setText("10");
        rewards.findViewById(R.id.reward_save_btn).performClick();
        backToBill();
    }

    private void backToBill() {
        shadowOf(activity).clickMenuItem(android.R.id.home);
        idle();
    }

    private BillCheckoutPaymentFragment openPaymentModes() {
        activity.findViewById(R.id.bill_payment_modes_button).performClick();
        idle();
        return (BillCheckoutPaymentFragment) activity.getFragmentManager().findFragmentByTag(BillCheckoutPaymentFragment.class.getSimpleName());
    }

    /**
     * Two carts filled side by side are auto-saved line by line and come back when the app
     * starts again; a cart checked out leaves nothing to restore.
     */
    @Test
    public void cartsAreAutoSavedAndRestored() throws Exception {
        start();
        settingsScreen(0).findViewById(R.id.enable_auto_save_cart_switch).performClick();
        backToBill();
        ShoppingCart first = BillingActivity.getShoppingCarts(activity).get(0);
        ShoppingCart second = BillingActivity.getShoppingCarts(activity).get(1);
        scan(TEA);
        scan(TEA);
        waitForItems(first, 1);
        BillingActivity.getCartTabs(activity).setSelection(1);
        idle();
        scan(SOAP);
        waitForItems(second, 1);
        assertEquals(1, first.getCartItemsSortOrder().size());

        BillingActivity reopened = Launcher.start();
        ShoppingCart restored = BillingActivity.getShoppingCarts(reopened).get(0);
        assertEquals(1, restored.getCartItemsSortOrder().size());
        assertEquals(2, restored.getCartItemAt(0).quantity);
        assertEquals(TEA, restored.getCartItemAt(0).product.barcode);
        assertEquals(SOAP, BillingActivity.getShoppingCarts(reopened).get(1).getCartItemAt(0).product.barcode);

        assertNotNull(BillingActivity.getBillFragment(reopened).checkout());
        reopened = Launcher.start();
        assertEquals(0, BillingActivity.getShoppingCarts(reopened).get(0).getCartItemsSortOrder().size());
        assertEquals(1, BillingActivity.getShoppingCarts(reopened).get(1).getCartItemsSortOrder().size());
    }

    public static void product(TelviniaDB db, long code, String name, int mrp, int salePrice, long barcode) {
        // The product row takes these in its own order: VAT rate 0, category 1, HSN 0902, GST 5%
        // (2.5 + 2.5, IGST 5), no product discount.
        db.productsHelper.createProduct(code, name, mrp, "PC", 0f, 1, null, false, "0902",
                2.5, 2.5, 5.0, 0.0, 0.0, barcode, null, null, null, null);
        ProductPacks pack = db.packsHelper.createProductPack(code, 1, salePrice, salePrice, salePrice, (int) (salePrice * 0.8f),
                false, barcode, mrp, null, null, false, false);
        db.inventoryHelper.createorUpdateInventoryByBatchId(code, pack.getBatchId(), 20, 0, 0, false);
    }

    private int stock(long barcode) {
        return db.inventoryHelper.getAllInventoryByBatchId(db.packsHelper.getProductPacksByBarcode(barcode).get(0).getBatchId()).getQuantity();
    }

    /**
     * Types the barcode as a hardware scanner does: its digits, then Enter.
     */
    private void scan(long barcode) {
        for (char digit : String.valueOf(barcode).toCharArray()) {
            int keyCode = KeyEvent.KEYCODE_0 + (digit - '0');
            activity.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        }
        activity.onKeyDown(KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    /**
     * The barcode worker adds what it read on the main thread once its queue is empty.
     */
    private static void waitForItems(ShoppingCart cart, int lines) throws InterruptedException {
        for (int i = 0; i < 100 && cart.getCartItemsSortOrder().size() < lines; i++) {
            Thread.sleep(50);
            idle();
        }
        assertEquals(lines, cart.getCartItemsSortOrder().size());
    }

    private Models.ProductInfo search(String text) throws InterruptedException {
        final Object[] found = new Object[1];
        new SearchProductSkuTask(activity, new OnQueryCompleteListener() {
            @Override
            public void onTaskSuccess(Object data, int requestCode) {
                found[0] = data;
            }

            @Override
            public void onTaskError(String errMsg, int requestCode) {
                found[0] = errMsg;
            }
        }, 1).execute(text);
        for (int i = 0; i < 100 && found[0] == null; i++) {
            Thread.sleep(50);
            idle();
        }
        @SuppressWarnings("unchecked")
        List<Models.ProductInfo> products = (List<Models.ProductInfo>) ((Models.Results) found[0]).result;
        return products.get(0);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
