package com.telvinia.plugin.amazon;

import static com.telvinia.snapbilling.inventory.ScreenHost.idle;
import static com.telvinia.snapbilling.inventory.ScreenHost.idleUntil;
import static com.telvinia.snapbilling.inventory.ScreenHost.latestToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.plugin.amazon.utils.AmzSharedUtils;
import com.telvinia.snapbilling.Launcher;
import com.telvinia.snapbilling.activity.BillingActivity;
import com.telvinia.snapbilling.fragments.AmazonOrderDetailFragment;
import com.telvinia.snapbilling.services.MultiPosTest;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.ProductPacks;
import com.telvinia.snaptoolkit.utils.SnapSharedUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import server.PartnerStandIns;
import server.SyncServer;

/**
 * The store's marketplace orders, listed from the partner and opened with their mapped products,
 * are confirmed, packed, given a pickup slot, invoiced, labelled and shipped into a bill; a call the
 * partner refuses takes the screen's error path.
 * The link is switched on in the settings, which map SKUs onto batches from a CSV; a listed product's price
 * and stock edited on the inventory screen go to the partner.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class AmazonStoreTest {

    private static final long RICE = 8901000000011L;
    private static final String ORDER = "{\"id\":\"402-7\",\"status\":\"ACCEPTED\",\"creationTimestamp\":1765000000000,"
            + "\"lineItems\":[{\"id\":1,\"merchantSku\":\"1001\",\"numberOfUnits\":2}],"
            + "\"metadata\":{\"invoiceInformation\":{\"id\":\"INV-7\"}},\"shippingInfo\":{\"shippingType\":\"SELF\"},"
            + "\"marketplaceChannelDetails\":{\"marketplaceChannel\":{\"channelName\":\"AMAZON_IN\"}},"
            + "\"retrieve_shipping_options\":{\"packageShippingOptions\":[{\"packageId\":\"P-1\","
            + "\"shippingOptions\":[{\"id\":\"S-1\",\"carrierName\":\"XB\",\"shipBy\":\"THIRD_PARTY_CARRIER\"}]}]},"
            + "\"generate_invoice\":{\"format\":\"PDF\",\"content\":\"JVBERi0xLjQK\"},"
            + "\"generate_ship_label\":{\"format\":\"PDF\",\"content\":\"JVBERi0xLjQK\"}}";
    private SyncServer server;

    @After
    public void stop() {
        server.stop();
        TelviniaDB.closeAllDbs();
    }

    @Test
    public void anOrderIsListedOpenedConfirmedInvoicedAndShippedIntoABill() throws Exception {
        BillingActivity billing = start();
        switchOn(billing);
        server.partners.give(PartnerStandIns.AMAZON, ORDER);
        TelviniaDB db = TelviniaDB.getInstance(billing, false);
        db.amzProductHelper.insertOrReplaceAmzProduct(rice(db).getBatchId(), 1001, true, 0);

        assertTrue(amazonMenuItemShown(billing));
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
        press(detail, R.id.amzConfirmOrderBtn);
        idleUntil(() -> "\"CONFIRMED\"".equals(status()));
        idleUntil(() -> "Order Confirmed!".equals(latestToast()));
        // The package's size is typed into the screen's dialog; the partner offers its pickup slots.
        press(detail, R.id.mazCreatePackageBtn);
        Dialog box = ShadowDialog.getLatestDialog();
        for (int id : new int[] {R.id.amzLengthEditText, R.id.amzWidthEditText, R.id.amzHeightEditText, R.id.amzWeightEditText}) {
            ((EditText) box.findViewById(id)).setText("10");
        }
        box.findViewById(R.id.amzCreatePackageSubmitBtn).performClick();
        idleUntil(() -> "Package Created Successfully".equals(latestToast()));
        assertEquals("\"PACKAGE_CREATED\"", status());
        press(detail, R.id.amzRetrievePickupSlotsBtn);
        idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.amzPickUpSlotRecycler) != null);
        assertEquals("\"PICKUP_SLOT_RETRIEVED\"", status());
        Dialog slots = ShadowDialog.getLatestDialog();
        RecyclerView slotList = slots.findViewById(R.id.amzPickUpSlotRecycler);
        slotList.measure(0, 0);
        slotList.layout(0, 0, 1280, 800);
        slotList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.amzPickupCheckBox).performClick();
        idle();
        slots.findViewById(R.id.amazonPickupSelectBtn).performClick();
        assertEquals("Pickup slot selected", latestToast());
        assertEquals(View.VISIBLE, detail.getView().findViewById(R.id.amzRetrievePickupSlotsBtnCorrect).getVisibility());
        press(detail, R.id.amzGenerateInvoiceBtn);
        idleUntil(() -> "Invoice generated successfully".equals(latestToast()));
        assertEquals("application/pdf", shadowOf(billing).getNextStartedActivity().getType());
        assertEquals("\"INVOICE_GENERATED\"", status());
        press(detail, R.id.amzGenerateShipLabelBtn);
        idleUntil(() -> "Shipping label generated successfully".equals(latestToast()));
        assertEquals("application/pdf", shadowOf(billing).getNextStartedActivity().getType());
        assertEquals("\"SHIPLABEL_GENERATED\"", status());

        // A partner that does not know the order refuses the rejection.
        server.stop();
        server = new SyncServer().start();
        detail.getView().findViewById(R.id.cancelOrderImageView).performClick();
        idleUntil(() -> "Something went wrong.".equals(latestToast()));
        assertTrue(detail.getView().findViewById(R.id.cancelOrderImageView).isEnabled());
        // Given the order again, the partner ships it into the first empty bill.
        server.partners.give(PartnerStandIns.AMAZON, ORDER);
        press(detail, R.id.amzShipOrder);
        idleUntil(() -> billing.getShoppingCartList().get(0).getCartItems().size() == 1);
        assertEquals("\"SHIPPED\"", status());
        assertEquals("402-7", billing.getShoppingCartList().get(0).getAmazonShoppingCartId());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void amazonSwitchedOnInTheSettingsGetsItsMerchantAndACsvMapsSkusOntoBatches() throws Exception {
        BillingActivity billing = start();
        Context app = billing.getApplicationContext();
        TelviniaDB db = TelviniaDB.getInstance(billing, false);
        ProductPacks pack = rice(db);
        assertFalse(amazonMenuItemShown(billing));

        View amazon = switchOn(billing);
        Launcher.save(billing.getWindow().getDecorView(), "amazon-settings");
        assertEquals("M-9", AmzSharedUtils.getAmzMerchantId(app));
        assertEquals("1", db.settingsDetailsHelper.getSettingsDetails("amazon_setting_status"));
        assertTrue(amazonMenuItemShown(billing));

        // The file picker answers with the chosen sheet: batch id, SKU id, active.
        File csv = new File(app.getCacheDir(), "amazon.csv");
        Files.write(csv.toPath(), ("batch,sku,active\n" + pack.getBatchId() + ",1001,true\n").getBytes());
        amazon.findViewById(R.id.amazonUploadInventoryBtn).performClick();
        Intent picker = shadowOf(billing).getNextStartedActivityForResult().intent;
        shadowOf(billing).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(csv)));
        idle();
        assertEquals(pack.getBatchId(), db.amzProductHelper.getAmzProductByMerchantSKU(1001).getBatchId());
    }

    @Test
    public void aListedProductsPriceAndStockEditedInTheInventoryReachTheListing() throws Exception {
        BillingActivity billing = start();
        switchOn(billing);
        TelviniaDB db = TelviniaDB.getInstance(billing, false);
        long batch = rice(db).getBatchId();
        db.amzProductHelper.insertOrReplaceAmzProduct(batch, 1001, true, 41);

        shadowOf(billing).clickMenuItem(R.id.inventory_update);
        View inventory = screen(billing).getView();
        saveEdit(inventory, "130", "7");
        idleUntil(() -> db.amzProductHelper.getAmzProductUpdateSequence(batch) == 42);
        String price = server.partners.received(PartnerStandIns.AMAZON_CONNECTOR + "prices").get(0);
        assertTrue(price, price.contains("\"sku_id\":\"1001\"") && price.contains("\"selling_price\":120.0") && price.contains("\"max_retail_price\":130.0"));
        String stock = server.partners.received(PartnerStandIns.AMAZON_CONNECTOR + "inventories").get(0);
        assertTrue(stock, stock.contains("\"quantity\":7") && stock.contains("\"inventory_update_sequence\":42"));

        // Unreachable, the listing keeps its sequence and the screen says so.
        server.stop();
        saveEdit(inventory, "130", "5");
        idleUntil(() -> billing.getString(R.string.api_failed).equals(latestToast()));
        assertEquals(42, db.amzProductHelper.getAmzProductUpdateSequence(batch));
    }

    /**
     * Starts the app for store 42; the partner knows the store's merchant.
     */
    private BillingActivity start() throws Exception {
        server = new SyncServer().start();
        server.partners.answer(PartnerStandIns.AMAZON_CONNECTOR + "merchant_details",
                "{\"status\":\"SUCCESS\",\"data\":[{\"merchant_id\":\"M-9\",\"location_id\":\"L-1\",\"store_id\":42}]}");
        server.partners.answer(PartnerStandIns.AMAZON_CONNECTOR + "generate_access_token", "{\"status\":\"SUCCESS\",\"access_token\":\"T-1\"}");
        // The licence server's answer: the store's id.
        SnapSharedUtils.setStoreId(42, RuntimeEnvironment.getApplication());
        return Launcher.start();
    }

    /**
     * Switches Amazon on in the settings; returns its settings screen.
     */
    private static View switchOn(BillingActivity billing) throws InterruptedException {
        View amazon = MultiPosTest.settingsRow(billing, 13);
        amazon.findViewById(R.id.enable_amazon).performClick();
        idleUntil(() -> "T-1".equals(AmzSharedUtils.getAmzMerchantAccessToken(billing)));
        return amazon;
    }

    private static void saveEdit(View inventory, String mrp, String stock) {
        ((EditText) inventory.findViewById(R.id.add_edit_barcode)).setText(String.valueOf(RICE));
        ((EditText) inventory.findViewById(R.id.add_edit_name)).setText("Basmati Rice 1kg");
        ((EditText) inventory.findViewById(R.id.add_edit_mrp)).setText(mrp);
        ((EditText) inventory.findViewById(R.id.add_edit_stock)).setText(stock);
        inventory.findViewById(R.id.add_edit_save).performClick();
    }

    private static ProductPacks rice(TelviniaDB db) {
        db.productsHelper.createProduct(RICE, "Basmati Rice 1kg", 12000, "PC", 0f, null, null,
                false, "1006", 2.5, 2.5, 0.0, 0.0, 0.0, RICE, null, null, null, null);
        return db.packsHelper.createProductPack(RICE, 1, 12000, 11000, 11000, 10000, false, RICE, 12000, null, null, false, false);
    }

    private static boolean amazonMenuItemShown(BillingActivity billing) {
        Menu menu = new PopupMenu(billing, billing.getWindow().getDecorView()).getMenu();
        billing.onCreateOptionsMenu(menu);
        return menu.findItem(R.id.amz_menuitem).isVisible();
    }

    /** Clicks a button of the screen, which the screen must have enabled. */
    private static void press(Fragment screen, int id) {
        View button = screen.getView().findViewById(id);
        assertTrue(button.isEnabled());
        button.performClick();
    }

    private String status() {
        return server.partners.order(PartnerStandIns.AMAZON, "402-7").get("status");
    }

    private static Fragment screen(BillingActivity billing) {
        idle();
        return billing.getFragmentManager().findFragmentById(R.id.content_framelayout);
    }
}
