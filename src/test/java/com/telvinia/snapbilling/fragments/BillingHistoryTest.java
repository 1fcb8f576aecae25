package com.telvinia.snapbilling.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.snapbilling.activity.BillingActivity;
import com.telvinia.snapbilling.db.ProductsHelper;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.ProductPacks;
import com.telvinia.snaptoolkit.domains.ShoppingCart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Billing history: the day's bills (cash memos) are listed, and a bill opened shows its items.
 */
@RunWith(RobolectricTestRunner.class)
public class BillingHistoryTest {

    private static final long TEA = 8901000000011L, SOAP = 8901000000028L;

    private BillingActivity activity;
    private TelviniaDB db;

    @Before
    public void setUp() {
        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.AUTO_TIME, 1);
        db = TelviniaDB.getInstance(RuntimeEnvironment.getApplication(), false);
        product(501L, "Tea 250g", 12000, 10000, TEA);
        product(502L, "Soap", 4000, 3500, SOAP);
        activity = Robolectric.buildActivity(BillingActivity.class).setup().get();
        idle();
    }

    @After
    public void tearDown() {
        TelviniaDB.closeAllDbs();
    }

    @Test
    public void theDaysBillsAreListedAndOneOpensWithItsItems() throws Exception {
        BillCheckoutFragment bill = BillingActivity.getBillFragment(activity);
        ShoppingCart cart = bill.getShoppingCart();
        cart.addItemToCart(ProductsHelper.getProductInfo(TEA, false, false));
        cart.addItemToCart(ProductsHelper.getProductInfo(SOAP, false, false));
        assertNotNull(bill.checkout());
        cart.addItemToCart(ProductsHelper.getProductInfo(SOAP, false, false));
        assertNotNull(bill.checkout());

        activity.onActionbarNavigation("", R.id.billhistory_menuitem);
        idle();
        BillingHistoryFragment history = (BillingHistoryFragment) activity.getFragmentManager().findFragmentById(R.id.content_framelayout);
        // The checkout saves cash memos; a long press on the title turns the list from bills to memos.
        activity.findViewById(R.id.title_layout).performLongClick();
        idle();
        RecyclerView billList = history.binding.billlistRview;
        waitFor(billList, 2);
        assertEquals(2, billList.getAdapter().getItemCount());

        // The newest bill comes first; opening the older one shows its two items.
        history.onItemClick(db.invoiceHelper.getAllInvoices().get(0), 1);
        RecyclerView items = history.binding.billRview;
        waitFor(items, 2);
        assertTrue(items.getAdapter().getItemCount() >= 2);
    }

    private void product(long code, String name, int mrp, int salePrice, long barcode) {
        db.productsHelper.createProduct(code, name, mrp, "PC", 0f, 1, null, false, "0902",
                2.5, 2.5, 5.0, 0.0, 0.0, barcode, null, null, null, null);
        ProductPacks pack = db.packsHelper.createProductPack(code, 1, salePrice, salePrice, salePrice, (int) (salePrice * 0.8f),
                false, barcode, mrp, null, null, false, false);
        db.inventoryHelper.createorUpdateInventoryByBatchId(code, pack.getBatchId(), 20, 0, 0, false);
    }

    private static void waitFor(RecyclerView list, int count) throws InterruptedException {
        for (int i = 0; i < 100 && (list.getAdapter() == null || list.getAdapter().getItemCount() < count); i++) {
            Thread.sleep(50);
            idle();
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
