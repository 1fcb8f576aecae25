/*
 * Lists stock transfers in a RecyclerView, showing an item-count badge, the transfer type and a
 * status for each. Row taps and accept taps are forwarded to an OnStockTransferActionListener.
 * Each element of transfers is read as a Gson LinkedTreeMap of the transfer's JSON fields, not
 * through StockTransfer accessors. Whether the source_* or destination_* fields are used depends
 * on whether the transfer's source equals this store's id from SnapSharedUtils. onBindViewHolder
 * tags both tappable views with the row position, and two shared click listeners use that tag to
 * re-read the same map and build the callback arguments.
 */
package com.telvinia.snapbilling.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.internal.LinkedTreeMap;
import com.telvinia.snapbilling.models.StockTransfer;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.utils.SnapSharedUtils;

import java.util.ArrayList;

public class StockTransferListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public ArrayList<StockTransfer> transfers;
    /**
     * Both click handlers call this listener without a null check, so it must be supplied.
     */
    private OnStockTransferActionListener onStockTransferActionListener;

    public StockTransferListAdapter(Context context, ArrayList<StockTransfer> transfers, OnStockTransferActionListener onStockTransferActionListener) {
        this.context = context;
        this.transfers = transfers;
        this.onStockTransferActionListener = onStockTransferActionListener;
    }

    @NonNull
    private RecyclerView.ViewHolder getViewHolder(ViewGroup parent, LayoutInflater inflater) {
        RecyclerView.ViewHolder viewHolder;

        View view = inflater.inflate(R.layout.listitems_stock_transfer, parent, false);
        viewHolder = new ItemViewHolder(view);

        return viewHolder;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so RecyclerView never requests a view type or a bind;
        // that is why getItemViewType can call size() without the same check.
        if (transfers == null)
            return 0;
        else
            return transfers.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The last row gets type 0 and all others type 1, but onCreateViewHolder ignores viewType,
        // so every row uses the same layout.
        if (position == (transfers.size() - 1))
            return 0;
        return 1;

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        Gson gson = new Gson();
        // Casting through Object lets the element be used as a LinkedTreeMap whatever the list's
        // declared type; this succeeds only if the list really holds Gson maps, and throws
        // ClassCastException otherwise.
        LinkedTreeMap<String, Object> stockTransfer = (LinkedTreeMap<String, Object>) (Object) transfers.get(position);
        final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        // Each key read with get(...).toString() must be present, since a missing key gives null
        // and toString would then throw.
        String id = stockTransfer.get("id").toString();

        String mType;
        String source = stockTransfer.get("source").toString();
        // The status is cleared first because a recycled holder may still show New or Pending from
        // another transfer.
        itemViewHolder.statusText.setText("");
        // The store id is compared as text, ignoring case; a match selects the source_* type and
        // status fields, otherwise the destination_* fields are used.
        if (source.equalsIgnoreCase(String.valueOf(SnapSharedUtils.getStoreId(context)))) {
            mType = stockTransfer.get("source_type").toString().toUpperCase();
            // Numeric statuses read into an untyped map arrive as Double, so toString gives "1.0"
            // or "2.0". Any other status leaves the status text empty.
            if (stockTransfer.get("source_status").toString().equalsIgnoreCase("1.0")) {
                itemViewHolder.statusText.setText("New");
            } else if (stockTransfer.get("source_status").toString().equalsIgnoreCase("2.0")) {
                itemViewHolder.statusText.setText("Pending");
            }

        }else {
            mType = stockTransfer.get("destination_type").toString().toUpperCase();
            if (stockTransfer.get("destination_status").toString().equalsIgnoreCase("1.0")) {
                itemViewHolder.statusText.setText("New");
            } else if (stockTransfer.get("destination_status").toString().equalsIgnoreCase("2.0")) {
                itemViewHolder.statusText.setText("Pending");
            }
        }
        Object mItems = stockTransfer.get("items");
        // The untyped items value is turned back into a JSON tree so its element count can be
        // taken; getAsJsonArray requires items to serialise as a list.
        JsonArray mOnlineTransferItems = gson.toJsonTree(mItems).getAsJsonArray();
        String itemsQuantity = String.valueOf(mOnlineTransferItems.size());
        if (id != null) {
            // The count is drawn bold and large above a small Items label, e.g. three items render
            // as a bold 3 over Items.
            String biText = "<b><big>"+itemsQuantity+" </b><br><small>Items</small>";
            itemViewHolder.idText.setBackgroundResource(R.drawable.rectangle);
            itemViewHolder.idText.setText(Html.fromHtml(biText));

            if (mType != null) {
                itemViewHolder.typeText.setText(mType);
            }

            // The position is stored as the view's tag so that the shared listener objects know
            // which transfer was tapped; it is the position at bind time.
            itemViewHolder.acceptOrderButton.setTag(position);
            itemViewHolder.acceptOrderButton.setOnClickListener(acceptOrderListener);

            itemViewHolder.idText.setTag(position);
            itemViewHolder.idText.setOnClickListener(orderClickListener);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return getViewHolder(parent, inflater);
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView idText;
        public TextView typeText;
        public Button acceptOrderButton;
        public Button cancelOrderButton;
        public LinearLayout buttonsLayout;
        public TextView statusText;

        public ItemViewHolder(View v) {
            super(v);
            idText = (TextView) v.findViewById(R.id.id);
            typeText = (TextView) v.findViewById(R.id.type);
            acceptOrderButton = (Button) v.findViewById(R.id.orderAccept);
            cancelOrderButton = (Button) v.findViewById(R.id.orderCancel);
            // The cancel button is disabled once, at creation, and nothing in this adapter enables
            // it again.
            cancelOrderButton.setEnabled(false);
            buttonsLayout = (LinearLayout) v.findViewById(R.id.ll1);
            statusText = (TextView) v.findViewById(R.id.status);
        }
    }

    /**
     * Both callbacks receive the same arguments, and the order type arrives in its stored case,
     * unlike the upper-cased text shown in the row.
     */
    public static interface OnStockTransferActionListener {
        public void onViewOrder(JsonArray items, String orderType, String orderId,
                                String transferId, String initiaterName, String initiaterPhone);

        public void onAcceptOrder(JsonArray items, String orderType, String orderId,
                                  String transferId, String initiaterName, String initiaterPhone);
    }

    private View.OnClickListener orderClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the Integer set in onBindViewHolder, unboxed here to index transfers.
            int position = (int) v.getTag();
            Gson gson = new Gson();

            LinkedTreeMap<String, Object> stockTransfer = (LinkedTreeMap<String, Object>) (Object) transfers.get(position);
            String source = stockTransfer.get("source").toString();
            String orderType;
            if (source.equalsIgnoreCase(String.valueOf(SnapSharedUtils.getStoreId(context)))) {
                orderType = stockTransfer.get("source_type").toString();
            } else {
                orderType = stockTransfer.get("destination_type").toString();
            }
            // A numeric id arrives as a Double, like the statuses, so orderId then reads like 12.0
            // rather than 12.
            String orderId = stockTransfer.get("id").toString();
            String transferId = stockTransfer.get("transfer_id").toString();
            String initiaterName = stockTransfer.get("initiater_name").toString();
            String initiaterPhone = stockTransfer.get("initiater_phone").toString();
            Object mItems = stockTransfer.get("items");
            JsonArray mOnlineTransferItems = gson.toJsonTree(mItems).getAsJsonArray();

            if (orderType != null) {
                onStockTransferActionListener.onViewOrder(mOnlineTransferItems, orderType, orderId,
                        transferId, initiaterName, initiaterPhone);
            }
        }
    };

    /**
     * Reads the same fields as orderClickListener and differs only in the callback, so any change
     * to the fields read has to be made in both.
     */
    private View.OnClickListener acceptOrderListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            Gson gson = new Gson();

            LinkedTreeMap<String, Object> stockTransfer = (LinkedTreeMap<String, Object>) (Object) transfers.get(position);
            String source = stockTransfer.get("source").toString();
            String orderType;
            if (source.equalsIgnoreCase(String.valueOf(SnapSharedUtils.getStoreId(context)))) {
                orderType = stockTransfer.get("source_type").toString();
            } else {
                orderType = stockTransfer.get("destination_type").toString();
            }
            String orderId = stockTransfer.get("id").toString();
            String transferId = stockTransfer.get("transfer_id").toString();
            String initiaterName = stockTransfer.get("initiater_name").toString();
            String initiaterPhone = stockTransfer.get("initiater_phone").toString();
            Object mItems = stockTransfer.get("items");
            JsonArray mOnlineTransferItems = gson.toJsonTree(mItems).getAsJsonArray();

            if (orderType != null) {
                onStockTransferActionListener.onAcceptOrder(mOnlineTransferItems, orderType, orderId,
                        transferId, initiaterName, initiaterPhone);
            }
        }
    };
}
