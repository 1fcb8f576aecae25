package com.telvinia.snapbilling.inventory;

import static com.telvinia.snapbilling.inventory.ScreenHost.idle;
import static com.telvinia.snapbilling.inventory.ScreenHost.latestToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.snapbilling.Launcher;
import com.telvinia.snapbilling.activity.BillingActivity;
import com.telvinia.snapbilling.fragments.SettingsFragment;
import com.telvinia.snapbilling.fragments.settingFragments.StockTransferFragment;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.PurchaseOrders;
import com.telvinia.snaptoolkit.domains.ShoppingCart;
import com.telvinia.snaptoolkit.utils.SnapSharedUtils;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import server.SyncServer;

/**
 * The stock transfer screen, a row of the settings list, lists the transfers the retailer
 * portal holds for the store; an accepted transfer goes to a cart whose checkout receives it (a
 * purchase) or bills it (a sell) and tells the portal, which then lists it no more.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class StockTransferTest {

    private static final long TEA = 8901234567890L;
    /** A transfer to or from this store; "%s" are its id, source, types, statuses, transfer id and item's batch. */
    private static final String TRANSFER = "{\"id\":%s,\"source\":\"%s\",\"source_type\":\"sell\",\"source_status\":%s,"
            + "\"destination_type\":\"purchase\",\"destination_status\":%s,\"transfer_id\":\"%s\",\"initiater_name\":\"Main Store\","
            + "\"initiater_phone\":\"9876500009\",\"items\":[{\"barcode\":\"" + TEA + "\",\"product_name\":\"Tea 250g\",\"uom\":\"PC\","
            + "\"quantity\":%s,\"sale_price1\":12000,\"purchase_price\":10000,\"mrp\":13000,\"batch_id\":%s}]}";

    private BillingActivity billing;
    private SyncServer portal;

    @After
    public void stopPortal() {
        if (portal != null) {
            portal.stop();
        }
        ScreenHost.closeDatabases();
    }

    /** The portal's other side posts the transfer for this store. */
    private void post(String transfer) throws Exception {
        new OkHttpClient().newCall(new Request.Builder().url("https://retailer-portal.billing.example:8000/api/v2/stock-transfer/"
                + SnapSharedUtils.getStoreId(RuntimeEnvironment.getApplication()))
                .post(RequestBody.create(MediaType.parse("application/json"), "[" + transfer + "]")).build()).execute().close();
    }

    /** What the portal lists for the store now. */
    private static String listed(String store) {
        try (okhttp3.Response response = new OkHttpClient().newCall(new Request.Builder()
                .url("https://retailer-portal.billing.example:8000/api/v2/stock-transfer/" + store).build()).execute()) {
            return response.body().string();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Settings, then its stock transfer row; returns the list once the portal has answered. */
    private StockTransferFragment openStockTransfer() throws InterruptedException {
        ShadowToast.reset();
        SettingsFragment settings = (SettingsFragment) ScreenHost.openMenuScreen(billing, R.id.new_settings_fragment);
        int row = Arrays.asList(billing.getResources().getStringArray(R.array.settings_menu)).indexOf(billing.getString(R.string.stock_transfer));
        ((ListView) settings.getView().findViewById(R.id.drawer_list)).performItemClick(null, row, row);
        idle();
        Fragment screen = settings.getChildFragmentManager().findFragmentById(R.id.content_frame);
        assertTrue(screen instanceof StockTransferFragment);
        ScreenHost.idleUntil(() -> ((StockTransferFragment) screen).adapter != null || latestToast() != null);
        return (StockTransferFragment) screen;
    }

    /** Accepts the only listed transfer and checks its cart out. */
    private ShoppingCart acceptAndCheckOut(StockTransferFragment stockTransfer, String type, int cart) throws Exception {
        RecyclerView list = (RecyclerView) stockTransfer.getView().findViewById(R.id.listView);
        assertEquals(1, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 1280, 600);
        View row = list.getLayoutManager().findViewByPosition(0);
        assertEquals(type, ((TextView) row.findViewById(R.id.type)).getText().toString());
        row.findViewById(R.id.orderAccept).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(com.telvinia.snaptoolkit.R.id.confirm_btn).performClick();
        idle();
        ShoppingCart shoppingCart = billing.getShoppingCartList().get(cart);
        assertEquals(1, shoppingCart.getCartItems().size());
        Launcher.save(billing.getWindow().getDecorView(), "stock-transfer-" + type.toLowerCase());
        billing.findViewById(R.id.bill_checkout_button).performClick();
        idle();
        return shoppingCart;
    }

    @Test
    public void aTransferReceivedAndOneSoldAreReportedAndLeaveTheList() throws Exception {
        portal = new SyncServer().start();
        billing = Launcher.start();
        String store = String.valueOf(SnapSharedUtils.getStoreId(billing));
        post(String.format(TRANSFER, 1234, "999", 2, 1, "TR-1", 5, 0));

        // Received: the goods come from the sending store, its distributor, under the transfer id.
        ShoppingCart receiveCart = acceptAndCheckOut(openStockTransfer(), "PURCHASE", 3);
        assertEquals(0, receiveCart.getCartItems().size());
        TelviniaDB telviniaDB = TelviniaDB.getInstance(billing, false);
        assertEquals(5, telviniaDB.inventoryHelper.getTotalStockQty(TEA));
        PurchaseOrders order = telviniaDB.distributorHelper.getPurchaseOrderByDistributorNo(9876500009L).get(0);
        assertEquals("TR-1", order.getDistributorInvoiceNo());
        assertEquals(Long.valueOf(1234), order.getStockTransferCartId());
        ScreenHost.idleUntil(() -> !listed(store).contains("TR-1"));

        // Sold: two of the received batch go on to another store; the received one is listed no more.
        post(String.format(TRANSFER, 1300, store, 1, 1, "TR-2", 2, telviniaDB.packsHelper.getLatestBatch(TEA).getBatchId()));
        acceptAndCheckOut(openStockTransfer(), "SELL", 0);
        assertEquals(3, telviniaDB.inventoryHelper.getTotalStockQty(TEA));
        ScreenHost.idleUntil(() -> !listed(store).contains("TR-2"));
        assertEquals(null, openStockTransfer().adapter);
        assertEquals(billing.getString(R.string.no_data_available), latestToast());
    }
}
