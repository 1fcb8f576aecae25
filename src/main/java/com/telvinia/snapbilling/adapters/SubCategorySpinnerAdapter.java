/*
 * Spinner adapter over a list of ProductCategories that shows each name in the platform's one-line
 * dropdown row, using the same binding for the closed spinner and its open dropdown. When GST is
 * off, each label is followed by three spaces and the category's VAT rate in parentheses, looked
 * up through GlobalDB by the category's VAT id.
 */
package com.telvinia.snapbilling.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.telvinia.snaptoolkit.db.GlobalDB;
import com.telvinia.snaptoolkit.gdb.dao.ProductCategories;
import com.telvinia.snaptoolkit.utils.PreferenceCache;

import java.util.List;

public class SubCategorySpinnerAdapter extends ArrayAdapter<ProductCategories>
{
    /**
     * Field initialisers run after the super call has stored the context, so getContext() is
     * already usable here.
     */
    private GlobalDB globalDB = GlobalDB.getInstance(getContext(), false);
    private LayoutInflater inflater;
    /**
     * The same list is given to super, so rows bound here match getItem and getCount.
     */
    public List<ProductCategories> categories;

    public SubCategorySpinnerAdapter(Context context, List<ProductCategories> categories)
    {
        super(context, android.R.id.text1, categories);
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.categories = categories;
    }

    public View getCustomView(int position, View convertView, ViewGroup parent)
    {
        final ProductCategories productCategories = categories.get(position);
        if (convertView == null)
        {
            convertView = inflater.inflate(android.R.layout.simple_dropdown_item_1line, parent, false);
        }
        final TextView textView = (TextView) convertView.findViewById(android.R.id.text1);
        textView.setText(productCategories.getName());

        if(!PreferenceCache.isGST)
        {
            // Replaces the plain name set above, and the database is queried on every bind,
            // including each dropdown row drawn.
            textView.setText(productCategories.getName().concat("   (" + globalDB.getVatRate(productCategories.getVatId()) + ")"));
        }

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
