/*
 * Shows the products that have no stock in a list, one row per plugin ProductInfo with its name,
 * barcode and MRP. Rows are inflated from a fixed layout rather than from the resource id given to
 * the constructor, and recycled views are reused.
 */
package com.telvinia.snapbilling.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.telvinia.plugin.SnapPlugin;
import com.telvinia.snapbilling.fragments.settingFragments.BigBasketSettings;
import com.telvinia.snapbillingv2.R;

import java.util.List;

public class BigbasketEmptyStockListAdapter extends ArrayAdapter<SnapPlugin.ProductInfo> {

    private LayoutInflater layoutInflater;

    public BigbasketEmptyStockListAdapter(final Context context, final int resourceId, final List<SnapPlugin.ProductInfo> objects, BigBasketSettings bigBasketSettings) {
        super(context, resourceId, objects);
        // The inflater is fetched once and reused for every new row.
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        if (convertView == null) {
            // Inflating with a null parent means the root layout parameters from the XML are not
            // applied to the row.
            convertView = layoutInflater.inflate(R.layout.empty_stock_listitem, null);
        }

        SnapPlugin.ProductInfo returnItem = getItem(position);

        // The name is written when present and cleared otherwise; barcode and MRP are always written as text.
        if (returnItem.name != null) {
            ((TextView) convertView.findViewById(R.id.dialog_item_description_textview)).setText(returnItem.name);
        } else {
            ((TextView) convertView.findViewById(R.id.dialog_item_description_textview)).setText("");
        }
        ((TextView) convertView.findViewById(R.id.dialog_barcode_input)).setText(String.valueOf(returnItem.barcode));
        ((TextView) convertView.findViewById(R.id.dialog_mrp_input)).setText(String.valueOf(returnItem.mrp));

        return convertView;
    }
}
