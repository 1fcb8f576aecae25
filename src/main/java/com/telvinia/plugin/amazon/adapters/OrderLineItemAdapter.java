/*
 * Shows one card per Amazon order line item in a RecyclerView, numbering rows from 1 and filling
 * batch, MRP and product name from local database lookups. On each bind, the merchant SKU is
 * parsed to a long and mapped to a product map entry. That entry's batch id selects a product
 * pack, and the pack's barcode selects the product whose name is shown.
 */
package com.telvinia.plugin.amazon.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.snapbilling.fragments.AmazonStoreFragment;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.AmzProductMapDetails;
import com.telvinia.snaptoolkit.db.dao.ProductPacks;
import com.telvinia.snaptoolkit.utils.ToolkitV3;

import java.util.List;

public class OrderLineItemAdapter extends RecyclerView.Adapter<OrderLineItemAdapter.MyViewHolder> {
    private Context context;
    private List<AmazonStoreFragment.AmzLineItemsModel> amzLineItemsModels;
    /**
     * This field and productPacks are reassigned on every bind with that row's lookups, so the
     * values passed to the constructor are held only until the first bind.
     */
    private AmzProductMapDetails amzProductMapDetails;
    private ProductPacks productPacks;
    /**
     * Serves the three lookups each bind makes, through amzProductHelper, packsHelper and
     * productsHelper.
     */
    private TelviniaDB telviniaDB;

    public OrderLineItemAdapter(Context context, List<AmazonStoreFragment.AmzLineItemsModel> amzLineItemsModels, AmzProductMapDetails amzProductMapDetails, ProductPacks productPacks, TelviniaDB telviniaDB) {
        this.context = context;
        this.amzLineItemsModels = amzLineItemsModels;
        this.amzProductMapDetails = amzProductMapDetails;
        this.productPacks = productPacks;
        this.telviniaDB = telviniaDB;
    }

    /**
     * Caches the six TextViews of one inflated card so that rebinding a recycled card skips
     * findViewById.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView lineItemIdText, merchantSkuText, batchIdText, productNameText, mrpText, noOfUnitsText;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            lineItemIdText = (TextView) itemView.findViewById(R.id.lineItemIdText);
            merchantSkuText = (TextView) itemView.findViewById(R.id.merchantSKUText);
            batchIdText = (TextView) itemView.findViewById(R.id.amazonOrderProductBatchId);
            productNameText = (TextView) itemView.findViewById(R.id.amazonOrderProductName);
            mrpText = (TextView) itemView.findViewById(R.id.amazonOrderProductMrp);
            noOfUnitsText = (TextView) itemView.findViewById(R.id.amazonOrderNoOfUnits);
        }
    }

    @Override
    public int getItemCount() {
        return amzLineItemsModels.size();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        AmazonStoreFragment.AmzLineItemsModel amzLineItemsModel = amzLineItemsModels.get(position);
        // The row number is the holder's adapter position plus one, so the first card reads "1"
        // and the third reads "3".
        holder.lineItemIdText.setText(String.valueOf(holder.getAdapterPosition() + 1));
        holder.merchantSkuText.setText(String.valueOf(amzLineItemsModel.merchantSku));
        holder.noOfUnitsText.setText(String.valueOf(amzLineItemsModel.numberOfUnits));
        // merchantSku must be a decimal integer string, since Long.parseLong throws
        // NumberFormatException for text such as "AB-12". A null result means the SKU has no
        // mapping.
        amzProductMapDetails = telviniaDB.amzProductHelper.getAmzProductByMerchantSKU(Long.parseLong(amzLineItemsModel.merchantSku));
        // Batch, MRP and name are set only when the SKU maps to a product and that batch exists.
        // Otherwise these three views are cleared.
        holder.batchIdText.setText("");
        holder.mrpText.setText("");
        holder.productNameText.setText("");
        if (amzProductMapDetails != null) {
            productPacks = telviniaDB.packsHelper.getProductPacksByBatchId(amzProductMapDetails.getBatchId());
            if (productPacks != null) {
                holder.batchIdText.setText(String.valueOf(productPacks.getBatchId()));
                // The MRP is narrowed with intValue() before conversion and is shown after the
                // rupee_symbol string and one space.
                holder.mrpText.setText(context.getResources().getString(R.string.rupee_symbol) + " " + ToolkitV3.ConverterHelper.convertPaisaToRupee(productPacks.getMrp().intValue()));
                holder.productNameText.setText(telviniaDB.productsHelper.getProductByBarcode(productPacks.getBarcode().longValue()).getName());
            }
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent lets the card's layout params resolve, while attachToRoot is false
        // because RecyclerView adds the view itself and would throw if the view already had a
        // parent.
        View view = LayoutInflater.from(context).inflate(R.layout.amazon_order_detail_card, parent, false);
        return new MyViewHolder(view);
    }
}
