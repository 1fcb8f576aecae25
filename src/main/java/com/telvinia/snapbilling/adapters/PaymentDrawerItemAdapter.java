/*
 * Renders payment-option drawer rows from an array of PaymentDrawerItem, each with an icon and a
 * name. Positions listed in selectedIds get the item's active icon and a highlight colour. Every
 * other row gets the normal icon and grey text.
 */
package com.telvinia.snapbilling.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvinia.snapbilling.domains.PaymentDrawerItem;
import com.telvinia.snapbillingv2.R;

import java.util.ArrayList;

public class PaymentDrawerItemAdapter extends ArrayAdapter<PaymentDrawerItem> {
    public Context context;
    public int layoutId;
    public PaymentDrawerItem items[] = null;
    /**
     * Holds row positions, not item ids. The list is held by reference, so the caller's changes
     * appear on the next redraw.
     */
    public ArrayList<Integer> selectedIds;

    public PaymentDrawerItemAdapter(Context context, int layoutId, PaymentDrawerItem[] items, ArrayList<Integer> selectedIds) {
        super(context, layoutId, items);
        this.context = context;
        this.layoutId = layoutId;
        this.items = items;
        this.selectedIds = selectedIds;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            convertView = layoutInflater.inflate(layoutId, null);
        }

        // Reads from the same array that was handed to the base adapter, so position indexes match
        // its count.
        PaymentDrawerItem paymentDrawerItem = items[position];

        ImageView menuImageView = (ImageView) convertView.findViewById(R.id.payment_menu_icon);
        menuImageView.setImageResource(paymentDrawerItem.icon);

        TextView nameTextView = (TextView) convertView.findViewById(R.id.payment_menu_item_name);
        nameTextView.setText(paymentDrawerItem.name);
        ((TextView) convertView.findViewById(R.id.payment_menu_item_name)).setTextColor(context.getResources().getColor(R.color.settings_grey_button_color));

        // The int position is autoboxed and contains compares with equals, so an Integer entry of
        // 2 matches position 2.
        if (selectedIds.contains(position)) {
            ((ImageView) convertView.findViewById(R.id.payment_menu_icon)).setImageResource(paymentDrawerItem.activeIcon);
            ((TextView) convertView.findViewById(R.id.payment_menu_item_name)).setTextColor(context.getResources().getColor(R.color.payment_options_color));
        }

        return convertView;
    }
}
