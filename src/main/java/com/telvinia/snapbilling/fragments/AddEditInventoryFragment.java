package com.telvinia.snapbilling.fragments;

import android.app.Fragment;
import android.hardware.usb.UsbDevice;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.plugin.BarcodePrinterPlugin;
import com.telvinia.plugin.amazon.asynctasks.UpdateAmzInventoryTask;
import com.telvinia.plugin.amazon.asynctasks.UpdateAmzPriceTask;
import com.telvinia.plugin.amazon.utils.AmzSharedUtils;
import com.telvinia.snapbilling.adapters.InventoryProductAdapter;
import com.telvinia.snapbilling.asynctaskV2.SearchMyStoreProductSkuTask;
import com.telvinia.snapbilling.asynctaskV2.SnapOrderActiveInactiveProductTask;
import com.telvinia.snapbilling.asynctaskV2.SnapOrderDealProductTask;
import com.telvinia.snapbilling.domainsV2.InventoryDetails;
import com.telvinia.snapbilling.fragments.settingFragments.BarcodePrinterSettings;
import com.telvinia.snapbilling.interfaces.V2.MultipleMrpsInterface;
import com.telvinia.snapbilling.models.SnapOrderProductAvailability;
import com.telvinia.snapbilling.utils.InventoryUtils;
import com.telvinia.snapbilling.utils.SnapBillingUtilsV2;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.db.GlobalDB;
import com.telvinia.snaptoolkit.db.SearchDB;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.AmzProductMapDetails;
import com.telvinia.snaptoolkit.db.dao.Inventory;
import com.telvinia.snaptoolkit.db.dao.ProductPacks;
import com.telvinia.snaptoolkit.db.dao.Products;
import com.telvinia.snaptoolkit.domainsV2.BarcodeData;
import com.telvinia.snaptoolkit.domainsV2.Models;
import com.telvinia.snaptoolkit.interfaces.OnQueryCompleteListener;
import com.telvinia.snaptoolkit.utils.CustomToast;
import com.telvinia.snaptoolkit.utils.PreferenceCache;
import com.telvinia.snaptoolkit.utils.SnapSharedUtils;
import com.telvinia.snaptoolkit.utils.ToolkitV2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The inventory screen of the inventory_update menu item: the store's products with their packs
 * and stock (InventoryProductAdapter), and a form that adds a product or edits the one whose edit
 * button was tapped. The batches (several MRPs) entered in the MRP dialog
 * (SnapBillingUtilsV2.showMRPDialog) travel as BatchDetails, in rupees as typed, and go to the
 * product whose barcode is in the form.
 */
