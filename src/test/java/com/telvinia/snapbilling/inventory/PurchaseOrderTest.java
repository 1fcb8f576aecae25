package com.telvinia.snapbilling.inventory;

import static com.telvinia.snapbilling.inventory.ScreenHost.idle;
import static com.telvinia.snapbilling.inventory.ScreenHost.latestToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.plugin.bigbasket.db.BigBasketDB;
import com.telvinia.snapbilling.Launcher;
import com.telvinia.snapbilling.activity.BillingActivity;
import com.telvinia.snapbilling.fragments.DistributorManagementFragment;
import com.telvinia.snapbilling.fragments.DistributorPurchaseOrderFragment;
import com.telvinia.snapbilling.services.MultiPosTest;
import com.telvinia.snapbilling.utils.SnapBillingUtils;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.Distributors;
import com.telvinia.snaptoolkit.domains.ShoppingCart;
import com.telvinia.snaptoolkit.domainsV2.Models;
import com.telvinia.snaptoolkit.utils.PreferenceCache;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import server.PartnerStandIns;
import server.SyncServer;

/**
 * A purchase order is raised from the products that fell to their re-order point, and a
 * distributor's order is received through the receive cart: stock and purchase prices go up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class PurchaseOrderTest {

    private static final long STORE = 42L;
    private static final long RICE = 8901000000011L;
    private static final long DAL = 8901000000028L;
    /** One line of a distributor's order: barcode, name, MRP, purchase price, quantity. */
    private static final String LINE = "{\"product_code\":\"%d\",\"name\":\"%s\",\"uom\":\"PC\",\"mrp\":\"%s\",\"sellPrice\":\"%<s\","
            + "\"purchase_price\":\"%s\",\"quantity\":\"%s\",\"total\":\"0\",\"discount\":\"0\",\"cgst_tax_rate\":\"2.5\","
            + "\"sgst_tax_rate\":\"2.5\",\"cgst_tax_amount\":\"0\",\"sgst_tax_amount\":\"0\",\"igst\":\"0\",\"cess\":\"0\","
            + "\"addition_cess_tax_rate\":\"0\"}";
    private static final String PORTAL = "https://retailer-portal.example:8000/api/v1/purchase-order/";

    private BillingActivity billing;
    private TelviniaDB telviniaDB;

    @Before
    public void twoProductsRunningLow() throws Exception {
        // What the licence server answers a registered store; the backend holds the store's two
        // products, with their stock and re-order points and their articles in the Future Group
        // catalogue, which the registration's download brings down.
        RuntimeEnvironment.getApplication().getSharedPreferences("device", Context.MODE_PRIVATE).edit().putLong("store_id", STORE).commit();
        SyncServer backend = new SyncServer().start();
        // Rice: 2 left of a re-order point of 10; dal: 1 left of 6.
        held(backend, RICE, "Basmati Rice 1kg", 12000, 10000, 2, 10, "ART-RICE");
        held(backend, DAL, "Toor Dal 500g", 8000, 6500, 1, 6, "ART-DAL");
        try {
            billing = Launcher.start();
        } finally {
            backend.stop();
        }
        telviniaDB = TelviniaDB.getInstance(billing, false);
    }

    /** A product of the store as the backend holds it: its one batch, its stock and its article. Prices in paisa. */
    private static void held(SyncServer backend, long barcode, String name, int mrp, int purchasePrice, int stock, int reOrderPoint,
                             String article) {
        String store = "/v3/api/" + STORE + "/", dated = ",\"created_at\":\"2026-01-01T00:00:00.000Z\",\"updated_at\":\"2026-01-01T00:00:00.000Z\"}";
        backend.store(store + "products", "products", List.of("{\"product_code\":" + barcode + ",\"barcode\":" + barcode + ",\"name\":\"" + name
                + "\",\"mrp\":" + mrp + ",\"uom\":\"PC\",\"hsn_code\":\"1006\",\"cgst_rate\":2.5,\"sgst_rate\":2.5" + dated), false);
        backend.store(store + "product_packs", "product_packs", List.of("{\"batch_id\":" + barcode + ",\"product_code\":" + barcode + ",\"barcode\":"
                + barcode + ",\"pack_size\":1,\"mrp\":" + mrp + ",\"sale_price1\":" + mrp + ",\"sale_price2\":" + mrp + ",\"sale_price3\":" + mrp
                + ",\"purchase_price\":" + purchasePrice + dated), false);
        backend.store(store + "inventory", "inventory", List.of("{\"batch_id\":" + barcode + ",\"product_code\":\"" + barcode + "\",\"quantity\":"
                + stock + ",\"reorder_point\":" + reOrderPoint + ",\"minimum_base_quantity\":" + reOrderPoint + dated), false);
        backend.store(store + "product_articles", "product_articles", List.of("{\"article_id\":\"" + article + "\",\"barcode\":" + barcode
                + ",\"minimum_base_quantity\":" + reOrderPoint + dated), false);
    }

    @After
    public void clearStoreType() {
        ScreenHost.closeDatabases();
        // The app only ever sets the Future Group flag and keeps the BigBasket plugin and its
        // database in statics; the end of its process clears them.
        PreferenceCache.isFutureGroupStore = false;
        ReflectionHelpers.setStaticField(BigBasketDB.class, "db", null);
        ReflectionHelpers.setStaticField(SnapBillingUtils.class, "bigBasketPlugin", null);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theOrderScreenSuggestsRaisesAndListsWhatRanLow() throws Exception {
        // The purchase orders item belongs to the stores whose distributor takes orders: the
        // partner's store info for the account saved in Settings > BigBasket names the type,
        // which the app reads at its next start.
        SyncServer partner = new SyncServer().start();
        partner.partners.answer(PartnerStandIns.BIGBASKET + "get-store-info", "{\"store_id\":\"fgmart\",\"store_name\":\"Mart\","
                + "\"store_types\":[\"" + billing.getString(R.string.store_type_fg_tag) + "\"]}");
        View account = MultiPosTest.settingsRow(billing, 9);
        ((EditText) account.findViewById(R.id.bb_username_value)).setText("fgmart");
        ((EditText) account.findViewById(R.id.bb_password_value)).setText("secret");
        account.findViewById(R.id.save_bigbasket).performClick();
        ScreenHost.idleUntil(() -> ((EditText) account.findViewById(R.id.bb_store_info)).getText().toString().equals("fgmart Mart"));
        partner.stop();
        billing = Launcher.start();
        Fragment screen = ScreenHost.openMenuScreen(billing, R.id.purchase_orders);
        assertTrue(screen instanceof DistributorPurchaseOrderFragment);

        RecyclerView newOrder = (RecyclerView) screen.getView().findViewById(R.id.new_po_list);
        assertEquals(2, newOrder.getAdapter().getItemCount());
        Launcher.save(billing.getWindow().getDecorView(), "purchase-orders-suggested");
        // The suggested quantities top the stock up to the re-order point: 8 rice, 5 dal.
        assertEquals(8 + 5, telviniaDB.inventoryHelper.getLowStockProducts().stream()
                .mapToInt(p -> p.getMbq() - p.getStockQty()).sum());

        // Submitting with no distributor backend leaves no order behind.
        screen.getView().findViewById(R.id.submit_btn).performClick();
        ScreenHost.idleUntil(() -> billing.getString(R.string.remind_failure_message).equals(latestToast()));
        assertTrue(telviniaDB.fgPurchaseOrderHelper.getPurchaseOrders().isEmpty());

        // With the backend the order of two lines is raised and listed under the raised orders.
        SyncServer backend = new SyncServer().start();
        try {
            screen.getView().findViewById(R.id.submit_btn).performClick();
            ScreenHost.idleUntil(() -> billing.getString(R.string.bill_success).equals(latestToast()));
            String order = telviniaDB.fgPurchaseOrderHelper.getPurchaseOrders().get(0).getOrderId();
            assertEquals(2, telviniaDB.fgPurchaseOrderHelper.getPurchaseOrdersByOrderId(order).size());
            screen.getView().findViewById(R.id.raised_po_btn).performClick();
            RecyclerView raised = screen.getView().findViewById(R.id.raised_po_list);
            assertEquals(1, raised.getAdapter().getItemCount());
            // The raised order opens with its two lines.
            raised.measure(0, 0);
            raised.layout(0, 0, 1280, 600);
            raised.findViewHolderForAdapterPosition(0).itemView.performClick();
            idle();
            AlertDialog lines = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(2, ((RecyclerView) lines.findViewById(R.id.po_items_list)).getAdapter().getItemCount());
            lines.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

            // The distributor's invoice for the order names the rice's article in its catalogue;
            // its receipt keeps the article for the next orders.
            String invoice = "[{\"distributor_name\":\"Future Retail\",\"distributor_phone\":\"9876500002\",\"type\":\"FutureGroup\","
                    + "\"purchase_order_json\":[{\"order_id\":\"FG-INV-1\",\"po_no\":\"" + order + "\",\"net_amount\":\"760.0\","
                    + "\"gross_value\":\"760.0\",\"paymentType\":\"Cash\",\"items\":[{\"product_code\":\"" + RICE + "\",\"item_code\":"
                    + "\"ART-RICE-2\",\"name\":\"Basmati Rice 1kg\",\"mrp\":\"120\",\"quantity\":\"8\",\"net_amount\":\"760\","
                    + "\"total\":\"760\",\"discount\":\"0\",\"cgst_tax_rate\":\"2.5\",\"sgst_tax_rate\":\"2.5\",\"cess\":\"0\"}]}]}]";
            acceptInvoice(invoice);
            billing.findViewById(R.id.bill_checkout_button).performClick();
            idle();
        } finally {
            backend.stop();
        }
        assertEquals(Long.valueOf(RICE), telviniaDB.productsHelper.getBarcodeFromProductArticleMapByArticleID("ART-RICE-2"));
    }

    @Test
    public void aDistributorOrderIsReceivedIntoTheReceiveCart() throws Exception {
        // The distributor's order, as its side posts it to the retailer portal for this store.
        String order = "[{\"distributor_name\":\"Sharma Traders\",\"distributor_phone\":\"9876500001\",\"GSTIN_number\":"
                + "\"29ABCDE1234F1Z5\",\"type\":\"Telvinia\",\"purchase_order_json\":[{\"order_id\":\"INV-77\",\"po_no\":\"PO-77\","
                + "\"net_amount\":\"1085.0\",\"gross_value\":\"1085.0\",\"paymentType\":\"Cash\",\"payment_mode\":\"Credit\",\"is_credit\":true,\"cashPaid\":0.0,"
                + "\"total_discount\":0.0,\"items\":[" + String.format(LINE, RICE, "Basmati Rice 1kg", "120", "95", "8") + ","
                + String.format(LINE, DAL, "Toor Dal 500g", "80", "65", "5") + "]}]}]";
        SyncServer portal = new SyncServer().start();
        try {
            // Accepted with the Receive tab on screen, the credit order stays due whichever tab is open.
            ((android.view.ViewGroup) billing.findViewById(R.id.cart_tabs)).getChildAt(3).performClick();
            idle();
            acceptInvoice(order);

            // The distributor is new to the store, so the order adds it.
            assertNotNull(telviniaDB.distributorHelper.getDistributor(9876500001L));
            ShoppingCart receiveCart = billing.getShoppingCartList().get(3);
            assertEquals("Sharma Traders", receiveCart.getDistributor().name);
            assertEquals(2, receiveCart.getCartItems().size());
            Models.BillItem rice = receiveCart.getCartItemAt(0);
            assertEquals(9500, rice.purchasePrice);
            assertEquals(12000, rice.mrp);

            // Checkout of the receive cart: stock goes up, the new purchase price is kept, the
            // order is kept under the distributor's invoice number and the portal lists it no more.
            billing.findViewById(R.id.bill_checkout_button).performClick();
            idle();
            assertEquals(10, telviniaDB.inventoryHelper.getTotalStockQty(RICE));
            assertEquals(6, telviniaDB.inventoryHelper.getTotalStockQty(DAL));
            assertEquals(9500, (int) telviniaDB.packsHelper.getProductPacksByBarcode(RICE).get(0).getPurchasePrice());
            assertEquals(0, receiveCart.getCartItems().size());
            assertEquals("INV-77", telviniaDB.distributorHelper.getPurchaseOrderByDistributorNo(9876500001L).get(0).getDistributorInvoiceNo());
            ScreenHost.idleUntil(() -> {
                try (okhttp3.Response listed = new OkHttpClient().newCall(new Request.Builder().url(PORTAL + PreferenceCache.storeId).build()).execute()) {
                    return !listed.body().string().contains("INV-77");
                } catch (java.io.IOException e) {
                    throw new AssertionError(e);
                }
            });
            assertEquals(0, openInvoices().getAdapter().getItemCount());
        } finally {
            portal.stop();
        }

        // The order is in the distributor's history, its 1085 rupees due.
        DistributorManagementFragment distributors = (DistributorManagementFragment) ScreenHost.openMenuScreen(billing, R.id.distributors);
        ListView list = (ListView) distributors.getView().findViewById(R.id.distributors_listview);
        for (int position = 0; position < list.getAdapter().getCount(); position++) {
            if (((Distributors) list.getAdapter().getItem(position)).getPhone() == 9876500001L) {
                list.performItemClick(null, position, position);
            }
        }
        idle();
        distributors.getView().findViewById(R.id.history_tab).performClick();
        idle();
        assertEquals(1, ((ListView) distributors.getView().findViewById(R.id.distributor_payments_listview)).getAdapter().getCount());
        assertEquals(108500, telviniaDB.distributorHelper.getDistributorDueByPhone(9876500001L));
    }

    /** The distributor invoices screen, once the portal has answered. */
    private RecyclerView openInvoices() throws InterruptedException {
        Fragment screen = ScreenHost.openMenuScreen(billing, R.id.distributor_invoices);
        ScreenHost.idleUntil(() -> screen.getView().findViewById(R.id.dist_po_progress_bar).getVisibility() != View.VISIBLE);
        return (RecyclerView) screen.getView().findViewById(R.id.po_order_list);
    }

    /**
     * The portal holds the distributor's orders for the store; the first one listed is accepted
     * into the receive cart.
     */
    private void acceptInvoice(String orders) throws Exception {
        new OkHttpClient().newCall(new Request.Builder().url(PORTAL + PreferenceCache.storeId)
                .post(RequestBody.create(MediaType.parse("application/json"), orders)).build()).execute().close();
        RecyclerView invoices = openInvoices();
        invoices.measure(0, 0);
        invoices.layout(0, 0, 1280, 600);
        invoices.getLayoutManager().findViewByPosition(0).findViewById(R.id.order_accept).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(com.telvinia.snaptoolkit.R.id.confirm_btn).performClick();
        idle();
    }

    @Test
    public void anOrderNamingAProductTheStoreLacksIsRefused() throws Exception {
        SyncServer portal = new SyncServer().start();
        try {
            acceptInvoice("[{\"distributor_name\":\"Sharma Traders\",\"distributor_phone\":\"9876500001\",\"type\":\"Telvinia\","
                    + "\"purchase_order_json\":[{\"order_id\":\"INV-78\",\"net_amount\":\"75.0\",\"paymentType\":\"Cash\",\"items\":["
                    + String.format(LINE, 8909999999994L, "Unknown Soap", "30", "25", "3") + "]}]}]");
        } finally {
            portal.stop();
        }
        assertEquals("Item Unknown Soap not found", latestToast());
        assertEquals(0, billing.getShoppingCartList().get(3).getCartItems().size());
    }
}
