package com.telvinia.plugin.bigbasket;

import static com.telvinia.snapbilling.inventory.ScreenHost.idle;
import static com.telvinia.snapbilling.inventory.ScreenHost.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;

import com.telvinia.snapbilling.activity.BillingActivity;
import com.telvinia.snapbilling.fragments.settingFragments.BigBasketSettings;
import com.telvinia.snapbilling.inventory.ScreenHost;
import com.telvinia.snapbilling.utils.SnapBillingUtils;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.utils.PreferenceCache;
import com.telvinia.v2.sync.GlobalSync;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.PartnerStandIns;
import server.SyncServer;

/**
 * Job: the BigBasket store is configured from its settings with its product master, the master's
 * stock levels sync in, a scanned barcode is looked up through the plugin into the bill, and the
 * auto order raises a purchase order from low stock, which BigBasket declines.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class BigBasketStoreTest {

    private static final long RICE = 8901000000011L;
    private SyncServer server;

    @After
    public void stop() {
        server.stop();
        TelviniaDB.closeAllDbs();
        PreferenceCache.bBigBasket = false;
    }

    @Test
    public void theStoreIsConfiguredSyncedBilledAndOrdersWhatRanLow() throws Exception {
        server = new SyncServer().start();
        String rice = "{\"bb_sku_id\":11,\"product_description\":\"Sona Masoori Rice 5kg\",\"ean_codes\":[\"" + RICE
                + "\"],\"mrp\":320.0,\"cost_price\":280.0,\"supplier\":\"Local Mill\",\"tax\":\"5\"";
        server.partners.answer(PartnerStandIns.BIGBASKET + "get-store-info", "{\"store_id\":\"BB-77\",\"store_name\":\"Corner Mart\"}");
        server.partners.answer(PartnerStandIns.BIGBASKET + "get-master-for-bootstrap", "[" + rice + "}]");
        server.partners.answer(PartnerStandIns.BIGBASKET + "get-product-master", "[" + rice + ",\"mbq\":10}]");
        PreferenceCache.bBigBasket = true;
        BillingActivity billing = ScreenHost.startBilling();

        BigBasketSettings settings = new BigBasketSettings(billing);
        billing.getFragmentManager().beginTransaction().replace(R.id.content_framelayout, settings).commit();
        idle();
        ((EditText) settings.getView().findViewById(R.id.bb_username_value)).setText("cornermart");
        ((EditText) settings.getView().findViewById(R.id.bb_password_value)).setText("secret");
        ((EditText) settings.getView().findViewById(R.id.bb_authtoken_value)).setText("token-1");
        settings.getView().findViewById(R.id.save_bigbasket).performClick();
        EditText storeInfo = settings.getView().findViewById(R.id.bb_store_info);
        idleUntil(() -> storeInfo.getText().toString().equals("BB-77 Corner Mart"));
        settings.getView().findViewById(R.id.configure_bigbasket).performClick();
        BigBasketPlugin plugin = SnapBillingUtils.getBigBasketPlugin(billing);
        idleUntil(() -> plugin.getProductInfo(RICE) != null);
        assertEquals("Sona Masoori Rice 5kg", plugin.getProductInfo(RICE).name);

        new BBSyncService(Robolectric.buildService(GlobalSync.class).get()).startSync(0, 0, null, null);
        assertEquals(10, plugin.getMBQ(RICE));

        for (char digit : String.valueOf(RICE).toCharArray()) {
            billing.onKeyDown(KeyEvent.KEYCODE_0 + digit - '0', new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + digit - '0'));
        }
        billing.onKeyDown(KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        idleUntil(() -> billing.getShoppingCartList().get(0).getCartItems().size() == 1);
        assertEquals("Sona Masoori Rice 5kg", billing.getShoppingCartList().get(0).getCartItems().valueAt(0).product.name);

        // 3 left of 10: the auto order asks BigBasket for 7, and BigBasket declines.
        plugin.setInventory(RICE, 3);
        new AutoOrderService().onReceive(billing, new Intent());
        idleUntil(() -> server.partners.received(PartnerStandIns.BIGBASKET + "create-order-from-PO/").size() == 1);
        String order = server.partners.received(PartnerStandIns.BIGBASKET + "create-order-from-PO/").get(0);
        assertTrue(order, order.contains("{\"sku\":11,\"quantity\":7}"));
        assertFalse(plugin.isBBOrdered());
    }
}
