/*
 * Shows each push offer's message in the platform's one-line list item layout, reusing recycled
 * rows when the list provides them.
 */
package com.telvinia.snapbilling.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.telvinia.snaptoolkit.db.dao.PushOffers;

import java.util.List;

public class PushOffersAdapter extends ArrayAdapter<PushOffers> {

    public PushOffersAdapter(Context context, int resource, List<PushOffers> objects) {
        super(context, resource, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final View view;

        // The layout is always the platform's simple item, whatever resource was given to the
        // constructor, and its text1 view receives the message.
        if(convertView == null)
            view = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        else
            view = convertView;

        PushOffers offers = getItem(position);

        ((TextView) view.findViewById(android.R.id.text1)).setText(offers.getMessage());

        return view;
    }
}
