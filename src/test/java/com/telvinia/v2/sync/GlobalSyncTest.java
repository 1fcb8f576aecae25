/*
 * Runs the app's billing screen and its GlobalSync service against a local SyncServer started for
 * each test, and checks that data moves in both directions. For upload, products and customers are
 * created directly in TelviniaDB. Two one-item bills are then made by scanning barcodes into the
 * billing activity and checking out, and the sync service the screen started is run until the
 * server holds them all. For download, rows put on the server before launch are expected in the
 * local databases: customers right after start, and catalogue products and price promotions once
 * the sync has run. waitFor lets the main looper run between its checks, and stop joins the sync
 * thread before tearDown stops the server and closes the databases.
 */
package com.telvinia.v2.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.telvinia.snapbilling.Launcher;
import com.telvinia.snapbilling.activity.BillingActivity;
import com.telvinia.snapbilling.fragments.BillCheckoutFragment;
import com.telvinia.snaptoolkit.db.GlobalDB;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.ProductPacks;
import com.telvinia.snaptoolkit.gdb.dao.PricePromotion;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.SyncServer;

/**
 * The background sync that the billing screen starts: what the till makes goes up to the backend,
 * what the backend holds comes down.
 */
@RunWith(RobolectricTestRunner.class)
public class GlobalSyncTest {

    /**
     * The store id that every server path is built on, and the two barcodes the upload test
     * creates and scans.
     */
    static final long STORE = 52L, TEA = 8901000000011L, SOAP = 8901000000028L;

    private final Application app = RuntimeEnvironment.getApplication();
    private SyncServer server;
    private ServiceController<GlobalSync> sync;

    @Before
    public void setUp() throws Exception {
        // A new server for each test, so what held returns comes only from the current test.
        server = new SyncServer().start();
        // What the licence server answers a registered store.
        app.getSharedPreferences("device", Context.MODE_PRIVATE).edit().putLong("store_id", STORE).commit();
    }

    @After
    public void tearDown() throws InterruptedException {
        // The sync thread is joined before the server stops and the databases close, so it is not
        // left in the middle of a request or a write against them.
        stop(sync);
        server.stop();
        TelviniaDB.closeAllDbs();
        GlobalDB.closeAllDbs();
    }

    /** What the backend holds of the store's table. */
    private String held(String table) {
        // Returns the server's array for that path as text. The asserts search it with plain
        // substring checks.
        return server.array("/v3/api/" + STORE + "/" + table);
    }

    /** Lets the service of the class that the billing screen started last run. */
    public static <T extends Service> ServiceController<T> runStarted(Class<T> service) {
        ServiceController<T> controller = null;
        // Keeps the last started intent whose component is this class, so a service started more
        // than once runs with its newest intent. At least one such start must have been recorded
        // before this is called.
        for (Intent started : shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices()) {
            if (service.getName().equals(started.getComponent().getClassName())) {
                controller = Robolectric.buildService(service, started);
            }
        }
        // Creates the service and delivers a single start command with start id 1.
        return controller.create().startCommand(0, 1);
    }

