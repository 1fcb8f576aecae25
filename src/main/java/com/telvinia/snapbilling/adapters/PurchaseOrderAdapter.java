/*
 * Shows one row per purchase order, with each row's fields filled from a SnapPlugin.PO entry.
 * getView reuses the recycled row view when one is given, or inflates the row layout if not. It
 * then writes the item's dates (through getDateString), supplier, ids, status, counts, amount and
 * slot into the row's text views. Finally it tags the row with the order's poId.
 */
package com.telvinia.snapbilling.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.telvinia.plugin.SnapPlugin;
import com.telvinia.snapbillingv2.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PurchaseOrderAdapter extends ArrayAdapter<SnapPlugin.PO> {
    private LayoutInflater layoutInflater;

    public PurchaseOrderAdapter(final Context context, final int layoutResourceId, final List<SnapPlugin.PO> items) {
        super(context, layoutResourceId, items);
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * The pattern is always day-month-year, and appendTime adds a 24-hour time. Locale.ENGLISH
     * keeps the output the same whatever the device locale is. Every call in this class passes
     * false, so only the date appears.
     */
    private String getDateString(final Date date, boolean appendTime) {
        String formatString = "dd-MM-yyyy";
    	if(appendTime)
    		formatString = formatString + " HH:mm:ss";
		return new SimpleDateFormat(formatString, Locale.ENGLISH).format(date);
	}
    

    /**
     * {@inheritDoc}
     */
    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        // A recycled convertView still shows the previous item's text, but each setText below
        // overwrites all of it. That makes reuse safe for any position.
        View view = convertView;
        if (view == null) {
            view = layoutInflater.inflate(R.layout.listitem_purchase_order, null);
        }
        final SnapPlugin.PO item = getItem(position);

        TextView dateTextView = ((TextView) view.findViewById(R.id.date_textview));
        // A missing order date, supplier or delivery date is shown as "--" rather than passed to
        // the formatter or setText.
        dateTextView.setText(item.poDate != null ? getDateString(item.poDate, false) : "--");
        
        TextView distNameTextView = ((TextView) view.findViewById(R.id.distributor_name_textview));
        distNameTextView.setText(item.supplier != null ? item.supplier : "--");

        TextView orderIdTextView = ((TextView) view.findViewById(R.id.orderid_textview));
        orderIdTextView.setText(String.valueOf(item.orderId));
        
        TextView statusTextView = ((TextView) view.findViewById(R.id.status_textview));
        statusTextView.setText(item.status.name());
        
        TextView DeliveryDateTextView = ((TextView) view.findViewById(R.id.delivery_date_textview));
        DeliveryDateTextView.setText(item.deliveryDate != null ? getDateString(item.deliveryDate, false) : "--");
        
        TextView serialNoTextView = ((TextView) view.findViewById(R.id.serial_no_textview));
        // The serial number is the 1-based list position, so row 0 shows "1" whatever the order's
        // own ids are.
        serialNoTextView.setText(String.valueOf(position + 1));
        
        TextView nItemsTextView = ((TextView) view.findViewById(R.id.item_no_textview));
        nItemsTextView.setText(String.valueOf(item.nItems));

        TextView amountTextView = ((TextView) view.findViewById(R.id.total_amount_textview));
        amountTextView.setText(String.valueOf(item.amountToPay));
        
        TextView slotTextView = ((TextView) view.findViewById(R.id.slot_textview));
        slotTextView.setText(String.valueOf(item.slot));
        
        // The Integer tag lets any code holding this row view read back which order's poId it
        // shows.
        view.setTag(Integer.valueOf(item.poId));
        return view;
    }
}
