/*
 * Shows purchase order products in a list by product name only. The row layout defaults to
 * product_row and can be swapped through the five-argument constructor. That constructor first
 * delegates to the three-argument one, so the inflater is set up before the layout id is replaced.
 */
package com.telvinia.snapbilling.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.domainsV2.PurchaseOrderData;

import java.util.List;

public class FGProductSearchAdapter extends ArrayAdapter<PurchaseOrderData> {

    private Context context;
    private LayoutInflater layoutInflater;
    private int layoutId = R.layout.product_row;

    public FGProductSearchAdapter(Context context, int textViewResourceId, List<PurchaseOrderData> objects) {
        super( context, textViewResourceId, objects );
        this.context=context;
        layoutInflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );

    }

    public FGProductSearchAdapter(Context context, int textViewResourceId, List<PurchaseOrderData> objects, int layoutId, boolean isLongPressModEnabled) {
        this(context,textViewResourceId,objects);
        this.layoutId = layoutId;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        if (convertView == null) {
            // Inflated without a parent, so the root layout parameters are not applied. The chosen
            // layout must contain productname_textview.
            convertView = layoutInflater.inflate(layoutId, null);
        }
        PurchaseOrderData purchaseOrderData = getItem(position);

        ((TextView) convertView.findViewById(R.id.productname_textview)).setText(purchaseOrderData.getProductName());

        return convertView;
    }

}
