/*
 * Shows GST rates in a spinner, one row per GST entry, using the same single-line dropdown layout
 * for the closed spinner and its open list. Each row prints the entry's IGST value, then the SGST
 * and CGST of the GlobalDB record found by that IGST value.
 */
package com.telvinia.snapbilling.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.telvinia.snaptoolkit.db.GlobalDB;
import com.telvinia.snaptoolkit.gdb.dao.GST;

import java.util.List;

public class GstRatesSpinnerAdapter extends ArrayAdapter<GST>
{
    private LayoutInflater inflater;
    public List<GST> gstRates;
    /**
     * Field initializers run after the super constructor call, so getContext() already returns the
     * context passed in.
     */
    private GlobalDB globalDB = GlobalDB.getInstance(getContext(),false);

    public GstRatesSpinnerAdapter(Context context, List<GST> gstRates) {
        super(context, android.R.id.text1, gstRates);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.gstRates = gstRates;
    }

    public View getCustomView(int position, View convertView, ViewGroup parent) {
        GST GstRate = gstRates.get(position);

        if (convertView == null) {
            convertView = inflater.inflate(
                    android.R.layout.simple_dropdown_item_1line,
                    parent, false);
        }
        TextView textview = (TextView) convertView.findViewById(android.R.id.text1);
        // The split is looked up in GlobalDB twice per bind, once for SGST and once for CGST; an
        // IGST of 18 whose record holds 9 and 9 reads "18   (9, 9)", with the number format set by
        // the getters' types.
        textview.setText(String.valueOf(GstRate.getIgst()).concat("   (" + globalDB.getGstObjectByIGST(GstRate.getIgst()).getSgst() + ", "+ globalDB.getGstObjectByIGST(GstRate.getIgst()).getCgst() +")"));
        return convertView;
    }
        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }



}
