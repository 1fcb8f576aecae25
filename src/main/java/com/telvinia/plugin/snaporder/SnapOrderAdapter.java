/*
 * Binds a list of orders to RecyclerView rows. Each row shows the customer name, an item count
 * badge, the order time, a status label and the action buttons chosen by the selected tab. All
 * rows share one click listener: each clickable view carries its row position as a tag, and the
 * listener looks the order up in the current list and forwards its identifiers to the
 * OnOrderActionListener supplied by the host. The host swaps in new data and a new tab through
 * updateOrderLists, which redraws every row. One adapter-wide timestamp throttles clicks across
 * the whole list.
 */
package com.telvinia.plugin.snaporder;

import android.content.Context;
import android.os.SystemClock;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.snapbillingv2.R;

import java.util.List;

public class SnapOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, not copied. updateOrderLists replaces it, and the positions stored in
     * view tags index into whichever list is current at click time.
     */
    private List<SnapOrderEntity> mSnapOrderLists;
    private Context mContext;
    private OnOrderActionListener onOrderActionListener;
    /**
     * A value of 1 shows accept and cancel, 2 shows delivered, and any other value hides all three
     * buttons.
     */
    private int selectedTabId;
    private static final String TAG = "[SnapOrderAdapter]";
    /**
     * Shared by every row, so a click on one order also blocks clicks on any other order for the
     * next second.
     */
    private long mLastClickTime = 0;


    public SnapOrderAdapter(Context context, List<SnapOrderEntity> orderLists, OnOrderActionListener onOrderActionListener, int selectedTabId) {
        mContext = context;
        mSnapOrderLists = orderLists;
        this.onOrderActionListener = onOrderActionListener;
        this.selectedTabId = selectedTabId;
    }

    @NonNull
    private RecyclerView.ViewHolder getViewHolder(ViewGroup parent, LayoutInflater inflater) {
        View view;
        // Every row is inflated from the same layout, whatever its view type.
        view = inflater.inflate(R.layout.listitem_snaporder, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows nothing instead of failing.
        return mSnapOrderLists == null ? 0 : mSnapOrderLists.size();
    }

    @Override
    public int getItemViewType(final int position) {
        // Gives the last row type 0 and all others type 1. onCreateViewHolder ignores the type, so
        // every row still gets the same holder.
        return (position == mSnapOrderLists.size() - 1) ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final SnapOrderEntity entityOrder = mSnapOrderLists.get(position);
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        String itemCount = String.valueOf(entityOrder.getTotalNumProducts());
        String timeAndDate = String.valueOf(entityOrder.getOrderDate());
        String firstName = entityOrder.getFirstName();
        String lastName = entityOrder.getLastName();
        // Builds the display name. A null first name becomes empty, and a non-null last name is
        // added after a space, so Ana + Lee gives "Ana Lee" and null + Lee gives " Lee".
        if (firstName == null) {
            firstName = "";
        }
        if (lastName != null) {
            firstName = firstName.concat(" " + lastName);
        }
        itemViewHolder.customerNameTextView.setText(firstName);

        // The badge appears only when the order count is exactly 1. Rows are recycled, so the GONE
        // branch is needed to clear the badge from reused views.
        if(entityOrder.getOrderCount() == 1)
        {
            itemViewHolder.firstOrder.setVisibility(View.VISIBLE);
        }
        else
        {
            itemViewHolder.firstOrder.setVisibility(View.GONE);
        }

        if (itemCount != null) {
            // Shows a big bold count above a small "Items" line, so a count of 3 renders 3 over
            // Items.
            String stringHtml = "<b><big>" + itemCount + " </b><br><small>Items</small>";
            itemViewHolder.itemCountTextView.setBackgroundResource(R.drawable.rectangle);
            itemViewHolder.itemCountTextView.setText(Html.fromHtml(stringHtml));
        }

        // A null order date arrives here as the text "null", which isEmpty treats as empty, so the
        // time view is blanked.
        if (!SnapOrderUtils.isEmpty(timeAndDate)) {
            itemViewHolder.timeTextView.setText(timeAndDate);
        } else {
            // Cleared on purpose because a recycled holder may still show the previous order's
            // time.
            itemViewHolder.timeTextView.setText("");
        }

        // Status codes arrive as the strings "1" to "4". The delivered code "3" is the one
        // SnapOrderTasks sends when marking an order delivered.
        if(entityOrder.getStatus().equalsIgnoreCase("1"))
        {
            itemViewHolder.orderStatus.setText("New Order");
        }
        else if(entityOrder.getStatus().equalsIgnoreCase("2"))
        {
            itemViewHolder.orderStatus.setText("In Process");
        }
        else if(entityOrder.getStatus().equalsIgnoreCase("3"))
        {
            itemViewHolder.orderStatus.setText("Delivered");
        }
        else if(entityOrder.getStatus().equalsIgnoreCase("4"))
        {
            itemViewHolder.orderStatus.setText("Cancelled");
        }

        // Positions are stored as tags at bind time so the shared listener can find the row, and
        // every bind refreshes them.
        itemViewHolder.orderAccept.setTag(position);
        itemViewHolder.orderCancel.setTag(position);
        itemViewHolder.orderDelivered.setTag(position);
        itemViewHolder.orderAccept.setOnClickListener(orderClickListener);
        itemViewHolder.orderCancel.setOnClickListener(orderClickListener);
        itemViewHolder.orderDelivered.setOnClickListener(orderClickListener);
        itemViewHolder.itemCountTextView.setTag(position);
        itemViewHolder.itemCountTextView.setOnClickListener(orderClickListener);

        //show the order action buttons depending on the selected tab.
        switch (selectedTabId) {
            case 1:
                itemViewHolder.orderAccept.setVisibility(View.VISIBLE);
                itemViewHolder.orderCancel.setVisibility(View.VISIBLE);
                itemViewHolder.orderDelivered.setVisibility(View.GONE);
                break;
            case 2:
                itemViewHolder.orderAccept.setVisibility(View.GONE);
                itemViewHolder.orderCancel.setVisibility(View.GONE);
                itemViewHolder.orderDelivered.setVisibility(View.VISIBLE);
                break;

            default:
                itemViewHolder.orderAccept.setVisibility(View.GONE);
                itemViewHolder.orderCancel.setVisibility(View.GONE);
                itemViewHolder.orderDelivered.setVisibility(View.GONE);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return getViewHolder(parent, inflater);
    }

    /**
     * Finds each child view once, when the row is inflated, so binding only sets values.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        public TextView itemCountTextView;
        public TextView customerNameTextView;
        public TextView timeTextView;
        public ImageView firstOrder;
        public Button orderAccept;
        public Button orderCancel;
        public Button orderDelivered;
        public LinearLayout orderListItemLayout;
        public TextView orderStatus;

        public ItemViewHolder(View itemView) {
            super(itemView);
            itemCountTextView = (TextView) itemView.findViewById(R.id.itemCountTextView);
            customerNameTextView = (TextView) itemView.findViewById(R.id.customerNameLabelTextView);
            timeTextView = (TextView) itemView.findViewById(R.id.timeTextView);
            firstOrder = (ImageView) itemView.findViewById(R.id.firstOrder);
            orderAccept = (Button) itemView.findViewById(R.id.orderAccept);
            orderCancel = (Button) itemView.findViewById(R.id.orderCancel);
            orderDelivered = (Button) itemView.findViewById(R.id.orderDelivered);
            orderListItemLayout = (LinearLayout) itemView.findViewById(R.id.orderListItemLayout);
            orderStatus = (TextView) itemView.findViewById(R.id.orderStatus);
        }
    }

    /*  Shared click listener for the order action buttons and the item count view.
        Clicks within one second of the previous click are ignored.  */
    private View.OnClickListener orderClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Ignores any click within 1000 ms of the last accepted one. It uses elapsedRealtime,
            // so wall-clock changes do not affect the window.
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            // Unboxes the Integer tag set in onBindViewHolder.
            int position = (int) v.getTag();
            SnapOrderEntity snapOrderEntity = mSnapOrderLists.get(position);
            // The entity's primitive longs are boxed to Long here to match the listener
            // signatures.
            Long storeId = snapOrderEntity.getStoreId();
            Long shoppingCartID = snapOrderEntity.getShoppingCartId();
            String orderNumber = snapOrderEntity.getOrderNumber();
            String userNum = snapOrderEntity.getUserNum();

            // Dispatches by the clicked view's id. Tapping the item count badge opens the order,
            // and accept is the only action that does not pass the position.
            if (v.getId() == R.id.orderAccept) {
                onOrderActionListener.onAcceptOrder(storeId, shoppingCartID, orderNumber, userNum);
            } else if (v.getId() == R.id.orderCancel) {
                onOrderActionListener.onRejectOrder(storeId, shoppingCartID, orderNumber, userNum, position);
            } else if (v.getId() == R.id.itemCountTextView) {
                onOrderActionListener.onViewOrder(storeId, shoppingCartID, orderNumber, userNum, position);
            } else if (v.getId() == R.id.orderDelivered) {
                onOrderActionListener.onDeliveredOrder(storeId, shoppingCartID, position);
            }
        }
    };

    /**
     * Replaces the data and the tab together, because button visibility depends on the tab, then
     * rebinds every row.
     */
    public void updateOrderLists(List<SnapOrderEntity> orderLists, int selectedTabId) {
        mSnapOrderLists = orderLists;
        this.selectedTabId = selectedTabId;
        notifyDataSetChanged();
    }

    /**
     * The host implements this to carry out the order actions, and the position lets it update the
     * affected row.
     */
    public interface OnOrderActionListener {
        void onAcceptOrder(Long storeId, Long shoppingCartID, String orderNumber, String userNum);

        void onRejectOrder(Long storeId, Long shoppingCartID, String orderNumber, String userNum, int position);

        void onViewOrder(Long storeId, Long shoppingCartID, String orderNumber, String userNum, int position);

        void onDeliveredOrder(Long storeId, Long shoppingCartId, int position);
    }

}
