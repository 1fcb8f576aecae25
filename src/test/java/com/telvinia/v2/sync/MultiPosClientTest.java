/*
 * Drives one app instance under Robolectric through both sides of multi-POS. Each test starts the
 * master server on loopback, then turns the app into a client through its settings screen. The app
 * restarts, and the test waits until the MultiPos service knows the master's address. It then
 * starts GlobalSync and polls the database until the sync result shows. The service controllers in
 * multiPos and sync are shared with tearDown, which shuts them and the static master server down
 * after each test.
 */
package com.telvinia.v2.sync;

import static com.telvinia.snapbilling.services.MultiPosTest.settingsRow;
import static com.telvinia.v2.sync.GlobalSyncTest.TEA;
import static com.telvinia.v2.sync.GlobalSyncTest.product;
import static com.telvinia.v2.sync.GlobalSyncTest.runStarted;
import static com.telvinia.v2.sync.GlobalSyncTest.scan;
import static com.telvinia.v2.sync.GlobalSyncTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.EditText;

import com.telvinia.snapbilling.Launcher;
import com.telvinia.snapbilling.activity.BillingActivity;
import com.telvinia.snapbilling.fragments.BillCheckoutFragment;
import com.telvinia.snapbilling.services.MultiPos;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.db.TelviniaDB;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * A second till switched to client in its multi-POS settings finds the master till and its
 * background sync sends its bills there.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class MultiPosClientTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by startAsClient. It stays null if a test fails before that, which is why tearDown
     * checks it.
     */
    private ServiceController<MultiPos> multiPos;
    /**
     * Set only once a test starts the sync, after its bills exist. tearDown passes it to
     * GlobalSyncTest.stop as it stands.
     */
    private ServiceController<GlobalSync> sync;

    /**
     * Runs after each test, passing or failing. The client service goes first, then the sync, then
     * the master server that MultiPos.startServer opened.
     */
    @After
    public void tearDown() throws InterruptedException {
        if (multiPos != null) {
            multiPos.destroy();
        }
        GlobalSyncTest.stop(sync);
        MultiPos.stopServer();
    }

    /** Multi POS on and the client switch saved in Settings; the till starts again, as a client, and finds the master. */
    private BillingActivity startAsClient(BillingActivity billing) throws Exception {
        // Row 0 holds the multi-POS on switch. Row 5 holds the client switch, the five text fields
        // and the save button used below.
        settingsRow(billing, 0).findViewById(R.id.enable_multipos).performClick();
        View screen = settingsRow(billing, 5);
        // The password field is hidden until the client settings are saved, so this check and the
        // one after saving show that the save took effect.
        assertFalse(screen.findViewById(R.id.user_password).isShown());
        screen.findViewById(R.id.multipos_client_switch).performClick();
        // Each of the five fields gets the same text, "2".
        for (int id : new int[]{R.id.pos_id, R.id.pos_name, R.id.biller_name, R.id.add_user_name, R.id.add_password}) {
            ((EditText) screen.findViewById(id)).setText("2");
        }
        screen.findViewById(R.id.save_pos_settings).performClick();
        // Lets the work queued by the save click finish before the password field is checked.
        Launcher.idle();
        assertTrue(screen.findViewById(R.id.user_password).isShown());
        Launcher.save(billing.getWindow().getDecorView(), "multipos-client");

        // The restarted activity replaces the one passed in, so callers that go on to use the
        // screen must take the returned activity.
        billing = Launcher.start();
        multiPos = runStarted(MultiPos.class);
        // Blocks until the client service has found the master. Without this wait, the address
        // read right after return could still be null.
        waitFor(() -> MultiPos.getLastKnownServerAddress() != null);
        return billing;
    }

    @Test
    public void aTillSwitchedToClientFindsTheMasterAndSendsItsBills() throws Exception {
        // The master till on the shop's network.
        MultiPos.startServer(app, "127.0.0.1");
        BillingActivity billing = startAsClient(Launcher.start());
        // Loopback, because the master was started on 127.0.0.1.
        assertTrue(MultiPos.getLastKnownServerAddress().isLoopbackAddress());
        TelviniaDB db = TelviniaDB.getInstance(app, false);
        product(db, TEA, "Tea 250g", 12000);
        BillCheckoutFragment bill = BillingActivity.getBillFragment(billing);
        // Two bills of one line each. Each pass scans the tea and waits until the cart shows it
        // before checking out.
        for (int i = 0; i < 2; i++) {
            scan(billing, TEA);
            waitFor(() -> bill.getShoppingCart().getCartItemsSortOrder().size() == 1);
            assertNotNull(bill.checkout());
        }
        // Both bills wait locally before the sync service exists, so the empty list awaited next
        // can only come from the sync.
        assertEquals(2, db.invoiceHelper.getReadyToSyncInvoiceList().size());

        sync = runStarted(GlobalSync.class);

        // The master took them.
        waitFor(() -> db.invoiceHelper.getReadyToSyncInvoiceList().isEmpty());
    }

    @Test
    public void aClientStartedAfterATaggedCustomersBillCompletesItsDownload() throws Exception {
        // The master till bills a customer tagged by phone.
        MultiPos.startServer(app, "127.0.0.1");
        BillingActivity billing = Launcher.start();
        TelviniaDB db = TelviniaDB.getInstance(app, false);
        product(db, TEA, "Tea 250g", 12000);
        BillCheckoutFragment bill = BillingActivity.getBillFragment(billing);
        scan(billing, TEA);
        waitFor(() -> bill.getShoppingCart().getCartItemsSortOrder().size() == 1);
        ((EditText) billing.findViewById(R.id.bill_customer_phone_edittext)).setText("9876500001");
        billing.findViewById(R.id.bill_customer_button).performClick();
        Launcher.save(billing.getWindow().getDecorView(), "multipos-tagged-bill");
        assertNotNull(bill.checkout());

        // The switch to client comes only after the tagged customer's bill is checked out.
        startAsClient(billing);
        sync = runStarted(GlobalSync.class);
        // The client's download from the master reaches its last part, the customers.
        waitFor(() -> db.getUploadSyncTime("SyncClientCustomer", null) != null);
    }
}
