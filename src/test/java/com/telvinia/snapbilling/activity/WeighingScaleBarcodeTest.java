/*
 * Checks that a weighing-scale barcode typed on the billing screen becomes one weighed cart line.
 * The test writes loose rice, its pack and its stock straight into a freshly opened database. It
 * enables custom barcodes with a saved format, then opens the billing screen without going through
 * the splash. Each digit is sent as a key press, followed by ENTER. The test then polls the bill
 * fragment's cart until a line appears and checks its name, quantity and value.
 */
package com.telvinia.snapbilling.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;

import com.telvinia.snapbilling.domainsV2.CustomBarcode;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.ProductPacks;
import com.telvinia.snaptoolkit.domains.ShoppingCart;
import com.telvinia.snaptoolkit.domainsV2.Models;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The weighing scale's reading, printed in its barcode, is scanned on the billing screen into a
 * weighed line of the loose product.
 */
@RunWith(RobolectricTestRunner.class)
public class WeighingScaleBarcodeTest {

    @After
    public void tearDown() {
        // Closes the databases so the next test opens them afresh.
        TelviniaDB.closeAllDbs();
    }

    @Test
    public void scaleBarcodeAddsTheWeighedQuantity() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The app needs automatic time, as Launcher notes; it is set here because this test builds
        // the billing screen directly.
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AUTO_TIME, 1);
        // Closing first ensures getInstance opens a fresh instance rather than one left open by an
        // earlier test.
        TelviniaDB.closeAllDbs();
        TelviniaDB db = TelviniaDB.getInstance(app, false);
        // Loose rice, product code 12345, sold at 80.00 a kilo.
        db.productsHelper.createProduct(12345L, "Loose Rice", 9000, "KG", 0f, 1, null, false, "1006",
                2.5, 2.5, 5.0, 0.0, 0.0, 12345L, null, null, null, null);
        ProductPacks pack = db.packsHelper.createProductPack(12345L, 1, 8000, 8000, 8000, 6000, false, 12345L, 9000, null, null, false, false);
        db.inventoryHelper.createorUpdateInventoryByBatchId(12345L, pack.getBatchId(), 20000, 0, 0, false);
        CustomBarcode.enable(app, db, true);
        // The assertion fails the test if the format is not accepted when saved.
        assertTrue(CustomBarcode.saveFormat(app, db, "13", "2%21-5C-5W-1I"));
        BillingActivity activity = Robolectric.buildActivity(BillingActivity.class).setup().get();
        idle();

        // The scale weighed 500 g of product 12345.
        for (char digit : "2112345005009".toCharArray()) {
            // Android's key codes for 0 to 9 are consecutive, so KEYCODE_0 plus the digit's value
            // gives each digit's key.
            int keyCode = KeyEvent.KEYCODE_0 + (digit - '0');
            activity.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        }
        activity.onKeyDown(KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        ShoppingCart cart = BillingActivity.getBillFragment(activity).getShoppingCart();
        // The lookup after ENTER can finish off the main thread, so the loop sleeps 50 ms and runs
        // the looper, for up to 100 rounds, about five seconds.
        for (int i = 0; i < 100 && cart.getCartItemsSortOrder().size() < 1; i++) {
            Thread.sleep(50);
            idle();
        }

        assertEquals(1, cart.getCartItemsSortOrder().size());
        Models.BillItem line = cart.getCartItemAt(0);
        assertEquals("Loose Rice", line.name);
        // 500 g at 80.00 a kilo is half of 8000, so the net value is 4000.
        assertEquals(500, line.quantity);
        assertEquals(4000, cart.netValue());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
