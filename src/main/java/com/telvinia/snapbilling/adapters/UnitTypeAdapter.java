/*
 * Shows unit-type strings in rows of a custom layout and draws one row as selected, chosen through
 * setLastSelectedItemPosition; row 0 is drawn selected until that is called.
 */
package com.telvinia.snapbilling.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.telvinia.snapbillingv2.R;

import java.util.List;

public class UnitTypeAdapter extends ArrayAdapter<String> {
    private LayoutInflater inflater;
    private int lastSelectedPosition = 0;

    public UnitTypeAdapter(Context context, List<String> objects) {
        super(context, android.R.id.text1, objects);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        TextView textView;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_unittype, null);
            view = convertView;
            textView = (TextView) view.findViewById(R.id.unitype_textview);
            // The row's TextView is kept as the view's tag, so recycled rows skip the lookup.
            view.setTag(textView);
        } else {
            view = convertView;
            textView = (TextView) view.getTag();
        }
        // Both branches set the state because a recycled view keeps the selected flag of the row
        // it showed before.
        if (lastSelectedPosition == position) {
            textView.setSelected(true);
        } else {
            textView.setSelected(false);
        }
        textView.setText(getItem(position));
        return view;
    }

    /**
     * Only changes which row the next getView draws as selected; nothing is notified, so the list
     * shows the change only after the caller refreshes it.
     */
    public void setLastSelectedItemPosition(int position) {
        this.lastSelectedPosition = position;
    }
}
