/*
 * Shows the items of one purchase order inside the details dialog, one row per FGPurchaseOrder
 * entry, with product name, article id and ordered quantity. The product name is resolved on every
 * bind through a chain of lookups. The entry's batch id selects a product pack in TelviniaDB, and
 * the pack's product code selects a local product. If no local product exists, the pack's barcode
 * is looked up in GlobalDB instead.
 */
package com.telvinia.snapbilling.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.db.GlobalDB;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.FGPurchaseOrder;
import com.telvinia.snaptoolkit.db.dao.ProductPacks;
import com.telvinia.snaptoolkit.db.dao.Products;

import java.util.List;

public class RaisedPoItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<FGPurchaseOrder> fgPurchaseOrderItemsList;
    private TelviniaDB telviniaDB;
    private GlobalDB globalDB;

    public RaisedPoItemsAdapter(List<FGPurchaseOrder> fgPurchaseOrderItemsList, TelviniaDB telviniaDB, GlobalDB globalDB) {
        this.fgPurchaseOrderItemsList = fgPurchaseOrderItemsList;
        this.telviniaDB = telviniaDB;
        this.globalDB = globalDB;
    }

    @Override
    public int getItemCount() {
        return fgPurchaseOrderItemsList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final FGPurchaseOrder order = fgPurchaseOrderItemsList.get(position);
        // The cast holds because onCreateViewHolder only creates this adapter's ItemViewHolder.
        final RaisedPoItemsAdapter.ItemViewHolder itemViewHolder = (RaisedPoItemsAdapter.ItemViewHolder) holder;

        // A batch id with no matching pack ends the lookup chain and leaves name null, which
        // clears the name view below.
        ProductPacks productPacks = telviniaDB.packsHelper.getProductPackByBatchId(order.getBatchId());
        String name = null;
        if (productPacks != null ) {
            Products products = telviniaDB.productsHelper.getProductByPId(productPacks.getProductCode());
            if (products != null) {
                name = products.getName();
            } else {
                // The fallback returns GlobalDB's own Products type and is keyed by the pack's
                // barcode rather than its product code, because no local product matched the code.
                com.telvinia.snaptoolkit.gdb.dao.Products globalProduct  = globalDB.getProductByBarcode(productPacks.getBarcode());
                if (globalProduct != null) {
                    name = globalProduct.getName();
                }
            }
        }

        // When no name is found, the name view is cleared.
        if (name != null) {
            itemViewHolder.productNameText.setText(name);
        } else {
            itemViewHolder.productNameText.setText("");
        }
        // Article id and quantity are set on every bind, so a recycled row never keeps an earlier
        // item's values.
        itemViewHolder.articleIdText.setText(order.getArticleId());
        itemViewHolder.orderedQtyText.setText(String.valueOf(order.getQty()));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.items_raised_po_layout, parent, false);
        return new ItemViewHolder(view);
    }

    /**
     * Finds the row's views once when the holder is created, so binds only set text.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView productNameText;
        public TextView articleIdText;
        public TextView orderedQtyText;
        public LinearLayout itemsListLayout;

        public ItemViewHolder(View v) {
            super(v);
            productNameText = (TextView) v.findViewById(R.id.product_name_tv);
            articleIdText = (TextView) v.findViewById(R.id.article_id_tv);
            orderedQtyText = (TextView) v.findViewById(R.id.ordered_qty_tv);
            itemsListLayout = (LinearLayout) v.findViewById(R.id.po_items_list);
        }
    }
}
