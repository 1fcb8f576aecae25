/*
 * Spinner adapter for product categories. It renders both the closed spinner and its dropdown rows
 * with the same single-line view, which shows the category name.
 */
package com.telvinia.snapbilling.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.telvinia.snaptoolkit.gdb.dao.ProductCategories;

import java.util.List;

public class CategorySpinnerAdapter extends ArrayAdapter<ProductCategories> {
    private LayoutInflater inflater;
    /**
     * Public, and the same list object that is passed to ArrayAdapter, so the rows drawn here and
     * ArrayAdapter's count read the same entries.
     */
    public List<ProductCategories> categories;
    public CategorySpinnerAdapter(Context context, @SuppressWarnings("SameParameterValue") List<ProductCategories> objects) {
        super(context, android.R.id.text1, objects);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.categories=objects;
    }
    public View getCustomView(int position, View convertView, ViewGroup parent) {
        ProductCategories c = categories.get(position);
        if(convertView==null) {
            // Inflated against parent with attachToRoot false: the layout's parameters apply, and
            // the spinner adds the view itself.
            convertView = inflater.inflate(android.R.layout.simple_dropdown_item_1line, parent, false);
        }
        TextView t1 = (TextView) convertView.findViewById(android.R.id.text1);
        t1.setText(c.getName());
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
