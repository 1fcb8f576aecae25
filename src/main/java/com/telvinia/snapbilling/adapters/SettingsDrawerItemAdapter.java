/*
 * Renders a settings drawer menu from an array of SettingsDrawerItem entries, one row per array
 * index, drawing each row's icon and name. Positions listed in selectedIds switch to the item's
 * active icon and the active text colour. The array and the selection list are stored as the
 * references the caller passed, so the next getView reflects the caller's later changes to them.
 */
package com.telvinia.snapbilling.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvinia.snapbilling.domains.SettingsDrawerItem;
import com.telvinia.snapbillingv2.R;

import java.util.ArrayList;

public class SettingsDrawerItemAdapter extends ArrayAdapter<SettingsDrawerItem> {

    public Context context;
    public int layoutResource;
    public SettingsDrawerItem items[]=null;
    public ArrayList<Integer> selectedIds;


    public SettingsDrawerItemAdapter(Context context, int layoutResoutce, SettingsDrawerItem[] items, ArrayList<Integer> selectIds)
    {
        super(context,layoutResoutce,items);

        this.context=context;
        this.layoutResource=layoutResoutce;
        this.items=items;
        this.selectedIds = selectIds;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if(view==null) {
            LayoutInflater inflater = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
            // Inflating with a null parent means the parent's layout parameters are not applied to
            // the row's root.
            view = inflater.inflate(layoutResource, null);
        }
        SettingsDrawerItem item=items[position];
        ImageView menuIcon = (ImageView)view.findViewById(R.id.menu_icon);
        menuIcon.setImageResource(item.icon);
        TextView menuName = (TextView)view.findViewById(R.id.menu_item_name);
        menuName.setText(item.name);
        // The normal colour and icon are set first on every call, so a recycled row that was
        // active is reset before the selection check.
        menuName.setTextColor(context.getResources().getColor(R.color.settings_menu_font_color));
        // selectedIds holds row positions, not item ids; contains autoboxes the int position, so
        // position 2 matches a stored 2.
        if (selectedIds.contains(position)) {
            menuIcon.setImageResource(item.activeIcon);
            menuName.setTextColor(context.getResources().getColor(R.color.settings_menu_active_color));
        }

        return view;
    }
}
