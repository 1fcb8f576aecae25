package com.telvinia.plugin.amazon;

import static com.telvinia.snapbilling.inventory.ScreenHost.idle;
import static com.telvinia.snapbilling.inventory.ScreenHost.idleUntil;
import static com.telvinia.snapbilling.inventory.ScreenHost.latestToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.view.Menu;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.plugin.amazon.utils.AmzSharedUtils;
import com.telvinia.snapbilling.activity.BillingActivity;
import com.telvinia.snapbilling.fragments.AmazonOrderDetailFragment;
import com.telvinia.snapbilling.inventory.ScreenHost;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.ProductPacks;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.PartnerStandIns;
import server.SyncServer;

/**
 * Job: the store's marketplace orders, listed from the partner and opened with their mapped products,
 * are confirmed, invoiced and shipped into a bill; a call the partner refuses takes the screen's error path.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class AmazonStoreTest {

    private static final long RICE = 8901000000011L;
    private static final String ORDER = "{\"id\":\"402-7\",\"status\":\"ACCEPTED\",\"creationTimestamp\":1765000000000,"
            + "\"lineItems\":[{\"id\":1,\"merchantSku\":\"1001\",\"numberOfUnits\":2}],"
            + "\"metadata\":{\"invoiceInformation\":{\"id\":\"INV-7\"}},\"shippingInfo\":{\"shippingType\":\"SELF\"},"
            + "\"marketplaceChannelDetails\":{\"marketplaceChannel\":{\"channelName\":\"AMAZON_IN\"}},"
            + "\"generate_invoice\":{\"format\":\"PDF\",\"content\":\"JVBERi0xLjQK\"}}";
    private SyncServer server;

    @After
    public void stop() {
        server.stop();
        TelviniaDB.closeAllDbs();
    }

    @Test
    public void anOrderIsListedOpenedConfirmedInvoicedAndShippedIntoABill() throws Exception {
        server = new SyncServer().start();
        server.partners.give(PartnerStandIns.AMAZON, ORDER);
        AmzSharedUtils.setAmazonCheckValue(true, RuntimeEnvironment.getApplication());
        BillingActivity billing = ScreenHost.startBilling();
        TelviniaDB db = TelviniaDB.getInstance(billing, false);
        db.productsHelper.createProduct(RICE, "Basmati Rice 1kg", 12000, "PC", 0f, null, null,
                false, "1006", 2.5, 2.5, 0.0, 0.0, 0.0, RICE, null, null, null, null);
        ProductPacks pack = db.packsHelper.createProductPack(RICE, 1, 12000, 11000, 11000, 10000, false, RICE, 12000, null, null, false, false);
        db.amzProductHelper.insertOrReplaceAmzProduct(pack.getBatchId(), 1001, true, 0);

        Menu menu = new PopupMenu(billing, billing.getWindow().getDecorView()).getMenu();
        billing.onCreateOptionsMenu(menu);
        assertTrue(menu.findItem(R.id.amz_menuitem).isVisible());
        shadowOf(billing).clickMenuItem(R.id.amz_menuitem);
        RecyclerView orders = screen(billing).getView().findViewById(R.id.amzStoreRecyclerView);
        idleUntil(() -> orders.getAdapter().getItemCount() == 1);
        orders.measure(0, 0);
        orders.layout(0, 0, 1280, 800);
        orders.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.amzOrderLayout).performClick();
        idle();

        Fragment detail = screen(billing);
        assertTrue(detail instanceof AmazonOrderDetailFragment);
        RecyclerView items = detail.getView().findViewById(R.id.lineItemRecycler);
        items.measure(0, 0);
        items.layout(0, 0, 1280, 800);
        assertEquals("Basmati Rice 1kg", ((TextView) items.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.amazonOrderProductName)).getText().toString());
        detail.getView().findViewById(R.id.amzConfirmOrderBtn).performClick();
        idleUntil(() -> "\"CONFIRMED\"".equals(server.partners.order(PartnerStandIns.AMAZON, "402-7").get("status")));
        idleUntil(() -> "Order Confirmed!".equals(latestToast()));
        detail.getView().findViewById(R.id.amzGenerateInvoiceBtn).performClick();
        idleUntil(() -> "Invoice generated successfully".equals(latestToast()));
        assertEquals("application/pdf", shadowOf(billing).getNextStartedActivity().getType());
        assertEquals("\"INVOICE_GENERATED\"", server.partners.order(PartnerStandIns.AMAZON, "402-7").get("status"));

        // A partner that does not know the order refuses the rejection.
        server.stop();
        server = new SyncServer().start();
        detail.getView().findViewById(R.id.cancelOrderImageView).performClick();
        idleUntil(() -> "Something went wrong.".equals(latestToast()));
        assertTrue(detail.getView().findViewById(R.id.cancelOrderImageView).isEnabled());
        // Given the order again, the partner ships it into the first empty bill.
        server.partners.give(PartnerStandIns.AMAZON, ORDER);
        detail.getView().findViewById(R.id.amzShipOrder).performClick();
        idleUntil(() -> billing.getShoppingCartList().get(0).getCartItems().size() == 1);
        assertEquals("\"SHIPPED\"", server.partners.order(PartnerStandIns.AMAZON, "402-7").get("status"));
        assertEquals("402-7", billing.getShoppingCartList().get(0).getAmazonShoppingCartId());
    }

    private static Fragment screen(BillingActivity billing) {
        idle();
        return billing.getFragmentManager().findFragmentById(R.id.content_framelayout);
    }
}
