/*
 * Shows pending distributor purchase orders as cards with distributor name, item count and order
 * date, each with an accept button. Tapping accept passes the order to the OnOrderActionListener
 * given at construction. Orders whose poType equals PO_TYPE, ignoring case, are passed on only
 * when the local database holds a purchase order with the same poNO; otherwise a toast is shown.
 * updateOrderLists swaps the list and leaves refreshing the view to the caller.
 */
package com.telvinia.snapbilling.adapters;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.snapbilling.domainsV2.DistributorPOEntity;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.utils.CustomToast;

import java.util.List;

public class DistributorPOAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private static final String TAG = "[DistributorPOAdapter]";
    private List<DistributorPOEntity> poList;

    private TelviniaDB telviniaDB;
    private OnOrderActionListener onOrderActionListener;
    private Context mContext;
    private final String PO_TYPE = "FutureGroup";

    private View.OnClickListener orderClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            DistributorPOEntity orders;
            // The tag is the adapter position stored in onBindViewHolder, unboxed by this int
            // cast, so it indexes poList as it stood at bind time.
            int index = (int) v.getTag();
            orders = poList.get(index);

            // Future Group orders can only be accepted if their purchase order exists locally
            if (orders.poType.equalsIgnoreCase(PO_TYPE)) {
                List<?> orderDataList = telviniaDB.fgPurchaseOrderHelper.getFGPOByOrderID(orders.poNO);
                if(!orderDataList.isEmpty())
                    onOrderActionListener.onAcceptOrder(orders);
                else
                    CustomToast.showCustomToast(mContext,mContext.getString(R.string.invalid_po_msg),Toast.LENGTH_LONG,2);
            }else
                onOrderActionListener.onAcceptOrder(orders);

        }
    };

    public DistributorPOAdapter(Context mContext, List<DistributorPOEntity> poList, OnOrderActionListener onOrderActionListener, TelviniaDB telviniaDB){
        this.mContext = mContext;
        this.poList = poList;
        this.onOrderActionListener = onOrderActionListener;
        this.telviniaDB = telviniaDB;
    }

    public interface OnOrderActionListener{
        void onAcceptOrder(DistributorPOEntity distributorPO);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Every holder created here is an ItemViewHolder, which is what lets onBindViewHolder cast
        // without checking.
        viewHolder = getViewHolder(parent, inflater);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DistributorPOEntity purchaseOrderData = poList.get(position);
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        String distributorName = purchaseOrderData.distributorName;
        int itemCount = purchaseOrderData.items.size();
        String date = purchaseOrderData.poRaisedDate;
        // Keeps only the text before the first run of whitespace, so a trailing time part is
        // dropped. A null date shows just the "Order Date - " prefix.
        String s = "Order Date - " + ((date!=null)? date.split("\\s+")[0].trim():"");
        // Renders the item count as large bold text above a small "Items" label.
        Spanned spanned = Html.fromHtml(("<b><big>" + itemCount + " </b><br><small>Items</small>"));

        itemViewHolder.distributorNameView.setText(distributorName);
        itemViewHolder.itemCountView.setBackgroundResource(R.drawable.rectangle);
        itemViewHolder.itemCountView.setText(spanned);
        itemViewHolder.poRaisedDateView.setText(s);
        // The count view and the accept button both carry the row position as their tag for the
        // shared click listener.
        itemViewHolder.itemCountView.setTag(position);
        itemViewHolder.acceptButton.setTag(position);
        itemViewHolder.acceptButton.setOnClickListener(orderClickListener);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return poList == null ? 0 : poList.size();
    }

    private RecyclerView.ViewHolder getViewHolder(ViewGroup parent, LayoutInflater inflater) {
        RecyclerView.ViewHolder viewHolder = null;
        View v1 = inflater.inflate(R.layout.listitem_distributor_po, parent, false);
        viewHolder = new ItemViewHolder(v1);
        return viewHolder;
    }

    public void updateOrderLists(List<DistributorPOEntity> distributorPOS) {
        // This only replaces the reference; the caller must call a notify method for the rows to
        // redraw.
        this.poList = distributorPOS;
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView itemCountView;
        public TextView distributorNameView;
        public TextView poRaisedDateView;
        public Button acceptButton;
        public LinearLayout itemLayout;

        public ItemViewHolder(View view) {
            super(view);
            itemCountView = (TextView) view.findViewById(R.id.item_count);
            distributorNameView = (TextView) view.findViewById(R.id.distributor_name);
            poRaisedDateView = (TextView) view.findViewById(R.id.po_raised_date);
            acceptButton = (Button) view.findViewById(R.id.order_accept);
            itemLayout = (LinearLayout) view.findViewById(R.id.po_order_item_layout);
        }
    }
}