    /** Stops the sync service and waits for its thread, which ends once the sync it runs has finished. */
    public static void stop(ServiceController<GlobalSync> sync) throws InterruptedException {
        // Tests that never ran the service leave the field null, so there is nothing to stop.
        if (sync == null) {
            return;
        }
        sync.destroy();
        // After destroy, every live thread named [GlobalSync] is joined for up to 60 seconds each.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("[GlobalSync]")) {
                thread.join(60000);
            }
        }
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 600 times at 100 ms, about 60 seconds in all, letting Launcher.idle run
        // pending main-thread work between checks. The final assert fails the test if the
        // condition never held.
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            Launcher.idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    static void product(TelviniaDB db, long barcode, String name, int price) {
        // Tax rates 2.5, 2.5 and 5.0 are passed here; the other arguments are the same for every
        // product.
        db.productsHelper.createProduct(barcode, name, price, "PC", 0f, 1, null, false, "0902",
                2.5, 2.5, 5.0, 0.0, 0.0, barcode, null, null, null, null);
        // Creates one pack of size 1 with every sale price set to price and the purchase price at
        // four fifths of it under integer division: for example, 12000 gives 9600.
        ProductPacks pack = db.packsHelper.createProductPack(barcode, 1, price, price, price, price * 4 / 5,
                false, barcode, price, null, null, false, false);
        // Puts a stock of 20 on the pack's batch, so each product can be billed.
        db.inventoryHelper.createorUpdateInventoryByBatchId(barcode, pack.getBatchId(), 20, 0, 0, false);
    }

    static void scan(BillingActivity billing, long barcode) {
        for (char digit : String.valueOf(barcode).toCharArray()) {
            // Types the barcode as digit key presses, each digit mapped to KEYCODE_0 plus its
            // value, so '8' becomes KEYCODE_8. The Enter press after the loop ends the entry.
            int keyCode = KeyEvent.KEYCODE_0 + (digit - '0');
            billing.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        }
        billing.onKeyDown(KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    @Test
    public void billsProductsAndCustomersMadeOnTheTillReachTheBackend() throws Exception {
        BillingActivity billing = Launcher.start();
        TelviniaDB db = TelviniaDB.getInstance(app, false);
        product(db, TEA, "Tea 250g", 12000);
        product(db, SOAP, "Soap", 4000);
        Date now = new Date();
        db.customerHelper.createCustomer(9876500001L, "Asha", null, null, null, false, now, now, null, 0L, false, null, null, now, now);
        db.customerHelper.createCustomer(9876500002L, "Ravi", null, null, null, false, now, now, null, 0L, false, null, null, now, now);
        BillCheckoutFragment bill = BillingActivity.getBillFragment(billing);
        // Each product gets its own bill: scan it, wait until the cart shows one line, then
        // checkout must return a bill.
        for (long barcode : new long[]{TEA, SOAP}) {
            scan(billing, barcode);
            waitFor(() -> bill.getShoppingCart().getCartItemsSortOrder().size() == 1);
            assertNotNull(bill.checkout());
        }

        // The billing screen only started the sync; this runs it.
        sync = runStarted(GlobalSync.class);

        // Waits until the second customer and the second product created above have arrived at the
        // server.
        waitFor(() -> held("customers").contains("Ravi") && held("products").contains("Soap"));
        // Splitting on the invoice_id key gives one more piece than there are invoices, so 3
        // pieces means exactly 2 invoices.
        assertEquals(3, held("invoices").split("\"invoice_id\"").length);
        // Each bill's net equals its single product's price, 12000 and 4000.
        assertTrue(held("invoices").contains("\"net_amount\":12000") && held("invoices").contains("\"net_amount\":4000"));
        assertTrue(held("products").contains("Tea 250g"));
        assertTrue(held("customers").contains("Asha"));
        // Once the invoices are uploaded, none is left waiting locally to sync.
        assertTrue(db.invoiceHelper.getReadyToSyncInvoiceList().isEmpty());
    }

    @Test
    public void customersHeldByTheBackendComeDownWhenTheStoreRegistersOnANewInstall() throws Exception {
        String at = "\"2026-01-01T00:00:00.000Z\"";
        // Put on the server before launch, so that registration on a fresh install finds them.
        server.store("/v3/api/" + STORE + "/customers", "customers", List.of(
                "{\"phone\":9876500011,\"name\":\"Meena\",\"created_at\":" + at + ",\"updated_at\":" + at + "}",
                "{\"phone\":9876500012,\"name\":\"Kiran\",\"created_at\":" + at + ",\"updated_at\":" + at + "}"), false);

        // Only start is called here; the customers are expected locally without running the sync
        // service.
        Launcher.start();

        TelviniaDB db = TelviniaDB.getInstance(app, false);
        assertEquals("Meena", db.customerHelper.getCustomerByPhoneNo(9876500011L).getName());
        assertEquals("Kiran", db.customerHelper.getCustomerByPhoneNo(9876500012L).getName());
    }

    @Test
    public void catalogueProductsAndOffersHeldByTheBackendComeDown() throws Exception {
        String at = "\"2026-01-01T00:00:00.000Z\"";
        server.store("/v2/api/gdb/products", "catalogue", List.of(
                "{\"barcode\":8902000000010,\"productGid\":10,\"name\":\"Salt 1kg\",\"mrp\":2500,\"uom\":\"PC\",\"isPc\":true,\"createdAt\":" + at + ",\"updatedAt\":" + at + "}",
                "{\"barcode\":8902000000027,\"productGid\":11,\"name\":\"Oil 1l\",\"mrp\":15000,\"uom\":\"PC\",\"isPc\":true,\"createdAt\":" + at + ",\"updatedAt\":" + at + "}"), false);
        // The template takes the promotion id, the title and the product code in that order. Each
        // offer carries reduction_amount 500 and max_units 2.
        String promotion = "{\"promotion_id\":%d,\"brand_id\":3,\"title\":\"%s\",\"enabled\":true,\"start_date\":" + at
                + ",\"end_date\":\"2099-01-01T00:00:00.000Z\",\"created_at\":" + at + ",\"updated_at\":" + at
                + ",\"products\":[{\"product_code\":%d,\"reduction_amount\":500,\"max_units\":2}]}";
        server.store("/api/getPricePromotions", "promotions", List.of(String.format(promotion, 81, "Rs 5 off salt", 8902000000010L),
                String.format(promotion, 82, "Rs 5 off oil", 8902000000027L)), false);
        Launcher.start();

        sync = runStarted(GlobalSync.class);

        GlobalDB gdb = GlobalDB.getInstance(app, false);
        // Waits until the promotion query for both barcodes returns a non-null list.
        waitFor(() -> gdb.getActivePricePromotions(List.of(8902000000010L, 8902000000027L), new Date()) != null);
        assertEquals("Salt 1kg", gdb.getProductByBarcode(8902000000010L).getName());
        assertEquals(15000, gdb.getProductByBarcode(8902000000027L).getMrp());
        List<String> offers = new ArrayList<>();
        for (PricePromotion offer : gdb.getActivePricePromotions(List.of(8902000000010L, 8902000000027L), new Date())) {
            offers.add(offer.getTitle());
        }
        // Both offers are expected, in this order, with the salt offer first.
        assertEquals(List.of("Rs 5 off salt", "Rs 5 off oil"), offers);
    }
}
