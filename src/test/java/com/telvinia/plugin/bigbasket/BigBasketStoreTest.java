/*
 * Drives the BigBasket plugin end to end through the billing app under Robolectric, against a
 * local SyncServer whose BigBasket endpoints answer with a two-item master. Each test first calls
 * configure(), which starts the server, launches the app, saves the account, configures the store
 * and returns the plugin. The tests then sync, scan, run AutoOrderService and read back the
 * requests the server received. The server, the billing screen and the plugin's statics live for
 * one test and are torn down in stop().
 */
package com.telvinia.plugin.bigbasket;

import static com.telvinia.snapbilling.inventory.ScreenHost.idle;
import static com.telvinia.snapbilling.inventory.ScreenHost.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;

import com.telvinia.plugin.bigbasket.db.BigBasketDB;
import com.telvinia.snapbilling.Launcher;
import com.telvinia.snapbilling.activity.BillingActivity;
import com.telvinia.snapbilling.services.MultiPosTest;
import com.telvinia.snapbilling.utils.SnapBillingUtils;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.domains.ShoppingCart;
import com.telvinia.snaptoolkit.utils.PreferenceCache;
import com.telvinia.v2.sync.GlobalSync;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import server.PartnerStandIns;
import server.SyncServer;

/**
 * The BigBasket store is configured from its settings with its product master, which shows
 * Purchase orders; the master's stock levels sync in, a scanned barcode is looked up through the
 * plugin into the bill, and the auto order raises a purchase order from low stock, which BigBasket
 * accepts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class BigBasketStoreTest {

    /**
     * Barcodes of the two products; configure() puts each into its product's ean_codes, which is
     * how a scan or a stock update finds bb_sku_id 11 (rice) or 12 (dal).
     */
    private static final long RICE = 8901000000011L;
    private static final long DAL = 8901000000028L;
    /**
     * Set in configure(), which both tests call first; stop() relies on it being started.
     */
    private SyncServer server;
    private BillingActivity billing;

    @After
    public void stop() {
        server.stop();
        TelviniaDB.closeAllDbs();
        // The BigBasket flag is static, so it is switched off for whichever test runs next.
        PreferenceCache.bBigBasket = false;
        // The plugin and its database are kept in statics; the next test opens its own.
        ReflectionHelpers.setStaticField(BigBasketDB.class, "db", null);
        ReflectionHelpers.setStaticField(SnapBillingUtils.class, "bigBasketPlugin", null);
    }

    @Test
    public void theStoreIsConfiguredSyncedBilledAndOrdersWhatRanLow() throws Exception {
        BigBasketPlugin plugin = configure();
        assertEquals("Sona Masoori Rice 5kg", plugin.getProductInfo(RICE).name);
        // Until this sync only the bootstrap master is loaded, which has no mbq; the sync reads
        // get-product-master, giving the MBQ of 10 checked next.
        new BBSyncService(Robolectric.buildService(GlobalSync.class).get()).startSync(0, 0, null, null);
        assertEquals(10, plugin.getMBQ(RICE));

        // Each digit becomes its key code: the codes for 0 to 9 are consecutive, so '8' maps to
        // KEYCODE_0 + 8. Enter then ends the scan.
        for (char digit : String.valueOf(RICE).toCharArray()) {
            billing.onKeyDown(KeyEvent.KEYCODE_0 + digit - '0', new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + digit - '0'));
        }
        billing.onKeyDown(KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // The scan is resolved off the main thread, so the test idles until the first cart holds
        // one line.
        idleUntil(() -> billing.getShoppingCartList().get(0).getCartItems().size() == 1);
        assertEquals("Sona Masoori Rice 5kg", billing.getShoppingCartList().get(0).getCartItems().valueAt(0).product.name);

        // 3 rice left of 10 (dal is stocked): the auto order asks BigBasket for 7, which it accepts.
        plugin.setInventory(RICE, 3);
        plugin.setInventory(DAL, 10);
        new AutoOrderService().onReceive(billing, new Intent());
        idleUntil(() -> server.partners.received(PartnerStandIns.BIGBASKET + "create-order-from-PO/").size() == 1);
        String order = server.partners.received(PartnerStandIns.BIGBASKET + "create-order-from-PO/").get(0);
        // The body must list only rice, with its bb_sku_id of 11; the dal, at 10 of its MBQ of 10,
        // needs nothing and is left out of the array.
        assertTrue(order, order.contains("[{\"sku\":11,\"quantity\":7}]"));
        // Waits until the plugin records that BigBasket accepted the order.
        idleUntil(plugin::isBBOrdered);
    }

    /**
     * The auto order's purchase order of two items is accepted by BigBasket; opened from
     * Purchase orders, its delivery (6 of the 10 dal) is received into the Receive cart and checked
     * out into stock from BigBasket.
     */
    @Test
    public void aPurchaseOrderIsReceivedAsDeliveredIntoStock() throws Exception {
        configure();
        new BBSyncService(Robolectric.buildService(GlobalSync.class).get()).startSync(0, 0, null, null);
        // No stock is set here, so both products sit below their MBQ and the order carries two
        // lines.
        new AutoOrderService().onReceive(billing, new Intent());
        idleUntil(() -> server.partners.received(PartnerStandIns.BIGBASKET + "create-order-from-PO/").size() == 1);
        // Records a delivery of 6 for sku 12, the dal, which becomes the received quantity checked
        // after checkout.
        server.partners.deliver("1", 12, 6);

        shadowOf(billing).clickMenuItem(R.id.purchase_orders);
        idle();
        ListView orders = billing.findViewById(R.id.purchase_order_listview);
        idleUntil(() -> orders.getAdapter() != null && orders.getAdapter().getCount() == 1);
        // The row view is taken from the adapter because the click handler receives it.
        orders.performItemClick(orders.getAdapter().getView(0, null, orders), 0, 0);
        Launcher.save(billing.getWindow().getDecorView(), "bigbasket-po-list");
        // The details dialog is built asynchronously; the test waits until it shows and has its
        // Received button.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.received_btn) != null);
        View details = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Launcher.save(details, "bigbasket-po-delivered");
        assertTrue(details.findViewById(R.id.received_btn).isEnabled());
        details.findViewById(R.id.received_btn).performClick();

        ShoppingCart receiveCart = billing.getShoppingCartList().get(3);
        idleUntil(() -> receiveCart.getCartItems().size() == 2);
        Launcher.save(billing.getWindow().getDecorView(), "bigbasket-receive-cart");
        // The master's cost_price of 280.0 is held in hundredths, so it arrives as 28000.
        assertEquals(28000, receiveCart.getCartItemAt(0).purchasePrice);
        assertEquals("BigBasket", receiveCart.getDistributor().name);

        billing.findViewById(R.id.bill_checkout_button).performClick();
        idle();
        TelviniaDB db = TelviniaDB.getInstance(billing, false);
        // Rice comes in at 10 and dal at 6, as delivered, because nothing was in stock before the
        // checkout.
        assertEquals(10, db.inventoryHelper.getTotalStockQty(RICE));
        assertEquals(6, db.inventoryHelper.getTotalStockQty(DAL));
        assertEquals(0, receiveCart.getCartItems().size());
    }

    /**
     * From the launcher, Settings > BigBasket saves the account and configures the store from
     * BigBasket's master (rice and dal, 10 of each to keep); Purchase orders then show.
     */
    private BigBasketPlugin configure() throws Exception {
        server = new SyncServer().start();
        String rice = "{\"bb_sku_id\":11,\"product_description\":\"Sona Masoori Rice 5kg\",\"ean_codes\":[\"" + RICE
                + "\"],\"mrp\":320.0,\"cost_price\":280.0,\"supplier\":\"Local Mill\",\"tax\":\"5\"";
        String dal = "{\"bb_sku_id\":12,\"product_description\":\"Toor Dal 1kg\",\"ean_codes\":[\"" + DAL
                + "\"],\"mrp\":160.0,\"cost_price\":140.0,\"supplier\":\"Local Mill\",\"tax\":\"5\"";
        server.partners.answer(PartnerStandIns.BIGBASKET + "get-master-for-bootstrap", "[" + rice + "}," + dal + "}]");
        server.partners.answer(PartnerStandIns.BIGBASKET + "get-product-master", "[" + rice + ",\"mbq\":10}," + dal + ",\"mbq\":10}]");
        billing = Launcher.start();
        assertFalse(purchaseOrdersShown());

        // Row 9 of the settings list is used as the BigBasket settings screen.
        View bigBasket = MultiPosTest.settingsRow(billing, 9);
        ((EditText) bigBasket.findViewById(R.id.bb_username_value)).setText("cornermart");
        ((EditText) bigBasket.findViewById(R.id.bb_password_value)).setText("secret");
        ((EditText) bigBasket.findViewById(R.id.bb_authtoken_value)).setText("token-1");
        bigBasket.findViewById(R.id.save_bigbasket).performClick();
        EditText storeInfo = bigBasket.findViewById(R.id.bb_store_info);
        // The save answers asynchronously; the filled store info marks it done, and configuring
        // depends on the saved account.
        idleUntil(() -> storeInfo.getText().toString().equals("cornermart cornermart"));
        bigBasket.findViewById(R.id.configure_bigbasket).performClick();
        BigBasketPlugin plugin = SnapBillingUtils.getBigBasketPlugin(billing);
        // Configuring loads the bootstrap master asynchronously; the dal being found means both
        // products are in.
        idleUntil(() -> plugin.getProductInfo(DAL) != null);
        Launcher.save(billing.getWindow().getDecorView(), "bigbasket-settings");
        assertTrue(purchaseOrdersShown());
        return plugin;
    }

    /**
     * Builds a fresh menu and lets the activity fill it, so visibility reflects the current plugin
     * state: hidden before configuring and shown after.
     */
    private boolean purchaseOrdersShown() {
        Menu menu = new PopupMenu(billing, billing.getWindow().getDecorView()).getMenu();
        billing.onCreateOptionsMenu(menu);
        return menu.findItem(R.id.purchase_orders).isVisible();
    }
}
