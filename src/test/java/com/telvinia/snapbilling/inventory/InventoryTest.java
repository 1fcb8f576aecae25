/*
 * Robolectric tests of the inventory screen. Products are entered through the add/edit form,
 * batches through the MRP dialog, and pack sizes in the product row. The tests then check the
 * stored products, batches and stock, and also check that billing sees the result, either by
 * scanning the barcode and checking out or through ProductsHelper.getProductInfo. Before each
 * test, the billing activity, the database and the inventory screen are opened in that order.
 * After each test, the databases are closed. Prices are typed in rupees and stored in hundredths:
 * "35" is 3500. A GST rate is stored as CGST at half the rate, so 18 gives 9.
 */
package com.telvinia.snapbilling.inventory;

import static com.telvinia.snapbilling.inventory.ScreenHost.idle;
import static com.telvinia.snapbilling.inventory.ScreenHost.latestToast;
import static com.telvinia.snapbilling.inventory.ScreenHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.snapbilling.Launcher;
import com.telvinia.snapbilling.activity.BillingActivity;
import com.telvinia.snapbilling.db.ProductsHelper;
import com.telvinia.snapbilling.fragments.AddEditInventoryFragment;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.db.GlobalDB;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.domainsV2.Models;
import com.telvinia.snaptoolkit.gdb.dao.Products;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;
import java.util.Date;

