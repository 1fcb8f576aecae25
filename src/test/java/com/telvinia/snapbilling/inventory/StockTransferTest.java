package com.telvinia.snapbilling.inventory;

import static com.telvinia.snapbilling.inventory.ScreenHost.idle;
import static com.telvinia.snapbilling.inventory.ScreenHost.latestToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.Fragment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.snapbilling.activity.BillingActivity;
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
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import server.SyncServer;

/**
 * Job 5: the stock transfer screen lists the transfers the retailer portal holds for the store and
 * takes an accepted transfer into a cart, whose checkout receives it. The menu keeps the screen hidden.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class StockTransferTest {

    /** One transfer to this store: a purchase of five packs of a product new to the store. */
    private static final String PORTAL_LIST = "[{\"id\":1234,\"source\":\"999\",\"source_type\":\"sell\","
            + "\"source_status\":2,\"destination_type\":\"purchase\",\"destination_status\":1,\"transfer_id\":\"TR-1\","
            + "\"initiater_name\":\"Main Store\",\"initiater_phone\":\"9876500009\",\"items\":[{\"barcode\":\"8901234567890\","
            + "\"product_name\":\"Tea 250g\",\"uom\":\"PC\",\"quantity\":5,\"sale_price1\":12000,\"purchase_price\":10000,"
            + "\"mrp\":13000,\"batch_id\":0}]}]";

    private BillingActivity billing;
    private StockTransferFragment stockTransfer;

    @After
    public void closeDatabases() {
        ScreenHost.closeDatabases();
    }

    /** OptionsMenuManager hides the menu item; the screen opens through the billing screen's navigation. */
    private void openStockTransfer() {
        billing = ScreenHost.startBilling();
        billing.onActionbarNavigation("", R.id.stock_transfer);
        idle();
        Fragment screen = billing.getFragmentManager().findFragmentById(R.id.content_framelayout);
        assertTrue(screen instanceof StockTransferFragment);
        stockTransfer = (StockTransferFragment) screen;
    }

    @Test
    public void aTransferIsListedAcceptedAndReceived() throws Exception {
        // The other store's side posts the transfer to the retailer portal for this store.
        SyncServer portal = new SyncServer().start();
        RecyclerView list;
        try {
            new OkHttpClient().newCall(new Request.Builder().url("https://retailer-portal.billing.example:8000/api/v2/stock-transfer/"
                    + SnapSharedUtils.getStoreId(RuntimeEnvironment.getApplication()))
                    .post(RequestBody.create(MediaType.parse("application/json"), PORTAL_LIST)).build()).execute().close();
            openStockTransfer();
            list = (RecyclerView) stockTransfer.getView().findViewById(R.id.listView);
            ScreenHost.idleUntil(() -> list.getAdapter() != null);
        } finally {
            portal.stop();
        }
        assertEquals(1, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 1280, 600);
        View row = list.getLayoutManager().findViewByPosition(0);
        assertEquals("PURCHASE", ((TextView) row.findViewById(R.id.type)).getText().toString());
        assertEquals("New", ((TextView) row.findViewById(R.id.status)).getText().toString());

        row.findViewById(R.id.orderAccept).performClick();
        idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(com.telvinia.snaptoolkit.R.id.confirm_btn).performClick();
        idle();

        ShoppingCart receiveCart = billing.getShoppingCartList().get(3);
        assertEquals(Long.valueOf(1234), receiveCart.getStockTransferShoppingCartId());
        assertEquals(1, receiveCart.getCartItems().size());
        assertEquals(5, receiveCart.getCartItems().valueAt(0).quantity);

        // Checkout receives the goods from the sending store, its distributor, under the transfer id.
        billing.findViewById(R.id.bill_checkout_button).performClick();
        idle();
        TelviniaDB telviniaDB = TelviniaDB.getInstance(billing, false);
        assertEquals(5, telviniaDB.inventoryHelper.getTotalStockQty(8901234567890L));
        assertEquals("Main Store", telviniaDB.distributorHelper.getDistributor(9876500009L).getName());
        PurchaseOrders order = telviniaDB.distributorHelper.getPurchaseOrderByDistributorNo(9876500009L).get(0);
        assertEquals("TR-1", order.getDistributorInvoiceNo());
        assertEquals(Long.valueOf(1234), order.getStockTransferCartId());
    }

    @Test
    public void withoutThePortalTheListStaysEmpty() throws InterruptedException {
        openStockTransfer();
        View empty = stockTransfer.getView().findViewById(R.id.no_data_found);
        ScreenHost.idleUntil(() -> latestToast() != null);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(billing.getString(R.string.no_data_available), latestToast());
    }
}
