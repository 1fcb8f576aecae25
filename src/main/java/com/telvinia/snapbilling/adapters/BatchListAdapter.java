/*
 * Shows a product's stock batches in a RecyclerView, one row per batch with its id, stock
 * quantity, MRP, expiry date, sale and purchase prices, and a checkbox that marks the batch
 * disabled. The constructor receives the batch list, the shared selection list and the cart, and
 * reads the product's deal flag once. Tapping a row makes it the single selected batch in
 * selBatch, redraws every row and passes the batch to the listener. The checkbox writes into the
 * cart's disabled-batch map, where the batch id is stored under its product code.
 */
package com.telvinia.snapbilling.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.ProductCustomization;
import com.telvinia.snaptoolkit.db.dao.ProductPacks;
import com.telvinia.snaptoolkit.domains.ShoppingCart;
import com.telvinia.snaptoolkit.domainsV2.Models;
import com.telvinia.snaptoolkit.utils.PreferenceCache;
import com.telvinia.snaptoolkit.utils.ToolkitV2;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class BatchListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ProductPacks> batchList;
    private Context context;
    public TelviniaDB database;
    /**
     * Shared with the caller: element 0 holds the selected batch id as a string, a row click
     * clears and refills it, and bindCheckBox compares each row against it.
     */
    private List<String> selBatch ;
    private ShoppingCart shoppingCart;
    private final OnItemClickListener listener;
    /**
     * Unit the product is sold in; bindQuantity uses it to pick the display unit and to decide
     * whether decimals are dropped.
     */
    private Models.UOM uom;
    /**
     * Set in the constructor before any holder exists, because the holder constructor reads it to
     * hide the checkbox.
     */
    private boolean isOnDeal;

    @NonNull
    private RecyclerView.ViewHolder getViewHolder(@NonNull ViewGroup parent,
                                                  @NonNull LayoutInflater inflater) {
        return new BatchViewHolder(inflater.inflate(R.layout
                .dialog_batch_list, parent, false));
    }

    /**
     * The deal flag is read from the first batch's product code, so batchList must hold at least
     * one element here, even though getItemCount accepts null; the flag then applies to every row.
     */
    public BatchListAdapter(final Context context, final int itemViewLayout,
                            final List<ProductPacks> batchList, TelviniaDB database, final List<String> selBatch,
                            final ShoppingCart shoppingCart, Models.UOM uom, final OnItemClickListener listener) {
        this.context = context;
        this.batchList = batchList;
        this.database = database;
        this.selBatch = selBatch;
        this.shoppingCart = shoppingCart;
        this.listener = listener;
        this.uom = uom;
        ProductCustomization productCustomization = database.productsHelper.getProductCustomization(batchList.get(0).getProductCode());
        // With no customization record, isOnDeal stays false and the checkbox remains available.
        if (productCustomization != null) {
            if (productCustomization.getIsSnapOrderDeal())
                isOnDeal = true;
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return getViewHolder(parent, LayoutInflater.from(parent.getContext()));
    }

    @Override
    public int getItemCount() {
        return batchList == null ? 0 : batchList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every row view is rewritten on each bind, because holders are recycled and would
        // otherwise keep text and state from another batch.
        ProductPacks productPacks = batchList.get(position);
        BatchViewHolder batchViewHolder = (BatchViewHolder) holder;
        batchViewHolder.bindItemClick(productPacks, listener);
        batchViewHolder.bindBatchId(productPacks);
        batchViewHolder.bindQuantity(productPacks);
        batchViewHolder.bindMrp(productPacks);
        batchViewHolder.bindExpDate(productPacks);
        batchViewHolder.bindSalePrice(productPacks);
        batchViewHolder.bindPurchasePrice(productPacks);
        batchViewHolder.bindCheckBox(productPacks, position);
    }

    /**
     * Inner class, so it reads the adapter's isOnDeal, selBatch, shoppingCart, database and
     * batchList directly and can call notifyDataSetChanged.
     */
    public class BatchViewHolder extends RecyclerView.ViewHolder {

        public TextView batchIdView;
        public TextView qtyView;
        public TextView mrpView;
        public TextView expDateView;
        public TextView salePriceView;
        public TextView purchasePriceView;
        public CheckBox disableCheckBox;
        public View dividerView;
        public View batchLayout;

        public BatchViewHolder(@NonNull final View itemView) {
            super(itemView);
            batchIdView = itemView.findViewById(R.id.batch_id);
            qtyView = itemView.findViewById(R.id.qty_textview);
            mrpView = itemView.findViewById(R.id.mrp_textview);
            expDateView = itemView.findViewById(R.id.exp_date_textview);
            salePriceView = itemView.findViewById(R.id.sp_textview);
            purchasePriceView = itemView.findViewById(R.id.pp_textview);
            disableCheckBox = itemView.findViewById(R.id.disable_batch_checkbox);
            dividerView = itemView.findViewById(R.id.divider);
            batchLayout = itemView.findViewById(R.id.batch_ll);
            // Multi-POS clients see no stock quantity and no checkbox; bindQuantity skips its
            // database lookup under the same flag.
            if (PreferenceCache.bMultiPosClient) {
                qtyView.setVisibility(View.GONE);
                disableCheckBox.setVisibility(View.GONE);
                dividerView.setVisibility(View.GONE);
            } else {
                qtyView.setVisibility(View.VISIBLE);
                disableCheckBox.setVisibility(View.VISIBLE);
                dividerView.setVisibility(View.VISIBLE);
            }
            // cannot disable Batch for items on Deal
            if (isOnDeal) disableCheckBox.setVisibility(View.GONE);
            itemView.setTag(itemView);
        }

        public void bindItemClick(final ProductPacks productPacks, final OnItemClickListener listener) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing the checkbox while this row's listener is still attached removes
                    // the batch from the cart's disabled map, so a batch cannot be both selected
                    // and disabled.
                    disableCheckBox.setChecked(false);
                    disableCheckBox.setEnabled(false);
                    selBatch.clear();
                    selBatch.add(String.valueOf(productPacks.getBatchId()));
                    // Redraws all rows so the highlight and the disabled checkbox move from the
                    // old selection to this row.
                    notifyDataSetChanged();
                    listener.onItemClick(productPacks);
                }
            });
        }

        public void bindBatchId(final ProductPacks productPacks) {
            batchIdView.setText(String.valueOf(productPacks.getBatchId()));
        }

        public void bindQuantity(final ProductPacks productPacks) {
            if (!PreferenceCache.bMultiPosClient) {
                // Stock in base units; getDisplayUom picks the unit for this amount and
                // getQuantity scales it, and for PC the fraction is dropped, e.g. 12.0 shows as
                // "12".
                int qty = database.inventoryHelper.getQtyByBatchId(productPacks.getBatchId());
                Models.UOM displayUom = Models.UOM.getDisplayUom(uom, qty);
                float quantity = Models.UOM.getQuantity(displayUom, qty);
                qtyView.setText((uom == Models.UOM.PC ? removeDecimalPoint(quantity) : String.valueOf(quantity)) +
                        Models.UOM.getDisplayUom(uom, qty)
                );
            }
        }

        public void bindMrp(final ProductPacks productPacks) {
            // intValue drops any fraction of the paisa amount before it is converted to rupees;
            // the same holds for sale and purchase price.
            mrpView.setText(String.valueOf(ToolkitV2.ConverterHelper.convertPaisaToRupee(productPacks.getMrp().intValue())));
        }

        public void bindExpDate(final ProductPacks productPacks) {
            if (productPacks.getExpDate() != null) {
                // The format is fixed to day/month/year with English rules, whatever the device
                // locale.
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy",
                        Locale.ENGLISH);
                expDateView.setText(sdf.format(productPacks.getExpDate().getTime()));
            }else{
               // A batch without an expiry date shows the minus string.
               expDateView.setText(context.getString(com.telvinia.snaptoolkit.R.string.minus));
            }
        }

        public void bindSalePrice(final ProductPacks productPacks) {
            salePriceView.setText(String.valueOf(ToolkitV2.ConverterHelper.convertPaisaToRupee(productPacks.getSalePrice1().intValue())));
        }

        public void bindPurchasePrice(final ProductPacks productPacks) {
            purchasePriceView.setText(String.valueOf(ToolkitV2.ConverterHelper.convertPaisaToRupee(productPacks.getPurchasePrice().intValue())));
        }

        public void bindCheckBox(final ProductPacks productPacks, final int position) {
            // The tag holds this row's position for the listener set below; the listener from an
            // earlier bind of this recycled row is cleared so setChecked below leaves the cart alone.
            disableCheckBox.setTag(position);
            disableCheckBox.setOnCheckedChangeListener(null);
            // Only the row whose id equals selBatch's first entry is highlighted and gets a
            // disabled checkbox; an empty or null selection leaves every row plain and enabled.
            if (selBatch != null && !selBatch.isEmpty() && selBatch.get(0).equals(String.valueOf(productPacks.getBatchId()))) {
                batchLayout.setBackgroundColor(context.getResources().getColor(R.color.save_edit_bgcolor));
                disableCheckBox.setEnabled(false);
            } else {
                batchLayout.setBackgroundColor(context.getResources().getColor(com.telvinia.snaptoolkit.R.color.transparent_color));
                disableCheckBox.setEnabled(true);
            }


            // A row shows as checked when its batch id appears among the cart's disabled values;
            // this runs before the new listener is attached, so it writes nothing to the cart.
            if (shoppingCart.getDisabledBatchIds() != null) {
                if (shoppingCart.getDisabledBatchIds().values().contains(productPacks.getBatchId())) {
                    disableCheckBox.setChecked(true);
                } else {
                    disableCheckBox.setChecked(false);
                }
            }
            disableCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The position is read from the tag set in this bind, so the row's current
                    // batch is used.
                    int pos = (int) buttonView.getTag();
                    long batchId = batchList.get(pos).getBatchId();
                    long productId = batchList.get(pos).getProductCode();
                    if (isChecked) {
                        // Storing under the product code replaces any other batch of that product,
                        // and the redraw then unchecks that batch's row.
                        shoppingCart.getDisabledBatchIds().put(productId, batchId);
                        notifyDataSetChanged();
                    } else {
                        // Two-argument remove deletes the entry only while this product still maps
                        // to this batch.
                        shoppingCart.getDisabledBatchIds().remove(productId, batchId);
                    }


                }
            });
        }

    }

    /**
     * Cuts the float's text at the first dot, so 3.75 becomes "3" (truncated, not rounded).
     */
    private String removeDecimalPoint(final float qty){
        String quantity = String.valueOf(qty);
        return quantity.split("\\.")[0];
    }

    @Override
    public int getItemViewType(final int position) {
        // A single row type, so onCreateViewHolder always builds a BatchViewHolder.
        return 0;
    }

    /**
     * Receives the batch a user tapped, after selBatch has already been updated.
     */
    public interface OnItemClickListener {
        void onItemClick(ProductPacks item);
    }
}