/**
 * On the inventory screen a product is added and edited, its batches (several MRPs) are
 * entered in the MRP dialog, stock and packs are set, its row shows them and billing finds it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class InventoryTest {

    /**
     * Barcodes are typed into the form as decimal text and used as product ids in database
     * lookups.
     */
    private static final long TEA = 8901234567890L;
    private static final long SOAP = 8901234567906L;

    private BillingActivity billing;
    private TelviniaDB telviniaDB;
    private View screen;

    @Before
    public void openInventory() throws Exception {
        billing = Launcher.start();
        telviniaDB = TelviniaDB.getInstance(billing, false);
        Fragment fragment = ScreenHost.openMenuScreen(billing, R.id.inventory_update);
        assertTrue(fragment instanceof AddEditInventoryFragment);
        screen = fragment.getView();
    }

    @After
    public void closeDatabases() {
        ScreenHost.closeDatabases();
    }

    /**
     * Types barcode, name, MRP and stock, saves, and idles so the save runs. When a product
     * already exists, an empty stock leaves its stock unchanged: the edited tea stays at 4 and is
     * 3 after one sale.
     */
    private void saveProduct(String barcode, String name, String mrp, String stock) {
        ScreenHost.type(screen, R.id.add_edit_barcode, barcode);
        ScreenHost.type(screen, R.id.add_edit_name, name);
        ScreenHost.type(screen, R.id.add_edit_mrp, mrp);
        ScreenHost.type(screen, R.id.add_edit_stock, stock);
        screen.findViewById(R.id.add_edit_save).performClick();
        idle();
    }

    /**
     * The form with its prices (rupees) and GST rate, saved.
     */
    private void saveProduct(String barcode, String name, String mrp, String sellingPrice, String purchasePrice, String gst, String stock) {
        ScreenHost.type(screen, R.id.add_edit_selling_price, sellingPrice);
        ScreenHost.type(screen, R.id.add_edit_purchase_price, purchasePrice);
        ScreenHost.type(screen, R.id.add_edit_gst, gst);
        saveProduct(barcode, name, mrp, stock);
    }

    /**
     * Opens the MRP dialog, types one row per batch (MRP, quantity, sale price, purchase price)
     * and saves.
     */
    private void enterBatches(String[]... rows) {
        // The first batch row is already in the dialog. Each further row is added with the
        // dialog's add button before its fields are typed. The positive button saves all rows.
        screen.findViewById(R.id.add_edit_mrps).performClick();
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

    /**
     * A field is found by its tag, which is the resource string followed by the row index: the MRP
     * field of the second row has the MRP tag followed by "1".
     */
    private void type(AlertDialog dialog, int tag, int row, String value) {
        View field = dialog.findViewById(R.id.dialog_mrp_details).findViewWithTag(billing.getString(tag) + row);
        ((EditText) field).setText(value);
    }

    /**
     * The list is measured and laid out at 1280 by 600 so the layout manager creates row views.
     * Without a layout pass, findViewByPosition finds no view for the position.
     */
    private View row(int position) {
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.add_edit_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1280, 600);
        return list.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void twoProductsAddedWithPricesAndGstOneEditedIsBilledAtItsNewMrp() throws Exception {
        saveProduct(String.valueOf(TEA), "Tea 250g", "110", "100", "80", "5", "4");
        // The soap's selling price is left empty, and the next assertion shows that its sale price
        // is then stored as the MRP: 35 becomes 3500.
        saveProduct(String.valueOf(SOAP), "Bath Soap", "35", "", "28", "18", "20");
        com.telvinia.snaptoolkit.db.dao.ProductPacks soap = telviniaDB.packsHelper.getLatestBatch(SOAP);
        assertEquals(3500, (int) soap.getSalePrice1());
        assertEquals(2800, (int) soap.getPurchasePrice());
        // The 18% GST is stored as a CGST rate of 9.
        assertEquals(Double.valueOf(9), telviniaDB.productsHelper.getProductByBarcodeOrProductCode(SOAP).getCgstRate());

        // The list's search finds a product by its name.
        TextView search = (TextView) screen.findViewById(R.id.add_edit_search);
        // The search runs on the IME search action, not on text change. The wait ends when the
        // list holds one row.
        search.setText("soap");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.add_edit_list);
        ScreenHost.idleUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Bath Soap", text(row(0), R.id.inventory_prodname_textview));
        // The search is cleared so the full list returns and the edit below finds the tea at row
        // 0.
        search.setText("");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        // The tea's row fills the form with its prices; the MRP and selling price are raised.
        row(0).findViewById(R.id.inventory_edit_prod_button).performClick();
        // The form shows the stored purchase price in rupees with a decimal: 8000 becomes "80.0".
        assertEquals("80.0", text(screen, R.id.add_edit_purchase_price));
        assertEquals("Inventory", text(billing.getWindow().getDecorView(), com.telvinia.snaptoolkit.R.id.actionbar_header));
        Launcher.save(billing.getWindow().getDecorView(), "inventory-edit");
        // The selling price is typed here because the four-field saveProduct does not touch it.
        ScreenHost.type(screen, R.id.add_edit_selling_price, "120");
        saveProduct(String.valueOf(TEA), "Tea 250g", "125", "");

        // The next scan bills the new price with the tea's GST.
        shadowOf(billing).clickMenuItem(android.R.id.home);
        idle();
        // Each digit becomes its key code by offset from KEYCODE_0, so '8' sends KEYCODE_8. The
        // Enter key that follows ends the code.
        for (char digit : String.valueOf(TEA).toCharArray()) {
            billing.onKeyDown(KeyEvent.KEYCODE_0 + digit - '0', new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + digit - '0'));
        }
        billing.onKeyDown(KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        ScreenHost.idleUntil(() -> billing.getShoppingCartList().get(0).getCartItemsSortOrder().size() == 1);
        billing.findViewById(R.id.bill_checkout_button).performClick();
        idle();
        com.telvinia.snaptoolkit.db.dao.Items billed = telviniaDB.invoiceHelper.getInvoiceItemsByInvoiceNo(
                telviniaDB.invoiceHelper.getAllInvoices().get(0).getId()).get(0);
        // The new MRP 125 and selling price 120 are stored as 12500 and 12000. The 5% GST gives
        // CGST 2.5, and the stock falls from 4 to 3.
        assertEquals(12500, billed.getMrp());
        assertEquals(12000, billed.getSalePrice());
        assertEquals(Float.valueOf(2.5f), billed.getCgstRate());
        assertEquals(3, telviniaDB.inventoryHelper.getTotalStockQty(TEA));
    }

    @Test
    public void aProductWithTwoBatchesIsStockedListedAndBilled() {
        // Batches are switched on in the general settings.
        Fragment settings = ScreenHost.openMenuScreen(billing, R.id.new_settings_fragment);
        ((ListView) settings.getView().findViewById(R.id.drawer_list)).performItemClick(null, 0, 0);
        idle();
        settings.getView().findViewById(R.id.enable_batch).performClick();
        // The inventory screen is opened again, and the screen field is replaced so that lookups
        // reach its new view.
        screen = ScreenHost.openMenuScreen(billing, R.id.inventory_update).getView();
        saveProduct(String.valueOf(TEA), "Tea 250g", "110", "4");
        saveProduct(String.valueOf(SOAP), "Bath Soap", "35", "20");
        assertEquals(4, telviniaDB.inventoryHelper.getTotalStockQty(TEA));

        // Edit: the row's edit button fills the form; the name is corrected and the MRP raised.
        View tea = row(0);
        assertEquals("Tea 250g", text(tea, R.id.inventory_prodname_textview));
        tea.findViewById(R.id.inventory_edit_prod_button).performClick();
        assertEquals(String.valueOf(TEA), text(screen, R.id.add_edit_barcode));
        saveProduct(String.valueOf(TEA), "Tea Premium 250g", "125", "");
        assertEquals(12500, telviniaDB.productsHelper.getProductByBarcodeOrProductCode(TEA).getMrp());

        // Two more MRPs, each a batch with its stock; the first pack becomes a pack of two.
        enterBatches(new String[]{"120", "10", "110", "95"}, new String[]{"125", "5", "120", "100"});
        assertEquals(19, telviniaDB.inventoryHelper.getTotalStockQty(TEA));
        tea = row(0);
        assertEquals("Tea Premium 250g", text(tea, R.id.inventory_prodname_textview));
        assertEquals("19.0", text(tea, R.id.inventory_prodquantity_textview));
        assertEquals("3", text(tea, R.id.text_batch_count));
        RecyclerView packs = (RecyclerView) tea.findViewById(R.id.product_packs_list);
        // With unspecified size specs followed by a layout, the pack list creates its first row
        // view.
        packs.measure(0, 0);
        packs.layout(0, 0, 1280, 300);
        TextView packSize = (TextView) packs.getLayoutManager().findViewByPosition(0).findViewById(R.id.pack_size_edit);
        packSize.setText("2");
        // The new pack size is applied on the IME done action.
        packSize.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();

        // Billing finds the product with its three batches.
        Models.ProductInfo found = ProductsHelper.getProductInfo(TEA, true, false);
        assertEquals("Tea Premium 250g", found.name);
        assertEquals(3, found.packs.size());
        assertTrue(found.packs.stream().anyMatch(pack -> pack.getPackSize() == 2));
    }

    @Test
    public void aCatalogueProductWithoutGroupIsFoundUnderItsBarcode() {
        // A catalogue product with no group is written straight into GlobalDB. The lookup below
        // finds it there, and not in the shop's own database.
        GlobalDB.getInstance(billing, false).syncAddProduct(Collections.singletonList(new Products(SOAP, null, "Soap 100g", 4500,
                null, "PC", 1, 0, 0, null, false, null, null, true, false, false, null, null, new Date(), new Date(), 0)));

        Models.ProductInfo found = ProductsHelper.getProductInfo(SOAP, false, true);
        assertTrue(found.isGdb);
        assertEquals(SOAP, found.productId);
    }

    @Test
    public void aProductWithoutNameOrABatchWithoutMrpIsRefused() {
        // A product without a name is refused with a toast, and nothing is stored under its
        // barcode.
        saveProduct(String.valueOf(TEA), "", "110", "4");
        assertEquals(billing.getString(R.string.msg_validname), latestToast());
        assertNull(telviniaDB.productsHelper.getProductByBarcodeOrProductCode(TEA));

        saveProduct(String.valueOf(TEA), "Tea 250g", "110", "4");
        // A batch without an MRP is refused. A batch whose MRP of 100 is below its sale price of
        // 110 is refused too, and the product keeps its single batch.
        enterBatches(new String[]{"", "10", "110", "95"});
        assertEquals(billing.getString(R.string.invalid_batch_error_msg), latestToast());
        enterBatches(new String[]{"100", "10", "110", "95"});
        assertEquals(billing.getString(R.string.sp1_notgtmrp), latestToast());
        assertEquals(1, telviniaDB.packsHelper.getProductPacksByBarcode(TEA).size());
    }
}
