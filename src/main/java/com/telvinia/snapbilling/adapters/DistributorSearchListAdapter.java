/*
 * Shows distributor search results in a list with name, phone and, depending on
 * PreferenceCache.isGST, either the GSTIN or the TIN. The row layout defaults to
 * listitem_customer_search and can be replaced through the four-argument constructor. Whichever
 * layout is used must contain the three view ids looked up in getView.
 */
package com.telvinia.snapbilling.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.domainsV2.Models;
import com.telvinia.snaptoolkit.utils.PreferenceCache;

import java.util.List;

public class DistributorSearchListAdapter extends ArrayAdapter<Models.DistributorInfo> {

    private LayoutInflater layoutInflater;
    private int layoutId = R.layout.listitem_customer_search;

    public DistributorSearchListAdapter(Context context, int textViewResourceId, List<Models.DistributorInfo> objects) {
        super(context, textViewResourceId, objects);
        layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public DistributorSearchListAdapter(Context context, int textViewResourceId, List<Models.DistributorInfo> objects, int layoutId) {
        super(context, textViewResourceId, objects);
        layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.layoutId=layoutId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = layoutInflater.inflate(layoutId, null);


        Models.DistributorInfo customer = getItem(position);


        ((TextView)convertView.findViewById(R.id.search_customername_textview)).setText(customer.name);
        ((TextView)convertView.findViewById(R.id.search_customernumber_textview)).setText(String.valueOf(customer.phone));
        // A null GSTIN or TIN shows as empty text rather than "null". The flag is read on every
        // bind, so a change to it appears on the next redraw.
        if(PreferenceCache.isGST)
        ((TextView)convertView.findViewById(R.id.search_customeraddress_textview)).setText(String.valueOf(customer.gstin != null ? customer.gstin : ""));
        else
        ((TextView)convertView.findViewById(R.id.search_customeraddress_textview)).setText(String.valueOf(customer.tin != null ? customer.tin : ""));
        return convertView;
    }

}
