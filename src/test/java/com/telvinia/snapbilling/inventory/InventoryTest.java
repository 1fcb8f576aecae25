package com.telvinia.snapbilling.inventory;

import static com.telvinia.snapbilling.inventory.ScreenHost.idle;
import static com.telvinia.snapbilling.inventory.ScreenHost.latestToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.snapbilling.activity.BillingActivity;
import com.telvinia.snapbilling.adapters.InventoryProductAdapter;
import com.telvinia.snapbilling.db.ProductsHelper;
import com.telvinia.snapbilling.domainsV2.InventoryDetails;
import com.telvinia.snapbilling.fragments.AddEditInventoryFragment;
import com.telvinia.snapbilling.utils.InventoryUtils;
import com.telvinia.snapbilling.utils.SnapBillingUtilsV2;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.db.GlobalDB;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.ProductPacks;
import com.telvinia.snaptoolkit.db.dao.Products;
import com.telvinia.snaptoolkit.domainsV2.Models;
import com.telvinia.snaptoolkit.utils.PreferenceCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Job 1: a product is added and edited, its batches (several MRPs) are entered in the MRP dialog,
 * stock is set, the inventory row shows it and billing finds it again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class InventoryTest {

    private static final long TEA = 8901234567890L;

    private BillingActivity billing;
    private TelviniaDB telviniaDB;
    private final List<AddEditInventoryFragment.BatchDetails> entered = new ArrayList<>();

    @Before
    public void start() {
        billing = ScreenHost.startBilling();
        telviniaDB = TelviniaDB.getInstance(billing, false);
        PreferenceCache.enableBatch = true;
    }

    @After
    public void batchesOff() {
        ScreenHost.closeDatabases();
        PreferenceCache.enableBatch = false;
    }

    /**
     * Opens the MRP dialog, types one row per batch (MRP, quantity, sale price, purchase price)
     * and saves.
     */
    private void enterBatches(String[]... rows) {
        SnapBillingUtilsV2.showMRPDialog(billing, entered::addAll, null);
        idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        for (int index = 0; index < rows.length; index++) {
            if (index > 0) {
                dialog.findViewById(androidx.appcompat.R.id.add).performClick();
            }
            type(dialog, R.string.mrp_tag, index, rows[index][0]);
            type(dialog, R.string.qty_tag, index, rows[index][1]);
            type(dialog, R.string.sp1_tag, index, rows[index][2]);
            type(dialog, R.string.pp_tag, index, rows[index][3]);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private void type(AlertDialog dialog, int tag, int row, String value) {
        View field = dialog.findViewById(R.id.dialog_mrp_details).findViewWithTag(billing.getString(tag) + row);
        ((EditText) field).setText(value);
    }

    @Test
    public void aProductWithTwoBatchesIsStockedListedAndBilled() {
        telviniaDB.productsHelper.createProduct(TEA, "Tea 250g", 12000, "PC", 0f, null, null, false, "0902",
                2.5, 2.5, 0.0, 0.0, 0.0, TEA, null, null, null, null);
        // Edit: the name is corrected.
        Products tea = telviniaDB.productsHelper.getProductByBarcodeOrProductCode(TEA);
        tea.setName("Tea Premium 250g");
        telviniaDB.productsHelper.updateProduct(tea);

        enterBatches(new String[]{"120", "10", "110", "95"}, new String[]{"125", "5", "120", "100"});
        assertEquals(2, entered.size());
        // Each batch becomes a pack with its stock, in paisa.
        for (AddEditInventoryFragment.BatchDetails batch : entered) {
            int mrp = Math.round(batch.getBatchMrp() * 100);
            ProductPacks pack = telviniaDB.packsHelper.createProductPack(TEA, 1, Math.round(batch.getSalesPrice1() * 100), mrp, mrp,
                    Math.round(batch.getPurchasePrice() * 100), false, TEA, mrp, null, null, false, false);
            telviniaDB.inventoryHelper.setInventory(TEA, (int) batch.getQty(), null, 4, pack.getBatchId());
        }
        assertEquals(15, telviniaDB.inventoryHelper.getTotalStockQty(TEA));

        // The inventory row of the product.
        List<InventoryDetails> rows = InventoryUtils.addLDBDetailsToInventory(billing, GlobalDB.getInstance(billing, false),
                telviniaDB, Collections.singletonList(telviniaDB.productsHelper.getProductByBarcodeOrProductCode(TEA)), true);
        // The inventory list's header, whose product column the rows size their name column by.
        FrameLayout header = new FrameLayout(billing);
        TextView productHeader = new TextView(billing);
        productHeader.setId(R.id.product_header);
        header.addView(productHeader);
        RecyclerView list = new RecyclerView(billing);
        list.setLayoutManager(new LinearLayoutManager(billing));
        list.setAdapter(new InventoryProductAdapter(billing, telviniaDB, GlobalDB.getInstance(billing, false), rows, null, header, null));
        ((FrameLayout) billing.findViewById(R.id.content_framelayout)).addView(list, 1280, 600);
        list.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1280, 600);
        View row = list.getLayoutManager().findViewByPosition(0);
        assertEquals("Tea Premium 250g", ((TextView) row.findViewById(R.id.inventory_prodname_textview)).getText().toString());
        assertEquals("15.0", ((TextView) row.findViewById(R.id.inventory_prodquantity_textview)).getText().toString());
        assertEquals("2", ((TextView) row.findViewById(R.id.text_batch_count)).getText().toString());

        // Billing finds the product with both batches.
        Models.ProductInfo found = ProductsHelper.getProductInfo(TEA, true, false);
        assertEquals("Tea Premium 250g", found.name);
        assertEquals(2, found.packs.size());
    }

    @Test
    public void aBatchWithoutMrpOrPricedAboveItIsRefused() {
        enterBatches(new String[]{"", "10", "110", "95"});
        assertEquals(billing.getString(R.string.invalid_batch_error_msg), latestToast());
        assertTrue(entered.isEmpty());

        enterBatches(new String[]{"100", "10", "110", "95"});
        assertEquals(billing.getString(R.string.sp1_notgtmrp), latestToast());
        assertTrue(entered.isEmpty());
        assertNull(telviniaDB.productsHelper.getProductByBarcodeOrProductCode(TEA));
    }
}
