package com.telvinia.plugin.snaporder;

import static com.telvinia.snapbilling.inventory.ScreenHost.idle;
import static com.telvinia.snapbilling.inventory.ScreenHost.idleUntil;
import static com.telvinia.snapbilling.inventory.ScreenHost.latestToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.snapbilling.Launcher;
import com.telvinia.snapbilling.activity.BillingActivity;
import com.telvinia.snapbilling.services.MultiPosTest;
import com.telvinia.snapbilling.services.WindowService;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.db.GlobalDB;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.ProductPacks;
import com.telvinia.snaptoolkit.gdb.dao.ProductCategories;
import com.telvinia.snaptoolkit.utils.SnapSharedUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.time.Duration;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import server.PartnerStandIns;
import server.SyncServer;

/**
 * The store's new online orders are listed from the order service with their bubble; one is
 * rejected with its reason (it stays listed while the service is unreachable), another is accepted
 * (the service sees it processing) into a bill with the store's batch and billed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class SnapOrderTest {

    /**
     * Used both as the product's code and as its barcode, so the order lines, the availability
     * upload and the offers all refer to the same rice.
     */
    private static final long RICE = 8901000000011L;
    /**
     * Replaced within a test when the service is made unreachable and then reachable again; stop()
     * stops whichever instance is current.
     */
    private SyncServer server;
    private BillingActivity billing;

    /**
     * Runs after each test, so the next test's start gets a new server and opens the databases
     * again.
     */
    @After
    public void stop() {
        server.stop();
        TelviniaDB.closeAllDbs();
    }

    @Test
    public void oneNewOrderIsRejectedAndAnotherAcceptedIntoABill() throws Exception {
        ProductPacks pack = startWithRice();
        giveOrders(pack.getBatchId());
        // Answers the store lookup for store 42 with Snaporder store 7042; the Snaporder screen
        // asks for it when it opens.
        server.partners.answer("/api/stores/snaporder/42", "{\"ok\":1,\"data\":{\"id\":7042}}");

        // The menu is built into a PopupMenu's menu, as the action bar would build it, to check
        // that turning Snaporder on in settings shows its item.
        Menu menu = new PopupMenu(billing, billing.getWindow().getDecorView()).getMenu();
        billing.onCreateOptionsMenu(menu);
        assertTrue(menu.findItem(R.id.snaporder_menuitem).isVisible());
        shadowOf(billing).clickMenuItem(R.id.snaporder_menuitem);
        idle();
        // The Snaporder screen replaces the fragment in the content frame, and its order list is
        // read from that fragment's view.
        RecyclerView orders = billing.getFragmentManager().findFragmentById(R.id.content_framelayout).getView().findViewById(R.id.order_lists);
        // The list fills while the orders come in; once loaded they raise the order bubble.
        idleUntil(() -> orders.getAdapter().getItemCount() == 2 && billing.findViewById(R.id.so_progress_bar).getVisibility() == View.GONE);
        // Started services are taken one by one, skipping any other service, until the
        // WindowService intent appears; its PendingOrder extra must count both given orders.
        Intent bubble;
        do {
            bubble = shadowOf(billing.getApplication()).getNextStartedService();
        } while (!WindowService.class.getName().equals(bubble.getComponent().getClassName()));
        assertEquals(2, bubble.getIntExtra("PendingOrder", 0));
        // Measuring and laying out at the screen's 1280 by 800 makes the RecyclerView bind its
        // rows, so view holders exist for the clicks below.
        orders.measure(0, 0);
        orders.layout(0, 0, 1280, 800);

        // While the order service is unreachable the rejection fails and the order stays listed.
        server.stop();
        reject(orders);
        // The wait ends only when the toast shows so_error_msg, that is, once the failed call has
        // been reported.
        idleUntil(() -> billing.getString(R.string.so_error_msg).equals(latestToast()));
        assertEquals(2, orders.getAdapter().getItemCount());
        // The restarted server is a new instance, so both orders are given to it again before the
        // same rejection is retried.
        server = new SyncServer().start();
        giveOrders(pack.getBatchId());
        reject(orders);
        idleUntil(() -> "\"4\"".equals(server.partners.order(PartnerStandIns.SNAPORDER, "9002").get("status")));
        assertEquals("\"Out of stock\"", server.partners.order(PartnerStandIns.SNAPORDER, "9002").get("cancel_reason"));
        // Once 9002 is gone the list shrinks to one, which leaves order 9001 at position 0.
        idleUntil(() -> orders.getAdapter().getItemCount() == 1);
        // A second passes so the accept click is not too close to the rejection's, and the new
        // layout rebinds the rows after the removal.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        orders.layout(0, 0, 1280, 800);
        orders.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.orderAccept).performClick();
        // Accepting opens a confirmation dialog from the toolkit; only its confirm button moves
        // the order into a bill.
        ShadowDialog.getLatestDialog().findViewById(com.telvinia.snaptoolkit.R.id.confirm_btn).performClick();
        // The order's single rice line lands in the first cart, and that cart keeps 9001 as its
        // Snaporder cart id.
        idleUntil(() -> billing.getShoppingCartList().get(0).getCartItems().size() == 1);
        assertEquals(Long.valueOf(9001), billing.getShoppingCartList().get(0).getSnapOrderShoppingCartId());
        // The partner is told the accepted order is processing; then it is billed.
        idleUntil(() -> "\"2\"".equals(server.partners.order(PartnerStandIns.SNAPORDER, "9001").get("status")));
        // Checkout bills the cart, and the zero item count that follows shows the first cart was
        // emptied.
        billing.findViewById(R.id.bill_checkout_button).performClick();
        idle();
        assertEquals(0, billing.getShoppingCartList().get(0).getCartItems().size());
    }

    /** An order accepted while the order service is unreachable leaves the others to be rejected once it is back. */
    @Test
    public void anOrderAcceptedWhileTheServiceIsUnreachableBlocksNoLaterRejection() throws Exception {
        ProductPacks pack = startWithRice();
        giveOrders(pack.getBatchId());
        server.partners.answer("/api/stores/snaporder/42", "{\"ok\":1,\"data\":{\"id\":7042}}");
        shadowOf(billing).clickMenuItem(R.id.snaporder_menuitem);
        idle();
        RecyclerView orders = billing.getFragmentManager().findFragmentById(R.id.content_framelayout).getView().findViewById(R.id.order_lists);
        idleUntil(() -> orders.getAdapter().getItemCount() == 2 && billing.findViewById(R.id.so_progress_bar).getVisibility() == View.GONE);
        orders.measure(0, 0);
        orders.layout(0, 0, 1280, 800);

        // The server is stopped only after the list has loaded, so both orders are still listed
        // when the accept of row 0 fails.
        server.stop();
        // The wait spaces the accept click a second from anything earlier, as reject does for its
        // own click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        orders.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.orderAccept).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.telvinia.snaptoolkit.R.id.confirm_btn).performClick();
        // A failed accept is reported with the same so_error_msg toast as a failed rejection.
        idleUntil(() -> billing.getString(R.string.so_error_msg).equals(latestToast()));
        server = new SyncServer().start();
        giveOrders(pack.getBatchId());
        // The new server holds both orders again. Rejecting row 1 must still reach 9002, and the
        // wait fails the test if the earlier failed accept held it back.
        reject(orders);
        idleUntil(() -> "\"4\"".equals(server.partners.order(PartnerStandIns.SNAPORDER, "9002").get("status")));
    }

    /**
     * On the inventory screen a product goes active on Snaporder, on deal and off it; going
     * inactive while the service is unreachable leaves it active.
     */
    @Test
    public void aProductIsActivatedAndDealtFromTheInventoryScreen() throws Exception {
        long batchId = startWithRice().getBatchId();
        // The helpers of this database instance are polled below for the flags that the inventory
        // screen writes.
        TelviniaDB db = TelviniaDB.getInstance(billing, false);
        shadowOf(billing).clickMenuItem(R.id.inventory_update);
        idle();
        // The inventory screen's list in the content frame is laid out at 1280 by 600 so that its
        // first row, the rice batch, is bound.
        RecyclerView list = billing.getFragmentManager().findFragmentById(R.id.content_framelayout).getView().findViewById(R.id.add_edit_list);
        list.measure(0, 0);
        list.layout(0, 0, 1280, 600);
        // Both buttons are taken from the first row once and reused; after the last re-layout the
        // row is looked up again.
        View active = list.getLayoutManager().findViewByPosition(0).findViewById(R.id.inventory_snaporder_active_button);
        View deal = list.getLayoutManager().findViewByPosition(0).findViewById(R.id.inventory_snaporder_deal_button);

        // Going active sets the pack's Snaporder flag and uploads one availability record: store
        // 42, the rice barcode, the batch id as a string, active and not deleted, at item position
        // 0.
        active.performClick();
        idleUntil(() -> db.packsHelper.getProductPacksByBatchId(batchId).getIsSnapOrderProduct());
        assertEquals("[{\"store_id\":42,\"barcode\":\"" + RICE + "\",\"is_deleted\":false,\"is_active\":true,\"batch_id\":\"" + batchId
                + "\",\"itemPosition\":0}]", server.partners.received("/api/products/billing/product-availability/v2").get(0));
        // The first deal click turns the deal on without a dialog; the second click asks for
        // confirmation before turning it off.
        deal.performClick();
        idleUntil(() -> db.productsHelper.getProductCustomization(RICE) != null && db.productsHelper.getProductCustomization(RICE).getIsSnapOrderDeal());
        deal.performClick();
        ShadowDialog.getLatestDialog().findViewById(com.telvinia.snaptoolkit.R.id.confirm_btn).performClick();
        idleUntil(() -> !db.productsHelper.getProductCustomization(RICE).getIsSnapOrderDeal());
        // Offers are recorded in click order: the first turns the sale on at a sale price of 120,
        // the second turns it off.
        List<String> offers = server.partners.received("/api/products/billing/offer");
        assertTrue(offers.get(0).contains("\"isSale\":\"true\"") && offers.get(0).contains("\"salePrice\":120"));
        assertTrue(offers.get(1).contains("\"isSale\":\"false\""));

        // With the server stopped, confirming the deactivation fails with the so_api_failed toast.
        // The button, found again after the re-layout, and the stored flag both stay active.
        server.stop();
        active.performClick();
        ShadowDialog.getLatestDialog().findViewById(com.telvinia.snaptoolkit.R.id.confirm_btn).performClick();
        idleUntil(() -> billing.getString(R.string.so_api_failed).equals(latestToast()));
        list.layout(0, 0, 1280, 600);
        assertTrue(list.getLayoutManager().findViewByPosition(0).findViewById(R.id.inventory_snaporder_active_button).isSelected());
        assertTrue(db.packsHelper.getProductPacksByBatchId(batchId).getIsSnapOrderProduct());
    }

    /**
     * With Snaporder on and its store mapped, the work queued at start uploads the product and
     * the customer waiting for Snaporder to the store and marks them synced.
     */
    @Test
    public void theStartedWorkUploadsPendingProductsAndCustomers() throws Exception {
        startSnaporder();
        // Snaporder's store for store 42: the Snaporder screen looks it up.
        server.partners.answer("/api/stores/snaporder/42", "{\"ok\":1,\"data\":{\"id\":7042}}");
        // Opening the Snaporder screen stores the looked-up id 7042, which the upload paths
        // checked below use.
        shadowOf(billing).clickMenuItem(R.id.snaporder_menuitem);
        idleUntil(() -> SnapSharedUtils.getSnapOrderStoreID(billing) == 7042);
        TelviniaDB db = TelviniaDB.getInstance(RuntimeEnvironment.getApplication(), false);
        Date now = new Date();
        // The category, product, pack and customer are written straight into the databases, for
        // the work queued at the next start to find.
        GlobalDB.getInstance(RuntimeEnvironment.getApplication(), false).syncProductCategories(
                Collections.singletonList(new ProductCategories(1L, "Rice", 0, 0, null, true, now, now, null)));
        db.productsHelper.createProduct(RICE, "Basmati Rice 1kg", 12000, "PC", 0f, 1, null,
                false, "1006", 2.5, 2.5, 0.0, 0.0, 0.0, RICE, null, null, null, null);
        long batchId = db.packsHelper.createProductPack(RICE, 1, 12000, 11000, 11000, 10000, false, RICE, 12000, null, null, false, true).getBatchId();
        db.customerHelper.createCustomer(9876543210L, "Asha", null, null, null, false, now, now, null, 0L, false, null, null, now, now);
        // The host's part: its network is online, as WorkManager checks it (validated).
        ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(network).setNetworkCapabilities(network.getActiveNetwork(), online);

        // The next start, with Snaporder on, queues its uploads.
        Launcher.start();
        // The wait ends only when both sync flags are true: the one on the rice pack and the one
        // on the customer found by phone.
        idleUntil(() -> db.packsHelper.getProductPacksByBatchId(batchId).getIsSnapOrderSync()
                && db.customerHelper.getCustomerByPhoneNo(9876543210L).getIsSnapOrderSync());
        // Uploads go under Snaporder store 7042, not store 42; the product is found by its barcode
        // and the customer by phone.
        assertTrue(server.partners.received("/api/products/store/7042/app/t2/sync").get(0).contains("\"barcode\":\"" + RICE + "\""));
        assertTrue(server.partners.received("/api/users/stores/7042/app/t2/customers/sync").get(0).contains("\"9876543210\""));
    }

    /** Starts store 42 with Snaporder on and adds rice in one batch; returns the batch. */
    private ProductPacks startWithRice() throws Exception {
        startSnaporder();
        TelviniaDB db = TelviniaDB.getInstance(billing, false);
        db.productsHelper.createProduct(RICE, "Basmati Rice 1kg", 12000, "PC", 0f, null, null,
                false, "1006", 2.5, 2.5, 0.0, 0.0, 0.0, RICE, null, null, null, null);
        // The pack's batch id is what giveOrders writes into each order line, so an accepted order
        // refers to this batch.
        return db.packsHelper.createProductPack(RICE, 1, 12000, 11000, 11000, 10000, false, RICE, 12000, null, null, false, false);
    }

    /** Starts store 42 (its id as the licence server would have answered it) and turns Snaporder on in its settings. */
    private void startSnaporder() throws Exception {
        // The server is started before the app so that the app's start-up calls reach it, and the
        // store id is set before the splash runs.
        server = new SyncServer().start();
        SnapSharedUtils.setStoreId(42, RuntimeEnvironment.getApplication());
        billing = Launcher.start();
        // Clicking enable_snaporder in that settings row turns Snaporder on for the store; every
        // test that starts here depends on it.
        MultiPosTest.settingsRow(billing, 10).findViewById(R.id.enable_snaporder).performClick();
    }

    /** The list takes clicks a second apart. */
    private static void reject(RecyclerView orders) {
        // After the one-second wait, the second row's cancel opens a dialog whose custom view
        // holds the reason field as its first child.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        orders.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.orderCancel).performClick();
        idle();
        AlertDialog reason = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) reason.findViewById(android.R.id.custom)).getChildAt(0)).setText("Out of stock");
        // The positive button sends the rejection with the typed reason; callers wait for its
        // outcome themselves.
        reason.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    private void giveOrders(long batchId) {
        for (long id : new long[]{9001, 9002}) {
            server.partners.give(PartnerStandIns.SNAPORDER, "{\"id\":" + id + ",\"store_id\":42,\"user_id\":\"u" + id
                    + "\",\"firstname\":\"Asha\",\"lastname\":\"Rao\",\"created_at\":\"2026-12-17 09:30\",\"n_products\":1,"
                    + "\"status\":\"1\",\"invoice_id\":\"SO-" + id + "\",\"delivery_mode\":\"pickup\",\"phone\":\"9876543210\","
                    + "\"email\":\"asha@mail.example\",\"ordered_total_price\":\"220\",\"total_price\":\"200\",\"products\":"
                    + "[{\"barcode\":\"" + RICE + "\",\"qty\":\"2\",\"units\":\"PC\",\"batch_id\":" + batchId + ",\"price\":100.0}]}");
        }
    }
}
