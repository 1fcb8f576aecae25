/*
 * Lists raised purchase orders as rows showing creation date, order id and a fixed Pending status,
 * and opens a details dialog when a row is tapped. onCreateViewHolder inflates
 * listitem_raised_po_layout into an ItemViewHolder, and onBindViewHolder fills it from the list
 * given to the constructor. The tap handler reloads from TelviniaDB every purchase-order row with
 * the tapped order id. It then hands those rows, with both database handles, to a
 * RaisedPoItemsAdapter inside the dialog.
 */
package com.telvinia.snapbilling.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.snapbilling.utils.SnapBillingUtilsV2;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.db.GlobalDB;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.FGPurchaseOrder;

import java.util.List;

public class RaisedPoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * telviniaDB is queried in the tap handler and, together with globalDB, passed on to
     * RaisedPoItemsAdapter for the dialog's item list.
     */
    private TelviniaDB telviniaDB;
    private List<FGPurchaseOrder> fgPurchaseOrderList;
    private GlobalDB globalDB;

    public RaisedPoAdapter(Context context, List<FGPurchaseOrder> fgPurchaseOrderList, TelviniaDB telviniaDB, GlobalDB globalDB) {
        this.context = context;
        this.fgPurchaseOrderList = fgPurchaseOrderList;
        this.telviniaDB = telviniaDB;
        this.globalDB = globalDB;
    }

    @Override
    public int getItemCount() {
        return fgPurchaseOrderList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final FGPurchaseOrder order = fgPurchaseOrderList.get(position);
        // The cast holds because onCreateViewHolder only ever creates ItemViewHolder instances.
        final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

        // The created-at value is reduced to its getTime() number before convertDateFormat turns
        // it into the displayed date text.
        String date = SnapBillingUtilsV2.convertDateFormat(order.getCreatedAt().getTime());
        itemViewHolder.dateText.setText(date);
        itemViewHolder.poIdText.setText(String.valueOf(order.getOrderId()));
        // Every row shows the literal status Pending; no field of the order is consulted for it.
        itemViewHolder.statusText.setText("Pending");

        // A new listener is set on each bind so that it captures this row's order; a recycled
        // holder therefore never keeps the handler of a previous row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This local list shadows the adapter's field: it holds all stored rows sharing
                // the tapped order id, and each of them becomes one row of the dialog's item list.
                List <FGPurchaseOrder> fgPurchaseOrderList = telviniaDB.fgPurchaseOrderHelper.getPurchaseOrdersByOrderId(order.getOrderId());

                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view = inflater.inflate(R.layout.dialog_distributor_purchase_orders_details, null);
                // The dialog is shown before its views are filled; this works because the same
                // inflated view object is still referenced and is filled in by the lines below.
                SnapBillingUtilsV2.showTransactionDialog(context, (int) context.getResources().getDimension(R.dimen.width770dp), view);
                TextView poNumber = (TextView) view.findViewById(R.id.po_no);
                // The title joins the po_number string, a space and the order id of the first
                // fetched row, e.g. the label followed by " 1042".
                poNumber.setText(context.getResources().getString(R.string.po_number) + " " + fgPurchaseOrderList.get(0).getOrderId());

                RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.po_items_list);
                // The adapter is attached last, so the layout manager and divider are already in
                // place when the list first lays out.
                RaisedPoItemsAdapter adapter = new RaisedPoItemsAdapter(fgPurchaseOrderList, telviniaDB, globalDB);
                recyclerView.setHasFixedSize(true);
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
                recyclerView.setAdapter(adapter);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_raised_po_layout, parent, false);
        return new ItemViewHolder(view);
    }

    /**
     * Looks up the row's views once at creation, so binds need no findViewById calls.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView dateText;
        public TextView poIdText;
        public TextView statusText;
        public LinearLayout itemListLayout;

        public ItemViewHolder(View v) {
            super(v);
            dateText = (TextView) v.findViewById(R.id.date_tv);
            poIdText = (TextView) v.findViewById(R.id.po_id_tv);
            statusText = (TextView) v.findViewById(R.id.status_tv);
            itemListLayout = (LinearLayout) v.findViewById(R.id.raised_po_item_list);
        }
    }
}
