/*
 * Lists the packs of one inventory product, taken from its InventoryDetails once in the
 * constructor. Each row shows the barcode, MRP, sale and purchase prices as rupee text, the expiry
 * date, and an editable pack size. Missing prices and dates show "-", and a missing pack MRP falls
 * back to productMrp. Pressing Done in the size field sends the pack, the new size and
 * parentPosition to the inventory listener. setParentPosition must be called so edits report the
 * right parent row.
 */
package com.telvinia.snapbilling.adapters;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.snapbilling.domainsV2.InventoryDetails;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.db.GlobalDB;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.ProductPacks;
import com.telvinia.snaptoolkit.utils.ToolkitV2;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * The packs (batches) of one inventory product, shown under its row when the row is expanded.
 * A pack without its own MRP shows the product's MRP. A new pack size entered in a row goes to
 * the inventory listener with the parent row's position.
 */
public class ProductPacksAdapter extends RecyclerView.Adapter<ProductPacksAdapter.PackViewHolder> {

    private Context mContext;
    private TelviniaDB telviniaDB;
    private GlobalDB globalDB;
    private InventoryDetails inventoryDetails;
    private InventoryProductAdapter.OnInventoryActionListener mOnInventoryActionListener;
    private LinearLayout productPacksLayout;
    private InventoryProductAdapter inventoryProductAdapter;
    /**
     * MRP shown for any pack whose own MRP is null.
     */
    private Integer productMrp;
    private List<ProductPacks> productPacksList;
    /**
     * Stays 0 until setParentPosition is called. The editor listener reads this field when Done is
     * pressed, so it reports the value set at that moment.
     */
    private int parentPosition;

    public ProductPacksAdapter(Context context, TelviniaDB telviniaDB, InventoryDetails inventoryDetails,
                               InventoryProductAdapter.OnInventoryActionListener onInventoryActionListener, LinearLayout productPacksLayout,
                               InventoryProductAdapter inventoryProductAdapter, Integer productMrp, GlobalDB globalDB) {
        this.mContext = context;
        this.telviniaDB = telviniaDB;
        this.inventoryDetails = inventoryDetails;
        this.mOnInventoryActionListener = onInventoryActionListener;
        this.productPacksLayout = productPacksLayout;
        this.inventoryProductAdapter = inventoryProductAdapter;
        this.productMrp = productMrp;
        this.globalDB = globalDB;
        // The list reference is read once here; a list set on inventoryDetails later is not seen
        // by this adapter.
        this.productPacksList = inventoryDetails.getProductPacksList();
    }

    public void setParentPosition(int parentPosition) {
        this.parentPosition = parentPosition;
    }

    @Override
    public PackViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.listitem_product_pack, parent, false);
        return new PackViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PackViewHolder holder, int position) {
        final ProductPacks pack = productPacksList.get(position);
        // A null barcode shows an empty field rather than "null".
        holder.packBarcode.setText(pack.getBarcode() != null ? String.valueOf(pack.getBarcode()) : "");
        holder.packMrp.setText(ToolkitV2.ConverterHelper.convertToRupee(pack.getMrp() != null ? pack.getMrp() : productMrp));
        holder.packSalePrice.setText(pack.getSalePrice1() != null ? ToolkitV2.ConverterHelper.convertToRupee(pack.getSalePrice1()) : "-");
        holder.packPurchasePrice.setText(pack.getPurchasePrice() != null ? ToolkitV2.ConverterHelper.convertToRupee(pack.getPurchasePrice()) : "-");
        // An English-locale formatter gives dd/MM/yyyy with ASCII digits whatever the device
        // locale is.
        holder.packExpDate.setText(pack.getExpDate() != null ? new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(pack.getExpDate()) : "-");
        holder.packSize.setText(String.valueOf(pack.getPackSize()));
        // The listener is replaced on every bind, so a recycled row reports the pack it currently
        // shows, not an earlier one.
        holder.packSize.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action is handled and consumed; other actions return false so the
                // default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    String text = v.getText().toString().trim();
                    // Empty text sends nothing, but the Done action is still consumed.
                    if (!text.isEmpty() && mOnInventoryActionListener != null) {
                        mOnInventoryActionListener.onProdPackValueEdit(pack, Integer.parseInt(text), parentPosition);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null pack list shows no rows instead of failing.
        return productPacksList == null ? 0 : productPacksList.size();
    }

    /**
     * Looks up each row's views once, so binding does not search the layout again.
     */
    public class PackViewHolder extends RecyclerView.ViewHolder {
        private TextView packBarcode, packMrp, packSalePrice, packPurchasePrice, packExpDate;
        private EditText packSize;

        public PackViewHolder(View itemView) {
            super(itemView);
            packBarcode = (TextView) itemView.findViewById(R.id.pack_barcode_text);
            packMrp = (TextView) itemView.findViewById(R.id.pack_mrp_text);
            packSalePrice = (TextView) itemView.findViewById(R.id.pack_sale_price_text);
            packPurchasePrice = (TextView) itemView.findViewById(R.id.pack_purchase_price_text);
            packExpDate = (TextView) itemView.findViewById(R.id.pack_exp_date_text);
            packSize = (EditText) itemView.findViewById(R.id.pack_size_edit);
        }
    }
}