public class AddEditInventoryFragment extends Fragment implements InventoryProductAdapter.OnInventoryActionListener,
        MultipleMrpsInterface {

    private TelviniaDB telviniaDB;
    private GlobalDB globalDB;
    private final List<InventoryDetails> inventoryDetailsList = new ArrayList<>();
    private InventoryProductAdapter inventoryProductAdapter;
    /**
     * The most products a search lists.
     */
    private static final int SEARCH_LIMIT = 100;
    private EditText barcodeText, nameText, mrpText, sellingPriceText, purchasePriceText, gstText, stockText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_edit_inventory, container, false);
        // The screen's title goes in the toolkit's action bar, put back if another screen replaced it.
        if (getActivity().getActionBar().getCustomView().getId() != com.telvinia.snaptoolkit.R.id.actionbar_layout) {
            getActivity().getActionBar().setCustomView(com.telvinia.snaptoolkit.R.layout.actionbar_layout);
        }
        ((TextView) getActivity().findViewById(com.telvinia.snaptoolkit.R.id.actionbar_header)).setText(R.string.header_inventory);
        telviniaDB = TelviniaDB.getInstance(getActivity(), false);
        globalDB = GlobalDB.getInstance(getActivity(), false);
        barcodeText = (EditText) view.findViewById(R.id.add_edit_barcode);
        nameText = (EditText) view.findViewById(R.id.add_edit_name);
        mrpText = (EditText) view.findViewById(R.id.add_edit_mrp);
        sellingPriceText = (EditText) view.findViewById(R.id.add_edit_selling_price);
        purchasePriceText = (EditText) view.findViewById(R.id.add_edit_purchase_price);
        gstText = (EditText) view.findViewById(R.id.add_edit_gst);
        stockText = (EditText) view.findViewById(R.id.add_edit_stock);
        view.findViewById(R.id.add_edit_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveProduct();
            }
        });
        view.findViewById(R.id.add_edit_mrps).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SnapBillingUtilsV2.showMRPDialog(getActivity(), AddEditInventoryFragment.this, null);
            }
        });
        ((EditText) view.findViewById(R.id.add_edit_search)).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                search(v.getText().toString().trim());
                return true;
            }
        });
        // Like the rows' HSN column, its title shows only under GST.
        view.findViewById(R.id.inventory_hsn_header).setVisibility(PreferenceCache.isGST ? View.VISIBLE : View.GONE);
        RecyclerView list = (RecyclerView) view.findViewById(R.id.add_edit_list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        inventoryProductAdapter = new InventoryProductAdapter(getActivity(), telviniaDB, globalDB, inventoryDetailsList, this, view, null);
        list.setAdapter(inventoryProductAdapter);
        refreshList();
        return view;
    }

    private void refreshList() {
        refreshList(null);
    }

    /**
     * The store's products, or those of the given barcodes (a search's result).
     */
    private void refreshList(List<Long> barcodes) {
        List<Products> products = new ArrayList<>();
        for (Products product : telviniaDB.productsHelper.getAllProducts()) {
            if (!product.getIsDeleted() && (barcodes == null || barcodes.contains(product.getBarcode()))) {
                products.add(product);
            }
        }
        inventoryDetailsList.clear();
        inventoryDetailsList.addAll(InventoryUtils.addLDBDetailsToInventory(getActivity(), globalDB, telviniaDB, products, true));
        inventoryProductAdapter.notifyDataSetChanged();
    }

    /**
     * The store's products whose name or barcode holds the typed text (SearchMyStoreProductSkuTask);
     * empty text lists them all.
     */
    private void search(String key) {
        if (key.isEmpty()) {
            refreshList();
            return;
        }
        new SearchMyStoreProductSkuTask(getActivity(), new OnQueryCompleteListener() {
            @Override
            public void onTaskSuccess(Object data, int requestCode) {
                List<Long> barcodes = new ArrayList<>();
                for (Models.ProductInfo productInfo : (List<Models.ProductInfo>) ((Models.Results) data).result) {
                    barcodes.add(productInfo.barcode);
                }
                refreshList(barcodes);
            }

            @Override
            public void onTaskError(String errMsg, int requestCode) {
                refreshList(Collections.<Long>emptyList());
                toast(R.string.error_no_matching_product);
            }
        }, 0, true, SEARCH_LIMIT, null).execute(key);
    }

    private void toast(int message) {
        CustomToast.showCustomToast(getActivity(), getString(message), Toast.LENGTH_SHORT, 2);
    }

    /**
     * The product of the barcode in the form; null, after a message, when none is typed.
     */
    private Long typedBarcode() {
        try {
            return Long.parseLong(barcodeText.getText().toString().trim());
        } catch (NumberFormatException e) {
            toast(R.string.add_edit_enter_barcode);
            return null;
        }
    }

    /**
     * A typed price in paisa; 0 when left empty.
     */
    private static int typedPaisa(EditText text) {
        String typed = text.getText().toString().trim();
        return typed.isEmpty() ? 0 : ToolkitV2.ConverterHelper.convertRupeeToPaisa(Double.parseDouble(typed));
    }

    /**
     * A new product needs its barcode, name and MRP; it gets one pack at its MRP, sold at the
     * typed selling price (else the MRP) and bought at the typed purchase price, and the typed GST
     * rate (CGST and SGST half each, IGST all of it). An edit renames the product and sets what is
     * typed: a new MRP, selling price or purchase price goes to the product's latest batch, the
     * pack billing reads. A typed stock is the stock of the product's latest batch. When
     * that batch is listed on Amazon, the change goes there too (updateAmazon).
     */
    private void saveProduct() {
        Long barcode = typedBarcode();
        String name = nameText.getText().toString().trim();
        if (barcode == null) {
            return;
        }
        if (name.isEmpty()) {
            toast(R.string.msg_validname);
            return;
        }
        String mrpTyped = mrpText.getText().toString().trim();
        int mrp = mrpTyped.isEmpty() ? 0 : ToolkitV2.ConverterHelper.convertRupeeToPaisa(Double.parseDouble(mrpTyped));
        int salePrice = typedPaisa(sellingPriceText);
        int purchasePrice = typedPaisa(purchasePriceText);
        String gstTyped = gstText.getText().toString().trim();
        Double gst = gstTyped.isEmpty() ? null : Double.valueOf(gstTyped);
        Products product = telviniaDB.productsHelper.getProductByBarcodeOrProductCode(barcode);
        if (product == null) {
            if (mrp <= 0) {
                toast(R.string.add_edit_enter_mrp);
                return;
            }
            double rate = gst == null ? 0.0 : gst;
            telviniaDB.productsHelper.createProduct(barcode, name, mrp, "PC", 0f, null, null, false, null, rate / 2, rate / 2, rate, 0.0,
                    0.0, barcode, null, null, null, null);
            int price = salePrice > 0 ? salePrice : mrp;
            telviniaDB.packsHelper.createProductPack(barcode, 1, price, price, price, purchasePrice, false, barcode, mrp, null, null, false, false);
        } else {
            product.setName(name);
            if (mrp > 0) {
                product.setMrp(mrp);
            }
            if (gst != null) {
                product.setSgstRate(gst / 2);
                product.setCgstRate(gst / 2);
                product.setIgstRate(gst);
            }
            telviniaDB.productsHelper.updateProduct(product);
        }
        // The store's search finds the product under its saved name.
        SearchDB.getInstance(getActivity(), null).addUpdateProductInSearch(String.valueOf(barcode), name,
                String.valueOf(product == null ? null : product.getCategoryId()));
        String stockTyped = stockText.getText().toString().trim();
        ProductPacks batch = telviniaDB.packsHelper.getLatestBatch(barcode);
        if (product != null && batch != null && (mrp > 0 || salePrice > 0 || purchasePrice > 0)) {
            batch.setMrp(mrp > 0 ? mrp : batch.getMrp());
            int price = salePrice > 0 ? salePrice : batch.getSalePrice1();
            batch.setSalePrice1(price);
            batch.setSalePrice2(price);
            batch.setSalePrice3(price);
            batch.setPurchasePrice(purchasePrice > 0 ? purchasePrice : batch.getPurchasePrice());
            telviniaDB.packsHelper.updateProductPack(batch);
        }
        if (!stockTyped.isEmpty() && batch != null) {
            Inventory inventory = telviniaDB.inventoryHelper.getAllInventoryByBatchId(batch.getBatchId());
            telviniaDB.inventoryHelper.setInventory(barcode, Integer.parseInt(stockTyped), inventory == null ? null : inventory.getMinimumBaseQuantity(),
                    inventory == null ? null : inventory.getReOrderPoint(), batch.getBatchId());
        }
        updateAmazon(batch, barcode, mrp, stockTyped);
        refreshList();
    }

    /**
     * While Amazon is on, a batch listed there gets the saved price (its sale price, the MRP) and
     * the typed stock, sent with the batch's next update sequence, which is stored once Amazon
     * has the stock.
     */
    private void updateAmazon(final ProductPacks batch, long barcode, int mrp, String stock) {
        AmzProductMapDetails listing = batch == null || !AmzSharedUtils.isAmazonCheckValue(getActivity()) ? null
                : telviniaDB.amzProductHelper.getAmazonSyncProduct(batch.getBatchId());
        if (listing == null) {
            return;
        }
        OnQueryCompleteListener listener = new OnQueryCompleteListener() {
            @Override
            public void onTaskSuccess(Object data, int requestCode) {
                if (data instanceof UpdateAmzInventoryTask.UpdateAmzInventoryApiResponse && ((UpdateAmzInventoryTask.UpdateAmzInventoryApiResponse) data).data != null) {
                    telviniaDB.amzProductHelper.updateAmzProductSequence(batch.getBatchId(),
                            ((UpdateAmzInventoryTask.UpdateAmzInventoryApiResponse) data).data.inventoryDetails.updateSequence);
                }
            }

            @Override
            public void onTaskError(String errMsg, int requestCode) {
                toast(R.string.api_failed);
            }
        };
        String sku = String.valueOf(listing.getSkuId());
        if (mrp > 0) {
            new UpdateAmzPriceTask(getActivity(), 0, listener).execute(sku, String.valueOf(ToolkitV2.ConverterHelper.convertPaisaToRupee(batch.getSalePrice1())),
                    String.valueOf(ToolkitV2.ConverterHelper.convertPaisaToRupee(mrp)));
        }
        if (!stock.isEmpty()) {
            new UpdateAmzInventoryTask(getActivity(), 1, listener, barcode).execute(sku, stock,
                    String.valueOf(telviniaDB.amzProductHelper.getAmzProductUpdateSequence(batch.getBatchId())));
        }
    }

    /**
     * Each batch becomes a pack of the product with its MRP, prices and expiry (dd/MM/yyyy) and
     * its quantity as stock; a sale price left empty is the first one.
     */
    private void addBatches(long barcode, List<BatchDetails> batches, Integer reOrderPoint) {
        for (BatchDetails batch : batches) {
            int mrp = ToolkitV2.ConverterHelper.convertRupeeToPaisa(batch.getBatchMrp());
            int salePrice1 = ToolkitV2.ConverterHelper.convertRupeeToPaisa(batch.getSalesPrice1() > 0 ? batch.getSalesPrice1() : batch.getBatchMrp());
            int salePrice2 = batch.getSalesPrice2() > 0 ? ToolkitV2.ConverterHelper.convertRupeeToPaisa(batch.getSalesPrice2()) : salePrice1;
            int salePrice3 = batch.getSalesPrice3() > 0 ? ToolkitV2.ConverterHelper.convertRupeeToPaisa(batch.getSalesPrice3()) : salePrice1;
            Date expDate = null;
            try {
                if (batch.getExpdate() != null && !batch.getExpdate().isEmpty()) {
                    expDate = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).parse(batch.getExpdate());
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            ProductPacks pack = telviniaDB.packsHelper.createProductPack(barcode, 1, salePrice1, salePrice2, salePrice3,
                    ToolkitV2.ConverterHelper.convertRupeeToPaisa(batch.getPurchasePrice()), false, barcode, mrp, null, expDate, false, false);
            telviniaDB.inventoryHelper.setInventory(barcode, (int) batch.getQty(), reOrderPoint, reOrderPoint, pack.getBatchId());
        }
        refreshList();
    }

    @Override
    public void onMultipleMrpsEnter(List<BatchDetails> batchDetailsList) {
        Long barcode = typedBarcode();
        if (barcode == null) {
            return;
        }
        if (telviniaDB.productsHelper.getProductByBarcodeOrProductCode(barcode) == null) {
            toast(R.string.error_no_matching_product);
            return;
        }
        addBatches(barcode, batchDetailsList, null);
    }

    @Override
    public void onCreateOrUpdateBatch(InventoryDetails inventoryDetails, List<BatchDetails> selectedValues, long reOrderPoint) {
        addBatches(inventoryDetails.getProductSkuCode(), selectedValues, (int) reOrderPoint);
    }

    @Override
    public void onEditProduct(InventoryDetails inventoryDetails, int position) {
        Products product = telviniaDB.productsHelper.getProductByBarcodeOrProductCode(inventoryDetails.getProductSkuCode());
        barcodeText.setText(String.valueOf(product.getProductCode()));
        nameText.setText(product.getName());
        mrpText.setText(ToolkitV2.ConverterHelper.convertToRupee(product.getMrp()));
        ProductPacks batch = telviniaDB.packsHelper.getLatestBatch(product.getProductCode());
        sellingPriceText.setText(batch == null ? "" : ToolkitV2.ConverterHelper.convertToRupee(batch.getSalePrice1()));
        purchasePriceText.setText(batch == null ? "" : ToolkitV2.ConverterHelper.convertToRupee(batch.getPurchasePrice()));
        gstText.setText(product.getIgstRate() == null ? "" : String.valueOf(product.getIgstRate()));
        stockText.setText("");
    }

    @Override
    public void onRemoveItem(Long productSkuCode, int position, long barcode) {
        telviniaDB.productsHelper.deleteProduct(barcode);
        refreshList();
    }

    /**
     * A pack's size, typed in its row.
     */
    @Override
    public void onProdPackValueEdit(ProductPacks prodPack, int newQty, int position) {
        prodPack.setPackSize(newQty);
        telviniaDB.packsHelper.updateProductPack(prodPack);
        refreshList();
    }

    @Override
    public void onOpenProductReport(InventoryDetails inventoryDetails, int position) {
    }

    /**
     * One label set (the columns of one row) of the product's latest batch on the label printer
     * connected in the barcode printer settings, with the fields those settings choose.
     */
    @Override
    public void onPrintBarcode(Long productSkuCode, InventoryDetails inventoryDetails) {
        UsbDevice printer = BarcodePrinterSettings.getBarcodeDevice();
        if (printer == null) {
            toast(R.string.barcode_printer_not_connected);
            return;
        }
        ProductPacks pack = telviniaDB.packsHelper.getLatestBatch(productSkuCode);
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        String mfgDate = BarcodePrinterPlugin.isShowMfgDateBarcode(getActivity()) && pack.getMfgDate() != null ? format.format(pack.getMfgDate()) : "";
        String expDate = BarcodePrinterPlugin.isShowExpDateBarcode(getActivity()) && pack.getExpDate() != null ? format.format(pack.getExpDate()) : "";
        String salePrice = BarcodePrinterPlugin.isShowSpInBarcodePrint(getActivity()) ? ToolkitV2.ConverterHelper.convertToRupee(pack.getSalePrice1()) : "";
        new BarcodePrinterPlugin(getActivity(), printer, new BarcodeData(inventoryDetails.getProductSkuName(),
                inventoryDetails.getProductSubCategoryName(), String.valueOf(pack.getPackSize()), inventoryDetails.getUom().name(),
                ToolkitV2.ConverterHelper.convertToRupee(pack.getMrp()), salePrice, String.valueOf(productSkuCode), "1", 0,
                SnapSharedUtils.getPrinterStoreName(getActivity()), SnapSharedUtils.getPrinterStoreNumber(getActivity()),
                SnapSharedUtils.getPrinterStoreAddress(getActivity()), mfgDate, expDate, SnapSharedUtils.getFSSAINumber(getActivity()),
                SnapSharedUtils.getBarcodeLabelSize(getActivity()), SnapSharedUtils.getBarcodeLabelColumns(getActivity()), getActivity())).print();
    }

    /**
     * The product (isAct: its code on Snaporder, isCP: its batch) goes active or inactive on
     * Snaporder; once sent, its packs and row take the state. A failed call rebinds the row, whose
     * toggle the click flipped, from the unchanged state.
     */
    @Override
    public void onActiveInactiveProductSnapOrder(String isAct, boolean isActive, int pos, String isCP, Boolean isRefreshInv) {
        new SnapOrderActiveInactiveProductTask(getActivity(), 0, new OnQueryCompleteListener() {
            @Override
            public void onTaskSuccess(Object data, int requestCode) {
                telviniaDB.packsHelper.updateActiveInactiveProductSnapOrder(inventoryDetailsList.get(pos).getProductSkuCode(), isActive);
                inventoryProductAdapter.setSnapOrderActiveInventory(pos, isActive);
            }

            @Override
            public void onTaskError(String errMsg, int requestCode) {
                inventoryProductAdapter.notifyItemChanged(pos);
                toast(R.string.so_api_failed);
            }
        }, Collections.singletonList(new SnapOrderProductAvailability(PreferenceCache.storeId, isAct, false, isActive, isCP, pos))).execute();
    }

    @Override
    public void onSelectSnapOrderProduct(List<ProductPacks> packs) {
    }

    /**
     * The product (isAct: its code on Snaporder) goes on or off deal on Snaporder at its first
     * pack's sale price, without dates; once sent, its customization (by productSkuCode) and row
     * take it. A failed call puts the toggle (view) back.
     */
    @Override
    public void onDealProductSnapOrder(Long productSkuCode, String isAct, boolean isActive, View view, int pos) {
        new SnapOrderDealProductTask(getActivity(), 0, new OnQueryCompleteListener() {
            @Override
            public void onTaskSuccess(Object data, int requestCode) {
                telviniaDB.productsHelper.updateProductCustomizationSnapOrderDeal(productSkuCode, isActive);
                inventoryProductAdapter.setSnapOrderDealInventory(pos, isActive);
            }

            @Override
            public void onTaskError(String errMsg, int requestCode) {
                view.setSelected(!isActive);
                toast(R.string.so_api_failed);
            }
        }, String.valueOf(isActive), isAct, null, null,
                ToolkitV2.ConverterHelper.convertPaisaToRupee(inventoryDetailsList.get(pos).getProductPacksList().get(0).getSalePrice1()), productSkuCode, pos).execute();
    }

    /**
     * One batch: MRP, expiry date as entered, quantity, the three sale prices and the purchase
     * price.
     */
    public static class BatchDetails {
        private float batchMrp;
        private String expdate;
        private float qty;
        private float salesPrice1;
        private float salesPrice2;
        private float salesPrice3;
        private float purchasePrice;

        public BatchDetails(float batchMrp, String expdate, float qty, float salesPrice1, float salesPrice2,
                            float salesPrice3, float purchasePrice) {
            this.batchMrp = batchMrp;
            this.expdate = expdate;
            this.qty = qty;
            this.salesPrice1 = salesPrice1;
            this.salesPrice2 = salesPrice2;
            this.salesPrice3 = salesPrice3;
            this.purchasePrice = purchasePrice;
        }

        public float getBatchMrp() {
            return batchMrp;
        }

        public String getExpdate() {
            return expdate;
        }

        public float getQty() {
            return qty;
        }

        public float getSalesPrice1() {
            return salesPrice1;
        }

        public float getSalesPrice2() {
            return salesPrice2;
        }

        public float getSalesPrice3() {
            return salesPrice3;
        }

        public float getPurchasePrice() {
            return purchasePrice;
        }
    }
}
